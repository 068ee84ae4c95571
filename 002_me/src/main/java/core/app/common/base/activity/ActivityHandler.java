package core.app.common.base.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/**
 * A main-thread handler of a screen that holds the screen weakly, so queued messages do not keep a
 * finished screen alive.
 */
public class ActivityHandler extends Handler {
    private final WeakReference<Activity> mActivity;

    public ActivityHandler(Activity activity) {
        super(Looper.getMainLooper());
        mActivity = new WeakReference<Activity>(activity);
    }
}
