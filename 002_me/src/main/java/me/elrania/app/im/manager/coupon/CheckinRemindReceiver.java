/*
 * Hands each reminder broadcast, with its Intent, straight to the CheckinPushManager singleton.
 */
package me.elrania.app.im.manager.coupon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** The check-in reminder alarm of CheckinPushManager. */
public class CheckinRemindReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        CheckinPushManager.getInstance().onReceiveBroadcast(intent);
    }
}
