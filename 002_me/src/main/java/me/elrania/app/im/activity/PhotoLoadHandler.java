/*
 * Background work asks for a grid rebuild by sending MSG_REFRESH, and the handler calls
 * refreshPhotoList on its looper thread.
 */
package me.elrania.app.im.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Rebuilds the photo grid on the main thread (message 1).
 */
class PhotoLoadHandler extends Handler {

    static final int MSG_REFRESH = 1;

    /**
     * Held weakly so a queued message doesn't keep a closed activity in memory.
     */
    private final WeakReference<MoreSettingsPhotoLoadActivity> activityRef;

    PhotoLoadHandler(MoreSettingsPhotoLoadActivity activity) {
        activityRef = new WeakReference<MoreSettingsPhotoLoadActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        MoreSettingsPhotoLoadActivity activity = activityRef.get();
        // The message is dropped when the activity is collected or finishing, or when it has any
        // other what.
        if (activity != null && !activity.isFinishing() && msg.what == MSG_REFRESH) {
            activity.refreshPhotoList();
        }
    }
}
