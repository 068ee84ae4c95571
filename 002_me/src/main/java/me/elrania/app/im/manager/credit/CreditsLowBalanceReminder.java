/*
 * Decides whether to schedule a local low-balance reminder and, if it should, sets an alarm five
 * minutes ahead. notifyCreditsLowBalanceByAlarm runs its checks in order, and any one that fails
 * returns early. The alarm carries the balance to CreditsLowBalanceReminderReceiver, and its time
 * is saved so the next three days stay quiet.
 */
package me.elrania.app.im.manager.credit;

import android.content.Context;

import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.mvp.modules.webactivity.event.alarm.AlarmUtil;
import me.elrania.app.im.phonenumberadbuy.manager.AdBuyPhoneNumberManager;
import me.elrania.app.im.util.SharedPreferenceUtilForCreditsLowBalance;
import me.elrania.app.im.util.SharedPreferencesUtilUserWakeUp;
import me.elrania.app.im.util.ToolsForCallRate;
import me.elrania.app.im.util.ToolsForTime;
import me.syvovik.app.im.log.TZLog;

public class CreditsLowBalanceReminder {
    private static final String TAG = "CreditsLowBalanceReminder";

    /**
     * Intent extra that holds the balance as a string; the receiver reads it back under this key.
     */
    public static final String INTENT_KEY_BALANCE = "key_balance";

    /**
     * Example: balance 4.2, credits last used 2 days ago, no unlimited plan, last reminder 5 days
     * ago: an alarm is set for now + 300,000 ms with "4.2".
     */
    public static void notifyCreditsLowBalanceByAlarm(Context context) {
        float balance = getBalance();
        if (balance >= 5.0f) {
            TZLog.d(TAG, "LowBalanceReminder, balance fail return");
            return;
        }

        if (!consumeCreditsBefore()) {
            TZLog.d(TAG, "LowBalanceReminder, consume fail return");
            return;
        }

        // A gap of more than 3 between the last credit use and now means no reminder.
        int durationDays = ToolsForTime.getGapCount(SharedPreferencesUtilUserWakeUp.getConsumeCreditsTime(),
                System.currentTimeMillis());
        if (durationDays > 3) {
            TZLog.d(TAG, "LowBalanceReminder, consume duration fail durationDays=" + durationDays);
            return;
        }

        if (AdBuyPhoneNumberManager.getInstance().isUnlimitedPlanSubscribed()) {
            TZLog.d(TAG, "LowBalanceReminder, has unlimited package");
            return;
        }

        if (!isReadyForRemind()) {
            TZLog.d(TAG, "LowBalanceReminder, ready fail return");
            return;
        }

        long delayTime = 5 * 60 * 1000L;
        long alarmTime = System.currentTimeMillis() + delayTime;
        TZLog.i(TAG, "LowBalanceReminder, prepare alarm");
        AlarmUtil.setAlarmTimer(context, alarmTime, CreditsLowBalanceReminderReceiver.class, INTENT_KEY_BALANCE, balance + "");
        // Saves the alarm time, not the time the push is shown; isReadyForRemind measures the
        // 3-day gap from it.
        SharedPreferenceUtilForCreditsLowBalance.setCreditsLowBalanceReminderTime(alarmTime);
    }

    private static boolean isReadyForRemind() {
        // Do not remind again within 3 days
        long lastReceiveLocalPushTime = SharedPreferenceUtilForCreditsLowBalance.getCreditsLowBalanceReminderTime();
        // 0 means no reminder time has been saved yet, so the first reminder is always allowed.
        if (lastReceiveLocalPushTime == 0) {
            return true;
        }

        if (ToolsForTime.getGapCount(lastReceiveLocalPushTime, System.currentTimeMillis()) < 3) {
            return false;
        }

        return true;
    }

    private static boolean consumeCreditsBefore() {
        return SharedPreferencesUtilUserWakeUp.hasConsumeCredits();
    }

    /**
     * A negative balance is clamped to 0 before conversion; the result is compared against 5.0 and
     * passed in the alarm.
     */
    private static float getBalance() {
        float balance = DtAppInfo.getInstance().getBalance();
        if (balance < 0) {
            balance = 0f;
        }
        balance = ToolsForCallRate.GetCreditFloatForCallRate(balance);
        return balance;
    }
}
