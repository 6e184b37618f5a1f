package com.pelvinex.mvisa.merchantsdk;

import com.pelvinex.mvisa.merchantsdk.activities.MerchantBaseActivity;
import com.pelvinex.mvisa.merchantsdk.callbacks.CreateQRResponseCallback;
import com.pelvinex.mvisa.merchantsdk.callbacks.ResponseCallback;
import com.pelvinex.mvisa.merchantsdk.exceptions.InputInvalidException;
import com.pelvinex.mvisa.merchantsdk.models.facade.CreateQRRequest;
import com.pelvinex.mvisa.merchantsdk.models.facade.MVisaConfig;
import com.pelvinex.mvisa.merchantsdk.models.facade.MVisaErrorObject;
import com.pelvinex.mvisa.merchantsdk.models.facade.RefundPaymentRequest;
import com.pelvinex.mvisa.merchantsdk.models.facade.RefundPaymentResponse;

import java.util.HashMap;

/**
 * MVisa Merchant SDK library facade interface. Merchants use it to integrate with the
 * functionalities offered by the SDK, such as QR creation and refunds.
 */
public interface MVisaMerchantSDK {

    /**
     * This method can be used to overwrite the configuration that was setup during initialization of the
     * SDK instance.
     *
     * @param mVisaConfig {@link MVisaConfig}
     * @throws InputInvalidException
     */
    void setConfiguration(MVisaConfig mVisaConfig) throws InputInvalidException;

    /**
     * This method can be used to send a refund payment request.
     *
     * @param refundPaymentRequest {@link RefundPaymentRequest}
     * @param responseCallback     {@link ResponseCallback}
     * @throws InputInvalidException
     */
    void refundPayment(RefundPaymentRequest refundPaymentRequest, ResponseCallback<RefundPaymentResponse,
            MVisaErrorObject, MerchantBaseActivity> responseCallback) throws InputInvalidException;

    /**
     * This method can be used to send a create QR request.
     *
     * @param createPaymentRequest {@link CreateQRRequest}
     * @param createQRCallback     {@link CreateQRResponseCallback}
     * @throws InputInvalidException
     */
    void createQRCode(CreateQRRequest createPaymentRequest, CreateQRResponseCallback createQRCallback)
            throws InputInvalidException;

    /**
     * Map-based variant of createQRCode. It throws InputInvalidException like the typed form, and
     * the implementation decides which keys and value types the map may hold.
     */
    void createQRCode(HashMap<String,Object> paramHashMap, CreateQRResponseCallback createQRCallback) throws InputInvalidException;

    /**
     * Ends the current mVisa flow. The shown implementation only sends a local broadcast, and does
     * nothing if no context has ever been stored.
     */
    void endMVisaFlow();

}
