/*
 * Mutable bean of string fields plus one boolean. Each field is reachable through numbered
 * accessors and, for many, through named accessors as well. The named accessors are plain aliases
 * that read and write the same private fields, so a value set under one name is read back under
 * the other. Several aliases pair a setter and getter whose names differ; for example,
 * setTipAmount and getConvenienceFeeAmount share field09.
 */
package com.pelvinex.mvisa.codec;

import java.io.Serializable;

/**
 * JavaBean holding the merchant data that QRCodeGenerator validates
 * and serializes into QR code content.
 */

public class MerchantData implements Serializable{

    /**
     * Same storage as getPayloadFormatIndicator and setPayloadFormatIndicator, so either pair of
     * accessors sees writes made through the other.
     */
    private String field26;

    public void setField26(String field26) {
        this.field26 = field26;
    }

    public String getField26() {
        return field26;
    }

    /**
     * Two setters write this field, setField11 and setPointOfInitiation, but only getField11 reads
     * it.
     */
    private String field11;

    public String getField11() {
        return field11;
    }

    public void setField11(String field11) {
        this.field11 = field11;
    }

    /**
     * Also read and written as the merchant id through getMerchantId and setMerchantId.
     */
    private String field23;

    public String getField23() {
        return field23;
    }

    public void setField23(String field23) {
        this.field23 = field23;
    }

    private String field34;

    public String getField34() {
        return field34;
    }

    private String field16;

    public String getField16() {
        return field16;
    }

    public void setField16(String field16) {
        this.field16 = field16;
    }

    /**
     * Fields numbered below ten keep a leading zero in their names while their accessors drop it,
     * as with getField5 and setField5 here.
     */
    private String field05;

    public String getField5() {
        return field05;
    }

    public void setField5(String field05) {
        this.field05 = field05;
    }

    private String field42;

    public String getField42() {
        return field42;
    }

    private String field03;

    public String getField3() {
        return field03;
    }

    public void setField3(String field03) {
        this.field03 = field03;
    }

    private String field44;

    public String getField44() {
        return field44;
    }

    private String field01;

    public String getField1() {
        return field01;
    }

    public void setField1(String field01) {
        this.field01 = field01;
    }

    private String field38;

    public String getField38() {
        return field38;
    }

    private String field19;

    public String getField19() {
        return field19;
    }

    public void setField19(String field19) {
        this.field19 = field19;
    }

    private String field14;

    public String getField14() {
        return field14;
    }

    public void setField14(String field14) {
        this.field14 = field14;
    }

    private String field31;

    public String getField31() {
        return field31;
    }

    private String field29;

    public String getField29() {
        return field29;
    }

    private String field39;

    public String getField39() {
        return field39;
    }

    /**
     * Backs both the numbered accessors and the merchant category code accessors.
     */
    private String field02;

    public String getField2() {
        return field02;
    }

    public void setField2(String field02) {
        this.field02 = field02;
    }

    /**
     * Read here by number, but written only through setCurrencyCode.
     */
    private String field40;

    public String getField40() {
        return field40;
    }

    /**
     * Written only through setField43 in the alias block, and read both here and through
     * getTransactionAmount.
     */
    private String field43;

    public String getField43() {
        return field43;
    }

    /**
     * Written only through setTipIndicator, and read both here and through getTipAndFeeIndicator.
     */
    private String field47;

    public String getField47() {
        return field47;
    }


    /**
     * Written by setField9 and setTipAmount, and read by getField9 and getConvenienceFeeAmount. A
     * tip amount set on this bean is therefore read back as the convenience fee amount.
     */
    private String field09;

    public String getField9() {
        return field09;
    }

    /**
     * Works like field09 for percentages: setTipPercentage and setField4 fill it, and
     * getConvenienceFeePercentage and getField4 return it.
     */
    private String field04;

    public String getField4() {
        return field04;
    }

    public void setField9(String field09) {
        this.field09 = field09;
    }

    public void setField4(String field04) {
        this.field04 = field04;
    }

    /**
     * Also read and written through getCountryCode and setCountryCode.
     */
    private String field06;

    public String getField6() {
        return field06;
    }

    public void setField6(String field06) {
        this.field06 = field06;
    }

    /**
     * Also read and written through getMerchantName and setMerchantName.
     */
    private String field08;

    public String getField8() {
        return field08;
    }

    public void setField8(String field08) {
        this.field08 = field08;
    }

    /**
     * The city alias pair differs in name: setCity writes this field and getCityName reads it.
     */
    private String field07;

    public String getField7() {
        return field07;
    }

    public void setField7(String field07) {
        this.field07 = field07;
    }

    /**
     * Also read and written through getPostalCode and setPostalCode.
     */
    private String field13;

    public String getField13() {
        return field13;
    }

    public void setField13(String field13) {
        this.field13 = field13;
    }

    /**
     * Also returned by getBillId, one of the additional data sub-tag getters below.
     */
    private String field17;

    public String getField17() {
        return field17;
    }

    public void setField17(String field17) {
        this.field17 = field17;
    }

    private String field15;

    public String getField15() {
        return field15;
    }

    public void setField15(String field15) {
        this.field15 = field15;
    }

    private String field10;

    public String getField10() {
        return field10;
    }

    public void setField10(String field10) {
        this.field10 = field10;
    }

    /**
     * Read under three names: getField12, getLoyaltyNumber and getField12Alt all return it.
     */
    private String field12;

    public String getField12() {
        return field12;
    }

    public void setField12(String field12) {
        this.field12 = field12;
    }

    /**
     * Also returned by getReferenceId and getField20Alt.
     */
    private String field20;

    public String getField20() {
        return field20;
    }

    public void setField20(String field20) {
        this.field20 = field20;
    }

    /**
     * Read by getField22, getConsumerId and getField22Alt. Its only setter is setField22 in the
     * alias block below.
     */
    private String field22;

    public String getField22() {
        return field22;
    }

    /**
     * Also returned by getTerminalId.
     */
    private String field21;

    public String getField21() {
        return field21;
    }

    public void setField21(String field21) {
        this.field21 = field21;
    }

    /**
     * Also returned by getPurpose.
     */
    private String field18;

    public String getField18() {
        return field18;
    }

    public void setField18(String field18) {
        this.field18 = field18;
    }

    /**
     * field24 and field27 are each written only through setters declared at the end of the class,
     * and read only through their numbered getters.
     */
    private String field24;

    public String getField24() {
        return field24;
    }

    private String field27;

    public String getField27() {
        return field27;
    }

    /**
     * Also returned by getAdditionalConsumerDataRequest.
     */
    private String field28;

    public String getField28() {
        return field28;
    }

    private String field30;

    public String getField30() {
        return field30;
    }

    private String field32;

    public String getField32() {
        return field32;
    }

    /**
     * Its getter, getField25, is declared further down, and getAddDataNpci1 returns the same
     * field.
     */
    private String field25;

    private String field37;

    public String getField37() {
        return field37;
    }

    private String field36;

    public String getField36() {
        return field36;
    }

    private String field35;

    public String getField35() {
        return field35;
    }

    private String field41;

    public String getField41() {
        return field41;
    }

    private String field33;

    public String getField33() {
        return field33;
    }

    public String getField25() {
        return field25;
    }

    private String field48;
    private String field45;

    public String getField48() {
        return field48;
    }

    public String getField45() {
        return field45;
    }

    private String field50;

    public String getField50() {
        return field50;
    }

    private String field49;
    /**
     * The only non-string field; it stays false until setFlag is called.
     */
    private boolean flag;

    public String getField49() {
        return field49;
    }

    private String field46;

    public String getField46() {
        return field46;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    // Named access; each field holds the tag that QrPayloadBuilder.serializeFields writes from it.
    public String getPayloadFormatIndicator() { return field26; }
    public void setPayloadFormatIndicator(String value) { field26 = value; }
    public void setPointOfInitiation(String value) { field11 = value; }
    public String getMerchantId() { return field23; }
    public void setMerchantId(String value) { field23 = value; }
    public String getMerchantCategoryCode() { return field02; }
    public void setMerchantCategoryCode(String value) { field02 = value; }
    public String getCurrencyCode() { return field40; }
    public void setCurrencyCode(String value) { field40 = value; }
    public String getTransactionAmount() { return field43; }
    /**
     * The transaction amount setter keeps the numbered name setField43, while its getter is named.
     */
    public void setField43(String value) { field43 = value; }
    public String getTipAndFeeIndicator() { return field47; }
    public void setTipIndicator(String value) { field47 = value; }
    public String getConvenienceFeeAmount() { return field09; }
    /**
     * The tip setter and the convenience fee getter share field09; see that field.
     */
    public void setTipAmount(String value) { field09 = value; }
    public String getConvenienceFeePercentage() { return field04; }
    public void setTipPercentage(String value) { field04 = value; }
    public String getCountryCode() { return field06; }
    public void setCountryCode(String value) { field06 = value; }
    public String getMerchantName() { return field08; }
    public void setMerchantName(String value) { field08 = value; }
    public String getCityName() { return field07; }
    public void setCity(String value) { field07 = value; }
    public String getPostalCode() { return field13; }
    public void setPostalCode(String value) { field13 = value; }

    // Additional data sub-tags 01 to 22
    public String getBillId() { return field17; }
    public String getMobileNumber() { return field15; }
    public String getStoreId() { return field10; }
    public String getLoyaltyNumber() { return field12; }
    /**
     * The Alt getters return the same field as their numbered counterpart and the named getter
     * next to them.
     */
    public String getField12Alt() { return field12; }
    public String getReferenceId() { return field20; }
    public String getField20Alt() { return field20; }
    public String getConsumerId() { return field22; }
    public String getField22Alt() { return field22; }
    public void setField22(String value) { field22 = value; }
    public String getTerminalId() { return field21; }
    public String getPurpose() { return field18; }
    public String getAdditionalConsumerDataRequest() { return field28; }
    public String getSubTag10() { return field36; }
    public String getAddDataMasterCard1() { return field30; }
    public String getAddDataMasterCard2() { return field32; }
    public String getAddDataNpci1() { return field25; }
    public String getAddDataNpci2() { return field37; }
    public String getSubTag15() { return field35; }
    public String getSubTag16() { return field41; }
    public String getSubTag17() { return field33; }
    public String getSubTag18() { return field48; }
    public String getSubTag19() { return field45; }
    public String getSubTag20() { return field50; }
    public String getSubTag21() { return field49; }
    public String getSubTag22() { return field46; }
    public void setField24(String value) { field24 = value; }
    public void setField27(String value) { field27 = value; }
}
