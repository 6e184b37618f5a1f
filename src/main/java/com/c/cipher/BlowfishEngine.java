/*
 * Runs a Blowfish-style Feistel network of N rounds on a 64-bit block held as two ints and writes
 * the final halves swapped into result. Decryption reuses the encryption loop by reversing P in
 * place and reversing it back before returning.
 */
package com.c.cipher;

public class BlowfishEngine {
    public static void processBlock(int x0, int x1, boolean isEncrypt, int N, int[] P, int[][] s, int[] result) {
        if (!isEncrypt) {
            BlowfishEngine.reverseArray(P);
        }

        for (int i = 0; i < N; ++i) {
            // When P.length is N + 2, the decrypt index i + P.length - N - 2 reduces to i, so both
            // directions walk P in order.
            x0 ^= P[isEncrypt || i < 2 ? i : i + P.length - N - 2];
            x1 ^= BlowfishEngine.blowfishF(x0, s);
            int swap = x0;
            x0 = x1;
            x1 = swap;
        }

        x0 ^= P[P.length - 2];

        x1 ^= P[P.length - 1];

        if (!isEncrypt) {
            BlowfishEngine.reverseArray(P);
        }

        result[0] = x1;
        result[1] = x0;
    }

    private static void reverseArray(int[] array) {

        for (int i = 0; i < (array.length / 2); i++) {
            int swap = array[i];
            array[i] = array[array.length - i - 1];
            array[array.length - i - 1] = swap;
        }
    }

    private static int blowfishF(int x, int[][] s) {
        return ((s[0][x >>> 24] + s[1][(x >>> 16) & 0xFF]) ^ s[2][(x >>> 8) & 0xFF]) + s[3][x & 0xFF];
    }

}
