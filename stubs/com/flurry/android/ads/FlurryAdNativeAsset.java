// Stand-in for the Flurry SDK (analytics and ads): one asset (text or image url) of a native ad.
package com.flurry.android.ads;

public class FlurryAdNativeAsset {
    private final String name;
    private final String value;

    FlurryAdNativeAsset(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
