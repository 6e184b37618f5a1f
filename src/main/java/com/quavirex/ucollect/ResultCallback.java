/*
 * Reports a finished transaction's result, or the exception that stopped it.
 */
package com.quavirex.ucollect;

public interface ResultCallback {

    void onTransactionComplete(TransactionResult result);

    void onTransactionError(Exception transactionException);
}
