package me.elrania.app.im.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import me.elrania.app.im.util.ToolsForNotification;

/**
 * Fires a day after a user with no bound phone or email bought a private number
 * (SuspendNoBindPrivateNumberAlarmMgr, extra "phoneNum") and reminds them to bind one.
 */
public class SuspendNoBindPrivateNumberReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String phoneNum = intent.getStringExtra("phoneNum");
        if (TextUtils.isEmpty(phoneNum)) {
            return;
        }
        ToolsForNotification.generateLocalPushForNotBindUserBuyPrivateNumberSucessAfter24Hours(phoneNum);
    }
}
