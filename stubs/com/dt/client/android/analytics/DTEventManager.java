// Stand-in for the analytics client library: DTEventManager. Builder settings go to the one
// manager at once; after start, events are queued in memory (at most pushLimitNum). Nothing is
// pushed to the event server.
package com.dt.client.android.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class DTEventManager {

    private static final DTEventManager sInstance = new DTEventManager();

    private Context mContext;
    private String mPushUrl;
    private String mAppName;
    private boolean mDebug;
    private String mCountryCode;
    private String mDeviceId;
    private long mUserId;
    private int mPushAccumulationNum;
    private int mPushLimitNum = 100;
    private int mPushTime;
    private boolean mStarted;
    private final List<Object[]> mEvents = new ArrayList<>();

    public static DTEventManager getInstance() {
        return sInstance;
    }

    synchronized void addEvent(String category, String action, String label, long value, java.util.Map<String, ?> values) {
        if (!mStarted) {
            return;
        }
        if (mEvents.size() >= mPushLimitNum) {
            mEvents.remove(0);
        }
        mEvents.add(new Object[]{category, action, label, value, values});
    }

    public static class Builder {

        public Builder(Context context) {
            synchronized (sInstance) {
                sInstance.mContext = context;
            }
        }

        public Builder setPushUrl(String pushUrl) {
            synchronized (sInstance) {
                sInstance.mPushUrl = pushUrl;
            }
            return this;
        }

        public Builder setAppName(String appName) {
            synchronized (sInstance) {
                sInstance.mAppName = appName;
            }
            return this;
        }

        public Builder setDebug(boolean debug) {
            synchronized (sInstance) {
                sInstance.mDebug = debug;
            }
            return this;
        }

        public Builder setCountryCode(String countryCode) {
            synchronized (sInstance) {
                sInstance.mCountryCode = countryCode;
            }
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            synchronized (sInstance) {
                sInstance.mDeviceId = deviceId;
            }
            return this;
        }

        public Builder setUserId(long userId) {
            synchronized (sInstance) {
                sInstance.mUserId = userId;
            }
            return this;
        }

        public Builder setPushAccumulationNum(int num) {
            synchronized (sInstance) {
                sInstance.mPushAccumulationNum = num;
            }
            return this;
        }

        public Builder setPushLimitNum(int num) {
            synchronized (sInstance) {
                sInstance.mPushLimitNum = num;
            }
            return this;
        }

        public Builder setPushTime(int minutes) {
            synchronized (sInstance) {
                sInstance.mPushTime = minutes;
            }
            return this;
        }

        public void start() {
            synchronized (sInstance) {
                sInstance.mStarted = true;
            }
        }
    }
}
