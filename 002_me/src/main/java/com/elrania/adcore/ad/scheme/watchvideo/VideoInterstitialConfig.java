/*
 * Holds one process-wide ad configuration that decides, for each ad category and app position,
 * which ad provider types to try, in what order, and how often each may play. Each category list
 * getter checks the category's enable flag from AdConfigManager, then any non-empty test list,
 * then the comma-separated config string for the position, then a built-in fallback. Finally it
 * moves provider types played within the configured interval to the end, using the last-play
 * records that the add methods keep. Count limits and period lengths come from AdConfigManager:
 * zero counts are replaced by class defaults, and periods are read from "type-period" lists loaded
 * lazily into maps. Placement ids come from AdConfigManager first and from the injected default
 * SparseArray second.
 */
package com.elrania.adcore.ad.scheme.watchvideo;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.elrania.adcore.ad.tool.ToolsForAd;
import com.elrania.adcore.adConfig.AdConfigManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import me.elrania.baseadlibrary.config.data.VideoAdInstancePlayTimesData;

/**
 * Reached only through getInstance, since the constructor is private, so every caller shares the
 * lists, maps and strings held here.
 */
public class VideoInterstitialConfig {

    private static final String TAG = "AdConfigLog Config";
    /**
     * Default counts used when AdConfigManager reports a limit of exactly 0 for a category; e.g. a
     * video limit of 0 becomes 5 and a banner limit of 0 becomes 80.
     */
    private static final int DEFAULT_VIDEO_COUNT_LIMIT = 5;
    private static final int DEFAULT_INTERSTITIAL_COUNT_LIMIT = 5;
    private static final int DEFAULT_BANNER_COUNT_LIMIT = 80;
    private static final int DEFAULT_SPLASH_COUNT_LIMIT = 2;
    private static final int DEFAULT_REWARD_INSTERSTITIAL_COUNT_LIMIT = 10;
    private static final long DEFAULT_ALLOW_PLAY_MIN_DURATION = 5 * 1000;
    private static final int DEFAULT_ALLOW_PLAY_EXCEPTION_LIMIT_TIMES = 200;
    /**
     * Holder class: the JVM creates INSTANCE when this class is first initialized, which happens
     * on the first getInstance call or direct INSTANCE access.
     */
    public static class WatchVideoConfigHolder {
        public static VideoInterstitialConfig INSTANCE = new VideoInterstitialConfig();

        private WatchVideoConfigHolder() {}
    }

    public static VideoInterstitialConfig getInstance() {
        return WatchVideoConfigHolder.INSTANCE;
    }

    private VideoInterstitialConfig() {}

    /**
     * When a category's test list is non-empty, its list getter returns that list object as it is.
     * The config string, the built-in fallback and the reordering are then all skipped.
     */
    private List<Integer> mTestVideoList = new ArrayList<>();
    private List<Integer> mTestInterstitialList = new ArrayList<>();
    private List<Integer> mTestBannerList = new ArrayList<>();
    private List<Integer> mTestSplashList = new ArrayList<>();
    private List<Integer> mTestRewardInterstitialList = new ArrayList<>();
    //视频广告中间频率间隔
    private int videoLimitPeriod = 18;
    /**
     * Per-provider-type period overrides parsed from a "type-period" string. An empty map means
     * nothing is loaded yet, so the period getter loads it on demand.
     */
    private HashMap<Integer, Integer> videoLimitPeriodMap = new HashMap<>();

    private int bannerLimitPeriod = 18;
    private HashMap<Integer, Integer> bannerLimitPeriodMap = new HashMap<>();

    private int rewardInterstitialAdLimitPeriod = 10;
    private HashMap<Integer, Integer> rewardInterstitialAdLimitPeriodMap = new HashMap<>();
    //开屏广告中间频率间隔
    private int splashAdLimitPeriod = 24;
    private HashMap<Integer, Integer> splashAdLimitPeriodMap = new HashMap<>();
    /**
     * Returned by getUserId until setUserId replaces it.
     */
    private String userId = "userId";

    /**
     * Supplied by the host through the setters and looked up by provider type; SparseArray.get
     * gives null for a type with no entry.
     */
    private SparseArray<String> defaultAppIdMap = new SparseArray<>();
    private SparseArray<String> defaultPlacementId = new SparseArray<>();
    private SparseArray<Map<String, Object>> defaultExtraMapData = new SparseArray<>();
    /**
     * Returned by getTotalLimit and getVideoLimitPlayTimes; it stays Integer.MAX_VALUE until
     * setWithTotalLimit stores another number.
     */
    private int totalLimit = Integer.MAX_VALUE;
    /**
     * Passed to AdConfigManager when placement ids are looked up. The track pid is passed only for
     * the video and interstitial lookups.
     */
    private boolean isTrackUser = false;
    private String mTrackPid = "";


    /**
     * Last-play records per category, holding at most one record per ad type, with the oldest
     * recorded first. sortAdList reads them to push recently played types to the end of a list.
     */
    private ArrayList<LastPlayAd> lastVideoPlayAds = new ArrayList<>();
    private ArrayList<LastPlayAd> lastInterstitialPlayAds = new ArrayList<>();
    private ArrayList<LastPlayAd> lastBannerPlayAds = new ArrayList<>();
    private ArrayList<LastPlayAd> lastSplashPlayAds = new ArrayList<>();
    private ArrayList<LastPlayAd> lastRewardInterstitialPlayAds = new ArrayList<>();


    /**
     * Removes any earlier record with the same adType, then appends the new one, so the list keeps
     * one record per type in order of recording. E.g. records for [1290, 1300] followed by 1290
     * again give [1300, 1290].
     */
    public void addLastBannerPlayAd(LastPlayAd lastPlayAd) {
        if (lastBannerPlayAds.size() > 0) {
            for (int i = 0; i < lastBannerPlayAds.size(); i++) {
                if (lastBannerPlayAds.get(i).adType == lastPlayAd.adType) {
                    lastBannerPlayAds.remove(i);
                    break;
                }
            }
        }
        lastBannerPlayAds.add(lastPlayAd);
    }

    /**
     * Same remove-then-append rule as addLastBannerPlayAd, applied to the splash records.
     */
    public void addLastISplashPlayAd(LastPlayAd lastPlayAd) {
        if (lastSplashPlayAds.size() > 0) {
            for (int i = 0; i < lastSplashPlayAds.size(); i++) {
                if (lastSplashPlayAds.get(i).adType == lastPlayAd.adType) {
                    lastSplashPlayAds.remove(i);
                    break;
                }
            }
        }
        lastSplashPlayAds.add(lastPlayAd);
    }

    /**
     * Same remove-then-append rule, applied to the interstitial records.
     */
    public void addLastInterstitialPlayAd(LastPlayAd lastPlayAd) {
        if (lastInterstitialPlayAds.size() > 0) {
            for (int i = 0; i < lastInterstitialPlayAds.size(); i++) {
                if (lastInterstitialPlayAds.get(i).adType == lastPlayAd.adType) {
                    lastInterstitialPlayAds.remove(i);
                    break;
                }
            }
        }
        lastInterstitialPlayAds.add(lastPlayAd);
    }

    /**
     * Same remove-then-append rule, applied to the reward interstitial records.
     */
    public void addLastRewardInstertitialPlayAd(LastPlayAd lastPlayAd) {
        if (lastRewardInterstitialPlayAds.size() > 0) {
            for (int i = 0; i < lastRewardInterstitialPlayAds.size(); i++) {
                if (lastRewardInterstitialPlayAds.get(i).adType == lastPlayAd.adType) {
                    lastRewardInterstitialPlayAds.remove(i);
                    break;
                }
            }
        }
        lastRewardInterstitialPlayAds.add(lastPlayAd);
    }

    /**
     * Same remove-then-append rule, applied to the video records.
     */
    public void addLastVideoPlayAd(LastPlayAd lastPlayAd) {
        if (lastVideoPlayAds.size() > 0) {
            for (int i = 0; i < lastVideoPlayAds.size(); i++) {
                if (lastVideoPlayAds.get(i).adType == lastPlayAd.adType) {
                    lastVideoPlayAds.remove(i);
                    break;
                }
            }
        }
        lastVideoPlayAds.add(lastPlayAd);
    }

    /**
     * Empties the test lists in place. The null checks are needed because the setters store
     * whatever list they are given, null included. Since the getters hand out these same objects,
     * any list a caller obtained earlier is emptied too.
     */
    public void clearTest() {
        if (mTestBannerList != null) {
            mTestBannerList.clear();
        }
        if (mTestRewardInterstitialList != null) {
            mTestRewardInterstitialList.clear();
        }
        if (mTestSplashList != null) {
            mTestSplashList.clear();
        }
        if (mTestInterstitialList != null) {
            mTestInterstitialList.clear();
        }
        if (mTestVideoList != null) {
            mTestVideoList.clear();
        }
    }

    /**
     * Pairs the banner count limit for this provider type, looked up with the type as a decimal
     * string, with the period from getBannerLimitPeriod. The other category methods below build
     * their result the same way.
     */
    public VideoAdInstancePlayTimesData getBannerAdInstancePlayTimesData(int adProviderType) {
        return new VideoAdInstancePlayTimesData(getInstance().getBannerAdLimitWithAdProviderType("" + adProviderType), getBannerLimitPeriod(adProviderType));
    }

    /**
     * The test list getters return the live list, not a copy, so a caller's changes alter what the
     * category list getter returns.
     */
    public List<Integer> getTestBannerList() {
        return mTestBannerList;
    }

    public List<Integer> getTestInterstitialList() {
        return mTestInterstitialList;
    }

    public List<Integer> getTestRewardInterstitialList() {
        return mTestRewardInterstitialList;
    }

    public List<Integer> getTestSplashList() {
        return mTestSplashList;
    }

    public List<Integer> getTestVideoList() {
        return mTestVideoList;
    }

    /**
     * The test list setters store the given list itself. A non-empty list then overrides the
     * configured order for that category until it is cleared or replaced.
     */
    public void setTestBannerList(List<Integer> mTestBannerList) {
        this.mTestBannerList = mTestBannerList;
    }

    public void setTestInterstitialList(List<Integer> mTestInterstitialList) {
        this.mTestInterstitialList = mTestInterstitialList;
    }

    public void setTestRewardInterstitialList(List<Integer> mTestRewardInterstitialList) {
        this.mTestRewardInterstitialList = mTestRewardInterstitialList;
    }

    public void setTestSplashList(List<Integer> mTestSplashList) {
        this.mTestSplashList = mTestSplashList;
    }

    public void setTestVideoList(List<Integer> mTestVideoList) {
        this.mTestVideoList = mTestVideoList;
    }

    /**
     * Reward interstitial limit and period for one provider type; the period may come from the
     * lazily loaded map or the default 10.
     */
    public VideoAdInstancePlayTimesData getRewardInterstitialAdInstancePlayTimesData(int adProviderType) {
        return new VideoAdInstancePlayTimesData(getInstance().getRewardInterstitialAdLimitWithAdProviderType("" + adProviderType), getRewardInterstitialAdLimitPeriod(adProviderType));
    }

    /**
     * Splash limit and period for one provider type; the period may come from the lazily loaded
     * map or the default 24.
     */
    public VideoAdInstancePlayTimesData getSplashAdInstancePlayTimesData(int adProviderType) {
        return new VideoAdInstancePlayTimesData(getInstance().getSplashAdLimitWithAdProviderType("" + adProviderType), getSplashAdLimitPeriod(adProviderType));
    }

    /**
     * Video limit and period for one provider type; the period may come from the lazily loaded map
     * or the default 18.
     */
    public VideoAdInstancePlayTimesData getVideoAdInstancePlayTimesData(int adProviderType) {
        return new VideoAdInstancePlayTimesData(getInstance().getVideoAdLimitWithAdProviderType("" + adProviderType), getVideoLimitPeriod(adProviderType));
    }

    /**
     * Raw config strings. canUseAd reads the video, dynamic video and both interstitial list
     * strings, and getAdPositionListWithPosition reads adPositionListStr.
     */
    private String videoAdListString = "";
    private String videoCountLimitString = "";
    private String interstitialAdListString = "";
    private String intersitialAdListString = "";
    private String interstitialAdPlacementListString = "";
    private String interstitialAdLimit = "";
    private String videoLimitCountVPNString = "";
    private int vpnVideoTotalLimit = Integer.MAX_VALUE;
    private boolean videoPreferCC = false;
    private String adPositionListStr = "";
    private String dynamicVideoAdList = "";

    /**
     * The settings below come from the app's ad config (or the QA screen) as the config strings;
     * a null string is kept as empty.
     */
    public void setWithVideoAdListString(String videoAdListString) {
        this.videoAdListString = videoAdListString == null ? "" : videoAdListString;
    }

    public void setWithVideoCountLimitString(String videoCountLimitString) {
        this.videoCountLimitString = videoCountLimitString == null ? "" : videoCountLimitString;
    }

    /**
     * Default period, used for any provider type missing from videoLimitPeriodMap.
     */
    public void setWithVideoLimitPeriod(int videoLimitPeriod) {
        this.videoLimitPeriod = videoLimitPeriod;
    }

    public void setWithInterstitialAdListString(String interstitialAdListString) {
        this.interstitialAdListString = interstitialAdListString == null ? "" : interstitialAdListString;
    }

    public void setWithIntersitialAdListString(String intersitialAdListString) {
        this.intersitialAdListString = intersitialAdListString == null ? "" : intersitialAdListString;
    }

    public void setWithInterstitialAdPlacementListString(String interstitialAdPlacementListString) {
        this.interstitialAdPlacementListString = interstitialAdPlacementListString == null ? "" : interstitialAdPlacementListString;
    }

    public void setWithInterstitialAdLimit(String interstitialAdLimit) {
        this.interstitialAdLimit = interstitialAdLimit == null ? "" : interstitialAdLimit;
    }

    public void setWithVideoLimitCountVPNString(String videoLimitCountVPNString) {
        this.videoLimitCountVPNString = videoLimitCountVPNString == null ? "" : videoLimitCountVPNString;
    }

    public void setWithVPNVideoTotalLimit(int vpnVideoTotalLimit) {
        this.vpnVideoTotalLimit = vpnVideoTotalLimit;
    }

    public void setWithTotalLimit(int totalLimit) {
        this.totalLimit = totalLimit;
    }

    public void setVideoPreferCC(boolean videoPreferCC) {
        this.videoPreferCC = videoPreferCC;
    }

    public void setWitAdPositionListStr(String adPositionListStr) {
        this.adPositionListStr = adPositionListStr == null ? "" : adPositionListStr;
    }

    public void setDynamicVideoAdList(String dynamicVideoAdList) {
        this.dynamicVideoAdList = dynamicVideoAdList == null ? "" : dynamicVideoAdList;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * The ad types of one position from the ad position list, a JSON object keyed by position
     * whose values are comma-separated ad types, e.g. {"31":"98,28"}. Empty when the position is
     * not listed or the list can not be read.
     */
    public List<Integer> getAdPositionListWithPosition(int position) {
        // Any failure, whether bad JSON or a non-numeric entry, is caught here and yields an empty
        // list.
        try {
            if (!ToolsForAd.isEmpty(adPositionListStr)) {
                return getAdList(new JSONObject(adPositionListStr).optString("" + position));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * An ad network may be started only when its provider type is in one of the configured video
     * or interstitial lists.
     */
    public boolean canUseAd(int adProviderType) {
        // The four strings are checked in this order and the first match wins. A string with a
        // non-numeric entry is skipped and the next one is checked: e.g. "12,x" fails to parse as
        // a whole, so type 12 is allowed only if a later string lists it.
        String[] lists = {videoAdListString, dynamicVideoAdList, interstitialAdListString, intersitialAdListString};
        for (String list : lists) {
            try {
                if (getAdList(list).contains(adProviderType)) {
                    return true;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public int getTotalLimit() {
        return totalLimit;
    }

    public void setTrackUser(boolean trackUser) {
        isTrackUser = trackUser;
    }

    public void setAdBuyTrackPid(String trackPid) {
        mTrackPid = trackPid;
    }

    /**
     * Null when no default app id was registered for the type.
     */
    public String getAppId(int adProviderType) {
        return defaultAppIdMap.get(adProviderType);
    }

    /**
     * Null when no extra map was registered for the type.
     */
    public Map<String, Object> getExtraMap(int adProviderType) {
        return defaultExtraMapData.get(adProviderType);
    }

    /**
     * The value from AdConfigManager for this type and priority wins. The per-type default is used
     * only when ToolsForAd.isEmpty reports that value empty, and the default may itself be null.
     */
    public String getVideoPlacementId(int adProviderType, int priority) {
        String placementId = AdConfigManager.Companion.getInstance().getVideoPlacementId("" + adProviderType,
                priority, isTrackUser, mTrackPid);
        if (ToolsForAd.isEmpty(placementId)) {
            placementId = defaultPlacementId.get(adProviderType);
        }
        return placementId;
    }

    public String getInterstitialPlacementId(int adProviderType, int priority) {
        String placementId = AdConfigManager.Companion.getInstance().getInterstitialPlacementId("" + adProviderType,
                priority, isTrackUser, mTrackPid);
        if (ToolsForAd.isEmpty(placementId)) {
            placementId = defaultPlacementId.get(adProviderType);
        }
        return placementId;
    }

    /**
     * Unlike the video and interstitial lookups, the banner, splash and reward interstitial
     * lookups pass no track pid.
     */
    public String getBannerAdPlacementId(int adProviderType, int priority) {
        String placementId = AdConfigManager.Companion.getInstance().getBannerPlacementId("" + adProviderType,
                priority, isTrackUser);
        if (ToolsForAd.isEmpty(placementId)) {
            placementId = defaultPlacementId.get(adProviderType);
        }
        return placementId;
    }

    public String getSplashAdPlacementId(int adProviderType, int priority) {
        String placementId = AdConfigManager.Companion.getInstance().getSplashPlacementId("" + adProviderType,
                priority, isTrackUser);
        if (ToolsForAd.isEmpty(placementId)) {
            placementId = defaultPlacementId.get(adProviderType);
        }
        return placementId;
    }

    public String getRewardInterstitialAdPlacementId(int adProviderType, int priority) {
        String placementId = AdConfigManager.Companion.getInstance().getRewardInsterstitalPlacementId("" + adProviderType,
                priority, isTrackUser);
        if (ToolsForAd.isEmpty(placementId)) {
            placementId = defaultPlacementId.get(adProviderType);
        }
        return placementId;
    }

    /**
     * Returns Integer.MAX_VALUE for every ad type; the argument does not change the result.
     */
    public int getAllowExceptionLimitTimes(int adType) {
        return Integer.MAX_VALUE;
    }

    /**
     * Returns Long.MAX_VALUE for every ad type; the argument does not change the result.
     */
    public long getAllowPlayMinDuration(int adType) {
        return Long.MAX_VALUE;
    }

    /**
     * Only exactly 0 falls back to the default, so a negative value from the config is returned as
     * it is.
     */
    public int getVideoAdLimitWithAdProviderType(String adProviderType) {
        int adLimit = AdConfigManager.Companion.getInstance().getVideoAdLimitWithPlacementId(adProviderType);
        if (adLimit == 0) {
            adLimit = DEFAULT_VIDEO_COUNT_LIMIT;
        }
        return adLimit;
    }

    /**
     * Calls the same manager method as the provider-type variant, here keyed by a placement id,
     * with the same default of 5.
     */
    public int getVideoAdLimitWithPlacementId(String placementId) {
        int adLimit = AdConfigManager.Companion.getInstance().getVideoAdLimitWithPlacementId(placementId);
        if (adLimit == 0) {
            adLimit = DEFAULT_VIDEO_COUNT_LIMIT;
        }
        return adLimit;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * interstitial
     */
    public int getInterstitialAdLimitWithAdProviderType(String placementId) {
        // Both interstitial variants pass the given string to getAdLimitWithPlacementId and turn a
        // result of 0 into 5.
        int adLimit = AdConfigManager.Companion.getInstance().getAdLimitWithPlacementId(placementId);
        if (adLimit == 0) {
            adLimit = DEFAULT_INTERSTITIAL_COUNT_LIMIT;
        }
        return adLimit;
    }

    public int getInterstitialAdLimitWithPlacementId(String placementId) {
        int adLimit = AdConfigManager.Companion.getInstance().getAdLimitWithPlacementId(placementId);
        if (adLimit == 0) {
            adLimit = DEFAULT_INTERSTITIAL_COUNT_LIMIT;
        }
        return adLimit;
    }


    /**
     * banner
     */

    public int getBannerAdLimitWithAdProviderType(String adProviderType) {
        // A banner limit of 0 becomes 80. The same manager method serves both the provider-type
        // and the placement-id variant.
        int adLimit = AdConfigManager.Companion.getInstance().getBannerAdLimitWithPlacementId(adProviderType);
        if (adLimit == 0) {
            adLimit = DEFAULT_BANNER_COUNT_LIMIT;
        }
        return adLimit;
    }

    public int getBannerAdLimitWithPlacementId(String placementId) {
        int adLimit = AdConfigManager.Companion.getInstance().getBannerAdLimitWithPlacementId(placementId);
        if (adLimit == 0) {
            adLimit = DEFAULT_BANNER_COUNT_LIMIT;
        }
        return adLimit;
    }

    /**
     * splash
     */
    public int getSplashAdLimitWithAdProviderType(String adProviderType) {
        // A splash limit of 0 becomes 2. The same manager method serves both variants.
        int adLimit = AdConfigManager.Companion.getInstance().getSplashAdLimitWithPlacementId(adProviderType);
        if (adLimit == 0) {
            adLimit = DEFAULT_SPLASH_COUNT_LIMIT;
        }
        return adLimit;
    }

    public int getSplashAdLimitWithAdProvideType_PlacementId(String placementId) {
        int adLimit = AdConfigManager.Companion.getInstance().getSplashAdLimitWithPlacementId(placementId);
        if (adLimit == 0) {
            adLimit = DEFAULT_SPLASH_COUNT_LIMIT;
        }
        return adLimit;
    }

    /**
     * reward interstitial
     */
    public int getRewardInterstitialAdLimitWithAdProviderType(String adProviderType) {
        // A reward interstitial limit of 0 becomes 10. The same manager method serves both
        // variants.
        int adLimit = AdConfigManager.Companion.getInstance().getRewardInsterstitialAdLimitWithPlacementId(adProviderType);
        if (adLimit == 0) {
            adLimit = DEFAULT_REWARD_INSTERSTITIAL_COUNT_LIMIT;
        }
        return adLimit;
    }

    public int getRewardInterstitialAdLimitWithAdProvideType_PlacementId(String placementId) {
        int adLimit = AdConfigManager.Companion.getInstance().getRewardInsterstitialAdLimitWithPlacementId(placementId);
        if (adLimit == 0) {
            adLimit = DEFAULT_REWARD_INSTERSTITIAL_COUNT_LIMIT;
        }
        return adLimit;
    }

    /**
     * The context is not read; the result is the total limit.
     */
    public int getVideoLimitPlayTimes(Context context) {
        return getTotalLimit();
    }

    /**
     * The first call with an empty map loads it from AdConfigManager but still returns the
     * default, and later calls use the map. E.g. with config "1-30,5-12", type 5 returns 12 and
     * type 7 returns the default 18. If the config string is empty, the map stays empty and is
     * reloaded on every call.
     */
    private int getVideoLimitPeriod(int adProviderType) {
        if (videoLimitPeriodMap.size() > 0) {
            if (videoLimitPeriodMap.containsKey(adProviderType)) {
                return videoLimitPeriodMap.get(adProviderType);
            }
        } else {
            setVideoLimitPeriodMap(AdConfigManager.Companion.getInstance().getVideoLimitPeriodList());
        }
        return videoLimitPeriod;
    }

    /**
     * Same lazy load as getVideoLimitPeriod, with 18 as the default.
     */
    private int getBannerLimitPeriod(int adProviderType) {
        if (bannerLimitPeriodMap.size() > 0) {
            if (bannerLimitPeriodMap.containsKey(adProviderType)) {
                return bannerLimitPeriodMap.get(adProviderType);
            }
        } else {
            setBannerLimitPeriodMap(AdConfigManager.Companion.getInstance().getBannerLimitPeriodList());
        }
        return bannerLimitPeriod;
    }

    /**
     * Same lazy load as getVideoLimitPeriod, with 24 as the default.
     */
    private int getSplashAdLimitPeriod(int adProviderType) {
        if (splashAdLimitPeriodMap.size() > 0) {
            if (splashAdLimitPeriodMap.containsKey(adProviderType)) {
                return splashAdLimitPeriodMap.get(adProviderType);
            }
        } else {
            setSplashAdLimitPeriodMap(AdConfigManager.Companion.getInstance().getSplashLimitPeriodList());
        }
        return splashAdLimitPeriod;
    }

    /**
     * Same lazy load as getVideoLimitPeriod, with 10 as the default.
     */
    private int getRewardInterstitialAdLimitPeriod(int adProviderType) {
        if (rewardInterstitialAdLimitPeriodMap.size() > 0) {
            if (rewardInterstitialAdLimitPeriodMap.containsKey(adProviderType)) {
                return rewardInterstitialAdLimitPeriodMap.get(adProviderType);
            }
        } else {
            setRewardInterstitialAdLimitPeriodMap(AdConfigManager.Companion.getInstance().getRewardInterstitialLimitPeriodList());
        }
        return rewardInterstitialAdLimitPeriod;
    }

    /**
     * Parses comma-separated "type-period" pairs into the map, replacing its contents, while an
     * empty string keeps the old map. Pairs that do not split into exactly two parts on "-", such
     * as "3" or "3-4-5", are skipped. A non-numeric part throws NumberFormatException after the
     * map was cleared, leaving only the pairs before it.
     */
    public void setVideoLimitPeriodMap(String videoPeriodStr) {
        if (!TextUtils.isEmpty(videoPeriodStr)) {
            videoLimitPeriodMap.clear();
            String[] videoPeriodArray = videoPeriodStr.split(",");
            for (String videoPeriod : videoPeriodArray) {
                String[] videoPeriodInfo = videoPeriod.split("-");
                if (videoPeriodInfo.length == 2) {
                    videoLimitPeriodMap.put(Integer.parseInt(videoPeriodInfo[0]), Integer.parseInt(videoPeriodInfo[1]));
                }
            }
        }
    }

    /**
     * Same parsing rules as setVideoLimitPeriodMap, filling the banner map.
     */
    public void setBannerLimitPeriodMap(String bannerPeriodStr) {
        if (!TextUtils.isEmpty(bannerPeriodStr)) {
            bannerLimitPeriodMap.clear();
            String[] bannerPeriodArray = bannerPeriodStr.split(",");
            for (String bannerPeriod : bannerPeriodArray) {
                String[] bannerPeriodInfo = bannerPeriod.split("-");
                if (bannerPeriodInfo.length == 2) {
                    bannerLimitPeriodMap.put(Integer.parseInt(bannerPeriodInfo[0]), Integer.parseInt(bannerPeriodInfo[1]));
                }
            }
        }
    }

    /**
     * Same parsing rules as setVideoLimitPeriodMap, filling the splash map.
     */
    public void setSplashAdLimitPeriodMap(String splashPeriodStr) {
        if (!TextUtils.isEmpty(splashPeriodStr)) {
            splashAdLimitPeriodMap.clear();
            String[] splashPeriodArray = splashPeriodStr.split(",");
            for (String splashPeriod : splashPeriodArray) {
                String[] splashPeriodInfo = splashPeriod.split("-");
                if (splashPeriodInfo.length == 2) {
                    splashAdLimitPeriodMap.put(Integer.parseInt(splashPeriodInfo[0]), Integer.parseInt(splashPeriodInfo[1]));
                }
            }
        }
    }

    /**
     * Same parsing rules as setVideoLimitPeriodMap, filling the reward interstitial map.
     */
    public void setRewardInterstitialAdLimitPeriodMap(String rewardInterstitialPeriodStr) {
        if (!TextUtils.isEmpty(rewardInterstitialPeriodStr)) {
            rewardInterstitialAdLimitPeriodMap.clear();
            String[] interstitialPeriodArray = rewardInterstitialPeriodStr.split(",");
            for (String rewardInterstitialPeriod : interstitialPeriodArray) {
                String[] rewardInterstitialPeriodInfo = rewardInterstitialPeriod.split("-");
                if (rewardInterstitialPeriodInfo.length == 2) {
                    rewardInterstitialAdLimitPeriodMap.put(Integer.parseInt(rewardInterstitialPeriodInfo[0]), Integer.parseInt(rewardInterstitialPeriodInfo[1]));
                }
            }
        }
    }

    public List<Integer> getVideoAdListWithPosition(int position) {
        // A disabled category gets a new empty list, before the test list is even checked.
        if (AdConfigManager.Companion.getInstance().getVideoEnable() == 0) {
            return new ArrayList<>();
        }
        // The test list is returned as the same object and is not reordered.
        if (mTestVideoList != null && mTestVideoList.size() > 0) {
            return mTestVideoList;
        }
        // Category key "1" selects the video list for this position. A non-numeric entry makes
        // getAdList throw, and that exception is not caught here.
        String videoAdList = AdConfigManager.Companion.getInstance().getAdList("" + position, "1");
        List<Integer> adList = getAdList(videoAdList);
        // With nothing configured for the position, falls back to a fixed provider order.
        if (adList.size() == 0) {
            adList.add(118);
            adList.add(110);
            adList.add(120);
            adList.add(36);
            adList.add(327);
            adList.add(4);
            adList.add(1252);
        }
        // Reordering works in place on the freshly built list, so the config string itself is not
        // affected.
        if (AdConfigManager.Companion.getInstance().isAdPlayIntervalEnable()) {
            sortAdList(adList, lastVideoPlayAds);
        }
        return adList;
    }

    public List<Integer> getInterstitialAdListWithPosition(int position) {
        if (AdConfigManager.Companion.getInstance().getInterstitialAdEnable() == 0) {
            return new ArrayList<>();
        }
        if (mTestInterstitialList != null && mTestInterstitialList.size() > 0) {
            return mTestInterstitialList;
        }
        // Category key "2" selects the interstitial list for this position; the same enable, test,
        // fallback and reorder steps as the video getter follow.
        String adListStr = AdConfigManager.Companion.getInstance().getAdList("" + position, "2");
        List<Integer> adList = getAdList(adListStr);
        if (adList.size() == 0) {
            adList.add(28);
            adList.add(111);
            adList.add(1236);
            adList.add(326);
            adList.add(130);
            adList.add(1239);
            adList.add(1238);
            adList.add(1241);
            adList.add(1);
        }
        if (AdConfigManager.Companion.getInstance().isAdPlayIntervalEnable()) {
            sortAdList(adList, lastInterstitialPlayAds);
        }
        return adList;
    }

    public List<Integer> getBannerAdListWithPosition(int position) {
        if (AdConfigManager.Companion.getInstance().getBannerAdEnable() == 0) {
            return new ArrayList<>();
        }
        if (mTestBannerList != null && mTestBannerList.size() > 0) {
            return mTestBannerList;
        }
        // Category key "5" selects the banner list for this position.
        String adListStr = AdConfigManager.Companion.getInstance().getAdList("" + position, "5");
        List<Integer> adList = getAdList(adListStr);
        if (adList.size() == 0) {
            // Built-in banner defaults exist only for positions 1055, 1057, 1024, 24 and 48. Any
            // other position with no config gets an empty list, which sortAdList leaves as it is.
            if (position == 1055) {
                adList.add(1290);
            } else if (position == 1057) {
                adList.add(1290);
            } else if (position == 1024) {
                adList.add(1300);
                adList.add(1290);
                adList.add(1299);
                adList.add(1302);
                adList.add(1301);
            } else if (position == 24) {
                adList.add(1290);
                adList.add(1300);
                adList.add(1299);
                adList.add(1302);
                adList.add(1301);
            } else if (position == 48) {
                adList.add(1299);
                adList.add(1290);
                adList.add(1300);
                adList.add(1302);
                adList.add(1301);
            }
        }
        if (AdConfigManager.Companion.getInstance().isAdPlayIntervalEnable()) {
            sortAdList(adList, lastBannerPlayAds);
        }
        return adList;
    }

    public List<Integer> getSplashAdListWithPosition(int position) {
        if (AdConfigManager.Companion.getInstance().getSplashAdEnable() == 0) {
            return new ArrayList<>();
        }
        if (mTestSplashList != null && mTestSplashList.size() > 0) {
            return mTestSplashList;
        }
        // Category key "3" selects the splash list; with nothing configured, a single default type
        // is used.
        String adListStr = AdConfigManager.Companion.getInstance().getAdList("" + position, "3");
        List<Integer> adList = getAdList(adListStr);
        if (adList.size() == 0) {
            adList.add(1258);
        }
        if (AdConfigManager.Companion.getInstance().isAdPlayIntervalEnable()) {
            sortAdList(adList, lastSplashPlayAds);
        }
        return adList;
    }

    public List<Integer> getRewardInsterstitialAdListWithPosition(int position) {
        if (AdConfigManager.Companion.getInstance().getRewardInterstitialAdEnable() == 0) {
            return new ArrayList<>();
        }
        if (mTestRewardInterstitialList != null && mTestRewardInterstitialList.size() > 0) {
            return mTestRewardInterstitialList;
        }
        // Category key "4" selects the reward interstitial list; with nothing configured, a single
        // default type is used.
        String adListStr = AdConfigManager.Companion.getInstance().getAdList("" + position, "4");
        List<Integer> adList = getAdList(adListStr);
        if (adList.size() == 0) {
            adList.add(1280);
        }
        if (AdConfigManager.Companion.getInstance().isAdPlayIntervalEnable()) {
            sortAdList(adList, lastRewardInterstitialPlayAds);
        }
        return adList;
    }

    /**
     * Stores the given SparseArray itself, and getAppId reads it directly.
     */
    public void setDefaultAppIdMap(SparseArray<String> defaultAppIdMap) {
        this.defaultAppIdMap = defaultAppIdMap;
    }

    /**
     * Stores the given SparseArray itself. Every placement id getter falls back to it.
     */
    public void setDefaultPlacementId(SparseArray<String> defaultPlacementId) {
        this.defaultPlacementId = defaultPlacementId;
    }

    public enum AttributeType {
        GOOGLE,
        APPLE,
        SNAPCHAT,
        TIKTOK,
        APPLOVIN,
        VUNGLE,
        MINTEGRAL,
        IRONSOURCE,
        TWITTER,
        REDDIT,
        BIGO,
        BING
    }

    private void sortAdList(List<Integer> adList, ArrayList<LastPlayAd> lastPlayAds) {
        // Nothing can move when either list is empty.
        if (adList.isEmpty() || lastPlayAds.isEmpty()) {
            return;
        }
        // Records are visited oldest first, so the most recently recorded type ends last. E.g.
        // list [28, 111, 1236] with recent plays of 28 then 111 becomes [111, 1236, 28] and then
        // [1236, 28, 111]. A type whose record is older than getAdPlayTimeInterval keeps its
        // place.
        for (LastPlayAd lastPlayAd : lastPlayAds) {
            // 在两次播放广告时间超过指定时间 那么就不需要移动list中的顺序
            if ((System.currentTimeMillis() - lastPlayAd.playTimeMillis) < AdConfigManager.Companion.getInstance().getAdPlayTimeInterval()) {
                // move a recently played ad type to the end of the list
                int index = -1;
                for (int i = 0; i < adList.size(); i++) {
                    // Only the first occurrence is moved; if a type is listed twice, its later
                    // copy stays where it was.
                    if (adList.get(i) == lastPlayAd.adType) {
                        index = i;
                        break;
                    }
                }
                if (index > -1) {
                    // index is an int, so remove takes it as a position, not as a value to look
                    // for.
                    adList.remove(index);
                    adList.add(lastPlayAd.adType);
                }
            }
        }
    }

    /**
     * Splits on commas and parses each part with Integer.parseInt, so spaces or empty parts, as in
     * "1, 2" or "1,,2", throw NumberFormatException to the caller. Trailing commas are dropped by
     * split. The result is always a new mutable list, which the category getters append to and
     * reorder.
     */
    public List<Integer> getAdList(String adListStr) {
        List<Integer> adList = new ArrayList<>();
        if (!ToolsForAd.isEmpty(adListStr)) {
            String[] adArray = adListStr.split(",");
            for (String adType : adArray) {
                adList.add(Integer.parseInt(adType));
            }
        }
        return adList;
    }
}
