/*
 * Converts between flat indexes and row and column positions in a row-major grid, and steps an
 * index back by one with wraparound.
 */
package com.c.cipher;

public class IndexMath {
    public static int rowOf(int currentIndex, int rowQuantity) {
        return currentIndex / rowQuantity;
    }

    public static int columnOf(int currentIndex, int rowQuantity) {
        return currentIndex % rowQuantity;
    }

    public static int shift(int currentIndex, int maxRowQuantity) {
        // Adding maxRowQuantity keeps index 0 non-negative: shift(0, 5) is 4.
        return (currentIndex + maxRowQuantity - 1) % maxRowQuantity;
    }

    /**
     * This reverses rowOf and columnOf when width matches: row 2, column 3, width 5 gives 13.
     */
    public static int indexOf(int row, int column, int width) {
        return (row * width) + column;
    }

}
