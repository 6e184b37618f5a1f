/*
 * Logo colour choices, where getValue returns the constant's name, for example "BLUE_LOGO".
 */
package com.pelvinex.mvisa.merchantsdk.models.facade;

public enum MVisaLogo {
    BLACK_LOGO, BLUE_LOGO, WHITE_LOGO;

    public String getValue() {
        return name();
    }
}
