package core.app.common.base.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * The main-thread handler of a screen.
 */
public class ActivityHandler extends Handler {

    public ActivityHandler(Activity activity) {
        super(Looper.getMainLooper());
    }
}
