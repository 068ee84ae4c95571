/*
 * Hands every network-change broadcast, with its context and intent, straight to the
 * NetworkMonitor instance, which does all handling.
 */
package me.syvovik.im.core.connect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class NetWorkChangeReceiverForConnect extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkMonitor.Companion.getInstance().handleNetworkChange(context, intent);
    }
}
