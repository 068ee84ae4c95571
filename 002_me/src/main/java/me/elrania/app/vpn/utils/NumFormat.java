package me.elrania.app.vpn.utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Number formatting with a pattern, always with '.' as decimal point.
 */
public class NumFormat {
    private static final NumFormat INSTANCE = new NumFormat();

    public static NumFormat get() {
        return INSTANCE;
    }

    public String format(String pattern, double value) {
        return new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US)).format(value);
    }
}
