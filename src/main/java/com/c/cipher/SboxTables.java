package com.c.cipher;

/**
 * The four substitution tables of XteaCipher.roundF; this copy carries none.
 */
public class SboxTables {
    public static final SboxTables INSTANCE = new SboxTables();
    public int[][] tables = {};
}
