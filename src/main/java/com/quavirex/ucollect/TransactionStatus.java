/*
 * Lists the two outcomes a transaction can have: declined or approved.
 */
package com.quavirex.ucollect;

public enum  TransactionStatus {
    DECLINED,
    APPROVED
}
