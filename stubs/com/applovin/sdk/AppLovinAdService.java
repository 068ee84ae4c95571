// Stand-in for the AppLovin SDK ad service: every load delivers a placeholder ad at once.
package com.applovin.sdk;

import adsdk.standin.AdPlaceholder;

public class AppLovinAdService {
    public void loadNextAd(AppLovinAdSize adSize, AppLovinAdLoadListener listener) {
        if (listener != null) {
            AppLovinAd ad = new AppLovinAd(adSize);
            AdPlaceholder.post(() -> listener.adReceived(ad));
        }
    }
}
