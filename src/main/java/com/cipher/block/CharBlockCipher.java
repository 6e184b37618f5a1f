package com.cipher.block;

import com.c.cipher.XteaCipher;

/**
 * Four-char block cipher of the SDK's string tables: the block cipher of com.c.cipher.
 */
public class CharBlockCipher {

    public static void process(char[] block, int[] key, boolean isEncrypt) {
        XteaCipher.cryptBlock(block, key, isEncrypt);
    }
}
