package com.elrania.adcore.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Small helpers of the ad core.
 */
public class AdCommonUtils {
    /**
     * The value with the given number of decimals, rounded half up, as plain text (no exponent).
     */
    public static String formatDouble(double value, int scale) {
        return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }
}
