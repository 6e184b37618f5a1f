/*
 * Callback a field uses to report an error message or the text entered.
 */
package com.pelvinex.mvisa.controls.listeners;

public interface FieldListener {
    void onError(String error);

    void onTextEntered(String text);
}
