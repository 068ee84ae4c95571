package me.elrania.app.im.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import me.elrania.app.im.database.DatabaseManager;
import me.elrania.app.im.util.SharedPreferenceUtilVariousStatus;
import me.elrania.app.im.util.ToolsForAll;

/**
 * The daily 03:00 alarm of AutoDeleteAlarmMgr: removes the videos and voice messages older than
 * 30 days, at most once a day (the same purge MainElrania runs when the app goes to background).
 */
public class AutoDeleteAlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ToolsForAll.isAutoClearVideoVoiceToday()) {
            DatabaseManager.getInstance().deleteVideoAndVoiceExpireIn30Day();
            SharedPreferenceUtilVariousStatus.setAutoDeleteVideoVoiceDoneTime(System.currentTimeMillis());
        }
    }
}
