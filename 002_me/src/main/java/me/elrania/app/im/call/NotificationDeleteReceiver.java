package me.elrania.app.im.call;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import me.elrania.app.im.util.ToolsForNotification;

/**
 * Told when the user dismisses a missed call notification: the missed calls of its number are
 * forgotten, as when the notification is opened.
 */
public class NotificationDeleteReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String key = intent.getStringExtra(ToolsForNotification.NOTIFICATION_KEY);
        if (key != null) {
            ToolsForNotification.removeMissCallRecord(key);
        }
    }
}
