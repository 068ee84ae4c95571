// Stand-in for the AppLovin MAX SDK: SDK settings.
package com.applovin.sdk;

import java.util.ArrayList;
import java.util.List;

public class AppLovinSdkSettings {
    private boolean muted;
    private List<String> initializationAdUnitIds = new ArrayList<>();
    private List<String> testDeviceAdvertisingIds = new ArrayList<>();

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void setInitializationAdUnitIds(List<String> initializationAdUnitIds) {
        this.initializationAdUnitIds = initializationAdUnitIds;
    }

    public void setTestDeviceAdvertisingIds(List<String> testDeviceAdvertisingIds) {
        this.testDeviceAdvertisingIds = testDeviceAdvertisingIds;
    }
}
