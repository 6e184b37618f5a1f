/*
 * Adds to the result callbacks a notice that OTP authorization is requested.
 */
package com.quavirex.ucollect;

public interface TransactionCallback extends ResultCallback {
    void onRequestOtpAuthorization();
}
