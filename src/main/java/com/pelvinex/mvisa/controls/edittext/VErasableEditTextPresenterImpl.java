/*
 * Records the requested clear-icon state before telling the view, so isClearIconEnabled answers
 * from that record, not from the view.
 */
package com.pelvinex.mvisa.controls.edittext;

public class VErasableEditTextPresenterImpl implements VErasableEditTextPresenter {
    private final VErasableEditTextView view;
    /**
     * Starts false, so until the first manageClearIconVisibility call the icon counts as disabled.
     */
    private boolean clearIconEnabled;

    public VErasableEditTextPresenterImpl(VErasableEditTextView view) {
        this.view = view;
    }

    @Override
    public boolean isClearIconEnabled() {
        return clearIconEnabled;
    }

    /**
     * Shows or hides the clear icon; with formatText the view's text becomes the given text.
     */
    @Override
    public void manageClearIconVisibility(boolean show, String text, boolean formatText) {
        clearIconEnabled = show;
        if (show) {
            view.showClearIcon();
        } else {
            view.hideClearIcon();
        }
        // Independent of show, so hiding the icon can still reformat the text.
        if (formatText) {
            view.formatPrePopulatedText(text);
        }
    }
}
