package me.elrania.app.im.ad.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import me.elrania.app.im.ad.AdConfig;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.mvp.test.TestAd;
import me.elrania.app.im.util.SharedPreferenceUtilVariousStatus;
import me.elrania.app.im.util.SharedPreferencesUtil;
import me.syvovik.app.im.log.TZLog;

import org.apache.commons.lang.e_2;

public class ToolsForAd {

    /**
     * Debug builds and test mode return true for any text, including null. Otherwise the result
     * comes from e_2.a checks against the listed phrases.
     */
    public static boolean containInstallWords(String ctaText) {
        if (TZLog.isDbg() ||
                TestAd.getInstance().isTestMode() ||
                e_2.a(ctaText, "Instala")
                || e_2.a(ctaText, "Installent") ||
                e_2.a(ctaText, "Instalam")
                || e_2.a(ctaText, "下载")
                || e_2.a(ctaText, "安装")
                || e_2.a(ctaText, "下載")
                || e_2.a(ctaText, "install")
                || e_2.a(ctaText, "Download")
                || e_2.a(ctaText, "Get App")
                || e_2.a(ctaText, "Play Now")
                || e_2.a(ctaText, "Get it now")
                || e_2.a(ctaText, "Play Game") ||
                e_2.a(ctaText, "kurmak") ||
                e_2.a(ctaText, "下載安裝") ||
                e_2.a(ctaText, "下载安装")
        ) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Joins both lists in order and keeps duplicates. A null list counts as empty, but a null
     * element throws when it is unboxed to int.
     */
    public static List<Integer> mergeAdList(List<Integer> list1, List<Integer> list2) {
        List<Integer> list = new ArrayList<>();
        if (list1 != null && list1.size() > 0) {
            for (int type : list1) {
                list.add(type);
            }
        }

        if (list2 != null && list2.size() > 0) {
            for (int type : list2) {
                list.add(type);
            }
        }
        return list;
    }

    /**
     * A null array gives an empty list, never null.
     */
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
     * Keeps the text before the first colon, so "Title: more" becomes "Title". A colon at index 0
     * leaves the title whole, and null or empty input is returned unchanged.
     */
    public static String formatAdTitle(String adTitle) {
        String afterFormat = adTitle;
        if (!TextUtils.isEmpty(adTitle)) {
            int i = adTitle.indexOf(":");
            if (i > 0) {
                afterFormat = adTitle.substring(0, i);
            }
        }
        return afterFormat;
    }

    /**
     * The result depends only on the ad-free flag. The day count below is only written to the log.
     */
    public static boolean isNotShowAd() {
        boolean isAdFree = SharedPreferenceUtilVariousStatus.isADFree();
        long deviceActivateTime = SharedPreferencesUtil.getNewUserFirstLoginTime();

        TZLog.i("ToolsForAd", "isNotShowAd deviceActivateTime2:" + deviceActivateTime);

        long adFreeTime = SharedPreferenceUtilVariousStatus.getADFreeTime();
        TZLog.i("ToolsForAd", "isNotShowAd adFreeTime:" + adFreeTime);

        // Whole days between the two millisecond times: a difference of 172800000 gives 2.
        long registerDays = (adFreeTime - deviceActivateTime) / 86400000;

        TZLog.i("ToolsForAd", "isNotShowAd isAdFree:" + isAdFree + "   registerDays:" + registerDays);
        return isAdFree;
    }

    /**
     * Debug builds and test mode use the device clock. Otherwise server time is used while it is
     * positive, with the device clock as the fallback.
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
     * Checks the same three types as isAdTypeInNativeAdList, so the two sets must be changed
     * together.
     */
    public static boolean isNativeAdInBlackList() {
        if (AdConfig.getInstance().isAdInBlackList(28) ||
                AdConfig.getInstance().isAdInBlackList(34) ||
                AdConfig.getInstance().isAdInBlackList(59)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isAdTypeInNativeAdList(int adType) {
        return adType == 28 ||
                adType == 34 ||
                adType == 59;
    }

    /**
     * Entries that fail to parse are logged and dropped, so "1,x,3" gives [1, 3]. Spaces are not
     * trimmed, so "1, 2" gives [1]. A null argument throws.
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
     * Reverses str2List: [1, 2, 3] becomes "1,2,3", and an empty list becomes "". A null list
     * throws.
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
