package me.elrania.app.im.util;

/**
 * When the low-balance reminder was last set and when the low-balance free-credit dialog was last
 * shown, in the "credits_low_balance" store.
 */
public class SharedPreferenceUtilForCreditsLowBalance {
    private static final String FILE_NAME = "credits_low_balance";
    private static final String REMINDER_TIME = "credits_low_balance_reminder_time";
    private static final String DIALOG_FREE_CREDIT_TIME = "dialog_low_balance_show_free_credit_time";

    public static long getCreditsLowBalanceReminderTime() {
        return SPUtils.getLong(FILE_NAME, REMINDER_TIME, 0L);
    }

    public static void setCreditsLowBalanceReminderTime(long time) {
        SPUtils.put(FILE_NAME, REMINDER_TIME, time);
    }

    public static long getDialogLowBalanceShowFreeCreditTime() {
        return SPUtils.getLong(FILE_NAME, DIALOG_FREE_CREDIT_TIME, 0L);
    }

    public static void setDialogLowBalanceShowFreeCreditTime(long time) {
        SPUtils.put(FILE_NAME, DIALOG_FREE_CREDIT_TIME, time);
    }
}
