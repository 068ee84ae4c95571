/*
 * Callbacks through an interstitial ad's load, show and click lifecycle, keyed by ad type, plus
 * one called when every listed provider fails.
 */
package me.elrania.app.im.mvp.modules.ad.nativead.interstitial;

import java.util.List;

public interface IntersititalManagerListener {
    void onAdStartLoad(int adType);

    void onAdLoaded(int adType);

    void onAdLoadFaild(int adType);

    void onAllAdLoadFailed(List<Integer> adList);

    void onAdImpression(int adType);

    void onAdShowed(int adType);

    void onAdComplete(int adType);

    void onAdClose(int adType);

    void onAdClicked(int adType);
}
