/*
 * Wraps the Supersonic rewarded-video publisher. init obtains the publisher and registers an inner
 * listener with the metadata's "appKey" and the user id. The listener keeps an availability flag
 * and forwards close and credit events to the AdNotifier with code 6. showVideo plays a video only
 * after an init success that reported at least one unit. Pause and resume are forwarded to the
 * publisher, and deInit releases it.
 */
package me.elrania.app.im.gad;

import android.app.Activity;

import com.supersonicads.sdk.SSAFactory;
import com.supersonicads.sdk.SSAPublisher;
import com.supersonicads.sdk.data.AdUnitsReady;
import com.supersonicads.sdk.listeners.OnRewardedVideoListener;

import java.util.HashMap;

import me.elrania.app.im.adinterface.ADCom;
import me.elrania.app.im.adinterface.AdNotifier;
import me.elrania.app.im.log.DTLog;

public class SupersonicManager implements ADCom {

    public static final String TAG = "SupersonicManager";
    private SSAPublisher mSSAPublisher;
    private SupersonicVideoListener mSSAListener;
    private String mUserId;
    private AdNotifier mAdNotifier;
    private Object mLock = new Object();
    /**
     * Accessed only through the two synchronized helpers, since SDK callbacks may set it while
     * showVideo reads it. Nothing here clears it after a video is shown or on deInit.
     */
    private boolean mIsVideoAvailable = false;
    
    private class SupersonicVideoListener implements OnRewardedVideoListener {
        @Override
        public void onRVAdClosed() {
            DTLog.i(TAG, "SSA video is closed");
            if (mAdNotifier != null) {
                mAdNotifier.adViewDidClose(6);
            }
        }

        @Override
        public void onRVAdCredited(int credits) {
            DTLog.i(TAG, "SSA video credits: " + credits);
            if (mAdNotifier != null) {
                mAdNotifier.onVideoComplete(6);
            }
        }

        @Override
        public void onRVGeneric(String key, String value) {
            DTLog.i(TAG, "SSA generic: " + key + " / " + value);
        }

        @Override
        public void onRVInitFail(String description) {
            DTLog.i(TAG, "SSA init fail: " + description);
        }

        @Override
        public void onRVInitSuccess(AdUnitsReady unitReady) {
            DTLog.i(TAG, "SSA init success. Available units: " + unitReady.getNumOfAdUnits() + ", type: " + unitReady.getType());
            int numOfUnits = 0;
            try {
                // For example "3" parses to 3 and marks videos available. A null or non-numeric
                // value is logged and leaves the count at 0.
                numOfUnits = Integer.parseInt(unitReady.getNumOfAdUnits());
            } catch (NumberFormatException e) {
                DTLog.e(TAG, "SSA init, failed to parse the number of units: " + e);
            }
            
            // Zero or a failed parse leaves the flag as it was rather than setting it false.
            if (numOfUnits > 0) {
                setVideoAvailable(true);
            } 
        }

        @Override
        public void onRVNoMoreOffers() {
            DTLog.i(TAG, "SSA no more offers");
            setVideoAvailable(false);
        }
    }

    @Override
    public void init(Activity activity, String userId, AdNotifier adNotifier, HashMap<String, String> metaData) {
        mSSAPublisher = SSAFactory.getPublisherInstance(activity);
        mSSAListener = new SupersonicVideoListener();
        mUserId = userId;
        mAdNotifier = adNotifier;
        String appKey = metaData.get("appKey");
        DTLog.d(TAG, "appKey = " + appKey);
        HashMap<String, String> extraParams = null; 
        // The listener was just created, so in practice only a null publisher skips the init call.
        if (mSSAPublisher != null && mSSAListener != null) {
        	mSSAPublisher.initRewardedVideo(appKey, mUserId, extraParams, mSSAListener);
        }
    }

    @Override
    public void deInit(Activity activity) {
        if (mSSAPublisher != null) {
            // Nulling the publisher makes later showVideo calls return false and pause/resume
            // calls do nothing.
            mSSAPublisher.release(activity.getApplicationContext());
            mSSAPublisher = null;
        }
        mAdNotifier = null;
    }

    @Override
    public boolean showOffers(Activity activity) {
        return false;
    }

    @Override
    public boolean showVideo(Activity activity) {
        boolean isSuccess = false;
        // When no video is available it returns false without notifying anyone.
        if (mSSAPublisher != null && mSSAListener != null && isVideoAvailable()) {
            DTLog.i(TAG, "SSA start showing video");
            if (mAdNotifier != null) {
                // The notifier hears about playback before showRewardedVideo is called. The true
                // result means only that the show was requested.
                mAdNotifier.onPlayingVideo(6);
            }
            mSSAPublisher.showRewardedVideo();
            isSuccess = true;
        } else {
            DTLog.w(TAG, "SSA video is not ready yet");
        }
        
        return isSuccess;
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
        if (mSSAPublisher != null) {
            mSSAPublisher.onPause(activity);
        }
    }

    @Override
    public void onResume(Activity activity) {
        if (mSSAPublisher != null) {
            mSSAPublisher.onResume(activity);
        }
    }

    @Override
    public boolean isVideoAvailable() {
        synchronized (mLock) {
            return mIsVideoAvailable;
        }
    }

    @Override
    public void cancel() {
    }

    /**
     * Called from the listener's SDK callbacks; it takes the same lock as isVideoAvailable.
     */
    private void setVideoAvailable(boolean available) {
        synchronized (mLock) {
            mIsVideoAvailable = available;
        }
    }
}
