package lib.main.app.im.util;

import me.elrania.app.im.util.CurrencyUtil;

/**
 * Another name the code uses for the helpers of {@link CurrencyUtil}.
 */
public final class AppUtil extends CurrencyUtil {

    private AppUtil() {
    }
}
