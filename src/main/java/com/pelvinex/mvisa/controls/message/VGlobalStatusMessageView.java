/*
 * View contract with one call for each kind of status message: alert, custom, failure, success and
 * warning.
 */
package com.pelvinex.mvisa.controls.message;

public interface VGlobalStatusMessageView {
    void showAlert();

    void showCustomGSM();

    void showFailure();

    void showSuccess();

    void showWarning();
}
