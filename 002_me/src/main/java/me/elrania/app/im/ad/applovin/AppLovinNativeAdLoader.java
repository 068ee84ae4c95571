/*
 * Keeps a single AppLovin MAX native ad loader that initializes the SDK, fetches native ads into
 * layout templates picked by a view type, and hands them to one listener or caches them for later.
 * The flow runs from init, which starts the SDK, through getNextAdWithListener, which serves a
 * cached ad or calls preCacheAds. preCacheAds schedules a throttled loadNextAd, and loadNextAd
 * starts a request whose result arrives in MyMaxNativeAdListener. The cache, the in-flight request
 * list, the current ad and newFlag are shared by all of these steps. getNextAdWithListener does
 * nothing until the SDK callback has set isInit, and the revenue callback links price data to
 * whichever view was last delivered.
 */
package me.elrania.app.im.ad.applovin;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.elrania.adcore.ad.tool.ToolsForAd;
import com.elrania.adcore.data.FirebaseTracker;
import com.elrania.adcore.data.PriceHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import me.elrania.app.im.ad.NativeAdClickRewardManager;
import me.elrania.app.im.ad.applovin.listener.AppLovinNativeAdLoaderListener;
import me.elrania.app.im.ad.applovin.model.AppLovinData;
import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.AppConfig;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.resource.Resources;
import me.elrania.app.im.adinterface.AdProviderType;
import me.syvovik.app.im.log.TZLog;

public class AppLovinNativeAdLoader {
    public static final String TAG = "AppLovinNativeAdLoader";
    /**
     * Every onAdLoadError call in this class passes this same message, whether the request failed,
     * the ad hit its click limit or the cache was empty.
     */
    private final static String APPLOVIN_NATIVE_LOADER_ERROR_NO_CACHE = "Load failed no cache";
    /**
     * Created lazily by getInstance on its first call.
     */
    private static AppLovinNativeAdLoader mInstance;
    /**
     * Cached ads expire after 1000 * 60 * 30 = 1,800,000 ms, which is 30 minutes.
     */
    private static final long AD_CACHED_TIMEOUT_TIME = 1000 * 60 * 30L;
    private WeakReference<Context> mContext;
    /**
     * Holds the template built for the most recent load request only weakly, so it is null when no
     * activity was available to build one.
     */
    private WeakReference<MaxNativeAdView> curLoadMaxNativeAdView;
    /**
     * Holds the ad last handed to a listener. The revenue callback reads it so the price it
     * reports is tied to that view.
     */
    private WeakReference<MaxNativeAdView> mCurrentNativeAd;
    /**
     * Once it has been set by getNextAdWithListener, each successful load goes straight to it
     * instead of into the cache.
     */
    private AppLovinNativeAdLoaderListener mAppLovinNativeAdLoaderListener;

    /**
     * Receives clicks, impressions and prices alongside the main listener whenever it is non-null.
     */
    private AppLovinNativeAdLoaderListener mClickListener;

    /**
     * Holds loaded ads with their load times, oldest first. New entries are only appended, so the
     * expired ones always sit at the head.
     */
    private List<AppLovinData> mNativeAdQueue;
    /**
     * Gets one entry per loadAd call that did not throw, and the same loader object is repeated
     * each time. Each load callback removes one entry, so the size is the number of requests still
     * outstanding.
     */
    private List<MaxNativeAdLoader> mNativeAdRequestQueue;
    private boolean isInit = false;

    /**
     * Time of the last load start. preCacheAds uses it to space requests.
     */
    private long sLastLoadTime = 0;
    /**
     * Loads start at least 3000 ms apart, and preCacheAds delays a request until that much time
     * has passed.
     */
    private static final int APPLOVIN_LOAD_PERIORD_TIME_MILLIS = 3 * 1000;
    /**
     * preCacheAds only uses this as the request count when the cache list is null. Otherwise the
     * count comes from the app config.
     */
    public int MAX_CACHE_SIZE = 2;

    private int mCurrentRetryCounts = 0;
    /**
     * preCacheAds compares this limit with the number of cached ads, not with the request list.
     */
    private static final int MAX_REQUEST_SIZE = 2;
    private boolean isLoadedSuccess = false;

    private MaxNativeAdLoader maxNativeAdLoader;
    /**
     * Selects the template layout in setCurLoadMaxNativeAdView. init sets it again on every call.
     */
    private int mViewType;
    /**
     * The last-shown title and CTA are only stored and returned for callers. No logic in this
     * class reads them.
     */
    private String mLastShowTitle = "";
    private String mLastShowCTA = "";
    /**
     * Set by every init call and cleared only when loadNextAd starts a request.
     */
    private boolean newFlag = false;

    /**
     * Receives the SDK's load, failure and click callbacks for the shared loader. Every load
     * result pops one request entry, so the in-flight count stays correct whether the ad is kept
     * or dropped.
     */
    public class MyMaxNativeAdListener extends MaxNativeAdListener {
        @Override
        public void onNativeAdLoaded(@Nullable final MaxNativeAdView nativeAdView, @NonNull final MaxAd ad) {
            // init sets newFlag and only loadNextAd clears it, so a load that finishes after a
            // re-init, but before the next request starts, is dropped. It is not cached but still
            // pops the request queue.
            if (newFlag) {
                if (mNativeAdRequestQueue.size() > 0) {
                    mNativeAdRequestQueue.remove(0);
                }
                return;
            }
            TZLog.i(TAG, "applovin adLoader loaded " + ad.toString());
            if (mNativeAdRequestQueue.size() > 0) {
                mNativeAdRequestQueue.remove(0);
            }
            // A successful load resets the retry count.
            triggerResetRetryCounts(AppLovinNativeAdLoader.this);
            // The ad's title is the key for the click record. When the check returns true, the ad
            // is dropped, the listener gets an error and a fresh load is queued.
            if (NativeAdClickRewardManager.checkOfferCanShowByClickRecord(AdProviderType.AD_PROVIDER_TYPE_APPLOVIN_NATIVE, getApplovinNativeTitle(nativeAdView))) {
                if (mAppLovinNativeAdLoaderListener != null) {
                    mAppLovinNativeAdLoaderListener.onAdLoadError(AppLovinNativeAdLoader.APPLOVIN_NATIVE_LOADER_ERROR_NO_CACHE);
                }
                triggerPreCacheAds(AppLovinNativeAdLoader.this);
                return;
            }
            TZLog.d(TAG, "applovin listener setp one(adLoader ) success");
            if (mAppLovinNativeAdLoaderListener != null) {
                // The current ad is recorded before the listener is called, so a revenue callback
                // fired during or after the display can find the view.
                mCurrentNativeAd = new WeakReference<>(nativeAdView);
                mAppLovinNativeAdLoaderListener.onAdLoadSuccess(nativeAdView);
            } else {
                // With no listener waiting, the ad is cached with the current time, and the
                // 30-minute expiry is measured from that moment.
                mNativeAdQueue.add(new AppLovinData(nativeAdView, AdProviderType.AD_PROVIDER_TYPE_APPLOVIN_NATIVE, System.currentTimeMillis()));
            }
        }

        @Override
        public void onNativeAdLoadFailed(@NonNull String adUnitId, @NonNull MaxError error) {
            TZLog.i(TAG, "applovin listener (adLoader) onError " + adUnitId + "  error:" + error.toString());
            // A failure only pops the request entry and reports an error. No reload is scheduled
            // here, so the next preCacheAds call decides whether to retry.
            if (mNativeAdRequestQueue.size() > 0) {
                mNativeAdRequestQueue.remove(0);
            }
            if (mAppLovinNativeAdLoaderListener != null) {
                mAppLovinNativeAdLoaderListener.onAdLoadError(AppLovinNativeAdLoader.APPLOVIN_NATIVE_LOADER_ERROR_NO_CACHE);
            }
        }

        @Override
        public void onNativeAdClicked(@NonNull MaxAd ad) {
            TZLog.i(TAG, "applovin listener (adLoader) onClicked");
            // Clicks are forwarded to both listeners independently, so either one may be null.
            if (mAppLovinNativeAdLoaderListener != null) {
                mAppLovinNativeAdLoaderListener.onAdClicked();
            }
            if (mClickListener != null) {
                mClickListener.onAdClicked();
            }
        }
    }

    public AppLovinNativeAdLoader() {
    }

    /**
     * Lazily creates the shared instance. The public constructor is separate and does not register
     * anything.
     */
    public static AppLovinNativeAdLoader getInstance() {
        if (mInstance == null) {
            mInstance = new AppLovinNativeAdLoader();
        }
        return mInstance;
    }

    public String getLastShowTitle() {
        return mLastShowTitle;
    }

    public void setLastShowTitle(String mLastShowTitle) {
        this.mLastShowTitle = mLastShowTitle;
    }

    public String getLastShowCTA() {
        return mLastShowCTA;
    }

    public void setLastShowCTA(String mLastShowCTA) {
        this.mLastShowCTA = mLastShowCTA;
    }

    /**
     * Each create method binds the same six view ids and differs only in its layout. It returns
     * null when there is no current activity, because the view is built on that activity.
     */
    private MaxNativeAdView createFreeInputUpView() {
        if (DTApplication.getInstance().getCurrentActivity() == null) {
            return null;
        }
        MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(R.layout.applovin_native_for_free_input_up)
                .setTitleTextViewId(R.id.title_text_view)
                .setBodyTextViewId(R.id.body_text_view)
                .setAdvertiserTextViewId(R.id.advertiser_textView)
                .setIconImageViewId(R.id.icon_image_view)
                .setMediaContentViewGroupId(R.id.media_view_container)
                .setCallToActionButtonId(R.id.cta_button)
                .build();
        MaxNativeAdView mMaxNativeAdView = new MaxNativeAdView(binder, DTApplication.getInstance().getCurrentActivity());
        return mMaxNativeAdView;
    }

    private MaxNativeAdView createFreeMsgBannerView() {
        if (DTApplication.getInstance().getCurrentActivity() == null) {
            return null;
        }
        MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(R.layout.applovin_native_for_free_msg)
                .setTitleTextViewId(R.id.title_text_view)
                .setBodyTextViewId(R.id.body_text_view)
                .setAdvertiserTextViewId(R.id.advertiser_textView)
                .setIconImageViewId(R.id.icon_image_view)
                .setMediaContentViewGroupId(R.id.media_view_container)
                .setCallToActionButtonId(R.id.cta_button)
                .build();
        MaxNativeAdView mMaxNativeAdView = new MaxNativeAdView(binder, DTApplication.getInstance().getCurrentActivity());
        return mMaxNativeAdView;
    }

    private MaxNativeAdView createFreeCallingView() {
        if (DTApplication.getInstance().getCurrentActivity() == null) {
            return null;
        }
        MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(R.layout.applovin_native_free_calling)
                .setTitleTextViewId(R.id.title_text_view)
                .setBodyTextViewId(R.id.body_text_view)
                .setAdvertiserTextViewId(R.id.advertiser_textView)
                .setIconImageViewId(R.id.icon_image_view)
                .setMediaContentViewGroupId(R.id.media_view_container)
                .setCallToActionButtonId(R.id.cta_button)
                .build();
        MaxNativeAdView mMaxNativeAdView = new MaxNativeAdView(binder, DTApplication.getInstance().getCurrentActivity());
        return mMaxNativeAdView;
    }

    private MaxNativeAdView createBannerView() {
        if (DTApplication.getInstance().getCurrentActivity() == null) {
            return null;
        }
        MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(R.layout.applovin_native_banner)
                .setTitleTextViewId(R.id.title_text_view)
                .setBodyTextViewId(R.id.body_text_view)
                .setAdvertiserTextViewId(R.id.advertiser_textView)
                .setIconImageViewId(R.id.icon_image_view)
                .setMediaContentViewGroupId(R.id.media_view_container)
                .setCallToActionButtonId(R.id.cta_button)
                .build();
        MaxNativeAdView mMaxNativeAdView = new MaxNativeAdView(binder, DTApplication.getInstance().getCurrentActivity());
        return mMaxNativeAdView;
    }

    private MaxNativeAdView createDiscoverNativeAdView() {
        if (DTApplication.getInstance().getCurrentActivity() == null) {
            return null;
        }
        MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(R.layout.applovin_native_ad_for_discover_list)
                .setTitleTextViewId(R.id.title_text_view)
                .setBodyTextViewId(R.id.body_text_view)
                .setAdvertiserTextViewId(R.id.advertiser_textView)
                .setIconImageViewId(R.id.icon_image_view)
                .setMediaContentViewGroupId(R.id.media_view_container)
                .setCallToActionButtonId(R.id.cta_button)
                .build();
        MaxNativeAdView mMaxNativeAdView = new MaxNativeAdView(binder, DTApplication.getInstance().getCurrentActivity());
        return mMaxNativeAdView;
    }

    private MaxNativeAdView createLuckyBoxBannerView() {
        if (DTApplication.getInstance().getCurrentActivity() == null) {
            return null;
        }
        MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(R.layout.applovin_native_ad_for_lucky_box)
                .setTitleTextViewId(R.id.title_text_view)
                .setBodyTextViewId(R.id.body_text_view)
                .setAdvertiserTextViewId(R.id.advertiser_textView)
                .setIconImageViewId(R.id.icon_image_view)
                .setMediaContentViewGroupId(R.id.media_view_container)
                .setCallToActionButtonId(R.id.cta_button)
                .build();
        MaxNativeAdView mMaxNativeAdView = new MaxNativeAdView(binder, DTApplication.getInstance().getCurrentActivity());
        return mMaxNativeAdView;
    }

    private MaxNativeAdView createLoadingAdView() {
        if (DTApplication.getInstance().getCurrentActivity() == null) {
            return null;
        }
        MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(R.layout.applovin_native_loading)
                .setTitleTextViewId(R.id.title_text_view)
                .setBodyTextViewId(R.id.body_text_view)
                .setAdvertiserTextViewId(R.id.advertiser_textView)
                .setIconImageViewId(R.id.icon_image_view)
                .setMediaContentViewGroupId(R.id.media_view_container)
                .setCallToActionButtonId(R.id.cta_button)
                .build();
        MaxNativeAdView mMaxNativeAdView = new MaxNativeAdView(binder, DTApplication.getInstance().getCurrentActivity());
        return mMaxNativeAdView;
    }

    private MaxNativeAdView createEndAdView() {
        if (DTApplication.getInstance().getCurrentActivity() == null) {
            return null;
        }
        MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(R.layout.applovin_native_end)
                .setTitleTextViewId(R.id.title_text_view)
                .setBodyTextViewId(R.id.body_text_view)
                .setAdvertiserTextViewId(R.id.advertiser_textView)
                .setIconImageViewId(R.id.icon_image_view)
                .setMediaContentViewGroupId(R.id.media_view_container)
                .setCallToActionButtonId(R.id.cta_button)
                .build();
        MaxNativeAdView mMaxNativeAdView = new MaxNativeAdView(binder, DTApplication.getInstance().getCurrentActivity());
        return mMaxNativeAdView;
    }

    /**
     * Returns whether the ad is still fresh. An ad loaded 29 minutes ago is kept, but one loaded
     * 31 minutes ago gives 1,860,000 ≥ 1,800,000 and is discarded.
     */
    private boolean isAvailable(long loadTime) {
        return System.currentTimeMillis() - loadTime < AD_CACHED_TIMEOUT_TIME;
    }

    private void loadNextAd() {
        // Loads need the context and a template view. A fresh template is built for each load so
        // every cached ad has its own view, and it is null when no activity exists, so the load
        // is skipped in those cases.
        if (mContext == null) {
            return;
        }
        // Builds a new template from mViewType and stores it only weakly, so the local reference
        // on the next line is what keeps it alive through the load call.
        setCurLoadMaxNativeAdView(mViewType);
        MaxNativeAdView loadView = curLoadMaxNativeAdView != null ? curLoadMaxNativeAdView.get() : null;
        if (loadView == null) {
            return;
        }
        // Clearing the flag here means results for requests started after the last init are
        // accepted, because the listener discards results only while the flag is set.
        newFlag = false;
        // The time is recorded before the call, so even a load that throws still counts toward the
        // 3000 ms spacing.
        sLastLoadTime = System.currentTimeMillis();
        try {
            maxNativeAdLoader.loadAd(loadView);
            // Runs only after loadAd returns normally, so a request that throws
            // IllegalArgumentException is never counted as in flight.
            mNativeAdRequestQueue.add(maxNativeAdLoader);
        } catch (IllegalArgumentException illegalArgumentException) {
            TZLog.e(TAG, "loadNextAd error: " + illegalArgumentException.getMessage());
        }
    }

    /**
     * Only logs. It releases no loader, cache or listener.
     */
    public void desestroy() {
        TZLog.d(TAG, "applovin destroy");
    }

    /**
     * Serves the oldest unexpired cached ad to the listener. When the cache is empty, it starts a
     * background fill instead, and the ad then arrives later through onAdLoadSuccess. It does
     * nothing before the SDK has finished initializing.
     */
    public void getNextAdWithListener(AppLovinNativeAdLoaderListener listener, int currentNativeRewardAddID) {
        if (!isInit) {
            return;
        }
        // Stored even when the cache is empty, so the ad loaded next goes directly to this
        // listener.
        mAppLovinNativeAdLoaderListener = listener;
        // getCachedSize drops expired ads first, so a cache holding only stale ads counts as empty
        // and triggers a fill.
        if (getCachedSize() > 0) {
            if (mCurrentNativeAd != null) {
                // release the old ad reference
                mCurrentNativeAd = null;
            }

            // Removes the ad from the cache, so each cached ad is served at most once.
            mCurrentNativeAd = new WeakReference<>(getAvailableAd(mNativeAdQueue));
            // Uses the same click-limit check as the load path. An ad that fails it has already
            // been taken out of the cache, so it is lost and a refill is requested.
            if (mCurrentNativeAd != null && mCurrentNativeAd.get() != null && NativeAdClickRewardManager.checkOfferCanShowByClickRecord(AdProviderType.AD_PROVIDER_TYPE_APPLOVIN_NATIVE, getApplovinNativeTitle(mCurrentNativeAd.get()))) {
                TZLog.i(TAG, "点击超过限制，不显示这个资源 ");
                listener.onAdLoadError(APPLOVIN_NATIVE_LOADER_ERROR_NO_CACHE);
                preCacheAds();
                return;
            }
            if (mCurrentNativeAd != null&&mCurrentNativeAd.get()!=null && listener != null) {
                listener.onAdLoadSuccess(mCurrentNativeAd.get());
            }

        } else {
            preCacheAds();
        }
    }

    /**
     * Takes the first unexpired ad from the head of the queue, or returns null when none is left.
     */
    private MaxNativeAdView getAvailableAd(List<AppLovinData> queue) {
        removeUnavailableAd(queue);
        return queue.size() > 0 ? queue.remove(0).getNativeAd() : null;
    }

    /**
     * Removes entries only from the head and stops at the first fresh one. Because entries are
     * appended in load-time order, this removes every expired ad, and a null queue is skipped.
     */
    private void removeUnavailableAd(List<AppLovinData> queue) {
        while (queue != null && queue.size() > 0 && !isAvailable(queue.get(0).getLoadTime())) {
            TZLog.d(TAG, "remove unavailable ad");
            queue.remove(0);
        }
    }

    /**
     * Prunes expired ads before counting them, and returns 0 when the cache list does not exist
     * yet.
     */
    public int getCachedSize() {
        removeUnavailableAd(mNativeAdQueue);
        return mNativeAdQueue != null ? mNativeAdQueue.size() : 0;
    }

    private void resetRetryCounts() {
        mCurrentRetryCounts = 0;
    }

    /**
     * Records the context and view type, and discards any existing cache so ads built on an old
     * template are not served. On the first successful call it also starts the SDK. While isInit
     * is false, each call tries to initialize the SDK again.
     */
    public void init(Context context, int viewType) {
        mContext = new WeakReference<Context>(context);
        mViewType = viewType;
        // Raising the flag drops results of requests that were already in flight until loadNextAd
        // starts a new request.
        newFlag = true;
        // Replaces only a cache that already exists. The first cache list is created in the SDK
        // callback.
        if (mNativeAdQueue != null) {
            mNativeAdQueue = new LinkedList<AppLovinData>();
        }
        // Once the SDK is ready, a later init only updates the context, the view type, the flag
        // and the cache.
        if (isInit) {
            return;
        }
        if (mContext == null || mContext.get() == null) {
            return;
        }
        AppLovinSdk.getInstance(mContext.get()).setMediationProvider("max");
        AppLovinSdk.getInstance(mContext.get()).getSettings().setMuted(false);

        final List<String> adUnitIds = new ArrayList<>();
        adUnitIds.add(Resources.APPLOVIN_NATIVE_ID);
        // Tells the SDK to prepare the native ad unit during initialization.
        AppLovinSdk.getInstance(mContext.get()).getSettings().setInitializationAdUnitIds(adUnitIds);

        AppLovinSdk.initializeSdk(mContext.get(), new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                // The loader is built on the current activity, so without one the callback stops
                // before isInit is set. The next init call then runs the SDK setup again.
                if (DTApplication.getInstance().getCurrentActivity() == null) {
                    return;
                }

                TZLog.d(TAG, "initializeSdk success " + Resources.APPLOVIN_NATIVE_ID);
                isInit = true;

                // One loader serves every request, and its listener and revenue callback are
                // attached once here.
                maxNativeAdLoader = new MaxNativeAdLoader(Resources.APPLOVIN_NATIVE_ID, DTApplication.getInstance().getCurrentActivity());
                maxNativeAdLoader.setNativeAdListener(new MyMaxNativeAdListener());
                // Set Revenue Callback
                maxNativeAdLoader.setRevenueListener(new MaxAdRevenueListener() {
                    @Override
                    public void onAdRevenuePaid(final MaxAd ad) {
                        ToolsForAd.printApplovinValue(TAG, ad);
                        // Each paid-revenue event counts as an impression for both listeners
                        // before any price is reported.
                        if (mAppLovinNativeAdLoaderListener != null) {
                            mAppLovinNativeAdLoaderListener.onImpression();
                        }
                        if (mClickListener != null) {
                            mClickListener.onImpression();
                        }
                        // Price data is only reported while the last delivered view is still
                        // reachable through the weak reference. Any exception while building or
                        // sending it is caught and printed.
                        if (mCurrentNativeAd != null && mCurrentNativeAd.get() != null) {
                            try {
                                ToolsForAd.printApplovinValue(TAG, ad);
                                Map<String, Object> params = new HashMap<>();
                                // The map carries revenue, a fixed USD currency, the network name
                                // and the format label. The same map goes to both listeners and to
                                // the Firebase event.
                                params.put("value", ad.getRevenue());
                                params.put("currency", "USD");
                                params.put("adNetwork", ad.getNetworkName());
                                params.put("adFormat", ad.getFormat().getLabel());

                                if (mAppLovinNativeAdLoaderListener != null) {
                                    mAppLovinNativeAdLoaderListener.onPrice(mCurrentNativeAd.get(), params);
                                }
                                if (mClickListener != null) {
                                    mClickListener.onPrice(mCurrentNativeAd.get(), params);
                                }
                                FirebaseTracker.getInstance().sendEvent("Ad_Impression_Revenue", params);
                                // The same revenue value is saved twice, once as the CPA price and
                                // once as the ROAS price.
                                PriceHelper.INSTANCE.saveCPAPrice(ad.getRevenue());
                                PriceHelper.INSTANCE.saveRoasPrice(ad.getRevenue());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

                // The lists are created only if missing, so a repeated SDK callback keeps the
                // existing queued entries.
                if (mNativeAdQueue == null) {
                    mNativeAdQueue = new LinkedList<AppLovinData>();
                }
                if (mNativeAdRequestQueue == null) {
                    mNativeAdRequestQueue = new ArrayList<MaxNativeAdLoader>();
                }
                triggerResetRetryCounts(AppLovinNativeAdLoader.this);
            }
        });
    }

    /**
     * Maps a view type to its template. Unknown types, such as 4 or 8, fall back to the loading
     * layout used by type 2. If a create method throws, the exception is printed and the reference
     * from the previous load stays in place.
     */
    private void setCurLoadMaxNativeAdView(int viewType) {
        try {
            switch (viewType) {
                case 2:
                    curLoadMaxNativeAdView = new WeakReference<>(createLoadingAdView());
                    break;
                case 1:
                    curLoadMaxNativeAdView = new WeakReference<>(createBannerView());
                    break;
                case 10:
                    curLoadMaxNativeAdView = new WeakReference<>(createFreeCallingView());
                    break;
                case 7:
                    curLoadMaxNativeAdView = new WeakReference<>(createFreeMsgBannerView());
                    break;
                case 6:
                    curLoadMaxNativeAdView = new WeakReference<>(createDiscoverNativeAdView());
                    break;
                case 5:
                    curLoadMaxNativeAdView = new WeakReference<>(createLuckyBoxBannerView());
                    break;
                case 9:
                    curLoadMaxNativeAdView = new WeakReference<>(createFreeInputUpView());
                    break;
                case 3:
                    curLoadMaxNativeAdView = new WeakReference<>(createEndAdView());
                    break;
                default:
                    curLoadMaxNativeAdView = new WeakReference<>(createLoadingAdView());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Schedules at most one load per call, even when more than one ad is missing. Each load then
     * starts another fill only through later calls.
     */
    private void preCacheAds() {
        // Stops when two or more ads are already cached.
        if (mNativeAdQueue.size() >= MAX_REQUEST_SIZE) {
            TZLog.d(TAG, "preCacheAds max request queue size = " + mNativeAdQueue.size());
            return;
        }
        // No requests start while the app is in the background.
        if (DTApplication.getInstance().isAppInBackground()) {
            TZLog.d(TAG, "preCacheAds not cache , app is in background");
            return;
        }
        int needCacheNumber = MAX_CACHE_SIZE;
        if (mNativeAdQueue != null) {
            // The number still needed is the configured cache size minus the cached ads and the
            // requests in flight. For example, a config of 3 with one cached ad and one request in
            // flight leaves 1.
            needCacheNumber = AppConfig.getInstance().getAppCommonConfig().fbCacheSize - mNativeAdQueue.size() - mNativeAdRequestQueue.size();
        }
        if (needCacheNumber > 0) {
            final long timeSinceLast = System.currentTimeMillis() - sLastLoadTime;
            // Waits for whatever remains of the 3000 ms spacing. A last load 1200 ms ago gives
            // 3000 − 1200 = 1800 ms, and a last load 5000 ms ago is capped at 3000, which gives 0.
            final long delay = APPLOVIN_LOAD_PERIORD_TIME_MILLIS - (timeSinceLast >= APPLOVIN_LOAD_PERIORD_TIME_MILLIS ? APPLOVIN_LOAD_PERIORD_TIME_MILLIS : timeSinceLast);
            // The load is posted to the main thread after the delay, and the background check is
            // not repeated when it runs.
            DTApplication.getInstance().executeInMainThreadWithDelay(new Runnable() {
                @Override
                public void run() {
                    triggerLoadNextAd(AppLovinNativeAdLoader.this);
                }
            }, delay);
        }
    }

    /**
     * These static helpers take an instance and read or replace its private fields or call its
     * private steps directly. They do no checks, so replacing a list or the loader here changes
     * what every later callback sees.
     */
    public static boolean isNewFlag(AppLovinNativeAdLoader appLovinNativeAdLoader) {
        return appLovinNativeAdLoader.newFlag;
    }

    public static AppLovinNativeAdLoaderListener getAppLovinNativeAdLoaderListener(AppLovinNativeAdLoader appLovinNativeAdLoader) {
        return appLovinNativeAdLoader.mAppLovinNativeAdLoaderListener;
    }

    public static void setCurrentNativeAd(AppLovinNativeAdLoader appLovinNativeAdLoader, WeakReference currentNativeAd) {
        appLovinNativeAdLoader.mCurrentNativeAd = currentNativeAd;
    }

    public static List getNativeAdQueue(AppLovinNativeAdLoader appLovinNativeAdLoader) {
        return appLovinNativeAdLoader.mNativeAdQueue;
    }

    public static WeakReference getCurrentNativeAd(AppLovinNativeAdLoader appLovinNativeAdLoader) {
        return appLovinNativeAdLoader.mCurrentNativeAd;
    }

    public static AppLovinNativeAdLoaderListener getClickListener(AppLovinNativeAdLoader appLovinNativeAdLoader) {
        return appLovinNativeAdLoader.mClickListener;
    }

    public static List getNativeAdRequestQueue(AppLovinNativeAdLoader appLovinNativeAdLoader) {
        return appLovinNativeAdLoader.mNativeAdRequestQueue;
    }

    public static MaxNativeAdLoader getMaxNativeAdLoader(AppLovinNativeAdLoader appLovinNativeAdLoader) {
        return appLovinNativeAdLoader.maxNativeAdLoader;
    }

    public static void setInit(AppLovinNativeAdLoader appLovinNativeAdLoader, boolean isInit) {
        appLovinNativeAdLoader.isInit = isInit;
    }

    public static void setNativeAdQueue(AppLovinNativeAdLoader appLovinNativeAdLoader, List list) {
        appLovinNativeAdLoader.mNativeAdQueue = list;
    }

    public static void setNativeAdRequestQueue(AppLovinNativeAdLoader appLovinNativeAdLoader, List requestQueue) {
        appLovinNativeAdLoader.mNativeAdRequestQueue = requestQueue;
    }

    public static void setMaxNativeAdLoader(AppLovinNativeAdLoader appLovinNativeAdLoader, MaxNativeAdLoader maxNativeAdLoader) {
        appLovinNativeAdLoader.maxNativeAdLoader = maxNativeAdLoader;
    }

    /**
     * The trigger helpers call the private methods unchanged. The listener and preCacheAds use
     * them to reach the outer instance.
     */
    public static void triggerLoadNextAd(AppLovinNativeAdLoader appLovinNativeAdLoader) {
        appLovinNativeAdLoader.loadNextAd();
    }

    public static void triggerPreCacheAds(AppLovinNativeAdLoader appLovinNativeAdLoader) {
        appLovinNativeAdLoader.preCacheAds();
    }

    public static void triggerResetRetryCounts(AppLovinNativeAdLoader appLovinNativeAdLoader) {
        appLovinNativeAdLoader.resetRetryCounts();
    }

    /**
     * Returns the ad's title text, which is the key for click records, or an empty string for a
     * null view.
     */
    public static String getApplovinNativeTitle(MaxNativeAdView maxNativeAdView) {
        if (maxNativeAdView != null) {
            return maxNativeAdView.getTitleTextView().getText().toString();
        }
        return "";
    }
}
