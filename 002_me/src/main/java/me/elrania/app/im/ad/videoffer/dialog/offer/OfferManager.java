/*
 * Shows a native ad from the AdMob loader as an "offer" dialog, and passes app-wall calls on to
 * the super offer wall manager. A single shared instance holds one ad waiting to be shown in
 * preAdData. Preloading or a cache check fills it, and showing moves it into loadedAdData, so each
 * ad is shown once. showOfferDialog first applies a per-placement daily limit kept in ad
 * preferences, while showNativeGuideDialog skips that check. The dialog's close, click and
 * impression callbacks go back to the caller's listener, send analytics events, and on click may
 * start a reward chosen by the dialog's reward mode. mAdPlacement must be set before getAdList
 * runs, because it orders the ad list.
 */
package me.elrania.app.im.ad.videoffer.dialog.offer;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import me.elrania.app.im.ad.AdConfig;
import me.elrania.app.im.ad.AdInstallRewardController;
import me.elrania.app.im.ad.AdListControlManager;
import me.elrania.app.im.ad.EventConstant;
import me.elrania.app.im.ad.NativeAdClickRewardManager;
import me.elrania.app.im.ad.NativeInterstialListener;
import me.elrania.app.im.ad.util.ToolsForAd;
import me.elrania.app.im.manager.AdControlManager;
import me.elrania.app.im.manager.WatchVideoNativeDialogConfigMgr;
import me.elrania.app.im.mvp.modules.ad.nativead.interstitial.IntersititalManagerListener;
import me.elrania.app.im.mvp.modules.ad.nativead.loader.NativeAdLoader;
import me.elrania.app.im.mvp.modules.ad.nativead.loader.NativeAdLoaderListener;
import me.elrania.app.im.mvp.modules.ad.nativead.loader.model.NativeAdData;
import me.elrania.app.im.mvp.modules.ad.nativead.loader.model.NativeAdListener;
import me.elrania.app.im.mvp.modules.ad.nativead.loader.viewfactory.AdViewFactoryManager;
import me.elrania.app.im.superofferwall.DTSuperOfferWallObject;
import me.elrania.app.im.superofferwall.SuperOfferWallManager;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.SpForAd;
import me.elrania.app.im.adinterface.AdProviderType;
import me.syvovik.app.im.log.TZLog;

/**
 * Process-wide holder of the offer dialog and its ad. No method synchronizes, so calls and ad
 * callbacks are expected on one thread.
 */
public class OfferManager {
    private static final String TAG = "EndOfferManager";

    /**
     * The ad in the dialog now on screen. It is cleared when the dialog reports close, and by
     * refresh.
     */
    private NativeAdData loadedAdData = null;
    /**
     * The ad kept for the next dialog. A non-null value stops preloadOffer from loading again, and
     * showNativeDialog hands it on and clears it.
     */
    private NativeAdData preAdData = null;
    private OfferDialog mOfferDialog = null;
    /**
     * Placement used by getAdList to order providers. Only the show methods and the three-argument
     * preloadOffer set it. The other preload, canShowOffer and hasNativeAdDataFromCachedAd use
     * whatever was set last, and 0 before anything was set.
     */
    private int mAdPlacement;
    /**
     * Reward mode copied from the dialog after it is shown. On click, 1 pays a click reward, 2
     * shows the install-reward tip, and any other value gives no reward.
     */
    private int mShowReward = 0;

    public static OfferManager getInstance () {
        return OfferManager.OfferManagerHolder.getInstance();
    }

    /**
     * The instance is created when this holder class is first initialized, which happens on the
     * first getInstance call. Being abstract, the holder itself can't be instantiated.
     */
    public abstract static class OfferManagerHolder {
        private static OfferManager instance = new OfferManager();

        public static OfferManager getInstance() {
            return OfferManager.OfferManagerHolder.instance;
        }
    }

    /**
     * Builds a fresh list on each call and passes it to the list-control manager with the current
     * placement. The same list object is returned, so any reordering is done on it in place.
     */
    private List<Integer> getAdList() {
        List<Integer> idList = new ArrayList<>();
        // The only entry, and the only ad type whose data the listeners below cast to the Google
        // NativeAd.
        idList.add(AdProviderType.AD_PROVIDER_TYPE_ADMOB_NATIVE);
        AdListControlManager.getInstance().reOrderAdListForAd(mAdPlacement, idList);
        TZLog.i(TAG, "getAdList = " + idList);
        return idList;
    }

    /**
     * Checks, in order: the native-ad blacklist, the config switch, the daily count, and whether
     * an ad is at hand. A true result leaves an ad in preAdData, because this method takes one
     * from the loader cache as a side effect.
     */
    public boolean canShowOffer(final int adPosition) {
        if (ToolsForAd.isNativeAdInBlackList()) {
            TZLog.i(TAG, "yxw video offer canShowOffer ad is in black list, do not show video offer");
            return false;
        }

        // An enable value of 0 turns the whole offer feature off for every placement.
        if (AdConfig.getInstance().getCommonConfig().getAdOfferLimit().enable == 0) {
            TZLog.i(TAG, "推荐offer新规则配置开关关闭");
            return false;
        }

        // Both the limit and the stored counters are keyed by placement. For example, placement 5
        // reads limit "5" and the keys "show_video_offer_last_time_5" and
        // "show_video_offer_times_5".
        final int playCountLimit = AdConfig.getInstance().getCommonConfig().getAdOfferLimit().getShowLimit(adPosition + "");
        final long lastPlayDate = SpForAd.getValue("show_video_offer_last_time_" + adPosition, 0L);
        final int extraLimit = SpForAd.getValue("show_video_offer_times_" + adPosition, 0);
        TZLog.i(TAG, "VideoOffer playCountLimit = " + playCountLimit + " adPosition:" + adPosition);
        TZLog.i(TAG, "VideoOffer showCount = " + extraLimit + " adPosition:" + adPosition);
        Date now = new Date(System.currentTimeMillis());
        Date lastDate = new Date(lastPlayDate);
        // A missing last time defaults to 0, the 1970 epoch, so a first run takes the other branch
        // and resets the counters.
        if (DtUtil.areSameDay(now, lastDate)) {
            // The check is strictly greater-than. With a limit of 3, a stored count of 3 still
            // passes and only a count of 4 blocks. This method only reads the count and never
            // raises it.
            if (extraLimit > playCountLimit) {
                TZLog.i(TAG, "VideoOffer canShowVideoOfferByShowTimes playCountLimit - played in the same day, played extraLimit " + extraLimit + " times");
                return false;
            }
            TZLog.i(TAG, "VideoOffer canShowVideoOfferByShowTimes playCountLimit - played in the same day, played " + extraLimit + " times");
        } else {
            // On a new day both stored values go back to 0, which makes the next same-day check
            // fail until the last-show time is written again.
            SpForAd.saveNameValuePair("show_video_offer_last_time_" + adPosition, 0L);
            SpForAd.saveNameValuePair("show_video_offer_times_" + adPosition, 0);
            TZLog.i(TAG, "VideoOffer canShowVideoOfferByShowTimes playCountLimit - played in different day, played 0 times");
        }

        if (preAdData == null) {
            List<Integer> idList = getAdList();
            preAdData = NativeAdLoader.getInstance().getNativeAdDataFromCachedAd(idList);
            if (preAdData == null) {
                TZLog.i(TAG, "VideoOffer has no cached ad");
                return false;
            }
        }
        return true;
    }

    /**
     * Forgets the ad taken for the next offer (the network changed), so the next check takes a
     * fresh one from the loader cache.
     */
    public void refresh() {
        preAdData = null;
        loadedAdData = null;
    }

    /**
     * Takes an ad from the loader cache only if none is already held, so repeated calls keep the
     * first ad taken rather than fetching a new one.
     */
    public boolean hasNativeAdDataFromCachedAd() {
        List<Integer> idList = getAdList();
        if (preAdData == null) {
            preAdData = NativeAdLoader.getInstance().getNativeAdDataFromCachedAd(idList);
        }

        TZLog.i(TAG, "hasNativeAdDataFromCachedAd=" + (preAdData != null));
        return preAdData != null;
    }

    /**
     * Orders the list with the placement set last, because this overload doesn't take a placement.
     */
    public void preloadOffer(Activity activity, final IntersititalManagerListener managerListener) {
        if (activity == null) {
            return;
        }

        preloadOffer(activity, getAdList(), managerListener);
    }

    /**
     * Unlike showOfferDialog, this path skips canShowOffer, so neither the blacklist, the config
     * switch nor the daily limit applies. It also marks the dialog as a watch-video native.
     */
    public OfferDialog showNativeGuideDialog(Activity activity, int placement, final IntersititalManagerListener managerListener, boolean isFullScreen) {
        mAdPlacement = placement;
        return showNativeDialog(activity, placement, managerListener, isFullScreen, true);
    }

    /**
     * Returns null when canShowOffer refuses. When canShowOffer passes, it has already put a
     * cached ad in preAdData for showNativeDialog.
     */
    public OfferDialog showOfferDialog(Activity activity, int placement, final IntersititalManagerListener managerListener, boolean isFullScreen) {
        mAdPlacement = placement;
        if (!canShowOffer(mAdPlacement)) {
            TZLog.e(TAG, "can not show offer dialog");
            return null;
        }

        return showNativeDialog(activity, placement, managerListener, isFullScreen, false);
    }

    public void preloadOffer(final Activity activity, int placement, final IntersititalManagerListener managerListener) {
        if (activity == null) {
            return;
        }

        mAdPlacement = placement;
        preloadOffer(activity, getAdList(), managerListener);
    }

    /**
     * Does nothing if an ad is already held, and then the listener gets no callback at all. A
     * successful load replaces preAdData. A failure leaves it null, and the listener receives the
     * same list that was requested.
     */
    public void preloadOffer(final Activity activity, final List<Integer> idList, final IntersititalManagerListener managerListener) {
        if (activity == null) {
            return;
        }

        if (preAdData != null) {
            TZLog.i(TAG, "has preload and not preload");
            return;
        }

        TZLog.d(TAG, "begin preload offer");
        NativeAdLoader.getInstance().preloadAdWithAdList(activity, idList, new NativeAdLoaderListener() {
            @Override
            public void onAdLoaded(int type, NativeAdData adData) {
                TZLog.i(TAG, " preload offer success, adType = " + type);
                preAdData = adData;
                if (managerListener != null) {
                    managerListener.onAdLoaded(type);
                }

                // Cleared only after a success. The failure callbacks leave the control manager's
                // listener as it is.
                AdControlManager.getInstance().setNativeAdLoaderListenerNull();
            }

            @Override
            public void onAdLoadFailed(int type) {
                TZLog.i(TAG, "preload offer onAdLoadFailed adType = " + type);
                if (managerListener != null) {
                    managerListener.onAdLoadFaild(type);
                }
            }

            @Override
            public void onAllAdLoadFailed() {
                TZLog.i(TAG, "preload offer onAllAdLoadFailed");
                if (managerListener != null) {
                    managerListener.onAllAdLoadFailed(idList);
                }
            }
        });
    }

    /**
     * 展示原生广告插屏
     */
    private OfferDialog showNativeDialog(final Activity activity, final int placement, final IntersititalManagerListener managerListener, boolean isFullScreen, final boolean isWatchVideoNative) {
        // The shown ad is always one held or cached. Nothing is loaded here, so with no cache and
        // no earlier preload the method returns null.
        List<Integer> idList = getAdList();
        if (preAdData == null) {
            preAdData = NativeAdLoader.getInstance().getNativeAdDataFromCachedAd(idList);
        }

        if (preAdData == null) {
            TZLog.i(TAG, "yxw video offer has no cached ad");
            return null;
        }

        // The ad moves from the waiting slot to the shown slot before the dialog is built. Even if
        // building fails below, the ad is not offered again, and the next check or preload fetches
        // another.
        loadedAdData = preAdData;
        preAdData = null;
        try {
            // Only one offer dialog is kept. Any earlier one is dismissed and dropped before the
            // new one replaces it.
            dismissNativeIntersititial();
            mOfferDialog = new OfferDialog(activity, isFullScreen);
            mOfferDialog.setLoadedAdData(loadedAdData);
            mOfferDialog.setWatchVideoNative(isWatchVideoNative);
            mOfferDialog.setAdListener(new NativeInterstialListener() {
                @Override
                public void onAdClosed(int adType) {
                    TZLog.i(TAG, "showNativeInterstitialIfCached onAdClosed adType = " + adType);
                    if (managerListener != null) {
                        managerListener.onAdClose(adType);
                    }

                    // The listener bound to the ad is released on close, so a later impression or
                    // click on this ad no longer reaches this manager.
                    if (loadedAdData != null) {
                        loadedAdData.releaseListener();
                        loadedAdData = null;
                    }
                }

                @Override
                public void onAdLoaded(int adType) {
                    TZLog.i(TAG, "showOfferDialog onAdLoaded adType = " + adType);
                    if (managerListener != null) {
                        managerListener.onAdLoaded(adType);
                    }
                }

                @Override
                public void onAdFailedToLoad(int adType, int errorCode) {
                    TZLog.i(TAG, "showOfferDialog onAdFailedToLoad adType = " + adType);
                    if (managerListener != null) {
                        managerListener.onAdLoadFaild(adType);
                    }
                }

                @Override
                public void onAdOpened(int adType) {
                    TZLog.i(TAG, "showOfferDialog onAdOpened adType = " + adType);
                    if (managerListener != null) {
                        managerListener.onAdShowed(adType);
                    }
                }

                @Override
                public void onAdClicked(int adType) {
                    TZLog.i(TAG, "showOfferDialog onAdClicked adType = " + adType);
                    if (managerListener != null) {
                        managerListener.onAdClicked(adType);
                    }
                }
            });


            // Analytics events carry the headline and call-to-action only for AdMob native ads,
            // because only those can be cast to NativeAd. For any other type only the caller's
            // listener is told.
            loadedAdData.bindListener(new NativeAdListener() {
                @Override
                public void onImpression(int type, NativeAdData adData) {
                    TZLog.i(TAG, "showOfferDialog onImpression adType = " + type);
                    if (managerListener != null) {
                        managerListener.onAdImpression(type);
                    }

                    if (type == AdProviderType.AD_PROVIDER_TYPE_ADMOB_NATIVE) {
                        NativeAd admobNativeAd = ((NativeAd)adData.getAdData());
                        if (isWatchVideoNative) {
                            EventConstant.eventForWatchVideoNativeImpression(type, placement, admobNativeAd.getHeadline(), admobNativeAd.getCallToAction());
                        } else {
                            EventConstant.eventForNativeImpression(type, placement, admobNativeAd.getHeadline(), admobNativeAd.getCallToAction());
                        }
                    }
                }

                @Override
                public void onClick(int type, NativeAdData adData) {
                    TZLog.i(TAG, "showOfferDialog onClick adType = " + type);
                    if (managerListener != null) {
                        managerListener.onAdClicked(type);
                    }

                    // If the dialog is still visible, the caller first gets a close callback and
                    // the dialog is dismissed, all before the analytics and reward steps below.
                    if (mOfferDialog != null && mOfferDialog.isShowing()) {
                        if (managerListener != null) {
                            managerListener.onAdClose(type);
                        }
                        mOfferDialog.dismiss();
                    }

                    if (type == AdProviderType.AD_PROVIDER_TYPE_ADMOB_NATIVE) {
                        NativeAd admobNativeAd = ((NativeAd)adData.getAdData());
                        if (isWatchVideoNative) {
                            EventConstant.eventForWatchVideoNativeClick(type, placement, admobNativeAd.getHeadline(), admobNativeAd.getCallToAction());
                        } else {
                            EventConstant.eventForNativeClick(type, placement, admobNativeAd.getHeadline(), admobNativeAd.getCallToAction());
                        }

                        // The clicked headline is both added to the click manager and saved to its
                        // stored offer list.
                        NativeAdClickRewardManager.addClickNativeAd(type, admobNativeAd.getHeadline());
                        NativeAdClickRewardManager.saveClickOfferList(type, admobNativeAd.getHeadline());
                    }

                    // mShowReward is read when the click happens, not when this listener was made.
                    // If another dialog has been shown since, its mode is the one used.
                    if(mShowReward == 1) {
                        NativeAdClickRewardManager.getInstance().reward(type, placement);
                    } else if (mShowReward == 2) {
                        if (type == AdProviderType.AD_PROVIDER_TYPE_ADMOB_NATIVE) {
                            NativeAd admobNativeAd = ((NativeAd)adData.getAdData());
                            // This uses the placement captured for this dialog.
                            AdInstallRewardController.Companion.getInstance().clickInstallRewardTip(type, placement, admobNativeAd.getHeadline());
                        } else {
                            AdInstallRewardController.Companion.getInstance().clickInstallRewardTip(type, placement);
                        }
                    }

                    // The dialog is dismissed again here whether or not the check above already
                    // did it.
                    if (mOfferDialog != null) {
                        mOfferDialog.dismiss();
                    }
                }

                @Override
                public void onPrice(int type, NativeAdData adData, Map<String, Object> priceInfoMap) {
                    // Price events need AdMob native data. For a null ad or another type, price
                    // callbacks are dropped.
                    if (type == AdProviderType.AD_PROVIDER_TYPE_ADMOB_NATIVE && adData != null) {
                        NativeAd admobNativeAd = ((NativeAd)adData.getAdData());
                        if (isWatchVideoNative) {
                            EventConstant.eventForWatchVideoNativePrice(type, placement, admobNativeAd.getHeadline(), admobNativeAd.getCallToAction(), priceInfoMap);
                        } else {
                            EventConstant.eventForNativePrice(type, placement, admobNativeAd.getHeadline(), admobNativeAd.getCallToAction(), priceInfoMap);
                        }
                    }
                }
            });

            AdViewFactoryManager adViewFactoryManager = new AdViewFactoryManager();
            View view;
            // The two layouts differ only in the style code passed to the factory: 2 for full
            // screen, 3 otherwise.
            if (isFullScreen) {
                view = adViewFactoryManager.produceView(activity, loadedAdData, 2, placement);
            } else {
                view = adViewFactoryManager.produceView(activity, loadedAdData, 3, placement);
            }

            // If the factory gives no view, the dialog is never shown but is still returned.
            // mShowReward keeps its old value, and the watch-video counter is not cleared.
            if (view != null) {
                mOfferDialog.setType(loadedAdData.getAdType());
                mOfferDialog.setPlacement(placement);
                mOfferDialog.setInterstialView(view);
                mOfferDialog.show();
                // Read after show(), so whatever the dialog sets up while showing is already in
                // place when the mode is taken.
                mShowReward = mOfferDialog.isShowReward();

                if (isWatchVideoNative) {
                    WatchVideoNativeDialogConfigMgr.getInstance().clearVideoShowTimesAfterNativeDialog();
                }
            }

            // Called even when no view was produced, as long as an ad was taken.
            requestImpressionClickFocus(loadedAdData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mOfferDialog;
    }

    /**
     * Drops the reference even when the dialog is already hidden, so mOfferDialog is null
     * afterwards.
     */
    private void dismissNativeIntersititial() {
        if (mOfferDialog != null) {
            if (mOfferDialog.isShowing()) {
                mOfferDialog.dismiss();
            }
            mOfferDialog = null;
        }
    }

    private void requestImpressionClickFocus(NativeAdData adData) {
        if (adData != null) {
            adData.requestFocus();
        }
    }

    // ------------------------------------ app wall -------------------------------------------------

    /**
     * The app wall's offers: the super offer wall's list itself, so a removal shows in both.
     */
    public ArrayList<DTSuperOfferWallObject> getOffers() {
        return SuperOfferWallManager.getInstance().getOfferList();
    }

    /**
     * Ready means the wall's current offer list has at least one entry. Because getOffers returns
     * the manager's own list, this reflects any removal at once.
     */
    public boolean isReady() {
        return !getOffers().isEmpty();
    }

    /**
     * Asks the offer providers at once; OfferReadyEvent follows when they answered.
     */
    public void loadOffers() {
        SuperOfferWallManager.getInstance().refreshOffersNow();
    }

    /**
     * Asks the offer providers only when the last answer is old.
     */
    public void refreshOffers() {
        SuperOfferWallManager.getInstance().refreshOffers();
    }

    /**
     * Offers that an ad SDK delivers as native ads (AdMob, AdMob native, AppLovin native).
     */
    public static boolean isSdkOffer(int adProviderType) {
        return ToolsForAd.isAdTypeInNativeAdList(adProviderType);
    }

    /**
     * In a risk region an offer opens straight from the wall, without the start dialog.
     */
    public void openRiskRegionOffer(Activity activity, DTSuperOfferWallObject offer) {
        TZLog.i(TAG, "openRiskRegionOffer " + offer);
        SuperOfferWallManager.getInstance().openOffer(activity, offer);
    }
}
