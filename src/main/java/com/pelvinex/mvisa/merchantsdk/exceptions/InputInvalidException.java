/*
 * Unchecked exception carrying a message about invalid input, so callers need not declare it.
 */
package com.pelvinex.mvisa.merchantsdk.exceptions;

public class InputInvalidException extends RuntimeException {

    public InputInvalidException(String message) {
        super(message);
    }
}
