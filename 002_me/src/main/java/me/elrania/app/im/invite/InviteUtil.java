/*
 * Static helpers that run the invite and share flows: they pick share targets from server config,
 * build invite URLs, report each invite to the server and then open an ACTION_SEND chooser. Most
 * share paths follow one order: check the target app, call sendToInvitee so the server records the
 * invite, launch the chooser, then request a fresh invite link through TpClient. Invite URLs come
 * from config beans in PointManager or DtAppInfo and end in the account's invite key. The bonus
 * checks keep a short list of post times per social key in SharedPreferencesUtil and weigh it
 * against interval and weekly-cap limits from the country, default or app-wide config. The
 * remaining helpers map locales to language codes, test phone and mail strings, and draw the
 * invite code onto a poster bitmap.
 */
package me.elrania.app.im.invite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import utils.DensityUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import me.elrania.app.im.activity.InviteActivity;
import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.DTGetInviteLinkCmd;
import me.elrania.app.im.datatype.DTSendToInviteeCmd;
import me.elrania.app.im.datatype.DTWalletPointInviteConfigResponse;
import me.elrania.app.im.datatype.DTWalletPointInviteConfigResponse.ShareLinkInfoBean;
import me.elrania.app.im.datatype.DTWalletPointInviteConfigResponse.WalletConfigBean;
import me.elrania.app.im.dialog.SharePreFillDialog;
import me.elrania.app.im.entity.AppCommonConfig;
import me.elrania.app.im.entity.AppInviteConfig;
import me.elrania.app.im.entity.BonusSharedConfig;
import me.elrania.app.im.entity.CountryBonusSharedConfigList;
import me.elrania.app.im.entity.CountryInviteShareConfigList;
import me.elrania.app.im.manager.AppConfig;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.manager.FirebaseDynamicLinksManger;
import me.elrania.app.im.manager.GroupMgr;
import me.elrania.app.im.manager.MultipleDeviceSyncManager;
import me.elrania.app.im.mvp.modules.point.manager.PointManager;
import me.elrania.app.im.mvp.modules.webactivity.creditsassistance.constant.CreditsAssistanceShareString;
import me.elrania.app.im.resource.Resources;
import me.elrania.app.im.support.InviterSupport;
import me.elrania.app.im.support.ShareSupport;
import me.elrania.app.im.support.manager.SupportMgr;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.CommonUtil;
import me.elrania.app.im.util.DialogUtil;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.SPUtilRewardInvite;
import me.elrania.app.im.util.SharedPreferencesUtil;
import me.elrania.app.im.util.SharedPreferencesUtilForInvite;
import me.elrania.app.im.util.StrUtils;
import me.elrania.app.im.util.TimeUtil;
import me.elrania.app.im.util.ToolsForImage;
import me.elrania.app.im.util.ToolsForTime;
import me.syvovik.app.im.datatype.SendToInviteeParam;
import me.syvovik.app.im.log.TZLog;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.exception.ExceptionUtils;

import me.elrania.app.im.tracker.EventTracker;

/**
 * Holds no instance state; all shared state is read from the AppConfig and DtAppInfo singletons
 * and from the preference helpers, so results change as soon as that config or those stored values
 * change.
 */
public class InviteUtil {
    public static final int SNS_TYPE_SINA_WEIBO = 1;
    public static final int SNS_TYPE_TWITTER = 2;
    public static final int SNS_TYPE_QQ = 3;
    public static final String SHARE_SNS_PREF_FILENAME = "ShareToSNSInfo";
    private static final String WEIBO_LAST_SHARETIME = "SinaWeiboLastShareTime";
    private static final String QQ_LAST_SHARETIME = "QQLastShareTime";
    private static final String TWITTER_LAST_SHARETIME = "TwitterLastShareTime";
    private static final String tag = "InviteUtil";

    /**
     * Returns at most four share targets in config order, keeping only types that map to an
     * InviteShareModel whose package is installed. The first country entry listing the server ISO
     * code supplies the type list; if none matches, or its list is empty, the default list is
     * used. Returns null when there is no invite config or both lists are empty, but an empty list
     * when no listed app is installed. Example: types [a, b, c, d, e], all installed, gives [a, b,
     * c, d]; if b is missing the result is [a, c, d, e].
     */
    public static List<InviteShareModel> getInviteShareModelList(Context context) {
        AppInviteConfig appInviteConfig = AppConfig.getInstance().getAppInviteConfig();
        if (appInviteConfig == null) {
            return null;
        }
        String isoCodeFromServer = DtAppInfo.getInstance().getIsoCountryCodeFromServer();
        TZLog.i(tag, "Invite optimize, getInviteShareModelList isoCodeFromServer:" + isoCodeFromServer);

        List<String> inviteShareTypeList = null;
        List<CountryInviteShareConfigList> countryInviteShareConfigList = appInviteConfig.countryInviteShareConfigList;
        // Without a server ISO code the country entries are not scanned and the default list
        // applies.
        if (StrUtils.size(countryInviteShareConfigList) > 0 && !StringUtils.isEmpty(isoCodeFromServer)) {
            for (CountryInviteShareConfigList countryInviteShareConfig : countryInviteShareConfigList) {
                if (countryInviteShareConfig != null) {
                    List<String> countryList = countryInviteShareConfig.getSupportInviteShareCountryList();
                    // The break makes the first matching entry final; a match with an empty type
                    // list still falls back to the default list below.
                    if (StrUtils.size(countryList) > 0 && countryList.contains(isoCodeFromServer)) {
                        inviteShareTypeList = countryInviteShareConfig.getInviteShareTypeList();
                        break;
                    }
                }
            }
        }

        if (StrUtils.size(inviteShareTypeList) == 0) {
            TZLog.i(tag, "Invite optimize, getInviteShareModelList get default");
            inviteShareTypeList = appInviteConfig.inviteShareTypeList;
        }

        if (StrUtils.size(inviteShareTypeList) == 0) {
            return null;
        }

        List<InviteShareModel> inviteShareModelList = new ArrayList<>();
        for (String type : inviteShareTypeList) {
            // The size check comes before the add, which caps the result at four even when more
            // listed apps are installed.
            if (inviteShareModelList.size() == 4) {
                break;
            }

            InviteShareModel shareModel = InviteShareConfig.TYPE_INVITE_SHARE_MODEL_MAP.get(type);
            // Types with no map entry or no package name are skipped silently and do not count
            // toward the cap.
            if (shareModel != null && !StringUtils.isEmpty(shareModel.getPackageName())) {
                if (DtUtil.isPackageInstalled(shareModel.getPackageName(), context)) {
                    TZLog.d(tag, "Invite optimize, getInviteShareModelList add:" + shareModel.getPackageName());
                    inviteShareModelList.add(shareModel);
                }
            }
        }

        // Logging only; the list returned is the same in dev mode.
        if (CommonUtil.isDevMode()) {
            for (InviteShareModel shareModel : inviteShareModelList) {
                TZLog.d(tag, "Invite optimize, getInviteShareModelList result type:" + shareModel.getType()
                        + " packageName:" + shareModel.getPackageName());
            }
        }

        return inviteShareModelList;
    }

    /**
     * 获得当前激活的语言
     */
    public static String getAppLanguage() {
        // Builds "language-COUNTRY" from the current locale and maps it by prefix to the short
        // code used as a path segment in invite URLs. Examples: "es-MX" gives "es", "zh-CN" gives
        // "cn", "zh-TW" gives "cnt", and "de-DE" or any unlisted language gives "en". Only the
        // exact prefix "zh-CN" yields "cn"; every other Chinese region yields "cnt".
        String localeFormatted = String.format("%s-%s", ToolsForTime.getCurrentLocale().getLanguage(), ToolsForTime.getCurrentLocale().getCountry());
        TZLog.d(tag, "getAppLanguage localeFormatted:" + localeFormatted);

        String appLanguage;
        if (TextUtils.isEmpty(localeFormatted)) {
            appLanguage = "en";
        } else if (localeFormatted.startsWith("es")) {
            appLanguage = "es";
        } else if (localeFormatted.startsWith("pt")) {
            appLanguage = "pt";
        } else if (localeFormatted.startsWith("fr")) {
            appLanguage = "fr";
        } else if (localeFormatted.startsWith("tr")) {
            appLanguage = "tr";
        } else if (localeFormatted.startsWith("zh-")) {
            if (localeFormatted.startsWith("zh-CN")) {
                appLanguage = "cn";
            } else {
                appLanguage = "cnt";
            }
        } else {
            appLanguage = "en";
        }
        return appLanguage;
    }

    /**
     * Returns without doing anything when a named package is not installed; an empty package name
     * lets the chooser list every text target. The share itself is built by the int-typed
     * shareToSNS overload, which puts the activity and flags in a different argument order.
     */
    public static void inviteShare(Activity activity, boolean needBonus, long groupId, int inviteType, String packageName) {
        if (!StringUtils.isEmpty(packageName) && !DtUtil.isPackageInstalled(packageName, activity)) {
            return;
        }

        shareToSNS(inviteType, packageName, activity, needBonus, groupId);
    }

    /**
     * Sends "content url " (or just "url " when content is empty) to the chosen app. Example:
     * content "Join me" with url U gives "Join me U ". The URL comes from getInviteUrlWithKey, so
     * only types that getInviteUrl has config for produce a share; other types return quietly
     * without reporting anything.
     */
    public static void inviteShareWithContent(Activity activity, boolean needBonus, long groupId, int inviteType, String content, String packageName) {
        if (!StringUtils.isEmpty(packageName) && !DtUtil.isPackageInstalled(packageName, activity)) {
            return;
        }

        if (activity == null) {
            TZLog.e(tag, "InviteShare, inviteShareWithContent error");
            return;
        }

        String url = getInviteUrlWithKey(inviteType);
        if (StringUtils.isEmpty(url)) {
            return;
        }

        String sharePostContent = url + " ";
        if (!TextUtils.isEmpty(content)) {
            sharePostContent = content + " " + sharePostContent;
        }

        // The invite is reported before the chooser opens, so it is recorded whether or not the
        // user completes the share.
        sendToInvitee(inviteType, 1, needBonus, groupId, url);

        TZLog.d(tag, "InviteShare, inviteShareWithContent shareContent:" + sharePostContent);
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");

        if (!StringUtils.isEmpty(packageName)) {
            intent.setPackage(packageName);
        }

        intent.putExtra(Intent.EXTRA_TEXT, sharePostContent);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // The chooser gets an empty title; a failed launch is only logged, and the link
            // refresh below still runs.
            activity.startActivity(Intent.createChooser(intent, ""));
        } catch (Exception e) {
            TZLog.e(tag, "InviteShare, startActivity method in shareTOSNS errors, exception is: " + e.toString());
        }

        // Each completed pass asks the server for the current invite link, which refreshes the key
        // and URLs used by the next share.
        TpClient.getInstance().getInviteLink(new DTGetInviteLinkCmd());
    }

    /**
     * Builds the link by hand: base URL from getInviteUrl, which ends in "&i=", then the invite
     * key, then id and pid. Example: key K1, shareId s9, pid 3 gives base + "K1&id=s9&pid=3". The
     * server is told about the bare URL, while the shared text gets a random phrase in front for
     * two type ranges and is just a leading space plus the URL for any other type.
     */
    public static void inviteShareWithOutContent(Activity activity, boolean needBonus, long groupId, int inviteType, String packageName, String shareId, int pid) {
        if (!StringUtils.isEmpty(packageName) && !DtUtil.isPackageInstalled(packageName, activity)) {
            return;
        }

        if (activity == null) {
            TZLog.e(tag, "InviteShare, inviteShareWithOutContent error");
            return;
        }

        String baseUrl = getInviteUrl(inviteType);
        if (StringUtils.isEmpty(baseUrl)) {
            return;
        }

        String url = baseUrl + DtAppInfo.getInstance().getInviteKey() + "&id=" + shareId + "&pid=" + pid;
        String sharePostContent = " " + url;

        // Reporting happens before the phrase is added, so the server sees only the URL, never the
        // phrase.
        sendToInvitee(inviteType, 1, needBonus, groupId, url);

        switch (inviteType) {
            case 204:
            case 205:
            case 206:
            case 207:
            case 208:
            case 209:
                // Types 204 to 209 draw a phrase from
                // CreditsAssistanceShareString.getRanDomString.
                sharePostContent = CreditsAssistanceShareString.getRanDomString() + sharePostContent;
                break;
            case 210:
            case 211:
            case 212:
            case 213:
            case 214:
            case 215:
                // Types 210 to 215 draw a phrase at random from NUMBER_SHARE_LIST.
                sharePostContent = StrUtils.randomFromList(CreditsAssistanceShareString.NUMBER_SHARE_LIST) + sharePostContent;
                break;
        }

        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");

        if (!StringUtils.isEmpty(packageName)) {
            intent.setPackage(packageName);
        }

        intent.putExtra(Intent.EXTRA_TEXT, sharePostContent);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(Intent.createChooser(intent, ""));
        } catch (Exception e) {
            TZLog.e(tag, "InviteShare, startActivity method in shareTOSNS errors, exception is: " + e.toString());
        }

        TpClient.getInstance().getInviteLink(new DTGetInviteLinkCmd());
    }

    /**
     * Shares caller-built text as it is. Unlike the sibling methods, a missing target app does not
     * abort: the package is cleared so the open chooser is shown instead. Null activity or empty
     * content return before anything is reported.
     */
    public static void inviteShareSend(Activity activity, boolean needBonus, long groupId, int inviteType, String packageName, String content) {
        if (activity == null) {
            TZLog.e(tag, "InviteShare, inviteShareSend activity null");
            return;
        }

        if (TextUtils.isEmpty(content)) {
            TZLog.e(tag, "InviteShare, inviteShareSend content null");
            return;
        }

        if (!TextUtils.isEmpty(packageName) && !DtUtil.isAppInstalled(packageName, activity)) {
            packageName = "";
        }

        // The whole text is passed as the invite URL; sendToInvitee URL-encodes it before sending.
        sendToInvitee(inviteType, 1, needBonus, groupId, content);

        TZLog.d(tag, "InviteShare, inviteShareSend content:" + content);
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");

        if (!TextUtils.isEmpty(packageName)) {
            intent.setPackage(packageName);
        }

        intent.putExtra(Intent.EXTRA_TEXT, content);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(Intent.createChooser(intent, ""));
        } catch (Exception e) {
            TZLog.e(tag, "InviteShare, startActivity method in shareTOSNS errors, exception is: " + e.toString());
        }

        TpClient.getInstance().getInviteLink(new DTGetInviteLinkCmd());
    }

    /**
     * True when the region is flagged by DtAppInfo or the config blacklists Facebook sharing.
     * Because isFacebookShareInBlack returns true without config, a missing invite config also
     * makes this true, which turns on the prefill path and hides the bonus check.
     */
    public static boolean isFacebookInRisk() {
        boolean inRiskRegion = DtAppInfo.getInstance().isRiskRegionOfAPR();
        boolean inBlack = isFacebookShareInBlack();
        TZLog.d(tag, "FBOpts, isRiskRegionOfAPR: " + inRiskRegion + " isFacebookShareInBlack: " + inBlack);
        return inRiskRegion || inBlack;
    }

    /**
     * Missing config counts as disabled; otherwise only the value 1 disables Messenger sharing.
     */
    public static boolean isMessengerShareDisabled() {
        AppInviteConfig appInviteConfig = AppConfig.getInstance().getAppInviteConfig();
        if (appInviteConfig == null) {
            return true;
        }

        return appInviteConfig.messengerShareDisabled == 1;
    }

    /**
     * Same rule as the Messenger flag: missing config or the value 1 means disabled.
     */
    public static boolean isFacebookShareDisabled() {
        AppInviteConfig appInviteConfig = AppConfig.getInstance().getAppInviteConfig();
        if (appInviteConfig == null) {
            return true;
        }

        return appInviteConfig.facebookShareDisabled == 1;
    }

    /**
     * Returns true unconditionally; callers that branch on it always take the same path.
     */
    public static boolean isCheckInFBSwitchToSystemShare() {
        return true;
    }

    /**
     * Missing config counts as blacklisted; otherwise only the value 1 does.
     */
    public static boolean isFacebookShareInBlack() {
        AppInviteConfig appInviteConfig = AppConfig.getInstance().getAppInviteConfig();
        if (appInviteConfig == null) {
            return true;
        }

        return appInviteConfig.facebookShareInBlack == 1;
    }

    /**
     * Requires both the Facebook app package to be installed and the config flag not to disable
     * sharing.
     */
    public static boolean isFacebookShareEnabled(Context context) {
        boolean isInstall = DtUtil.isAppInstalled("com.facebook.katana", context);
        boolean isEnabled = !isFacebookShareDisabled();
        TZLog.d(tag, "FBOpts, isFacebookInstalled: " + isInstall + " isFacebookShareEnabled: " + isEnabled);
        return isInstall && isEnabled;
    }

    /**
     * Requires the Messenger package to be installed and the Messenger flag not to disable
     * sharing.
     */
    public static boolean isMessengerShareEnabled(Context context) {
        boolean isInstall = DtUtil.isAppInstalled("com.facebook.orca", context);
        boolean isEnabled = !isMessengerShareDisabled();
        TZLog.d(tag, "FBOpts, isMessengerInstalled: " + isInstall + " isMessengerShareEnabled: " + isEnabled);
        return isInstall && isEnabled;
    }

    /**
     * Accepts 4 to 18 characters made of an optional leading plus followed only by digits.
     * Examples: "+12345" passes, "+12" fails on length, "12-34" fails on the dash, and "+" alone
     * can never pass because of the length floor.
     */
    public static boolean isNumeric(String phoneNumber) {
        if (phoneNumber == null || "".equals(phoneNumber)) {
            return false;
        }

        int size = phoneNumber.length();
        if (size <= 3 || size > 18) {
            return false;
        }

        // The pattern is compiled on every call and must match the whole string.
        Pattern pattern = Pattern.compile("\\+?[0-9]*");
        return pattern.matcher(phoneNumber).matches();
    }

    public static boolean checkMail(String mail) {
        if (mail == null || "".equals(mail)) {
            return false;
        }

        if (mail.length() > 32) {
            return false;
        }

        String pattern = "[a-zA-Z0-9]+([-+._][a-zA-Z0-9]+)*@[a-zA-Z0-9]+([-.+_][a-zA-Z0-9]+)*" + "\\.[a-zA-Z0-9]+([-.+_][a-zA-Z0-9]+)*";
        return Pattern.compile(pattern).matcher(mail).matches();
    }

    /**
     * getPackageInfo throws when the Facebook app is absent, and the catch opens the web page
     * instead; the catch also covers a failed launch of the app page link.
     */
    public static void likeOnFacebook(Activity activity) {
        try {
            activity.getPackageManager().getPackageInfo("com.facebook.katana", 0);
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/" + Resources.facebookIdForJumpFaceBookApp)));
        } catch (Exception e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Resources.facebookHomeUrl)));
        }
    }

    /**
     * True when the region is flagged, DtAppInfo.isBAP is set, or the compliance switch is on and
     * the current version is above the configured one. The stored not-compliance flag is only
     * logged here. A false result is written to preferences as a not-compliance state, so each
     * false call writes it again.
     */
    public static boolean isGPPayInRisk() {
        boolean inRiskRegion = DtAppInfo.getInstance().isRiskRegionOfAPR();
        boolean inIrBAPan = DtAppInfo.getInstance().isBAP();
        AppCommonConfig appCommonConfig = AppConfig.getInstance().getAppCommonConfig();
        boolean vConnected = false;
        boolean compliance = false;
        // The version comparison runs only when the compliance switch is on; otherwise compliance
        // stays false.
        if (appCommonConfig.isGpCompliance) {
            compliance = CommonUtil.isCurrVersionAboveConfigVersion(appCommonConfig.gpComplianceVersion);
        }

        boolean notComplianceStateBefore = SharedPreferencesUtil.isGpInNotComplianceStateBefore();

        TZLog.i(tag, "isGPPayInRisk, " +
                "isRiskRegionOfAPR = " + inRiskRegion + "," +
                "isBAP = " + inIrBAPan +
                ", isGpCompaliance = " + appCommonConfig.isGpCompliance +
                ",gpComplianceVersion = " + appCommonConfig.gpComplianceVersion +
                ", isVConnected = " + vConnected +
                ", isGpInNotComplianceStateBefore =" + notComplianceStateBefore);

        // Any one of the three conditions is enough to report risk.
        boolean result = inRiskRegion || inIrBAPan || compliance;

        if (!result) {
            SharedPreferencesUtil.setGpInNotComplianceState();
            TZLog.i(tag, "not compliance");
        }

        return result;
    }

    /**
     * Maps a share type to its label; any other value gives "". This numbering differs from
     * getInviteTypeDescriptionByType, where 3 means facebook and 2 means email.
     */
    public static String getShareTypeDescriptionByType(int type) {
        String shareType = "";
        switch (type) {
            case 1:
                shareType = "facebook";
                break;

            case 9:
                shareType = "qq";
                break;

            case 2:
                shareType = "twitter";
                break;

            case 3:
                shareType = "wechat";
                break;
            default:
                break;
        }

        return shareType;
    }

    /**
     * Gives the event prefix used by sendToInvitee; unknown types give "", so the event name
     * becomes "_invite_friends". Example: type 10 gives "whatapp", and with no group the action is
     * "whatapp_invite_friends".
     */
    private static String getInviteTypeDescriptionByType(int type) {
        String inviteType = "";
        switch (type) {
            case 1:
                inviteType = "sms";
                break;

            case 2:
                inviteType = "email";
                break;

            case 5:
                inviteType = "facebookshare";
                break;

            case 6:
                inviteType = "twitter";
                break;

            case 8:
                inviteType = "wechatgroup";
                break;

            case 7:
                inviteType = "wechatfrined";
                break;

            case 10:
                inviteType = "whatapp";
                break;

            case 9:
                inviteType = "qq";
                break;

            case 3:
                inviteType = "facebook";
                break;

            case 11:
                inviteType = "fb_messager";
                break;
        }
        return inviteType;
    }

    /**
     * Decides whether a post under socialKey would earn a bonus now. The stored post times are
     * trimmed to the last seven days and compared with a pair from getCycleArray: index 0 is the
     * interval passed to TimeUtil.isSatisfyCycleTime, index 1 the weekly cap. With no entries the
     * answer is whether the cap is positive; with fewer entries than the cap the interval must
     * have passed since the last entry; at or above the cap it is false. Example: cap 3 with three
     * entries this week gives false.
     */
    public static boolean isPostOnSocialHasBonus(String socialKey) {
        // Checked first, so in a risk region no stored data is read or pruned.
        if (isFacebookInRisk()) {
            TZLog.i(tag, "InviteShare, isPostOnSocialHasBonus FacebookInRisk so hide top item");
            return false;
        }

        TZLog.i(tag, "Invite optimize, isPostOnSocialHasBonus socialKey:" + socialKey);
        AppInviteConfig appInviteConfig = AppConfig.getInstance().getAppInviteConfig();
        if (appInviteConfig == null) {
            return false;
        }

        // Null only when socialKey is empty or null, because the config overload falls back to
        // app-wide values; that also guards the equals calls below.
        int[] cycleArray = getCycleArray(appInviteConfig, socialKey);
        if (cycleArray == null) {
            return false;
        }

        boolean hasBonus = false;
        try {
            boolean hasModified = false;
            List<String> postTimeStrList = SharedPreferencesUtil.getLastPostSocialTimeArray(socialKey);
            TZLog.i(tag, "Invite optimize, isPostOnSocialHasBonus postTimeStrList before:" + StrUtils.getStringFromList(postTimeStrList));

            int listSize = StrUtils.size(postTimeStrList);
            if (listSize > 0) {
                // Entries are compared against the value seven days before now, in the unit
                // TimeUtil.getTimeSecondsBeforeDays returns, so stored strings must use the same
                // unit. A non-numeric entry throws and the outer catch makes the result false.
                long minTime = TimeUtil.getTimeSecondsBeforeDays(System.currentTimeMillis(), 7);
                if (minTime > 0) {
                    Iterator<String> iterator = postTimeStrList.listIterator();
                    while (iterator.hasNext()) {
                        String timeStr = iterator.next();
                        if (Long.parseLong(timeStr) < minTime) {
                            iterator.remove();
                            hasModified = true;
                        }
                    }
                }

                TZLog.i(tag, "Invite optimize, isPostOnSocialHasBonus hasRemoved: " + hasModified);

                // Pruned entries are written back only when something was removed, which saves a
                // write on most calls.
                if (hasModified) {
                    SharedPreferencesUtil.saveLastPostSocialTimeArray(socialKey, postTimeStrList);
                }

                TZLog.i(tag, "Invite optimize, isPostOnSocialHasBonus postTimeStrList after:" + StrUtils.getStringFromList(postTimeStrList));
                listSize = StrUtils.size(postTimeStrList);
                if (listSize == 0) { //当7天的列表应用情况被都被删完后，相当于全都未应用过奖励
                    TZLog.i(tag, "Invite optimize, isPostOnSocialHasBonus update to no post");
                    if (cycleArray[1] <= 0) {
                        hasBonus = false;
                    } else {
                        hasBonus = true;
                    }
                } else if (listSize < cycleArray[1]) {
                    TZLog.i(tag, "Invite optimize, isPostOnSocialHasBonus less postMaxCount");
                    // The last element is taken as the newest, which holds because
                    // canHasBonusForPostOnSocialAfterCurrentBonusPost always appends at the end.
                    long lastPostTime = Long.parseLong(postTimeStrList.get(listSize - 1));
                    hasBonus = TimeUtil.isSatisfyCycleTime(lastPostTime, System.currentTimeMillis(), cycleArray[0]);
                    TZLog.i(tag, "Invite optimize, isPostOnSocialHasBonus isSatisfyCycleTime:" + hasBonus);
                } else {
                    hasBonus = false;
                }
            } else {
                TZLog.i(tag, "Invite optimize, isPostOnSocialHasBonus not post before");
                if (cycleArray[1] <= 0) {
                    hasBonus = false;
                } else {
                    hasBonus = true;
                }
            }

            // A positive result is checked again against the separately stored recent post time:
            // if that time is newer than the newest list entry, the interval is measured from it
            // instead. Keys other than the three known ones leave the recent time empty and skip
            // this step.
            if (hasBonus) {
                String recentPostTimeStr = "";
                if (socialKey.equals("lastPostTwitterTimeArray")) {
                    recentPostTimeStr = SharedPreferencesUtil.getRecentPostTwitterTime();
                } else if (socialKey.equals("lastPostFacebookTimeArray")) {
                    recentPostTimeStr = SharedPreferencesUtil.getRecentPostFacebookTime();
                } else if (socialKey.equals("lastPostWechatTimeArray")) {
                    recentPostTimeStr = SharedPreferencesUtil.getRecentPostWeChatTime();
                }

                TZLog.i(tag, "Invite optimize, check no bonus recentPostTime:" + recentPostTimeStr);
                if (!StringUtils.isEmpty(recentPostTimeStr)) {
                    // listSize here is the size after pruning, so an empty list leads to the
                    // branch that only requires a positive recent time.
                    if (listSize > 0) {
                        String lastPostTimeStr = postTimeStrList.get(listSize - 1);
                        try {
                            long recentPostTime = Long.parseLong(recentPostTimeStr);
                            long lastPostTime = Long.parseLong(lastPostTimeStr);
                            TZLog.i(tag, "Invite optimize, check no bonus recentPostTime:" + recentPostTimeStr + " lastPost:" + lastPostTime);
                            if (recentPostTime > lastPostTime) {
                                hasBonus = TimeUtil.isSatisfyCycleTime(recentPostTime, System.currentTimeMillis(), cycleArray[0]);
                                TZLog.i(tag, "Invite optimize, check no bonus isSatisfyCycleTime:" + hasBonus);
                            }
                        } catch (Exception e) {
                            TZLog.e(tag, "Invite optimize, check no bonus, Exception:" + ExceptionUtils.getStackTrace(e));
                        }
                    } else {
                        try {
                            long recentPostTime = Long.parseLong(recentPostTimeStr);
                            TZLog.i(tag, "Invite optimize, check no bonus recentPostTime:" + recentPostTimeStr);
                            // A stored value of zero or less is ignored and the earlier answer
                            // stands.
                            if (recentPostTime > 0) {
                                hasBonus = TimeUtil.isSatisfyCycleTime(recentPostTime, System.currentTimeMillis(), cycleArray[0]);
                                TZLog.i(tag, "Invite optimize, check no bonus isSatisfyCycleTime:" + hasBonus);
                            }
                        } catch (Exception e) {
                            TZLog.e(tag, "Invite optimize, check no bonus, Exception:" + ExceptionUtils.getStackTrace(e));
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, such as a malformed stored time, means no bonus.
            hasBonus = false;
            TZLog.e(tag, "Invite optimize, isPostOnSocialHasBonus e = " + ExceptionUtils.getStackTrace(e));
        }

        return hasBonus;
    }

    //是否进行过社交发布，但是没有奖励形式的分享
    public static boolean isPostOnSocialWithNoBonus(String socialKey) {
        TZLog.i(tag, "Invite optimize, isPostOnSocialWithNoBonus socialKey:" + socialKey);
        if (StringUtils.isEmpty(socialKey)) {
            return false;
        }

        AppInviteConfig appInviteConfig = AppConfig.getInstance().getAppInviteConfig();
        if (appInviteConfig == null) {
            return false;
        }

        // Only an empty key makes this null; other keys always get a pair through the app-wide
        // fallback.
        int[] cycleArray = getCycleArray(appInviteConfig, socialKey);
        if (cycleArray == null) {
            return false;
        }

        List<String> postTimeStrList = SharedPreferencesUtil.getLastPostSocialTimeArray(socialKey);
        int listSize = StrUtils.size(postTimeStrList);
        TZLog.i(tag, "Invite optimize, isPostOnSocialWithNoBonus postTimeStrList:" + postTimeStrList);

        if (listSize > 0) {
            String lastPostTimeStr = postTimeStrList.get(listSize - 1);
            String recentPostTimeStr = "";
            if (socialKey.equals("lastPostTwitterTimeArray")) {
                recentPostTimeStr = SharedPreferencesUtil.getRecentPostTwitterTime();
            } else if (socialKey.equals("lastPostFacebookTimeArray")) {
                recentPostTimeStr = SharedPreferencesUtil.getRecentPostFacebookTime();
            } else if (socialKey.equals("lastPostWechatTimeArray")) {
                recentPostTimeStr = SharedPreferencesUtil.getRecentPostWeChatTime();
            }

            TZLog.i(tag, "Invite optimize, isPostOnSocialWithNoBonus recentPostTime:" + recentPostTimeStr);
            if (!StringUtils.isEmpty(recentPostTimeStr)) {
                try {
                    long recentPostTime = Long.parseLong(recentPostTimeStr);
                    long lastPostTime = Long.parseLong(lastPostTimeStr);
                    TZLog.i(tag, "Invite optimize, isPostOnSocialWithNoBonus recentPostTime:" + recentPostTimeStr + " lastPost:" + lastPostTime);
                    if (recentPostTime >= lastPostTime) {
                        boolean ret = TimeUtil.isSatisfyCycleTime(recentPostTime, System.currentTimeMillis(), cycleArray[0]);
                        TZLog.i(tag, "Invite optimize, isPostOnSocialWithNoBonus isSatisfyCycleTime:" + ret);
                        return ret;
                    }
                } catch (Exception e) {
                    TZLog.e(tag, "Invite optimize, isPostOnSocialWithNoBonus, Exception:" + ExceptionUtils.getStackTrace(e));
                }
            }
        } else {
            String recentPostTimeStr = "";
            if (socialKey.equals("lastPostTwitterTimeArray")) {
                recentPostTimeStr = SharedPreferencesUtil.getRecentPostTwitterTime();
            } else if (socialKey.equals("lastPostFacebookTimeArray")) {
                recentPostTimeStr = SharedPreferencesUtil.getRecentPostFacebookTime();
            } else if (socialKey.equals("lastPostWechatTimeArray")) {
                recentPostTimeStr = SharedPreferencesUtil.getRecentPostWeChatTime();
            }

            if (!StringUtils.isEmpty(recentPostTimeStr)) {
                try {
                    long recentPostTime = Long.parseLong(recentPostTimeStr);
                    boolean ret = TimeUtil.isSatisfyCycleTime(recentPostTime, System.currentTimeMillis(), cycleArray[0]);
                    TZLog.d(tag, "Invite optimize, isPostOnSocialWithNoBonus isSatisfyCycleTime:" + ret);
                    return ret;
                } catch (Exception e) {
                    TZLog.e(tag, "Invite optimize, isPostOnSocialWithNoBonus, Exception:" + ExceptionUtils.getStackTrace(e));
                }
            } else {
                // No list entries and no recent time: nothing has been posted, so the answer is
                // true.
                return true;
            }
        }

        return false;
    }

    /**
     * Resolves the [interval, weekly cap] pair in three steps: the first country entry listing the
     * server ISO code, then the default bonus config, then the app-wide checkInSharedIntervalTime
     * and maxBonusSharedWeekly. The country step stops at the first matching entry even if that
     * entry has no bean for this key, leaving the next steps to answer. Example: ISO "IN" in an
     * entry whose twitter bean has interval 24 and cap 3 gives [24, 3] for the Twitter key.
     */
    private static int[] getCycleArray(AppInviteConfig appInviteConfig, String socialKey) {
        if (StringUtils.isEmpty(socialKey) || appInviteConfig == null) {
            return null;
        }

        int[] cycleArray = null;
        String isoCodeFromServer = DtAppInfo.getInstance().getIsoCountryCodeFromServer();
        List<CountryBonusSharedConfigList> countryBonusSharedConfigList = appInviteConfig.countryBonusSharedConfigList;
        if (StrUtils.size(countryBonusSharedConfigList) > 0 && !StringUtils.isEmpty(isoCodeFromServer)) {
            for (CountryBonusSharedConfigList countryBonusSharedConfig : countryBonusSharedConfigList) {
                if (countryBonusSharedConfig != null) {
                    List<String> countryList = countryBonusSharedConfig.getSupportBonusSharedCountryList();
                    if (StrUtils.size(countryList) > 0 && countryList.contains(isoCodeFromServer)) {
                        cycleArray = getCycleArray(countryBonusSharedConfig.getBonusSharedConfig(), socialKey);
                        break;
                    }
                }
            }

            if (cycleArray != null) {
                TZLog.i(tag, "Invite optimize, getCycleArray by country socialKey:" + socialKey
                        + " cycleArray:" + cycleArray[0] + "," + cycleArray[1]
                        + " isoCodeFromServer:" + isoCodeFromServer);
                return cycleArray;
            }
        }

        if (cycleArray == null) {
            cycleArray = getCycleArray(appInviteConfig.bonusSharedConfig, socialKey);
            if (cycleArray != null) {
                TZLog.i(tag, "Invite optimize, getCycleArray by default socialKey:" + socialKey
                        + " cycleArray:" + cycleArray[0] + "," + cycleArray[1]);
                return cycleArray;
            }
        }

        // Reached for any non-empty key with config, including unknown keys, so callers never get
        // null here.
        return new int[]{appInviteConfig.checkInSharedIntervalTime, appInviteConfig.maxBonusSharedWeekly};
    }

    /**
     * Maps one of three social keys to the matching platform bean; an unknown key or a missing
     * bean gives null, which sends the caller to its next fallback.
     */
    private static int[] getCycleArray(BonusSharedConfig bonusSharedConfig, String socialKey) {
        if (bonusSharedConfig == null || StringUtils.isEmpty(socialKey)) {
            return null;
        }

        int[] cycleArray = new int[2];
        BonusSharedConfig.TwitterBean twitterBean = bonusSharedConfig.getTwitter();
        BonusSharedConfig.FacebookBean facebookBean = bonusSharedConfig.getFacebook();
        BonusSharedConfig.WechatBean weChatBean = bonusSharedConfig.getWechat();

        if (socialKey.equals("lastPostTwitterTimeArray") && twitterBean != null) {
            cycleArray[0] = twitterBean.getSharedIntervalTime();
            cycleArray[1] = twitterBean.getMaximumBonusWeekly();
            return cycleArray;
        } else if (socialKey.equals("lastPostFacebookTimeArray") && facebookBean != null) {
            cycleArray[0] = facebookBean.getSharedIntervalTime();
            cycleArray[1] = facebookBean.getMaximumBonusWeekly();
            return cycleArray;
        } else if (socialKey.equals("lastPostWechatTimeArray") && weChatBean != null) {
            cycleArray[0] = weChatBean.getSharedIntervalTime();
            cycleArray[1] = weChatBean.getMaximumBonusWeekly();
            return cycleArray;
        }

        return null;
    }
    /**
     * Callback run when the share may go ahead, either right away or after the user enters prefill
     * text.
     */
    public interface PreFillListener {
        void onPreFillListener();
    }

    /**
     * True only for the Facebook, Messenger and WhatsApp packages or the "type_copy_link" name,
     * and only while isFacebookInRisk is true. When true, the normal share text is withheld and
     * any text the user typed in the prefill dialog is used instead.
     */
    public static boolean isPreFillDisable(String packageName) {
        if (StringUtils.isEmpty(packageName)) {
            return false;
        }

        if (packageName.equals("com.facebook.katana")
                || packageName.equals("com.facebook.orca")
                || packageName.equals("com.whatsapp")
                || packageName.equals("type_copy_link")) {
            return isFacebookInRisk();
        }

        return false;
    }

    /**
     * Only Messenger and WhatsApp get the prefill dialog; other packages that withhold text send
     * an empty message.
     */
    public static boolean isPreFillShareType(String packageName) {
        if (StringUtils.isEmpty(packageName)) {
            return false;
        }

        return packageName.equals("com.facebook.orca")
                || packageName.equals("com.whatsapp");
    }

    /**
     * Returns the label shown in the dialog title; packageName must not be null because equals is
     * called on it.
     */
    public static String preFillShareTypeStr(Activity activity, String packageName) {
        if (packageName.equals("com.facebook.orca")) {
            return activity.getString(R.string.share_alert_title_messenger);
        } else if (packageName.equals("com.whatsapp")) {
            return activity.getString(R.string.whatsapp);
        } else {
            return "";
        }
    }

    /**
     * Each early exit clears the stored prefill text before calling the listener, so an older text
     * cannot reach shareToSNS. The dialog appears only when text is withheld for Messenger or
     * WhatsApp. Example: Facebook in a risk region withholds text but is not a prefill type, so
     * the text is cleared, the listener runs at once and the share goes out empty.
     */
    public static void showPreFillDialog(Activity activity, String packageName, PreFillListener listener) {
        if (!isPreFillDisable(packageName)) {
            TZLog.d(tag, "FBOpts, showPreFillDialog isPreFillDisable false");
            SharedPreferencesUtilForInvite.setPreFillContent("");
            listener.onPreFillListener();
            return;
        }

        if (!isPreFillShareType(packageName)) {
            TZLog.d(tag, "FBOpts, showPreFillDialog isPreFillShareType false");
            SharedPreferencesUtilForInvite.setPreFillContent("");
            listener.onPreFillListener();
            return;
        }

        String typeStr = preFillShareTypeStr(activity, packageName);
        if (StringUtils.isEmpty(typeStr)) {
            TZLog.d(tag, "FBOpts, showPreFillDialog typeStr empty");
            SharedPreferencesUtilForInvite.setPreFillContent("");
            listener.onPreFillListener();
            return;
        }

        // The title embeds the app label and highlights it in the theme blue colour.
        SpannableString alertTitle = StrUtils.getSpannableString(activity, activity.getString(R.string.share_alert_title, typeStr),
                R.color.app_theme_base_blue, new String[] {typeStr});
        SharePreFillDialog preFillDialog = new SharePreFillDialog(activity, R.style.dialog, alertTitle, new SharePreFillDialog.PreFillFeedback() {
            @Override
            public void onPreFillFeedback(String content) {
                TZLog.d(tag, "FBOpts, showPreFillDialog feedback content: " + content);
                // The text is stored even when empty, but the share continues only for non-empty
                // text; empty feedback leaves the flow stopped.
                SharedPreferencesUtilForInvite.setPreFillContent(content);
                if (!StringUtils.isEmpty(content)) {
                    listener.onPreFillListener();
                }
            }
        });

        // Touching outside cannot dismiss the dialog, so only its own feedback ends it.
        preFillDialog.setCanceledOnTouchOutside(false);
        preFillDialog.show();
    }

    /**
     * Takes the post text from DtUtil.getSharePostContent. When prefill withholds text it is
     * swapped for the stored dialog text (Messenger or WhatsApp) or for an empty string, and no
     * invite is reported. Otherwise the cached short link for the key and type is reported, with
     * the long URL plus key as fallback; that link is only reported and is not added to the text.
     * The chooser and the link refresh run on both paths.
     */
    public static void shareToSNS(int inviteType, String packageName, Activity activity, boolean needBonus, long groupId) {
        if (activity == null) {
            TZLog.e(tag, "shareToSNS error");
            return;
        }

        String content = DtUtil.getSharePostContent(inviteType, needBonus);
        TZLog.d(tag, "shareToSNS content:" + content);

        if (isPreFillDisable(packageName)) {
            if (isPreFillShareType(packageName)) {
                content = SharedPreferencesUtilForInvite.getPreFillContent();
            } else {
                content = "";
            }
        } else {
            String key = DtAppInfo.getInstance().getInviteKey();
            String shortUrl = FirebaseDynamicLinksManger.INSTANCE.getCachedShortLink(key, inviteType);
            if (shortUrl.isEmpty()) {
                // use long url if short link is empty
                shortUrl = DtAppInfo.getInstance().getInviteUrl(inviteType) + key;
            }
            sendToInvitee(inviteType, 1, needBonus, groupId, shortUrl);
        }

        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");

        if (!StringUtils.isEmpty(packageName)) {
            intent.setPackage(packageName);
        }

        intent.putExtra(Intent.EXTRA_TEXT, content);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(Intent.createChooser(intent, ""));
        } catch (Exception e) {
            TZLog.e(tag, "startActivity method in shareTOSNS errors, exception is: " + e.toString());
        }

        TpClient.getInstance().getInviteLink(new DTGetInviteLinkCmd());
    }

    /**
     * Builds a send intent aimed at one package: text MIME type for QQ and WhatsApp, image for the
     * rest, no subject for WhatsApp. The text depends on the package and on withInviteKey;
     * WhatsApp's text is then replaced by its own content whatever withInviteKey says, and prefill
     * rules are applied last, so they win. packageName must not be null. A share-type support item
     * is queued before the chooser opens.
     */
    public static void shareToSNS(String packageName, Activity activity, boolean withInviteKey, boolean needBonus) {
        if (activity == null) {
            TZLog.e(tag, "shareToSNS error");
            return;
        }

        Intent intent = new Intent("android.intent.action.SEND");
        String shareType = "";

        // These checks use contains, so any package name holding "qq" or "whatsapp" takes the text
        // type.
        if (packageName.contains("qq") || packageName.contains("whatsapp")) {
            intent.setType("text/*");
        } else {
            intent.setType("image/*");
        }

        if (!packageName.contains("whatsapp")) {
            intent.putExtra(Intent.EXTRA_SUBJECT, "Share");
        }

        intent.setPackage(packageName);

        if (withInviteKey) {
            if (packageName.equals("com.tencent.mobileqq")) {
                intent.putExtra(Intent.EXTRA_TEXT, DtUtil.getCNQQShareContentWithInviteKey());
            } else if (packageName.equals("com.sina.weibo")) {
                intent.putExtra(Intent.EXTRA_TEXT, DtUtil.getCNShareContentWithInviteKey());
            } else if (packageName.equals("com.twitter.android")) {
                intent.putExtra(Intent.EXTRA_TEXT, DtUtil.getTwitterPostContent());
            } else {
                intent.putExtra(Intent.EXTRA_TEXT, DtUtil.getShareContentWithInviteKey());
            }

        } else {
            if (packageName.equals("com.tencent.mobileqq")) {
                intent.putExtra(Intent.EXTRA_TEXT, DtUtil.getCNQQShareContentWithoutInviteKey());
            } else if (packageName.equals("com.sina.weibo")) {
                intent.putExtra(Intent.EXTRA_TEXT, DtUtil.getCNShareContentWithoutInviteKey());
            } else if (packageName.equals("com.twitter.android")) {
                intent.putExtra(Intent.EXTRA_TEXT, DtUtil.getTwitterPostContent());
            } else {
                intent.putExtra(Intent.EXTRA_TEXT, DtUtil.getShareContentWithoutInviteKey());
            }
        }

        if (packageName.contains("whatsapp")) {
            intent.putExtra(Intent.EXTRA_TEXT, DtUtil.getWhatsAppShareContentWithInviteKey(needBonus));
        }

        // Withheld text first blanks EXTRA_TEXT, then, for Messenger and WhatsApp, puts back the
        // stored dialog text.
        if (isPreFillDisable(packageName)) {
            intent.putExtra(Intent.EXTRA_TEXT, "");
            if (isPreFillShareType(packageName)) {
                String preFillContent = SharedPreferencesUtilForInvite.getPreFillContent();
                TZLog.d(tag, "FBOpts, intent share pre fill content:" + preFillContent);
                intent.putExtra(Intent.EXTRA_TEXT, preFillContent);
            }
        }

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Order matters: "com.facebook.orca" is tested before the wider "facebook" so Messenger is
        // not labelled facebook, and "qq" is tested first of all.
        if (packageName.contains("qq")) {
            shareType = "qq";
        } else if (packageName.contains("weibo")) {
            shareType = "sinaweibo";
        } else if (packageName.contains("twitter")) {
            shareType = "twitter";
        } else if (packageName.contains("com.facebook.orca")) {
            shareType = "messenger";
        } else if (packageName.contains("facebook")) {
            shareType = "facebook";
        } else if (packageName.contains("whatsapp")) {
            shareType = "whatsapp";
        }

        SupportMgr.getInstance().addItem(new ShareSupport(shareType));

        try {
            activity.startActivity(Intent.createChooser(intent, ""));
        } catch (Exception e) {
            TZLog.e(tag, "startActivity method in shareTOSNS errors. exception is: " + e.toString());
        }

        TpClient.getInstance().getInviteLink(new DTGetInviteLinkCmd());
    }

    /**
     * Builds the text from DtUtil.getLotteryWinShareKey with the given type and a fixed second
     * value for QQ, then shares it to the QQ package.
     */
    public static void shareLotteryWinToQQ(boolean freeInCurrency, Activity activity, int type) {
        shareLotteryWinToSNS("com.tencent.mobileqq", activity, DtUtil.getLotteryWinShareKey(type, 9));
    }

    /**
     * Same as the QQ variant, with the Weibo package and its own second value.
     */
    public static void shareLotteryWinToWeibo(boolean freeInCurrency, Activity activity, int type) {
        shareLotteryWinToSNS("com.sina.weibo", activity, DtUtil.getLotteryWinShareKey(type, 4));
    }

    /**
     * Same intent shape as the package-based shareToSNS, but every branch sends the given content
     * unchanged and nothing is reported through sendToInvitee. With no Messenger case, a Messenger
     * package is labelled facebook here.
     */
    public static void shareLotteryWinToSNS(String packageName, Activity activity, String content) {
        if (activity == null) {
            TZLog.e(tag, "shareToSNS error");
            return;
        }

        Intent intent = new Intent("android.intent.action.SEND");
        String shareType = "";

        if (packageName.contains("qq") || packageName.contains("whatsapp")) {
            intent.setType("text/*");
        } else {
            intent.setType("image/*");
        }

        if (!packageName.contains("whatsapp")) {
            intent.putExtra(Intent.EXTRA_SUBJECT, "Share");
        }

        intent.setPackage(packageName);

        if (packageName.equals("com.tencent.mobileqq")) {
            intent.putExtra(Intent.EXTRA_TEXT, content);
        } else if (packageName.equals("com.sina.weibo")) {
            intent.putExtra(Intent.EXTRA_TEXT, content);
        } else if (packageName.equals("com.twitter.android")) {
            intent.putExtra(Intent.EXTRA_TEXT, content);
        } else {
            intent.putExtra(Intent.EXTRA_TEXT, content);
        }

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (packageName.contains("qq")) {
            shareType = "qq";
        } else if (packageName.contains("weibo")) {
            shareType = "sinaweibo";
        } else if (packageName.contains("twitter")) {
            shareType = "twitter";
        } else if (packageName.contains("facebook")) {
            shareType = "facebook";
        } else if (packageName.contains("whatsapp")) {
            shareType = "whatsapp";
        }

        SupportMgr.getInstance().addItem(new ShareSupport(shareType));

        try {
            activity.startActivity(Intent.createChooser(intent, ""));
        } catch (Exception e) {
            TZLog.e(tag, "startActivity method in shareLotteryWinToSNS errors. exception is: " + e.toString());
        }

        TpClient.getInstance().getInviteLink(new DTGetInviteLinkCmd());
    }

    /**
     * Plain text share with a caller-given chooser title: nothing is reported, no link is
     * refreshed and no task flag is set. Null context or empty text return early; exceptions from
     * startActivity reach the caller.
     */
    public static void shareToSNS(Context context, String title, String text) {
        if (context == null) {
            TZLog.e(tag, "shareToSNS error");
            return;
        }

        if (StringUtils.isEmpty(text)) {
            TZLog.e(tag, "shareToSNS text empty");
            return;
        }

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        shareIntent.setType("text/plain");
        context.startActivity(Intent.createChooser(shareIntent, title));
    }

    /**
     * The support item is added even when WhatsApp is missing and only the install dialog is
     * shown. Without the account's invite key nothing is shared; the key is asked for.
     */
    public static void inviteWhatsAppFriend(Activity activity, boolean needBonus,
                                            long groupId, String number) {
        // The support item takes the key as it is now, so it may hold an empty key.
        SupportMgr.getInstance().addItem(new InviterSupport(
                "whatsapp", needBonus,
                DtAppInfo.getInstance().getInviteKey()));

        if (StringUtils.isEmpty(DtAppInfo.getInstance().getInviteKey())) {
            // no link goes out bare: the key is asked for, and the invite screens build their links again when it comes
            TpClient.getInstance().getInviteLink(new DTGetInviteLinkCmd());
        } else if (DtUtil.isPackageInstalled("com.whatsapp", activity)) {
            // Type 10 is reported with the long link plus key before the share; in this class type
            // 10 maps to the "whatapp" event prefix and the "fwa" channel.
            sendToInvitee(10, 1, needBonus, groupId, DtUtil.getLinkUrlWithInviteKey(10));
            shareToSNS("com.whatsapp", activity, true, needBonus);
        } else {
            DialogUtil.showAppNotInstalledDailog(activity, "WhatsApp", "https://www.whatsapp.com/download/");
        }
    }

    /**
     * Group id 0 makes sendToInvitee use the non-group event name and skip saving group invite
     * info.
     */
    public static void inviteWhatsAppFriend(Activity activity, boolean needBonus) {
        inviteWhatsAppFriend(activity, needBonus, 0, "");
    }

    /**
     * Records a bonus post at dateStr and returns whether the next post would still earn a bonus.
     * The time is appended to the stored list, dropping the oldest entry when the list holds
     * exactly seven. The list is saved only if updateRecentPostTime accepts the key, and it must
     * be saved before isPostOnSocialHasBonus runs because that method reads it from storage.
     * Example: [t1..t7] plus t8 becomes [t2..t8]. The saved list is then synced to other devices;
     * an unknown key saves nothing and returns false.
     */
    public static boolean canHasBonusForPostOnSocialAfterCurrentBonusPost(String socialKey, String dateStr) {
        TZLog.i(tag, "Invite optimize, canHasBonusForPostOnSocialAfterCurrentBonusPost socialKey:" + socialKey + " lastPostTime:" + dateStr);
        if (StringUtils.isEmpty(socialKey) || StringUtils.isEmpty(dateStr)) {
            return false;
        }

        List<String> postTimeStrList = SharedPreferencesUtil.getLastPostSocialTimeArray(socialKey);
        int listSize = StrUtils.size(postTimeStrList);
        final int sizeLimit = 7;
        if (listSize > 0) {
            if (listSize == sizeLimit) {
                postTimeStrList.remove(0);
            }
        } else {
            postTimeStrList = new ArrayList<>();
        }

        postTimeStrList.add(dateStr);
        if (updateRecentPostTime(socialKey, dateStr)) {
            SharedPreferencesUtil.saveLastPostSocialTimeArray(socialKey, postTimeStrList);
            boolean canHasBonusForNextPost = isPostOnSocialHasBonus(socialKey);
            TZLog.i(tag, "Invite optimize, canHasBonusForPostOnSocialAfterCurrentBonusPost sync"
                    + " postTimeStrList:" + StrUtils.getStringFromList(postTimeStrList)
                    + " hasBonusNextTime:" + canHasBonusForNextPost);
            MultipleDeviceSyncManager.getInstance().syncBonusSharedTimeRecord(socialKey, postTimeStrList);

            return canHasBonusForNextPost;
        }

        return false;
    }

    /**
     * Writes dateStr as the platform's recent post time for the three known keys and returns true;
     * empty input or any other key writes nothing and returns false.
     */
    public static boolean updateRecentPostTime(String socialKey, String dateStr) {
        TZLog.i(tag, "Invite optimize, saveRecentPostTime socialKey:" + socialKey + " lastPostTime:" + dateStr);
        if (StringUtils.isEmpty(socialKey) || StringUtils.isEmpty(dateStr)) {
            TZLog.i(tag, "Invite optimize, saveRecentPostTime empty");
            return false;
        }

        if (socialKey.equals("lastPostTwitterTimeArray")) {
            SharedPreferencesUtil.saveRecentPostTwitterTime(dateStr);
        } else if (socialKey.equals("lastPostFacebookTimeArray")) {
            SharedPreferencesUtil.saveRecentPostFacebookTime(dateStr);
        } else if (socialKey.equals("lastPostWechatTimeArray")) {
            SharedPreferencesUtil.saveRecentPostWeChatTime(dateStr);
        } else {
            return false;
        }

        return true;
    }

    /**
     * Shares a Facebook invite, using the type-3 link plus key when no url is given. The text
     * cycles through the invite_fb_content array: a stored index of -1 means none yet, so a random
     * start is picked, and after use (index + 1) modulo the array length is stored. Example: four
     * texts with stored index 3 uses text 3 and stores 0. The chosen text is formatted with the
     * user's ID. If Facebook is not installed, the called method switches to type 310 and the open
     * chooser.
     */
    public static void checkInFBSystemShare(Activity context, String url, boolean freeInCurrency) {
        if (!StringUtils.isEmpty(url)) {
            TZLog.i(tag, "Invite optimize, checkInFBSystemShare re facebook url=" + url + " needBonus=" + freeInCurrency);
        } else {
            url = DtUtil.getLinkUrlWithInviteKey(3);
            TZLog.i(tag, "Invite optimize, checkInFBSystemShare facebook post url=" + url + " needBonus=" + freeInCurrency);
        }

        String[] fbContents = DTApplication.getInstance().getResources().getStringArray(R.array.invite_fb_content);
        int lastRandomIndex = SharedPreferencesUtil.getCurrentFacebookShareContentIndex();
        if (lastRandomIndex == -1) {
            lastRandomIndex = (int) (Math.random() * fbContents.length);
        }

        String inviteContent = String.format(fbContents[lastRandomIndex], DtAppInfo.getInstance().getElraniaID());
        lastRandomIndex++;
        SharedPreferencesUtil.setCurrentFacebookShareContentIndex(lastRandomIndex % fbContents.length);

        inviteShareUrlWithContentForEvent(context, 3, "com.facebook.katana", url, inviteContent, freeInCurrency);
    }

    /**
     * Returns a numeric code for the default locale's language only; the country is ignored. All
     * Chinese constants share the language "zh", so every Chinese locale gives 1. Unlisted
     * languages such as Arabic fall through to 0, the same code as English. Example: "ja" gives 6.
     */
    public static int getLanguage() {
        String language = Locale.getDefault().getLanguage();
        int languageRet = 0;

        TZLog.i(tag, "language= " + language);
        if (Locale.UK.getLanguage().equals(language) || Locale.US.getLanguage().equals(language)) {
            languageRet = 0;
        } else if (Locale.CHINESE.getLanguage().equals(language)
                || Locale.CHINA.getLanguage().equals(language)
                || Locale.SIMPLIFIED_CHINESE.getLanguage().equals(language)
                || Locale.TAIWAN.getLanguage().equals(language)
                || Locale.TRADITIONAL_CHINESE.getLanguage().equals(language)) {
            languageRet = 1;
        } else if (new Locale("es").getLanguage().equals(language)) {
            languageRet = 2;
        } else if (Locale.GERMAN.getLanguage().equals(language)
                || Locale.GERMANY.getLanguage().equals(language)) {
            languageRet = 3;
        } else if (Locale.FRANCE.getLanguage().equals(language)
                || Locale.FRENCH.getLanguage().equals(language)) {
            languageRet = 4;
        } else if (new Locale("ru").getLanguage().equals(language)) {
            languageRet = 5;
        } else if (Locale.JAPAN.getLanguage().equals(language)
                || Locale.JAPANESE.getLanguage().equals(language)) {
            languageRet = 6;
        } else if (Locale.KOREA.getLanguage().equals(language)
                || Locale.KOREAN.getLanguage().equals(language)) {
            languageRet = 7;
        } else if (Locale.ITALIAN.getLanguage().equals(language)
                || Locale.ITALY.getLanguage().equals(language)) {
            languageRet = 8;
        } else if (new Locale("pt").getLanguage().equals(language)) {
            languageRet = 9;
        } else if (new Locale("tr").getLanguage().equals(language)) {
            languageRet = 10;
        }
        
        TZLog.i(tag, "current getLanguage code ret is " + languageRet);
        return languageRet;
    }


    /**
     * Same share with needBonus false.
     */
    public static void inviteShareUrlWithContentForEvent(Activity activity, int type, String packageName,
                                                         String url, String content) {
        inviteShareUrlWithContentForEvent(activity, type, packageName, url, content, false);
    }


    /**
     * Base URL plus the invite key, or "" when getInviteUrl has no config for the type; with an
     * empty key the result ends in "&i=".
     */
    public static String getInviteUrlWithKey(int type) {
        String inviteUrl = getInviteUrl(type);
        if (StringUtils.isEmpty(inviteUrl)) {
            return "";
        }

        String inviteKey = DtAppInfo.getInstance().getInviteKey();
        TZLog.d(tag, "InviteShare, getInviteUrlWithKey: " + inviteUrl + inviteKey);
        return inviteUrl + inviteKey;
    }

    /**
     * Returns "prefix base+key+suffix": the prefix is followed by a space, the suffix is appended
     * directly. Example: prefix "Hi" and suffix "&x=1" give "Hi " + base + key + "&x=1". Returns
     * "" when the type has no configured base URL.
     */
    public static String buildInviteShare(int type, String prefix, String suffix) {
        String inviteUrl = getInviteUrl(type);
        if (TextUtils.isEmpty(inviteUrl)) {
            TZLog.e(tag, "InviteShare, buildInviteShare invite url null");
            return "";
        }

        String result = inviteUrl + DtAppInfo.getInstance().getInviteKey();
        if (!TextUtils.isEmpty(suffix)) {
            result = result + suffix;
        }

        if (!TextUtils.isEmpty(prefix)) {
            result = prefix + " " + result;
        }

        TZLog.d(tag, "InviteShare, buildInviteShare result = " + result);
        return result;
    }

    /**
     * Only types 201 to 215 and 220 have a config source; every other type returns "". Each group
     * reads one ShareLinkInfoBean from the wallet config in PointManager, and a missing config or
     * bean gives "".
     */
    public static String getInviteUrl(int type) {
        String url = "";
        ShareLinkInfoBean shareLinkInfoBean = null;
        switch (type) {
            case 201:
            case 202:
            case 203: {
                WalletConfigBean.LottteryConfigBean lotteryConfig = PointManager.getInstance().getLotteryInviteConfig();
                if (lotteryConfig == null) {
                    return "";
                }

                if (type == 201) {
                    shareLinkInfoBean = lotteryConfig.getEntityPrizeShare();
                } else if (type == 202) {
                    shareLinkInfoBean = lotteryConfig.getLotteryTaskShare();
                } else if (type == 203) {
                    shareLinkInfoBean = lotteryConfig.getLotteryTaskFacebook();
                }

                break;
            }

            case 220: {
                WalletConfigBean.AssistanceConfig assistanceConfig = PointManager.getInstance().getAssistanceConfig();
                if (assistanceConfig == null) {
                    return "";
                }

                shareLinkInfoBean = assistanceConfig.getQAActivityShare();

                break;
            }

            case 204:
            case 205:
            case 206:
            case 207:
            case 208:
            case 209: {
                WalletConfigBean.AssistanceConfig assistanceConfig = PointManager.getInstance().getAssistanceConfig();
                if (assistanceConfig == null) {
                    return "";
                }

                shareLinkInfoBean = assistanceConfig.getCreditShare();

                break;
            }

            case 210:
            case 211:
            case 212:
            case 213:
            case 214:
            case 215: {
                WalletConfigBean.AssistanceConfig assistanceConfig = PointManager.getInstance().getAssistanceConfig();
                if (assistanceConfig == null) {
                    return "";
                }

                shareLinkInfoBean = assistanceConfig.getNumberShare();

                break;
            }
        }

        if (shareLinkInfoBean == null) {
            return "";
        }

        url = getInviteUrlByConfigInfo(shareLinkInfoBean, type);

        return url;
    }

    /**
     * Joins a random domain and a random business entry with no separator, then
     * "/channel/language/module", the activation country as c, d=1 in dev mode, and a final "&i="
     * for callers to append the key. Example: domain D, business B, type 206, language "es",
     * module M, country "MX" gives "DB/ff/es/M?c=MX&i=". The random picks mean repeated calls can
     * give different URLs. Any exception, such as missing config info, yields "".
     */
    public static String getInviteUrlByConfigInfo(ShareLinkInfoBean shareLinkInfoBean, int type) {
        String urlIntact;
        try {
            ShareLinkInfoBean.ConfigInfoBean configInfoBean = shareLinkInfoBean.getConfigInfo();
            urlIntact = StrUtils.randomFromList(configInfoBean.getDomain())
                    + StrUtils.randomFromList(configInfoBean.getBusinessList())
                    + "/" + InviteUtil.getInviteChannelByType(type)
                    + "/" + InviteUtil.getAppLanguage()
                    + "/" + StrUtils.randomFromList(configInfoBean.getModuleName())
                    + "?c=" + DtAppInfo.getInstance().getActivateCountryIsoCode()
                    + (CommonUtil.isDevMode() ? "&d=1" : "")
                    + "&i=";
        } catch (Exception e) {
            urlIntact = "";
            TZLog.e(tag, "InviteShare, getInviteUrlByConfigInfo exception e " + ExceptionUtils.getStackTrace(e));
        }
        return urlIntact;
    }

    /**
     * Maps an invite type to its channel path segment; types that are not listed get the default
     * "fl". Example: 205 gives "fwa", 206 gives "ff", and 999 gives "fl".
     */
    public static String getInviteChannelByType(int type) {
        String inviteChannel = "fl";
        switch (type) {
            case 1:
                inviteChannel = "fs";
                break;

            case 2:
                inviteChannel = "fe";
                break;

            case 3:
            case 203:
            case 206:
            case 212:
            case 220:
            case 312:
                inviteChannel = "ff";
                break;

            case 11:
                inviteChannel = "fm";
                break;

            case 10:
            case 205:
            case 211:
            case 311:
                inviteChannel = "fwa";
                break;

            case 6:
            case 207:
            case 213:
            case 313:
                inviteChannel = "ft";
                break;

            case 7:
            case 37:
            case 314:
                inviteChannel = "fwf";
                break;

            case 102:
            case 201:
            case 202:
            case 204:
            case 208:
            case 209:
            case 210:
            case 214:
            case 215:
                inviteChannel = "fl";
                break;

            case 8:
                inviteChannel = "fwg";
                break;

            case 20:
                inviteChannel = "fsnap";
                break;

            case 21:
                inviteChannel = "fhangt";
                break;

            case 22:
                inviteChannel = "fline";
                break;

            case 23:
                inviteChannel = "ftruec";
                break;

            case 24:
                inviteChannel = "fsignal";
                break;

            case 25:
                inviteChannel = "fkik";
                break;

            case 26:
                inviteChannel = "fviber";
                break;

            case 27:
                inviteChannel = "fshac";
                break;

            case 28:
                inviteChannel = "fskyp";
                break;

            case 29:
                inviteChannel = "fmel";
                break;

            case 30:
                inviteChannel = "ffal";
                break;

            case 32:
                inviteChannel = "ftele";
                break;

            case 33:
                inviteChannel = "flinkin";
                break;

            case 34:
                inviteChannel = "fimo";
                break;

            case 35:
                inviteChannel = "fimobe";
                break;

            case 36:
                inviteChannel = "fkaka";
                break;
        }

        return inviteChannel;
    }

    /**
     * Draws the stored wallet invite code onto a poster and saves it as a PNG at savePath,
     * returning its URI. The background comes from the poster file if there is one, else from the
     * drawable resource. The config gives the font size and text centre for its own width, so both
     * are scaled by the bitmap width over that width. Example: config width 750 with a 1080-pixel
     * bitmap gives scale 1.44, font 40 becomes 57.6 and centre (375, 900) becomes (540, 1296). Any
     * exception returns null.
     */
    public static Uri drawPoster(Activity activity, ImageView imageView,
                                 DTWalletPointInviteConfigResponse.PosterBean.PosterConfigInfoBean.PosterListBean posterData,
                                 String savePath) {
        if (activity == null || posterData == null || StringUtils.isEmpty(savePath)) {
            return null;
        }

        TZLog.i(tag, "Wallet, drawPoster, posterData w=" + posterData.getWidth() + " h=" + posterData.getHeight()
                + " x=" + posterData.getCenterX() + " y=" + posterData.getCenterY() + " url=" + posterData.getPostUrl()
                + " font=" + posterData.getFont() + " fontColor=" + posterData.getFontColor());
        String inviteCodeStr = SPUtilRewardInvite.readWalletPointInviteCode();
        TZLog.i(tag, "Wallet, drawPoster, inviteCodeStr: " + inviteCodeStr);

        DisplayMetrics metrics = DensityUtils.getDisplayMetrics(activity);
        TZLog.d(tag, "Wallet, drawPoster, screenWidthPixels: " + metrics.widthPixels
                + " screenHeightPixels: " + metrics.heightPixels + " density: " + metrics.density
                + " densityDpi: " + metrics.densityDpi + " scaledDensity: " + metrics.scaledDensity);

        try {
            File file = posterData.getFile();
            int drawableRes = posterData.getDrawableRes();
            Bitmap bgBitmap;
            if (file != null) {
                bgBitmap = ToolsForImage.GetPicFromFile(file.getPath());
            } else {
                bgBitmap = BitmapFactory.decodeResource(activity.getResources(), drawableRes);
            }

            int bgWidth = bgBitmap.getWidth();
            int bgHeight = bgBitmap.getHeight();
            // the poster config is laid out for its own width, scale it to the background size
            float scale = bgWidth * 1.0F / posterData.getWidth();
            TZLog.d(tag, "Wallet, drawPoster, bgWidth: " + bgWidth + " bgHeight: " + bgHeight + " scale: " + scale);

            Bitmap posterBitmap = Bitmap.createBitmap(bgWidth, bgHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(posterBitmap);
            Paint bitmapPaint = new Paint();
            bitmapPaint.setDither(true);
            bitmapPaint.setFilterBitmap(true);
            bitmapPaint.setAntiAlias(true);
            // The source and destination rectangles are the same, so the background is copied 1:1
            // onto the new ARGB bitmap.
            canvas.drawBitmap(bgBitmap, new Rect(0, 0, bgWidth, bgHeight), new Rect(0, 0, bgWidth, bgHeight), bitmapPaint);
            canvas.save();

            Paint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
            float textSize = posterData.getFont() * scale;
            textPaint.setTextSize(textSize);
            textPaint.setTypeface(Typeface.DEFAULT_BOLD);
            // The config colour has no '#', so one is added; an unparseable value throws and the
            // method returns null.
            textPaint.setColor(Color.parseColor("#" + posterData.getFontColor()));
            // Center alignment makes startX the horizontal midpoint of the code text.
            textPaint.setTextAlign(Paint.Align.CENTER);

            float startX = posterData.getCenterX() * scale;
            float startY = posterData.getCenterY() * scale;
            TZLog.d(tag, "Wallet, drawPoster, start_x: " + startX + " start_y: " + startY + " textSize: " + textSize);

            // move the baseline so that the text is vertically centered on startY
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            float bottom = fontMetrics.bottom;
            // Half the font height minus the descent, added to startY, centres the glyphs
            // vertically on the configured point. Example: top -50 and bottom 12 give 62 / 2 - 12
            // = 19, so the baseline is startY + 19.
            float distance = (bottom - fontMetrics.top) / 2.0F - bottom;
            float baseline = startY + distance;
            TZLog.d(tag, "Wallet, drawPoster, fontMetrics.bottom: " + fontMetrics.bottom + " fontMetrics.top: "
                    + fontMetrics.top + " distance: " + distance + " baseline: " + baseline);
            canvas.drawText(inviteCodeStr, startX, baseline, textPaint);

            // The image view is updated only after saving, with the same bitmap that was written
            // to the file.
            Uri uri = ToolsForImage.SaveBitmapToPNGFile(savePath, posterBitmap);
            if (imageView != null) {
                imageView.setImageBitmap(posterBitmap);
            }
            return uri;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Maps the app resources' locale language to an upper-case code: "zh" gives "TC" for TW or HK
     * and "SC" otherwise, five other languages map directly, and anything else gives "EN".
     * Example: "pt" gives "PT", "de" gives "EN".
     */
    public static String getUpperCaseLang() {
        String defaultRet = "EN";
        Context context = DTApplication.getInstance();
        String langCode = context.getResources().getConfiguration().locale.getLanguage();

        switch (langCode) {
            case "en":
                defaultRet = "EN";
                break;

            case "zh_CN":
            case "zh":
                String country = context.getResources().getConfiguration().locale.getCountry();
                defaultRet = "TW".equals(country) || "HK".equals(country) ? "TC" : "SC";
                break;

            case "zh_TW":
            case "zh_HK":
                defaultRet = "TC";
                break;

            case "es":
                defaultRet = "ES";
                break;
            case "fr":
                defaultRet = "FR";
                break;

            case "pt":
                defaultRet = "PT";
                break;

            case "tr":
                defaultRet = "TR";
                break;
        }

        return defaultRet;
    }

    /**
     * Tracks an invite event, then sends the invite record to the server. The event action is the
     * type prefix plus "invite_friends", or "invite_friends_group" when groupIdBanToInvite is
     * non-zero, with label "bonus" or "nobonus". Example: type 6, group 0, bonus gives
     * "twitter_invite_friends" / "bonus". With an empty key, a key-empty event is tracked, a new
     * link is requested and nothing is sent; the key must not be null.
     */
    public static void sendToInvitee(int inviteType, int inviteCount, boolean needBonus, long groupIdBanToInvite, String content) {
        DTSendToInviteeCmd cmd = new DTSendToInviteeCmd();
        SendToInviteeParam param = new SendToInviteeParam();
        param.inviteType = inviteType;
        String key = DtAppInfo.getInstance().getInviteKey();

        TZLog.i(tag, "New SendToInvitee key=" + key + " url=" + content
                + " type=" + inviteType + " needBonus=" + needBonus + " size=" + inviteCount
                + " groupId=" + groupIdBanToInvite);

        String event = InviteUtil.getInviteTypeDescriptionByType(inviteType) + "_";
        if (groupIdBanToInvite != 0) {
            EventTracker.getInstance().trackEvent("invite_friends", event
                    + "invite_friends_group", needBonus ? "bonus" : "nobonus", 0);
        } else {
            EventTracker.getInstance().trackEvent("invite_friends", event
                    + "invite_friends", needBonus ? "bonus" : "nobonus", 0);
        }

        if (key.isEmpty()) {
            TZLog.e(tag, "New SendToInvitee invite url is empty");
            EventTracker.getInstance().trackEvent("invite_friends", event
                    + "invite_friends_keyempty", needBonus ? "bonus" : "nobonus", 0);
            TpClient.getInstance().getInviteLink(new DTGetInviteLinkCmd());
            return;
        }

        param.inviteKey = key;
        param.inviteeList = null;
        param.inviteCount = inviteCount;
        param.needBonus = needBonus;
        // The URL is sent URL-encoded, while EventForInviteShare below gets the raw content.
        param.inviteUrl = TextUtils.isEmpty(content) ? "" : Uri.encode(content);
        cmd.param = param;

        TpClient.getInstance().SendToInvitee(cmd);
        // For a group invite, the group id is saved against the invite key after the command is
        // sent.
        if (groupIdBanToInvite != 0) {
            GroupMgr.saveGroupInviteInfo(key, groupIdBanToInvite);
        }

        EventForInviteShare.sendInviteFriendEvent(content, param.inviteType, param.needBonus);
    }

    /**
     * Shares "content url " (or "url " alone) through a target app and reports the invite with the
     * raw url. When the named app is not installed, the type changes to 310 and the package is
     * cleared, so the report and the open chooser both use that fallback. Null activity or empty
     * url return before anything is reported.
     */
    public static void inviteShareUrlWithContentForEvent(Activity activity, int type, String packageName, String url, String content, boolean needBonus) {
        if (activity == null) {
            TZLog.e(tag, "CommonEvent, inviteShareUrlWithContentForEvent activity is null");
            return;
        }

        if (StringUtils.isEmpty(url)) {
            TZLog.e(tag, "CommonEvent, inviteShareUrlWithContentForEvent link is empty");
            return;
        }

        if (!StringUtils.isEmpty(packageName) && !DtUtil.isAppInstalled(packageName, activity)) {
            type = 310;
            packageName = "";
        }

        sendToInvitee(type, 1, needBonus, 0, url);

        String sharePostContent = url + " ";
        if (!StringUtils.isEmpty(content)) {
            sharePostContent = content + " " + sharePostContent;
        }

        TZLog.i(tag, "CommonEvent, inviteShareUrlWithContentForEvent content= " + sharePostContent + " needBonus=" + needBonus);

        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");

        if (!StringUtils.isEmpty(packageName)) {
            intent.setPackage(packageName);
        }

        intent.putExtra(Intent.EXTRA_TEXT, sharePostContent);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(Intent.createChooser(intent, ""));
        } catch (Exception e) {
            TZLog.e(tag, "CommonEvent, inviteShareUrlWithContentForEvent "
                    + "method in shareTOSNS errors, exception is: " + e.toString());
        }

        TpClient.getInstance().getInviteLink(new DTGetInviteLinkCmd());
    }

    /**
     * For EMAIL, returns the language-based URL for type 2 plus the key. For FACEBOOK, picks a
     * random URL from DtAppInfo's list, adds the key and passes it through getReplaceUrl with type
     * 3. A null Facebook list requests a new link and returns "", as do all other types.
     */
    public static String getInviteUrl(InviteActivity.Type type) {
        String inviteLink = "";
        if (type == InviteActivity.Type.EMAIL) {
            inviteLink = DtUtil.getInviteUrlByLanguage(2);
            inviteLink += DtAppInfo.getInstance().getInviteKey();
        } else if (type == InviteActivity.Type.FACEBOOK) {
            ArrayList<String> list = DtAppInfo.getInstance().getInviteUrlListFacebook();
            if (list != null) {
                double random = Math.random();
                // Math.random is below 1, so the index stays within the list; an empty list would
                // make get throw.
                int num = (int) (random * list.size());
                inviteLink = list.get(num) + DtAppInfo.getInstance().getInviteKey();
                inviteLink = DtAppInfo.getInstance().getReplaceUrl(3, inviteLink);
            } else {
                TZLog.e(tag, "invite facebook url list is null");
                DTGetInviteLinkCmd getInviteLinkCmd = new DTGetInviteLinkCmd();
                TpClient.getInstance().getInviteLink(getInviteLinkCmd);
            }
        }
        return inviteLink;
    }
}
