package com.pelvinex.mvisa.merchantsdk.validation;

import android.content.Context;

import com.pelvinex.mvisa.CurrencyEnum;
import com.pelvinex.mvisa.codec.MerchantData;
import com.pelvinex.mvisa.codec.TagListBuilder;
import com.pelvinex.mvisa.merchantsdk.exceptions.InputInvalidException;
import com.pelvinex.mvisa.merchantsdk.models.facade.MVisaConfig;
import com.pelvinex.mvisa.merchantsdk.models.facade.RefundPaymentRequest;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;

public class InputValidator {

    public static void validateRequest(MerchantData merchantData) throws InputInvalidException {
        List<?> validationErrors = new TagListBuilder().buildTagList(merchantData);
        if (!validationErrors.isEmpty())
            throw new InputInvalidException(decodeString(0, 36, '\u0000').intern() + validationErrors.toString());
        int counter = rotationA + 117;
        rotationB = counter % 128;
        if (counter % 2 == 0) {
            // throws NullPointerException on this path
            ((InputValidator) null).baseHashCode();
        }
    }

    public static void validateMap(HashMap<String, Object> additionalTags) throws InputInvalidException {
        List<?> validationErrors = new TagListBuilder().validate(additionalTags);
        if (!validationErrors.isEmpty())
            throw new InputInvalidException(decodeString(0, 36, '\u0000').intern()+ validationErrors.toString());
        int counter = rotationB + 103;
        rotationA = counter % 128;
    }

    public static void validateRefundRequest(RefundPaymentRequest request) {

        if(request.getRefundAmount() == null || request.getRefundAmount().trim().isEmpty() ){
            throw new InputInvalidException(decodeString(36, 37, '\u0000').intern());
        }
        try{
            Double.parseDouble(request.getRefundAmount());
        }catch (NumberFormatException e){
            throw new InputInvalidException(decodeString(73, 42, '\u12A2').intern());
        }
        String refundAmount = request.getRefundAmount();
        int integralValue = -1;
        int decimalIndex = refundAmount.indexOf(decodeString(115, 1, '\u0000').intern());
        boolean decimalvalue = decimalIndex != -1;
        if (decimalvalue) {
            integralValue = request.getRefundAmount().substring(0, decimalIndex).length(); //Integer part ends at the decimal separator
            int decimalCounter = rotationA + 45;
            rotationB = decimalCounter % 128;
        }else{
            integralValue = request.getRefundAmount().length();
        }
        String integerString = request.getRefundAmount().substring(0, integralValue);

        if(integerString.length() > 10){
            throw new InputInvalidException(decodeString(116, 52, '\u0F6E').intern());
        }
        if (request.getRefundAmount().length() > 13) { //Length including the decimal part
            throw new InputInvalidException(decodeString(168, 45, '\u0000').intern());
        }
        String value = request.getRefundAmount();

        //throw Exception if the string represents a zero or negative value
        double s = Double.parseDouble(value);
        boolean num = s <= 0;
        if(num) {
            throw new InputInvalidException(decodeString(213, 40, '\u0000').intern());
        }
        if(request.getCardHolderName() == null){
            throw new InputInvalidException(decodeString(253, 39, '\u0000').intern());
        }
        int nameCounter = rotationB + 113;
        rotationA = nameCounter % 128;
        boolean emptyName = request.getCardHolderName().trim().isEmpty();
        if (nameCounter % 2 != 0) {
            // throws NullPointerException on this path
            ((InputValidator) null).baseHashCode();
        }
        if(emptyName){
            throw new InputInvalidException(decodeString(253, 39, '\u0000').intern());
        }
        if(!request.getCardHolderName().matches(decodeString(292, 15, '\u0000').intern())){
            throw new InputInvalidException(decodeString(307, 57, '\u0000').intern());
        }
        if(request.getCardHolderName().trim().length() > 25){
            throw new InputInvalidException(decodeString(364, 49, '\u37ED').intern());
        }

        if( request.getLast4() == null || request.getLast4().trim().length() != 4 ){
            throw new InputInvalidException(decodeString(413, 46, '\uB17E').intern());
        }
        try{
            int last4 = Integer.parseInt(request.getLast4());
        }catch (NumberFormatException e){
            throw new InputInvalidException(decodeString(459, 32, '\uDDA1').intern());
        }

        int currencyCounter = rotationB + 15;
        rotationA = currencyCounter % 128;
        if (currencyCounter % 2 != 0) {
            String currencyCode = request.getCurrencyCode();
            // throws NullPointerException on this path
            int length = ((Object[]) null).length;
        }
        if(request.getCurrencyCode() == null || request.getCurrencyCode().trim().length() != 3){
            throw new InputInvalidException(decodeString(491, 39, '\u0000').intern());
        }
        try{
            if(CurrencyEnum.getCurrencyCode(request.getCurrencyCode()) == null){
                throw new InputInvalidException(decodeString(530, 24, '\u1A5E').intern());
            }
        }catch (NumberFormatException e){
            throw new InputInvalidException(decodeString(554, 29, '\u5851').intern());
        }

    }

    public static void validateContext(Context context){
        int counter = rotationA + 125;
        int next = counter % 128;
        rotationB = next;
        if(context == null){
            throw new InputInvalidException(decodeString(583, 68, '\u0000').intern());
        }
        next += 31;
        rotationA = next % 128;
    }

    public static void validateConfig(MVisaConfig mVisaConfig){
        int counter = rotationA + 31;
        int next = counter % 128;
        rotationB = next;
        int parity = counter % 2;
        if (parity == 0) {
            // throws NullPointerException on this path
            int length = ((Object[]) null).length;
        }
        if(mVisaConfig == null){
            throw new InputInvalidException(decodeString(651, 150, '\u0000').intern());
        }
        next += 63;
        rotationA = next % 128;
        if (next % 2 != 0) {
            // throws NullPointerException on this path
            ((InputValidator) null).baseHashCode();
        }
    }
    private static int rotationA;
    private static int rotationB = 1;
    private static char[] lookupTable;
    private static long lookupKey;

    static {
        try {
            String value = "";
            char[] lookupChars = new char[801];
            ByteBuffer.wrap(value.getBytes("ISO-8859-1")).asCharBuffer().get(lookupChars, 0, 801);
            lookupTable = lookupChars;
            lookupKey = -629892154694236852L;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Decodes a message from the lookup table, XOR-ing each char with its position times the key and the given mask
    private static String decodeString(int offset, int length, char mask) {
        char[] chars = new char[length];
        for (int index = 0; index < length; index++) {
            chars[index] = (char) (int) (lookupTable[offset + index] ^ index * lookupKey ^ mask);
            int counter = rotationA + 25;
            rotationB = counter % 128;
        }
        String str = new String(chars);
        int counter = rotationA + 117;
        rotationB = counter % 128;
        return str;
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }

    private int baseHashCode() {
        return super.hashCode();
    }
}
