/*
 * Holds the shared ad settings: per-provider click and show limits, reward credits, video timings,
 * and nested objects for offers, the lucky box, the new-chat ad and offer show limits. Getters on
 * the per-provider maps turn a missing provider into 0 instead of null, and several int flags
 * become booleans by comparing with BOOL.TRUE. The two static helpers read from
 * AdConfig.getInstance().getCommonConfig() rather than from the object they are written in, so
 * they follow whichever config AdConfig holds at the time. The two quota controls are transient,
 * so Gson, which skips transient fields by default, leaves them at their empty-array start.
 */
package me.elrania.app.im.ad;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

import me.elrania.app.im.datatype.BOOL;
import me.elrania.app.im.entity.AdFlowControl;
import me.elrania.app.im.entity.SpecialOfferSetting;
import me.elrania.app.im.entity.UnitTypeList;
import me.syvovik.app.im.datatype.DTOfferWallInfoType;

/**
 * The common part of the ad configuration: rewards, limits and ratios of the ad features. It is
 * read from the ad config JSON with Gson; every value has a default for when the config has none.
 */
public class CommonConfig {
    /**
     * These start at 1 and keep that value when the config omits the key, since Gson only
     * overwrites fields present in the JSON.
     */
    public int nativeAdClickControlPeriod = 1;
    public int clickAdCanShowPeriod = 1;
    public int clickNativeAdReward = 1;
    public int videoOfferEnable = 1;
    public int videoOfferAMEnable = 1;
    public int videoOfferApplovinEnable = 1;
    /**
     * Starts as BOOL.TRUE, so the value stays BOOL.TRUE unless the config sets another.
     */
    public int activityCenterNativeBannerEnable = BOOL.TRUE;
    public List<String> adFreeOpenCC = new ArrayList<>();
    public AdOfferLimit adOfferLimit = new AdOfferLimit();
    /**
     * Has no initializer, so it stays null unless the config supplies it; getNativeAdRatioControl
     * does not use it and parses the nativeAdRatioControl string instead.
     */
    public NativeAdRatioControl rnRatioControl;
    /** How NativeAdPreLoader preloads a placement's native ads: 1 one type after another. */
    public int nativeAdPreCacheMode;

    /**
     * Read by isUseBTest; only a value equal to BOOL.TRUE counts as on.
     */
    private int useBTest;
    private AdFlowControl adFlowControl = new AdFlowControl();
    private SpecialOfferSetting specialOfferSetting = new SpecialOfferSetting();
    /**
     * No default here or for interstitialAdListNew, so getUnitTypeList and
     * getInterstitialAdListNew return null when the config lacks these keys and callers must
     * check.
     */
    private UnitTypeList unitTypeList;
    private List<AdTypeCount> interstitialAdListNew;
    private NewOfferConfig newOfferConfig = new NewOfferConfig();
    private LuckyBoxAdConfig luckyBoxAdConfig = new LuckyBoxAdConfig();
    private ChatNewThreeAdConfig chatNewThreeAdConfig = new ChatNewThreeAdConfig();
    /**
     * The per-provider maps start empty; the int getters below map a missing provider to 0, while
     * getNativeAdClickToAdmobRatio returns this map itself.
     */
    private Map<Integer, List<Integer>> nativeAdClickToAdmobRatio = new HashMap<>();
    private Map<Integer, Integer> nativeAdClickTimeLimitMap = new HashMap<>();
    private Map<Integer, Integer> nativeAdClickCountLimitMap = new HashMap<>();
    private Map<Integer, Integer> showAfterClickLimit = new HashMap<>();
    private Map<Integer, Integer> showAfterInstallLimit = new HashMap<>();
    private Map<Integer, Integer> clickCountLimit = new HashMap<>();
    /**
     * Kept as text; each getNativeAdRatioControl call parses it into a new NativeAdRatioControl,
     * so changes to the returned object are not stored here.
     */
    private String nativeAdRatioControl = "";
    private int nativeAdClickControlRatio = 100;
    private double watchVideoRewardCredits = 1;
    private int sowClickEasyCredit = 1;
    private int sowClickEasyCreditLimit = 1;
    private int rewardMultiple = 1;
    private int videoAfterVideoWaitingTime = 3000;
    private int videoAfterVideoCount = 1;
    private int videoAfterIntesitialCount = 1;
    private int appWallInstallCount;
    private int minVideoLimitCountForNewUser;
    private int appOWEnable = BOOL.TRUE;
    private int adChainReorderOpen;
    private int adChainReorderIntervals;
    private int loadingEndChangeAd;
    private String tapjoyKey = "";
    /**
     * Returned as the same list by getOfferWallWeightList, so a caller's edits change the config
     * for every later reader.
     */
    private ArrayList<DTOfferWallInfoType> offerWallWeightList = new ArrayList<>();
    private List<Integer> canOpenOfferWithWebViewAdTypes = new ArrayList<>();
    /**
     * Transient, so JSON loading leaves these controls as built here from empty arrays; the
     * getters hand out these same instances.
     */
    private transient AdQuotaControl adQuotaControl = new AdQuotaControl(new JSONArray());
    private transient AdClickQuotaControl adClickQuotaControl = new AdClickQuotaControl(new JSONArray());

    /**
     * Whether the native ad list puts the most recently shown ad type last.
     */
    public static boolean isLoadingEndChangeAd() {
        // Static: reads the flag from the config AdConfig currently holds, so it needs no
        // CommonConfig reference and answers false until that config's loadingEndChangeAd equals
        // BOOL.TRUE.
        return AdConfig.getInstance().getCommonConfig().loadingEndChangeAd == BOOL.TRUE;
    }

    public boolean isUseBTest() {
        return useBTest == BOOL.TRUE;
    }

    /**
     * The interstitial list of the B test: provider types and how many of each; null when the
     * config gives none.
     */
    public static int getNativeAdPreCacheMode() {
        // Static like isLoadingEndChangeAd: returns the public field of AdConfig's current
        // CommonConfig, which is 0 when the config omits it.
        return AdConfig.getInstance().getCommonConfig().nativeAdPreCacheMode;
    }

    public List<AdTypeCount> getInterstitialAdListNew() {
        // Null when the JSON has no such list, because the field has no initializer.
        return interstitialAdListNew;
    }

    public AdFlowControl getAdFlowControl() {
        return adFlowControl;
    }

    public SpecialOfferSetting getSpecialOfferSetting() {
        return specialOfferSetting;
    }

    public UnitTypeList getUnitTypeList() {
        return unitTypeList;
    }

    public NewOfferConfig getNewOfferConfig() {
        return newOfferConfig;
    }

    public LuckyBoxAdConfig getLuckyBoxAdConfig() {
        return luckyBoxAdConfig;
    }

    public ChatNewThreeAdConfig getChatNewThreeAdConfig() {
        return chatNewThreeAdConfig;
    }

    public AdOfferLimit getAdOfferLimit() {
        return adOfferLimit;
    }

    public Map<Integer, List<Integer>> getNativeAdClickToAdmobRatio() {
        return nativeAdClickToAdmobRatio;
    }

    public int getNativeAdClickTimeLimitMap(int adProviderType) {
        // For example, provider 34 with no entry gives 0 instead of a null unboxing error; the
        // next four getters follow the same rule.
        Integer limit = nativeAdClickTimeLimitMap.get(adProviderType);
        return limit == null ? 0 : limit;
    }

    public int getNativeAdClickCountLimitMap(int adProviderType) {
        Integer limit = nativeAdClickCountLimitMap.get(adProviderType);
        return limit == null ? 0 : limit;
    }

    public int getShowAfterClickLimit(int adProviderType) {
        Integer days = showAfterClickLimit.get(adProviderType);
        return days == null ? 0 : days;
    }

    public int getShowAfterInstallLimit(int adProviderType) {
        Integer days = showAfterInstallLimit.get(adProviderType);
        return days == null ? 0 : days;
    }

    public int getClickCountLimit(int adProviderType) {
        Integer count = clickCountLimit.get(adProviderType);
        return count == null ? 0 : count;
    }

    public NativeAdRatioControl getNativeAdRatioControl() {
        // Builds a fresh object from the stored string on every call, so two calls never share one
        // instance.
        return new NativeAdRatioControl(nativeAdRatioControl);
    }

    public int getNativeAdClickControlRatio() {
        return nativeAdClickControlRatio;
    }

    /**
     * Returns the single stored value, default 1; no country lookup happens here.
     */
    public double getWatchVideoRewardCreditsByCountry() {
        return watchVideoRewardCredits;
    }

    public int getSowClickEasyCredit() {
        return sowClickEasyCredit;
    }

    public int getSowClickEasyCreditLimit() {
        return sowClickEasyCreditLimit;
    }

    public int getRewardMultiple() {
        return rewardMultiple;
    }

    public int getVideoAfterVideoWaitingTime() {
        return videoAfterVideoWaitingTime;
    }

    public int getVideoAfterVideoCount() {
        return videoAfterVideoCount;
    }

    public int getVideoAfterIntesitialCount() {
        return videoAfterIntesitialCount;
    }

    public int getAppWallInstallCount() {
        return appWallInstallCount;
    }

    public int getMinVideoLimitCountForNewUser() {
        return minVideoLimitCountForNewUser;
    }

    public boolean getAppOWEnable() {
        // appOWEnable defaults to BOOL.TRUE, so this is true unless the config sets a different
        // value.
        return appOWEnable == BOOL.TRUE;
    }

    public boolean isAdChainReorderOpen() {
        return adChainReorderOpen == BOOL.TRUE;
    }

    public int getAdChainReorderIntervals() {
        return adChainReorderIntervals;
    }

    public String getTapjoyKey() {
        return tapjoyKey;
    }

    public ArrayList<DTOfferWallInfoType> getOfferWallWeightList() {
        return offerWallWeightList;
    }

    public boolean isInCanOpenOfferWithWebViewRatio(int adProviderType) {
        // The int is boxed to Integer and List.contains compares with equals, so it matches by
        // value; with the default empty list every provider gives false.
        return canOpenOfferWithWebViewAdTypes.contains(adProviderType);
    }

    public AdQuotaControl getAdQuotaControl() {
        return adQuotaControl;
    }

    public AdClickQuotaControl getAdClickQuotaControl() {
        return adClickQuotaControl;
    }

    /**
     * One entry of an interstitial list: a provider type and how many of it in a row.
     */
    public static class AdTypeCount {
        /**
         * Public fields filled straight from JSON; both are 0 when absent.
         */
        public int adType;
        public int adCount;

        @Override
        public String toString() {
            // For example, type 34 with count 2 prints "34:2".
            return adType + ":" + adCount;
        }
    }

    /**
     * Rewards and ratios of native offers (click, install in three steps) and of video offers.
     */
    public static class NewOfferConfig {
        /**
         * Starts at BOOL.TRUE and getEnable returns it as a raw int, not a boolean, so callers
         * compare it themselves.
         */
        private int enable = BOOL.TRUE;
        private float clickValue;
        private float installValue;
        private float stepOneCredit;
        private float stepTwoCredit;
        private float stepThreeCredit;
        /**
         * The three ratios start at 100 and the credit and value floats at 0 when the config omits
         * them.
         */
        private int ratio = 100;
        private int clickRatio = 100;
        private int videoOfferClickRatio = 100;
        private float videoOfferClickValue;
        private int offerRemindRewardDialogEnable = BOOL.TRUE;
        /**
         * Starts empty and is returned as the same list, so a caller's changes stay in the config.
         */
        private List<Integer> notEnableAdList = new ArrayList<>();
        private int gpTimes;
        private int earnCredits;

        public int getEnable() {
            return enable;
        }

        public float getClickValue() {
            return clickValue;
        }

        public float getInstallValue() {
            return installValue;
        }

        public float getStepOneCredit() {
            return stepOneCredit;
        }

        public float getStepTwoCredit() {
            return stepTwoCredit;
        }

        public float getStepThreeCredit() {
            return stepThreeCredit;
        }

        public int getRatio() {
            return ratio;
        }

        public int getClickRatio() {
            return clickRatio;
        }

        public int getVideoOfferClickRatio() {
            return videoOfferClickRatio;
        }

        public float getVideoOfferClickValue() {
            return videoOfferClickValue;
        }

        public int getOfferRemindRewardDialogEnable() {
            return offerRemindRewardDialogEnable;
        }

        public List<Integer> getNotEnableAdList() {
            return notEnableAdList;
        }

        public int getGpTimes() {
            return gpTimes;
        }

        public int getEarnCredits() {
            return earnCredits;
        }
    }

    /**
     * The lucky box: credits it gives, how often it shows, and whether a second native ad shows.
     */
    public static class LuckyBoxAdConfig {
        /**
         * Defaults are one credit, a show count of 1 and showSecondNative at BOOL.FALSE;
         * getShowSecondNative returns the raw int.
         */
        private int credit = 1;
        private int showCount = 1;
        private int showSecondNative = BOOL.FALSE;

        public int getCredit() {
            return credit;
        }

        public int getShowCount() {
            return showCount;
        }

        public int getShowSecondNative() {
            return showSecondNative;
        }
    }

    /**
     * Times (seconds) of the ad in a new chat.
     */
    public static class ChatNewThreeAdConfig {
        /**
         * Used when the config omits the times: minimum 3, default 5.
         */
        private int minTime = 3;
        private int defaultTime = 5;

        public int getMinTime() {
            return minTime;
        }

        public int getDefaultTime() {
            return defaultTime;
        }
    }

    /**
     * Limits on showing offers per ad position, and how the offer ratio moves for new and old
     * users depending on their installs within changeRatioDays.
     */
    public static class AdOfferLimit {
        /**
         * Has no initializer, so it is 0 unless the config sets it; changeRatioDays and
         * changeRatioTimes fall back to 7 and 3.
         */
        public int enable;
        public int changeRatioDays = 7;
        public int changeRatioTimes = 3;
        public int newUserAddRatio;
        public int oldUserReduceRatio;
        /**
         * Keyed by the position as a String, unlike the Integer-keyed maps of the outer class.
         */
        private Map<String, Integer> showLimit = new HashMap<>();

        /**
         * The number of offers the position may show; 0 when the config sets none.
         */
        public int getShowLimit(String adPosition) {
            // The key must match the config text exactly, so "12" and "012" are different
            // positions.
            Integer limit = showLimit.get(adPosition);
            return limit == null ? 0 : limit;
        }
    }
}
