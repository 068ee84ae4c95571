/*
 * Handles the low-balance alarm that CreditsLowBalanceReminder sets. It waits until the app core
 * has loaded and runs the work on the main thread. There it logs a tracking event and posts a
 * local notification showing the balance carried by the alarm intent.
 */
package me.elrania.app.im.manager.credit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.util.ToolsForNotification;
import me.syvovik.app.im.log.TZLog;

import v2.ChatTraceHelper;
import me.elrania.app.im.tracker.EventTracker;

public class CreditsLowBalanceReminderReceiver extends BroadcastReceiver {
    private static final String TAG = "CreditsLowBalanceReminderReceiver";

    /**
     * A missing or empty balance extra ends here: no event is logged and no notification is shown.
     */
    private void doOnReceive(Context context, Intent intent) {
        String balance = intent.getStringExtra(CreditsLowBalanceReminder.INTENT_KEY_BALANCE);
        TZLog.i(TAG, "LowBalanceReminder, CreditsLowBalanceReminderReceiver balance=" + balance);
        if (TextUtils.isEmpty(balance)) {
            return;
        }

        EventTracker.getInstance().logEvent("purchase_enhancement", ChatTraceHelper.CREDITS_LOW_BALANCE_REMINDER_LOCAL_PUSH_SHOW);
        // The balance string fills the placeholder of the low_balance_push_note text.
        ToolsForNotification.generateLocalPushForCreditsLowBalance(context.getString(R.string.low_balance_push_note, balance));
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Work is deferred until the core has loaded; context and intent are final so the Runnable
        // can use them later.
        DTApplication.getInstance().executeRunnableAfterLoadCoreInMainThread(new Runnable() {
            @Override
            public void run() {
                doOnReceive(context, intent);
            }
        });
    }
}
