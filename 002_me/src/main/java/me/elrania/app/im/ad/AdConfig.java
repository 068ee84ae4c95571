/*
 * Holds the app's ad settings in a singleton that is created on first use. getInstance builds it
 * and runs load, which parses the saved JSON into a private Values object and the day's counters
 * into a separate State object, then copies the list strings and commonConfig into public fields.
 * setAdConfig stores new JSON and reloads it, and save writes both the JSON and the state. Getters
 * read either Values or the copied fields. The daily counters pass through today(State), which
 * clears them when the date changes. Changes to the state made in memory reach storage only when
 * save runs.
 */
package me.elrania.app.im.ad;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import me.elrania.app.im.datatype.BOOL;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.baseadlibrary.utils.SPOneDayLimitTimesUtils;
import me.syvovik.app.im.datatype.DTOfferWallInfoType;

/**
 * The ad configuration: the provider lists of videos, interstitials and offer walls, the providers
 * that are black-listed, the common ad settings, and the day's ad state (limits reached, loading
 * ads shown). The configuration is kept as JSON (adConfig) in SharedPreferences and parsed with Gson;
 * without a saved configuration every value has its default.
 */
public class AdConfig {

    /**
     * The screens a video list belongs to.
     */
    public enum VIDEOLISTTYPE {
        DEFAULT, CHECK_IN, FELLING_LUCKY, FREE_CALL_POLICY, WATCH_VIDEO
    }

    private static final String SP_NAME = "ad_config";
    private static final String KEY_AD_CONFIG = "adConfig";
    private static final String KEY_STATE = "adConfigState";
    private static final String TAG_VIDEO_PLAY = "one_day_video_play_times";
    /**
     * volatile, so a thread that passes the first null check sees a fully loaded instance, never a
     * half-built one.
     */
    private static volatile AdConfig sInstance;

    /**
     * The saved ad configuration as JSON; the values below are read from it.
     */
    public String adConfig = "";
    public String videoList = "";
    public String videoListEx = "";
    public String interstitialList = "";
    public String videoLimit = "";
    public int videoLimitPeriod = 24;
    public String videoCountLimitString = "";
    public String videoAdListString = "";
    public String interstitialAdListString = "";
    public String offerWallWeightList = "";
    public CommonConfig commonConfig = new CommonConfig();

    private Values values = new Values();
    private State state = new State();

    public static AdConfig getInstance() {
        if (sInstance == null) {
            synchronized (AdConfig.class) {
                if (sInstance == null) {
                    // The instance is loaded before it is published in sInstance, so no caller
                    // receives one that has defaults in place of the saved values.
                    AdConfig config = new AdConfig();
                    config.load();
                    sInstance = config;
                }
            }
        }
        return sInstance;
    }

    private static SharedPreferences sp() {
        return DTApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns the device-local calendar date as eight digits, year then month then day. Locale.US
     * keeps the digits ASCII under any user language.
     */
    private static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    private void load() {
        Gson gson = new Gson();
        // A missing key gives an empty string, which skips parsing and keeps the default Values.
        adConfig = sp().getString(KEY_AD_CONFIG, "");
        if (!TextUtils.isEmpty(adConfig)) {
            try {
                // Gson builds Values through its no-arg constructor, so fields absent from the
                // JSON keep the defaults declared in Values. A JSON literal null yields null, and
                // that result is ignored.
                Values parsed = gson.fromJson(adConfig, Values.class);
                if (parsed != null) {
                    values = parsed;
                }
            } catch (RuntimeException e) {
                // A damaged configuration leaves the defaults in place.
            }
        }
        // The state lives under its own key, so a new configuration keeps the day's counters.
        String savedState = sp().getString(KEY_STATE, "");
        if (!TextUtils.isEmpty(savedState)) {
            try {
                State parsed = gson.fromJson(savedState, State.class);
                if (parsed != null) {
                    state = parsed;
                }
            } catch (RuntimeException e) {
                // A damaged state starts the day afresh.
            }
        }
        // The public copies are refreshed on every load, so code reading these fields sees the new
        // configuration after setAdConfig.
        videoList = values.videoList;
        videoListEx = values.videoListEx;
        interstitialList = values.interstitialList;
        videoLimit = values.videoLimit;
        videoLimitPeriod = values.videoLimitPeriod;
        videoCountLimitString = values.videoCountLimitString;
        videoAdListString = values.videoAdListString;
        interstitialAdListString = values.interstitialAdListString;
        offerWallWeightList = values.offerWallWeightList;
        // A JSON null for commonConfig keeps whatever commonConfig held before, not a fresh
        // default.
        if (values.commonConfig != null) {
            commonConfig = values.commonConfig;
        }
    }

    /**
     * Saves the configuration and the day's ad state.
     */
    public void save() {
        // The lists recorded here are the in-memory ones at the time of the save; needUpdateAdList
        // compares against them later.
        state.appliedAdLists = videoList + "|" + videoListEx + "|" + interstitialList;
        Gson gson = new Gson();
        // apply writes asynchronously, but SharedPreferences updates its in-memory map at once, so
        // a load straight afterwards still reads these values.
        sp().edit().putString(KEY_AD_CONFIG, adConfig).putString(KEY_STATE, gson.toJson(state)).apply();
    }

    /**
     * Takes the server's ad configuration (JSON), saves it and reads its values.
     */
    public void setAdConfig(String config) {
        // Order matters here. save first records the current lists as appliedAdLists and stores
        // the new JSON, and then load reads that JSON back. Example: the held lists are "a|b|c"
        // and the new config brings "a|x|c". After this call appliedAdLists is "a|b|c" while the
        // fields hold "a|x|c", so needUpdateAdList returns true.
        adConfig = config;
        save();
        load();
    }

    public CommonConfig getCommonConfig() {
        return commonConfig;
    }

    public NativeAdConfig getNativeAdConfig() {
        return values.nativeAdConfig;
    }

    public AdSettings getAdSettings() {
        return values.adSettings;
    }

    public ConfigData getConfigData() {
        return values.configData;
    }

    public LotteryAdConfig getLotteryAdConfig() {
        return values.lotteryAdConfig;
    }

    // ----- black list -----

    public boolean isAdInBlackList(int adType) {
        // A linear scan of the black list; an empty array means no provider is black-listed.
        for (int type : values.blackAdTypes) {
            if (type == adType) {
                return true;
            }
        }
        return false;
    }

    public boolean isInBlackList(int adType) {
        return isAdInBlackList(adType);
    }

    /**
     * Replaces the black list until the next config arrives (the ad test page sets it).
     */
    public void setBlackAdTypes(int[] blackAdTypes) {
        values.blackAdTypes = blackAdTypes;
    }

    public int[] getBlackAdTypes() {
        // Both getters return a clone, so callers that change the array don't alter the black
        // list.
        return values.blackAdTypes.clone();
    }

    public int[] getRealBlackAdType() {
        return values.blackAdTypes.clone();
    }

    public boolean isAdBlackListEmpty() {
        return values.blackAdTypes.length == 0;
    }

    /**
     * The list without black-listed providers.
     */
    public static List<Integer> filterAdListWithBlackListNew(List<Integer> adList) {
        // Keeps the order of adList and drops null entries and black-listed providers; a null list
        // gives a new empty list. Example: [1, null, 6] with 6 black-listed gives [1].
        List<Integer> result = new ArrayList<>();
        if (adList != null) {
            for (Integer adType : adList) {
                if (adType != null && !getInstance().isAdInBlackList(adType)) {
                    result.add(adType);
                }
            }
        }
        return result;
    }

    // ----- switches -----

    public boolean isEnabled() {
        // BOOL.TRUE is the only value that counts as on; any other number reads as off.
        return values.enable == BOOL.TRUE;
    }

    public boolean isAppWallEnabled() {
        return values.appWallEnable == BOOL.TRUE;
    }

    public boolean isAppWallProviderSupported(int adType) {
        return values.appWallProviders.contains(adType);
    }

    public boolean getAppOWEnable() {
        return commonConfig.getAppOWEnable();
    }

    public boolean isCompliance() {
        return values.compliance == BOOL.TRUE;
    }

    public boolean isRiskRegion() {
        return values.riskRegion == BOOL.TRUE;
    }

    public boolean isVideoExListEmpty() {
        return TextUtils.isEmpty(videoListEx);
    }

    /**
     * True when the ad lists differ from the ones last saved.
     */
    public boolean needUpdateAdList() {
        String lists = videoList + "|" + videoListEx + "|" + interstitialList;
        // Until a save has stored appliedAdLists it is null, and this returns false whatever the
        // lists hold.
        return state.appliedAdLists != null && !lists.equals(state.appliedAdLists);
    }

    public boolean isAdCanShow(int adType, int adPosition) {
        return isEnabled() && !isAdInBlackList(adType);
    }

    public boolean canShowAdByType(int adType, VIDEOLISTTYPE listType) {
        return isEnabled() && !isAdInBlackList(adType);
    }

    /**
     * Whether a click on this provider's ad at this placement falls in the configured share of
     * area-controlled clicks (a percentage per provider).
     */
    public boolean isInRatioOfAreaClickControlWithTypeAndPlacement(int adType, int adPlacement) {
        // nextInt(100) gives a value from 0 to 99, so a ratio of 30 is true for 30 of the 100
        // values. A provider with no entry is never inside the ratio. A ratio of 0 or less is
        // never true, and 100 or more is always true. A fresh Random is created on each call.
        Integer ratio = values.areaClickControlRatio.get(adType);
        return ratio != null && new Random().nextInt(100) < ratio;
    }

    public boolean getLoadingViewAdMaskEnable() {
        return values.loadingViewAdMaskEnable == BOOL.TRUE;
    }

    public long getLoadingViewWaitingTime() {
        return values.loadingViewWaitingTime;
    }

    public long getCheckinLoadingLeastShowTimeMS() {
        return values.checkinLoadingLeastShowTime;
    }

    public long getCheckinEndAdDelayShowTimeMS() {
        return values.checkinEndAdDelayShowTime;
    }

    public boolean isShowCloseBtnEnable() {
        return values.showCloseBtnEnable == BOOL.TRUE;
    }

    public boolean isFlurryNativeCloseEnable() {
        return values.flurryNativeCloseEnable == BOOL.TRUE;
    }

    /**
     * Videos to play in a day before offers may show; new users have their own count.
     */
    public int getMinVideoLimitCount() {
        return values.minVideoLimitCount;
    }

    /**
     * Videos played today, as the ad library counts them.
     */
    public int getVideoPlayDailyTotalCounts() {
        // This count is read from the ad library's one-day counter under TAG_VIDEO_PLAY, not from
        // State, so today(State) doesn't reset it.
        return SPOneDayLimitTimesUtils.getAlreadyRecordTimesByRecordTAG(DTApplication.getInstance(), TAG_VIDEO_PLAY);
    }

    public long getVideoPlayLastTime() {
        return state.lastCloseAdTime;
    }

    // ----- the day's state -----

    private State today(State s) {
        // The daily counter methods go through this first, so the first access on a new date
        // zeroes the counters and both offer-max flags. maxPelmevexCountPerDay,
        // maxRewardCreditsReached, lastCloseAdTime and appliedAdLists carry over from one day to
        // the next.
        String day = today();
        if (!day.equals(s.day)) {
            s.day = day;
            s.loadingAdAfterVideoCount = 0;
            s.loadingAdAfterInterstitialCount = 0;
            s.videoAMOfferMax = false;
            s.videoApplovinOfferMax = false;
            s.tremorRewardedCount = 0;
        }
        return s;
    }

    public void setMaxPelmevexCountPerDay(int maxCount) {
        state.maxPelmevexCountPerDay = maxCount;
    }

    public void setMaxRewardCreditsReached(int maxLimited) {
        // Only 1 sets the flag; 0 or any other value clears it. A date change does not clear it.
        state.maxRewardCreditsReached = maxLimited == 1;
    }

    public void setLastCloseAdTime(long time) {
        state.lastCloseAdTime = time;
    }

    public void setLoadingAdAfterVideoShowed() {
        today(state).loadingAdAfterVideoCount++;
    }

    public void setLoadingAdAfterIntesitialShowed() {
        today(state).loadingAdAfterInterstitialCount++;
    }

    public boolean canShowLoadingAdAfterVideo() {
        // Example: if getVideoAfterVideoCount returns 2, this is true while the day's count is 0
        // or 1, and false from 2 onward until the date changes.
        return today(state).loadingAdAfterVideoCount < commonConfig.getVideoAfterVideoCount();
    }

    public boolean canShowLoadingAdAfterIntesitial() {
        return today(state).loadingAdAfterInterstitialCount < commonConfig.getVideoAfterIntesitialCount();
    }

    public void setShowVideoAMOfferMaxToday() {
        today(state).videoAMOfferMax = true;
    }

    public void setShowVideoApplovinOfferMaxToday() {
        today(state).videoApplovinOfferMax = true;
    }

    public void onTremorVideoRewarded() {
        today(state).tremorRewardedCount++;
    }

    public boolean canShowTremorVideo() {
        // These three checks read maxRewardCreditsReached directly. It has no daily reset, so it
        // stays set until setMaxRewardCreditsReached clears it.
        return !isAdInBlackList(32) && !state.maxRewardCreditsReached;
    }

    public boolean canShowSupersonicVideo() {
        return !isAdInBlackList(31) && !state.maxRewardCreditsReached;
    }

    public boolean canShowAdcolonyVideo() {
        return !isAdInBlackList(6) && !state.maxRewardCreditsReached;
    }

    /**
     * Offer wall weights as "type:weight" pairs separated by commas; unreadable pairs are skipped.
     */
    public ArrayList<DTOfferWallInfoType> offerwallInfoListFromString(String weightList) {
        ArrayList<DTOfferWallInfoType> list = new ArrayList<>();
        if (TextUtils.isEmpty(weightList)) {
            return list;
        }
        // Example: "1:50, 2:x,3" yields one entry. "2:x" fails to parse and "3" has no colon, so
        // both are skipped. Entries keep the order of the string.
        for (String pair : weightList.split(",")) {
            String[] parts = pair.trim().split(":");
            if (parts.length != 2) {
                continue;
            }
            try {
                DTOfferWallInfoType info = new DTOfferWallInfoType();
                info.adType = Integer.parseInt(parts[0].trim());
                info.adWeight = Integer.parseInt(parts[1].trim());
                list.add(info);
            } catch (NumberFormatException e) {
                // skipped
            }
        }
        return list;
    }

    /**
     * Switches of the app wall.
     */
    public static class ConfigData {
        public int appWallAdOptEnable = BOOL.TRUE;
        public int appWallAdOptTimeout = 5000;
    }

    /**
     * The loading ads of the lottery.
     */
    public static class LotteryAdConfig {
        /**
         * Gson fills this private field by reflection; when the JSON has no such key it stays an
         * empty list.
         */
        private List<Integer> loadingAdList = new ArrayList<>();

        public List<Integer> getLoadingAdList() {
            return loadingAdList;
        }
    }

    /**
     * The saved configuration.
     */
    private static class Values {
        /**
         * Field names must match the JSON keys, except blackAdTypes, which is read from
         * "blackList". Each initializer is the default used when its key is missing.
         */
        int enable = BOOL.TRUE;
        String videoList = "";
        String videoListEx = "";
        String interstitialList = "";
        String videoLimit = "";
        int videoLimitPeriod = 24;
        String videoCountLimitString = "";
        String videoAdListString = "";
        String interstitialAdListString = "";
        String offerWallWeightList = "";
        @SerializedName("blackList")
        int[] blackAdTypes = new int[0];
        int appWallEnable = BOOL.TRUE;
        List<Integer> appWallProviders = new ArrayList<>();
        int compliance = BOOL.FALSE;
        int riskRegion = BOOL.FALSE;
        java.util.Map<Integer, Integer> areaClickControlRatio = new java.util.HashMap<>();
        int loadingViewAdMaskEnable = BOOL.FALSE;
        long loadingViewWaitingTime = 3000;
        long checkinLoadingLeastShowTime = 2000;
        long checkinEndAdDelayShowTime = 1000;
        int showCloseBtnEnable = BOOL.TRUE;
        int flurryNativeCloseEnable = BOOL.TRUE;
        /**
         * No initializer, so a configuration without this key gives 0.
         */
        int minVideoLimitCount;
        CommonConfig commonConfig = new CommonConfig();
        NativeAdConfig nativeAdConfig = new NativeAdConfig();
        AdSettings adSettings = new AdSettings();
        ConfigData configData = new ConfigData();
        LotteryAdConfig lotteryAdConfig = new LotteryAdConfig();
    }

    /**
     * The day's ad state.
     */
    private static class State {
        String day = "";
        /**
         * No initializer, so it is null until a save stores it; needUpdateAdList reads null as
         * nothing to compare.
         */
        String appliedAdLists;
        int loadingAdAfterVideoCount;
        int loadingAdAfterInterstitialCount;
        boolean videoAMOfferMax;
        boolean videoApplovinOfferMax;
        int tremorRewardedCount;
        /**
         * Defaults to 3 when the saved state lacks the key.
         */
        int maxPelmevexCountPerDay = 3;
        boolean maxRewardCreditsReached;
        long lastCloseAdTime;
    }
}
