/*
 * Mixes two four-slot char arrays used cyclically, rewriting the slot three past bitsIndex in
 * each.
 */
package com.c.cipher;

public class CharMixer {
    public static void mixStep(char[] bits, char[] temp, int bitsIndex) {

        char bitsHalfOne = bits[bitsIndex % 4];
        char tempHalfOne = temp[(bitsIndex + 2) % 4];
        final char byteLimit = 0xFFFF;

        int hold = bitsHalfOne * 32718;

        int i = (hold + tempHalfOne) % byteLimit;

        // This must run first because it reads the old bits value at that slot.
        temp[(bitsIndex + 3) % 4] = (char) ((bits[(bitsIndex + 3) % 4] * 32718 + tempHalfOne) / byteLimit);

        bits[(bitsIndex + 3) % 4] = (char) i;

    }
}
