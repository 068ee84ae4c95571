package me.elrania.baseadlibrary.ad.loader.base;

import android.view.View;

import me.elrania.baseadlibrary.ad.loader.mopub.NativeViewHolder;

/**
 * One native ad that offers an app to download: its texts and images, the app's package, and the
 * network's own ad object (originAd). Each network's subclass binds it to views.
 */
public abstract class DownloadNativeAdInfo {
    public String title;
    public String summary;
    public String callToAction;
    public String logo;
    public String bigImage;
    public String packageName;
    public int offerType;
    public int adProviderType;
    public Object originAd;

    /**
     * Lets the network track clicks and impressions on the holder's views.
     */
    public abstract boolean setTrackView(NativeViewHolder nativeViewHolder);

    public abstract boolean removeTrackingView(View adView);

    public abstract boolean destroy();
}
