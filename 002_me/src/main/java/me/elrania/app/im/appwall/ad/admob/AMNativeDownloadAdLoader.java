/*
 * Loads AdMob native ads with the Mobile Ads AdLoader and queues the ones whose call-to-action has
 * install words and whose headline is not already queued. It hands those ads to one waiting
 * listener as DownloadNativeAdInfo objects. A caller runs init first, then getNextAdWithListener,
 * which either answers at once from the queue or stores the listener; in both cases it prefetches
 * and starts a timeout timer. prefetchAd schedules loadNextAd on the main thread at least one
 * second after the previous request. Each result goes through responseAd or responseError, which
 * answer the listener when enough ads are queued or retries run out, and prefetch again while
 * isAlive. Paid events become revenue parameters sent to Firebase and to the event listener.
 */
package me.elrania.app.im.appwall.ad.admob;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.elrania.adcore.data.FirebaseTracker;
import com.elrania.adcore.data.PriceHelper;
import com.elrania.adcore.utils.AdCommonUtils;
import me.elrania.baseadlibrary.ad.loader.base.DownloadNativeAdInfo;
import me.elrania.baseadlibrary.ad.loader.base.DownloadNativeAdLoaderListener;
import me.elrania.baseadlibrary.ad.loader.base.NativeDownloadAdLoader;
import me.elrania.baseadlibrary.ad.tool.ToolsForAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.elrania.app.im.adinterface.AdProviderType;
import me.elrania.app.im.appwall.ad.DownloadAdEventListener;
import me.elrania.app.im.manager.AppConfig;
import me.elrania.app.im.manager.DTApplication;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.DTTimer;

import me.elrania.app.im.tracker.EventTracker;

public class AMNativeDownloadAdLoader implements NativeDownloadAdLoader {
    public static final String TAG = "AMNativeDownloadAdLoader";
    private static final String ERROR_CODE_TIMER_OUT = "Time out";
    private static final String ERROR_CODE_NULL_CONTEXT = "Context is null";
    private static final String ERROR_CODE_LOADER_FAILED = "Load failed";
    private static final String ERROR_CODE_NOT_INIT = "not init, please call init(Context)";

    /**
     * Counts requests scheduled by prefetchAd that have not yet been answered. It goes down in
     * responseAd, in responseError, and in loadNextAd when the context is gone. prefetchAd returns
     * early while it is above zero, so it starts at most one request at a time.
     */
    private static int sTotalRequestAdNumber = 0;
    /**
     * System.nanoTime of the latest loadNextAd start. prefetchAd uses it for the one-second
     * spacing between requests and for the 30-second pause after repeated headlines.
     */
    private static long sLastLoadTime = 0;
    private static final int AM_LOAD_PERIORD_TIME_MILLIS = 1000;
    /**
     * In seconds; prefetchAd converts the elapsed nanoseconds to seconds before comparing.
     */
    private static final long SAME_AD_WAIT_TIME = 30;
    private static final int MAX_SAME_AD_COUNT = 5;

    /**
     * Further prefetches allowed after failed loads before retry answers the listener. They are
     * counted in mCurrentRetryCounts, which a successful load or a new getNextAdWithListener call
     * sets back to zero.
     */
    private static final int MAX_RETRY_COUNTS = 3;
    private int mCurrentRetryCounts = 0;

    /**
     * Passed unchanged to each new DTTimer; getNextAdWithListener replaces it with the caller's
     * timeOutSecond.
     */
    private int mTimerOutSecond = 1000;
    /**
     * A weak reference, so the singleton does not keep the context alive. It starts empty, so get
     * returns null until init stores a context.
     */
    private WeakReference<Context> mContext = new WeakReference<>(null);
    private DownloadAdEventListener mAdEventListener = null;
    /**
     * The listener still waiting for ads. Every path that answers it, whether success, error or
     * timeout, sets this field to null afterwards.
     */
    private DownloadNativeAdLoaderListener mAdLoaderListener = null;
    private boolean mIsInit = false;
    private DTTimer mTimeoutTimer;
    /**
     * Static, so all instances share it; init creates it. responseAd appends new ads at the end,
     * and subNativeAdToNativeAdInfo removes ads from the end.
     */
    private static List<NativeAd> sAdMobDownloadNativeAdQueue;
    private static final int MAX_CACHE_SIZE = 3;
    private Handler fetchAdHandler;
    private HandlerThread mHandlerThread;
    private boolean isAlive = false;
    private String clickTag;
    /**
     * mLastAdTitle and mSameAdTitleCount count how many loads in a row returned the same headline.
     */
    private String mLastAdTitle = "";
    private int mSameAdTitleCount = 0;

    private int mRequestAdCount;
    /**
     * Keyed by the hashCode of the AdLoader.Builder of one loadNextAd call. Paid, click and
     * impression callbacks of that request then find the ad it loaded.
     */
    private Map<Integer, NativeAd> nativeAppInstallAdMap = new HashMap<>();

    private boolean canUseThisAd(NativeAd nativeAppInstallAd) {
        return isDifferFromList(nativeAppInstallAd);
    }

    /**
     * Returns false for a null ad or headline, or when any queued ad has the same headline, so the
     * queue never holds two ads with one headline. The queue must exist, so init must have run.
     */
    private boolean isDifferFromList(NativeAd nativeAppInstallAd) {
        if (nativeAppInstallAd == null || nativeAppInstallAd.getHeadline() == null) {
            return false;
        }

        String sourceHeadline = nativeAppInstallAd.getHeadline();
        for (NativeAd nativeAd : sAdMobDownloadNativeAdQueue) {
            String innerHeadline = nativeAd.getHeadline();
            if (sourceHeadline.equals(innerHeadline)) {
                return false;
            }
        }

        return true;
    }

    public static AMNativeDownloadAdLoader getInstance() {
        return AdmobNativeDownloadAdLoaderHolder.get();
    }

    /**
     * Runs on the main thread after the delay set by prefetchAd. It builds one AdLoader request
     * whose callbacks end in responseAd or responseError.
     */
    private void loadNextAd() {
        if (!isAlive) {
            return;
        }
        if (this.mContext == null) {
            return;
        }
        Context context = this.mContext.get();

        // The context was collected: undo the count prefetchAd added for this request and answer
        // any waiting listener with an error.
        if (context == null) {
            sTotalRequestAdNumber--;
            if (mAdLoaderListener != null) {
                EventTracker.getInstance().trackEvent("admob_native", "offer_error", ERROR_CODE_NULL_CONTEXT, 0L);
                mAdLoaderListener.onAdLoadError(ERROR_CODE_NULL_CONTEXT);
                mAdLoaderListener = null;
            }
            return;
        }

        TZLog.i(TAG, "loadNextAd " + "开始请求广告啦");
        // Recorded before the request is sent, so the next prefetchAd measures its spacing from
        // this start.
        sLastLoadTime = System.nanoTime();

        AdLoader.Builder builder = new AdLoader.Builder(context, AppConfig.getInstance().getAppCommonConfig().amNativeAdAppkey);

        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(@NonNull final NativeAd unifiedNativeAd) {
                // Stores the ad under this request's builder hash before responseAd runs, so the
                // later paid and impression callbacks can find it.
                nativeAppInstallAdMap.put(builder.hashCode(), unifiedNativeAd);
                responseAd(unifiedNativeAd);
                unifiedNativeAd.setOnPaidEventListener(new OnPaidEventListener() {
                    @Override
                    public void onPaidEvent(@NonNull AdValue adValue) {
                        try {
                            com.elrania.adcore.ad.tool.ToolsForAd.printInfoAdmobPaidInfo(TAG, adValue);

                            Map<String, Object> params = new HashMap<>();
                            // getValueMicros counts millionths of the currency unit, so 1500000
                            // becomes 1.5 before formatDouble is applied with 6 digits.
                            String price = AdCommonUtils.formatDouble(adValue.getValueMicros() / 1000000d, 6);
                            params.put("value", price);
                            params.put("currency", adValue.getCurrencyCode());
                            params.put("precisionType", adValue.getPrecisionType());

                            // The ad is looked up in the map again, and adNetwork is added only
                            // when its mediation adapter class name is not empty.
                            NativeAd originNativeAd = nativeAppInstallAdMap.get(builder.hashCode());
                            if (originNativeAd != null) {
                                String adNetWorkName = originNativeAd.getResponseInfo().getMediationAdapterClassName();
                                if (!TextUtils.isEmpty(adNetWorkName)) {
                                    params.put("adNetwork", adNetWorkName);
                                }
                            }

                            PriceHelper.INSTANCE.saveCPAPrice(Double.valueOf(price));
                            PriceHelper.INSTANCE.saveRoasPrice(Double.valueOf(price));
                            FirebaseTracker.getInstance().sendEvent("Ad_Impression_Revenue", params);

                            DownloadAdEventListener listener = getAdEventListener(AMNativeDownloadAdLoader.this);
                            if (listener != null) {
                                listener.onPrice(makeAdInfo(AMNativeDownloadAdLoader.this, originNativeAd), params);
                            }
                        } catch (Exception e) {
                            // Any exception in the block above ends the handler here. It is only
                            // printed, and the sends after the failing step are skipped.
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

        NativeAdOptions adOptions = new NativeAdOptions.Builder().build();

        builder.withNativeAdOptions(adOptions);

        // A failed load goes to responseError. An impression is reported to mAdEventListener with
        // the ad stored under this request's builder hash.
        builder.withAdListener(new AdListener() {

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                NativeAd nativeAppInstallAd = nativeAppInstallAdMap.get(builder.hashCode());
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                responseError(adError.getCode());
            }


            @Override
            public void onAdOpened() {
                super.onAdOpened();
                TZLog.i(TAG, "onAdOpened");
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }


            @Override
            public void onAdImpression() {
                super.onAdImpression();
                NativeAd nativeAppInstallAd = nativeAppInstallAdMap.get(builder.hashCode());
                if (nativeAppInstallAd != null) {
                    if (mAdEventListener != null) {
                        mAdEventListener.onImpressioned(makeAdInfo(AMNativeDownloadAdLoader.this, nativeAppInstallAd), AdProviderType.AD_PROVIDER_TYPE_ADMOB_NATIVE);
                    }
                }
            }
        }).build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * Counts one request as finished, then hands over to retry, which either prefetches again or
     * answers the listener.
     */
    private void responseError(int adError) {
        sTotalRequestAdNumber--;

        TZLog.i(TAG, "loadNextAd onError:" + adError);
        EventTracker.getInstance().trackEvent("admob_native", AdProviderType.getName(34) + "_download_native_ad_loading_failed", "" + adError, 0L);
        retry();
    }

    /**
     * Counts repeated headlines first, including ads that are dropped later. Then it queues the ad
     * if it passes canUseThisAd and the install-word check. Example: with mRequestAdCount 2 and
     * one ad queued, a new ad brings the queue to 2, so the listener gets those 2 ads and the
     * queue is left empty.
     */
    private void responseAd(NativeAd nativeAppInstallAd) {
        sTotalRequestAdNumber--;
        TZLog.i(TAG, "Admob loadNextAd onAdLoaded  ad = " + nativeAppInstallAd);

        if (nativeAppInstallAd != null && nativeAppInstallAd.getHeadline() != null) {
            String currentTitle = nativeAppInstallAd.getHeadline();
            // Example: the same headline six times in a row gives counts 0, 1, 2, 3, 4 and 5. At
            // 5, prefetchAd starts its 30-second pause.
            if (currentTitle.equals(mLastAdTitle)) {
                TZLog.i(TAG, "onAdLoaded title is same title = " + mLastAdTitle + " call to action = " + nativeAppInstallAd.getCallToAction());
                mSameAdTitleCount++;
            } else {
                TZLog.i(TAG, "onAdLoaded title is not same " + "currentTitle = " + currentTitle + " ; lastTitle = " + mLastAdTitle);
                mSameAdTitleCount = 0;
            }
            mLastAdTitle = currentTitle;
        }

        if (canUseThisAd(nativeAppInstallAd)) {
            //判断是否带有安装关键字
            //如果没有安装关键字丢弃, 既不回调给cp
            boolean isChecked = me.elrania.app.im.ad.util.ToolsForAd.containInstallWords(nativeAppInstallAd.getCallToAction());
            // An ad without install words is not queued and not passed to the listener; the retry
            // reset and prefetch below still run.
            if (isChecked) {
                sAdMobDownloadNativeAdQueue.add(nativeAppInstallAd);
                if (this.mAdLoaderListener != null) {
                    if (sAdMobDownloadNativeAdQueue.size() >= mRequestAdCount || sAdMobDownloadNativeAdQueue.size() >= MAX_CACHE_SIZE) {
                        List<DownloadNativeAdInfo> retAdInfo = subNativeAdToNativeAdInfo(getAdMobDownloadNativeAdQueue(), mRequestAdCount);
                        if (retAdInfo != null) {
                            EventTracker.getInstance().trackEvent("admob_native", "offer_size", "" + retAdInfo.size(), 0L);
                        }
                        mAdLoaderListener.onAdLoadSuccess(retAdInfo);
                        mAdLoaderListener = null;
                        // 成功了终止timer
                        stopTimer();
                    }
                }
            }
        }
        // 加载成功了, 重试次数清0
        resetRetryCounts();
        // 如果活跃, 重新拉广告
        if (isAlive) {
            // The successful load also keeps the cache filling while the loader is alive.
            this.prefetchAd();
        }
    }


    private void resetRetryCounts() {
        mCurrentRetryCounts = 0;
    }

    /**
     * Example with MAX_RETRY_COUNTS 3: the first three failures in a row raise the count to 1, 2
     * and 3 and prefetch each time. The fourth failure answers the listener with the queued ads,
     * or with an error if none are queued.
     */
    private void retry() {
        TZLog.i(TAG, "retry mCurrentRetryCounts = " + mCurrentRetryCounts);

        if (this.mContext == null) {
            return;
        }
        Context context = mContext.get();

        // 达到重试次数, 或者context没有了, 或者不活跃, 就回调已有的广告
        if (mCurrentRetryCounts >= MAX_RETRY_COUNTS || context == null || !isAlive) {
            if (mAdLoaderListener != null) {
                TZLog.i(TAG, "sAdMobDownloadNativeAdQueue.size = " + sAdMobDownloadNativeAdQueue.size());
                if (sAdMobDownloadNativeAdQueue != null && sAdMobDownloadNativeAdQueue.size() > 0) {
                    List<DownloadNativeAdInfo> retAdInfo = subNativeAdToNativeAdInfo(sAdMobDownloadNativeAdQueue, mRequestAdCount);
                    // 发放广告事件
                    if (retAdInfo != null) {
                        EventTracker.getInstance().trackEvent("admob_native", "offer_size", "" + retAdInfo.size(), 0L);
                    }
                    mAdLoaderListener.onAdLoadSuccess(retAdInfo);
                } else {
                    EventTracker.getInstance().trackEvent("admob_native", "offer_error", ERROR_CODE_LOADER_FAILED, 0L);
                    mAdLoaderListener.onAdLoadError(ERROR_CODE_LOADER_FAILED);
                }
                mAdLoaderListener = null;
            }

            stopTimer();
            return;
        }

        mCurrentRetryCounts += 1;
        prefetchAd();
    }

    /**
     * stopTimer runs first and sets the field to null, so each call creates a fresh DTTimer and
     * only one timeout is pending.
     */
    private void startTimer() {
        stopTimer();

        if (mTimeoutTimer == null) {
            mTimeoutTimer = new DTTimer(mTimerOutSecond, false, new LoadAdTimeOutListener());
        }
        mTimeoutTimer.start();
    }

    private void stopTimer() {
        if (mTimeoutTimer != null) {
            mTimeoutTimer.stop();
            mTimeoutTimer = null;
        }
    }

    /**
     * Copies the headline, body and call-to-action, keeps the original NativeAd, and leaves logo
     * and bigImage null. When no package name is found, an event is tracked with the title.
     */
    private DownloadNativeAdInfo makeAdInfoWithNativeAd(NativeAd originAd) {
        DownloadNativeAdInfo adInfo = new AMNativeDownloadAdInfo();
        adInfo.logo = null;
        adInfo.bigImage = null;
        adInfo.callToAction = originAd.getCallToAction();
        adInfo.title = originAd.getHeadline();
        adInfo.summary = originAd.getBody();
        adInfo.originAd = originAd;
        adInfo.packageName = getPackageName(originAd);
        adInfo.offerType = 8;
        adInfo.adProviderType = AdProviderType.AD_PROVIDER_TYPE_ADMOB_NATIVE;
        TZLog.i(TAG, "title = " + adInfo.title + " ; packageName = " + adInfo.packageName);
        if (adInfo.packageName == null) {
            EventTracker.getInstance().trackEvent("admob_native", "cant_get_package_name", adInfo.title, 0L);
        }
        return adInfo;
    }

    /**
     * The single instance is created when this holder class is first loaded; getInstance always
     * returns it.
     */
    public abstract static class AdmobNativeDownloadAdLoaderHolder {
        private static AMNativeDownloadAdLoader instance = new AMNativeDownloadAdLoader();

        public static AMNativeDownloadAdLoader get() {
            return instance;
        }
    }

    @Override
    public void getNextAdWithListener(DownloadNativeAdLoaderListener downloadNativeAdLoaderListener, int timeOutSecond, int requestAdCount) {
        this.isAlive = true;

        if (mIsInit) {
            if (requestAdCount <= MAX_CACHE_SIZE) {
                this.mRequestAdCount = requestAdCount;
            } else {
                this.mRequestAdCount = MAX_CACHE_SIZE;
            }
            resetRetryCounts();
            TZLog.i(TAG, "getNextAdWithListener AdMobNativeAdLoaderListener = " + downloadNativeAdLoaderListener +

                    " ; timeOutSecond = " + timeOutSecond);
            mTimerOutSecond = timeOutSecond;


            if (sAdMobDownloadNativeAdQueue != null && (sAdMobDownloadNativeAdQueue.size() >= requestAdCount || sAdMobDownloadNativeAdQueue.size() >= MAX_CACHE_SIZE)) {
                List<DownloadNativeAdInfo> targerList = subNativeAdToNativeAdInfo(sAdMobDownloadNativeAdQueue, requestAdCount);
                if (targerList != null) {
                    EventTracker.getInstance().trackEvent("admob_native", "offer_size", "" + targerList.size(), 0L);
                }
                downloadNativeAdLoaderListener.onAdLoadSuccess(targerList);
                mAdLoaderListener = null;
            } else {
                mAdLoaderListener = downloadNativeAdLoaderListener;
            }

            this.prefetchAd();
            startTimer();
        } else {
            EventTracker.getInstance().trackEvent("admob_native", "offer_error", ERROR_CODE_NOT_INIT, 0L);
            // Before init, the listener gets an error directly and mAdLoaderListener is left
            // unchanged.
            downloadNativeAdLoaderListener.onAdLoadError(ERROR_CODE_NOT_INIT);
        }
    }


    /**
     * Removes ads from the end of src until count are taken, so the newest come first. Example: a
     * queue [A, B, C] with count 2 returns [C, B] and leaves [A]. It always returns a new list,
     * which is empty when src is null or count is 0.
     */
    private List<DownloadNativeAdInfo> subNativeAdToNativeAdInfo(List<NativeAd> src, int count) {
        List<DownloadNativeAdInfo> targerList = new ArrayList<>();
        if (src != null) {
            for (int i = src.size() - 1; i >= 0; i--) {
                if (targerList.size() >= count) {
                    break;
                }
                NativeAd nativeAppInstallAd = src.remove(i);
                targerList.add(makeAdInfoWithNativeAd(nativeAppInstallAd));
            }
        }
        return targerList;
    }

    /**
     * Sets isAlive, then checks for a request already in flight, the same-headline pause and the
     * number of ads still wanted. If one is wanted, it schedules a single loadNextAd.
     */
    public void prefetchAd() {
        this.isAlive = true;
        // 避免sAdMobDownloadNativeAdQueue数量超出
        if (sTotalRequestAdNumber > 0) {
            return;
        }

        // Example: after the fifth repeat, a prefetch within 30 seconds of the last load returns
        // at once. A later prefetch resets the count and continues.
        if (mSameAdTitleCount >= MAX_SAME_AD_COUNT) {
            long currentTime = System.nanoTime();
            long duration = currentTime - sLastLoadTime;
            long durationSeconds = TimeUnit.SECONDS.convert(duration, TimeUnit.NANOSECONDS);
            if (durationSeconds < SAME_AD_WAIT_TIME) {
                TZLog.i(TAG, "prefetchAd same ad load too frequently, stop loading!");
                return;
            } else {
                TZLog.i(TAG, "prefetchAd same ad can load, reset sameAdTitleCount");
                mSameAdTitleCount = 0;
            }
        }

        // The default of 3 applies only before init creates the queue; otherwise the configured
        // admobCacheSize minus queued and in-flight ads is used.
        int requestNumber = 3;
        if (sAdMobDownloadNativeAdQueue != null) {
            requestNumber = AppConfig.getInstance().getAppCommonConfig().admobCacheSize - sAdMobDownloadNativeAdQueue.size() - sTotalRequestAdNumber;
        }

        TZLog.i(TAG, "prefetchAd requestNumber = " + requestNumber);

        if (requestNumber > 0) {
            // Counted before scheduling, so a second prefetchAd call made before loadNextAd runs
            // stops at the in-flight guard.
            sTotalRequestAdNumber += 1;

            long currentTime = System.nanoTime();
            long duration = currentTime - sLastLoadTime;
            if (duration < 0) {
                duration = 0;
            }

            long durationMilis = TimeUnit.MILLISECONDS.convert(duration, TimeUnit.NANOSECONDS);

            // Example: a load 300 ms ago gives toDelay 700 ms; a load 1000 ms or more ago gives 0.
            // A negative difference is clamped to 0 above, so the delay is at most 1000 ms.
            long delay = (durationMilis >= AM_LOAD_PERIORD_TIME_MILLIS) ? AM_LOAD_PERIORD_TIME_MILLIS : durationMilis;
            long toDelay = AM_LOAD_PERIORD_TIME_MILLIS - delay;
            DTApplication.getInstance().executeInMainThreadWithDelay(new Runnable() {
                @Override
                public void run() {
                    loadNextAd();
                }
            }, toDelay);
        } else {
            TZLog.i(TAG, "wait for loading am ad");
        }
    }

    /**
     * These static accessors let the nested listener classes and other callers reach this
     * instance's fields and private methods.
     */
    public static DownloadAdEventListener getAdEventListener(AMNativeDownloadAdLoader innerInstance) {
        return innerInstance.mAdEventListener;
    }

    public static DownloadNativeAdLoaderListener getAdLoaderListener(AMNativeDownloadAdLoader innerInstance) {
        return innerInstance.mAdLoaderListener;
    }

    public static int getRequestAdCount(AMNativeDownloadAdLoader innerInstance) {
        return innerInstance.mRequestAdCount;
    }

    public static Map getNativeAppInstallAdMap(AMNativeDownloadAdLoader innerInstance) {
        return innerInstance.nativeAppInstallAdMap;
    }

    public static void setAdLoaderListener(AMNativeDownloadAdLoader innerInstance, DownloadNativeAdLoaderListener adLoaderListener) {
        innerInstance.mAdLoaderListener = adLoaderListener;
    }

    public static void invokeLoadNextAd(AMNativeDownloadAdLoader innerInstance) {
        innerInstance.loadNextAd();
    }

    public static DownloadNativeAdInfo makeAdInfo(AMNativeDownloadAdLoader innerInstance, NativeAd originAd) {
        return innerInstance.makeAdInfoWithNativeAd(originAd);
    }

    public static void deliverAd(AMNativeDownloadAdLoader innerInstance, NativeAd nativeAppInstallAd) {
        innerInstance.responseAd(nativeAppInstallAd);
    }

    public static void deliverError(AMNativeDownloadAdLoader innerInstance, int code) {
        innerInstance.responseError(code);
    }

    public static List subAdsToInfos(AMNativeDownloadAdLoader innerInstance, List<NativeAd> source, int totalCount) {
        return innerInstance.subNativeAdToNativeAdInfo(source, totalCount);
    }

    private String getPackageName(NativeAd nativeAppInstallAd) {
        return ToolsForAd.getAdmobPackageName(nativeAppInstallAd);
    }

    public static List getAdMobDownloadNativeAdQueue() {
        return sAdMobDownloadNativeAdQueue;
    }

    /**
     * When the timer fires while a listener still waits, the listener gets up to mRequestAdCount
     * queued ads or a timeout error, and the field is then cleared.
     */
    public class LoadAdTimeOutListener implements DTTimer.TimerListener {
        @Override
        public void onTimer(DTTimer timer) {
            TZLog.i(TAG, "onTimer mAdLoaderListener = " + getAdLoaderListener(AMNativeDownloadAdLoader.this));
            if (getAdLoaderListener(AMNativeDownloadAdLoader.this) != null) {
                List<NativeAd> source = getAdMobDownloadNativeAdQueue();
                if (source != null && source.size() > 0) {
                    List<DownloadNativeAdInfo> retAdInfo = subAdsToInfos(AMNativeDownloadAdLoader.this, getAdMobDownloadNativeAdQueue(), getRequestAdCount(
                            AMNativeDownloadAdLoader.this));
                    // 发放广告事件
                    if (retAdInfo != null) {
                        EventTracker.getInstance().trackEvent("admob_native", "offer_size", "" + retAdInfo.size(), 0L);
                    }
                    getAdLoaderListener(AMNativeDownloadAdLoader.this).onAdLoadSuccess(retAdInfo);
                } else {
                    EventTracker.getInstance().trackEvent("admob_native", "offer_error", ERROR_CODE_TIMER_OUT, 0L);
                    getAdLoaderListener(AMNativeDownloadAdLoader.this).onAdLoadError(ERROR_CODE_TIMER_OUT);
                }
                setAdLoaderListener(AMNativeDownloadAdLoader.this, null);
            }
        }
    }

    /**
     * Keeps the context the ads are loaded with; getNextAdWithListener answers an error until this
     * has run.
     */
    public void init(Context context) {
        this.mContext = new WeakReference<>(context);
        // Since the queue is static, it is created only on the first init, and ads already queued
        // survive later init calls.
        if (sAdMobDownloadNativeAdQueue == null) {
            sAdMobDownloadNativeAdQueue = new ArrayList<>();
        }
        mIsInit = true;
    }

    /**
     * This listener receives the impression and price callbacks of loaded ads.
     */
    public void setAdEventListener(DownloadAdEventListener adEventListener) {
        this.mAdEventListener = adEventListener;
    }

    public void setClickTag(String tag) {
        this.clickTag = tag;
    }
}
