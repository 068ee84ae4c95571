package me.elrania.app.im.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import me.elrania.app.im.util.ToolsForNotification;

/**
 * Fires a month after the app was last opened (OpenElraniaAlarmMgr) and reminds the user, by a
 * local notification, that free credits wait in the app.
 */
public class OpenElraniaAlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ToolsForNotification.generateLocalPushForOpenElrania(ToolsForNotification.NOTI_LOCAL_OPEN_ELRANIA_FREE_CREDIT);
    }
}
