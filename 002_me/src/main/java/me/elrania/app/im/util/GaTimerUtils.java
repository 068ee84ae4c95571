/*
 * Keeps at most one pending one-shot timer per instance. After the given number of minutes it
 * sends one tracking event with the given category and action. Starting again cancels any earlier
 * timer.
 */
package me.elrania.app.im.util;

import java.util.Timer;
import java.util.TimerTask;

import me.elrania.app.im.tracker.EventTracker;

public class GaTimerUtils {
    private Timer mTimer;

    public void CancelTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    public void StartTimer(int targetDurationInMinute, String categoryType, String action) {
        if (mTimer == null) {
            mTimer = new Timer();
        } else {
            CancelTimer();
            mTimer = new Timer();
        }

        // The delay is minutes times 60000 ms; for example, 5 gives 300000 ms. The task runs once
        // on the timer's own thread.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                EventTracker.getInstance().sendEvent(categoryType, action, null, 0L);
            }
        }, targetDurationInMinute * 60000);
    }
}
