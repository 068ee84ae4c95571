// Stand-in for the Google Mobile Ads SDK (AdMob): the older unified native ad type.
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {
    public abstract String getHeadline();

    public abstract String getCallToAction();
}
