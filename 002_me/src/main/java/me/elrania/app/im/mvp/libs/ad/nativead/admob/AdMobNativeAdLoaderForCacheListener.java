/*
 * Callback contract for an AdMob native ad load into a cache, reporting success or an error
 * message.
 */
package me.elrania.app.im.mvp.libs.ad.nativead.admob;

public interface AdMobNativeAdLoaderForCacheListener {
    void onAdLoadSuccess();

    void onAdLoadError(String s);
}
