/*
 * Keeps one repeating daily broadcast to CreditsExpireAlarmReceiver, scheduled for 09:00 starting
 * the next day. createCheckCreditExpireAlarm cancels first, so repeated calls replace the alarm
 * instead of stacking. The fields remember the last scheduled PendingIntent so that cancel can
 * reuse it.
 */
package me.elrania.app.im.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.util.Android12ToolsKt;
import me.elrania.app.im.util.BroadcastAction;

public class CreditsExpireAlarmMgr {
    private static final String tag = "CreditsExpireAlarmMgr";

    private AlarmManager mAlarmMgr;
    private PendingIntent mPendingIntent;

    public static CreditsExpireAlarmMgr getInstance() {
        return CreditsExpireAlarmMgrHolder.instance;
    }

    private CreditsExpireAlarmMgr() {

    }

    /**
     * When the fields are not set, for instance in a new process, it rebuilds a request-code-0
     * PendingIntent for the receiver from the application context and cancels that instead.
     */
    public void cancelCheckCreditExpireAlarm() {

        if (mAlarmMgr != null && mPendingIntent != null) {
            mAlarmMgr.cancel(mPendingIntent);
            mPendingIntent = null;
            mAlarmMgr = null;

        } else {
            AlarmManager alarmMgr = (AlarmManager) DTApplication.getInstance().getSystemService(Context.ALARM_SERVICE);
            Intent pIntent = new Intent(DTApplication.getInstance(), CreditsExpireAlarmReceiver.class);
            PendingIntent mPendingIntent = PendingIntent.getBroadcast(DTApplication.getInstance(), 0, pIntent, Android12ToolsKt.getPendingIntentFlags());
            if (mPendingIntent != null) {
                alarmMgr.cancel(mPendingIntent);
            }
        }
    }

    public void createCheckCreditExpireAlarm(Context context) {

        cancelCheckCreditExpireAlarm();

        Intent intent = new Intent(context, CreditsExpireAlarmReceiver.class);

        intent.setAction(BroadcastAction.ALARM_CHECK_CREDIS_EXPIRE_EVERY_DAY);
        mPendingIntent = PendingIntent.getBroadcast(context, 0, intent, Android12ToolsKt.getPendingIntentFlagsWithCancel());
        Calendar cal = Calendar.getInstance();
        // Called at 07:30, this yields tomorrow 09:00 rather than today's 09:00, even though
        // today's is still ahead.
        cal.add(Calendar.HOUR, 24); //24小时，每天早上9点执行一次
        cal.set(Calendar.HOUR_OF_DAY, 9);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        mAlarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        mAlarmMgr.setRepeating(AlarmManager.RTC, cal.getTimeInMillis(), 24 * 3600 * 1000, mPendingIntent);
    }

    /**
     * Abstract and nested, so the JVM creates the instance once, thread-safely, when getInstance
     * first reads the field.
     */
    public abstract static class CreditsExpireAlarmMgrHolder {
        public final static CreditsExpireAlarmMgr instance = new CreditsExpireAlarmMgr();
    }
}
