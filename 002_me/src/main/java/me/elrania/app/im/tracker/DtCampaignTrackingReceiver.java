package me.elrania.app.im.tracker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import me.syvovik.app.im.log.TZLog;

/**
 * Receives the store's INSTALL_REFERRER broadcast and reads the install referrer (auto invite).
 */
public class DtCampaignTrackingReceiver extends BroadcastReceiver {

    private static final String TAG = "DtCampaignTrackingReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        TZLog.i(TAG, "onReceive " + intent.getAction());
        DtInstallReferrer.INSTANCE.startConnection();
    }
}
