/*
 * Schedules a one-shot RTC_WAKEUP alarm two days before a call recording expires, which delivers
 * ALARM_CALL_RECORDING_WILL_EXPIRE with the recording id to CallRecordingWillExpireAlarmReceiver.
 * Because every create first cancels the alarm and all of them use the same request code, only one
 * such alarm is pending at a time. The manager and PendingIntent from the last create are kept so
 * they can be cancelled.
 */
package me.elrania.app.im.call.recording;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.TimeUnit;

import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.util.Android12ToolsKt;
import me.elrania.app.im.util.BroadcastAction;
import me.syvovik.app.im.log.TZLog;

public class CallRecordingWillExpireAlarmMgr {
    private static volatile CallRecordingWillExpireAlarmMgr instance;
    private String tag = "CallRecordingWillExpireAlarm";
    public static final String IntentExtraStr = "RecordingId";
    private PendingIntent alarmOutOneMonthIntent;
    private AlarmManager alarmMgr;
    private int requestCode = 122;

    public static CallRecordingWillExpireAlarmMgr getInstance() {
        if (instance == null) {
            synchronized (CallRecordingWillExpireAlarmMgr.class) {
                if (instance == null) {
                    instance = new CallRecordingWillExpireAlarmMgr();
                }
            }
        }
        return instance;
    }

    /**
     * If the references from the last create are gone, for example in a new process, an equivalent
     * PendingIntent is rebuilt with the same receiver, action and request code. PendingIntent
     * matching ignores extras, so this matches an alarm set with any recording id.
     */
    public void cancelAlarm() {
        if (alarmMgr != null && alarmOutOneMonthIntent != null) {
            TZLog.i(tag, "cancelAlarm...");
            alarmMgr.cancel(alarmOutOneMonthIntent);
            alarmOutOneMonthIntent = null;
            alarmMgr = null;
        } else {
            if (alarmMgr == null) {
                TZLog.i(tag, "cancelAlarm...alarmMgr == null");
            }
            if (alarmOutOneMonthIntent == null) {
                TZLog.i(tag, "cancelAlarm...alarmOutOneMonthIntent == null");
            }
            AlarmManager am = (AlarmManager) (DTApplication.getInstance().getSystemService(Context.ALARM_SERVICE));
            Intent intent = new Intent(DTApplication.getInstance(), CallRecordingWillExpireAlarmReceiver.class);
            intent.setAction(BroadcastAction.ALARM_CALL_RECORDING_WILL_EXPIRE);
            PendingIntent pIntent = PendingIntent.getBroadcast(DTApplication.getInstance(), requestCode, intent, Android12ToolsKt.getPendingIntentFlags());
            if (pIntent != null) {
                TZLog.i(tag, "pIntent != null...cancel alarm");
                am.cancel(pIntent);
            } else {
                TZLog.i(tag, "pIntent == null...cancel alarm");
            }
        }
    }

    public void createCallRecordingWillExpireAlarm(Context context, long remainingTimeLong, long itemId) {
        cancelAlarm();
        long curTimeLong = System.currentTimeMillis();
        TZLog.i(tag, "createCallRecordingWillExpireAlarm...curTimeLong=" + curTimeLong + "; expireTime=" + remainingTimeLong);
        long triggerAtMillis = 0;
        // remainingTimeLong is treated as milliseconds left before expiry. Example: 5 days left
        // gives a trigger at now plus 3 days. With 2 days or less, triggerAtMillis stays 0, a time
        // in the past, so AlarmManager fires the alarm right away.
        long willExpireLeftTimeLong = remainingTimeLong - TimeUnit.DAYS.toMillis(2);
        if (remainingTimeLong > TimeUnit.DAYS.toMillis(2)) {
            triggerAtMillis = curTimeLong + willExpireLeftTimeLong;
        }
        TZLog.d(tag, "createCallRecordingWillExpireAlarm...triggerAtMillis=" + triggerAtMillis);
        alarmMgr = (AlarmManager) (context.getSystemService(Context.ALARM_SERVICE));
        Intent intent = new Intent(context, CallRecordingWillExpireAlarmReceiver.class);
        intent.setAction(BroadcastAction.ALARM_CALL_RECORDING_WILL_EXPIRE);
        // Stored as a long; the receiver reads it back with a default of 0.
        intent.putExtra(IntentExtraStr, itemId);
        alarmOutOneMonthIntent = PendingIntent.getBroadcast(context, requestCode, intent, Android12ToolsKt.getPendingIntentFlags());
        alarmMgr.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, alarmOutOneMonthIntent);
    }
}
