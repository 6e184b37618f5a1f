/*
 * Static Android helpers: a blank-string test, up to two upper-case initials from a name, and
 * tinting of an EditText's text cursor and selection handle. The two tint methods change nothing
 * below API 29 (Q), because the setters they call exist only from that level.
 */
package com.pelvinex.mvisa.util;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.widget.EditText;

public class MVisaUtil {

    public static boolean isEmpty(String value) {
        // Whitespace-only counts as empty, so "  " gives true; null is tested before trim, so it
        // never throws.
        return value == null || value.trim().isEmpty();
    }

    /**
     * Up to two upper-case initials: "Awa Kone" gives "AK".
     */
    public static String getInitials(String name) {
        StringBuilder initials = new StringBuilder();
        // Splits on runs of whitespace after trimming; a blank name yields one empty word, which
        // is skipped, so the result is ""; a null name throws NullPointerException.
        for (String word : name.trim().split("\\s+")) {
            // The loop keeps going but stops appending at two letters: "jean paul marie" gives
            // "JP".
            if (!word.isEmpty() && initials.length() < 2) {
                initials.append(Character.toUpperCase(word.charAt(0)));
            }
        }
        return initials.toString();
    }

    public static void setCursorColor(EditText editText, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            GradientDrawable cursor = new GradientDrawable();
            cursor.setColor(color);
            // The cursor is 2 pixels wide and as tall as the text size in pixels.
            cursor.setSize(2, (int) editText.getTextSize());
            editText.setTextCursorDrawable(cursor);
        }
    }

    public static void changeSelectHandle(EditText editText, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Drawable handle = editText.getTextSelectHandle();
            if (handle != null) {
                // mutate() gives this view its own drawable state, so the tint does not spread to
                // other views that share the handle drawable.
                handle.mutate().setTint(color);
                editText.setTextSelectHandle(handle);
            }
        }
    }
}
