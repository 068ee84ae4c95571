package me.elrania.app.im.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * When the connection comes back, the privacy toggles are shown again from the stored settings,
 * which the server may have updated meanwhile.
 */
class PrivacyConnectivityReceiver extends BroadcastReceiver {

    private final MoreSettingsPrivacyActivity activity;

    PrivacyConnectivityReceiver(MoreSettingsPrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.handler.sendEmptyMessage(PrivacyHandler.MSG_REFRESH);
    }
}
