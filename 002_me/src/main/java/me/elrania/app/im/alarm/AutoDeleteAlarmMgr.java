/*
 * Schedules a daily repeating broadcast to AutoDeleteAlarmReceiver through a lazily created
 * singleton. The first broadcast fires at 03:00 on the following day.
 */
package me.elrania.app.im.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

import me.elrania.app.im.util.Android12ToolsKt;
import me.elrania.app.im.util.BroadcastAction;
import me.syvovik.app.im.log.TZLog;

public class AutoDeleteAlarmMgr {

    private AlarmManager mAlarmMgr;
    private PendingIntent mPendingIntent;

    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private volatile static AutoDeleteAlarmMgr mInstance = null;

    public static AutoDeleteAlarmMgr getInstance() {
        if (mInstance == null) {
            synchronized (AutoDeleteAlarmMgr.class) {
                if (mInstance == null) {
                    mInstance = new AutoDeleteAlarmMgr();
                }
            }
        }

        return mInstance;
    }

    public void CreateAutoDeleteAlarm(Context context) {
        Intent intent = new Intent(context, AutoDeleteAlarmReceiver.class);
        intent.setAction(BroadcastAction.ALARM_AUTO_DELETE_VIDEO_VOICE_EVERYDAY);
        mPendingIntent = PendingIntent.getBroadcast(context, 0, intent, Android12ToolsKt.getPendingIntentFlagsWithCancel());
        Calendar cal = Calendar.getInstance();
        // Adding 24 hours and then forcing 03:00:00 always gives tomorrow at three. Called at
        // 22:15, it becomes tomorrow 22:15 and then tomorrow 03:00.
        cal.add(Calendar.HOUR, 24); //24小时，每天凌晨3点执行一次，进行视频的删除操作
        cal.set(Calendar.HOUR_OF_DAY, 3);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        mAlarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC does not wake the device, so a due alarm waits until the device is awake. The
        // interval is 86,400,000 ms, which still fits in an int.
        mAlarmMgr.setRepeating(AlarmManager.RTC, cal.getTimeInMillis(), 24 * 3600 * 1000, mPendingIntent);
        TZLog.d("AutoDeleteAlarmReceiver", "oncreat alarm");
    }
}
