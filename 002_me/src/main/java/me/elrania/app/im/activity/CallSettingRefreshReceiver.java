package me.elrania.app.im.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The call settings changed elsewhere (a number bound or removed): the calling type row is shown
 * or hidden again.
 */
class CallSettingRefreshReceiver extends BroadcastReceiver {

    private final MoreCallSettingActivity activity;

    CallSettingRefreshReceiver(MoreCallSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!activity.isFinishing()) {
            activity.updateTypeLayoutVisibility();
        }
    }
}
