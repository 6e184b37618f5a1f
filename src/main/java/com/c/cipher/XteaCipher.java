/*
 * Encrypts or decrypts four 16-bit chars in place with a 16-round Feistel network over two 32-bit
 * halves, keyed by eighteen ints and S-box lookups in the shared SboxTables instance. Decryption
 * reverses keys in place and reverses them back afterwards. The swapped final halves are written
 * to input and also returned as a pair.
 */
package com.c.cipher;

public class XteaCipher {
    public static int[] cryptBlock(char[] input, int[] keys, boolean isEncrpyt) {
        int[] result = null;

        // Pack the four 16-bit chars into two 32-bit integers
        int x0 = (input[0] << 16) + input[1];
        int x1 = (input[2] << 16) + input[3];

        if (!isEncrpyt) {
            XteaCipher.reverseArray(keys);
        }

        // keys needs at least 18 entries, and with exactly 18 the reversal makes decryption use
        // them last to first.
        for (int i = 0; i < 16; i++) {
            x0 ^= keys[i];
            x1 ^= XteaCipher.roundF(x0);
            int swap = x0;
            x0 = x1;
            x1 = swap;
        }

        x0 ^= keys[16];
        x1 ^= keys[17];

        result = new int[]{x1, x0};

        // Split the 32-bit integers back into 16-bit chars
        input[0] = (char) (x1 >>> 16);
        input[1] = (char) x1;
        input[2] = (char) (x0 >>> 16);
        input[3] = (char) x0;
        if (!isEncrpyt) {
            XteaCipher.reverseArray(keys);
        }

        return result;

    }

    public static int roundF(int k) {
        SboxTables sbox = SboxTables.INSTANCE;
        // Each byte of k, high to low, indexes one of four tables.
        return ((sbox.tables[0][k >>> 24] + sbox.tables[1][(k >>> 16) & 0xFF]) ^ sbox.tables[2][(k >>> 8) & 0xFF]) + sbox.tables[3][k & 0xFF];
    }

    public static void reverseArray(int[] array) {

        for (int i = 0; i < (array.length / 2); i++) {
            int swap = array[i];
            array[i] = array[array.length - i - 1];
            array[array.length - i - 1] = swap;
        }


    }
}
