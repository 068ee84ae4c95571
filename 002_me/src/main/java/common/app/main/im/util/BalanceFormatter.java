package common.app.main.im.util;

import me.elrania.app.im.util.SPUtils;
import me.elrania.app.im.util.ToolsForCallRate;

/**
 * The balance as the offer screens compare it: the last balance seen is kept, and balances are
 * compared as the credits shown.
 */
public class BalanceFormatter {
    private static final String FILE_NAME = "offer_balance";
    private static final String LAST_BALANCE = "last_balance";

    public static void saveBalance(float balance) {
        SPUtils.put(FILE_NAME, LAST_BALANCE, balance);
    }

    /**
     * The balance in credits, as shown to the user.
     */
    public static float roundBalance(float balance) {
        return ToolsForCallRate.GetCreditForFloat(balance);
    }
}
