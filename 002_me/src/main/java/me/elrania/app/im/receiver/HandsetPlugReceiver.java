package me.elrania.app.im.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import me.elrania.app.im.ptt.DTPttManager;
import me.syvovik.app.im.log.TZLog;

/**
 * Hears a wired headset being plugged in or out and moves the voice playing route with it.
 */
public class HandsetPlugReceiver extends BroadcastReceiver {
    private static final String TAG = "HandsetPlugReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
            return;
        }
        int state = intent.getIntExtra("state", 0);
        TZLog.i(TAG, "headset state " + state);
        if (state == 1) {
            DTPttManager.getInstance().handleHeadsetPlugin();
        } else {
            DTPttManager.getInstance().handleHeadsetPlugout();
        }
    }
}
