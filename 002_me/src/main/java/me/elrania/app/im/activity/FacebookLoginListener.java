package me.elrania.app.im.activity;

import me.elrania.app.im.log.DTLog;

/**
 * Result of the Facebook login started from the welcome page: a login goes on to activate with the
 * Facebook account, a failure shows the failure dialog and a cancel does nothing.
 */
public class FacebookLoginListener {

    private static final String TAG = "FacebookLoginListener";

    private final WelcomeActivity activity;

    public FacebookLoginListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    public void onLoginSuccess() {
        DTLog.i(TAG, "facebook login success");
        activity.activateFacebook();
    }

    public void onLoginFailed() {
        DTLog.e(TAG, "facebook login failed");
        activity.showFacebookLoginFailedDialog();
    }

    public void onLoginCanceled() {
        DTLog.i(TAG, "facebook login canceled");
    }
}
