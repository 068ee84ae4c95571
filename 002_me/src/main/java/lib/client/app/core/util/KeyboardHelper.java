package lib.client.app.core.util;

import me.elrania.app.im.util.CurrencyUtil;

/**
 * Another name the code uses for the helpers of {@link CurrencyUtil}.
 */
public final class KeyboardHelper extends CurrencyUtil {

    private KeyboardHelper() {
    }
}
