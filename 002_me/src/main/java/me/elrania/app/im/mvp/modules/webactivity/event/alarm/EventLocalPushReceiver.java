package me.elrania.app.im.mvp.modules.webactivity.event.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;

import me.elrania.app.im.util.ToolsForNotification;

/**
 * Fires from the alarm set in EventAlarmManager.alarm and posts the event's local push, which
 * opens the event page.
 */
public class EventLocalPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String json = intent.getStringExtra(EventAlarmManager.EXTRA_LOCAL_PUSH);
        if (json == null) {
            return;
        }
        LocalPush localPush = new Gson().fromJson(json, LocalPush.class);
        ToolsForNotification.generateEventLocalPush(localPush.title, localPush.url);
    }
}
