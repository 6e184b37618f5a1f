/*
 * Saves a bitmap as a PNG file in the app's external files directory, and later reads or deletes
 * that file. The file names come from decodeString, which rebuilds each string from a slice of
 * charTable. saveBitmap and loadBitmap are static synchronized, so they share one class-level
 * lock, and the static imageFile and outputStream fields are reused by every save.
 */
package com.pelvinex.mvisa.merchantsdk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class BitmapStore {
    /**
     * Set again by each saveBitmap call and kept after it returns; only that method touches these
     * fields.
     */
    private static File imageFile;
    private static FileOutputStream outputStream;

    /**
     * Any IOException is printed, not passed on, so the caller gets no sign that the save failed.
     */
    public synchronized static void saveBitmap(Context context, Bitmap bitmap) {
        try {
            String baseDir = context.getExternalFilesDir(null).getAbsolutePath();
            imageFile = new File(baseDir, decodeString(new int[]{ 0, 25, 0, 0 }, true, "").intern());
            outputStream = new FileOutputStream(imageFile);
            // Android ignores the quality value for PNG because PNG compression is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the stream even when compress fails, and any error from
            // close is swallowed.
            try{
                if (outputStream != null){
                    outputStream.close();
                }
            } catch (IOException e) {}
        }
    }

    public synchronized static Bitmap loadBitmap(Context context) {
        String baseDir = context.getExternalFilesDir(null).getAbsolutePath();
        // The path is joined by plain string concatenation from the base directory and two decoded
        // pieces, with no separator added here, and decodeFile returns null if the file cannot be
        // read or decoded.
        Bitmap bitmap = BitmapFactory.decodeFile(baseDir + decodeString(new int[]{}, false, "").intern() + decodeString(new int[]{}, true, "").intern());
        return bitmap;
    }

    public static void deleteBitmap(Context context) {
        String baseDir = context.getExternalFilesDir(null).getAbsolutePath();
        File qrFile = new File(baseDir + decodeString(new int[]{}, false, "").intern() + decodeString(new int[]{}, true, "").intern());
        // The boolean result of delete is ignored, so a missing file causes no error.
        qrFile.delete();
    }

    private static char[] charTable = {};

    /**
     * Reads offset, length, shift and rotation from paramArray in that order. It copies that many
     * chars from charTable, then applies, in turn, the bit step, a left rotation, an optional
     * reversal and a subtraction of the shift.
     */
    private static String decodeString(int[] paramArray, boolean reverse, String bitFlags)
    {
        byte[] b;
        // A null bitFlags skips the bit step; otherwise ISO-8859-1 gives one byte per char, so
        // b[i] lines up with result[i].
        if(bitFlags == null)
        {
            b = null;
        }
        else
        {
            try {
                b = bitFlags.getBytes("ISO-8859-1");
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

        // Throws IndexOutOfBoundsException if offset plus length runs past the end of charTable.
        System.arraycopy(c, offset, result, 0, length);

        if(b != null) {
            char previous = 0;
            // Each output char is twice the input, plus 1 when its flag byte is 1, minus the
            // previous output; for inputs 3 and 5 with flags 1 and 0 this gives 7, then 10-7=3.
            for (int i = 0; i < length; i++) {
                if (b[i] == 1) {
                    buffer[i] = (char) ((result[i] << 1) + 1 - previous);
                } else {
                    buffer[i] = (char) ((result[i] << 1) - previous);
                }
                previous = buffer[i];
            }
            result = buffer;
        }

        // Rotates left by rotation places: with length 4 and rotation 1, abcd becomes bcda.
        // Rotation must not exceed length.
        if(rotation > 0) {
            buffer = new char[length];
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

        // Subtracts the shift from every char; with shift 2, 'c' becomes 'a'.
        if(shift > 0) {
            for (int i = 0; i < length; i++) {
               result[i] = (char)(result[i] - paramArray[2]);
            }
        }
        return new String(result);
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original checked exception is thrown unchanged.
        throw (T) thrown;
    }

}
