/*
 * Keeps a small pool of Flurry native ads for one ad space and fills it asynchronously. fetchAd
 * starts an SDK fetch, and the shared listener receives the result: usable ads go into the
 * prefetched list, while unusable or failed fetches raise a failure count. After each result,
 * ensurePrefetchAd tops the pool up toward three ads as long as that count stays below three.
 * getNextAdInfo pops the oldest pooled ad, makes it the current ad and copies its assets into a
 * NativeAdInfo, and the tracking-view methods then attach views to that current ad. initialized or
 * prefetchAds must run first, because fetching needs the application context they store.
 */
package me.elrania.app.im.gad;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.flurry.android.ads.FlurryAdErrorType;
import com.flurry.android.ads.FlurryAdNative;
import com.flurry.android.ads.FlurryAdNativeAsset;
import com.flurry.android.ads.FlurryAdNativeListener;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.elrania.app.im.adinterface.FlurryNativeAdErrorEvent;
import me.elrania.app.im.adinterface.FlurryNativeAdFetchEvent;
import me.elrania.app.im.adinterface.LogUtil;
import me.elrania.app.im.adinterface.NativeAdEventListener;
import me.elrania.app.im.adinterface.NativeAdFetchListener;
import me.elrania.app.im.adinterface.NativeAdInfo;

public class GeminiAdFetcher {

    private static final String kLogTag = GeminiAdFetcher.class.getSimpleName();
    /**
     * Single shared instance, created lazily by getInstance.
     */
    private static GeminiAdFetcher mInstance;
    /**
     * Passed to each new FlurryAdNative, so changing it affects only fetches started afterwards.
     */
    public static String AD_SPACE = "FreePhoneCalls_StreamAdSpace";
    /**
     * Target pool size: prefetchAds and ensurePrefetchAd start a fetch only while the pool holds
     * fewer ads than this.
     */
    private static final int PREFETCHED_ADS_SIZE = 3;
    /**
     * Once fetchFailCount reaches this, ensurePrefetchAd stops fetching until a usable fetch,
     * getNextAdInfo or refreshAds resets the count to zero.
     */
    private static final int MAX_FETCH_ATTEMPT = 3;
    /**
     * Ads that passed canUseThisAd, oldest first; ads are taken from index 0.
     */
    private List<FlurryAdNative> mPrefetchedAdList = new ArrayList<FlurryAdNative>();
    /**
     * Ads whose fetch has started but not yet reported back; onFetched and onFetchFailed remove
     * them.
     */
    private List<FlurryAdNative> mFetchingAdsList = new ArrayList<FlurryAdNative>();
    protected NativeAdEventListener mNativeAdEventListener = null;
    /**
     * Ad last handed out by getNextAdInfo; every tracking-view setter acts on it and returns false
     * while it is null.
     */
    private FlurryAdNative mCurrentNativeAd = null;
    /**
     * Holds the context weakly so the fetcher does not keep it alive. It starts empty, so fetchAd
     * does nothing until prefetchAds has stored the application context.
     */
    private WeakReference<Context> mContext =
            new WeakReference<Context>(null);
    /**
     * Raised by each rejected or failed fetch, and reset by a usable fetch, getNextAdInfo and
     * refreshAds.
     */
    private int fetchFailCount = 0;
    private boolean mInitalized = false;

    /**
     * Maps each view given to setTrackingView to the ad tracking it, so views can later be
     * detached by view rather than through the current ad.
     */
    private HashMap<View, FlurryAdNative> mTrackedViewNativeAds = new HashMap<View, FlurryAdNative>();

    private GeminiAdFetcher() {
    }

    public static GeminiAdFetcher getInstance() {
        if (mInstance == null)
            mInstance = new GeminiAdFetcher();
        return mInstance;
    }

    /**
     * The first call prefetches and sets the flag; every later call on the shared instance only
     * goes to setNativeAdFetchListener.
     */
    public void initialized(Context context, NativeAdFetchListener listener) {
        LogUtil.i(kLogTag, "initalized = " + mInitalized + " listener = " + listener);
        if (!mInitalized) {
            prefetchAds(context, listener);
            mInitalized = true;
        } else {
            setNativeAdFetchListener(listener);
        }
    }

    /**
     * Returns null when the pool is empty, but calls ensurePrefetchAd either way. For example,
     * with three pooled ads one is removed, the size drops to 2, and one new fetch starts if fewer
     * than three failures are counted.
     */
    private synchronized FlurryAdNative getAdFromPrefetchedAdList() {
        FlurryAdNative adNative = null;
        LogUtil.i(kLogTag, "getAdFromPrefetchedAdList mPrefetchedAdList.size = " + mPrefetchedAdList.size());
        if (mPrefetchedAdList.size() > 0) {
            adNative = mPrefetchedAdList.remove(0);
        }

        ensurePrefetchAd();
        return adNative;
    }

    /**
     * A missing asset yields null instead of throwing, so absent fields in NativeAdInfo stay null.
     */
    private String getNativeAssetValue(FlurryAdNativeAsset asset) {
        return asset != null ? asset.getValue() : null;
    }

    public synchronized void setNativeAdEventListener(NativeAdEventListener listener) {
        mNativeAdEventListener = listener;
    }

    /**
     * The failure count is cleared first so that the refill inside each pop can fetch again even
     * after three failures. When the first pop finds nothing, a second pop is tried, and it also
     * triggers a refill.
     */
    public synchronized NativeAdInfo getNextAdInfo() {
        fetchFailCount = 0;
        FlurryAdNative nativeAd = getAdFromPrefetchedAdList();
        if (nativeAd == null) {
            nativeAd = getAdFromPrefetchedAdList();
        }

        NativeAdInfo info = null;
        // Only a ready ad becomes current. A pulled ad that is not ready is destroyed, null is
        // returned and the previous current ad stays in place.
        if (nativeAd != null && nativeAd.isReady()) {
            mCurrentNativeAd = nativeAd;
            LogUtil.i(kLogTag, "getNextAdInfo setCurrentNativeAd = " + nativeAd);
            info = new NativeAdInfo();
            info.flurryAdNative = mCurrentNativeAd;
            info.summary = getNativeAssetValue(mCurrentNativeAd.getAsset("summary"));
            info.title = getNativeAssetValue(mCurrentNativeAd.getAsset("headline"));
            info.publisher = getNativeAssetValue(mCurrentNativeAd.getAsset("source"));
            info.logoUrl_20x20 = getNativeAssetValue(mCurrentNativeAd.getAsset("secBrandingLogo"));
            info.logoUrl_40x40 = getNativeAssetValue(mCurrentNativeAd.getAsset("secHqBrandingLogo"));
            info.imageUrl_627x627 = getNativeAssetValue(mCurrentNativeAd.getAsset("secOrigImg"));
            info.imageUrl_1200x627 = getNativeAssetValue(mCurrentNativeAd.getAsset("secHqImage"));
            info.imageUrl_82x82 = getNativeAssetValue(mCurrentNativeAd.getAsset("secImage"));
        } else {
            if (nativeAd != null) {
                LogUtil.i(kLogTag, "getNextAdInfo() - nativeAd is ready: " + nativeAd.isReady());
                nativeAd.destroy();
            } else {
                LogUtil.i(kLogTag, "getNextAdInfo() - nativeAd is null");
            }
        }
        LogUtil.i(kLogTag, "NativeAdInfo: " + info);
        return info;
    }

    /**
     * Starts at most one fetch per call, and only while the pool holds fewer than three ads. It
     * stores the application context rather than the given context.
     */
    public void prefetchAds(Context context, NativeAdFetchListener listener) {
        if (mPrefetchedAdList.size() < PREFETCHED_ADS_SIZE) {
            mContext = new WeakReference<Context>(context.getApplicationContext());
            fetchAd();
        }
    }

    public void setNativeAdFetchListener(NativeAdFetchListener listener) {
    }

    /**
     * Each call builds a new ad wired to the shared listener. The ad is added to the fetching list
     * before its fetch starts, so a failure callback finds it there and destroys it.
     */
    private synchronized void fetchAd() {
        Context context = mContext.get();
        if (context != null) {
            LogUtil.i(kLogTag, "Fetching Ad now adSpace = " + AD_SPACE);
            FlurryAdNative nativeAd = new FlurryAdNative(context, AD_SPACE);
            nativeAd.setListener(listener);
            mFetchingAdsList.add(nativeAd);
            nativeAd.fetchAd();
        } else {
            LogUtil.i(kLogTag, "Context is null, not fetching Ad");
        }
    }

    /**
     * Starts one fetch per call. Each fetch result calls back in here, so the chain continues
     * until the pool holds three ads or the count hits three; for example, two failures leave the
     * count at 2 and fetching goes on, while a third failure stops it.
     */
    public synchronized void ensurePrefetchAd() {
        // check to prevent endless loop:
        if (mPrefetchedAdList.size() < PREFETCHED_ADS_SIZE && (fetchFailCount < MAX_FETCH_ATTEMPT)) {
            fetchAd();
        }
    }

    /**
     * A fetch that returns an unusable ad counts as a failure. Only a usable ad resets the failure
     * count. The rejected ad is destroyed rather than pooled.
     */
    private synchronized void onFetched(FlurryAdNative adNative) {
        boolean canUsedThisAd = canUseThisAd(adNative);
        if (canUsedThisAd) {
            mPrefetchedAdList.add(adNative);
        } else {
            LogUtil.e(kLogTag, "The native ad can't used ");
            adNative.destroy();
        }

        // Drops the ad from the fetching list whether it was pooled or destroyed.
        if (mFetchingAdsList.contains(adNative)) {
            mFetchingAdsList.remove(adNative);
        }
        fetchFailCount = canUsedThisAd ? 0 : fetchFailCount + 1;
        // Runs after the pool and count are updated, so the size check sees the newly pooled ad.
        ensurePrefetchAd();
        if (canUsedThisAd) {
            EventBus.getDefault().post(new FlurryNativeAdFetchEvent());
        }
    }

    /**
     * An ad missing from the fetching list is neither destroyed nor removed, but the failure still
     * counts toward the limit.
     */
    private synchronized void onFetchFailed(FlurryAdNative adNative) {
        if (mFetchingAdsList.contains(adNative)) {
            adNative.destroy();
            mFetchingAdsList.remove(adNative);
        }
        fetchFailCount++;
        ensurePrefetchAd();
    }

    /**
     * The three image assets are only logged; a null ad is never usable.
     */
    private boolean canUseThisAd(FlurryAdNative adNative) {
        boolean canUsed = false;
        if (adNative != null) {
            FlurryAdNativeAsset adHqNativeAsset = adNative.getAsset("secHqImage");
            FlurryAdNativeAsset adNativeAsset = adNative.getAsset("secImage");
            FlurryAdNativeAsset adOrgNativeAsset = adNative.getAsset("secOrigImg");
            if (adNativeAsset != null) {
                LogUtil.i(kLogTag, "canUseThisAd - image: " + adNativeAsset.getValue());
            } else {
                LogUtil.i(kLogTag, "adNativeAsset is null");
            }

            if (adHqNativeAsset != null) {
                LogUtil.i(kLogTag, "canUseThisAd - HQ image: " + adHqNativeAsset.getValue());
            } else {
                LogUtil.i(kLogTag, "adHqNativeAsset is null");
            }
            if (adOrgNativeAsset != null) {
                LogUtil.i(kLogTag, "canUseThisAd adOriginalAssert = " + adOrgNativeAsset.getValue());
            } else {
                LogUtil.e(kLogTag, "canUseThisAd adOriginalAssert is null");
            }

            // Currently we only check if small image is empty or not
            if (adNativeAsset != null && !TextUtils.isEmpty(adNativeAsset.getValue())) {
                canUsed = true;
            }
        } else {
            LogUtil.i(kLogTag, "canUseThisAd - null");
        }
        return canUsed;
    }

    /**
     * One listener serves every fetched ad. Fetch outcomes go to the outer synchronized handlers,
     * and user events are forwarded to mNativeAdEventListener when one is set and dropped
     * otherwise.
     */
    FlurryAdNativeListener listener = new FlurryAdNativeListener() {

        @Override
        public void onFetched(FlurryAdNative adNative) {
            LogUtil.i(kLogTag, "onFetched");
            GeminiAdFetcher.this.onFetched(adNative);
        }

        @Override
        public void onError(FlurryAdNative adNative, FlurryAdErrorType adErrorType, int errorCode) {
            // Only FETCH errors post the error event and count as failures. Other error types are
            // ignored, and the ad stays in the fetching list.
            if (adErrorType.equals(FlurryAdErrorType.FETCH)) {
                LogUtil.i(kLogTag, "onFetchFailed type=" + adErrorType + ", code=" + errorCode);
                EventBus.getDefault().post(new FlurryNativeAdErrorEvent(errorCode));
                GeminiAdFetcher.this.onFetchFailed(adNative);
            }
        }

        @Override
        public void onShowFullscreen(FlurryAdNative adNative) {
            LogUtil.i(kLogTag, "onShowFullscreen ");

            if (mNativeAdEventListener != null) {
                mNativeAdEventListener.onShowFullscreen();
            }
        }

        @Override
        public void onCloseFullscreen(FlurryAdNative adNative) {
            LogUtil.i(kLogTag, "onCloseFullscreen ");
            if (mNativeAdEventListener != null) {
                mNativeAdEventListener.onCloseFullscreen();
            }
        }

        @Override
        public void onClicked(FlurryAdNative adNative) {
            LogUtil.i(kLogTag, "onClicked ");
            if (mNativeAdEventListener != null) {
                mNativeAdEventListener.onClicked();
            }
        }

        @Override
        public void onAppExit(FlurryAdNative adNative) {
            LogUtil.i(kLogTag, "onAppExit ");
        }

        @Override
        public void onImpressionLogged(FlurryAdNative flurryAdNative) {
            LogUtil.i(kLogTag, "onImpressionLogged");
            if (mNativeAdEventListener != null) {
                mNativeAdEventListener.onImpressioned();
            }
        }

        @Override
        public void onExpanded(FlurryAdNative flurryAdNative) {
            LogUtil.i(kLogTag, "onExpanded");
            Log.d("tag", "Fetcher onExpanded");
            if (mNativeAdEventListener != null) {
                Log.d("tag", "Fetcher onExpanded Success");
                mNativeAdEventListener.onExpanded();
            } else {
                Log.d("tag", "Fetcher onExpanded Failed");
            }
        }

        @Override
        public void onCollapsed(FlurryAdNative flurryAdNative) {
            LogUtil.i(kLogTag, "onCollapsed");
            Log.d("tag", "Fetcher onCollapsed");
            if (mNativeAdEventListener != null) {
                Log.d("tag", "Fetcher onCollapsed Success");
                mNativeAdEventListener.onCollapsed();
            } else {
                Log.d("tag", "Fetcher onCollapsed Failed");
            }
        }
    };

    /**
     * Only clears the failure count, without fetching; the next pop or fetch result can then start
     * fetches again.
     */
    public synchronized void refreshAds() {
        fetchFailCount = 0;
    }

    /**
     * Detaches tracking from the current ad and from every mapped view, then forgets the current
     * ad. Pooled and in-flight ads are left as they are.
     */
    public synchronized void destroyAllAds() {
        if (mCurrentNativeAd != null) {
            mCurrentNativeAd.removeTrackingView();
            mCurrentNativeAd = null;
        }
        removeAllTrackingView();
    }

    /**
     * Clears all mapped views before tracking the new one, so the map holds at most one entry
     * after a successful call.
     */
    public boolean setTrackingView(View view) {
        boolean success = false;
        LogUtil.i(kLogTag, "setTrackingView mCurrentNativeAd = " + mCurrentNativeAd + " view = " + view);
        if (mCurrentNativeAd != null) {
            removeAllTrackingView();
            mCurrentNativeAd.removeTrackingView();
            mCurrentNativeAd.setTrackingView(view);
            mTrackedViewNativeAds.put(view, mCurrentNativeAd);
            success = true;
        }
        return success;
    }

    /**
     * Unlike setTrackingView, this does not record the views in mTrackedViewNativeAds.
     * removeTrackingView(view) therefore cannot find them, though destroyAllAds still detaches
     * them through the current ad.
     */
    public boolean setExpandableTrackingView(View parentview, View calltoAcitonView) {
        boolean success = false;
        if (mCurrentNativeAd != null) {
            mCurrentNativeAd.removeTrackingView();
            mCurrentNativeAd.setExpandableTrackingView(parentview, calltoAcitonView);
            success = true;
        }
        return success;
    }

    /**
     * As with the expandable variant, the views are not added to the tracking map.
     */
    public boolean setCollapsableTrackingView(View parentview, View CollapseView) {
        boolean success = false;
        if (mCurrentNativeAd != null) {
            mCurrentNativeAd.removeTrackingView();
            mCurrentNativeAd.setCollapsableTrackingView(parentview, CollapseView);
            success = true;
        }
        return success;
    }

    /**
     * Looks the ad up by view rather than using the current ad, so a view tied to an earlier ad
     * can still be detached. Returns false for a view that is not in the map.
     */
    public boolean removeTrackingView(View view) {
        boolean success = false;
        LogUtil.i(kLogTag, "removeTrackingView mCurrentNativeAd = " + mCurrentNativeAd);
        FlurryAdNative nativeAd = mTrackedViewNativeAds.get(view);
        if (nativeAd != null) {
            nativeAd.removeTrackingView();
            mTrackedViewNativeAds.remove(view);

            LogUtil.i(kLogTag, "removeTrackingView find the native ad of the view = " + view);
            success = true;
        }

        return success;
    }

    // remove tracking from every tracked view
    private void removeAllTrackingView() {

        // The map is cleared only after the loop, so it is not modified while being iterated.
        Set<Map.Entry<View, FlurryAdNative>> keySet = mTrackedViewNativeAds.entrySet();
        for (Iterator<Map.Entry<View, FlurryAdNative>> it = keySet.iterator(); it.hasNext(); ) {
            Map.Entry<View, FlurryAdNative> entry = it.next();
            FlurryAdNative nativeAd = entry.getValue();
            nativeAd.removeTrackingView();
            LogUtil.i(kLogTag, " removeAllOtherTrackingView remove tracking view " + entry.getKey());
        }

        mTrackedViewNativeAds.clear();
    }

    /**
     * Counts only pooled, usable ads; in-flight fetches are logged but not counted.
     */
    public int getPrefetchedAdsSize() {
        int size = 0;
        LogUtil.i(kLogTag, " getPrefetchedAdsSize mFetchingAdsList.size = " + mFetchingAdsList.size());
        if (mPrefetchedAdList != null) {
            LogUtil.i(kLogTag, " getPrefetchedAdsSize mPrefetchedAdList.size = " + mPrefetchedAdList.size());
            size = mPrefetchedAdList.size();
        } else {
            LogUtil.i(kLogTag, " getPrefetchedAdsSize = 0");
        }
        return size;
    }
}
