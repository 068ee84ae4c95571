package me.elrania.app.im.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.manager.DtAppInfo;

/**
 * Hears the activation broadcasts while the welcome page is open. Once the account turns out to
 * be activated, the page's delayed prompts are cancelled and the page closes, since there is
 * nothing left to sign up for.
 */
class WelcomeReceiver extends BroadcastReceiver {

    private static final String TAG = "WelcomeReceiver";

    private final WelcomeActivity activity;

    WelcomeReceiver(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        DTLog.i(TAG, "onReceive " + intent.getAction());
        if (DtAppInfo.getInstance().isActivated() && !activity.isFinishing()) {
            activity.cancelWaitOrJoinDialog();
            activity.cancelSkipEnteringCodeButton();
            activity.finish();
        }
    }
}
