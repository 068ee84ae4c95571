/*
 * Sets up ad configuration for a detected or given country, then fills VideoInterstitialConfig
 * with two int-keyed tables, one of app ids and one of placement ids, keyed by the same integers.
 * In debug runs VideoInterstitialConfigManagerDebug supplies the tables instead.
 * AdConfigManager.initAdConfig runs before either set of tables is installed on every path.
 */
package com.elrania.adcore.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.SparseArray;

import com.elrania.adcore.ad.scheme.watchvideo.VideoInterstitialConfig;
import com.elrania.adcore.adConfig.AdConfigManager;

public class VideoInterstitialConfigManager {

    static String TAG = "VideoInterstitialConfigManager";

    /**
     * App id shared by keys 1252 and 1253 in the release app id table.
     */
    public static final String CSJ_APP_ID = "YOUR_CSJ_APP_ID";

    /**
     * Upper-cases the SIM country ISO code and falls back to the device locale's country when that
     * code is empty. Without a TelephonyManager it returns "us" and does not check the locale.
     */
    private static String getCountryCode(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager == null) {
            return "us";
        }
        String simCountry = manager.getSimCountryIso();
        simCountry = simCountry.toUpperCase();
        if (TextUtils.isEmpty(simCountry)) {
            simCountry = context.getResources().getConfiguration().locale.getCountry();
        }
        return simCountry;
    }

    /**
     * With isDebug, the country is detected here and the debug tables are installed directly.
     * Otherwise the detected country is passed to the three-argument overload, which then takes
     * its release branch.
     */
    public static void initVideoInterstitialConfig(Context context, boolean isDebug) {
        if (isDebug) {
            AdConfigManager.Companion.getInstance().initAdConfig(context, getCountryCode(context), isDebug);
            VideoInterstitialConfigManagerDebug.initVideoInterstitialConfig();
        } else {
            initVideoInterstitialConfig(getCountryCode(context), context, isDebug);
        }
    }

    public static void initVideoInterstitialConfig(String countryCode, Context context, boolean isDebug) {
        AdConfigManager.Companion.getInstance().initAdConfig(context, countryCode, isDebug);
        if (isDebug) {
            VideoInterstitialConfigManagerDebug.initVideoInterstitialConfig();
        } else {
            // AppIdMap
            SparseArray appSparseArray = new SparseArray();
            // Several keys share one app id, e.g. 36, 1239 and 1299 all map to the same value.
            appSparseArray.put(36, "YOUR_APP_ID_1");
            appSparseArray.put(1239, "YOUR_APP_ID_1");
            appSparseArray.put(1299, "YOUR_APP_ID_1");
            appSparseArray.put(4, "YOUR_APP_ID_2");
            appSparseArray.put(1238, "YOUR_APP_ID_2");
            appSparseArray.put(1, "YOUR_APP_ID_3");
            appSparseArray.put(326, "YOUR_APP_ID_4");
            appSparseArray.put(327, "YOUR_APP_ID_4");
            appSparseArray.put(1301, "YOUR_APP_ID_4");
            appSparseArray.put(130, "YOUR_APP_ID_5");
            appSparseArray.put(120, "YOUR_APP_ID_5");
            appSparseArray.put(1300, "YOUR_APP_ID_5");
            appSparseArray.put(1236, "YOUR_APP_ID_6");
            appSparseArray.put(1237, "");
            appSparseArray.put(1252, CSJ_APP_ID);
            appSparseArray.put(1253, CSJ_APP_ID);
            appSparseArray.put(1302, "YOUR_APP_ID_7");


            VideoInterstitialConfig.getInstance().setDefaultAppIdMap(appSparseArray);

            // PlacementIdMap
            SparseArray ritIdSparseArray = new SparseArray();
            // Uses the same integer keys as the app id table, plus 28, 118, 1290, 1258, 1280, 111
            // and 110, which have a placement id but no entry in the app id table.
            ritIdSparseArray.put(36, "YOUR_PLACEMENT_ID_1");
            ritIdSparseArray.put(1239, "YOUR_PLACEMENT_ID_2");
            ritIdSparseArray.put(1299, "YOUR_PLACEMENT_ID_3");
            ritIdSparseArray.put(4, "YOUR_PLACEMENT_ID_4");
            ritIdSparseArray.put(1238, "YOUR_PLACEMENT_ID_5");
            ritIdSparseArray.put(28, "YOUR_AD_UNIT_ID_1");
            ritIdSparseArray.put(118, "YOUR_AD_UNIT_ID_2");
            ritIdSparseArray.put(1290, "YOUR_AD_UNIT_ID_3");
            ritIdSparseArray.put(1258, "YOUR_AD_UNIT_ID_4");
            ritIdSparseArray.put(1280, "YOUR_AD_UNIT_ID_5");
            ritIdSparseArray.put(1, "FS_DirectPlayVideo");
            ritIdSparseArray.put(111, "YOUR_PLACEMENT_ID_6");
            ritIdSparseArray.put(110, "YOUR_PLACEMENT_ID_7");
            ritIdSparseArray.put(1236, "YOUR_APP_ID_6");
            ritIdSparseArray.put(1237, "");
            ritIdSparseArray.put(130, "YOUR_PLACEMENT_ID_8");
            ritIdSparseArray.put(120, "YOUR_PLACEMENT_ID_9");
            ritIdSparseArray.put(1300, "YOUR_PLACEMENT_ID_10");
            ritIdSparseArray.put(326, "InterstitialAd");
            ritIdSparseArray.put(327, "rewardedVideo");
            ritIdSparseArray.put(1301, "Android_Banner");
            ritIdSparseArray.put(1252, "YOUR_PLACEMENT_ID_11");
            ritIdSparseArray.put(1253, "YOUR_PLACEMENT_ID_12");
            ritIdSparseArray.put(1302, "And_Banner_DT");
            VideoInterstitialConfig.getInstance().setDefaultPlacementId(ritIdSparseArray);
        }
    }
}
