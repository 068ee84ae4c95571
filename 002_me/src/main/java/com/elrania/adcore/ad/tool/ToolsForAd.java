/*
 * Gathers stateless static helpers for the ad code: case-insensitive substring matching, which the
 * install-wording check is built on, a URL parameter lookup, and a reflective field search up a
 * class chain. Two pairs of methods keep values in private SharedPreferences. A saved value is
 * found again only because the save and read methods of a pair use the same file name and key.
 * apply() makes the new value readable in memory at once, while the disk write happens later.
 */
package com.elrania.adcore.ad.tool;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.applovin.mediation.MaxAd;
import com.elrania.adcore.data.AdLogKeyWords;
import com.google.android.gms.ads.AdValue;

import java.lang.reflect.Field;

/**
 * 工具类
 */
public class ToolsForAd {

    private static final String TAG = "ToolsForAd";

    /**
     * File name and key shared by getValueForFetchAdUseThread and saveValueForFetchAdUseThread;
     * renaming either makes values saved earlier unreachable.
     */
    private static final String FETCH_AD_USE_WHICH_THREAD = "FetchAdUseWhichThread";
    private static final String FETCH_AD_USE_MAIN_THREAD = "FetchAdUseMainThread";

    public static boolean isEmpty(String str) {
        return (str == null || str.length() == 0);
    }

    /**
     * Slides a window the length of searchStr across str and compares each region ignoring case,
     * e.g. "Get App" inside "tap to GET APP now" matches at index 7. If searchStr is longer than
     * str, max is negative, the loop never runs and the result is false; a null on either side
     * also gives false.
     */
    public static boolean containsIgnoreCase(String str, String searchStr) {
        if (str == null || searchStr == null) return false;
        final int length = searchStr.length();
        final int max = str.length() - length;
        for (int i = 0; i <= max; i++) {
            if(str.regionMatches(true, i, searchStr, 0, length)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when message contains any listed phrase in any letter case, checked in order until the
     * first hit; a null message yields false because containsIgnoreCase rejects null. The CJK
     * entries have no case, so they must match exactly.
     */
    public static boolean containXIAZAIWords(String message) {
        if (ToolsForAd.containsIgnoreCase(message, "Instala")
                || ToolsForAd.containsIgnoreCase(message, "Installent")
                || ToolsForAd.containsIgnoreCase(message, "Instalam")
                || ToolsForAd.containsIgnoreCase(message, "下载")
                || ToolsForAd.containsIgnoreCase(message, "安装")
                || ToolsForAd.containsIgnoreCase(message, "下載")
                || ToolsForAd.containsIgnoreCase(message, "install")
                || ToolsForAd.containsIgnoreCase(message, "Download")
                || ToolsForAd.containsIgnoreCase(message, "Get App")
                || ToolsForAd.containsIgnoreCase(message, "Play Now")
                || ToolsForAd.containsIgnoreCase(message, "Get it now")
                || ToolsForAd.containsIgnoreCase(message, "Play Game")) {
            return true;
        }
        return false;
    }

    /**
     * 取出 imageUrl 中 key 对应的 value
     */
    public static String getValueWithUrlKey(String imageUrl, String key) {
        // UrlStructure does both the parsing and the lookup of key; this method only joins the two
        // calls.
        UrlStructure urlStructure = new UrlStructure(imageUrl);
        return urlStructure.getValueWithKey(key);
    }


    /**
     * 保存广告配置
     */
    public static void saveAdConfig(Context application, String adConfigString) {
        // Writes under the same file and key that getAdConfig reads; apply() queues the disk write
        // instead of blocking the caller.
        SharedPreferences sharedPreferences = application.getSharedPreferences("AdConfig", Activity.MODE_PRIVATE);
        sharedPreferences.edit().putString("AdConfigString", adConfigString).apply();
    }

    /**
     * 读取保存的广告配置
     */
    public static String getAdConfig(Context application) {
        SharedPreferences sharedPreferences = application.getSharedPreferences("AdConfig", Activity.MODE_PRIVATE);
        // Falls back to an empty string when nothing has been saved yet.
        String adConfig = sharedPreferences.getString("AdConfigString", "");
        return adConfig;
    }

    public static void printInfoAdmobPaidInfo(String logTag, AdValue value) {
        if (value == null) {
            return;
        }
        String formatStr = AdLogKeyWords.INSTANCE.getLogPrice() + "onPaidEvent " + " admob " + "getValueMicros:" + value.getValueMicros() + " getCurrencyCode:" + value.getCurrencyCode() + " PrecisionType:" + value.getPrecisionType();
    }

    /**
     * 单独给applovin 用的
     */
    public static void printApplovinValue(String logTag, MaxAd maxAd) {

        if (maxAd == null) {
            return;
        }
        String adValue = "value:"+maxAd.getRevenue();
        String adNetwork = "adNetwork:"+maxAd.getNetworkName();
        String adFormat = "adFormat:"+maxAd.getFormat().getLabel();
        String revenuePrecision = "RevenuePrecision:"+maxAd.getRevenuePrecision();
        String printVal = adValue+"\n"+adNetwork+"\n"+adFormat+"\n"+revenuePrecision+"\n";
        String formatStr = AdLogKeyWords.INSTANCE.getLogPrice() + " applovin " + "adVlue:" + printVal;
    }

    private static boolean isIconIsFromGooglePlay(String url) {
        boolean isGooglePlay = false;
        if (url != null && url.contains("storage.googleapis.com")) {
            isGooglePlay = true;

        }
        return isGooglePlay;
    }

    /**
     *   判断应该获取广告的线程
     */
    public static int getValueForFetchAdUseThread(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(FETCH_AD_USE_WHICH_THREAD, Activity.MODE_PRIVATE);
        // Returns 0 until saveValueForFetchAdUseThread has stored a value.
        int useMainThread = sharedPreferences.getInt(FETCH_AD_USE_MAIN_THREAD, 0);
        return useMainThread;
    }
    /**
     *   保存要用哪个线程获取广告的参数结果
     */
    public static void saveValueForFetchAdUseThread(Context context,int value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(FETCH_AD_USE_WHICH_THREAD, Activity.MODE_PRIVATE);
        sharedPreferences.edit().putInt(FETCH_AD_USE_MAIN_THREAD, value).apply();
    }

    public static Field getFeild(Object object, String name) {
        // Searches the runtime class first and then each superclass, returning the first declared
        // field with this name, so a subclass field hides a same-named one higher up. Fields
        // declared on Object itself are never checked, null is returned when no class declares the
        // name, and the Field is not made accessible here.
        for (Class clazz = object.getClass();
             clazz != Object.class;
             clazz = clazz.getSuperclass()) {
            try {
                return clazz.getDeclaredField(name);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

}
