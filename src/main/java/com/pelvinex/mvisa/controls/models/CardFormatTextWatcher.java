/*
 * Regroups the digits after each edit and writes the text back only when the grouping changed.
 */
package com.pelvinex.mvisa.controls.models;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Shows a card number in groups of four digits.
 */
public class CardFormatTextWatcher implements TextWatcher {
    private final EditText editText;

    public CardFormatTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Removes all spaces, then adds a space after each run of four digits that another digit
        // follows. For example, "12345678 9" becomes "1234 5678 9", and no trailing space follows
        // a complete last group.
        String grouped = s.toString().replace(" ", "").replaceAll("(\\d{4})(?=\\d)", "$1 ");
        // setText runs this watcher again, so the text is written only when it differs. The second
        // pass then finds equal text and stops.
        if (!grouped.contentEquals(s)) {
            editText.setText(grouped);
            // The cursor goes to the end because setText would otherwise reset its position.
            editText.setSelection(grouped.length());
        }
    }
}
