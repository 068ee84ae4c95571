/*
 * Loads one native ad through NativeAdLoader, keeps it in loadedAdData, and shows it inside a
 * NativeInterstial dialog over the application's current activity, passing loader, dialog and ad
 * events on to an IntersititalManagerListener. The preload path only stores the ad, while
 * showNativeInterstitialIfCached uses it up (falling back to the loader's cache), builds the view,
 * shows it and clears the field, so each ad is shown at most once. loadAndPlay chains the two, so
 * that the first load triggers a single show. isAlive is shared across calls: cancel clears it so
 * a load that finishes late does not show. mShowReward, read from the dialog after showing, picks
 * the reward path on click.
 */
package me.elrania.app.im.mvp.modules.ad.nativead.interstitial;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.ads.nativead.NativeAd;

import java.util.List;
import java.util.Map;

import me.elrania.app.im.activity.DTActivity;
import me.elrania.app.im.ad.AdClickTrackManager;
import me.elrania.app.im.ad.AdInstallRewardController;
import me.elrania.app.im.ad.AdListControlManager;
import me.elrania.app.im.ad.EventConstant;
import me.elrania.app.im.ad.NativeAdClickRewardManager;
import me.elrania.app.im.ad.NativeInterstialListener;
import me.elrania.app.im.dialog.NativeInterstial;
import me.elrania.app.im.manager.AdControlManager;
import me.elrania.app.im.manager.AppConfig;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.mvp.modules.ad.nativead.loader.NativeAdLoader;
import me.elrania.app.im.mvp.modules.ad.nativead.loader.NativeAdLoaderListener;
import me.elrania.app.im.mvp.modules.ad.nativead.loader.model.AMAdData;
import me.elrania.app.im.mvp.modules.ad.nativead.loader.model.NativeAdData;
import me.elrania.app.im.mvp.modules.ad.nativead.loader.model.NativeAdListener;
import me.elrania.app.im.mvp.modules.ad.nativead.loader.viewfactory.AdViewFactoryManager;
import me.elrania.app.im.adinterface.AdProviderType;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.DTTimer;

public class NativeInterstitialManager {
    private static final String TAG = "NativeInterstitialManager";
    /**
     * Set true by each load or show entry point and false only by cancel; loadAndPlay checks it
     * before showing a freshly loaded ad.
     */
    private boolean isAlive;
    /**
     * Ad waiting to be shown: set when a preload succeeds or from the loader cache, and cleared
     * after a show attempt or when the ad filter rejects it.
     */
    private NativeAdData loadedAdData = null;
    private NativeInterstial nativeInterstial = null;
    /**
     * Reward mode of the last shown dialog, read later when the ad is clicked: 1 grants a click
     * reward, 2 shows an install reward tip, and any other value grants nothing.
     */
    private int mShowReward = 0;
    /**
     * Stopped and dropped by cancelNativeInterstitial.
     */
    DTTimer delayTimer = null;

    /**
     * Dismisses only while the dialog reports itself alive, and logs a failed dismiss instead of
     * throwing it; the reference is dropped in every case, so the next show builds a fresh dialog.
     */
    private void dismissNativeIntersititial() {
        if (nativeInterstial != null) {
            if (nativeInterstial.isAlive()) {
                try {
                    nativeInterstial.dismiss();
                } catch (Exception e) {
                    TZLog.i(TAG, "nativeInterstial.dismiss error msg=" + e.getMessage());
                }
            }
            nativeInterstial = null;
        }
    }

    public static NativeInterstitialManager getInstance() {
        return NativeInterstitialManagerHolder.instance;
    }

    public static abstract class NativeInterstitialManagerHolder {
        /**
         * The JVM creates this instance when the holder class first initialises, which happens on
         * the first getInstance call.
         */
        private static NativeInterstitialManager instance = new NativeInterstitialManager();
    }

    private void requestImpressionClickFocus(NativeAdData nativeAdData) {
        if (nativeAdData != null) {
            nativeAdData.requestFocus();
        }
    }

    private void stopDelayTimer() {
        //destroy the delay timer
        if (delayTimer != null) {
            delayTimer.stop();
            delayTimer = null;
        }
    }

    /**
     * Stops loading and blocks a pending loadAndPlay from showing; a dialog already on screen
     * stays up, and cancelNativeInterstitial is what closes it.
     */
    public void cancel() {
        isAlive = false;
        NativeAdLoader.getInstance().cancel();
    }

    public void cancelNativeInterstitial() {

        stopDelayTimer();

        dismissNativeIntersititial();
    }

    /**
     * Looks only at the held ad. When not in debug logging and cacheAdFilterEnable is 1, an
     * advertiser the list filter rejects causes the held ad to be discarded and false to be
     * returned, so later shows must load again or use the loader cache.
     */
    public boolean isAdCached() {
        if (loadedAdData != null) {
            if (!TZLog.isDbg()) {
                if (AppConfig.getInstance().getAppCommonConfig().cacheAdFilterEnable == 1
                        && AdListControlManager.getInstance().shouldFilterAdvertisers(loadedAdData.getAdType())) {
                    TZLog.d(TAG, "AD filter by rules AdType = " + loadedAdData.getAdType());
                    loadedAdData = null;
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * The wrapping adapter forwards every event except onAdLoaded, which it turns into one show
     * with the caller's listener, so the caller receives dialog and impression events from that
     * show.
     */
    public void loadAndPlay(final Activity activity, final IntersititalManagerListener managerListener, final List<Integer> adList, final int adPlacementId) {
        isAlive = true;
        preloadNativeInterstitialWithAdlist(new IntersititalManagerListenerAdapter() {
            boolean isPlayed = false;

            @Override
            public void onAdLoaded(int adType) {
                // isPlayed stops a second load callback from opening a second dialog, and isAlive
                // stops a show after cancel.
                if (!isPlayed && NativeInterstitialManager.this.isAlive) {
                    isPlayed = true;
                    showNativeInterstitialIfCached(activity, managerListener, adList, adPlacementId);
                }
            }

            @Override
            public void onAdClicked(int adType) {
                managerListener.onAdClicked(adType);
            }

            @Override
            public void onAdClose(int adType) {
                managerListener.onAdClose(adType);
            }

            @Override
            public void onAdImpression(int adType) {
                managerListener.onAdImpression(adType);
            }

            @Override
            public void onAdLoadFaild(int adType) {
                managerListener.onAdLoadFaild(adType);
            }

            @Override
            public void onAdShowed(int adType) {
                managerListener.onAdShowed(adType);
            }

            @Override
            public void onAllAdLoadFailed(List<Integer> adList) {
                managerListener.onAllAdLoadFailed(adList);
            }
        }, adList);
    }

    /**
     * If an ad is already held, no load is started and onAdLoaded fires at once with that ad's
     * type. The listener may be null, and every callback checks for that.
     */
    public void preloadNativeInterstitialWithAdlist(final IntersititalManagerListener managerListener, final List<Integer> adList) {
        isAlive = true;
        TZLog.i(TAG, "jdoe test end preloadNativeInterstitialWithAdlist loadedAdData = " + loadedAdData);
        if (loadedAdData == null) {
            NativeAdLoader.getInstance().preloadAdWithAdList(DTApplication.getInstance(), adList, new NativeAdLoaderListener() {
                @Override
                public void onAdLoadFailed(int i) {
                    TZLog.i(TAG, "jdoe test end preloadNativeInterstitialWithAdlist adType = " + i);
                    if (managerListener != null) {
                        managerListener.onAdLoadFaild(i);
                    }
                }

                @Override
                public void onAdLoaded(int i, NativeAdData nativeAdData) {
                    TZLog.i(TAG, "jdoe test end onAdLoaded preloadNativeInterstitialWithAdlist adType = " + i);
                    // Stored before the listener is told, so a show started from onAdLoaded (as in
                    // loadAndPlay) finds the ad.
                    loadedAdData = nativeAdData;
                    if (managerListener != null) {
                        managerListener.onAdLoaded(i);
                    }
                    AdControlManager.getInstance().setNativeAdLoaderListenerNull();
                }

                @Override
                public void onAllAdLoadFailed() {
                    TZLog.i(TAG, "jdoe test end preloadNativeInterstitialWithAdlist onAllAdLoadFailed");
                    if (managerListener != null) {
                        // The loader's callback carries no list, so the caller's adList is
                        // reported back.
                        managerListener.onAllAdLoadFailed(adList);
                    }
                }
            });
        } else {
            TZLog.i(TAG, "jdoe test end preloadNativeInterstitialWithAdlist has already load adType = " + loadedAdData.getAdType());
            if (managerListener != null) {
                managerListener.onAdLoaded(loadedAdData.getAdType());
            }
        }
    }

    /**
     * Reports onAllAdLoadFailed when the app is in the background, when there is no ad or current
     * DTActivity, or when no view can be built. Otherwise it shows the dialog and reports later
     * through the dialog and ad listeners.
     */
    public void showNativeInterstitialIfCached(Activity activity, final IntersititalManagerListener managerListener, List<Integer> adList, final int adPlacementId) {

        isAlive = true;

        if (DTApplication.getInstance().isAppInBackground()) {
            if (managerListener != null) {
                managerListener.onAllAdLoadFailed(adList);
            }
            return;
        }

        if (loadedAdData == null) {
            // With nothing preloaded, it tries an ad the loader already cached for one of the
            // given types.
            loadedAdData = NativeAdLoader.getInstance().getNativeAdDataFromCachedAd(adList);
        }
        TZLog.i(TAG, "showNativeInterstitialIfCached loadedAdData = "+loadedAdData);

        DTActivity dtActivity = DTApplication.getInstance().getCurrentActivity();
        if (loadedAdData != null && dtActivity != null) {
            // Closes any earlier dialog so that only one interstitial is open at a time.
            dismissNativeIntersititial();
            nativeInterstial = new NativeInterstial(dtActivity);
            nativeInterstial.setLoadedAdData(loadedAdData);
            nativeInterstial.setAdListener(new NativeInterstialListener() {
                @Override
                public void onAdClosed(int adType) {
                    TZLog.i(TAG, "showNativeInterstitialIfCached onAdClosed adType = " + adType);
                    if (managerListener != null) {
                        managerListener.onAdClose(adType);
                    }
                }

                @Override
                public void onAdFailedToLoad(int adType, int errorCode) {
                    TZLog.i(TAG, "showNativeInterstitialIfCached onAdFailedToLoad adType = " + adType);
                    if (managerListener != null) {
                        managerListener.onAdLoadFaild(adType);
                    }
                }

                @Override
                public void onAdOpened(int adType) {
                    TZLog.i(TAG, "showNativeInterstitialIfCached onAdOpened adType = " + adType);
                    if (managerListener != null) {
                        managerListener.onAdShowed(adType);
                    }
                }

                @Override
                public void onAdLoaded(int adType) {
                    TZLog.i(TAG, "showNativeInterstitialIfCached onAdLoaded adType = " + adType);
                    if (managerListener != null) {
                        managerListener.onAdLoaded(adType);
                    }
                }

                @Override
                public void onAdClicked(int adType) {
                    TZLog.i(TAG, "showNativeInterstitialIfCached onAdClicked adType = " + adType);
                    if (managerListener != null) {
                        managerListener.onAdClicked(adType);
                    }
                }
            });

            // Impressions and clicks are tracked against adPlacementId, which the listener
            // captures from this call.
            loadedAdData.bindListener(new NativeAdListener() {
                @Override
                public void onImpression(int adType, NativeAdData adData) {
                    TZLog.i(TAG, "showNativeInterstitialIfCached onImpression adType = " + adType);
                    if (managerListener != null) {
                        managerListener.onAdImpression(adType);
                    }

                    AdClickTrackManager.getInstance().reportImpression(adData, adPlacementId);
                }

                @Override
                public void onClick(int adType, NativeAdData adData) {
                    TZLog.i(TAG, "showNativeInterstitialIfCached onClick adType = " + adType);
                    if (managerListener != null) {
                        managerListener.onAdClicked(adType);
                    }

                    // A click closes the interstitial before tracking and reward run.
                    if (nativeInterstial != null) {
                        nativeInterstial.dismiss();
                    }

                    AdClickTrackManager.getInstance().reportClick(adData, adPlacementId);
                    // Uses the value saved after show; with two shows open in turn, the latest
                    // show's mode applies to any click.
                    int reward = mShowReward;
                    if (reward == 1) {
                        NativeAdClickRewardManager.getInstance().reward(adType, adPlacementId);
                    } else if (reward == 2) {
                        // For AdMob ads the tip also gets the NativeAd headline; other providers
                        // use the overload without a headline.
                        if (adType == AdProviderType.AD_PROVIDER_TYPE_ADMOB_NATIVE) {
                            NativeAd amAdData = (NativeAd) adData.getAdData();
                            AdInstallRewardController.Companion.getInstance().clickInstallRewardTip(adType, adPlacementId, amAdData.getHeadline());
                        } else {
                            AdInstallRewardController.Companion.getInstance().clickInstallRewardTip(adType, adPlacementId);
                        }
                    }
                }

                @Override
                public void onPrice(int adType, NativeAdData adData, Map<String, Object> map) {
                    // Price events are sent only for AdMob native ads; if a cast fails, the
                    // exception is caught and only logged.
                    if (adData.getAdType() == AdProviderType.AD_PROVIDER_TYPE_ADMOB_NATIVE) {
                        try{
                            AMAdData admobAdData = (AMAdData) adData;
                            NativeAd nativeAd = (NativeAd) admobAdData.getAdData();
                            EventConstant.eventForNativePrice(AdProviderType.AD_PROVIDER_TYPE_ADMOB_NATIVE, adPlacementId, nativeAd.getHeadline(), nativeAd.getCallToAction(),map);
                        }catch (Exception e){
                            TZLog.d("AdClickTrackManager", e.getMessage());
                        }
                    }
                }
            });

            AdViewFactoryManager apater = new AdViewFactoryManager();
            // 3 selects the interstitial view layout
            View adView = apater.produceView(dtActivity, loadedAdData, 3, adPlacementId);
            // If no view is produced, nothing is shown and failure is reported, yet the ad is
            // still cleared below and so dropped.
            if (adView != null) {
                nativeInterstial.setType(loadedAdData.getAdType());
                nativeInterstial.setPlacement(adPlacementId);
                nativeInterstial.setInterstialView(adView);
                nativeInterstial.show();

                // Read after show so that it reflects the dialog that was just displayed.
                mShowReward = nativeInterstial.isShowReward();
            } else if (managerListener != null) {
                managerListener.onAllAdLoadFailed(adList);
            }


            requestImpressionClickFocus(loadedAdData);


            // Marks the ad as used whatever the outcome, so a later show needs a new preload or a
            // cached ad.
            loadedAdData = null;

        } else if (managerListener != null) {
            managerListener.onAllAdLoadFailed(adList);

        }
    }


}
