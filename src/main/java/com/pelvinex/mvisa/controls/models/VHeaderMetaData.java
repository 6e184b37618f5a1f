/*
 * Mutable holder of header settings: the title and its colour, the left and right icons, the
 * right-side text and its colour, and the pressed background colour of each button. Each has a
 * plain getter and setter with no validation, and the properties line up with the VHeaderView
 * setters.
 */
package com.pelvinex.mvisa.controls.models;

import android.graphics.drawable.Drawable;

public class VHeaderMetaData {
    private String headerTitle;
    /**
     * The colour fields are ARGB ints that stay 0 until set, and 0 is fully transparent.
     */
    private int headerTitleTextColor;
    /**
     * The icon and text fields stay null until their setters run.
     */
    private Drawable headerLeftIcon;
    private Drawable headerRightIcon;
    private String headerRightText;
    private int leftButtonBackgroundPressedColor;
    private int rightButtonBackgroundPressedColor;
    private int rightButtonTextColor;

    public String getHeaderTitle() { return headerTitle; }
    public void setHeaderTitle(String headerTitle) { this.headerTitle = headerTitle; }
    public int getHeaderTitleTextColor() { return headerTitleTextColor; }
    public void setHeaderTitleTextColor(int color) { headerTitleTextColor = color; }
    public Drawable getHeaderLeftIcon() { return headerLeftIcon; }
    public void setHeaderLeftIcon(Drawable icon) { headerLeftIcon = icon; }
    public Drawable getHeaderRightIcon() { return headerRightIcon; }
    public void setHeaderRightIcon(Drawable icon) { headerRightIcon = icon; }
    public String getHeaderRightText() { return headerRightText; }
    public void setHeaderRightText(String text) { headerRightText = text; }
    public int getLeftButtonBackgroundPressedColor() { return leftButtonBackgroundPressedColor; }
    public void setLeftButtonBackgroundPressedColor(int color) { leftButtonBackgroundPressedColor = color; }
    public int getRightButtonBackgroundPressedColor() { return rightButtonBackgroundPressedColor; }
    public void setRightButtonBackgroundPressedColor(int color) { rightButtonBackgroundPressedColor = color; }
    public int getRightButtonTextColor() { return rightButtonTextColor; }
    public void setRightButtonTextColor(int color) { rightButtonTextColor = color; }
}
