/*
 * Runs one caller-supplied, ordered list of ad provider types through two separate fallback
 * chains: load() walks a copy of the list to preload an ad, and loadAndPlay() walks another copy
 * to show one. Each step takes the head of its queue and posts it to a Handler, whose switch
 * starts the matching provider routine. A failure callback, a type the switch does not handle, or
 * an exception posts the next type, and an empty queue reports onAllAdLoadFailed with the full
 * list. Provider events reach a single IntersititalManagerListener through the responseOn helpers.
 * The isCanShow flag, cleared by cancel() and set again by load or loadAndPlay, makes both
 * handlers drop any queued step.
 */
package me.elrania.app.im.mvp.modules.ad.endmanager;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.elrania.adcore.ad.scheme.watchvideo.InterstitialStrategyManager;
import com.elrania.adcore.ad.scheme.watchvideo.RewardInterstitialStrategyManager;
import com.elrania.adcore.ad.scheme.watchvideo.VideoInterstitialStategyListener;
import com.elrania.adcore.ad.scheme.watchvideo.VideoInterstitialStategyListenerAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.elrania.app.im.ad.AdConfig;
import me.elrania.app.im.ad.AdListManager;
import me.elrania.app.im.ad.AdManager;
import me.elrania.app.im.ad.FyberManager;
import me.elrania.app.im.ad.VideoInterstitialCenter;
import me.elrania.app.im.ad.util.ToolsForAd;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.mvp.modules.ad.nativead.NativeAdManager;
import me.elrania.app.im.mvp.modules.ad.nativead.interstitial.IntersititalManagerListener;
import me.elrania.app.im.mvp.modules.ad.nativead.interstitial.IntersititalManagerListenerAdapter;
import me.elrania.app.im.mvp.modules.ad.nativead.interstitial.NativeInterstitialManager;
import me.elrania.app.im.tp.TpClient;
import me.elrania.baseadlibrary.ad.abstracts.AbstractAdPlayCallbackListener;
import me.elrania.baseadlibrary.config.data.AdInstanceConfiguration;
import me.syvovik.app.im.log.TZLog;

import me.elrania.app.im.tracker.EventTracker;
import me.elrania.app.im.adinterface.AdProviderType;

/**
 * 用来控制停留页广告
 */
public class EndAdManager {

    private static final String TAG = "EndAdManager";
    /**
     * Placement passed to AdConfig.isAdCanShow, the strategy managers and the native list
     * builders; the initial 17 is used only until load or loadAndPlay supplies a position.
     */
    private int adPosition = 17;
    /**
     * Single receiver for every relayed event. A later load or loadAndPlay replaces it, so
     * callbacks still arriving from an earlier chain reach the new listener.
     */
    private IntersititalManagerListener listener;
    /**
     * Gate checked at the top of both handlers. When it is false, every queued step returns at
     * once, which is how cancel() halts both chains.
     */
    private boolean isCanShow = true;
    /**
     * Held weakly so this long-lived singleton does not keep a finished activity in memory.
     */
    private WeakReference<Activity> activityWeakReference;
    /**
     * The caller's list itself, not a copy. The queues below are copies, so removing entries from
     * them leaves this list whole, and this full list is what onAllAdLoadFailed reports.
     */
    private List<Integer> mAdList = new ArrayList<>();
    /**
     * Working queue for loadAndPlay. Types are removed from the front as each one is tried.
     */
    private List<Integer> playAdList = new ArrayList<>();
    /**
     * Working queue for load, used up the same way. It is separate from playAdList so a preload
     * and a show can walk the list independently.
     */
    private List<Integer> loadAdList = new ArrayList<>();

    /**
     * Show step of the chain. The no-argument Handler is bound to the Looper of the thread that
     * builds the singleton, so every show step runs on that thread, after the call that posted it
     * has returned.
     */
    private Handler mShowAdHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (!isCanShow) {
                return;
            }
            currentPlayAdType = msg.what;
            TZLog.i(TAG, "yxw test end mShowAdHandler handleMessage currentLoadAdType = " + currentLoadAdType);
            try {
                int type = msg.what;
                switch (type) {
                    case AdProviderType.AD_PROVIDER_TYPE_FYBER:
                        // Uses the application's current activity rather than the stored weak one.
                        // Only onFail moves on to the next type; onSuccess reports nothing to the
                        // listener, and the chain stops there.
                        FyberManager fyberManager = new FyberManager(DTApplication.getInstance().getCurrentActivity());
                        fyberManager.requstOffer(DTApplication.getInstance().getCurrentActivity(), new FyberManager.FyberListener() {
                            @Override
                            public void onFail() {
                                showNextEndAd();
                            }

                            @Override
                            public void onSuccess() {
                            }
                        });
                        break;
                    case AdProviderType.AD_PROVIDER_TYPE_ADMOB:
                        TZLog.i(TAG, logTag + "handleMessage show admob interstitial");
                        showAdmobInterstitial();
                        break;
                    case AdProviderType.AD_PROVIDER_TYPE_ADMOB_NATIVE:
                        TZLog.i(TAG, logTag + "handleMessage show native interstitial with type = " + msg.what);
                        // The native-admob type is wrapped in a one-element list so
                        // NativeInterstitialManager tries only that type, unlike the
                        // MNATIVEINTERSTITIAL case, which builds the position's full native list.
                        ArrayList<Integer> adList = new ArrayList<>();
                        adList.add(msg.what);
                        showNativeInterstitial(adList);
                        break;
                    case AdProviderType.AD_PROVIDER_TYPE_INTERSTITIAL:
                        TZLog.i(TAG, logTag + "handleMessage show insterstitial");
                        showInterstitial();
                        break;
                    case AdProviderType.AD_PROVIDER_TYPE_MNATIVEINTERSTITIAL:
                        TZLog.i(TAG, logTag + "handleMessage show nativeinterstitial");
                        showNativeInterstitial();
                        break;
                    default:
                        // A type with no show routine here is skipped by posting the next queued
                        // type.
                        showNextEndAd();
                        break;
                }
            } catch (Exception e) {
                // An exception thrown while starting any provider is logged and treated as a
                // failure, so the chain moves to the next type instead of stopping.
                TZLog.e(TAG, logTag + "mShowAdHandler handleMessage exception" + e);
                showNextEndAd();
            }
        }
    };

    /**
     * Preload counterpart of mShowAdHandler. It handles only INTERSTITIAL, MNATIVEINTERSTITIAL and
     * ADMOB_NATIVE, so FYBER and ADMOB entries are passed over by load() and only take effect in
     * loadAndPlay().
     */
    private Handler mLoadAdHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (!isCanShow) {
                return;
            }
            currentLoadAdType = msg.what;
            TZLog.i(TAG, "yxw test end handleMessage currentLoadAdType = " + currentLoadAdType);
            try {
                int type = msg.what;
                switch (type) {
                    case AdProviderType.AD_PROVIDER_TYPE_INTERSTITIAL:
                        TZLog.i(TAG, logTag + "handleMessage load insterstitial");
                        loadInterstitial();
                        break;
                    case AdProviderType.AD_PROVIDER_TYPE_MNATIVEINTERSTITIAL:
                        TZLog.i(TAG, logTag + "handleMessage load nativeinterstitial");
                        loadNativeInterstitial();
                        break;
                    case AdProviderType.AD_PROVIDER_TYPE_ADMOB_NATIVE:
                        ArrayList<Integer> adList = new ArrayList<>();
                        adList.add(msg.what);
                        loadNativeInterstitial(adList);
                        break;
                    default:
                        loadNextEndAd();
                        break;
                }
            } catch (Exception e) {
                // Same fallback as the show handler: an exception skips to the next load type.
                TZLog.e(TAG, logTag + "mLoadAdHandler handleMessage exception" + e);
                loadNextEndAd();
            }

        }
    };

    /**
     * Prefix placed in front of many log messages.
     */
    private String logTag = "";


    /**
     * The instance is created when the holder is first touched, which is the first getInstance
     * call. That thread must have a Looper, because the two Handler fields are built with the
     * no-argument constructor.
     */
    public static abstract class EndAdManagerHolder {
        public static EndAdManager instance = new EndAdManager();
    }

    public static EndAdManager getInstance() {
        return EndAdManagerHolder.instance;
    }

    /**
     * Starts the preload chain. It sets isCanShow again so an earlier cancel no longer blocks,
     * then walks a fresh copy of adList.
     */
    public void load(Activity activity, List<Integer> adList, int position, IntersititalManagerListener listener) {
        this.activityWeakReference = new WeakReference<>(activity);
        this.mAdList = adList;
        this.listener = listener;
        this.adPosition = position;
        this.isCanShow = true;
        TZLog.i(TAG, "yxw test end load mAdList = " + Arrays.toString(mAdList.toArray()));
        loadEndAd();
    }

    /**
     * Starts the show chain with the same setup as load. The two chains share mAdList, listener,
     * adPosition and the activity, so a later call of either replaces them for both.
     */
    public void loadAndPlay(Activity activity, List<Integer> adList, int position, IntersititalManagerListener listener) {
        this.activityWeakReference = new WeakReference<>(activity);
        this.mAdList = adList;
        this.listener = listener;
        this.adPosition = position;
        this.isCanShow = true;
        TZLog.i(TAG, "yxw test end loadAndPlay mAdList = " + Arrays.toString(mAdList.toArray()));
        showEndAd();
    }

    /**
     * True when either the native interstitial manager holds a cached ad or
     * InterstitialStrategyManager reports a loaded one.
     */
    public boolean isAdCached(List<Integer> adList) {
        return NativeInterstitialManager.getInstance().isAdCached() || InterstitialStrategyManager.getInstance().isAdLoaded();
    }

    public void showImmediatelyIfCached() {
        TZLog.i(TAG, "showImmediatelyIfCached");
        // cancel() runs first, so queued load or show steps are dropped, and the cached native ad
        // is then shown directly rather than through a handler. If that show later fails,
        // showNextEndAd posts to a handler that returns at once because isCanShow is now false.
        cancel();
        if (NativeInterstitialManager.getInstance().isAdCached()) {
            showNativeInterstitial();
        }
    }

    /**
     * Clearing isCanShow turns pending handler messages into no-ops, and the strategy and native
     * managers are told to stop their own work. Nothing is reported to the listener.
     */
    public void cancel() {
        TZLog.i(TAG, "cancel");
        this.isCanShow = false;
        InterstitialStrategyManager.getInstance().stopAll();
        NativeInterstitialManager.getInstance().cancel();
    }

    /**
     * 加载广告序列
     */
    private void loadEndAd() {
        // A new list each time, so a restarted load begins at the first type even if an older
        // queue was only partly used.
        loadAdList = new ArrayList<>();
        loadAdList.addAll(mAdList);
        loadNextEndAd();
    }

    private void showEndAd() {
        // Built the same way as loadAdList, so a show attempt always starts from the head of
        // mAdList.
        playAdList = new ArrayList<>();
        playAdList.addAll(mAdList);
        TZLog.i(TAG, "yxw test end showEndAd adList = " + Arrays.toString(mAdList.toArray()));
        showNextEndAd();
    }

    /**
     * Example: with mAdList [INTERSTITIAL, FYBER], load() queues both. The first post runs
     * loadInterstitial, and if its strategy reports onAdAllFailed, this method posts FYBER. The
     * load handler's default case skips FYBER and calls here again with an empty queue, which
     * reports onAllAdLoadFailed.
     */
    private void loadNextEndAd() {
        if (loadAdList.size() > 0) {
            // sendEmptyMessage defers the step to the Handler's Looper with the type as msg.what,
            // so a failure callback that calls this does not recurse straight into the next
            // provider.
            mLoadAdHandler.sendEmptyMessage(loadAdList.remove(0));
        } else {
            responseOnAllAdLoadFailed(mAdList);
        }
    }

    private void showNextEndAd() {
        if (playAdList.size() > 0) {
            mShowAdHandler.sendEmptyMessage(playAdList.remove(0));
        } else {
            TZLog.i(TAG, logTag + "showNextEndAd do not have next ad");
            // An exhausted show queue gives the listener the same onAllAdLoadFailed signal that
            // the load chain uses.
            responseOnAllAdLoadFailed(mAdList);
        }
    }

    /**
     * Type most recently taken off a queue by each handler; it is set in handleMessage and written
     * to the logs.
     */
    private int currentPlayAdType = 0;
    private int currentLoadAdType = 0;

    /**
     * Shows an interstitial in one of two ways. If RewardInterstitialStrategyManager already holds
     * a loaded ad, that ad is played; otherwise the position is handed to VideoInterstitialCenter.
     * Only the second path relays events to the listener and moves to the next type on total
     * failure; the cached path only grants a reward on completion.
     */
    private void showInterstitial() {
        TZLog.i(TAG, logTag + "showInterstitial()");
        Activity interstitialActivity = getActivity();
        if (interstitialActivity == null) {
            TZLog.e(TAG, logTag + "showInterstitial() activity is null, showNextEndAd");
            showNextEndAd();
            return;
        }
        // When AdConfig disallows the interstitial type at this position, the step is skipped
        // before any strategy manager is touched.
        if(AdConfig.getInstance().isAdCanShow(AdProviderType.AD_PROVIDER_TYPE_INTERSTITIAL, adPosition)) {
            try {
                // An init exception skips this provider here, so preCache and play do not run
                // after a failed init.
                RewardInterstitialStrategyManager.getInstance().init(interstitialActivity, adPosition);
            } catch (Exception e) {
                TZLog.e(TAG, logTag +"showInterstitial() RewardInterstitialStrategyManager.init failed" +  e);
                showNextEndAd();
                return;
            }
            // Each show attempt asks the reward manager to pre-cache, whether or not the cached
            // branch below is taken.
            RewardInterstitialStrategyManager.getInstance().preCache();
            // Replaces the reward manager's listener on every call. Only onAdComplete and
            // onAdShowing do anything: completion grants the country-based reward credits through
            // TpClient, and showing is logged.
            RewardInterstitialStrategyManager.getInstance().setWatchVideoStategyManagerListener(new VideoInterstitialStategyListener() {
                @Override
                public void onAdComplete(final AdInstanceConfiguration adInstanceConfig) {
                    TZLog.i(TAG, "rewardInterstitial onAdComplete");
                    // The reward amount comes from the common config for the user's country and is
                    // cast to float; it is sent with a count of 1 and the provider type of the
                    // completed ad.
                    float mRewardCredits = (float) AdConfig.getInstance().getCommonConfig().getWatchVideoRewardCreditsByCountry();
                    TZLog.i(TAG, "rewardInterstitial onAdComplete mRewardCredits:" + mRewardCredits + ",newAdReward start");
                    TpClient.getInstance().newAdReward(adInstanceConfig.adProviderType, 1, mRewardCredits);
                    TZLog.i(TAG, "rewardInterstitial onAdComplete newAdReward end");
                }

                @Override
                public void onAdPlayError(AdInstanceConfiguration adInstanceConfig) {

                }

                @Override
                public void onAdLoadError(AdInstanceConfiguration adInstanceConfig) {
                }

                @Override
                public void onAdAllFailed() {
                }

                @Override
                public void onAdClosed(AdInstanceConfiguration adInstanceConfig) {
                }

                @Override
                public void onAdClick(AdInstanceConfiguration adInstanceConfig) {
                }

                @Override
                public void onAdShowing(AdInstanceConfiguration adInstanceConfig) {
                    TZLog.i(TAG, "rewardInterstitial onAdShowing(), position = " + adInstanceConfig.position);
                }

                @Override
                public void onAdCached(AdInstanceConfiguration adInstanceConfig) {
                }

                @Override
                public void onAdAllStartLoading() {

                }

                @Override
                public void onAdStartLoading(AdInstanceConfiguration adInstanceConfig) {
                }
            });
            if (RewardInterstitialStrategyManager.getInstance().isAdLoaded()) {
                TZLog.i(TAG, logTag + "enter RewardInterstitial ");
                RewardInterstitialStrategyManager.getInstance().playCacheAd(new AbstractAdPlayCallbackListener() {
                    @Override
                    public void onAdPlaySucceeded(AdInstanceConfiguration adConfig) {
                        super.onAdPlaySucceeded(adConfig);
                    }
                }, 14);
            } else {
                TZLog.i(TAG, logTag + "enter Interstitial ");
                final Activity activity = getActivity();
                if (activity == null) {
                    TZLog.e(TAG,logTag +  "showInterstitial() interstitialActivity is null, showNextEndAd");
                    showNextEndAd();
                    return;
                }
                // VideoInterstitialCenter events are mapped onto the listener. Start-loading,
                // showing, completion and close are relayed, while click, cache, load error and
                // play error are dropped.
                VideoInterstitialCenter.getInstance().showInterstitial(activity, adPosition, new VideoInterstitialStategyListener() {
                    @Override
                    public void onAdStartLoading(AdInstanceConfiguration adInstanceConfig) {
                        responseOnAdStartLoad(adInstanceConfig.adProviderType);
                    }

                    @Override
                    public void onAdClick(AdInstanceConfiguration adInstanceConfig) {
                    }

                    @Override
                    public void onAdShowing(AdInstanceConfiguration adInstanceConfig) {
                        responseOnAdShowed(adInstanceConfig.adProviderType);
                    }

                    @Override
                    public void onAdCached(AdInstanceConfiguration adInstanceConfig) {
                    }

                    @Override
                    public void onAdLoadError(AdInstanceConfiguration adInstanceConfig) {
                    }

                    @Override
                    public void onAdPlayError(AdInstanceConfiguration adInstanceConfig) {
                    }

                    @Override
                    public void onAdAllStartLoading() {
                    }

                    @Override
                    public void onAdComplete(AdInstanceConfiguration adInstanceConfig) {
                        responseOnAdComplete(adInstanceConfig.adProviderType);
                    }

                    @Override
                    public void onAdClosed(AdInstanceConfiguration adInstanceConfig) {
                        responseOnAdClose(adInstanceConfig.adProviderType);
                    }

                    @Override
                    public void onAdAllFailed() {
                        // Only total failure posts the next show type; errors from a single
                        // instance's load or play do not.
                        showNextEndAd();
                    }
                });
            }
        } else {
            showNextEndAd();
        }
    }

    /**
     * Preloads through InterstitialStrategyManager, the same manager that isAdCached and cancel
     * query, after the same activity and AdConfig checks as showInterstitial. Caching an ad
     * reports onAdLoaded and ends the load chain; only onAdAllFailed moves to the next type.
     */
    private void loadInterstitial() {
        TZLog.i(TAG, logTag + "loadInterstitial");
        Activity activity = getActivity();
        if (activity == null) {
            TZLog.e(TAG, logTag + "loadInterstitial() activity is null, loadNextEndAd");
            loadNextEndAd();
            return;
        }
        if(AdConfig.getInstance().isAdCanShow(AdProviderType.AD_PROVIDER_TYPE_INTERSTITIAL, adPosition)) {
            // Provider types blacklisted in AdConfig are handed to the strategy as filter types
            // before init and load.
            int types[] = AdConfig.getInstance().getBlackAdTypes();
            InterstitialStrategyManager.getInstance().setFilterAdProviderTypes(ToolsForAd.getListFromArray(types));
            try {
                InterstitialStrategyManager.getInstance().init(activity, adPosition);
            } catch (Exception e) {
                TZLog.e(TAG, logTag + "loadInterstitial() InterstitialStrategyManager.init failed" + e);
                loadNextEndAd();
                return;
            }
            InterstitialStrategyManager.getInstance().setWatchVideoStategyManagerListener(new VideoInterstitialStategyListenerAdapter() {
                @Override
                public void onAdAllStartLoading() {

                }

                @Override
                public void onAdStartLoading(AdInstanceConfiguration adInstanceConfig) {
                    TZLog.i(TAG, logTag + "loadInterstitial onAdStartLoading adProviderType = " + adInstanceConfig.adProviderType);
                    responseOnAdStartLoad(adInstanceConfig.adProviderType);
                }

                @Override
                public void onAdCached(AdInstanceConfiguration adInstanceConfig) {
                    TZLog.i(TAG, logTag + "loadInterstitial onAdCached adProviderType = " + adInstanceConfig.adProviderType);
                    responseOnAdLoaded(adInstanceConfig.adProviderType);
                }

                @Override
                public void onAdComplete(AdInstanceConfiguration adInstanceConfig) {
                    TZLog.i(TAG, logTag + "loadInterstitial onAdComplete adProviderType = " + adInstanceConfig.adProviderType);
                    responseOnAdComplete(adInstanceConfig.adProviderType);
                }

                @Override
                public void onAdClosed(AdInstanceConfiguration adInstanceConfig) {
                    TZLog.i(TAG, logTag + "loadInterstitial onAdClosed adProviderType = " + adInstanceConfig.adProviderType + "  adPosition = " + adPosition);
                    responseOnAdClose(adInstanceConfig.adProviderType);
                }

                @Override
                public void onAdAllFailed() {
                    TZLog.i(TAG, logTag + "loadInterstitial onAdAllFailed interstitial is not shown, showing next end ad");
                    loadNextEndAd();
                }

                @Override
                public void onAdShowing(AdInstanceConfiguration adInstanceConfig) {
                    TZLog.i(TAG, logTag + "loadInterstitial onAdShowing adProviderType = " + adInstanceConfig.adProviderType);
                    responseOnAdShowed(adInstanceConfig.adProviderType);
                }
            });
            // load is called last, so the listener above is in place before loading starts.
            InterstitialStrategyManager.getInstance().load(adPosition);
        } else {
            loadNextEndAd();
        }
    }

    /**
     * Builds the full native ad list for adPosition from AdListManager, in contrast to the
     * single-type list that the ADMOB_NATIVE case passes.
     */
    private void loadNativeInterstitial() {
        loadNativeInterstitial(AdListManager.generateNativeAdListWithAdPosition(adPosition));
    }

    private void loadNativeInterstitial(List<Integer> adList) {
        // When ToolsForAd reports the user in the native blacklist, native preloading is skipped
        // and the next queued type is tried.
        if (ToolsForAd.isNativeAdInBlackList()) {
            TZLog.i(TAG, " black_user loadNativeInterstitial loadNextEndAd and return");
            loadNextEndAd();
            return;
        }
        // Every per-ad event is forwarded to the listener. A successful load stops the chain, and
        // only onAllAdLoadFailed posts the next load type.
        NativeInterstitialManager.getInstance().preloadNativeInterstitialWithAdlist(new IntersititalManagerListenerAdapter() {
            @Override
            public void onAdLoaded(int adProviderType) {
                responseOnAdLoaded(adProviderType);
            }

            @Override
            public void onAdLoadFaild(int adProviderType) {
                responseOnAdLoadFaild(adProviderType);
            }

            @Override
            public void onAdClicked(int adProviderType) {
                responseOnAdClicked(adProviderType);
            }

            @Override
            public void onAdShowed(int adProviderType) {
                responseOnAdShowed(adProviderType);
            }

            @Override
            public void onAdClose(int adProviderType) {
                responseOnAdClose(adProviderType);
            }

            @Override
            public void onAdImpression(int adProviderType) {
                responseOnAdImpression(adProviderType);
            }

            @Override
            public void onAllAdLoadFailed(List<Integer> failedAdList) {
                loadNextEndAd();
            }
        }, adList);
    }

    /**
     * Builds the native list for adPosition and passes it through
     * NativeAdManager.resetAdListByRecentPlayedAd before showing. The ADMOB_NATIVE case bypasses
     * this step and uses its one-type list as given.
     */
    private void showNativeInterstitial() {
        List<Integer> adList = AdListManager.generateNativeAdListWithAdPosition(adPosition);
        List<Integer> resetAdList = NativeAdManager.resetAdListByRecentPlayedAd(adList);
        showNativeInterstitial(resetAdList);
    }

    private void showNativeInterstitial(List<Integer> nativeAdList) {
        if (ToolsForAd.isNativeAdInBlackList()) {
            // A blacklisted user is reported to EventTracker together with the position, and the
            // chain then moves on without calling NativeInterstitialManager.
            EventTracker.getInstance().sendEvent("black_user", "native_Interstitial_in_black" , "adPosition =" + adPosition, 0L);
            showNextEndAd();
            return;
        }
        TZLog.i(TAG, "showNativeInterstitial adPosition = " + adPosition + " nativeAdList = " + Arrays.toString(nativeAdList.toArray()));
        // One adapter serves both the cached path and the load-and-play path below.
        // onAllAdLoadFailed posts the next show type, and impressions also update NativeAdManager
        // through responseOnAdImpression.
        IntersititalManagerListenerAdapter intersititalManagerListenerAdapter = new IntersititalManagerListenerAdapter() {
            @Override
            public void onAdLoaded(int adProviderType) {
                responseOnAdLoaded(adProviderType);
            }

            @Override
            public void onAdLoadFaild(int adProviderType) {
                responseOnAdLoadFaild(adProviderType);
            }

            @Override
            public void onAdClicked(int adProviderType) {
                responseOnAdClicked(adProviderType);
            }

            @Override
            public void onAdShowed(int adProviderType) {
                responseOnAdShowed(adProviderType);
            }

            @Override
            public void onAdClose(int adProviderType) {
                responseOnAdClose(adProviderType);
            }

            @Override
            public void onAdImpression(int adProviderType) {
                responseOnAdImpression(adProviderType);
            }

            @Override
            public void onAllAdLoadFailed(List<Integer> failedAdList) {
                showNextEndAd();
            }
        };

        // A native ad already cached in the manager is shown at once; otherwise loadAndPlay
        // fetches from nativeAdList for this position.
        if (NativeInterstitialManager.getInstance().isAdCached()) {
            TZLog.i(TAG, "yxw test end showNativeInterstitial show immediately");
            NativeInterstitialManager.getInstance().showNativeInterstitialIfCached(getActivity(), intersititalManagerListenerAdapter, nativeAdList, adPosition);
        } else {
            TZLog.i(TAG, "yxw test end showNativeInterstitial load and play");
            NativeInterstitialManager.getInstance().loadAndPlay(getActivity(), intersititalManagerListenerAdapter, nativeAdList, adPosition);
        }
    }

    /**
     * Reports start-load for the ADMOB type, then asks AdManager to show. A close maps to
     * onAdClose, a success to onAdShowed and a failure to load-failed followed by the next show
     * type; onInterstitialComplete is ignored. Because it is public, a direct call uses whatever
     * playAdList and listener the last loadAndPlay left.
     */
    public void showAdmobInterstitial() {
        responseOnAdStartLoad(AdProviderType.AD_PROVIDER_TYPE_ADMOB);
        AdManager.getInstance().showAdmobInterstitial(getActivity(), 31, new AdManager.InterstitialManangerListener() {
            @Override
            public void onInterstitialClosed(int adLibType) {
                TZLog.i(TAG, "showAdmobInterstitial onInterstitialClosed adProviderType = " + adLibType);
                responseOnAdClose(AdProviderType.AD_PROVIDER_TYPE_ADMOB);
            }

            @Override
            public void onInterstitialFailed() {
                TZLog.i(TAG, "showAdmobInterstitial onInterstitialFailed");
                responseOnAdLoadFaild(AdProviderType.AD_PROVIDER_TYPE_ADMOB);
                showNextEndAd();
            }

            @Override
            public void onInterstitialSuccessful(int adLibType, int position) {
                TZLog.i(TAG, "showAdmobInterstitial onInterstitialSuccessful adProviderType = " + adLibType);
                responseOnAdShowed(AdProviderType.AD_PROVIDER_TYPE_ADMOB);
            }

            @Override
            public void onInterstitialComplete(int adLibType) {
            }
        });
    }

    /**
     * Returns null when no load or loadAndPlay has set the reference yet, or when the activity has
     * been garbage-collected.
     */
    private Activity getActivity() {
        Activity activity = null;
        if (activityWeakReference != null) {
            activity = activityWeakReference.get();
        }
        return activity;
    }

    /**
     * Each responseOn helper logs one event and forwards it when a listener is set; with a null
     * listener, the event is only logged.
     */
    private void responseOnAdStartLoad(int adProviderType) {
        TZLog.d(TAG, "responseOnAdStartLoad adType = " + adProviderType);
        if (listener != null) {
            listener.onAdStartLoad(adProviderType);
        }
    }

    private void responseOnAdLoaded(int adProviderType) {
        TZLog.d(TAG, "responseOnAdLoaded adType = " + adProviderType);
        if (listener != null) {
            listener.onAdLoaded(adProviderType);
        }
    }

    private void responseOnAdLoadFaild(int adProviderType) {
        TZLog.d(TAG, "responseOnAdLoadFaild adType = " + adProviderType);
        if (listener != null) {
            listener.onAdLoadFaild(adProviderType);
        }
    }

    /**
     * Both chains call this when their queue runs out, each time with the full mAdList rather than
     * only the types that were tried.
     */
    private void responseOnAllAdLoadFailed(List<Integer> adList) {
        TZLog.d(TAG, "responseOnAllAdLoadFailed");
        if (listener != null) {
            listener.onAllAdLoadFailed(adList);
        }
    }

    private void responseOnAdShowed(int adProviderType) {
        TZLog.d(TAG, "responseOnAdShowed adType = " + adProviderType);
        if (listener != null) {
            listener.onAdShowed(adProviderType);
        }
    }

    private void responseOnAdClose(int adProviderType) {
        TZLog.d(TAG, "responseOnAdClose adType = " + adProviderType);
        if (listener != null) {
            listener.onAdClose(adProviderType);
        }
    }

    private void responseOnAdClicked(int adProviderType) {
        TZLog.d(TAG, "responseOnAdClicked adType = " + adProviderType);
        if (listener != null) {
            listener.onAdClicked(adProviderType);
        }
    }

    private void responseOnAdImpression(int adProviderType) {
        TZLog.d(TAG, "responseOnAdImpression adType = " + adProviderType);
        if (listener != null) {
            listener.onAdImpression(adProviderType);
        }
        // The impression is recorded on NativeAdManager whether or not a listener is set.
        NativeAdManager.setRecentImpressionedAdProviderType(adProviderType);
    }

    /**
     * Callers in this class pass an ad provider type here, and the value is forwarded unchanged to
     * onAdComplete.
     */
    private void responseOnAdComplete(int position) {
        TZLog.d(TAG, "responseOnAdComplete adType = " + position);
        if (listener != null) {
            listener.onAdComplete(position);
        }
    }
}
