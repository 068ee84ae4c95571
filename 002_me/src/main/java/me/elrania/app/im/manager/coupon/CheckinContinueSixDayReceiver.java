package me.elrania.app.im.manager.coupon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** The alarm CheckinPushManager sets after six check-in days in a row. */
public class CheckinContinueSixDayReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        CheckinPushManager.getInstance().onContinueSixDayReceiveBroadcast();
    }
}
