// Stand-in for the Parse SDK: keeps the channels this device subscribed to and the activity each opens.
package com.parse;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class PushService {
    private static final Map<String, Class<? extends Activity>> channels = new HashMap<>();

    public static synchronized void subscribe(Context context, String channel, Class<? extends Activity> cls) {
        if (channel == null || channel.isEmpty()) {
            throw new IllegalArgumentException("invalid channel name: " + channel);
        }
        channels.put(channel, cls);
    }

    public static synchronized Set<String> getSubscriptions(Context context) {
        return channels.keySet();
    }
}
