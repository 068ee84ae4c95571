/*
 * Callback for Facebook native ad loads, which carries only an error message.
 */
package me.elrania.app.im.mvp.libs.ad.nativead.facebook;

public interface LSNativeAdLoaderListener {
    void onAdLoadError(String s);
}
