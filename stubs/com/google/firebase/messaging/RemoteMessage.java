// Stand-in for the Firebase Cloud Messaging SDK: a received push message.
package com.google.firebase.messaging;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    public static final int PRIORITY_UNKNOWN = 0;
    public static final int PRIORITY_HIGH = 1;
    public static final int PRIORITY_NORMAL = 2;

    private final String mFrom;
    private final String mMessageType;
    private final int mPriority;
    private final Map<String, String> mData;

    private RemoteMessage(String from, String messageType, int priority, Map<String, String> data) {
        mFrom = from;
        mMessageType = messageType;
        mPriority = priority;
        mData = data;
    }

    public String getFrom() {
        return mFrom;
    }

    public String getMessageType() {
        return mMessageType;
    }

    public int getPriority() {
        return mPriority;
    }

    public Map<String, String> getData() {
        return mData;
    }

    public static class Builder {
        private final String mTo;
        private String mMessageType;
        private final Map<String, String> mData = new HashMap<>();

        public Builder(String to) {
            mTo = to;
        }

        public Builder addData(String key, String value) {
            mData.put(key, value);
            return this;
        }

        public Builder setMessageType(String messageType) {
            mMessageType = messageType;
            return this;
        }

        public RemoteMessage build() {
            // The address given to the Builder comes back from getFrom; in the SDK it is getTo,
            // and getFrom gives the sender.
            return new RemoteMessage(mTo, mMessageType, PRIORITY_NORMAL, new HashMap<>(mData));
        }
    }
}
