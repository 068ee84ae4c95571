package me.elrania.app.im.mvp.modules.webactivity.event.alarm;

import android.content.Context;

import com.google.gson.Gson;

/**
 * Shows an event's local push at its time: an alarm wakes EventLocalPushReceiver with the push.
 * One event push is pending at a time; a new one replaces it.
 */
public class EventAlarmManager {
    public static final String EXTRA_LOCAL_PUSH = "localPush";

    public static void alarm(Context context, LocalPush localPush) {
        AlarmUtil.setAlarmTimer(context, localPush.pushTime, EventLocalPushReceiver.class, EXTRA_LOCAL_PUSH, new Gson().toJson(localPush));
    }
}
