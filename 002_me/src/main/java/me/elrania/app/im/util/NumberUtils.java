package me.elrania.app.im.util;

import java.math.BigDecimal;

/**
 * Number parsing and display without surprises: an unparsable number reads as 0, and a float shows
 * without trailing zeros (2.50 as "2.5", 3.0 as "3").
 */
public class NumberUtils {

    public static int parseInt(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String floatToStringWithoutTrailingZero(float value) {
        BigDecimal decimal = new BigDecimal(Float.toString(value)).stripTrailingZeros();
        return decimal.scale() < 0 ? decimal.setScale(0).toPlainString() : decimal.toPlainString();
    }
}
