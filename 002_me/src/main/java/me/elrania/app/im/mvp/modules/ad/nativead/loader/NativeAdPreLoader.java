/*
 * Warms the AdMob native ad cache for a given placement ahead of time. preloadAdWithAdList maps
 * the placement to a provider list, resets currentIndex and bumps mPreloadGeneration. In mode 1 it
 * then walks the list; in any other mode it only initializes the AdMob loader for each AdMob
 * entry. The walk asks AdMob to cache one ad at a time and moves on after an error or a non-AdMob
 * type. It stops at the first success or at the list end, with no completion callback.
 */
package me.elrania.app.im.mvp.modules.ad.nativead.loader;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.elrania.app.im.activity.CheckinActivity;
import me.elrania.app.im.activity.GetCreditsActivity;
import me.elrania.app.im.ad.AdConfig;
import me.elrania.app.im.ad.NonIncentiveAdListManager;
import me.elrania.app.im.ad.util.ToolsForAd;
import me.elrania.app.im.datatype.BOOL;
import me.elrania.app.im.manager.AppConfig;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.mvp.libs.ad.nativead.admob.AdMobNativeAdLoader;
import me.elrania.app.im.mvp.libs.ad.nativead.admob.AdMobNativeAdLoaderForCacheListener;
import me.elrania.app.im.adinterface.AdProviderType;
import me.syvovik.app.im.log.TZLog;

//Preload ad for CheckinActivity or GetCreditsActivity or SOW
public class NativeAdPreLoader  {
    private static final String TAG = "NativeAdPreLoader";
    private List<Integer> mAdList;
    AdMobNativeAdLoader adMobNativeAdLoader = null;
    private int currentIndex = 0;
    /**
     * Bumped per preloadAdWithAdList; an AdMob error only advances the walk if no newer call has
     * started since.
     */
    private int mPreloadGeneration = 0;
    private WeakReference<Context> mContext = null;

    public static NativeAdPreLoader getInstance() {
        return NativeAdLoaderHolder.getInstance();
    }


    /**
     * Returns null for an unknown placement, or for 17 when no native config exists. Placement 13
     * yields only the Applovin type, and only when its flag is TRUE; otherwise it yields an empty
     * list. Placement 17 merges the dynamic list for placement 17 with the configured
     * watch-video-end list.
     */
    private List<Integer> getAdList(int nativeAdPlacement) {
        List<Integer> adList = null;

        switch (nativeAdPlacement) {
            case 13:
                adList = new ArrayList<Integer>();

                TZLog.i(TAG, "canCacheFNForSow = " + AppConfig.getInstance().getAppCommonConfig().canCacheFNForSow);

                if (AppConfig.getInstance().getAppCommonConfig().canCacheApplovinForSow == BOOL.TRUE) {
                    adList.add(AdProviderType.AD_PROVIDER_TYPE_APPLOVIN_NATIVE);
                }

                break;
            case 31:
                adList = CheckinActivity.getLoadingAdList();

                break;

            case 14:
                adList = GetCreditsActivity.getFeelingLuckyLoadingAdList();
                break;
            case 17:
                AdConfig adConfig = AdConfig.getInstance();
                if (null != adConfig.getNativeAdConfig()) {
                    List<Integer> tmpList = adConfig.getNativeAdConfig().getWatchVideoEndShowNativeAdList();
                    List<Integer> rewardVideoAdList = NonIncentiveAdListManager.getInstance().getDynamicAdListByAdPlacement(17);
                    adList = ToolsForAd.mergeAdList(rewardVideoAdList, tmpList);
                }
                break;
            default:
                break;

        }

        return adList;
    }

    /**
     * Only initializes the AdMob loader, with the application context rather than the stored one,
     * once per AdMob entry; nothing is loaded and other types are ignored.
     */
    private void preLoadNativeAd(List<Integer> adList) {
        if (adList == null) {
            return;
        }
        for (int i=0; i<adList.size(); i++) {
            int adType = adList.get(i);
            switch (adType) {
                case AdProviderType.AD_PROVIDER_TYPE_ADMOB_NATIVE:

                    AdMobNativeAdLoader.getInstance().init(DTApplication.getInstance());

                    TZLog.i(TAG, "preLoadNativeAd AD_PROVIDER_TYPE_ADMOB_NATIVE");
                    break;


                default:

                    break;
            }

        }
    }

     //For cache Native ad
    private void preloadAdWithAdType(final int adType) {
        // With no live context the walk stops here silently.
        if (mContext == null || mContext.get() == null) {
            return;
        }
        final Context context = mContext.get();
        final int generation = mPreloadGeneration;
        TZLog.i(TAG, "preloadAdWithAdType adType = " + adType);

        switch (adType) {
            //目前只有admob支持缓存广告

            case AdProviderType.AD_PROVIDER_TYPE_ADMOB_NATIVE:
                // Lazily initialized with the first walked request's context and reused afterward.
                if (adMobNativeAdLoader == null) {
                    adMobNativeAdLoader = AdMobNativeAdLoader.getInstance();
                    adMobNativeAdLoader.init(context);
                }
                adMobNativeAdLoader.preCacheAd(new AdMobNativeAdLoaderForCacheListener() {
                    @Override
                    public void onAdLoadError(String error) {
                        TZLog.i(TAG, "preloadAdWithAdType am load error");
                        // An error from a superseded walk is ignored, so it cannot advance the
                        // newer list.
                        if (generation == mPreloadGeneration) {
                            triggerPreloadNextAd(NativeAdPreLoader.this);
                        }
                    }

                    @Override
                    public void onAdLoadSuccess() {
                        // Success does not advance, so later entries are not cached.
                        TZLog.i(TAG, "preloadAdWithAdType am load success");
                    }
                });


                break;

            // Every non-AdMob type, including Applovin from placement 13, is skipped at once, so
            // placement 13 in mode 1 ends the walk with no load.
            default:

                triggerPreloadNextAd(NativeAdPreLoader.this);
                break;
        }
    }


    public static abstract class NativeAdLoaderHolder {
        private static NativeAdPreLoader instance = new NativeAdPreLoader();

        public static NativeAdPreLoader getInstance() {
            return instance;
        }

    }


    /**
     * Does nothing for a null or exhausted list, so the walk ends without notifying anyone.
     */
    private void preloadNextAd() {
        if (mAdList != null) {
            if ( currentIndex < mAdList.size()) {

                int adType = mAdList.get(currentIndex);
                currentIndex++;
                preloadAdWithAdType(adType);
            }
        }
    }


    public static void triggerPreloadNextAd(NativeAdPreLoader adMobNativeAdLoaderForCache) {
        adMobNativeAdLoaderForCache.preloadNextAd();
    }


    public void preloadAdWithAdList(Context context, int adPlacement, int adPreloadMode) {
        mContext = new WeakReference<Context>(context);
        mAdList = getAdList(adPlacement);
        TZLog.i(TAG, "preLoadNativeAd  adList = " + (mAdList == null ? null : Arrays.toString(mAdList.toArray())));

        currentIndex = 0;
        mPreloadGeneration++;

        if (adPreloadMode == 1) {
            preloadNextAd();
        } else {
            preLoadNativeAd(mAdList);
        }
    }

}
