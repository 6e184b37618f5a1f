package com.c.cipher;

public class MaskPermuter {
    // Chars whose mask bit is set fill the first four slots; the rest follow from index 4
    public static char[] permuteByMask(long mask, char[] bb) {

        char[] input = bb;
        char[] output = new char[input.length];

        int leftHalf = 0;
        int rightHalf = 4;

        for (int i = 0; i < input.length; i++) {

            // Once the right part is full, chars go left regardless of their bit. Java shifts use
            // only i mod 64.
            if (((mask >>> i) & 0b1) == 1 && leftHalf < 4
                    || rightHalf >= input.length) {

                output[leftHalf] = input[i];
                leftHalf++;

            } else {

                output[rightHalf] = input[i];
                rightHalf++;

            }
        }

        return output;

    }
}
