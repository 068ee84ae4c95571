/*
 * Receives MSG_REFRESH, for example from the connectivity receiver, and calls
 * activity.applyStoredLanguage on its looper thread.
 */
package me.elrania.app.im.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Refreshes the privacy toggles from the stored settings on the main thread.
 */
class PrivacyHandler extends Handler {

    static final int MSG_REFRESH = 1;

    /**
     * Weak reference so queued messages don't keep a closed screen in memory.
     */
    private final WeakReference<MoreSettingsPrivacyActivity> activityRef;

    PrivacyHandler(MoreSettingsPrivacyActivity activity) {
        activityRef = new WeakReference<MoreSettingsPrivacyActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        MoreSettingsPrivacyActivity activity = activityRef.get();
        // The message is dropped when the screen is gone or finishing, or when it has any other
        // what.
        if (activity != null && !activity.isFinishing() && msg.what == MSG_REFRESH) {
            activity.applyStoredLanguage();
        }
    }
}
