/*
 * Error type with no fields or methods of its own.
 */
package com.pelvinex.mvisa.merchantsdk.models.facade;

public class MVisaErrorObject {
}
