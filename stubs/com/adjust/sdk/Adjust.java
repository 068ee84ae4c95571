// Stand-in for the Adjust SDK: there is no attribution server, so it only keeps whether the app
// is in the foreground, the config it was started with and the events and sharing settings it got.
package com.adjust.sdk;

import java.util.ArrayList;
import java.util.List;

public class Adjust {

    private static boolean sResumed;
    private static AdjustConfig sConfig;
    private static AdjustThirdPartySharing sThirdPartySharing;
    private static final List<AdjustEvent> sEvents = new ArrayList<>();

    public static synchronized void onResume() {
        sResumed = true;
    }

    public static synchronized void onPause() {
        sResumed = false;
    }

    public static synchronized void onCreate(AdjustConfig config) {
        sConfig = config;
    }

    public static synchronized boolean isEnabled() {
        return sConfig != null;
    }

    public static synchronized void trackEvent(AdjustEvent event) {
        if (sConfig != null && event != null) {
            sEvents.add(event);
        }
    }

    public static synchronized void trackThirdPartySharing(AdjustThirdPartySharing thirdPartySharing) {
        sThirdPartySharing = thirdPartySharing;
    }

    /**
     * There is no advertising id service, so the answer is always null.
     */
    public static void getGoogleAdId(android.content.Context context, OnDeviceIdsRead onDeviceIdsRead) {
        if (onDeviceIdsRead != null) {
            onDeviceIdsRead.onGoogleAdIdRead(null);
        }
    }

    public static synchronized List<AdjustEvent> getTrackedEvents() {
        return new ArrayList<>(sEvents);
    }
}
