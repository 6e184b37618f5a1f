/*
 * Presenter contract: reports the clear-icon state, shows or hides it, optionally reformatting
 * text.
 */
package com.pelvinex.mvisa.controls.edittext;

public interface VErasableEditTextPresenter {
    boolean isClearIconEnabled();

    void manageClearIconVisibility(boolean show, String text, boolean formatText);
}
