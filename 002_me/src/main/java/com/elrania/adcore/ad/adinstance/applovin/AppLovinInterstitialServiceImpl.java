/*
 * Loads and shows full-screen AppLovin MAX interstitials for one placement, reporting each step
 * through setAdStatus. newInstance hands out one shared instance. init starts the SDK and builds
 * one MaxInterstitialAd with a status listener and a revenue listener. startLoad requests an ad,
 * and startPlay shows it only when the SDK reports it ready. The listener keeps an ad queued: a
 * failed load is retried after a growing delay, and a hidden or failed display starts the next
 * load at once.
 */
package com.elrania.adcore.ad.adinstance.applovin;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.elrania.adcore.ad.tool.ToolsForAd;
import com.elrania.adcore.data.AdLogKeyWords;
import com.elrania.adcore.data.PriceHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.elrania.baseadlibrary.ad.abstracts.AbstractAdInstanceService;
import me.elrania.baseadlibrary.ad.abstracts.AbstractVideoAdInstanceService;
import me.elrania.baseadlibrary.ad.data.EnumAdStatus;

import checks.NullChecks;

public class AppLovinInterstitialServiceImpl extends AbstractVideoAdInstanceService {
    private static final String TAG = "AppLovinInterstitialServiceImpl";
    private static final String AD_NAME = "AppLovin";
    private boolean isInited = false;

    private MaxInterstitialAd interstitialAd;
    /**
     * Counts consecutive failed loads; a successful load resets it to 0, and the count sets the
     * retry delay.
     */
    private int retryAttempt;
    /**
     * Placement id read in init; if it is empty or null, the instance stays uninitialised.
     */
    private String mLastPlacement;

    /**
     * Holder idiom: the JVM creates INSTANCE when the holder class is first initialised, so
     * newInstance always returns that same object.
     */
    public static class AppLovinInterstitialServiceImplHolder {
        private static AppLovinInterstitialServiceImpl INSTANCE = new AppLovinInterstitialServiceImpl();

        private AppLovinInterstitialServiceImplHolder() {
        }
    }

    public static AppLovinInterstitialServiceImpl newInstance() {
        return AppLovinInterstitialServiceImplHolder.INSTANCE;
    }

    @Override
    public String getAdName() {
        return AD_NAME;
    }

    @Override
    public void init() {
        try {
            // This is a raw WeakReference, so each use below casts get() to Context or Activity.
            WeakReference activityRef = NullChecks.checkNotNull(getAdInstanceConfiguration().activity, "applovin  rewarded activity cannot be null");
            if (activityRef.get() == null) {
                return;
            }
            mLastPlacement = getAdInstanceConfiguration().adPlacementId;
            if (TextUtils.isEmpty(mLastPlacement)) {
                isInited = false;
                return;
            }


            AppLovinSdk.getInstance((Context) activityRef.get()).setMediationProvider("max");

            List<String> mInitializationAdUnitIds = new ArrayList<String>();
            mInitializationAdUnitIds.add(mLastPlacement);
            AppLovinSdk.getInstance((Context) activityRef.get()).getSettings().setInitializationAdUnitIds(mInitializationAdUnitIds);
            
            // Unlike the banner service, which mutes its ads, this leaves interstitial sound on.
            AppLovinSdk.getInstance((Context) activityRef.get()).getSettings().setMuted(false);
            AppLovinSdk.initializeSdk((Context) activityRef.get(), new AppLovinSdk.SdkInitializationListener() {
                @Override
                public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                }
            });

            // The interstitial needs an Activity, so the referent is cast; init creates one ad
            // object, and every load and show reuses it.
            interstitialAd = new MaxInterstitialAd(mLastPlacement, (Activity) activityRef.get());
            interstitialAd.setListener(new MyMaxAdListener());
            interstitialAd.setRevenueListener(new MaxAdRevenueListener() { // Optional revenue listener
                @Override
                public void onAdRevenuePaid(final MaxAd ad) {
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

            // Set before the empty SDK callback can run, so loadAd may be called while SDK setup
            // is still in progress.
            isInited = true;

        } catch (Exception e) {
            e.printStackTrace();
            isInited = false;
        }

    }

    @Override
    public void startLoad() {
        // When the instance is not initialised, this only tries init and returns without loading,
        // so a second startLoad is needed to request an ad.
        if (!isInited) {
            init();
            return;
        }

        // A ready ad is only reported again, not replaced; any other status, including a load in
        // progress, calls loadAd again.
        if (getAdStatus() == EnumAdStatus.AD_STATUS_LOAD_LOAD_READY) {
            setAdStatus(EnumAdStatus.AD_STATUS_LOAD_LOAD_READY);
        } else {
            setAdStatus(EnumAdStatus.AD_STATUS_LOAD_START);
            interstitialAd.loadAd();
        }
    }

    @Override
    public void startPlay() {

        if (!isInited) return;

        if (interstitialAd == null) {

            setAdStatus(EnumAdStatus.AD_STATUS_PLAY_NOT_INIT);

        } else {
            // Showing does not change the status here; PLAY_START and PLAY_IS_PLAYING come later
            // from onAdDisplayed.
            if (interstitialAd.isReady()) {
                interstitialAd.showAd();
            } else {
                setAdStatus(EnumAdStatus.AD_STATUS_PLAY_IS_NOT_READY);
            }
        }
    }

    @Override
    public void destroyInstance() {

    }

    public class MyMaxAdListener implements MaxAdListener {

        private MyMaxAdListener() {
        }

        @Override
        public void onAdLoaded(final MaxAd ad) {
            AdLogKeyWords.INSTANCE.getLogAdSuccess();

            retryAttempt = 0;
            // Interstitial ad is ready to be shown. interstitialAd.isReady() will now return 'true'
            setAdStatus(EnumAdStatus.AD_STATUS_LOAD_LOAD_READY, AbstractAdInstanceService.AD_CALL_BACK_LOAD_READY);
        }

        @Override
        public void onAdLoadFailed(final String adUnitId, final MaxError error) {
            // Retry with an exponentially growing delay, capped at 64 seconds.
            retryAttempt++;
            // The delay is 2^min(6, retryAttempt) seconds: attempt 1 waits 2 s, attempt 3 waits 8
            // s, and attempt 6 and later wait 64 s.
            long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));

            // Handler() binds to the looper of the thread running this callback, so the delayed
            // reload runs on that thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    interstitialAd.loadAd();
                }
            }, delayMillis);

            // LOAD_FAIL is reported at once, while the retry is still pending.
            setAdStatus(EnumAdStatus.AD_STATUS_LOAD_FAIL);
        }

        @Override
        public void onAdClicked(MaxAd ad) {
            setAdStatus(EnumAdStatus.AD_STATUS_CLICK_AD);
        }

        @Override
        public void onAdDisplayed(MaxAd ad) {
            setAdStatus(EnumAdStatus.AD_STATUS_PLAY_START);
            setAdStatus(EnumAdStatus.AD_STATUS_PLAY_IS_PLAYING);
        }

        @Override
        public void onAdHidden(MaxAd ad) {
            // Starts loading the next ad before reporting the close, so a new ad can be ready for
            // the next startPlay.
            interstitialAd.loadAd();
            setAdStatus(EnumAdStatus.AD_STATUS_PLAY_COMPLETE);
            setAdStatus(EnumAdStatus.AD_STATUS_PLAY_CLOSED);
        }

        @Override
        public void onAdDisplayFailed(MaxAd ad, MaxError error) {
            // Display failed; load the next ad and report the play error.
            interstitialAd.loadAd();
            setAdStatus(EnumAdStatus.AD_STATUS_PLAY_PLAY_ERROR);
        }
    }
}
