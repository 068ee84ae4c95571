/*
 * Singleton for Facebook native ads: it registers test devices, prepares an ad cache and request
 * list, and counts the cached ads that are still fresh. `initialize` and `init` are separate
 * steps. `init` must run before any caller relies on the cache count being anything but zero.
 * Serving ads is not supported: `getNextAdWithListener` reports the error "no support" to its
 * listener.
 */
package me.elrania.app.im.mvp.libs.ad.nativead.facebook;

import android.content.Context;

import com.facebook.ads.AdSettings;
import com.facebook.ads.NativeAd;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import me.elrania.app.im.manager.AppConfig;
import me.elrania.app.im.mvp.modules.ad.nativead.loader.model.LSAdData;
import me.elrania.app.im.mvp.test.TestAd;
import me.elrania.app.im.util.SharedPreferencesUtilForAd;
import me.syvovik.app.im.log.TZLog;

public class LSNativeAdLoader {
    public static final String TAG = "LSNativeAdLoader";
    private static final String FB_NATIVE_LOADER_ERROR_NO_CACHE = "Load failed no cache";
    /**
     * Cached ads expire 30 minutes after loading (1,800,000 ms).
     */
    private static final long AD_CACHED_TIMEOUT_TIME = 1800000;
    private List<LSAdData> mLSNativeAdQueue;
    private List<NativeAd> mLSNativeAdRequestQueue;
    private LSNativeAdLoaderForCacheListener mLSNativeAdLoaderForCacheListener;
    private LSNativeAdLoaderListener sLSNativeAdLoaderListener;

    private static final int MAX_RETRY_COUNTS = 2;
    public int MAX_CACHE_SIZE = 2;
    private static final int MAX_REQUEST_SIZE = 2;
    private static final int FB_LOAD_PERIORD_TIME_MILLIS = 3000;
    private int mCurrentRetryCounts = 0;
    private long sLastLoadTime = 0;
    private Context mContext;
    private NativeAd mCurrentNativeAd;
    private String fabookId;
    private String mTitle = "";
    private String mCallAction = "";

    public boolean isInit = false;

    /**
     * The holder pattern builds the instance on the first `getInstance` call, using the placement
     * id read from `AppConfig` at that moment.
     */
    public abstract static class LSNativeAdLoaderHolder {
        public static LSNativeAdLoader mInstance = new LSNativeAdLoader(AppConfig.getInstance().getAppCommonConfig().kFBNativeAdPlacementId);
    }

    /**
     * In debug builds, or when both test mode and Facebook test mode are on, this registers the
     * saved test id and the fixed ids below as Facebook test devices. The `context` argument is
     * not read.
     */
    public static void initialize(Context context) {

        if (TZLog.DBG || (TestAd.getInstance().isTestMode() && TestAd.getInstance().getFbTestMode())) {
            List<String> ids = new ArrayList<>();
            ids.add(SharedPreferencesUtilForAd.getFbTestId());

            ids.add("5ccef4d8-63c8-46f9-8aff-c8228108f8f4");
            ids.add("63895658-2f2c-4fce-b2a8-8dc6e88aff1f");
            ids.add("6580b521-5bf8-49eb-abdd-f6d375f92964");
            ids.add("96320A392D6C9FA43E48924C95FB4FDF");
            ids.add("E68BAE1AC60292CF036B7844FC11493B");
            ids.add("EB456350E2FF5CA726A7DEBF6D4A8022");
            ids.add("824ADFE708C6D5116C650663D887AD13");
            ids.add("2a53e268-c009-4cf0-ba31-dbd71666f2d7");
            ids.add("7503ba9c-1e71-47cb-9260-95762b5f6046");
            ids.add("4b34e019-c770-47d8-a7d1-8a2fac6e45f7");
            ids.add("d22629de-9035-49a7-b443-f94dd5020cd8");
            ids.add("a780dc97-ee6e-4545-ade0-92c23cd02c80");
            ids.add("234657d69e83c740ecfcc72a914ea735");
            ids.add("28434dc668908d1e1bfbece7a807de56");
            ids.add("4f6f18df78d188bab0c6f656ff10d2b4");
            ids.add("1fe1c2dd3ce38d356fa738a0acd05c32");
            ids.add("61aadc3725ec7a52840293306a4c3d85");
            ids.add("076c98ce-3ed6-4a12-9c96-1fab6e72fe54");

            AdSettings.addTestDevices(ids);
        }
    }

    private LSNativeAdLoader(String fabookId) {
        this.fabookId = fabookId;
    }

    public static LSNativeAdLoader getInstance() {
        TZLog.i(TAG, "getInstanceA");
        return LSNativeAdLoaderHolder.mInstance;
    }

    /**
     * An ad counts as fresh while less than 30 minutes have passed since it loaded. For example,
     * an ad loaded 29 minutes ago is kept and one loaded 31 minutes ago is not.
     */
    private boolean isAvailable(long loadTime) {
        return System.currentTimeMillis() - loadTime < AD_CACHED_TIMEOUT_TIME;
    }

    /**
     * This drops ads from the head only and stops at the first fresh one. The list must therefore
     * be ordered oldest first, or stale ads behind a fresh one stay in place. A null or empty list
     * is left as it is.
     */
    private void removeUnavailableAd(List<LSAdData> list) {
        while (list != null && list.size() > 0 && !isAvailable(list.get(0).getLoadTime())) {
            TZLog.d(TAG, "remove unavailable ad");
            list.remove(0);
        }
    }

    private void resetRetryCounts() {
        mCurrentRetryCounts = 0;
    }

    /**
     * Expired ads are pruned before counting, so the result counts only fresh ads. The count is 0
     * if `init` has not created the queue.
     */
    public int getCachedSize() {
        removeUnavailableAd(mLSNativeAdQueue);
        return mLSNativeAdQueue != null ? mLSNativeAdQueue.size() : 0;
    }

    public NativeAd getNextAd() {
        return null;
    }

    public void getNextAdWithListener(LSNativeAdLoaderListener listener, int count) {
        listener.onAdLoadError("no support");
    }

    /**
     * The queues are created only when they are null, so calling `init` again keeps ads already
     * cached. Each call does reset the retry count and replace the stored context.
     */
    public void init(Context context) {
        mContext = context;
        isInit = true;
        if (mLSNativeAdQueue == null) {
            mLSNativeAdQueue = new LinkedList<>();
        }
        if (mLSNativeAdRequestQueue == null) {
            mLSNativeAdRequestQueue = new ArrayList<>();
        }

        resetRetryCounts();
    }

}
