/*
 * Runs one shared rewarded-video and interstitial ad pipeline for a single ad position. It reads
 * that position's provider lists from VideoInterstitialConfig, turns them into
 * AdInstanceConfiguration objects, and hands them to an ADInstanceProxyManagerService that loads
 * and plays them. init must run first, because it stores the Activity reference and creates the
 * service that the load, play and pre-cache methods call. Events from that service pass through
 * the two callback fields to the registered VideoInterstitialStategyListener and to EventConstant
 * and FirebaseTracker analytics. playRelative is a separate path: it builds its own local service
 * for one provider and reports to a listener passed in by the caller.
 */
package com.elrania.adcore.ad.scheme.watchvideo;

import android.app.Activity;
import android.content.Context;

import com.elrania.adcore.data.EventConstant;
import com.elrania.adcore.data.FirebaseTracker;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.elrania.baseadlibrary.ad.abstracts.AbstractAdLoadCallbackListener;
import me.elrania.baseadlibrary.ad.abstracts.AbstractAdPlayCallbackListener;
import me.elrania.baseadlibrary.ad.abstracts.interfaces.AdLoadCallbackListener;
import me.elrania.baseadlibrary.ad.abstracts.interfaces.AdPlayCallbackListener;
import me.elrania.baseadlibrary.ad.data.EnumAdType;
import me.elrania.baseadlibrary.ad.scheme.ADInstanceProxyManagerService;
import me.elrania.baseadlibrary.ad.scheme.data.AdInstanceLoadAndPlayManagerData;
import me.elrania.baseadlibrary.ad.scheme.data.VideoListLimitData;
import me.elrania.baseadlibrary.config.abstracts.AbstractAdInstanceConfigManagerCallbackListener;
import me.elrania.baseadlibrary.config.abstracts.AdInstanceConfigManagerCallBack;
import me.elrania.baseadlibrary.config.data.AdInstanceConfiguration;
import me.elrania.baseadlibrary.exception.data.ErrorMsg;
import me.elrania.app.im.adinterface.AdProviderType;

import checks.NullChecks;

/**
 * Callers share one instance through getInstance, so the position, lists, timeout and listener are
 * shared state: any call that changes them affects every later call.
 */
public class WatchVideoStrategy implements IBaseStrategy {
    private static final String TAG = "WatchVideoStrategy";
    /**
     * Load timeout in seconds applied by resetConfig just before playing. generalCommonAdBuilder
     * multiplies it by 1000, so configurations built for playback get 2000 ms.
     */
    private static final int DEFAULT_LOAD_TIMEOUT_TIME = 2;
    /**
     * Starting value of mLoadTimeOutSecond, giving 30000 ms to configurations built before the
     * first resetConfig. Once resetConfig has run, nothing in this class sets the timeout back to
     * this value.
     */
    private static final int DEFAULT_PRECACHE_LOAD_TIMEOUT_TIME = 3 * 10;
    /**
     * Black list applied only to the interstitial list that initAdConfigurations expands; entries
     * of the video list are never filtered by it.
     */
    private List<Integer> mFilterAdProviderTypes = new ArrayList<>();
    Context mContext;
    /**
     * Set to true at the start of initAdConfigurations and after each added configuration, and
     * nothing here sets it to false. generalCommonAdBuilder passes its negation to
     * setDelayInitUntilLoad, so configurations built here carry false.
     */
    private boolean isFirstAdNeedInit = true;
    private ADInstanceProxyManagerService adInstanceProxyIManagerService;
    private WeakReference<Activity> activityWeakReference;
    /**
     * Selects which per-position lists and placement ids VideoInterstitialConfig returns, and is
     * also put into every analytics label; set by init, playCachedVideo, loadAndPlay and
     * setAdPosition.
     */
    private int mAdPosition;
    private List<Integer> mVideoAdList;
    private List<Integer> mInterstitialAdList;
    private int mLoadTimeOutSecond = DEFAULT_PRECACHE_LOAD_TIMEOUT_TIME;
    private VideoInterstitialStategyListener mWatchVideoStategyManagerListener;
    private boolean mIsTestMode = false;

    /**
     * Lazy holder: INSTANCE is created when this nested class is first initialized, which happens
     * on the first getInstance call, and JVM class initialization runs that only once.
     */
    public static final class WatchVideoStrategyHolder {
        public static WatchVideoStrategy INSTANCE = new WatchVideoStrategy();

        private WatchVideoStrategyHolder() {
        }
    }

    public static WatchVideoStrategy getInstance() {
        return WatchVideoStrategyHolder.INSTANCE;
    }

    // 28 and 34 are treated as the same provider when matching against the black list
    private static int getOriginalAdProviderType(int adProviderType) {
        switch (adProviderType) {
            case AdProviderType.AD_PROVIDER_TYPE_ADMOB:
            case AdProviderType.AD_PROVIDER_TYPE_ADMOB_NATIVE: {
                return AdProviderType.AD_PROVIDER_TYPE_ADMOB;
            }
        }

        // Every other type maps to itself, so apart from the AdMob pair a black-list entry matches
        // only its exact value.
        return adProviderType;
    }

    /**
     * 根据provider类型将原始的(没有被过滤过的)全部adList缩短(把命中黑名单的部分去掉)
     *
     * @param originalAdList 原始的adList
     * @param blackAdList    要过滤掉的的adList
     * @return 过滤掉黑名单的adList
     */
    public static List<Integer> filterAdListWithBlackList(List<Integer> originalAdList, List<Integer> blackAdList) {
        // Keeps the original order and any duplicates, dropping each entry whose normalized type
        // equals any black-list entry. Example: original [ADMOB, VUNGLE_VIDEO, ADMOB_NATIVE] with
        // black list [ADMOB_NATIVE] gives [VUNGLE_VIDEO], because both AdMob entries normalize to
        // ADMOB.
        List<Integer> resultAdList = new ArrayList<>();
        // The copy is returned only when the black list is empty, so the result is never the
        // caller's own list object.
        List<Integer> originalAdListCopy = new ArrayList<>(originalAdList);
        if (blackAdList.size() > 0) {
            // The labelled continue skips the add for the current original entry as soon as one
            // black-list entry matches.
            blackAdListLabel:
            for (int adProviderType : originalAdList) {
                for (int blackAdProviderType : blackAdList) {
                    if (getOriginalAdProviderType(blackAdProviderType) == getOriginalAdProviderType(adProviderType)) {
                        continue blackAdListLabel;
                    }
                }

                resultAdList.add(adProviderType);
            }
        } else {
            resultAdList = originalAdListCopy;
        }

        return resultAdList;
    }

    public void init(Activity activity, int position) {
        // The reference must be set before the service is built, because getVideoListLimitData and
        // generalCommonAdBuilder both read the Activity from it.
        this.activityWeakReference = new WeakReference<>(NullChecks.checkNotNull(activity));
        Context context = NullChecks.checkNotNull(activity);
        this.mAdPosition = position;
        List<Integer> videoAdList = VideoInterstitialConfig.getInstance().getVideoAdListWithPosition(position);
        List<Integer> interstitialAdList = VideoInterstitialConfig.getInstance().getInterstitialAdListWithPosition(position);
        this.mVideoAdList = videoAdList;
        this.mInterstitialAdList = interstitialAdList;
        // Only the first init creates the service, using the application context and the shared
        // callback fields. Later calls keep that service and just rebuild its configurations,
        // which then pick up the new Activity and position.
        if (null == adInstanceProxyIManagerService) {
            this.mContext = context.getApplicationContext();
            adInstanceProxyIManagerService = new ADInstanceProxyManagerService(context.getApplicationContext(), "LogWatchVideo");
            // Limit data must be attached before initialize so the service has it when the first
            // configurations are handed over.
            adInstanceProxyIManagerService.setVideoListLimitData(getVideoListLimitData());
            adInstanceProxyIManagerService.initialize(mContext, initAdConfigurations(mVideoAdList, mInterstitialAdList), adLoadCallbackListener,
                    adPlayCallbackListener);
        } else {
            resetConfigurations();
        }
    }

    /**
     * Only one listener is held; registering another replaces the previous one, and the shared
     * callbacks check it for null before each use.
     */
    public void registerWatchVideoStategyManagerListener(VideoInterstitialStategyListener listener) {
        mWatchVideoStategyManagerListener = listener;
    }

    public void unRegisterWatchVideoStategyManagerListener() {
        mWatchVideoStategyManagerListener = null;
    }

    /**
     * Same effect as unRegisterWatchVideoStategyManagerListener; both just clear the single
     * listener field.
     */
    public void unRegisterWatchVideoStrategyManagerListener() {
        mWatchVideoStategyManagerListener = null;
    }

    /**
     * Builds configurations in the order of adList. Unsupported or unknown types are dropped
     * because getAdInstanceConfigurationByType returns null for them. Example: adList
     * [VUNGLE_VIDEO, AD_PROVIDER_TYPE_INTERSTITIAL, ADMOB_REWARDEDVIDEO] with interstitial list
     * [ADMOB, TAPJOY] and black list [ADMOB_NATIVE] yields VUNGLE_VIDEO, TAPJOY,
     * ADMOB_REWARDEDVIDEO, assuming each type is supported.
     */
    public List<AdInstanceConfiguration> initAdConfigurations(List<Integer> adList, List<Integer> interstitialAdList) {
        List<AdInstanceConfiguration> configurations = new ArrayList<>();
        isFirstAdNeedInit = true;
        for (Integer adProviderType : adList) {
            // 98 stands for the whole (filtered) interstitial list
            if (adProviderType == AdProviderType.AD_PROVIDER_TYPE_INTERSTITIAL) {
                // Filtering runs on every rebuild, so a black list changed through
                // setFilterAdProviderTypes takes effect the next time configurations are built.
                List<Integer> filteredInterstitalAdList = filterAdListWithBlackList(interstitialAdList, mFilterAdProviderTypes);
                for (Integer interstitialAdProviderType : filteredInterstitalAdList) {
                    AdInstanceConfiguration interstitialConfiguration = getAdInstanceConfigurationByType(interstitialAdProviderType);
                    if (interstitialConfiguration != null) {
                        configurations.add(interstitialConfiguration);
                        isFirstAdNeedInit = true;
                    }
                }
            } else {
                AdInstanceConfiguration configuration = getAdInstanceConfigurationByType(adProviderType);
                if (configuration != null) {
                    configurations.add(configuration);
                    isFirstAdNeedInit = true;
                }
            }
        }
        return configurations;
    }

    /**
     * The re-read lists are stored but not used here; the service is rebuilt from the
     * configurations passed in. It uses mContext, which only init sets, and unlike init it
     * attaches no VideoListLimitData.
     */
    public void resetConfigurations(List<AdInstanceConfiguration> configurations) {
        List<Integer> videoAdList = VideoInterstitialConfig.getInstance().getVideoAdListWithPosition(mAdPosition);
        List<Integer> interstitialAdList = VideoInterstitialConfig.getInstance().getInterstitialAdListWithPosition(mAdPosition);
        this.mVideoAdList = videoAdList;
        this.mInterstitialAdList = interstitialAdList;
        adInstanceProxyIManagerService = new ADInstanceProxyManagerService(mContext, "LogWatchVideo");
        adInstanceProxyIManagerService.initialize(mContext, configurations, adLoadCallbackListener,
                adPlayCallbackListener);
    }

    /**
     * Replaces the service and wires it to caller-supplied callbacks, so the shared callback
     * fields, and through them the registered listener and analytics, no longer receive events
     * from it.
     */
    public void resetConfigurations(Activity activity, List<AdInstanceConfiguration> configurations,
                                    AbstractAdLoadCallbackListener abstractAdLoadCallbackListener,
                                    AbstractAdPlayCallbackListener abstractAdPlayCallbackListener) {
        List<Integer> videoAdList = VideoInterstitialConfig.getInstance().getVideoAdListWithPosition(mAdPosition);
        List<Integer> interstitialAdList = VideoInterstitialConfig.getInstance().getInterstitialAdListWithPosition(mAdPosition);
        this.mVideoAdList = videoAdList;
        this.mInterstitialAdList = interstitialAdList;
        adInstanceProxyIManagerService = new ADInstanceProxyManagerService(activity.getApplicationContext(), "LogWatchVideo");
        adInstanceProxyIManagerService.initialize(activity.getApplicationContext(), configurations, abstractAdLoadCallbackListener,
                abstractAdPlayCallbackListener);
    }

    /**
     * Rebuilds configurations from the stored lists on the existing service; does nothing before
     * init has created one.
     */
    public void resetConfigurations() {
        if (null != adInstanceProxyIManagerService) {
            adInstanceProxyIManagerService.resetConfigurations(initAdConfigurations(mVideoAdList, mInterstitialAdList));
        }
    }

    public void preCache() {
        // Only the video providers kept by generalVideoAdList are requested, so interstitial
        // configurations held by the service are not loaded here.
        adInstanceProxyIManagerService.loadAllAds(2, generalVideoAdList());
    }

    public void preCacheOneAd(int adProviderType) {
        // Loads the one type only if it appears in the current video list; otherwise nothing is
        // requested. The loop stops after the first match, so duplicates trigger only one load.
        List<Integer> adList = generalVideoAdList();
        for (Integer availableAdProviderType : adList) {
            if (availableAdProviderType == adProviderType) {
                List<Integer> singleAdTypeList = new ArrayList<>();
                singleAdTypeList.add(adProviderType);
                adInstanceProxyIManagerService.loadAllAds(1, singleAdTypeList);
                break;
            }
        }
    }

    public int getCachedVideoProviderType() {
        // Returns -1 before init; otherwise returns whatever provider type the service reports as
        // available for video.
        if (adInstanceProxyIManagerService == null) return -1;
        return adInstanceProxyIManagerService.getAvailableAdProviderType(EnumAdType.AD_TYPE_VIDEO);
    }

    /**
     * Checks the list for the position given rather than the stored one, and returns false when
     * that list is null or empty. A result counts only when the service's reported type is greater
     * than 0, while isCachedVideo also accepts 0.
     */
    public boolean hasVideoCache(int position) {
        List<Integer> adList = VideoInterstitialConfig.getInstance().getVideoAdListWithPosition(position);
        if (adList == null || adList.size() == 0) return false;
        int availableVideoCacheNum = adList.size();
        if (availableVideoCacheNum == 0) return false;
        return adInstanceProxyIManagerService != null &&
                adInstanceProxyIManagerService.getAvailableAdProviderType(EnumAdType.AD_TYPE_VIDEO, adList) > 0;
    }

    public boolean isInited() {
        return adInstanceProxyIManagerService != null;
    }

    public boolean isCachedVideo() {
        return getCachedVideoProviderType() >= 0;
    }

    public void setTestMode(boolean isTest) {
        mIsTestMode = isTest;
    }

    public void playCachedVideo(int position) {
        // Position is stored before resetConfig so the rebuilt configurations, placements and the
        // video list below all belong to the new position.
        this.mAdPosition = position;
        resetConfig();
        final List<Integer> availableVideoTypeList = generalVideoAdList();
        // Every callback of this anonymous listener is empty, so play results reach the caller
        // only through the shared adPlayCallbackListener.
        adInstanceProxyIManagerService.playAllAds(1, new AdInstanceConfigManagerCallBack() {
                    @Override
                    public void onAdsPlayStart() {

                    }

                    @Override
                    public void onAdsPlayEnd(AdInstanceLoadAndPlayManagerData managerData) {
                    }

                    @Override
                    public void onAdsLoadStart() {

                    }

                    @Override
                    public void onAdsLoadEnd(AdInstanceLoadAndPlayManagerData managerData) {

                    }
                },
                availableVideoTypeList);
    }

    /**
     * Re-reads the lists for mAdPosition and lowers the timeout to 2 s before rebuilding, so the
     * rebuilt configurations get 2000 ms. Any exception, including one from a service that init
     * has not created yet, is printed and swallowed, so callers go on to play with whatever the
     * service already holds.
     */
    private void resetConfig() {
        try {
            List<Integer> videoAdList = VideoInterstitialConfig.getInstance().getVideoAdListWithPosition(mAdPosition);
            List<Integer> interstitialAdList = VideoInterstitialConfig.getInstance().getInterstitialAdListWithPosition(mAdPosition);
            this.mVideoAdList = videoAdList;
            this.mInterstitialAdList = interstitialAdList;
            mLoadTimeOutSecond = DEFAULT_LOAD_TIMEOUT_TIME;
            adInstanceProxyIManagerService.resetConfigurations(initAdConfigurations(mVideoAdList, mInterstitialAdList));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plays with the service's own no-argument defaults, without rebuilding configurations for the
     * current position first.
     */
    public void playAll() {
        adInstanceProxyIManagerService.playAllAds();
    }

    public void loadAll() {
        adInstanceProxyIManagerService.loadAllAds();
    }

    public void loadAndPlay(Activity activity, int position) {
        // Unlike init, the Activity is stored without a null check, so a null Activity only shows
        // up later when configurations are built.
        this.activityWeakReference = new WeakReference<>(activity);
        this.mAdPosition = position;
        resetConfig();
        // Two-stage attempt over the video providers: play what the service can play; if that
        // round ends with zero successful plays, run loadOneAndPlayOne over the same types; only
        // if that also ends with zero successes is the listener told all ads failed.
        // generalVideoAdList is called again for the fallback, so it reflects mVideoAdList at that
        // moment.
        adInstanceProxyIManagerService.playAllAds(1,
                new AbstractAdInstanceConfigManagerCallbackListener() {

                    @Override
                    public void onAdsPlayEnd(AdInstanceLoadAndPlayManagerData managerData) {
                        if (managerData.getPlaySucceedTimes() == 0) {
                            adInstanceProxyIManagerService.loadOneAndPlayOne(
                                    1,
                                    new AbstractAdInstanceConfigManagerCallbackListener() {
                                        @Override
                                        public void onAdsPlayEnd(AdInstanceLoadAndPlayManagerData
                                                                         managerData) {
                                            // The listener is checked here because it may have
                                            // been cleared while the two asynchronous rounds ran.
                                            if (managerData.getPlaySucceedTimes() == 0 && null != mWatchVideoStategyManagerListener) {
                                                mWatchVideoStategyManagerListener.onAdAllFailed();
                                            }
                                        }
                                    }, generalVideoAdList());
                        }
                    }
                }, generalVideoAdList());
    }

    /**
     * Keeps only the known video provider types, in the stored order, and drops everything else,
     * including AD_PROVIDER_TYPE_INTERSTITIAL. Example: [ADMOB, VUNGLE_VIDEO,
     * AD_PROVIDER_TYPE_INTERSTITIAL, ADCOLONY] gives [VUNGLE_VIDEO, ADCOLONY]. A null list gives a
     * new empty list.
     */
    private List<Integer> generalVideoAdList() {
        List<Integer> videoAdList = new ArrayList<Integer>();
        if (mVideoAdList == null) {
            return videoAdList;
        }
        List<Integer> allVideoAdList = mVideoAdList;
        for (int adProviderType : allVideoAdList) {
            switch (adProviderType) {
                case AdProviderType.AD_PROVIDER_TYPE_ADCOLONY:
                case AdProviderType.AD_PROVIDER_TYPE_APPLOVIN_VIDEO:
                case AdProviderType.AD_PROVIDER_TYPE_ADMOB_REWARDEDVIDEO:
                case AdProviderType.AD_PROVIDER_TYPE_VUNGLE_VIDEO:
                case 1257: {
                    videoAdList.add(adProviderType);
                    break;
                }
            }
        }
        return videoAdList;
    }


    public AdInstanceConfiguration getAdInstanceConfigurationByType(int adProviderType) {
        // Types that AdInstanceClassMapManager does not support yield null, and so do supported
        // types missing from the switch; initAdConfigurations skips both.
        if (!AdInstanceClassMapManager.isSupportAdProviderType(adProviderType)) {
            return null;
        }
        switch (adProviderType) {
            case AdProviderType.AD_PROVIDER_TYPE_TAPJOY:
            // TAPJOY and ADMOB are built as interstitials, not as video.
            case AdProviderType.AD_PROVIDER_TYPE_ADMOB: {
                return generalInterstitialAdBuilder(adProviderType);
            }
            // This video group must match the cases in generalVideoAdList; a type added to only
            // one of them is either never played through the video methods or never configured.
            case AdProviderType.AD_PROVIDER_TYPE_ADCOLONY:
            case AdProviderType.AD_PROVIDER_TYPE_APPLOVIN_VIDEO:
            case AdProviderType.AD_PROVIDER_TYPE_ADMOB_REWARDEDVIDEO:
            case AdProviderType.AD_PROVIDER_TYPE_VUNGLE_VIDEO:
            case 1257: {
                return generalVideoAdBuilder(adProviderType);
            }
            case AdProviderType.AD_PROVIDER_TYPE_VUNGLE_INTERSTITIAL:
            case AdProviderType.AD_PROVIDER_TYPE_ADCOLONY_INTERSTITIAL:
            case AdProviderType.AD_PROVIDER_TYPE_APPLOVIN_INTERSTITIAL:
            case 1258: {
                return generalInterstitialAdBuilder(adProviderType);
            }
            default:
                return null;
        }
    }


    /**
     * Overrides the interstitial placement id set by generalCommonAdBuilder with the video
     * placement for this position. The placement limit is keyed as type, underscore, placement: a
     * type of 7 with placement abc looks up 7_abc.
     */
    private AdInstanceConfiguration generalVideoAdBuilder(int adProviderType) {
        return generalCommonAdBuilder(adProviderType)
                .setAdPlacementId(VideoInterstitialConfig.getInstance().getVideoPlacementId(adProviderType, mAdPosition))
                .setVideoAdPlayTimesData(VideoInterstitialConfig.getInstance().getVideoAdInstancePlayTimesData(adProviderType))
                .setPlayTimesByAdProviderType(VideoInterstitialConfig.getInstance().
                        getVideoAdLimitWithAdProviderType(String.valueOf(adProviderType)))
                .setPlayTimesByAdPlacementId(VideoInterstitialConfig.getInstance().
                        getVideoAdLimitWithPlacementId(adProviderType + "_" + VideoInterstitialConfig.getInstance().getVideoPlacementId(adProviderType, mAdPosition)))
                .setAdType(EnumAdType.AD_TYPE_VIDEO)
                .build();
    }

    /**
     * Builds an interstitial configuration with the same type and type_placement limit keys as
     * video, but sets no play-times data.
     */
    private AdInstanceConfiguration generalInterstitialAdBuilder(int adProviderType) {
        return generalCommonAdBuilder(adProviderType)
                .setAdPlacementId(VideoInterstitialConfig.getInstance().getInterstitialPlacementId(adProviderType, mAdPosition))
                .setPlayTimesByAdProviderType(VideoInterstitialConfig.getInstance().
                        getInterstitialAdLimitWithAdProviderType(adProviderType + ""))
                .setPlayTimesByAdPlacementId(VideoInterstitialConfig.getInstance().
                        getInterstitialAdLimitWithPlacementId(adProviderType + "_" + VideoInterstitialConfig.getInstance().getInterstitialPlacementId(adProviderType, mAdPosition)))
                .setAdType(EnumAdType.AD_TYPE_INTERSTITIAL)
                .build();
    }

    /**
     * Settings shared by both ad kinds. The Activity is read from the weak reference at build time
     * and may already be null; the reference itself must have been set by init or loadAndPlay. The
     * timeout is seconds times 1000, for example 2 gives 2000 and 30 gives 30000, and the next-ad
     * preload delay is a fixed 8000 ms. The placement id set here is replaced by both callers.
     */
    private AdInstanceConfiguration.Builder generalCommonAdBuilder(int adProviderType) {
        return new AdInstanceConfiguration.Builder()
                .setActivity(activityWeakReference.get())
                .setKey(VideoInterstitialConfig.getInstance().getAppId(adProviderType))
                .setUserId(VideoInterstitialConfig.getInstance().getUserId())
                .setAdPlacementId(VideoInterstitialConfig.getInstance().getInterstitialPlacementId(adProviderType, mAdPosition))
                .setPosition(mAdPosition)
                .setLoadTimeoutMilliseconds(mLoadTimeOutSecond * 1000)
                .setAdProviderType(adProviderType)
                .setAllowPlayExceptionLimitTimes(VideoInterstitialConfig.getInstance().getAllowExceptionLimitTimes(adProviderType))
                .setAllowPlayMinDuration(VideoInterstitialConfig.getInstance().getAllowPlayMinDuration(adProviderType))
                .setPreLoadNextAdDelayMilliseconds(8000)
                .setExtraInputConfigurationMapData(VideoInterstitialConfig.getInstance().getExtraMap(adProviderType))
                .setPlaySuccessReloadSelf(true)
                .setPlaySuccessPreloadNext(true)
                .setLoadErrorReloadSelf(true)
                .setDelayInitUntilLoad(!isFirstAdNeedInit)
                .setDebug(mIsTestMode)
                .setClazz(AdInstanceClassMapManager
                        .getAdInstanceClassWithAdproviderType(adProviderType));
    }


    /**
     * Creates a local service that shadows the field, so the shared service and the registered
     * listener are untouched and every event goes to the listener passed in, which must not be
     * null. It returns silently when the Activity is gone. The configurations still use the
     * singleton's position, timeout and interstitial list; passing AD_PROVIDER_TYPE_INTERSTITIAL
     * expands the filtered interstitial list as usual.
     */
    public void playRelative(final int adProviderType, final VideoInterstitialStategyListener watchVideoStategyManagerListener) {
        Context context = activityWeakReference.get();
        if (context == null) {
            return;
        }
        ADInstanceProxyManagerService adInstanceProxyIManagerService = new ADInstanceProxyManagerService(context.getApplicationContext(), "WatchVideoStrategy");
        adInstanceProxyIManagerService.setVideoListLimitData(getVideoListLimitData());
        List<Integer> customVideoList = new ArrayList<>();
        customVideoList.add(adProviderType);
        adInstanceProxyIManagerService.initialize(context.getApplicationContext(), initAdConfigurations(customVideoList, mInterstitialAdList),
                new AbstractAdLoadCallbackListener() {
                    @Override
                    public void onAdLoadError(ErrorMsg errorMsg) {
                        super.onAdLoadError(errorMsg);
                        // Any load error is reported straight away as all ads failed; nothing else
                        // is tried on this path.
                        watchVideoStategyManagerListener.onAdAllFailed();
                    }

                    @Override
                    public void onAdLoadSucceeded(AdInstanceConfiguration adInstanceConfiguration) {
                        super.onAdLoadSucceeded(adInstanceConfiguration);
                    }

                },
                new AbstractAdPlayCallbackListener() {

                    @Override
                    public void onAdPlayError(ErrorMsg errorMsg) {
                        watchVideoStategyManagerListener.onAdAllFailed();
                    }

                    @Override
                    public void onAdPlayStart(AdInstanceConfiguration adInstanceConfiguration) {
                        EventConstant.event("videoCategory", "show_success",
                                EventConstant.makeInterstitialLabel(adInstanceConfiguration.adProviderType, mAdPosition, adInstanceConfiguration.adPlacementId));
                    }

                    @Override
                    public void onAdClick(AdInstanceConfiguration adInstanceConfiguration) {
                        super.onAdClick(adInstanceConfiguration);
                        EventConstant.event("videoCategory", "click",
                                EventConstant.makeInterstitialLabel(adInstanceConfiguration.adProviderType, mAdPosition, adInstanceConfiguration.adPlacementId));
                    }

                    @Override
                    public void onAdClosed(AdInstanceConfiguration adInstanceConfiguration) {
                        watchVideoStategyManagerListener.onAdClosed(adInstanceConfiguration);
                        EventConstant.event("videoCategory", "close",
                                EventConstant.makeInterstitialLabel(adInstanceConfiguration.adProviderType, mAdPosition, adInstanceConfiguration.adPlacementId));
                    }

                    @Override
                    public void onAdEnded(AdInstanceConfiguration adInstanceConfiguration) {

                    }

                    // On this path the complete event fires when play succeeds, while the shared
                    // play callbacks send show_success at this point and complete from onAdEnded.
                    @Override
                    public void onAdPlaySucceeded(AdInstanceConfiguration adInstanceConfiguration) {
                        watchVideoStategyManagerListener.onAdShowing(adInstanceConfiguration);
                        EventConstant.event("videoCategory", "complete",
                                EventConstant.makeInterstitialLabel(adInstanceConfiguration.adProviderType, mAdPosition, adInstanceConfiguration.adPlacementId));
                    }

                    @Override
                    public void onAdOpened(AdInstanceConfiguration adInstanceConfiguration) {

                    }

                });
        adInstanceProxyIManagerService.loadOneAndPlayOne();
    }

    /**
     * Only stores the position; configurations already on the service keep their old placements
     * until the next rebuild.
     */
    public void setAdPosition(int adPosition) {
        mAdPosition = adPosition;
    }

    public VideoListLimitData getVideoListLimitData() {
        // Requires the Activity to still be alive, because getApplicationContext is called on the
        // weak reference's result; the limit is tagged with getStrategyKeyName.
        return new VideoListLimitData(VideoInterstitialConfig.getInstance().getVideoLimitPlayTimes(activityWeakReference.get().getApplicationContext()),
                getStrategyKeyName());
    }

    /**
     * Load events for the shared service. Each is forwarded only while a listener is registered,
     * and a load error reaches it as onAdPlayError with the failed configuration.
     */
    private AdLoadCallbackListener adLoadCallbackListener = new AdLoadCallbackListener() {

        @Override
        public void onAdLoadStart(AdInstanceConfiguration adInstanceConfiguration) {
            if (null != mWatchVideoStategyManagerListener) {
                mWatchVideoStategyManagerListener.onAdStartLoading(adInstanceConfiguration);
            }
        }

        @Override
        public void onAdLoadReceived(AdInstanceConfiguration adInstanceConfiguration) {
        }

        @Override
        public void onAdLoadError(ErrorMsg errorMsg) {
            if (null != mWatchVideoStategyManagerListener) {
                mWatchVideoStategyManagerListener.onAdPlayError(errorMsg.getAdInstanceConfiguration());
            }
        }

        @Override
        public void onAdLoadSucceeded(AdInstanceConfiguration adInstanceConfiguration) {
            if (null != mWatchVideoStategyManagerListener) {
                mWatchVideoStategyManagerListener.onAdCached(adInstanceConfiguration);
            }
        }

    };

    /**
     * Play events for the shared service: listener calls are gated on a registered listener, while
     * the click and close analytics are sent in any case.
     */
    private AdPlayCallbackListener adPlayCallbackListener = new AdPlayCallbackListener() {

        @Override
        public void onAdPlayError(final ErrorMsg errorMsg) {
            if (null != mWatchVideoStategyManagerListener) {
                mWatchVideoStategyManagerListener.onAdPlayError(errorMsg.getAdInstanceConfiguration());
            }
        }

        @Override
        public void onAdPlayStart(final AdInstanceConfiguration adInstanceConfiguration) {
        }

        @Override
        public void onAdClick(AdInstanceConfiguration adInstanceConfiguration) {
            if (null != mWatchVideoStategyManagerListener) {
                mWatchVideoStategyManagerListener.onAdClick(adInstanceConfiguration);
            }
            EventConstant.event("videoCategory", "click",
                    EventConstant.makeInterstitialLabel(adInstanceConfiguration.adProviderType, mAdPosition, adInstanceConfiguration.adPlacementId));
        }

        @Override
        public void onAdClosed(final AdInstanceConfiguration adInstanceConfiguration) {
            boolean hasAvailable = isCachedVideo();
            if (null != mWatchVideoStategyManagerListener) {
                mWatchVideoStategyManagerListener.onAdClosed(adInstanceConfiguration);
                // Pre-caching again after a close happens only while a listener is registered.
                preCache();
            }
            EventConstant.event("videoCategory", "close",
                    EventConstant.makeInterstitialLabel(adInstanceConfiguration.adProviderType, mAdPosition, adInstanceConfiguration.adPlacementId));
        }

        @Override
        public void onAdEnded(AdInstanceConfiguration adInstanceConfiguration) {
            if (null != mWatchVideoStategyManagerListener) {
                mWatchVideoStategyManagerListener.onAdComplete(adInstanceConfiguration);
                // Both the listener call and the complete event depend on a registered listener,
                // so with no listener the completion is not tracked.
                EventConstant.event("videoCategory", "complete",
                        EventConstant.makeInterstitialLabel(adInstanceConfiguration.adProviderType, mAdPosition, adInstanceConfiguration.adPlacementId));
            }
        }

        @Override
        public void onAdPlaySucceeded(final AdInstanceConfiguration adInstanceConfiguration) {
            if (null != mWatchVideoStategyManagerListener) {
                mWatchVideoStategyManagerListener.onAdShowing(adInstanceConfiguration);
                EventConstant.event("videoCategory", "show_success",
                        EventConstant.makeInterstitialLabel(adInstanceConfiguration.adProviderType, mAdPosition, adInstanceConfiguration.adPlacementId + ""));
                // The last-played provider is recorded only while a listener is registered.
                VideoInterstitialConfig.getInstance().addLastVideoPlayAd(
                        new LastPlayAd(adInstanceConfiguration.adProviderType));
            }
        }

        @Override
        public void onAdPrice(final AdInstanceConfiguration adInstanceConfiguration) {
            if (null != mWatchVideoStategyManagerListener) {
                Map<String, Object> map = adInstanceConfiguration.getExtraCallBackMapData();
                // Revenue is sent only when the extra callback map exists and has a value key; the
                // same map goes both to EventConstant and to Firebase as Ad_Impression_Revenue.
                if (map != null && map.size() > 0 && map.containsKey("value")) {
                    EventConstant.event("adInterstitialCategory", "price",
                            EventConstant.makeInterstitialLabel(adInstanceConfiguration.adProviderType, mAdPosition, adInstanceConfiguration.adPlacementId), map);
                    FirebaseTracker.getInstance().sendEvent("Ad_Impression_Revenue", map);
                }
            }
        }

        @Override
        public void onAdOpened(AdInstanceConfiguration adInstanceConfiguration) {
        }

    };

    @Override
    public String getStrategyKeyName() {
        // Also serves as the key inside the VideoListLimitData built by getVideoListLimitData.
        return "WatchVideoStrategy";
    }

    public void stopAll() {
        // Does nothing before init has created the shared service.
        if (adInstanceProxyIManagerService != null) {
            adInstanceProxyIManagerService.stopAllAdsAction();
        }
    }

    public void setFilterAdProviderTypes(List<Integer> filterAd) {
        // Null is ignored and the previous black list kept. A non-null list is stored by
        // reference, so later changes the caller makes to it affect filtering, starting at the
        // next configuration rebuild.
        if (filterAd != null) {
            mFilterAdProviderTypes = filterAd;
        }
    }
}
