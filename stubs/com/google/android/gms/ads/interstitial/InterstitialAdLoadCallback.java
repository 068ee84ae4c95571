// Stand-in for the Google Mobile Ads SDK (AdMob): callback of a InterstitialAd load.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class InterstitialAdLoadCallback extends AdLoadCallback<InterstitialAd> {
}
