package com.pelvinex.mvisa.codec;

import com.pelvinex.mvisa.ValidationError;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;

/**
 * Contains methods used to construct a QR Code string from either map or a <code>MerchantData</code>
 * object.
 */
public class QRCodeGenerator {

    private static int flowSeed = 1;
    private static int flowCounter;
    private static char[] alphabet = {};
    private static int charShift = 231;
    private static boolean useCharInput = true;
    private static boolean
            useByteInput = true;

    /**
     * Constructs a QR Content string from the provided data. The parameters are supplied
     * to the method in the form of a <code>MerchantData</code> object, which is validated
     * before it is converted to a QR Content String.
     * @param merchantData an object containing the parameters of the QR Content
     * @return a <code>String</code> containing the final QR Content Data
     * @throws QRCodeException if validation errors occur. This exception contains a list
     * of the errors.
     */
    @Deprecated
    public static String encode(MerchantData merchantData) throws QRCodeException{
        List<ValidationError> errors = new TagListBuilder().buildTagList(merchantData);
        if (!errors.isEmpty()) {
            throw new QRCodeException(errors);
        }
        String qrCodeData = new QrPayloadBuilder().serializeFields(merchantData);
        flowSeed = (flowCounter + 59) % 128;
        return qrCodeData;
    }

    /**
     * Creates QR Content string from map tag-value pairs. The map is validated before
     * it is converted to a QR Content String.
     * @param tagValueMap contains input data in the form of tags and values
     * @return encoded QR Content String
     * @throws QRCodeException if the map is null or validation errors occur. The exception
     * thrown for validation errors contains a list of the errors.
     */
    public static String encodeMap(HashMap<String, Object> tagValueMap) throws QRCodeException{
        int mixed = flowCounter + 47;
        flowSeed = mixed % 128;
        if (mixed % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        if (tagValueMap!=null) {
            List<ValidationError> errors = new TagListBuilder().validate(tagValueMap);
            if (!errors.isEmpty()) {
                throw new QRCodeException(errors);
            }
            String qrCodeData = new QrPayloadBuilder().encode(tagValueMap);
            flowCounter = (flowSeed + 113) % 128;

            return qrCodeData;
        } else {
            throw new QRCodeException(decodeText(127, null, null, "").intern());
        }
    }

    // The rolling counters only steer the branches inside the decoding loops.
    private static String decodeText(int offset, String charText, int[] codes, String byteText) {
        byte[] bytes = null;
        char c[] = null;
        if (byteText != null) {
            bytes = byteText.getBytes(StandardCharsets.ISO_8859_1);
        }
        if (charText != null) {
            flowSeed = (flowCounter + 61) % 128;
            c = charText.toCharArray();
        }
        char[] table = alphabet;
        int shift = charShift;
        int ap = 0;
        if (useByteInput){
            int mixed = flowCounter + 27;
            flowSeed = mixed % 128;
            int bl = bytes.length;
            char[] result = new char[bl];
            if (mixed % 2 == 0) {
                ap = 1;
            }
            for (;ap< bl;ap++){
                result[ap] = (char)(table[bytes[(bl - 1) - ap] + offset] - shift);
            }
            return new String(result);
        } else
        if (useCharInput){
            int ll = c.length;
            char[] result = new char[ll];
            for (;ap<ll;ap++){
                result[ap] = (char)(table[c[(ll-1)-ap] - offset] - shift);
            }
            return new String(result);
        } else {
            int bl = codes.length;
            char[] result = new char[bl];
            while (ap < bl) {
                result[ap] =  (char)(table[codes[(bl-1)-ap] - offset] - shift);
                ap++;
                flowCounter = (flowSeed + 37) % 128;
            }
            return new String(result);
        }
    }

}
