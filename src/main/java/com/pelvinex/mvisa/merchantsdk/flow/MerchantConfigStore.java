package com.pelvinex.mvisa.merchantsdk.flow;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.c.cipher.IndexMath;
import com.pelvinex.mvisa.merchantsdk.models.facade.MVisaConfig;
import com.pelvinex.mvisa.merchantsdk.util.BitmapStore;
import com.pelvinex.mvisa.merchantsdk.util.UiUtils;
import com.pelvinex.mvisa.merchantsdk.validation.InputValidator;
import com.pelvinex.mvisa.util.BitmapFileStore;

import java.util.List;

public class MerchantConfigStore {

    private static char gridSize = '\u0006';
    private static char[] alphabet = {};
    private Context context;
    private SharedPreferences preferences;

    public MerchantConfigStore(Context context) {
        this.context = context;
        preferences = context.
                getSharedPreferences(decodeConfigKey("", (byte) 122, 26).intern(), Context.MODE_PRIVATE);
    }

    public void saveConfig(MVisaConfig config) {
        InputValidator.validateConfig(config);

        SharedPreferences.Editor editor = preferences.edit();

        editor.putString(decodeConfigKey("", (byte) 32, 15).intern(), config.getBackgroundColor());
        editor.putString(decodeConfigKey("", (byte) 6, 9).intern(), config.getFontColor());
        editor.putString(decodeConfigKey("", (byte) 105, 17).intern(), config.getActionButtonColor());
        editor.putString(decodeConfigKey("", (byte) 67, 23).intern(), config.getActionButtonActiveColor());
        editor.putString(decodeConfigKey("", (byte) 5, 21).intern(), config.getActionButtonFontColor());
        editor.putString(decodeConfigKey("", (byte) 85, 15).intern(), config.getmVisaLogo().getValue());

        editor.commit();

        // A vector or shape drawable is drawn into a bitmap, as the network logos below are.
        Drawable backButton = config.getIssuerBackButton();
        Bitmap backBitmap = backButton instanceof BitmapDrawable ? ((BitmapDrawable) backButton).getBitmap()
                : backButton == null ? null : UiUtils.drawableToBitmap(backButton);
        if (backBitmap != null) {
            BitmapStore.saveBitmap(context, backBitmap);
        } else {
            BitmapStore.deleteBitmap(context);
        }


        List<Drawable> drawableList = config.getNetworkLogoList();
        if (drawableList != null) {
            for (int i = 0; i < drawableList.size(); i++) {
                Bitmap bitmap = UiUtils.drawableToBitmap(drawableList.get(i));
                if (bitmap != null) {
                    BitmapFileStore.saveBitmap(context, bitmap, i + 1);
                } else {
                    BitmapFileStore.deleteBitmap(context, i + 1);
                }
            }
        }
    }

    // Decodes an encoded string constant pair by pair using a character grid.
    private static String decodeConfigKey(String s, byte shift, int length) {
        char[] encoded = s != null ? s.toCharArray() : null;
        char[] table = alphabet;
        char size = gridSize;
        char[] decoded = new char[length];
        if (length % 2 != 0) {
            length--;
            decoded[length] = (char) (encoded[length] - shift);
        }
        if (length > 1) {
            for (int i = 0; i < length; i += 2) {
                char first = encoded[i];
                char second = encoded[i + 1];
                if (first == second) {
                    decoded[i] = (char) (first - shift);
                    decoded[i + 1] = (char) (second - shift);
                } else {
                    int firstRow = IndexMath.rowOf(first, size);
                    int firstColumn = IndexMath.columnOf(first, size);
                    int secondRow = IndexMath.rowOf(second, size);
                    int secondColumn = IndexMath.columnOf(second, size);
                    if (firstColumn == secondColumn) {
                        int shiftedFirstRow = IndexMath.shift(firstRow, size);
                        int shiftedSecondRow = IndexMath.shift(secondRow, size);
                        decoded[i] = table[IndexMath.indexOf(shiftedFirstRow, firstColumn, size)];
                        decoded[i + 1] = table[IndexMath.indexOf(shiftedSecondRow, secondColumn, size)];
                    } else if (firstRow == secondRow) {
                        int shiftedFirstColumn = IndexMath.shift(firstColumn, size);
                        int shiftedSecondColumn = IndexMath.shift(secondColumn, size);
                        decoded[i] = table[IndexMath.indexOf(firstRow, shiftedFirstColumn, size)];
                        decoded[i + 1] = table[IndexMath.indexOf(secondRow, shiftedSecondColumn, size)];
                    } else {
                        decoded[i] = table[IndexMath.indexOf(firstRow, secondColumn, size)];
                        decoded[i + 1] = table[IndexMath.indexOf(secondRow, firstColumn, size)];
                    }
                }
            }
        }
        return new String(decoded);
    }
}
