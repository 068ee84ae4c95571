/*
 * Serves video ads at a splash position through one shared ADInstanceProxyManagerService. init
 * creates and initializes that service once, with the two callback fields below. Every later load
 * or play call first stores the position and calls resetConfig, which rebuilds the service's
 * configurations from VideoInterstitialConfig's provider list for that position after the
 * blacklist filter. Load and play outcomes come back through those callbacks. They are forwarded
 * to the optional strategy and cache listeners and logged as events. init must run before
 * loadOneInterstitialAD, the Activity overload of loadAndPlay and preCache, because those use the
 * service without checking for null.
 */
package com.elrania.adcore.ad.scheme.watchvideo;

import android.app.Activity;

import com.elrania.adcore.data.EventConstant;
import com.elrania.adcore.data.FirebaseTracker;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.elrania.baseadlibrary.ad.abstracts.AbstractAdPlayCallbackListener;
import me.elrania.baseadlibrary.ad.abstracts.interfaces.AdLoadCallbackListener;
import me.elrania.baseadlibrary.ad.abstracts.interfaces.AdPlayCallbackListener;
import me.elrania.baseadlibrary.ad.data.EnumAdType;
import me.elrania.baseadlibrary.ad.scheme.ADInstanceProxyManagerService;
import me.elrania.baseadlibrary.ad.scheme.data.AdInstanceLoadAndPlayManagerData;
import me.elrania.baseadlibrary.config.abstracts.AbstractAdInstanceConfigManagerCallbackListener;
import me.elrania.baseadlibrary.config.data.AdInstanceConfiguration;
import me.elrania.baseadlibrary.exception.data.ErrorMsg;
import me.elrania.app.im.adinterface.AdProviderType;

/**
 * Reached only through getInstance. Position, activity, listeners and filter list are instance
 * fields, so every caller shares them.
 */
public class SplashStrategyManager {
    public static final String TAG = "SplashStrategyManager";
    /**
     * Holds the position last passed to init or to a load or play method. The configuration
     * builders and every event label read it, so a callback that arrives late is labelled with
     * whatever position was set last.
     */
    private int mAdPosition;
    /**
     * Load timeout in milliseconds copied into each configuration. A new value takes effect only
     * when resetConfig next rebuilds the configurations.
     */
    private int mInterstitialTimeOutCount = 500;
    /**
     * Stays null until the first init; methods that check it do nothing before then.
     */
    private ADInstanceProxyManagerService adInstanceProxyIManagerService;
    /**
     * Held weakly so the manager does not keep the Activity alive. generalCommonAdBuilder reads it
     * at build time, so a collected Activity passes null to setActivity.
     */
    private WeakReference<Activity> activityWeakReference;
    /**
     * Provider list captured by init and read by generalSplashAdList. resetConfig fetches a fresh
     * list for each position instead.
     */
    private List<Integer> mSplashAdList;

    /**
     * The JVM initializes this holder on first access, so the single instance is created on the
     * first getInstance call.
     */
    public static class CheckinStrategyManagerHolder {
        public static SplashStrategyManager INSTANCE = new SplashStrategyManager();

        private CheckinStrategyManagerHolder() {
        }
    }

    private VideoInterstitialStategyListener mWatchVideoStategyManagerListener;
    private InterstitialCacheListener mInterstitialCacheListener;
    /**
     * Provider types left out of configuration. Empty by default, which filters nothing.
     */
    private List<Integer> mFilterAdProviderTypes = new ArrayList<Integer>();

    /**
     * Null is ignored, so the field is never null. The caller's list is kept by reference, so
     * later edits to it apply at the next resetConfig.
     */
    public void setFilterAdProviderTypes(List<Integer> filterAd) {
        if (null != filterAd) {
            mFilterAdProviderTypes = filterAd;
        }
    }

    /**
     * Maps AD_PROVIDER_TYPE_ADMOB_NATIVE to AD_PROVIDER_TYPE_ADMOB, so the blacklist treats the
     * two as one provider; any other type is returned as is.
     */
    private static int getOriginalAdProviderType(int adProviderType) {
        int resultAdProviderType = adProviderType;
        if (adProviderType == AdProviderType.AD_PROVIDER_TYPE_ADMOB_NATIVE) {
            resultAdProviderType = AdProviderType.AD_PROVIDER_TYPE_ADMOB;
        }
        return resultAdProviderType;
    }

    /**
     * 处理广告黑名单
     */
    public static List<Integer> filterAdListWithBlackList(
        List<Integer> originalAdList, List<Integer> blackAdList) {
        // Neither list may be null. Entries keep their order and duplicates. An entry is dropped
        // if any blacklist entry normalizes to the same type. Example: original
        // [AD_PROVIDER_TYPE_ADMOB_NATIVE, 1258] with blacklist [AD_PROVIDER_TYPE_ADMOB] gives
        // [1258].
        List<Integer> resultAdList = new ArrayList<Integer>();
        List<Integer> copyOriginalAdList = new ArrayList<Integer>(originalAdList);
        if (blackAdList.size() > 0) {
            for (int originalAdProviderType : originalAdList) {
                boolean isInBlackList = false;
                for (int blackAdProviderType : blackAdList) {
                    if (getOriginalAdProviderType(blackAdProviderType) == getOriginalAdProviderType(originalAdProviderType)) {
                        isInBlackList = true;
                        break;
                    }
                }
                if (!isInBlackList) {
                    resultAdList.add(originalAdProviderType);
                }
            }
        } else {
            // With an empty blacklist the result is the copy made above, so callers always get a
            // new list.
            resultAdList = copyOriginalAdList;
        }
        return resultAdList;
    }

    /**
     * Base for every configuration. Reload after play, preload after play and reload after a load
     * error are all turned off, so further loading happens only when this class asks for it, for
     * example the load that follows a close.
     */
    private AdInstanceConfiguration.Builder generalCommonAdBuilder(int adProviderType) {
        return new AdInstanceConfiguration.Builder()
                .setActivity(activityWeakReference.get())
                .setKey(VideoInterstitialConfig.getInstance().getAppId(adProviderType))
                .setUserId(VideoInterstitialConfig.getInstance().getUserId())
                .setAdPlacementId(VideoInterstitialConfig.getInstance().getSplashAdPlacementId(adProviderType, mAdPosition))
                .setPlaySuccessReloadSelf(false)
                .setPlaySuccessPreloadNext(false)
                .setLoadErrorReloadSelf(false)
                .setPosition(mAdPosition)
                .setDebug(true)
                .setLoadTimeoutMilliseconds(mInterstitialTimeOutCount)
                .setAdProviderType(adProviderType)
                .setPlayTimesByAdPlacementId(3)
                .setClazz(AdInstanceClassMapManager.getAdInstanceClassWithAdproviderType(adProviderType));
    }

    /**
     * Adds splash play limits on top of the base builder and sets the placement id and placement
     * limit again. The provider limit is keyed by the type as a string. The placement limit is
     * keyed "<type>_<placementId>": type 1258 with placement P gives "1258_P".
     */
    private AdInstanceConfiguration generalSplashAdBuilder(int adProviderType) {
        return generalCommonAdBuilder(adProviderType)
                .setAdPlacementId(VideoInterstitialConfig.getInstance().getSplashAdPlacementId(adProviderType, mAdPosition))
                .setVideoAdPlayTimesData(VideoInterstitialConfig.getInstance().getSplashAdInstancePlayTimesData(adProviderType))
                .setPlayTimesByAdProviderType(VideoInterstitialConfig.getInstance().getSplashAdLimitWithAdProviderType("" + adProviderType))
                .setPlayTimesByAdPlacementId(VideoInterstitialConfig.getInstance().getSplashAdLimitWithAdProvideType_PlacementId(adProviderType + "_" + VideoInterstitialConfig.getInstance().getSplashAdPlacementId(adProviderType, mAdPosition)))
                .setAdType(EnumAdType.AD_TYPE_VIDEO)
                .build();
    }

    /**
     * Keeps, in order, only the entries of mSplashAdList equal to 1258 or 1270. Returns an empty
     * list before init has set mSplashAdList. The blacklist is not applied here.
     */
    private List<Integer> generalSplashAdList() {
        List<Integer> splashAdList = new ArrayList<Integer>();
        if (mSplashAdList == null) {
            return splashAdList;
        }
        for (int adProvider : mSplashAdList) {
            switch (adProvider) {
                case 1258: {
                    splashAdList.add(adProvider);
                }
                break;
                case 1270: {
                    splashAdList.add(adProvider);
                }
                break;
            }
        }
        return splashAdList;
    }

    /**
     * Only 1258 and 1270 yield a configuration. Any other type returns null, and
     * initAdConfigurations skips it.
     */
    private AdInstanceConfiguration getAdInstanceConfigurationByType(int adType) {
        switch (adType) {
            case 1258:
                return generalSplashAdBuilder(adType);
            case 1270:
                return generalSplashAdBuilder(adType);
            default:
                return null;
        }
    }

    public static SplashStrategyManager getInstance() {
        return SplashStrategyManager.CheckinStrategyManagerHolder.INSTANCE;
    }


    /**
     * The activity must be non-null, since its application context is read. Only the first call
     * builds the service. Later calls just replace the position, list and activity, and every call
     * ends by reconfiguring through resetConfig for the same position.
     */
    public void init(Activity activity, int adPosition) {
        this.mAdPosition = adPosition;
        mSplashAdList = VideoInterstitialConfig.getInstance().getSplashAdListWithPosition(adPosition);
        activityWeakReference = new WeakReference<Activity>(activity);
        if (adInstanceProxyIManagerService == null) {
            adInstanceProxyIManagerService = new ADInstanceProxyManagerService(activity.getApplicationContext(), "Splash");
            adInstanceProxyIManagerService.initialize(activity.getApplicationContext(), initAdConfigurations(mSplashAdList), adLoadCallbackListener, adPlayCallbackListener);
        }
        resetConfig(mAdPosition);
    }

    /**
     * Filters the list through the blacklist, then builds one configuration per supported type, in
     * input order. A null list throws from the copy inside filterAdListWithBlackList; resetConfig
     * catches that, init does not.
     */
    private List<AdInstanceConfiguration> initAdConfigurations(List<Integer> adList) {

        List<AdInstanceConfiguration> adConfigurationList = new ArrayList<AdInstanceConfiguration>();
        for (int adType : filterAdListWithBlackList(adList, mFilterAdProviderTypes)) {
            AdInstanceConfiguration adInstanceConfiguration = getAdInstanceConfigurationByType(adType);
            if (adInstanceConfiguration != null) {
                adConfigurationList.add(adInstanceConfiguration);
            }
        }
        return adConfigurationList;
    }


    /**
     * Does nothing before init. The list is fetched again for the given position rather than taken
     * from mSplashAdList. Any exception is printed and swallowed, so the caller goes on to load or
     * play either way.
     */
    public void resetConfig(int adPosition) {
        try {
            if (adInstanceProxyIManagerService != null) {
                List<Integer> splashAdList = VideoInterstitialConfig.getInstance().getSplashAdListWithPosition(adPosition);
                adInstanceProxyIManagerService.resetConfigurations(initAdConfigurations(splashAdList));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Needs init first; the service is used without a null check.
     */
    public void loadOneInterstitialAD(int adPosition) {
        this.mAdPosition = adPosition;
        resetConfig(adPosition);
        adInstanceProxyIManagerService.loadAllAds(1);
    }

    /**
     * Returns false before init. Otherwise it is true when the service reports a non-negative
     * index for an available video provider in the position's list.
     */
    public boolean isAdLoaded() {
        boolean isLoaded = false;
        if (adInstanceProxyIManagerService != null) {
            generalSplashAdBuilder(1258);
            int adIndex = adInstanceProxyIManagerService.getAvailableAdProviderType(EnumAdType.AD_TYPE_VIDEO, VideoInterstitialConfig.getInstance().getSplashAdListWithPosition(mAdPosition));
            if (adIndex >= 0) {
                isLoaded = true;
            }
        }
        return isLoaded;
    }

    public void stopAll() {
        if (adInstanceProxyIManagerService != null) {
            adInstanceProxyIManagerService.stopAllAdsAction();
        }
    }

    /**
     * Loads for the position's list. onAdAllFailed fires only if the batch ends with zero
     * successful loads and a strategy listener is set when the batch ends.
     */
    public void load(int adPosition) {
        this.mAdPosition = adPosition;
        resetConfig(adPosition);
        if (adInstanceProxyIManagerService == null) {
            return;
        }
        adInstanceProxyIManagerService.loadAllAds(1, VideoInterstitialConfig.getInstance().getSplashAdListWithPosition(adPosition), new AbstractAdInstanceConfigManagerCallbackListener() {
            @Override
            public void onAdsLoadEnd(AdInstanceLoadAndPlayManagerData managerData) {
                // The listener field is read when the callback runs, not when load was called.
                if (managerData.getLoadSucceedTimes() == 0 && mWatchVideoStategyManagerListener != null) {
                    mWatchVideoStategyManagerListener.onAdAllFailed();
                }
            }
        });
    }


    /**
     * Loads one ad and plays it. The listener hears onAdAllFailed only when that batch ends with
     * no successful play. The onAdsPlayStart override only calls super.
     */
    public void loadAndPlay(int adPosition) {
        this.mAdPosition = adPosition;
        resetConfig(adPosition);
        if (adInstanceProxyIManagerService == null) {
            return;
        }
        adInstanceProxyIManagerService.loadOneAndPlayOne(1, new AbstractAdInstanceConfigManagerCallbackListener() {
            @Override
            public void onAdsPlayStart() {
                super.onAdsPlayStart();
            }

            @Override
            public void onAdsPlayEnd(AdInstanceLoadAndPlayManagerData managerData) {
                if (managerData.getPlaySucceedTimes() == 0 && mWatchVideoStategyManagerListener != null) {
                    mWatchVideoStategyManagerListener.onAdAllFailed();
                }
            }
        });
    }

    /**
     * The activity is replaced before resetConfig, so the rebuilt configurations use it. Unlike
     * the int-only overload, this one needs init first.
     */
    public void loadAndPlay(Activity activity, int adPosition) {
        activityWeakReference = new WeakReference<Activity>(activity);
        this.mAdPosition = adPosition;
        resetConfig(adPosition);
        adInstanceProxyIManagerService.playAllAds(1, new AbstractAdInstanceConfigManagerCallbackListener() {
            @Override
            public void onAdsPlayEnd(AdInstanceLoadAndPlayManagerData managerData) {
                // nothing cached could be played, fall back to loading one and playing it
                if (managerData.getPlaySucceedTimes() == 0) {
                    adInstanceProxyIManagerService.loadOneAndPlayOne(1, new AbstractAdInstanceConfigManagerCallbackListener() {
                        @Override
                        public void onAdsPlayEnd(AdInstanceLoadAndPlayManagerData managerData) {
                            // Reached only after both the cached attempt and this load-and-play
                            // end without a successful play.
                            if (managerData.getPlaySucceedTimes() == 0 && mWatchVideoStategyManagerListener != null) {
                                mWatchVideoStategyManagerListener.onAdAllFailed();
                            }
                        }
                    }, generalSplashAdList());
                }
            }
        }, generalSplashAdList());
    }

    /**
     * Plays only when the service reports an available video provider. Otherwise the given
     * listener gets onAdPlayError with an empty ErrorMsg at once, so it must be non-null in that
     * case. On the play path the parameter, which shadows the field of the same name, is unused;
     * results go through the shared adPlayCallbackListener field.
     */
    public void playCacheAd(AbstractAdPlayCallbackListener adPlayCallbackListener, int adPosition) {
        this.mAdPosition = adPosition;
        resetConfig(adPosition);
        boolean isRewardVideoAdCached = false;
        if (adInstanceProxyIManagerService != null) {
            if (adInstanceProxyIManagerService.getAvailableAdProvider(EnumAdType.AD_TYPE_VIDEO) != null) {
                isRewardVideoAdCached = true;
            }
        }

        if (isRewardVideoAdCached) {
            adInstanceProxyIManagerService.playOneAndLoadNext(1);
        } else {
            adPlayCallbackListener.onAdPlayError(new ErrorMsg<>());
        }
    }

    public void preCache() {
        preCache(1);
    }

    /**
     * Uses the list captured in init, filtered by generalSplashAdList, not a list fetched for the
     * current position.
     */
    public void preCache(int times) {
        adInstanceProxyIManagerService.loadAllAds(times, generalSplashAdList());
    }


    /**
     * Registered once in init. Each event it logs is labelled with the provider type, the current
     * mAdPosition and the placement id.
     */
    private AdLoadCallbackListener adLoadCallbackListener = new AdLoadCallbackListener() {
        @Override
        public void onAdLoadStart(AdInstanceConfiguration adInstanceConfiguration) {
            if (mWatchVideoStategyManagerListener != null) {
                mWatchVideoStategyManagerListener.onAdStartLoading(adInstanceConfiguration);
            }
            EventConstant.event("OpenAppAdCategory", "request",
                    EventConstant.makeInterstitialLabel(adInstanceConfiguration.adProviderType, mAdPosition, adInstanceConfiguration.adPlacementId));
        }

        @Override
        public void onAdLoadReceived(AdInstanceConfiguration adInstanceConfiguration) {
        }

        @Override
        public void onAdLoadSucceeded(AdInstanceConfiguration adInstanceConfiguration) {
            if (mWatchVideoStategyManagerListener != null) {
                mWatchVideoStategyManagerListener.onAdCached(adInstanceConfiguration);
            }
            if (mInterstitialCacheListener != null) {
                mInterstitialCacheListener.onCache(adInstanceConfiguration);
            }
            EventConstant.event("OpenAppAdCategory", "request_success",
                    EventConstant.makeInterstitialLabel(adInstanceConfiguration.adProviderType, mAdPosition, adInstanceConfiguration.adPlacementId));
        }

        // Load errors reach the strategy listener, with the configuration taken from the ErrorMsg,
        // but log no event.
        @Override
        public void onAdLoadError(ErrorMsg errorMsg) {
            if (mWatchVideoStategyManagerListener != null) {
                mWatchVideoStategyManagerListener.onAdLoadError(errorMsg.getAdInstanceConfiguration());
            }
        }
    };


    /**
     * Registered once in init. Each play outcome from the service arrives here, whichever method
     * started the play.
     */
    private AdPlayCallbackListener adPlayCallbackListener = new AdPlayCallbackListener() {

        @Override
        public void onAdPlayStart(AdInstanceConfiguration adInstanceConfiguration) {
        }

        @Override
        public void onAdPlaySucceeded(AdInstanceConfiguration adInstanceConfiguration) {
            // The show event and the last-played record happen only while a strategy listener is
            // set. The click, close and complete events are logged even without one.
            if (mWatchVideoStategyManagerListener != null) {
                mWatchVideoStategyManagerListener.onAdShowing(adInstanceConfiguration);
                EventConstant.event("OpenAppAdCategory", "show_success",
                        EventConstant.makeInterstitialLabel(adInstanceConfiguration.adProviderType, mAdPosition, ""+adInstanceConfiguration.adPlacementId));
                // Stores the provider type just shown through VideoInterstitialConfig's
                // addLastISplashPlayAd.
                LastPlayAd lastPlayAd = new LastPlayAd(adInstanceConfiguration.adProviderType);
                VideoInterstitialConfig.getInstance().addLastISplashPlayAd(lastPlayAd);
            }
        }

        @Override
        public void onAdPlayError(ErrorMsg errorMsg) {
            if (mWatchVideoStategyManagerListener != null) {
                mWatchVideoStategyManagerListener.onAdPlayError(errorMsg.getAdInstanceConfiguration());
            }
        }

        @Override
        public void onAdClick(AdInstanceConfiguration adInstanceConfiguration) {
            if (mWatchVideoStategyManagerListener != null) {
                mWatchVideoStategyManagerListener.onAdClick(adInstanceConfiguration);
            }
            EventConstant.event("OpenAppAdCategory", "click",
                    EventConstant.makeInterstitialLabel(adInstanceConfiguration.adProviderType, mAdPosition, adInstanceConfiguration.adPlacementId));
        }

        @Override
        public void onAdClosed(AdInstanceConfiguration adInstanceConfiguration) {
            // The reload after a close happens only while a strategy listener is registered. After
            // unRegisterVideoInterstitialStategyListener a close starts no load.
            if (mWatchVideoStategyManagerListener != null) {
                mWatchVideoStategyManagerListener.onAdClosed(adInstanceConfiguration);
                load(mAdPosition);
            }
            EventConstant.event("OpenAppAdCategory", "close",
                    EventConstant.makeInterstitialLabel(adInstanceConfiguration.adProviderType, mAdPosition, adInstanceConfiguration.adPlacementId));
        }

        @Override
        public void onAdOpened(AdInstanceConfiguration adInstanceConfiguration) {
        }

        @Override
        public void onAdEnded(AdInstanceConfiguration adInstanceConfiguration) {
            if (mWatchVideoStategyManagerListener != null) {
                mWatchVideoStategyManagerListener.onAdComplete(adInstanceConfiguration);
            }

            EventConstant.event("OpenAppAdCategory", "complete",
                    EventConstant.makeInterstitialLabel(adInstanceConfiguration.adProviderType, mAdPosition, adInstanceConfiguration.adPlacementId));
        }

        @Override
        public void onAdPrice(AdInstanceConfiguration adInstanceConfiguration) {
            // Revenue is reported only when a listener is set and the extra data contains a
            // "value" key. The same map is sent both as an "adInterstitialCategory" event, not
            // "OpenAppAdCategory", and as FirebaseTracker's Ad_Impression_Revenue event.
            if (mWatchVideoStategyManagerListener != null) {
                Map<String, Object> extraData = adInstanceConfiguration.getExtraCallBackMapData();
                if (extraData == null ||
                        extraData.size() <= 0 || !extraData.containsKey("value")) {
                    return;
                }
                EventConstant.event("adInterstitialCategory", "price",
                        EventConstant.makeInterstitialLabel(adInstanceConfiguration.adProviderType, mAdPosition, adInstanceConfiguration.adPlacementId)
                        , extraData);
                FirebaseTracker.getInstance().sendEvent("Ad_Impression_Revenue", extraData);
            }

        }
    };

    /**
     * Told of each successful load, alongside the strategy listener;
     * unRegisterVideoInterstitialStategyListener leaves it set.
     */
    public void setInterstitialCacheListener(InterstitialCacheListener interstitialCacheListener) {
        mInterstitialCacheListener = interstitialCacheListener;
    }


    public void setWatchVideoStategyManagerListener(VideoInterstitialStategyListener listener) {
        mWatchVideoStategyManagerListener = listener;
    }


    /**
     * Takes effect once configurations are next rebuilt by resetConfig.
     */
    public void setInterstitialTimeOutCount(int timeOutCount) {
        mInterstitialTimeOutCount = timeOutCount;
    }

    public void unRegisterVideoInterstitialStategyListener() {
        mWatchVideoStategyManagerListener = null;
    }


}
