package me.elrania.app.im.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * The welcome page's delayed steps on the access code page: message 5 (60 s without a code) offers
 * to fix the number or go on with the code typed, message 10 (75 s) shows the skip button, and
 * message 1 carries a code read from an incoming SMS into the four code boxes and submits it.
 */
class WelcomeHandler extends Handler {

    static final int MSG_SMS_ACCESS_CODE = 1;
    static final int MSG_WAIT_OR_JOIN = 5;
    static final int MSG_SKIP_CODE = 10;

    private final WeakReference<WelcomeActivity> activityRef;

    WelcomeHandler(WelcomeActivity activity) {
        activityRef = new WeakReference<WelcomeActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        WelcomeActivity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        switch (msg.what) {
            case MSG_SMS_ACCESS_CODE: {
                String code = (String) msg.obj;
                if (code == null || code.length() != 4 || activity.accessCodeOne == null) {
                    return;
                }
                activity.accessCodeOne.setText(code.substring(0, 1));
                activity.accessCodeTwo.setText(code.substring(1, 2));
                activity.accessCodeThree.setText(code.substring(2, 3));
                activity.accessCodeFour.setText(code.substring(3, 4));
                activity.readAccessCodeInput();
                activity.submitActivation();
                break;
            }
            case MSG_WAIT_OR_JOIN:
                activity.showNoAccessCodeDialog(false);
                break;
            case MSG_SKIP_CODE:
                activity.showSkipEnteringCodeButton();
                break;
            default:
                break;
        }
    }
}
