package me.elrania.app.im.manager;

import android.app.Activity;

import me.elrania.app.im.activity.DTActivity;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.DTTimer;

/**
 * Waits for an ad to show without a waiting dialog: after the given time the listener is told
 * that the ad did not come. Only one wait runs at a time.
 */
public class AdTimerManager {
    private static final String TAG = "AdTimerManager";

    private static final AdTimerManager INSTANCE = new AdTimerManager();

    private DTTimer mAdWaitTimer;

    public static AdTimerManager getInstance() {
        return INSTANCE;
    }

    /**
     * timeInMillis is how long to wait; a running wait is stopped first.
     */
    public void startAdWaitTimer(Activity activity, int timeInMillis, final DTActivity.OnTimeoutListener listener) {
        stopAdWaitTimer();
        TZLog.i(TAG, "startAdWaitTimer time = " + timeInMillis + " activity = " + activity);
        mAdWaitTimer = new DTTimer(timeInMillis, false, new DTTimer.TimerListener() {
            @Override
            public void onTimer(DTTimer timer) {
                mAdWaitTimer = null;
                if (listener != null) {
                    listener.onTimeout();
                }
            }
        });
        mAdWaitTimer.start();
    }

    public void stopAdWaitTimer() {
        if (mAdWaitTimer != null) {
            mAdWaitTimer.stop();
            mAdWaitTimer = null;
        }
    }
}
