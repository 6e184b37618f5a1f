/*
 * UI helpers for the SDK: one shows a failure banner and vibrates if a permission check passes,
 * one maps a CreateQRRequest onto MerchantData, one converts dp to pixels, and one renders a
 * Drawable into a Bitmap. The methods do not depend on each other. The permission name, service
 * name and tip-indicator values all come from decodeString, which rebuilds them from charTable.
 */
package com.pelvinex.mvisa.merchantsdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Vibrator;
import android.util.TypedValue;

import com.pelvinex.mvisa.codec.MerchantData;
import com.pelvinex.mvisa.controls.helper.VGlobalMessageUtil;
import com.pelvinex.mvisa.controls.message.VGSMMetaData;
import com.pelvinex.mvisa.merchantsdk.models.facade.CreateQRRequest;

import java.io.UnsupportedEncodingException;

public class UiUtils {
    private static char[] charTable = {};

    /**
     * The banner shows for 4000 ms through the builder. Vibration runs only when
     * checkCallingOrSelfPermission reports PERMISSION_GRANTED, so without that permission the
     * banner still shows.
     */
    public static void showFailureAndVibrate(Activity activity, String message ) {

        //show error message & vibrate
        VGlobalMessageUtil.showFailure(activity, new VGSMMetaData.VGSMBuilder()
                .gsmMessage(message).animationDuration(4000).build());

        if (activity.checkCallingOrSelfPermission(decodeString(new int[]{}, false, "").intern()) == PackageManager.PERMISSION_GRANTED) {
            Vibrator v = (Vibrator) activity
                    .getSystemService(decodeString(new int[]{}, true, "").intern());

            // Vibrate for 500 milliseconds
            v.vibrate(500);
        }
    }

    /**
     * Copies nine fields one-for-one from the request into a new MerchantData, then sets the tip
     * fields from the first branch below whose test passes.
     */
    public static MerchantData buildQrPayload(CreateQRRequest request) {
        MerchantData payload = new MerchantData();

        payload.setPayloadFormatIndicator(request.getPayloadFormatIndicator());
        payload.setPostalCode(request.getPostalCode());
        payload.setPointOfInitiation(request.getPointOfInitiation());
        payload.setMerchantName(request.getMerchantName());
        payload.setMerchantId(request.getmVisaMerchantID());
        payload.setMerchantCategoryCode(request.getMerchantCategoryCode());
        payload.setCity(request.getCity());
        payload.setCountryCode(request.getCountryCode());
        payload.setCurrencyCode(request.getCurrencyCode());

        // An indicator equal to the first decoded value sets only the indicator. One equal to the
        // second value sets the indicator and the amount. Otherwise a non-null tip amount or,
        // after that, a non-null tip percentage is copied on its own. A null indicator skips the
        // indicator tests.
        if (request.getTipIndicator() != null && request.getTipIndicator().getValue().equals(decodeString(new int[]{}, true, "").intern())) {
            payload.setTipIndicator(decodeString(new int[]{}, true, "").intern());
        } else if (request.getTipIndicator() != null && request.getTipIndicator().getValue().equals(decodeString(new int[]{}, false, "").intern())) {
            payload.setTipIndicator(decodeString(new int[]{}, false, "").intern());
            payload.setTipAmount(request.getTipAmount());
        } else if (request.getTipAmount() != null){
            payload.setTipAmount(request.getTipAmount());
        } else if (request.getTipIndicator() != null && request.getTipIndicator().getValue().equals(decodeString(new int[]{}, true, "").intern())) {
            payload.setTipIndicator(decodeString(new int[]{}, false, "").intern());
            payload.setTipPercentage(request.getTipPercentage());
        } else if (request.getTipPercentage() != null) {
            payload.setTipPercentage(request.getTipPercentage());
        }

        return payload;
    }

    /**
     * Multiplies dp by the screen density, and the int cast truncates: 10 dp at density 2.75 gives
     * 27.5, which becomes 27.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }


    /**
     * The drawable must have a positive intrinsic width and height, since createBitmap rejects
     * sizes of zero or less.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {

        Bitmap bitmap = null;

        try {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Setting the bounds to the full canvas makes the drawable fill the whole bitmap.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        } catch (OutOfMemoryError e) {
            return null;
        }

        return bitmap;
    }

    /**
     * Rebuilds a string with the same steps as BitmapStore.decodeString: it takes a charTable
     * slice, applies the optional bit step, rotates left, optionally reverses, then subtracts the
     * shift.
     */
    private static String decodeString(int[] paramArray, boolean reverse, String bitFlags)
    {
        byte[] b;
        if(bitFlags == null)
        {
            b = null;
        }
        else
        {
            try {
                b = bitFlags.getBytes("");
            } catch (UnsupportedEncodingException e) {
                throw rethrow(e);
            }
        }
        int offset = paramArray[0];
        int length = paramArray[1];
        int shift = paramArray[2];
        int rotation = paramArray[3];
        char [] c = charTable;

        char [] result = new char[length];

        char [] buffer = new char[length];

        // Fails with IndexOutOfBoundsException when offset plus length exceeds the size of
        // charTable.
        System.arraycopy(c, offset, result, 0, length);

        if(b != null) {
            char previous = 0;
            for (int i = 0; i < length; i++) {
                if (b[i] == 1) {
                    // The running value works like this: for inputs 3 and 5 with flags 1 and 0,
                    // the outputs are 2*3+1-0=7, then 2*5-7=3.
                    buffer[i] = (char) ((result[i] << 1) + 1 - previous);
                } else {
                    buffer[i] = (char) ((result[i] << 1) - previous);
                }
                previous = buffer[i];
            }
            result = buffer;
        }

        if(rotation > 0) {
            buffer = new char[length];
            // The two copies rotate left: abcd with rotation 1 becomes bcda.
            System.arraycopy(result, rotation, buffer, 0, length - rotation);
            System.arraycopy(result, 0, buffer, length - rotation, rotation);

            result = buffer;
        }

        if(reverse) {
            buffer = new char[length];
            for (int i = 0; i < length; i++) {
                buffer[i] = result[length - i - 1];
            }

            result = buffer;
        }

        if(shift > 0) {
            for (int i = 0; i < length; i++) {
                // Reads the shift again from paramArray[2], the same value as shift, and lowers
                // each char by it.
                result[i] = (char)(result[i] - paramArray[2]);
            }
        }
        return new String(result);
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Generic erasure lets the checked exception escape without a throws clause on the
        // callers.
        throw (T) thrown;
    }

}
