// Stand-in for the Vungle SDK: loads and views of banner ads, served at once as plain placeholders.
package com.vungle.warren;

import com.vungle.warren.error.VungleException;

import java.util.HashSet;
import java.util.Set;

import adsdk.standin.AdPlaceholder;

public class Banners {
    private static final Set<String> loadedBanners = new HashSet<>();

    public static void loadBanner(String placementId, AdConfig.AdSize adSize, LoadAdCallback callback) {
        if (!Vungle.isInitialized()) {
            AdPlaceholder.post(() -> callback.onError(placementId, new VungleException(VungleException.VUNGLE_NOT_INTIALIZED)));
            return;
        }
        loadedBanners.add(placementId + adSize);
        AdPlaceholder.post(() -> callback.onAdLoad(placementId));
    }

    public static boolean canPlayAd(String placementId, AdConfig.AdSize adSize) {
        return loadedBanners.contains(placementId + adSize);
    }

    public static VungleBanner getBanner(String placementId, AdConfig.AdSize adSize, PlayAdCallback callback) {
        if (!canPlayAd(placementId, adSize) || Vungle.getAppContext() == null) {
            return null;
        }
        loadedBanners.remove(placementId + adSize);
        VungleBanner banner = new VungleBanner(Vungle.getAppContext());
        AdPlaceholder.post(() -> {
            callback.onAdStart(placementId);
            callback.onAdViewed(placementId);
        });
        return banner;
    }
}
