/*
 * Holds this build's configuration as static fields that other parts of the app read directly.
 * Most fields are static final constants: names, numeric ids, page addresses built from WEB_SITE,
 * store product ids, drawable ids and service registrations. Only mApplication and NetworkId are
 * mutable, and neither is assigned here. The two screen classes are looked up by name while the
 * class initializes, and either field may end up null.
 */
package me.elrania.app.im.resource;

import android.app.Application;

import me.elrania.app.im.core.R;

/**
 * What this build of the app is configured with: its names and ids, the pages of its web site,
 * and the ids it is registered under with the outside services. An id that this build has no
 * registration for is empty.
 */
public final class Resources {

    /**
     * The private constructor prevents instances; every member is static.
     */
    private Resources() {
    }

    /**
     * Public and non-final, and null until code outside this class assigns it, so any reader must
     * run after that assignment.
     */
    public static Application mApplication;

    /**
     * The main and the splash screen. They are looked up by name, so that this class, which nearly
     * every part reads, does not depend on the screens.
     */
    public static final Class<?> MAIN_ACTIVITY_CLAZZ = classNamed("me.elrania.app.im.activity.MainElrania");
    /**
     * classNamed returns null when the class is absent, so either screen field can be null and
     * callers must check before starting it. Class.forName also initializes the screen class while
     * Resources itself is being initialized.
     */
    public static final Class<?> SPLASH_ACTIVITY_CLAZZ = classNamed("me.elrania.app.im.activity.SplashActivity");

    public static final String APP_NAME = "Elrania";
    public static final String BUNDLE_ID = "me.elrania.app.im";
    /**
     * static final primitives and strings with constant values are inlined by javac into every
     * class that reads them. After changing one, those classes must be recompiled to see the new
     * value.
     */
    public static final int APP_TYPE = 1;
    public static final int DOMAIN_ID = 1;
    public static final String DIR_NAME = "elrania";
    public static final String RESOURCE_URI_PREFIX = "android.resource://";
    public static final String PUSHTOKEN_POSTFIX = "";
    public static final String FORCE_CLEAR_UAE_VERSION = "4.0.0";
    public static final boolean SHOW_CONNECTION_FEE = false;
    public static final boolean IS_SHOW_LEARN_ELRANIA = true;
    /**
     * The other mutable static; it starts null and nothing here sets it.
     */
    public static String NetworkId;

    /**
     * Each page address below is WEB_SITE plus a path. Both parts are constants, so each
     * concatenation is folded at compile time into one constant string, and changing WEB_SITE
     * changes all of them once the code is rebuilt.
     */
    public static final String WEB_SITE = "https://www.elrania.me";
    public static final String SUPPORT_ME = "support.elrania.me";
    public static final String support_email = "support@elrania.me";
    public static final String TOS_URL = WEB_SITE + "/tos";
    public static final String TOS_URL_EN = WEB_SITE + "/en/tos";
    public static final String PP_URL = WEB_SITE + "/privacy";
    public static final String PP_URL_EN = WEB_SITE + "/en/privacy";
    public static final String RCP_URL = WEB_SITE + "/refund-cancellation-policy";
    public static final String FAIR_USE_URL = WEB_SITE + "/fair-use";
    public static final String FAQ_URL = WEB_SITE + "/faq";
    public static final String BLOCK_TIPS_URL = WEB_SITE + "/faq/block";
    public static final String CALLING_RATES_HELP = WEB_SITE + "/faq/calling-rates";
    public static final String NETWORKHELP_URL = WEB_SITE + "/faq/network";
    public static final String TIPS_AND_TRICKS_URL = WEB_SITE + "/tips";
    public static final String ABOUT_WEB_URL = WEB_SITE + "/about";
    public static final String FEEDBACK_URL = WEB_SITE + "/feedback";
    /** The rates screen shows the tips about rates. */
    public static final boolean SHOW_RATE_TIPS = true;
    /** The push sender id; push messages come through the native core here, so it is empty. */
    public static final String GCM_SENDER_ID = "";
    /** Google Maps Static API keys (Base64) of build type 1 and of the other builds; not in the sources. */
    public static final String GOOGLE_MAP_KEY_DN1 = "";
    public static final String GOOGLE_MAP_KEY_PN1 = "";
    public static final String TOPUP_MAIN_HELP = WEB_SITE + "/faq/topup";
    public static final String TOPUP_HISTORY_HELP = WEB_SITE + "/faq/topup-history";
    public static final String TOPUP_PENDING_HELP = WEB_SITE + "/faq/topup-pending";
    public static final String CHECKIN_URL = WEB_SITE + "/checkin";
    public static final String OFFERWALL_URL = WEB_SITE + "/offerwall";
    public static final String OFFERWALL_EN_URL = WEB_SITE + "/en/offerwall";
    public static final String MISSING_CREDITS_EN_URL = WEB_SITE + "/en/missing-credits";
    public static final String IDENTITY_VERIFICATION_URL = WEB_SITE + "/identity-verification";
    /**
     * Unlike the other page addresses, this one ends in a slash, so anything appended follows the
     * slash directly.
     */
    public static final String INVITE_D_URL = WEB_SITE + "/d/";
    public static final String MMS_URL = WEB_SITE + "/mms";
    public static final String CREDITS_ASSISTANCE_URL = WEB_SITE + "/credits-assistance";
    public static final String NUMBER_ASSISTANCE_URL = WEB_SITE + "/number-assistance";
    public static final String MMS_APP_NAME = "elrania";
    /**
     * These absolute addresses are not built from WEB_SITE, so changing WEB_SITE leaves them
     * unchanged.
     */
    public static final String URL_GOOGLE_PLAY_SUBSCRIPTION_PAGE = "https://play.google.com/store/account/subscriptions";
    public static final String facebookHomeUrl = "https://www.facebook.com/elrania";
    public static final String facebookIdForJumpFaceBookApp = "";
    public static final String TWITTER_ACCOUNT_ID = "elrania";

    /** The parts of an invite link that are replaced with the user's own link. */
    public static final String REPLACE_CONTENT_ME_D = "me.elrania.me/d/";
    /**
     * Like REPLACE_CONTENT_ME_D, these hold a host and path only, with no scheme.
     */
    public static final String REPLACE_CONTENT_CN_D = "cn.elrania.me/d/";
    public static final String REPLACE_CONTENT_E = "elrania.me/e/";

    public static final String WALLET_CREDIT_5000_ID = "wallet_credit_5000";
    public static final String GP_PRODUCT_ID_number_week_2 = "number_week_2";
    public static final String GP_PRODUCT_ID_number_year_2 = "number_year_2";
    public static final String GP_PRODUCT_ID_campaign_new_default_1 = "campaign_new_default_1";
    public static final String GP_PRODUCT_ID_campaign_new_default_2 = "campaign_new_default_2";

    /**
     * Drawable resource ids generated by the Android build from the app's resources; they name
     * images, not text.
     */
    public static final int WALLET_DEFAULT_SHARE_POST_EN = R.drawable.wallet_default_share_post_en;
    public static final int WALLET_DEFAULT_SHARE_POST_CN = R.drawable.wallet_default_share_post_cn;
    public static final int CHECK_IN_DEFAULT_SHARE_POST_EN = R.drawable.check_in_default_share_post_en;

    public static final String WECHAT_APP_ID = "";
    public static final String WECHAT_APP_ID_DEBUG = "";
    public static final String ADMOB_INTERSITTIAL_APPID = "";
    public static final String ADCOLONY_APPID = "";
    public static final String ADCOLONY_ZONEID = "";
    public static final String ADCOLONY_INTERSTITIAL_PLACEMENT_ID = "";
    public static final String APPLOVIN_NATIVE_ID = "";
    public static final String FYBER_APPID = "";
    public static final String FYBER_TOKEN = "";
    public static final String POLLFISH_API_KEY = "";
    public static final String SUPERSONICADS_APPKEY = "";
    public static final String SUPERSONICADS_VIDEO_APPKEY = "";
    public static final String TAPJOY_APPID = "";
    public static final String TAPJOY_SDK_KEY = "";
    public static final String TAPJOY_SECRET_KEY = "";
    public static final String TAPJOY_OFFER_CURRENCY = "";
    public static final String TAPJOY_VIDEO_CURRENCY = "";
    public static final String UNITY_ADS_KEY = "";
    public static final String UNITY_ADS_VIDEO_PLACEMENT_ID = "";
    public static final String UNITY_ADS_INTERSTITIAL_PLACEMENT_ID = "";
    public static final String VUNGLE_VIDEO_PLACEMENT_ID = "";
    public static final String VUNGLE_INTERSTITIAL_PLACEMENT_ID = "";
    public static final String YUNGLE_VIDEO_ID = "";
    public static final String YUNGLE_INTERSITIAL_ID = "";

    /**
     * Returning null instead of throwing lets Resources finish initializing when a screen class is
     * missing. Otherwise every later read of any field here would fail with NoClassDefFoundError.
     */
    private static Class<?> classNamed(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
