/*
 * Holds the server's common settings as public fields that Gson fills by name, so each field name,
 * as spelled here, must match its JSON key or that value is dropped without an error. The class
 * has no constructor of its own, so the field initializers run before parsing. A key the server
 * omits therefore keeps the value set here: 0, false or null where none is given. Nested config
 * objects that are created here are non-null when absent; the others must be null-checked. The
 * only logic is getFreeTicketCount, which hides a missing map or key behind 0.
 */
package me.elrania.app.im.entity;

import java.util.List;
import java.util.Map;

import me.elrania.app.im.mvp.modules.ad.tapjoy.TapjoyCurrencySales;
import me.elrania.app.im.mvp.modules.ad.toppromotion.TopPromotionInfo;
import me.elrania.app.im.mvp.modules.vpn.uae.data.UaeVpnConfig;

/**
 * The app's common configuration from the server (AppConfig parses it with Gson). A value the
 * server leaves out keeps the default given here; flags are 1 for on (BOOL.TRUE) and 0 for off.
 */
public class AppCommonConfig {
    // ads
    public String[] AMShowContries;
    public String[] ApplovinShowContries;
    public String[] highValueContries;
    public String[] highValueCountry;
    public String[] lowValueCountry;
    public int highAMValue;
    public int lowAMValue;
    public int highApplovinValue;
    public int lowApplovinValue;
    /**
     * Both cache sizes default to 2 when the server sends none.
     */
    public int admobCacheSize = 2;
    public int fbCacheSize = 2;
    public int admobQuotaNotEnable;
    public String amNativeAdAppkey;
    public String kAdmobRewardVideoAdPlacementId;
    public String kFBNativeAdPlacementId;
    public int cacheAdFilterEnable;
    public int canCacheApplovinForSow;
    public int canCacheFNForSow;
    public int canOpenAdState;
    public int canReportEvent;
    /**
     * Defaults of 7 days and 100 are used unless the server overrides them.
     */
    public int clearAdCacheDays = 7;
    public int clearAdCacheSize = 100;
    public int completeOfferRewardBySecretary;
    public int completeOfferRewardDelaySeconds;
    /**
     * Default limit of 3 installed offers within a period of 1 (unit set by the code that reads
     * it).
     */
    public int installedOfferCountToLimitReward = 3;
    public int installedOfferToLimitRewardPeriod = 1;
    public int interstitialTimeOutCount;
    /**
     * Unlike most flags here, this one defaults to 1, so the SDK init stays on unless the server
     * sends 0.
     */
    public int ironSourceSDKInitEndble = 1;
    public int nativeAdClickRewardTime;
    public int nativeAdClickRewardViewShowTime;
    public int nativeDownloadAdRewardTipNewStyle;
    public int needPostClickNativeAdGA;
    public int rewardTime;
    public int videoOfferEnable;
    public int videoOfferAMEnable;
    public int videoOfferApplovinEnable;
    public int fbInitControl;
    public TapjoyCurrencySales tjSales;
    /**
     * Created up front, so code reading top_promotion gets an empty object rather than null when
     * the key is absent.
     */
    public TopPromotionInfo top_promotion = new TopPromotionInfo();
    /** Text of the offer task on the More page's earn-credits entrance; empty while none runs. */
    public String offerTaskDisplayText;
    public int SOWEnableRecommend;
    /**
     * Defaults to 3 per day.
     */
    public int maxPelmevexCountPerDay = 3;
    /** Survey providers turned on (1 Peanut Labs, 2 TapResearch, 3 Pollfish). */
    public List<Integer> enabledAdTypes;
    /** Free tickets given after a purchase, by the user's config key. */
    public Map<String, Integer> freeTicketCount;
    public String dingCreditConfig;
    /**
     * Pre-created for the same reason as top_promotion, so it is non-null when the key is absent.
     */
    public UaeVpnConfig uaeVpnConfig = new UaeVpnConfig();

    // lottery, check-in, games, pet
    public GameConfig lotteryConfig;
    public int lotteryConnectShowRatio;
    public int luckyBoxScrollEnable;
    public int luckyBoxScrollTime;
    public long showFreeLotteryPeriod;
    public CheckInRulesNote checkInRulesNote;
    public int connectDailyLotteryOpen;
    public int connectGameCenterOpen;
    public GameCenterConfig gameCenterConfig;
    public H5GameConfig H5GameConfig;
    public String petWebLink;
    public List<String> petEntranceDisabledVersionCodes;
    public long activityCenterEntryPointExpiredTime;

    // numbers and payment
    public int maxGetPhoneCount = 1;
    public int enableCashPayPhoneNumber;
    public int enableSubscriptionPhoneNumber;
    public List<String> adFreeOpenCC;
    public float forwardCallRateReconfirmValue;
    /**
     * A JSON boolean, not a 1/0 int flag like the fields around it, so the server must send true
     * or false.
     */
    public boolean shutdownCNNumberNoLimitRegister;
    public PortOutConfig PortOutConfig;
    /**
     * Starts as an empty list, so iterating it needs no null check when the server leaves it out.
     */
    public List<PrivateNumberExtentSupport> privateNumberExtentSupport = new java.util.ArrayList<>();
    public VanityPhoneNumberConfig vanityPhoneNumberConfig = new VanityPhoneNumberConfig();
    public FacebookROIConfig facebookROIConfig;
    public FreeModeConfig freeModeConfig;
    public WalletConfig walletConfig;

    // invite and sharing
    public InviteUrlReplaceEntity inviteUrlReplace;
    public DynamicLink dynamicLink;
    public boolean isGpCompliance;
    public String gpComplianceVersion;
    public CodeConfig codeConfig;

    // app
    public int canShowPrivacyDialog = 1;
    public int cleanSPWaitQueue;
    public int disableLocationInfo;
    public int enableFirstDayUserWakeUp;
    /** 1: remind the user to open an offer app installed but not opened yet. */
    public int remind_open_app;
    public String greenHandWebUrl;
    public int randomReportPstnCallQualityCallEnd;
    public List<String> smsRestricted;
    /**
     * Event upload is on by default.
     */
    public int uploadEvent = 1;

    /**
     * Returns 0 when the map is absent, when the key is missing, or when it maps to null, so
     * unboxing never throws. Example: map {"a": 2}; "a" gives 2, "b" gives 0.
     */
    public int getFreeTicketCount(String configKey) {
        Integer count = freeTicketCount == null ? null : freeTicketCount.get(configKey);
        return count == null ? 0 : count;
    }

    /**
     * The fields are private and have no setters; Gson fills them by reflection, and each getter
     * returns null when its key is absent.
     */
    public static class GameCenterConfig {
        private String openUrl;
        private List<String> blackListCountries;
        private List<String> whiteListCountries;

        public String getOpenUrl() {
            return openUrl;
        }

        public List<String> getBlackListCountries() {
            return blackListCountries;
        }

        public List<String> getWhiteListCountries() {
            return whiteListCountries;
        }
    }

    /**
     * Both switches default to 0 (off); the titles are null until sent.
     */
    public static class VanityPhoneNumberConfig {
        public String entranceVanityTitle;
        public String entranceVanitySubTitle;
        public int enableFreeNumberVanityEntrance;
        public int enableNumberVanityGrade;
    }

    public static class FacebookROIConfig {
        /**
         * Created up front, so both payment rates stay at 1.0 unless the server overrides them.
         */
        public PaymentIncomeDiscount paymentIncomeDiscount = new PaymentIncomeDiscount();
    }

    /**
     * The share of a payment that is income, by payment type.
     */
    public static class PaymentIncomeDiscount {
        /**
         * 1.0 counts the whole payment as income; a server value of 0.7 would count 70 percent of
         * it.
         */
        public double GooglePay = 1.0;
        public double CreditCard = 1.0;
    }

    /**
     * Only extendPeriodLimit has a default (3); the three ad-free amounts are 0 when the server
     * omits them.
     */
    public static class FreeModeConfig {
        public int adFreeHoursAfterVideoAd;
        public int adFreeTextsAfterVideoAd;
        public int adFreeCallsAfterVideoAd;
        public int extendPeriodLimit = 3;
    }

    /**
     * Off (0) by default, with a null domain list when the key is absent.
     */
    public static class DynamicLink {
        public int enable;
        public List<String> dynamicDomains;
    }
}
