package com.pelvinex.mvisa;

/**
 * Tags of the EMV merchant-presented QR payload. A tag map may key a value by tagCode or by tagName.
 */
public enum QRCodeTag {
    PAYLOAD_FORMAT_INDICATOR("00"), MERCHANT_ID("02"), MERCHANT_CATEGORY_CODE("52"), CURRENCY_CODE("53"),
    TRANSACTION_AMOUNT("54"), TIP_AND_FEE_INDICATOR("55"), CONVENIENCE_FEE_AMOUNT("56"),
    CONVENIENCE_FEE_PERCENTAGE("57"), COUNTRY_CODE("58"), MERCHANT_NAME("59"), CITY_NAME("60"), POSTAL_CODE("61"),
    ADDITIONAL_DATA_FIELD_TEMPLATE("62"), CRC("63"), MERCHANT_INFORMATION_LANGUAGE_TEMPLATE("64");

    public final String tagCode;
    public final String tagName = name();

    QRCodeTag(String tagCode) {
        this.tagCode = tagCode;
    }

    /**
     * Sub-tags of the additional data template (62: 01 to 22, where 10 and 11 also go by MERCHANT_TAX_ID and
     * MERCHANT_CHANNEL) and of the language template (64: 00 and 01). Where codes repeat, the first declared is
     * the one QrSubTagValidator.buildTagString counts.
     */
    public enum SubTag {
        BILL_ID("01"), MOBILE_NUMBER("02"), STORE_ID("03"), LOYALTY_NUMBER("04"), REFERENCE_ID("05"), CONSUMER_ID("06"),
        TERMINAL_ID("07"), PURPOSE("08"), ADDITIONAL_CONSUMER_DATA_REQUEST("09"), SUB_TAG_10("10"),
        ADD_DATA_MASTER_CARD_1("11"), ADD_DATA_MASTER_CARD_2("12"), ADD_DATA_NPCI_1("13"), ADD_DATA_NPCI_2("14"),
        SUB_TAG_15("15"), SUB_TAG_16("16"), SUB_TAG_17("17"), SUB_TAG_18("18"), SUB_TAG_19("19"), SUB_TAG_20("20"),
        SUB_TAG_21("21"), SUB_TAG_22("22"), MERCHANT_TAX_ID("10"), MERCHANT_CHANNEL("11"), LANGUAGE_PREFERENCE("00"),
        MERCHANT_NAME_ALTERNATE_LANGUAGE("01");

        public final String tagCode;
        public final String tagName = name();

        SubTag(String tagCode) {
            this.tagCode = tagCode;
        }
    }
}
