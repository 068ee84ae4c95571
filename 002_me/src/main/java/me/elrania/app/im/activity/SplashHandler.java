package me.elrania.app.im.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Leaves the splash once its delay is over: message 1 goes to WelcomeActivity (sign-up, or the
 * name input of an account without a name), message 2 to the main screen. A splash that is
 * already finishing goes nowhere.
 */
class SplashHandler extends Handler {

    private final WeakReference<SplashActivity> activityRef;

    SplashHandler(SplashActivity activity) {
        activityRef = new WeakReference<SplashActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        SplashActivity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        switch (msg.what) {
            case 1:
                activity.startActivity(new Intent(activity, WelcomeActivity.class));
                activity.finish();
                break;
            case 2:
                MainElrania.launch(activity);
                activity.finish();
                break;
            default:
                break;
        }
    }
}
