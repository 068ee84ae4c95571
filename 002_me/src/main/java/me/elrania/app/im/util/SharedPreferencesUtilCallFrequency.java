package me.elrania.app.im.util;

/**
 * Limits how often the balance is asked of the server: the get* checks tell whether the last
 * refresh (saveRefreshBalanceTime) is older than REFRESH_INTERVAL.
 */
public class SharedPreferencesUtilCallFrequency {
    private static final String FILE_NAME = "call_frequency";
    private static final String REFRESH_BALANCE_TIME = "refresh_balance_time";
    private static final long REFRESH_INTERVAL = 5 * 60 * 1000L;

    public static boolean getRefreshBalanceTime() {
        return System.currentTimeMillis() - SPUtils.getLong(FILE_NAME, REFRESH_BALANCE_TIME, 0L) >= REFRESH_INTERVAL;
    }

    public static void saveRefreshBalanceTime() {
        SPUtils.put(FILE_NAME, REFRESH_BALANCE_TIME, System.currentTimeMillis());
    }

    /**
     * The credits are the balance: the same interval applies.
     */
    public static boolean getRefreshCreditsTime() {
        return getRefreshBalanceTime();
    }
}
