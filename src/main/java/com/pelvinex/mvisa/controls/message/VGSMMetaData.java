/*
 * Value object read by a global status message through its getters. The fields are private and
 * only the nested builder writes to them, and it fills just the message and the animation
 * duration. Colours, button text, icon size, icon and clickable therefore keep their Java defaults
 * of 0, null or false.
 */
package com.pelvinex.mvisa.controls.message;

import android.graphics.drawable.Drawable;

/**
 * What a global status message shows; the builder sets the message and how long it stays.
 */
public class VGSMMetaData {
    private String gsmMessage;
    private int animationDuration;
    private int bgColor;
    private int btnDefaultColor;
    private int btnPressedColor;
    private int btnTextColor;
    private String btnText;
    private int iconHtPx;
    private int iconWidthPx;
    private Drawable icon;
    private boolean clickable;

    public int getAnimationDuration() { return animationDuration; }
    public int getBgColor() { return bgColor; }
    public int getBtnDefaultColor() { return btnDefaultColor; }
    public int getBtnPressedColor() { return btnPressedColor; }
    public int getBtnTextColor() { return btnTextColor; }
    public String getBtnText() { return btnText; }
    public String getGSMMessage() { return gsmMessage; }
    public int getIconHtPx() { return iconHtPx; }
    public int getIconWidthPx() { return iconWidthPx; }
    public Drawable getIcon() { return icon; }
    public boolean isClickable() { return clickable; }

    public static class VGSMBuilder {
        /**
         * The builder owns a single instance, and build returns that same object, so a second
         * build or a later setter call changes the instance already handed out.
         */
        private final VGSMMetaData data = new VGSMMetaData();

        /**
         * Each setter returns this builder so calls can be chained.
         */
        public VGSMBuilder gsmMessage(String message) {
            data.gsmMessage = message;
            return this;
        }

        public VGSMBuilder animationDuration(int duration) {
            data.animationDuration = duration;
            return this;
        }

        public VGSMMetaData build() {
            return data;
        }
    }
}
