package com.pelvinex.mvisa.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.c.cipher.CharMixer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BitmapFileStore {
    private static FileOutputStream outputStream = null;
    // Rolling counters that also select the decoding branch.
    private static int stateIndex;
    private static char keyChar = '\u8a4e';
    private static long keyLong;
    private static int keyInt;
    private static int stateCounter = 1;

    // Decodes an obfuscated string constant.
    private static String decodeString(String input, char key, String salt, int convolution, String iv) {
        char[] ivChars = null;
        if ((iv != null ? 20 : 42) == 20) {
            int step = stateCounter + 29;
            stateIndex = step % 128;
            if (step % 2 != 0) {
                ivChars = iv.toCharArray();
                try {
                    int length = ((Object[]) null).length;
                } catch (Throwable th) {
                    throw th;
                }
            } else {
                ivChars = iv.toCharArray();
            }
        }
        char[] saltChars = null;
        if (salt != null) {
            int step = stateIndex + 37;
            stateCounter = step % 128;
            saltChars = salt.toCharArray();
        }
        char[] inputArray2 = null;
        if ((input != null ? 97 : 49) != 49) {
            inputArray2 = input.toCharArray();
            int step = stateIndex + 7;
            stateCounter = step % 128;
        }
        char[] inputArray = ivChars.clone();
        char[] saltArray = saltChars.clone();
        int i = 0;
        inputArray[0] = (char) (key ^ inputArray[0]);
        saltArray[2] += (char) convolution;
        int length = inputArray2.length;
        char[] decodedChars = new char[length];
        while (i < length) {
            int step = stateCounter + 85;
            stateIndex = step % 128;
            if (step % 2 != 0) {
                CharMixer.mixStep(inputArray, saltArray, i);
                decodedChars[i] = (char) (int) (((inputArray2[i] | inputArray[(i << 3) - 4]) / keyLong ^ keyInt) & keyChar);
                i += 92;
                continue;
            }
            CharMixer.mixStep(inputArray, saltArray, i);
            decodedChars[i] = (char) (int) (inputArray2[i] ^ inputArray[(i + 3) % 4] ^ keyLong ^ keyInt ^ keyChar);
            i++;
        }
        return new String(decodedChars);
    }

    public static synchronized void saveBitmap(Context context, Bitmap bitmap, int i) {
        try {
            outputStream = new FileOutputStream(new File(context.getFilesDir().getAbsolutePath(),
                    decodeString("", (char) 8298, "\u0000\u0000\u0000\u0000", -1443885809, "").intern() + i + decodeString("", (char) 28108, "\u0000\u0000\u0000\u0000", 0, "").intern()));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Throwable th) {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e2) {
                throw th;
            }
            int step = stateCounter + 75;
            stateIndex = step % 128;
            throw th;
        }
        try {
            if (outputStream != null) {
                outputStream.close();
            }
        } catch (IOException e3) {
            // a failed close is ignored
        }
        int step = stateIndex + 119;
        stateCounter = step % 128;
    }

    public static void deleteBitmap(Context context, int i) {
        new File(context.getFilesDir().getAbsolutePath() + decodeString("", (char) 41263, "\u0000\u0000\u0000\u0000", -167106769, "").intern() + decodeString("", (char) 8298, "\u0000\u0000\u0000\u0000", -1443885809, "").intern() + i + decodeString("", (char) 28108, "\u0000\u0000\u0000\u0000", 0, "").intern()).delete();
        int step = stateIndex + 69;
        stateCounter = step % 128;
    }

    public static synchronized List<Bitmap> loadBitmaps(Context context) {
        List<Bitmap> arrayList;
        arrayList = new ArrayList<>();
        Bitmap decodeFile = BitmapFactory.decodeFile(context.getFilesDir().getAbsolutePath() + decodeString("", (char) 41263, "\u0000\u0000\u0000\u0000", -167106769, "").intern() + decodeString("", (char) 8298, "\u0000\u0000\u0000\u0000", -1443885809, "").intern() + "" + decodeString("", (char) 28108, "\u0000\u0000\u0000\u0000", 0, "").intern());
        int i = 1;
        while (true) {
            if (decodeFile == null) {
                break;
            }
            arrayList.add(decodeFile);
            decodeFile = BitmapFactory.decodeFile(context.getFilesDir().getAbsolutePath() + decodeString("", (char) 41263, "\u0000\u0000\u0000\u0000", -167106769, "").intern() + decodeString("", (char) 8298, "\u0000\u0000\u0000\u0000", -1443885809, "").intern() + i + decodeString("", (char) 28108, "\u0000\u0000\u0000\u0000", 0, "").intern());
            i++;
        }
        int step = stateCounter + 17;
        stateIndex = step % 128;
        if ((step % 2 != 0 ? 13 : 46) != 13) {
            return arrayList;
        }
        try {
            int quotient = 93 / 0;
            return arrayList;
        } catch (Throwable th) {
            throw th;
        }
    }
}
