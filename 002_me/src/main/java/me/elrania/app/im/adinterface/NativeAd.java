/*
 * Adds to ADCom the native ad calls: fetching ads ahead of use (fetchAd, getPrefetchedAdsSize),
 * handing out the next ad as a NativeAdInfo, binding ads to views through tracking views, and
 * listeners for fetch results and for events of shown ads.
 */
package me.elrania.app.im.adinterface;

import android.app.Activity;
import android.view.View;

/**
 * A native ad network: fetches ads in advance and tracks the views that show them.
 */
public interface NativeAd extends ADCom {
    void cancel();

    void setAdNotifier(AdNotifier adNotifier);

    void setNativeAdEventListener(NativeAdEventListener listener);

    NativeAdInfo getNextAdInfo();

    void setTrackingView(View view);

    void setExpandableTrackingView(View view, View expandedView);

    void setCollapsableTrackingView(View view, View collapsedView);

    void removeTrackingView(View view);

    void resetNativeAds(Activity activity, NativeAdFetchListener listener);

    void destroyAllAds();

    void fetchAd();

    void setNativeAdFetchListener(NativeAdFetchListener listener);

    int getPrefetchedAdsSize();
}
