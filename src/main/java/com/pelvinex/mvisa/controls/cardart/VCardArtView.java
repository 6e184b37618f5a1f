/*
 * One-method view contract that is handed a VCardArtMetaData through setCardLayer.
 */
package com.pelvinex.mvisa.controls.cardart;

public interface VCardArtView {
    void setCardLayer(VCardArtMetaData metaData);
}
