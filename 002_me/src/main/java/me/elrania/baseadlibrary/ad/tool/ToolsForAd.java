/*
 * Static helpers for ad handling: reading a query value from an ad URL, judging whether a native
 * ad pushes an app install by scanning its text for install-style phrases, pulling an app id out
 * of an AdMob native ad by reflection, storing an int thread setting, and checking an icon URL's
 * host text. Both native-ad checks pass their strings to containXIAZAIWords, which calls
 * containsIgnoreCase once per phrase. The save and get pair share one preference file and key, so
 * the getter returns whatever was last saved.
 */
package me.elrania.baseadlibrary.ad.tool;

import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.ads.NativeAd;
import com.mopub.nativeads.BaseNativeAd;
import com.mopub.nativeads.StaticNativeAd;

import com.elrania.adcore.ad.tool.UrlStructure;

import java.lang.reflect.Field;

import me.syvovik.app.im.log.TZLog;

import org.json.JSONException;
import org.json.JSONObject;

public class ToolsForAd {
    public static final String FETCH_AD_USE_WHICH_THREAD = "FetchAdUseWhichThread";
    public static final String FETCH_AD_USE_MAIN_THREAD = "FetchAdUseMainThread";
    public static final String TAG = "ToolsForAd";

    /**
     * The lookup result, including what comes back for a missing key, depends entirely on
     * UrlStructure.
     */
    public static String getValueWithUrlKey(String url, String key) {
        UrlStructure urlStructure = new UrlStructure(url);
        return urlStructure.getValueWithKey(key);
    }

    public static boolean isLSXiaZai(NativeAd ad) {
        boolean bDownLoad = false;
        if (ad != null) {
            String callToActionString = ad.getAdCallToAction();
            String title = ad.getAdvertiserName();
            TZLog.i(TAG, "isLSXiaZai title = " + title + "  callToActionString = " + callToActionString);
            // A match in either string is enough. For example, call-to-action "Learn More" with
            // advertiser "Download Co" returns true.
            bDownLoad = containXIAZAIWords(callToActionString) || containXIAZAIWords(title);
        }
        return bDownLoad;
    }

    /**
     * nativeAd must be non-null because it is dereferenced immediately. The title is logged but
     * never tested.
     */
    public static boolean isMopubNativeDownload(com.mopub.nativeads.NativeAd nativeAd) {
        BaseNativeAd baseNativeAd = nativeAd.getBaseNativeAd();
        boolean bDownLoad = false;
        // Any base ad other than StaticNativeAd returns false without checking its text.
        if (baseNativeAd != null && baseNativeAd instanceof StaticNativeAd) {
            StaticNativeAd staticNativeAd = (StaticNativeAd) baseNativeAd;
            String callToActionString = staticNativeAd.getCallToAction();
            String title = staticNativeAd.getTitle();
            TZLog.i(TAG, "isMopubNativeDownload title = " + title + "  callToActionString = " + callToActionString);
            bDownLoad = containXIAZAIWords(callToActionString);
        }
        return bDownLoad;
    }

    public static boolean containXIAZAIWords(String callToActionString) {
        // Phrases are tried in order and evaluation stops at the first hit. A null string yields
        // false. Matching is case-insensitive, so "INSTALL NOW" matches "install" and "Instalar"
        // matches "Instala".
        return containsIgnoreCase(callToActionString, "Instala")
                || containsIgnoreCase(callToActionString, "Installent")
                || containsIgnoreCase(callToActionString, "Instalam")
                || containsIgnoreCase(callToActionString, "下载")
                || containsIgnoreCase(callToActionString, "安装")
                || containsIgnoreCase(callToActionString, "下載")
                || containsIgnoreCase(callToActionString, "install")
                || containsIgnoreCase(callToActionString, "Download")
                || containsIgnoreCase(callToActionString, "Get App")
                || containsIgnoreCase(callToActionString, "Play Now")
                || containsIgnoreCase(callToActionString, "Get it now")
                || containsIgnoreCase(callToActionString, "Play Game");
    }

    /**
     * 判断字符串是否有关键字（不区分大小写）
     *
     * @param str     原字符串
     * @param keyword 关键字
     * @return 判断结果
     */
    public static boolean containsIgnoreCase(String str, String keyword) {
        if (str == null || keyword == null) {
            return false;
        }

        // 遍历整个str
        for (int i = 0; i <= str.length() - keyword.length(); i++) {

            // 匹配前缀（忽略大小写）
            if (str.regionMatches(true, i, keyword, 0,
                    keyword.length())) {
                return true;
            }
        }
        return false;
    }


    public static String getAdmobPackageName(com.google.android.gms.ads.nativead.NativeAd nativeAd) {
        String packageName = null;
        try {
            // Walks the field chain zzGS, zzrp, j, f. getDeclaredField sees only fields of each
            // exact runtime class, not its superclasses, so any mismatch throws
            // NoSuchFieldException and the method returns null.
            Field feild = nativeAd.getClass().getDeclaredField("zzGS");
            feild.setAccessible(true);
            Object feildObject = feild.get(nativeAd);

            Field rpFeild = feildObject.getClass().getDeclaredField("zzrp");
            rpFeild.setAccessible(true);

            Object rpO = rpFeild.get(feildObject);

            Field jFeild = rpO.getClass().getDeclaredField("j");
            jFeild.setAccessible(true);
            Object jO = jFeild.get(rpO);

            Field iA = jO.getClass().getDeclaredField("f");
            iA.setAccessible(true);

            // Appending "" turns a null field into the text "null". JSON parsing then fails, and
            // the result is null.
            String adIdStr = iA.get(jO) + "";
            JSONObject jsonObject = new JSONObject(adIdStr);
            // A missing "app_id" throws JSONException, which is caught, so the method returns
            // null.
            packageName = jsonObject.getString("app_id");
            TZLog.i(TAG, "getAdmobPackageName packageName = " + packageName);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageName;
    }

    /**
     * Unlike getAdmobPackageName, this climbs the superclass chain, so the nearest class declaring
     * the name wins. It returns null once Object is reached, prints a stack trace for every miss,
     * and leaves accessibility for the caller to set.
     */
    public static Field getFeild(Object nativeAd, String feildName) {
        Class cl = nativeAd.getClass();
        while (cl != Object.class) {
            try {
                return cl.getDeclaredField(feildName);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
                cl = cl.getSuperclass();
            }
        }
        return null;
    }

    public static void saveValueForFetchAdUseThread(Context context, int value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(FETCH_AD_USE_WHICH_THREAD, Context.MODE_PRIVATE);
        // apply updates the in-memory value at once and writes to disk asynchronously.
        sharedPreferences.edit().putInt(FETCH_AD_USE_MAIN_THREAD, value).apply();
    }

    public static int getValueForFetchAdUseThread(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(FETCH_AD_USE_WHICH_THREAD, Context.MODE_PRIVATE);
        // Returns 0 when nothing has been saved.
        int useMainThread = sharedPreferences.getInt(FETCH_AD_USE_MAIN_THREAD, 0);
        return useMainThread;
    }

    public static boolean isIconIsFromGooglePlay(String iconUrlStr) {
        TZLog.d(TAG, "isIconIsFromGooglePlay iconImageUrl = " + iconUrlStr);
        if (iconUrlStr != null && iconUrlStr.contains("storage.googleapis.com")) {
            TZLog.d(TAG, "isIconIsFromGooglePlay is download");
            return true;
        }
        return false;
    }
}
