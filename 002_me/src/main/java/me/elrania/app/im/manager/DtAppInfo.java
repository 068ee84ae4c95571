/*
 * Keeps one process-wide, mutable store of the signed-in account's state: activation method and
 * details, main and second phone numbers, balances, invite settings, device data and many dialog
 * or tip flags. Most members are plain accessors on in-memory fields. The setAndSave methods first
 * update a field and then write it through SharedPreferencesUtil, and a few values are read
 * straight from preferences. Invite links come from getInviteUrl or getInviteUrl_QQ. These first
 * try getNewInviteUrl, which goes by channel and locale through getDomainByLanguage and
 * generatorNewInviteUrl, and otherwise rewrite a stored link with replaceUrl. The report methods
 * fill a SearchAdReportCmd with attribution content and send it through TpClient.
 */
package me.elrania.app.im.manager;

import android.content.Context;
import android.text.TextUtils;

import com.dt.client.android.analytics.DTEventManager;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.elrania.app.im.activity.GetCreditsUtils;
import me.elrania.app.im.datatype.BOOL;
import me.elrania.app.im.datatype.SearchAdReportCmd;
import me.elrania.app.im.entity.AppCommonConfig;
import me.elrania.app.im.entity.AppInviteConfig;
import me.elrania.app.im.entity.InviteUrlReplaceEntity;
import me.elrania.app.im.entity.NewInviteUrlConfig;
import me.elrania.app.im.mvp.test.TestAd;
import me.elrania.app.im.phonenumberadbuy.util.AdBuyPhoneNumberSPUtil;
import me.elrania.app.im.plugin.PluginManager;
import me.elrania.app.im.resource.Resources;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.tracker.amplitude.AmplitudeTracker;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.SPUtils;
import me.elrania.app.im.util.SharedPreferenceUtilVariousStatus;
import me.elrania.app.im.util.SharedPreferencesUtil;
import me.elrania.app.im.util.SharedPreferencesUtilForAd;
import me.elrania.app.im.util.StrUtils;
import me.elrania.app.im.util.TelephonyUtil;
import me.elrania.app.im.util.ToolsForTime;
import me.tz.gpbilling.GooglePlayBillingLib;
import me.syvovik.app.im.datatype.DTDialInNumberInfo;
import me.syvovik.app.im.log.TZLog;

/**
 * The shared instance comes from getInstance, and since no constructor is declared, Java supplies
 * a public no-argument one. Several methods below read the shared instance through getInstance()
 * rather than this. Calling them on any other instance therefore still reads the singleton's
 * fields.
 */
public class DtAppInfo {
    /**
     * Written into SearchAdReportCmd.sourceType by reportAdjustLinkInfoToServer,
     * reportAppsFlyerInfoToServer and reportFBDeepLinkInfoToServer, so these three strings are
     * what tells the attribution sources apart in a sent command.
     */
    public static final String ADJUST_SOURCE_TYPE = "adjust";
    public static final String AF_SOURCE_TYPE = "AppsFlyer";
    public static final String FB_SOURCE_TYPE = "FBDeepLink";

    /**
     * Preference file and keys for AppsFlyer report flags. reportAdInfoToServerAfterActivate reads
     * the after-register key with a default of false. While that key is absent, each call sends
     * the AppsFlyer report again, as long as the stored content is not empty.
     */
    public static final String SP_AF_REPORT_FILE = "sp_af_report_file";
    public static final String SP_AF_REPORT_BEFORE_REGISTER_KEY = "sp_af_report_before_register_key";
    public static final String SP_AF_REPORT_AFTER_REGISTER_KEY = "sp_af_report_after_register_key";

    /**
     * Same pattern for Facebook deep link flags: reportAdInfoToServerAfterActivate checks the
     * after-register key in this file before sending content with FB_SOURCE_TYPE.
     */
    public static final String SP_FB_REPORT_FILE = "sp_fb_report_file";
    public static final String SP_FB_REPORT_BEFORE_REGISTER_KEY = "sp_fb_report_before_register_key";
    public static final String SP_FB_REPORT_AFTER_REGISTER_KEY = "sp_fb_report_after_register_key";

    private static final String TAG = "DtAppInfo";
    /**
     * Preference file name used by saveSettingFontSizeTime and getSettingFontSizeTime, which store
     * a millisecond timestamp under the key "system".
     */
    public static final String SHAREPREFERENCE_NAME_FONTSIZE = "SYSTEM_SHAREPREFERENCE_NAME_FONTSIZE";
    /**
     * reportType codes, copied as given into SearchAdReportCmd.reportType.
     * reportAdInfoToServerAfterActivate passes the AppsFlyer and Facebook after-register codes.
     * The AdWords reports use the literals 4 and 5 instead of constants.
     */
    public static final int REPORT_APPSFLYER_BEFORE_REGISTER = 2;
    public static final int REPORT_APPSFLYER_AFTER_REGISTER = 3;
    public static final int REPORT_ADJUST_BEFORE_REGISTER = 6;
    public static final int REPORT_ADJUST_AFTER_REGISTER = 7;
    public static final int REPORT_FBDEEPLINK_BEFORE_REGISTER = 8;
    public static final int REPORT_FBDEEPLINK_AFTER_REGISTER = 9;
    public static final String INFO_NOT_AD_USER = "idfa=info_not_ad_user";
    /**
     * activateType values stored by setActivateType. needActivate tests for ACTIVATE_TYPE_DEVICE
     * and isFacebookSupport for ACTIVATE_TYPE_FACEBOOK. Every report method except
     * reportAdwordsCampaignInfoToServerBeforeActivate also copies the current value into the
     * command's activateType.
     */
    public static final int ACTIVATE_TYPE_PHONENUM = 1;
    public static final int ACTIVATE_TYPE_FACEBOOK = 2;
    public static final int ACTIVATE_TYPE_EMAIL = 3;
    public static final int ACTIVATE_TYPE_DEVICE = 4;
    public static final int ACTIVATE_TYPE_PASSWORD = 5;
    public static final int ACTIVATE_TYPE_WECHAT = 6;
    public static final int ACTIVATE_TYPE_ACCOUNT_KIT = 7;
    public static final String SP_ADJUST_REPORT_FILE = "sp_adjust_report_file";
    /**
     * Preference file holding the pending campaign attribution, written by saveReportData and read
     * by getReportAdType and getReportAdContent.
     */
    public static final String CAMPAIGN_TRACKING = "CampaignTracking";
    /**
     * These two key names are static but not final, so assigning either one changes which key the
     * save and read methods use from then on. Data already saved under the old key is then not
     * found by the getters.
     */
    public static String REPORT_AD_TYPE = "reportAdType";
    public static String REPORT_AD_CONTENT = "reportAdContent";
    public static final String SP_ADJUST_REPORT_BEFORE_REGISTER_KEY = "sp_adjust_report_before_register_key";
    public static final String SP_ADJUST_REPORT_AFTER_REGISTER_KEY = "sp_adjust_report_after_register_key";
    /**
     * lastMsgReceiverTab starts at 0, which is TAB_ELRANIA.
     */
    public static final int TAB_ELRANIA = 0;
    /**
     * The other value for lastMsgReceiverTab. The field is set with setLastMsgReceiverTab, and
     * that setter does not limit it to 0 or 1.
     */
    public static final int TAB_SMS = 1;
    /**
     * Zero until setLastGetCallRecordingTime is called.
     */
    private long lastGetCallRecordingTime = 0;
    /**
     * Public and set directly by callers. reportAdwordsCampaignInfoToServerBeforeActivate sends it
     * as it is, while the after-activation AdWords report ignores it and sends the value saved in
     * preferences instead.
     */
    public String campaignInfo;
    /**
     * Starts as an empty string, so getIsoCountryCodeFromServer never returns null unless a caller
     * passes null to the setter.
     */
    private String isoCountryCodeFromServer = "";
    private int codecVersionCode;
    private String myIP2CountryCode;
    /**
     * Each activation setter writes a single field and performs no validation. The fields
     * therefore describe the activation only as well as callers keep them in step with
     * activateType.
     */
    private short activateLocalNumLen;
    private int activateType;
    /**
     * Set through setIsActivated. needActivate does not read it and decides from the device
     * activation fields instead.
     */
    private boolean isActivated;
    private int activateAreaCode;
    private short activateCountryCode;
    private String activateCountryIsoCode;
    private String activateWholePhoneNum;
    private String activateFacebookId;
    private String activateFacebookName;
    /**
     * Milliseconds since the epoch. needActivate subtracts it from System.currentTimeMillis(), so
     * with the default 0 the device activation looks far in the past.
     */
    private long activateDeviceTime;
    private String activateWeChatName;
    private String activateWeChatId;

    public void setActivateLocalNumLen(short localNumLen) {
        this.activateLocalNumLen = localNumLen;
    }

    public void setActivateType(int type) {
        this.activateType = type;
    }

    public void setIsActivated(boolean isActivated) {
        this.isActivated = isActivated;
    }

    public void setActivateAreaCode(int areaCode) {
        this.activateAreaCode = areaCode;
    }

    public void setActivateCountryCode(short countryCode) {
        this.activateCountryCode = countryCode;
    }

    public void setActivateCountryIsoCode(String countryIsoCode) {
        this.activateCountryIsoCode = countryIsoCode;
    }

    public void setActivateWholePhoneNum(String wholePhoneNum) {
        this.activateWholePhoneNum = wholePhoneNum;
    }

    public void setActivateFacebookId(String id) {
        this.activateFacebookId = id;
    }

    public void setActivateFacebookName(String name) {
        this.activateFacebookName = name;
    }


    /**
     * The main and second numbers are each stored as four separate parts: area code, country code,
     * local length and whole number. Setting one part leaves the others as they were.
     */
    public void setMainAreaCode(int areaCode) {
        this.mainAreaCode = areaCode;
    }

    public void setMainCountryCode(short countryCode) {
        this.mainCountryCode = countryCode;
    }

    public void setMainLocalNumLen(short localNumLen) {
        this.mainLocalNumLen = localNumLen;
    }

    public void setMainWholePhoneNum(String wholePhoneNum) {
        this.mainWholePhoneNum = wholePhoneNum;
    }

    public void setSecondAreaCode(int areaCode) {
        this.secondAreaCode = areaCode;
    }

    public void setSecondCountryCode(short countryCode) {
        this.secondCountryCode = countryCode;
    }

    public void setSecondLocalNumLen(short localNumLen) {
        this.secondLocalNumLen = localNumLen;
    }

    public void setSecondWholePhoneNum(String wholePhoneNum) {
        this.secondWholePhoneNum = wholePhoneNum;
    }

    /**
     * Stored as given, including null. Nothing in this class derives it from the main or second
     * number.
     */
    public void setCurrentPrimaryNumber(String currentPrimaryNumber) {
        this.currentPrimaryNumber = currentPrimaryNumber;
    }

    public boolean isActivated() {
        return isActivated;
    }

    public int getActivateType() {
        return activateType;
    }

    public int getActivateAreaCode() {
        return activateAreaCode;
    }

    public short getActivateCountryCode() {
        return activateCountryCode;
    }

    public String getActivateCountryIsoCode() {
        return activateCountryIsoCode;
    }

    public String getActivateWholePhoneNum() {
        return activateWholePhoneNum;
    }

    public String getActivateFacebookId() {
        return activateFacebookId;
    }

    public String getActivateFacebookName() {
        return activateFacebookName;
    }


    public int getMainAreaCode() {
        return mainAreaCode;
    }

    public short getMainCountryCode() {
        return mainCountryCode;
    }

    public short getMainLocalNumLen() {
        return mainLocalNumLen;
    }

    public String getMainWholePhoneNum() {
        return mainWholePhoneNum;
    }

    public int getSecondAreaCode() {
        return secondAreaCode;
    }

    public short getSecondCountryCode() {
        return secondCountryCode;
    }

    public short getSecondLocalNumLen() {
        return secondLocalNumLen;
    }

    public String getSecondWholePhoneNum() {
        return secondWholePhoneNum;
    }

    public String getCurrentPrimaryNumber() {
        return currentPrimaryNumber;
    }

    /**
     * Returns false for null or an empty string and true otherwise, so a value made only of
     * spaces, such as " ", counts as a main number. needActivate tests the same field with
     * TextUtils.isEmpty, which also treats only null and "" as empty.
     */
    public boolean hasMainPhoneNum() {
        if ((mainWholePhoneNum == null) || ((mainWholePhoneNum != null) && (mainWholePhoneNum.isEmpty()))) {
            return false;
        }
        return true;
    }

    /**
     * The server time and the offset are private and change only through setServerTime and
     * setServerToLocalTimeOffset. The offset is an int, unlike the long server time.
     */
    private long mServerTime;
    private int mServerToLocalTimeOffset;
    private int mainAreaCode;
    private short mainCountryCode;
    private short mainLocalNumLen;
    private String mainWholePhoneNum;
    private int secondAreaCode;
    private short secondCountryCode;
    private short secondLocalNumLen;
    private String secondWholePhoneNum;
    private boolean secondWholePhoneNumKey;


    private String currentPrimaryNumber;
    private long loginTime;
    private long blockListVersion;
    private int localProfileVersionCode;
    private int localFriendVersionCode;
    private int localFbFriendVersionCode;
    private int localFollowListVersion;
    private int pingWestServerTime;
    private int pingEastServerTime;
    private int countryCodeFromServer;
    private String currentVersion;
    private int remoteVersionCode;
    private long mUploadPackageInfoLastTime;
    private String userID;
    private String loginToken;
    private String userAgent;
    private String countryRegion;
    private int buildType;
    private String activatedEmail;
    private String activatedEmailName;
    private String activatedFacebookEmail;
    private String activatedDeviceId;
    private String activatedUseFacebookElraniaId;
    private String activatedUseFacebookElraniaName;
    private String activatedUserFacebook;
    /**
     * Public, so callers can assign it directly as well as through setActivatedTime.
     */
    public long activatedTime;
    private int bindState;
    private String bindFacebookId;
    private String bindFacebookName;
    private String bindWeChatId;
    private String bindWeChatName;
    /**
     * Package-private caller ID state. Classes in the same package can read and write these fields
     * without going through the accessors below.
     */
    boolean mIsFirstClickCallerid;
    boolean mCalleridChina;
    String mCalleridPhoneNumber;
    boolean mSecretaryOn;
    /**
     * Counter starting at 0. Its setter replaces the count rather than adding to it, so callers
     * must read, change and write it back themselves.
     */
    int mCalleridChinaPostSecretrayTimes = 0;
    private String upgradeMessage;
    private String upgradeTitle;

    public void setUpgradeMessage(String upgradeMessage) {
        this.upgradeMessage = upgradeMessage;
    }

    public void setUpgradeTitle(String upgradeTitle) {
        this.upgradeTitle = upgradeTitle;
    }

    public void setUpgradeUrl(String upgradeUrl) {
        this.upgradeUrl = upgradeUrl;
    }

    private String upgradeUrl;
    /**
     * Replaced as a whole object by setDialInNumInfo. hasDialInNum reads its phoneNumber field.
     */
    private DTDialInNumberInfo dialInNumInfo;
    /**
     * Latched by hasDialInNum: once that method sees a non-empty number it sets this to true, and
     * nothing in the class sets it back to false.
     */
    private boolean hasDialInNum = false;
    private boolean isFirstGoIntoGetCreditView;
    /**
     * Zero until setCreditExchangeRatio runs. getBalanceInCredit divides by 0.02 instead whenever
     * this is below 1e-05.
     */
    private float creditExchangeRatio;
    private long giftTimeLong;
    private int giftTimesOneDay;
    private String giftUserIDs;
    /**
     * Stored as a float. getBalance returns it raw, while getBalanceInCredit divides it by the
     * exchange ratio.
     */
    private float balance;
    private boolean isNeedUpgrade = false;
    private boolean isAllowedAddressBook = false;
    /**
     * adEarnBalance and adEarnBalanceLast are independent fields. Neither setter touches the other
     * field or the main balance.
     */
    private float adEarnBalance;
    private float adEarnBalanceLast;
    private boolean purchased1000Credits;
    private int adCountryCode;

    public void setNewOfferDialogShowTimeInApp(long newOfferDialogShowTimeInApp) {
        this.newOfferDialogShowTimeInApp = newOfferDialogShowTimeInApp;
    }

    private long newOfferDialogShowTimeInApp;

    public void setNewOfferPushShowTime(long newOfferPushShowTime) {
        this.newOfferPushShowTime = newOfferPushShowTime;
    }

    private long newOfferPushShowTime;
    private String popupNewOfferInfo;

    private long lastAdCacheClearTime;

    public float getGiftBalance() {
        return giftBalance;
    }

    public void setGiftBalance(float giftBalance) {
        this.giftBalance = giftBalance;
    }

    private float giftBalance;
    private String googleVoiceNumber;
    private String googleVoiceNumberInfo;
    private boolean isGotCreditThroughSuperOfferwall;
    private boolean isCanRecording = false;
    private boolean isServerMadePstnCall;
    private boolean isPstnCalledOneMinuteDuration;
    private boolean hasSentAppToAppMessage;
    private boolean hasSentSms;
    private boolean facebookLogout;
    private boolean hasEnteredMsgTab;

    public boolean isServerPurchasedCredits() {
        return isServerPurchasedCredits;
    }

    public void setServerPurchasedCredits(boolean serverPurchasedCredits) {
        isServerPurchasedCredits = serverPurchasedCredits;
    }

    private boolean isServerPurchasedCredits;
    private boolean isEarnCreditByAD;
    private long queryLastTimeForPurchasedCredits;
    private long queryLastTimeForPstnCall;
    /**
     * Starts true. setAndSaveFirst changes it and then persists it through
     * SharedPreferencesUtil.SaveFirstCall.
     */
    private boolean isFirstCall = true;
    /**
     * Starts as "0", which Long.parseLong in isNewElraniaUserForMultiRates turns into 0, so a user
     * whose id was never set is not treated as new.
     */
    private String elraniaID = "0";
    boolean isFirstApplyPrivatenumber;
    private long incomingInboundCallNum;
    private long outboundCallNum;

    public String getActivateWeChatName() {
        return activateWeChatName;
    }

    public void setActivateWeChatName(String activateWeChatName) {
        this.activateWeChatName = activateWeChatName;
    }

    public String getActivateWeChatId() {
        return activateWeChatId;
    }

    public void setActivateWeChatId(String activateWeChatId) {
        this.activateWeChatId = activateWeChatId;
    }

    public String getBindWeChatId() {
        return bindWeChatId;
    }

    public void setBindWeChatId(String bindWeChatId) {
        this.bindWeChatId = bindWeChatId;
    }

    public String getBindWeChatName() {
        return bindWeChatName;
    }

    public void setBindWeChatName(String bindWeChatName) {
        this.bindWeChatName = bindWeChatName;
    }

    public int getBindState() {
        return bindState;
    }

    public void setBindState(int bindState) {
        this.bindState = bindState;
    }

    public String getBindFacebookId() {
        return bindFacebookId;
    }

    public void setBindFacebookId(String bindFacebookId) {
        this.bindFacebookId = bindFacebookId;
    }

    public String getBindFacebookName() {
        return bindFacebookName;
    }

    public void setBindFacebookName(String bindFacebookName) {
        this.bindFacebookName = bindFacebookName;
    }

    public float getBalance() {
        return balance;
    }

    public void setBalance(float balance) {
        this.balance = balance;
    }

    /**
     * Converts the balance into credits by dividing it by the exchange ratio. Example: balance 1.5
     * with ratio 0.03 gives 50. With the ratio still 0, or any value below 1e-05 including
     * negatives, the divisor is 0.02, so balance 1.5 gives 75.
     */
    public float getBalanceInCredit() {
        float balance = getBalance();
        float creditExchangeRatio = getCreditExchangeRatio();
        // a ratio that is not set yet falls back to 0.02
        return balance / (creditExchangeRatio < 1e-05 ? 0.02F : creditExchangeRatio);
    }

    public float getCreditExchangeRatio() {
        return creditExchangeRatio;
    }

    public void setCreditExchangeRatio(float creditExchangeRatio) {
        this.creditExchangeRatio = creditExchangeRatio;
    }

    public void setPurchased1000Credits(boolean purchased1000Credits) {
        this.purchased1000Credits = purchased1000Credits;
    }


    private boolean facebookHasDownloadFriends = false;
    private boolean isCallerIdPrimary;
    private boolean isPhotoChanged = false;
    private boolean showNewCallRecordingRateTip = false;
    private int requireGP = 0;
    private long firstLoginTime;
    private long loginLastTime;

    public int getCodecVersionCode() {
        return codecVersionCode;
    }

    public String getIP2CountryCode() {
        return myIP2CountryCode;
    }

    public short getActivateLocalNumLen() {
        return activateLocalNumLen;
    }

    public long getServerTime() {
        return mServerTime;
    }

    public int getServerToLocalTimeOffset() {
        return mServerToLocalTimeOffset;
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    public long getLoginTime() {
        return loginTime;
    }
    
    public long getDeletedOrBlocledUserId() {
        return deletedOrBlocledUserId;
    }

    public long getBlockListVersion() {
        return blockListVersion;
    }

    public int getLocalProfileVersionCode() {
        return localProfileVersionCode;
    }

    public int getLocalFriendVersionCode() {
        return localFriendVersionCode;
    }

    public int getLocalFollowListVersion() {
        return localFollowListVersion;
    }

    public int getBuildType() {
        return buildType;
    }

    public String getInviteKey() {
        return inviteKey;
    }

    public String getInviteeParamI() {
        return inviteeParamI;
    }


    /**
     * The new per-language link wins whenever StringUtils.isEmpty is false for it, and it is returned without
     * the marker replacement below. Only when it is absent does the stored inviteUrl field go
     * through replaceUrl for the channel.
     */
    public String getInviteUrl(int channel) {
        // getNewInviteUrl returns null when the new config is off or missing, or when it yields
        // nothing for this channel and locale. Both null and "" fall through to the stored link
        // below.
        String defaultUrl = getNewInviteUrl(channel);
        if (!org.apache.commons.lang.StringUtils.isEmpty(defaultUrl)) {
            return defaultUrl;
        }
        // The stored link starts as Resources.INVITE_D_URL and can be replaced through
        // setInviteUrl. At each config level below, a missing piece returns it unchanged.
        defaultUrl = inviteUrl;
        AppCommonConfig appCommonConfig = AppConfig.getInstance().getAppCommonConfig();
        if (appCommonConfig == null) {
            return defaultUrl;
        }

        InviteUrlReplaceEntity inviteUrlReplace = appCommonConfig.inviteUrlReplace;
        if (inviteUrlReplace == null) {
            return defaultUrl;
        }

        // Here the enable flag is compared with BOOL.TRUE, while getReplaceUrl and getInviteUrl_QQ
        // compare it with the literal 1.
        if (inviteUrlReplace.getAllEnable() != BOOL.TRUE) {
            return defaultUrl;
        }
        // Channels 3 and 5 both use the Facebook replacement. A channel outside 1 to 11 keeps the
        // stored link as it is, though it is still logged below. Each case goes through
        // replaceUrl, which leaves the link alone when the replacement text is empty.
        switch (channel) {
            case 1:
                defaultUrl = replaceUrl(inviteUrlReplace.getSms(), defaultUrl);
                break;
            case 2:
                defaultUrl = replaceUrl(inviteUrlReplace.getEmail(), defaultUrl);
                break;
            case 3:
                defaultUrl = replaceUrl(inviteUrlReplace.getFacebook(), defaultUrl);
                break;
            case 4:
                defaultUrl = replaceUrl(inviteUrlReplace.getSina(), defaultUrl);
                break;
            case 5:
                defaultUrl = replaceUrl(inviteUrlReplace.getFacebook(), defaultUrl);
                break;
            case 6:
                defaultUrl = replaceUrl(inviteUrlReplace.getTwitter(), defaultUrl);
                break;
            case 7:
                defaultUrl = replaceUrl(inviteUrlReplace.getWechatFriend(), defaultUrl);
                break;
            case 8:
                defaultUrl = replaceUrl(inviteUrlReplace.getWechatGroup(), defaultUrl);
                break;
            case 9:
                defaultUrl = replaceUrl(inviteUrlReplace.getQq(), defaultUrl);
                break;
            case 10:
                defaultUrl = replaceUrl(inviteUrlReplace.getWhatsApp(), defaultUrl);
                break;
            case 11:
                defaultUrl = replaceUrl(inviteUrlReplace.getMessager(), defaultUrl);
                break;
            default:
                break;
        }
        TZLog.i(TAG, "inviteUrlReplace " + defaultUrl);

        return defaultUrl;
    }

    /**
     * sourceStr must be non-null whenever StringUtils.isEmpty is false for replaceStr, because contains() is
     * then called on it. The three markers are tried in a fixed order, and only the first one
     * found is replaced. String.replace swaps every occurrence of that marker. The first two
     * markers get "me" or "cn" in front of the replacement; the third gets the replacement alone.
     */
    private String replaceUrl(String replaceStr, String sourceStr) {
        String replaceUrl = sourceStr;
        if (!org.apache.commons.lang.StringUtils.isEmpty(replaceStr)) {
            // Example with replacement "7": a link holding the first marker gets every copy of it
            // turned into "me7". A link holding only the second marker gets "cn7", and one holding
            // only the third gets plain "7".
            if (sourceStr.contains(Resources.REPLACE_CONTENT_ME_D)) {
                replaceUrl = sourceStr.replace(Resources.REPLACE_CONTENT_ME_D, "me" + replaceStr);
            } else if (sourceStr.contains(Resources.REPLACE_CONTENT_CN_D)) {
                replaceUrl = sourceStr.replace(Resources.REPLACE_CONTENT_CN_D, "cn" + replaceStr);
            } else if (sourceStr.contains(Resources.REPLACE_CONTENT_E)) {
                replaceUrl = sourceStr.replace(Resources.REPLACE_CONTENT_E, replaceStr);
            }
        }
        return replaceUrl;
    }

    /**
     * Replaces the "/h" or "/j" path of a Facebook (3) or Messenger (11) link with the configured replacement.
     */
    public String getReplaceUrl(int channel, String url) {
        // Unlike getInviteUrl, this rewrites a link the caller already has rather than the stored
        // one, and it does not consult getNewInviteUrl.
        AppCommonConfig appCommonConfig = AppConfig.getInstance().getAppCommonConfig();
        if (appCommonConfig == null) {
            return url;
        }
        InviteUrlReplaceEntity inviteUrlReplace = appCommonConfig.inviteUrlReplace;
        if (inviteUrlReplace == null) {
            return url;
        }
        // Any value other than 1 turns the rewrite off and returns the URL untouched.
        if (inviteUrlReplace.getAllEnable() != 1) {
            return url;
        }
        // Only channels 3 and 11 change anything. "/h" is checked before "/j"; when "/h" is
        // present, "/j" is left alone even if it also appears. If StringUtils.isEmpty is true for the configured
        // value, the URL comes back unchanged even though it contains the marker.
        if (channel != 3) {
            if (channel == 11) {
                if (url.contains("/h")) {
                    if (!org.apache.commons.lang.StringUtils.isEmpty(inviteUrlReplace.getMessager())) {
                        url = url.replace("/h", inviteUrlReplace.getMessager());
                    }
                } else if (url.contains("/j") && !org.apache.commons.lang.StringUtils.isEmpty(inviteUrlReplace.getMessager())) {
                    url = url.replace("/j", inviteUrlReplace.getMessager());
                }
            }
        } else if (url.contains("/h")) {
            if (!org.apache.commons.lang.StringUtils.isEmpty(inviteUrlReplace.getFacebook())) {
                url = url.replace("/h", inviteUrlReplace.getFacebook());
            }
        } else if (url.contains("/j") && !org.apache.commons.lang.StringUtils.isEmpty(inviteUrlReplace.getFacebook())) {
            url = url.replace("/j", inviteUrlReplace.getFacebook());
        }
        return url;
    }

    /**
     * setNotifyTimes changes memory only. setAndSaveNotifyTimes and the two combined setAndSave
     * methods also write the count to preferences.
     */
    public int getNotifyTimes() {
        return notifyTimes;
    }

    public void setNotifyTimes(int notifyTimes) {
        this.notifyTimes = notifyTimes;
    }

    private int notifyTimes;

    /**
     * The email and history bind-prompt times are plain fields. Their setAndSave counterparts
     * further down also persist them.
     */
    public long getEmailFirstShowBindTime() {
        return emailFirstShowBindTime;
    }

    public void setEmailFirstShowBindTime(long emailFirstShowBindTime) {
        this.emailFirstShowBindTime = emailFirstShowBindTime;
    }

    private long emailFirstShowBindTime;

    public long getEmailSecondShowBindTime() {
        return emailSecondShowBindTime;
    }

    public void setEmailSecondShowBindTime(long emailSecondShowBindTime) {
        this.emailSecondShowBindTime = emailSecondShowBindTime;
    }

    private long emailSecondShowBindTime;

    public long getHistroyFirstShowBindTime() {
        return histroyFirstShowBindTime;
    }

    public void setHistroyFirstShowBindTime(long histroyFirstShowBindTime) {
        this.histroyFirstShowBindTime = histroyFirstShowBindTime;
    }

    private long histroyFirstShowBindTime;

    public long getHistroySecondShowBindTime() {
        return histroySecondShowBindTime;
    }

    public void setHistroySecondShowBindTime(long histroySecondShowBindTime) {
        this.histroySecondShowBindTime = histroySecondShowBindTime;
    }


    public boolean isHistroyFirstShowBindNeedToShow() {
        return ishistroyFirstShowBindNeedToShow;
    }

    public void setHistroyFirstShowBindNeedToShow(boolean ishistroyFirstShowBindNeedToShow) {
        this.ishistroyFirstShowBindNeedToShow = ishistroyFirstShowBindNeedToShow;
    }

    /**
     * Defaults to true, as does ismessageFirstShowSetupPasswordNeedToShow. The setAndSave variant
     * also persists a change to preferences.
     */
    private boolean ishistroyFirstShowBindNeedToShow = true;
    private long histroySecondShowBindTime;

    public long getMessageFirstShowSetupPasswordTime() {
        return messageFirstShowSetupPasswordTime;
    }

    public void setMessageFirstShowSetupPasswordTime(long messageFirstShowSetupPasswordTime) {
        this.messageFirstShowSetupPasswordTime = messageFirstShowSetupPasswordTime;
    }

    private long messageFirstShowSetupPasswordTime;

    public long getMessageSecondShowSetupPasswordTime() {
        return messageSecondShowSetupPasswordTime;
    }

    public void setMessageSecondShowSetupPasswordTime(long messageSecondShowSetupPasswordTime) {
        this.messageSecondShowSetupPasswordTime = messageSecondShowSetupPasswordTime;
    }

    private long messageSecondShowSetupPasswordTime;

    public boolean ismessageFirstShowSetupPasswordNeedToShow() {
        return ismessageFirstShowSetupPasswordNeedToShow;
    }

    public void setIsmessageFirstShowSetupPasswordNeedToShow(boolean ismessageFirstShowSetupPasswordNeedToShow) {
        this.ismessageFirstShowSetupPasswordNeedToShow = ismessageFirstShowSetupPasswordNeedToShow;
    }

    private boolean ismessageFirstShowSetupPasswordNeedToShow = true;

    public void setIsClickedOpenElraniaLocalPush(boolean isClickedOpenElraniaLocalPush) {
        this.isClickedOpenElraniaLocalPush = isClickedOpenElraniaLocalPush;
    }

    private boolean isClickedOpenElraniaLocalPush = false;


    public boolean isShowIntroducingElraniaOutCall() {
        return isShowIntroducingElraniaOutCall;
    }

    public void setShowIntroducingElraniaOutCall(boolean showIntroducingElraniaOutCall) {
        isShowIntroducingElraniaOutCall = showIntroducingElraniaOutCall;
    }

    private boolean isShowIntroducingElraniaOutCall;

    public boolean isShowedPortSucceed() {
        return isShowedPortSucceed;
    }

    public void setShowedPortSucceed(boolean isShowedPortSucceed) {
        this.isShowedPortSucceed = isShowedPortSucceed;
    }

    private boolean isShowedPortSucceed;

    public boolean isShowUpdateDialog() {
        return isShowUpdateDialog;
    }

    /**
     * Dialog flags and their starting values: the update, force-update and deactivated flags start
     * false. The recommend, internet call and call test flags start true. The two recommend
     * setters also persist a false value.
     */
    private boolean isShowUpdateDialog = false;
    private boolean isForceUpdate = false;
    private boolean isShowDeactivatedDialog = false;
    private boolean needShowDinRecommendDialog = true;
    private boolean needShowCallbackRecommendDialog = true;
    private boolean isInternetCall = true;
    private boolean needShowCallTestForPlaceCallDialog = true;
    private boolean isNeedShowPostCallTestDialog = true;
    /**
     * Zero until set. setLastShowReportCallQualityDialogTime writes the PSTN field, and
     * setLastFreeCallReportQualityDialogTime writes the free call field.
     */
    private long lastFreeCallReportQualityDialogTime = 0;
    private long lastPSTNCallReportQualityDialogTime = 0;

    private boolean isDialogActionDone = false;

    public boolean getIsDialogActionDone() {
        return isDialogActionDone;
    }

    public void setIsDialogActionDone(boolean value) {
        isDialogActionDone = value;
    }


    public int getGiftTimesOneDay() {
        return giftTimesOneDay;
    }

    public void setGiftTimesOneDay(int giftTimesOneDay) {
        this.giftTimesOneDay = giftTimesOneDay;
    }

    public long getGiftTimeLong() {
        return giftTimeLong;
    }

    public void setGiftTimeLong(long giftTimeLong) {
        this.giftTimeLong = giftTimeLong;
    }

    public String getGiftUserIDs() {
        return giftUserIDs;
    }

    public void setGiftUserIDs(String giftUserIDs) {
        this.giftUserIDs = giftUserIDs;
    }


    /**
     * INSTANCE is created when this nested class is first initialized, which happens on the first
     * getInstance call. The JVM runs class initialization once, even when several threads call at
     * the same time. Because the holder is abstract, it cannot be instantiated itself.
     */
    public abstract static class DtAppInfoHolder {
        private static final DtAppInfo INSTANCE = new DtAppInfo();

        public static DtAppInfo getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Every call returns the same object, so the fields of that object are shared by all callers
     * in the process.
     */
    public static final DtAppInfo getInstance() {

        return DtAppInfoHolder.getInstance();
    }

    private boolean isShowAppKilledDialog = false;
    private long checkedInSuccessTime;
    private long clickedCheckInIconTime;
    private boolean uploadContactsDataCompleted;
    /**
     * Starts at 0. Its getter and setter are declared elsewhere in the class.
     */
    private long deletedOrBlocledUserId;

    public boolean isUploadContactsDataCompleted() {
        return uploadContactsDataCompleted;
    }

    public void setUploadContactsDataCompleted(boolean uploadContactsDataCompleted) {
        this.uploadContactsDataCompleted = uploadContactsDataCompleted;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceOsVer() {
        return deviceOsVer;
    }

    public void setDeviceOsVer(String deviceOsVer) {
        this.deviceOsVer = deviceOsVer;
    }

    public int getDeviceCounts() {
        return deviceCounts;
    }

    public void setDeviceCounts(int deviceCounts) {
        this.deviceCounts = deviceCounts;
    }

    private String deviceModel;
    private String deviceName;
    private String deviceOsVer;
    private String deviceID;
    private int deviceCounts;


    public String getClientIp() {
        return clientIp;
    }

    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }

    private String clientIp;

    public long getFirstLoginTime() {
        return firstLoginTime;
    }

    public void setFirstLoginTime(long firstLoginTime) {
        this.firstLoginTime = firstLoginTime;
    }

    public long getLoginLastTime() {
        return loginLastTime;
    }

    public void setLoginLastTime(long loginLastTime) {
        this.loginLastTime = loginLastTime;
    }

    /**
     * Public counter starting at 1. It has no accessor, so callers change it directly.
     */
    public int feelingLuckyTime = 1;

    public boolean isNeedShowClose() {
        return isNeedShowClose;
    }

    public void setNeedShowClose(boolean needShowClose) {
        isNeedShowClose = needShowClose;
    }

    private boolean isNeedShowClose = false;

    public int getmFeeType() {
        return mFeeType;
    }

    public void setmFeeType(int mFeeType) {
        this.mFeeType = mFeeType;
    }

    /**
     * Defaults to 0. isUserEverIAP reports true only when this equals 2.
     */
    private int mFeeType = 0;

    public boolean isUploadFacebookInfoCompleted() {
        return mUploadFacebookInfoCompleted;
    }

    public void setUploadFacebookInfoCompleted(boolean uploadFacebookInfoCompleted) {
        this.mUploadFacebookInfoCompleted = uploadFacebookInfoCompleted;
    }

    private boolean mUploadFacebookInfoCompleted;

    public boolean isUploadSimInfoCompleted() {
        return mUploadSimInfoCompleted;
    }

    public void setUploadSimInfoCompleted(boolean uploadSimInfoCompleted) {
        this.mUploadSimInfoCompleted = uploadSimInfoCompleted;
    }

    private boolean mUploadSimInfoCompleted;

    public long getUploadPackageInfoLastTime() {
        return mUploadPackageInfoLastTime;
    }

    public void setUploadPackageInfoLastTime(long uploadPackageInfoLastTime) {
        this.mUploadPackageInfoLastTime = uploadPackageInfoLastTime;
    }

    public boolean isNeedShowPostCallTestDialog() {
        return isNeedShowPostCallTestDialog;
    }

    public void setNeedShowPostCallTestDialog(boolean isNeedShowPostCallTestDialog) {
        this.isNeedShowPostCallTestDialog = isNeedShowPostCallTestDialog;
    }

    public boolean isSetedGoogleVoicePrimary() {
        return isSetedGoogleVoicePrimary;
    }

    public void setedGoogleVoicePrimary(boolean setedGoogleVoicePrimary) {
        isSetedGoogleVoicePrimary = setedGoogleVoicePrimary;
    }

    private boolean isSetedGoogleVoicePrimary;

    public boolean isTakenActionOnAskUploadSystemContacts() {
        return takenActionOnAskUploadSystemContacts;
    }

    public void setTakenActionOnAskUploadSystemCotnacts(boolean takenActionOnAskUploadSystemContacts) {
        this.takenActionOnAskUploadSystemContacts = takenActionOnAskUploadSystemContacts;
    }

    private boolean takenActionOnAskUploadSystemContacts;

    public boolean isNeedShowCallTestForPlaceCallDialog() {
        return needShowCallTestForPlaceCallDialog;
    }

    public void setNeedShowCallTestForPlaceCallDialog(boolean needShowCallTestForPlaceCallDialog) {
        this.needShowCallTestForPlaceCallDialog = needShowCallTestForPlaceCallDialog;
    }

    public void setEarnCreditByAD(boolean earnCreditByAD) {
        isEarnCreditByAD = earnCreditByAD;
    }

    public void setClickedWeixinPost(boolean clickedWeixinPost) {
        isClickedWeixinPost = clickedWeixinPost;
    }

    public void setClickedFacebookPost(boolean clickedFacebookPost) {
        isClickedFacebookPost = clickedFacebookPost;
    }

    private boolean isClickedWeixinPost = false;
    private boolean isClickedFacebookPost = false;
    private long postFacebookTime;
    private long postWeixinTime;
    private String lastFacebookPostId;

    public void setPostFacebookTime(long postFacebookTime) {
        this.postFacebookTime = postFacebookTime;
    }

    public void setPostWeixinTime(long postWeixinTime) {
        this.postWeixinTime = postWeixinTime;
    }

    /**
     * A null id is stored as "", so after any call the field is non-null. Before the first call it
     * is still null.
     */
    public void setLastFacebookPostId(String lastFacebookPostId) {
        if (lastFacebookPostId == null) {
            this.lastFacebookPostId = "";
        } else {
            this.lastFacebookPostId = lastFacebookPostId;
        }
    }

    public void setSentFacebookTimes(int sentFacebookTimes) {
        this.sentFacebookTimes = sentFacebookTimes;
    }

    private int sentFacebookTimes;

    public int getmCalleridChinaPostSecretrayTimes() {
        return mCalleridChinaPostSecretrayTimes;
    }

    public void setmCalleridChinaPostSecretrayTimes(int mCalleridChinaPostSecretrayTimes) {
        this.mCalleridChinaPostSecretrayTimes = mCalleridChinaPostSecretrayTimes;
    }

    /**
     * Builds an invite link from the language-specific domain config, falling back to the English one
     *
     * @param domains          domain list
     * @param chInviteDomain   language-specific invite domain
     * @param enInviteDomain   english invite domain
     * @return invite link, or null if it cannot be built
     */
    private String generatorNewInviteUrl(List<String> domains, NewInviteUrlConfig.DomainConfigBean.DomainByLangBean chInviteDomain
            , NewInviteUrlConfig.DomainConfigBean.DomainByLangBean enInviteDomain) {
        String result = null;
        // A missing English entry ends the build at once, even when a language entry exists,
        // because the English values are the base that the language entry overrides.
        if (null == enInviteDomain) {
            return result;
        }
        String tempUrl;

        // The English sub-domain is kept even when StringUtils.isEmpty is true for it; only the later language
        // override or the final check can discard it. The shared list is consulted only for the
        // domain.
        String subPrefix = StrUtils.randomFromList(enInviteDomain.getSubDomain());
        String domain = StrUtils.randomFromList(enInviteDomain.getDomain());
        if (org.apache.commons.lang.StringUtils.isEmpty(domain)) {
            domain = StrUtils.randomFromList(domains);
        }
        // A language-specific value replaces its English counterpart only when StringUtils.isEmpty is false for
        // it. A language entry with only one of the two parts filled therefore combines with the
        // English value for the other part.
        if (null != chInviteDomain) {
            String subDomainStr = StrUtils.randomFromList(chInviteDomain.getSubDomain());
            String domainStr = StrUtils.randomFromList(chInviteDomain.getDomain());
            if (!org.apache.commons.lang.StringUtils.isEmpty(subDomainStr)) {
                subPrefix = subDomainStr;
            }
            if (!org.apache.commons.lang.StringUtils.isEmpty(domainStr)) {
                domain = domainStr;
            }
        }

        // Both parts must pass the StringUtils.isEmpty check. Otherwise null goes back through
        // getDomainByLanguage and getNewInviteUrl, and getInviteUrl then falls back to the stored
        // inviteUrl field.
        if (org.apache.commons.lang.StringUtils.isEmpty(domain) || org.apache.commons.lang.StringUtils.isEmpty(subPrefix)) {
            return result;
        }

        // The two parts are joined with no separator: domain "D/" and sub-domain "x" give "D/x",
        // so any slash must already be in the config values. Each part is drawn by its own
        // StrUtils.randomFromList call.
        tempUrl = domain + subPrefix;
        return tempUrl;
    }

    /**
     * Picks the invite domain config matching the locale
     *
     * @param list         domain list
     * @param configBean   config reference
     * @param localeCountry   locale in "language-country" form
     * @return invite link, or null if the locale is not supported
     */
    private String getDomainByLanguage(List<String> list, NewInviteUrlConfig.DomainConfigBean configBean, String localeCountry) {
        // A null config, or a locale string for which StringUtils.isEmpty is true, means no link. The prefixes
        // are tested in a fixed order and the first match wins. For English the same entry serves
        // as both the override and the base.
        if (null == configBean || org.apache.commons.lang.StringUtils.isEmpty(localeCountry)) {
            return null;
        }
        String newInviteUrl = null;
        // The test checks prefixes of "language-country". "en-GB" and "en-" match "en", and
        // "pt-BR" and "pt-PT" both use the Portuguese entry. "zh-HK" or "de-DE" match no branch
        // and give null, which makes getInviteUrl and getInviteUrl_QQ fall back to their stored
        // links.
        if (localeCountry.startsWith("en")) {
            newInviteUrl = generatorNewInviteUrl(list, configBean.getEn(), configBean.getEn());
        } else if (localeCountry.startsWith("zh-CN")) {
            newInviteUrl = generatorNewInviteUrl(list, configBean.getCn_s(), configBean.getEn());
        } else if (localeCountry.startsWith("zh-TW")) {
            newInviteUrl = generatorNewInviteUrl(list, configBean.getCn_t(), configBean.getEn());
        } else if (localeCountry.startsWith("es")) {
            newInviteUrl = generatorNewInviteUrl(list, configBean.getEs(), configBean.getEn());
        } else if (localeCountry.startsWith("pt")) {
            newInviteUrl = generatorNewInviteUrl(list, configBean.getPt(), configBean.getEn());
        } else if (localeCountry.startsWith("fr")) {
            newInviteUrl = generatorNewInviteUrl(list, configBean.getFr(), configBean.getEn());
        } else if (localeCountry.startsWith("tr")) {
            newInviteUrl = generatorNewInviteUrl(list, configBean.getTr(), configBean.getEn());
        }
        return newInviteUrl;
    }

    /**
     * Get generator invite link
     *
     * @param requestChannel  channel
     * @return invite link built from the new invite url config, or null
     */
    public String getNewInviteUrl(int requestChannel) {
        String inviteUrl = null;
        AppInviteConfig appInviteConfig = AppConfig.getInstance().getAppInviteConfig();
        // A missing app invite config, a missing new invite config, or enable equal to 0 each
        // return null before any locale work. Any other enable value lets the build go on.
        if (null != appInviteConfig) {
            NewInviteUrlConfig newInviteUrlConfig = appInviteConfig.newInviteUrlConfig;
            if (null != newInviteUrlConfig) {
                if (newInviteUrlConfig.getEnable() == 0) {
                    return inviteUrl;
                }
            } else {
                return inviteUrl;
            }
            // The shared domain list is passed down unchanged and is used only when StringUtils.isEmpty is true
            // for the English domain of the chosen channel.
            List<String> domain = newInviteUrlConfig.getDomain();
            Locale currentLocale = ToolsForTime.getCurrentLocale();
            // Locale.getLanguage and getCountry are joined with a dash, so "en" and "US" give
            // "en-US". A locale without a country gives "en-", which still matches the English
            // prefix in getDomainByLanguage.
            String localeCountry = String.format("%s-%s", currentLocale.getLanguage(), currentLocale.getCountry());

            TZLog.d(TAG, "getNewInviteUrl localeLanguage:" + localeCountry);
            // An exception from a config getter or from building the link is logged with its stack
            // trace. The method then still logs and returns inviteUrl, which is null in that case
            // because the assignment never happened.
            try {
                // Channel numbers map to config entries. 3 and 5 share the Facebook entry, and 101
                // and 102 share the copy-link entry. Any number with no case leaves the result
                // null. This table covers more channels than the replacement switch in
                // getInviteUrl, so channels such as 20 to 38 get no replacement step.
                switch (requestChannel) {
                    case 6:
                        inviteUrl = getDomainByLanguage(domain, newInviteUrlConfig.getTwitter(), localeCountry);
                        break;
                    case 1:
                        inviteUrl = getDomainByLanguage(domain, newInviteUrlConfig.getSms(), localeCountry);
                        break;
                    case 2:
                        inviteUrl = getDomainByLanguage(domain, newInviteUrlConfig.getEmail(), localeCountry);
                        break;
                    case 3:
                    case 5:
                        inviteUrl = getDomainByLanguage(domain, newInviteUrlConfig.getFacebook(), localeCountry);
                        break;
                    case 11:
                        inviteUrl = getDomainByLanguage(domain, newInviteUrlConfig.getMessager(), localeCountry);
                        break;
                    case 7:
                        inviteUrl = getDomainByLanguage(domain, newInviteUrlConfig.getWechatFriend(), localeCountry);
                        break;
                    case 8:
                        inviteUrl = getDomainByLanguage(domain, newInviteUrlConfig.getWechatGroup(), localeCountry);
                        break;
                    case 9:
                        inviteUrl = getDomainByLanguage(domain, newInviteUrlConfig.getQq(), localeCountry);
                        break;
                    case 10:
                        inviteUrl = getDomainByLanguage(domain, newInviteUrlConfig.getWhatsApp(), localeCountry);
                        break;
                    case 4:
                        inviteUrl = getDomainByLanguage(domain, newInviteUrlConfig.getSina(), localeCountry);
                        break;
                    case 41:
                        inviteUrl = getDomainByLanguage(domain, newInviteUrlConfig.getPstnSMS(), localeCountry);
                        break;
                    case 40:
                        inviteUrl = getDomainByLanguage(domain, newInviteUrlConfig.getFacebookGroup(), localeCountry);
                        break;
                    case 101:
                    case 102:
                        inviteUrl = getDomainByLanguage(domain, newInviteUrlConfig.getCopyInviteLink(), localeCountry);
                        break;
                    case 20:
                        inviteUrl = getDomainByLanguage(domain, newInviteUrlConfig.getSnapchat(), localeCountry);
                        break;
                    case 21:
                        inviteUrl = getDomainByLanguage(domain, newInviteUrlConfig.getHangouts(), localeCountry);
                        break;
                    case 22:
                        inviteUrl = getDomainByLanguage(domain, newInviteUrlConfig.getLine(), localeCountry);
                        break;
                    case 23:
                        inviteUrl = getDomainByLanguage(domain, newInviteUrlConfig.getTruecaller(), localeCountry);
                        break;
                    case 24:
                        inviteUrl = getDomainByLanguage(domain, newInviteUrlConfig.getSignal(), localeCountry);
                        break;
                    case 25:
                        inviteUrl = getDomainByLanguage(domain, newInviteUrlConfig.getKik(), localeCountry);
                        break;
                    case 26:
                        inviteUrl = getDomainByLanguage(domain, newInviteUrlConfig.getViber(), localeCountry);
                        break;
                    case 27:
                        inviteUrl = getDomainByLanguage(domain, newInviteUrlConfig.getSharechat(), localeCountry);
                        break;
                    case 29:
                        inviteUrl = getDomainByLanguage(domain, newInviteUrlConfig.getMessengerLite(), localeCountry);
                        break;
                    case 30:
                        inviteUrl = getDomainByLanguage(domain, newInviteUrlConfig.getFacebookLite(), localeCountry);
                        break;
                    case 28:
                        inviteUrl = getDomainByLanguage(domain, newInviteUrlConfig.getSkype(), localeCountry);
                        break;
                    case 32:
                        inviteUrl = getDomainByLanguage(domain, newInviteUrlConfig.getTelegram(), localeCountry);
                        break;
                    case 33:
                        inviteUrl = getDomainByLanguage(domain, newInviteUrlConfig.getLinkedin(), localeCountry);
                        break;
                    case 34:
                        inviteUrl = getDomainByLanguage(domain, newInviteUrlConfig.getImo(), localeCountry);
                        break;
                    case 35:
                        inviteUrl = getDomainByLanguage(domain, newInviteUrlConfig.getImoBeta(), localeCountry);
                        break;
                    case 36:
                        inviteUrl = getDomainByLanguage(domain, newInviteUrlConfig.getKakaotalk(), localeCountry);
                        break;
                    case 37:
                        inviteUrl = getDomainByLanguage(domain, newInviteUrlConfig.getWechat(), localeCountry);
                        break;
                    case 38:
                        inviteUrl = getDomainByLanguage(domain, newInviteUrlConfig.getPinterest(), localeCountry);
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                TZLog.e(TAG, "getNewInviteUrl exception e " + org.apache.commons.lang.exception.ExceptionUtils.getStackTrace(e));
            }
            TZLog.i(TAG, "getNewInviteUrl inviteUrl " + inviteUrl);
        }
        return inviteUrl;
    }

    /**
     * Same flow as getInviteUrl, with two differences: the fallback is inviteUrl_QQ, which starts
     * as an empty string, and the enable flag is compared with the literal 1.
     */
    public String getInviteUrl_QQ(int channel) {
        String defaultUrl = getNewInviteUrl(channel);
        if (!org.apache.commons.lang.StringUtils.isEmpty(defaultUrl)) {
            return defaultUrl;
        }
        defaultUrl = inviteUrl_QQ;
        AppCommonConfig appCommonConfig = AppConfig.getInstance().getAppCommonConfig();
        if (appCommonConfig == null) {
            return defaultUrl;
        }

        InviteUrlReplaceEntity inviteUrlReplace = appCommonConfig.inviteUrlReplace;
        if (inviteUrlReplace == null) {
            return defaultUrl;
        }

        if (inviteUrlReplace.getAllEnable() != 1) {
            return defaultUrl;
        }

        switch (channel) {
            case 1:
                defaultUrl = replaceUrl(inviteUrlReplace.getSms(), defaultUrl);
                break;
            case 2:
                defaultUrl = replaceUrl(inviteUrlReplace.getEmail(), defaultUrl);
                break;
            case 3:
                defaultUrl = replaceUrl(inviteUrlReplace.getFacebook(), defaultUrl);
                break;
            case 4:
                defaultUrl = replaceUrl(inviteUrlReplace.getSina(), defaultUrl);
                break;
            case 5:
                defaultUrl = replaceUrl(inviteUrlReplace.getFacebook(), defaultUrl);
                break;
            case 6:
                defaultUrl = replaceUrl(inviteUrlReplace.getTwitter(), defaultUrl);
                break;
            case 7:
                defaultUrl = replaceUrl(inviteUrlReplace.getWechatFriend(), defaultUrl);
                break;
            case 8:
                defaultUrl = replaceUrl(inviteUrlReplace.getWechatGroup(), defaultUrl);
                break;
            case 9:
                defaultUrl = replaceUrl(inviteUrlReplace.getQq(), defaultUrl);
                break;
            case 10:
                defaultUrl = replaceUrl(inviteUrlReplace.getWhatsApp(), defaultUrl);
                break;
            case 11:
                defaultUrl = replaceUrl(inviteUrlReplace.getMessager(), defaultUrl);
                break;
            default:
                break;
        }
        TZLog.i(TAG, "inviteUrlReplace " + defaultUrl);

        return defaultUrl;
    }


    /**
     * Starts at 0. isDialInSupported treats 0 as unknown and lets both the US (1) and UK (44) SIM
     * checks pass.
     */
    public int getCountryCodeFromServer() {
        return countryCodeFromServer;
    }

    public void setCountryCodeFromServer(int countryCodeFromServer) {
        this.countryCodeFromServer = countryCodeFromServer;
    }

    public boolean isPhotoChanged() {
        return isPhotoChanged;
    }

    public void setPhotoChanged(boolean photoChanged) {
        isPhotoChanged = photoChanged;
    }

    /**
     * Returns "0" until setElraniaID stores a non-null value. The stored value is already trimmed.
     */
    public String getElraniaID() {
        return elraniaID;
    }

    /**
     * A null id keeps the previous value, which starts as "0", but the null is still passed to
     * GetCreditsUtils and logged. The stored id is trimmed, which matters because
     * isNewElraniaUserForMultiRates parses it with Long.parseLong, and that rejects surrounding
     * spaces.
     */
    public void setElraniaID(String elraniaID) {
        if (elraniaID != null) {
            this.elraniaID = elraniaID.trim();
        }
        GetCreditsUtils.setElraniaId(elraniaID);
        TZLog.i("GetCreditsUtils", "elraniaID:" + elraniaID);
    }

    public boolean isFirstCall() {
        return isFirstCall;
    }

    public void setFirstCall(boolean firstCall) {
        isFirstCall = firstCall;
    }

    public boolean getFacebookHasDownloadFriends() {
        return facebookHasDownloadFriends;
    }

    public void setFacebookHasDownloadFriends(boolean facebookHasDownloadFriends) {
        this.facebookHasDownloadFriends = facebookHasDownloadFriends;
    }

    public boolean isCallerIdPrimary() {
        return isCallerIdPrimary;
    }

    public void setCallerIdPrimary(boolean callerIdPrimary) {
        isCallerIdPrimary = callerIdPrimary;
    }

    public boolean isDataTransferedToOtherApp() {
        return isDataTransferedToOtherApp;
    }

    public void setDataTransferedToOtherApp(boolean dataTransferedToOtherApp) {
        isDataTransferedToOtherApp = dataTransferedToOtherApp;
    }

    /**
     * The memory field is set first, and then SharedPreferencesUtil.SaveDataTransferedToOtherApp
     * is called without an argument. The other no-argument save calls below use the same order.
     */
    public void setAndSaveDataTransferedToOtherApp(boolean dataTransferedToOtherApp) {
        setDataTransferedToOtherApp(dataTransferedToOtherApp);
        SharedPreferencesUtil.SaveDataTransferedToOtherApp();
    }

    public boolean isDataTransferCompleted() {
        return isDataTransferCompleted;
    }

    public void setDataTransferCompleted(boolean dataTransferCompleted) {
        isDataTransferCompleted = dataTransferCompleted;
    }

    private boolean isDataTransferedToOtherApp;
    private boolean isDataTransferCompleted;
    private boolean isCallingCallbackCall;
    private String callbackCallerWholePhoneNum;

    public boolean isCallingCallbackCall() {
        return isCallingCallbackCall;
    }

    public void setCallingCallbackCall(boolean callingCallbackCall) {
        isCallingCallbackCall = callingCallbackCall;
    }

    /**
     * Each call reloads the number from SharedPreferencesUtil and overwrites the field. A value
     * set in memory but never saved is therefore replaced by whatever is stored in preferences.
     */
    public String getCallbackCallerWholePhoneNum() {
        return callbackCallerWholePhoneNum = SharedPreferencesUtil.getCallbackCallerWholePhoneNumber();
    }

    /**
     * Writes the same value to memory and preferences, which getCallbackCallerWholePhoneNum then
     * reads back.
     */
    public void setAndSaveCallbackCallerWholePhoneNum(String callbackCallerWholePhoneNum) {
        this.callbackCallerWholePhoneNum = callbackCallerWholePhoneNum;
        SharedPreferencesUtil.SaveCallbackCallerWholePhoneNumber(callbackCallerWholePhoneNum);
    }


    private String dataTransferWebUrl;

    public String getDataTransferWebUrl() {
        return dataTransferWebUrl;
    }

    public void setDataTransferWebUrl(String dataTransferWebUrl) {
        this.dataTransferWebUrl = dataTransferWebUrl;
    }

    public void setAndSaveDataTransferWebUrl(String dataTransferWebUrl) {
        setDataTransferWebUrl(dataTransferWebUrl);
        SharedPreferencesUtil.SaveDataTransferWebUrl();
    }

    public boolean isNeedDataTransfer() {
        return isNeedDataTransfer;
    }

    public void setIsNeedDataTransfer(boolean isNeedDataTransfer) {
        this.isNeedDataTransfer = isNeedDataTransfer;
    }

    private boolean isNeedDataTransfer;

    public boolean isAllowedAddressBook() {
        return true;
    }

    public void setAllowedAddressBook(boolean isAllowedAddressBook) {
        this.isAllowedAddressBook = isAllowedAddressBook;
    }

    public boolean isFirstGoIntoGetCreditView() {
        return isFirstGoIntoGetCreditView;
    }

    public void setFirstGoIntoGetCreditView(boolean firstGoIntoGetCreditView) {
        isFirstGoIntoGetCreditView = firstGoIntoGetCreditView;
    }

    public String getGoogleVoiceNumber() {
        return googleVoiceNumber;
    }

    public void setGoogleVoiceNumber(String googleVoiceNumber) {
        this.googleVoiceNumber = googleVoiceNumber;
    }

    public String getGoogleVoiceNumberInfo() {
        return googleVoiceNumberInfo;
    }

    public void setGoogleVoiceNumberInfo(String googleVoiceNumberInfo) {
        this.googleVoiceNumberInfo = googleVoiceNumberInfo;
    }

    /**
     * Sets the field before saving and passes the value straight to saveUnverifiedEmail. The other
     * setAndSave methods that pass their value to the save call follow this pattern.
     */
    public void setAndSaveUnverifiedEmail(String unverifiedEmail) {
        this.setUnverifiedEmail(unverifiedEmail);
        SharedPreferencesUtil.saveUnverifiedEmail(unverifiedEmail);
    }

    public String getUnverifiedEmail() {
        return unverifiedEmail;
    }

    public void setUnverifiedEmail(String unverifiedEmail) {
        this.unverifiedEmail = unverifiedEmail;
    }

    private String unverifiedEmail;

    public String getUnverifiedPhoneNumber() {
        return unverifiedPhoneNumber;
    }

    public void setUnverifiedPhoneNumber(String unverifiedPhoneNumber) {
        this.unverifiedPhoneNumber = unverifiedPhoneNumber;
    }

    private String unverifiedPhoneNumber;

    public String getActivatedEmail() {
        return activatedEmail;
    }

    /**
     * Explicitly null until setReActivatedAccessCode stores a value. Nothing in this class clears
     * it afterwards.
     */
    private String ReActivatedAccessCode = null;

    public String getReActivatedAccessCode() {
        return ReActivatedAccessCode;
    }

    public void setReActivatedAccessCode(String reActivatedAccessCode) {
        ReActivatedAccessCode = reActivatedAccessCode;
    }

    public void setActivatedEmail(String activatedEmail) {
        this.activatedEmail = activatedEmail;
    }

    public void setActivatedDeviceId(String activatedDeviceId) {
        this.activatedDeviceId = activatedDeviceId;
    }

    public void setActivatedUseFacebookElraniaId(String activatedUseFacebookElraniaId) {
        this.activatedUseFacebookElraniaId = activatedUseFacebookElraniaId;
    }

    public String getActivatedEmailName() {
        return activatedEmailName;
    }

    public void setActivatedEmailName(String activatedEmailName) {
        this.activatedEmailName = activatedEmailName;
    }

    public String getActivatedDeviceId() {

        return activatedDeviceId;
    }

    public String getActivatedFacebookEmail() {
        return activatedFacebookEmail;
    }

    public void setActivatedFacebookEmail(String activatedFacebookEmail) {
        this.activatedFacebookEmail = activatedFacebookEmail;
    }

    public void setActivatedUseFacebookElraniaName(String activatedUseFacebookElraniaName) {
        this.activatedUseFacebookElraniaName = activatedUseFacebookElraniaName;
    }

    /**
     * Sets isFirstCall and then calls SaveFirstCall with no argument.
     */
    public void setAndSaveFirst(boolean isFirstCall) {
        setFirstCall(isFirstCall);
        SharedPreferencesUtil.SaveFirstCall();
    }

    public void setAndSaveHistroyFirstShowBindTime(long histroyFirstShowBindTime) {
        setHistroyFirstShowBindTime(histroyFirstShowBindTime);
        SharedPreferencesUtil.SaveHistroyFirstShowBindTime();
    }

    public void setAndSaveHistroyFirstShowBindNeedToShow(boolean ishistroyFirstShowBindNeedToShow) {
        setHistroyFirstShowBindNeedToShow(ishistroyFirstShowBindNeedToShow);
        SharedPreferencesUtil.SaveHistroyFirstShowBindNeedToShow();
    }

    public void setAndSaveHistroySecondShowBindTime(long histroySecondShowBindTime) {
        setHistroySecondShowBindTime(histroySecondShowBindTime);
        SharedPreferencesUtil.SaveHistroySecondShowBindTime();
    }

    public void setAndSaveMessageFirstShowSetupPasswordTime(long messageFirstShowSetupPasswordTime) {
        setMessageFirstShowSetupPasswordTime(messageFirstShowSetupPasswordTime);
        SharedPreferencesUtil.SaveMessageFirstShowSetupPasswordTime();
    }

    public void setAndSaveIsMessageFirstShowSetupPasswordNeedToShow(boolean ismessageFirstShowSetupPasswordNeedToShow) {
        setIsmessageFirstShowSetupPasswordNeedToShow(ismessageFirstShowSetupPasswordNeedToShow);
        SharedPreferencesUtil.SaveMessageFirstShowSetupPasswordNeedToShow();
    }

    public void setAndSaveMessageSecondShowSetupPasswordTime(long messageSecondShowSetupPasswordTime) {
        setMessageSecondShowSetupPasswordTime(messageSecondShowSetupPasswordTime);
        SharedPreferencesUtil.SaveMessageSecondShowSetupPasswordTime();
    }

    public void setAndSaveNotifyTimes(int notifyTimes) {
        setNotifyTimes(notifyTimes);
        SharedPreferencesUtil.saveNotifyTimes(notifyTimes);
    }

    /**
     * Both fields change in memory first, and then one call saves both values together.
     */
    public void setAndSaveNotifyTimesWithEmailFirstShowBindTime(int notifyTimes, long emailFirstShowBindTime) {
        setNotifyTimes(notifyTimes);
        setEmailFirstShowBindTime(emailFirstShowBindTime);
        SharedPreferencesUtil.saveNotifyTimesWithEmailFirstShowBindTime(notifyTimes, emailFirstShowBindTime);
    }

    public void setAndSaveNotifyTimesWithEmailSecondShowBindTime(int notifyTimes, long emailSecondShowBindTime) {
        setNotifyTimes(notifyTimes);
        setEmailSecondShowBindTime(emailSecondShowBindTime);
        SharedPreferencesUtil.saveNotifyTimesWithEmailSecondShowBindTime(notifyTimes, emailSecondShowBindTime);
    }

    public void setAndSaveUnverifiedPhoneNumber(String unverifiedMobilePhoneNumber) {
        setUnverifiedPhoneNumber(unverifiedMobilePhoneNumber);
        SharedPreferencesUtil.saveUnverifiedPhoneNumber(unverifiedMobilePhoneNumber);
    }

    public void setAndSaveActivatedEmail(String activatedEmail) {
        setActivatedEmail(activatedEmail);
        SharedPreferencesUtil.saveActivatedEmail(activatedEmail);
    }

    public long getActivateDeviceTime() {
        return activateDeviceTime;
    }

    public void setActivateDeviceTime(long activateDeviceTime) {
        this.activateDeviceTime = activateDeviceTime;
    }

    public void setAndSaveActivatedDeviceId(String deviceId) {
        setActivatedDeviceId(deviceId);
        SharedPreferencesUtil.saveActivatedDeviceId(deviceId);
    }

    public void setAndSaveActivatedDeviceTime(long activatedDeviceTime) {
        setActivateDeviceTime(activatedDeviceTime);
        SharedPreferencesUtil.saveActivatedDeviceTime(activatedDeviceTime);
    }

    public void setAndSaveFacebookEmailBinded(boolean isFacebookEmailBinded) {
        setFacebookEmailBinded(isFacebookEmailBinded);
        SharedPreferencesUtil.saveIsFacebookEmailBinded(isFacebookEmailBinded);
    }

    public void setFacebookEmailBinded(boolean isFacebookEmailBinded) {
        this.isFacebookEmailBinded = isFacebookEmailBinded;
    }

    private boolean isFacebookEmailBinded;

    public boolean isVersionUpdate() {
        return isVersionUpdate;
    }

    public void setVersionUpdate(boolean versionUpdate) {
        isVersionUpdate = versionUpdate;
    }

    private boolean isVersionUpdate;

    public void setAndSaveLastAppVersion(String lastAppVersion) {
        setLastAppVersion(lastAppVersion);
        SharedPreferencesUtil.saveLastAppVersion();
    }

    public String getLastAppVersion() {
        return lastAppVersion;
    }

    public void setLastAppVersion(String lastAppVersion) {
        this.lastAppVersion = lastAppVersion;
    }

    public String getLastCountryCode() {
        return lastCountryCode;
    }

    public void setLastCountryCode(String lastCountryCode) {
        this.lastCountryCode = lastCountryCode;
    }

    public int getLastAdVerCode() {
        return lastAdVerCode;
    }

    public void setLastAdVerCode(int lastAdVerCode) {
        this.lastAdVerCode = lastAdVerCode;
    }

    public void setLastConfigVerCode(int lastConfigVerCode) {
        this.lastConfigVerCode = lastConfigVerCode;
    }

    /**
     * Both version codes start at 0 and change only through their setters.
     */
    private int lastAdVerCode = 0;
    private int lastConfigVerCode = 0;
    private String lastAppVersion;
    private String lastCountryCode;

    public int getLastMsgReceiverTab() {
        return lastMsgReceiverTab;
    }

    public void setLastMsgReceiverTab(int lastMsgReceiverTab) {
        this.lastMsgReceiverTab = lastMsgReceiverTab;
    }

    public boolean isGotCreditThroughSuperOfferwall() {
        return isGotCreditThroughSuperOfferwall;
    }

    public void setGotCreditThroughSuperOfferwall(boolean gotCreditThroughSuperOfferwall) {
        isGotCreditThroughSuperOfferwall = gotCreditThroughSuperOfferwall;
    }

    private int lastMsgReceiverTab;

    public boolean isCanRecording() {
        return isCanRecording;
    }

    public void setCanRecording(boolean canRecording) {
        isCanRecording = canRecording;
    }

    public boolean isServerMadePstnCall() {
        return isServerMadePstnCall;
    }

    public void setServerMadePstnCall(boolean serverMadePstnCall) {
        isServerMadePstnCall = serverMadePstnCall;
    }

    public boolean isPstnCalledOneMinuteDuration() {
        return isPstnCalledOneMinuteDuration;
    }

    public void setPstnCalledOneMinuteDuration(boolean pstnCalledOneMinuteDuration) {
        isPstnCalledOneMinuteDuration = pstnCalledOneMinuteDuration;
    }

    public boolean getHasSentAppTpAppMessage() {
        return hasSentAppToAppMessage;
    }

    public void setHasSentAppToAppMessage(boolean hasSentAppToAppMessage) {
        this.hasSentAppToAppMessage = hasSentAppToAppMessage;
    }

    public boolean getHasSentSms() {
        return hasSentSms;
    }

    public void setHasSentSms(boolean hasSentSms) {
        this.hasSentSms = hasSentSms;
    }

    public long getQueryLastTimeForPurchasedCredits() {
        return queryLastTimeForPurchasedCredits;
    }

    public void setQueryLastTimeForPurchasedCredits(long queryLastTimeForPurchasedCredits) {
        this.queryLastTimeForPurchasedCredits = queryLastTimeForPurchasedCredits;
    }

    public long getQueryLastTimeForPstnCall() {
        return queryLastTimeForPstnCall;
    }

    public void setQueryLastTimeForPstnCall(long queryLastTimeForPstnCall) {
        this.queryLastTimeForPstnCall = queryLastTimeForPstnCall;
    }

    public boolean isFirstApplyPrivatenumber() {
        return isFirstApplyPrivatenumber;
    }

    public void setFirstApplyPrivatenumber(boolean firstApplyPrivatenumber) {
        isFirstApplyPrivatenumber = firstApplyPrivatenumber;
    }

    /**
     * Fallback links: inviteUrl starts from Resources.INVITE_D_URL and inviteUrl_QQ from an empty
     * string. getInviteUrl and getInviteUrl_QQ read them only when getNewInviteUrl gives nothing.
     */
    private String inviteUrl = Resources.INVITE_D_URL;
    private String inviteUrl_QQ = "";
    private String inviteKey = "";
    private String inviteeParamI = "";
    private String strAutoInviteFailedUrl = "";
    /**
     * The list is stored and returned by reference, so changes a caller makes to the list it
     * passed in or got back show up here.
     */
    private ArrayList<String> inviteUrlListFacebook;

    public String getStrAutoInviteFailedUrl() {
        return strAutoInviteFailedUrl;
    }

    public void setStrAutoInviteFailedUrl(String strAutoInviteFailedUrl) {
        this.strAutoInviteFailedUrl = strAutoInviteFailedUrl;
    }

    public ArrayList<String> getInviteUrlListFacebook() {
        return inviteUrlListFacebook;
    }

    public void setInviteUrlListFacebook(ArrayList<String> inviteUrlListFacebook) {
        this.inviteUrlListFacebook = inviteUrlListFacebook;
    }

    public boolean isNeedToRefreshSearchList() {
        return isNeedToRefreshSearchList;
    }

    public void setIsNeedToRefreshSearchList(boolean isNeedToRefreshSearchList) {
        this.isNeedToRefreshSearchList = isNeedToRefreshSearchList;
    }

    private boolean isNeedToRefreshSearchList = false;

    public boolean isShowNewCallRecordingRateTip() {
        return showNewCallRecordingRateTip;
    }

    public void setShowNewCallRecordingRateTip(boolean showNewCallRecordingRateTip) {
        this.showNewCallRecordingRateTip = showNewCallRecordingRateTip;
    }

    public int getRequireGP() {
        return requireGP;
    }

    public void setRequireGP(int requireGP) {
        this.requireGP = requireGP;
    }

    public String getIpCity() {
        return ipCity;
    }

    public void setIpCity(String ipCity) {
        this.ipCity = ipCity;
    }

    public String getIpContinent() {
        return ipContinent;
    }

    public void setIpContinent(String ipContinent) {
        this.ipContinent = ipContinent;
    }

    public long getIncomingInboundCallNum() {
        return incomingInboundCallNum;
    }

    public void setIncomingInboundCallNum(long incomingInboundCallNum) {
        this.incomingInboundCallNum = incomingInboundCallNum;
    }

    public long getOutboundCallNum() {
        return outboundCallNum;
    }

    public void setOutboundCallNum(long outboundCallNum) {
        this.outboundCallNum = outboundCallNum;
    }

    public float getAdEarnBalance() {
        return adEarnBalance;
    }

    public void setAdEarnBalance(float adEarnBalance) {
        this.adEarnBalance = adEarnBalance;
    }

    public float getAdEarnBalanceLast() {
        return adEarnBalanceLast;
    }

    public void setAdEarnBalanceLast(float adEarnBalanceLast) {
        this.adEarnBalanceLast = adEarnBalanceLast;
    }

    public int getCallSettingType() {
        return callSettingType;
    }

    public void setCallSettingType(int callSettingType) {
        this.callSettingType = callSettingType;
    }

    public boolean isShowPhoneProviderID() {
        return showPhoneProviderID;
    }

    public void setShowPhoneProviderID(boolean showPhoneProviderID) {
        this.showPhoneProviderID = showPhoneProviderID;
    }

    public boolean isShowDeactivatedDialog() {
        return isShowDeactivatedDialog;
    }

    public void setShowDeactivatedDialog(boolean showDeactivatedDialog) {
        isShowDeactivatedDialog = showDeactivatedDialog;
    }

    public boolean isNeedShowDinRecommendDialog() {
        return needShowDinRecommendDialog;
    }

    /**
     * Passing false also records a persistent no-more flag. Passing true changes memory only and
     * leaves any stored flag as it was. setNeedShowCallbackRecommendDialog works the same way.
     */
    public void setNeedShowDinRecommendDialog(boolean needShowDinRecommendDialog) {
        this.needShowDinRecommendDialog = needShowDinRecommendDialog;
        if (needShowDinRecommendDialog == false) {
            SharedPreferencesUtil.saveNeedShowDinRecommendNoMore();
        }
    }

    public boolean isNeedShowCallbackRecommendDialog() {
        return needShowCallbackRecommendDialog;
    }

    public void setNeedShowCallbackRecommendDialog(boolean needShowCallbackRecommendDialog) {
        this.needShowCallbackRecommendDialog = needShowCallbackRecommendDialog;
        if (needShowCallbackRecommendDialog == false) {
            SharedPreferencesUtil.saveNeedShowCallbackRecommendNoMore();
        }
    }

    public String getIpISP() {
        return ipISP;
    }

    public void setIpISP(String ipISP) {
        this.ipISP = ipISP;
    }

    private String ipCity;
    private String ipContinent;
    private String ipISP;
    private boolean showPhoneProviderID;
    int callSettingType;


    /**
     * Adds to the stored running total rather than replacing it: with 3.5 stored, a credit of 1.5
     * stores 5.0. Zero or negative credits return before preferences are read.
     */
    public void setAccumulativeAdCredits(float credit) {
        if (credit <= 0) {
            return;
        }
        SharedPreferencesUtilForAd.setAccumulativeAdCredits(SharedPreferencesUtilForAd.getAccumulativeAdCredits() + credit);
    }

    public void setActivatedTime(long activatedTime) {
        this.activatedTime = activatedTime;
    }

    /**
     * True only for a device activation less than 72 hours old that has no activated email and no
     * main number. 72 * 60 * 60 * 1000 = 259,200,000 ms, which fits in an int. Example: activated
     * 10 hours ago with neither gives true; 80 hours ago gives false, as does an
     * activateDeviceTime of 0.
     */
    public boolean needActivate() {
        if (activateType == ACTIVATE_TYPE_DEVICE) {
            long now = System.currentTimeMillis();
            if ((now - activateDeviceTime < 72 * 60 * 60 * 1000)
                    && TextUtils.isEmpty(activatedEmail)
                    && TextUtils.isEmpty(mainWholePhoneNum)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the singleton through getInstance, not this. True when either the activated email or
     * the activation Facebook id is non-null and non-empty. The bind Facebook id is not consulted.
     */
    public boolean isBindedEmailOrFaceBook() {
        return (getInstance().getActivatedEmail() != null && !getInstance().getActivatedEmail().isEmpty()) ||
                (getInstance().getActivateFacebookId() != null && !getInstance().getActivateFacebookId().isEmpty());
    }

    /**
     * Same email test as above, using TextUtils.isEmpty and again reading the singleton.
     */
    public boolean isEmailBind() {
        return !TextUtils.isEmpty(getInstance().getActivatedEmail());
    }

    /**
     * There are three ways to get true: a US SIM on a device with telephony; a device where
     * StringUtils.equalsIgnoreCase("GB", sim ISO) holds and telephony is present; or the local-call test switch. The
     * server country check also accepts 0. Because 0 is this field's value before
     * setCountryCodeFromServer runs, an unknown server country does not block either SIM path.
     */
    public boolean isDialInSupported() {
        boolean isDialInSupported = false;
        // Example: a GB SIM on a device with a phone, while the server country is 1, fails both
        // checks. The US path needs a US SIM, and the UK path accepts only 0 or 44. The result is
        // then true only if TestAd reports the local-call test switch.
        boolean isAdjustAreaCode = DtAppInfo.getInstance().isUsSimCard()
                && TelephonyUtil.hasPhone()
                && (DtAppInfo.getInstance().getCountryCodeFromServer() == 0 || DtAppInfo.getInstance().getCountryCodeFromServer() == 1);
        boolean isUkCardSupported = org.apache.commons.lang.StringUtils.equalsIgnoreCase("GB", TelephonyUtil.getSimCountryIso())
                && TelephonyUtil.hasPhone()
                && (DtAppInfo.getInstance().getCountryCodeFromServer() == 0 || DtAppInfo.getInstance().getCountryCodeFromServer() == 44);
        if (isAdjustAreaCode || isUkCardSupported || TestAd.getInstance().isTestLocalCall()) {
            isDialInSupported = true;
        }
        return isDialInSupported;
    }

    /**
     * A bound Facebook id or a Facebook activation returns true before any device or locale check,
     * so those users keep Facebook even without the app installed. For everyone else, the Facebook
     * app package must be installed, and that is checked first. Then StringUtils.equalsIgnoreCase("cn", country) must not
     * hold.
     */
    public boolean isFacebookSupport() {
        if ((bindFacebookId != null && !"".equals(bindFacebookId)) || activateType == ACTIVATE_TYPE_FACEBOOK) {
            return true;
        }

        if (!DtUtil.isPackageInstalled("com.facebook.katana", DTApplication.getInstance())) {
            TZLog.i(TAG, "isPackageInstalled facebook not installed");
            return false;
        }
        // The country comes from the app's resource configuration locale, not the SIM. A device
        // set to a locale with country CN returns false here even with the Facebook app installed.
        final String country = DTApplication.getInstance().getResources().getConfiguration().locale.getCountry();
        if (org.apache.commons.lang.StringUtils.equalsIgnoreCase("cn", country)) {
            return false;
        }
        return true;
    }

    public boolean isDeviceActivateDialogClick() {
        return isDeviceActivateDialogClick;
    }

    public void setDeviceActivateDialogClick(boolean deviceActivateDialogClick) {
        isDeviceActivateDialogClick = deviceActivateDialogClick;
    }

    private boolean isDeviceActivateDialogClick = false;

    /**
     * Any nonzero value, including a negative one, counts as true. isBAP and isVLoginIP use the
     * same rule for their fields.
     */
    public boolean isRiskRegionOfAPR() {
        if (isRiskRegionOfAPR == 0) {
            return false;
        } else {
            return true;
        }
    }

    public void setIsRiskRegionOfAPR(int isRiskRegionOfAPR) {
        this.isRiskRegionOfAPR = isRiskRegionOfAPR;
    }

    public boolean isBAP() {
        if (bAP == 0) {
            return false;
        } else {
            return true;
        }
    }

    public void setBAP(int bAP) {
        this.bAP = bAP;
    }

    /**
     * Reads the singleton's fee type. Any value other than 2, including the default 0, gives
     * false.
     */
    public boolean isUserEverIAP() {
        return DtAppInfo.getInstance().getmFeeType() == 2;
    }


    public void setisAllFacebookFriendUploaded(boolean isAllFacebookFriendUploaded) {
        this.isAllFacebookFriendUploaded = isAllFacebookFriendUploaded;
    }

    private boolean isAllFacebookFriendUploaded;

    private int tryConnectedTimes = 0;

    public boolean ismIsFirstClickCallerid() {
        return mIsFirstClickCallerid;
    }

    public void setmIsFirstClickCallerid(boolean mIsFirstClickCallerid) {
        this.mIsFirstClickCallerid = mIsFirstClickCallerid;
    }

    public boolean ismCalleridChina() {
        return mCalleridChina;
    }

    public void setmCalleridChina(boolean mCalleridChina) {
        this.mCalleridChina = mCalleridChina;
    }

    public void setCalleridPhoneNumber(String mCalleridPhoneNumber) {
        this.mCalleridPhoneNumber = mCalleridPhoneNumber;
    }

    public String getCalleridPhoneNumber() {
        return mCalleridPhoneNumber;
    }

    /**
     * On while a bound number picked from the China caller ID secretary is the caller ID.
     */
    public void setSecretaryOn(boolean secretaryOn) {
        this.mSecretaryOn = secretaryOn;
    }

    public boolean isSecretaryOn() {
        return mSecretaryOn;
    }

    public boolean isEnterSendMoney() {
        return enterSendMoney;
    }

    public void setEnterSendMoney(boolean enterSendMoney) {
        this.enterSendMoney = enterSendMoney;
    }

    private boolean enterSendMoney = false;

    private int usedPort = 0;

    public void setIsoCountryCodeFromServer(String isoCountryCodeFromServer) {
        this.isoCountryCodeFromServer = isoCountryCodeFromServer;
    }

    public String getIsoCountryCodeFromServer() {
        return isoCountryCodeFromServer;
    }

    public void setIP2CountryCode(String myIP2CountryCode) {
        this.myIP2CountryCode = myIP2CountryCode;
    }

    public void setCodecVersionCode(int codecVersionCode) {
        this.codecVersionCode = codecVersionCode;
    }

    /**
     * Order matters on bad input. The field and the billing library get the id first, and then
     * Long.parseLong runs. It throws NumberFormatException for null or non-decimal text, and in
     * that case the Amplitude tracker is not updated. A decimal id such as "123" reaches all
     * three.
     */
    public void setUserID(String userID) {
        this.userID = userID;
        GooglePlayBillingLib.INSTANCE.setUserId(userID);
        new DTEventManager.Builder(DTApplication.getInstance()).setUserId(Long.parseLong(userID));
        AmplitudeTracker.INSTANCE.setUserId(userID);
    }

    /**
     * Not final, so these button codes can be reassigned at runtime. setDevicesDialogAction
     * accepts any int, not just these two.
     */
    public static int Activate_Devices_Button_OK = 1;
    public static int Activate_Devices_Button_DeactiveOthers = 2;

    private int devicesDialogAction;
    private int isVLoginIP = 0;
    private int isRiskRegionOfAPR = 0;
    private int bAP = 0;

    public void setDevicesDialogAction(int devicesDialogAction) {
        this.devicesDialogAction = devicesDialogAction;
    }

    public int getDevicesDialogAction() {
        return this.devicesDialogAction;
    }

    public boolean isVLoginIP() {
        if (isVLoginIP == 0) {
            return false;
        } else {
            return true;
        }
    }

    public boolean hasEnteredMsgTab() {
        return hasEnteredMsgTab;
    }

    public void setHasEnteredMsgTab(boolean hasEnteredMsgTab) {
        this.hasEnteredMsgTab = hasEnteredMsgTab;
    }

    public boolean getIsInternetCall() {
        return isInternetCall;
    }

    /**
     * The connect fee one rate star stands for (the lowest tier of ToolsForCallRate.GetCallRateStar).
     */
    public float getConnectFeeUnit() {
        // This 0.02 is its own literal. Changing it does not change the 0.02 fallback divisor in
        // getBalanceInCredit, and changing that one does not change this.
        return 0.02f;
    }

    public void setIsInternetCall(boolean isInternetCall) {
        this.isInternetCall = isInternetCall;
    }

    public void setNeedUpgrade(boolean isNeedUpgrade) {
        this.isNeedUpgrade = isNeedUpgrade;
    }

    /**
     * Latches. The first call that finds a non-null, non-empty dialInNumInfo.phoneNumber sets
     * hasDialInNum. From then on it returns true, even if setDialInNumInfo later stores null or an
     * empty number.
     */
    public boolean hasDialInNum() {
        if (!hasDialInNum && dialInNumInfo != null && dialInNumInfo.phoneNumber != null && !dialInNumInfo.phoneNumber.isEmpty()) {
            hasDialInNum = true;
        }
        return hasDialInNum;
    }

    private String serviceProvider;
    private String settingBgPath;
    /**
     * Setting defaults: background position -1, font size 0 and landscaping 0. The background path
     * is null until set.
     */
    private int settingBgPosition = -1;
    private float settingFontSize = 0;
    private int settingLandscaping = 0;

    public String getServiceProvider() {
        return serviceProvider;
    }

    public void setServiceProvider(String serviceProvider) {
        this.serviceProvider = serviceProvider;
    }

    public String getSettingBgPath() {
        return settingBgPath;
    }

    public void setSettingBgPath(String settingBgPath) {
        this.settingBgPath = settingBgPath;
    }

    public int getSettingBgPosition() {
        return settingBgPosition;
    }

    public void setSettingBgPosition(int settingBgPosition) {
        this.settingBgPosition = settingBgPosition;
    }

    public float getSettingFontSize() {
        return settingFontSize;
    }

    public void setSettingFontSize(float settingFontSize) {
        this.settingFontSize = settingFontSize;
    }

    public int getSettingLandscaping() {
        return settingLandscaping;
    }

    public void setSettingLandscaping(int settingLandscaping) {
        this.settingLandscaping = settingLandscaping;
    }

    /**
     * Writes the current time in milliseconds under the key "system". getSettingFontSizeTime casts
     * the stored value to Long and falls back to 0L, so anything stored under that key must be a
     * long.
     */
    public void saveSettingFontSizeTime() {
        SPUtils.put(DTApplication.getInstance(), SHAREPREFERENCE_NAME_FONTSIZE, "system", System.currentTimeMillis());
    }

    public long getSettingFontSizeTime() {
        return (Long) SPUtils.get(DTApplication.getInstance(), SHAREPREFERENCE_NAME_FONTSIZE, "system", 0L);
    }

    public int getPingEastServerTime() {
        return pingEastServerTime;
    }

    public void setPingEastServerTime(int pingEastServerTime) {
        this.pingEastServerTime = pingEastServerTime;
    }

    public int getPingWestServerTime() {
        return pingWestServerTime;
    }

    public void setPingWestServerTime(int pingWestServerTime) {
        this.pingWestServerTime = pingWestServerTime;
    }

    /**
     * Popup state values start at 0, and each setter replaces one of them.
     */
    private int popWelcomePhone;
    private int popWelcomeEmailFacebook;
    private int popWelcome;
    private int popCreateGroup;
    private int popGroupCallOwner;
    private int popGroupCallOwnerShow;
    private int popChat;
    private int popChatCall;
    private int popChatMore;
    private int popChatMenu;
    private int popChatPush;

    public void setPopChatCall(int popChatCall) {
        this.popChatCall = popChatCall;
    }

    public void setPopChat(int chat) {
        this.popChat = chat;
    }

    public void setPopChatMore(int more) {
        this.popChatMore = more;
    }

    public void setPopChatMenu(int menu) {
        this.popChatMenu = menu;
    }

    public void setPopChatPush(int push) {
        this.popChatPush = push;
    }

    public void setPopWelcomePhone(int phone) {
        this.popWelcomePhone = phone;
    }

    public void setPopWelcomeEmailFacebook(int emailFacebook) {
        this.popWelcomeEmailFacebook = emailFacebook;
    }

    public int getPopWelcomePhone() {
        return popWelcomePhone;
    }

    public int getPopWelcomeEmailFacebook() {
        return popWelcomeEmailFacebook;
    }

    public void setPopWelcome(int welcome) {
        this.popWelcome = welcome;
    }

    public int getPopWelcome() {
        return popWelcome;
    }

    public void setPopCreateGroup(int popCreateGroup) {
        this.popCreateGroup = popCreateGroup;
    }

    public int getPopGroupCallOwner() {
        return popGroupCallOwner;
    }

    public void setPopGroupCallOwner(int popGroupCallOwner) {
        this.popGroupCallOwner = popGroupCallOwner;
    }

    public int getPopGroupCallOwnerShow() {
        return popGroupCallOwnerShow;
    }

    public void setPopGroupCallOwnerShow(int popGroupCallOwnerShow) {
        this.popGroupCallOwnerShow = popGroupCallOwnerShow;
    }

    public void setLastShowReportCallQualityDialogTime(long time) {
        this.lastPSTNCallReportQualityDialogTime = time;
    }

    public void setLastFreeCallReportQualityDialogTime(long time) {
        this.lastFreeCallReportQualityDialogTime = time;
    }

    /**
     * Compares with "CN" exactly and case-sensitively, unlike the case-insensitive country checks
     * in isFacebookSupport and isDialInSupported.
     */
    public boolean isChinaVersion() {
        if ("CN".equals(PluginManager.getInstance().getAdCountryCode())) {
            return true;
        }
        return false;
    }

    public boolean isForceUpdate() {
        return isForceUpdate;
    }

    public void setForceUpdate(boolean isForceUpdate) {
        this.isForceUpdate = isForceUpdate;
    }

    public void setShowUpdateDialog(boolean isShowUpdateDialog) {
        this.isShowUpdateDialog = isShowUpdateDialog;
    }

    public void setInviteUrl(String inviteUrl) {
        this.inviteUrl = inviteUrl;
    }

    public void setInviteUrl_QQ(String inviteUrl_QQ) {
        this.inviteUrl_QQ = inviteUrl_QQ;
    }

    public void setInviteKey(String inviteKey) {
        this.inviteKey = inviteKey;
    }

    public void setInviteeParamI(String inviteeParamI) {
        this.inviteeParamI = inviteeParamI;
    }

    /**
     * Logs the value on every call before returning it.
     */
    public boolean isShowInputMyName() {
        TZLog.i(TAG, "isShowInputMyName return " + isShowInputMyName);
        return isShowInputMyName;
    }

    public void setShowInputMyName(boolean showInputMyName) {
        isShowInputMyName = showInputMyName;
    }

    private boolean isShowInputMyName = false;

    public void setServerTime(long serverTime) {
        this.mServerTime = serverTime;
    }

    public void setServerToLocalTimeOffset(int mServerToLocalOffset) {
        this.mServerToLocalTimeOffset = mServerToLocalOffset;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }

    public void setRemoteVersionCode(int remoteVersionCode) {
        this.remoteVersionCode = remoteVersionCode;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }

    public void setDeletedOrBlocledUserId(long userId) {
    	this.deletedOrBlocledUserId = userId; 
    }
    
    public void setBlockListVersion(long blockListVersion) {
        this.blockListVersion = blockListVersion;
    }

    public void setLocalProfileVersionCode(int localProfileVersionCode) {
        this.localProfileVersionCode = localProfileVersionCode;
    }

    public void setLocalFriendVersionCode(int localFriendListVersionCode) {
        this.localFriendVersionCode = localFriendListVersionCode;
    }

    public void setLocalFollowListVersion(int localFollowListVersion) {
        this.localFollowListVersion = localFollowListVersion;
    }

    public void setBuildType(int buildType) {
        this.buildType = buildType;
    }

    private String tipOfferInfo;

    private String lastOfferTipConfigMd5;

    public String getLastOfferTipConfigMd5() {
        return lastOfferTipConfigMd5;
    }

    public String getCountryRegion() {
        return countryRegion;
    }

    public void setCountryRegion(String countryRegion) {
        this.countryRegion = countryRegion;
    }

    public String getDeviceOtherNames() {
        return deviceOtherNames;
    }

    private String deviceOtherNames;


    public void setDeviceOtherNames(String deviceOtherNames) {
        this.deviceOtherNames = deviceOtherNames;
    }

    public void setLastOfferwallCountryCode(String lastOfferwallCountryCode) {
        this.lastOfferwallCountryCode = lastOfferwallCountryCode;
    }

    public void setLastOfferwallAdVerCode(int lastOfferwallAdVerCode) {
        this.lastOfferwallAdVerCode = lastOfferwallAdVerCode;
    }

    private int lastOfferwallAdVerCode = 0;
    private String lastOfferwallCountryCode;

    public boolean isLoginSetDefaultCallerIdFlag() {
        return loginSetDefaultCallerIdFlag;
    }

    public void setLoginSetDefaultCallerIdFlag(boolean loginSetDefaultCallerIdFlag) {
        this.loginSetDefaultCallerIdFlag = loginSetDefaultCallerIdFlag;
    }

    private boolean loginSetDefaultCallerIdFlag = false;


    public String getUserID() {
        return userID;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    /**
     * Empty text gives 0, and decimal text such as "42" gives 42. userID must be set first,
     * because it is null until setUserID runs and isEmpty is then called on it. Non-decimal text
     * makes Long.valueOf throw NumberFormatException.
     */
    public long getMyUserIdAsLong() {
        {
            if (userID.isEmpty()) {
                return 0;
            } else {
                return Long.valueOf(userID);
            }
        }
    }


    public void setInstallPath(String installPath) {
        this.installPath = installPath;
    }

    private String installPath;

    private long downloadId;

    public void setDownloadId(long downloadId) {
        this.downloadId = downloadId;
    }

    public void setClickedCheckInIconTime(long clickedCheckInIconTime) {
        this.clickedCheckInIconTime = clickedCheckInIconTime;
    }

    public void setCheckedInSuccessTime(long checkedInSuccessTime) {
        this.checkedInSuccessTime = checkedInSuccessTime;
    }

    /**
     * Compares the numeric Elrania id with a stored threshold. The result is true only when the
     * threshold is positive and the id is strictly greater. With a threshold of 1000, id 1001
     * gives true and id 1000 gives false. The default id "0" parses to 0 and gives false. An id
     * that is not a decimal long makes Long.parseLong throw NumberFormatException.
     */
    public boolean isNewElraniaUserForMultiRates() {
        long myElraniaId = Long.parseLong(DtAppInfo.getInstance().getElraniaID());
        // The threshold is read from SharedPreferenceUtilVariousStatus on every call. The id is
        // parsed first, so an id that does not parse throws before the threshold is read.
        long newDingtoneid = SharedPreferenceUtilVariousStatus.getNewUserElraniaId();
        TZLog.d(TAG, "newDingtoneid is -->" + newDingtoneid);
        if (newDingtoneid <= 0) {
            return false;
        }
        if (myElraniaId <= newDingtoneid) {
            return false;
        }
        return true;
    }

    /**
     * StringUtils.equalsIgnoreCase returns false for a null SIM ISO, so a device with no SIM
     * country is not a US SIM. Both "us" and "US" match.
     */
    public boolean isUsSimCard() {
        return org.apache.commons.lang.StringUtils.equalsIgnoreCase("US", TelephonyUtil.getSimCountryIso());
    }

    public boolean isFacebookLogout() {
        return facebookLogout;
    }

    public void setFacebookLogout(boolean facebookLogout) {
        this.facebookLogout = facebookLogout;
    }

    public long getLastGetCallRecordingTime() {
        return lastGetCallRecordingTime;
    }

    public void setLastGetCallRecordingTime(long lastGetCallRecordingTime) {
        this.lastGetCallRecordingTime = lastGetCallRecordingTime;
    }

    public void setLastRunningDialogTime(long lastRunningDialogTime) {
        this.mLastRunningDialogTime = lastRunningDialogTime;
    }

    private long mLastRunningDialogTime = 0;
    /**
     * Holds the advertising id info object as given. This class stores and returns it but does not
     * fetch it.
     */
    private AdvertisingIdClient.Info GADInfo;

    public AdvertisingIdClient.Info getGADInfo() {
        return GADInfo;
    }

    public void setGADInfo(AdvertisingIdClient.Info GADInfo) {
        this.GADInfo = GADInfo;
    }

    public DTDialInNumberInfo getDialInNumInfo() {
        return dialInNumInfo;
    }

    public void setDialInNumInfo(DTDialInNumberInfo dialInNumInfo) {
        this.dialInNumInfo = dialInNumInfo;
    }

    /**
     * Static, so it needs an explicit Context, and a null context writes nothing. Both keys are
     * written in turn. Passing empty strings, as reportCampaignInfoToServerAfterActivate does,
     * clears the pending campaign.
     */
    public static void saveReportData(Context context, String type, String campaignContent) {
        if (context == null) {
            return;
        }
        SPUtils.put(context, CAMPAIGN_TRACKING, REPORT_AD_TYPE, type);
        SPUtils.put(context, CAMPAIGN_TRACKING, REPORT_AD_CONTENT, campaignContent);
    }

    /**
     * Returns "" both when there is no application instance and when nothing was saved, so callers
     * cannot tell the two cases apart. getReportAdType behaves the same way for the type key.
     */
    public String getReportAdContent() {
        if (DTApplication.getInstance() == null) {
            return "";
        }

        String adContent = (String) SPUtils.get(DTApplication.getInstance(), CAMPAIGN_TRACKING, REPORT_AD_CONTENT, "");
        return adContent;
    }

    public String getReportAdType() {
        if (DTApplication.getInstance() == null) {
            return "";
        }
        String adType = (String) SPUtils.get(DTApplication.getInstance(), CAMPAIGN_TRACKING, REPORT_AD_TYPE, "");
        return adType;
    }

    /**
     * These notice flags all start false and are independent, so setting one does not touch
     * another.
     */
    public void setFlagOfSentFacebookActivedMsgToUsers(boolean flagOfSentFacebookActivedMsgToUsers) {
        this.flagOfSentFacebookActivedMsgToUsers = flagOfSentFacebookActivedMsgToUsers;
    }

    public boolean getFlagOfSentFirstNumberChagnedToFollowers() {
        return flagOfSentFirstNumberChagnedToFollowers;
    }

    public void setFlagOfSentFirstNumberChagnedToFollowers(boolean flagOfSentFirstNumberChagnedToFollowers) {
        this.flagOfSentFirstNumberChagnedToFollowers = flagOfSentFirstNumberChagnedToFollowers;
    }

    public boolean getFlagOfSentActivedMsgToFollowers() {
        return flagOfSentActivedMsgToFollowers;
    }

    public void setFlagOfSentActivedMsgToFollowers(boolean flagOfSentActivedMsgToFollowers) {
        this.flagOfSentActivedMsgToFollowers = flagOfSentActivedMsgToFollowers;
    }

    public boolean getFlagOfSentEmailActivedMsgToFollowers() {
        return flagOfSentEmailActivedMsgToFollowers;
    }

    public void setFlagOfSentEmailActivedMsgToFollowers(boolean flagOfSentEmailActivedMsgToFollowers) {
        this.flagOfSentEmailActivedMsgToFollowers = flagOfSentEmailActivedMsgToFollowers;
    }

    public boolean getFlagOfSentSecondActivedMsgToFollowers() {
        return flagOfSentSecondActivedMsgToFollowers;
    }

    public void setFlagOfSentSecondActivedMsgToFollowers(boolean flagOfSentSecondActivedMsgToFollowers) {
        this.flagOfSentSecondActivedMsgToFollowers = flagOfSentSecondActivedMsgToFollowers;
    }

    private boolean flagOfSentFacebookActivedMsgToUsers;
    private boolean flagOfSentFirstNumberChagnedToFollowers;
    private boolean flagOfSentActivedMsgToFollowers;
    private boolean flagOfSentEmailActivedMsgToFollowers;
    private boolean flagOfSentSecondActivedMsgToFollowers;

    /**
     * report AdWords campaign information to server before active
     */
    public void reportAdwordsCampaignInfoToServerBeforeActivate() {
        // Before activation, the in-memory campaignInfo is sent with report type 4 and no
        // activation type or user id. Nothing is sent when StringUtils.isEmpty is true for campaignInfo.
        TZLog.i(TAG, "reportAdwordsCampaignInfoToServerBeforeActivate campaignInfo = " + this.campaignInfo);
        if (org.apache.commons.lang.StringUtils.isEmpty(this.campaignInfo)) {
            return;
        }

        final SearchAdReportCmd cmd = new SearchAdReportCmd();
        cmd.reportContent = this.campaignInfo;
        cmd.reportType = 4;
        cmd.sourceType = "GoogleAdWords";
        TpClient.getInstance().searchAdReport(cmd);
    }

    /**
     * report AdWords campaign information to server after active
     */
    public void reportAdwordsCampaignInfoToServerAfterActivate() {
        // Unlike the before-activation report, this sends the content saved in preferences with
        // type 5 and the current activation type and user id. It sends even when that content is
        // empty.
        TZLog.i(TAG, "reportAdwordsCampaignInfoToServerAfterActivate campaignInfo = " + getReportAdContent());
        final SearchAdReportCmd cmd = new SearchAdReportCmd();
        cmd.reportContent = getReportAdContent();
        cmd.reportType = 5;
        cmd.sourceType = "GoogleAdWords";
        cmd.activateType = DtAppInfo.getInstance().getActivateType();
        cmd.userId = DtAppInfo.getInstance().getUserID();
        TpClient.getInstance().searchAdReport(cmd);
    }

    /**
     * report AppsFlyer information to server
     */
    public void reportAppsFlyerInfoToServer(int reportType, String content) {
        // Empty or null content returns after the log line. Otherwise the command carries the
        // given type, AF_SOURCE_TYPE, and the singleton's activation type and user id, and goes
        // out through TpClient.
        TZLog.i(TAG, "AdReport, report AF to Server and reportType=" + reportType + " content=" + content);

        if (TextUtils.isEmpty(content)) {
            return;
        }
        final SearchAdReportCmd cmd = new SearchAdReportCmd();
        cmd.reportContent = content;
        cmd.reportType = reportType;
        cmd.sourceType = AF_SOURCE_TYPE;
        cmd.activateType = DtAppInfo.getInstance().getActivateType();
        cmd.userId = DtAppInfo.getInstance().getUserID();
        TpClient.getInstance().searchAdReport(cmd);
    }

    /**
     * A non-empty saved type ends with the saved pair being cleared, but only "GoogleAdWords"
     * produces a report first. Example: a saved type of "Other" is discarded without being sent.
     */
    public void reportCampaignInfoToServerAfterActivate() {
        String adType = getReportAdType();
        TZLog.i(TAG, "reportCampaignInfoToServerAfterActivate adType = " + adType);
        if (org.apache.commons.lang.StringUtils.isEmpty(adType)) {
            return;
        }

        if ("GoogleAdWords".equals(adType)) {
            DtAppInfo.getInstance().reportAdwordsCampaignInfoToServerAfterActivate();
        }
        DtAppInfo.saveReportData(DTApplication.getInstance(), "", "");
    }

    /**
     * report Facebook deep link information to server
     */
    public void reportFBDeepLinkInfoToServer(int reportType, String content) {
        // Same shape as the AppsFlyer report, with FB_SOURCE_TYPE as the source. Empty or null
        // content stops after the log line.
        TZLog.i(TAG, "AdReport, report FB to Server and reportType=" + reportType + " content=" + content);
        if (TextUtils.isEmpty(content)) {
            return;
        }
        final SearchAdReportCmd cmd = new SearchAdReportCmd();
        cmd.reportContent = content;
        cmd.reportType = reportType;
        cmd.sourceType = FB_SOURCE_TYPE;
        cmd.activateType = DtAppInfo.getInstance().getActivateType();
        cmd.userId = DtAppInfo.getInstance().getUserID();
        TpClient.getInstance().searchAdReport(cmd);
    }

    /**
     * after activation, report the Facebook deep link and AppsFlyer info unless already reported
     */
    public void reportAdInfoToServerAfterActivate() {

        boolean hasFBReport = (boolean) SPUtils.get(DTApplication.getInstance().getApplicationContext(), SP_FB_REPORT_FILE, SP_FB_REPORT_AFTER_REGISTER_KEY, false);
        boolean hasAFReport = (boolean) SPUtils.get(DTApplication.getInstance().getApplicationContext(), SP_AF_REPORT_FILE, SP_AF_REPORT_AFTER_REGISTER_KEY, false);

        TZLog.i(TAG, "AdReport, report AdInfo to Server after activate and hasFBReport=" + hasFBReport + " hasAFReport=" + hasAFReport);
        if (!hasFBReport) {
            reportFBDeepLinkInfoToServer(DtAppInfo.REPORT_FBDEEPLINK_AFTER_REGISTER, AdBuyPhoneNumberSPUtil.getFBReportContent());
        }
        if (!hasAFReport) {
            reportAppsFlyerInfoToServer(DtAppInfo.REPORT_APPSFLYER_AFTER_REGISTER, AdBuyPhoneNumberSPUtil.getAFReportContent());
        }
    }

    /**
     * report Adjust information to server
     *
     * @param reportType reportType
     * @param content    content
     */
    public void reportAdjustLinkInfoToServer(int reportType, String content) {
        // Empty or null content returns after logging. Otherwise a command with ADJUST_SOURCE_TYPE
        // and the singleton's activation type and user id is sent through TpClient.
        TZLog.i(TAG, "AdReport, report Adjust to Server and reportType=" + reportType + " content=" + content);

        if (TextUtils.isEmpty(content)) {
            return;
        }
        final SearchAdReportCmd cmd = new SearchAdReportCmd();
        cmd.reportContent = content;
        cmd.reportType = reportType;
        cmd.sourceType = ADJUST_SOURCE_TYPE;
        cmd.activateType = DtAppInfo.getInstance().getActivateType();
        cmd.userId = DtAppInfo.getInstance().getUserID();
        TpClient.getInstance().searchAdReport(cmd);
    }
}
