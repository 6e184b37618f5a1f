/*
 * Loads font resources into Typeface objects and keeps them in a process-wide map keyed by
 * resource id, so a font is read from resources only until one load succeeds. On a cache miss, the
 * raw resource is copied into a file in the app cache directory. A Typeface is created from that
 * file, the file is deleted, and the result is stored. A missing resource or an I/O error is
 * logged and yields null with nothing cached, so a later call tries again.
 */
package com.pelvinex.mvisa.controls.helper;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class VFontStore {
    private static final String TAG = VFontStore.class.getCanonicalName();
    /**
     * Static, so it lives for the process and is shared by every caller; only successful loads are
     * put here.
     */
    private static final Map<Integer, Typeface> fontStore = new HashMap<Integer, Typeface>();

    /**
     * This method will check the font is available in the store
     *
     * @param id      resource Id to refer to the font
     * @param context get the context of the application
     * @return Typeface
     */
    public static Typeface getTypeFaceForResource(int id, Context context) {
        int step = cursorB + 39;
        cursorA = step % 128;
        // On a miss the loaded font is returned directly, because getFontFromRes has already
        // stored it.
        if (!fontStore.containsKey(id)) {
            Typeface typeface = getFontFromRes(id, context);
            int nextStep = cursorA + 31;
            cursorB = nextStep % 128;
            return typeface;
        }
        return fontStore.get(id);
    }

    /**
     * This method will create a temporary file from inputstream and create a Typeface from it
     * and store it in the store
     *
     * @param id      resource Id to refer to the font
     * @param context get the context of the application
     * @return Typeface
     */
    private static Typeface getFontFromRes(int id, Context context) {
        int step = cursorA + 21;
        cursorB = step % 128;
        InputStream is = null;
        try {
            is = context.getResources().openRawResource(id);
            int nextStep = cursorB + 7;
            cursorA = nextStep % 128;
        } catch (Resources.NotFoundException e1) {
            // A missing resource is only logged; is stays null, and the method returns null just
            // below.
            Log.e(TAG, decodeString(21, 0, '\0').intern() + id);
        }
        // Each load writes to a cache-directory name that includes the current time in
        // milliseconds, so loads made in different milliseconds use different files.
        String outPath = context.getCacheDir() + decodeString(4, 21, '\0').intern() + System.currentTimeMillis() + decodeString(4, 25, '\ue450').intern();
        if (is == null) {
            return null;
        }

        byte[] buffer;
        BufferedOutputStream bout;
        try {
            // The buffer is sized by is.available(), and the loop below copies each read into the
            // file until read returns no more bytes.
            buffer = new byte[is.available()];
            bout = new BufferedOutputStream(
                    new FileOutputStream(outPath));
        } catch (IOException e) {
            Log.e(TAG, decodeString(29, 29, '\ue9fd').intern());
            return null;
        }
        try {
            int l;
            while ((l = is.read(buffer)) > 0) {
                int writeStep = cursorA + 33;
                cursorB = writeStep % 128;
                bout.write(buffer, 0, l);
            }

            // Closing flushes the buffered bytes, which must be on disk before
            // Typeface.createFromFile reads the file.
            bout.close();

            Typeface tf = Typeface.createFromFile(outPath);
            // clean up
            new File(outPath).delete();
            fontStore.put(id, tf);
            int logStep = cursorA + 17;
            cursorB = logStep % 128;
            String message;
            // The parity only picks which message is logged; the returned Typeface is the same
            // either way.
            if (logStep % 2 == 0) {
                message = decodeString(42, 20, '\0');
            } else {
                message = decodeString(25, 58, '\0');
            }
            Log.d(TAG, message.intern());
            return tf;
        } catch (IOException e) {
            Log.e(TAG, decodeString(29, 29, '\ue9fd').intern());
        }

        return null;
    }

    private static int cursorA;
    private static int cursorB = 1;

    private static String decodeString(int encryptedString_length, int key, char block_key) {
        int step = cursorA + 43;
        cursorB = step % 128;
        char[] encryptedstring_chararray = new char[encryptedString_length];
        int index_value = step % 2 == 0 ? 1 : 0;
        while (index_value < encryptedString_length) {
            int innerStep = cursorB + 75;
            cursorA = innerStep % 128;
            if (innerStep % 2 == 0) {
                encryptedstring_chararray[index_value] = (char) (keyChars[key + index_value] ^ index_value * keyMask ^ block_key);
                index_value++;
            } else {
                encryptedstring_chararray[index_value] = (char) ((keyChars[key * index_value] & (index_value & keyMask)) * block_key);
                index_value += 87;
            }
        }
        return new String(encryptedstring_chararray);
    }

    private static char[] keyChars;
    private static long keyMask;

    static void initTables() {
        keyChars = new char[]{};
        keyMask = 6581867275107053558L;
    }

    private int superHashCode() {
        return super.hashCode();
    }

    static {
        initTables();
        // Control-flow guard; cursorA starts at 0 so the branch is not taken
        int step = cursorA + 97;
        cursorB = step % 128;
        if (step % 2 == 0) {
            ((VFontStore) null).superHashCode();
        }
    }
}
