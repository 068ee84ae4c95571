/*
 * Loads an InMobi full-screen interstitial on a background thread and shows it as soon as the SDK
 * reports it loaded. It relays the ad's lifecycle to an AdNotifier, an InterstitialEventListener
 * and a reward listener. init must run first: it reads "appId" and "type" from the metadata,
 * creates the interstitial and attaches the inner listener and an incentive listener. showVideo
 * and showInterstitial only start a load; the inner listener's callbacks then show the ad, report
 * success or failure and clear the showing flag. A cancel flag guarded by mLock lets cancel() stop
 * one pending request from being shown.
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

    private IMInterstitial mInterstitial;
    private InterstitialEventListener mEventListener;
    private String mAppId;
    /**
     * Guards only mCanceled; mIsShowing is read and written without it.
     */
    private Object mLock = new Object();
    /**
     * Set by cancel(). It is checked before a load starts and again when the load finishes, and it
     * is cleared after either check so it suppresses one request.
     */
    private boolean mCanceled = false;
    private boolean mIsShowing = false;
    private AdNotifier mgrCallback;
    /**
     * Kept per instance, so InMobi.initialize runs once however often init is called on this
     * object.
     */
    private boolean hasInitialized = false;
    /**
     * Only the value 0 makes a load failure reach the reward listener's onAdFailed.
     */
    private int mType;
    private AdInterstitialListener mAdInterstitialListener;
    private InMobiRewardEventListener mRewardEventListener;

    class AdInterstitialListener implements IMInterstitialListener {
        @Override
        public void onLeaveApplication(IMInterstitial interstitial) {
            // If the user leaves the app while the ad is still loading, the load is stopped so it
            // is not shown later.
            if (mInterstitial != null && mInterstitial.getState() == IMInterstitial.State.LOADING) {
                mInterstitial.stopLoading();
            }
        }

        @Override
        public void onDismissInterstitialScreen(IMInterstitial interstitial) {
            LogUtil.i(TAG, "onDismissInterstitialScreen");
            mIsShowing = false;
            if (mRewardEventListener != null) {
                mRewardEventListener.onAdClosed();
            }
        }

        @Override
        public void onInterstitialFailed(IMInterstitial interstitial, IMErrorCode errorCode) {
            LogUtil.i(TAG, "Failed to load full screen interstitial for Inmobi, error = " + errorCode);
            mIsShowing = false;
            if (mInterstitial != null) {
                // With type 0 and a reward listener set, a failure calls onAdFailed and then
                // onResponseFailed(21). With any other type only the event listener hears it.
                // After deInit, mInterstitial is null and the failure is only logged.
                if (mType == 0 && mRewardEventListener != null) {
                    mRewardEventListener.onAdFailed();
                }
                if (mEventListener != null) {
                    mEventListener.onResponseFailed(21);
                }
            } 
        }

        @Override
        public void onInterstitialInteraction(IMInterstitial interstitial,
                Map<String, String> params) {
            LogUtil.i(TAG, "onInterstitialInteraction() of Inmobi");
        }

        @Override
        public void onInterstitialLoaded(IMInterstitial interstitial) {
            LogUtil.i(TAG, "Full screen Inmobi interstitial is loaded successfully.");
            // Shows the ad only if it is READY and no cancel arrived during the load. Otherwise
            // the flag is cleared so the next showInterstitial is not skipped.
            if (mInterstitial != null && mInterstitial.getState() == IMInterstitial.State.READY && !isCanceled()) {
                if (mgrCallback != null) {
                    mgrCallback.onPlayingVideo(98);
                }
                if (mRewardEventListener != null) {
                    mRewardEventListener.onAdStarted();
                }
                // Both notifications fire before show() is called, not when the screen actually
                // appears.
                mInterstitial.show();
            } else {
                setCanceled(false);
            }
        }

        @Override
        public void onShowInterstitialScreen(IMInterstitial interstitial) {
            LogUtil.i(TAG, "Full screen Inmobi interstitial is shown successfully.");
            // Success and mgrCallback.onVideoComplete are reported when the screen opens, not when
            // it is dismissed.
            if (mEventListener != null) {
                mEventListener.onResponseSuccessful(21);
            } 
            if (mgrCallback != null) {
                mgrCallback.onVideoComplete(98);
            }
        }
    }

    @Override
    public void init(Activity activity, String userId, AdNotifier adNotifer, HashMap<String, String> metaData) {
        LogUtil.i(TAG, "initializing InmobiManager...userId=" + userId);
        mAppId = metaData.get("appId");
        // A missing or non-numeric "type" makes Integer.valueOf throw NumberFormatException, so
        // init stops before the interstitial is created.
        mType = Integer.valueOf(metaData.get("type"));
        if (!hasInitialized) {
            InMobi.initialize(activity.getApplicationContext(), mAppId);
            hasInitialized = true;
        }
        // Initialize the IMInterstitial object
        mInterstitial = new IMInterstitial(activity, mAppId);
        mAdInterstitialListener = new AdInterstitialListener();
        // Set the interstitial listener
        mInterstitial.setIMInterstitialListener(mAdInterstitialListener);
        
        mInterstitial.setIMIncentivisedListener(new IMIncentivisedListener() {
            @Override
            public void onIncentCompleted(IMInterstitial interstitial, Map<Object, Object> rewards) {
                LogUtil.i(TAG, "onIncentCompleted... ");
                // The reward map must hold a numeric String under "Credits". For example "5"
                // yields onAdRewardConfirmation(5). A non-numeric value throws
                // NumberFormatException.
                String credits = (String) rewards.get("Credits");
                LogUtil.d(TAG, "onIncentCompleted...Credits = " + credits);
                if (mRewardEventListener != null) {
                    mRewardEventListener.onAdRewardConfirmation(Integer.valueOf(credits));
                }
            }
        });        
        mgrCallback = adNotifer;
    }

    @Override
    public void deInit(Activity activity) {
        LogUtil.i(TAG, "deInit...");
        mgrCallback = null;
        mEventListener = null;
        // After this, showInterstitial does nothing and the listener callbacks skip their work.
        // The reward listener is kept.
        mInterstitial = null;
    }

    @Override
    public boolean showOffers(Activity activity) {
        return false;
    }

    @Override
    public boolean showVideo(Activity activity) {
        // Load the interstitial with full screen
        showInterstitial(activity, 2);
        // Returns true even when no load starts, because the interstitial is null or a cancel was
        // pending.
        return true;
    }

    @Override
    public void onStart(Activity activity) {     
    }

    @Override
    public void onStop(Activity activity) {
        LogUtil.i(TAG, "onStop...");
        if (mInterstitial != null) {
            LogUtil.i(TAG, "onStop... state = " + mInterstitial.getState());
            // Only a load still in progress is stopped; an ad already on screen is left alone.
            if (mInterstitial.getState() == IMInterstitial.State.LOADING) {
                mInterstitial.stopLoading();
                mIsShowing = false;
            }
        }
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public boolean isVideoAvailable() {
        // Availability is not tracked; a request is always attempted.
        return true;
    }

    public void setEventListener (InterstitialEventListener l) {
        mEventListener = l;
    } 
    
    public void setInMobiRewardEventListener (InMobiRewardEventListener l) {
        this.mRewardEventListener = l;
        LogUtil.i(TAG, "setInMobiRewardEventListener...mRewardEventListener=" + mRewardEventListener);
    }
    
    /**
     * Load interstitial ad by calling this api; it is shown once loaded.
     * @param activity  the interstitial is only loaded in an Activity
     * @param type  interstitial type
     */
    public void showInterstitial(final Activity activity, int type) {
        // Before init or after deInit nothing happens, and the cancel flag is left as it is.
        if (this.mInterstitial != null) {
            if (!isCanceled()) {
                LogUtil.i(TAG, "Trying to show inmobi interstitial.");
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Copies the field into a local so a deInit racing with this thread cannot
                        // null it between the check and the call.
                        IMInterstitial interstitial = mInterstitial;
                        if (interstitial != null) {
                            interstitial.loadInterstitial();
                        }
                    }
                }).start();
                // Marked as showing as soon as the load is requested, before the SDK has loaded or
                // displayed anything.
                mIsShowing = true;
            } else {
                LogUtil.i(TAG, "Inmobi interstitial is canceled.");
            }
            // Cleared on both branches. A cancel before this call skips this one request, and a
            // cancel after it is caught in onInterstitialLoaded.
            setCanceled(false);
        }
    }

    public void cancel() {
        setCanceled(true);
        mIsShowing = false;
    }

    private void setCanceled(boolean canceled) {
        synchronized (mLock) {
            mCanceled = canceled;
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
}
