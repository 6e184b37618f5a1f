/*
 * Runs a fixed sequence of field checks over a map of already-parsed QR tags and returns the
 * errors they collect. Each check reads its value through TagHelper.getTagValue and is inherited
 * from QrSubTagValidator, which also owns the shared errors list and the hasErrors flag that gate
 * later steps. Tip and fee checks run only while no error has been recorded, and their detailed
 * amount and percentage checks are skipped once INVALID_FEE is present. An exception during the
 * run, including a failed cast, becomes a PARSE_FAILURE entry instead of propagating.
 */
package com.pelvinex.mvisa;

import com.pelvinex.mvisa.parser.QrSubTagValidator;
import com.pelvinex.mvisa.parser.TagHelper;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QRCodeDataParser extends QrSubTagValidator {
    /**
     * rawString is used only for the CRC check, so a null rawString still runs every other check.
     * The returned list is the inherited errors field itself, not a copy.
     */
    @SuppressWarnings("unchecked")
    public List<ValidationError> parse(String rawString, HashMap<String, Object> parsedMap) {
        try {
            validateCardNumber(
                    ((String) TagHelper.getTagValue(parsedMap, QRCodeTag.MERCHANT_ID)));
            validateMerchantName(
                    ((String) TagHelper.getTagValue(parsedMap, QRCodeTag.MERCHANT_NAME)));
            validateMerchantCategoryCode(
                    ((String) TagHelper.getTagValue(parsedMap, QRCodeTag.MERCHANT_CATEGORY_CODE)));
            validateNotBlankMax15((String) TagHelper.getTagValue(parsedMap, QRCodeTag.CITY_NAME));
            validateCountryCode(((String) TagHelper.getTagValue(parsedMap, QRCodeTag.COUNTRY_CODE)));
            validateCurrencyCode(((String) TagHelper.getTagValue(parsedMap, QRCodeTag.CURRENCY_CODE)));
            validateAmount(((String) TagHelper.getTagValue(parsedMap, QRCodeTag.TRANSACTION_AMOUNT)));
            validateInitiationMethod(((String) TagHelper.getTagValue(parsedMap, QRCodeTag.TIP_AND_FEE_INDICATOR)));
            // The indicator is checked together with both fee values here, before the hasErrors
            // gate below.
            validateFeeFields(((String) TagHelper.getTagValue(parsedMap, QRCodeTag.TIP_AND_FEE_INDICATOR)),
                    ((String) TagHelper.getTagValue(parsedMap, QRCodeTag.CONVENIENCE_FEE_AMOUNT)),
                    ((String) TagHelper.getTagValue(parsedMap, QRCodeTag.CONVENIENCE_FEE_PERCENTAGE)));
            validateNotEmpty(((String) TagHelper.getTagValue(parsedMap, QRCodeTag.TIP_AND_FEE_INDICATOR)));
            // hasErrors is read after all the checks above, so an error in, for example, the
            // merchant name skips this whole tip and fee block.
            if (!hasErrors) {
                validateTipFields(((String) TagHelper.getTagValue(parsedMap, QRCodeTag.TIP_AND_FEE_INDICATOR)),
                        ((String) TagHelper.getTagValue(parsedMap, QRCodeTag.CONVENIENCE_FEE_AMOUNT)),
                        ((String) TagHelper.getTagValue(parsedMap, QRCodeTag.CONVENIENCE_FEE_PERCENTAGE)));
                // When validateTipFields has added INVALID_FEE, the length, format and pattern
                // checks on the fee amount and percentage are skipped, and INVALID_FEE alone
                // reports the fee problem.
                if (!errors.contains(ValidationError.INVALID_FEE)) {
                    validateMaxLength13((String) TagHelper.getTagValue(parsedMap, QRCodeTag.CONVENIENCE_FEE_AMOUNT));
                    validateTipAmount(((String) TagHelper.getTagValue(parsedMap, QRCodeTag.TIP_AND_FEE_INDICATOR)),
                            ((String) TagHelper.getTagValue(parsedMap, QRCodeTag.CONVENIENCE_FEE_AMOUNT)));
                    validateFormat((String) TagHelper.getTagValue(parsedMap, QRCodeTag.CONVENIENCE_FEE_AMOUNT));
                    validateEmptyFlagCheck(((String) TagHelper.getTagValue(parsedMap, QRCodeTag.CONVENIENCE_FEE_AMOUNT)));
                    validateShortLength(((String) TagHelper.getTagValue(parsedMap, QRCodeTag.CONVENIENCE_FEE_PERCENTAGE)));
                    validateConvenienceFee(((String) TagHelper.getTagValue(parsedMap, QRCodeTag.TIP_AND_FEE_INDICATOR)),
                            ((String) TagHelper.getTagValue(parsedMap, QRCodeTag.CONVENIENCE_FEE_PERCENTAGE)));
                    validatePattern(((String) TagHelper.getTagValue(parsedMap, QRCodeTag.CONVENIENCE_FEE_PERCENTAGE)));
                    validateEmptyFlag(((String) TagHelper.getTagValue(parsedMap, QRCodeTag.CONVENIENCE_FEE_PERCENTAGE)));
                }
            }
            // These checks run whatever the tip and fee outcome was.
            validateMaxLength10(((String) TagHelper.getTagValue(parsedMap, QRCodeTag.POSTAL_CODE)));
            validateTwoDigitCode(((String) TagHelper.getTagValue(parsedMap, QRCodeTag.PAYLOAD_FORMAT_INDICATOR)));
            // The additional data and language templates are nested maps. If the stored value is
            // not a HashMap, the cast throws and the catch records PARSE_FAILURE.
            validateAdditionalData(((HashMap)TagHelper.getTagValue(parsedMap, QRCodeTag.ADDITIONAL_DATA_FIELD_TEMPLATE)));
            buildTagString(((HashMap)TagHelper.getTagValue(parsedMap, QRCodeTag.ADDITIONAL_DATA_FIELD_TEMPLATE)));
            validateLanguageFields(((HashMap)TagHelper.getTagValue(parsedMap, QRCodeTag.MERCHANT_INFORMATION_LANGUAGE_TEMPLATE)));
            // Merchant account info is checked against the whole map, not a single tag.
            validateMerchantAccountInfo((Map) parsedMap);
            // The CRC is checked last and only when a raw string is given, so a caller that holds
            // only the map skips it.
            if (rawString!=null) {
                validateCrc(rawString, ((String) TagHelper.getTagValue(parsedMap, QRCodeTag.CRC)));
            }
        } catch (Exception e) {
            errors.add(ValidationError.PARSE_FAILURE);
            e.printStackTrace();
        }
        return errors;
    }
}
