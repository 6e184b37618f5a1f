/*
 * Declares an enum with no constants; getValue returns name().
 */
package com.pelvinex.mvisa.merchantsdk.models.facade;

public enum TipIndicator {
    ;

    public String getValue() {
        return name();
    }
}
