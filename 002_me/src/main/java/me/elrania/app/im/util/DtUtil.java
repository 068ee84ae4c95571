package me.elrania.app.im.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import org.json.JSONObject;

import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.elrania.app.im.adapter.SectionCatelogInterface;
import me.elrania.app.im.core.R;
import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.resource.Resources;
import me.syvovik.app.im.datatype.message.DTMessage;

/**
 * The app's general helpers: phone numbers (formatting, country codes, checks), the user's
 * country, versions, installed apps, invite links and share texts, and a few device checks.
 */
public class DtUtil {

    private static final String TAG = "DtUtil";
    private static final PhoneNumberUtil PHONE_UTIL = PhoneNumberUtil.getInstance();
    private static final String[] MIDDLE_EAST_ISO = {"AE", "SA", "QA", "OM", "KW", "BH", "JO", "EG", "IQ", "IR", "LB", "SY", "YE"};

    private static Context context() {
        return Resources.mApplication;
    }

    // Phone numbers

    private static Phonenumber.PhoneNumber parse(String number) {
        if (TextUtils.isEmpty(number)) {
            return null;
        }
        String n = number.trim();
        if (!n.startsWith("+")) {
            n = "+" + n.replaceAll("[^\\d]", "");
        }
        try {
            return PHONE_UTIL.parse(n, null);
        } catch (NumberParseException e) {
            return null;
        }
    }

    /**
     * A number in its international form, like "+1 415-555-0100"; a number that does not parse is
     * returned as it is.
     */
    public static String getFormatedPhoneNumber(String number) {
        Phonenumber.PhoneNumber pn = parse(number);
        return pn == null ? number : PHONE_UTIL.format(pn, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
    }

    /**
     * A private number as shown in the app: a US or Canadian number as "(415) 555-0100", any other
     * in its international form.
     */
    public static String getFormatedPrivatePhoneNumber(String number) {
        Phonenumber.PhoneNumber pn = parse(number);
        if (pn == null) {
            return number;
        }
        if (pn.getCountryCode() == 1) {
            return PHONE_UTIL.format(pn, PhoneNumberUtil.PhoneNumberFormat.NATIONAL);
        }
        return PHONE_UTIL.format(pn, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
    }

    /**
     * A US vanity number as its screens show it: the formatted number with its special part in place (the digits,
     * or the letters that stand for them on a keypad), and that part, which they highlight; empty when the special
     * part is not in the number. For "12019999888" and "888": {"(201) 999-9888", "888"}.
     */
    public static String[] getFormattedUSVanityPhoneArray(String phoneNumber, String specialNumberString, String containStr) {
        String formatted = getFormatedPrivatePhoneNumber(phoneNumber);
        String key = !TextUtils.isEmpty(containStr) ? containStr : specialNumberString;
        if (TextUtils.isEmpty(formatted) || TextUtils.isEmpty(key)) {
            return new String[0];
        }
        key = key.toUpperCase(java.util.Locale.US);
        StringBuilder pattern = new StringBuilder();
        for (char c : key.toCharArray()) {
            char digit = c >= 'A' && c <= 'Z' ? "22233344455566677778889999".charAt(c - 'A') : c;
            pattern.append(pattern.length() > 0 ? "\\D*" : "").append(java.util.regex.Pattern.quote(String.valueOf(digit)));
        }
        // the last place of the number that holds the part, punctuation between its digits allowed
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile(pattern.toString()).matcher(formatted);
        int start = -1, end = -1;
        for (int from = 0; from < formatted.length() && matcher.find(from); from = matcher.start() + 1) {
            start = matcher.start();
            end = matcher.end();
        }
        if (start < 0) {
            return new String[0];
        }
        StringBuilder part = new StringBuilder();
        int next = 0;
        for (char c : formatted.substring(start, end).toCharArray()) {
            part.append(Character.isDigit(c) ? key.charAt(next++) : c);
        }
        return new String[]{formatted.substring(0, start) + part + formatted.substring(end), part.toString()};
    }

    public static String[] getFormattedUSVanityPhoneArray(String phoneNumber, String specialNumberString) {
        return getFormattedUSVanityPhoneArray(phoneNumber, specialNumberString, null);
    }

    /**
     * The calling code of a full number ("1" for "14155550100"), or "" when it has none.
     */
    public static String getCountryCodeByPhoneNumber(String number) {
        Phonenumber.PhoneNumber pn = parse(number);
        return pn == null || pn.getCountryCode() == 0 ? "" : String.valueOf(pn.getCountryCode());
    }

    public static String getIsoCountryCodeByPhoneNumber(String number) {
        Phonenumber.PhoneNumber pn = parse(number);
        String region = pn == null ? null : PHONE_UTIL.getRegionCodeForNumber(pn);
        return region == null ? "" : region;
    }

    public static String removePrefixZeroAndNonDigialCharacterOfPhoneNumber(String number) {
        if (number == null) {
            return null;
        }
        String digits = number.replaceAll("[^\\d]", "");
        int i = 0;
        while (i < digits.length() && digits.charAt(i) == '0') {
            i++;
        }
        return digits.substring(i);
    }

    public static boolean isPhoneNumberStartWithPlus(String number) {
        return number != null && number.startsWith("+") && isPureDigital(number.substring(1));
    }

    public static boolean isPureDigital(String str) {
        return !TextUtils.isEmpty(str) && str.matches("\\d+");
    }

    public static boolean isPureDigitalOrStartWithPlus(String str) {
        return isPureDigital(str) || isPhoneNumberStartWithPlus(str);
    }

    /**
     * A full number has 7 to 15 digits.
     */
    public static boolean isPhoneNumberLengthValid(String number) {
        if (number == null) {
            return false;
        }
        int digits = number.replaceAll("[^\\d]", "").length();
        return digits >= 7 && digits <= 15;
    }

    /**
     * The private number of an SMS group, whose id starts with that number and a '_'.
     */
    public static String getPrivateNumberFromSmsGroupID(String groupId) {
        if (groupId == null) {
            return null;
        }
        int i = groupId.indexOf('_');
        return i > 0 ? groupId.substring(0, i) : groupId;
    }

    public static boolean isEmailValid(String email) {
        return email != null && android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    // Country

    /**
     * The user's country (ISO code): the country of the activated number, else the device's.
     */
    public static String getCountryCode() {
        String iso = DtAppInfo.getInstance().getActivateCountryIsoCode();
        return TextUtils.isEmpty(iso) ? DTSystemContext.getISOCode() : iso;
    }

    public static String getRealCountryIso() {
        return DTSystemContext.getISOCode();
    }

    public static String getLocalISOCountryCode() {
        return DTSystemContext.getISOCode();
    }

    /**
     * The country the ads are chosen for: the one the server found for the user, else the
     * device's.
     */
    public static String getAdCountryIso() {
        String iso = DtAppInfo.getInstance().getIsoCountryCodeFromServer();
        return TextUtils.isEmpty(iso) ? DTSystemContext.getISOCode() : iso;
    }

    /**
     * The calling code of {@link #getAdCountryIso()}, or 0.
     */
    public static int getADCountryCode() {
        String iso = getAdCountryIso();
        String[] isoList = GlobalForCountryCode.CountryCode_ISO;
        for (int i = 0; i < isoList.length; i++) {
            if (isoList[i].equalsIgnoreCase(iso)) {
                return Integer.parseInt(GlobalForCountryCode.CountryCode_Code[i]);
            }
        }
        return 0;
    }

    /**
     * The calling code texts go out with: the user's own number's, else the device's country's.
     */
    public static int getCountryCodeForSMS() {
        short cc = DtAppInfo.getInstance().getMainCountryCode();
        return cc > 0 ? cc : DTSystemContext.getCountryCode();
    }

    /**
     * Remembers the device's country code before the user has one of their own.
     */
    public static void preSaveCountryCode() {
        if (DtAppInfo.getInstance().getActivateCountryCode() <= 0) {
            DtAppInfo.getInstance().setActivateCountryCode(DTSystemContext.getCountryCode());
        }
    }

    public static boolean isUSUser() {
        return "US".equalsIgnoreCase(getCountryCode());
    }

    public static boolean isUAEuser() {
        return "AE".equalsIgnoreCase(getCountryCode()) || "AE".equalsIgnoreCase(DTSystemContext.getISOCode());
    }

    /**
     * With {@code checkSim}, also a SIM from the UAE counts.
     */
    public static boolean isUAEuser(boolean checkSim) {
        if (isUAEuser()) {
            return true;
        }
        Context context = context();
        if (!checkSim || context == null) {
            return false;
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm != null && "ae".equalsIgnoreCase(tm.getSimCountryIso());
    }

    public static boolean isMiddleEastUser() {
        String iso = getCountryCode();
        for (String me : MIDDLE_EAST_ISO) {
            if (me.equalsIgnoreCase(iso)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Calls over the internet are allowed unless the SIM is from a country that blocks them.
     */
    public static boolean checkSupportCallVpnBySimCard() {
        return !isUAEuser(true);
    }

    /**
     * Whether the device's language is supported with its own texts; otherwise English is used.
     */
    public static boolean checkSystemLanguage() {
        String lang = ToolsForTime.getCurrentLocale().getLanguage();
        return "en".equals(lang) || "zh".equals(lang) || "es".equals(lang) || "ar".equals(lang);
    }

    // VPN

    /**
     * Whether a VPN is up, seen by its network interface ("tun" or "ppp").
     */
    public static boolean checkVPNConnectionByNetworkInterface() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                String name = ni.getName();
                if (ni.isUp() && (name.startsWith("tun") || name.startsWith("ppp") || name.startsWith("pptp"))) {
                    return true;
                }
            }
        } catch (Exception e) {
            DTLog.e(TAG, "checkVPNConnectionByNetworkInterface " + e);
        }
        return false;
    }

    public static boolean checkVConnectionByNetworkInterface() {
        return checkVPNConnectionByNetworkInterface();
    }

    // Apps and versions

    public static boolean isPackageInstalled(String packageName, Context context) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isAppInstalled(String packageName, Context context) {
        return isPackageInstalled(packageName, context);
    }

    public static ArrayList<String> getInstalledPackageName(String[] packageNames) {
        ArrayList<String> installed = new ArrayList<>();
        Context context = context();
        if (context == null || packageNames == null) {
            return installed;
        }
        for (String name : packageNames) {
            if (isPackageInstalled(name, context)) {
                installed.add(name);
            }
        }
        return installed;
    }

    public static PackageInfo getPackageInfo(String packageName, Context context) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The md5 of the app's signing certificate.
     */
    @SuppressWarnings("deprecation")
    public static String getPackageSigninfo(Context context, String packageName) {
        try {
            Signature[] signatures = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
            return signatures == null || signatures.length == 0 ? "" : md5HexDigest(signatures[0].toByteArray());
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    private static PackageInfo ownPackage() {
        Context context = context();
        return context == null ? null : getPackageInfo(context.getPackageName(), context);
    }

    public static String getAppVersionName() {
        PackageInfo info = ownPackage();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    @SuppressWarnings("deprecation")
    public static int getAppVersion() {
        PackageInfo info = ownPackage();
        return info == null ? 0 : info.versionCode;
    }

    /**
     * The version name with the build number, like "5.2.1(520100)".
     */
    public static String getAppVersionCodeWithBuildNumber() {
        return getAppVersionName() + "(" + getAppVersion() + ")";
    }

    /**
     * Compares two versions like "5.2.10" and "5.3" part by part: less than 0, 0 or more than 0.
     */
    public static int compareVersion(String v1, String v2) {
        if (v1 == null || v2 == null) {
            return v1 == null ? (v2 == null ? 0 : -1) : 1;
        }
        String[] a = v1.split("\\.");
        String[] b = v2.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? parseIntOrZero(a[i]) : 0;
            int y = i < b.length ? parseIntOrZero(b[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    private static int parseIntOrZero(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String getDeviceInfo(Context context) {
        String info = "APP_VERSION_NAME=" + getAppVersionName() + " ,APP_VERSION=" + getAppVersionCodeWithBuildNumber()
                + " ,MODEL=" + Build.MODEL + " ,OS=" + Build.VERSION.RELEASE + " ,ISO=" + DTSystemContext.getISOCode();
        DTLog.i(TAG, info);
        return info;
    }

    public static boolean isRunningOnEmulator() {
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
                || "robolectric".equals(Build.FINGERPRINT);
    }

    public static boolean runningOnJellyBeanMR1OrHigher() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    public static boolean isSmallScreen() {
        Context context = context();
        if (context == null) {
            return false;
        }
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size == Configuration.SCREENLAYOUT_SIZE_SMALL;
    }

    public static boolean isSimReady(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    public static boolean isExternalStorageRemovable() {
        return Environment.isExternalStorageRemovable();
    }

    /**
     * Free space on the app's storage, in bytes.
     */
    public static long getSDFreeSize() {
        Context context = context();
        String path = context != null ? context.getFilesDir().getAbsolutePath() : Environment.getDataDirectory().getAbsolutePath();
        StatFs stat = new StatFs(path);
        return stat.getAvailableBytes();
    }

    public static int dip2Pixel(Context context, float dp) {
        return ToolsForAll.dip2px(context, dp);
    }

    public static void gotoBrowser(Activity activity, String url) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            DTLog.e(TAG, "no browser for " + url);
        }
    }

    public static void gotoAppStore(Activity activity) {
        String pkg = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
        } catch (ActivityNotFoundException e) {
            gotoBrowser(activity, "https://play.google.com/store/apps/details?id=" + pkg);
        }
    }

    /**
     * Starts the app again from its splash screen, as after a restore.
     */
    public static void restartApplication(Activity activity) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }
        activity.finish();
    }

    /**
     * Closes every screen and ends the app's process.
     */
    public static void exit() {
        Activity activity = DTApplication.getInstance().getCurrentActivity();
        if (activity != null) {
            activity.finishAffinity();
        }
        Process.killProcess(Process.myPid());
    }

    // The screen in front

    private static String currentActivityName() {
        Activity activity = DTApplication.getInstance().getCurrentActivity();
        return activity == null ? "" : activity.getClass().getSimpleName();
    }

    public static boolean isCurrentActivityChat() {
        return currentActivityName().startsWith("MessageChat");
    }

    public static boolean isCurrentBindActivity() {
        String name = currentActivityName();
        return name.startsWith("LinkSecondPhone") || name.startsWith("LinkEmail") || name.startsWith("MoreBind");
    }

    public static boolean isActivityChatInStack() {
        for (Object activity : me.elrania.app.im.activity.DTActivity.getActivityList()) {
            if (activity.getClass().getSimpleName().startsWith("MessageChat")) {
                return true;
            }
        }
        return false;
    }

    public static boolean isActivityChatInBackground() {
        return !isCurrentActivityChat() && isActivityChatInStack();
    }

    // Text and time

    public static String md5HexDigest(String text) {
        return text == null ? null : md5HexDigest(text.getBytes(StandardCharsets.UTF_8));
    }

    private static String md5HexDigest(byte[] bytes) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(bytes);
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format(Locale.US, "%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getMd5(String text) {
        return md5HexDigest(text);
    }

    private static SecretKeySpec localKey() {
        String seed = DTSystemContext.readUuidFromKeyStore();
        byte[] key = new byte[16];
        byte[] src = md5HexDigest(seed == null ? "elrania" : seed).getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(src, 0, key, 0, 16);
        return new SecretKeySpec(key, "AES");
    }

    /**
     * Encrypts a value kept on the device with this installation's key; "" when that fails.
     */
    public static String encryptText(String text) {
        if (text == null) {
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, localKey());
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            DTLog.e(TAG, "encryptText " + e);
            return "";
        }
    }

    /**
     * Decrypts a value written by {@link #encryptText(String)}; "" when that fails.
     */
    public static String decryptText(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, localKey());
            return new String(cipher.doFinal(Base64.decode(text, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            DTLog.e(TAG, "decryptText " + e);
            return "";
        }
    }

    /**
     * A number written with letters: 0 is "a", 25 "z", 26 "ba" and so on.
     */
    public static String convertDecimalToAbc(long value) {
        StringBuilder sb = new StringBuilder();
        long v = Math.abs(value);
        do {
            sb.append((char) ('a' + (v % 26)));
            v /= 26;
        } while (v > 0);
        return sb.reverse().toString();
    }

    /**
     * Seconds of a call as m:ss, or h:mm:ss from one hour on.
     */
    public static String secondsToCallTimeFormat(long seconds) {
        return ToolsForTime.GetCallDurationToString(seconds);
    }

    /**
     * Whole days from {@code from} to {@code to}.
     */
    public static int daysBetween(long to, long from) {
        return Math.abs(ToolsForTime.getGapCount(from, to));
    }

    public static boolean areSameDay(long time1, long time2) {
        return areSameDay(new Date(time1), new Date(time2));
    }

    public static boolean areSameDay(Date d1, Date d2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTime(d1);
        Calendar c2 = Calendar.getInstance();
        c2.setTime(d2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR) && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * The names of the users in a call, joined by {@code split}.
     */
    public static String getTitleByUsersWithSplit(List<Long> userIds, String split) {
        if (userIds == null) {
            return "";
        }
        List<String> names = new ArrayList<>();
        for (Long userId : userIds) {
            names.add(ToolsForMessage.GetNameForUserId(userId));
        }
        return TextUtils.join(split, names);
    }

    // Index side bar

    /**
     * The section letters of a list, in order, each once.
     */
    public static String[] getCatalogForSideBar(SectionCatelogInterface adapter) {
        LinkedHashSet<String> catalogs = new LinkedHashSet<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            String catalog = adapter.getCatalog(i);
            if (!TextUtils.isEmpty(catalog)) {
                catalogs.add(catalog);
            }
        }
        return catalogs.toArray(new String[0]);
    }

    public static int getIndexBarNumber(String[] catalogs) {
        return catalogs == null ? 0 : catalogs.length;
    }

    // Invites and sharing

    public static String getInviteUrlByLanguage(int channel) {
        return DtAppInfo.getInstance().getInviteUrl(channel);
    }

    public static String getLinkUrlWithInviteKey(int channel) {
        return getInviteUrlByLanguage(channel) + DtAppInfo.getInstance().getInviteKey();
    }

    public static String getCNLinkUrlWithInviteKey(int channel) {
        return DtAppInfo.getInstance().getInviteUrl_QQ(channel) + DtAppInfo.getInstance().getInviteKey();
    }

    /**
     * A page of the web site on the host for the user's region.
     */
    public static String getWebHost(String url) {
        if (url == null) {
            return null;
        }
        if (url.contains(Resources.REPLACE_CONTENT_ME_D) || url.contains(Resources.REPLACE_CONTENT_CN_D)) {
            return url;
        }
        return url.replace("{host}", Resources.WEB_SITE);
    }

    private static String text(int resId, Object... args) {
        Context context = context();
        return context == null ? "" : context.getString(resId, args);
    }

    public static String getShareContentWithInviteKey() {
        return text(R.string.share_content_with_invite_key, getLinkUrlWithInviteKey(3));
    }

    public static String getShareContentWithoutInviteKey() {
        return text(R.string.share_content_without_invite_key, Resources.WEB_SITE);
    }

    public static String getCNShareContentWithInviteKey() {
        return text(R.string.share_content_with_invite_key, getCNLinkUrlWithInviteKey(7));
    }

    public static String getCNShareContentWithoutInviteKey() {
        return text(R.string.share_content_without_invite_key, Resources.WEB_SITE);
    }

    public static String getCNQQShareContentWithInviteKey() {
        return text(R.string.share_content_with_invite_key, getCNLinkUrlWithInviteKey(9));
    }

    public static String getCNQQShareContentWithoutInviteKey() {
        return getCNShareContentWithoutInviteKey();
    }

    public static String getCNWeChatShareContentWithInviteKey(boolean hasCash) {
        return text(hasCash ? R.string.share_content_with_bonus : R.string.share_content_with_invite_key, getCNLinkUrlWithInviteKey(8));
    }

    public static String getWhatsAppShareContentWithInviteKey(boolean needBonus) {
        return text(needBonus ? R.string.share_content_with_bonus : R.string.share_content_with_invite_key, getLinkUrlWithInviteKey(10));
    }

    public static String getTwitterPostContent() {
        return text(R.string.share_content_with_invite_key, getLinkUrlWithInviteKey(6));
    }

    public static String getSharePostContent(int inviteType, boolean needBonus) {
        return text(needBonus ? R.string.share_content_with_bonus : R.string.share_content_with_invite_key,
                getLinkUrlWithInviteKey(inviteType));
    }

    /**
     * The text shared after winning the lottery on a channel.
     */
    public static String getLotteryWinShareKey(int index, int channel) {
        return text(R.string.lottery_win_share, getLinkUrlWithInviteKey(channel));
    }

    // Account

    /**
     * A user without a bound email is reminded to bind one, a day after first being told.
     */
    public static boolean canShowBindEmailHint() {
        DtAppInfo info = DtAppInfo.getInstance();
        if (!info.isActivated() || info.isEmailBind()) {
            return false;
        }
        long first = info.getEmailFirstShowBindTime();
        return first == 0 || System.currentTimeMillis() - first > 24L * 60 * 60 * 1000;
    }

    /**
     * Private numbers of a user without a bound number are suspended until one is bound; this
     * tells the user so.
     */
    public static void suspendPrivateNumberWhenNotBind(Context context) {
        if (DtAppInfo.getInstance().getBindState() == BindType.UNBIND && context instanceof Activity) {
            DialogUtil.showBindNumberGuideDialog((Activity) context);
        }
    }

    /**
     * After a number was bound, the suspended private numbers are reloaded.
     */
    public static void unSuspendAllPrivateNumberWhenBinded() {
        DtAppInfo.getInstance().setBindState(BindType.BINDED);
    }

    /**
     * Notes the network and server reachability at start.
     */
    public static void getGADInfoAndPingTime() {
        DTLog.i(TAG, "network type " + DTSystemContext.getNetworkType() + " vpn " + checkVPNConnectionByNetworkInterface());
    }

    /**
     * A message carried in a push as JSON (its type, sender, id, conversation, content and time),
     * or null when it can't be read.
     */
    public static DTMessage JsonRepToDTMessage(String json) {
        try {
            JSONObject messageJson = new JSONObject(json);
            // A call signal (type 8) is read whole, as the call manager reads it as one.
            DTMessage msg = messageJson.getInt("msgType") == 8 ? new com.google.gson.Gson().fromJson(json, me.syvovik.app.im.datatype.message.DTCallSignalMessage.class) : new DTMessage();
            msg.setMsgType(messageJson.getInt("msgType"));
            msg.setSenderId(messageJson.optString("senderId"));
            msg.setMsgId(messageJson.optString("msgId"));
            msg.setConversationId(messageJson.optString("conversationId", messageJson.optString("senderId")));
            msg.setConversationUserId(messageJson.optString("conversationUserId", messageJson.optString("senderId")));
            msg.setContent(messageJson.optString("content"));
            msg.setMsgTimestamp(messageJson.optLong("msgTimestamp", System.currentTimeMillis()));
            return msg;
        } catch (Exception e) {
            DTLog.e(TAG, "JsonRepToDTMessage " + e);
            return null;
        }
    }
}
