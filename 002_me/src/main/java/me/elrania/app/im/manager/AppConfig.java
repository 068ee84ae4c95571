/*
 * Keeps the app's server-supplied configuration in one process-wide instance. The first time the
 * instance is created, its fields are loaded from a SharedPreferences file. They are written back
 * only when save() is called, so the setters change memory alone until then. Many values arrive as
 * raw JSON strings: some getters reparse them on every call, while others parse lazily into cached
 * beans under the instance lock, and the matching setters drop that cache. The decision helpers
 * combine these values with the user's country code or numeric ID to pick features, ad values and
 * test groups. handleGetConfigVersionCodeListResponse compares stored version codes with the
 * server's and starts fresh config and ad-list requests.
 */
package me.elrania.app.im.manager;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Random;

import me.elrania.app.im.ad.AdConfig;
import me.elrania.app.im.adinterface.LogUtil;
import me.elrania.app.im.config.AppConfigClientHelper;
import me.elrania.app.im.datatype.BOOL;
import me.elrania.app.im.entity.ActiveConfig;
import me.elrania.app.im.entity.AppCommonConfig;
import me.elrania.app.im.entity.AppInviteConfig;
import me.elrania.app.im.entity.CheckInRulesNote;
import me.elrania.app.im.entity.InviteInterfaceBonus;
import me.elrania.app.im.entity.NewerVersionForAppStore;
import me.elrania.app.im.entity.VideoAndOfferConfig;
import me.elrania.app.im.game.events.GameSettingLoadedEvent;
import me.elrania.app.im.game.models.GameSetting;
import me.elrania.app.im.game.models.GameSettingConfig;
import me.elrania.app.im.manager.coupon.CheckinManager;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.DTSystemContext;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.NumberUtils;
import me.elrania.app.im.util.SPUtils;
import me.elrania.app.im.util.SharedPreferencesUtil;
import me.elrania.app.im.util.ToolsForAll;
import me.syvovik.app.im.datatype.DTGetConfigVersionCodeListResponse;
import me.syvovik.app.im.datatype.DTGetDoDailyCheckinResponse;
import me.syvovik.app.im.log.TZLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only the lazily parsed beans and their setters synchronize on the instance. All other fields are
 * read and written without any locking.
 */
public class AppConfig {
    /**
     * These are the results of getCountryValueType. A country that appears in both configured
     * lists is reported as high, because the high list is checked first.
     */
    public static final int COUNTRY_VALUE_TYPE_DEFAULT = 0;
    public static final int COUNTRY_VALUE_TYPE_LOW = 1;
    public static final int COUNTRY_VALUE_TYPE_HIGH = 2;

    /**
     * These are the results of getTestType, which only ever returns TEST_TYPE_A or TEST_TYPE_B.
     */
    public static final int TEST_TYPE_A = 0;
    public static final int TEST_TYPE_B = 1;
    public static final int TEST_TYPE_A_OR_B = 2;

    public static final int AD_TYPE_KAZOOLINK = 0;
    public static final int AD_TYPE_PEANUTLAB = 1;
    /**
     * Config name sent, together with the server's config version code, when the property list is
     * requested.
     */
    public static final String CONFIG_NAME = "VersionCode.Config";

    private static final String tag = "AppConfig";
    /**
     * Name of the preference file that readConfig reads, save writes and clear wipes.
     */
    public static final String PREFS_NAME = "AppConfig";
    /**
     * Config version last recorded. handleGetConfigVersionCodeListResponse compares it with the
     * server's configVerCode; only setVersionCode changes it.
     */
    private int versionCode;
    private String mopubNativeConfigEx;
    private boolean inviteAllFacebook;
    private boolean inviteAllEmail;
    private int ringtoneHandleFlag;
    private int voiceFrameSize;
    private boolean pstnVADDisabled;
    private boolean pstnFECEnabled;
    /**
     * Field initializers like this one survive only when readConfig returns early. Otherwise they
     * are replaced by the stored values or by readConfig's own defaults. On a fresh install, for
     * example, uploadContactData becomes false and autoLaunchOfferPercent becomes 0.
     */
    private boolean uploadContactData = true;
    private int callCtrlFlag;
    private int showDownloadOfferCount = 40;
    private boolean autoLaunchOfferEnabled = false;
    /**
     * Fraction of users for whom the offer auto-launches. isAutoLaunchOfferEanbled turns it into a
     * divisor applied to the user ID.
     */
    private float autoLaunchOfferPercent = 1f;
    private int notifyPgsBalanceChangedType = 0;
    private boolean interstitialADEnabled = false;
    private int supersonicadsPercent = 100;
    private boolean freecallFeedbackEnabled = false;
    /**
     * -1 means no rate has been received yet. handleGetConfigVersionCodeListResponse refetches the
     * property list while either report rate is still -1.
     */
    private int freeCallReportRate = -1;
    private int pstnCallReportRate = -1;
    private int closeKeyboardWaitTime = 10;
    /**
     * Kept in memory only. Neither readConfig nor save touches it, so every new process starts
     * again at 5.
     */
    private int locReward = 5;
    private int gaSampleRate;
    private String blockedLanguageList;
    private int appseePercent;
    private int appseeVersionRate;
    private int appseeExtraPercent = -1;
    private int videoRewardReportEnable = 1;
    private boolean newPingEnabled = false;
    /**
     * Stored under V_CC_LIST; save writes empty text in place of null.
     */
    private String VVCCList = "";
    private boolean portoutEnable = false;
    private int videoOfferABT;
    /**
     * Parsed lottery objects paired with the JSON strings they came from. Only the strings are
     * persisted; the objects are rebuilt on demand by the lottery getters.
     */
    private GameSetting mLotterySetting;
    private String lotterySettingString;
    private GameSettingConfig mLotterySettingConfig;
    private String lotterySettingConfigString;
    /**
     * Persisted under the APPWALL_ENABLE key, not under a key of its own name.
     */
    private boolean kazoolinkEnable = true;
    private boolean pollfisIsReview = true;
    private double pollfisRate = 0.5;
    private String kazoolinkConfig = "";
    private boolean isFacebookInreview;
    private int invitationCodeSupport = 1;
    private String newerVersionForAppStore;
    private String inviteInterfaceBonusSupport;
    /**
     * Lazy caches built from newerVersionForAppStore and inviteInterfaceBonusSupport. They are
     * guarded by the instance lock and set back to null by their setters.
     */
    private NewerVersionForAppStore mNewVersionForAppStore;
    private InviteInterfaceBonus mInviteEntanceSwitch;

    /**
     * Raw JSON strings persisted as they are. The cached beans further down are parsed from them
     * on first use.
     */
    private String appCommonConfig;
    private String mVideoAndOfferConfigJson;
    private String appInviteConfig;
    private String activeConfig;
    private String voicemailConfig;
    private String voicemailPrice;
    private String msgAutoDisplayConfigString;
    private String callVTipConfig = "";
    private String appStorelink = "";
    private String searchKey = "";
    private int vTipShowTimes = 1;
    private int appVersionCode;
    private String dynamicDomain = "";
    private boolean s3TransformEnabled;
    private ArrayList<String> supportCallVCountryList = new ArrayList<String>();
    private boolean isInitallVTipSupportList = false;
    private DTGetDoDailyCheckinResponse checkInRules;
    private String feelingLuckySecondChanceConfig ="";

    /**
     * Lazy caches for the JSON fields above; null means the next access parses the string again.
     */
    private VideoAndOfferConfig mVideoAndOfferConfig = null;
    private FNControlEX mMpControlEx;
    private AppCommonConfig mCommonConfig = null;
    private AppInviteConfig mInviteConfig = null;
    private ActiveConfig mActiveConfig;

    private static final String APP_ACTIVE_CONFIG_KEY = "app_active_config_key";


    /**
     * Values expected in notifyPgsBalanceChangedType; 0 is also what readConfig uses when nothing
     * is stored.
     */
    public static final int NOTIFY_PGS_BALANCE_CHNAGE_TYPE_UNKNOWN = 0;
    public static final int NOTIFY_PGS_BALANCE_CHNAGE_TYPE_LOW_BALANCE = 1;
    public static final int NOTIFY_PGS_BALANCE_CHNAGE_TYPE_HIGH_BALANCE = 2;


    private static final String APPWALL_ENABLE = "appwall_enbale";
    private static final String VIDEO_REWARD_REPORT_ENABLE ="video_reward_report_enable";


    /**
     * Preference keys. readConfig looks values up by the exact key string, so renaming any of
     * these makes previously stored values unreachable.
     */
    private static final String VERSION_CODE_KEY = "verCode";
    private static final String VOICE_FRAME_SIZE_KEY = "voeFrmSz";
    private static final String RINDTONE_HANDLE_FLAg_KEY = "rtHdFlg";
    private static final String INVITE_ALL_FACEBOOK_KEY = "ivtAllFb";
    private static final String INVITE_ALL_EMAIL_KEY = "ivtAllEml";
    private static final String PSTN_VAD_DISABLED_KEY = "pstnVad";
    private static final String PSTN_FEC_ENABLED_KEY = "pstnFec";
    private static final String UPLOAD_CONTACT_DATA_KEY = "uploadContactData";
    private static final String CALL_CTRL_FLAG_KEY = "callCtrlFlag";
    private static final String SHOW_DOWNLOAD_OFFER_COUNT = "showDwnOfferCnt";
    private static final String AUTO_LAUNCH_OFFER_ENABLED = "autoLaunchOfferEanbled";
    private static final String AUTO_LAUNCH_OFFER_PERCENT = "autoLaunchOfferPercent";
    private static final String NOTIFIED_PGS_BALANCE_CHANGED_TYPE = "notifyPgsBalanceChangeType";
    private static final String INTERSTITIAL_AD_ENABLED = "interstitialEnabled";
    private static final String SUPERSONICADS_PERCENT = "supersonicadsPercent";
    private static final String FREECALL_FEEDBACK_ENABLED = "freecallFeedbackEnabled";
    private static final String FREECALL_REPORT_RATE = "freeCallReportRate";
    private static final String PSTNCALL_REPORT_RATE = "pstnCallReportRate";
    private static final String CLOSE_KEYBOARD_WAIT_TIME = "closeKeyboardWaitTime";
    private static final String BLOCKED_LANGUAGE_LIST = "blockedLanguageList";
    private static final String APPSEE_PERCENT = "AppseePercent";
    private static final String GA_SAMPLE_RATE = "gaSampleRate";
    private static final String APPSEE_VERSION_RATE = "AppseeVersionRate";
    private static final String NEW_PING_ENABLED = "newPingEnabled";
    private static final String V_CC_LIST = "VCountryList";
    private static final String MOPUB_NATIVE_CONFIG_EX = "mpConfigEx";
    private static final String IS_FACEBOOK_INREVIEW = "isFaceBookInReview";
    private static final String VOICE_MAILE_PRICE = "voicemailPrice";


    private static final String PORTOUT_ENABLE = "portoutEnable";

    private static final String VIDEO_OFFER_ABT_KEY = "videoOfferABTKey";
    private static final String INVITATION_CODE_SUPPORT = "invitation_code_support";
    private static final String NEWER_VERSION_FOR_APP_STORE = "newer_version_for_app_store";
    private static final String INVITE_INTERFACEBONUS_SUPPORT = "invite_interfacebonus_support";
    private static final String SETTING_CONFIG = "lotterySettingConfig";

    private static final String KAZOOLINK_CONFIG = "kazoolinkConfig";
    private static final String KAZOOLINK_CONIFIG_CCLIST = "ccList";
    private static final String KAZOOLINK_CONIFG_ENABLED = "enabled";

    private static final String S3TRANSFORM_ENABLED = "s3TransformEnabled";
    private static final String APP_COMMON_CONFIG_KEY = "app_common_config_key";
    private static final String VIDEO_AND_OFFTER_CONFIG = "video_and_offter_config";
    private static final String APP_INVITE_CONFIG_KEY = "app_invite_config_key";
    private static final String APP_VERSION_CODE = "appVersionCode";
    private static final String LOTTERY_SETTING = "lotterySetting";
    private static final String AUTO_DISPLAY_CONFIG = "auto_display_config";
    private static final String CALL_V_TIP_CONFIG = "call_v_tip_config";
    /**
     * Key under which dynamicDomain is stored; dynamicDomain is the per-country host map that
     * getWebHost reads.
     */
    private static final String HOST_FORM_CONFIG = "host_from_config";
    private static final String FEELING_LUCKY_CONFIG = "feeling_lucky_config";
    private static final String VOICE_MAIL_CONFIG = "voicemailConfig";

    /**
     * Returns the shared instance. The first call creates it, and creating it runs readConfig.
     */
    public static AppConfig getInstance() {
        return AppConfigHolder.get();
    }

    /**
     * Holder idiom: the JVM initializes INSTANCE only when this class is first used, which happens
     * inside get(). Creation is therefore lazy and happens exactly once.
     */
    public static abstract class AppConfigHolder {
        private static final AppConfig INSTANCE = new AppConfig();

        public static AppConfig get() {
            return INSTANCE;
        }

    }

    /**
     * Private, so instances come only from the holder. Construction loads the persisted values at
     * once.
     */
    private AppConfig() {
        readConfig();
    }

    /**
     * Copies each persisted value into its field. The second argument of each get call is the
     * value used when the key is absent.
     */
    private void readConfig() {
        // With no application instance, the preference file is not opened and every field keeps
        // its initializer.
        if (DTApplication.getInstance() == null) {
            return;
        }
        // SPUtils returns the file by name. save and clear use the same name, so all three act on
        // one file.
        final SharedPreferences settings = SPUtils.getSharedPreferences(PREFS_NAME);
        this.versionCode = settings.getInt(VERSION_CODE_KEY, 0);
        this.inviteAllFacebook = settings.getBoolean(INVITE_ALL_FACEBOOK_KEY, false);
        this.inviteAllEmail = settings.getBoolean(INVITE_ALL_EMAIL_KEY, false);
        this.ringtoneHandleFlag = settings.getInt(RINDTONE_HANDLE_FLAg_KEY, 0);
        this.voiceFrameSize = settings.getInt(VOICE_FRAME_SIZE_KEY, 20);
        this.pstnVADDisabled = settings.getBoolean(PSTN_VAD_DISABLED_KEY, false);
        this.pstnFECEnabled = settings.getBoolean(PSTN_FEC_ENABLED_KEY, false);
        this.uploadContactData = settings.getBoolean(UPLOAD_CONTACT_DATA_KEY, false);
        this.callCtrlFlag = settings.getInt(CALL_CTRL_FLAG_KEY, 0);
        this.showDownloadOfferCount = settings.getInt(SHOW_DOWNLOAD_OFFER_COUNT, 40);
        this.autoLaunchOfferEnabled = settings.getBoolean(AUTO_LAUNCH_OFFER_ENABLED, false);
        this.autoLaunchOfferPercent = settings.getFloat(AUTO_LAUNCH_OFFER_PERCENT, 0f);
        this.notifyPgsBalanceChangedType = settings.getInt(NOTIFIED_PGS_BALANCE_CHANGED_TYPE, 0);
        this.interstitialADEnabled = settings.getBoolean(INTERSTITIAL_AD_ENABLED, false);
        this.supersonicadsPercent = settings.getInt(SUPERSONICADS_PERCENT, 100);
        this.freecallFeedbackEnabled = settings.getBoolean(FREECALL_FEEDBACK_ENABLED, false);
        this.freeCallReportRate = settings.getInt(FREECALL_REPORT_RATE, -1);
        this.pstnCallReportRate = settings.getInt(PSTNCALL_REPORT_RATE, -1);
        this.closeKeyboardWaitTime = settings.getInt(CLOSE_KEYBOARD_WAIT_TIME, 10);
        this.blockedLanguageList = settings.getString(BLOCKED_LANGUAGE_LIST, "");
        this.appseePercent = settings.getInt(APPSEE_PERCENT, 1);
        this.appseeVersionRate = settings.getInt(APPSEE_VERSION_RATE, 0);
        this.gaSampleRate = settings.getInt(GA_SAMPLE_RATE, 100);
        this.newPingEnabled = settings.getBoolean(NEW_PING_ENABLED, false);
        this.VVCCList = settings.getString(V_CC_LIST, "");
        this.portoutEnable = settings.getBoolean(PORTOUT_ENABLE, false);
        this.s3TransformEnabled = settings.getBoolean(S3TRANSFORM_ENABLED, false);
        this.kazoolinkEnable = settings.getBoolean(APPWALL_ENABLE, true);
        this.kazoolinkConfig = settings.getString(KAZOOLINK_CONFIG, "");
        this.isFacebookInreview = settings.getBoolean(IS_FACEBOOK_INREVIEW, false);
        this.mopubNativeConfigEx = settings.getString(MOPUB_NATIVE_CONFIG_EX, "");
        this.lotterySettingString = settings.getString(LOTTERY_SETTING, "");
        this.lotterySettingConfigString = settings.getString(SETTING_CONFIG, "");
        this.videoOfferABT = settings.getInt(VIDEO_OFFER_ABT_KEY, 0);
        this.invitationCodeSupport = settings.getInt(INVITATION_CODE_SUPPORT, 0);
        this.newerVersionForAppStore = settings.getString(NEWER_VERSION_FOR_APP_STORE, "");
        this.inviteInterfaceBonusSupport = settings.getString(INVITE_INTERFACEBONUS_SUPPORT, "");
        this.appCommonConfig = settings.getString(APP_COMMON_CONFIG_KEY, "");
        this.appInviteConfig = settings.getString(APP_INVITE_CONFIG_KEY, "");
        this.mVideoAndOfferConfigJson = settings.getString(VIDEO_AND_OFFTER_CONFIG, "");
        // Defaults to 1 when nothing is stored, so on first run any current app version code above
        // 1 makes handleGetConfigVersionCodeListResponse request a full config refresh.
        this.appVersionCode = settings.getInt(APP_VERSION_CODE, 1);
        this.voicemailConfig = settings.getString(VOICE_MAIL_CONFIG, "");
        this.voicemailPrice = settings.getString(VOICE_MAILE_PRICE, "");

        this.msgAutoDisplayConfigString = settings.getString(AUTO_DISPLAY_CONFIG, "");
        this.callVTipConfig = settings.getString(CALL_V_TIP_CONFIG, "");
        this.dynamicDomain = settings.getString(HOST_FORM_CONFIG, "");
        this.feelingLuckySecondChanceConfig  = settings.getString(FEELING_LUCKY_CONFIG, "");
        this.videoRewardReportEnable = settings.getInt(VIDEO_REWARD_REPORT_ENABLE, 1);
        this.activeConfig = settings.getString(APP_ACTIVE_CONFIG_KEY,"");

        TZLog.i(tag, "read dynamicDomain = " + this.dynamicDomain);
        LogUtil.i_bigString(tag, "read appCommonConfig = " + this.appCommonConfig);

    }

    /**
     * Decides whether a second chance is allowed, based on feelingLuckySecondChanceConfig. An
     * empty config allows it and an empty country code denies it. Otherwise the first of
     * firstStage, secondStage and thirdStage whose CCList holds the country (compared ignoring
     * case) decides, by passing its graylevel to checkRadio. otherStage covers any country left
     * unmatched. If there is no match, or the JSON fails to parse, the answer is false.
     */
    public boolean canSecondFeelingLucky(){
        TZLog.i(tag, "Feeling lucky canSecondFeelingLucky feelingLuckySecondChanceConfig = " + feelingLuckySecondChanceConfig);
        if(org.apache.commons.lang.StringUtils.isEmpty(feelingLuckySecondChanceConfig)){
            return true;
        }
        String isoCC = DtUtil.getCountryCode();
        if(org.apache.commons.lang.StringUtils.isEmpty(isoCC)){
            return false;
        }
        TZLog.i(tag, " Feeling lucky feelingLuckySecondChanceConfig isoCC " + isoCC);
        try {
            // Example: with
            // {"firstStage":{"CCList":["US"],"graylevel":30},"otherStage":{"graylevel":0}}, a
            // country of us and a stored ratio of 25, the check is 25 <= 30, so the result is
            // true. For any other country it is 25 <= 0, which is false.
            JSONObject jsonObject = new JSONObject(feelingLuckySecondChanceConfig);
            if(jsonObject.has("firstStage")){
                JSONObject firstStage = jsonObject.optJSONObject("firstStage");
                if(firstStage != null){
                    JSONArray countryList = firstStage.optJSONArray("CCList");
                    for(int i = 0; countryList != null && i < countryList.length(); i++){
                        if(org.apache.commons.lang.StringUtils.equalsIgnoreCase(isoCC,countryList.getString(i))){
                            // optInt reads a missing graylevel as 0, so then only a stored ratio
                            // of 0 or less passes.
                            return checkRadio(firstStage.optInt("graylevel"));
                        }
                    }
                }
            }
            if(jsonObject.has("secondStage")){
                JSONObject secondStage = jsonObject.optJSONObject("secondStage");
                if(secondStage != null){
                    JSONArray countryList = secondStage.optJSONArray("CCList");
                    for(int i = 0; countryList != null && i< countryList.length();i++){
                        if(org.apache.commons.lang.StringUtils.equalsIgnoreCase(isoCC,countryList.getString(i))){
                            return checkRadio(secondStage.optInt("graylevel"));
                        }
                    }
                }
            }
            if(jsonObject.has("thirdStage")){
                JSONObject thirdStage = jsonObject.optJSONObject("thirdStage");
                if(thirdStage != null){
                    JSONArray countryList = thirdStage.optJSONArray("CCList");
                    for(int i = 0; countryList != null && i< countryList.length();i++){
                        if(org.apache.commons.lang.StringUtils.equalsIgnoreCase(isoCC,countryList.getString(i))){
                            return checkRadio(thirdStage.optInt("graylevel"));
                        }
                    }
                }
            }
            // otherStage has no country list; reaching it means none of the three listed stages
            // held the country.
            if(jsonObject.has("otherStage")){
                JSONObject otherStage = jsonObject.optJSONObject("otherStage");
                if(otherStage != null){
                    return checkRadio(otherStage.optInt("graylevel"));
                }
            }
    } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Passes when the per-user ratio kept in shared preferences is at or below the stage's gray
     * level. Raising graylevel therefore admits more users.
     */
    private boolean checkRadio(int graylevel){
        int radio = SharedPreferencesUtil.getFeelingLuckyRadio();
        return radio <= graylevel;
    }

    /**
     * Empties the preference file only. The in-memory fields keep their values, and a later save
     * writes them all back.
     */
    public void clear() {
        SPUtils.clear(PREFS_NAME);
    }

    /**
     * Writes every persisted field through one editor and finishes with apply, which updates the
     * in-memory preferences at once and writes to disk in the background. The cached beans and
     * locReward are never stored; only the source strings are.
     */
    public void save() {
        final SharedPreferences.Editor editor = SPUtils.getSharedPreferences(PREFS_NAME).edit();
        editor.putInt(VERSION_CODE_KEY, this.versionCode);
        editor.putBoolean(INVITE_ALL_FACEBOOK_KEY, this.inviteAllFacebook);
        editor.putBoolean(INVITE_ALL_EMAIL_KEY, this.inviteAllEmail);
        editor.putInt(RINDTONE_HANDLE_FLAg_KEY, this.ringtoneHandleFlag);
        editor.putInt(VOICE_FRAME_SIZE_KEY, this.voiceFrameSize);
        editor.putBoolean(PSTN_VAD_DISABLED_KEY, this.pstnVADDisabled);
        editor.putBoolean(PSTN_FEC_ENABLED_KEY, this.pstnFECEnabled);

        editor.putBoolean(UPLOAD_CONTACT_DATA_KEY, this.uploadContactData);
        editor.putInt(CALL_CTRL_FLAG_KEY, this.callCtrlFlag);
        editor.putInt(SHOW_DOWNLOAD_OFFER_COUNT, this.showDownloadOfferCount);
        editor.putBoolean(AUTO_LAUNCH_OFFER_ENABLED, this.autoLaunchOfferEnabled);
        editor.putFloat(AUTO_LAUNCH_OFFER_PERCENT, this.autoLaunchOfferPercent);
        editor.putInt(NOTIFIED_PGS_BALANCE_CHANGED_TYPE, this.notifyPgsBalanceChangedType);
        editor.putBoolean(INTERSTITIAL_AD_ENABLED, this.interstitialADEnabled);
        editor.putInt(SUPERSONICADS_PERCENT, this.supersonicadsPercent);
        editor.putBoolean(FREECALL_FEEDBACK_ENABLED, this.freecallFeedbackEnabled);
        editor.putInt(FREECALL_REPORT_RATE, this.freeCallReportRate);
        editor.putInt(PSTNCALL_REPORT_RATE, this.pstnCallReportRate);
        editor.putInt(CLOSE_KEYBOARD_WAIT_TIME, this.closeKeyboardWaitTime);
        editor.putString(BLOCKED_LANGUAGE_LIST, this.blockedLanguageList);
        editor.putInt(APPSEE_PERCENT, this.appseePercent);
        editor.putInt(APPSEE_VERSION_RATE, this.appseeVersionRate);
        editor.putInt(GA_SAMPLE_RATE, this.gaSampleRate);
        editor.putBoolean(NEW_PING_ENABLED, this.newPingEnabled);
        editor.putString(V_CC_LIST, (null == this.VVCCList ? "" : this.VVCCList));
        editor.putBoolean(PORTOUT_ENABLE, this.portoutEnable);
        editor.putBoolean(S3TRANSFORM_ENABLED, this.s3TransformEnabled);
        editor.putBoolean(APPWALL_ENABLE, this.kazoolinkEnable);

        // The string fields guarded like this are written only when non-null. A null therefore
        // leaves whatever value the file already holds under that key.
        if (null != this.kazoolinkConfig) {
            editor.putString(KAZOOLINK_CONFIG, this.kazoolinkConfig);
        }

        if (null != this.mopubNativeConfigEx) {
            editor.putString(MOPUB_NATIVE_CONFIG_EX, this.mopubNativeConfigEx);
        }

        if (null != this.lotterySettingString) {
            editor.putString(LOTTERY_SETTING, this.lotterySettingString);
        }
        if (null != this.lotterySettingConfigString) {
            editor.putString(SETTING_CONFIG, this.lotterySettingConfigString);
        }

        if (this.voicemailConfig != null) {
            editor.putString(VOICE_MAIL_CONFIG, this.voicemailConfig);
        }
        if (this.voicemailPrice != null) {
            editor.putString(VOICE_MAILE_PRICE, this.voicemailPrice);
        }
        if (null != this.msgAutoDisplayConfigString) {
            editor.putString(AUTO_DISPLAY_CONFIG, this.msgAutoDisplayConfigString);
        }

        if (null != this.callVTipConfig) {
            editor.putString(CALL_V_TIP_CONFIG, this.callVTipConfig);
        }
        if (null != this.dynamicDomain) {
            editor.putString(HOST_FORM_CONFIG, dynamicDomain);
            TZLog.i(tag, "put dynamicDomain = " + this.dynamicDomain);
        }
        if(null != this.feelingLuckySecondChanceConfig){
            editor.putString(FEELING_LUCKY_CONFIG,this.feelingLuckySecondChanceConfig);
        }
        editor.putBoolean(IS_FACEBOOK_INREVIEW, this.isFacebookInreview);
        editor.putInt(VIDEO_OFFER_ABT_KEY, videoOfferABT);
        editor.putInt(INVITATION_CODE_SUPPORT, invitationCodeSupport);
        editor.putString(NEWER_VERSION_FOR_APP_STORE, newerVersionForAppStore);
        editor.putString(INVITE_INTERFACEBONUS_SUPPORT, inviteInterfaceBonusSupport);
        editor.putString(APP_COMMON_CONFIG_KEY, this.appCommonConfig);
        editor.putString(APP_INVITE_CONFIG_KEY, this.appInviteConfig);
        editor.putString(VIDEO_AND_OFFTER_CONFIG, this.mVideoAndOfferConfigJson);
        editor.putInt(APP_VERSION_CODE, this.appVersionCode);
        editor.putInt(VIDEO_REWARD_REPORT_ENABLE, this.videoRewardReportEnable);
        editor.putString(APP_ACTIVE_CONFIG_KEY, this.activeConfig);
        editor.apply();
    }

    public int getVersionCode() {
        return this.versionCode;
    }

    public void setVersionCode(final int versionCode) {
        this.versionCode = versionCode;
    }

    public void setInviteAllFacebook(final boolean inviteAllFacebook) {
        this.inviteAllFacebook = inviteAllFacebook;
    }

    public boolean isInviteAllEmail() {
        return this.inviteAllEmail;
    }

    public void setInviteAllEmail(final boolean inviteAllEmail) {
        this.inviteAllEmail = inviteAllEmail;
    }

    public void setRingtoneHandleFlag(final int ringtoneHandleFlag) {
        this.ringtoneHandleFlag = ringtoneHandleFlag;
    }

    public int getVoiceFrameSize() {
        return this.voiceFrameSize;
    }

    public void setVoiceFrameSize(final int voiceFrameSize) {
        this.voiceFrameSize = voiceFrameSize;
    }

    public boolean isPstnVADDisabled() {
        return this.pstnVADDisabled;
    }

    public void setPstnVADDisabled(final boolean pstnVADDisabled) {
        this.pstnVADDisabled = pstnVADDisabled;
    }

    public boolean isPstnFECEnabled() {
        return this.pstnFECEnabled;
    }

    public void setPstnFECEnabled(final boolean pstnFECEnabled) {
        this.pstnFECEnabled = pstnFECEnabled;
    }

    public boolean isUploadContactData() {
        return uploadContactData;
    }

    public void setUploadContactData(boolean uploadContactData) {
        this.uploadContactData = uploadContactData;
    }

    public int getCallCtrlFlag() {
        return callCtrlFlag;
    }

    public void setCallCtrlFlag(int callCtrlFlag) {
        this.callCtrlFlag = callCtrlFlag;
    }

    public void setShowDownloadOfferCount(int showDownloadOfferCount) {
        this.showDownloadOfferCount = showDownloadOfferCount;
    }

    /**
     * Selects users by ID. The divider is the reciprocal of the percent, truncated to an int, and
     * the result is true only when the ID is a multiple of it. With a percent of 0.25 the divider
     * is 4, so ID 1000 gives remainder 0 and true, while 1001 gives false. A percent above 1, such
     * as 2, truncates 0.5 to 0 and returns false.
     */
    public boolean isAutoLaunchOfferEanbled() {
        if (!autoLaunchOfferEnabled) {
            return false;
        }

        // Checked before dividing: 1f / 0 is infinity, and the int cast would turn that into
        // Integer.MAX_VALUE instead of disabling the offer.
        if (Float.compare(0, autoLaunchOfferPercent) == 0) {
            return false;
        }


        int divider = (int) (1f / autoLaunchOfferPercent);
        if (divider == 0) {
            return false;
        }
        long elraniaID = Long.valueOf(DtAppInfo.getInstance().getElraniaID());

        int remainder = (int) (elraniaID % divider);
        TZLog.d(tag, "isAutoLaunchOfferEanbled remainder = " + remainder + " divider = " + divider + " dingtoneid = " + elraniaID);
        return remainder == 0;
    }

    public void setAutoLaunchOfferEnabled(boolean autoLaunchOfferEnabled) {
        this.autoLaunchOfferEnabled = autoLaunchOfferEnabled;
    }

    public void setAutoLaunchOfferPercent(float autoLaunchOfferPercent) {
        this.autoLaunchOfferPercent = autoLaunchOfferPercent;
    }

    public int getNotifyPgsBalanceChangedType() {
        return notifyPgsBalanceChangedType;
    }

    public void setNotifyPgsBalanceChangedType(int notifyPgsBalanceChangedType) {
        this.notifyPgsBalanceChangedType = notifyPgsBalanceChangedType;
    }

    public int getInvitationCodeSupport() {
        return invitationCodeSupport;
    }

    public void setInvitationCodeSupport(int invitationCodeSupport) {
        this.invitationCodeSupport = invitationCodeSupport;
    }

    /**
     * Stores the raw JSON and clears the cached bean under the same lock that
     * getNewerVersionForAppStore takes. A reader therefore never pairs the new string with the old
     * bean.
     */
    public void setNewerVersionForAppStore(String newerVersionForAppStore) {
        synchronized (this) {

            this.newerVersionForAppStore = newerVersionForAppStore;

            // drop the cached object so the next get parses the new value
            this.mNewVersionForAppStore = null;
        }
    }

    /**
     * Parses the JSON once into a bean and returns that bean's VersionCode. Empty input or a Gson
     * failure caches an empty bean, so callers get its default until the setter supplies new JSON.
     */
    public String getNewerVersionForAppStore() {
        synchronized (this) {
            if (mNewVersionForAppStore == null) {
                if (!TextUtils.isEmpty(this.newerVersionForAppStore)) {
                    Gson g = new Gson();
                    try {
                        mNewVersionForAppStore = g.fromJson(this.newerVersionForAppStore, NewerVersionForAppStore.class);
                    } catch (Exception e) {
                        TZLog.i(tag, "parse newerVersionForAppStore to bean error");
                        mNewVersionForAppStore = new NewerVersionForAppStore();
                    }
                } else {
                    mNewVersionForAppStore = new NewerVersionForAppStore();
                }
            }
            return mNewVersionForAppStore.VersionCode;
        }
    }

    public void setInviteInterfaceBonusSupport(String inviteInterfaceBonusSupport) {
        synchronized (this) {

            this.inviteInterfaceBonusSupport = inviteInterfaceBonusSupport;

            // drop the cached object so the next get parses the new value
            this.mInviteEntanceSwitch = null;
        }
    }


    /**
     * Returns the raw, unparsed common-config JSON, without going through the cached bean.
     */
    public String getAppCommonConfigForTest() {

        return appCommonConfig;
    }

    /**
     * Builds entrance switches from a JSON object keyed by "1", "2", "3", "4" and "99". Each
     * switch is on only when its key holds 1; optInt reads a missing key as 0. For example,
     * {"1":1,"3":0} turns EntranceMore on and leaves EntranceFindFriend, EntranceEarnCredit,
     * EntranceDailyCheckIn and EntranceOthers off.
     */
    public InviteInterfaceBonus getInviteInterfaceBonusSupport() {
        synchronized (this) {
            if (mInviteEntanceSwitch == null) {
                // The bean is created and cached before parsing. Malformed JSON leaves it with its
                // default field values, and parsing is not tried again until the setter resets the
                // cache.
                mInviteEntanceSwitch = new InviteInterfaceBonus();
                if (!TextUtils.isEmpty(this.inviteInterfaceBonusSupport)) {
                    try {
                        JSONObject inviteInterfaceBonusSupportjsonObject = new JSONObject(this.inviteInterfaceBonusSupport);
                        if (1 == inviteInterfaceBonusSupportjsonObject.optInt("1")) {
                            mInviteEntanceSwitch.EntranceMore = true;
                        } else {
                            mInviteEntanceSwitch.EntranceMore = false;
                        }
                        if (1 == inviteInterfaceBonusSupportjsonObject.optInt("2")) {
                            mInviteEntanceSwitch.EntranceFindFriend = true;
                        } else {
                            mInviteEntanceSwitch.EntranceFindFriend = false;
                        }
                        if (1 == inviteInterfaceBonusSupportjsonObject.optInt("3")) {
                            mInviteEntanceSwitch.EntranceEarnCredit = true;
                        } else {
                            mInviteEntanceSwitch.EntranceEarnCredit = false;
                        }

                        if (1 == inviteInterfaceBonusSupportjsonObject.optInt("4")) {
                            mInviteEntanceSwitch.EntranceDailyCheckIn = true;
                        } else {
                            mInviteEntanceSwitch.EntranceDailyCheckIn = false;
                        }

                        if (1 == inviteInterfaceBonusSupportjsonObject.optInt("99")) {
                            mInviteEntanceSwitch.EntranceOthers = true;
                        } else {
                            mInviteEntanceSwitch.EntranceOthers = false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            return mInviteEntanceSwitch;
        }
    }

    public boolean isInterstitialADEnabled() {
        return interstitialADEnabled;
    }

    public void setInterstitialADEnabled(boolean interstitialADEnabled) {
        this.interstitialADEnabled = interstitialADEnabled;
    }

    public void setSupersonicadsPercent(int supersonicadsPercent) {
        this.supersonicadsPercent = supersonicadsPercent;
    }

    public void setFreecallFeedbackEnabled(boolean freecallFeedbackEnabled) {
        this.freecallFeedbackEnabled = freecallFeedbackEnabled;
    }

    public int getCloseKeyboardWaitTime() {
        return closeKeyboardWaitTime;
    }

    public void setCloseKeyboardWaitTime(int closeKeyboardWaitTime) {
        this.closeKeyboardWaitTime = closeKeyboardWaitTime;
    }

    public int getLocReward() {
        return locReward;
    }

    /**
     * Zero and negative values are ignored and the previous reward stays. The log shows whichever
     * value is now in effect.
     */
    public void setLocReward(int locReward) {
        if (locReward > 0) {
            this.locReward = locReward;
        }
        TZLog.i(tag, "setLocReward==" + this.locReward);
    }

    public String getBlockedLanguageList() {
        return blockedLanguageList;
    }

    public void setBlockedLanguageList(String blockedLanguageList) {
        this.blockedLanguageList = blockedLanguageList;
    }

    /**
     * Accepts the call but changes nothing. appseePercent is set only by readConfig.
     */
    @Deprecated
    public void setAppseePercent(int percent) {

    }


    public void setGaSampleRate(int gaSampleRate) {
        this.gaSampleRate = gaSampleRate;
    }

    public void setFreecallReportRate(int rate) {
        this.freeCallReportRate = rate;
    }

    public void setPstnCallReportRate(int rate) {
        this.pstnCallReportRate = rate;
    }

    public boolean isNewPingEnabled() {
        return newPingEnabled;
    }

    public void setNewPingEnabled(boolean newPingEnabled) {
        this.newPingEnabled = newPingEnabled;
    }

    /**
     * Samples end-of-call reporting. nextInt(100) yields 0 to 99, so a configured value of 30
     * reports on draws 0 through 29, about 30% of calls. A value of 0 or less never reports; 100
     * or more always does.
     */
    public boolean isReportPstnCallQualityCallEnd() {
        return getAppCommonConfig().randomReportPstnCallQualityCallEnd > (new Random().nextInt(100));
    }

    public int getVideoRewardReportEnable() {
        return videoRewardReportEnable;
    }

    public void setVideoRewardReportEnable(int videoRewardReportEnable) {
        TZLog.i(tag, "setVideoRewardReportEnable videoRewardReportEnable = " + videoRewardReportEnable);
        this.videoRewardReportEnable = videoRewardReportEnable;
    }

    public void setPortoutEnable(boolean portoutEnable) {
        this.portoutEnable = portoutEnable;
    }

    public void setVideoOfferABT(int videoOfferABT) {
        this.videoOfferABT = videoOfferABT;
    }

    /**
     * Parses the stored lottery JSON on demand, without locking. While the string is empty or
     * invalid, each call tries again and returns null.
     */
    public GameSetting getLotterySetting() {
        if (mLotterySetting == null && (lotterySettingString != null)) {
            setLotterySetting(lotterySettingString);
        }
        return mLotterySetting;
    }

    /**
     * The first successful parse here goes through setSettingConfig, so it also posts
     * GameSettingLoadedEvent.
     */
    public GameSettingConfig getLotterySettingConfig() {
        TZLog.i(tag, "getLotterySettingConfig mLotterySettingConfig = " + mLotterySettingConfig + " ; lotterySettingConfigString = " + lotterySettingConfigString);

        if (mLotterySettingConfig == null && (lotterySettingConfigString != null)) {
            setSettingConfig(lotterySettingConfigString);
        }
        return mLotterySettingConfig;
    }

    /**
     * Stores the string and parses it at once. An empty string or a JSON error leaves the
     * previously parsed GameSetting in place, so the object and the string can differ until valid
     * input arrives.
     */
    public void setLotterySetting(String cfg) {
        TZLog.i(tag, "setLotterySetting lotterySetting = " + cfg);
        this.lotterySettingString = cfg;
        if (this.lotterySettingString != null && !"".equals(this.lotterySettingString)) {
            try {
                JSONObject jsonObject = new JSONObject(lotterySettingString);
                this.mLotterySetting = new GameSetting(jsonObject);
                TZLog.i(tag, "setLotterySetting mLotterySetting = " + mLotterySetting.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Newly registered users never see the daily lottery. For everyone else the parsed setting
     * config decides, and a missing config means no.
     */
    public boolean isShowDailyLottery() {
        if (SharedPreferencesUtil.isNewRegisterUser() || AppConfigClientHelper.INSTANCE.isTicketNewRegister()) {
            TZLog.i(tag, "isNewRegisterUser = " + SharedPreferencesUtil.isNewRegisterUser() + " ; isTicketNewRegister = " + AppConfigClientHelper.INSTANCE.isTicketNewRegister());
            return false;
        }
        // Goes through the singleton, which is this same instance.
        GameSettingConfig config = AppConfig.getInstance().getLotterySettingConfig();
        if (config != null) {
            return config.isShowDailyLottery();
        }
        return false;
    }

    /**
     * Buckets users by the last two decimal digits of their ID. ID 12345 gives 45, which is shown
     * when lotteryConnectShowRatio exceeds 45, so a ratio of 50 covers about half of all IDs.
     */
    public boolean isShowLotteryInConnect() {
        int percent = getAppCommonConfig().lotteryConnectShowRatio;
        TZLog.i(tag, "isShowLotteryInConnect percent " + percent + " elraniaId " + DtAppInfo.getInstance().getElraniaID());
        int elraniaId = NumberUtils.parseInt(DtAppInfo.getInstance().getElraniaID());
        boolean needShow = (elraniaId % 100) < percent;

        TZLog.i(tag, "isShowLotteryInConnect percent " + percent + " elraniaId " + elraniaId + " needShow " + needShow);
        return needShow;
    }

    /**
     * Parses and caches the config, then posts GameSettingLoadedEvent on the default EventBus so
     * subscribers can read it again. Empty or invalid input posts nothing and keeps the old
     * object.
     */
    public void setSettingConfig(String cfg) {
        TZLog.i(tag, "setSettingConfig settingConfig = " + cfg);
        this.lotterySettingConfigString = cfg;
        if (this.lotterySettingConfigString != null && !"".equals(this.lotterySettingConfigString)) {
            try {
                JSONObject jsonObject = new JSONObject(lotterySettingConfigString);
                this.mLotterySettingConfig = new GameSettingConfig(jsonObject);
                TZLog.i(tag, "setLotterySetting mLotterySettingConfig = " + mLotterySettingConfig.toString());
                org.greenrobot.eventbus.EventBus.getDefault().post(new GameSettingLoadedEvent());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void setKazoolinkEnable(boolean enable) {
        this.kazoolinkEnable = enable;
    }

    public void setKazoolinkConfig(String config) {
        this.kazoolinkConfig = config;
    }

    /**
     * Parses the common config once under the instance lock and keeps the result until
     * setAppCommonConfig clears it. When the string is empty or Gson throws, an empty
     * AppCommonConfig is cached instead. Most decision helpers below call this repeatedly and rely
     * on that cache.
     */
    public AppCommonConfig getAppCommonConfig() {
        synchronized (this) {
            if (mCommonConfig == null) {
                if (!TextUtils.isEmpty(this.appCommonConfig)) {
                    Gson g = new Gson();
                    try {
                        TZLog.i(tag, "parse appCommonConfig =" + appCommonConfig);
                        mCommonConfig = g.fromJson(this.appCommonConfig, AppCommonConfig.class);
                    } catch (Exception e) {
                        TZLog.i(tag, "parse appCommonConfig to bean error" + e.getMessage());
                        mCommonConfig = new AppCommonConfig();
                    }
                } else {
                    mCommonConfig = new AppCommonConfig();

                }
            }
            return mCommonConfig;
        }
    }

    /**
     * 软件激活设置信息
     */
    public ActiveConfig getActiveConfig() {
        // Parses the persisted activeConfig JSON the same lazy way as getAppCommonConfig, with an
        // empty ActiveConfig as the fallback.
        synchronized (this) {
            if (mActiveConfig == null) {
                if (!TextUtils.isEmpty(this.activeConfig)) {
                    Gson g = new Gson();
                    try {
                        TZLog.i(tag, "parse activeConfig = " + activeConfig);
                        mActiveConfig = g.fromJson(this.activeConfig, ActiveConfig.class);
                    } catch (Exception e) {
                        TZLog.i(tag, "parse activeConfig to bean error" + e.getMessage());
                        mActiveConfig = new ActiveConfig();
                    }
                } else {
                    mActiveConfig = new ActiveConfig();

                }
            }
            return mActiveConfig;
        }
    }

    /**
     * Replaces only the raw string. getActiveConfig keeps returning any bean it has already
     * cached.
     */
    public void setActiveConfig(String activeConfig) {
        this.activeConfig = activeConfig;
    }

    /**
     * 获得当前签到的规则配置
     */
    public DTGetDoDailyCheckinResponse getCheckinRules() {
        // Delegates entirely to CheckinManager; nothing in this class caches the rules.
        return CheckinManager.getCheckInRules();
    }

    /**
     * Ignores null. The show-days value goes straight into shared preferences through
     * SharedPreferencesUtil, so it does not wait for save().
     */
    public void saveCheckInRulesAdviceShowDays(CheckInRulesNote checkInRulesNote) {
        if (null == checkInRulesNote) {
            return;
        }
        int days = checkInRulesNote.getShowDays();
        TZLog.i(tag, "check in saveCheckInRulesAdviceShowDays = " + days);

        SharedPreferencesUtil.setCheckInRulesShowDay(days);
    }

    /**
     * Replaces the JSON and clears the bean under the lock that getAppCommonConfig holds while
     * parsing. A parse already in progress finishes before the reset.
     */
    public void setAppCommonConfig(String appCommonConfig) {
        synchronized (this) {

            this.appCommonConfig = appCommonConfig;

            // drop the cached object so the next get parses the new value
            this.mCommonConfig = null;
        }
    }

    /**
     * Same reset pattern as setAppCommonConfig, pairing with getAppInviteConfig.
     */
    public void setAppInviteConfig(String appInviteConfig) {
        synchronized (this) {

            this.appInviteConfig = appInviteConfig;

            // drop the cached object so the next get parses the new value
            this.mInviteConfig = null;
        }
    }

    /**
     * The voice-mail strings are parsed fresh by the getters below on every call, so there is no
     * cache to clear.
     */
    public void setVoiceMailConfig(String voicemailConfig) {
        this.voicemailConfig = voicemailConfig;
    }

    public void setVoiceMailPrice(String voicemailPrice) {
        this.voicemailPrice = voicemailPrice;
    }

    /**
     * Lazy parse of the invite JSON, with an empty AppInviteConfig as the fallback; the result is
     * kept until setAppInviteConfig resets it.
     */
    public AppInviteConfig getAppInviteConfig() {
        synchronized (this) {
            if (mInviteConfig == null) {
                if (!TextUtils.isEmpty(appInviteConfig)) {
                    Gson g = new Gson();
                    try {
                        TZLog.i(tag, "parse appInviteConfig =" + appInviteConfig);
                        mInviteConfig = g.fromJson(this.appInviteConfig, AppInviteConfig.class);
                    } catch (Exception e) {
                        TZLog.i(tag, "parse appInviteConfig to bean error");
                        mInviteConfig = new AppInviteConfig();
                    }
                } else {
                    mInviteConfig = new AppInviteConfig();

                }
            }
            return mInviteConfig;
        }
    }

    /**
     * Clears mVideoAndOfferConfig under the lock so that getmVideoAndOfferConfig parses the new
     * JSON on its next call.
     */
    public void setVideoOfferConfig(String videoAndOfferConfig) {
        synchronized (this) {
            this.mVideoAndOfferConfigJson = videoAndOfferConfig;

            // drop the cached object so the next get parses the new value
            this.mVideoAndOfferConfig = null;
        }
    }

    public void setMsgAutoDisplayConfigString(String autoDisplayJson) {
        this.msgAutoDisplayConfigString = autoDisplayJson;
    }

    /**
     * Builds a new list on each call from the "AutoList" array; {"AutoList":[2,5]} gives [2, 5].
     * optInt turns non-numeric entries into 0. Empty, malformed or array-less JSON gives an empty
     * list.
     */
    public ArrayList<Integer> getMsgAutoDisplayConfig() {
        ArrayList<Integer> autoList = new ArrayList<Integer>();

        if (org.apache.commons.lang.StringUtils.isEmpty(msgAutoDisplayConfigString)) {
            TZLog.i(tag, "msgAutoDisplayConfigString is empty");
            return autoList;
        } else {
            TZLog.i(tag, "msgAutoDisplayConfigString" + msgAutoDisplayConfigString);
            try {
                JSONObject jsonObject = new JSONObject(msgAutoDisplayConfigString);
                JSONArray jsonArray = jsonObject.optJSONArray("AutoList");
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        autoList.add(jsonArray.optInt(i));
                    }
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }


        }
        return autoList;
    }

    public void setS3TransformEnabled(boolean bool) {
        this.s3TransformEnabled = bool;
    }

    public boolean getS3TransformEnabled() {
        return this.s3TransformEnabled;
    }

    /**
     * Reads freeTrialDayCount from the voice-mail JSON, defaulting to 20. A missing key, a value
     * of zero or less, or a parse error all end at 20: optInt yields 0 for a missing key, and the
     * final check replaces anything at or below 0.
     */
    public int getFreeTrialDayCount() {
        int timesforFreeTrialOneDay = 20;
        if (!org.apache.commons.lang.StringUtils.isEmpty(voicemailConfig)) {
            try {
                JSONObject jsonObject = new JSONObject(voicemailConfig);
                timesforFreeTrialOneDay = jsonObject.optInt("freeTrialDayCount");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (timesforFreeTrialOneDay <= 0) {
            timesforFreeTrialOneDay = 20;
        }
        return timesforFreeTrialOneDay;
    }

    /**
     * 试用版一天的录音次数
     */
    public int getTimesforFreeTrialOneDay() {
        // Same fallback scheme as getFreeTrialDayCount, with a default of 5 for the
        // timesforFreeTrialOneDay key.
        int timesforFreeTrialOneDay = 5;
        if (!org.apache.commons.lang.StringUtils.isEmpty(voicemailConfig)) {
            try {
                JSONObject jsonObject = new JSONObject(voicemailConfig);
                timesforFreeTrialOneDay = jsonObject.optInt("timesforFreeTrialOneDay");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (timesforFreeTrialOneDay <= 0) {
            timesforFreeTrialOneDay = 5;
        }
        return timesforFreeTrialOneDay;
    }

    /**
     * 付费会员试用模式 一天的录音次数
     */
    public int getTimesforPayOnceOneDay() {
        // Same fallback scheme with a default of 5 for the timesforPayOnceOneDay key.
        int timesForPayOnceOneDay = 5;
        if (!org.apache.commons.lang.StringUtils.isEmpty(voicemailConfig)) {
            try {
                JSONObject jsonObject = new JSONObject(voicemailConfig);
                timesForPayOnceOneDay = jsonObject.optInt("timesforPayOnceOneDay");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (timesForPayOnceOneDay <= 0) {
            timesForPayOnceOneDay = 5;
        }
        return timesForPayOnceOneDay;

    }

    /**
     * Finds the vipKey entry in the voicemailPrice JSON and multiplies its payYearPrice by 50.
     * {"gold":{"payYearPrice":3}} with key gold gives 150. optInt truncates a fractional 2.5 to 2,
     * which gives 100. An unknown key, empty input or a result of zero or less falls back to 100.
     */
    public int getPayYearPriceByProvide(String vipKey) {
        int payYearPrice = 100;
        if (!org.apache.commons.lang.StringUtils.isEmpty(vipKey) && !org.apache.commons.lang.StringUtils.isEmpty(voicemailPrice)) {
            try {
                final JSONObject voicemailPriceJsonObject = new JSONObject(voicemailPrice);
                final JSONObject priceJsonObject = voicemailPriceJsonObject.optJSONObject(vipKey);
                if (priceJsonObject != null) {
                    payYearPrice = (int) (priceJsonObject.optInt("payYearPrice") * 50);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (payYearPrice <= 0) {
            payYearPrice = 100;
        }
        return payYearPrice;
    }

    /**
     * Like getPayYearPriceByProvide, but payOncePrice is read as a double and the product is
     * truncated: 0.5 gives 25 and 0.07 gives 3. A missing key makes optDouble return NaN, whose
     * int cast is 0, so the fallback of 3 applies.
     */
    public int getPayOncePriceByProvide(String vipKey) {
        int payOncePrice = 3;
        if (!org.apache.commons.lang.StringUtils.isEmpty(vipKey) && !org.apache.commons.lang.StringUtils.isEmpty(voicemailPrice)) {
            try {
                JSONObject voicemailPriceJsonObject = new JSONObject(voicemailPrice);
                final JSONObject priceJsonObject = voicemailPriceJsonObject.optJSONObject(vipKey);
                if (priceJsonObject != null) {
                    payOncePrice = (int) (priceJsonObject.optDouble("payOncePrice") * 50);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (payOncePrice <= 0) {
            payOncePrice = 3;
        }
        return payOncePrice;
    }


    /**
     * Compares the system ISO code, ignoring case, with the first show-country list in the common
     * config. The result is false when that list is absent.
     */
    public boolean isInApplovinShowContry() {
        AppCommonConfig mAppCommonConfig = getAppCommonConfig();
        boolean isApplovinShowCountry = false;
        if (mAppCommonConfig != null && mAppCommonConfig.ApplovinShowContries != null) {
            String iso = DTSystemContext.getISOCode();
            for (String country : mAppCommonConfig.ApplovinShowContries) {
                if (iso.equalsIgnoreCase(country)) {
                    isApplovinShowCountry = true;
                    break;
                }
            }
        }
        TZLog.i(tag, " current iso = " + DTSystemContext.getISOCode() + " ; isInApplovinShowContry = " + isApplovinShowCountry + " appCommonConfig.ApplovinShowContries " + mAppCommonConfig.ApplovinShowContries);
        return isApplovinShowCountry;
    }

    /**
     * Same check against the second show-country list, AMShowContries.
     */
    public boolean isInAMShowContry() {
        AppCommonConfig mAppCommonConfig = getAppCommonConfig();
        boolean isAmShowCountry = false;
        if (mAppCommonConfig != null && mAppCommonConfig.AMShowContries != null) {
            String iso = DTSystemContext.getISOCode();
            for (String country : mAppCommonConfig.AMShowContries) {
                if (iso.equalsIgnoreCase(country)) {
                    isAmShowCountry = true;
                    break;
                }
            }
        }
        TZLog.i(tag, " current iso = " + DTSystemContext.getISOCode() + " ; isAMShowCountry = " + isAmShowCountry + " appCommonConfig.AMShowContries " + mAppCommonConfig.AMShowContries);
        return isAmShowCountry;

    }

    public void setAppVersionCode(int versionCode) {
        this.appVersionCode = versionCode;
    }

    public void setDynamicDomain(String domain) {
        this.dynamicDomain = domain;
    }

    public void setFeelingLuckySecondChanceConfig(String feelingLuckySecondChanceConfig){
        this.feelingLuckySecondChanceConfig = feelingLuckySecondChanceConfig;
    }

    /**
     * Looks up a host in dynamicDomain, a JSON object shaped like
     * {"Enable":...,"US":{"key":"value"}}. It returns "" when the config is null or empty, the
     * server country code is empty, Enable is absent or not BOOL.TRUE, the country has no entry,
     * or the JSON fails to parse. A missing key also gives "", because optString returns "" for
     * it.
     */
    public String getWebHost(String forWhat) {
        TZLog.i(tag, "getWebHost dynamicDomain key is " + forWhat);
        if (dynamicDomain == null) {
            TZLog.i(tag, "getWebHost dynamicDomain config is null");
            return "";
        }

        if ("".equals(dynamicDomain)) {
            TZLog.i(tag, "getWebHost dynamicDomain config is empty");
            return "";
        }


        TZLog.i(tag, "getWebHost dynamicDomain  is " + dynamicDomain);
        String host = "";
        String isoCC = DtAppInfo.getInstance().getIsoCountryCodeFromServer();
        if (org.apache.commons.lang.StringUtils.isEmpty(isoCC)) {
            return "";
        }
        // The code is upper-cased before the lookup, so country keys in the JSON must be upper
        // case.
        isoCC = isoCC.toUpperCase();
        TZLog.i(tag, " getWebHost dynamicDomain isoCC " + isoCC);
        try {
            JSONObject jsonObject = new JSONObject(dynamicDomain);
            if (!jsonObject.has("Enable")) {
                return "";
            }
            int enable = jsonObject.optInt("Enable");
            TZLog.i(tag, " getWebHost dynamicDomain enable " + enable);
            if (enable != BOOL.TRUE) {
                return "";
            }
            // optJSONObject returns null when the country entry is missing or is not an object,
            // which leaves host empty.
            JSONObject countryObject = jsonObject.optJSONObject(isoCC);
            if (countryObject != null) {
                host = countryObject.optString(forWhat);
                TZLog.i(tag, "getWebHost dynamicDomain jsonObject host is " + host);
            } else {
                TZLog.i(tag, "getWebHost dynamicDomain isoCC jsonObject empty ");
            }
        } catch (JSONException e) {
            TZLog.e(tag, " getWebHost json exception " + org.apache.commons.lang.exception.ExceptionUtils.getStackTrace(e));
        }
        TZLog.i(tag, " getWebHost dynamicDomain host " + host);
        return host;
    }


    /**
     * Exact, case-sensitive match of the real country ISO code against highValueContries. A null
     * ISO code never matches.
     */
    public boolean isHighValueCountry() {
        AppCommonConfig mAppCommonConfig = getAppCommonConfig();
        boolean isHighValueCountry = false;
        if (mAppCommonConfig != null && mAppCommonConfig.highValueContries != null) {
            String iso = DtUtil.getRealCountryIso();
            for (String country : mAppCommonConfig.highValueContries) {
                if (iso != null && iso.equals(country)) {
                    isHighValueCountry = true;
                    break;
                }
            }
        }
        TZLog.i(tag, " current iso = " + DtUtil.getRealCountryIso() + " ; isHighValueCountry = " + isHighValueCountry);
        return isHighValueCountry;
    }

    /**
     * Case-sensitive match of the real country ISO code against the ccList of the video-and-offer
     * config.
     */
    public boolean isVideoAndOfferConfigHighValueCountry() {
        boolean isHighValueCountry = false;
        ArrayList<String> ccList = getmVideoAndOfferConfig().ccList;
        String iso = DtUtil.getRealCountryIso();
        for (String country : ccList) {
            if (iso.equals(country)) {
                isHighValueCountry = true;
                break;
            }
        }

        TZLog.i(tag, " current iso = " + DtUtil.getRealCountryIso() + " ; isHighValueCountry = " + isHighValueCountry);
        return isHighValueCountry;
    }


    /**
     * Lazily parsed like the other Gson-backed beans; setVideoOfferConfig resets it.
     */
    public VideoAndOfferConfig getmVideoAndOfferConfig() {
        synchronized (this) {
            if (mVideoAndOfferConfig == null) {
                if (!TextUtils.isEmpty(this.mVideoAndOfferConfigJson)) {
                    Gson g = new Gson();
                    try {
                        mVideoAndOfferConfig = g.fromJson(this.mVideoAndOfferConfigJson, VideoAndOfferConfig.class);
                    } catch (Exception e) {
                        TZLog.i(tag, "parse mVideoAndOfferConfigJson to bean error");
                        mVideoAndOfferConfig = new VideoAndOfferConfig();

                    }
                } else {
                    mVideoAndOfferConfig = new VideoAndOfferConfig();

                }
            }

            return mVideoAndOfferConfig;
        }
    }

    /**
     * Classifies a country by exact match, checking highValueCountry before lowValueCountry, so a
     * code in both lists is HIGH. An empty code, or one in neither list, is DEFAULT. These arrays
     * are separate fields from the highValueContries list used by isHighValueCountry.
     */
    public int getCountryValueType(String currentCountry) {
        if (TextUtils.isEmpty(currentCountry)) {
            return COUNTRY_VALUE_TYPE_DEFAULT;
        }
        if (getAppCommonConfig().highValueCountry != null) {
            String[] highCountrys = getAppCommonConfig().highValueCountry;
            if (highCountrys != null) {
                for (String highCountry : highCountrys) {
                    if (currentCountry.equals(highCountry)) {
                        return COUNTRY_VALUE_TYPE_HIGH;
                    }
                }
            }

        }

        if (getAppCommonConfig().lowValueCountry != null) {
            String[] lowCountrys = getAppCommonConfig().lowValueCountry;
            if (lowCountrys != null) {
                for (String lowCountry : lowCountrys) {
                    if (currentCountry.equals(lowCountry)) {
                        return COUNTRY_VALUE_TYPE_LOW;
                    }
                }
            }

        }
        return COUNTRY_VALUE_TYPE_DEFAULT;

    }

    /**
     * Returns TEST_TYPE_B when the video and offer config is enabled or lists the
     * current ad country, otherwise TEST_TYPE_A.
     */
    public int getTestType() {
        VideoAndOfferConfig videoAndOfferConfig = getmVideoAndOfferConfig();
        TZLog.i(tag, "video and offer abt config json=" + mVideoAndOfferConfigJson);

        if (videoAndOfferConfig != null) {
            // An enabled value of 1 selects group B for every country, without looking at ccList.
            if (videoAndOfferConfig.enabled == 1) {
                TZLog.i(tag, "video and offer abt config videoAndOffterConfig.enabled=1");
                return TEST_TYPE_B;
            } else {
                String isoCC = DtUtil.getAdCountryIso();
                TZLog.i(tag, "video and offer abt isoCC=" + isoCC);
                ArrayList<String> ccList = videoAndOfferConfig.ccList;
                if (ccList != null) {
                    if (isoCC == null) {
                        return TEST_TYPE_A;
                    }
                    // contains compares case-sensitively after the code is upper-cased, so list
                    // entries must be upper case to match. A null list ends at the final return,
                    // which gives A.
                    return ccList.contains(isoCC.toUpperCase()) ? TEST_TYPE_B : TEST_TYPE_A;
                }

            }
        }
        return TEST_TYPE_A;
    }

    // 34: AdMob, 59: AppLovin
    public boolean isVideoOfferSupportCountries(int withType) {
        // Any other provider type is treated as not supported.
        switch (withType) {
            case 59:
                return isInApplovinShowContry();
            case 34:
                return isInAMShowContry();
        }
        return false;
    }

    /**
     * Each of the two providers has its own enable flag, which counts only when it equals 1. Every
     * other type is off.
     */
    public boolean getVideoOfferEnableWithAdProviderType(int withType) {
        TZLog.i(tag, "getVideoOfferEnableWithAdProviderType withType = " + withType);
        AppCommonConfig commonConfig = getAppCommonConfig();
        if (commonConfig != null) {
            if (withType == 34) {
                boolean enable = commonConfig.videoOfferAMEnable == 1;
                TZLog.i(tag, "getVideoOfferEnableWithAdProviderType enable = " + enable);
                return enable;
            } else if (withType == 59) {
                boolean enable = commonConfig.videoOfferApplovinEnable == 1;
                TZLog.i(tag, "getVideoOfferEnableWithAdProviderType enable = " + enable);
                return enable;
            } else {
                TZLog.i(tag, "getVideoOfferEnableWithAdProviderType not config enable = false");
                return false;
            }

        }
        TZLog.i(tag, "getVideoOfferEnableWithAdProviderType enable = false");
        return false;
    }

    /**
     * Global video-offer switch, on only when videoOfferEnable equals 1.
     */
    public boolean getVideoOfferEnable() {
        AppCommonConfig commonConfig = getAppCommonConfig();
        if (commonConfig != null) {
            boolean enable = commonConfig.videoOfferEnable == 1;
            TZLog.i(tag, "getVideoOfferEnable enable = " + enable);
            return enable;
        }
        TZLog.i(tag, "getVideoOfferEnable enable = false");
        return false;
    }

    /**
     * Picks the high or low reward value for the provider, based on isHighValueCountry. For type
     * 34 in a high-value country the result is highAMValue. Unsupported types and a null config
     * both return 6.
     */
    public int getVideoOfferValue(int withType) {
        int resultValue = 0;
        AppCommonConfig commonConfig = getAppCommonConfig();
        if (commonConfig != null) {
            if (withType == 34) {
                if (isHighValueCountry()) {
                    TZLog.i(tag, "getAvalibleOfferTest use highAMValue = " + getInstance().getAppCommonConfig().highAMValue);
                    resultValue = commonConfig.highAMValue;
                } else {
                    TZLog.i(tag, "getAvalibleOfferTest use lowAMValue = " + getInstance().getAppCommonConfig().lowAMValue);
                    resultValue = commonConfig.lowAMValue;
                }
            } else if (withType == 59) {
                if (isHighValueCountry()) {
                    TZLog.i(tag, "getAvalibleOfferTest use highAMValue = " + getInstance().getAppCommonConfig().highApplovinValue);
                    resultValue = commonConfig.highApplovinValue;
                } else {
                    TZLog.i(tag, "getAvalibleOfferTest use lowAMValue = " + getInstance().getAppCommonConfig().lowApplovinValue);
                    resultValue = commonConfig.lowApplovinValue;
                }
            } else{
                resultValue = 6;
                TZLog.i(tag, "getVideoOfferValue adType is not support, use default value "+ resultValue);
                return resultValue;
            }
        }else{
            resultValue = 6;
            TZLog.i(tag, "getVideoOfferValue appConfig is emp, use default value "+ resultValue);
            return resultValue;
        }
        return resultValue;
    }
    /**
     * Drives refreshes after the server reports its version codes. A nonzero error code skips
     * everything. This method updates neither versionCode nor appVersionCode; those change only
     * through their setters and are persisted by save().
     */
    public void handleGetConfigVersionCodeListResponse(DTGetConfigVersionCodeListResponse response) {
        if (response.getErrCode() == 0) {
            TZLog.i(tag, "check if need getConfigPropertyList currentVersionCode=" + this.getVersionCode() + " ConfigVesionCode in server=" + response.configVerCode + " ;  saved AppVersionCode = " + this.appVersionCode + " ; current AppVersionCode = " + ToolsForAll.getVersionCode());
            // A full refresh runs when the server's config version is newer than the stored one,
            // or the app build is newer than the one last saved. It also requests the wallet
            // invite and rate configs.
            if (this.getVersionCode() < response.configVerCode || this.appVersionCode < ToolsForAll.getVersionCode()) {
                // Passes the server's config version, not the stored one, with the request.
                TpClient.getInstance().getConfigPropertyList(CONFIG_NAME, response.configVerCode,0);// get config property list from sever

                TpClient.getInstance().walletPointInviteConfig();
                TpClient.getInstance().walletGetRateConfig();
            }else if(pstnCallReportRate == -1
                    || freeCallReportRate == -1
                    || DtAppInfo.getInstance().isVersionUpdate()){
                // Otherwise only the property list is refetched, and only while either report rate
                // is still at its initial -1 or the app reports a version update.
                TZLog.i(tag,"pstnCall rate = " + pstnCallReportRate + " freeCallReportRate = " + freeCallReportRate + ", isVersionUpdate = " +DtAppInfo.getInstance().isVersionUpdate());
                TpClient.getInstance().getConfigPropertyList(CONFIG_NAME, response.configVerCode,0);// get config property list from sever
            }


            // The ad list is refetched when the ad config asks for it, the server's ad version is
            // newer than the last one, or the ad country code differs from the one last used.
            int lastAdVerCode = DtAppInfo.getInstance().getLastAdVerCode();
            String lastCountryCode = DtAppInfo.getInstance().getLastCountryCode();
            String countryCode = String.valueOf(DtUtil.getADCountryCode());
            TZLog.i(tag, "lastAdVerCode=" + lastAdVerCode + " server AdVerCode=" + response.adVerCode + " lastCountryCode=" + lastCountryCode);
            if (AdConfig.getInstance().needUpdateAdList() ||
                    lastAdVerCode < response.adVerCode
                    || !countryCode.equals(lastCountryCode)) {
                TZLog.i(tag, "try get AdList");
                // The new country is recorded before the request is sent. A country change on its
                // own therefore does not cause another request on the next response.
                DtAppInfo.getInstance().setLastCountryCode(countryCode);
                TpClient.getInstance().getAdList(countryCode, response.adVerCode);
            } else {
                TZLog.i(tag, "lastAdVerCode same as server and countryCode not changed.");
            }

        }
    }


    /**
     * Returns true only when the common config, its checkInRulesNote and that note's more-tip
     * config all exist and the tip's open flag equals BOOL.TRUE. A missing level at any point
     * returns false.
     */
    public boolean isCheckinTipOpen() {

        AppCommonConfig mAppCommonConfig = getAppCommonConfig();
        boolean open = false;
        if (mAppCommonConfig == null) {
            TZLog.i(tag, "check in isCheckinTipOpen appCommonConfig = null ");
            return open;
        }

        CheckInRulesNote checkInRulesNote = mAppCommonConfig.checkInRulesNote;
        if (checkInRulesNote == null) {
            TZLog.i(tag, "check in isCheckinTipOpen checkInRulesNote = null ");
            return open;
        }
        if (checkInRulesNote.getMoreTipConfig() == null) {
            TZLog.i(tag, "check in isCheckinTipOpen heckInRulesNote.getMoreTipConfig() = null ");
            return open;
        }
        if (checkInRulesNote.getMoreTipConfig().getOpen() == BOOL.TRUE) {
            open = true;
        }
        return open;
    }

    /**
     * Diagnostic dump of selected fields, including raw JSON strings; not every field is included.
     */
    @Override
    public String toString() {
        return " versionCode = " + versionCode
                + " ; mopubNativeConfigEx = " + mopubNativeConfigEx
                + " ; inviteAllFacebook = " + inviteAllFacebook
                + " inviteAllEmail = " + inviteAllEmail
                + " ringtoneHandleFlag = " + ringtoneHandleFlag
                + " voiceFrameSize = " + voiceFrameSize
                + " pstnVADDisabled = " + pstnVADDisabled
                + " pstnFECEnabled = " + pstnFECEnabled
                + " callCtrlFlag = " + callCtrlFlag
                + " uploadContactData = " + uploadContactData
                + " showDownloadOfferCount =" + showDownloadOfferCount
                + " autoLaunchOfferPercent = " + autoLaunchOfferPercent
                + " notifyPgsBalanceChangeType = " + notifyPgsBalanceChangedType
                + " interstitialADEnabled = " + interstitialADEnabled
                + " supersonicadsPercent = " + supersonicadsPercent
                + " freecallFeedbackEnabled = " + freecallFeedbackEnabled
                + " freeCallReportRate = " + freeCallReportRate
                + " pstnCallReportRate = " + pstnCallReportRate
                + " closeKeyboardWaitTime = " + closeKeyboardWaitTime
                + " blockedLanguageList = " + blockedLanguageList
                + " VCCList = " + VVCCList
                + " portoutEnable = " + portoutEnable
                + " videoOfferABT = " + videoOfferABT
                + " appCommonConfig = " + appCommonConfig
                + "msgAutoDisplayConfigString" + msgAutoDisplayConfigString
                + "dynamicDomain =" + dynamicDomain
                + " feelingLuckySecondChanceConfig =" + feelingLuckySecondChanceConfig;
    }
}
