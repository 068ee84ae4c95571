/*
 * Manages one wake-up alarm that sends ALARM_OPEN_ELRANIA_OUT_ONE_MONTH to
 * OpenElraniaAlarmReceiver. createOpenElraniaAlarm cancels any earlier alarm before setting a new
 * one, so each call pushes the deadline to 30 days from now. Both methods build the intent with
 * the same receiver, action and request code. That lets cancelAlarm match the pending alarm even
 * when the fields were never set in this process.
 */
package me.elrania.app.im.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.util.Android12ToolsKt;
import me.elrania.app.im.util.BroadcastAction;
import me.syvovik.app.im.log.TZLog;

/**
 * Holds a single one-shot alarm that fires 30 days after the latest createOpenElraniaAlarm call.
 */
public class OpenElraniaAlarmMgr {
    private String tag = "OpenElraniaAlarmMgr";
    private AlarmManager alarmMgr;
    private PendingIntent alarmOutOneMonthIntent;

    private volatile static OpenElraniaAlarmMgr instance = null;

    /**
     * Create and cancel share this value; changing it in only one of them would leave the cancel
     * path unable to match the scheduled PendingIntent.
     */
    private int requestCode = 111;

    public static OpenElraniaAlarmMgr getInstance() {
        if (instance == null) {
            synchronized (OpenElraniaAlarmMgr.class) {
                if (instance == null) {
                    instance = new OpenElraniaAlarmMgr();
                }
            }
        }

        return instance;
    }

    /**
     * When the fields are null, as in a fresh instance, it rebuilds a PendingIntent for
     * OpenElraniaAlarmReceiver and cancels that through the system service.
     */
    public void cancelAlarm() {

        if (alarmMgr != null && alarmOutOneMonthIntent != null) {
            TZLog.i(tag, "cancelAlarm...");
            alarmMgr.cancel(alarmOutOneMonthIntent);
            // Clearing both fields sends the next cancel down the rebuild path.
            alarmOutOneMonthIntent = null;
            alarmMgr = null;
        }else {
            if (alarmMgr == null) {
                TZLog.i(tag, "cancelAlarm...alarmMgr == null");
            }
            if (alarmOutOneMonthIntent == null) {
                TZLog.i(tag, "cancelAlarm...alarmOutOneMonthIntent == null");
            }
            AlarmManager alarmMgr = (AlarmManager) DTApplication.getInstance().getSystemService(Context.ALARM_SERVICE);
            Intent pIntent = new Intent(DTApplication.getInstance(), OpenElraniaAlarmReceiver.class);
            pIntent.setAction(BroadcastAction.ALARM_OPEN_ELRANIA_OUT_ONE_MONTH);
            PendingIntent mPendingIntent = PendingIntent.getBroadcast(DTApplication.getInstance(), requestCode, pIntent, Android12ToolsKt.getPendingIntentFlags());
            if (mPendingIntent != null) {
                TZLog.i(tag, "pIntent != null...cancel alarm");
                alarmMgr.cancel(mPendingIntent);
            } else {
                TZLog.i(tag, "pIntent == null...cancel alarm");
            }
        }
    }

    public void createOpenElraniaAlarm(Context context) {
        cancelAlarm();

        // Wall-clock milliseconds, matching the RTC_WAKEUP alarm type below.
        long curTimeLong = System.currentTimeMillis();
        TZLog.i(tag, "createOpenElraniaAlarm...curTimeLong=" + curTimeLong);
        alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, OpenElraniaAlarmReceiver.class);
        intent.setAction(BroadcastAction.ALARM_OPEN_ELRANIA_OUT_ONE_MONTH);
        alarmOutOneMonthIntent = PendingIntent.getBroadcast(context, requestCode, intent, Android12ToolsKt.getPendingIntentFlags());

        // 30 × 86,400,000 = 2,592,000,000 ms, which is above the int maximum of 2,147,483,647, so
        // the L suffix keeps the product in long arithmetic.
        long outTimeInMillis = 30 * 86400000L;
        // A one-shot set with RTC_WAKEUP wakes the device at the deadline; nothing here
        // reschedules it.
        alarmMgr.set(AlarmManager.RTC_WAKEUP, curTimeLong + outTimeInMillis, alarmOutOneMonthIntent);
    }
}
