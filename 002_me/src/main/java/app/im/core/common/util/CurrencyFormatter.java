package app.im.core.common.util;

import me.elrania.app.im.util.CurrencyUtil;

/**
 * Another name the code uses for the helpers of {@link CurrencyUtil}.
 */
public final class CurrencyFormatter extends CurrencyUtil {

    private CurrencyFormatter() {
    }
}
