/*
 * Has only getters and the implicit no-argument constructor, so an instance created with new
 * returns null from every getter. tipIndicator is a TipIndicator object, while tipAmount and
 * tipPercentage are plain strings that nothing here parses or checks. The merchant ID getter keeps
 * the field's lowercase-m name in getmVisaMerchantID.
 */
package com.pelvinex.mvisa.merchantsdk.models.facade;

/**
 * Typed form of a create-QR request; UiUtils turns it into MerchantData.
 */
public class CreateQRRequest {
    private String payloadFormatIndicator;
    private String pointOfInitiation;
    private String mVisaMerchantID;
    private String merchantCategoryCode;
    private String currencyCode;
    private TipIndicator tipIndicator;
    private String tipAmount;
    private String tipPercentage;
    private String countryCode;
    private String merchantName;
    private String city;
    private String postalCode;

    public String getPayloadFormatIndicator() { return payloadFormatIndicator; }
    public String getPointOfInitiation() { return pointOfInitiation; }
    public String getmVisaMerchantID() { return mVisaMerchantID; }
    public String getMerchantCategoryCode() { return merchantCategoryCode; }
    public String getCurrencyCode() { return currencyCode; }
    public TipIndicator getTipIndicator() { return tipIndicator; }
    public String getTipAmount() { return tipAmount; }
    public String getTipPercentage() { return tipPercentage; }
    public String getCountryCode() { return countryCode; }
    public String getMerchantName() { return merchantName; }
    public String getCity() { return city; }
    public String getPostalCode() { return postalCode; }
}
