package me.elrania.app.im.mvp.modules.webactivity.event.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import me.elrania.app.im.util.Android12ToolsKt;

/**
 * One-shot alarms that wake a receiver of the app at a given time. One alarm per receiver class:
 * setting it again replaces the earlier one.
 */
public class AlarmUtil {

    public static void setAlarmTimer(Context context, long triggerAtMillis, Class<?> receiverClass) {
        setAlarmTimer(context, triggerAtMillis, receiverClass, null, null);
    }

    /**
     * The receiver gets the value under the key as a String extra, when a key is given.
     */
    public static void setAlarmTimer(Context context, long triggerAtMillis, Class<?> receiverClass, String extraKey, String extraValue) {
        Intent intent = new Intent(context, receiverClass);
        if (extraKey != null) {
            intent.putExtra(extraKey, extraValue);
        }
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, Android12ToolsKt.getPendingIntentFlagsWithUpdate());
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
    }

    public static void cancelAlarmTimer(Context context, Class<?> receiverClass) {
        Intent intent = new Intent(context, receiverClass);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, Android12ToolsKt.getPendingIntentFlagsWithUpdate());
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }
}
