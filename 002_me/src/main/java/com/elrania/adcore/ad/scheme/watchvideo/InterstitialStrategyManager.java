/*
 * Keeps one ad proxy service per process for interstitial ads and drives it by ad position. init
 * builds the service once from the position's provider list, filtered by the provider blacklist
 * and turned into configurations. Later calls to load, loadAndPlay, loadOneInterstitialAD and
 * playCacheAd first set mAdPosition and call resetConfig, so each request rebuilds the
 * configurations for its position before the service acts. The two callback objects passed in at
 * service creation forward load and play events to the registered strategy listener, log analytics
 * events labelled with the current position, and queue a new load after each successful show.
 * Before init has created the service, load, loadAndPlay, stopAll, isAdLoaded and resetConfig do
 * nothing, and playCacheAd reports an error instead.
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
import me.elrania.baseadlibrary.ad.abstracts.interfaces.AdInstanceService;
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
 * Process-wide singleton holding one ad proxy service, created on the first init call. The
 * listener is held until it is replaced or unregistered, so callbacks stop once it is unregistered.
 */
public class InterstitialStrategyManager {

    public static final String TAG = "InterstitialManager";
    /**
     * Position of the most recent request. Every callback below labels its events with this shared
     * value, so a callback that arrives after a newer request carries the newer position.
     */
    private int mAdPosition;
    private WeakReference<Activity> activityWeakReference;
    private ADInstanceProxyManagerService adInstanceProxyIManagerService;
    /**
     * Read by every callback below. It is null until a listener is set and again after
     * unregistering, and its referent may also be gone, so each callback checks both.
     */
    private WeakReference<VideoInterstitialStategyListener> mWatchVideoStategyManagerListener;
    private VideoInterstitialStategyListener mListener;
    /**
     * Provider blacklist applied by initAdConfigurations; an empty list means no filtering.
     */
    private List<Integer> mFilterAdProviderTypes = new ArrayList<>();
    /**
     * Load timeout in milliseconds, written into each configuration built after it is set; the
     * default is 500.
     */
    private int mInterstitialTimeOutCount = 500;
    /**
     * Notified on every successful load, whether or not a strategy listener is registered.
     */
    private InterstitialCacheListener mInterstitialCacheListener;

    /**
     * The JVM creates the holder's instance the first time the holder class is used, so the first
     * call constructs it.
     */
    public static InterstitialStrategyManager getInstance() {
        return CheckinStrategyManagerHolder.INSTANCE;
    }

    /**
     * Always records the position and a weak reference to the activity, which
     * generalCommonAdBuilder reads when it builds configurations. The service is created and
     * initialized with the application context only on the first call; later calls skip that block
     * and only refresh configurations through resetConfig.
     */
    public void init(Activity activity, int position) {
        this.mAdPosition = position;
        // Only used when the service is created on this call.
        List<Integer> availableAdList = VideoInterstitialConfig.getInstance().getInterstitialAdListWithPosition(position);
        activityWeakReference = new WeakReference<>(activity);
        if (adInstanceProxyIManagerService == null) {
            adInstanceProxyIManagerService = new ADInstanceProxyManagerService(activity.getApplicationContext(), "LogInterstitial");
            List<AdInstanceConfiguration> configurations = initAdConfigurations(availableAdList);
            adInstanceProxyIManagerService.initialize(activity.getApplicationContext(), configurations, adLoadCallbackListener, adPlayCallbackListener);
        }
        // Runs on the first call too, rebuilding the configurations that were just passed to
        // initialize.
        resetConfig(this.mAdPosition);
    }

    /**
     * Filters the list against mFilterAdProviderTypes, then maps each remaining type to a
     * configuration. Types with no builder case yield null and are dropped, so the result can be
     * shorter than the input or empty.
     */
    private List<AdInstanceConfiguration> initAdConfigurations(List<Integer> availableAdList) {
        List<AdInstanceConfiguration> availableConfigurations = new ArrayList<>();
        List<Integer> configurationType = filterAdListWithBlackList(availableAdList, mFilterAdProviderTypes);
        for (Integer adType : configurationType) {
            AdInstanceConfiguration adInstanceConfiguration = getAdInstanceConfigurationByType(adType);
            if (adInstanceConfiguration != null) {
                availableConfigurations.add(adInstanceConfiguration);
            }
        }
        return availableConfigurations;
    }


    /**
     * Returns a new list with every entry of originalAdList whose provider, after
     * getOriginalAdProviderType folds the two AdMob constants together, matches no blacklist
     * entry; order and duplicates are kept. Example: original [ADMOB, VUNGLE_INTERSTITIAL, ADMOB]
     * with blacklist [ADMOB_NATIVE] gives [VUNGLE_INTERSTITIAL]. An empty blacklist returns a copy
     * of the original. A null list or a null element throws NullPointerException from size() or
     * from unboxing.
     */
    public static List<Integer> filterAdListWithBlackList(List<Integer>
                                                                  originalAdList, List<Integer> blackAdList) {
        List<Integer> filterType = new ArrayList<>();
        List<Integer> tempIntType = new ArrayList<>(originalAdList);
        if (blackAdList.size() > 0) {
            nextAd:
            for (int type : originalAdList) {
                for (int blackType : blackAdList) {
                    if (getOriginalAdProviderType(blackType) ==
                            getOriginalAdProviderType(type)) {
                        // A match skips the rest of the outer iteration, so the type is not added.
                        continue nextAd;
                    }
                }
                filterType.add(type);
            }
        } else {
            filterType = tempIntType;
        }
        new StringBuilder().append("filterAdListWithBlackList originalAdList = ")
                .append(Arrays.toString(originalAdList.toArray())).append("  blackAdList = ")
                .append(Arrays.toString(blackAdList.toArray())).append("  resultAdList = ")
                .append(Arrays.toString(filterType.toArray()));
        return filterType;
    }

    // Types 28 and 34 count as the same provider when filtering.
    private static int getOriginalAdProviderType(int type) {
        switch (type) {
            case AdProviderType.AD_PROVIDER_TYPE_ADMOB:
            case AdProviderType.AD_PROVIDER_TYPE_ADMOB_NATIVE:
                return AdProviderType.AD_PROVIDER_TYPE_ADMOB;
            default:
                return type;
        }
    }

    /**
     * The callers pass anonymous listeners that nothing else holds, so the listener is also kept
     * strongly until the next one replaces it.
     */
    public void setWatchVideoStategyManagerListener(VideoInterstitialStategyListener videoStategyManagerListener) {
        // Every callback reads the weak reference; the strong field only keeps the object
        // reachable.
        this.mWatchVideoStategyManagerListener = new WeakReference<>(videoStategyManagerListener);
        this.mListener = videoStategyManagerListener;
    }

    /**
     * Once both are cleared, every callback's check fails. Listener events, analytics events, the
     * post-show reload and last-play tracking then stop until a new listener is set.
     */
    public void unRegisterVideoInterstitialStategyListener() {
        this.mWatchVideoStategyManagerListener = null;
        this.mListener = null;
    }

    /**
     * Rebuilds configurations for the position, then asks the service to load that position's
     * list, which is passed here without blacklist filtering. The listener gets onAdAllFailed only
     * when loading ends with zero successes; each success already arrives through
     * onAdLoadSucceeded.
     */
    public void load(int position) {
        mAdPosition = position;
        resetConfig(mAdPosition);
        if (adInstanceProxyIManagerService == null)
            return;
        adInstanceProxyIManagerService.loadAllAds
                (1, VideoInterstitialConfig.getInstance().getInterstitialAdListWithPosition(position),
                        new AbstractAdInstanceConfigManagerCallbackListener() {
                            @Override
                            public void onAdsLoadEnd(AdInstanceLoadAndPlayManagerData data) {
                                new StringBuilder().append("load onAdsLoadEnd load count = ").append(data.getLoadSucceedTimes());
                                if (data.getLoadSucceedTimes() == 0) {
                                    if (mWatchVideoStategyManagerListener != null && mWatchVideoStategyManagerListener.get() != null) {
                                        mWatchVideoStategyManagerListener.get().onAdAllFailed();
                                    }
                                }
                            }
                        });
    }

    /**
     * Same flow as load, but the service loads one ad and plays it. onAdAllFailed is reported only
     * when no play succeeded.
     */
    public void loadAndPlay(int position) {
        mAdPosition = position;
        resetConfig(mAdPosition);
        if (adInstanceProxyIManagerService == null) {
            return;
        }
        adInstanceProxyIManagerService.loadOneAndPlayOne(1, new AbstractAdInstanceConfigManagerCallbackListener() {
            @Override
            public void onAdsPlayEnd(AdInstanceLoadAndPlayManagerData data) {
                new StringBuilder().append("loadAndPlay onAdsPlayEnd play count = ").append(data.getPlaySucceedTimes());
                if (data.getPlaySucceedTimes() == 0) {
                    if (mWatchVideoStategyManagerListener != null && mWatchVideoStategyManagerListener.get() != null) {
                        mWatchVideoStategyManagerListener.get().onAdAllFailed();
                    }
                }
            }
        });
    }

    /**
     * Handed to the service in init and kept for the service's lifetime. It reads the listener
     * fields when each event fires, so a listener swap also applies to ads that are already
     * loading.
     */
    private AdLoadCallbackListener adLoadCallbackListener
            = new AdLoadCallbackListener() {
        @Override
        public void onAdLoadStart(AdInstanceConfiguration adInstanceConfiguration) {
            new StringBuilder().append("onAdLoadStart_adProviderType=").append(adInstanceConfiguration.adProviderType);
            if (mWatchVideoStategyManagerListener != null && mWatchVideoStategyManagerListener.get() != null) {
                mWatchVideoStategyManagerListener.get().onAdStartLoading(adInstanceConfiguration);

            }
        }

        @Override
        public void onAdLoadReceived(AdInstanceConfiguration adInstanceConfiguration) {
            new StringBuilder().append("onAdLoadReceived_adProviderType=").append(adInstanceConfiguration.adProviderType);
        }

        @Override
        public void onAdLoadSucceeded(final AdInstanceConfiguration configuration) {
            new StringBuilder().append("onAdLoadSucceeded_adProviderType=").append(configuration.adProviderType);
            if (mWatchVideoStategyManagerListener != null && mWatchVideoStategyManagerListener.get() != null) {
                mWatchVideoStategyManagerListener.get().onAdCached(configuration);
            }
            // Checked separately from the strategy listener, so it fires even when none is
            // registered.
            if (mInterstitialCacheListener != null) {
                mInterstitialCacheListener.onCache(configuration);
            }

        }

        @Override
        public void onAdLoadError(ErrorMsg errorMsg) {
            new StringBuilder().append("onAdLoadError=").append(errorMsg.toString());
            if (mWatchVideoStategyManagerListener != null && mWatchVideoStategyManagerListener.get() != null) {
                // Forwards the configuration carried by the error, so the listener learns which
                // provider failed.
                mWatchVideoStategyManagerListener.get().onAdLoadError(errorMsg.getAdInstanceConfiguration());
            }
        }
    };

    /**
     * Stops the service's ad actions; does nothing before init.
     */
    public void stopAll() {
        if (adInstanceProxyIManagerService != null) {
            adInstanceProxyIManagerService.stopAllAdsAction();
        }
    }

    /**
     * Handed to the service in init alongside adLoadCallbackListener. Each forwarding branch also
     * logs an analytics event labelled with provider type, mAdPosition and placement id.
     */
    private AdPlayCallbackListener adPlayCallbackListener = new AdPlayCallbackListener() {
        @Override
        public void onAdPlaySucceeded(AdInstanceConfiguration adInstanceConfiguration) {
            new StringBuilder().append("onAdPlaySucceeded_adProviderType=").append(adInstanceConfiguration.adProviderType);
            if (mWatchVideoStategyManagerListener != null && mWatchVideoStategyManagerListener.get() != null) {
                mWatchVideoStategyManagerListener.get().onAdShowing(adInstanceConfiguration);
                EventConstant.event("adInterstitialCategory", "show_success", EventConstant.makeInterstitialLabel(adInstanceConfiguration.adProviderType, mAdPosition, adInstanceConfiguration.adPlacementId));
                // Queues the next load for the same position after each successful show. This
                // call, the show_success event and the last-play record all run only while a
                // listener is registered.
                load(mAdPosition);
                VideoInterstitialConfig.getInstance().addLastInterstitialPlayAd(new LastPlayAd(adInstanceConfiguration.adProviderType));
            }
        }

        @Override
        public void onAdPlayStart(AdInstanceConfiguration adInstanceConfiguration) {
            new StringBuilder().append("onAdPlayStart_adProviderType=").append(adInstanceConfiguration.adProviderType);
        }

        @Override
        public void onAdPlayError(ErrorMsg errorMsg) {
            new StringBuilder().append("onAdPlayError_").append(errorMsg.toString());
        }

        @Override
        public void onAdOpened(AdInstanceConfiguration adInstanceConfiguration) {
            new StringBuilder().append("onAdOpened_adProviderType=").append(adInstanceConfiguration.adProviderType);
        }

        @Override
        public void onAdClosed(AdInstanceConfiguration adInstanceConfiguration) {
            new StringBuilder().append("onAdClosed_adProviderType=").append(adInstanceConfiguration.adProviderType);
            if (mWatchVideoStategyManagerListener != null && mWatchVideoStategyManagerListener.get() != null) {
                mWatchVideoStategyManagerListener.get().onAdClosed(adInstanceConfiguration);
                // Logged only while a listener is registered, like every other event in this
                // object except price.
                EventConstant.event("adInterstitialCategory", "close", EventConstant.makeInterstitialLabel(adInstanceConfiguration.adProviderType, mAdPosition, adInstanceConfiguration.adPlacementId));
            }
        }

        @Override
        public void onAdClick(AdInstanceConfiguration adInstanceConfiguration) {
            if (mWatchVideoStategyManagerListener != null && mWatchVideoStategyManagerListener.get() != null) {
                mWatchVideoStategyManagerListener.get().onAdClick(adInstanceConfiguration);
                EventConstant.event("adInterstitialCategory", "click", EventConstant.makeInterstitialLabel(adInstanceConfiguration.adProviderType, mAdPosition, adInstanceConfiguration.adPlacementId));
            }
        }

        @Override
        public void onAdEnded(AdInstanceConfiguration adInstanceConfiguration) {
            new StringBuilder().append("onAdEnded_adProviderType=").append(adInstanceConfiguration.adProviderType);
            if (mWatchVideoStategyManagerListener != null && mWatchVideoStategyManagerListener.get() != null) {
                // The provider's end event reaches the listener as onAdComplete, separate from
                // onAdClosed above.
                mWatchVideoStategyManagerListener.get().onAdComplete(adInstanceConfiguration);
                EventConstant.event("adInterstitialCategory", "complete", EventConstant.makeInterstitialLabel(adInstanceConfiguration.adProviderType, mAdPosition, adInstanceConfiguration.adPlacementId));
            }
        }

        @Override
        public void onAdPrice(AdInstanceConfiguration adInstanceConfiguration) {
            new StringBuilder().append("onAdPrice_adProviderType=").append(adInstanceConfiguration.adProviderType);
            Map<String, Object> values = adInstanceConfiguration.getExtraCallBackMapData();
            // Both the price event and the Firebase revenue event need a non-empty extras map with
            // a value key, and the same map is sent to both.
            if (values != null && values.size() > 0 && values.containsKey("value")) {
                EventConstant.event("adInterstitialCategory", "price", EventConstant.makeInterstitialLabel(adInstanceConfiguration.adProviderType, mAdPosition, adInstanceConfiguration.adPlacementId), values);
                FirebaseTracker.getInstance().sendEvent("Ad_Impression_Revenue", values);
            }
        }
    };

    /**
     * Loads through the service's single-argument loadAllAds, with no completion callback, so no
     * onAdAllFailed is reported. It calls the service directly, so init must have run first.
     */
    public void loadOneInterstitialAD(int position) {
        mAdPosition = position;
        resetConfig(mAdPosition);
        adInstanceProxyIManagerService.loadAllAds(1);
    }

    public static class CheckinStrategyManagerHolder {
        public static InterstitialStrategyManager INSTANCE = new InterstitialStrategyManager();

        private CheckinStrategyManagerHolder() {
        }
    }

    /**
     * Returns null for any type outside the listed cases, and callers drop that null. Every listed
     * case goes through the same interstitial builder.
     */
    private AdInstanceConfiguration getAdInstanceConfigurationByType
            (int type) {
        new StringBuilder().append("getAdInstanceConfigurationByType adType = ").append(type);
        switch (type) {
            case AdProviderType.AD_PROVIDER_TYPE_TAPJOY:
            case AdProviderType.AD_PROVIDER_TYPE_ADMOB:
            case AdProviderType.AD_PROVIDER_TYPE_VUNGLE_INTERSTITIAL:
            case 1258:
            case AdProviderType.AD_PROVIDER_TYPE_ADCOLONY_INTERSTITIAL:
            case AdProviderType.AD_PROVIDER_TYPE_APPLOVIN_INTERSTITIAL:
                return generalInterstitialAdBuilder(type);

        }
        return null;
    }

    /**
     * Adds play limits looked up by provider type and by a key made of provider type, an
     * underscore and the position's placement id; for example, type 5 with placement abc gives
     * 5_abc. It also sets the interstitial ad type. This setPlayTimesByAdPlacementId call comes
     * after the 3 set in generalCommonAdBuilder on the same builder.
     */
    private AdInstanceConfiguration generalInterstitialAdBuilder(int adProviderType) {
        return generalCommonAdBuilder(adProviderType)
                .setPlayTimesByAdProviderType(VideoInterstitialConfig.getInstance().getInterstitialAdLimitWithAdProviderType("" + adProviderType))
                .setPlayTimesByAdPlacementId(VideoInterstitialConfig.getInstance().getInterstitialAdLimitWithPlacementId(adProviderType + "_" + VideoInterstitialConfig.getInstance().getInterstitialPlacementId(adProviderType, mAdPosition)))
                .setAdType(EnumAdType.AD_TYPE_INTERSTITIAL).build();
    }

    /**
     * Fills the settings shared by every interstitial configuration from VideoInterstitialConfig
     * for the current mAdPosition. It reads the activity weak reference, so init must have set it;
     * if the activity has been collected, get() passes null to setActivity.
     */
    private AdInstanceConfiguration.Builder generalCommonAdBuilder(int adProviderType) {
        return new AdInstanceConfiguration.Builder()
                .setActivity(activityWeakReference.get())
                .setKey(VideoInterstitialConfig.getInstance().getAppId(adProviderType))
                .setUserId(VideoInterstitialConfig.getInstance().getUserId())
                .setAdPlacementId(VideoInterstitialConfig.getInstance().getInterstitialPlacementId(adProviderType, mAdPosition))
                .setPlaySuccessReloadSelf(false)
                .setPlaySuccessPreloadNext(false)
                .setLoadErrorReloadSelf(false)
                .setPosition(mAdPosition)
                .setDebug(true)
                .setLoadTimeoutMilliseconds(mInterstitialTimeOutCount)
                .setAdProviderType(adProviderType)
                .setPlayTimesByAdPlacementId(3)
                .setKey(VideoInterstitialConfig.getInstance().getAppId(adProviderType))
                .setClazz(AdInstanceClassMapManager.getAdInstanceClassWithAdproviderType(adProviderType));
    }


    /**
     * Plays whichever interstitial instance the service reports as ready, and the caller's
     * listener receives the play events. With no service or no ready instance, that listener gets
     * onAdPlayError with an empty ErrorMsg instead, so callbackListener must not be null.
     */
    public void playCacheAd(final AbstractAdPlayCallbackListener callbackListener, int position) {
        mAdPosition = position;
        resetConfig(mAdPosition);
        if (adInstanceProxyIManagerService != null) {
            AdInstanceService adInstanceService = adInstanceProxyIManagerService.getAvailableAdProvider(EnumAdType.AD_TYPE_INTERSTITIAL);
            if (adInstanceService != null) {
                adInstanceProxyIManagerService.play(adInstanceService, callbackListener);
            } else {
                callbackListener.onAdPlayError(new ErrorMsg());
            }
        } else {
            callbackListener.onAdPlayError(new ErrorMsg());
        }
    }

    /**
     * True when the service reports a non-negative provider type as available for the current
     * position's list; a negative value means nothing is ready. Before init the answer is false.
     */
    public boolean isAdLoaded() {
        boolean isAdLoaded = false;
        if (adInstanceProxyIManagerService != null) {
            generalInterstitialAdBuilder(AdProviderType.AD_PROVIDER_TYPE_ADMOB);
            int providerType = adInstanceProxyIManagerService.getAvailableAdProviderType(EnumAdType.AD_TYPE_INTERSTITIAL, VideoInterstitialConfig.getInstance().getInterstitialAdListWithPosition(mAdPosition));
            if (providerType >= 0) {
                isAdLoaded = true;
            }
        }
        return isAdLoaded;
    }

    /**
     * Rebuilds the configurations from the position's list, the current blacklist and the current
     * timeout, and hands them to the service. Changes made through the setters therefore take
     * effect here; before init it does nothing.
     */
    public void resetConfig(int position) {
        new StringBuilder().append("resetConfig managerService = ").append(adInstanceProxyIManagerService);
        if (adInstanceProxyIManagerService != null) {
            List<Integer> availableAdList = VideoInterstitialConfig.getInstance().getInterstitialAdListWithPosition(position);
            List<AdInstanceConfiguration> configurations = initAdConfigurations(availableAdList);
            adInstanceProxyIManagerService.resetConfigurations(configurations);
        }
    }

    /**
     * A null list is ignored and the previous blacklist is kept. Otherwise the caller's list
     * object itself is stored, so later changes to it affect later filtering.
     */
    public void setFilterAdProviderTypes(List<Integer> filterAd) {
        if (filterAd != null) {
            new StringBuilder().append("setFilterAdProviderTypes filterAd = ").append(Arrays.toString(filterAd.toArray()));
            this.mFilterAdProviderTypes = filterAd;
        }
    }


    /**
     * Changes only the stored position; configurations keep the old position until resetConfig
     * runs.
     */
    public void setAdPosition(int position) {
        this.mAdPosition = position;
    }

    /**
     * Takes effect for configurations built by the next resetConfig.
     */
    public void setInterstitialTimeOutCount(int interstitialTimeOutCount) {
        this.mInterstitialTimeOutCount = interstitialTimeOutCount;
    }

    public void setInterstitialCacheListener(InterstitialCacheListener interstitialCacheListener) {
        this.mInterstitialCacheListener = interstitialCacheListener;
    }
}
