/*
 * Warms up native ad loaders before a lottery loading screen. For a placement it merges the
 * dynamic ad list with the matching configured native list, then walks the result provider by
 * provider. Only the AdMob native provider is acted on, and only while an activity is in the
 * foreground.
 */
package me.elrania.app.im.ad;

import java.util.List;

import me.elrania.app.im.activity.DTActivity;
import me.elrania.app.im.ad.util.ToolsForAd;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.mvp.libs.ad.nativead.admob.AdMobNativeAdLoader;
import me.elrania.app.im.adinterface.AdProviderType;
import me.syvovik.app.im.log.TZLog;

public class NativeAdPreloadManager {
    public static String TAG = "NativeAdPreloadManager";

    /**
     * Placements 22, 23 and 25 each pick their own configured native list, merged with the dynamic
     * list fetched for that same placement.
     */
    public static void preloadNativeAd(int adPlacement){
        switch (adPlacement){
            // lottery purchase loading
            case 22:
                TZLog.i(TAG, "showLoadingAdDialog ad list use purchase loading");
                List<Integer> list = NonIncentiveAdListManager.getInstance().getDynamicAdListByAdPlacement(22);
                list = ToolsForAd.mergeAdList(list, AdConfig.getInstance().getNativeAdConfig().getLotteryPurchaseLoadingNativeAdList());
                preloadNativeAd(list);

                break;
            // lottery check result loading
            case 23:
                TZLog.i(TAG, "showLoadingAdDialog  ad list use check result loading");
                List<Integer> checkLoadingAdList = NonIncentiveAdListManager.getInstance().getDynamicAdListByAdPlacement(23);
                checkLoadingAdList = ToolsForAd.mergeAdList(checkLoadingAdList, AdConfig.getInstance().getNativeAdConfig().getLotteryCheckLoadingNativeAdList());
                preloadNativeAd(checkLoadingAdList);

                break;
            // lottery claim prize loading
            case 25:
                TZLog.i(TAG, "showLoadingAdDialog ad list use claim prize loading");
                List<Integer> claimPrizeAdList = NonIncentiveAdListManager.getInstance().getDynamicAdListByAdPlacement(25);
                claimPrizeAdList = ToolsForAd.mergeAdList(claimPrizeAdList, AdConfig.getInstance().getNativeAdConfig().getLotteryClaimLoadingNativeAdList());
                preloadNativeAd(claimPrizeAdList);

                break;
            // Any other value, such as 24, reuses the purchase-loading lists of placement 22, so
            // an unknown placement still triggers a preload.
            default:
                TZLog.i(TAG, "showLoadingAdDialog ad list use default loading purchase");
                List<Integer> purchaseAdList = NonIncentiveAdListManager.getInstance().getDynamicAdListByAdPlacement(22);
                purchaseAdList = ToolsForAd.mergeAdList(purchaseAdList, AdConfig.getInstance().getNativeAdConfig().getLotteryPurchaseLoadingNativeAdList());
                preloadNativeAd(purchaseAdList);

                break;
        }

    }

    /**
     * The loader is initialised with the current activity for the AdMob native type only; every
     * other provider type falls through with no effect.
     */
    private static void startPreloadNativeAd(int adType){
        DTActivity activity = DTApplication.getInstance().getCurrentActivity();
        // With no foreground activity there is nothing to hand the loader, so the preload is
        // dropped, not queued.
        if(activity == null) return;

        if(adType == AdProviderType.AD_PROVIDER_TYPE_ADMOB_NATIVE){

            TZLog.i(TAG, "init AD_PROVIDER_TYPE_ADMOB_NATIVE");

            AdMobNativeAdLoader.getInstance().init(activity);

        }
    }

    /**
     * Visits entries in list order and calls the starter once per entry, so a provider listed
     * twice has its loader initialised twice. The list must not be null.
     */
    private static void preloadNativeAd(List<Integer> adList){
        for(int i=0; i<adList.size(); i++){
            int adType = adList.get(i);
            startPreloadNativeAd(adType);
        }
    }

}
