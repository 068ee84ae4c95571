/*
 * Schedules one-shot alarms that broadcast to UserWakeUpPushReceiver. Two PendingIntents share the
 * same receiver Intent but differ by request code: 1 for the first-day push set five minutes
 * ahead, and 0 for the push set at the next 10:00 local time. Both are kept in static fields, so
 * updateAlarm depends on initLocalPush having set mPendingIntent earlier in the same process.
 * cancelLocalPushForFirstDay rebuilds its intent when the field is empty.
 */
package me.elrania.app.im.userwakeup;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;
import java.util.Date;

import me.elrania.app.im.util.Android12ToolsKt;
import me.elrania.app.im.util.SharedPreferencesUtil;
import me.elrania.app.im.util.SharedPreferencesUtilUserWakeUp;
import me.elrania.app.im.util.ToolsForTime;
import me.syvovik.app.im.log.TZLog;

public class UserWakeUpPushManager {
    private static final String TAG = "UserWakeUpPushManager";
    private static final int FIRST_DAY_REQUEST_CODE = 1;

    /**
     * Set by checkLocalPushForFirstDay and cleared by cancelLocalPushForFirstDay.
     */
    private static PendingIntent mFirstDayPendingIntent;
    /**
     * Set by initLocalPush and reused by updateAlarm; no method here clears it.
     */
    private static PendingIntent mPendingIntent;

    public static void checkLocalPushForFirstDay(Context context) {
        //1. only on the day of the first login
        long firstLoginTime = SharedPreferencesUtil.getNewUserFirstLoginTime();
        // Compares the stored first-login time with the current time minus three seconds; any
        // non-zero gap returns without scheduling.
        int gapCount = ToolsForTime.getGapCount(firstLoginTime, System.currentTimeMillis() - (3 * 1000));
        if (gapCount != 0) {
            return;
        }

        //2. have triggered
        if (SharedPreferencesUtilUserWakeUp.hasFirstDayPushTriggeredBefore()) {
            return;
        }

        // This is the same receiver Intent used by initLocalPush, but with its own request code,
        // so PendingIntent.getBroadcast hands back a separate PendingIntent and AlarmManager
        // keeps a separate alarm for it.
        Intent intent = new Intent(context, UserWakeUpPushReceiver.class);
        mFirstDayPendingIntent = PendingIntent.getBroadcast(context,
                FIRST_DAY_REQUEST_CODE, intent, Android12ToolsKt.getPendingIntentFlags());


        /**
         * trigger 5 minutes from now
         */
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MINUTE, 5);

        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        try {
            // RTC_WAKEUP wakes the device at that wall-clock time, and calling set again with an
            // equal PendingIntent replaces the pending alarm instead of adding another.
            am.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), mFirstDayPendingIntent);
            TZLog.i(TAG, "will trigger at: " + cal.getTime());
        } catch (Exception e) {
            // The failure is only logged, so the caller is not told whether the alarm was set.
            TZLog.i(TAG, "init meet exception" + e.toString());
        }
    }

    /**
     * see UserWakeUpPushReceiver
     */
    public static void initLocalPush(Context context) {
        // A null context schedules nothing and leaves mPendingIntent unchanged.
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, UserWakeUpPushReceiver.class);
        mPendingIntent = PendingIntent.getBroadcast(context,
                0, intent, Android12ToolsKt.getPendingIntentFlags());

        Calendar cal = Calendar.getInstance();
        Date dateNow = cal.getTime();
        // Moves the calendar to 10:00:00 today; the millisecond field keeps its current value.
        cal.set(Calendar.HOUR_OF_DAY, 10);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        // Example: at 09:30 the alarm is for 10:00 today, and at 14:00 the day moves forward one
        // so it fires at 10:00 tomorrow.
        if (dateNow.after(cal.getTime())) {
            cal.add(Calendar.DAY_OF_YEAR, 1);
        }

        AlarmManager am = (AlarmManager) context.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        try {
            am.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), mPendingIntent);
        } catch (Exception e) {
            TZLog.i("UserWakeUpPushReceiver", "init meet exception" + e.toString());
        }
    }

    public static void updateAlarm(Context context) {
        if (context == null) {
            return;
        }

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        // Always the next calendar day, even when called before 10:00: at 08:00 it targets 10:00
        // tomorrow and skips 10:00 today.
        cal.add(Calendar.DAY_OF_YEAR, 1);
        cal.set(Calendar.HOUR_OF_DAY, 10);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);

        // Schedule the alarm!
        AlarmManager am = (AlarmManager) context.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        try {
            // Uses the same PendingIntent as initLocalPush, so this reschedules that alarm instead
            // of adding a second one.
            am.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), mPendingIntent);
            TZLog.i("UserWakeUpPushReceiver", "updated, will trigger at: " + cal.getTime());
        } catch (Exception e) {
            TZLog.i("UserWakeUpPushReceiver", "update meet exception" + e.toString());
        }
    }

    public static void cancelLocalPushForFirstDay(Context context) {
        if (context == null) {
            return;
        }

        // After a restart the field is null, so the matching PendingIntent is rebuilt to cancel it.
        if (mFirstDayPendingIntent == null) {
            Intent intent = new Intent(context, UserWakeUpPushReceiver.class);
            mFirstDayPendingIntent = PendingIntent.getBroadcast(context,
                    FIRST_DAY_REQUEST_CODE, intent, Android12ToolsKt.getPendingIntentFlags());
        }
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Removes any alarm matching the request-code-1 intent; clearing the field afterwards
        // means a later schedule creates it again.
        am.cancel(mFirstDayPendingIntent);
        mFirstDayPendingIntent = null;
    }
}
