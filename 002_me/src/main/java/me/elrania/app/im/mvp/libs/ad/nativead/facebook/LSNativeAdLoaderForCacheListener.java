/*
 * Empty marker interface for callbacks of Facebook native ad cache loads.
 */
package me.elrania.app.im.mvp.libs.ad.nativead.facebook;

public interface LSNativeAdLoaderForCacheListener {
}
