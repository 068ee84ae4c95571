package me.elrania.app.im.mvp.modules.ad.video;

import android.util.SparseArray;

import com.elrania.adcore.ad.scheme.watchvideo.VideoInterstitialConfig;

import me.elrania.app.im.manager.AppConfig;
import me.elrania.app.im.resource.Resources;

@Deprecated
public class VideoInterstitialConfigManager {

    /**
     * Sets the default app id and placement id for each numeric ad provider type. Some types share
     * an app id but have different placements: 4/1238 and 326/327. Types 28 and 118 get a
     * placement only.
     */
    public static void initVideoInterstitialConfig() {
        SparseArray<String> appidMap = new SparseArray<>();
        appidMap.put(4, Resources.ADCOLONY_APPID);
        appidMap.put(6, Resources.SUPERSONICADS_VIDEO_APPKEY);
        appidMap.put(1, Resources.TAPJOY_SDK_KEY);
        appidMap.put(130, Resources.YUNGLE_INTERSITIAL_ID);
        appidMap.put(326, Resources.UNITY_ADS_KEY);
        appidMap.put(120, Resources.YUNGLE_VIDEO_ID);
        appidMap.put(327, Resources.UNITY_ADS_KEY);
        appidMap.put(1238, Resources.ADCOLONY_APPID);
        VideoInterstitialConfig.getInstance().setDefaultAppIdMap(appidMap);

        SparseArray<String> placementMap = new SparseArray<>();
        placementMap.put(4, Resources.ADCOLONY_ZONEID);
        placementMap.put(28, Resources.ADMOB_INTERSITTIAL_APPID);
        placementMap.put(1, "FS_DirectPlayVideo");
        // This value is read from the common config at call time and fixed from then on.
        placementMap.put(118, AppConfig.getInstance().getAppCommonConfig().kAdmobRewardVideoAdPlacementId);
        placementMap.put(130, Resources.VUNGLE_INTERSTITIAL_PLACEMENT_ID);
        placementMap.put(120, Resources.VUNGLE_VIDEO_PLACEMENT_ID);
        placementMap.put(1238, Resources.ADCOLONY_INTERSTITIAL_PLACEMENT_ID);
        placementMap.put(326, Resources.UNITY_ADS_INTERSTITIAL_PLACEMENT_ID);
        placementMap.put(327, Resources.UNITY_ADS_VIDEO_PLACEMENT_ID);
        VideoInterstitialConfig.getInstance().setDefaultPlacementId(placementMap);
    }

}
