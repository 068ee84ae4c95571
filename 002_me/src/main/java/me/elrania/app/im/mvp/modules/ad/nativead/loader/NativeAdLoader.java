/*
 * Loads one native ad by walking an ordered list of ad provider types, one provider at a time, and
 * reports each result to a NativeAdLoaderListener. preloadAdWithAdList resets the shared state and
 * calls preloadNextAd, which hands the entry at currentIndex to preloadAdWithAdType. Only AdMob
 * starts a real load; an AdMob error, like any other type, reports a failure and moves on. A
 * success ends the walk, and passing the list end reports onAllAdLoadFailed.
 */
package me.elrania.app.im.mvp.modules.ad.nativead.loader;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import me.elrania.app.im.mvp.libs.ad.nativead.admob.AdMobNativeAdLoader;
import me.elrania.app.im.mvp.libs.ad.nativead.admob.AdMobNativeAdLoaderListener;
import me.elrania.app.im.mvp.modules.ad.nativead.loader.model.AMAdData;
import me.elrania.app.im.mvp.modules.ad.nativead.loader.model.NativeAdData;
import me.elrania.app.im.adinterface.AdProviderType;
import me.syvovik.app.im.log.TZLog;

public class NativeAdLoader {
    private static final String TAG = "NativeAdLoader";
    private static final int DEFAULT_TIME_OUT_TIME = 2000;
    private List<Integer> mAdList;
    private AdMobNativeAdLoader adMobNativeAdLoader = null;
    private NativeAdLoaderListener mNativeAdLoaderListener;
    /**
     * Incremented before each load starts, so a callback that calls preloadNextAd moves to the
     * following entry instead of retrying the same one.
     */
    private int currentIndex = 0;
    private WeakReference<Context> mContext = null;

    /**
     * Checked only before starting the next entry, so cancel does not stop a load already in
     * flight from calling back.
     */
    private boolean isAlive = false;
    /**
     * Bumped by each preloadAdWithAdList; AdMob requests keep the value they started under so they
     * can detect a superseded run.
     */
    private int mRunId = 0;

    public static NativeAdLoader getInstance() {
        return NativeAdLoaderHolder.getInstance();
    }

    /**
     * Example with [AdMob, other]: index 0 starts AdMob and becomes 1. On its error, index 1
     * reaches the default branch of preloadAdWithAdType, becomes 2 and calls back here, where 2
     * equals the size, so onAllAdLoadFailed is sent.
     */
    private void preloadNextAd() {
        TZLog.i(TAG, "yxw test end preloadNextAd currentIndex = " + currentIndex + " mAdList = " + Arrays.toString(mAdList.toArray()));
        if (currentIndex < mAdList.size()) {
            if (!isAlive) {
                TZLog.i(TAG, "preloadNextAd is not alive, return");
                return;
            }
            int adType = mAdList.get(currentIndex);
            currentIndex++;
            preloadAdWithAdType(adType, DEFAULT_TIME_OUT_TIME);
        } else {
            if (mNativeAdLoaderListener != null) {
                mNativeAdLoaderListener.onAllAdLoadFailed();
            }
        }
    }

    public void cancel() {
        isAlive = false;
    }

    /**
     * Returns the first AdMob ad the loader can hand out at once, wrapped as AMAdData, or null
     * when none is ready or the list is empty; other types are skipped.
     */
    public NativeAdData getNativeAdDataFromCachedAd(List<Integer> adList) {
        TZLog.i(TAG, "getNativeAdDataFromCachedAd");


        for (int adType : adList) {
            switch (adType) {
                //目前只有admob支持缓存广告
                case AdProviderType.AD_PROVIDER_TYPE_ADMOB_NATIVE:
                    if (adMobNativeAdLoader != null) {
                        NativeAd nativeAd = adMobNativeAdLoader.getNextAd();
                        if (null != nativeAd) {
                            NativeAdData nativeAdData = new AMAdData(nativeAd, adType);
                            TZLog.i(TAG, "getNativeAdDataFromCachedAd load am success");
                            return nativeAdData;
                        }
                    }
                    break;
                default:
                    break;

            }
        }

        return null;
    }


    public void preloadAdWithAdList(Context context, List<Integer> adList, NativeAdLoaderListener listener) {
        isAlive = true;
        mContext = new WeakReference<Context>(context);
        mNativeAdLoaderListener = listener;
        mAdList = adList;
        currentIndex = 0;
        mRunId++;
        preloadNextAd();
    }


    public void preloadAdWithAdType(final int adType, int timeOutTime) {
        // Without a live context no callback is sent, so the walk just stops, without
        // onAllAdLoadFailed.
        if (mContext == null || mContext.get() == null) {
            return;
        }
        final Context context = mContext.get();
        final int runId = mRunId;
        TZLog.i(TAG, "yxw test end nativeAdloader preloadAdWithAdType adType = " + adType);

        switch (adType) {
            //目前只有admob支持缓存广告
            case AdProviderType.AD_PROVIDER_TYPE_ADMOB_NATIVE:
                // Initialized once, with the first AdMob request's context;
                // getNativeAdDataFromCachedAd returns null until this has run.
                if (adMobNativeAdLoader == null) {
                    adMobNativeAdLoader = AdMobNativeAdLoader.getInstance();
                    adMobNativeAdLoader.init(context);
                }

                adMobNativeAdLoader.getNextAdWithListener(new AdMobNativeAdLoaderListener() {
                    // Set on success; price and click events arriving before then are dropped.
                    AMAdData latestAMData = null;
                    @Override
                    public void onImpression(NativeAd nativeAd) {

                    }

                    @Override
                    public void onPrice(NativeAd nativeAd, Map<String, Object> extraParams) {
                        if (latestAMData != null) {
                            latestAMData.onAmPrice(adType, extraParams);
                        }
                    }

                    @Override
                    public void onAdClicked() {
                        TZLog.i(TAG, "preloadAdWithAdType am onAdClicked");
                        if (latestAMData != null) {
                            latestAMData.onAmClick(adType);
                        }
                    }

                    @Override
                    public void onAdLoadError(String error) {
                        TZLog.i(TAG, "yxw test end nativeAdloader preloadAdWithAdType am load error");

                        // A failure from a run that a newer preloadAdWithAdList call replaced is
                        // ignored, so it neither reaches the newer listener nor advances its chain.
                        if (runId != mRunId) {
                            return;
                        }
                        NativeAdLoaderListener listener = getNativeAdLoaderListener(NativeAdLoader.this);
                        if (null != listener) {
                            listener.onAdLoadFailed(adType);
                        }
                        triggerPreloadNextAd(NativeAdLoader.this);
                    }

                    // Success does not call triggerPreloadNextAd, so the remaining entries are not
                    // tried.
                    @Override
                    public void onAdLoadSuccess(NativeAd nativeAd) {
                        TZLog.i(TAG, "yxw test end nativeAdloader preloadAdWithAdType am load success");
                        NativeAdLoaderListener listener = getNativeAdLoaderListener(NativeAdLoader.this);
                        if (null != listener) {
                            latestAMData = new AMAdData(nativeAd, adType);
                            listener.onAdLoaded(adType, latestAMData);
                        }
                    }
                }, timeOutTime);

                break;
            // Any other type counts as an immediate failure and advances by recursion.
            default:
                TZLog.i(TAG, "Can't parse this ad type");
                if (mNativeAdLoaderListener != null) {
                    mNativeAdLoaderListener.onAdLoadFailed(adType);
                }
                preloadNextAd();
                break;
        }
    }

    public static abstract class NativeAdLoaderHolder {
        /**
         * Created when the holder class initializes; every caller shares this loader and its
         * state.
         */
        private static NativeAdLoader instance = new NativeAdLoader();

        public static NativeAdLoader getInstance() {
            return instance;
        }

    }

    /**
     * Reads the field at call time, so callbacks reach whichever listener the latest
     * preloadAdWithAdList set.
     */
    public static NativeAdLoaderListener getNativeAdLoaderListener(NativeAdLoader nativeAdLoader) {
        return  nativeAdLoader.mNativeAdLoaderListener;
    }

    public static void triggerPreloadNextAd(NativeAdLoader nativeAdLoader) {
        nativeAdLoader.preloadNextAd();
    }


}
