package shared.app.core.main.util;

import me.elrania.app.im.util.CurrencyUtil;

/**
 * Another name the code uses for the helpers of {@link CurrencyUtil}.
 */
public final class SoftInputHelper extends CurrencyUtil {

    private SoftInputHelper() {
    }
}
