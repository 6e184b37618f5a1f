package com.pelvinex.mvisa.merchantsdk.callbacks;

/**
 * A: the response, B: the error object, C: the SDK screen that answers.
 */
public interface ResponseCallback<A, B, C> {
    void onSuccess(C activity, A response);
}
