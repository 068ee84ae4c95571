package me.elrania.app.im.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.tp.TpClient;

/**
 * The daily 09:00 alarm of CreditsExpireAlarmMgr: asks the server for the balance; credits that
 * expire come back from the server as a credit-expired push.
 */
public class CreditsExpireAlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        DTApplication.getInstance().executeRunnableAfterLoadCoreInMainThread(new Runnable() {
            @Override
            public void run() {
                TpClient.getInstance().getMyBalance();
            }
        });
    }
}
