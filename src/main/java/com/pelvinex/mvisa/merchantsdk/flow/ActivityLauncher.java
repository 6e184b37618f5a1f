/*
 * Starts the SDK's refund and QR-creation screens from the given context. Each public method first
 * rejects a null callback, then validates its input and parks the callback in the shared
 * CallbackHolder singleton. It then puts the request into an Intent extra and starts the activity
 * in a new task. The callback must be stored before startActivity so that the started screen can
 * report back through it. Extra keys and error messages all come from decodeIntentKey.
 */
package com.pelvinex.mvisa.merchantsdk.flow;

import android.content.Context;
import android.content.Intent;

import com.pelvinex.mvisa.QRCodeTag;
import com.pelvinex.mvisa.codec.MerchantData;
import com.pelvinex.mvisa.merchantsdk.activities.QRCreatedActivity;
import com.pelvinex.mvisa.merchantsdk.activities.RefundPaymentActivity;
import com.pelvinex.mvisa.merchantsdk.callbacks.CreateQRResponseCallback;
import com.pelvinex.mvisa.merchantsdk.callbacks.ResponseCallback;
import com.pelvinex.mvisa.merchantsdk.exceptions.InputInvalidException;
import com.pelvinex.mvisa.merchantsdk.models.facade.CreateQRRequest;
import com.pelvinex.mvisa.merchantsdk.models.facade.RefundPaymentRequest;
import com.pelvinex.mvisa.merchantsdk.util.CallbackHolder;
import com.pelvinex.mvisa.merchantsdk.util.UiUtils;
import com.pelvinex.mvisa.merchantsdk.validation.InputValidator;
import com.pelvinex.mvisa.parser.TagHelper;

import java.util.HashMap;

/**
 * Starts SDK Activities.
 */
public class ActivityLauncher {

    private Context context;
    /**
     * Mixed into every character that decodeIntentKey produces, so changing it changes every extra
     * key and message.
     */
    private static long key = 9139031876264274810L;

    public ActivityLauncher(Context context) {
        this.context = context;
    }

    public void startRefundPayment(RefundPaymentRequest requestDTO, ResponseCallback callback) {
        if (callback == null) {
            throw new InputInvalidException(decodeIntentKey("").intern());
        }
        InputValidator.validateRefundRequest(requestDTO);
        // The decoded substring is removed after validation, and the result is written back into
        // the caller's request object.
        String refundAmount = requestDTO.getRefundAmount().replace(decodeIntentKey("").intern(), "");
        requestDTO.setRefundAmount(refundAmount);

        Intent intent = new Intent(context, RefundPaymentActivity.class);
        intent.putExtra(decodeIntentKey("").intern(), requestDTO);

        /* SETUP CALLBACK FOR RETURN DATA */
        CallbackHolder.getInstance().setRefundCallback(callback);

        // Needed when context is not an Activity, such as an application context, since Android
        // refuses to start an activity from one without this flag.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(intent);
    }

    public void startCreateQR(CreateQRRequest qrDTO, CreateQRResponseCallback callback) {
        if (callback == null) {
            throw new InputInvalidException(decodeIntentKey("").intern());
        }

        // The built payload is what gets validated and sent, not the raw request.
        MerchantData map = UiUtils.buildQrPayload(qrDTO);
        InputValidator.validateRequest(map);

        Intent intent = new Intent(context, QRCreatedActivity.class);

        /* SETUP CALLBACK FOR RETURN DATA */
        CallbackHolder.getInstance().setQrCallback(callback);
        intent.putExtra(decodeIntentKey("").intern(), map);

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(intent);
    }

    public void startCreateQRFromMap(HashMap<String, Object> map, CreateQRResponseCallback callback) {
        if (callback == null) {
            throw new InputInvalidException(decodeIntentKey("").intern());
        }

        InputValidator.validateMap(map);
        // The caller's map is changed in place after validation, so the transaction amount and
        // additional-data template never reach the QR screen.
        TagHelper.removeTag(map, QRCodeTag.TRANSACTION_AMOUNT);
        TagHelper.removeTag(map, QRCodeTag.ADDITIONAL_DATA_FIELD_TEMPLATE);

        Intent intent = new Intent(context, QRCreatedActivity.class);

        /* SETUP CALLBACK FOR RETURN DATA */
        CallbackHolder.getInstance().setQrCallback(callback);

        intent.putExtra(decodeIntentKey("").intern(), map);

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(intent);
    }

    // Decodes an encoded string constant: the first char is the seed, the rest are XOR-masked.
    private static String decodeIntentKey(String s) {
        char[] encoded = s != null ? s.toCharArray() : null;
        char seed = encoded[0];
        // One char shorter than the input, because the first char is the seed.
        char[] decoded = new char[encoded.length - 1];
        for (int i = 1; i < encoded.length; i++) {
            // i * seed is computed first. For i = 2 and seed 3, the char is XORed with 6 and then
            // with key, and the char cast keeps only the low 16 bits.
            decoded[i - 1] = (char) (int) (encoded[i] ^ i * seed ^ key);
        }
        return new String(decoded);
    }
}
