/*
 * Schedules and cancels one-shot alarms that later broadcast to ReceiverGameCheckExpire or
 * ReceiverGameNoCheckExpire, with one start and one cancel method per receiver, and reports each
 * call to EventTracker. A start method puts the caller's Bundle in the intent and sets an
 * RTC_WAKEUP alarm five days from now. The matching cancel method rebuilds an intent for the same
 * receiver class with request code 0 and cancels it. Extras are not compared when PendingIntents
 * are matched, so the cancel finds the alarm even though its intent carries no Bundle.
 */
package me.elrania.app.im.game;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.util.Android12ToolsKt;
import me.syvovik.app.im.log.TZLog;

import me.elrania.app.im.tracker.EventTracker;

public class GameLocalPushManager {
    private final static String TAG = "LotteryLocalPushManager";

    /**
     * start lottery local push for the case: user has check expire
     */
    public static void startLotteryCheckExpire(Context context, Bundle data) {
        TZLog.i(TAG, "startLotteryCheckExpire");
        Intent i = new Intent(DTApplication.getInstance(), ReceiverGameCheckExpire.class);
        i.setClass(context, ReceiverGameCheckExpire.class);
        i.putExtra(ReceiverGameCheckExpire.DATA, data);
        // Request code 0 and the receiver class identify this alarm. cancelLotteryCheckExpire
        // depends on building the same pair.
        PendingIntent sender = PendingIntent.getBroadcast(context, 0, i, Android12ToolsKt.getPendingIntentFlags());

        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // 5 × 24 × 60 × 60 × 1000 = 432,000,000 ms. The product fits in an int before it is
        // widened to long.
        long intervalMillis = 5 * 24 * 60 * 60 * 1000; //5天弹一次通知
        long firstTime = System.currentTimeMillis();

        // set() fires once, so no later alarm follows unless a start method is called again.
        // Calling it again with a matching intent cancels the earlier alarm and sets a new time of
        // now plus five days.
        am.set(AlarmManager.RTC_WAKEUP, firstTime + intervalMillis, sender);
        EventTracker.getInstance().sendEvent("lottery", "lottery_set_localpush_checked_expired", "", 0);
    }

    /**
     * start lottery local push for the case: user hasn't checked expired yet
     */
    public static void startLotteryNoCheckExpire(Context context, Bundle data) {
        TZLog.i(TAG, "startLotteryNoCheckExpire");
        Intent i = new Intent(DTApplication.getInstance(), ReceiverGameNoCheckExpire.class);
        i.setClass(context, ReceiverGameNoCheckExpire.class);
        i.putExtra(ReceiverGameNoCheckExpire.DATA, data);
        // Uses the same request code 0 as the check-expire alarm but a different receiver class,
        // so both alarms can be pending at once.
        PendingIntent sender = PendingIntent.getBroadcast(context, 0, i, Android12ToolsKt.getPendingIntentFlags());

        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        long intervalMillis = 5 * 24 * 60 * 60 * 1000; //5天弹一次通知
        long firstTime = System.currentTimeMillis();
        // Same one-shot, five-day scheduling as startLotteryCheckExpire.
        am.set(AlarmManager.RTC_WAKEUP, firstTime + intervalMillis, sender);

        EventTracker.getInstance().sendEvent("lottery", "lottery_set_localpush_nocheck_expired", "", 0);
    }

    /**
     * cancel lottery local push for the case: user has check expire
     */
    public static void cancelLotteryCheckExpire(Context context) {
        TZLog.i(TAG, "cancelLotteryCheckExpire");
        Intent i = new Intent(DTApplication.getInstance(), ReceiverGameCheckExpire.class);
        i.setClass(context, ReceiverGameCheckExpire.class);
        // No Bundle is attached. The PendingIntent still matches the one from
        // startLotteryCheckExpire, because the component and request code agree and extras are not
        // compared.
        PendingIntent sender = PendingIntent.getBroadcast(context, 0, i, Android12ToolsKt.getPendingIntentFlags());

        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // If no matching alarm is pending, the cancel does nothing, and the tracker event below is
        // still sent.
        am.cancel(sender);

        EventTracker.getInstance().sendEvent("lottery", "lottery_cancel_localpush_checked_expired", "", 0);
    }

    /**
     * cancel lottery local push for the case: user hasn't check expire
     */
    public static void cancelLotteryNoCheckExpire(Context context) {
        TZLog.i(TAG, "cancelLotteryNoCheckExpire");
        Intent i = new Intent(DTApplication.getInstance(), ReceiverGameNoCheckExpire.class);
        i.setClass(context, ReceiverGameNoCheckExpire.class);
        // Rebuilds the intent used by startLotteryNoCheckExpire, without extras, so that it
        // matches that alarm.
        PendingIntent sender = PendingIntent.getBroadcast(context, 0, i, Android12ToolsKt.getPendingIntentFlags());

        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(sender);

        EventTracker.getInstance().sendEvent("lottery", "lottery_cancel_localpush_nocheck_expired", "", 0);
    }

}
