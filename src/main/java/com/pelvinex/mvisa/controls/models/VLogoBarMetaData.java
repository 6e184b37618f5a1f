/*
 * Holds two lists of logo drawables, a default set and a configured set. The setters keep the
 * caller's own list object, so later changes to that list show through the getters.
 */
package com.pelvinex.mvisa.controls.models;

import android.graphics.drawable.Drawable;

import java.util.List;

public class VLogoBarMetaData {
    private List<Drawable> defaultIconList;
    private List<Drawable> configuredIconList;

    public List<Drawable> getDefaultIconList() { return defaultIconList; }
    public void setDefaultIconList(List<Drawable> icons) { defaultIconList = icons; }
    public List<Drawable> getConfiguredIconList() { return configuredIconList; }
    public void setConfiguredIconList(List<Drawable> icons) { configuredIconList = icons; }
}
