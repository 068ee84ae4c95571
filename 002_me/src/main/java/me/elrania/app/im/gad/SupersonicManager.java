/*
 * Adapts the Supersonic rewarded-video SDK to the VideoAD interface. init obtains the SDK
 * publisher and registers an inner listener, and that listener's callbacks are the only source of
 * the availability flag. setVideoAvailable stores the flag under mLock, broadcasts it on EventBus
 * when it turns true, and relays it to the VideoListener on the main thread. showVideo checks the
 * flag, tells the AdNotifier a video is playing, then asks the SDK to show it; closing or
 * crediting the video clears the flag again. Offer walls, cancel and start/stop do nothing here.
 */
package me.elrania.app.im.gad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.supersonicads.sdk.SSAFactory;
import com.supersonicads.sdk.SSAPublisher;
import com.supersonicads.sdk.data.AdUnitsReady;
import com.supersonicads.sdk.listeners.OnRewardedVideoListener;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import me.elrania.app.im.adinterface.AdNotifier;
import me.elrania.app.im.adinterface.VideoAD;
import me.elrania.app.im.adinterface.VideoAvailabilityEvent;
import me.elrania.app.im.adinterface.VideoListener;
import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.adinterface.AdProviderType;

public class SupersonicManager implements VideoAD {
    public static final String TAG = "SupersonicManager";

    private SSAPublisher mSSAPublisher;
    private SupersonicVideoListener mSSAListener;
    private VideoListener mVideoListener;
    private String mUserId;
    /**
     * Guards mIsVideoAvailable, which is written from the SDK listener callbacks and read through
     * isVideoAvailable.
     */
    private Object mLock = new Object();
    private boolean mIsVideoAvailable = false;
    private AdNotifier mAdNotifier;
    /**
     * Bound to the main looper in init; it delivers availability changes to mVideoListener on the
     * UI thread.
     */
    private Handler mHandler;
 
    @Override
    public void init(Activity activity, String userId, AdNotifier adNotifier, HashMap<String, String> params) {
        mSSAPublisher = SSAFactory.getPublisherInstance(activity);
        mSSAListener = new SupersonicVideoListener();
        mUserId = userId;
        mAdNotifier = adNotifier;
        // Created before initRewardedVideo is called below, because the SDK's callbacks reach
        // setVideoAvailable, which posts through this handler.
        mHandler = new Handler(Looper.getMainLooper());
        
        String appKey = params.get("appKey");
        DTLog.d(TAG, "appKey = " + appKey);
        // No extra user parameters are sent to the SDK.
        HashMap<String, String> userParams = null;
        
        // Availability stays false here; it changes only when the listener's init callbacks
        // arrive.
        if(mSSAPublisher != null && mSSAListener != null) {
            mSSAPublisher.initRewardedVideo(appKey, mUserId, userParams, mSSAListener);
        }
    }

    @Override
    public void deInit(Activity activity) {
        // The publisher and its listener stay registered, so later SDK callbacks still update the
        // flag but notify nobody.
        mAdNotifier = null;
        mVideoListener = null;
    }

    @Override
    public boolean showOffers(Activity activity) {
        // This provider is used only for rewarded video, so callers always get false and no offer
        // wall is shown.
        return false;
    }

    @Override
    public boolean showVideo(Activity activity) {
        boolean showingVideo = false;
        // Returns true only when the show request was actually sent; false means the flag was not
        // set or init never obtained a publisher.
        if(mSSAPublisher != null && mSSAListener != null && isVideoAvailable()) {
            DTLog.i(TAG, "SSA start showing video");
            // The notifier is told about playback before the SDK call that shows the video.
            if(mAdNotifier != null) {
                mAdNotifier.onPlayingVideo(AdProviderType.AD_PROVIDER_TYPE_SUPERSONIC);
            }
            mSSAPublisher.showRewardedVideo();
            showingVideo = true;
        } else {
            DTLog.w(TAG, "SSA video is not ready yet");
        }
        
        return showingVideo;
    }

    @Override
    public void onStart(Activity activity) {
        
    }

    @Override
    public void onStop(Activity activity) {
        
    }

    @Override
    public void onPause(Activity activity) {
        // The publisher only exists after init, so pause and resume before init are ignored.
        if(mSSAPublisher != null) {
            mSSAPublisher.onPause(activity);
        }
    }

    @Override
    public void onResume(Activity activity) {
        if(mSSAPublisher != null) {
            mSSAPublisher.onResume(activity);
        }
    }

    @Override
    public boolean isVideoAvailable() {
        synchronized(mLock) {
            return mIsVideoAvailable;
        }
        
    }

    @Override
    public void cancel() {
        
    }

    /**
     * Stores the availability flag and notifies the video listener on the main thread.
     * @param available
     */
    private void setVideoAvailable(final boolean available){
        synchronized(mLock) {
            mIsVideoAvailable = available;
        }
        
        // Only a change to available is broadcast on the bus; becoming unavailable reaches just
        // the video listener.
        if(available) {
            EventBus.getDefault().post(new VideoAvailabilityEvent(6));
        }
        
        // The listener field is read when the runnable runs on the main thread, so a listener
        // cleared by deInit in the meantime is skipped.
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                if(mVideoListener != null) {
                    mVideoListener.onVideoAvailabilityChanged(available);
                }
            }
            
        });
    }
    
    @Override
    public void setVideoListener(VideoListener videoListener) {
        mVideoListener = videoListener;
    }

    @Override
    public void setAdNotifier(AdNotifier adNotifier) {
        mAdNotifier = adNotifier;
    }

    /**
     * Supersonic video listener
     *
     */
    private class SupersonicVideoListener implements OnRewardedVideoListener {

        /** Invoked once the video has been closed.*/
        @Override
        public void onRVAdClosed() {
            DTLog.i(TAG, "SSA video is closed");
            if(mAdNotifier != null) {
                mAdNotifier.adViewDidClose(6);
            }
            
            // The video is marked unavailable until another onRVInitSuccess reports units
            setVideoAvailable(false);
        }

        /** Invoked when credits are awarded for the video.
         *  @param creditsCount The amount of credits
         */
        @Override
        public void onRVAdCredited(int creditsCount) {
            DTLog.i(TAG, "SSA video credits: " + creditsCount);
            if(mAdNotifier != null) {
                mAdNotifier.onVideoComplete(AdProviderType.AD_PROVIDER_TYPE_SUPERSONIC);
            }
            
            // The video is marked unavailable until another onRVInitSuccess reports units
            setVideoAvailable(false);
            
        }

        @Override
        public void onRVGeneric(String type, String description) {
            DTLog.i(TAG, "SSA generic: " + type + " / " + description);
        }

        /** Invoked if the SDK failed to initialize
         *  @param errorDescription A description of the error
         */
        @Override
        public void onRVInitFail(String errorDescription) {
            DTLog.i(TAG, "SSA init fail: " + errorDescription);
            setVideoAvailable(false);
        }

        /** Invoked when the SDK finished initialization; the video becomes available
         *  if at least one ad unit is reported.
         *  @param unitsReady Ad unit details
         */
        @Override
        public void onRVInitSuccess(AdUnitsReady unitsReady) {
            DTLog.i(TAG, "SSA init success. Available units: " + unitsReady.getNumOfAdUnits() + ", type: " + unitsReady.getType());
            
            // Starts at 0, so an unparsable count such as a non-numeric string leaves the video
            // unavailable, while "2" parses to 2 and makes it available.
            int numAvailableUnits = 0;
            try{
                numAvailableUnits = Integer.parseInt(unitsReady.getNumOfAdUnits());
            } catch(NumberFormatException e) {
                DTLog.e(TAG, "SSA init, failed to parse the number of units: " + e);
            }
            
            // A count of 0 does not clear the flag; it leaves whatever state earlier callbacks
            // set.
            if(numAvailableUnits > 0) {
                setVideoAvailable(true);
            }
        }

        /** Invoked once there are no more ad units available */
        @Override
        public void onRVNoMoreOffers() {
            DTLog.i(TAG, "SSA no more offers");
            setVideoAvailable(false);
        }
        
    }
}
