package me.elrania.app.im.util;

public class BitUtils {

    /**
     * The lowest n bits of value.
     */
    public static long getLongRightNBit(long value, int n) {
        if (n >= 64) {
            return value;
        }
        return value & ((1L << n) - 1);
    }
}
