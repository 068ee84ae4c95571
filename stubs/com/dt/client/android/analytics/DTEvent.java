// Stand-in for the analytics client library: DTEvent, which hands events to DTEventManager.
package com.dt.client.android.analytics;

import java.util.Map;

public class DTEvent {

    public static void event(String category, String action, String label) {
        event(category, action, label, 0L, null);
    }

    public static void event(String category, String action, String label, long value, Map<String, ?> values) {
        DTEventManager.getInstance().addEvent(category, action, label, value, values);
    }
}
