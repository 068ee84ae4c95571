/*
 * Wraps one AdMob interstitial ad unit behind the InterstitialAD interface, loading and showing
 * full-screen ads on the Activity passed to init. init must come first, because it stores the ad
 * unit id, the Activity and the request that every later load uses. showInterstitial goes through
 * showAd, which in preload mode can show an ad that is already loaded and otherwise starts loadAd;
 * the load callback then shows the ad when a show is pending. mLoadStatus and mInterstitialAd
 * carry the state between these steps. The full-screen callback returns them to not-started after
 * each dismissal or show failure. Results reach the caller through the InterstitialEventListener.
 */
package me.elrania.app.im.ad;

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

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

import me.elrania.app.im.activity.GetCreditsUtils;
import me.elrania.app.im.adinterface.AdNotifier;
import me.elrania.app.im.adinterface.InterstitialAD;
import me.elrania.app.im.adinterface.InterstitialEventListener;
import me.elrania.app.im.appwall.entity.AdmobInterstitialLoadEvent;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.util.ActivityUtil;
import me.elrania.app.im.adinterface.AdProviderType;
import me.syvovik.app.im.log.TZLog;

public class AdMobInterstitialManager implements InterstitialAD {

    public String TAG = "AdMobInterstitialManager";

    public static final int LOAD_NOT_START = 0; //0:未开始加载
    public static final int LOAD_START = 1; //1:开始加载
    public static final int LOAD_SUCCESS = 2; //2:加载成功

    public static final int LOAD_FAILED = 3; //3:加载失败

    /**
     * Guards only mCanceled; the other fields are read and written without it.
     */
    private Object mLock = new Object();

    /**
     * Set by cancel and cleared by reset. While it is set, a loaded ad is kept but not shown.
     */
    private boolean mCanceled = false;
    private boolean mIsShowing = false;
    private boolean mNeedPreLoad = false; //设置广告是否需要预加载

    /**
     * Set by showAd and cleared after dismissal or a show failure. In preload mode, onAdLoaded
     * shows the ad only while this is true.
     */
    private boolean mIsRequestShowing = false; //广告加载完成后，是不是立刻显示

    /**
     * Goes from LOAD_NOT_START to LOAD_START in loadAd, then to LOAD_SUCCESS or LOAD_FAILED in the
     * load callback. It returns to LOAD_NOT_START when a shown ad is dismissed or fails to show.
     */
    private int mLoadStatus = 0; //广告加载状态

    /**
     * Set only by init and used for every load and show; deInit leaves it in place.
     */
    private Activity mActivity;
    private InterstitialAd mInterstitialAd;
    private InterstitialEventListener mEventListener;
    private AdRequest adRequest;
    private String adUnitId;

    private boolean isCanceled() {
        synchronized (mLock) {
            return mCanceled;
        }
    }

    private void setCanceled(boolean canceled) {
        synchronized (mLock) {
            mCanceled = canceled;
        }
    }

    /**
     * Leaves any loaded ad and the load status alone, so after reset the same ad can still be
     * shown.
     */
    @Override
    public void cancel() {
        setCanceled(true);
        mIsShowing = false;
    }

    @Override
    public void deInit(Activity activity) {
        TZLog.i(TAG, "AdMobInterstitialManager deInit");

        adRequest = null;
        mInterstitialAd = null;
        mEventListener = null;
    }

    /**
     * adUnitId comes from the "appId" entry of initParams, so a missing entry leaves it null. The
     * request is built once and reused across later inits. MobileAds.initialize runs on every call
     * with an empty completion callback.
     */
    @Override
    public void init(Activity activity, String network, AdNotifier adNotifier, HashMap<String, String> initParams) {
        TZLog.i(TAG, "AdMobInterstitialManager init");
        adUnitId = initParams.get("appId");

        this.mActivity = activity;

        if (adRequest == null) {
            adRequest = new AdRequest.Builder().build();
        }

        MobileAds.initialize(mActivity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
    }

    @Override
    public boolean isShowing() {
        return mIsShowing;
    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    /**
     * Clears the cancel flag so the next loaded or preloaded ad may be shown.
     */
    @Override
    public void reset() {
        setCanceled(false);
        mIsShowing = false;
    }

    @Override
    public void setAdNotifier(AdNotifier adNotifier) {

    }

    @Override
    public void setEventListener(InterstitialEventListener interstitialEventListener) {
        this.mEventListener = interstitialEventListener;
    }

    @Override
    public void setPlacement(int placement) {

    }

    /**
     * Both arguments are ignored; the ad shows on the Activity stored by init.
     */
    @Override
    public void showInterstitial(Activity activity, int placement) {
        showAd();
    }

    @Override
    public boolean showOffers(Activity activity) {
        return false;
    }

    @Override
    public boolean showVideo(Activity activity) {
        return false;
    }

    /**
     * Returns true regardless of load state.
     */
    @Override
    public boolean isVideoAvailable() {
        return true;
    }

    /**
     * Installed before each show, so dismissal resets the status and, in preload mode,
     * starts the next load. The event listener is cleared on dismissal, so each show needs
     * setEventListener again to get callbacks.
     */
    private void setInterstitialAdListener() {

        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            // The listener is notified once and then dropped. Clearing mInterstitialAd and
            // resetting the status lets the next loadAd request a fresh ad instead of reusing the
            // one just shown.
            @Override
            public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();
                TZLog.i(TAG, "AdMobInterstitialManager ad closed" + mNeedPreLoad);
                if (mEventListener != null) {
                    mEventListener.onAdClosed(AdProviderType.AD_PROVIDER_TYPE_ADMOB);
                    mEventListener = null;
                }
                mIsRequestShowing = false;
                mInterstitialAd = null;
                mLoadStatus = LOAD_NOT_START;
                if (mNeedPreLoad) {
                    loadAd();
                }
            }

            // Same reset as on dismissal, but no next ad is preloaded, and the listener hears
            // onResponseFailed instead of onAdClosed.
            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                super.onAdFailedToShowFullScreenContent(adError);
                if (mEventListener != null) {
                    mEventListener.onResponseFailed(AdProviderType.AD_PROVIDER_TYPE_ADMOB);
                    mEventListener = null;
                }
                mIsRequestShowing = false;
                mInterstitialAd = null;
                mLoadStatus = LOAD_NOT_START;
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            // The listener is kept here so it can still receive onAdClosed when the ad is
            // dismissed.
            @Override
            public void onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent();
                if (mEventListener != null) {
                    mEventListener.onAdOpened();
                }
                GetCreditsUtils.isServiceWork(DTApplication.getInstance(), "me.elrania.app.ui.FloatViewService");

                TZLog.i(TAG, "AdMobInterstitialManager ad opened");
            }
        });
    }

    /**
     * Marks a pending show so that a load finishing later displays at once. In preload mode a
     * loaded ad is shown immediately unless canceled. Every other status goes through loadAd; at
     * LOAD_START the pending load shows the ad when it arrives.
     */
    private void showAd() {
        TZLog.i(TAG, "AdMobInterstitialManager showAd  mLoadStatus = " + mLoadStatus + "   mNeedPreLoad = " + mNeedPreLoad);
        mIsRequestShowing = true;
        // Without preload every call goes to loadAd, which returns at once while the status is
        // LOAD_START or LOAD_SUCCESS; in that case a pending load shows the ad from its callback.
        if (mNeedPreLoad) {
            if (mLoadStatus == LOAD_NOT_START || mLoadStatus == LOAD_FAILED) {
                TZLog.i(TAG, "AdMobInterstitialManager showAd need load");
                loadAd();
            } else if (mLoadStatus == LOAD_SUCCESS) {
                TZLog.i(TAG, "AdMobInterstitialManager showAd isCanceled = " + isCanceled());
                // A canceled request leaves the loaded ad in place with status LOAD_SUCCESS, so it
                // can be shown later after reset.
                if (!isCanceled()) {
                    TZLog.i(TAG, "AdMobInterstitialManager showAd quickly");
                    if (mEventListener != null) {
                        mEventListener.onResponseSuccessful(AdProviderType.AD_PROVIDER_TYPE_ADMOB);
                    }
                    // The callback must be installed before show so that dismissal and show
                    // failure reach the handlers above.
                    setInterstitialAdListener();
                    mInterstitialAd.show(mActivity);
                }
            } else {
                loadAd();
            }
        } else {
            TZLog.i(TAG, "AdMobInterstitialManager showAd need load");
            loadAd();
        }

    }


    /**
     * Does nothing while the status is LOAD_SUCCESS or LOAD_START, so a pending load is not requested
     * twice. Otherwise the status is LOAD_START after the call, whether or not a request went out.
     */
    public void loadAd() {
        if (mLoadStatus != LOAD_SUCCESS && mLoadStatus != LOAD_START) {
            TZLog.i(TAG, "AdMobInterstitialManager loadAd mInterstitialAd = " + mInterstitialAd);
            if (mInterstitialAd == null) {
                // Rebuilt here because deInit sets the request to null.
                if (adRequest == null) {
                    adRequest = new AdRequest.Builder().build();
                }
                InterstitialAd.load(mActivity, adUnitId, adRequest,
                        new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                // The status becomes LOAD_SUCCESS even when the ad is not shown
                                // now, so a later showAd in preload mode can show it at once.
                                mInterstitialAd = interstitialAd;
                                TZLog.i(TAG, "AdMobInterstitialManager ad loaded mInterstitialAd = " + mInterstitialAd);
                                mLoadStatus = LOAD_SUCCESS;
                                // The load event is posted only while AppWallActivity is the top
                                // activity.
                                if (ActivityUtil.isTopActivity("AppWallActivity")) {
                                    EventBus.getDefault().post(new AdmobInterstitialLoadEvent(true));
                                }

                                TZLog.i(TAG, "AdMobInterstitialManager onAdLoadad mIsRequestShowing = " + mIsRequestShowing);
                                // A preload with no pending show keeps the ad for later. Otherwise
                                // the ad is shown now unless canceled, and the listener hears
                                // onResponseSuccessful first.
                                if (mNeedPreLoad && !mIsRequestShowing) {
                                    //do nothing
                                } else {
                                    if (!isCanceled()) {
                                        if (mEventListener != null) {
                                            mEventListener.onResponseSuccessful(AdProviderType.AD_PROVIDER_TYPE_ADMOB);
                                        }
                                        setInterstitialAdListener();
                                        mInterstitialAd.show(mActivity);
                                    }
                                }

                            }

                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                TZLog.i(TAG, "AdMobInterstitialManager ad failed");
                                if (mEventListener != null) {
                                    mEventListener.onResponseFailed(AdProviderType.AD_PROVIDER_TYPE_ADMOB);
                                    mEventListener = null;
                                }
                                mInterstitialAd = null;
                                mLoadStatus = LOAD_FAILED;
                            }
                        });
            }
            mLoadStatus = LOAD_START;
        }

    }
}
