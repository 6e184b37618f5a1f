package com.pelvinex.mvisa.controls.helper;

import android.view.View;

public class VViewUtils {

    /**
     * Colours a field's underline and shows it, or hides it when collapsed.
     */
    public static void changeDividerView(int color, boolean collapse, View divider, int width) {
        divider.setBackgroundColor(color);
        divider.setVisibility(collapse ? View.INVISIBLE : View.VISIBLE);
    }
}
