/*
 * Setters a header view exposes: the title and its colour, the left and right icons, the
 * right-side text and its colour, and the pressed background colour of each button.
 */
package com.pelvinex.mvisa.controls.header;

import android.graphics.drawable.Drawable;

public interface VHeaderView {
    void setHeaderLeftIcon(Drawable icon);

    void setHeaderRightIcon(Drawable icon);

    void setHeaderRightText(String text);

    void setHeaderTitleTextColor(int color);

    void setHeaderTitle(String title);

    void setLeftButtonIconPressedBackgroundColor(int color);

    void setRightButtonIconPressedBackgroundColor(int color);

    void setRightButtonTextColor(int color);
}
