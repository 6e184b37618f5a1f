package com.pelvinex.mvisa;

import java.util.Currency;
import java.util.Locale;

/**
 * ISO 4217 look-ups for the QR currency tag, which carries the numeric code.
 */
public enum CurrencyEnum {
    ;

    /**
     * Alphabetic code for a numeric one ("952" gives "XOF"), null if unknown; a non-number throws
     * NumberFormatException.
     */
    public static String getCurrencyCode(String numericCode) {
        int code = Integer.parseInt(numericCode);
        for (Currency currency : Currency.getAvailableCurrencies()) {
            if (currency.getNumericCode() == code) {
                return currency.getCurrencyCode();
            }
        }
        return null;
    }

    /**
     * A locale whose country uses the currency, else the default locale.
     */
    public static Locale getLocale(String currencyCode) {
        for (Locale locale : Locale.getAvailableLocales()) {
            try {
                Currency currency = Currency.getInstance(locale);
                if (currency != null && currency.getCurrencyCode().equals(currencyCode)) {
                    return locale;
                }
            } catch (IllegalArgumentException e) {
                // the locale names no country
            }
        }
        return Locale.getDefault();
    }
}
