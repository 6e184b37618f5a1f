/*
 * Callback that receives the merchant screen when a QR creation succeeds.
 */
package com.pelvinex.mvisa.merchantsdk.callbacks;

import com.pelvinex.mvisa.merchantsdk.activities.MerchantBaseActivity;

public interface CreateQRResponseCallback {
    void onSuccess(MerchantBaseActivity activity);
}
