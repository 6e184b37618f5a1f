package com.c.cipher;

public class IndexMath {
    public static int divide(int currentIndex, int rowQuantity) {
        return currentIndex / rowQuantity;
    }

    public static int remainder(int currentIndex, int rowQuantity) {
        return currentIndex % rowQuantity;
    }

    public static int previousIndex(int currentIndex, int maxRowQuantity) {
        // Adding maxRowQuantity keeps index 0 non-negative: previousIndex(0, 5) is 4.
        return (currentIndex + maxRowQuantity - 1) % maxRowQuantity;
    }

    public static int linearIndex(int row, int column, int width) {
        return (row * width) + column;
    }

}
