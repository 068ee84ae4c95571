/*
 * Shows one InMobi interstitial on request. init reads the app id and type from metadata,
 * initializes the SDK once per process, and builds the interstitial with a screen listener and a
 * reward listener. showInterstitial loads the ad on a new thread. When the load callback reports a
 * ready ad that was not canceled meanwhile, it notifies the listeners and shows it, and dismissal
 * or failure notify them and clear the showing flag. deInit destroys the interstitial, after which
 * show requests do nothing.
 */
package me.elrania.app.im.gad;

import android.app.Activity;

import com.inmobi.commons.InMobi;
import com.inmobi.monetization.IMErrorCode;
import com.inmobi.monetization.IMIncentivisedListener;
import com.inmobi.monetization.IMInterstitial;
import com.inmobi.monetization.IMInterstitialListener;

import java.util.HashMap;
import java.util.Map;

import me.elrania.app.im.adinterface.AdNotifier;
import me.elrania.app.im.adinterface.InMobiAD;
import me.elrania.app.im.adinterface.InMobiRewardEventListener;
import me.elrania.app.im.adinterface.InterstitialEventListener;
import me.elrania.app.im.adinterface.LogUtil;

public class InmobiManager implements InMobiAD {
    public static final String TAG = "InmobiManager";
    /**
     * Static, so InMobi.initialize runs once per process even when several managers call init.
     */
    private static boolean hasInitialized = false;
    private String mAppId;
    private AdNotifier mAdNotifier;
    private IMInterstitial mInterstitial;
    private InterstitialEventListener mEventListener;
    private InMobiRewardEventListener mRewardEventListener;
    private AdInterstitialListener mAdInterstitialListener;
    private int mType;
    /**
     * Guards mCanceled, because the load callbacks and the callers can run on different threads.
     */
    private Object mLock = new Object();
    private boolean mCanceled = false;
    private boolean mIsShowing = false;

    /**
     * metaData must hold "appId" and a numeric "type", since Integer.valueOf throws
     * NumberFormatException on a missing or non-numeric value. Each call replaces the interstitial
     * and its listeners with new ones bound to this activity.
     */
    public void init(Activity activity, String userId, AdNotifier adNotifer, HashMap<String, String> metaData) {
        LogUtil.i(TAG, "initializing InmobiManager...userId=" + userId);
        mAppId = metaData.get("appId");
        mType = Integer.valueOf(metaData.get("type"));
        if (!hasInitialized) {
            InMobi.initialize(activity.getApplicationContext(), mAppId);
            hasInitialized = true;
        }

        // Setup Inmobi interstitial AD
        mInterstitial = new IMInterstitial(activity, mAppId);

        mAdInterstitialListener = new AdInterstitialListener();
        mInterstitial.setIMInterstitialListener(mAdInterstitialListener);

        mInterstitial.setIMIncentivisedListener(new IMIncentivisedListener() {
            @Override
            public void onIncentCompleted(IMInterstitial ad, Map<Object, Object> rewards) {
                LogUtil.i(TAG, "onIncentCompleted... ");
                // The reward arrives as a string under "Credits" and is parsed to an int only when
                // a reward listener is set.
                String credits = (String) rewards.get("Credits");
                LogUtil.d(TAG, "onIncentCompleted...Credits = " + credits);

                if (mRewardEventListener != null) {
                    mRewardEventListener.onAdRewardConfirmation(Integer.valueOf(credits));
                }
            }
        });

        mAdNotifier = adNotifer;
    }

    /**
     * Clears the notifier and event listener but keeps the reward listener; with the interstitial
     * set to null, later show calls and callbacks guarded on it do nothing.
     */
    public void deInit(Activity activity) {
        LogUtil.i(TAG, "deInit...");
        mAdNotifier = null;
        mEventListener = null;
        if (mInterstitial != null) {
            mInterstitial.destroy();
            mInterstitial = null;
        }
    }

    public boolean showOffers(Activity activity) {
        return false;
    }

    /**
     * Reports true immediately; whether the ad actually loads arrives later through the listener
     * callbacks.
     */
    public boolean showVideo(Activity activity) {
        showInterstitial(activity, 2);
        return true;
    }

    public void onStart(Activity activity) {

    }

    /**
     * Stops only an interstitial that is still loading, so a loaded or visible ad is left alone.
     */
    public void onStop(Activity activity) {
        LogUtil.i(TAG, "onStop...");
        if (mInterstitial != null) {
            LogUtil.i(TAG, "onStop... state = " + mInterstitial.getState());
            if (mInterstitial.getState() == IMInterstitial.State.LOADING) {
                mInterstitial.stopLoading();
                mIsShowing = false;
            }
        }
    }

    public void onPause(Activity activity) {

    }

    public void onResume(Activity activity) {

    }

    public boolean isVideoAvailable() {
        return true;
    }

    public void setEventListener(InterstitialEventListener eventListener) {
        this.mEventListener = eventListener;
    }

    public void setInMobiRewardEventListener(InMobiRewardEventListener rewardEventListener) {
        this.mRewardEventListener = rewardEventListener;
        LogUtil.i(TAG, "setInMobiRewardEventListener...mRewardEventListener=" + mRewardEventListener);
    }

    /**
     * A pending cancellation is consumed here and the load is skipped. The worker thread reads
     * mInterstitial when it runs, so a deInit in between makes it skip the load.
     */
    public void showInterstitial(Activity activity, int type) {
        if (mInterstitial != null) {
            if (!isCanceled()) {
                LogUtil.i(TAG, "Trying to show inmobi interstitial.");
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        IMInterstitial interstitial = mInterstitial;
                        if (interstitial != null)
                            interstitial.loadInterstitial();
                    }
                });
                thread.start();
                // Set when the load is requested, not when the ad appears. It goes false on
                // cancel, reset, dismissal, a failed load or a load stopped in onStop.
                mIsShowing = true;
            } else {
                LogUtil.i(TAG, "Inmobi interstitial is canceled.");
            }
            // Clearing the flag here means cancel() suppresses only the next load or the callback
            // for the load already in progress.
            setCanceled(false);
        }
    }

    /**
     * If the load is already running, onInterstitialLoaded sees this flag, skips showing and
     * clears it.
     */
    public void cancel() {
        this.setCanceled(true);
        mIsShowing = false;
    }

    private void setCanceled(boolean isCanceled) {
        synchronized (mLock) {
            mCanceled = isCanceled;
        }
    }

    private boolean isCanceled() {
        synchronized (mLock) {
            return mCanceled;
        }
    }

    public boolean isShowing() {
        return mIsShowing;
    }

    public void reset() {
        setCanceled(false);
        mIsShowing = false;
    }

    public void setPlacement(int placement) {
    }

    public void setAdNotifier(AdNotifier adNotifier) {
        this.mAdNotifier = adNotifier;
    }

    /**
     * Translates interstitial lifecycle callbacks into calls on the notifier and on both
     * listeners.
     */
    class AdInterstitialListener implements IMInterstitialListener {
        @Override
        public void onLeaveApplication(IMInterstitial arg0) {
            // Leaving the app mid-load stops the load, but mIsShowing is not cleared here.
            if (mInterstitial != null && mInterstitial.getState() == IMInterstitial.State.LOADING)
                mInterstitial.stopLoading();
        }

        @Override
        public void onDismissInterstitialScreen(IMInterstitial arg0) {
            LogUtil.i(TAG, "onDismissInterstitialScreen");
            mIsShowing = false;
            if (mRewardEventListener != null)
                mRewardEventListener.onAdClosed();
            if (mEventListener != null)
                mEventListener.onAdClosed(21);
        }

        @Override
        public void onInterstitialFailed(IMInterstitial arg0, IMErrorCode arg1) {
            LogUtil.i(TAG, "Failed to load full screen interstitial for Inmobi, error = " + arg1);
            mIsShowing = false;
            if (mInterstitial != null) {
                // The reward listener hears of the failure only when mType is 0, while the event
                // listener always does. Both are skipped once deInit has cleared the interstitial.
                if (mType == 0 && mRewardEventListener != null)
                    mRewardEventListener.onAdFailed();
                if (mEventListener != null)
                    mEventListener.onResponseFailed(21);
            }
        }

        @Override
        public void onInterstitialInteraction(IMInterstitial arg0, Map<String, String> arg1) {
            LogUtil.i(TAG, "onInterstitialInteraction() of Inmobi");
        }

        @Override
        public void onInterstitialLoaded(IMInterstitial arg0) {
            LogUtil.i(TAG, "Full screen Inmobi interstitial is loaded successfully.");
            // Shows only an interstitial that still exists and is READY. A canceled load is
            // dropped, and the flag is cleared so the next request is not blocked.
            if (mInterstitial != null && mInterstitial.getState() == IMInterstitial.State.READY) {
                if (!isCanceled()) {
                    if (mAdNotifier != null)
                        mAdNotifier.onPlayingVideo(98);
                    if (mRewardEventListener != null) {
                        mRewardEventListener.onAdStarted();
                    }
                    mInterstitial.show();
                } else {
                    setCanceled(false);
                }
            }
        }

        @Override
        public void onShowInterstitialScreen(IMInterstitial arg0) {
            LogUtil.i(TAG, "Full screen Inmobi interstitial is shown successfully.");
            // The notifier's onVideoComplete fires when the screen appears, not when it is
            // dismissed.
            if (mEventListener != null)
                mEventListener.onResponseSuccessful(21);
            if (mAdNotifier != null) {
                mAdNotifier.onVideoComplete(98);
            }
        }
    }
}
