/*
 * Wraps an AbstractADInstanceManagerService and passes its load, play, stop and destroy calls
 * through to it, adding lookups for a ready ad of a given type and default play-count limits.
 * Unless a service is supplied, the constructors build one whose intercept checks and play-count
 * saving call back into this class. Each limit compares a count stored through
 * SPOneDayLimitTimesUtils under a string key against a limit from the ad's configuration or from
 * the optional video list data. The key is a config value followed by one of the suffix constants.
 * savePlayTimes raises the same counters that the checks read, so the two must use matching keys.
 */
package me.elrania.baseadlibrary.ad.scheme;

import android.content.Context;
import android.os.CountDownTimer;

import java.util.List;

import me.elrania.baseadlibrary.ad.abstracts.AbstractAdPlayCallbackListener;
import me.elrania.baseadlibrary.ad.abstracts.interfaces.AdInstanceService;
import me.elrania.baseadlibrary.ad.abstracts.interfaces.AdLoadCallbackListener;
import me.elrania.baseadlibrary.ad.abstracts.interfaces.AdPlayCallbackListener;
import me.elrania.baseadlibrary.ad.data.EnumAdStatus;
import me.elrania.baseadlibrary.ad.data.EnumAdType;
import me.elrania.baseadlibrary.ad.scheme.data.AdInstanceLoadAndPlayManagerData;
import me.elrania.baseadlibrary.ad.scheme.data.VideoListLimitData;
import me.elrania.baseadlibrary.ad.scheme.interfaces.ADInstanceManagerService;
import me.elrania.baseadlibrary.config.abstracts.AdInstanceConfigManagerCallBack;
import me.elrania.baseadlibrary.config.data.AdInstanceConfiguration;
import me.elrania.baseadlibrary.utils.SPOneDayLimitTimesUtils;

import checks.NullChecks;

/**
 * 广告加载播放帮助代理类
 */
public class  ADInstanceProxyManagerService implements ADInstanceManagerService {

    private final static String TAG = "ProxyManagerService";
    /**
     * Target of every forwarding method. Each constructor sets it, either from
     * defaultAbstractADInstanceManagerService or from the caller.
     */
    private AbstractADInstanceManagerService abstractADInstanceManagerService;
    private String managerName = TAG;
    /**
     * A counter key is the config value followed by one of these suffixes, so position 2 reads and
     * writes the counter "2ad_play_by_position".
     */
    private final static String SP_AD_PLAY_BY_POSITION = "ad_play_by_position";
    private final static String SP_AD_OFFER_INSTALL = "ad_offer_install";
    private final static String SP_PLACE_MENT_ONE_DAY_PLAY = "place_ment_one_day_play";

    /**
     * 此字段对应ad_play_by_list_name 其具体值
     */
    private final static String SP_AD_PLAY_BY_LIST_NAME = "ad_play_by_list_name";
    /**
     * Passed to every counter read and write. All three constructors reject null.
     */
    private Context mContext = null;
    /**
     * Optional. While it is null, the video list limit never blocks and no list-name counter is
     * saved.
     */
    private VideoListLimitData videoListLimitData = null;


    /**
     * Delegates to the wrapped service. The three overloads differ only in which listeners they
     * pass on.
     */
    public void initialize(Context context, List<AdInstanceConfiguration> adInstanceConfigurationList) {
        abstractADInstanceManagerService.initialize(context, adInstanceConfigurationList);
    }

    public void initialize(Context context, List<AdInstanceConfiguration> adInstanceConfigurationList, AdLoadCallbackListener listener) {
        abstractADInstanceManagerService.initialize(context, adInstanceConfigurationList, listener);
    }

    public void initialize(Context context, List<AdInstanceConfiguration> adInstanceConfigurationList, AdLoadCallbackListener adLoadCallbackListener, AdPlayCallbackListener adPlayCallbackListener) {
        abstractADInstanceManagerService.initialize(context, adInstanceConfigurationList, adLoadCallbackListener, adPlayCallbackListener);
    }

    @Override
    public void loadOneAd(AdInstanceService adInstanceService) {
        abstractADInstanceManagerService.loadOneAd(adInstanceService);
    }

    @Override
    public void loadAllAds() {
        abstractADInstanceManagerService.loadAllAds();
    }

    @Override
    public void loadAllAds(int times) {
        abstractADInstanceManagerService.loadAllAds(times);
    }

    @Override
    public void loadAllAds(int times, List<Integer> providerTypeList) {
        abstractADInstanceManagerService.loadAllAds(times, providerTypeList);
    }

    @Override
    public void loadAllAds(int times, List<Integer> providerTypeList, AdInstanceConfigManagerCallBack adInstanceConfigManagerCallBack) {
        abstractADInstanceManagerService.loadAllAds(times, providerTypeList, adInstanceConfigManagerCallBack);
    }

    /**
     * These overloads pass their arguments through unchanged. The meaning of times and the type
     * lists lives in the wrapped service.
     */
    @Override
    public void loadOneAndPlayOne() {
        abstractADInstanceManagerService.loadOneAndPlayOne();
    }

    @Override
    public void loadOneAndPlayOne(int times) {
        abstractADInstanceManagerService.loadOneAndPlayOne(times);
    }

    @Override
    public void loadOneAndPlayOne(int times, AdInstanceConfigManagerCallBack adInstanceConfigManagerCallBack) {
        abstractADInstanceManagerService.loadOneAndPlayOne(times, adInstanceConfigManagerCallBack);
    }

    @Override
    public void loadOneAndPlayOne(int times, AdInstanceConfigManagerCallBack adInstanceConfigManagerCallBack, List<Integer> adTypeList) {
        abstractADInstanceManagerService.loadOneAndPlayOne(times, adInstanceConfigManagerCallBack, adTypeList);
    }

    @Override
    public void loadOneAndPlayOne(int times, AdInstanceConfigManagerCallBack adInstanceConfigManagerCallBack, List<Integer> adTypeList, List<Integer> canPlayIfAvailableAdProviderTypeList) {
        abstractADInstanceManagerService.loadOneAndPlayOne(times, adInstanceConfigManagerCallBack, adTypeList, canPlayIfAvailableAdProviderTypeList);
    }

    @Override
    public void play(AdInstanceService adInstanceService) {
        abstractADInstanceManagerService.play(adInstanceService);
    }

    @Override
    public void play(AdInstanceService adInstanceService, AbstractAdPlayCallbackListener adPlayCallbackListener) {
        abstractADInstanceManagerService.play(adInstanceService, adPlayCallbackListener);
    }

    @Override
    public void playAllAds() {
        abstractADInstanceManagerService.playAllAds();
    }

    @Override
    public void playAllAds(int times) {
        abstractADInstanceManagerService.playAllAds(times);
    }

    @Override
    public void playAllAds(int times, AdInstanceConfigManagerCallBack adInstanceConfigManagerCallBack) {
        abstractADInstanceManagerService.playAllAds(times, adInstanceConfigManagerCallBack);
    }

    @Override
    public void playAllAds(int times, AdInstanceConfigManagerCallBack adInstanceConfigManagerCallBack, List<Integer> adTypeList) {
        abstractADInstanceManagerService.playAllAds(times, adInstanceConfigManagerCallBack, adTypeList);
    }

    @Override
    public void playOneAndLoadNext() {
        abstractADInstanceManagerService.playOneAndLoadNext();
    }

    @Override
    public void playOneAndLoadNext(int times) {
        abstractADInstanceManagerService.playOneAndLoadNext(times);
    }

    @Override
    public void playOneAndLoadNext(int times, AdInstanceConfigManagerCallBack adInstanceConfigManagerCallBack) {
        abstractADInstanceManagerService.playOneAndLoadNext(times, adInstanceConfigManagerCallBack);
    }

    @Override
    public void playOneAndLoadNext(int times, AdInstanceConfigManagerCallBack adInstanceConfigManagerCallBack, List<Integer> playAdProviderTypeList) {
        abstractADInstanceManagerService.playOneAndLoadNext(times, adInstanceConfigManagerCallBack, playAdProviderTypeList);
    }

    @Override
    public void playOneAndLoadNext(int times, AdInstanceConfigManagerCallBack adInstanceConfigManagerCallBack, List<Integer> loadAdProviderTypeList, List<Integer> playAdProviderTypeList) {
        abstractADInstanceManagerService.playOneAndLoadNext(times, adInstanceConfigManagerCallBack, loadAdProviderTypeList, playAdProviderTypeList);
    }

    public void reInitializeConFig(AdInstanceService adInstanceService, AdInstanceConfiguration config) {
        abstractADInstanceManagerService.reInitializeConFig(adInstanceService, config);
    }

    public void resetConfigurations(List<AdInstanceConfiguration> adInstanceConfigurationList) {
        abstractADInstanceManagerService.resetConfigurations(adInstanceConfigurationList);
    }

    @Override
    public void stopAllAdsAction() {
        abstractADInstanceManagerService.stopAllAdsAction();
    }

    @Override
    public void destroyAllAds() {
        abstractADInstanceManagerService.destroyAllAds();
    }

    @Override
    public void loadAllWithTheSameTime() {
        abstractADInstanceManagerService.loadAllWithTheSameTime();
    }

    /**
     * Source of the cached service queue that the lookup methods below scan.
     */
    public AdInstanceLoadAndPlayManagerData getAdLoadPlayManagerData() {
        return abstractADInstanceManagerService.getAdLoadPlayManagerData();
    }

    /**
     * 获取可用的广告 provider
     */
    public AdInstanceService getAvailableAdProvider(EnumAdType adType) {
        // Scans in queue order and returns the first ad of the given type that is load-ready and
        // not blocked by the wrapped service's isPlayActionIntercept. Returns null when no ad
        // qualifies.
        for (AdInstanceService ad : NullChecks.requireNonNullList(getAdLoadPlayManagerData().getAdCaCheServiceQueue())) {
            //adStatus状态可用的
            if (ad.getAdInstanceConfiguration().adType == adType && ad.getAdStatus() == EnumAdStatus.AD_STATUS_LOAD_LOAD_READY) {
                if (!abstractADInstanceManagerService.isPlayActionIntercept(ad)) {
                    return ad;
                }
            }
        }
        return null;
    }

    /**
     * 获取可用的广告 providerType
     */
    public int getAvailableAdProviderType(EnumAdType adType) {

        // Same scan as getAvailableAdProvider, but returns the provider type, or -1 when no ad
        // qualifies.
        for (AdInstanceService ad : NullChecks.requireNonNullList(getAdLoadPlayManagerData().getAdCaCheServiceQueue())) {
            //adStatus状态可用的
            if (ad.getAdInstanceConfiguration().adType == adType && ad.getAdStatus() == EnumAdStatus.AD_STATUS_LOAD_LOAD_READY) {

                if (!abstractADInstanceManagerService.isPlayActionIntercept(ad)) {
                    return ad.getAdInstanceConfiguration().adProviderType;
                }
            }
        }
        return -1;
    }

    /**
     * 获取可用且在指定广告商列表中的广告 providerType
     */
    public int getAvailableAdProviderType(EnumAdType adType, List<Integer> adProviderTypeList) {
        // This overload calls this class's default limit checks directly rather than the wrapped
        // service's isPlayActionIntercept, so the rules of a caller-supplied service are not
        // consulted here. An ad that passes but whose provider type is not in adProviderTypeList
        // is skipped and the scan continues.
        for (AdInstanceService ad : NullChecks.requireNonNullList(getAdLoadPlayManagerData().getAdCaCheServiceQueue())) {
            if (ad.getAdInstanceConfiguration().adType == adType && ad.getAdStatus() == EnumAdStatus.AD_STATUS_LOAD_LOAD_READY
                    && !defaultInterceptByAdProviderType(ad) && !defaultInterceptByAdPosition(ad)
                    && !defaultInterceptByPlacementId(ad) && !defaultInterceptByVideoListName(ad)) {
                adProviderTypeList.toString();
                if (adProviderTypeList.contains(ad.getAdInstanceConfiguration().adProviderType)) {
                    return ad.getAdInstanceConfiguration().adProviderType;
                }
            }
        }
        return -1;
    }

    /**
     * 判断是否有可用的广告provider
     */
    public boolean hasAvailableAdInstance() {
        // Accepts any load-ready ad regardless of type or limits, so true here does not mean
        // getAvailableAdProvider will find one.
        for (AdInstanceService ad : NullChecks.requireNonNullList(getAdLoadPlayManagerData().getAdCaCheServiceQueue())) {
            if (ad.getAdStatus() == EnumAdStatus.AD_STATUS_LOAD_LOAD_READY) {
                return true;
            }
        }
        return false;
    }

    /**
     * 每种广告默认播放次数方法
     */
    private boolean defaultInterceptByAdPosition(AdInstanceService adInstanceService) {
        NullChecks.requireNonNullWithMessage(adInstanceService, "adInstanceService can not be null");
        boolean result = false;
        AdInstanceConfiguration config = adInstanceService.getAdInstanceConfiguration();
        /***获取广告播放位置*/
        int adPosition = config.position;
        /***获取单个广告位置播放周期内总次数*/
        int aDAlreadyPlayTimes = SPOneDayLimitTimesUtils.getAlreadyRecordTimesByRecordTAG(mContext, (adPosition + SP_AD_PLAY_BY_POSITION));
        /***获取单个广告位置设置的限制播放周期内总次数*/
        int limitPlayTimes = config.playTimesByAdPosition;
        // Blocks once the stored count reaches the limit. With playTimesByAdPosition 3, counts 0
        // to 2 pass and 3 is blocked; a limit of 0 blocks from a count of 0.
        if (aDAlreadyPlayTimes >= limitPlayTimes) {
            //播放超过控制时间 不让播放
            result = true;
        }
        // Reports the outcome with a label and the position as text, on every evaluation, blocked
        // or not.
        handleInterceptGA(result, config, "exceed_play_times_by_ad_position", "" + config.position);
        return result;
    }

    private void handleInterceptGA(boolean result, AdInstanceConfiguration config, String givenName, String value) {
    }


    private boolean defaultInterceptByPlacementId(AdInstanceService adInstanceService) {
        NullChecks.requireNonNullWithMessage(adInstanceService, "adInstanceService can not be null");
        boolean result = false;
        AdInstanceConfiguration instanceConfiguration = adInstanceService.getAdInstanceConfiguration();

        // The key is the placement id followed by "place_ment_one_day_play". This check runs even
        // when isAddPlayTimesByAdPlacementId is false, and then savePlayTimesByAdInstance never
        // raises this counter.
        int aDAlreadyPlayTimes = SPOneDayLimitTimesUtils
                .getAlreadyRecordTimesByRecordTAG(mContext, (instanceConfiguration.adPlacementId + SP_PLACE_MENT_ONE_DAY_PLAY));
        /***获取单个placement id设置的限制播放周期内总次数*/
        int limitPlayTimes = instanceConfiguration.playTimesByAdPlacementId;
        if (aDAlreadyPlayTimes >= limitPlayTimes) {
            //播放超过控制时间 不让播放
            result = true;
        }
        // The value passed is the configured limit, not the placement id.
        handleInterceptGA(result, instanceConfiguration, "exceed_play_times_by_ad_placement_id", "" + instanceConfiguration.playTimesByAdPlacementId);


        return result;
    }


    /**
     * Reads the count behind the provider-type limit. Video ads use a per-provider count fetched
     * with videoAdPlayTimesData.hours, and interstitials use the "ad_offer_install" counter for
     * the provider type. Any other ad type gets 0.
     */
    private int getPlayTimesByAdInstance(AdInstanceService adInstanceService) {
        int aDAlreadyPlayTimes = 0;
        AdInstanceConfiguration instanceConfiguration = adInstanceService.getAdInstanceConfiguration();
        if (instanceConfiguration.adType == EnumAdType.AD_TYPE_VIDEO) {
            aDAlreadyPlayTimes = SPOneDayLimitTimesUtils
                    .getVideoADAlreadyPlayTimesByAdProviderType(mContext, instanceConfiguration.adProviderType, instanceConfiguration.videoAdPlayTimesData.hours);
        } else if (instanceConfiguration.adType == EnumAdType.AD_TYPE_INTERSTITIAL) {
            //获取插屏播放次数
            aDAlreadyPlayTimes = SPOneDayLimitTimesUtils.getAlreadyRecordTimesByRecordTAG(mContext, (instanceConfiguration.adProviderType + SP_AD_OFFER_INSTALL));
        }
        return aDAlreadyPlayTimes;
    }

    /**
     * Records one play in the counters that the intercept checks read. Each key is built the same
     * way as in the matching check, so the two must change together.
     */
    private void savePlayTimesByAdInstance(AdInstanceService adInstanceService) {
        AdInstanceConfiguration instanceConfiguration = adInstanceService.getAdInstanceConfiguration();
        if (instanceConfiguration.adType == EnumAdType.AD_TYPE_VIDEO) {
            SPOneDayLimitTimesUtils.saveVideoPlayTimesAdProviderType(mContext,
                    instanceConfiguration.adProviderType, instanceConfiguration.videoAdPlayTimesData.hours);
            // Also adds 1 under "one_day_video_play_times", a key that no check in this class
            // reads.
            SPOneDayLimitTimesUtils.saveValueByRecordTAG(mContext, "one_day_video_play_times", 1);
        } else if (instanceConfiguration.adType == EnumAdType.AD_TYPE_INTERSTITIAL) {
            // 记录 插屏播放的次数
            SPOneDayLimitTimesUtils.saveRecordTimesByAdRecordTAG(mContext, (instanceConfiguration.adProviderType + SP_AD_OFFER_INSTALL));
        }
        /**
         * 需要时再存单个placement ID 播放次数
         */
        if (instanceConfiguration.isAddPlayTimesByAdPlacementId) {
            // The placement and position counters grow only when their flags are set, but their
            // checks always run. With a flag off, the check compares the existing stored count to
            // the limit.
            SPOneDayLimitTimesUtils.saveRecordTimesByAdRecordTAG(mContext, (instanceConfiguration.adPlacementId + SP_PLACE_MENT_ONE_DAY_PLAY));
        }
        //对于没有控制次数的广告， 不做播放控制，不做播放次数统计
        if (instanceConfiguration.isAddPlayTimesByAdPosition) {
            SPOneDayLimitTimesUtils.saveRecordTimesByAdRecordTAG(mContext, (instanceConfiguration.position + SP_AD_PLAY_BY_POSITION));
        }

        /**
         * 如果用广告 的 list name
         */
        if (videoListLimitData != null && adInstanceService.getAdInstanceConfiguration().adType == EnumAdType.AD_TYPE_VIDEO) {
            // Uses the same condition as defaultInterceptByVideoListName: video ads only, and only
            // while list data is set.
            SPOneDayLimitTimesUtils.saveRecordTimesByAdRecordTAG(mContext, (videoListLimitData.getVideoListKeyName() + SP_AD_PLAY_BY_LIST_NAME));
        }
    }

    /**
     * 按广告商类型限制播放次数
     */
    private boolean defaultInterceptByAdProviderType(AdInstanceService adInstanceService) {
        NullChecks.requireNonNullWithMessage(adInstanceService, "adInstanceService can not be null");
        boolean result = false;
        AdInstanceConfiguration instanceConfiguration = adInstanceService.getAdInstanceConfiguration();

        /***获取单个广告商播放周期内总次数*/
        int aDAlreadyPlayTimes = getPlayTimesByAdInstance(adInstanceService);

        /***获取单个广告商设置的限制播放周期内总次数*/
        int limitPlayTimes = instanceConfiguration.playTimesByAdProviderType;
        // For ad types other than video and interstitial the count is 0, so the provider-type
        // limit blocks them only when playTimesByAdProviderType is 0 or less.
        if (aDAlreadyPlayTimes >= limitPlayTimes) {
            //播放超过控制时间 不让播放
            result = true;
        }
        handleInterceptGA(result, instanceConfiguration, "exceed_play_times_by_ad_provider_type", "" + instanceConfiguration.adProviderType);
        return result;
    }


    /**
     * 按视频列表限制播放次数
     */
    private boolean defaultInterceptByVideoListName(AdInstanceService adInstanceService) {
        NullChecks.requireNonNullWithMessage(adInstanceService, "adInstanceService can not be null");
        boolean result = false;
        AdInstanceConfiguration instanceConfiguration = adInstanceService.getAdInstanceConfiguration();
        // Without list data, or for a non-video ad, this returns false and reports nothing.
        if (videoListLimitData != null) {
            if (adInstanceService.getAdInstanceConfiguration().adType == EnumAdType.AD_TYPE_VIDEO) {
                int aDAlreadyPlayTimes = SPOneDayLimitTimesUtils.getAlreadyRecordTimesByRecordTAG(mContext, (videoListLimitData.getVideoListKeyName() + SP_AD_PLAY_BY_LIST_NAME));
                /***获取视频列表设置的限制播放周期内总次数*/
                int limitPlayTimes = videoListLimitData.getTotalLimit();

                // One total is shared by every video ad while this list is set. For example, a
                // total of 5 blocks all video ads after five plays are recorded under the list
                // key.
                if (aDAlreadyPlayTimes >= limitPlayTimes) {
                    //播放超过控制时间 不让播放
                    result = true;
                }

                handleInterceptGA(result, instanceConfiguration, "exceed_play_times_by_ad_videoStrategy", videoListLimitData.getVideoListKeyName());

            }

        }
        return result;
    }


    /**
     * Changes the list key and total used by later video checks and saves. Passing null turns the
     * list limit off.
     */
    public void setVideoListLimitData(VideoListLimitData videoListLimitData) {
        this.videoListLimitData = videoListLimitData;
    }

    /**
     * managerName becomes the built service's getManagerName result. No video list limit applies
     * until setVideoListLimitData is called.
     */
    public ADInstanceProxyManagerService(Context context, String managerName) {
        this.mContext = NullChecks.requireNonNull(context);
        this.managerName = managerName;
        this.abstractADInstanceManagerService = defaultAbstractADInstanceManagerService(managerName);
    }

    public ADInstanceProxyManagerService(Context context, VideoListLimitData videoListLimitData, String managerName) {
        this.mContext = NullChecks.requireNonNull(context);
        this.managerName = managerName;
        this.videoListLimitData = videoListLimitData;
        this.abstractADInstanceManagerService = defaultAbstractADInstanceManagerService(managerName);
    }

    /**
     * Uses the caller's service as given, so its intercept rules and savePlayTimes replace the
     * defaults below. managerName keeps the TAG value and no video list data is set.
     */
    public ADInstanceProxyManagerService(Context context, AbstractADInstanceManagerService adInstanceManagerService) {
        this.mContext = NullChecks.requireNonNull(context);
        this.abstractADInstanceManagerService = NullChecks.requireNonNull(adInstanceManagerService);
    }


    /**
     * 初始化管理器
     */
    private AbstractADInstanceManagerService defaultAbstractADInstanceManagerService(String managerName) {
        // Wires each hook to this proxy's default checks and counters, which read mContext and
        // videoListLimitData at call time.
        return new AbstractADInstanceManagerService() {
            @Override
            public String getManagerName() {
                return managerName;
            }

            @Override
            public boolean isInterceptByAdProviderType(AdInstanceService adInstanceService) {
                return defaultInterceptByAdProviderType(adInstanceService);
            }

            @Override
            public boolean isInterceptByPlacementId(AdInstanceService adInstanceService) {
                return defaultInterceptByPlacementId(adInstanceService);
            }

            @Override
            public boolean isInterceptByPosition(AdInstanceService adInstanceService) {
                return defaultInterceptByAdPosition(adInstanceService);
            }

            @Override
            public boolean isInterceptByVideoPlayTimesLimit(AdInstanceService adInstanceService) {
                return defaultInterceptByVideoListName(adInstanceService);
            }

            @Override
            public boolean isLoadActionIntercept(AdInstanceService adInstanceService) {
                // Load and play use the same chain. || stops at the first limit that blocks, so
                // the later checks and their reports are skipped.
                return isInterceptByAdProviderType(adInstanceService) ||
                        isInterceptByPlacementId(adInstanceService) ||
                        isInterceptByVideoPlayTimesLimit(adInstanceService) ||
                        isInterceptByPosition(adInstanceService);
            }

            @Override
            public boolean isPlayActionIntercept(AdInstanceService adInstanceService) {
                return isInterceptByAdProviderType(adInstanceService) ||
                        isInterceptByPlacementId(adInstanceService) ||
                        isInterceptByVideoPlayTimesLimit(adInstanceService) ||
                        isInterceptByPosition(adInstanceService);
            }

            @Override
            public void savePlayTimes(AdInstanceService adInstanceService) {
                // Records a play through savePlayTimesByAdInstance, raising the counts the
                // intercept checks compare.
                savePlayTimesByAdInstance(adInstanceService);
            }

            @Override
            public void specialPreloadNextAd(long milliseconds, AdInstanceService adInstanceService) {
                super.specialPreloadNextAd(milliseconds, adInstanceService);
                // A negative delay or an interstitial ad skips the delayed reload. Otherwise the
                // timer ignores its 50 ms ticks and calls loadOneAd once when it finishes, so 3000
                // ms reloads this ad about 3 s later. CountDownTimer posts through a Handler, so
                // this must run on a thread with a Looper.
                if (milliseconds >= 0 && adInstanceService.getAdInstanceConfiguration().adType != EnumAdType.AD_TYPE_INTERSTITIAL) {
                    new CountDownTimer(milliseconds, 50) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                        }

                        @Override
                        public void onFinish() {
                            loadOneAd(adInstanceService);
                        }
                    }.start();
                }
            }
        };

    }
}
