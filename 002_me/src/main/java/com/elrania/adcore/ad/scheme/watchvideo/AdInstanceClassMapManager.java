/*
 * Maps integer ad-provider types to the AbstractAdInstanceService subclass that implements each
 * one, across AdMob, AppLovin, AdColony, Tapjoy and Vungle. The static block fills the map once,
 * when the class loads, and both lookups only read it. AdmobInterstitialStrategyManager passes the
 * looked-up class into its configuration builder through setClazz.
 */
package com.elrania.adcore.ad.scheme.watchvideo;

import android.util.SparseArray;

import me.elrania.baseadlibrary.ad.adinstance.adcolony.AdColonyInterstitialServiceImpl;
import me.elrania.baseadlibrary.ad.adinstance.adcolony.AdColonyVideoServiceImpl;
import com.elrania.adcore.ad.adinstance.admob.AdmobBannerAdServiceImpl;
import com.elrania.adcore.ad.adinstance.admob.AdmobInterstitialServiceImpl;
import com.elrania.adcore.ad.adinstance.admob.AdmobRewardInterstitialAdServiceImpl;
import com.elrania.adcore.ad.adinstance.admob.AdmobSplashAdServiceImpl;
import com.elrania.adcore.ad.adinstance.admob.AdmobVideoServiceImpl;
import com.elrania.adcore.ad.adinstance.applovin.AppLovinBannerServiceImpl;
import com.elrania.adcore.ad.adinstance.applovin.AppLovinInterstitialServiceImpl;
import com.elrania.adcore.ad.adinstance.applovin.AppLovinVideoServiceImpl;
import com.elrania.adcore.ad.adinstance.tapjoy.TapjoyInterstitialServiceImpl;
import com.elrania.adcore.ad.adinstance.vungle.VungleBannerServiceImpl;
import com.elrania.adcore.ad.adinstance.vungle.VungleInterstitialServiceImpl;
import com.elrania.adcore.ad.adinstance.vungle.VungleVideoServiceImpl;

import me.elrania.baseadlibrary.ad.abstracts.AbstractAdInstanceService;
import me.elrania.app.im.adinterface.AdProviderType;

public class AdInstanceClassMapManager {
    /**
     * SparseArray keys on a primitive int, so lookups do not box. Some keys are AdProviderType
     * constants and some are int literals, and a caller must pass the same int value to find an
     * entry.
     */
    private static SparseArray<Class<? extends AbstractAdInstanceService>> sAdClassMap = new SparseArray<>();

    static {

        sAdClassMap.put(AdProviderType.AD_PROVIDER_TYPE_ADMOB_REWARDEDVIDEO, AdmobVideoServiceImpl.class);
        sAdClassMap.put(AdProviderType.AD_PROVIDER_TYPE_ADMOB, AdmobInterstitialServiceImpl.class);
        sAdClassMap.put(1290, AdmobBannerAdServiceImpl.class);
        sAdClassMap.put(1258, AdmobSplashAdServiceImpl.class);
        sAdClassMap.put(1280, AdmobRewardInterstitialAdServiceImpl.class);
        sAdClassMap.put(AdProviderType.AD_PROVIDER_TYPE_APPLOVIN_VIDEO, AppLovinVideoServiceImpl.class);
        sAdClassMap.put(AdProviderType.AD_PROVIDER_TYPE_APPLOVIN_INTERSTITIAL, AppLovinInterstitialServiceImpl.class);
        sAdClassMap.put(1299, AppLovinBannerServiceImpl.class);
        sAdClassMap.put(AdProviderType.AD_PROVIDER_TYPE_ADCOLONY_INTERSTITIAL, AdColonyInterstitialServiceImpl.class);
        sAdClassMap.put(AdProviderType.AD_PROVIDER_TYPE_ADCOLONY, AdColonyVideoServiceImpl.class);
        sAdClassMap.put(AdProviderType.AD_PROVIDER_TYPE_TAPJOY, TapjoyInterstitialServiceImpl.class);
        sAdClassMap.put(AdProviderType.AD_PROVIDER_TYPE_VUNGLE_INTERSTITIAL, VungleInterstitialServiceImpl.class);
        sAdClassMap.put(AdProviderType.AD_PROVIDER_TYPE_VUNGLE_VIDEO, VungleVideoServiceImpl.class);
        sAdClassMap.put(1300, VungleBannerServiceImpl.class);

    }

    /**
     * Returns the registered class as a raw Class. For any type that was never put into the map,
     * SparseArray.get returns null, so callers must handle a null result.
     */
    public static Class getAdInstanceClassWithAdproviderType(int adProviderType){
        return sAdClassMap.get(adProviderType);
    }

    /**
     * True exactly when the lookup above would return a non-null class for the same type.
     */
    public static boolean isSupportAdProviderType(int adProviderType){
        return sAdClassMap.get(adProviderType) != null;
    }

}
