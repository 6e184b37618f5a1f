package com.pelvinex.mvisa.merchantsdk.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cipher.block.CharBlockCipher;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.pelvinex.mvisa.CurrencyEnum;
import com.pelvinex.mvisa.QRCodeTag;
import com.pelvinex.mvisa.R;
import com.pelvinex.mvisa.codec.MerchantData;
import com.pelvinex.mvisa.codec.QRCodeException;
import com.pelvinex.mvisa.codec.QRCodeGenerator;
import com.pelvinex.mvisa.controls.button.VPrimaryButton;
import com.pelvinex.mvisa.controls.logo.VLogoBar;
import com.pelvinex.mvisa.controls.views.LoadingSpinner;
import com.pelvinex.mvisa.merchantsdk.util.BitmapStore;
import com.pelvinex.mvisa.merchantsdk.util.UiUtils;
import com.pelvinex.mvisa.parser.TagHelper;
import com.pelvinex.mvisa.util.BitmapFileStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

public class QRCreatedActivity extends MerchantBaseActivity {

    private static final String TAG = QRCreatedActivity.class.getSimpleName();

    private MerchantData transactionData;
    private HashMap<String, Object> qrData;
    private String city;
    private String name;
    private String currencyCode;
    private String qrPayload;

    private int fractionDigits;
    private NumberFormat amountFormat;

    private List<Drawable> logoDrawables;

    private LoadingSpinner loadingSpinner;
    private RelativeLayout headerLayout;
    private ImageButton shareButton;
    private VPrimaryButton settingsButton;
    private ImageView backButton;
    private TextView merchantNameView;
    private TextView cityView;
    private TextView amountView;
    private TextView headerTitle;
    private VLogoBar logoBar;

    private ImageView qrImageView;

    public static int qrSize = 500;
    private int margin;
    private int padding;
    private int innerSize;
    private int contentSize;

    private boolean qrGenerated = false;
    private Bitmap qrBitmap;

    private static final int SHARE_REQUEST_CODE = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mvisa_sdk_show_qr_activity);

        Intent intent = getIntent();
        if (intent.hasExtra(decryptString(0, 8, '\u9e84').intern())) {
            transactionData = (MerchantData) intent.getSerializableExtra(decryptString(0, 8, '\u9e84').intern());
            currencyCode = CurrencyEnum.getCurrencyCode(transactionData.getField40());
            city = transactionData.getField43();
            name = transactionData.getField8();
        } else {
            qrData = (HashMap<String, Object>) intent.getSerializableExtra(decryptString(8, 11, '\u0000').intern());
            currencyCode = CurrencyEnum.getCurrencyCode((String) TagHelper.getTagValue(qrData, QRCodeTag.CURRENCY_CODE));
            city = (String) TagHelper.getTagValue(qrData, QRCodeTag.CITY_NAME);
            name = (String) TagHelper.getTagValue(qrData, QRCodeTag.MERCHANT_NAME);
        }

        fractionDigits = Currency.getInstance(currencyCode).getDefaultFractionDigits();
        amountFormat = NumberFormat.getInstance();
        amountFormat.setCurrency(Currency.getInstance(currencyCode));
        amountFormat.setMinimumFractionDigits(fractionDigits);

        findViews();
        populateViews();
        setListeners();

        try {
            if (transactionData != null) {
                qrPayload = QRCodeGenerator.encode(transactionData);
                Log.d(TAG, qrPayload);
            } else {
                qrPayload = QRCodeGenerator.encodeMap(qrData);
                Log.d(TAG, qrPayload);
            }

            generateQrCode();
        } catch (QRCodeException | WriterException e) {
            e.printStackTrace();
        }
    }

    public void findViews() {
        loadingSpinner = (LoadingSpinner) findViewById(R.id.qrSpinner);

        qrImageView = (ImageView) findViewById(R.id.ivQrCode);

        headerLayout = (RelativeLayout) findViewById(R.id.header);
        shareButton = (ImageButton) findViewById(R.id.shareQrButton);
        settingsButton = (VPrimaryButton) findViewById(R.id.qrSettingsButton);

        headerTitle = (TextView) findViewById(R.id.headerTitle);

        backButton = (ImageView) findViewById(R.id.request_payment_back);
        merchantNameView = (TextView) findViewById(R.id.merchant_name);
        cityView = (TextView) findViewById(R.id.tvCityName);
        amountView = (TextView) findViewById(R.id.tvTransactionAmount);
        logoBar = (VLogoBar) findViewById(R.id.logo_bar);
    }

    public void populateViews() {
        headerLayout.setBackgroundColor(toolbarColor);

        settingsButton.setBackgroundColor(buttonColor);
        settingsButton.setTextColor(accentColor);

        headerTitle.setTextColor(textColor);

        cityView.setText(city);
        merchantNameView.setText(name);

        if (BitmapStore.loadBitmap(getApplicationContext()) != null) {
            Bitmap background = BitmapStore.loadBitmap(getApplicationContext());
            Drawable bg = new BitmapDrawable(getResources(), background);
            backButton.setImageDrawable(bg);
        }

        logoDrawables = new ArrayList<>();

        for (Bitmap logoBitmap : BitmapFileStore.loadBitmaps(getApplicationContext())) {
            Drawable logoDrawable = new BitmapDrawable(getResources(), logoBitmap);
            logoDrawables.add(logoDrawable);
        }
        logoBar.setCustomLogoList(logoDrawables);
    }

    public void setListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent goSettings = new Intent(QRCreatedActivity.this, QRSettingsActivity.class);
                if (transactionData == null) {
                    goSettings.putExtra(decryptSettingsString(-416082360, (short) 0, 493348057, (byte) -43, -92).intern(), qrData);
                } else {
                    goSettings.putExtra(decryptSettingsString(-416082368, (short) 0, 493348089, (byte) -16, -92).intern(), transactionData);
                }
                startActivityForResult(goSettings, 2);
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!qrGenerated) {
                    return;
                }
                try {
                    Intent share = new Intent(QRCreatedActivity.this, IntermediateActivity.class);
                    if (transactionData == null) {
                        share.putExtra(QRCodeTag.CITY_NAME.tagName, (String) TagHelper.getTagValue(qrData, QRCodeTag.CITY_NAME));
                        share.putExtra(QRCodeTag.MERCHANT_NAME.tagName, (String) TagHelper.getTagValue(qrData, QRCodeTag.MERCHANT_NAME));
                    } else {
                        share.putExtra(QRCodeTag.CITY_NAME.tagName, transactionData.getField43());
                        share.putExtra(QRCodeTag.MERCHANT_NAME.tagName, transactionData.getField8());
                    }
                    if (amountView.getVisibility() == View.VISIBLE) {
                        share.putExtra(QRCodeTag.CURRENCY_CODE.tagName, amountView.getText());
                    }
                    share.putExtra(decryptBlockString(new int[]{}, 11).intern(), saveBitmap(qrBitmap, decryptBlockString(new int[]{}, 10).intern()));
                    startActivityForResult(share, SHARE_REQUEST_CODE);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private String saveBitmap(Bitmap bitmap, String fileName) throws IOException {
        File file = new File(getApplicationContext().getCacheDir(), fileName);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.flush();
        out.close();
        file.setReadable(true, false);
        return file.getAbsolutePath();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                finish();
            }
            // 11: the settings screen returned changed QR data to regenerate
            if (resultCode == 11) {
                if (data != null) {
                    try {

                        String currencyCode = null;
                        String amount = null;

                        if (transactionData == null) {
                            qrData = (HashMap<String, Object>) data.getSerializableExtra(decryptString(8, 11, '\u0000').intern());
                            currencyCode = (String) TagHelper.getTagValue(qrData, QRCodeTag.CURRENCY_CODE);
                            amount = (String) TagHelper.getTagValue(qrData, QRCodeTag.TRANSACTION_AMOUNT);
                        } else {
                            transactionData = (MerchantData) data.getSerializableExtra(decryptString(0, 8, '\u9e84').intern());
                            currencyCode = transactionData.getField40();
                            amount = transactionData.getField47();
                        }

                        currencyCode = CurrencyEnum.getCurrencyCode(currencyCode);
                        if (amount != null && Double.parseDouble(amount) != 0) {
                            amountView.setText(currencyCode + decryptString(19, 1, '\u82b7').intern() + amountFormat.format(Double.parseDouble(amount)));
                            amountView.setVisibility(View.VISIBLE);
                            findViewById(R.id.tvAdditionalText).setVisibility(View.VISIBLE);
                        } else {
                            amountView.setVisibility(View.GONE);
                            findViewById(R.id.tvAdditionalText).setVisibility(View.GONE);
                        }

                        if (transactionData != null) {
                            qrPayload = QRCodeGenerator.encode(transactionData);
                            Log.d(TAG, qrPayload);
                        } else {
                            qrPayload = QRCodeGenerator.encodeMap(qrData);
                            Log.d(TAG, qrPayload);
                        }
                        loadingSpinner.setVisibility(View.VISIBLE);
                        findViewById(R.id.qr_frame).setBackgroundDrawable(null);
                        qrImageView.setVisibility(View.INVISIBLE);
                        generateQrCode();
                    } catch (QRCodeException | WriterException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public void generateQrCode() throws WriterException {
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0) {
                    // Crop the quiet-zone border off the generated code
                    Bitmap croppedBitmap = Bitmap.createBitmap(qrBitmap, margin, padding, innerSize, contentSize);
                    qrImageView.setImageBitmap(croppedBitmap);
                    qrBitmap = croppedBitmap;
                }

                loadingSpinner.stopLoadingAnimation();
                qrGenerated = true;
                loadingSpinner.setVisibility(View.GONE);
                qrImageView.setVisibility(View.VISIBLE);
                findViewById(R.id.qr_frame).setBackground(getResources().getDrawable(R.drawable.mvisa_sdk_rectangular_drawable));
            }
        };

        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    qrBitmap = createQrBitmap(qrPayload);
                    handler.sendEmptyMessage(0);
                } catch (WriterException e) {
                    e.printStackTrace();
                }
            }
        }.start();
        qrGenerated = false;
        loadingSpinner.startLoadingAnimation();
    }

    Bitmap createQrBitmap(String qrCodeContent) throws WriterException {

        qrSize = UiUtils.dpToPx(getApplicationContext(), 224.0F);

        margin = (int) (qrSize * 0.07);
        padding = margin;
        innerSize = qrSize - (margin * 2);
        contentSize = innerSize;

        Log.d(TAG, decryptString(20, 8, '\u9735').intern() + qrSize);
        Log.d(TAG, decryptString(28, 5, '\u78f1').intern() + margin);
        Log.d(TAG, decryptString(33, 5, '\u0000').intern() + padding);
        Log.d(TAG, decryptString(38, 5, '\u0000').intern() + innerSize);
        Log.d(TAG, decryptString(43, 5, '\u0977').intern() + contentSize);

        BitMatrix matrix = null;
        try {
            Hashtable<EncodeHintType, String> hints = new Hashtable<>();
            hints.put(EncodeHintType.CHARACTER_SET, decryptString(48, 5, '\u0000').intern());
            matrix = new MultiFormatWriter().encode(
                    qrCodeContent, BarcodeFormat.QR_CODE,
                    qrSize,
                    qrSize,
                    hints);

        } catch (IllegalArgumentException iae) {
            return null;
        }

        int width = matrix.getWidth();
        Log.d(TAG, decryptString(53, 10, '\u596e').intern() + width);
        int height = matrix.getHeight();
        Log.d(TAG, decryptString(63, 11, '\u0000').intern() + height);
        int[] pixels = new int[width * height];

        for (int y = 0; (y < height ? 60 : 97) == 60; y++) {
            int offset = y * width;
            for (int x = 0; (x < width ? 8 : 41) == 8; x++) {
                pixels[offset + x] = matrix.get(x, y) == true ? getResources().getColor(R.color.mvisa_sdk_black) : getResources().getColor(R.color.mvisa_sdk_white);
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, qrSize, 0, 0, width, height);
        return bitmap;
    }

    private static long decodeSeed;
    private static char[] decodeChars;

    // Encoded string table used by decryptSettingsString
    private static short[] settingsTableShorts;
    private static int settingsTableOffset = 416082368;
    private static int settingsCharBase = -493347980;
    private static byte[] settingsTableBytes = {};
    private static int settingsLengthBias = 91;

    // Key schedule used by decryptBlockString
    private static int[] blockKey = {};

    static {
        initDecodeKeys();
    }

    private static String decryptString(int offset, int length, char key) {
        char[] buf = new char[length];
        for (int j = 0; (j < length ? 0 : 1) == 0; j++) {
            buf[j] = (char) (decodeChars[offset + j] ^ j * decodeSeed ^ key);
        }
        return new String(buf);
    }

    // Rebuilds a string from delta-encoded table entries, walking the table backwards
    private static String decryptSettingsString(int index, short delta, int base, byte mask, int lengthSeed) {
        StringBuilder builder = new StringBuilder();
        int length = lengthSeed + settingsLengthBias;
        boolean lengthInTable = length == -1;
        if (lengthInTable) {
            byte[] bytes = settingsTableBytes;
            if (bytes == null) {
                length = (short) (settingsTableShorts[settingsTableOffset + index] + settingsLengthBias);
            } else {
                length = (byte) (bytes[settingsTableOffset + index] + settingsLengthBias);
            }
        }
        if (length > 0) {
            int position = index + length - 2 + settingsTableOffset + (lengthInTable ? 1 : 0);
            char c = (char) (base + settingsCharBase);
            builder.append(c);
            for (int k = 1; k < length; k++) {
                byte[] bytes = settingsTableBytes;
                if (bytes != null) {
                    c += (byte) (bytes[position] + delta) ^ mask;
                } else {
                    c += (short) (settingsTableShorts[position] + delta) ^ mask;
                }
                position--;
                builder.append(c);
            }
        }
        return builder.toString();
    }

    // Decrypts a string packed as two chars per int, four chars per cipher block
    private static String decryptBlockString(int[] data, int length) {
        char[] block = new char[4];
        char[] out = new char[data.length << 1];
        int[] key = blockKey.clone();
        int i = 0;
        while (i < data.length) {
            block[0] = (char) (data[i] >> 16);
            block[1] = (char) data[i];
            block[2] = (char) (data[i + 1] >> 16);
            block[3] = (char) data[i + 1];
            CharBlockCipher.process(block, key, false);
            int pos = i << 1;
            out[pos] = block[0];
            out[pos + 1] = block[1];
            out[pos + 2] = block[2];
            out[pos + 3] = block[3];
            i += 2;
        }
        return new String(out, 0, length);
    }

    static void initDecodeKeys() {
        decodeChars = new char[]{};
        decodeSeed = 6232566382968011379L;
    }
}
