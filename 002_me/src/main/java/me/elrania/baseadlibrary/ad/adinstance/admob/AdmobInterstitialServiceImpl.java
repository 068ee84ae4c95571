/*
 * Fits the Google Mobile Ads interstitial format into the library's ad-instance lifecycle and
 * reports progress only through setAdStatus. init records the activity and placement and starts
 * the SDK. startLoad requests an ad and keeps it in mInterstitialAd. startPlay attaches a
 * full-screen callback and shows that ad. The status also acts as the guard between calls: a load
 * is skipped while one is pending or ready, and play goes ahead only from LOAD_READY with an ad
 * held.
 */
package me.elrania.baseadlibrary.ad.adinstance.admob;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import me.elrania.baseadlibrary.ad.abstracts.AbstractInterstitialAdInstanceService;
import me.elrania.baseadlibrary.ad.data.EnumAdStatus;

import checks.NullChecks;

public class AdmobInterstitialServiceImpl extends AbstractInterstitialAdInstanceService {

    private static final String TAG = "AdmobInterstitialServiceImpl";

    private static final String AD_NAME = "AdmobInterstitialServiceImpl";
    private Activity mActivity;
    private InterstitialAd mInterstitialAd;
    /**
     * Placement id that init last ran with. startLoad compares it to the configuration, so init
     * must run before the first startLoad.
     */
    private String mLastPlacement;

    public AdmobInterstitialServiceImpl() {
    }

    public static class AdmobServiceImplHolder {
        /**
         * Built when the holder class is first initialized, which the JVM does on the first
         * getInstance call, so the shared instance is created lazily.
         */
        private static AdmobInterstitialServiceImpl INSTANCE = new AdmobInterstitialServiceImpl();

        private AdmobServiceImplHolder() {
        }
    }

    public static AdmobInterstitialServiceImpl getInstance() {
        return AdmobServiceImplHolder.INSTANCE;
    }


    @Override
    public void destroyInstance() {
        // Assigns the inherited status field directly rather than through setAdStatus. A later
        // startLoad then falls into its load branch and fetches a new ad.
        mInterstitialAd = null;
        adStatus = EnumAdStatus.AD_STATUS_PLAY_NOT_INIT;
    }

    @Override
    public String getAdName() {
        return AD_NAME;
    }

    @Override
    public void init() {
        // Stops with this message when the configured activity is absent, before the SDK is
        // touched.
        mActivity =
                NullChecks.checkNotNull(getAdInstanceConfiguration().activity, "admob interstitial activity cannot be null").get();
        mLastPlacement = getAdInstanceConfiguration().adPlacementId;
        MobileAds.initialize(mActivity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
    }

    @Override
    public void startLoad() {
        // A request is already pending, so no second load is sent and the status is reported as in
        // progress.
        if (getAdStatus() == EnumAdStatus.AD_STATUS_LOAD_START
                || getAdStatus() == EnumAdStatus.AD_STATUS_LOAD_IS_LOADING) {
            setAdStatus(EnumAdStatus.AD_STATUS_LOAD_IS_LOADING);
        } else if (getAdStatus() == EnumAdStatus.AD_STATUS_LOAD_LOAD_READY) {
            setAdStatus(EnumAdStatus.AD_STATUS_LOAD_LOAD_READY);
        } else {
            // Every other status, such as failed, closed, played or not initialized, reaches a new
            // load. If the placement changed since init, init runs again so mLastPlacement and the
            // activity follow the configuration.
            if (!mLastPlacement.equals(getAdInstanceConfiguration().adPlacementId)) {
                getAdName();
                String message = "update PlacementId = " + getAdInstanceConfiguration().adPlacementId;
                init();
            }

            setAdStatus(EnumAdStatus.AD_STATUS_LOAD_START);
            AdRequest adRequest = new AdRequest.Builder().build();
            // The request uses the inherited mContext, and the result arrives asynchronously in
            // one of the two callbacks below.
            InterstitialAd.load(mContext, getAdInstanceConfiguration().adPlacementId, adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                            mInterstitialAd = interstitialAd;
                            setAdStatus(EnumAdStatus.AD_STATUS_LOAD_LOAD_READY);

                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            loadAdError.getMessage();
                            mInterstitialAd = null;
                            setAdStatus(EnumAdStatus.AD_STATUS_LOAD_FAIL);
                        }
                    });
        }

    }

    @Override
    public void startPlay() {
        // For example, after a show, onAdShowedFullScreenContent nulls the ad and sets IS_PLAYING,
        // so calling startPlay again lands here until startLoad fetches another ad.
        if (mInterstitialAd == null) {
            setAdStatus(EnumAdStatus.AD_STATUS_PLAY_NOT_INIT);
        } else if (getAdStatus() == EnumAdStatus.AD_STATUS_LOAD_LOAD_READY) {
            // The callback is registered before show so that this display's showed, dismissed and
            // failed events are caught.
            setInterstitialAdListener();
            mInterstitialAd.show(mActivity);
            setAdStatus(EnumAdStatus.AD_STATUS_PLAY_START);
        } else {
            setAdStatus(EnumAdStatus.AD_STATUS_PLAY_IS_NOT_READY);
        }

    }

    private void setInterstitialAdListener() {
        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();
                setAdStatus(EnumAdStatus.AD_STATUS_PLAY_CLOSED);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                super.onAdFailedToShowFullScreenContent(adError);
                // A failed show is reported as LOAD_FAIL, which lets the next startLoad request a
                // new ad.
                setAdStatus(EnumAdStatus.AD_STATUS_LOAD_FAIL);
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent();
                // Each loaded ad serves one show, and dropping it here blocks a second show of the
                // same object.
                mInterstitialAd = null;
                setAdStatus(EnumAdStatus.AD_STATUS_PLAY_IS_PLAYING);
            }
        });
    }
}
