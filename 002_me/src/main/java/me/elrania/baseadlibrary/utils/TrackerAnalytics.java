/*
 * Eager singleton that forwards analytics events to EventTracker; the two-argument form sends an
 * empty label and a value of 0.
 */
package me.elrania.baseadlibrary.utils;

import me.elrania.app.im.tracker.EventTracker;

/**
 * Sends the ad library's analytics events through the app's event tracker.
 */
public class TrackerAnalytics {
    /**
     * Created when the class loads, so getInstance needs no locking.
     */
    private static final TrackerAnalytics INSTANCE = new TrackerAnalytics();

    public static TrackerAnalytics getInstance() {
        return INSTANCE;
    }

    public void sentEvent(String category, String action) {
        sentEvent(category, action, "", 0L);
    }

    public void sentEvent(String category, String action, String label, long value) {
        EventTracker.getInstance().sendEvent(category, action, label, value);
    }
}
