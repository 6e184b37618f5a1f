/*
 * View contract for a logo bar that collapses, expands and resets, sets an icon by number and can
 * show a more-logos button.
 */
package com.pelvinex.mvisa.controls.logo;

import android.graphics.drawable.Drawable;

public interface ILogoBarView {
    void collapseView();

    void expandView();

    boolean isBottomBarVisible();

    boolean isMoreButtonVisible();

    void resetView();

    boolean setIcon(int number, Drawable icon);

    void showMoreLogoButton();
}
