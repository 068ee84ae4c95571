/*
 * Relays start, resume, pause, stop and destroy of one activity to an AdInstanceListener. The
 * application reports every activity's life cycle here, and each callback ignores any activity
 * other than the stored one, compared by reference. On destroy it unregisters itself and drops
 * both references.
 */
package lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import me.elrania.baseadlibrary.ad.abstracts.interfaces.AdInstanceListener;

/**
 * Forwards the life cycle of one activity to an ad instance, until that activity is destroyed.
 */
public class ActivityLifecycleHelper implements Application.ActivityLifecycleCallbacks {
    private final String name;
    private Activity activity;
    private AdInstanceListener listener;

    public ActivityLifecycleHelper(String name) {
        this.name = name;
    }

    /**
     * Registration happens only here, so events that come before attach are never relayed.
     */
    public void attach(Activity activity, AdInstanceListener listener) {
        this.activity = activity;
        this.listener = listener;
        activity.getApplication().registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (activity == this.activity) {
            listener.onStart();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (activity == this.activity) {
            listener.onResume();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (activity == this.activity) {
            listener.onPause();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (activity == this.activity) {
            listener.onStop();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity == this.activity) {
            listener.onDestroy();
            // Unregistering stops the callbacks for other activities once the tracked activity is
            // gone.
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
            // Clearing both fields lets the destroyed activity and its listener be
            // garbage-collected.
            this.activity = null;
            this.listener = null;
        }
    }

    @Override
    public String toString() {
        return "ActivityLifecycleHelper{" + name + "}";
    }
}
