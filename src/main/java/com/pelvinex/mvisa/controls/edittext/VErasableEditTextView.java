/*
 * Operations an erasable text field view offers: format pre-filled text, toggle its clear icon and
 * switch its underline between default and focused looks.
 */
package com.pelvinex.mvisa.controls.edittext;

public interface VErasableEditTextView {
    void formatPrePopulatedText(String prepopulatedText);

    void hideClearIcon();

    void showClearIcon();

    void showEditTextUnderlineDefaultState();

    void showEditTextUnderlineFocusState();
}
