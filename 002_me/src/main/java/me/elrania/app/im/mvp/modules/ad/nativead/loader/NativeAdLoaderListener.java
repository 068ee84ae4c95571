package me.elrania.app.im.mvp.modules.ad.nativead.loader;

import me.elrania.app.im.mvp.modules.ad.nativead.loader.model.NativeAdData;

/**
 * Result of loading native ads down a provider list: each provider's ad or failure, and the end
 * when all failed.
 */
public interface NativeAdLoaderListener {
    void onAdLoaded(int adType, NativeAdData adData);

    void onAdLoadFailed(int adType);

    void onAllAdLoadFailed();
}
