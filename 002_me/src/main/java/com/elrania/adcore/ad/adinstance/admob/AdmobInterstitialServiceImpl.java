/*
 * Wraps one Mobile Ads SDK interstitial behind the shared ad-instance interface. init records the
 * placement and starts SDK initialization, startLoad requests an ad and keeps it, and startPlay
 * shows it on the current activity. Results come back only through setAdStatus, so callers read
 * EnumAdStatus values rather than return values. One shared instance holds the loaded ad, the
 * activity reference and the last placement between calls. A ready ad must be shown, or its load
 * must fail, before startLoad will request another.
 */
package com.elrania.adcore.ad.adinstance.admob;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.elrania.adcore.ad.tool.ToolsForAd;
import com.elrania.adcore.data.PriceHelper;
import com.elrania.adcore.utils.AdCommonUtils;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import me.elrania.baseadlibrary.ad.abstracts.AbstractInterstitialAdInstanceService;
import me.elrania.baseadlibrary.ad.data.EnumAdStatus;

import checks.NullChecks;

/**
 * admob interstitial
 */
public class AdmobInterstitialServiceImpl extends AbstractInterstitialAdInstanceService {
    /**
     * Used only as the log tag passed to the paid-info printer.
     */
    private String TAG = "AdConfigLog AdmobInterstitialServiceImpl";
    private String AD_NAME = "AdConfigLog AdConfigLog AdmobInterstitialServiceImpl";
    /**
     * A weak reference, so holding it does not keep the activity from being collected. startLoad
     * and startPlay replace it from the configuration each time.
     */
    private WeakReference<Activity> mActivity;
    /**
     * Non-null from onAdLoaded until a load failure, destroyInstance or
     * onAdShowedFullScreenContent clears it. startPlay treats null as nothing to show.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Set only by init. startLoad compares it with the configured placement to decide whether init
     * must run again.
     */
    private String mLastPlacement;

    /**
     * Holder idiom: INSTANCE is built when the holder class is first initialized, which is on the
     * first call here, and JVM class initialization makes that happen once.
     */
    public static AdmobInterstitialServiceImpl getInstance() {
        return AdmobInterstitialServiceImpl.AdmobServiceImplHolder.INSTANCE;
    }

    @Override
    public void destroyInstance() {
        // With the ad dropped and the status reset, the next startLoad takes the load branch and
        // startPlay reports PLAY_NOT_INIT.
        mInterstitialAd = null;
        adStatus = EnumAdStatus.AD_STATUS_PLAY_NOT_INIT;
    }

    @Override
    public String getAdName() {
        return AD_NAME;
    }

    @Override
    public void init() {
        // requireNotNull rejects a missing reference. A reference whose activity is already gone
        // ends init early, leaving the placement and the SDK untouched.
        mActivity = NullChecks.requireNotNull(this.getAdInstanceConfiguration().activity, "admob interstitial activity cannot be null");
        if (mActivity.get() == null) {
            return;
        }
        mLastPlacement = getAdInstanceConfiguration().adPlacementId;
        // Initialization runs asynchronously with an empty completion listener, and startLoad does
        // not wait for it.
        MobileAds.initialize(mActivity.get(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
    }


    @Override
    public void startLoad() {
        // the screen that asks now (init ran once, for the first screen, which may be gone)
        mActivity = getAdInstanceConfiguration().activity;
        // A request made while a load is running only reports IS_LOADING, and no second request
        // starts. A ready ad re-reports READY so the caller can play it.
        if (this.getAdStatus() == EnumAdStatus.AD_STATUS_LOAD_START
                || this.getAdStatus() == EnumAdStatus.AD_STATUS_LOAD_IS_LOADING) {
            this.setAdStatus(EnumAdStatus.AD_STATUS_LOAD_IS_LOADING);
        } else if (this.getAdStatus() == EnumAdStatus.AD_STATUS_LOAD_LOAD_READY) {
            this.setAdStatus(EnumAdStatus.AD_STATUS_LOAD_LOAD_READY);
        } else {
            // In every other state (fresh, failed, closed and so on) a live activity is required;
            // otherwise the method returns with the status unchanged.
            if (mActivity.get() == null) {
                return;
            }
            // TextUtils.equals treats two nulls as equal. Example: the placement changes from A to
            // B, so init stores B and reinitializes before the load below.
            if (!TextUtils.equals(mLastPlacement, getAdInstanceConfiguration().adPlacementId)) {
                String msg = "update PlacementId = " + getAdInstanceConfiguration().adPlacementId;
                getAdName();
                init();
            }
            // Set before the asynchronous request, so a startLoad during the request falls into
            // the first branch.
            this.setAdStatus(EnumAdStatus.AD_STATUS_LOAD_START);
            AdRequest adRequest = new AdRequest.Builder().build();

            InterstitialAd.load(mActivity.get(), getAdInstanceConfiguration().adPlacementId, adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    // Clearing the ad on failure makes a later startPlay report PLAY_NOT_INIT.
                    mInterstitialAd = null;
                    setAdStatus(EnumAdStatus.AD_STATUS_LOAD_FAIL);
                }

                @Override
                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                    mInterstitialAd = interstitialAd;
                    setAdStatus(EnumAdStatus.AD_STATUS_LOAD_LOAD_READY);
                }
            });
        }
    }

    @Override
    public void startPlay() {
        // the screen that asks now (init ran once, for the first screen, which may be gone)
        mActivity = getAdInstanceConfiguration().activity;
        // A null ad (never loaded, failed, destroyed or already shown) gives PLAY_NOT_INIT. An ad
        // held in any state other than LOAD_READY gives PLAY_IS_NOT_READY.
        if (mInterstitialAd == null) {
            this.setAdStatus(EnumAdStatus.AD_STATUS_PLAY_NOT_INIT);
        } else if (this.getAdStatus() == EnumAdStatus.AD_STATUS_LOAD_LOAD_READY) {
            if (mActivity.get() == null) {
                return;
            }
            // Callbacks are attached just before show, so each shown ad carries them. Those
            // callbacks then move the status on from PLAY_START.
            setInterstitialAdListener();
            MobileAds.setAppMuted(false);
            mInterstitialAd.show(mActivity.get());
            this.setAdStatus(EnumAdStatus.AD_STATUS_PLAY_START);
        } else {
            this.setAdStatus(EnumAdStatus.AD_STATUS_PLAY_IS_NOT_READY);
        }
    }

    private void setInterstitialAdListener() {
        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();
                // Dismissal reports COMPLETE and then CLOSED, in that order.
                setAdStatus(EnumAdStatus.AD_STATUS_PLAY_COMPLETE);
                setAdStatus(EnumAdStatus.AD_STATUS_PLAY_CLOSED);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                super.onAdFailedToShowFullScreenContent(adError);
                // A show failure is reported as LOAD_FAIL, so the next startLoad starts a fresh
                // load.
                setAdStatus(EnumAdStatus.AD_STATUS_LOAD_FAIL);
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent();
                // After this, startPlay reports PLAY_NOT_INIT until a new load succeeds, so a
                // shown ad is never shown twice.
                mInterstitialAd = null;
                setAdStatus(EnumAdStatus.AD_STATUS_PLAY_IS_PLAYING);
            }

        });
        mInterstitialAd.setOnPaidEventListener(new OnPaidEventListener() {
            @Override
            public void onPaidEvent(@NonNull AdValue adValue) {
                // Any exception while building the revenue data is printed and swallowed, which
                // skips the price saves and the PRICE status.
                try {
                    ToolsForAd.printInfoAdmobPaidInfo(TAG, adValue);
                    Map<String, Object> extraData = new HashMap<>();
                    // Micros are divided by 1,000,000, so 2,500,000 becomes 2.5 before
                    // formatDouble with 6 digits. The resulting string is parsed back for
                    // PriceHelper.
                    String roasPrice = AdCommonUtils.formatDouble((double) adValue.getValueMicros() / 1000000, 6);
                    extraData.put("value", roasPrice);
                    extraData.put("currency", adValue.getCurrencyCode());
                    extraData.put("precisionType", adValue.getPrecisionType());
                    // adNetwork is added only while the ad reference is still held.
                    // onAdShowedFullScreenContent clears it, so a paid event after that omits the
                    // key.
                    if (mInterstitialAd != null) {
                        String adapterClassName = mInterstitialAd.getResponseInfo().getMediationAdapterClassName();
                        if (!TextUtils.isEmpty(adapterClassName)) {
                            extraData.put("adNetwork", adapterClassName);
                        }
                    }
                    // The extra data is stored before the PRICE status is set.
                    getAdInstanceConfiguration().setExtraCallBackMapData(extraData);
                    PriceHelper.INSTANCE.saveRoasPrice(Double.valueOf(roasPrice));
                    // The same value is saved as both the ROAS price and the CPA price.
                    PriceHelper.INSTANCE.saveCPAPrice(Double.valueOf(roasPrice));
                    setAdStatus(EnumAdStatus.AD_STATUS_PRICE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static class AdmobServiceImplHolder {
        private static AdmobInterstitialServiceImpl INSTANCE = new AdmobInterstitialServiceImpl();

        private AdmobServiceImplHolder() {
        }
    }

}
