/*
 * Holds one wake-up alarm that broadcasts SUSPEND_NOBIND_PRIVATE_NUMBER with a phone number to
 * SuspendNoBindPrivateNumberReceiver. createAlarm cancels the previous alarm first, so while the
 * fields are set only the latest number and time stay scheduled.
 */
package me.elrania.app.im.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import me.elrania.app.im.util.Android12ToolsKt;
import me.elrania.app.im.util.BroadcastAction;
import me.syvovik.app.im.log.TZLog;

public class SuspendNoBindPrivateNumberAlarmMgr {
    private static final String tag = "SuspendNoBindPrivateNumberAlarmMgr";
    private AlarmManager mAlarmMgr;
    private PendingIntent mPendingIntent;

    private volatile static SuspendNoBindPrivateNumberAlarmMgr mInstance = null;

    public static SuspendNoBindPrivateNumberAlarmMgr getInstance() {
        if (mInstance == null) {
            synchronized (SuspendNoBindPrivateNumberAlarmMgr.class) {
                if (mInstance == null) {
                    mInstance = new SuspendNoBindPrivateNumberAlarmMgr();
                }
            }
        }

        return mInstance;
    }

    /**
     * Cancels only the alarm this instance remembers. With null fields it just logs and cancels
     * nothing at the system level.
     */
    public void cancelAlarm() {
        if (mAlarmMgr != null && mPendingIntent != null) {
            TZLog.d(tag, "cancelAlarm...");
            mAlarmMgr.cancel(mPendingIntent);
            mPendingIntent = null;
            mAlarmMgr = null;
        } else {
            if (mAlarmMgr == null) {
                TZLog.d(tag, "cancelAlarm...mAlarmMgr == null");
            }
            if (mPendingIntent == null) {
                TZLog.d(tag, "cancelAlarm...mPendingIntent == null");
            }
        }
    }

    /**
     * alarmTime is an absolute wall-clock time in milliseconds for RTC_WAKEUP, not a delay. The
     * number travels in the "phoneNum" extra.
     */
    public void createAlarm(Context context, long alarmTime, String phoneNum) {
        TZLog.d(tag, "create Alarm phoneNum:alarmTime" + alarmTime);
        getInstance().cancelAlarm();
        Intent intent = new Intent(context, SuspendNoBindPrivateNumberReceiver.class);
        intent.setAction(BroadcastAction.SUSPEND_NOBIND_PRIVATE_NUMBER);
        intent.putExtra("phoneNum", phoneNum);

        // Request code 0 with the same receiver and action means a later call matches the earlier
        // PendingIntent, since extras do not count for matching. The flags from
        // getPendingIntentFlagsWithUpdate decide how its extras are refreshed.
        mPendingIntent = PendingIntent.getBroadcast(context, 0, intent, Android12ToolsKt.getPendingIntentFlagsWithUpdate());

        mAlarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        mAlarmMgr.set(AlarmManager.RTC_WAKEUP, alarmTime, mPendingIntent);
    }

}
