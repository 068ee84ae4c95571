/*
 * One loader, shared through a holder class, keeps a first-in, first-out list of loaded NativeAds
 * stamped with their load time. Every read first destroys and drops entries older than 30 minutes
 * from the front. loadAd builds a new AdLoader on each call; its loaded callback gives the ad to a
 * waiting listener, otherwise to the cache while it has room, otherwise destroys it. mListener,
 * mCacheListener and mWaitingForAd are shared fields that the callbacks read when an ad arrives,
 * so they reflect the latest request rather than the one that started the load.
 */
package me.elrania.app.im.mvp.libs.ad.nativead.admob;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import me.syvovik.app.im.log.TZLog;

/**
 * Loads AdMob native ads and keeps up to MAX_CACHE_SIZE of them, each for at most half an hour.
 * A listener either gets a cached ad at once or the next one loaded; clicks, impressions and paid
 * values of the shown ad go to the listeners.
 */
public class AdMobNativeAdLoader {
    public static final String TAG = "AdMobNativeAdLoader";
    private static final String ERROR_NOT_INIT = "Load failed not init";
    private static final String ERROR_TIME_OUT = "Load failed time out";
    /**
     * 1,800,000 ms is 30 × 60 × 1000.
     */
    private static final long AD_CACHED_TIMEOUT_TIME = 1800000;
    /**
     * The AdMob native ad unit; the app bundles none.
     */
    private static final String AD_UNIT_ID = "";

    /**
     * Public and not final, so callers may change the cap; every check reads the current value.
     */
    public int MAX_CACHE_SIZE = 2;
    public String callAction = "";
    public String lastShowTitle = "";

    /**
     * Ads are appended in load order, so load times never decrease from head to tail and the head
     * is always the oldest.
     */
    private final LinkedList<CachedAd> mCache = new LinkedList<>();
    private Context mContext;
    private AdMobNativeAdLoaderListener mListener;
    private AdMobNativeAdLoaderForCacheListener mCacheListener;
    private AdMobNativeAdLoaderListener mClickListener;
    /**
     * The ad handed out last; impression callbacks report this ad.
     */
    private NativeAd mCurrentNativeAd;
    /**
     * True only while a listener has asked for an ad and none was cached; the next ad loaded goes
     * to that listener instead of the cache.
     */
    private boolean mWaitingForAd;

    private static final class Holder {
        private static final AdMobNativeAdLoader INSTANCE = new AdMobNativeAdLoader();
    }

    public static AdMobNativeAdLoader getInstance() {
        return Holder.INSTANCE;
    }

    private static final class CachedAd {
        final NativeAd ad;
        final long loadTime;

        CachedAd(NativeAd ad) {
            this.ad = ad;
            this.loadTime = System.currentTimeMillis();
        }
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
    }

    private void removeUnavailableAd() {
        // Because the head is the oldest, the loop stops at the first fresh ad. For example, with
        // load times of 0 and 20 minutes and the time now at 35 minutes, the first ad (35 ≥ 30) is
        // destroyed and the second (15) is kept.
        while (!mCache.isEmpty() && System.currentTimeMillis() - mCache.getFirst().loadTime >= AD_CACHED_TIMEOUT_TIME) {
            mCache.removeFirst().ad.destroy();
        }
    }

    public int getCachedSize() {
        removeUnavailableAd();
        return mCache.size();
    }

    /**
     * The oldest cached ad, or null; taking one starts loading a replacement.
     */
    public NativeAd getNextAd() {
        removeUnavailableAd();
        if (mCache.isEmpty()) {
            return null;
        }
        mCurrentNativeAd = mCache.removeFirst().ad;
        // Taking an ad starts a load to refill the cache.
        loadAd();
        return mCurrentNativeAd;
    }

    public void getNextAdWithListener(AdMobNativeAdLoaderListener listener) {
        mListener = listener;
        // Reset so that, when a cached ad is served, a load already under way is not handed to
        // this listener as well.
        mWaitingForAd = false;
        NativeAd ad = getNextAd();
        if (ad != null) {
            listener.onAdLoadSuccess(ad);
        } else if (mContext == null) {
            // Without init no load can start, so the error is reported at once.
            listener.onAdLoadError(ERROR_NOT_INIT);
        } else {
            mWaitingForAd = true;
            loadAd();
        }
    }

    /**
     * As getNextAdWithListener, but the listener gets ERROR_TIME_OUT when no ad arrives within
     * timeOutTime milliseconds; an ad loaded later goes to the cache. Zero or less waits forever.
     */
    public void getNextAdWithListener(final AdMobNativeAdLoaderListener listener, int timeOutTime) {
        if (timeOutTime <= 0) {
            getNextAdWithListener(listener);
            return;
        }
        final Handler handler = new Handler(Looper.getMainLooper());
        // One-element arrays let the anonymous classes share a changeable flag and refer to the
        // wrapper itself. done keeps an error or a timeout from reaching the caller after either
        // of the other outcomes.
        final boolean[] done = {false};
        final AdMobNativeAdLoaderListener[] wrapper = new AdMobNativeAdLoaderListener[1];
        final Runnable timeout = new Runnable() {
            @Override
            public void run() {
                if (!done[0]) {
                    done[0] = true;
                    // mListener is cleared only if the wrapper is still the current listener, so a
                    // newer request's listener is not dropped.
                    if (mListener == wrapper[0]) {
                        mListener = null;
                    }
                    listener.onAdLoadError(ERROR_TIME_OUT);
                }
            }
        };
        wrapper[0] = new AdMobNativeAdLoaderListener() {
            @Override
            public void onAdLoadSuccess(NativeAd ad) {
                done[0] = true;
                // A success cancels the pending timeout.
                handler.removeCallbacks(timeout);
                listener.onAdLoadSuccess(ad);
            }

            @Override
            public void onImpression(NativeAd ad) {
                listener.onImpression(ad);
            }

            @Override
            public void onAdClicked() {
                listener.onAdClicked();
            }

            @Override
            public void onAdLoadError(String result) {
                if (!done[0]) {
                    done[0] = true;
                    handler.removeCallbacks(timeout);
                    listener.onAdLoadError(result);
                }
            }

            @Override
            public void onPrice(NativeAd ad, Map<String, Object> extraPrice) {
                listener.onPrice(ad, extraPrice);
            }
        };
        // Runs on the main looper. For example, with 5000, if no ad arrives within 5 s the caller
        // gets ERROR_TIME_OUT and the wrapper stops being the listener.
        handler.postDelayed(timeout, timeOutTime);
        getNextAdWithListener(wrapper[0]);
    }

    public void setClickListener(AdMobNativeAdLoaderListener listener) {
        mClickListener = listener;
    }

    public void setAdmobNativeAdLoaderListenerNull() {
        mListener = null;
    }

    public void setCallAction(String callAction) {
        this.callAction = callAction;
    }

    public String getLastShowTitle() {
        return lastShowTitle;
    }

    public void setLastShowTitle(String lastShowTitle) {
        this.lastShowTitle = lastShowTitle;
    }

    /**
     * Loads one ad into the cache (while it has room); listener hears whether one came.
     */
    public void preCacheAd(AdMobNativeAdLoaderForCacheListener listener) {
        if (mContext == null) {
            listener.onAdLoadError("not init");
            return;
        }
        // A full cache counts as success without a load.
        if (mCache.size() >= MAX_CACHE_SIZE) {
            listener.onAdLoadSuccess();
            return;
        }
        // Only one cache listener is held; a second call made before the first load answers
        // replaces it.
        mCacheListener = listener;
        loadAd();
    }

    private void loadAd() {
        if (mContext == null) {
            return;
        }
        AdLoader.Builder builder = new AdLoader.Builder(mContext, AD_UNIT_ID);
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                TZLog.i(TAG, "onNativeAdLoaded " + nativeAd.getHeadline());
                nativeAd.setOnPaidEventListener(adValue -> {
                    Map<String, Object> price = new HashMap<>();
                    // Micros become units: 1,500,000 micros gives 1.5. The price goes to whatever
                    // mListener is current at payment time.
                    price.put("value", adValue.getValueMicros() / 1000000d);
                    price.put("currency", adValue.getCurrencyCode());
                    price.put("precisionType", adValue.getPrecisionType());
                    if (mListener != null) {
                        mListener.onPrice(nativeAd, price);
                    }
                });
                // The cache listener is taken and cleared before the branches, so each load
                // answers at most one preCacheAd call.
                AdMobNativeAdLoaderForCacheListener cacheListener = mCacheListener;
                mCacheListener = null;
                AdMobNativeAdLoaderListener listener = mListener;
                // A waiting listener comes before the cache. The cache listener is put back
                // because this ad does not fill the cache, so a pending preCacheAd waits for a
                // later load.
                if (listener != null && mWaitingForAd) {
                    mWaitingForAd = false;
                    mCacheListener = cacheListener;
                    mCurrentNativeAd = nativeAd;
                    listener.onAdLoadSuccess(nativeAd);
                } else if (cacheListener != null && mCache.size() < MAX_CACHE_SIZE) {
                    mCache.add(new CachedAd(nativeAd));
                    cacheListener.onAdLoadSuccess();
                } else if (mCache.size() < MAX_CACHE_SIZE) {
                    mCache.add(new CachedAd(nativeAd));
                } else {
                    // With the cache full and no one waiting, the ad is destroyed.
                    nativeAd.destroy();
                }
            }
        });
        builder.withNativeAdOptions(new NativeAdOptions.Builder().build());
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                TZLog.i(TAG, "onAdFailedToLoad " + loadAdError.getMessage());
                // A failure answers both a pending preCacheAd and a waiting listener; the error
                // string is the numeric code as text.
                AdMobNativeAdLoaderForCacheListener cacheListener = mCacheListener;
                mCacheListener = null;
                if (cacheListener != null) {
                    cacheListener.onAdLoadError("" + loadAdError.getCode());
                }
                if (mListener != null && mWaitingForAd) {
                    mWaitingForAd = false;
                    mListener.onAdLoadError("" + loadAdError.getCode());
                }
            }

            @Override
            public void onAdImpression() {
                // Reports mCurrentNativeAd, the ad handed out last.
                if (mListener != null && mCurrentNativeAd != null) {
                    mListener.onImpression(mCurrentNativeAd);
                }
            }

            @Override
            public void onAdClicked() {
                if (mListener != null) {
                    mListener.onAdClicked();
                }
                // The click listener is also told, unless it is the same object as mListener, so
                // that one listener is not told twice.
                if (mClickListener != null && mClickListener != mListener) {
                    mClickListener.onAdClicked();
                }
            }
        });
        // Each call sends one new request.
        builder.build().loadAd(new AdRequest.Builder().build());
    }
}
