/*
 * Declares an empty public class with no fields or methods.
 */
package com.quavirex.ucollect;

public class TransactionResult {
}
