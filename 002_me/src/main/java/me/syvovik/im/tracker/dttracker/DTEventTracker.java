/*
 * Adapts the app's EventTracker interface to DTEvent analytics calls. Parameterized events are
 * flattened from a Bundle into a map, while the category, action and label overloads all funnel
 * into the four-argument sentEvent, filling missing parts with empty strings and zero.
 */
package me.syvovik.im.tracker.dttracker;

import android.content.Context;
import android.os.Bundle;

import com.dt.client.android.analytics.DTEvent;

import java.util.HashMap;
import java.util.Map;

import tracking.base.api.EventParams;
import me.elrania.app.im.tracker.EventTracker;

public final class DTEventTracker implements EventTracker {

    @Override
    public void logEvent(String name, EventParams params) {
        // Events with null params are dropped entirely rather than sent without parameters.
        if (params != null) {
            Map map = new HashMap();
            Bundle bundle = params.toBundle();
            for (String key : bundle.keySet()) {
                map.put(key, bundle.get(key));
            }
            DTEvent.event(name, "", "", 0, map);
        }
    }

    @Override
    public EventTracker create(Context context) {
        // Returns this same instance; the context is not used.
        return this;
    }

    @Override
    public void sendScreenName(String screenName) {
        // Screen views become events with category "screen_view" and the screen name as the
        // action.
        sentEvent("screen_view", screenName, "");
    }

    @Override
    public void sentEvent(String category, String action, String label) {
        sentEvent(category, action, label, 0);
    }

    @Override
    public void sentEvent(String category, String action, String label, long value) {
        DTEvent.event(category, action, label, value);
    }

    @Override
    public void sentEvent(String category) {
        sentEvent(category, "", "");
    }
}
