package me.elrania.app.im.util;

/**
 * Another name the code uses for the helpers of {@link CurrencyUtil}.
 */
public final class InputMethodUtil extends CurrencyUtil {

    private InputMethodUtil() {
    }
}
