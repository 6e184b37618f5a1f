package com.c.cipher;

public class TeaDecryptor {
    // Sixteen TEA-style decryption rounds on a block held in two chars
    public static void decryptBlock(char[] text, char v0, char v1, char v2, char v3) {

        // Char arithmetic wraps at 16 bits, so 16 * 0x9E37 gives 58224.
        char sum = (char) (0x9E37 * 16);

        char oldValue = 40503;

        for (int i = 0;i < 16;i++) {
            text[1] -= text[0] + sum ^ (text[0] << 4) + v2 ^ (text[0] >>> 5) + v3;
            text[0] -= text[1] + sum ^ (text[1] << 4) + v0 ^ (text[1] >>> 5) + v1;
            sum -= oldValue;
        }
    }
}
