// Stand-in for the Firebase Analytics SDK: logged events are kept in memory (no analytics server).
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {

    public static class Event {
        public static final String APP_OPEN = "app_open";
        public static final String BEGIN_CHECKOUT = "begin_checkout";
        public static final String ECOMMERCE_PURCHASE = "ecommerce_purchase";
        public static final String LOGIN = "login";
        public static final String SELECT_CONTENT = "select_content";
    }

    public static class Param {
        public static final String CURRENCY = "currency";
        public static final String ITEM_ID = "item_id";
        public static final String METHOD = "method";
        public static final String VALUE = "value";
    }

    private static FirebaseAnalytics sInstance;

    private final List<String> mEvents = new ArrayList<>();

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FirebaseAnalytics();
        }
        return sInstance;
    }

    /**
     * Keeps the name only and drops the params, which the SDK sends with the event.
     */
    public synchronized void logEvent(String name, Bundle params) {
        mEvents.add(name);
    }

    /**
     * Not in the SDK; a copy, in log order.
     */
    public synchronized List<String> getLoggedEvents() {
        return new ArrayList<>(mEvents);
    }
}
