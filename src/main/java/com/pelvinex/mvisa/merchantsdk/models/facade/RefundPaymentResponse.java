/*
 * Holds a refund amount as a String and renders it through toString, where a constant prefix is
 * recovered at run time by decode. Every method also advances two static counters, stateIndex and
 * stateCounter. Each is kept in 0..127 by mod 128 and shared by all instances.
 */
package com.pelvinex.mvisa.merchantsdk.models.facade;

import com.c.cipher.XteaCipher;

public class RefundPaymentResponse {
    private static int stateIndex;
    private static int stateCounter = 1;
    private static int[] cipherKey = {};
    private String refundAmount;

    @Override
    public String toString() {
        String s = decode(new int[]{}, 36).intern() + this.refundAmount + "'}";
        // Example: with stateCounter 1, step is 20 and stateIndex becomes 20.
        int step = stateCounter + 19;
        stateIndex = step % 128;
        return s;
    }

    public String getRefundAmount() {
        int start = stateIndex;
        int next = start + 111;
        stateCounter = next % 128;
        // The field is read before the counter arithmetic, and that arithmetic does not touch it.
        String str = this.refundAmount;
        int check = start + 15;
        stateCounter = check % 128;
        if ((check % 2 == 0 ? 54 : 5) != 5) {
            try {
                ((RefundPaymentResponse) null).superHashCode();
                return str;
            } catch (Throwable th) {
                throw th;
            }
        }
        return str;
    }

    public void setRefundAmount(String refundAmount) {
        int next = stateIndex + 31;
        int counter = stateCounter = next % 128;
        this.refundAmount = refundAmount;
        int check = counter + 21;
        stateIndex = check % 128;
        if ((check % 2 != 0 ? 68 : 5) != 68) {
            return;
        }
        try {
            ((RefundPaymentResponse) null).superHashCode();
            return;
        } catch (Throwable th) {
            throw th;
        }
    }

    // Decrypts an encoded string constant, two chars per int, in blocks of four chars.
    private static String decode(int[] encoded, int length) {
        int next = stateIndex + 19;
        stateCounter = next % 128;
        // Each pair of ints fills one four-char block: the high and then low 16 bits of the first
        // int, then of the second. So encoded must have an even length.
        char[] block = new char[4];
        char[] output = new char[encoded.length << 1];
        // The shared key is cloned, so cryptBlock works on a private copy.
        int[] key = cipherKey.clone();
        for (int pos = 0; (pos < encoded.length ? 0 : 1) != 1; pos += 2) {
            int step = stateCounter + 107;
            stateIndex = step % 128;
            block[0] = (char) (encoded[pos] >> 16);
            block[1] = (char) encoded[pos];
            int nextPos = pos + 1;
            block[2] = (char) (encoded[nextPos] >> 16);
            block[3] = (char) encoded[nextPos];
            XteaCipher.cryptBlock(block, key, false);
            // The output offset is twice the int offset, so pos 2 writes chars 4 to 7.
            int outPos = pos << 1;
            output[outPos] = block[0];
            output[outPos + 1] = block[1];
            output[outPos + 2] = block[2];
            output[outPos + 3] = block[3];
        }
        // output holds twice as many chars as encoded has ints, and length keeps only the leading
        // ones, for example 36.
        return new String(output, 0, length);
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
