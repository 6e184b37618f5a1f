/*
 * Holds one shared instance that keeps the refund-result callback and the QR-creation callback.
 * One part of the SDK can register them and another can fetch them later. Each getter returns the
 * last value set, or null if nothing was set.
 */
package com.pelvinex.mvisa.merchantsdk.util;

import com.pelvinex.mvisa.merchantsdk.activities.MerchantBaseActivity;
import com.pelvinex.mvisa.merchantsdk.callbacks.CreateQRResponseCallback;
import com.pelvinex.mvisa.merchantsdk.callbacks.ResponseCallback;
import com.pelvinex.mvisa.merchantsdk.models.facade.MVisaErrorObject;
import com.pelvinex.mvisa.merchantsdk.models.facade.RefundPaymentResponse;

/**
 * Singleton holder for SDK callbacks
 */

public class CallbackHolder {

    private ResponseCallback<RefundPaymentResponse, MVisaErrorObject, MerchantBaseActivity> refundCallback;
    private CreateQRResponseCallback qrCallback;

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static CallbackHolder instance;

    /**
     * A private constructor makes getInstance the only way to get an instance.
     */
    private CallbackHolder() {

    }

    public static CallbackHolder getInstance() {
        if (instance == null) {
            instance = new CallbackHolder();
        }
        return instance;
    }

    public ResponseCallback<RefundPaymentResponse, MVisaErrorObject, MerchantBaseActivity> getRefundCallback(){
        return refundCallback;
    }

    /**
     * Replaces any callback set before; passing null clears it.
     */
    public void setRefundCallback(ResponseCallback<RefundPaymentResponse, MVisaErrorObject, MerchantBaseActivity> refundCallback) {
        this.refundCallback = refundCallback;
    }

    public CreateQRResponseCallback getQrCallback() {
        return qrCallback;
    }

    public void setQrCallback(CreateQRResponseCallback qrCallback) {
        this.qrCallback = qrCallback;
    }
}
