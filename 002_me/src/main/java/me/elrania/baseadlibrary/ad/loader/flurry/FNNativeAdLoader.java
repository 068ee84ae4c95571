/*
 * Keeps a small cache of Flurry native ads behind one shared loader. init configures the Flurry
 * SDK once, creates the cache and pending-request queues, and starts preloading. preCacheAds then
 * schedules loadNextAd on the main thread, one fetch at a time and at least three seconds apart,
 * until cached plus pending ads reach two. The shared Flurry listener hands each fetched ad to a
 * waiting caller or to the cache, then asks for more; errors trigger a bounded retry. getNextAd
 * and getNextAdWithListener take the oldest cached ad and release the tracking view of the ad
 * handed out before.
 */
package me.elrania.baseadlibrary.ad.loader.flurry;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import me.elrania.baseadlibrary.ad.tool.GdprManager;
import me.syvovik.app.im.util.DTTimer;
import com.flurry.android.FlurryAgent;
import com.flurry.android.ads.FlurryAdErrorType;
import com.flurry.android.ads.FlurryAdNative;
import com.flurry.android.ads.FlurryAdNativeListener;
import com.flurry.android.ads.FlurryAdTargeting;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import me.elrania.app.im.adinterface.LogUtil;
import me.elrania.app.im.log.DTLog;

public class FNNativeAdLoader implements IFNNativeAdLoader {
    private static final String TAG = "FNNativeAdLoader";
    private static final String FN_LOADER_ERROR_CODE_TIMER_OUT = "Time out";
    private static final String FN_LOADER_ERROR_CODE_FAILED = "Load failed";
    private static final String FB_NATIVE_LOADER_ERROR_NO_CACHE = "Load failed no cache";

    /**
     * Minimum gap in milliseconds between the starts of two fetches, enforced by the delay that
     * preCacheAds computes.
     */
    private static final int FN_LOAD_PERIORD_TIME_MILLIS = 3 * 1000;
    /**
     * Upper bound on cached plus pending ads.
     */
    private static final int MAX_CACHE_SIZE = 2;
    /**
     * Number of consecutive errors after which onError stops asking for a reload; a successful
     * fetch or an init call resets the count.
     */
    private static final int MAX_RETRY_COUNTS = 2;

    /**
     * Held weakly, so the loader does not keep the context alive; once it is cleared, loadNextAd
     * does nothing.
     */
    private WeakReference<Context> mContext = null;
    private FNNativeAdLoaderListener mFNNativeAdLoaderListener;
    private int mCurrentRetryCounts = 0;
    /**
     * Fetched ads not yet handed out, oldest at index 0; null until init.
     */
    private List<FlurryAdNative> mFNNativeAdQueue;
    /**
     * Ads whose fetch is still running. While this queue is non-empty, preCacheAds schedules
     * nothing, which keeps fetches to one at a time.
     */
    private List<FlurryAdNative> mFNNativeAdRequestQueue;

    private DTTimer mTimeoutTimer;
    /**
     * Milliseconds taken from the last getNextAdWithListener call. The timeout timer is built only
     * once, so values given after it exists have no effect.
     */
    private int mTimerOutSecond = 1000;
    /**
     * The ad most recently handed out; its tracking view is removed when the next one is taken.
     */
    private FlurryAdNative mCurrentNativeAd;
    /**
     * Starts at 0, so the first load is scheduled with no delay.
     */
    private long sLastLoadTime = 0L;
    private String mAdSpace = "FreePhoneCalls_StreamAdSpace";
    private boolean isInit = false;
    /**
     * preCacheAds checks both flags and starts no new fetch while either is false; requests
     * already pending still complete.
     */
    private boolean isCanLoaderAd = true;
    private boolean isCanLoaderAdForAppLife = true;


    public static FNNativeAdLoader getInstance() {
        return FNNativeAdLoaderHolder.instance;
    }

    @Override
    public int getCachedSize() {
        if (mFNNativeAdQueue != null) {
            return mFNNativeAdQueue.size();
        }
        return 0;
    }

    /**
     * Only the first call configures Flurry and records adSpace and context. Later calls ignore
     * those arguments and only reset the retry count and preload.
     */
    @Override
    public void init(Context context, String apiKey, String adSpace,String mUserId,boolean isEu) {
        DTLog.i(TAG,"init apiKey = "+apiKey+" adSpace = "+adSpace+" userId = "+mUserId);

        if(!isInit){
            initialize(context,apiKey,mUserId,isEu);
            mAdSpace = adSpace;
            mContext = new WeakReference<>(context);
            DTLog.i(TAG, "init");

            if(mFNNativeAdQueue == null) {
                mFNNativeAdQueue = new ArrayList<FlurryAdNative>();
            }
            if(mFNNativeAdRequestQueue == null) {
                mFNNativeAdRequestQueue = new LinkedList<FlurryAdNative>();
            }
        }

        resetRetryCounts();
        // Must run after the queues above exist, because preCacheAds schedules nothing until the
        // request queue exists.
        preCacheAds();

    }

    private void initialize(Context context,String apiKey,String mUserId,boolean isEu){
        if(!isInit) {
            Map<String, String> cookies = new HashMap<String, String>();
            cookies.put("userId", mUserId);
            FlurryAdTargeting adTargeting = new FlurryAdTargeting();
            adTargeting.setUserCookies(cookies);
            adTargeting.setEnableTestAds(false);

            new FlurryAgent.Builder()
                    .withLogEnabled(false)
                    .withCaptureUncaughtExceptions(true)
                .withConsent(GdprManager.getInstance().getFlurryConsentForGdpr(isEu))
                    .withLogLevel(Log.VERBOSE)
                    .build(context, apiKey);
            // Set after the SDK build; later init calls then skip configuration, and preCacheAd
            // may start loads.
            isInit = true ;
        }
    }

    /**
     * Returns null when nothing is cached, but calls preCacheAds in both branches so the cache
     * refills. Example: with two cached ads, one is returned, one remains, and one more fetch is
     * scheduled.
     */
    @Override
    public FlurryAdNative getNextAd() {
        DTLog.i(TAG, "getNextAd");
        if (mFNNativeAdQueue != null && mFNNativeAdQueue.size() > 0) {
            if (mCurrentNativeAd != null) {
                mCurrentNativeAd.removeTrackingView();
                mCurrentNativeAd = null;
            }
            mCurrentNativeAd = mFNNativeAdQueue.remove(0);
            preCacheAds();
            DTLog.i(TAG, "getNextAd mCurrentNativeAd = " + mCurrentNativeAd);
            return mCurrentNativeAd;
        }
        preCacheAds();
        DTLog.i(TAG, "getNextAd mCurrentNativeAd = " + null);
        return null;
    }

    @Override
    public void getNextAdWithListener(FNNativeAdLoaderListener fnNativeAdLoaderListener, int timeOutMillisecond) {
        DTLog.i(TAG,"jdoe test getNextAdWithListener fnNativeAdLoaderListener = "+fnNativeAdLoaderListener+" ; timeOutMillisecond = "+timeOutMillisecond);
        this.mTimerOutSecond = timeOutMillisecond;
        if (mFNNativeAdQueue != null && mFNNativeAdQueue.size() > 0) {
            if (mCurrentNativeAd != null) {
                mCurrentNativeAd.removeTrackingView();
                mCurrentNativeAd = null;
            }
            mCurrentNativeAd = mFNNativeAdQueue.remove(0);
            fnNativeAdLoaderListener.onAdLoadSuccess(mCurrentNativeAd);
        } else {
            // The listener is kept after the immediate error, so the next successful fetch goes to
            // it instead of into the cache.
            this.mFNNativeAdLoaderListener = fnNativeAdLoaderListener;
            this.mFNNativeAdLoaderListener.onAdLoadError(FB_NATIVE_LOADER_ERROR_NO_CACHE);
        }

        preCacheAds();
    }

    private void resetRetryCounts() {
        mCurrentRetryCounts = 0;
    }

    private void preCacheAds() {
        // Returns before init, or while any request is pending.
        if (mFNNativeAdRequestQueue == null || mFNNativeAdRequestQueue.size() > 0) {
            return;
        }
        if (!isCanLoaderAd) {
            DTLog.i(TAG, "native_loader_opt FNNativeAdLoader preCacheAds canLoaderAd false");
            return;
        }
        if (!isCanLoaderAdForAppLife) {
            DTLog.d(TAG, "ad_app_lift_loader_opt FNNativeAdLoader canLoaderAdForAppLife false");
            return;
        } else {
            DTLog.d(TAG, "ad_app_lift_loader_opt FNNativeAdLoader canLoaderAdForAppLife true");
        }

        // Example: with one cached ad and none pending, requestNumber is 2 - 1 - 0 = 1. If the
        // last load started 1200 ms ago, the delay is 3000 - 1200 = 1800 ms; after 10 s the gap
        // clamps to 3000 and the delay is 0. Only one loadNextAd is posted, whatever requestNumber
        // is.
        int requestNumber = MAX_CACHE_SIZE;
        if (mFNNativeAdQueue != null) {
            requestNumber = MAX_CACHE_SIZE - mFNNativeAdQueue.size() - mFNNativeAdRequestQueue.size();
        }

        DTLog.i(TAG, "jdoe test preCacheAds requestNumber = " + requestNumber);
        if (requestNumber > 0) {
            // Keep at least FN_LOAD_PERIORD_TIME_MILLIS between two loads
            long loadIntervalTime = System.currentTimeMillis() - sLastLoadTime;
            // Clamping the elapsed time to the period keeps the delay between 0 and 3000 ms.
            loadIntervalTime = loadIntervalTime >= FN_LOAD_PERIORD_TIME_MILLIS ? FN_LOAD_PERIORD_TIME_MILLIS : loadIntervalTime;

            long delayTime = FN_LOAD_PERIORD_TIME_MILLIS - loadIntervalTime;

            // Posting to the main looper makes loadNextAd, and the queue changes it makes, run on
            // the main thread.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                public void run() {
                    loadNextAd();
                }
            }, delayTime);
        }
    }

    private void loadNextAd() {
        if (mContext == null || mContext.get() == null) {
            return;
        }
        Context context = mContext.get();
        DTLog.i(TAG,"jdoe test FNNativeAdLoader loadNextAd context = "+context);

        // Recorded when the fetch starts, not when it ends, so the three-second spacing counts
        // from one request to the next.
        sLastLoadTime = System.currentTimeMillis();
        FlurryAdNative nativeAd = new FlurryAdNative(context,mAdSpace);
        nativeAd.setListener(listener);
        // Queued before fetchAd, so any preCacheAds call made while the fetch runs returns early.
        mFNNativeAdRequestQueue.add(nativeAd);
        nativeAd.fetchAd();

    }

    /**
     * One listener instance serves every request; each callback identifies the ad by its argument.
     */
    FlurryAdNativeListener listener= new FlurryAdNativeListener(){

        @Override
        public void onFetched(FlurryAdNative nativeAd) {
            DTLog.i(TAG,"jdoe test FNNativeAdLoader onFetched");
            nativeAd.setListener(null);

            // Ends any timeout started by preCacheAd, since a fetch has arrived.
            stopTimer();

            if (nativeAd != null && mFNNativeAdRequestQueue.contains(nativeAd)) {
                mFNNativeAdRequestQueue.remove(nativeAd);
            }
            resetRetryCounts();
            DTLog.i(TAG, "FN loadNextAd onAdLoaded  ad = " + nativeAd);

            // A waiting caller takes the ad directly, and only once; otherwise the ad goes into
            // the cache.
            if (mFNNativeAdLoaderListener != null) {
                DTLog.i(TAG, "jdoe test FN onAdLoaded  mFNNativeAdLoaderListener back ");
                mFNNativeAdLoaderListener.onAdLoadSuccess(nativeAd);
                mFNNativeAdLoaderListener = null;
            } else {
                DTLog.i(TAG, "jdoe test FN onAdLoaded  null add cache ");
                mFNNativeAdQueue.add(nativeAd);
            }

            // The cache listener is one-shot and is told of success whether the ad went to the
            // caller or to the cache.
            if (mFnNativeAdLoaderForCacheListener != null) {
                mFnNativeAdLoaderForCacheListener.onAdLoadSuccess();
                mFnNativeAdLoaderForCacheListener = null;
            }

            // Asks for the next ad now that this request has left the pending queue.
            preCacheAds();
        }

        @Override
        public void onError(FlurryAdNative nativeAd, FlurryAdErrorType flurryAdErrorType, int i) {
            DTLog.i(TAG, "jdoe test FNNativeAdLoader onError :" +i);
            // Removing the failed request unblocks preCacheAds before retry asks for another load.
            if (nativeAd != null && mFNNativeAdRequestQueue.contains(nativeAd)) {
                mFNNativeAdRequestQueue.remove(nativeAd);
            }
           nativeAd.setListener(null);
            retry();
        }

        @Override
        public void onShowFullscreen(FlurryAdNative nativeAd) {
            LogUtil.i(TAG,"onShowFullscreen ");
        }

        @Override
        public void onCloseFullscreen(FlurryAdNative nativeAd) {
            LogUtil.i(TAG,"onCloseFullscreen ");
        }

        @Override
        public void onClicked(FlurryAdNative nativeAd) {
            LogUtil.i(TAG,"onClicked ");
        }

        @Override
        public void onAppExit(FlurryAdNative nativeAd) {
            LogUtil.i(TAG,"onAppExit ");
        }

        @Override
        public void onImpressionLogged(FlurryAdNative nativeAd) {
            LogUtil.i(TAG,"onImpressionLogged");
        }

        @Override
        public void onExpanded(FlurryAdNative nativeAd) {
            LogUtil.i(TAG,"onExpanded");
            Log.d("tag","Fetcher onExpanded");
        }

        @Override
        public void onCollapsed(FlurryAdNative nativeAd) {
            LogUtil.i(TAG,"onCollapsed");
        }
    };

    /**
     * Allows up to two reloads after consecutive errors; a third error in a row stops here, as
     * does a loader that init never gave a context. This limits only automatic reloads: getNextAd
     * and the other callers of preCacheAds still start new fetches.
     */
    private void retry() {
        DTLog.i(TAG, "jdoe test FNNativeAdLoader retry mCurrentRetryCounts = " + mCurrentRetryCounts);
        if (mCurrentRetryCounts >= MAX_RETRY_COUNTS || mContext == null) {
            return;
        } else {
            mCurrentRetryCounts++;
        }
        preCacheAds();
    }

    private void startTimer() {
        // Stopping first restarts the countdown on the single reused timer.
        stopTimer();
        if (mTimeoutTimer == null) {
            mTimeoutTimer = new DTTimer(mTimerOutSecond, false, new LoadAdTimeOutListener());
        }
        mTimeoutTimer.startTimer();
    }

    private void stopTimer() {
        if (mTimeoutTimer != null) {
            mTimeoutTimer.stopTimer();
        }
    }

    private static class FNNativeAdLoaderHolder {
        private static FNNativeAdLoader instance = new FNNativeAdLoader();
    }

    /**
     * On timeout, drops the oldest pending request so preCacheAds is no longer blocked. It also
     * fails both waiting listeners with the time-out message.
     */
    private class LoadAdTimeOutListener implements DTTimer.DTTimerListener {

        @Override
        public void onTimer(DTTimer timer) {
            DTLog.i(TAG, "onTimer mFNNativeAdLoaderListener = " + mFNNativeAdLoaderListener);
            if (mFNNativeAdRequestQueue.size() > 0) {
                mFNNativeAdRequestQueue.remove(0);
            }

            if (mFNNativeAdLoaderListener != null) {
                mFNNativeAdLoaderListener.onAdLoadError(FN_LOADER_ERROR_CODE_TIMER_OUT);
                mFNNativeAdLoaderListener = null;
            }
            if (mFnNativeAdLoaderForCacheListener != null) {
                mFnNativeAdLoaderForCacheListener.onAdLoadError(FN_LOADER_ERROR_CODE_TIMER_OUT);
                mFnNativeAdLoaderForCacheListener = null;
            }
        }
    }

    public void setCanLoaderAd(boolean canLoaderAd) {
        DTLog.i(TAG, "setCanLoaderAd " + canLoaderAd);
        this.isCanLoaderAd = canLoaderAd;
    }

    public void setCanLoaderAdForAppLife(boolean canLoaderAdForAppLife) {
        this.isCanLoaderAdForAppLife = canLoaderAdForAppLife;
    }

    public void setFNNativeAdLoaderListenerNull() {
        this.mFNNativeAdLoaderListener = null;
    }

    /**
     * One-shot listener from preCacheAd, cleared after it hears of a success or a timeout.
     */
    private FNNativeAdLoaderForCacheListener mFnNativeAdLoaderForCacheListener;

    /**
     * Reports success at once when an ad is cached. Otherwise the listener is stored, and a load
     * and the timeout timer start only after init. Before init, the listener waits for the first
     * fetch that init starts, with no timeout.
     */
    public void preCacheAd(FNNativeAdLoaderForCacheListener fnNativeAdLoaderForCacheListener) {
        if (getCachedSize() > 0) {
            if (fnNativeAdLoaderForCacheListener != null) {
                fnNativeAdLoaderForCacheListener.onAdLoadSuccess();
            }
        } else {
            mFnNativeAdLoaderForCacheListener = fnNativeAdLoaderForCacheListener;
            if(isInit) {
                preCacheAds();
                startTimer();
            }
        }
    }


}
