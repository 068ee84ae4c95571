/*
 * Runs the ad sequence shown in a FreeCallPolicyDialog after a free call ends. showAd opens the
 * dialog with a list of loading ads. When the dialog reports the end phase, a second list of ad
 * types is built and walked one entry at a time: each entry is posted to a Handler that picks the
 * provider, and each provider's failure callback moves on to the next entry. The showNextEnabled
 * flag, set from dialog and EventBus callbacks, can pause or resume the walk at any point.
 * Success, close and exhausted-list outcomes tell the dialog to show its close control.
 */
package me.elrania.app.im.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.elrania.adcore.ad.scheme.watchvideo.InterstitialStrategyManager;
import com.elrania.adcore.ad.scheme.watchvideo.VideoInterstitialStategyListenerAdapter;
import com.elrania.adcore.adConfig.AdConfigManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import me.elrania.app.im.tracker.EventTracker;
import me.elrania.app.im.ad.util.ToolsForAd;
import me.elrania.app.im.adinterface.InterstitialEventListener;
import me.elrania.app.im.adinterface.NativeAdEventListener;
import me.elrania.app.im.core.R;
import me.elrania.app.im.dialog.CreateRemoveAdDialog;
import me.elrania.app.im.dialog.FreeCallPolicyDialog;
import me.elrania.app.im.event.AdShowEvent;
import me.elrania.app.im.event.ContinueShowAd;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.FreeModeManager;
import me.elrania.app.im.mvp.modules.ad.nativead.NativeAdManager;
import me.elrania.app.im.mvp.modules.ad.nativead.interstitial.NativeInterstitialManager;
import me.elrania.app.im.tracker.LabelUtil;
import me.elrania.app.im.util.SharedPreferencesUtilForAd;
import me.elrania.baseadlibrary.config.data.AdInstanceConfiguration;
import me.elrania.app.im.adinterface.AdProviderType;
import me.syvovik.app.im.log.TZLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FreeCallPolicyAdManager {
    private static final String tag = "FreeCallPolicyAdManager";
    private NativeAdEventResultListener mNativeAdEventListener;
    private Activity mActivity = null;
    /**
     * Ordered end-phase ad types; rebuilt by showEndAd and consumed front to back by
     * showNextEndAd.
     */
    private List<Integer> mEndAdTypeList = new ArrayList<>();
    /**
     * Index of the next entry to try in mEndAdTypeList; it is reset only by showEndAd, so a
     * resumed chain continues where it stopped.
     */
    private int mCurrentEndAdTypeIndex = 0;

    /**
     * Replaced on every showAdDialog call and set to null only after a successful dismiss in
     * dismissAdDialog.
     */
    private FreeCallPolicyDialog adDialog;
    /**
     * Gate for showNextEndAd; it is false until the first showAdDialog call.
     */
    private boolean showNextEnabled = false;
    private int mNoAdsCount = 0;

    /**
     * Uses the no-argument Handler constructor, so messages run on the looper of the thread that
     * builds this manager. Posting the next ad instead of calling it directly lets a failure
     * callback return before the next provider starts. The message's what value is the ad type
     * taken from the list.
     */
    private Handler mAdHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Admob interstitial and Admob native first bring up the dialog's close control,
                // then start their ad.
                case AdProviderType.AD_PROVIDER_TYPE_ADMOB:
                    showDialogAdClose();
                    TZLog.i(tag, "handleMessage show admob interstitial");
                    EventTracker.getInstance().sendEvent("free_call_policy", "show_ad_admob_interstitial", null, 0);
                    showAdmobInterstitial();
                    break;
                case AdProviderType.AD_PROVIDER_TYPE_ADMOB_NATIVE:
                    showDialogAdClose();
                    TZLog.i(tag, "handleMessage show admob native");
                    EventTracker.getInstance().sendEvent("free_call_policy", "show_ad_admob_native", null, 0);
                    showAdMobNativeAd();
                    break;
                // The strategy path does not show the close control first; showInterstitial
                // decides when to show it.
                case AdProviderType.AD_PROVIDER_TYPE_INTERSTITIAL:
                    TZLog.i(tag, "handleMessage showInterstitial");
                    EventTracker.getInstance().sendEvent("free_call_policy", "show_ad_initestitial", null, 0);
                    showInterstitial();
                    break;

                // A type with no case here is skipped, so unknown entries in the configured lists
                // only move the index forward.
                default:
                    TZLog.i(tag, "handleMessage current adType is not support");
                    showNextEndAd();
                    break;
            }
        }
    };

    /**
     * Success is only tracked. A failure continues the chain, and the close, open and click
     * callbacks do nothing. 15 is the same placement value used for the other end-phase ads.
     */
    private void showAdMobNativeAd() {
        AdManager.getInstance().showAdMobNativeInterstitial(mActivity, new InterstitialEventListener() {
            
            @Override
            public void onResponseSuccessful(int adType) {
                EventTracker.getInstance().sendEvent("free_call_policy", "ad_admob_native_show_success", null, 0);
            }
            
            @Override
            public void onResponseFailed(int adType) {
                TZLog.i(tag, "showAdMobNativeAd failed");
                showNextEndAd();
            }
            
            @Override
            public void onAdOpened() {
                
            }
            
            @Override
            public void onAdClosed(int adType) {
                
            }
            
            @Override
            public void onAdClicked(int adType) {
                
            }
        }, 15);
        
    }


    /**
     * Three checks run before loading, and only the first continues the chain when it fails. If
     * the current activity is missing, or the last foreground interstitial is too recent, the
     * dialog's close control is shown and the chain stops.
     */
    private void showInterstitial() {
        TZLog.i(tag, "free mode called show interstitial");
        AdConfig adConfig = AdConfig.getInstance();

        if (adConfig.canShowAdByType(AdProviderType.AD_PROVIDER_TYPE_INTERSTITIAL, AdConfig.VIDEOLISTTYPE.FREE_CALL_POLICY)) {
            TZLog.i(tag, "free mode called show interstitial canShowAdByType");
        } else {
            TZLog.i(tag, "free mode called show interstitial no canShowAdByType");
            showNextEndAd();
            return;
        }
        
        // The strategy manager is initialised with the application's current activity, not
        // mActivity, so it needs one to exist.
        if (DTApplication.getInstance().getCurrentActivity() == null) {
            showDialogAdClose();
            return;
        }
        
        // Elapsed time is measured in milliseconds from the value saved in onAdShowing and
        // compared directly with the configured interval. For example, if the last ad showed 30000
        // ms ago and the interval is 60000, then 30000 < 60000 and no ad is played.
        if (AdConfigManager.Companion.getInstance().isAdSumPlayIntervalEnable()) {
            //has the sum play interval limit
            long showInterstitialForegroundInterval = new Date().getTime()
                    - SharedPreferencesUtilForAd.getShowInterstitialForegroundTime();
            long sumPlayTimeInterval = AdConfigManager.Companion.getInstance().getAdSumPlayTimeInterval();
            TZLog.i(tag, "showInterstitial showInterval:" + showInterstitialForegroundInterval + " adSumPlayTimeInterval:"
                    + sumPlayTimeInterval);

            if (showInterstitialForegroundInterval < sumPlayTimeInterval) {
                showDialogAdClose();
                return;
            }
        }
        
        // Both init and loadAndPlay use placement 15. The listener must be set before loadAndPlay
        // so that the loading callbacks reach it.
        InterstitialStrategyManager.getInstance().init(DTApplication.getInstance()
                .getCurrentActivity(), 15);
        
        InterstitialStrategyManager.getInstance().setWatchVideoStategyManagerListener(new VideoInterstitialStategyListenerAdapter() {

            @Override
            public void onAdStartLoading(AdInstanceConfiguration adConfig) {
                TZLog.i(tag, "showInterstitial onAdStartLoading");
                EventTracker.getInstance().sendEvent("free_call_policy", "freecall_ad_load_start", LabelUtil.getLabelHead(adConfig.adProviderType, 15), 0);
            }
            
            @Override
            public void onAdAllStartLoading() {}
            
            // When every source fails, the dialog's close control is shown and showNextEndAd is
            // not called, so the chain ends here.
            @Override
            public void onAdAllFailed() {
                showDialogAdClose();
                TZLog.i(tag, "showInterstitial onAdAllFailed");
                EventTracker.getInstance().sendEvent("free_call_policy", "freecall_ad_all_failed", "", 0);

                if (AdConfig.getInstance().isAdInBlackList(AdProviderType.AD_PROVIDER_TYPE_ADMOB)) {
                    TZLog.i(tag, "onInterstitialFailed admob is in black list, do not show any other ads");
                    return;
                }
                
                if (mActivity != null) {
                    mActivity.runOnUiThread(new Runnable() {
                        
                        @Override
                        public void run() {
                            if (mActivity == null || mActivity.isFinishing()) {
                                return;
                            }
                            
                        }
                    });
                }
            }
            @Override
            public void onAdShowing(AdInstanceConfiguration adConfig) {
                showDialogAdClose();
                // Stores the show time in milliseconds. The sum-play-interval check above reads it
                // on the next call.
                SharedPreferencesUtilForAd.setShowInterstitialForegroundTime(new Date().getTime());
                TZLog.i(tag, "showInterstitial onAdShowing adProvider = " + adConfig.adProviderType);
                EventTracker.getInstance().sendEvent("free_call_policy", "freecall_ad_show_success", LabelUtil.getLabelHead(adConfig.adProviderType, 15), 0);
            }
            
            @Override
            public void onAdComplete(AdInstanceConfiguration adConfig) {
                showDialogAdClose();
                TZLog.i(tag, "showInterstitial onAdComplete");
                EventTracker.getInstance().sendEvent("free_call_policy", "freecall_ad_complete", "", 0);
            }
            
            @Override
            public void onAdClosed(AdInstanceConfiguration adConfig) {
                showDialogAdClose();
                TZLog.i(tag, "showInterstitial onAdClosed adProvider = "+adConfig.adProviderType);
                EventTracker.getInstance().sendEvent("free_call_policy", "ad_interstitial_show_success", null, 0);
                EventTracker.getInstance().sendEvent("free_call_policy", "freecall_ad_close", LabelUtil.getLabelHead(adConfig.adProviderType, 
                        15), 0);
            }
            
            @Override
            public void onAdCached(AdInstanceConfiguration adConfig) {
                showDialogAdClose();
                TZLog.i(tag, "showInterstitial onAdCached");
                EventTracker.getInstance().sendEvent("free_call_policy", "freecall_ad_load_success", LabelUtil.getLabelHead(adConfig.adProviderType, 15), 0);
            }
        });
        
        TZLog.i(tag, "InterstitialStrategyManager loadAndPlay");
        InterstitialStrategyManager.getInstance().loadAndPlay(15);
    }

    /**
     * Does nothing at all when mActivity is null or finishing. In that case no further ad is tried
     * and the close control is not shown.
     */
    private void showAdmobInterstitial() {
        if (mActivity != null && !mActivity.isFinishing()) {
            EventTracker.getInstance().sendEvent("free_call_policy", "freecall_ad_load_start", LabelUtil.getLabelHead(AdProviderType.AD_PROVIDER_TYPE_ADMOB, 15)
                    + "blackList_" + "_", 0);

            AdManager.getInstance().showAdmobInterstitial(mActivity, 15, new AdManager.InterstitialManangerListener() {
                @Override
                public void onInterstitialSuccessful(int adProviderType, int position) {
                    TZLog.i(tag, "showAdmobInterstitial onInterstitialSuccessful adProviderType = "+adProviderType);
                    // A successful Admob interstitial cancels any pending native interstitial so
                    // that two ads don't overlap.
                    NativeInterstitialManager.getInstance().cancelNativeInterstitial();
                    EventTracker.getInstance().sendEvent("free_call_policy", "freecall_ad_show_success", LabelUtil.getLabelHead(AdProviderType.AD_PROVIDER_TYPE_ADMOB, 15)
                            + "blackList_" + "_", 0);

                }


                @Override
                public void onInterstitialFailed() {
                    TZLog.i(tag, "showAdmobInterstitial onInterstitialFailed");
                    EventTracker.getInstance().sendEvent("free_call_policy", "freecall_ad_load_failed", LabelUtil.getLabelHead(AdProviderType.AD_PROVIDER_TYPE_ADMOB, 15)
                            + "blackList_" + "_", 0);
                    // When Admob is blacklisted, this branch only logs and then still reaches
                    // showNextEndAd. Only a missing or finishing activity returns before the next
                    // ad is tried.
                    if (AdConfig.getInstance().isAdInBlackList(AdProviderType.AD_PROVIDER_TYPE_ADMOB)) {
                        TZLog.d(tag, "showAdmobInterstitial onInterstitialFailed admob is in black list, do not show any other ads");
                    } else if (mActivity == null || mActivity.isFinishing()) {
                        return;
                    }
                    showNextEndAd();
                }

                @Override
                public void onInterstitialComplete(int adProviderType) {

                }

                @Override
                public void onInterstitialClosed(int adProviderType) {
                    EventTracker.getInstance().sendEvent("free_call_policy", "freecall_ad_close", LabelUtil.getLabelHead(AdProviderType.AD_PROVIDER_TYPE_ADMOB, 15)
                            + "blackList_" + "_", 0);
                    TZLog.i(tag, "showAdmobInterstitial onInterstitialClosed adProviderType = "+adProviderType);
                }

            });
        }
    }

    /**
     * Registers with EventBus through init. Pair each instance with destroyFreeCallEndManager.
     */
    public FreeCallPolicyAdManager(Activity activity) {
        mActivity = activity;
        init();
    }

    /**
     * The null check on mActivity makes a second call return early, so the AdManager listener and
     * EventBus are each unregistered only once.
     */
    public void destroyFreeCallEndManager() {
        if (mActivity == null) {
            return;
        }

        // Clearing mActivity first makes the later activity checks in pending callbacks treat the
        // screen as gone.
        mActivity = null;
        AdManager.getInstance().unregisterManagerListener();

        dismissAdDialog();
        
        EventBus.getDefault().unregister(this);
    }


    /**
     * Only a dialog that is still showing is dismissed. A dialog that is already hidden keeps its
     * reference, and a dismiss that throws is logged and leaves the reference set.
     */
    private void dismissAdDialog() {
        TZLog.d(tag, "dismissAdDialog");
        if (adDialog != null && adDialog.isShowing()) {
            try {
                adDialog.dismiss();
                adDialog = null;
                TZLog.d(tag, "dismissAdDialog success");
            } catch (Exception e) {
                e.printStackTrace();
                TZLog.e(tag, "dismiss error");
            }
        }
    }

    /**
     * Already called by the constructor. EventBus rejects a second register of the same
     * subscriber, so don't call it again on a live instance.
     */
    public void init() {
        EventBus.getDefault().register(this);
    }

    private void showOfferTip() {
    }

    /**
     * Listener for native full-screen ad events. Only the cancel and unavailable events act.
     */
    public class NativeAdEventResultListener implements NativeAdEventListener {
        
        @Override
        public void onCollapsed() {

        }

        @Override
        public void onExpanded() {

        }

        @Override
        public void onCancelled() {
            TZLog.i(tag, " full-screen AD is cancelled.");
            // if no in-feed ad can be shown, show the offer tip
            boolean isSuccess = AdManager.getInstance().showAdPlacementAdInFeed(-1, mActivity);
            if (!isSuccess) {
                showOfferTip();
            }
        }

        @Override
        public void onClicked() {
            TZLog.i(tag, " full-screen AD is clicked on interstitial failed.");
        }
        

        /**
         * An unavailable native ad counts as a failure, so the chain moves to the next end ad.
         */
        @Override
        public void onUnavailable() {
            TZLog.i(tag, " native AD is not shown, showing offer tip...");
            showNextEndAd();
        }
        
        @Override
        public void onShowFullscreen() {

        }
        
        @Override
        public void onImpressioned() {

        }
        
        @Override
        public void onCloseFullscreen() {

        }
    }

    /**
     * The index must be reset before the list is replaced, or showNextEndAd could start past the
     * end of the new list. resetAdListByRecentPlayedAd may reorder the result before the walk
     * begins.
     */
    private void showEndAd() {
        mCurrentEndAdTypeIndex = 0;
        mEndAdTypeList = getEndAdList();
        mEndAdTypeList = NativeAdManager.resetAdListByRecentPlayedAd(mEndAdTypeList);
        showNextEndAd();
    }

    /**
     * Example: with no native config, app wall off, no dynamic list for placement 15 and no
     * blacklist, the result is [INTERSTITIAL, ADMOB_NATIVE].
     */
    private List<Integer> getEndAdList() {
        List<Integer> endAdTypeListPre = new ArrayList<>();
        
        // The strategy interstitial is always placed first, ahead of every configured type.
        endAdTypeListPre.addAll(Arrays.asList(AdProviderType.AD_PROVIDER_TYPE_INTERSTITIAL));

        List<Integer> endDynamicADList = new ArrayList<>();
        // The extra dynamic list is read only when the app wall is enabled and a native config
        // exists. An empty or null list adds nothing.
        if (AdConfig.getInstance().getAppOWEnable() && AdConfig.getInstance().getNativeAdConfig() != null) {
            TZLog.i(tag, "getEndAdList appwall is open");
            List<Integer> dynamicadlist = AdConfig.getInstance().getNativeAdConfig().getCallEndDynamicADListExtra();
            if (dynamicadlist != null && dynamicadlist.size() > 0) {
                TZLog.i(tag, "getEndAdList appwall is open list is not emp ,use  ");
                endDynamicADList.addAll(dynamicadlist);
            }
        }

        // The placement-15 dynamic list is added whether or not the app wall step added anything,
        // so the same type can appear twice.
        List<Integer> dynamicADListNew = NonIncentiveAdListManager.getInstance().getDynamicAdListByAdPlacement(15);
        if (dynamicADListNew != null) {
            endDynamicADList.addAll(dynamicADListNew);
        }


        if (ToolsForAd.isNativeAdInBlackList()) {
            EventTracker.getInstance().sendEventImmediately("black_user", "free_call_in_black", "", 0);

            // For blacklisted users, the lists gathered so far are filtered and no end-call native
            // list is added.
            endDynamicADList = AdConfig.filterAdListWithBlackListNew(endDynamicADList);
        } else { //not in black list,
            if (AdConfig.getInstance().getNativeAdConfig() != null) {
                List<Integer> admobAdPositionList = AdConfig.getInstance().getNativeAdConfig().getEndCallEndShowNativeAdList();
                if (admobAdPositionList != null) {
                    endDynamicADList.addAll(admobAdPositionList);
                }
            } else { //if there is no native ad config, use backup list
                // Fallback used when no native config exists.
                endDynamicADList.addAll(Arrays.asList(AdProviderType.AD_PROVIDER_TYPE_ADMOB_NATIVE));
            }
        }

        // Dynamic and native types follow the interstitial in the order they were gathered above.
        endAdTypeListPre.addAll(endDynamicADList);

        TZLog.i(tag, "endAdTypeListPre = " + Arrays.toString(endAdTypeListPre.toArray()));
        return endAdTypeListPre;
    }

    /**
     * The chain runs only while showNextEnabled is true. showAdDialog and handleContinueShowAd set
     * it to true; noShowNextAd and showSelectFreeCallModeAlert set it to false.
     */
    private void showNextEndAd() {
        if (!showNextEnabled) {
            TZLog.i(tag, "showNextEndAd noShowNextAd");
            return;
        }
        
        // Reached both when the list is empty and when every entry has been tried.
        if (mEndAdTypeList == null || mEndAdTypeList.size() <= mCurrentEndAdTypeIndex) {
            TZLog.i(tag, "showNextEndAd failed");
            EventTracker.getInstance().sendEvent("free_call_policy", "show_ad_end_but_no_ads", null, 0);
            TZLog.i(tag, "FREE_CALL_POLICY_SHOW_AD_END_BUT_NO_ADS");
            // mNoAdsCount counts "no ads" outcomes from both the loading phase (freeCallEndNoAd) and
            // the end phase. On the second one it sends the "both" event and resets to 0. Two
            // end-phase misses in a row also reach 2.
            mNoAdsCount ++;
            if (mNoAdsCount == 2) {
                EventTracker.getInstance().sendEvent("free_call_policy", "show_ad_bouth_no_ads", null, 0);
                TZLog.i(tag, "FREE_CALL_POLICY_SHOW_AD_BOTH_NO_ADS");
                mNoAdsCount = 0;
            }

            showDialogAdClose();
            return;
        }
        
        int adType = mEndAdTypeList.get(mCurrentEndAdTypeIndex);
        TZLog.i(tag, "showNextEndAd adType = "+adType);
        // The index advances before the message is posted, so a failure callback from this ad asks
        // for the following entry.
        mCurrentEndAdTypeIndex++;
        
        mAdHandler.sendEmptyMessage(adType);
    }

    /**
     * Public entry point; it always starts with the loading phase.
     */
    public void showAd() {
        TZLog.i(tag, "free mode call end showAd");
        showLoadingAd();
    }

    /**
     * For blacklisted users the list stays empty, and the dialog is still shown with no loading
     * ads.
     */
    private void showLoadingAd() {
        List<Integer> loadingAdList = new ArrayList<Integer>();
        if (!ToolsForAd.isNativeAdInBlackList()) {

            if (AdConfig.getInstance().getNativeAdConfig() != null) {
                loadingAdList = AdConfig.getInstance().getNativeAdConfig().getEndCallLoadingNativeAdList();
            } else {
                // Backup loading list, used when no native config exists.
                loadingAdList.addAll(Arrays.asList(AdProviderType.AD_PROVIDER_TYPE_ADMOB_NATIVE, AdProviderType.AD_PROVIDER_TYPE_APPLOVIN_NATIVE));
            }

            List<Integer> mergedList = NonIncentiveAdListManager.getInstance().getDynamicAdListByAdPlacement(21);
            // Combines the placement-21 dynamic list with the configured loading list through
            // ToolsForAd.mergeAdList. The result replaces loadingAdList.
            loadingAdList = ToolsForAd.mergeAdList(mergedList, loadingAdList);

            EventTracker.getInstance().sendEventImmediately("free_call_policy", "native_black_list", "is not in black, show loading ad", 0);
        } else {
            TZLog.i(tag, "LoadingAd showLoadingAd ad is in black list, not show loading ad");
            EventTracker.getInstance().sendEventImmediately("free_call_policy", "native_black_list", "is in black, not show loading ad", 0);
        }
        TZLog.i(tag, "LoadingAd showAd loadingAdList = " + Arrays.toString(loadingAdList.toArray()));
        showAdDialog(loadingAdList);
    }


    /**
     * Opening the dialog re-enables the chain, so a new showAd call undoes an earlier
     * noShowNextAd.
     */
    private void showAdDialog(List<Integer> adList) {
        showNextEnabled = true;
        adDialog = new FreeCallPolicyDialog(mActivity, R.style.mydialog, "", new FreeCallPolicyAdListener() {
            @Override
            public void closeLoadingAd() {
                EventTracker.getInstance().sendEvent("free_call_policy", "show_ad_user_close_loading_ad", null, 0);
            }

            @Override
            public void closeEndAd() {
                EventTracker.getInstance().sendEvent("free_call_policy", "show_ad_user_close_end_ad", null, 0);
                TZLog.i(tag, "free mode called loading end");
                // The end phase starts only when the dialog reports that the loading ad has
                // closed.
                showEndAd();
            }
            
            // This callback shows the remove-ad dialog on the current activity if there is one. It
            // also stops the chain and dismisses the policy dialog directly, without clearing the
            // adDialog reference.
            @Override
            public void showSelectFreeCallModeAlert() {
                if (DTApplication.getInstance().getCurrentActivity() != null) {
                        new CreateRemoveAdDialog(DTApplication.getInstance().getCurrentActivity(), FreeModeManager.INSTANCE.showViewAdOptionWhenSkipAd(), new CreateRemoveAdDialog.AdCallBack() {
                        }).show();
                    }

                EventTracker.getInstance().sendEvent("free_call_policy", "no_show_next_end_ad_show_alert", null, 0);
                showNextEnabled = false;
                if (adDialog != null) {
                    adDialog.dismiss();
                }
            }
            
            @Override
            public void noShowNextAd() {
                EventTracker.getInstance().sendEvent("free_call_policy", "no_show_next_end_ad_close", null, 0);
                showNextEnabled = false;
            }

            @Override
            public void freeCallEndNoAd() {
                // Counts a loading-phase miss into the same counter as end-phase misses in
                // showNextEndAd.
                mNoAdsCount++;
                TZLog.i(tag, "FREE_CALL_POLICY_SHOW_AD_LOADING_NO_ADS");
                EventTracker.getInstance().sendEvent("free_call_policy", "show_ad_loading_no_ads", null, 0);
                if (mNoAdsCount == 2) {
                    EventTracker.getInstance().sendEvent("free_call_policy", "show_ad_bouth_no_ads", null, 0);
                    TZLog.i(tag, "FREE_CALL_POLICY_SHOW_AD_BOTH_NO_ADS");
                    mNoAdsCount = 0;
                }
            }
        });

        // Placement 21 is the same value used for the loading ad list. The list and the 5-tick
        // countdown are set before show.
        adDialog.setAdPlacement(21);
      
        adDialog.setAdTypeList(adList);
        adDialog.setDefaultCountDownTick(5);
        adDialog.show();
    }

    /**
     * Has no effect before showAdDialog has created the dialog.
     */
    public void showDialogAdClose() {
        if (adDialog != null) {
            TZLog.i(tag, "free mode called show ad close");
            adDialog.showAdClose();
        }
    }
    
    /**
     * Any AdShowEvent on the bus closes the policy dialog, on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleAdShowEvent(AdShowEvent event) {
        dismissAdDialog();
    }

    /**
     * Resumes from mCurrentEndAdTypeIndex rather than rebuilding the list. If the list was already
     * used up, this goes straight to the no-ads branch and increments mNoAdsCount.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleContinueShowAd(ContinueShowAd event) {
        EventTracker.getInstance().sendEvent("free_call_policy", "continue_show_next_end_ad", null, 0);
        showNextEnabled = true;
        showNextEndAd();
    }

}
