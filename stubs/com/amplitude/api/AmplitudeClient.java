// Stand-in for the Amplitude analytics SDK: AmplitudeClient. There is no analytics server; the
// user id and the events logged after initialize are kept in memory.
package com.amplitude.api;

import android.app.Application;
import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class AmplitudeClient {

    private boolean mInitialized;
    private String mUserId;
    private final List<String> mEvents = new ArrayList<>();

    public synchronized AmplitudeClient initialize(Context context, String apiKey) {
        mInitialized = true;
        return this;
    }

    public AmplitudeClient enableForegroundTracking(Application app) {
        return this;
    }

    public synchronized AmplitudeClient setUserId(String userId) {
        mUserId = userId;
        return this;
    }

    public synchronized void logEvent(String eventType, JSONObject eventProperties) {
        if (mInitialized) {
            mEvents.add(eventType);
        }
    }
}
