package com.pelvinex.mvisa.merchantsdk;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pelvinex.mvisa.merchantsdk.validation.InputValidator;
import com.pelvinex.mvisa.merchantsdk.activities.MerchantBaseActivity;
import com.pelvinex.mvisa.merchantsdk.callbacks.CreateQRResponseCallback;
import com.pelvinex.mvisa.merchantsdk.callbacks.ResponseCallback;
import com.pelvinex.mvisa.merchantsdk.flow.ActivityLauncher;
import com.pelvinex.mvisa.merchantsdk.flow.MerchantConfigStore;
import com.pelvinex.mvisa.merchantsdk.exceptions.InputInvalidException;
import com.pelvinex.mvisa.merchantsdk.models.facade.CreateQRRequest;
import com.pelvinex.mvisa.merchantsdk.models.facade.MVisaConfig;
import com.pelvinex.mvisa.merchantsdk.models.facade.MVisaErrorObject;
import com.pelvinex.mvisa.merchantsdk.models.facade.RefundPaymentRequest;
import com.pelvinex.mvisa.merchantsdk.models.facade.RefundPaymentResponse;

import java.util.HashMap;

/**
 * Implementation of the facade class. Users of the library are most likely use the methods
 * listed in the MVisaMerchantSDK.interface#MVisaMerchantSDK to integrate with the mVisa services.
 * <p>1. getMerchantSDKInstance() has to be called by the Merchant App to Generate Instance of the mVisa-Lib.</p>
 * <p>2. setConfiguration() can be called by the Merchant App to replace the configuration.</p>
 */
public class MVisaMerchantSDKImpl implements MVisaMerchantSDK {

    private ActivityLauncher requestHandler; // Internally the actions are delegated to library to fulfill the request.
    private MerchantConfigStore configManager;
    private static MVisaMerchantSDK instance;
    private static Context appContext;

    /**
     * The constructor is private, so every instance comes from getMerchantSDKInstance, which runs
     * initServices before publishing it. That keeps requestHandler and configManager non-null in
     * the delegating methods.
     */
    private MVisaMerchantSDKImpl() {
    }

    /**
     * Creates the instance of the library with the default configuration built from the context.
     * A different configuration can be passed to getMerchantSDKInstance(Context mContext, MVisaConfig mVisaConfig)
     * or set later with setConfiguration.
     *
     * @param mContext is the Application context that will be used by the implementation objects.
     * @return An instance of SDKImpl.
     */
    public static MVisaMerchantSDK getMerchantSDKInstance(Context mContext) {
        // The default config is built from the same context. Calling this overload after a custom
        // config therefore replaces that config with defaults.
        return getMerchantSDKInstance(mContext, new MVisaConfig.Builder(mContext).build());
    }

    /**
     * Creates the instance of the library on first use and applies the given {@link MVisaConfig}.
     *
     * @param mContext   is the Application context that will be used by the implementation objects.
     * @param mVisaConfig partners app will provide their respective MVisaConfig
     * @return An instance of SDKImpl.
     */
    public static MVisaMerchantSDK getMerchantSDKInstance(Context mContext, MVisaConfig mVisaConfig) {
        InputValidator.validateContext(mContext);
        // This is overwritten on every call, but the services keep whatever context was stored
        // when initServices first ran.
        appContext = mContext;
        // Only the first call builds the services. Later calls reuse them and only replace the
        // configuration.
        if (instance == null) {
            MVisaMerchantSDKImpl sdkImpl = new MVisaMerchantSDKImpl();
            // initServices reads appContext, so it must run after the assignment above.
            sdkImpl.initServices();
            instance = sdkImpl;
        }
        // This runs on every call, including repeat calls, so each call replaces the stored
        // configuration.
        instance.setConfiguration(mVisaConfig);
        return instance;
    }

    /**
     * Initialize all the service objects to be used.
     */
    private void initServices() {
        configManager = new MerchantConfigStore(appContext);
        requestHandler = new ActivityLauncher(appContext);

    }

    /**
     * Delegates the refund request to the request handler.
     *
     * @param refundPaymentRequest
     * @param responseCallback
     * @throws InputInvalidException
     */
    @Override
    public void refundPayment(RefundPaymentRequest refundPaymentRequest, ResponseCallback<RefundPaymentResponse, MVisaErrorObject, MerchantBaseActivity> responseCallback) throws InputInvalidException {
        requestHandler.startRefundPayment(refundPaymentRequest, responseCallback);
    }

    /**
     * Delegates the create QR request to the request handler.
     *
     * @param createPaymentRequest {@link CreateQRRequest}
     * @param createQRCallback     {@link CreateQRResponseCallback}
     * @throws InputInvalidException
     */
    @Override
    public void createQRCode(CreateQRRequest createPaymentRequest, CreateQRResponseCallback createQRCallback) throws InputInvalidException {
        requestHandler.startCreateQR(createPaymentRequest, createQRCallback);
    }

    @Override
    public void createQRCode(HashMap<String, Object> paramHashMap, CreateQRResponseCallback createQRCallback) throws InputInvalidException {
        requestHandler.startCreateQRFromMap(paramHashMap, createQRCallback);
    }

    /**
     * Stores the given configuration.
     *
     * @param mVisaConfig is an object of {@link MVisaConfig}
     * @throws NullPointerException
     */
    @Override
    public void setConfiguration(MVisaConfig mVisaConfig) throws NullPointerException {
        configManager.saveConfig(mVisaConfig);
    }

    @Override
    public void endMVisaFlow() {
        // appContext stays null until getMerchantSDKInstance has stored a context. Until then this
        // is a no-op.
        if (appContext != null) {
            // The action name is decoded at run time. Receivers must register for the same action
            // with the LocalBroadcastManager of this process.
            LocalBroadcastManager.getInstance(appContext).sendBroadcast(new Intent(decodeString((byte) 59, (short) 0, -1448001968, -22, 719038740).intern()));
        }
    }

    private static int charOffset = 1448002037;
    private static int indexOffset = -719038740;
    private static int lengthOffset = 21;
    private static byte[] encodedBytes = {-4, -60, 61, -51, 59, 53, -55, -49, 37, -43, 49, -56, 50, -43, 32, -51, 50};
    private static short[] encodedShorts;

    /**
     * Decodes a string from the encoded table. A length of -1 means the length is read from the table;
     * each following char is the previous one plus the table entry XOR the key, read backwards.
     */
    private static String decodeString(byte xorKey, short delta, int charSeed, int lengthSeed, int indexSeed) {
        StringBuilder builder = new StringBuilder();
        // Only a computed length of exactly -1 makes the length come from the table entry at
        // indexOffset + indexSeed.
        int length = lengthSeed + lengthOffset;
        boolean lengthFromTable = length == -1;
        if (lengthFromTable) {
            if (encodedBytes != null) {
                // The byte cast wraps the sum into -128..127. A non-positive result gives an empty
                // string.
                length = (byte) (encodedBytes[indexOffset + indexSeed] + lengthOffset);
            } else {
                length = (short) (encodedShorts[indexOffset + indexSeed] + lengthOffset);
            }
        }
        // A zero or negative length returns an empty string.
        if (length > 0) {
            // Starts at the last entry of the run and walks backwards, so only length - 1 entries
            // are read. When the length came from the table, the run begins one past the length
            // entry.
            int position = indexSeed + length - 2 + indexOffset + (lengthFromTable ? 1 : 0);
            // The first char comes from the seed alone and uses no table entry.
            char c = (char) (charSeed + charOffset);
            builder.append(c);
            for (int n = 1; n < length; n++) {
                short step;
                if (encodedBytes == null) {
                    step = (short) (encodedShorts[position] + delta);
                } else {
                    step = (byte) (encodedBytes[position] + delta);
                }
                // The char addition wraps modulo 65536.
                c += step ^ xorKey;
                position--;
                builder.append(c);
            }
        }
        return builder.toString();
    }
}
