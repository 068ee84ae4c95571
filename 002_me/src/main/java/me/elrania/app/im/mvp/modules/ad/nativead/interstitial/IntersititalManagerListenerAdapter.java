/*
 * Implements each IntersititalManagerListener callback with an empty body. A subclass can then
 * serve as a listener while overriding only the events it handles, and any callback it leaves
 * alone does nothing.
 */
package me.elrania.app.im.mvp.modules.ad.nativead.interstitial;

import java.util.List;

public class IntersititalManagerListenerAdapter implements IntersititalManagerListener {
    @Override
    public void onAdStartLoad(int adType) {

    }

    @Override
    public void onAdLoaded(int adType) {

    }

    @Override
    public void onAdLoadFaild(int adType) {

    }

    @Override
    public void onAllAdLoadFailed(List<Integer> adList) {

    }

    @Override
    public void onAdImpression(int adType) {

    }

    @Override
    public void onAdShowed(int adType) {

    }

    @Override
    public void onAdComplete(int adType) {

    }

    @Override
    public void onAdClose(int adType) {

    }

    @Override
    public void onAdClicked(int adType) {

    }
}
