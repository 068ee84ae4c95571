// Stand-in for the Facebook Audience Network SDK: settings of the SDK.
package com.facebook.ads;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class AdSettings {
    private static final List<String> testDevices = new ArrayList<>();
    private static boolean debugger;

    public static void addTestDevices(Collection<String> deviceIds) {
        testDevices.addAll(deviceIds);
    }

    public static void turnOnSDKDebugger(Context context) {
        debugger = true;
    }
}
