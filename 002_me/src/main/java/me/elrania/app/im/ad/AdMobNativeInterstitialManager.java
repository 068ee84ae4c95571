/*
 * Shows a native ad as an interstitial through a NativeInterstial dialog, tracking load progress
 * in mLoadStatus. init creates the dialog, which loadAd and showAd need, so it must run first.
 * showInterstitial stores the activity and calls showAd, which either shows an ad that is already
 * loaded or starts loadAd and leaves the showing to AdListener.onAdLoaded. AdListener callbacks
 * forward to the InterstitialEventListener and drop it after a close or a load failure, so it must
 * be set again before the next show. cancel and reset switch a flag, guarded by mLock, that stops
 * ads from being shown.
 */
package me.elrania.app.im.ad;

import android.app.Activity;

import java.util.HashMap;

import me.elrania.app.im.activity.DTActivity;
import me.elrania.app.im.adinterface.AdNotifier;
import me.elrania.app.im.adinterface.InterstitialAD;
import me.elrania.app.im.adinterface.InterstitialEventListener;
import me.elrania.app.im.dialog.NativeInterstial;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.mvp.libs.ad.nativead.admob.AdMobNativeAdLoader;
import me.elrania.app.im.adinterface.AdProviderType;
import me.syvovik.app.im.log.TZLog;

public class AdMobNativeInterstitialManager implements InterstitialAD {
    private static final String TAG = "AdMobNativeInterstitialManager";

    /**
     * Load states kept in mLoadStatus: loadAd sets LOAD_START, onAdLoaded sets LOAD_SUCCESS or
     * LOAD_FAILED, onAdFailedToLoad sets LOAD_FAILED and onAdClosed goes back to LOAD_NOT_START.
     */
    private static final int LOAD_NOT_START = 0;
    private static final int LOAD_START = 1;
    private static final int LOAD_SUCCESS = 2;
    private static final int LOAD_FAILED = 3;

    private Activity mActivity;
    private NativeInterstial mAdmobNativeInterstial;
    private InterstitialEventListener mEventListener;
    /**
     * Guards only mCanceled; the other fields are read and written without it.
     */
    private Object mLock = new Object();
    private boolean mCanceled = false;
    private boolean mIsShowing = false;

    private int mLoadStatus = LOAD_NOT_START;
    /**
     * Set by showAd and cleared by onAdClosed; it lets onAdLoaded show the ad even when
     * mNeedPreLoad is true.
     */
    private boolean mIsRequestShowing = false;

    /**
     * When true, a finished load is kept for a later showAd and each close starts the next load.
     */
    private boolean mNeedPreLoad = false;
    private int mPlacement = -1;

    @Override
    public void cancel() {
        setCanceled(true);
        mIsShowing = false;
    }

    @Override
    public void deInit(Activity activity) {
        TZLog.i(TAG, "deInit " + activity);
        // onAdLoaded compares the current activity with mActivity before showing, so after this no
        // ad is shown until showInterstitial sets it again.
        mActivity = null;
    }

    @Override
    public void init(Activity activity, String userId, AdNotifier notifier, HashMap<String, String> map) {
        TZLog.i(TAG, "init activity = " + activity + " ; userId = " + userId + " ; " );
        mActivity = activity;
        mAdmobNativeInterstial = new NativeInterstial(activity);
    }

    @Override
    public void setAdNotifier(AdNotifier adNotifier) {

    }

    @Override
    public boolean isShowing() {
        return mIsShowing;
    }

    @Override
    public boolean isVideoAvailable() {
        return false;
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

    @Override
    public boolean showOffers(Activity activity) {
        return false;
    }

    @Override
    public boolean showVideo(Activity activity) {
        return false;
    }

    @Override
    public void setPlacement(int placement) {
        mPlacement = placement;
    }

    private boolean isCanceled() {
        // mCanceled is read and written only under mLock.
        synchronized(mLock) {
            return mCanceled;
        }
    }

    private void setCanceled(boolean canceled) {
        synchronized(mLock) {
            mCanceled = canceled;
        }
    }

    @Override
    public void reset() {
        // Clears the cancel flag so later loads may show again.
        setCanceled(false);
        mIsShowing = false;
    }

    @Override
    public void setEventListener(InterstitialEventListener eventListener) {
        mEventListener = eventListener;
    }

    @Override
    public void showInterstitial(Activity activity, int adType) {
        TZLog.i(TAG, "showInterstitial activity = " + activity);
        mActivity = activity;
        showAd();
    }

    private void showAd() {
        TZLog.i(TAG, "showAd  mLoadStatus = " + mLoadStatus + "   mNeedPreLoad = " + mNeedPreLoad);

        mIsRequestShowing = true;
        // A fresh load starts without preloading unless an ad is already loaded, or when there
        // has been no load or a failed one. onAdLoaded then shows the ad because mIsRequestShowing is set.
        if ((!mNeedPreLoad && mLoadStatus != LOAD_SUCCESS) || (mLoadStatus == LOAD_FAILED) || (mLoadStatus == LOAD_NOT_START)) {
            TZLog.i(TAG, "showAd need load");

            loadAd();
        } else if (mLoadStatus == LOAD_SUCCESS) {
            TZLog.i(TAG, "showAd isCanceled = " + isCanceled());
            if (!isCanceled()) {
                TZLog.i(TAG, "showAd quickly");
                if (mEventListener != null) {
                    mEventListener.onResponseSuccessful(AdProviderType.AD_PROVIDER_TYPE_ADMOB_NATIVE);
                }
                // If canceled, this branch does nothing and mIsRequestShowing stays true.
                mAdmobNativeInterstial.show();
            }
        } else {
            // Reached only when mNeedPreLoad is true and the status is LOAD_START, so a load that
            // is still pending is started again.
            loadAd();
        }
    }

    public class AdListener implements NativeInterstialListener {

        @Override
        public void onAdClicked(int adType) {
            if (mAdmobNativeInterstial != null) {
                // The dialog is dismissed before the click is forwarded.
                mAdmobNativeInterstial.dismiss();
            }
            if (mEventListener != null) {
                mEventListener.onAdClicked(adType);
            }
        }

        @Override
        public void onAdClosed(int adType) {
            TZLog.i(TAG, "onAdClosed ad closed" + mNeedPreLoad);
            if (mEventListener != null) {
                mEventListener.onAdClosed(AdProviderType.AD_PROVIDER_TYPE_ADMOB_NATIVE);
                // The listener is dropped after the close, so the caller sets a new one for the
                // next interstitial.
                mEventListener = null;
            }
            mIsRequestShowing = false;
            // Going back to LOAD_NOT_START makes the next showAd or loadAd request a new ad
            // instead of reusing the one just shown.
            mLoadStatus = LOAD_NOT_START;

            if (mNeedPreLoad) {
                loadAd();
            }
        }

        @Override
        public void onAdFailedToLoad(int adType, int errorCode) {
            TZLog.i(TAG, "AdMobInterstitialManager ad failed");
            if (mEventListener != null) {
                mEventListener.onResponseFailed(AdProviderType.AD_PROVIDER_TYPE_ADMOB_NATIVE);
                mEventListener = null;
            }
            // LOAD_FAILED makes the next showAd start a new load.
            mLoadStatus = LOAD_FAILED;
        }

        @Override
        public void onAdLoaded(int adType) {
            TZLog.i(TAG, "AdMobInterstitialManager ad loaded mInterstitialAd = " + mAdmobNativeInterstial + " ; mActivity = " + mActivity);
            // The dialog's own isLoaded check is trusted over the callback; if it disagrees, the
            // load counts as failed.
            if (mAdmobNativeInterstial == null || !mAdmobNativeInterstial.isLoaded()) {
                mLoadStatus = LOAD_FAILED;
                return;
            }
            mLoadStatus = LOAD_SUCCESS;
            TZLog.i(TAG, "AdMobInterstitialManager onAdLoadad mIsRequestShowing = " + mIsRequestShowing + "  mNeedPreLoad = " + mNeedPreLoad + " isCancel = " + isCanceled());
            // Example: with mNeedPreLoad true and no pending show, the ad stays LOAD_SUCCESS for
            // the next showAd; with mNeedPreLoad false it is shown at once unless canceled.
            if ((!mNeedPreLoad || mIsRequestShowing) && !isCanceled()) {
                TZLog.i(TAG, "AdMobInterstitialManager onAdLoaded not cancel, just show, mEventListener = " + mEventListener);
                if (mEventListener != null) {
                    mEventListener.onResponseSuccessful(AdProviderType.AD_PROVIDER_TYPE_ADMOB_NATIVE);
                }
                DTActivity currentActivity = DTApplication.getInstance().getCurrentActivity();
                // The ad is shown only if the user is still on the activity that requested it;
                // otherwise it stays loaded.
                if (currentActivity == mActivity) {
                    mAdmobNativeInterstial.show();
                }
            }
            // Runs after every successful load, whether or not the ad was shown, but not on the
            // early LOAD_FAILED return.
            AdMobNativeAdLoader.getInstance().setAdmobNativeAdLoaderListenerNull();
        }

        @Override
        public void onAdOpened(int adType) {
            if (mEventListener != null) {
                mEventListener.onAdOpened();
            }
            TZLog.i(TAG, "onAdOpened ad opened");
        }
    }

    public void loadAd() {
        // An ad that is already loaded is kept and not replaced.
        if (mLoadStatus == LOAD_SUCCESS) {
            return;
        }
        TZLog.i(TAG, "AdMobInterstitialManager loadAd mInterstitialAd = " + mAdmobNativeInterstial);
        if (mAdmobNativeInterstial != null) {
            // A fresh AdListener is attached before every preload.
            mAdmobNativeInterstial.setAdListener(new AdListener());
            mAdmobNativeInterstial.preloadAd(mActivity, AdProviderType.AD_PROVIDER_TYPE_ADMOB_NATIVE, mPlacement);
        }
        // Set even when the dialog is null, in which case no load is actually running.
        mLoadStatus = LOAD_START;
    }
}
