// Stand-in for the Firebase Crashlytics SDK: keeps the user id, custom keys and log lines it is
// given in memory (there is no crash server to send them to).
package com.google.firebase.crashlytics;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.firebase.FirebaseApp;

public class FirebaseCrashlytics {

    private static FirebaseCrashlytics sInstance;

    private String mUserId;
    private final Map<String, String> mCustomKeys = new LinkedHashMap<>();
    private final List<String> mLogs = new ArrayList<>();

    private FirebaseCrashlytics() {
    }

    /**
     * Like the SDK, needs FirebaseApp.initializeApp first.
     */
    public static synchronized FirebaseCrashlytics getInstance() {
        FirebaseApp.getInstance();
        if (sInstance == null) {
            sInstance = new FirebaseCrashlytics();
        }
        return sInstance;
    }

    public synchronized void setUserId(String identifier) {
        mUserId = identifier;
    }

    public synchronized void setCustomKey(String key, String value) {
        mCustomKeys.put(key, value);
    }

    public synchronized void log(String message) {
        mLogs.add(message);
    }

    public synchronized String getUserId() {
        return mUserId;
    }

    public synchronized Map<String, String> getCustomKeys() {
        return new LinkedHashMap<>(mCustomKeys);
    }
}
