/*
 * Callback pair for a currency picker: a choice with its position, or none.
 */
package com.pelvinex.mvisa.controls.callback;

public interface NotifyCurrencyChange {
    void nothingSelected();

    void notifyCurrencyChange(String currency, int position);
}
