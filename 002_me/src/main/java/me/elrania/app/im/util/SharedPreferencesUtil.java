/*
 * Keeps the app's local state in one SharedPreferences file named by SHAREPREFERENCE_NAME, through
 * static methods and no instances. The preferences object and a single shared editor are obtained
 * lazily by checkPreferencesNotNull and checkEditorNotNull, or eagerly by init, and are then
 * reused. ReadLocalPropties copies stored values into the DtAppInfo singleton and the private
 * phone managers. Most Save and set methods push DtAppInfo fields or arguments back through the
 * shared editor and apply at once. Most getters return a fixed default both for a missing key and
 * when the preferences can't be obtained, and ToDeactive wipes the whole file.
 */
package me.elrania.app.im.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import me.elrania.app.im.layouts.LayoutContacts;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.mvp.modules.ad.superofferwall.promoteselfapp.utils.PromoteSharedPreferencesUtils;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneDataMgr;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneNumberManager;
import me.elrania.app.im.phonenumberadbuy.util.AdBuyPhoneNumberSPUtil;
import me.elrania.app.im.tp.TpClient;
import me.syvovik.app.im.datatype.DTDialInNumberInfo;
import me.syvovik.app.im.log.TZLog;
import me.elrania.app.im.tracker.EventTracker;

/**
 * All members are static and all state lives in mPreferences and mEditor, so every caller in the
 * process shares one preferences object and one editor.
 */
public class SharedPreferencesUtil {
    /**
     * The WeChat activation and bind keys are written together in SaveLocalProptiesForActivation
     * and read back at start-up in ReadLocalPropties. SaveWeChatBindInfo writes the two bind keys
     * through SPUtils instead of the shared editor.
     */
    private static String ACTIVATE_WECHAT_ID_KEY = "activate_wechat_id";
    private static String ACTIVATE_WECHAT_NAME_KEY = "activate_wechat_name";
    private static final String AMERICAN_USER_CLICK_GET_A_ELRANIA_PHONE_NUMBER = "americanUserClickGetAElraniaPhoneNumber";
    private static final String AMERICAN_USER_FIRST_TRY_GET_FREE_NUMBER_TIME = "american_user_first_try_get_free_number_time";
    private static final String AMERICAN_USER_VERIFY_PHONE_EMAIL_TIPS_COUNT = "american_user_verify_phone_email_tips_count";
    private static final String APPSEE_ENABLE_USER = "appsee_enable_user";
    private static final String APPSEE_FIRSTDAY_TIME = "appsee_firstday_time";
    private static final String APPSEE_SECONDDAY_TIME = "appsee_secondday_time";
    private static final String APP_LAST_RUNNING_DIALOG_TIME = "app_last_running_dialog_time";
    private static final String APP_REGISTER_TIME = "app_register_time";
    private static String BIND_WECHAT_ID_KEY = "bind_wechat_id";
    private static String BIND_WECHAT_NAME_KEY = "bing_wechat_name";
    private static final String BLOCK_LIST_VERSION = "block_list_version";
    public static final String BOSS_PUSH_IMAGE_NAME = "boss_push_image_name";
    private static final String CACHE_NEW_OFFER_INFO = "cachedNewOfferInfo";
    private static final String CALLERID_SETTING_PRIMARY = "isCallerIdPrimary";
    private static final String CALL_SETTING_SELECT_FREE_CALL_MODE = "call_setting_select_free_call_mode";
    private static final String CAN_COLLECT_APPS_INFO = "can_collect_apps_info";
    private static final String CAN_FREE_TRIAL_VOICE_MAIL = "can_free_trial_voice_mail";
    private static final String CCARD_UNDER_VERIFY_INFO_ARRAY = "ccard_under_verify_info_array";
    private static final String CCARD_VERIFY_TIPS_SHOW_NEEDED = "ccard_verify_tips_show_needed";
    private static final String CHECKED_IN_SUCCESS_TIME = "checkedInTime";
    private static final String CHECKIN_RECOED_DATA = "checkInRecordData";
    private static final String CHECK_IN_RULES_SHOW_DAY = "check_in_rules_show_day";
    private static final String CLICKED_CHECK_IN_ICON_TIME = "clickedCheckInIconTime";
    private static final String CLIENT_INFO_UPLOAD_TIME = "client_info_upload_time";
    private static final String CONTINUOUS_CHECKIN_COUNT = "continuous_checkin_count";
    private static final String COUNTRY_CODE_FROM_SERVER = "ccFromServer";
    private static final String CURRENT_FACEBOOK_SHARE_CONTENT_INDEX = "currentFacebookShareContentIndex";
    public static final String CURRENT_GOOGLE_VOICE_NUMBER = "currentGoogleVoiceNumber";
    private static final String CURRENT_PRIMARY_NUMBER = "currentPrimaryNumber";
    private static final String CURRENT_TWITTER_SHARE_CONTENT_INDEX = "currentTwitterShareContentIndex";
    /**
     * The four dial-in keys hold the fields of one DTDialInNumberInfo. readDialInNumberInfo and
     * saveDialInNumberInfo use literal strings equal to these values, so a key text changed here
     * must also change there.
     */
    private static final String DialInAreaCodeKey = "DialInAreaCode";
    private static final String DialInCountryCodeKey = "DialInCountryCode";
    private static final String DialInPhoneNumberKey = "DialInPhoneNumber";
    private static final String DialInTypeKey = "DialInType";
    private static final String ENTER_SEND_MONEY = "enter_send_money";
    private static final String ENTER_SUPER_OFFER_WALL_COUNT = "enterSuperOfferWallCount";
    private static final String FACEBOOK_FRIENDS_DOWNLOADED = "fbFriendsDownloaded";
    private static final String FACEBOOK_REFACEBOOK_KEY = "facebookReFacebookKey";
    private static final String FEELING_LUCKY_AVAILABILITY = "feelingLuckyAvailaible";
    private static final String FEELING_LUCKY_LAST_SHOWN_TIME = "feelingLuckyLastShownTime";
    public static final String FEELING_LUCKY_RADIO = "feeling_lucky_radio";
    public static final String FEELING_LUCKY_SECOND_VIEW_SHOW = "feeling_lucky_second_view_show";
    public static final String FEELING_LUCKY_TIMES_TODAY = "feeling_lucky_times_today";
    private static final String FEELING_LUCKY_TITLE_INDEX = "feelingLuckyTitleIndex";
    private static final String FIRST_LOGIN_TIME = "FIRST_LOGIN_TIME";
    private static final String FIRST_SHOW_NEW_CHECK_IN_RULES_ADVICE_TIME = "first_show_new_check_in_rules_advice_time";
    private static final String FLAG_OF_SENT_FIRSTt_NUMBER_CHANGED_TO_FOLLOWER_KEY = "sentFirstNumberChangedToFollwer";
    /**
     * Holds the count written by setTodayUsedCount and read by getTodayUsedCount; a missing entry
     * reads as -1.
     */
    private static final String FREE_CALL_SURPLUS_COUNT = "free_call_surplus_count";
    private static final String FREE_SMS_OVER = "fress_sms_over";
    public static final String GOOGLE_VOICE_NUMBER_INFO = "googleVoiceNumberInfo";
    private static final String GOT_CREDITS_THROUGH_SUPEROFFERWALL = "gotCTSW";
    private static final String GP_NOT_COMPLIANCE_STATE = "gp_not_compliance_state";
    private static final String GROUP_FREE_SMS_OVER_RUNOUT = "group_free_sms_over_runout";
    private static final String GROUP_FREE_SMS_RUNOUT = "group_free_sms_runout";
    private static final String GiftTimeKey = "GiftTimeKey";
    private static final String GiftTimesOneDayKey = "GiftTimesOneDayKey";
    private static final String GiftUserIDsKey = "GiftUserIDsKey";
    private static final String HAS_CONFIRM_QUIT_SUPER_OFFER_WALL_DIALOG_SHOWN_BEFORE = "hasConfirmSuperOfferWallDialogShownBefore";
    private static final String HAS_ELRANIA_GROUP_TIP_SHOWED = "has_elrania_group_tip_showed";
    private static final String HAS_ENTERED_MSG_TAB = "hasEnteredMsgTab";
    private static final String HAS_INAPP_BROADCAST_TIP_SHOWED = "has_inapp_broadcast_tip_showed";
    private static final String HAS_SENT_APP_TO_APP_MESSAGE = "hasSentAppToAppMessage";
    private static final String HAS_SENT_SMS = "hasSentSms";
    private static final String HAS_SHOW_AFTER_CALL_SHARE_DIALOG = "hasShowAfterCallShareDialog";
    private static final String HAS_SHOW_NEW_REGISTER_CREDIT_REMAIN = "has_show_new_register_credit_remain";
    private static final String HAS_SMS_BROADCAST_TIP_SHOWED = "has_sms_broadcast_tip_showed";
    private static final String HAS_SMS_GROUP_TIP_SHOWED = "has_sms_group_tip_showed";
    private static final String HAVE_SHOWED_NEW_CHECK_IN_RULES_ADVICE = "have_showed_new_check_in_rules_advice";
    private static final String INCOMING_INBOUND_CALL_NUM = "IncomingInboundCallNum";
    private static final String INTE_TOPUP_ENABLE = "inte_topup_enable";
    private static final String INVITE_PARAM = "invite_param";
    private static final String ISO_COUNTRY_CODE_FROM_SERVER = "isoCCFromServer";
    private static final String IS_APPFLYER_REPORTED = "is_appflyer_reported";
    private static final String IS_EARN_CREDIT_BY_AD = "isEarnCreditByAd";
    private static final String IS_FIRSTTIME_SHOW_CHECKIN = "isFirstTimeShowCheckin";
    private static final String IS_FIRST_CLICK_SOW_OFFER = "is_first_click_sow_offer";
    private static final String IS_FIRST_GO_INTO_GET_CREDIT_VIEW = "isFirstGoIntoGetCreditView";
    public static final String IS_FIRST_IN = "is_first_in";
    private static final String IS_FOLLOW_TWITTER_WITH_FIRST_POST = "isFollowTwitterWithFirstPost";
    private static final String IS_FORCE_SET_CHINA_REGION = "is_force_set_china_region";
    private static final String IS_GET_CREDIT_COMPLETE_PROFILE_CLICKED = "is_get_credit_complete_profile_clicked";
    private static final String IS_GET_CREDIT_LINK_EMAIL_CLICKED = "is_get_credit_link_email_clicked";
    private static final String IS_GLOBAL_CHAT_SIGNATURE_OPEN = "is_global_chat_signature_open";
    private static final String IS_LOGIN_USER = "is_login_user";
    private static final String IS_NEW_REGISTER_USER = "is_new_register_user";
    private static final String IS_PORTOUT_NUMBER_PAY_CCARD_HAS_RESPONSE = "is_portout_number_pay_ccard_has_response";
    private static final String IS_PSTN_CALLED_ONE_MINUTE_DURATION = "isPstnCalledOneMinuteDuration";
    private static final String IS_RECORDED_FIRST_START_PSTN_CALL = "is_recorded_first_start_pstn_call";
    private static final String IS_SERVER_MADE_PSTN_CALL = "isServerMadePstnCall";
    private static final String IS_SERVER_PURCHASED_CREDITS = "isServerPurchasedCredits";
    public static final String IS_SETED_GOOGLE_VOICE_PRIMARY = "isSetedGoogleVoicePrimary";
    private static final String IS_SHOWCHECKIN = "IS_SHOWCHECKIN";
    private static final String IS_SHOWED_APPLY_PHONE_DIALOG = "is_showed_apply_phone_dialog";
    private static final String IS_SHOWED_CALL_FAIL_DIALOG_BINDED = "is_showed_call_fail_dialog_binded";
    private static final String IS_SHOWED_CALL_FAIL_DIALOG_UNBIND = "is_showed_call_fail_dialog_unbind";
    private static final String IS_SHOWED_DEVICE_ACTIVATION_DIALOG = "is_showed_device_activation_dialog";
    public static final String IS_SHOWED_PORT_SUCCEED = "isShowedPortSucceed";
    private static final String IS_SHOWED_SEND_SMS_TO_UK = "is_showed_send_sms_to_uk";
    private static final String IS_SHOWED_SMS_NOTIFY_DIALOG_FOR_UNBIND = "is_showed_sms_notify_dialog_for_unbind";
    private static final String IS_SHOWVIDEO = "IS_SHOWVIDEO";
    private static final String IS_SHOW_FEELINGLUCKY = "IS_SHOW_FEELINGLUCKY";
    private static final String IS_SHOW_HAS_SHOW_ONCE_PRIVICY = "is_show_has_show_once_privicy";
    private static final String IS_SHOW_HAS_SHOW_PRIVICY = "is_show_has_show_privicy";
    private static final String IS_UAE_USER_SHOW_V_DIALOG = "is_uae_user_show_v_dialog";
    private static final String IS_USER_UPGRADER = "is_user_upgrader";
    private static final String IsCanRecordingKey = "IsCanRecordingKey";
    private static final String IsFirstTimeForward = "IsFirstTimeForward";
    private static final String IsShowedPrivatePhoneGetDialogForCallEndKey = "IsShowedPrivatePhoneGetDialogForCallEndKey";
    private static final String KAZOO_ENTER_FROM_CHAT_COUNT = "kazooEnterFromChatCount";
    private static final String KAZOO_ENTER_FROM_GET_CREDIT_COUNT = "kazooEnterFromCreditCount";
    private static final String LAST_AD_CACHE_CLEAR_TIME = "lastAdCacheClearTime";
    private static final String LAST_AD_CREDIT_TIME = "lastAdCreditTime";
    /**
     * Package-private, unlike most keys here, so other classes in this package can use the same
     * entry. ReadLocalPropties loads it with default 0 and SaveLastAdVerCode writes it.
     */
    static final String LAST_AD_VERSION_CODE = "lastAdVerCode";
    private static final String LAST_BOTTOM_LAYOUT_INDEX = "lastBottomLayoutIndex";
    private static final String LAST_CHECKIN_TIME = "last_checkin_time";
    static final String LAST_CONFIG_VERION_CODE = "lastConfigVerCode";
    static final String LAST_COUNTY_CODE = "lastCountryCode";
    private static final String LAST_DOWNLOAD_APP_TIME = "lastDownloadAppTime";
    private static final String LAST_FACEBOOK_POSTID = "last_fb_postid";
    private static final String LAST_FEELING_LUCKY_CLICK_TIME = "last_feeling_luck_click_time";
    private static final String LAST_FREE_CALL_REPORT_QUALITY_DIALOG_TIME = "lastFreeCallReportQualityDialogTime";
    private static final String LAST_KAZOO_CLICK_TIME = "last_kazoo_click_time";
    private static final String LAST_MSG_RECEIVER_TAB = "lastMsgReceiverTab";
    static final String LAST_OFFERWALL_AD_VERSION_CODE = "lastOfferwallAdVerCode";
    static final String LAST_OFFERWALL_COUNTRY_CODE = "lastOfferwallCountryCode";
    private static final String LAST_OFFER_TIP_CONFIG_MD5 = "lastOfferTipConfigMd5";
    public static final String LAST_POST_FACEBOOK_TIME_ARRAY = "lastPostFacebookTimeArray";
    public static final String LAST_POST_TWITTER_TIME_ARRAY = "lastPostTwitterTimeArray";
    public static final String LAST_POST_WECHAT_TIME_ARRAY = "lastPostWechatTimeArray";
    private static final String LAST_QUERY_FREE_CHANCE_TIME = "last_query_free_chance_time";
    private static final String LAST_SHOW_REPORT_CALL_QUALITY_DIALOG_TIME = "lastShowReportCallQualityDialogTime";
    private static final String LAST_TIME_UPDATE_NEWOFFER_IN_SECRETARY = "lastTimeUpdateNewOfferInSecretary";
    private static final String LAST_UPLOAD_ANTI_FRAUD_TIME = "last_upload_anti_fraud_time";
    private static final String LOGIN_DEFAULT_CALLID_FLAG = "login_default_callid_flag";
    private static final String MOPUB_NATIVE_LAST_REWARD_TIME = "mopubNativeLastRewardTime";
    private static final String MORE_THAN_ONE_DAY_CHECKIN = "more_than_one_day_checkin";
    private static final String MY_PROFILE_UPLOAD_FAILED_FLAG = "my_profile_upload_failed_flag";
    private static final String NEED_FORCE_SHOW_FREE_NUMBER_DIALOG = "need_force_show_free_number_dialog";
    private static final String NEED_SHOW_CALLBACK_RECOMMEND = "needShowCALLBACKRecommend";
    private static final String NEED_SHOW_CALL_TEST_FOR_PLACE_CALL_DIALOG = "needShowCallTestForPlaceCallDialog";
    private static final String NEED_SHOW_DIN_RECOMMEND = "needShowDinRecommend";
    private static final String NEED_SHOW_GUIDE_INTO_NUMBER_PAGE = "need_show_guide_into_number_page";
    public static final String NEED_SHOW_NUMBER_TAB_DOT = "need_show_number_tab_dot";
    private static final String NEW_OFFER_DIALOG_SHOWTIME_INAPP = "newOfferDialogShowTimeInApp";
    private static final String NEW_OFFER_PUSH_SHOW_TIME = "newOfferPushShowTime";
    private static final String OUTBOUNDCALL_NUM = "outboundCallNum";
    /**
     * Used as a prefix: readPortoutNumberProviderInfoError and savePortoutNumberProviderInfoError
     * append a caller id to a literal equal to this value, giving one entry per number. Caller id
     * "123" maps to the key "portout_number_provider_info_error_123".
     */
    private static final String PORTOUT_NUMBER_PROVIDER_INFO_ERROR = "portout_number_provider_info_error_";
    private static final String PORT_OUT_CCARD_FAIL_COUNT = "port_out_ccard_fail_count";
    private static final String PRE_CONNECT_SERVER_ADDRESS = "pre_connect_server_addr";
    private static final String PRE_USED_PORT = "pre_used_port";
    private static final String PSTN_NOT_FEE_TIP = "pstn_not_fee_tip";
    private static final String PURCHASED_1000_CREDITS = "purchased1000Credits";
    private static final String PURCHASE_LAST_SUCCESS_PAYMENT_TYPE = "purchase_last_success_payment_type";
    private static final String PrivatePhoneCouponExpireTimeKey = "PrivatePhoneCouponExpireTimeKey";
    private static final String PrivatePhoneCouponKey = "PrivatePhoneCouponKey";
    private static final String PrivatePhoneFreeChanceKey = "PrivatePhoneFreeChanceKey";
    private static final String QUERYED_FREE_CHANCE = "queryed_free_chance";
    private static final String QUERY_LAST_TIME_FOR_PSTN_CALL = "queryLastTimeForPstnCall";
    private static final String QUERY_LAST_TIME_FOR_PURCHASED_CREDITS = "queryLastTimeForPurchasedCredits";
    public static final String RECENT_POST_FACEBOOK_TIME = "recentPostFacebookTime";
    public static final String RECENT_POST_TWITTER_TIME = "recentPostTwitterTime";
    public static final String RECENT_POST_WECHAT_TIME = "recentPostWechatTime";
    private static final String RECODE_ENTER_LAYOUTMORE_COUNT = "recode_enter_layoutmore_count";
    private static final String RECORD_SENDED_FIRST_MESSAHE_WHEN_UNBIND = "record_sended_first_message_when_unbind";
    private static final String REPORT_RECHARGE_FAILED_CARDINFO_FAILED = "report_recharge_failed_cardinfo_failed";
    private static final String REPORT_RECHARGE_FAILED_CARDINFO_OK = "report_recharge_failed_cardinfo_ok";
    private static final String SAVE_CHECK_IN_RULES = "check_in_rules";
    private static final String SAVE_FREE_NUMBER_TIMES = "save_free_number_times";
    private static final String SAVE_GLOBAL_CHAT_SIGNATURE = "save_global_chat_signature";
    private static final String SAVE_LAST_CALL_TIME = "save_last_call_time";
    private static final String SAVE_LOST_STAR_TIP = "save_lost_star_tip";
    private static final String SAVE_LOST_STAR_TYPE = "save_lost_star_type";
    private static final String SEND_LOVE_FINISHED = "send_love_finished";
    private static final String SETTING_PAGE_BIND_EMAIL_CLICK_TIME = "setting_page_bind_email_click_time";
    /**
     * File name passed to SPUtils.getSharedPreferences by both init and checkPreferencesNotNull.
     * SaveWeChatBindInfo passes the same text "local_info" as a literal.
     */
    public static final String SHAREPREFERENCE_NAME = "local_info";
    private static final String SHOULD_REMIND_CHECKIN = "shouldRemindCHeckin";
    private static final String SHOWED_EXTEND_PRIVATE_PHONE_ARRAY = "showed_extend_private_phone_array";
    private static final String SHOWED_FREE_CALL_DIALOG = "showed_free_call_dialog";
    private static final String SHOWED_GET_FREE_PHONE_DIALOG_FOR_US = "showed_get_free_phone_dialog_for_us";
    private static final String SHOW_COMPLETE_AN_OFFER_DIALOG = "show_complete_an_offer_dialog";
    private static final String SHOW_GET_FREE_US_PHONE_DIALOG = "show_get_free_us_phone_dialog";
    private static final String SHOW_NEW_CALLRECORDING_RATE_TIP = "show_new_callrecording_rate_tip";
    static final String SPONSORPAY_SUPPORT_URL = "sponsorpaySupportUrl";
    private static final String SUPPORT_BICS_COUNTRY_LIST = "support_bics_country_list";
    private static String SUPPORT_WECHAT_LOGIN = "support_wechat";
    private static final String TALK_BACKGROUND_MODE = "talk_background_mode";
    private static final String TALK_BACKGROUND_NIGHT_MODE = "talk_background_mode_night_on";
    private static final String TALK_DONT_REMIND_END_TIME = "talk_dont_remind_end_time";
    private static final String TALK_DONT_REMIND_START_TIME = "talk_dont_remind_start_time";
    private static final String TALK_RINGTONE_PATH = "talk_ringtone_file_path_";
    private static final String TALK_RINGTONE_POSITION = "talk_ringtone_position_";
    private static final String TIME_MARK_GIFT_PHONE_USED = "time_mark_gift_phone_used";
    private static final String TWITTER_LANGUAGE_WITH_IMAGE_VERSION = "twitterLanguageWithImageVersion";
    private static final String TWITTER_RETWEETED_KEY = "twitterRetweetedKey";
    private static final String UAE_USER_SHOW_V_DIALOG_TIMES = "uae_user_show_v_dialog_times";
    private static final String UPGRADER_FIRST_USE = "upgrader_first_use";
    private static final String UPLOAD_CONTACTS_DATA_COMPLETED_FLAG = "uploadContactsDataCompleted";
    private static final String UPLOAD_FACEBOOK_DATA_COMPLETED_FLAG = "uploadFacebookDataCompleted";
    private static final String UPLOAD_PACKAGE_INFO_LAST_TIME = "uploadPackageInfoLastTime";
    private static final String UPLOAD_SIM_DATA_COMPLETED_FLAG = "uploadSimDataCompleted";
    private static final String USED_PORT = "used_port";
    private static final String USER_CHECKIN_USE_NEW_RULES = "user_checkin_use_new_rules";
    public static final String USER_CLICKED_FREE_CHANCE_NUMBER_LOCAL_PUSH = "user_clicked_free_chance_number_local_push";
    /**
     * Holds a boolean, not a time, written by saveIsUserHaveExpireCredit and read by
     * isUserHaveExpireCredit. Reading it with getLong would throw ClassCastException.
     */
    private static final String USER_EARLIEST_EXPIRE_CREDIT_TIME = "user_is_have_expire_credits";
    private static final String USER_EMAIL = "user_email";
    private static final String USER_FACEBOOK_ID = "user_facebook_id";
    public static final String USER_HAS_ENTER_NUMBER_TAB = "user_has_enter_number_tab";
    /**
     * Flag that saveIntoMainPage sets to true and hasIntoMainPage reads. Being public, it can also
     * be passed straight to getBooleanByName.
     */
    public static final String USER_INTO_MAIN_PAGE = "user_into_guide_pay_pay";
    private static final String USER_LOGIN_STATUS = "user_login_status";
    private static final String USER_PHONE_NUMBER = "user_phone_number";
    public static final String USER_PRE_SUBSCRIBE_PAGE_CAMPAIGN_NAME = "user_pre_subscribe_page_campigain_name";
    /**
     * These keys contain spaces, which SharedPreferences accepts. Changing either text would leave
     * values saved under the old key unread by readUserSelectedCountry and
     * readUserSelectedCountryCode.
     */
    private static final String USER_SELECTED_COUNTRY = "User Selected Country";
    private static final String USER_SELECTED_COUNTRYCODE = "User Selected CountryCode";
    private static final String USE_FREE_POLICY_CALL_COUNT = "use_free_policy_call_count";
    private static final String V_DISABLE_SHOW_TIME = "v_disable_show_time";
    private static final String V_FIRST_INSTALL = "v_first_install";
    private static final String V_FIRST_LOGIN = "v_first_login";
    private static final String V_FIRST_SHOW = "v_first_show";
    private static final String V_FIRST_USE_WITHOUT_TIP = "v_use_without_tip";
    private static final String V_SHOW_COUNT = "v_show_count_";
    private static final String V_SHOW_TIME = "v_show_time_";
    private static final String activateAreaCodeKey = "ActivateAreaCode";
    private static final String activateCountryCodeKey = "ActivateCountryCode";
    private static final String activateCountryIsoCodeKey = "ActivateCountryIsoCode";
    private static final String activateDevicesButtonAction = "DevicesDilogAction";
    private static final String activateFacebookIdKey = "ActivateFacebookID";
    private static final String activateFacebookNameKey = "ActivateFacebookName";
    private static final String activateLocalNumLenKey = "ActivateLocalNumLen";
    private static final String activateTypeKey = "ActivateType";
    private static final String activateWholePhoneNumKey = "ActivateWholePhoneNum";
    private static final String activatedDeviceIdKey = "activatedDeviceIdKey";
    private static final String activatedDeviceTimeKey = "activatedDeviceIdTimeKey";
    private static final String activatedEmailKey = "activatedEmailKey";
    private static final String activatedEmailNameKey = "activatedEmailNameKey";
    private static final String activatedFacebookEmailKey = "ActivateFbEmail";
    private static final String activatedTimeKey = "activatedTime";
    private static final String allSettingBgPathKey = "AllSettingBgPath";
    private static final String allSettingBgPositionKey = "AllSettingBgPosition";
    private static final String allSettingFontSizeKey = "AllSettingFontSize";
    private static final String allSettingLandscapingKey = "AllSettingLandscaping";
    private static final String appInstallPath = "appInstallPath";
    private static final String bindFacebookIdKey = "BindFacebookID";
    private static final String bindFacebookNameKey = "BindFacebookName";
    private static final String callbackCallerWholePhoneNumKey = "callbackCallerWholePhoneNum";
    private static final String dataTransferWebUrl = "dataTransferWebUrl";
    private static final String deviceCountsKey = "DeviceCounts";
    private static final String deviceModelKey = "DeviceModel";
    private static final String deviceNameKey = "DeviceName";
    private static final String deviceOsVerKey = "DeiveOSVer";
    private static final String deviceOtherNamesKey = "DeviceOtherNames";
    private static final String deviceServiceProvider = "servicePorivider";
    private static final String elraniaIdKey = "ElraniaID";
    private static final String downloadId = "downloadId";
    private static final String emailFirstShowBindTime = "emailFirstShowBindTime";
    private static final String emailSecondShowBindTime = "emailSecondShowBindTime";
    private static final String facebookLogout = "facebook_logout";
    private static final String flagOfSentActivedMsgToFollowersKey = "FlagOfSentActivedMsgToFollowers";
    private static final String flagOfSentEmailActivedMsgToFollowersKey = "FlagOfSentEmailActivedMsgToFollowersKey";
    private static final String flagOfSentFacebookActivedMsgToUsersKey = "FlagOfSentFacebookActivedMsgToUsersKey";
    private static final String flagOfSentSecondActivedMsgToFollowersKey = "FlagOfSentSecondActivedMsgToFollowersKey";
    private static final String histroyFirstShowBindTime = "histroyFirstShowBindTime";
    private static final String histroySecondShowBindTime = "histroySecondShowBindTime";
    private static final String introducingElraniaOutCallKey = "introducingElraniaOutCall";
    private static final String ip2CountryCodeKey = "ip2CtryCd";
    private static final String isActivateDevicesDialogActionDoneKey = "IsActivateDevicesDialogActionDone";
    private static final String isActivatedKey = "isActivated";
    private static final String isAllFacebookFriendUploaded = "isAllFacebookFriendUploaded";
    private static final String isAllowedAddressBook = "isAllowedAddressBook";
    private static final String isDataTransferCompleted = "isDataTransferCompleted";
    private static final String isDataTransferedToOtherApp = "isDataTransferedToOtherApp";
    private static final String isFacebookEmailBindedKey = "isFbEmailBindedKey";
    private static final String isFirstCall = "isFirstCall";
    private static final String isFirstTimeSwitch = "IsFirstTimeSwitch";
    private static final String isHistroyBindNeedToShow = "isHistroyBindNeedToShow";
    private static final String isMessageSetupPasswordNeedToShow = "isMessageSetupPasswordNeedToShow";
    private static final String isNeedDataTransfer = "isNeedDataTransfer";
    private static final String isNeedShowPostCallTestDialogKey = "isNeedShowPostCallTestDialogKey";
    private static final String isNeedUpgrade = "isNeedUpgrade";
    private static final String isNewUser = "isNewUser";
    private static final String isShowedSendLoveDialog = "isShowedSendLoveDialog";
    private static final String islocationTipFirst = "isLocationTipFirst";
    private static final String lastAppVersionKey = "lastAppVer";
    private static final String localFollowListVersionKey = "localFollowListVersion";
    private static final String localFriendVersionCodeKey = "LocalFriendVersionCode";
    private static final String localProfileVersionCodeKey = "LocalProfileVersionCode";
    private static final String loginLastTimeKey = "LoginLastTime";
    private static final String loginTimeKey = "LoginTime";
    /**
     * Call setting and caller id keys are package-private. mCalleridPhonenumber is also the key
     * under which the caller id number moves into SharedPreferencesUtilForLocalSecurity.
     */
    static final String mCallSettingType = "callSettingType";
    static final String mCalleridChina = "calleridChina";
    static final String mCalleridChinaPostSecretrayTimes = "calleridChinaPostSecretaryTimes";
    static final String mCalleridIsFirstApplyPrivatenumber = "calleridIsFirstApplyPrivatenumber";
    static final String mCalleridPhonenumber = "calleridPhonenumber";
    /**
     * Single editor shared by most writes. checkEditorNotNull creates it from mPreferences on
     * first use and never resets it, so it stays bound to the preferences object that existed when
     * it was made. Each write method calls apply right after its puts.
     */
    private static SharedPreferences.Editor mEditor = null;
    private static final String mFeeTypeKey = "feetypekey";
    private static final String mIsClickedFacebookPost = "facebook_post";
    private static final String mIsClickedWeixinPost = "wexin_post";
    static final String mIsFirstClickCallerid = "isFirstClickCallerid";
    private static final String mLastPostFacebookTime = "lastPostFacebookTime";
    private static final String mLastPostWeixinTime = "lastPostWeixinTime";
    /**
     * Key for DtAppInfo's need-show-close flag. SaveIsNeedShowClose writes it, and
     * ReadLocalPropties reads it with default false.
     */
    private static final String mNeedShowCloseButtonOfCallQualityFeedback = "isNeedShow";
    /**
     * Null until init or checkPreferencesNotNull fills it. Every reader goes through
     * checkPreferencesNotNull first, which retries the lookup while this is still null.
     */
    private static SharedPreferences mPreferences = null;
    private static final String m_autoInviteFailedUrlKey = "m_autoInviteFailedUrlKey";
    private static final String m_isInputMyNameKey = "m_isInputMyNameKey";
    private static final String mainAreaCodeKey = "MainAreaCode";
    private static final String mainCountryCodeKey = "MainCountryCode";
    private static final String mainLocalNumLenKey = "MainLocalNumLen";
    private static final String mainWholePhoneNumKey = "MainWholePhoneNum";
    private static final String messageFirstShowSetupPasswordTime = "messageFirstShowSetupPasswordTime";
    private static final String messageSecondShowSetupPasswordTime = "messageSecondShowSetupPasswordTime";
    private static final String myAdEarnBalanceKey = "MyAdEarnBalanceKey";
    private static final String myAdEarnBalanceLastKey = "MyAdEarnBalanceLastKey";
    private static final String myBalanceKey = "MyBalanceKey";
    private static final String myCreditExchangeRatioKey = "MyCreditExchangeRatioKey";
    private static final String myGiftBalanceKey = "MyGiftBalanceKey";
    private static final String newUserFirstLoginTimeKey = "newUserFirstLoginTime";
    private static final String popChatCallKey = "PopChatCall";
    private static final String popChatKey = "PopChat";
    private static final String popChatMenuKey = "PopChatMenu";
    private static final String popChatMoreKey = "PopChatMore";
    private static final String popChatPushKey = "PopChatPush";
    private static final String popCreateGroupKey = "PopCreateGroup";
    private static final String popGroupCallOwnerKey = "PopGroupCallOwner";
    private static final String popGroupCallOwnerShowKey = "PopGroupCallOwnerShow";
    private static final String popWelcomeEmailFacebookKey = "PopWelcomeEmailFacebookShow";
    private static final String popWelcomeKey = "PopWelcomeShow";
    private static final String popWelcomePhoneKey = "PopWelcomePhoneShow";
    private static final String remoteVersionCode = "remoteVersionCode";
    private static final String requireGP = "requireGP";
    private static final String secondAreaCodeKey = "SecondAreaCode";
    private static final String secondCountryCodeKey = "SecondCountryCode";
    private static final String secondLocalNumLenKey = "SecondLocalNumLen";
    private static final String secondWholePhoneNumKey = "SecondWholePhoneNum";
    private static final String sentFacebookTimes = "send_facebook_times";
    private static final String showWeclomeDialogTimeKey = "showWeclomeDialogTimeKey";
    private static final String takenActionOnAskUploadSystemContactsKey = "takenActionOnAskUpload";
    private static final String unverifiedEmailKey = "unverifiedEmail";
    private static final String unverifiedEmailNotifyTimesKey = "unverifiedEmailNotifyTimes";
    private static final String unverifiedPhoneNumberKey = "unverifiedPhone";
    private static final String upgradeMessage = "upgradeMessage";
    private static final String upgradeTitle = "upgradeTitle";
    private static final String upgradeUrl = "upgradeUrl";
    private static final String userIdKey = "UserID";

    /**
     * Copies stored values into DtAppInfo, PrivatePhoneNumberManager and PrivatePhoneDataMgr,
     * using a per-key default when an entry is missing. If the preferences can't be obtained,
     * nothing is copied and those objects keep what they held. Each getter must match the type the
     * value was written with, because SharedPreferences throws ClassCastException on a mismatch. A
     * key's reader here and its Save method must therefore change together.
     */
    public static void ReadLocalPropties() {
        if (checkPreferencesNotNull()) {
            DtAppInfo.getInstance().setServiceProvider(mPreferences.getString(deviceServiceProvider, ""));
            DtAppInfo.getInstance().setDeviceOsVer(mPreferences.getString(deviceOsVerKey, ""));
            DtAppInfo.getInstance().setDeviceModel(mPreferences.getString(deviceModelKey, ""));
            DtAppInfo.getInstance().setDeviceName(mPreferences.getString(deviceNameKey, ""));
            // User and Elrania ids default to the string "0" rather than an empty string, so a
            // fresh install reads as id 0.
            DtAppInfo.getInstance().setUserID(mPreferences.getString(userIdKey, "0"));
            DtAppInfo.getInstance().setElraniaID(mPreferences.getString(elraniaIdKey, "0"));
            // Without a saved activation, the country defaults to "CN" and dial code 86. The
            // stored int is narrowed to short, which leaves values up to 32767 unchanged; 86 stays
            // 86.
            DtAppInfo.getInstance().setActivateCountryIsoCode(mPreferences.getString(activateCountryIsoCodeKey, "CN"));
            DtAppInfo.getInstance().setActivateCountryCode((short) mPreferences.getInt(activateCountryCodeKey, 86));
            DtAppInfo.getInstance().setActivateAreaCode(mPreferences.getInt(activateAreaCodeKey, 0));
            // Lengths and country codes are stored as ints by SaveLocalProptiesForActivation and
            // the link methods, which widen DtAppInfo's shorts, and are cast back to short here.
            DtAppInfo.getInstance().setActivateLocalNumLen((short) mPreferences.getInt(activateLocalNumLenKey, 0));
            DtAppInfo.getInstance().setActivateWholePhoneNum(mPreferences.getString(activateWholePhoneNumKey, ""));
            DtAppInfo.getInstance().setMainCountryCode((short) mPreferences.getInt(mainCountryCodeKey, 0));
            DtAppInfo.getInstance().setMainAreaCode(mPreferences.getInt(mainAreaCodeKey, 0));
            DtAppInfo.getInstance().setMainLocalNumLen((short) mPreferences.getInt(mainLocalNumLenKey, 0));
            DtAppInfo.getInstance().setMainWholePhoneNum(mPreferences.getString(mainWholePhoneNumKey, ""));
            DtAppInfo.getInstance().setSecondCountryCode((short) mPreferences.getInt(secondCountryCodeKey, 0));
            DtAppInfo.getInstance().setSecondAreaCode(mPreferences.getInt(secondAreaCodeKey, 0));
            DtAppInfo.getInstance().setSecondLocalNumLen((short) mPreferences.getInt(secondLocalNumLenKey, 0));
            DtAppInfo.getInstance().setSecondWholePhoneNum(mPreferences.getString(secondWholePhoneNumKey, ""));
            DtAppInfo.getInstance().setIsActivated(mPreferences.getBoolean(isActivatedKey, false));
            DtAppInfo.getInstance().setLoginTime(mPreferences.getLong(loginTimeKey, 0));
            DtAppInfo.getInstance().setLoginLastTime(mPreferences.getLong(loginLastTimeKey, 0));
            DtAppInfo.getInstance().setActivatedTime(mPreferences.getLong(activatedTimeKey, 0));
            // Defaults to true, so the post-call test dialog counts as needed until
            // SaveNeedShowPostCallTestDialog stores false.
            DtAppInfo.getInstance().setNeedShowPostCallTestDialog(mPreferences.getBoolean(isNeedShowPostCallTestDialogKey, true));
            // The friend list version defaults to -1 while the profile version defaults to 0, so a
            // fresh install reports -1 for the friend list.
            DtAppInfo.getInstance().setLocalFriendVersionCode(mPreferences.getInt(localFriendVersionCodeKey, -1));
            DtAppInfo.getInstance().setLocalProfileVersionCode(mPreferences.getInt(localProfileVersionCodeKey, 0));
            DtAppInfo.getInstance().setActivateFacebookId(mPreferences.getString(activateFacebookIdKey, ""));
            DtAppInfo.getInstance().setActivateFacebookName(mPreferences.getString(activateFacebookNameKey, ""));
            DtAppInfo.getInstance().setActivatedFacebookEmail(mPreferences.getString(activatedFacebookEmailKey, ""));
            DtAppInfo.getInstance().setBindFacebookId(mPreferences.getString(bindFacebookIdKey, ""));
            DtAppInfo.getInstance().setBindFacebookName(mPreferences.getString(bindFacebookNameKey, ""));
            DtAppInfo.getInstance().setActivateWeChatId(mPreferences.getString(ACTIVATE_WECHAT_ID_KEY, ""));
            DtAppInfo.getInstance().setActivateWeChatName(mPreferences.getString(ACTIVATE_WECHAT_NAME_KEY, ""));
            DtAppInfo.getInstance().setBindWeChatId(mPreferences.getString(BIND_WECHAT_ID_KEY, ""));
            DtAppInfo.getInstance().setBindWeChatName(mPreferences.getString(BIND_WECHAT_NAME_KEY, ""));
            DtAppInfo.getInstance().setisAllFacebookFriendUploaded(mPreferences.getBoolean(isAllFacebookFriendUploaded, false));
            DtAppInfo.getInstance().setIP2CountryCode(mPreferences.getString(ip2CountryCodeKey, ""));
            DtAppInfo.getInstance().setActivateType(mPreferences.getInt(activateTypeKey, 1));
            DtAppInfo.getInstance().setDeviceOtherNames(mPreferences.getString(deviceOtherNamesKey, ""));
            DtAppInfo.getInstance().setDeviceCounts(mPreferences.getInt(deviceCountsKey, 0));
            DtAppInfo.getInstance().setDevicesDialogAction(mPreferences.getInt(activateDevicesButtonAction, 0));
            DtAppInfo.getInstance().setIsDialogActionDone(mPreferences.getBoolean(isActivateDevicesDialogActionDoneKey, false));
            DtAppInfo.getInstance().setFlagOfSentActivedMsgToFollowers(mPreferences.getBoolean(flagOfSentActivedMsgToFollowersKey, false));
            DtAppInfo.getInstance().setFlagOfSentEmailActivedMsgToFollowers(mPreferences.getBoolean(flagOfSentEmailActivedMsgToFollowersKey, false));
            DtAppInfo.getInstance().setFlagOfSentFacebookActivedMsgToUsers(mPreferences.getBoolean(flagOfSentFacebookActivedMsgToUsersKey, false));
            DtAppInfo.getInstance().setFlagOfSentSecondActivedMsgToFollowers(mPreferences.getBoolean(flagOfSentSecondActivedMsgToFollowersKey, false));
            DtAppInfo.getInstance().setFlagOfSentFirstNumberChagnedToFollowers(mPreferences.getBoolean(FLAG_OF_SENT_FIRSTt_NUMBER_CHANGED_TO_FOLLOWER_KEY, false));
            // Defaults to true. SaveIntroducingElraniaOutCall only ever writes false, so once it
            // has run this reads false on every later start-up.
            DtAppInfo.getInstance().setShowIntroducingElraniaOutCall(mPreferences.getBoolean(introducingElraniaOutCallKey, true));
            DtAppInfo.getInstance().setPopChat(mPreferences.getInt(popChatKey, 0));
            DtAppInfo.getInstance().setPopChatPush(mPreferences.getInt(popChatPushKey, 0));
            DtAppInfo.getInstance().setPopChatCall(mPreferences.getInt(popChatCallKey, 0));
            DtAppInfo.getInstance().setPopChatMore(mPreferences.getInt(popChatMoreKey, 0));
            DtAppInfo.getInstance().setPopChatMenu(mPreferences.getInt(popChatMenuKey, 0));
            DtAppInfo.getInstance().setPopCreateGroup(mPreferences.getInt(popCreateGroupKey, 0));
            DtAppInfo.getInstance().setPopGroupCallOwner(mPreferences.getInt(popGroupCallOwnerKey, 0));
            DtAppInfo.getInstance().setPopGroupCallOwnerShow(mPreferences.getInt(popGroupCallOwnerShowKey, 0));
            DtAppInfo.getInstance().setPopWelcome(mPreferences.getInt(popWelcomeKey, 0));
            DtAppInfo.getInstance().setPopWelcomePhone(mPreferences.getInt(popWelcomePhoneKey, 0));
            DtAppInfo.getInstance().setPopWelcomeEmailFacebook(mPreferences.getInt(popWelcomeEmailFacebookKey, 0));
            DtAppInfo.getInstance().setAllowedAddressBook(mPreferences.getBoolean(isAllowedAddressBook, false));
            DtAppInfo.getInstance().setTakenActionOnAskUploadSystemCotnacts(mPreferences.getBoolean(takenActionOnAskUploadSystemContactsKey, false));
            DtAppInfo.getInstance().setLocalFollowListVersion(mPreferences.getInt(localFollowListVersionKey, 0));
            DtAppInfo.getInstance().setUnverifiedPhoneNumber(mPreferences.getString(unverifiedPhoneNumberKey, ""));
            DtAppInfo.getInstance().setUnverifiedEmail(mPreferences.getString(unverifiedEmailKey, ""));
            DtAppInfo.getInstance().setActivatedDeviceId(mPreferences.getString(activatedDeviceIdKey, ""));
            DtAppInfo.getInstance().setActivatedEmail(mPreferences.getString(activatedEmailKey, ""));
            DtAppInfo.getInstance().setActivatedEmailName(mPreferences.getString(activatedEmailNameKey, ""));
            DtAppInfo.getInstance().setFacebookEmailBinded(mPreferences.getBoolean(isFacebookEmailBindedKey, false));
            // Background position defaults to -1 and font size to 0.0f. SaveAllSettingForChat
            // writes these four values back together.
            DtAppInfo.getInstance().setSettingBgPosition(mPreferences.getInt(allSettingBgPositionKey, -1));
            DtAppInfo.getInstance().setSettingBgPath(mPreferences.getString(allSettingBgPathKey, ""));
            DtAppInfo.getInstance().setSettingFontSize(mPreferences.getFloat(allSettingFontSizeKey, 0.0f));
            DtAppInfo.getInstance().setSettingLandscaping(mPreferences.getInt(allSettingLandscapingKey, 0));
            DtAppInfo.getInstance().setLastAppVersion(mPreferences.getString(lastAppVersionKey, ""));
            // Balances are floats. saveMyBalanceInfo writes the first three and the exchange ratio
            // in one commit; saveMyAdEarnBalanceLast writes the last-ad-earn value on its own.
            DtAppInfo.getInstance().setBalance(mPreferences.getFloat(myBalanceKey, 0.0f));
            DtAppInfo.getInstance().setGiftBalance(mPreferences.getFloat(myGiftBalanceKey, 0.0f));
            DtAppInfo.getInstance().setAdEarnBalance(mPreferences.getFloat(myAdEarnBalanceKey, 0.0f));
            DtAppInfo.getInstance().setAdEarnBalanceLast(mPreferences.getFloat(myAdEarnBalanceLastKey, 0.0f));
            // With no saved ratio, the exchange ratio reads as Float.MAX_VALUE rather than 0.
            DtAppInfo.getInstance().setCreditExchangeRatio(mPreferences.getFloat(myCreditExchangeRatioKey, Float.MAX_VALUE));
            DtAppInfo.getInstance().setShowInputMyName(mPreferences.getBoolean(m_isInputMyNameKey, false));
            DtAppInfo.getInstance().setStrAutoInviteFailedUrl(mPreferences.getString(m_autoInviteFailedUrlKey, ""));
            DtAppInfo.getInstance().setGiftTimeLong(mPreferences.getLong(GiftTimeKey, 0));
            DtAppInfo.getInstance().setGiftTimesOneDay(mPreferences.getInt(GiftTimesOneDayKey, 0));
            DtAppInfo.getInstance().setGiftUserIDs(mPreferences.getString(GiftUserIDsKey, ""));
            DtAppInfo.getInstance().setCanRecording(mPreferences.getBoolean(IsCanRecordingKey, false));
            // These four values go to the private phone managers, not DtAppInfo.
            // savePrivatePhoneInfo, savePrivatePhoneFreeChance and
            // saveShowedPrivatePhoneGetDialogForCallEnd write them.
            PrivatePhoneNumberManager.getInstance().setShowedPrivatePhoneGetDialogForCallEnd(mPreferences.getBoolean(IsShowedPrivatePhoneGetDialogForCallEndKey, false));
            PrivatePhoneDataMgr.getInstance().setCoupon(mPreferences.getString(PrivatePhoneCouponKey, ""));
            PrivatePhoneDataMgr.getInstance().setCouponExpireTime(mPreferences.getLong(PrivatePhoneCouponExpireTimeKey, 0));
            PrivatePhoneDataMgr.getInstance().setFreeChance(mPreferences.getInt(PrivatePhoneFreeChanceKey, 0));
            DtAppInfo.getInstance().setmFeeType(mPreferences.getInt(mFeeTypeKey, 0));
            DtAppInfo.getInstance().setNeedShowClose(mPreferences.getBoolean(mNeedShowCloseButtonOfCallQualityFeedback, false));
            DtAppInfo.getInstance().setPostWeixinTime(mPreferences.getLong(mLastPostWeixinTime, 0L));
            DtAppInfo.getInstance().setPostFacebookTime(mPreferences.getLong(mLastPostFacebookTime, 0L));
            // A missing Facebook post id reads as the literal "post_id", not an empty string.
            DtAppInfo.getInstance().setLastFacebookPostId(mPreferences.getString(LAST_FACEBOOK_POSTID, "post_id"));
            DtAppInfo.getInstance().setClickedWeixinPost(mPreferences.getBoolean(mIsClickedWeixinPost, false));
            DtAppInfo.getInstance().setClickedFacebookPost(mPreferences.getBoolean(mIsClickedFacebookPost, false));
            // Dial-in data is loaded by its own method. That method checks the preferences again
            // and sets DtAppInfo's dial-in info even when the check fails.
            readDialInNumberInfo();
            DtAppInfo.getInstance().setSentFacebookTimes(mPreferences.getInt(sentFacebookTimes, 0));
            // Defaults to true until SaveFacebookLogout stores DtAppInfo's value.
            DtAppInfo.getInstance().setFacebookLogout(mPreferences.getBoolean(facebookLogout, true));
            // Both recommend flags default to true. saveNeedShowCallbackRecommendNoMore and
            // saveNeedShowDinRecommendNoMore only ever write false.
            DtAppInfo.getInstance().setNeedShowCallbackRecommendDialog(mPreferences.getBoolean(NEED_SHOW_CALLBACK_RECOMMEND, true));
            DtAppInfo.getInstance().setNeedShowDinRecommendDialog(mPreferences.getBoolean(NEED_SHOW_DIN_RECOMMEND, true));
            DtAppInfo.getInstance().setCallSettingType(mPreferences.getInt(mCallSettingType, 0));
            // The caller id is read from the secure store first. When that gives an empty string,
            // the value is taken from the plain file under the same key and copied into the secure
            // store, so later start-ups find it there. For example, an empty secure entry and a
            // plain "15550100" yield "15550100" in both.
            String callerIdNumber = SharedPreferencesUtilForLocalSecurity.getSecurityValue(mCalleridPhonenumber);
            if (callerIdNumber.isEmpty()) {
                callerIdNumber = mPreferences.getString(mCalleridPhonenumber, "");
                SharedPreferencesUtilForLocalSecurity.saveSecurityNameValuePair(mCalleridPhonenumber, callerIdNumber);
            }
            // The text "anonymous" is treated as no caller id: the secure entry is overwritten
            // with "" and DtAppInfo gets "".
            if ("anonymous".equals(callerIdNumber)) {
                SharedPreferencesUtilForLocalSecurity.saveSecurityNameValuePair(mCalleridPhonenumber, "");
                callerIdNumber = "";
            }
            DtAppInfo.getInstance().setCalleridPhoneNumber(callerIdNumber);
            DtAppInfo.getInstance().setmCalleridChina(mPreferences.getBoolean(mCalleridChina, false));
            DtAppInfo.getInstance().setmIsFirstClickCallerid(mPreferences.getBoolean(mIsFirstClickCallerid, true));
            // The internet call flag is derived, not stored: it is true only when the call setting
            // type loaded above is 0, so a stored type 1 gives false. This line must stay after
            // setCallSettingType.
            DtAppInfo.getInstance().setIsInternetCall(DtAppInfo.getInstance().getCallSettingType() == 0);
            DtAppInfo.getInstance().setmCalleridChinaPostSecretrayTimes(mPreferences.getInt(mCalleridChinaPostSecretrayTimes, 0));
            DtAppInfo.getInstance().setFirstApplyPrivatenumber(mPreferences.getBoolean(mCalleridIsFirstApplyPrivatenumber, true));
            DtAppInfo.getInstance().setUploadContactsDataCompleted(mPreferences.getBoolean(UPLOAD_CONTACTS_DATA_COMPLETED_FLAG, false));
            DtAppInfo.getInstance().setUploadSimInfoCompleted(mPreferences.getBoolean(UPLOAD_SIM_DATA_COMPLETED_FLAG, false));
            DtAppInfo.getInstance().setUploadFacebookInfoCompleted(mPreferences.getBoolean(UPLOAD_FACEBOOK_DATA_COMPLETED_FLAG, false));
            DtAppInfo.getInstance().setUploadPackageInfoLastTime(mPreferences.getLong(UPLOAD_PACKAGE_INFO_LAST_TIME, 0));
            DtAppInfo.getInstance().setLastAdVerCode(mPreferences.getInt(LAST_AD_VERSION_CODE, 0));
            DtAppInfo.getInstance().setLastConfigVerCode(mPreferences.getInt(LAST_CONFIG_VERION_CODE, 0));
            DtAppInfo.getInstance().setLastCountryCode(mPreferences.getString(LAST_COUNTY_CODE, ""));
            DtAppInfo.getInstance().setLastOfferwallCountryCode(mPreferences.getString(LAST_OFFERWALL_COUNTRY_CODE, ""));
            DtAppInfo.getInstance().setLastOfferwallAdVerCode(mPreferences.getInt(LAST_OFFERWALL_AD_VERSION_CODE, 0));
            // The literal equals PURCHASED_1000_CREDITS, so it reads the entry that constant
            // names.
            DtAppInfo.getInstance().setPurchased1000Credits(mPreferences.getBoolean("purchased1000Credits", false));
            DtAppInfo.getInstance().setGotCreditThroughSuperOfferwall(mPreferences.getBoolean(GOT_CREDITS_THROUGH_SUPEROFFERWALL, false));
            DtAppInfo.getInstance().setCountryCodeFromServer(mPreferences.getInt(COUNTRY_CODE_FROM_SERVER, 0));
            DtAppInfo.getInstance().setIsoCountryCodeFromServer(mPreferences.getString(ISO_COUNTRY_CODE_FROM_SERVER, ""));
            DtAppInfo.getInstance().setIncomingInboundCallNum(mPreferences.getLong(INCOMING_INBOUND_CALL_NUM, 0));
            DtAppInfo.getInstance().setOutboundCallNum(mPreferences.getLong(OUTBOUNDCALL_NUM, 0));
            DtAppInfo.getInstance().setCallerIdPrimary(mPreferences.getBoolean(CALLERID_SETTING_PRIMARY, false));
            DtAppInfo.getInstance().setCurrentPrimaryNumber(mPreferences.getString(CURRENT_PRIMARY_NUMBER, ""));
            DtAppInfo.getInstance().setFacebookHasDownloadFriends(mPreferences.getBoolean(FACEBOOK_FRIENDS_DOWNLOADED, false));
            DtAppInfo.getInstance().setGoogleVoiceNumber(mPreferences.getString(CURRENT_GOOGLE_VOICE_NUMBER, ""));
            DtAppInfo.getInstance().setGoogleVoiceNumberInfo(mPreferences.getString(GOOGLE_VOICE_NUMBER_INFO, ""));
            DtAppInfo.getInstance().setShowedPortSucceed(mPreferences.getBoolean(IS_SHOWED_PORT_SUCCEED, false));
            DtAppInfo.getInstance().setedGoogleVoicePrimary(mPreferences.getBoolean(IS_SETED_GOOGLE_VOICE_PRIMARY, false));
            DtAppInfo.getInstance().setPstnCalledOneMinuteDuration(mPreferences.getBoolean(IS_PSTN_CALLED_ONE_MINUTE_DURATION, false));
            DtAppInfo.getInstance().setServerMadePstnCall(mPreferences.getBoolean(IS_SERVER_MADE_PSTN_CALL, false));
            DtAppInfo.getInstance().setServerPurchasedCredits(mPreferences.getBoolean(IS_SERVER_PURCHASED_CREDITS, false));
            DtAppInfo.getInstance().setQueryLastTimeForPstnCall(mPreferences.getLong(QUERY_LAST_TIME_FOR_PSTN_CALL, 0));
            DtAppInfo.getInstance().setQueryLastTimeForPurchasedCredits(mPreferences.getLong(QUERY_LAST_TIME_FOR_PURCHASED_CREDITS, 0));
            // IS_EARN_CREDIT_BY_AD has the same text as the literal SaveIsEarnCreditByAD writes,
            // so both reach one entry.
            DtAppInfo.getInstance().setEarnCreditByAD(mPreferences.getBoolean(IS_EARN_CREDIT_BY_AD, false));
            DtAppInfo.getInstance().setFirstGoIntoGetCreditView(mPreferences.getBoolean(IS_FIRST_GO_INTO_GET_CREDIT_VIEW, true));
            DtAppInfo.getInstance().setClickedCheckInIconTime(mPreferences.getLong(CLICKED_CHECK_IN_ICON_TIME, 0));
            DtAppInfo.getInstance().setCheckedInSuccessTime(mPreferences.getLong(CHECKED_IN_SUCCESS_TIME, 0));
            // These literal keys equal NEW_OFFER_PUSH_SHOW_TIME and
            // NEW_OFFER_DIALOG_SHOWTIME_INAPP.
            DtAppInfo.getInstance().setNewOfferPushShowTime(mPreferences.getLong("newOfferPushShowTime", 0));
            DtAppInfo.getInstance().setNewOfferDialogShowTimeInApp(mPreferences.getLong("newOfferDialogShowTimeInApp", 0));
            DtAppInfo.getInstance().setNeedShowCallTestForPlaceCallDialog(mPreferences.getBoolean(NEED_SHOW_CALL_TEST_FOR_PLACE_CALL_DIALOG, true));
            DtAppInfo.getInstance().setLastShowReportCallQualityDialogTime(mPreferences.getLong(LAST_SHOW_REPORT_CALL_QUALITY_DIALOG_TIME, 0));
            DtAppInfo.getInstance().setLastFreeCallReportQualityDialogTime(mPreferences.getLong(LAST_FREE_CALL_REPORT_QUALITY_DIALOG_TIME, 0));
            DtAppInfo.getInstance().setLastMsgReceiverTab(mPreferences.getInt(LAST_MSG_RECEIVER_TAB, 0));
            DtAppInfo.getInstance().setHasSentSms(mPreferences.getBoolean(HAS_SENT_SMS, false));
            DtAppInfo.getInstance().setHasSentAppToAppMessage(mPreferences.getBoolean(HAS_SENT_APP_TO_APP_MESSAGE, false));
            DtAppInfo.getInstance().setHasEnteredMsgTab(mPreferences.getBoolean(HAS_ENTERED_MSG_TAB, false));
            DtAppInfo.getInstance().setInviteeParamI(mPreferences.getString(INVITE_PARAM, ""));
            DtAppInfo.getInstance().setLoginSetDefaultCallerIdFlag(mPreferences.getBoolean(LOGIN_DEFAULT_CALLID_FLAG, false));
            DtAppInfo.getInstance().setNotifyTimes(mPreferences.getInt(unverifiedEmailNotifyTimesKey, 0));
            DtAppInfo.getInstance().setActivateDeviceTime(mPreferences.getLong(activatedDeviceTimeKey, 0));
            // Defaults to true; SaveFirstCall writes DtAppInfo's current value back.
            DtAppInfo.getInstance().setFirstCall(mPreferences.getBoolean(isFirstCall, true));
            DtAppInfo.getInstance().setHistroyFirstShowBindTime(mPreferences.getLong(histroyFirstShowBindTime, 0));
            DtAppInfo.getInstance().setHistroySecondShowBindTime(mPreferences.getLong(histroySecondShowBindTime, 0));
            // The history-bind flag defaults to true, while both bind times default to 0.
            DtAppInfo.getInstance().setHistroyFirstShowBindNeedToShow(mPreferences.getBoolean(isHistroyBindNeedToShow, true));
            DtAppInfo.getInstance().setRequireGP(mPreferences.getInt(requireGP, 0));
            DtAppInfo.getInstance().setEmailFirstShowBindTime(mPreferences.getLong(emailFirstShowBindTime, 0));
            DtAppInfo.getInstance().setEmailSecondShowBindTime(mPreferences.getLong(emailSecondShowBindTime, 0));
            DtAppInfo.getInstance().setNeedUpgrade(mPreferences.getBoolean(isNeedUpgrade, false));
            DtAppInfo.getInstance().setUpgradeUrl(mPreferences.getString(upgradeUrl, ""));
            DtAppInfo.getInstance().setRemoteVersionCode(mPreferences.getInt(remoteVersionCode, 0));
            DtAppInfo.getInstance().setUpgradeTitle(mPreferences.getString(upgradeTitle, ""));
            DtAppInfo.getInstance().setUpgradeMessage(mPreferences.getString(upgradeMessage, ""));
            DtAppInfo.getInstance().setDownloadId(mPreferences.getLong(downloadId, 0));
            DtAppInfo.getInstance().setInstallPath(mPreferences.getString(appInstallPath, ""));
            DtAppInfo.getInstance().setDataTransferedToOtherApp(mPreferences.getBoolean(isDataTransferedToOtherApp, false));
            // The literal equals the value of the isDataTransferCompleted field.
            DtAppInfo.getInstance().setDataTransferCompleted(mPreferences.getBoolean("isDataTransferCompleted", false));
            DtAppInfo.getInstance().setDataTransferWebUrl(mPreferences.getString(dataTransferWebUrl, ""));
            DtAppInfo.getInstance().setIsNeedDataTransfer(mPreferences.getBoolean(isNeedDataTransfer, false));
            // These literal keys equal BLOCK_LIST_VERSION, APP_LAST_RUNNING_DIALOG_TIME,
            // SHOW_NEW_CALLRECORDING_RATE_TIP and ENTER_SEND_MONEY. saveBlockListVersion,
            // setShowNewCallRecordingRateTip and saveEnterSendMoney write with the same literals.
            DtAppInfo.getInstance().setBlockListVersion(mPreferences.getLong("block_list_version", 0L));
            DtAppInfo.getInstance().setLastRunningDialogTime(mPreferences.getLong("app_last_running_dialog_time", 0L));
            DtAppInfo.getInstance().setShowNewCallRecordingRateTip(mPreferences.getBoolean("show_new_callrecording_rate_tip", false));
            DtAppInfo.getInstance().setEnterSendMoney(mPreferences.getBoolean("enter_send_money", false));
            DtAppInfo.getInstance().setMessageFirstShowSetupPasswordTime(mPreferences.getLong(messageFirstShowSetupPasswordTime, 0));
            DtAppInfo.getInstance().setMessageSecondShowSetupPasswordTime(mPreferences.getLong(messageSecondShowSetupPasswordTime, 0));
            // The password setup prompt defaults to needed (true), and both of its times default
            // to 0.
            DtAppInfo.getInstance().setIsmessageFirstShowSetupPasswordNeedToShow(mPreferences.getBoolean(isMessageSetupPasswordNeedToShow, true));
            // Written by saveFirstLoginTime; 0 means nothing was saved.
            DtAppInfo.getInstance().setFirstLoginTime(mPreferences.getLong(FIRST_LOGIN_TIME, 0));
        }
    }

    /**
     * Writes the four chat appearance settings read at start-up in a single apply, so they land in
     * one commit. Does nothing if no editor can be made.
     */
    public static void SaveAllSettingForChat() {
        if (checkEditorNotNull()) {
            mEditor.putInt(allSettingBgPositionKey, DtAppInfo.getInstance().getSettingBgPosition());
            mEditor.putString(allSettingBgPathKey, DtAppInfo.getInstance().getSettingBgPath());
            mEditor.putFloat(allSettingFontSizeKey, DtAppInfo.getInstance().getSettingFontSize());
            mEditor.putInt(allSettingLandscapingKey, DtAppInfo.getInstance().getSettingLandscaping());
            mEditor.apply();
        }
    }

    /**
     * Unboxes the argument, so a null Boolean throws NullPointerException before anything is
     * written.
     */
    public static void SaveAllowedAddressBook(Boolean _isAllowed) {
        saveNameValuePair(isAllowedAddressBook, _isAllowed.booleanValue());
    }

    /**
     * Writes DtAppInfo's current value rather than an argument, so DtAppInfo must be updated
     * first. The same holds for every Save method here that reads from DtAppInfo.
     */
    public static void SaveAutoInviteUrl() {
        saveNameValuePair(m_autoInviteFailedUrlKey, DtAppInfo.getInstance().getStrAutoInviteFailedUrl());
    }

    /**
     * ReadLocalPropties derives the internet call flag from this stored type. Saving type 0 here
     * means internet calling on the next start-up.
     */
    public static void SaveCallSettingType() {
        saveNameValuePair(mCallSettingType, DtAppInfo.getInstance().getCallSettingType());
    }

    /**
     * The server (and port) the call settings screen switched the connection to.
     */
    public static void saveServerAddress(String serverAddress, int port) {
        // Address and port are applied by two separate calls, so they reach storage as two commits
        // rather than one.
        saveNameValuePair(PRE_CONNECT_SERVER_ADDRESS, serverAddress);
        saveNameValuePair(PRE_USED_PORT, port);
    }

    /**
     * Goes to the secure store, not the plain file; getCallbackCallerWholePhoneNumber reads it
     * back from there.
     */
    public static void SaveCallbackCallerWholePhoneNumber(String _callbackCallerWholePhoneNum) {
        SharedPreferencesUtilForLocalSecurity.saveSecurityNameValuePair(callbackCallerWholePhoneNumKey, _callbackCallerWholePhoneNum);
    }

    /**
     * The count is read back at start-up as an int with default 0.
     */
    public static void SaveCalleridChinaPostSecretaryTimes() {
        saveNameValuePair(mCalleridChinaPostSecretrayTimes, DtAppInfo.getInstance().getmCalleridChinaPostSecretrayTimes());
    }

    /**
     * Read at start-up with default true, so the first-apply state lasts until false is saved
     * here.
     */
    public static void SaveCalleridIsFirstApplyPrivatenumber() {
        saveNameValuePair(mCalleridIsFirstApplyPrivatenumber, DtAppInfo.getInstance().isFirstApplyPrivatenumber());
    }

    /**
     * Writes only to the secure store, which ReadLocalPropties checks before the plain entry under
     * the same key.
     */
    public static void SaveCalleridPhoneNumber() {
        SharedPreferencesUtilForLocalSecurity.saveSecurityNameValuePair(mCalleridPhonenumber, DtAppInfo.getInstance().getCalleridPhoneNumber());
    }

    /**
     * Both check-in times are stored as longs and loaded into DtAppInfo at start-up with default
     * 0.
     */
    public static void SaveCheckedInSuccessTime(long checkedInTime) {
        saveNameValuePair(CHECKED_IN_SUCCESS_TIME, checkedInTime);
    }

    public static void SaveClickedCheckInIconTime(long clickedCheckInIconTime) {
        saveNameValuePair(CLICKED_CHECK_IN_ICON_TIME, clickedCheckInIconTime);
    }

    /**
     * Read back at start-up with default "".
     */
    public static void SaveDataTransferWebUrl() {
        saveNameValuePair(dataTransferWebUrl, DtAppInfo.getInstance().getDataTransferWebUrl());
    }

    /**
     * The boolean overload of saveNameValuePairWithapply does the same put-and-apply as
     * saveNameValuePair.
     */
    public static void SaveDataTransferedToOtherApp() {
        saveNameValuePairWithapply(isDataTransferedToOtherApp, DtAppInfo.getInstance().isDataTransferedToOtherApp());
    }

    /**
     * Read back at start-up as an int with default 0.
     */
    public static void SaveDeviceButtonAction() {
        saveNameValuePair(activateDevicesButtonAction, DtAppInfo.getInstance().getDevicesDialogAction());
    }

    /**
     * Besides the device names and count, also rewrites the activate type from DtAppInfo, all in
     * one commit.
     */
    public static void SaveDeviceOtherNames() {
        if (checkEditorNotNull()) {
            mEditor.putInt(activateTypeKey, DtAppInfo.getInstance().getActivateType());
            mEditor.putString(deviceOtherNamesKey, DtAppInfo.getInstance().getDeviceOtherNames());
            mEditor.putInt(deviceCountsKey, DtAppInfo.getInstance().getDeviceCounts());
            mEditor.apply();
        }
    }

    public static void SaveFacebookLogout() {
        saveNameValuePair(facebookLogout, DtAppInfo.getInstance().isFacebookLogout());
    }

    /**
     * Read back at start-up as an int with default 0.
     */
    public static void SaveFeeType() {
        saveNameValuePair(mFeeTypeKey, DtAppInfo.getInstance().getmFeeType());
    }

    public static void SaveFirstCall() {
        saveNameValuePair(isFirstCall, DtAppInfo.getInstance().isFirstCall());
    }

    /**
     * Each sent-message flag in the methods below has its own key and is read at start-up with
     * default false.
     */
    public static void SaveFlagOfSentActivedMsgToFollowers(boolean _flagOfSentActivedMsgToFollowers) {
        saveNameValuePair(flagOfSentActivedMsgToFollowersKey, _flagOfSentActivedMsgToFollowers);
    }

    public static void SaveFlagOfSentEmailActivedMsgToFollowersKey(boolean _flagOfSentEmailActivedMsgToFollowers) {
        saveNameValuePair(flagOfSentEmailActivedMsgToFollowersKey, _flagOfSentEmailActivedMsgToFollowers);
    }

    public static void SaveFlagOfSentFacebookActivedMsgToUsersKey(boolean _flagOfSentFacebookActivedMsgToUsers) {
        saveNameValuePair(flagOfSentFacebookActivedMsgToUsersKey, _flagOfSentFacebookActivedMsgToUsers);
    }

    public static void SaveFlagOfSentFirstNumberChangedToFollower(boolean _flagOfSentFirstNumberChangedToFollower) {
        saveNameValuePair(FLAG_OF_SENT_FIRSTt_NUMBER_CHANGED_TO_FOLLOWER_KEY, _flagOfSentFirstNumberChangedToFollower);
    }

    public static void SaveFlagOfSentSecondActivedMsgToFollowersKey(boolean _flagOfSentSecondActivedMsgToFollowers) {
        saveNameValuePair(flagOfSentSecondActivedMsgToFollowersKey, _flagOfSentSecondActivedMsgToFollowers);
    }

    /**
     * The pop counters are ints read back at start-up with default 0.
     */
    public static void SaveForPopGroupCallOwnerKey() {
        saveNameValuePair(popGroupCallOwnerKey, DtAppInfo.getInstance().getPopGroupCallOwner());
    }

    public static void SaveForPopGroupCallOwnerShowKey() {
        saveNameValuePair(popGroupCallOwnerShowKey, DtAppInfo.getInstance().getPopGroupCallOwnerShow());
    }

    /**
     * Read at start-up with default true; this writes DtAppInfo's current value, which may turn it
     * off.
     */
    public static void SaveHistroyFirstShowBindNeedToShow() {
        saveNameValuePair(isHistroyBindNeedToShow, DtAppInfo.getInstance().isHistroyFirstShowBindNeedToShow());
    }

    /**
     * Both history bind times are longs read at start-up with default 0.
     */
    public static void SaveHistroyFirstShowBindTime() {
        saveNameValuePair(histroyFirstShowBindTime, DtAppInfo.getInstance().getHistroyFirstShowBindTime());
    }

    public static void SaveHistroySecondShowBindTime() {
        saveNameValuePair(histroySecondShowBindTime, DtAppInfo.getInstance().getHistroySecondShowBindTime());
    }

    /**
     * Always writes false, so the introduction flag that ReadLocalPropties reads with default true
     * stays off until ToDeactive clears the file.
     */
    public static void SaveIntroducingElraniaOutCall() {
        saveNameValuePair(introducingElraniaOutCallKey, false);
    }

    public static void SaveIsActivateDevicesDialogActionDone() {
        saveNameValuePair(isActivateDevicesDialogActionDoneKey, DtAppInfo.getInstance().getIsDialogActionDone());
    }

    /**
     * The literal equals IS_EARN_CREDIT_BY_AD, the key ReadLocalPropties reads.
     */
    public static void SaveIsEarnCreditByAD(boolean isEarnCreditByAD) {
        saveNameValuePair("isEarnCreditByAd", isEarnCreditByAD);
    }

    /**
     * Read at start-up with default true; this writes DtAppInfo's current value.
     */
    public static void SaveIsFirstClickCallerid() {
        saveNameValuePair(mIsFirstClickCallerid, DtAppInfo.getInstance().ismIsFirstClickCallerid());
    }

    /**
     * Read at start-up with default true.
     */
    public static void SaveIsFirstGoIntoGetCreditView(boolean isFirstGoInto) {
        saveNameValuePair(IS_FIRST_GO_INTO_GET_CREDIT_VIEW, isFirstGoInto);
    }

    public static void SaveIsInputMyName() {
        saveNameValuePair(m_isInputMyNameKey, DtAppInfo.getInstance().isShowInputMyName());
    }

    /**
     * Read at start-up with default true, so the dialog counts as needed until false is stored.
     */
    public static void SaveIsNeedShowCallTestForPlaceCallDialog(boolean isNeedCallTestForPlaceCallDialog) {
        saveNameValuePair(NEED_SHOW_CALL_TEST_FOR_PLACE_CALL_DIALOG, isNeedCallTestForPlaceCallDialog);
    }

    public static void SaveIsNeedShowClose() {
        saveNameValuePair(mNeedShowCloseButtonOfCallQualityFeedback, DtAppInfo.getInstance().isNeedShowClose());
    }

    /**
     * Uses the int overload of saveNameValuePairWithapply, which commits the same way as
     * saveNameValuePair(String, int).
     */
    public static void SaveLastAdVerCode() {
        saveNameValuePairWithapply(LAST_AD_VERSION_CODE, DtAppInfo.getInstance().getLastAdVerCode());
    }

    /**
     * Stored as a string and read back with default "".
     */
    public static void SaveLastCountryCode() {
        saveNameValuePair(LAST_COUNTY_CODE, DtAppInfo.getInstance().getLastCountryCode());
    }

    public static void SaveLastFreeCallReportQualityDialogTime(long lastFreeCallReportQualityDialogTime) {
        saveNameValuePair(LAST_FREE_CALL_REPORT_QUALITY_DIALOG_TIME, lastFreeCallReportQualityDialogTime);
    }

    public static void SaveLastShowReportCallQualityDialogTime(long lastShowReportCallQualityDialogTime) {
        saveNameValuePair(LAST_SHOW_REPORT_CALL_QUALITY_DIALOG_TIME, lastShowReportCallQualityDialogTime);
    }

    public static void SaveLocalFollowListVersion(int _localFollowListVersion) {
        saveNameValuePair(localFollowListVersionKey, _localFollowListVersion);
    }

    /**
     * Read back at start-up with default -1, unlike most ints here, which default to 0.
     */
    public static void SaveLocalFriendListVersionCode() {
        saveNameValuePair(localFriendVersionCodeKey, DtAppInfo.getInstance().getLocalFriendVersionCode());
    }

    /**
     * Saves the identity and phone fields set during activation in one commit. The second-phone
     * fields are not written here; SaveLocalProptiesForLinkSecondPhone handles them. Short getters
     * widen to int for putInt, and ReadLocalPropties casts them back. activatedTime is read as a
     * DtAppInfo field rather than through a getter.
     */
    public static void SaveLocalProptiesForActivation() {
        if (checkEditorNotNull()) {
            mEditor.putString(deviceServiceProvider, DtAppInfo.getInstance().getServiceProvider());
            mEditor.putString(userIdKey, DtAppInfo.getInstance().getUserID());
            mEditor.putString(deviceModelKey, DtAppInfo.getInstance().getDeviceModel());
            mEditor.putString(deviceNameKey, DtAppInfo.getInstance().getDeviceName());
            mEditor.putString(deviceOsVerKey, DtAppInfo.getInstance().getDeviceOsVer());
            mEditor.putString(elraniaIdKey, DtAppInfo.getInstance().getElraniaID());
            mEditor.putString(activateCountryIsoCodeKey, DtAppInfo.getInstance().getActivateCountryIsoCode());
            mEditor.putInt(activateCountryCodeKey, DtAppInfo.getInstance().getActivateCountryCode());
            mEditor.putInt(activateAreaCodeKey, DtAppInfo.getInstance().getActivateAreaCode());
            mEditor.putInt(activateLocalNumLenKey, DtAppInfo.getInstance().getActivateLocalNumLen());
            mEditor.putString(activateWholePhoneNumKey, DtAppInfo.getInstance().getActivateWholePhoneNum());
            mEditor.putInt(mainCountryCodeKey, DtAppInfo.getInstance().getMainCountryCode());
            mEditor.putInt(mainAreaCodeKey, DtAppInfo.getInstance().getMainAreaCode());
            mEditor.putInt(mainLocalNumLenKey, DtAppInfo.getInstance().getMainLocalNumLen());
            mEditor.putString(mainWholePhoneNumKey, DtAppInfo.getInstance().getMainWholePhoneNum());
            mEditor.putBoolean(isActivatedKey, DtAppInfo.getInstance().isActivated());
            mEditor.putInt(localFriendVersionCodeKey, DtAppInfo.getInstance().getLocalFriendVersionCode());
            mEditor.putString(activateFacebookIdKey, DtAppInfo.getInstance().getActivateFacebookId());
            mEditor.putString(activateFacebookNameKey, DtAppInfo.getInstance().getActivateFacebookName());
            mEditor.putString(activatedFacebookEmailKey, DtAppInfo.getInstance().getActivatedFacebookEmail());
            mEditor.putString(bindFacebookIdKey, DtAppInfo.getInstance().getBindFacebookId());
            mEditor.putString(bindFacebookNameKey, DtAppInfo.getInstance().getBindFacebookName());
            mEditor.putString(ACTIVATE_WECHAT_ID_KEY, DtAppInfo.getInstance().getActivateWeChatId());
            mEditor.putString(ACTIVATE_WECHAT_NAME_KEY, DtAppInfo.getInstance().getActivateWeChatName());
            mEditor.putString(BIND_WECHAT_NAME_KEY, DtAppInfo.getInstance().getBindWeChatName());
            mEditor.putString(BIND_WECHAT_ID_KEY, DtAppInfo.getInstance().getBindWeChatId());
            mEditor.putInt(activateTypeKey, DtAppInfo.getInstance().getActivateType());
            mEditor.putLong(activatedTimeKey, DtAppInfo.getInstance().activatedTime);
            mEditor.apply();
        }
    }

    /**
     * Main-phone subset of the activation snapshot, committed together so the four entries stay
     * consistent.
     */
    public static void SaveLocalProptiesForLinkMainPhone() {
        if (checkEditorNotNull()) {
            mEditor.putInt(mainCountryCodeKey, DtAppInfo.getInstance().getMainCountryCode());
            mEditor.putInt(mainAreaCodeKey, DtAppInfo.getInstance().getMainAreaCode());
            mEditor.putInt(mainLocalNumLenKey, DtAppInfo.getInstance().getMainLocalNumLen());
            mEditor.putString(mainWholePhoneNumKey, DtAppInfo.getInstance().getMainWholePhoneNum());
            mEditor.apply();
        }
    }

    /**
     * Second-phone fields, read back at start-up under the second keys with default 0 or "".
     */
    public static void SaveLocalProptiesForLinkSecondPhone() {
        if (checkEditorNotNull()) {
            mEditor.putInt(secondCountryCodeKey, DtAppInfo.getInstance().getSecondCountryCode());
            mEditor.putInt(secondAreaCodeKey, DtAppInfo.getInstance().getSecondAreaCode());
            mEditor.putInt(secondLocalNumLenKey, DtAppInfo.getInstance().getSecondLocalNumLen());
            mEditor.putString(secondWholePhoneNumKey, DtAppInfo.getInstance().getSecondWholePhoneNum());
            mEditor.apply();
        }
    }

    /**
     * Login times are longs read back at start-up with default 0.
     */
    public static void SaveLoginLastTime(long loginLastTime) {
        saveNameValuePair(loginLastTimeKey, loginLastTime);
    }

    public static void SaveLoginTime(long loginTime) {
        saveNameValuePair(loginTimeKey, loginTime);
    }

    /**
     * Read at start-up with default true; this writes DtAppInfo's current value.
     */
    public static void SaveMessageFirstShowSetupPasswordNeedToShow() {
        saveNameValuePair(isMessageSetupPasswordNeedToShow, DtAppInfo.getInstance().ismessageFirstShowSetupPasswordNeedToShow());
    }

    public static void SaveMessageFirstShowSetupPasswordTime() {
        saveNameValuePair(messageFirstShowSetupPasswordTime, DtAppInfo.getInstance().getMessageFirstShowSetupPasswordTime());
    }

    public static void SaveMessageSecondShowSetupPasswordTime() {
        saveNameValuePair(messageSecondShowSetupPasswordTime, DtAppInfo.getInstance().getMessageSecondShowSetupPasswordTime());
    }

    public static void SaveNeedShowPostCallTestDialog(boolean _isNeedShowPostCallTestDialog) {
        saveNameValuePair(isNeedShowPostCallTestDialogKey, _isNeedShowPostCallTestDialog);
    }

    /**
     * Read back by getNewUserFirstLoginTime with default 0; ReadLocalPropties does not load it.
     */
    public static void SaveNewUserFirstLoginTime(long _newUserFirstLoginTime) {
        saveNameValuePair(newUserFirstLoginTimeKey, _newUserFirstLoginTime);
    }

    public static void SaveProfileVersionCode() {
        saveNameValuePair(localProfileVersionCodeKey, DtAppInfo.getInstance().getLocalProfileVersionCode());
    }

    /**
     * Writes only the whole second number and leaves the second country, area and length entries
     * as they were.
     */
    public static void SaveSecondPhoneNum() {
        saveNameValuePair(secondWholePhoneNumKey, DtAppInfo.getInstance().getSecondWholePhoneNum());
    }

    public static void SaveTakenActionOnAskUploadSystemContacts(boolean _bTakenAction) {
        saveNameValuePair(takenActionOnAskUploadSystemContactsKey, _bTakenAction);
    }

    /**
     * Bypasses mEditor and writes through SPUtils.put with the file name "local_info", which
     * matches SHAREPREFERENCE_NAME. The two keys are the ones ReadLocalPropties reads into
     * DtAppInfo; DtAppInfo itself is not updated here.
     */
    public static void SaveWeChatBindInfo(String wechatName, String wechatId) {
        SPUtils.put(DTApplication.getInstance(), "local_info", BIND_WECHAT_NAME_KEY, wechatName);
        SPUtils.put(DTApplication.getInstance(), "local_info", BIND_WECHAT_ID_KEY, wechatId);
    }

    /**
     * Wipes every entry of the file through clear().apply(), then clears the promote preferences.
     * DtAppInfo's in-memory values stay as they are, and nothing is cleared if no editor can be
     * made.
     */
    public static void ToDeactive() {
        if (checkEditorNotNull()) {
            mEditor.clear().apply();
            PromoteSharedPreferencesUtils.clear();
        }
    }

    /**
     * Returns true once mEditor exists, without checking mPreferences again. Otherwise it creates
     * the editor from mPreferences, obtaining that first if needed. False means the caller must
     * skip its write.
     */
    private static boolean checkEditorNotNull() {
        if (mEditor != null) {
            return true;
        }
        if (checkPreferencesNotNull()) {
            mEditor = mPreferences.edit();
            return true;
        }
        return false;
    }

    /**
     * Looks the file up only while DTApplication.getInstance() is non-null; otherwise it returns
     * false and callers use their defaults. A failed lookup leaves mPreferences null, so the next
     * call tries again.
     */
    private static boolean checkPreferencesNotNull() {
        if (mPreferences != null) {
            return true;
        }
        if (DTApplication.getInstance() != null) {
            mPreferences = SPUtils.getSharedPreferences(SHAREPREFERENCE_NAME);
            if (mPreferences == null) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Readers of this form return the same default, here 0, for a missing key and for unavailable
     * preferences.
     */
    public static long getAmericanUserFirstTryGetElraniaNumberTime() {
        if (!checkPreferencesNotNull()) {
            return 0;
        }
        return mPreferences.getLong(AMERICAN_USER_FIRST_TRY_GET_FREE_NUMBER_TIME, 0);
    }

    public static boolean getAmericanUserIsClickedGetAElraniaPhoneNumber() {
        if (!checkPreferencesNotNull()) {
            return false;
        }
        return mPreferences.getBoolean(AMERICAN_USER_CLICK_GET_A_ELRANIA_PHONE_NUMBER, false);
    }

    public static int getAmericanUserVerifyPhoneEmailTipsCount() {
        if (!checkPreferencesNotNull()) {
            return 0;
        }
        return mPreferences.getInt(AMERICAN_USER_VERIFY_PHONE_EMAIL_TIPS_COUNT, 0);
    }

    /**
     * 0 means no first-open time has been saved; saveAppFirstOpenTime relies on this to write only
     * once.
     */
    public static long getAppFirstOpenTime() {
        return getLongByName(APP_REGISTER_TIME, 0L);
    }

    /**
     * A missing key and unavailable preferences both give false. The two-argument overload takes a
     * different default.
     */
    public static boolean getBooleanByName(String name) {
        if (!checkPreferencesNotNull()) {
            return false;
        }
        return mPreferences.getBoolean(name, false);
    }

    /**
     * Defaults to true, so free call mode counts as selected until
     * setCallSettingSelectFreeCallMode stores false.
     */
    public static boolean getCallSettingSelectFreeCallMode() {
        return getBooleanByName(CALL_SETTING_SELECT_FREE_CALL_MODE, true);
    }

    public static String getCallbackCallerWholePhoneNumber() {
        return SharedPreferencesUtilForLocalSecurity.getSecurityValue(callbackCallerWholePhoneNumKey);
    }

    /**
     * Goes through getIntByName, so a missing entry gives -1, not 0.
     */
    public static int getCanFreeTrialVoiceMail() {
        return getIntByName(CAN_FREE_TRIAL_VOICE_MAIL);
    }

    /**
     * Returns null when nothing was saved or the preferences are unavailable.
     */
    public static String getCheckInRules() {
        return getStringByName(SAVE_CHECK_IN_RULES);
    }

    public static int getCheckInRulesShowDay() {
        return getIntByName(CHECK_IN_RULES_SHOW_DAY);
    }

    public static long getClientInfoUploadTime() {
        return getLongByName(CLIENT_INFO_UPLOAD_TIME, 0);
    }

    public static int getContinuousCheckinCount() {
        return getIntByName(CONTINUOUS_CHECKIN_COUNT);
    }

    public static int getCurrentFacebookShareContentIndex() {
        return getIntByName(CURRENT_FACEBOOK_SHARE_CONTENT_INDEX);
    }

    /**
     * The key text comes from LayoutContacts, so its writer must use the same constant. A missing
     * entry reads as true.
     */
    public static boolean getDeviderStatusElrania() {
        if (!checkPreferencesNotNull()) {
            return true;
        }
        return mPreferences.getBoolean(LayoutContacts.DEVIDER_STATUS_ELRANIA, true);
    }

    public static int getEnterSuperOfferWallCount() {
        return getIntByName(ENTER_SUPER_OFFER_WALL_COUNT);
    }

    public static int getFeelingLuckyRadio() {
        return getIntByName(FEELING_LUCKY_RADIO);
    }

    public static boolean getFeelingLuckySecondViewShow() {
        return getBooleanByName(FEELING_LUCKY_SECOND_VIEW_SHOW);
    }

    /**
     * Maps the -1 of a missing entry to 0. Any other stored value, including other negatives, is
     * returned as is.
     */
    public static int getFeelingLuckyTimesToday() {
        return getIntByName(FEELING_LUCKY_TIMES_TODAY) != -1 ? getIntByName(FEELING_LUCKY_TIMES_TODAY) : 0;
    }

    /**
     * The caller's default is returned both for a missing key and for unavailable preferences.
     */
    public static int getFeelingLuckyTitleIndex(int defaultIndex) {
        if (!checkPreferencesNotNull()) {
            return defaultIndex;
        }
        return mPreferences.getInt(FEELING_LUCKY_TITLE_INDEX, defaultIndex);
    }

    public static long getFirstShowNewCheckInRulesTime() {
        return getLongByName(FIRST_SHOW_NEW_CHECK_IN_RULES_ADVICE_TIME, 0L);
    }

    public static float getFloatByName(String name, float defaultValue) {
        if (!checkPreferencesNotNull()) {
            return defaultValue;
        }
        return mPreferences.getFloat(name, defaultValue);
    }

    /**
     * Uses the two-argument getter, so a missing signature gives "" rather than null.
     */
    public static String getGlobalChatSignature() {
        return getStringByName(SAVE_GLOBAL_CHAT_SIGNATURE, "");
    }

    public static boolean getHasShowNewRegisterCreditRemain() {
        return getBooleanByName(HAS_SHOW_NEW_REGISTER_CREDIT_REMAIN);
    }

    public static boolean getHasShowOnecePrivicy() {
        return getBooleanByName(IS_SHOW_HAS_SHOW_ONCE_PRIVICY, false);
    }

    public static boolean getHasShowPrivicy() {
        return getBooleanByName(IS_SHOW_HAS_SHOW_PRIVICY, false);
    }

    /**
     * Returns -1 for a missing key and for unavailable preferences, so a stored -1 can't be told
     * apart from no value. Several getters below turn -1 into 0.
     */
    public static int getIntByName(String name) {
        if (!checkPreferencesNotNull()) {
            return -1;
        }
        return mPreferences.getInt(name, -1);
    }

    /**
     * Defaults to true, so the first-in state holds until saveIsFirstIn stores false.
     */
    public static boolean getIsFirstIn() {
        if (!checkPreferencesNotNull()) {
            return true;
        }
        return mPreferences.getBoolean(IS_FIRST_IN, true);
    }

    public static boolean getIsForceSetChinaRegion() {
        return getBooleanByName(IS_FORCE_SET_CHINA_REGION);
    }

    public static boolean getIsNewUser() {
        return getBooleanByName(isNewUser, false);
    }

    /**
     * The -1 of a missing entry becomes 0, so first use gives 0. saveKazooEnterFromChatCount
     * stores whatever new count the caller computes.
     */
    public static int getKazooEnterFromChatCount() {
        int count = getIntByName(KAZOO_ENTER_FROM_CHAT_COUNT);
        return count == -1 ? 0 : count;
    }

    public static int getKazooEnterFromGetCreditCount() {
        int count = getIntByName(KAZOO_ENTER_FROM_GET_CREDIT_COUNT);
        return count == -1 ? 0 : count;
    }

    /**
     * Index 1 is returned both for a missing entry and for unavailable preferences.
     */
    public static int getLastBottomLayoutIndex() {
        if (!checkPreferencesNotNull()) {
            return 1;
        }
        return mPreferences.getInt(LAST_BOTTOM_LAYOUT_INDEX, 1);
    }

    /**
     * Returns null when nothing was saved.
     */
    public static String getLastCallTimeRecord() {
        return getStringByName(SAVE_LAST_CALL_TIME);
    }

    public static String getLastCheckinTime() {
        return getStringByName(LAST_CHECKIN_TIME);
    }

    /**
     * Does its own check instead of calling getLongByName, with the same result for a missing
     * entry: 0.
     */
    public static long getLastDownloadAppTime() {
        if (!checkPreferencesNotNull()) {
            return 0;
        }
        return mPreferences.getLong(LAST_DOWNLOAD_APP_TIME, 0L);
    }

    public static String getLastFeelingLuckyClickTime() {
        return getStringByName(LAST_FEELING_LUCKY_CLICK_TIME);
    }

    public static long getLastFeelingLuckyShownTime(long defaultTime) {
        if (!checkPreferencesNotNull()) {
            return defaultTime;
        }
        return mPreferences.getLong(FEELING_LUCKY_LAST_SHOWN_TIME, defaultTime);
    }

    public static String getLastKazooClickTime() {
        return getStringByName(LAST_KAZOO_CLICK_TIME);
    }

    /**
     * Parses the comma-joined list saved by saveLastPostSocialTimeArray. Null or empty text gives
     * an empty list, text without a comma gives one element, and text with commas is split, so
     * "100,200" gives ["100","200"]. Because split drops trailing empty pieces, "," yields no
     * pieces and the length check leaves the list empty. The result is a fresh ArrayList on every
     * path, so callers may add to it.
     */
    public static List<String> getLastPostSocialTimeArray(String savedPreferencesKey) {
        List<String> lastTimeArray = new ArrayList();
        String lastTimeArrayString = getStringByName(savedPreferencesKey);
        if (!StringUtils.isEmpty(lastTimeArrayString)) {
            if (lastTimeArrayString.contains(",")) {
                String[] temp = lastTimeArrayString.split(",");
                if (temp.length > 0) {
                    lastTimeArray = new ArrayList(Arrays.asList(temp));
                }
            } else {
                lastTimeArray.add(lastTimeArrayString);
            }
        }
        return lastTimeArray;
    }

    public static long getLastQueryFreeChanceTime() {
        return getLongByName(LAST_QUERY_FREE_CHANCE_TIME, 0);
    }

    public static long getLastUploadAntiFraudTime() {
        if (!checkPreferencesNotNull()) {
            return 0;
        }
        return mPreferences.getLong(LAST_UPLOAD_ANTI_FRAUD_TIME, 0L);
    }

    /**
     * The caller's default covers both a missing key and unavailable preferences.
     */
    public static long getLongByName(String name, long defaultValue) {
        if (!checkPreferencesNotNull()) {
            return defaultValue;
        }
        return mPreferences.getLong(name, defaultValue);
    }

    public static String getLostStarTip() {
        return getStringByName(SAVE_LOST_STAR_TIP);
    }

    public static int getLostStarType() {
        return getIntByName(SAVE_LOST_STAR_TYPE);
    }

    public static long getNewUserFirstLoginTime() {
        return getLongByName(newUserFirstLoginTimeKey, 0);
    }

    public static long getPageBindEmailSettingClickTime() {
        return getLongByName(SETTING_PAGE_BIND_EMAIL_CLICK_TIME, 0L);
    }

    /**
     * Returns -1 when no payment type has been saved.
     */
    public static int getPurchaseLastSuccessPaymentType() {
        return getIntByName(PURCHASE_LAST_SUCCESS_PAYMENT_TYPE);
    }

    /**
     * Returns 0 whenever AdBuyPhoneNumberSPUtil reports the US free chance as used, whatever is
     * stored. Otherwise it returns the saved chance, or -1 if none.
     */
    public static int getQueryFreeChance() {
        return AdBuyPhoneNumberSPUtil.isFreeChanceForUSUsed() ? 0 : getIntByName(QUERYED_FREE_CHANCE);
    }

    public static String getRecentPostFacebookTime() {
        return getStringByName(RECENT_POST_FACEBOOK_TIME);
    }

    public static String getRecentPostTwitterTime() {
        return getStringByName(RECENT_POST_TWITTER_TIME);
    }

    public static String getRecentPostWeChatTime() {
        return getStringByName(RECENT_POST_WECHAT_TIME);
    }

    public static String getRecordSendFirstMessageWhenUnbind() {
        return getStringByName(RECORD_SENDED_FIRST_MESSAHE_WHEN_UNBIND);
    }

    /**
     * Any value not above 0, including the -1 of a missing entry, is reported as 1: stored 3 gives
     * 3, while stored 0 or nothing gives 1.
     */
    public static int getSaveFreeNumberTimes() {
        return getIntByName(SAVE_FREE_NUMBER_TIMES) > 0 ? getIntByName(SAVE_FREE_NUMBER_TIMES) : 1;
    }

    public static long getShowWelcomeDialogTimestamp() {
        return getLongByName(showWeclomeDialogTimeKey, 0L);
    }

    public static boolean getShowedCheckInNewRulesAdvice() {
        return getBooleanByName(HAVE_SHOWED_NEW_CHECK_IN_RULES_ADVICE, false);
    }

    /**
     * Returns null, not an empty string, for a missing key or unavailable preferences.
     * getLastPostSocialTimeArray checks for that before parsing.
     */
    public static String getStringByName(String name) {
        if (!checkPreferencesNotNull()) {
            return null;
        }
        return mPreferences.getString(name, null);
    }

    /**
     * Stored as an int by setSupportWechatLogin; returns -1 when unset.
     */
    public static int getSupportWechatLogin() {
        return getIntByName(SUPPORT_WECHAT_LOGIN);
    }

    public static long getTimeMarkGiftPhoneUsed() {
        return getLongByName(TIME_MARK_GIFT_PHONE_USED, 0L);
    }

    /**
     * Reads the entry that setTodayUsedCount writes; returns -1 when unset.
     */
    public static int getTodayUsedCount() {
        return getIntByName(FREE_CALL_SURPLUS_COUNT);
    }

    public static int getUseFreePolicyCallCount() {
        return getIntByName(USE_FREE_POLICY_CALL_COUNT);
    }

    /**
     * False until saveUserCheckinRules stores true.
     */
    public static boolean getUserCheckinRules() {
        return getBooleanByName(USER_CHECKIN_USE_NEW_RULES);
    }

    /**
     * The tip-shown flags default to false. Their set methods store whatever boolean they are
     * given.
     */
    public static boolean hasElraniaGroupTipDialogShowed() {
        if (!checkPreferencesNotNull()) {
            return false;
        }
        return mPreferences.getBoolean(HAS_ELRANIA_GROUP_TIP_SHOWED, false);
    }

    public static boolean hasInappBroadcastTipDialogShowed() {
        if (!checkPreferencesNotNull()) {
            return false;
        }
        return mPreferences.getBoolean(HAS_INAPP_BROADCAST_TIP_SHOWED, false);
    }

    /**
     * Reads the flag that saveIntoMainPage sets to true; false before that.
     */
    public static boolean hasIntoMainPage() {
        return getBooleanByName(USER_INTO_MAIN_PAGE);
    }

    public static boolean hasSMSBroadcastTipDialogShowed() {
        if (!checkPreferencesNotNull()) {
            return false;
        }
        return mPreferences.getBoolean(HAS_SMS_BROADCAST_TIP_SHOWED, false);
    }

    public static boolean hasSMSGroupTipDialogShowed() {
        if (!checkPreferencesNotNull()) {
            return false;
        }
        return mPreferences.getBoolean(HAS_SMS_GROUP_TIP_SHOWED, false);
    }

    public static boolean hasShowAfterCallShareDialog() {
        if (!checkPreferencesNotNull()) {
            return false;
        }
        return mPreferences.getBoolean(HAS_SHOW_AFTER_CALL_SHARE_DIALOG, false);
    }

    /**
     * The context only guards against null; the file is looked up by name through SPUtils. This
     * replaces mPreferences even if it was already set, while mEditor keeps any editor made
     * earlier.
     */
    public static void init(Context context) {
        if (context != null) {
            mPreferences = SPUtils.getSharedPreferences(SHAREPREFERENCE_NAME);
        }
    }

    public static boolean isCanCollectAppsInfo() {
        return getBooleanByName(CAN_COLLECT_APPS_INFO);
    }

    public static boolean isFollowTwitterWithFirstPost() {
        return getBooleanByName(IS_FOLLOW_TWITTER_WITH_FIRST_POST);
    }

    public static boolean isFreeSMSOver() {
        if (!checkPreferencesNotNull()) {
            return false;
        }
        return mPreferences.getBoolean(FREE_SMS_OVER, false);
    }

    public static boolean isGlobalChatSignatureOpen() {
        return getBooleanByName(IS_GLOBAL_CHAT_SIGNATURE_OPEN);
    }

    /**
     * setGpInNotComplianceState only writes true, so once set this stays true until the file is
     * cleared.
     */
    public static boolean isGpInNotComplianceStateBefore() {
        return getBooleanByName(GP_NOT_COMPLIANCE_STATE, false);
    }

    public static boolean isGroupFreeSmsOverRunout() {
        if (!checkPreferencesNotNull()) {
            return false;
        }
        return mPreferences.getBoolean(GROUP_FREE_SMS_OVER_RUNOUT, false);
    }

    public static boolean isGroupFreeSmsRunout() {
        if (!checkPreferencesNotNull()) {
            return false;
        }
        return mPreferences.getBoolean(GROUP_FREE_SMS_RUNOUT, false);
    }

    public static boolean isLoginUser() {
        return getBooleanByName(IS_LOGIN_USER);
    }

    /**
     * The three guide flags default to true and turn off when their save methods store false.
     */
    public static boolean isNeedShowCheckInGuide() {
        return getBooleanByName(IS_SHOWCHECKIN, true);
    }

    public static boolean isNeedShowFeelingLuckyGuide() {
        return getBooleanByName(IS_SHOW_FEELINGLUCKY, true);
    }

    public static boolean isNeedShowVideoGuide() {
        return getBooleanByName(IS_SHOWVIDEO, true);
    }

    /**
     * True only when the new-register flag is set and the login flag is not. Both true gives
     * false; register true with login unset gives true.
     */
    public static boolean isNewRegisterUser() {
        return getBooleanByName(IS_NEW_REGISTER_USER) && !isLoginUser();
    }

    /**
     * Defaults to true, so the tip counts as enabled until savePstnNotFeeTipEnable stores false.
     */
    public static boolean isPstnNotFeeTipEnable() {
        if (!checkPreferencesNotNull()) {
            return true;
        }
        return mPreferences.getBoolean(PSTN_NOT_FEE_TIP, true);
    }

    /**
     * saveRecordedFirstStartPstnCall only writes true.
     */
    public static boolean isRecordedFirstStartPstnCall() {
        return getBooleanByName(IS_RECORDED_FIRST_START_PSTN_CALL);
    }

    public static boolean isShowedApplyPhoneDialog() {
        return getBooleanByName(IS_SHOWED_APPLY_PHONE_DIALOG, false);
    }

    /**
     * Each call-fail flag is set to true by its save method and never set back here.
     */
    public static boolean isShowedCallFailDialogBinded() {
        return getBooleanByName(IS_SHOWED_CALL_FAIL_DIALOG_BINDED);
    }

    public static boolean isShowedCallFailDialogUnBind() {
        return getBooleanByName(IS_SHOWED_CALL_FAIL_DIALOG_UNBIND);
    }

    public static boolean isShowedCompleteAnOfferDialog() {
        return getBooleanByName(SHOW_COMPLETE_AN_OFFER_DIALOG, false);
    }

    /**
     * setShowedGetFreePhoneDialog writes this same key.
     */
    public static boolean isShowedGetFreePhoneDialog() {
        return getBooleanByName(SHOW_GET_FREE_US_PHONE_DIALOG, false);
    }

    public static boolean isShowedGetFreePhoneDialogForUs() {
        return getBooleanByName(SHOWED_GET_FREE_PHONE_DIALOG_FOR_US);
    }

    public static boolean isShowedSmsNotifyDialogForUnbind() {
        return getBooleanByName(IS_SHOWED_SMS_NOTIFY_DIALOG_FOR_UNBIND);
    }

    public static boolean isUserHaveExpireCredit() {
        return getBooleanByName(USER_EARLIEST_EXPIRE_CREDIT_TIME);
    }

    public static boolean needForceShowFreeNumberDialog() {
        return getBooleanByName(NEED_FORCE_SHOW_FREE_NUMBER_DIALOG, false);
    }

    /**
     * saveIntoNumberPage writes the flag read here.
     */
    public static boolean needShowNumberChangeGuideDialog() {
        return getBooleanByName(NEED_SHOW_GUIDE_INTO_NUMBER_PAGE, false);
    }

    /**
     * Returns "" rather than null when nothing is saved.
     */
    public static String readCheckinRecordData() {
        if (!checkPreferencesNotNull()) {
            return "";
        }
        return mPreferences.getString(CHECKIN_RECOED_DATA, "");
    }

    /**
     * Starts from a new DTDialInNumberInfo and fills its four fields from storage when available.
     * The object goes to DtAppInfo either way, so without preferences DtAppInfo gets the fields as
     * the constructor left them. The literal keys equal DialInPhoneNumberKey and the other dial-in
     * constants.
     */
    public static void readDialInNumberInfo() {
        DTDialInNumberInfo dialInNumberInfo = new DTDialInNumberInfo();
        if (checkPreferencesNotNull()) {
            dialInNumberInfo.phoneNumber = mPreferences.getString("DialInPhoneNumber", "");
            dialInNumberInfo.type = mPreferences.getInt("DialInType", 0);
            dialInNumberInfo.countryCode = mPreferences.getInt("DialInCountryCode", 0);
            dialInNumberInfo.areaCode = mPreferences.getInt("DialInAreaCode", 0);
        }
        DtAppInfo.getInstance().setDialInNumInfo(dialInNumberInfo);
    }

    /**
     * The invite key is used directly as the preference key, so group ids share the file with the
     * fixed keys. saveGroupInviteKeyWithGroupId writes it as a long, and 0 means none.
     */
    public static long readGroupIdWithInviteKey(String inviteKey) {
        if (!checkPreferencesNotNull()) {
            return 0;
        }
        return mPreferences.getLong(inviteKey, 0);
    }

    /**
     * Defaults to true until saveIsFirstTimeForwardFalse writes false.
     */
    public static boolean readIsFirstTimeForward() {
        if (!checkPreferencesNotNull()) {
            return true;
        }
        return mPreferences.getBoolean(IsFirstTimeForward, true);
    }

    public static boolean readIsFirstTimeShowCheckin() {
        if (!checkPreferencesNotNull()) {
            return true;
        }
        return mPreferences.getBoolean(IS_FIRSTTIME_SHOW_CHECKIN, true);
    }

    /**
     * Defaults to true until saveIsFirstTimeSwitchFalse writes false.
     */
    public static boolean readIsFirstTimeSwitch() {
        if (!checkPreferencesNotNull()) {
            return true;
        }
        return mPreferences.getBoolean(isFirstTimeSwitch, true);
    }

    /**
     * Defaults to true, so a profile upload counts as failed until saveMyProfileUploadFailedFlag
     * stores false.
     */
    public static boolean readMyProfileUploadFailedFlag() {
        if (!checkPreferencesNotNull()) {
            return true;
        }
        return mPreferences.getBoolean(MY_PROFILE_UPLOAD_FAILED_FLAG, true);
    }

    /**
     * Looks up the per-caller-id entry described at PORTOUT_NUMBER_PROVIDER_INFO_ERROR; returns ""
     * when there is none.
     */
    public static String readPortoutNumberProviderInfoError(String callerId) {
        if (!checkPreferencesNotNull()) {
            return "";
        }
        return mPreferences.getString("portout_number_provider_info_error_" + callerId, "");
    }

    public static boolean readShouldRemindCheckin() {
        if (!checkPreferencesNotNull()) {
            return false;
        }
        return mPreferences.getBoolean(SHOULD_REMIND_CHECKIN, false);
    }

    /**
     * Returns -1 when unset, while the country code reader below uses 0.
     */
    public static int readUserSelectedCountry() {
        if (!checkPreferencesNotNull()) {
            return -1;
        }
        return mPreferences.getInt(USER_SELECTED_COUNTRY, -1);
    }

    /**
     * 0 means unset, because saveUserSelectedCountryCode never stores a value below 1.
     */
    public static int readUserSelectedCountryCode() {
        if (!checkPreferencesNotNull()) {
            return 0;
        }
        return mPreferences.getInt(USER_SELECTED_COUNTRYCODE, 0);
    }

    public static void saveActivatedDeviceId(String _activatedDeviceId) {
        saveNameValuePair(activatedDeviceIdKey, _activatedDeviceId);
    }

    public static void saveActivatedDeviceTime(long activateDeviceTime) {
        saveNameValuePair(activatedDeviceTimeKey, activateDeviceTime);
    }

    /**
     * The email is always written. The email name is written only when DtAppInfo's name is
     * non-null and non-empty, so an empty name keeps the previously saved one.
     */
    public static void saveActivatedEmail(String strActivatedEmail) {
        if (checkEditorNotNull()) {
            mEditor.putString(activatedEmailKey, strActivatedEmail);
            if (!(DtAppInfo.getInstance().getActivatedEmailName() == null || "".equals(DtAppInfo.getInstance().getActivatedEmailName()))) {
                mEditor.putString(activatedEmailNameKey, DtAppInfo.getInstance().getActivatedEmailName());
            }
            mEditor.apply();
        }
    }

    /**
     * put and apply are chained on the shared editor; nothing happens without one.
     */
    public static void saveAmericanUserFirstTryGetElraniaNumberTime(long time) {
        if (checkEditorNotNull()) {
            mEditor.putLong(AMERICAN_USER_FIRST_TRY_GET_FREE_NUMBER_TIME, time).apply();
        }
    }

    public static void saveAmericanUserHasClickedGetAElraniaPhoneNumber(boolean hasClicked) {
        if (checkEditorNotNull()) {
            mEditor.putBoolean(AMERICAN_USER_CLICK_GET_A_ELRANIA_PHONE_NUMBER, hasClicked).apply();
        }
    }

    public static void saveAmericanUserVerifyPhoneEmailTipsCount(int count) {
        if (checkEditorNotNull()) {
            mEditor.putInt(AMERICAN_USER_VERIFY_PHONE_EMAIL_TIPS_COUNT, count).apply();
        }
    }

    /**
     * Writes the current millisecond time only when none is stored, so later calls keep the first
     * value. If the preferences are unavailable, the read gives 0 and the write is skipped as
     * well.
     */
    public static void saveAppFirstOpenTime() {
        if (getAppFirstOpenTime() == 0) {
            saveNameValuePair(APP_REGISTER_TIME, System.currentTimeMillis());
        }
    }

    /**
     * The literal equals BLOCK_LIST_VERSION, which ReadLocalPropties reads as a long.
     */
    public static void saveBlockListVersion(long version) {
        saveNameValuePair("block_list_version", version);
    }

    public static void saveCanRecording(boolean _canRecording) {
        saveNameValuePair(IsCanRecordingKey, _canRecording);
    }

    public static void saveCheckInRules(String rules) {
        saveNameValuePair(SAVE_CHECK_IN_RULES, rules);
    }

    /**
     * readCheckinRecordData reads this back with default "".
     */
    public static void saveCheckinRecordData(String checkInRecordData) {
        saveNameValuePair(CHECKIN_RECOED_DATA, checkInRecordData);
    }

    /**
     * The numeric and ISO country codes from the server are saved in one commit, matching the pair
     * read at start-up.
     */
    public static void saveCountryCodeFromServer() {
        if (checkEditorNotNull()) {
            mEditor.putInt(COUNTRY_CODE_FROM_SERVER, DtAppInfo.getInstance().getCountryCodeFromServer());
            mEditor.putString(ISO_COUNTRY_CODE_FROM_SERVER, DtAppInfo.getInstance().getIsoCountryCodeFromServer());
            mEditor.apply();
        }
    }

    public static void saveCurrentPrimaryNumber() {
        saveNameValuePair(CURRENT_PRIMARY_NUMBER, DtAppInfo.getInstance().getCurrentPrimaryNumber());
    }

    /**
     * Updates DtAppInfo before trying to persist, so memory changes even when no editor exists.
     * The argument's fields are read only when an editor exists, and a null argument then throws
     * NullPointerException.
     */
    public static void saveDialInNumberInfo(DTDialInNumberInfo _numberInfo) {
        DtAppInfo.getInstance().setDialInNumInfo(_numberInfo);
        if (checkEditorNotNull()) {
            mEditor.putString("DialInPhoneNumber", _numberInfo.phoneNumber);
            mEditor.putInt("DialInType", _numberInfo.type);
            mEditor.putInt("DialInCountryCode", _numberInfo.countryCode);
            mEditor.putInt("DialInAreaCode", _numberInfo.areaCode);
            mEditor.apply();
        }
    }

    /**
     * Always writes true. Only ToDeactive, by clearing the file, brings it back to the start-up
     * default of false.
     */
    public static void saveEnterSendMoney() {
        saveNameValuePair("enter_send_money", true);
    }

    public static void saveEnterSuperOfferWallCount(int count) {
        saveNameValuePair(ENTER_SUPER_OFFER_WALL_COUNT, count);
    }

    public static void saveFacebookFriendsDownloaded() {
        saveNameValuePair(FACEBOOK_FRIENDS_DOWNLOADED, DtAppInfo.getInstance().getFacebookHasDownloadFriends());
    }

    public static void saveFacebookReFacebookKey(String FacebookReFacebookKey) {
        saveNameValuePair(FACEBOOK_REFACEBOOK_KEY, FacebookReFacebookKey);
    }

    public static void saveFeelingLuckyAvailability(boolean isAvailable) {
        if (checkEditorNotNull()) {
            mEditor.putBoolean(FEELING_LUCKY_AVAILABILITY, isAvailable).apply();
        }
    }

    public static void saveFeelingLuckyTitleIndex(int titleIndex) {
        if (checkEditorNotNull()) {
            mEditor.putInt(FEELING_LUCKY_TITLE_INDEX, titleIndex).apply();
        }
    }

    /**
     * ReadLocalPropties loads this time into DtAppInfo with default 0.
     */
    public static void saveFirstLoginTime(long firstLoginTime) {
        saveNameValuePair(FIRST_LOGIN_TIME, firstLoginTime);
    }

    public static void saveFirstShowNewCheckInRulesTime(long time) {
        saveNameValuePair(FIRST_SHOW_NEW_CHECK_IN_RULES_ADVICE_TIME, time);
    }

    public static void saveFollowTwitterWithFirstPost() {
        saveNameValuePair(IS_FOLLOW_TWITTER_WITH_FIRST_POST, true);
    }

    public static void saveFreeSMSOver(boolean isOver) {
        if (checkEditorNotNull()) {
            mEditor.putBoolean(FREE_SMS_OVER, isOver).apply();
        }
    }

    public static void saveGetCreditLinkEmailClicked(boolean clicked) {
        saveNameValuePair(IS_GET_CREDIT_LINK_EMAIL_CLICKED, clicked);
    }

    /**
     * Gift time, daily count and user ids are committed together: the three values
     * ReadLocalPropties loads into DtAppInfo.
     */
    public static void saveGiftTimeAndUserIDs(long _giftTimeLong, int _giftTimes, String _giftUserIDs) {
        if (checkEditorNotNull()) {
            mEditor.putLong(GiftTimeKey, _giftTimeLong);
            mEditor.putInt(GiftTimesOneDayKey, _giftTimes);
            mEditor.putString(GiftUserIDsKey, _giftUserIDs);
            mEditor.apply();
        }
    }

    public static void saveGlobalChatSignatureOpen(boolean isOpen) {
        saveNameValuePair(IS_GLOBAL_CHAT_SIGNATURE_OPEN, isOpen);
    }

    public static void saveGoogleVoiceNumber() {
        saveNameValuePair(CURRENT_GOOGLE_VOICE_NUMBER, DtAppInfo.getInstance().getGoogleVoiceNumber());
    }

    public static void saveGoogleVoiceNumberInfo() {
        saveNameValuePair(GOOGLE_VOICE_NUMBER_INFO, DtAppInfo.getInstance().getGoogleVoiceNumberInfo());
    }

    public static void saveGotCreditsThroughSuperOfferwall(boolean gotCTSW) {
        saveNameValuePair(GOT_CREDITS_THROUGH_SUPEROFFERWALL, gotCTSW);
    }

    public static void saveGroupFreeSmsOverRunout(boolean isOver) {
        if (checkEditorNotNull()) {
            mEditor.putBoolean(GROUP_FREE_SMS_OVER_RUNOUT, isOver).apply();
        }
    }

    public static void saveGroupFreeSmsRunout(boolean isRunout) {
        if (checkEditorNotNull()) {
            mEditor.putBoolean(GROUP_FREE_SMS_RUNOUT, isRunout).apply();
        }
    }

    /**
     * The invite key itself becomes the preference key; see readGroupIdWithInviteKey.
     */
    public static void saveGroupInviteKeyWithGroupId(String inviteKey, long groupId) {
        saveNameValuePair(inviteKey, groupId);
    }

    /**
     * When DtAppInfo says an app-to-app message was sent and SPUtilRewardInvite does not report a
     * validated user, this sends a tracker event with type "3" and reports validity 3 to TpClient.
     * That happens on each call for which both conditions hold, and the flag is saved either way.
     */
    public static void saveHasSentAppToAppMessage() {
        if (DtAppInfo.getInstance().getHasSentAppTpAppMessage() && !SPUtilRewardInvite.readIsValidatedUser()) {
            EventTracker.getInstance().sendEvent("get_credits", "get_credits_redeem_valid_user_type", "3", 0);
            TpClient.getInstance().reportValid(3);
        }
        saveNameValuePair(HAS_SENT_APP_TO_APP_MESSAGE, DtAppInfo.getInstance().getHasSentAppTpAppMessage());
    }

    /**
     * Same pattern as saveHasSentAppToAppMessage, using type "4" and TpClient report 4 for the SMS
     * flag.
     */
    public static void saveHasSentSms() {
        if (DtAppInfo.getInstance().getHasSentSms() && !SPUtilRewardInvite.readIsValidatedUser()) {
            EventTracker.getInstance().sendEvent("get_credits", "get_credits_redeem_valid_user_type", "4", 0);
            TpClient.getInstance().reportValid(4);
        }
        saveNameValuePair(HAS_SENT_SMS, DtAppInfo.getInstance().getHasSentSms());
    }

    /**
     * Both privacy flags are only ever set to true here.
     */
    public static void saveHasShowOnecePrivicy() {
        saveNameValuePair(IS_SHOW_HAS_SHOW_ONCE_PRIVICY, true);
    }

    public static void saveHasShowPrivicy() {
        saveNameValuePair(IS_SHOW_HAS_SHOW_PRIVICY, true);
    }

    /**
     * Inbound and outbound call counts are longs read at start-up with default 0.
     */
    public static void saveIncomingInboundCallNum(long _incomingInboundCallNum) {
        saveNameValuePair(INCOMING_INBOUND_CALL_NUM, _incomingInboundCallNum);
    }

    public static void saveInivteParam() {
        saveNameValuePair(INVITE_PARAM, DtAppInfo.getInstance().getInviteeParamI());
    }

    public static void saveIntoMainPage() {
        saveNameValuePair(USER_INTO_MAIN_PAGE, true);
    }

    public static void saveIntoNumberPage(boolean isNeedIntoNumberPage) {
        saveNameValuePair(NEED_SHOW_GUIDE_INTO_NUMBER_PAGE, isNeedIntoNumberPage);
    }

    public static void saveIsFacebookEmailBinded(boolean _isFacebookEmailBinded) {
        saveNameValuePair(isFacebookEmailBindedKey, _isFacebookEmailBinded);
    }

    public static void saveIsFirstIn(boolean isFirstIn) {
        if (checkEditorNotNull()) {
            mEditor.putBoolean(IS_FIRST_IN, isFirstIn).apply();
        }
    }

    /**
     * Writes only false; the reader's default is true.
     */
    public static void saveIsFirstTimeForwardFalse() {
        saveNameValuePair(IsFirstTimeForward, false);
    }

    public static void saveIsFirstTimeShowCheckin(boolean isFirstTimeShowCheckin) {
        saveNameValuePair(IS_FIRSTTIME_SHOW_CHECKIN, isFirstTimeShowCheckin);
    }

    public static void saveIsFirstTimeSwitchFalse() {
        saveNameValuePair(isFirstTimeSwitch, false);
    }

    public static void saveIsNeedShowCheckInGuide(boolean isShow) {
        saveNameValuePair(IS_SHOWCHECKIN, isShow);
    }

    public static void saveIsNeedShowFeelingLuckyGuide(boolean isShow) {
        saveNameValuePair(IS_SHOW_FEELINGLUCKY, isShow);
    }

    public static void saveIsNeedShowVideoGuide(boolean isShow) {
        saveNameValuePair(IS_SHOWVIDEO, isShow);
    }

    /**
     * Separate from isNewUser: isNewRegisterUser combines this flag with the login flag, while
     * getIsNewUser reads the other key alone.
     */
    public static void saveIsNewRegisterUser(boolean isNew) {
        saveNameValuePair(IS_NEW_REGISTER_USER, isNew);
    }

    public static void saveIsNewUser(boolean _isNewUser) {
        saveNameValuePair(isNewUser, _isNewUser);
    }

    /**
     * Logs the value through TZLog before writing. The entry is a boolean; see
     * USER_EARLIEST_EXPIRE_CREDIT_TIME.
     */
    public static void saveIsUserHaveExpireCredit(boolean isHave) {
        TZLog.d("saveIsUserHaveExpireCredit", "saveIsUserHaveExpireCredit===" + isHave);
        saveNameValuePair(USER_EARLIEST_EXPIRE_CREDIT_TIME, isHave);
    }

    public static void saveKazooEnterFromChatCount(int count) {
        saveNameValuePair(KAZOO_ENTER_FROM_CHAT_COUNT, count);
    }

    public static void saveKazooEnterFromGetCreditCount(int count) {
        saveNameValuePair(KAZOO_ENTER_FROM_GET_CREDIT_COUNT, count);
    }

    public static void saveLastAdCreditTime(long time) {
        if (checkEditorNotNull()) {
            mEditor.putLong(LAST_AD_CREDIT_TIME, time).apply();
        }
    }

    public static void saveLastAppVersion() {
        saveNameValuePair(lastAppVersionKey, DtAppInfo.getInstance().getLastAppVersion());
    }

    public static void saveLastBottomLayoutIndex(int layoutIndex) {
        if (checkEditorNotNull()) {
            mEditor.putInt(LAST_BOTTOM_LAYOUT_INDEX, layoutIndex).apply();
        }
    }

    public static void saveLastCallTimeRecord(String lastCallTimeRecord) {
        saveNameValuePair(SAVE_LAST_CALL_TIME, lastCallTimeRecord);
    }

    public static void saveLastDownloadAppTime(long lastDownloadAppTime) {
        if (checkEditorNotNull()) {
            mEditor.putLong(LAST_DOWNLOAD_APP_TIME, lastDownloadAppTime).apply();
        }
    }

    public static void saveLastFeelingLuckShownTime(long lastSuccessTime) {
        if (checkEditorNotNull()) {
            mEditor.putLong(FEELING_LUCKY_LAST_SHOWN_TIME, lastSuccessTime).apply();
        }
    }

    public static void saveLastMsgReceiverTab(int lastMsgReceiverTab) {
        saveNameValuePair(LAST_MSG_RECEIVER_TAB, lastMsgReceiverTab);
    }

    /**
     * Passes 0 as the new time, so the list is saved as given with nothing appended.
     */
    public static void saveLastPostSocialTimeArray(String savedPreferencesKey, List<String> lastTimeArray) {
        saveLastPostSocialTimeArray(savedPreferencesKey, lastTimeArray, 0);
    }

    /**
     * There are four cases. A non-empty list with a positive time gets that time appended to the
     * caller's own list, which is mutated, and is then joined with commas: ["100","200"] with 300
     * gives "100,200,300". A non-empty list with time 0 is joined as is. An empty list with a
     * positive time stores just "300". Otherwise "" is stored, which getLastPostSocialTimeArray
     * reads back as an empty list.
     */
    public static void saveLastPostSocialTimeArray(String savedPreferencesKey, List<String> lastTimeArray, long lastPostTime) {
        if (StrUtils.size(lastTimeArray) > 0) {
            if (lastPostTime > 0) {
                lastTimeArray.add("" + lastPostTime);
                saveNameValuePair(savedPreferencesKey, StringUtils.join(lastTimeArray, ","));
                return;
            }
            saveNameValuePair(savedPreferencesKey, StringUtils.join(lastTimeArray, ","));
            return;
        } else if (lastPostTime > 0) {
            saveNameValuePair(savedPreferencesKey, "" + lastPostTime);
            return;
        } else {
            saveNameValuePair(savedPreferencesKey, "");
            return;
        }
    }

    public static void saveLastQueryFreeChanceTime(long time) {
        saveNameValuePair(LAST_QUERY_FREE_CHANCE_TIME, time);
    }

    public static void saveLastUploadAntiFraudTime(long lastUploadAntiFraudTime) {
        if (checkEditorNotNull()) {
            mEditor.putLong(LAST_UPLOAD_ANTI_FRAUD_TIME, lastUploadAntiFraudTime).apply();
        }
    }

    public static void saveLoginDefaultCallidFlag(boolean loginDefaultCallidFlag) {
        saveNameValuePair(LOGIN_DEFAULT_CALLID_FLAG, loginDefaultCallidFlag);
    }

    /**
     * Stored under USER_LOGIN_STATUS, which is a different entry from the IS_LOGIN_USER flag that
     * isLoginUser reads.
     */
    public static void saveLoginStatus(boolean loginStatus) {
        saveNameValuePair(USER_LOGIN_STATUS, loginStatus);
    }

    public static void saveLostStarTip(String lostStarTip) {
        saveNameValuePair(SAVE_LOST_STAR_TIP, lostStarTip);
    }

    public static void saveLostStarType(int lostStarType) {
        saveNameValuePair(SAVE_LOST_STAR_TYPE, lostStarType);
    }

    public static void saveMyAdEarnBalanceLast(float _myAdEarnBalanceLast) {
        saveNameValuePair(myAdEarnBalanceLastKey, _myAdEarnBalanceLast);
    }

    /**
     * The ratio is written with the three balances. ReadLocalPropties falls back to
     * Float.MAX_VALUE only when this has never run.
     */
    public static void saveMyBalanceInfo(float _myBalance, float _myGiftBalance, float _myAdEarnBalance, float _creditExchangeRatio) {
        if (checkEditorNotNull()) {
            mEditor.putFloat(myBalanceKey, _myBalance);
            mEditor.putFloat(myGiftBalanceKey, _myGiftBalance);
            mEditor.putFloat(myAdEarnBalanceKey, _myAdEarnBalance);
            mEditor.putFloat(myCreditExchangeRatioKey, _creditExchangeRatio);
            mEditor.apply();
        }
    }

    public static void saveMyProfileUploadFailedFlag(boolean failed) {
        saveNameValuePair(MY_PROFILE_UPLOAD_FAILED_FLAG, failed);
    }

    /**
     * The saveNameValuePair overloads pick putBoolean, putInt, putLong, putFloat or putString from
     * the value's static type at compile time, so 1 selects int and 1L selects long. The reader
     * must use the matching getter, because SharedPreferences throws ClassCastException on a type
     * mismatch.
     */
    public static void saveNameValuePair(String name, boolean value) {
        if (checkEditorNotNull()) {
            mEditor.putBoolean(name, value).apply();
        }
    }

    /**
     * Same put-and-apply as the int saveNameValuePair; the name does not change how it commits.
     */
    public static void saveNameValuePairWithapply(String name, int value) {
        if (checkEditorNotNull()) {
            mEditor.putInt(name, value).apply();
        }
    }

    public static void saveNeedShowCallbackRecommendNoMore() {
        saveNameValuePair(NEED_SHOW_CALLBACK_RECOMMEND, false);
    }

    public static void saveNeedShowDinRecommendNoMore() {
        saveNameValuePair(NEED_SHOW_DIN_RECOMMEND, false);
    }

    public static void saveNotifyTimes(int notifyTimes) {
        saveNameValuePairWithapply(unverifiedEmailNotifyTimesKey, notifyTimes);
    }

    /**
     * The notify count and the first email bind time go in one commit. The second-time variant
     * below reaches the same effect through saveTwoNameValuePairWithapply.
     */
    public static void saveNotifyTimesWithEmailFirstShowBindTime(int notifyTimes, long firstShowTime) {
        if (checkEditorNotNull()) {
            mEditor.putInt(unverifiedEmailNotifyTimesKey, notifyTimes);
            mEditor.putLong(emailFirstShowBindTime, firstShowTime);
            mEditor.apply();
        }
    }

    public static void saveNotifyTimesWithEmailSecondShowBindTime(int notifyTimes, long secondtime) {
        saveTwoNameValuePairWithapply(unverifiedEmailNotifyTimesKey, notifyTimes, emailSecondShowBindTime, secondtime);
    }

    public static void saveOutboundCallNum(long _outboundCallNum) {
        saveNameValuePair(OUTBOUNDCALL_NUM, _outboundCallNum);
    }

    /**
     * Writes the per-caller-id entry; see PORTOUT_NUMBER_PROVIDER_INFO_ERROR.
     */
    public static void savePortoutNumberProviderInfoError(String callerId, String errMsg) {
        saveNameValuePair("portout_number_provider_info_error_" + callerId, errMsg);
    }

    public static void savePrivatePhoneFreeChance(int freeChance) {
        saveNameValuePair(PrivatePhoneFreeChanceKey, freeChance);
    }

    /**
     * The expiry arrives as a double and is narrowed to long, dropping any fraction toward zero,
     * so 1.9 becomes 1. Values beyond the long range become Long.MAX_VALUE or Long.MIN_VALUE, and
     * NaN becomes 0. Coupon and expiry go in one commit.
     */
    public static void savePrivatePhoneInfo(String coupon, double couponExpireTime) {
        if (checkEditorNotNull()) {
            mEditor.putString(PrivatePhoneCouponKey, coupon);
            mEditor.putLong(PrivatePhoneCouponExpireTimeKey, (long) couponExpireTime);
            mEditor.apply();
        }
    }

    public static void savePstnCalledOneMinuteDuration(boolean _isPstnCalledOneMinuteDuration) {
        saveNameValuePair(IS_PSTN_CALLED_ONE_MINUTE_DURATION, _isPstnCalledOneMinuteDuration);
    }

    public static void savePstnNotFeeTipEnable(boolean isEnable) {
        if (checkEditorNotNull()) {
            mEditor.putBoolean(PSTN_NOT_FEE_TIP, isEnable).apply();
        }
    }

    public static void savePurchaseLastSuccessPaymentType(int paymentType) {
        saveNameValuePair(PURCHASE_LAST_SUCCESS_PAYMENT_TYPE, paymentType);
    }

    public static void saveQueryLastTimeForPstnCall(long _queryLastTimeForPstnCall) {
        saveNameValuePair(QUERY_LAST_TIME_FOR_PSTN_CALL, _queryLastTimeForPstnCall);
    }

    public static void saveQueryLastTimeForPurchasedCredits(long _queryLastTimeForPurchasedCredits) {
        saveNameValuePair(QUERY_LAST_TIME_FOR_PURCHASED_CREDITS, _queryLastTimeForPurchasedCredits);
    }

    /**
     * Recent post times are stored as strings and read back as null when absent.
     */
    public static void saveRecentPostFacebookTime(String _recentPostTime) {
        saveNameValuePair(RECENT_POST_FACEBOOK_TIME, _recentPostTime);
    }

    public static void saveRecentPostTwitterTime(String _recentPostTime) {
        saveNameValuePair(RECENT_POST_TWITTER_TIME, _recentPostTime);
    }

    public static void saveRecentPostWeChatTime(String _recentPostWeChatTime) {
        saveNameValuePair(RECENT_POST_WECHAT_TIME, _recentPostWeChatTime);
    }

    public static void saveRecordedFirstStartPstnCall() {
        saveNameValuePair(IS_RECORDED_FIRST_START_PSTN_CALL, true);
    }

    public static void saveServerMadePstnCall(boolean _isServerMadePstnCall) {
        saveNameValuePair(IS_SERVER_MADE_PSTN_CALL, _isServerMadePstnCall);
    }

    public static void saveServerPurchasedCredits(boolean _isServerPurchasedCredits) {
        saveNameValuePair(IS_SERVER_PURCHASED_CREDITS, _isServerPurchasedCredits);
    }

    public static void saveShouldRemindCheckin(boolean shouldRemindCheckin) {
        saveNameValuePair(SHOULD_REMIND_CHECKIN, shouldRemindCheckin);
    }

    public static void saveShowAfterCallShareDialog(boolean showAfterCallShareDialog) {
        saveNameValuePair(HAS_SHOW_AFTER_CALL_SHARE_DIALOG, showAfterCallShareDialog);
    }

    public static void saveShowWelcomeDialogTimestamp(long ts) {
        saveNameValuePair(showWeclomeDialogTimeKey, ts);
    }

    public static void saveShowedCallFailDialogBinded() {
        saveNameValuePair(IS_SHOWED_CALL_FAIL_DIALOG_BINDED, true);
    }

    public static void saveShowedCallFailDialogUnbind() {
        saveNameValuePair(IS_SHOWED_CALL_FAIL_DIALOG_UNBIND, true);
    }

    public static void saveShowedCheckInNewRulesAdvice() {
        saveNameValuePair(HAVE_SHOWED_NEW_CHECK_IN_RULES_ADVICE, true);
    }

    public static void saveShowedGetFreePhoneDialogForUs(boolean isShowedDialog) {
        saveNameValuePair(SHOWED_GET_FREE_PHONE_DIALOG_FOR_US, isShowedDialog);
    }

    /**
     * Copies DtAppInfo's port-succeed flag, which ReadLocalPropties loads with default false.
     */
    public static void saveShowedPortSucceed() {
        saveNameValuePair(IS_SHOWED_PORT_SUCCEED, DtAppInfo.getInstance().isShowedPortSucceed());
    }

    /**
     * Read at start-up into PrivatePhoneNumberManager rather than DtAppInfo.
     */
    public static void saveShowedPrivatePhoneGetDialogForCallEnd(boolean _IsShowedPrivatePhoneGetDialogForCallEnd) {
        saveNameValuePair(IsShowedPrivatePhoneGetDialogForCallEndKey, _IsShowedPrivatePhoneGetDialogForCallEnd);
    }

    public static void saveShowedSmsNotifyDialogForUnbind() {
        saveNameValuePair(IS_SHOWED_SMS_NOTIFY_DIALOG_FOR_UNBIND, true);
    }

    public static void saveTwitterRetweetedKey(String _twitterRetweetedKey) {
        saveNameValuePair(TWITTER_RETWEETED_KEY, _twitterRetweetedKey);
    }

    /**
     * Writes an int and a long under two names in one apply; does nothing without an editor.
     */
    public static void saveTwoNameValuePairWithapply(String name1, int value1, String name2, long value2) {
        if (checkEditorNotNull()) {
            mEditor.putInt(name1, value1);
            mEditor.putLong(name2, value2);
            mEditor.apply();
        }
    }

    /**
     * Unverified email and phone are read into DtAppInfo at start-up with default "".
     */
    public static void saveUnverifiedEmail(String strUnverifiedEmail) {
        saveNameValuePair(unverifiedEmailKey, strUnverifiedEmail);
    }

    public static void saveUnverifiedPhoneNumber(String strUnverifiedPhoneNumber) {
        saveNameValuePair(unverifiedPhoneNumberKey, strUnverifiedPhoneNumber);
    }

    /**
     * The upload flags copy DtAppInfo's current values and are read back at start-up with default
     * false.
     */
    public static void saveUploadContactsDataCompletedFalg() {
        saveNameValuePair(UPLOAD_CONTACTS_DATA_COMPLETED_FLAG, DtAppInfo.getInstance().isUploadContactsDataCompleted());
    }

    public static void saveUploadFacebookInfoCompletedFlag() {
        if (checkEditorNotNull()) {
            mEditor.putBoolean(UPLOAD_FACEBOOK_DATA_COMPLETED_FLAG, DtAppInfo.getInstance().isUploadFacebookInfoCompleted()).apply();
        }
    }

    public static void saveUploadPackageInfoTime(long packageInfoTime) {
        if (checkEditorNotNull()) {
            mEditor.putLong(UPLOAD_PACKAGE_INFO_LAST_TIME, packageInfoTime).apply();
        }
    }

    public static void saveUploadSimInfoCompletedFlag() {
        if (checkEditorNotNull()) {
            mEditor.putBoolean(UPLOAD_SIM_DATA_COMPLETED_FLAG, DtAppInfo.getInstance().isUploadSimInfoCompleted()).apply();
        }
    }

    public static void saveUseFreePolicyCallCount(int useFreePolicyCallCount) {
        saveNameValuePair(USE_FREE_POLICY_CALL_COUNT, useFreePolicyCallCount);
    }

    public static void saveUserCheckinRules(boolean useNewRules) {
        saveNameValuePair(USER_CHECKIN_USE_NEW_RULES, useNewRules);
    }

    public static void saveUserSelectedCountry(int country) {
        saveNameValuePair(USER_SELECTED_COUNTRY, country);
    }

    /**
     * Only positive codes are saved; 0 or a negative leaves the stored code unchanged. The short
     * widens to the int overload, matching the getInt in readUserSelectedCountryCode.
     */
    public static void saveUserSelectedCountryCode(short countryCode) {
        if (countryCode > 0) {
            saveNameValuePair(USER_SELECTED_COUNTRYCODE, countryCode);
        }
    }

    /**
     * getPageBindEmailSettingClickTime reads this time with default 0.
     */
    public static void setBindEmailSettingClickTime(long clicktime) {
        saveNameValuePair(SETTING_PAGE_BIND_EMAIL_CLICK_TIME, clicktime);
    }

    public static void setCallSettingSelectFreeCallMode(boolean select) {
        saveNameValuePair(CALL_SETTING_SELECT_FREE_CALL_MODE, select);
    }

    public static void setCanFreeTrialVoiceMail(int canFreeTrialVoiceMail) {
        saveNameValuePair(CAN_FREE_TRIAL_VOICE_MAIL, canFreeTrialVoiceMail);
    }

    public static void setCheckInRulesShowDay(int day) {
        saveNameValuePair(CHECK_IN_RULES_SHOW_DAY, day);
    }

    public static void setClientInfoUploadTime(long lastUploadTime) {
        saveNameValuePair(CLIENT_INFO_UPLOAD_TIME, lastUploadTime);
    }

    public static void setContinuousCheckinCount(int count) {
        saveNameValuePair(CONTINUOUS_CHECKIN_COUNT, count);
    }

    public static void setCurrentFacebookShareContentIndex(int index) {
        saveNameValuePair(CURRENT_FACEBOOK_SHARE_CONTENT_INDEX, index);
    }

    public static void setElraniaGroupTipDialogShowed(boolean isShowed) {
        if (checkEditorNotNull()) {
            mEditor.putBoolean(HAS_ELRANIA_GROUP_TIP_SHOWED, isShowed).apply();
        }
    }

    public static void setFeelingLuckyRadio(int radio) {
        saveNameValuePair(FEELING_LUCKY_RADIO, radio);
    }

    public static void setFeelingLuckySecondViewShow(boolean show) {
        saveNameValuePair(FEELING_LUCKY_SECOND_VIEW_SHOW, show);
    }

    /**
     * getFeelingLuckyTimesToday turns a missing entry into 0.
     */
    public static void setFeelingLuckyTimesToday(int times) {
        saveNameValuePair(FEELING_LUCKY_TIMES_TODAY, times);
    }

    public static void setForceShowFreeNumberDialogFlag(boolean forceShowFreeNumberDialogFlag) {
        saveNameValuePair(NEED_FORCE_SHOW_FREE_NUMBER_DIALOG, forceShowFreeNumberDialogFlag);
    }

    public static void setGlobalChatSignature(String signature) {
        saveNameValuePair(SAVE_GLOBAL_CHAT_SIGNATURE, signature);
    }

    public static void setGpInNotComplianceState() {
        saveNameValuePair(GP_NOT_COMPLIANCE_STATE, true);
    }

    public static void setHasShowNewRegisterCreditRemain(boolean hasShowNewRegisterCreditRemain) {
        saveNameValuePair(HAS_SHOW_NEW_REGISTER_CREDIT_REMAIN, hasShowNewRegisterCreditRemain);
    }

    public static void setInappBroadcastTipDialogShowed(boolean isShowed) {
        if (checkEditorNotNull()) {
            mEditor.putBoolean(HAS_INAPP_BROADCAST_TIP_SHOWED, isShowed).apply();
        }
    }

    public static void setIsForceSetChinaRegion(boolean isForceSetChinaRegion) {
        saveNameValuePair(IS_FORCE_SET_CHINA_REGION, isForceSetChinaRegion);
    }

    /**
     * Writes only true; isNewRegisterUser returns false once this is set.
     */
    public static void setIsLoginUser() {
        saveNameValuePair(IS_LOGIN_USER, true);
    }

    public static void setIsShowedApplyPhoneDialog() {
        saveNameValuePair(IS_SHOWED_APPLY_PHONE_DIALOG, true);
    }

    public static void setLastCheckinTime(String time) {
        saveNameValuePair(LAST_CHECKIN_TIME, time);
    }

    public static void setLastFeelingLuckyClickTime(String clickTime) {
        saveNameValuePair(LAST_FEELING_LUCKY_CLICK_TIME, clickTime);
    }

    public static void setLocationTipsFirst(boolean isFirstTime) {
        if (checkEditorNotNull()) {
            mEditor.putBoolean(islocationTipFirst, isFirstTime).apply();
        }
    }

    /**
     * getQueryFreeChance may report 0 whatever value is saved here.
     */
    public static void setQueryFreeChance(int chance) {
        saveNameValuePair(QUERYED_FREE_CHANCE, chance);
    }

    public static void setRecordSendFirstMessageWhenUnbind(String sendFirstMessageSender) {
        saveNameValuePair(RECORD_SENDED_FIRST_MESSAHE_WHEN_UNBIND, sendFirstMessageSender);
    }

    /**
     * Increments a counter. The -1 of a missing entry counts as 0, so the first call stores 1 and
     * a stored 2 becomes 3.
     */
    public static void setReportRechargeFailedCardinfoFailed() {
        int count = getIntByName(REPORT_RECHARGE_FAILED_CARDINFO_FAILED);
        if (count == -1) {
            count = 0;
        }
        saveNameValuePair(REPORT_RECHARGE_FAILED_CARDINFO_FAILED, count + 1);
    }

    /**
     * Stores the int 1 as a marker; nothing here resets it.
     */
    public static void setReportRechargeFailedCardinfoOK() {
        saveNameValuePair(REPORT_RECHARGE_FAILED_CARDINFO_OK, 1);
    }

    public static void setSMSBroadcastTipDialogShowed(boolean isShowed) {
        if (checkEditorNotNull()) {
            mEditor.putBoolean(HAS_SMS_BROADCAST_TIP_SHOWED, isShowed).apply();
        }
    }

    public static void setSMSGroupTipDialogShowed(boolean isShowed) {
        if (checkEditorNotNull()) {
            mEditor.putBoolean(HAS_SMS_GROUP_TIP_SHOWED, isShowed).apply();
        }
    }

    /**
     * getSaveFreeNumberTimes reports any value below 1 as 1.
     */
    public static void setSaveFreeNumberTimes(int times) {
        saveNameValuePair(SAVE_FREE_NUMBER_TIMES, times);
    }

    public static void setSetedGoogleVoicePrimary() {
        saveNameValuePair(IS_SETED_GOOGLE_VOICE_PRIMARY, DtAppInfo.getInstance().isSetedGoogleVoicePrimary());
    }

    /**
     * The literal equals SHOW_NEW_CALLRECORDING_RATE_TIP, which ReadLocalPropties reads with
     * default false.
     */
    public static void setShowNewCallRecordingRateTip(boolean _show) {
        saveNameValuePair("show_new_callrecording_rate_tip", _show);
    }

    public static void setShowedGetFreePhoneDialog(boolean isShowed) {
        if (checkEditorNotNull()) {
            mEditor.putBoolean(SHOW_GET_FREE_US_PHONE_DIALOG, isShowed).apply();
        }
    }

    public static void setSupportWechatLogin(int support) {
        saveNameValuePair(SUPPORT_WECHAT_LOGIN, support);
    }

    public static void setTimeMarkGiftPhoneUsed(long timeMark) {
        saveNameValuePair(TIME_MARK_GIFT_PHONE_USED, timeMark);
    }

    public static void setTodayUsedCount(int todayUsedCount) {
        saveNameValuePair(FREE_CALL_SURPLUS_COUNT, todayUsedCount);
    }

    /**
     * The caller's default applies to a missing key and to unavailable preferences alike.
     */
    public static boolean getBooleanByName(String name, boolean defaultBoolean) {
        if (!checkPreferencesNotNull()) {
            return defaultBoolean;
        }
        return mPreferences.getBoolean(name, defaultBoolean);
    }

    /**
     * Returns the caller's default instead of null, as in getGlobalChatSignature, which passes "".
     */
    public static String getStringByName(String name, String defaultString) {
        if (!checkPreferencesNotNull()) {
            return defaultString;
        }
        return mPreferences.getString(name, defaultString);
    }

    /**
     * The int write used for counters, indexes and codes. Short arguments, as from
     * saveUserSelectedCountryCode, widen into this overload.
     */
    public static void saveNameValuePair(String name, int value) {
        if (checkEditorNotNull()) {
            mEditor.putInt(name, value).apply();
        }
    }

    /**
     * Boolean form of saveNameValuePairWithapply; it commits the same way as the boolean
     * saveNameValuePair.
     */
    public static void saveNameValuePairWithapply(String name, boolean value) {
        if (checkEditorNotNull()) {
            mEditor.putBoolean(name, value).apply();
        }
    }

    /**
     * SharedPreferences treats a null string passed to putString like remove, so a null value
     * deletes the entry and later reads return the getter's default.
     */
    public static void saveNameValuePair(String name, String value) {
        if (checkEditorNotNull()) {
            mEditor.putString(name, value).apply();
        }
    }

    /**
     * The long write used for times and for ids such as invite group ids.
     */
    public static void saveNameValuePair(String name, long value) {
        if (checkEditorNotNull()) {
            mEditor.putLong(name, value).apply();
        }
    }

    /**
     * saveMyAdEarnBalanceLast uses this overload; the value is read back at start-up with getFloat
     * and default 0.0f.
     */
    public static void saveNameValuePair(String name, float value) {
        if (checkEditorNotNull()) {
            mEditor.putFloat(name, value).apply();
        }
    }
}
