/*
 * Runs interstitial ads through one ADInstanceProxyManagerService held by a singleton. init builds
 * one configuration for each provider type in interstitialAdList, which is set to the AdMob type
 * alone. It then gives the service two callback objects, which forward load and play events to an
 * optional VideoInterstitialStategyListener and record analytics events labelled with the current
 * ad position. Before each preCache or loadAndPlay, resetConfig rebuilds the configurations from
 * the current activity and position. Each init call overwrites the position, listener and activity
 * reference, but the service itself is created only once.
 */
package com.elrania.adcore.ad.scheme.watchvideo;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.elrania.adcore.data.EventConstant;
import com.elrania.adcore.data.FirebaseTracker;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.elrania.baseadlibrary.ad.abstracts.interfaces.AdLoadCallbackListener;
import me.elrania.baseadlibrary.ad.abstracts.interfaces.AdPlayCallbackListener;
import me.elrania.baseadlibrary.ad.data.EnumAdType;
import me.elrania.baseadlibrary.ad.scheme.ADInstanceProxyManagerService;
import me.elrania.baseadlibrary.ad.scheme.data.AdInstanceLoadAndPlayManagerData;
import me.elrania.baseadlibrary.config.abstracts.AbstractAdInstanceConfigManagerCallbackListener;
import me.elrania.baseadlibrary.config.data.AdInstanceConfiguration;
import me.elrania.baseadlibrary.exception.data.ErrorMsg;
import me.elrania.app.im.adinterface.AdProviderType;

import checks.NullChecks;

public class AdmobInterstitialStrategyManager {

    /**
     * Cap passed as both the per-provider and the per-placement play-times limit in
     * generalInterstitialAdBuilder.
     */
    public static final int MAX_ADMOB_COUNT = 0x2000_0000;
    public static final String TAG = "AdmobInterstitial";
    private ADInstanceProxyManagerService adInstanceProxyIManagerService;
    /**
     * Set to true only when init creates the service; preCache checks it to decide whether to call
     * init first.
     */
    private boolean isInit = false;
    /**
     * Weak, so this long-lived singleton does not hold the activity. get() may return null once
     * the activity is collected, and that value goes straight into setActivity.
     */
    private WeakReference<Activity> activityWeakReference;


    /**
     * May be null, because preCache passes null. The callbacks read this field when an event
     * arrives, so a later init changes where events go without registering the callbacks again.
     */
    private VideoInterstitialStategyListener mWatchVideoStategyManagerListener;

    /**
     * Selects the placement id in VideoInterstitialConfig and goes into every analytics label; set
     * by init.
     */
    private int mAdPosition;
    /**
     * Provider types to configure; init replaces it with a list holding only the AdMob type.
     */
    private List<Integer> interstitialAdList;

    /**
     * Holder idiom: INSTANCE is created when this nested class is first accessed, for example by
     * getInstance, not when the outer class loads.
     */
    public static class AdmobInterstitialStrategyManagerHolder {
        public static AdmobInterstitialStrategyManager INSTANCE = new AdmobInterstitialStrategyManager();

        private AdmobInterstitialStrategyManagerHolder() {
        }
    }

    public static AdmobInterstitialStrategyManager getInstance() {
        return AdmobInterstitialStrategyManagerHolder.INSTANCE;
    }

    /**
     * Registered with the service in init. Load start and successful cache are forwarded to the
     * strategy listener; load errors and received events are not forwarded.
     */
    private AdLoadCallbackListener adLoadCallbackListener = new AdLoadCallbackListener() {
        /**
         * 广告开始加载
         *
         * @param adInstanceConfiguration
         */
        @Override
        public void onAdLoadStart(AdInstanceConfiguration adInstanceConfiguration) {
            new StringBuilder().append("onAdLoadStart_adProviderType=").append(adInstanceConfiguration.adProviderType);
            if (mWatchVideoStategyManagerListener != null) {
                mWatchVideoStategyManagerListener.onAdStartLoading(adInstanceConfiguration);
            }
        }

        /**
         * 广告加载失败
         *
         * @param errorMsg
         */
        @Override
        public void onAdLoadError(ErrorMsg errorMsg) {
            new StringBuilder().append("onAdLoadError=").append(errorMsg.toString());

        }

        /**
         * 广告成功缓存
         *
         * @param adInstanceConfiguration
         */
        @Override
        public void onAdLoadSucceeded(AdInstanceConfiguration adInstanceConfiguration) {
            // A finished cache reaches the listener as onAdCached; nothing here starts playback.
            new StringBuilder().append("onAdLoadSucceeded_adProviderType=").append(adInstanceConfiguration.adProviderType);
            if (mWatchVideoStategyManagerListener != null) {
                mWatchVideoStategyManagerListener.onAdCached(adInstanceConfiguration);
            }
        }

        @Override
        public void onAdLoadReceived(AdInstanceConfiguration adInstanceConfiguration) {
            new StringBuilder().append("onAdLoadReceived_adProviderType=").append(adInstanceConfiguration.adProviderType);

        }
    };

    /**
     * Each play callback records an event under adInterstitialCategory, labelled with provider
     * type, mAdPosition and placement id, and some also forward to the strategy listener.
     */
    private AdPlayCallbackListener adPlayCallbackListener = new AdPlayCallbackListener() {
        /**
         * 广告开始播放
         *
         * @param adInstanceConfiguration
         */
        @Override
        public void onAdPlayStart(AdInstanceConfiguration adInstanceConfiguration) {
            new StringBuilder().append("onAdPlayStart_adProviderType=").append(adInstanceConfiguration.adProviderType);
            // show_success is recorded whether or not a listener is set, unlike the close and
            // complete events below.
            EventConstant.event("adInterstitialCategory", "show_success",
                    EventConstant.makeInterstitialLabel(adInstanceConfiguration.adProviderType, mAdPosition, "" + adInstanceConfiguration.adPlacementId ));
        }

        /**
         * 广告结束播放
         *
         * @param adInstanceConfiguration
         */
        @Override
        public void onAdEnded(AdInstanceConfiguration adInstanceConfiguration) {
            new StringBuilder().append("onAdEnded_adProviderType=").append(adInstanceConfiguration.adProviderType);
            if (mWatchVideoStategyManagerListener != null) {
                mWatchVideoStategyManagerListener.onAdComplete(adInstanceConfiguration);
            }

        }

        /**
         * 广告被关闭
         *
         * @param adInstanceConfiguration
         */
        @Override
        public void onAdClosed(AdInstanceConfiguration adInstanceConfiguration) {
            new StringBuilder().append("onAdClosed_adProviderType=").append(adInstanceConfiguration.adProviderType);
            if (mWatchVideoStategyManagerListener != null) {
                mWatchVideoStategyManagerListener.onAdClosed(adInstanceConfiguration);
                // This close event sits inside the null check, so it is recorded only when a
                // listener is registered.
                EventConstant.event("adInterstitialCategory", "close",
                        EventConstant.makeInterstitialLabel(adInstanceConfiguration.adProviderType, mAdPosition, "" + adInstanceConfiguration.adPlacementId ));
            }
        }

        /**
         * 广告播放成功
         *
         * @param adInstanceConfiguration
         */
        @Override
        public void onAdPlaySucceeded(AdInstanceConfiguration adInstanceConfiguration) {
            new StringBuilder().append("onAdPlaySucceeded_adProviderType=").append(adInstanceConfiguration.adProviderType);
            if (mWatchVideoStategyManagerListener != null) {
                mWatchVideoStategyManagerListener.onAdShowing(adInstanceConfiguration);
                // The listener sees a successful play as onAdShowing; like close, the complete
                // event needs a non-null listener.
                EventConstant.event("adInterstitialCategory", "complete",
                        EventConstant.makeInterstitialLabel(adInstanceConfiguration.adProviderType, mAdPosition, "" + adInstanceConfiguration.adPlacementId ));
            }
        }

        /**
         * 广告播放失败
         *
         * @param errorMsg
         */
        @Override
        public void onAdPlayError(ErrorMsg errorMsg) {
            new StringBuilder().append("onAdPlayError_").append(errorMsg.toString());
        }

        /**
         * 广告被点击
         *
         * @param adInstanceConfiguration
         */
        @Override
        public void onAdClick(AdInstanceConfiguration adInstanceConfiguration) {
            // Clicks are only recorded as an event, with no listener check and no forwarding.
            EventConstant.event("adInterstitialCategory", "click",
                    EventConstant.makeInterstitialLabel(adInstanceConfiguration.adProviderType, mAdPosition, "" + adInstanceConfiguration.adPlacementId ));
        }

        /*
         * 广告被打开
         * @param adInstanceConfiguration
         */
        @Override
        public void onAdOpened(AdInstanceConfiguration adInstanceConfiguration) {
            new StringBuilder().append("onAdOpened_adProviderType=").append(adInstanceConfiguration.adProviderType);

        }

        /**
         * 广告收益
         *
         * @param adInstanceConfiguration
         */
        @Override
        public void onAdPrice(AdInstanceConfiguration adInstanceConfiguration) {
            new StringBuilder().append("onAdPrice_adProviderType=").append(adInstanceConfiguration.adProviderType);

            // Revenue reporting also requires a registered listener, even though the listener
            // itself is not called in this branch.
            if (mWatchVideoStategyManagerListener != null) {
                Map<String, Object> extraData = adInstanceConfiguration.getExtraCallBackMapData();
                // Only a non-empty map that has a value entry is reported. The same map goes to
                // EventConstant as extra data and to Firebase as Ad_Impression_Revenue.
                if (extraData != null && extraData.size() > 0 && extraData.containsKey("value")) {
                    EventConstant.event("adInterstitialCategory", "price",
                            EventConstant.makeInterstitialLabel(adInstanceConfiguration.adProviderType, mAdPosition, adInstanceConfiguration.adPlacementId), extraData);
                    FirebaseTracker.getInstance().sendEvent("Ad_Impression_Revenue", extraData);
                }
            }

        }
    };

    /**
     * Builds the settings every ad shares from the current activity, mAdPosition and
     * VideoInterstitialConfig. After a successful play the instance reloads itself but does not
     * preload the next one, and a load error does not trigger a reload. Loads time out after 3 *
     * 1000 = 3000 ms, and play counts are not added per provider or per placement. The class comes
     * from AdInstanceClassMapManager and is null for a type it does not register.
     */
    private AdInstanceConfiguration.Builder generalCommonAdBuilder(int adProviderType) {
        return new AdInstanceConfiguration.Builder()
                .setActivity(activityWeakReference.get())
                .setKey(VideoInterstitialConfig.getInstance().getAppId(adProviderType))
                .setUserId(VideoInterstitialConfig.getInstance().getUserId())
                .setAdPlacementId(VideoInterstitialConfig.getInstance().getInterstitialPlacementId(adProviderType,mAdPosition))
                .setPlaySuccessReloadSelf(true)
                .setPlaySuccessPreloadNext(false)
                .setLoadErrorReloadSelf(false)
                .setDebug(true)
                .setAddPlayTimesByAdProviderType(false)
                .setAddPlayTimesByAdPlacementId(false)
                .setPosition(mAdPosition)
                .setLoadTimeoutMilliseconds(3 * 1000L)
                .setAdProviderType(adProviderType)
                .setKey(VideoInterstitialConfig.getInstance().getAppId(adProviderType))
                .setClazz(AdInstanceClassMapManager.getAdInstanceClassWithAdproviderType(adProviderType));
    }

    /**
     * AdMob and Tapjoy both get the interstitial configuration; any other type returns null and is
     * dropped by initAdConfigurations.
     */
    private AdInstanceConfiguration getAdInstanceConfigurationByType(int adType) {
        new StringBuilder().append("getAdInstanceConfigurationByType adType = ").append(adType);
        switch (adType) {
            case AdProviderType.AD_PROVIDER_TYPE_ADMOB: {
                return getInterstitialAdConfiguration(adType);
            }
            case AdProviderType.AD_PROVIDER_TYPE_TAPJOY: {
                return getInterstitialAdConfiguration(adType);
            }

            default:
                break;
        }
        return null;

    }

    /**
     * 组装各种广告的configuration
     */
    private List<AdInstanceConfiguration> initAdConfigurations(List<Integer> adList) {
        List<AdInstanceConfiguration> adInstanceConfigurationList = new ArrayList<>();
        // Types that yield a null configuration are skipped, so the result can be shorter than
        // adList, or even empty.
        for (int adType : adList) {
            AdInstanceConfiguration configuration = getAdInstanceConfigurationByType(adType);
            if (configuration != null) {
                adInstanceConfigurationList.add(configuration);
            }
        }
        return adInstanceConfigurationList;
    }

    /**
     * Rebuilt on every call so the configurations use the activity and mAdPosition as they are
     * now. Before the service exists this does nothing.
     */
    private void resetConfig() {
        if (adInstanceProxyIManagerService != null) {
            adInstanceProxyIManagerService.resetConfigurations(initAdConfigurations(interstitialAdList));
        }

    }

    /**
     * Adds the interstitial ad type and the MAX_ADMOB_COUNT play caps on top of the common
     * settings. It returns the builder, so a caller can change it before build().
     */
    public AdInstanceConfiguration.Builder generalInterstitialAdBuilder(int adType) {
        return generalCommonAdBuilder(adType).setPlayTimesByAdProviderType(MAX_ADMOB_COUNT)
                .setPlayTimesByAdPlacementId(MAX_ADMOB_COUNT)
                .setAdType(EnumAdType.AD_TYPE_INTERSTITIAL);
    }

    public AdInstanceConfiguration getInterstitialAdConfiguration(int adType) {
        return generalInterstitialAdBuilder(adType).build();
    }

    /**
     * NullChecks rejects a null activity. The service receives the application context, not the
     * activity. A repeated call updates the position, listener, activity and ad list but keeps the
     * first service and the callbacks it was given.
     */
    public void init(@NonNull Activity activity, int adPosition, VideoInterstitialStategyListener mWatchVideoStategyManagerListener) {

        NullChecks.requireNonNull(activity);
        new StringBuilder().append("init adInstanceProxyIManagerService = ").append(adInstanceProxyIManagerService);
        mAdPosition = adPosition;
        this.mWatchVideoStategyManagerListener = mWatchVideoStategyManagerListener;
        activityWeakReference = new WeakReference<>(activity);
        interstitialAdList = new ArrayList<>();
        interstitialAdList.add(AdProviderType.AD_PROVIDER_TYPE_ADMOB);
        // Only the first call creates and initializes the service; later changes to configuration
        // reach it through resetConfig.
        if (adInstanceProxyIManagerService == null) {
            adInstanceProxyIManagerService = new ADInstanceProxyManagerService(activity.getApplicationContext(), "LogAdmobInterstitial");
            adInstanceProxyIManagerService.initialize(activity.getApplicationContext(), initAdConfigurations(interstitialAdList),
                    adLoadCallbackListener, adPlayCallbackListener);
            isInit = true;
        }

    }

    /**
     * Asks the service for an available interstitial provider type. Any result above zero counts
     * as cached, and a missing service leaves result at 0, so the answer is false.
     */
    public boolean isAdmobCached() {

        int result = 0;

        if (adInstanceProxyIManagerService != null) {
            result = adInstanceProxyIManagerService.getAvailableAdProviderType(EnumAdType.AD_TYPE_INTERSTITIAL);
        }

        new StringBuilder().append("isAdmobCached adInstanceProxyIManagerService = ").append(adInstanceProxyIManagerService)
                .append("  isAdmobCached = ").append(result > 0);
        return result > 0;
    }

    /**
     * Must follow init or preCache, because the service is used here without a null check. It
     * refreshes the configurations, then calls loadOneAndPlayOne with 1 and a callback that
     * reports the outcome.
     */
    public void loadAndPlay() {
        resetConfig();
        adInstanceProxyIManagerService.loadOneAndPlayOne(1, new AbstractAdInstanceConfigManagerCallbackListener() {
            /**
             * 广告开始加载
             */
            @Override
            public void onAdsLoadStart() {

            }

            /**
             * 广告结束加载
             *
             * @param adInstanceLoadAndPlayManagerData
             */
            @Override
            public void onAdsLoadEnd(AdInstanceLoadAndPlayManagerData adInstanceLoadAndPlayManagerData) {

            }

            /**
             * 广告开始播放
             */
            @Override
            public void onAdsPlayStart() {
                // These aggregate callbacks carry no configuration, so the label always uses the
                // AdMob type and an empty placement id.
                EventConstant.event("adInterstitialCategory", "show_success",
                        EventConstant.makeInterstitialLabel(AdProviderType.AD_PROVIDER_TYPE_ADMOB, mAdPosition, ""));

            }

            /**
             * 广告结束播放
             *
             * @param adInstanceLoadAndPlayManagerData
             */
            @Override
            public void onAdsPlayEnd(AdInstanceLoadAndPlayManagerData adInstanceLoadAndPlayManagerData) {
                new StringBuilder().append("loadAndPlay onAdsPlayEnd play count = ").append(adInstanceLoadAndPlayManagerData.getPlaySucceedTimes());
                // Zero successful plays means no attempt succeeded, and the listener hears this as
                // onAdAllFailed; otherwise a close event is recorded. For example,
                // getPlaySucceedTimes() = 1 takes the else branch.
                if (adInstanceLoadAndPlayManagerData.getPlaySucceedTimes() == 0) {
                    if (mWatchVideoStategyManagerListener != null) {
                        mWatchVideoStategyManagerListener.onAdAllFailed();
                    }
                } else {
                    EventConstant.event("adInterstitialCategory", "close",
                            EventConstant.makeInterstitialLabel(AdProviderType.AD_PROVIDER_TYPE_ADMOB, mAdPosition, ""));
                }
            }
        });

    }

    /**
     * On first use it calls init with a null listener, so only analytics run until a later init
     * supplies a listener. Once isInit is true, both arguments go unused, and the stored activity
     * and position apply.
     */
    public void preCache(Activity activity, int AdPosition) {
        new StringBuilder().append("preCache adPosition = ").append(AdPosition);
        if (!isInit) {
            init(activity, AdPosition,null);
        }
        resetConfig();
        // Loads all configured ads with argument 1, after resetConfig has refreshed their
        // configurations.
        adInstanceProxyIManagerService.loadAllAds(1);
    }


}
