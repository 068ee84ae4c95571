/*
 * Shows an AppLovin MAX banner for one placement as an ad instance whose progress is reported
 * through setAdStatus. init configures and starts the SDK and attaches this service to the
 * activity lifecycle. startLoad checks the current status and calls loadAd, which builds the
 * MaxAdView once and requests an ad. The listener then moves the status to ready or failed, and
 * startPlay hands the view to the configuration's extras under BANNER_AD_VIEW. The activity is
 * held weakly, and isInited gates both startLoad and startPlay.
 */
package com.elrania.adcore.ad.adinstance.applovin;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import me.elrania.app.im.core.R;
import com.elrania.adcore.ad.tool.ToolsForAd;
import com.elrania.adcore.data.PriceHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.elrania.baseadlibrary.ad.abstracts.AbstractVideoAdInstanceService;
import me.elrania.baseadlibrary.ad.data.EnumAdStatus;

import lifecycle.ActivityLifecycleHelper;

import checks.NullChecks;

public class AppLovinBannerServiceImpl
        extends AbstractVideoAdInstanceService {
    private ActivityLifecycleHelper lifecycleManager;
    private String TAG = "AppLovinBannerAdServiceImpl";

    /**
     * Set in init from the configuration and held weakly so the service does not keep the activity
     * alive.
     */
    private WeakReference<Activity> mActivity;

    private String AD_NAME = "AdConfigLog AppLovinBanner";

    /**
     * Key under which startPlay publishes the loaded MaxAdView in the extras map given to the
     * configuration.
     */
    public final String BANNER_AD_VIEW = "banner_ad_view";

    /**
     * True only after init finds a placement id and reaches the end of SDK setup without an
     * exception; while it is false, startLoad and startPlay return at once.
     */
    private boolean isInited = false;

    /**
     * Created by the first successful loadAd and reused for every later load, so the listeners are
     * attached only once.
     */
    private MaxAdView mAdView;

    private final MaxAdViewAdListener myAdsListener = new MyMaxAdViewAdListener();

    public AppLovinBannerServiceImpl() {
    }

    @Override
    public String getAdName() {
        return AD_NAME;
    }

    @Override
    public void init() {
        try {
            // checkNotNull checks the reference object itself; its referent may already be gone,
            // which the next check handles by returning with isInited still false.
            mActivity = NullChecks.checkNotNull(
                    getAdInstanceConfiguration().activity, "applovin banner activity cannot be null");
            if (mActivity.get() == null) {
                return;
            }

            // With no placement id there is no ad unit to load, so the instance stays
            // uninitialised and later startLoad and startPlay calls do nothing.
            if (getAdInstanceConfiguration().adPlacementId == null) {
                isInited = false;
                return;
            }

            AppLovinSdk.getInstance(this.mActivity.get()).setMediationProvider("max");
            AppLovinSdk.getInstance(this.mActivity.get()).getSettings().setTestDeviceAdvertisingIds(
                    Arrays.asList("00000000-0000-0000-0000-000000000001", "00000000-0000-0000-0000-000000000002")
            );
            AppLovinSdk.getInstance(this.mActivity.get()).getSettings().setMuted(true);

            List<String> mInitializationAdUnitIds = new ArrayList<String>();
            mInitializationAdUnitIds.add(getAdInstanceConfiguration().adPlacementId);
            // Registers only this placement as an ad unit for the SDK to initialise.
            AppLovinSdk.getInstance(this.mActivity.get()).getSettings().setInitializationAdUnitIds(mInitializationAdUnitIds);
            AppLovinSdk.initializeSdk(this.mActivity.get(), new AppLovinSdk.SdkInitializationListener() {
                @Override
                public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                }
            });

            // Set right after initializeSdk is called, not in its empty callback, so loading can
            // begin before the SDK reports it is initialised.
            isInited = true;

            lifecycleManager = new ActivityLifecycleHelper(getAdName());
            // The lifecycle helper is attached only to a live activity, one that is neither
            // finishing nor destroyed; otherwise the service runs without it.
            if (mActivity != null && !mActivity.get().isFinishing() && notDestroyed(mActivity.get())) {
                lifecycleManager.attach(mActivity.get(), this);
            }


        } catch (Exception e) {
            e.printStackTrace();
            isInited = false;
        }
    }

    /**
     * Activity.isDestroyed exists from API 17, and the annotation declares that level to lint.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private boolean notDestroyed(Activity activity) {
        return !activity.isDestroyed();
    }

    @Override
    public void startLoad() {
        if (!isInited) return;
        // Avoids duplicate requests: a load under way or a ready ad only has its status reported
        // again, and a banner at PLAY_START is left alone. Any other status, such as LOAD_FAIL,
        // PLAY_CLOSED or PLAY_COMPLETE, starts a new load.
        if (getAdStatus() == EnumAdStatus.AD_STATUS_LOAD_START
                || getAdStatus() == EnumAdStatus.AD_STATUS_LOAD_IS_LOADING) {
            setAdStatus(EnumAdStatus.AD_STATUS_LOAD_IS_LOADING);
        } else if (getAdStatus() == EnumAdStatus.AD_STATUS_LOAD_LOAD_READY) {
            setAdStatus(EnumAdStatus.AD_STATUS_LOAD_LOAD_READY);
        } else if (getAdStatus() != EnumAdStatus.AD_STATUS_PLAY_START) {
            this.setAdStatus(EnumAdStatus.AD_STATUS_LOAD_START);
            loadAd();
        }
    }

    public void loadAd() {
        // The view is built once per service. If the activity is already gone and no view exists,
        // the method falls through to report LOAD_FAIL.
        if (mAdView == null && mActivity.get() != null) {
            mAdView = new MaxAdView(getAdInstanceConfiguration().adPlacementId, mActivity.get() );

            // The width fills the parent, and the height comes from the banner_height dimension,
            // converted to pixels for the current screen density.
            int height = mActivity.get().getResources().getDimensionPixelSize(R.dimen.banner_height);

            mAdView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height));
            mAdView.setListener(myAdsListener);
            // For each paid impression, this sends the revenue, network and format through the
            // configuration's extras and stores the revenue as both the ROAS and the CPA price. It
            // then signals AD_STATUS_PRICE. Any failure is only printed, so it cannot break ad
            // display.
            mAdView.setRevenueListener(new MaxAdRevenueListener() { // Optional revenue listener
                @Override
                public void onAdRevenuePaid(MaxAd ad) {
                    try {
                        ToolsForAd.printApplovinValue(TAG, ad);

                        Map<String, Object> extrasCallBack = new HashMap<>();
                        extrasCallBack.put("value", ad.getRevenue());
                        extrasCallBack.put("currency", "USD");
                        extrasCallBack.put("adNetwork", ad.getNetworkName());
                        extrasCallBack.put("adFormat", ad.getFormat().getLabel());
                        getAdInstanceConfiguration().setExtraCallBackMapData(extrasCallBack);
                        PriceHelper.INSTANCE.saveRoasPrice(ad.getRevenue());
                        PriceHelper.INSTANCE.saveCPAPrice(ad.getRevenue());
                        setAdStatus(EnumAdStatus.AD_STATUS_PRICE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }


        if (mAdView != null) {
            // On an existing view this requests a fresh ad each time; the listener below then sets
            // LOAD_READY or LOAD_FAIL.
            mAdView.loadAd();
        } else {
            setAdStatus(EnumAdStatus.AD_STATUS_LOAD_FAIL);
        }
    }

    /**
     * Turns MAX banner events into status changes; display, display-failure, expand and collapse
     * events are ignored.
     */
    public class MyMaxAdViewAdListener implements MaxAdViewAdListener {

        private MyMaxAdViewAdListener() {
        }

        @Override
        public void onAdLoaded(MaxAd ad) {
            AppLovinBannerServiceImpl.this.setAdStatus(EnumAdStatus.AD_STATUS_LOAD_LOAD_READY);
        }

        @Override
        public void onAdLoadFailed(final String adUnitId,final MaxError error) {
            AppLovinBannerServiceImpl.this.setAdStatus(EnumAdStatus.AD_STATUS_LOAD_FAIL);
        }

        @Override
        public void onAdDisplayFailed(final MaxAd ad,final MaxError error) {
        }

        @Override
        public void onAdDisplayed(MaxAd ad) {
        }

        @Override
        public void onAdHidden(MaxAd ad) {
            // Closing reports PLAY_COMPLETE, then PLAY_CLOSED, and halts refresh; a later
            // startLoad sees PLAY_CLOSED and loads again.
            setAdStatus(EnumAdStatus.AD_STATUS_PLAY_COMPLETE);
            setAdStatus(EnumAdStatus.AD_STATUS_PLAY_CLOSED);
            if (mAdView != null){
                mAdView.stopAutoRefresh();
            }
        }

        @Override
        public void onAdClicked(MaxAd ad) {
            setAdStatus(EnumAdStatus.AD_STATUS_CLICK_AD);
        }

        @Override
        public void onAdExpanded(MaxAd ad) {
        }

        @Override
        public void onAdCollapsed(MaxAd ad) {
        }
    }

    @Override
    public void startPlay() {
        if (!isInited) return;

        // Only a loaded banner is shown: auto refresh restarts, and the view is made visible and
        // published. The status then runs PLAY_START, PLAY_IS_PLAYING and PLAY_COMPLETE in a
        // single call, ending at PLAY_COMPLETE, so a later startLoad loads into the same view
        // again.
        if (mAdView == null) {
                setAdStatus(EnumAdStatus.AD_STATUS_PLAY_NOT_INIT);
        } else if (getAdStatus() == EnumAdStatus.AD_STATUS_LOAD_LOAD_READY) {
            if (mAdView != null){
                mAdView.startAutoRefresh();
            }
            setAdStatus(EnumAdStatus.AD_STATUS_PLAY_START);
            mAdView.setVisibility(View.VISIBLE);
            setAdView(mAdView);
            setAdStatus(EnumAdStatus.AD_STATUS_PLAY_IS_PLAYING);
            setAdStatus(EnumAdStatus.AD_STATUS_PLAY_COMPLETE);
        } else {
            setAdStatus(EnumAdStatus.AD_STATUS_PLAY_IS_NOT_READY);
        }
    }

    /**
     * Wraps the view in a new map under BANNER_AD_VIEW and passes it through the same
     * configuration setter that the revenue listener uses for price data.
     */
    private void setAdView(MaxAdView adView) {
        Map<String, Object> extras = new HashMap();
        extras.put(BANNER_AD_VIEW, adView);
        getAdInstanceConfiguration().setExtraCallBackMapData(extras);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void destroyInstance() {
        if (mAdView != null){
            mAdView.stopAutoRefresh();
        }
    }

    /**
     * Hides the banner and stops refresh while the activity is paused; onResume reverses both
     * steps.
     */
    @Override
    public void onPause() {
        if (mAdView != null){
            mAdView.setVisibility(View.GONE);
            mAdView.stopAutoRefresh();
        }
    }

    @Override
    public void onResume() {
        if (mAdView != null){
            mAdView.setVisibility(View.VISIBLE);
            mAdView.startAutoRefresh();
        }
    }
}
