/*
 * Runs one shared banner ad pipeline on top of ADInstanceProxyManagerService. The provider list
 * for the current position is narrowed by the blacklist and by the banner-capable provider switch,
 * then turned into configurations. init creates the service with those configurations and two
 * callback objects. Each load or play entry point stores the position, rebuilds the configurations
 * through resetConfig, and then asks the service to load or play. Service callbacks are forwarded
 * to the weakly held listener and logged as events. init must run first, because
 * loadOneInterstitialAD, loadAndPlay(Activity, int) and preCache use the service without checking
 * it for null.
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

public class BannerStrategyManager {

    public static String TAG = "BannerStrategyManager";

    /**
     * Held weakly so the singleton does not keep the listener alive. It is null after
     * unregistering and its referent may be cleared, which is why each callback checks both before
     * forwarding.
     */
    private WeakReference<VideoInterstitialStategyListener> mWatchVideoStategyManagerListener;

    /**
     * Null until the first init; later init calls reuse this instance.
     */
    private ADInstanceProxyManagerService adInstanceProxyIManagerService;
    private WeakReference<Activity> activityWeakReference;
    private InterstitialCacheListener mInterstitialCacheListener;
    /**
     * Last position passed to init or to a load or play method; it feeds placement ids, play
     * limits and event labels.
     */
    private int mAdPosition;
    /**
     * Provider types to exclude; the empty default list means filterAdListWithBlackList keeps
     * everything.
     */
    private List<Integer> mFilterAdProviderTypes = new ArrayList<>();
    /**
     * Load timeout in milliseconds, copied into each configuration as it is built, so a change
     * applies at the next resetConfig.
     */
    private int mBannerLoadTimeOut = 500;
    private int mBannerWidth;
    /**
     * Provider list captured at init; generalBannerAdList reads this field, while load and
     * isAdLoaded fetch a fresh list for the current position.
     */
    private List<Integer> mBannerAdList;

    /**
     * The holder class is initialised on first access, and the JVM guarantees that initialisation
     * runs once.
     */
    public static BannerStrategyManager getInstance() {

        return CheckinStrategyManagerHolder.INSTANCE;
    }


    public void setWatchVideoStategyManagerListener(VideoInterstitialStategyListener watchVideoStategyManagerListener) {
        // Each call replaces the reference, so only the most recent listener receives callbacks.
        this.mWatchVideoStategyManagerListener = new WeakReference<>(watchVideoStategyManagerListener);
    }

    public void unRegisterVideoInterstitialStategyListener() {
        this.mWatchVideoStategyManagerListener = null;
    }

    public static class CheckinStrategyManagerHolder {
        public static BannerStrategyManager INSTANCE = new BannerStrategyManager();

        private CheckinStrategyManagerHolder() {
        }
    }


    private AdLoadCallbackListener adLoadCallbackListener = new AdLoadCallbackListener() {
        @Override
        public void onAdLoadStart(AdInstanceConfiguration data) {
            if (mWatchVideoStategyManagerListener != null && mWatchVideoStategyManagerListener.get() != null) {
                mWatchVideoStategyManagerListener.get().onAdStartLoading(data);
            }
            // The request event is logged even when no listener is attached.
            EventConstant.event("bannerCategory", "request", EventConstant.makeInterstitialLabel(data.adProviderType, mAdPosition, data.adPlacementId));
        }

        @Override
        public void onAdLoadReceived(AdInstanceConfiguration data) {
        }

        @Override
        public void onAdLoadSucceeded(AdInstanceConfiguration data) {
            if (mWatchVideoStategyManagerListener != null && mWatchVideoStategyManagerListener.get() != null) {
                mWatchVideoStategyManagerListener.get().onAdCached(data);
            }
            EventConstant.event("bannerCategory", "request_success", EventConstant.makeInterstitialLabel(data.adProviderType, mAdPosition, data.adPlacementId));
        }

        // A load error is forwarded to the listener only; no event is logged for it.
        @Override
        public void onAdLoadError(ErrorMsg errorData) {
            if (mWatchVideoStategyManagerListener != null && mWatchVideoStategyManagerListener.get() != null) {
                mWatchVideoStategyManagerListener.get().onAdLoadError(errorData.getAdInstanceConfiguration());
            }
        }
    };

    private AdPlayCallbackListener adPlayCallbackListener = new AdPlayCallbackListener() {

        @Override
        public void onAdPlayStart(AdInstanceConfiguration data) {
        }

        @Override
        public void onAdOpened(AdInstanceConfiguration data) {
        }

        @Override
        public void onAdPlaySucceeded(AdInstanceConfiguration data) {
            if (mWatchVideoStategyManagerListener != null && mWatchVideoStategyManagerListener.get() != null) {
                mWatchVideoStategyManagerListener.get().onAdShowing(data);
                // Unlike the other events, show_success is logged only when a listener is present.
                EventConstant.event("bannerCategory", "show_success", EventConstant.makeInterstitialLabel(data.adProviderType, mAdPosition, data.adPlacementId + ""));
            }
        }

        @Override
        public void onAdPlayError(ErrorMsg errorData) {
            if (mWatchVideoStategyManagerListener != null && mWatchVideoStategyManagerListener.get() != null) {
                mWatchVideoStategyManagerListener.get().onAdPlayError(errorData.getAdInstanceConfiguration());
            }
        }

        @Override
        public void onAdClosed(AdInstanceConfiguration data) {
            if (mWatchVideoStategyManagerListener != null && mWatchVideoStategyManagerListener.get() != null) {
                mWatchVideoStategyManagerListener.get().onAdClosed(data);
                // The next banner is preloaded after a close only when a listener is still
                // attached; preCache() loads one ad from generalBannerAdList.
                preCache();
            }
            EventConstant.event("bannerCategory", "close", EventConstant.makeInterstitialLabel(data.adProviderType, mAdPosition, data.adPlacementId));
        }

        @Override
        public void onAdClick(AdInstanceConfiguration data) {
            if (mWatchVideoStategyManagerListener != null && mWatchVideoStategyManagerListener.get() != null) {
                mWatchVideoStategyManagerListener.get().onAdClick(data);
            }
            EventConstant.event("bannerCategory", "click", EventConstant.makeInterstitialLabel(data.adProviderType, mAdPosition, data.adPlacementId));
        }

        @Override
        public void onAdEnded(AdInstanceConfiguration data) {
            if (mWatchVideoStategyManagerListener != null && mWatchVideoStategyManagerListener.get() != null) {
                mWatchVideoStategyManagerListener.get().onAdComplete(data);
            }
            EventConstant.event("bannerCategory", "complete", EventConstant.makeInterstitialLabel(data.adProviderType, mAdPosition, data.adPlacementId));

            // Records the provider type of each completed banner in the shared config.
            VideoInterstitialConfig.getInstance().addLastBannerPlayAd(new LastPlayAd(data.adProviderType));
        }

        @Override
        public void onAdPrice(AdInstanceConfiguration data) {
            // Only the reference is checked here, not its referent. The price event and the
            // revenue event are both sent with the same callback map, and only when that map
            // contains a "value" key.
            if (mWatchVideoStategyManagerListener != null) {
                Map<String, Object> map = data.getExtraCallBackMapData();
                if (map != null && map.size() > 0 && map.containsKey("value")) {
                    EventConstant.event("adInterstitialCategory", "price", EventConstant.makeInterstitialLabel(data.adProviderType, mAdPosition, data.adPlacementId), map);
                    FirebaseTracker.getInstance().sendEvent("Ad_Impression_Revenue", map);
                }
            }
        }
    };


    public void preCache() {
        // Defaults to preloading a single ad.
        preCache(1);
    }

    /**
     * Configurations are built from activityWeakReference, so the activity must be stored before
     * the service is initialised.
     */
    public void init(Activity activity, int adPosition) {
        activityWeakReference = new WeakReference<>(activity);
        mAdPosition = adPosition;
        mBannerAdList = VideoInterstitialConfig.getInstance().getBannerAdListWithPosition(mAdPosition);
        // On a repeated init only the activity, position and list change; the existing service
        // gets new configurations through resetConfig.
        if (adInstanceProxyIManagerService == null) {
            adInstanceProxyIManagerService = new ADInstanceProxyManagerService(activity.getApplicationContext(), "Banner");
            adInstanceProxyIManagerService.initialize(activity.getApplicationContext(), initAdConfigurations(mBannerAdList), adLoadCallbackListener, adPlayCallbackListener);
        }
        // Rebuilds the configurations for the position just stored; on first init they come from
        // the same list that was passed to initialize.
        resetConfig(mAdPosition);
    }

    /**
     * Blacklist filtering runs first, and then getAdInstanceConfigurationByType drops non-banner
     * types by returning null. For example, [1290, 5, 1299] with an empty blacklist yields
     * configurations for 1290 and 1299 only.
     */
    private List<AdInstanceConfiguration> initAdConfigurations(List<Integer> mAdInstanceTypeList) {

        List<AdInstanceConfiguration> allAds = new ArrayList<>();
        for (int adProviderType : filterAdListWithBlackList(mAdInstanceTypeList, mFilterAdProviderTypes)) {
            AdInstanceConfiguration adInstanceConfiguration = getAdInstanceConfigurationByType(adProviderType);
            if (adInstanceConfiguration != null) {
                allAds.add(adInstanceConfiguration);
            }
        }
        return allAds;
    }

    /**
     * Requires init to have run; there is no null check on the service here.
     */
    public void loadOneInterstitialAD(int adPosition) {
        this.mAdPosition = adPosition;
        resetConfig(mAdPosition);
        adInstanceProxyIManagerService.loadAllAds(1);
    }

    public void load(int adPosition) {
        mAdPosition = adPosition;
        resetConfig(mAdPosition);
        if (adInstanceProxyIManagerService == null) {
            return;
        }
        // One attempt per provider is requested with the list fetched fresh for the position. If
        // no load succeeds, the listener gets onAdAllFailed.
        adInstanceProxyIManagerService.loadAllAds(1, VideoInterstitialConfig.getInstance().getBannerAdListWithPosition(mAdPosition), new AbstractAdInstanceConfigManagerCallbackListener() {
            @Override
            public void onAdsLoadEnd(AdInstanceLoadAndPlayManagerData data) {
                if (data.getLoadSucceedTimes() == 0 && mWatchVideoStategyManagerListener != null && mWatchVideoStategyManagerListener.get() != null) {
                    mWatchVideoStategyManagerListener.get().onAdAllFailed();
                }
            }
        });
    }


    public void loadAndPlay(final int adPosition) {
        mAdPosition = adPosition;
        resetConfig(mAdPosition);
        if (adInstanceProxyIManagerService == null) {
            return;
        }
        // Loads one ad and plays it. A play count of zero at the end reports onAdAllFailed.
        adInstanceProxyIManagerService.loadOneAndPlayOne(1, new AbstractAdInstanceConfigManagerCallbackListener() {
            @Override
            public void onAdsPlayStart() {
                // Adds nothing beyond the base behaviour.
                super.onAdsPlayStart();
            }

            @Override
            public void onAdsPlayEnd(AdInstanceLoadAndPlayManagerData data) {
                if (data.getPlaySucceedTimes() == 0 && mWatchVideoStategyManagerListener != null && mWatchVideoStategyManagerListener.get() != null) {
                    mWatchVideoStategyManagerListener.get().onAdAllFailed();
                }
            }
        });

    }

    public void loadAndPlay(Activity activity, final int adPosition) {
        // The activity is replaced before resetConfig so that the rebuilt configurations carry the
        // new activity.
        activityWeakReference = new WeakReference<>(activity);
        mAdPosition = adPosition;
        resetConfig(mAdPosition);
        // Tries the cached ads first, limited to the banner-capable subset of the list captured at
        // init.
        adInstanceProxyIManagerService.playAllAds(1, new AbstractAdInstanceConfigManagerCallbackListener() {

            @Override
            public void onAdsPlayEnd(AdInstanceLoadAndPlayManagerData data) {
                // Nothing cached could be played: load one and play it instead
                if (data.getPlaySucceedTimes() == 0) {
                    adInstanceProxyIManagerService.loadOneAndPlayOne(1, new AbstractAdInstanceConfigManagerCallbackListener() {
                        @Override
                        public void onAdsPlayEnd(AdInstanceLoadAndPlayManagerData data) {
                            if (data.getPlaySucceedTimes() == 0 && mWatchVideoStategyManagerListener != null && mWatchVideoStategyManagerListener.get() != null) {
                                mWatchVideoStategyManagerListener.get().onAdAllFailed();
                            }
                        }

                    }, generalBannerAdList());
                }
            }
        }, generalBannerAdList());

    }

    public boolean isAdLoaded() {
        boolean adLoaded = false;
        if (adInstanceProxyIManagerService != null) {
            // The configuration built here is not kept.
            generalBannerAdBuilder(1290);
            int adProviderType = adInstanceProxyIManagerService.getAvailableAdProviderType(EnumAdType.AD_TYPE_INTERSTITIAL, VideoInterstitialConfig.getInstance().getBannerAdListWithPosition(mAdPosition));
            // A negative provider type from the service means nothing is available for the
            // position's list.
            if (adProviderType >= 0) {
                adLoaded = true;
            }
        }
        return adLoaded;
    }

    /**
     * Uses the list captured at init, so an empty list is passed if init never set it. The service
     * must exist.
     */
    public void preCache(int count) {
        List<Integer> bannerAdList = generalBannerAdList();
        adInstanceProxyIManagerService.loadAllAds(count, bannerAdList);
    }

    /**
     * callbackListener is used only for errors. A successful play reports through
     * adPlayCallbackListener instead.
     */
    public void playCacheAd(AbstractAdPlayCallbackListener callbackListener, int adPosition) {
        mAdPosition = adPosition;
        resetConfig(mAdPosition);
        if (adInstanceProxyIManagerService != null) {
            if (null != adInstanceProxyIManagerService.getAvailableAdProvider(EnumAdType.AD_TYPE_INTERSTITIAL)) {
                // Plays the available ad and asks the service to load the next one.
                adInstanceProxyIManagerService.playOneAndLoadNext(1);

            } else {
                // The error passed on is a new, empty ErrorMsg with no configuration attached.
                ErrorMsg errorData = new ErrorMsg();
                callbackListener.onAdPlayError(errorData);
            }
        } else {
            ErrorMsg errorData = new ErrorMsg();
            callbackListener.onAdPlayError(errorData);
        }
    }


    /**
     * Returns null for any other type, and initAdConfigurations skips those.
     */
    private AdInstanceConfiguration getAdInstanceConfigurationByType(int adType) {
        AdInstanceConfiguration adInstanceConfiguration = null;
        // Only these provider types support banners
        switch (adType) {
            case 1290:
            case 1291:
            case 1299:
            case 1300:
                adInstanceConfiguration = generalBannerAdBuilder(adType);
                break;
        }
        return adInstanceConfiguration;
    }

    /**
     * Starts from the common builder and overrides its placement id and its fixed placement play
     * limit of 3 with values from the config. The provider limit is keyed by the type as a string.
     * The placement limit is keyed by the type and the placement id joined with an underscore.
     */
    private AdInstanceConfiguration generalBannerAdBuilder(int adProviderType) {
        return generalCommonAdBuilder(adProviderType)
                .setAdPlacementId(VideoInterstitialConfig.getInstance().getBannerAdPlacementId(adProviderType, mAdPosition))
                .setVideoAdPlayTimesData(VideoInterstitialConfig.getInstance().getBannerAdInstancePlayTimesData(adProviderType))
                .setPlayTimesByAdProviderType(VideoInterstitialConfig.getInstance().getBannerAdLimitWithAdProviderType(adProviderType + ""))
                .setPlayTimesByAdPlacementId(VideoInterstitialConfig.getInstance().getBannerAdLimitWithPlacementId(adProviderType + "_" + VideoInterstitialConfig.getInstance().getBannerAdPlacementId(adProviderType, mAdPosition)))
                .setAdType(EnumAdType.AD_TYPE_INTERSTITIAL)
                .build();
    }

    /**
     * The activity comes from the weak reference and is null if it was collected. The timeout and
     * banner width are read at build time. Automatic reload after play, preload of the next ad and
     * reload on error are all switched off for each instance.
     */
    private AdInstanceConfiguration.Builder generalCommonAdBuilder(int adProviderType) {
        return new AdInstanceConfiguration.Builder()
                .setActivity(activityWeakReference.get())
                .setKey(VideoInterstitialConfig.getInstance().getAppId(adProviderType))
                .setUserId(VideoInterstitialConfig.getInstance().getUserId())
                .setAdPlacementId(VideoInterstitialConfig.getInstance().getBannerAdPlacementId(adProviderType, mAdPosition))
                .setPlaySuccessReloadSelf(false)
                .setPlaySuccessPreloadNext(false)
                .setLoadErrorReloadSelf(false)
                .setPosition(mAdPosition)
                .setDebug(true)
                .setLoadTimeoutMilliseconds(mBannerLoadTimeOut)
                .setAdProviderType(adProviderType)
                .setPlayTimesByAdPlacementId(3)
                .setAddPlayTimesByAdProviderType(false)
                .setAddPlayTimesByAdPlacementId(false)
                .setBannerWidth(mBannerWidth)
                .setClazz(AdInstanceClassMapManager.getAdInstanceClassWithAdproviderType(adProviderType));
    }


    /**
     * Returns a new list on every call. It keeps the order and any duplicates of mBannerAdList,
     * and it is empty when init has not stored a list.
     */
    private List<Integer> generalBannerAdList() {
        List<Integer> bannerAdList = new ArrayList<>();
        if (mBannerAdList == null) {
            return bannerAdList;
        }
        // Keep only the banner-capable provider types
        for (int adType : mBannerAdList) {
            switch (adType) {
                case 1290:
                case 1291:
                case 1299:
                case 1300:
                    bannerAdList.add(adType);
                    break;
            }
        }
        return bannerAdList;
    }


    // Provider type 34 counts as the same provider as 28
    private static int getOriginalAdProviderType(int adProviderType) {
        // Both constants map to the first, so the blacklist treats them as one provider. Every
        // other type maps to itself.
        int oriAdProviderType = adProviderType;
        switch (adProviderType) {
            case AdProviderType.AD_PROVIDER_TYPE_ADMOB:
            case AdProviderType.AD_PROVIDER_TYPE_ADMOB_NATIVE:
                oriAdProviderType = AdProviderType.AD_PROVIDER_TYPE_ADMOB;
                break;
        }
        return oriAdProviderType;
    }


    /**
     * Blacklist entries and list entries are compared after normalising both with
     * getOriginalAdProviderType. For example, original [1290, 1291] with blacklist [1291] gives
     * [1290]. Order and duplicates are preserved.
     */
    public static List<Integer> filterAdListWithBlackList(List<Integer> originalAdList, List<Integer> blackAdList) {
        List<Integer> resultAdList = new ArrayList<>();

        List<Integer> adList = new ArrayList<>(originalAdList);

        if (blackAdList.size() > 0) {
            for (int ad : originalAdList) {

                int originalAdType = getOriginalAdProviderType(ad);
                boolean isDefferent = true;
                for (int mFiltedAdType : blackAdList) {
                    int oriFiltedAdType = getOriginalAdProviderType(mFiltedAdType);
                    if (oriFiltedAdType == originalAdType) {
                        isDefferent = false;
                        break;
                    }
                }
                if (isDefferent) {
                    resultAdList.add(ad);
                }
            }
        } else {
            // With an empty blacklist the result is a copy of the original list.
            resultAdList = adList;
        }
        return resultAdList;
    }

    /**
     * Does nothing before init has created the service.
     */
    public void stopAll() {
        if (adInstanceProxyIManagerService != null) {
            adInstanceProxyIManagerService.stopAllAdsAction();
        }
    }

    public void destoryAll() {
    }

    public void setInterstitialCacheListener(InterstitialCacheListener interstitialCacheListener) {
        this.mInterstitialCacheListener = interstitialCacheListener;
    }


    /**
     * The parameter shadows the field of the same name. Exceptions are printed and swallowed, so a
     * failed rebuild leaves the service with its previous configurations. Before init this method
     * does nothing.
     */
    public void resetConfig(int mAdPosition) {
        try {
            if (adInstanceProxyIManagerService != null) {
                List<Integer> mAdInstanceTypeList = VideoInterstitialConfig.getInstance().getBannerAdListWithPosition(mAdPosition);
                adInstanceProxyIManagerService.resetConfigurations(initAdConfigurations(mAdInstanceTypeList));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null argument leaves the current blacklist unchanged. The caller's list is stored as-is
     * and applied at the next resetConfig.
     */
    public void setFilterAdProviderTypes(List<Integer> filterAd) {
        if (filterAd != null) {
            mFilterAdProviderTypes = filterAd;
        }
    }

    /**
     * Applied to configurations built after this call.
     */
    public void setBannerLoadTimeOut(int loadTimeOut) {
        this.mBannerLoadTimeOut = loadTimeOut;
    }

    /**
     * Read when configurations are built, so it takes effect at the next resetConfig or init.
     */
    public void setBannerWidth(int bannerWidth) {
        this.mBannerWidth = bannerWidth;
    }
}
