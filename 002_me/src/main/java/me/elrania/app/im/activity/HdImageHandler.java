package me.elrania.app.im.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Brings the HD picture download's end to the main thread: 13 shows the picture, 12 reports the
 * failure.
 */
class HdImageHandler extends Handler {

    private final WeakReference<PhotoLookImageActivity> activityRef;

    HdImageHandler(PhotoLookImageActivity activity) {
        activityRef = new WeakReference<PhotoLookImageActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        PhotoLookImageActivity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (msg.what == 13) {
            activity.showHdImage();
        } else if (msg.what == 12) {
            activity.onHdDownloadFailed();
        }
    }
}
