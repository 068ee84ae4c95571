/*
 * Builds two default lookup tables keyed by ad provider type constant and hands them to the shared
 * VideoInterstitialConfig singleton. The first table holds app IDs or keys, and the second holds
 * placement IDs. Nearly all values are Resources constants. The exceptions are one hard-coded
 * placement name and one placement read from the app's common config when the method runs, so
 * AppConfig must already hold that config at that point. A provider type that is absent from a
 * table has no default in that table.
 */
package me.elrania.app.im.mvp.modules.ad.video;

import android.util.SparseArray;

import com.elrania.adcore.ad.scheme.watchvideo.VideoInterstitialConfig;

import me.elrania.app.im.manager.AppConfig;
import me.elrania.app.im.resource.Resources;
import me.elrania.app.im.adinterface.AdProviderType;

@Deprecated
public class VideoInterstitialConfigManager {

    public static void initVideoInterstitialConfig() {
        // SparseArray maps int keys to values, and a put on an existing key replaces the old
        // value, so each provider type has one entry. Two pairs of provider types share one app
        // key each.
        SparseArray<String> appidMap = new SparseArray<>();
        appidMap.put(AdProviderType.AD_PROVIDER_TYPE_ADCOLONY, Resources.ADCOLONY_APPID);
        appidMap.put(AdProviderType.AD_PROVIDER_TYPE_SUPERSONIC, Resources.SUPERSONICADS_VIDEO_APPKEY);
        appidMap.put(AdProviderType.AD_PROVIDER_TYPE_TAPJOY, Resources.TAPJOY_SDK_KEY);
        appidMap.put(AdProviderType.AD_PROVIDER_TYPE_VUNGLE_INTERSTITIAL, Resources.YUNGLE_INTERSITIAL_ID);
        appidMap.put(AdProviderType.AD_PROVIDER_TYPE_UNITY_ADS_INTERSTITIAL, Resources.UNITY_ADS_KEY);
        appidMap.put(AdProviderType.AD_PROVIDER_TYPE_VUNGLE_VIDEO, Resources.YUNGLE_VIDEO_ID);
        appidMap.put(AdProviderType.AD_PROVIDER_TYPE_UNITY_ADS_VIDEO, Resources.UNITY_ADS_KEY);
        appidMap.put(AdProviderType.AD_PROVIDER_TYPE_ADCOLONY_INTERSTITIAL, Resources.ADCOLONY_APPID);
        // This table covers eight provider types. The placement table below covers nine, including
        // two types that have no app ID entry here.
        VideoInterstitialConfig.getInstance().setDefaultAppIdMap(appidMap);

        SparseArray<String> placementMap = new SparseArray<>();
        placementMap.put(AdProviderType.AD_PROVIDER_TYPE_ADCOLONY, Resources.ADCOLONY_ZONEID);
        placementMap.put(AdProviderType.AD_PROVIDER_TYPE_ADMOB, Resources.ADMOB_INTERSITTIAL_APPID);
        placementMap.put(AdProviderType.AD_PROVIDER_TYPE_TAPJOY, "FS_DirectPlayVideo");
        // This value is copied into the table at call time, so later changes to the common config
        // do not reach it unless this method runs again.
        placementMap.put(AdProviderType.AD_PROVIDER_TYPE_ADMOB_REWARDEDVIDEO, AppConfig.getInstance().getAppCommonConfig().kAdmobRewardVideoAdPlacementId);
        placementMap.put(AdProviderType.AD_PROVIDER_TYPE_VUNGLE_INTERSTITIAL, Resources.VUNGLE_INTERSTITIAL_PLACEMENT_ID);
        placementMap.put(AdProviderType.AD_PROVIDER_TYPE_VUNGLE_VIDEO, Resources.VUNGLE_VIDEO_PLACEMENT_ID);
        placementMap.put(AdProviderType.AD_PROVIDER_TYPE_ADCOLONY_INTERSTITIAL, Resources.ADCOLONY_INTERSTITIAL_PLACEMENT_ID);
        placementMap.put(AdProviderType.AD_PROVIDER_TYPE_UNITY_ADS_INTERSTITIAL, Resources.UNITY_ADS_INTERSTITIAL_PLACEMENT_ID);
        placementMap.put(AdProviderType.AD_PROVIDER_TYPE_UNITY_ADS_VIDEO, Resources.UNITY_ADS_VIDEO_PLACEMENT_ID);
        VideoInterstitialConfig.getInstance().setDefaultPlacementId(placementMap);
    }

}
