/*
 * Shows a merchant QR code with name, city, currency and custom logos inside a frame, captures
 * that frame as a bitmap, and hands it to another app through a share intent. onCreate fills the
 * frame's views from the launching intent's extras and a file path, then posts a Runnable so the
 * capture runs after the frame has been laid out. The Runnable reaches the activity's private
 * fields through the static accessors, writes the capture as a PNG in the cache directory via
 * shareBitmap, finishes the activity and recycles the bitmap. The static flowCounter and flowState
 * values are recomputed modulo 128 by most methods and are shared by every instance.
 */
package com.pelvinex.mvisa.merchantsdk.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.pelvinex.mvisa.QRCodeTag;
import com.pelvinex.mvisa.R;
import com.pelvinex.mvisa.controls.logo.VLogoBar;
import com.pelvinex.mvisa.util.BitmapFileStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class IntermediateActivity extends MerchantBaseActivity {
    /**
     * Subtracted from every character in decode after the per-call offset is added.
     */
    private static int charShift = 90;
    private static int flowCounter;
    private static int flowState = 1;
    private ImageView qrCodeView;
    private RelativeLayout shareFrame;
    private Bitmap qrBitmap;
    private TextView merchantNameView;
    private TextView cityView;
    private TextView currencyView;
    private VLogoBar logoBar;
    private List<Drawable> logoDrawables;

    /**
     * Static accessors take the activity explicitly so the posted Runnable can read and write
     * qrBitmap and shareFrame; each one also recomputes the shared counters modulo 128.
     */
    static Bitmap getQrBitmap(IntermediateActivity activity) {
        int step = flowState + 79;
        flowCounter = step % 128;
        Bitmap bitmap = activity.qrBitmap;
        int next = flowCounter + 93;
        flowState = next % 128;
        return bitmap;
    }

    static Bitmap setQrBitmap(IntermediateActivity activity, Bitmap bitmap) {
        int step = flowState + 125;
        flowCounter = step % 128;
        activity.qrBitmap = bitmap;
        int next = flowCounter + 19;
        flowState = next % 128;
        if (next % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        return bitmap;
    }

    static RelativeLayout getShareFrame(IntermediateActivity activity) {
        int state = flowState;
        int step = state + 107;
        flowCounter = step % 128;
        RelativeLayout frame = activity.shareFrame;
        if (step % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        int next = state + 29;
        flowCounter = next % 128;
        if (next % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        return frame;
    }

    static void startShare(IntermediateActivity activity, Bitmap bitmap, String fileName) {
        int step = flowCounter + 107;
        flowState = step % 128;
        activity.shareBitmap(bitmap, fileName);
        int next = flowCounter + 121;
        flowState = next % 128;
        if (next % 2 == 0) {
            int length = ((Object[]) null).length;
        }
    }

    // Decodes an obfuscated string constant.
    private static String decode(int offset, int rotation, int length, boolean reverse, String source) {
        // A null source stays null here, so the cast below gives a null array.
        Object sourceChars = source;
        if (source != null) {
            int step = flowCounter + 9;
            flowState = step % 128;
            sourceChars = source.toCharArray();
        }
        char[] input = (char[]) sourceChars;
        char[] output = new char[length];
        int step = flowState + 33;
        flowCounter = step % 128;
        int index = 0;
        // Each output char is input plus offset minus charShift; with offset 192 and input 65 the
        // result is 65 + 192 - 90 = 167.
        for (int i = 0; i < length; i++) {
            int loopStep = flowState + 11;
            flowCounter = loopStep % 128;
            output[i] = (char) (input[i] + offset);
            output[i] -= charShift;
        }
        // Rotates left by rotation places: for "abcd" with rotation 1, copy[0] goes to index 3 and
        // copy[1..3] to indices 0..2, giving "bcda".
        if (rotation > 0) {
            char[] copy = new char[length];
            System.arraycopy(output, 0, copy, 0, length);
            int split = length - rotation;
            System.arraycopy(copy, 0, output, split, rotation);
            System.arraycopy(copy, rotation, output, 0, split);
        }
        // Reversal runs after rotation, so the two steps do not commute; "abcd" rotated by 1 then
        // reversed gives "adcb".
        if (reverse) {
            char[] reversed = new char[length];
            for (; index < length; index++) {
                reversed[index] = output[length - index - 1];
            }
            int reverseStep = flowCounter + 47;
            flowState = reverseStep % 128;
            output = reversed;
        }
        return new String(output);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mvisa_sdk_activity_intermediate);
        // All other views are looked up inside shareFrame because that frame is what gets captured
        // and shared.
        shareFrame = (RelativeLayout) findViewById(R.id.qr_frame_for_share);
        qrCodeView = (ImageView) shareFrame.findViewById(R.id.qr_code);
        merchantNameView = (TextView) shareFrame.findViewById(R.id.merchant_name);
        cityView = (TextView) shareFrame.findViewById(R.id.shareqr_city_name);
        currencyView = (TextView) shareFrame.findViewById(R.id.shareqr_transaction_amount);
        logoBar = (VLogoBar) shareFrame.findViewById(R.id.logo_bar);

        // The extra holds a path that may be percent-encoded, which Uri.decode undoes before the
        // file is opened.
        String filePath = getIntent().getStringExtra(decode(192, 2, 11, true, "").intern());

        // A missing or unreadable file is only printed; the QR view then stays empty and the rest
        // of setup still runs.
        try {
            FileInputStream fis = new FileInputStream(new File(Uri.decode(filePath)));
            Bitmap bitmap = BitmapFactory.decodeStream(fis);
            qrCodeView.setImageBitmap(bitmap);
            fis.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Bundle extras = getIntent().getExtras();
        // City and merchant name fall back to an empty string when their extras are absent.
        cityView.setText(extras.getString(QRCodeTag.CITY_NAME.tagName, ""));
        merchantNameView.setText(extras.getString(QRCodeTag.MERCHANT_NAME.tagName, ""));
        // The currency line is shown only when its key is present, and hidden with GONE so it
        // takes no space in the captured frame.
        if (!extras.containsKey(QRCodeTag.CURRENCY_CODE.tagName)) {
            currencyView.setVisibility(View.GONE);
            int step = flowCounter + 57;
            flowState = step % 128;
        } else {
            int step = flowCounter + 9;
            flowState = step % 128;
            currencyView.setText(extras.getString(QRCodeTag.CURRENCY_CODE.tagName));
            currencyView.setVisibility(View.VISIBLE);
        }

        // Each stored bitmap is wrapped as a drawable for the logo bar.
        logoDrawables = new ArrayList<>();
        for (Bitmap bm : BitmapFileStore.loadBitmaps(getApplicationContext())) {
            logoDrawables.add(new BitmapDrawable(getResources(), bm));
        }

        logoBar.setCustomLogoList(logoDrawables);
        // Expanding when the more button is visible puts every logo into the captured image rather
        // than a collapsed row.
        if (logoBar.isMoreButtonVisible()) {
            logoBar.expandView();
        }

        // Posting delays the capture until the frame has been measured and drawn; capturing
        // directly in onCreate would read a frame with no size.
        shareFrame.post(new Runnable() {
            private static int runCounter;
            private static int runState = 1;
            private static char[] encodedChars = {};

            @Override
            public void run() {
                // The drawing cache must be enabled before getDrawingCache returns the rendered
                // frame.
                getShareFrame(IntermediateActivity.this).setDrawingCacheEnabled(true);
                IntermediateActivity activity = IntermediateActivity.this;
                setQrBitmap(activity, getShareFrame(activity).getDrawingCache());
                IntermediateActivity shareActivity = IntermediateActivity.this;
                // Prefixing the current time in milliseconds gives each share its own file name in
                // the cache directory.
                startShare(shareActivity, getQrBitmap(shareActivity),
                        System.currentTimeMillis() + decodeSuffix(new int[]{}, false, "").intern());
                getShareFrame(IntermediateActivity.this).setDrawingCacheEnabled(false);
                // Finishing before recycling is fine because shareBitmap has already written the
                // bitmap to a PNG file; clearing the field afterwards stops the recycled bitmap
                // from being used again.
                IntermediateActivity.this.finish();
                if (getQrBitmap(IntermediateActivity.this) != null) {
                    int step = runState + 87;
                    runCounter = step % 128;
                    getQrBitmap(IntermediateActivity.this).recycle();
                    setQrBitmap(IntermediateActivity.this, null);
                    int next = runState + 7;
                    runCounter = next % 128;
                }
            }

            // Decodes an obfuscated string constant from the encoded character table.
            private static String decodeSuffix(int[] key, boolean reverse, String mask) {
                // key holds start, length, shift and rotation in that order; the chars at
                // start..start+length-1 of encodedChars are copied out first.
                int index = 0;
                byte[] maskBytes;
                try {
                    maskBytes = mask != null ? mask.getBytes("") : null;
                } catch (UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
                int start = key[0];
                int length = key[1];
                int shift = key[2];
                int rotation = key[3];
                char[] source = encodedChars;
                char[] chars = new char[length];
                System.arraycopy(source, start, chars, 0, length);
                // Each unmasked char is twice the encoded char, plus 1 where the mask byte is 1,
                // minus the previous unmasked char; for chars 3 and 5 with mask bytes 1 and 0 this
                // gives 6 + 1 - 0 = 7, then 10 - 7 = 3.
                if (maskBytes != null) {
                    char[] unmasked = new char[length];
                    char previous = '\0';
                    for (int i = 0; i < length; i++) {
                        int step = runState + 109;
                        runCounter = step % 128;
                        if (maskBytes[i] == 1) {
                            unmasked[i] = (char) ((chars[i] << 1) + 1 - previous);
                        } else {
                            unmasked[i] = (char) ((chars[i] << 1) - previous);
                        }
                        previous = unmasked[i];
                    }
                    chars = unmasked;
                }
                // Same left rotation as in decode, applied after unmasking.
                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    int split = length - rotation;
                    System.arraycopy(copy, 0, chars, split, rotation);
                    System.arraycopy(copy, rotation, chars, 0, split);
                }
                if (reverse) {
                    int step = runCounter + 71;
                    runState = step % 128;
                    char[] reversed;
                    int i;
                    if (step % 2 == 0) {
                        reversed = new char[length];
                        i = 1;
                    } else {
                        reversed = new char[length];
                        i = 0;
                    }
                    for (; i < length; i++) {
                        reversed[i] = chars[length - i - 1];
                    }
                    chars = reversed;
                }
                // The shift is subtracted last, after rotation and reversal, so it changes values
                // but not positions.
                if (shift > 0) {
                    for (; index < length; index++) {
                        int step = runCounter + 59;
                        runState = step % 128;
                        chars[index] -= key[2];
                    }
                }
                return new String(chars);
            }
        });
    }

    private void shareBitmap(Bitmap bitmap, String fileName) {
        try {
            // Writing into the app's cache directory keeps the file private to the app apart from
            // the permission set below.
            File file = new File(getApplicationContext().getCacheDir(), fileName);
            FileOutputStream fileoutputstream = new FileOutputStream(file);
            // PNG output keeps the QR modules sharp, which a lossy format could blur.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileoutputstream);
            fileoutputstream.flush();
            fileoutputstream.close();
            // Makes the file readable by every user, not just the owner.
            file.setReadable(true, false);
            Intent intent = new Intent(decode(184, 18, 26, false, "").intern());
            // setFlags replaces any flags already on the intent instead of adding to them.
            intent.setFlags(268435456);
            // The authority must match a FileProvider declared for the app, or getUriForFile
            // throws and the catch below swallows it, so no share starts.
            Uri uri = FileProvider.getUriForFile(this, decode(190, 34, 35, false, "").intern(), file);
            intent.putExtra(decode(184, 20, 27, true, "").intern(), uri);
            intent.setType(decode(188, 9, 9, false, "").intern());
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        int step = flowState + 49;
        flowCounter = step % 128;
        if (step % 2 != 0) {
            ((IntermediateActivity) null).superHashCode();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        int step = flowCounter + 45;
        flowState = step % 128;
        if (step % 2 == 0) {
            super.onActivityResult(requestCode, resultCode, data);
            int trap = 68 / 0;
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
        // Both OK and cancelled results end the screen and free the frame's cached drawing.
        if (resultCode == Activity.RESULT_OK || resultCode == Activity.RESULT_CANCELED) {
            shareFrame.destroyDrawingCache();
            finish();
            int next = flowState + 45;
            flowCounter = next % 128;
        }
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
