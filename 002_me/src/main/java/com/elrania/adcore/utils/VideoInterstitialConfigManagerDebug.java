/*
 * Builds the debug versions of the app id and placement id tables and passes them to the same two
 * VideoInterstitialConfig setters the release path uses.
 */
package com.elrania.adcore.utils;

import android.util.SparseArray;

import com.elrania.adcore.ad.scheme.watchvideo.VideoInterstitialConfig;

public class VideoInterstitialConfigManagerDebug {
    public static void initVideoInterstitialConfig() {
        SparseArray appSparseArray = new SparseArray();
        appSparseArray.put(1299, "YOUR_APP_ID_1");
        // Keys 28 and 118 map to the same strings here as in the placement table below.
        appSparseArray.put(28, "ca-app-pub-3940256099942544/1033173712");
        appSparseArray.put(118, "ca-app-pub-3940256099942544/5224354917");
        appSparseArray.put(130, "YOUR_APP_ID_8");
        appSparseArray.put(120, "YOUR_APP_ID_8");
        appSparseArray.put(1300, "YOUR_APP_ID_5");
        appSparseArray.put(4, "YOUR_APP_ID_9");
        appSparseArray.put(1238, "YOUR_APP_ID_9");
        appSparseArray.put(1, "YOUR_APP_ID_10");
        appSparseArray.put(1302, "YOUR_APP_ID_7");
        VideoInterstitialConfig.getInstance().setDefaultAppIdMap(appSparseArray);

        // Keys 1290, 1258, 1280, 36 and 1239 get placement ids here but have no entry in the debug
        // app id table above.
        SparseArray ritIdSparseArray = new SparseArray();
        ritIdSparseArray.put(28, "ca-app-pub-3940256099942544/1033173712");
        ritIdSparseArray.put(118, "ca-app-pub-3940256099942544/5224354917");
        ritIdSparseArray.put(1290, "ca-app-pub-3940256099942544/6300978111");
        ritIdSparseArray.put(1258, "ca-app-pub-3940256099942544/3419835294");
        ritIdSparseArray.put(1280, "YOUR_AD_UNIT_ID_5");
        ritIdSparseArray.put(130, "YOUR_PLACEMENT_ID_13");
        ritIdSparseArray.put(120, "YOUR_PLACEMENT_ID_14");
        ritIdSparseArray.put(1300, "YOUR_PLACEMENT_ID_10");
        ritIdSparseArray.put(4, "YOUR_PLACEMENT_ID_15");
        ritIdSparseArray.put(1238, "YOUR_PLACEMENT_ID_16");
        ritIdSparseArray.put(1, "RewardVideoAd");

        ritIdSparseArray.put(36, "YOUR_PLACEMENT_ID_17");
        ritIdSparseArray.put(1239, "YOUR_PLACEMENT_ID_18");
        ritIdSparseArray.put(1299, "YOUR_PLACEMENT_ID_3");
        ritIdSparseArray.put(1302, "And_Banner_DT");

        VideoInterstitialConfig.getInstance().setDefaultPlacementId(ritIdSparseArray);

    }
}
