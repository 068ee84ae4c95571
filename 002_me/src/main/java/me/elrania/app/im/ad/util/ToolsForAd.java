/*
 * Static helpers shared by the ad code: they classify call-to-action text, convert ad-type ids
 * between int arrays, lists and comma-separated strings, trim ad titles, and read ad-related
 * state. Several answers come from global singletons rather than arguments: debug or test mode
 * forces install detection and switches the ad clock to device time, and native-ad blacklisting
 * asks AdConfig about three fixed provider types. No method keeps state of its own.
 */
package me.elrania.app.im.ad.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import me.elrania.app.im.ad.AdConfig;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.mvp.test.TestAd;
import me.elrania.app.im.util.SharedPreferenceUtilVariousStatus;
import me.elrania.app.im.util.SharedPreferencesUtil;
import me.elrania.app.im.adinterface.AdProviderType;
import me.syvovik.app.im.log.TZLog;

import org.apache.commons.lang.StringUtils;

public class ToolsForAd {

    /**
     * Debug builds and test mode return true for any text, including null. Otherwise the result
     * comes from StringUtils.contains checks against the listed phrases.
     */
    public static boolean containInstallWords(String ctaText) {
        // The debug and test checks run first, so in those modes the phrase list is never
        // consulted; StringUtils.contains is case-sensitive, which is why both install and Install
        // are listed.
        if (TZLog.isDbg() ||
                TestAd.getInstance().isTestMode() ||
                StringUtils.contains(ctaText, "Instala")
                || StringUtils.contains(ctaText, "Installent") ||
                StringUtils.contains(ctaText, "Instalam")
                || StringUtils.contains(ctaText, "下载")
                || StringUtils.contains(ctaText, "安装")
                || StringUtils.contains(ctaText, "下載")
                || StringUtils.contains(ctaText, "install")
                || StringUtils.contains(ctaText, "Install")
                || StringUtils.contains(ctaText, "Download")
                || StringUtils.contains(ctaText, "Get App")
                || StringUtils.contains(ctaText, "Play Now")
                || StringUtils.contains(ctaText, "Get it now")
                || StringUtils.contains(ctaText, "Play Game") ||
                StringUtils.contains(ctaText, "kurmak") ||
                StringUtils.contains(ctaText, "下載安裝") ||
                StringUtils.contains(ctaText, "下载安装")
        ) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Builds a new list with the first list's items followed by the second's and keeps duplicates,
     * e.g. [1,2] and [2] give [1,2,2]; a null or empty argument adds nothing, so two nulls give an
     * empty list.
     */
    public static List<Integer> mergeAdList(List<Integer> firstList, List<Integer> secondList) {
        List<Integer> list = new ArrayList<>();
        if (firstList != null && firstList.size() > 0) {
            for (int type : firstList) {
                list.add(type);
            }
        }

        if (secondList != null && secondList.size() > 0) {
            for (int type : secondList) {
                list.add(type);
            }
        }
        return list;
    }

    public static List<Integer> getListFromArray(int[] blockAdArray) {
        List<Integer> list = new ArrayList<>();
        if (blockAdArray != null) {
            for (int type : blockAdArray) {
                list.add(type);
            }
        }
        return list;
    }

    /**
     * Keeps only the text before the first colon, e.g. "Sponsored: Great App" becomes "Sponsored";
     * a colon at index 0 or no colon leaves the title unchanged, and null or empty input is
     * returned as is.
     */
    public static String formatAdTitle(String adTitle) {
        String afterFormat = adTitle;
        if (!TextUtils.isEmpty(adTitle)) {
            int colonIndex = adTitle.indexOf(":");
            if (colonIndex > 0) {
                afterFormat = adTitle.substring(0, colonIndex);
            }
        }
        return afterFormat;
    }

    /**
     * The answer is just the stored ad-free flag; the activation time, ad-free time and day count
     * are read only to be logged.
     */
    public static boolean isNotShowAd() {
        boolean isAdFree = SharedPreferenceUtilVariousStatus.isADFree();
        long deviceActivateTime = SharedPreferencesUtil.getNewUserFirstLoginTime();

        TZLog.i("ToolsForAd", "isNotShowAd deviceActivateTime2:" + deviceActivateTime);

        long adFreeTime = SharedPreferenceUtilVariousStatus.getADFreeTime();
        TZLog.i("ToolsForAd", "isNotShowAd adFreeTime:" + adFreeTime);

        // Milliseconds between the two stored times divided by 86,400,000 ms per day and
        // truncated, e.g. a 3.5-day gap gives 3.
        long registerDays = (adFreeTime - deviceActivateTime) / 86400000;

        TZLog.i("ToolsForAd", "isNotShowAd isAdFree:" + isAdFree + "   registerDays:" + registerDays);
        return isAdFree;
    }

    /**
     * Outside debug and test mode the server time wins whenever it is positive; zero or a negative
     * value falls back to the device clock.
     */
    public static long getNowTimeForAd() {
        if (TZLog.isDbg() || TestAd.getInstance().isTestMode()) {
            return System.currentTimeMillis();
        } else {
            if (DtAppInfo.getInstance().getServerTime() > 0) {
                return DtAppInfo.getInstance().getServerTime();
            } else {
                return System.currentTimeMillis();
            }
        }
    }

    /**
     * Checks the same three provider types that isAdTypeInNativeAdList treats as native.
     */
    public static boolean isNativeAdInBlackList() {
        if (AdConfig.getInstance().isAdInBlackList(AdProviderType.AD_PROVIDER_TYPE_ADMOB) ||
                AdConfig.getInstance().isAdInBlackList(AdProviderType.AD_PROVIDER_TYPE_ADMOB_NATIVE) ||
                AdConfig.getInstance().isAdInBlackList(AdProviderType.AD_PROVIDER_TYPE_APPLOVIN_NATIVE)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isAdTypeInNativeAdList(int adType) {
        return adType == AdProviderType.AD_PROVIDER_TYPE_ADMOB ||
                adType == AdProviderType.AD_PROVIDER_TYPE_ADMOB_NATIVE ||
                adType == AdProviderType.AD_PROVIDER_TYPE_APPLOVIN_NATIVE;
    }

    /**
     * Splits on commas and parses each piece, dropping any piece that fails after printing its
     * stack trace, e.g. "1,x,3" gives [1,3]; spaces are not trimmed, so "1, 2" keeps only 1, and
     * adTypes must not be null.
     */
    public static List<Integer> str2List(String adTypes) {
        List<Integer> adTypeList = new ArrayList<>();
        String[] typeStrs = adTypes.split(",");
        for (String typeStr : typeStrs) {
            try{
                adTypeList.add(Integer.parseInt(typeStr));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return adTypeList;
    }

    /**
     * Inverse of str2List: joins values with commas and no spaces, e.g. [4,7] gives "4,7" and an
     * empty list gives "".
     */
    public static String list2Str(List<Integer> list) {
        String list2Str = "";

        for (int i=0; i<list.size(); ++i) {
            if (i > 0) {
                list2Str += ",";
            }
            list2Str += String.valueOf(list.get(i));
        }
        return list2Str;
    }
}
