/*
 * Holds what VCardArt draws: a background image drawable, a default background color, three logo
 * drawables and a remote card image URL. Values are collected on Builder through chained setters
 * that each return the same Builder, and build copies them into a new instance through the private
 * constructor, so later builder changes leave built objects untouched. Any field left unset stays
 * null, or 0 for the color, which VCardArt treats as absent.
 */
package com.pelvinex.mvisa.controls.cardart;

import android.graphics.drawable.Drawable;

/***************************************************************************
 #   This class holds data  for the VCardArt.
 # ###########################################################################
 */

public class VCardArtMetaData {

    private Drawable imageLayer;
    private int defaultBgColor;
    private Drawable primaryLogo;
    private Drawable secondaryLogo;
    private Drawable networkLogo;
    private String cardArtImageUrl;

    /**
     * Private, so instances come only from Builder.build.
     */
    private VCardArtMetaData(Builder builder) {
        imageLayer = builder.imageLayer;
        defaultBgColor = builder.defaultBgColor;
        primaryLogo = builder.primaryLogo;
        secondaryLogo = builder.secondaryLogo;
        networkLogo = builder.networkLogo;
        cardArtImageUrl = builder.cardArtImageUrl;
    }


    public Drawable getImageLayer() {
        return imageLayer;
    }

    public int getDefaultBgColor() {
        return defaultBgColor;
    }

    public Drawable getPrimaryLogo() {
        return  primaryLogo;
    }

    public Drawable getSecondaryLogo() {
        return secondaryLogo;
    }

    public Drawable getNetworkLogo() {
        return networkLogo;
    }

    public String getCardArtImageUrl() {
        return cardArtImageUrl;
    }


    public static class Builder {

        private Drawable imageLayer;
        private int defaultBgColor;
        private Drawable primaryLogo;
        private Drawable secondaryLogo;
        private Drawable networkLogo;
        private String cardArtImageUrl;

        /**
         * Takes a Drawable; VCardArt uses it as the card image when the URL is blank or the remote
         * load fails.
         */
        public Builder imageLayerResourceId(Drawable imageLayer) {
            this.imageLayer = imageLayer;
            return this;
        }

        /**
         * Left at 0, VCardArt paints the background shape transparent.
         */
        public Builder defaultBgColor(int defaultBgColor) {
            this.defaultBgColor = defaultBgColor;
            return this;
        }

        public Builder primaryLogo(Drawable primaryLogo) {
            this.primaryLogo = primaryLogo;
            return this;
        }

        public Builder secondaryLogo(Drawable secondaryLogo) {
            this.secondaryLogo = secondaryLogo;
            return this;
        }

        public Builder networkLogo(Drawable networkLogo) {
            this.networkLogo = networkLogo;
            return this;
        }

        public Builder cardArtImageUrl(String cardArtImageUrl){
            this.cardArtImageUrl = cardArtImageUrl;
            return this;
        }

        /**
         * May be called repeatedly; each call returns a separate instance holding the builder's
         * values at that moment.
         */
        public VCardArtMetaData build() {
            return new VCardArtMetaData(this);
        }
    }
}
