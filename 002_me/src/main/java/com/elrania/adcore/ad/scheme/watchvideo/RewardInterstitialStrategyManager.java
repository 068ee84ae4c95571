/*
 * Manages reward-interstitial ads for one ad position through a process-wide singleton. init
 * builds an ADInstanceProxyManagerService from the position's configured provider list, after
 * dropping blacklisted providers and keeping only provider type 1280. The load and play methods
 * then rebuild those configurations through resetConfig before delegating to the service. Two
 * callback listeners forward load and play events to the registered
 * VideoInterstitialStategyListener and report analytics events tagged with the current position
 * and placement id. mAdPosition, the activity reference, the blacklist and the timeout are read
 * each time configurations are rebuilt, and init must run before the methods that use the service
 * without a null check.
 */
package com.elrania.adcore.ad.scheme.watchvideo;

import android.app.Activity;

import com.elrania.adcore.data.EventConstant;
import com.elrania.adcore.data.FirebaseTracker;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import me.elrania.baseadlibrary.ad.abstracts.AbstractAdPlayCallbackListener;
import me.elrania.baseadlibrary.ad.abstracts.interfaces.AdLoadCallbackListener;
import me.elrania.baseadlibrary.ad.abstracts.interfaces.AdPlayCallbackListener;
import me.elrania.baseadlibrary.ad.abstracts.interfaces.AdInstanceService;
import me.elrania.baseadlibrary.ad.data.EnumAdType;
import me.elrania.baseadlibrary.ad.scheme.ADInstanceProxyManagerService;
import me.elrania.baseadlibrary.ad.scheme.data.AdInstanceLoadAndPlayManagerData;
import me.elrania.baseadlibrary.config.abstracts.AbstractAdInstanceConfigManagerCallbackListener;
import me.elrania.baseadlibrary.config.data.AdInstanceConfiguration;
import me.elrania.baseadlibrary.exception.data.ErrorMsg;
import me.elrania.app.im.adinterface.AdProviderType;

/**
 * 奖励插屏策略管理类
 */
public class RewardInterstitialStrategyManager {

    public static String TAG = "RewardInterstitialStrategyManager";
    /**
     * Stays null until set; every forwarding path checks for null, so events are silently dropped
     * when no listener is registered, though most analytics events still fire.
     */
    private VideoInterstitialStategyListener mWatchVideoStategyManagerListener;
    /**
     * Created once by the first init call and reused afterwards; it stays null until then, so the
     * null-checking methods do nothing before init.
     */
    private ADInstanceProxyManagerService adInstanceProxyIManagerService;

    /**
     * Holder idiom: INSTANCE is created when this nested class is first loaded, which happens on
     * the first getInstance call.
     */
    public static class CheckinStrategyManagerHolder {
        public static RewardInterstitialStrategyManager INSTANCE = new RewardInterstitialStrategyManager();

        private CheckinStrategyManagerHolder() {
        }
    }

    public static RewardInterstitialStrategyManager getInstance() {
        return CheckinStrategyManagerHolder.INSTANCE;
    }


    //=========================== 上下文============================//

    //上个上下文，当前页面
    private WeakReference<Activity> activityWeakReference;
    //广告位的position
    private int mAdPosition;
    //奖励插屏广告列表
    private List<Integer> mRewardInterstitialAdList;
    //广告过滤黑名单类型列表
    private List<Integer> mFilterAdProviderTypes = new ArrayList<>();
    //广告加载超时时间，超过当前时间，广告加载失败
    private int mRewardInterstitialLoadTimeOut = 500;

    //广告加载回调
    private AdLoadCallbackListener adLoadCallbackListener = new AdLoadCallbackListener() {
        // Forwards the start to the listener, then reports the "request" event; the configuration
        // is dereferenced for the label even when no listener is set.
        @Override
        public void onAdLoadStart(AdInstanceConfiguration adInstanceConfiguration) {
            if (mWatchVideoStategyManagerListener != null) {
                mWatchVideoStategyManagerListener.onAdStartLoading(adInstanceConfiguration);
            }
            //上报打点“rewardInterstitialCategory”-“request”
            EventConstant.event("rewardInterstitialCategory",
                    "request",
                    EventConstant.makeInterstitialLabel(adInstanceConfiguration.adProviderType, mAdPosition, adInstanceConfiguration.adPlacementId));
        }

        @Override
        public void onAdLoadReceived(AdInstanceConfiguration adInstanceConfiguration) {
        }

        @Override
        public void onAdLoadSucceeded(AdInstanceConfiguration adInstanceConfiguration) {
            // A successful load notifies both the strategy listener and the optional cache
            // listener before reporting "request_success".
            if (mWatchVideoStategyManagerListener != null) {
                mWatchVideoStategyManagerListener.onAdCached(adInstanceConfiguration);
            }
            if (null != mInterstitialCacheListener)
                mInterstitialCacheListener.onCache(adInstanceConfiguration);

            //上报打点“rewardInterstitialCategory”-“request_success”
            EventConstant.event(
                    "rewardInterstitialCategory",
                    "request_success",
                    EventConstant.makeInterstitialLabel(adInstanceConfiguration.adProviderType, mAdPosition, adInstanceConfiguration.adPlacementId));
        }

        @Override
        public void onAdLoadError(ErrorMsg errorMsg) {
            // Only forwards the configuration carried by the error; no analytics event is reported
            // for load failures.
            if (mWatchVideoStategyManagerListener != null) {
                mWatchVideoStategyManagerListener.onAdLoadError(errorMsg.getAdInstanceConfiguration());
            }

        }
    };

    /**
     * Play events are delivered here for every configuration the service plays, including plays
     * started by playCacheAd, whose own callback only receives errors.
     */
    private AdPlayCallbackListener adPlayCallbackListener = new AdPlayCallbackListener() {
        @Override
        public void onAdPlayStart(AdInstanceConfiguration adInstanceConfiguration) {
        }

        @Override
        public void onAdOpened(AdInstanceConfiguration adInstanceConfiguration) {
        }

        @Override
        public void onAdClick(AdInstanceConfiguration adInstanceConfiguration) {
            if (mWatchVideoStategyManagerListener != null) {
                mWatchVideoStategyManagerListener.onAdClick(adInstanceConfiguration);
            }
            //上报打点“rewardInterstitialCategory”-“click”
            EventConstant.event(
                    "rewardInterstitialCategory",
                    "click",
                    EventConstant.makeInterstitialLabel(adInstanceConfiguration.adProviderType, mAdPosition, adInstanceConfiguration.adPlacementId));
        }

        @Override
        public void onAdPlaySucceeded(AdInstanceConfiguration adInstanceConfiguration) {
            // Both the "show_success" event and the last-played record depend on a registered
            // listener, so nothing is recorded for a show without one.
            if (mWatchVideoStategyManagerListener != null) {
                mWatchVideoStategyManagerListener.onAdShowing(adInstanceConfiguration);

                //上报打点“rewardInterstitialCategory”-“show_success”
                EventConstant.event(
                        "rewardInterstitialCategory",
                        "show_success",
                        EventConstant.makeInterstitialLabel(adInstanceConfiguration.adProviderType, mAdPosition, adInstanceConfiguration.adPlacementId + ""));
                //保存上次播放的奖励插屏广告记录
                VideoInterstitialConfig.getInstance().addLastRewardInstertitialPlayAd(new LastPlayAd(adInstanceConfiguration.adProviderType));
            }
        }

        @Override
        public void onAdPlayError(ErrorMsg errorMsg) {
            if (mWatchVideoStategyManagerListener != null) {
                mWatchVideoStategyManagerListener.onAdPlayError(errorMsg.getAdInstanceConfiguration());
            }
        }

        @Override
        public void onAdEnded(AdInstanceConfiguration adInstanceConfiguration) {
            if (mWatchVideoStategyManagerListener != null) {
                mWatchVideoStategyManagerListener.onAdComplete(adInstanceConfiguration);
            }
            //上报打点“rewardInterstitialCategory”-“complete”
            EventConstant.event(
                    "rewardInterstitialCategory",
                    "complete",
                    EventConstant.makeInterstitialLabel(adInstanceConfiguration.adProviderType, mAdPosition, adInstanceConfiguration.adPlacementId));

        }

        @Override
        public void onAdClosed(AdInstanceConfiguration adInstanceConfiguration) {
            if (mWatchVideoStategyManagerListener != null) {
                mWatchVideoStategyManagerListener.onAdClosed(adInstanceConfiguration);
                // After a close, one ad is reloaded so the next show can use the cache; this
                // reload happens only while a listener is registered.
                preCache();
            }

            //上报打点“rewardInterstitialCategory”-“close”
            EventConstant.event(
                    "rewardInterstitialCategory",
                    "close",
                    EventConstant.makeInterstitialLabel(adInstanceConfiguration.adProviderType, mAdPosition, adInstanceConfiguration.adPlacementId));
        }

        @Override
        public void onAdPrice(AdInstanceConfiguration adInstanceConfiguration) {
            // Revenue is reported only when a listener is registered and the extra callback map
            // holds a "value" key; the same map is sent as the "price" event and to
            // FirebaseTracker as "Ad_Impression_Revenue".
            if (null != mWatchVideoStategyManagerListener) {
                Map<String, Object> revenueMap = adInstanceConfiguration.getExtraCallBackMapData();
                if (revenueMap != null && revenueMap.size() > 0) {
                    if (revenueMap.containsKey("value")) {
                        //上报打点“adInterstitialCategory” - “price”
                        EventConstant.event(
                                "adInterstitialCategory",
                                "price",
                                EventConstant.makeInterstitialLabel(adInstanceConfiguration.adProviderType, mAdPosition, adInstanceConfiguration.adPlacementId),
                                revenueMap);

                        FirebaseTracker.getInstance().sendEvent("Ad_Impression_Revenue", revenueMap);
                    }
                }
            }
        }
    };

    /**
     * Optional listener that is told only about successful loads; it may stay null.
     */
    private InterstitialCacheListener mInterstitialCacheListener;

    //=====================================================================================

    //初始化操作
    public void init(Activity activity, int adPosition) {
        // A weak reference keeps the singleton from holding the Activity alive; if the Activity is
        // collected, generalCommonAdBuilder passes null to setActivity.
        this.activityWeakReference = new WeakReference<>(activity);
        this.mAdPosition = adPosition;
        //可匹配的广告类型列表
        mRewardInterstitialAdList = VideoInterstitialConfig.getInstance().getRewardInsterstitialAdListWithPosition(adPosition);
        // Later init calls reuse the existing service instead of creating a new one; only
        // position, list and activity are updated, and resetConfig below applies them.
        if (adInstanceProxyIManagerService == null) {
            // The application context is passed so the service does not depend on the Activity's
            // lifetime.
            adInstanceProxyIManagerService = new ADInstanceProxyManagerService(activity.getApplicationContext(),"Reward Interstitial");
            adInstanceProxyIManagerService.initialize(activity.getApplicationContext(), initAdConfigurations(mRewardInterstitialAdList),
                    adLoadCallbackListener, adPlayCallbackListener);
        }
        // For a second init with another position this is the step that replaces the service's
        // configurations; on the first call it rebuilds the configurations once more.
        resetConfig(mAdPosition);
    }

    //初始化所有的广告配置
    private List<AdInstanceConfiguration> initAdConfigurations(List<Integer> adList) {
        // The provider list is filtered by the blacklist and then mapped to configurations, and
        // types without a configuration are skipped; for example [1280, 5, 1280] with an empty
        // blacklist yields two configurations for 1280.
        List<AdInstanceConfiguration> listResult = new ArrayList<>();
        for (Integer adType : filterAdListWithBlackList(adList, mFilterAdProviderTypes)) {
            AdInstanceConfiguration configuration = getAdInstanceConfigurationByType(adType);
            if (configuration != null)
                listResult.add(configuration);
        }
        return listResult;
    }

    //通用广告参数构造器
    private AdInstanceConfiguration.Builder generalCommonAdBuilder(int adProviderType) {
        // Automatic reloads after a play or a load error are turned off here, so all later loading
        // comes from explicit calls such as preCache and load.
        AdInstanceConfiguration.Builder builder = new AdInstanceConfiguration.Builder();
        return builder.setActivity(activityWeakReference.get())
                .setKey(VideoInterstitialConfig.getInstance().getAppId(adProviderType))
                .setUserId(VideoInterstitialConfig.getInstance().getUserId())
                .setAdPlacementId(VideoInterstitialConfig.getInstance().getRewardInterstitialAdPlacementId(adProviderType, mAdPosition))
                .setPlaySuccessReloadSelf(false)
                .setPlaySuccessPreloadNext(false)
                .setLoadErrorReloadSelf(false)
                .setPosition(mAdPosition)
                .setDebug(true)
                .setLoadTimeoutMilliseconds(mRewardInterstitialLoadTimeOut)
                .setAdProviderType(adProviderType)
                .setPlayTimesByAdPlacementId(3)
                .setClazz(AdInstanceClassMapManager.getAdInstanceClassWithAdproviderType(adProviderType));
    }

    //获取需要预加载广告时的广告列表数据
    private List<Integer> generalRewardInterstitialAdList() {
        // Keeps only entries equal to 1280, preserving their order and duplicates; a null source
        // list yields an empty list rather than an exception.
        List<Integer> rewardInterstitialAdList = new ArrayList<>();
        if (mRewardInterstitialAdList == null)
            return rewardInterstitialAdList;

        for (Integer adType : mRewardInterstitialAdList) {
            if (adType != 1280)
                continue;
            rewardInterstitialAdList.add(adType);
        }
        return rewardInterstitialAdList;
    }

    /**
     * Treats AD_PROVIDER_TYPE_ADMOB_NATIVE as AD_PROVIDER_TYPE_ADMOB, so blacklisting either one
     * removes both from a provider list.
     */
    private static int getOriginalAdProviderType(int provider) {
        if (provider == AdProviderType.AD_PROVIDER_TYPE_ADMOB || provider == AdProviderType.AD_PROVIDER_TYPE_ADMOB_NATIVE) {
            return AdProviderType.AD_PROVIDER_TYPE_ADMOB;
        }

        return provider;
    }

    /**
     * 根据广告类型来生成广告配置数据
     */
    private AdInstanceConfiguration generalRewardIntitialAdBuilder(int adProviderType) {
        // Builds on the common builder and overwrites its placement-id play limit of 3 with the
        // configured limit; the limit key is the provider type and placement id joined by "_", for
        // example "1280_p" for placement "p".
        return generalCommonAdBuilder(adProviderType)
                .setAdPlacementId(VideoInterstitialConfig.getInstance().getRewardInterstitialAdPlacementId(adProviderType, mAdPosition))
                .setVideoAdPlayTimesData(VideoInterstitialConfig.getInstance().getRewardInterstitialAdInstancePlayTimesData(adProviderType))
                .setPlayTimesByAdProviderType(VideoInterstitialConfig.getInstance().getRewardInterstitialAdLimitWithAdProviderType(adProviderType + ""))
                .setPlayTimesByAdPlacementId(VideoInterstitialConfig.getInstance().getRewardInterstitialAdLimitWithAdProvideType_PlacementId(adProviderType + "_" + VideoInterstitialConfig.getInstance().getRewardInterstitialAdPlacementId(adProviderType, mAdPosition)))
                .setAdType(EnumAdType.AD_TYPE_VIDEO)
                .build();
    }

    /**
     * 通过广告类型获取广告配置
     */
    private AdInstanceConfiguration getAdInstanceConfigurationByType(int adType) {
        // Only provider type 1280 produces a configuration; every other type returns null and is
        // skipped by initAdConfigurations.
        switch (adType) {
            case 1280:
                return generalRewardIntitialAdBuilder(adType);
            default:
                return null;
        }
    }

    //重新设置参数
    public void resetConfig(int adPosition) {
        // Any exception is printed and swallowed, so the service keeps its previous configurations
        // if rebuilding fails.
        try {
            if (adInstanceProxyIManagerService != null) {
                // Reads the list fresh for the given position, unlike mRewardInterstitialAdList,
                // which only init sets.
                List<Integer> rewardInterstitialAdList = VideoInterstitialConfig.getInstance().getRewardInsterstitialAdListWithPosition(adPosition);
                adInstanceProxyIManagerService.resetConfigurations(initAdConfigurations(rewardInterstitialAdList));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //=============================================加载和播放方法===============================//


    //预加载当前position对应的广告
    public void preCache() {
        // Loads a single ad by default.
        preCache(1);
    }

    //预加载当前position对应的广告
    public void preCache(int cacheCount) {
        // No null check: calling this before init throws a NullPointerException.
        adInstanceProxyIManagerService.loadAllAds(cacheCount, generalRewardInterstitialAdList());
    }

    //加载当前position所配置的奖励插屏广告
    public void loadOneInterstitialAD(int adPosition) {
        // Loads without a provider-type list or completion callback, so the caller is not told
        // when every load fails; the service must already exist.
        mAdPosition = adPosition;
        resetConfig(mAdPosition);
        adInstanceProxyIManagerService.loadAllAds(1);
    }

    //加载当前position所配置的广告
    public void load(int adPosition) {
        mAdPosition = adPosition;
        resetConfig(mAdPosition);
        if (adInstanceProxyIManagerService == null)
            return;
        // Passes the unfiltered position list as the type list, while the service's configurations
        // were filtered and reduced to type 1280 by resetConfig.
        adInstanceProxyIManagerService.loadAllAds(1, VideoInterstitialConfig.getInstance().getRewardInsterstitialAdListWithPosition(adPosition),
                new AbstractAdInstanceConfigManagerCallbackListener() {
                    @Override
                    public void onAdsLoadEnd(AdInstanceLoadAndPlayManagerData configurationLoadAndPlayManagerData) {
                        // onAdAllFailed fires only when not a single load succeeded in this round.
                        if (configurationLoadAndPlayManagerData.getLoadSucceedTimes() == 0) {
                            //通知调用方
                            if (mWatchVideoStategyManagerListener != null)
                                mWatchVideoStategyManagerListener.onAdAllFailed();
                        }
                    }
                });
    }

    //加载并且播放当前需要播放的广告
    public void loadAndPlay(int adPosition) {
        mAdPosition = adPosition;
        resetConfig(mAdPosition);
        if (adInstanceProxyIManagerService == null)
            return;
        // Loads one ad and plays it, reporting onAdAllFailed when no play succeeded.
        adInstanceProxyIManagerService.loadOneAndPlayOne(1, new AbstractAdInstanceConfigManagerCallbackListener() {
            @Override
            public void onAdsPlayEnd(AdInstanceLoadAndPlayManagerData configurationLoadAndPlayManagerData) {
                if (configurationLoadAndPlayManagerData.getPlaySucceedTimes() == 0) {
                    //通知调用方
                    if (mWatchVideoStategyManagerListener != null)
                        mWatchVideoStategyManagerListener.onAdAllFailed();
                }
            }

            @Override
            public void onAdsPlayStart() {
                // Only delegates to the base class; play-start events still reach the caller
                // through adPlayCallbackListener.
                super.onAdsPlayStart();
            }
        });
    }


    //=============================================加载和播放方法===============================//

    //加载并且播放缓存的广告
    public void playCacheAd(final AbstractAdPlayCallbackListener abstractAdPlayCallbackListener, int adPosition) {
        mAdPosition = adPosition;
        resetConfig(mAdPosition);
        if (adInstanceProxyIManagerService != null) {
            // A non-null provider means a cached video ad is ready to play.
            AdInstanceService adInstanceConfiguration = adInstanceProxyIManagerService.getAvailableAdProvider(EnumAdType.AD_TYPE_VIDEO);
            if (adInstanceConfiguration != null) {
                // On success the passed listener is not called; play events arrive through
                // adPlayCallbackListener and the registered strategy listener.
                adInstanceProxyIManagerService.playOneAndLoadNext(1);
            } else {
                // The failure is reported with an empty ErrorMsg, so no configuration is attached
                // for the caller to inspect.
                abstractAdPlayCallbackListener.onAdPlayError(new ErrorMsg<Object>());
            }
        } else {
            abstractAdPlayCallbackListener.onAdPlayError(new ErrorMsg<Object>());
        }
    }

    //是否有已加载的广告
    public boolean isAdLoaded() {
        if (adInstanceProxyIManagerService != null) {
            generalRewardIntitialAdBuilder(1280);
            // The service returns a provider type, and a negative value means none of the
            // position's listed types has a ready video ad.
            int supportAdProvider = adInstanceProxyIManagerService.getAvailableAdProviderType(EnumAdType.AD_TYPE_VIDEO,
                    VideoInterstitialConfig.getInstance().getRewardInsterstitialAdListWithPosition(mAdPosition));
            return supportAdProvider >= 0;
        }
        return false;
    }

    /**
     * 获取广告过滤列表中的结果
     *
     * @param originalAdList 原始广告列表
     * @param blackAdList    广告过滤黑名单列表
     * @return 返回过滤结果
     */
    public static List<Integer> filterAdListWithBlackList(List<Integer> originalAdList, List<Integer> blackAdList) {
        // Order and duplicates of originalAdList are kept, and providers are compared after AdMob
        // normalisation; for example [ADMOB_NATIVE, 1280] with blacklist [ADMOB] gives [1280].
        // With an empty blacklist a copy of the original list is returned.
        List<Integer> resultAdList = new ArrayList<>();
        List<Integer> needSortList = new ArrayList<>(originalAdList);
        if (blackAdList.size() > 0) {
            for (Integer originalType : originalAdList) {
                boolean canAdd = true;
                for (Integer blackType : blackAdList) {
                    if (getOriginalAdProviderType(blackType) == getOriginalAdProviderType(originalType)) {
                        canAdd = false;
                        break;
                    }
                }
                if (canAdd) {
                    resultAdList.add(originalType);
                }
            }
        } else {
            resultAdList = needSortList;
        }
        return resultAdList;
    }

    /**
     * A null argument is ignored and the previous blacklist stays; the list is stored by reference
     * and applied at the next configuration rebuild.
     */
    public void setFilterAdProviderTypes(List<Integer> filterAdProviderTypes) {
        if (filterAdProviderTypes != null) {
            mFilterAdProviderTypes = filterAdProviderTypes;
        }
    }

    /**
     * Replaces any earlier listener; only one listener receives events at a time.
     */
    public void setWatchVideoStategyManagerListener(VideoInterstitialStategyListener watchVideoStategyManagerListener) {
        mWatchVideoStategyManagerListener = watchVideoStategyManagerListener;
    }

    public void unRegisterVideoInterstitialStategyListener() {
        // After this, load and play events reach no caller, and the close-triggered preCache and
        // show recording stop too.
        this.mWatchVideoStategyManagerListener = null;
    }


    //按顺序来加载和播放奖励插屏广告
    public void loadAndPlay(Activity activity, int adPosition) {
        // The Activity is stored before resetConfig, so the rebuilt configurations carry this
        // Activity rather than the one given to init.
        activityWeakReference = new WeakReference<>(activity);
        mAdPosition = adPosition;
        resetConfig(mAdPosition);
        // Step one plays any ads already cached among the type-1280 entries of the init list; step
        // two runs only if nothing played.
        adInstanceProxyIManagerService.playAllAds(1, new AbstractAdInstanceConfigManagerCallbackListener() {
            @Override
            public void onAdsPlayEnd(AdInstanceLoadAndPlayManagerData configurationLoadAndPlayManagerData) {
                if (configurationLoadAndPlayManagerData.getPlaySucceedTimes() == 0) {
                    //播放失败，加载一个广告并播放
                    adInstanceProxyIManagerService.loadOneAndPlayOne(1, new AbstractAdInstanceConfigManagerCallbackListener() {
                        @Override
                        public void onAdsPlayEnd(AdInstanceLoadAndPlayManagerData configurationLoadAndPlayManagerData) {
                            if (configurationLoadAndPlayManagerData.getPlaySucceedTimes() == 0) {
                                //通知调用方
                                if (mWatchVideoStategyManagerListener != null)
                                    mWatchVideoStategyManagerListener.onAdAllFailed();
                            }
                        }
                    }, generalRewardInterstitialAdList());
                }
            }
        }, generalRewardInterstitialAdList());
    }

    //================================停止所有广告=================================//
    public void stopAll() {
        // Does nothing before init, since the service is still null then.
        if (adInstanceProxyIManagerService != null)
            adInstanceProxyIManagerService.stopAllAdsAction();
    }


    /**
     * 设置奖励插屏广告加载超时时间，超过该时间，认为广告加载失败了
     *
     * @param timeOutTime 广告加载超时时间
     */
    public void setRewardInterstitialLoadTimeOut(int timeOutTime) {
        // Configurations already built keep their old timeout; the new value reaches
        // generalCommonAdBuilder only at the next resetConfig, and the default is 500 ms.
        mRewardInterstitialLoadTimeOut = timeOutTime;
    }

    public void setInterstitialCacheListener(InterstitialCacheListener interstitialCacheListener) {
        // Replaces any previous cache listener; passing null stops the notification of successful
        // loads.
        mInterstitialCacheListener = interstitialCacheListener;
    }
}
