// Stand-in for the Flurry SDK (analytics and ads): targeting of native ads.
package com.flurry.android.ads;

import java.util.Map;

public class FlurryAdTargeting {
    private Map<String, String> userCookies;
    private boolean enableTestAds;

    public void setUserCookies(Map<String, String> userCookies) {
        this.userCookies = userCookies;
    }

    public void setEnableTestAds(boolean enableTestAds) {
        this.enableTestAds = enableTestAds;
    }
}
