/*
 * Drives rewarded Tremor video ads through the shared VideoAD interface and the Tremor SDK's
 * state-listener callbacks. init must run first: it stores the notifier and activity, creates the
 * main-thread handler and registers this object with the SDK. showVideo only requests a load. The
 * SDK then calls adReady, which shows the ad and stamps readyTime, and later adComplete, which
 * grants credit through rewardTremor once ten seconds have passed. A reward goes to the server at
 * once when logged in, or is queued behind a one-second repeating timer, and onRewardTremor
 * handles the server's reply.
 */
package me.elrania.app.im.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.tremorvideo.sdk.android.videoad.TremorAdStateListener;
import com.tremorvideo.sdk.android.videoad.TremorVideo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import org.apache.commons.lang.exception.ExceptionUtils;

import me.elrania.app.im.activity.DTActivity;
import me.elrania.app.im.core.R;
import me.elrania.app.im.adinterface.AdNotifier;
import me.elrania.app.im.adinterface.VideoAD;
import me.elrania.app.im.adinterface.VideoAvailabilityEvent;
import me.elrania.app.im.adinterface.VideoListener;
import me.elrania.app.im.analytics.AnalyticsLogger;
import me.elrania.app.im.datatype.DTAdRewardCmd;
import me.syvovik.app.im.datatype.DTAdRewardResponse;
import me.elrania.app.im.datatype.DTGetMyBalanceCmd;
import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.manager.AppConnectionManager;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.SettingsManager;
import me.elrania.app.im.tp.TpClient;
import me.syvovik.app.im.util.DTTimer;

public class TremorVideoManager implements TremorAdStateListener, VideoAD {
    private static final String TAG = "TremorVideoManager";
    public static final String adUnitId = "YOUR_TREMOR_APP_ID"; //For Tremor Video
    private static final int TREMORVIDEO_REQUEST_CODE = 0xBEEF;

    private Activity activity;
    private Handler mHandler;
    private AdNotifier mAdNotifier;
    VideoListener mVideoListener;

    /**
     * Guards both flags below; every read and write of them goes through a synchronized block on
     * this object.
     */
    private Object mLock = new Object();
    private boolean mIsVideoAvailable = false;
    private boolean mCanceled = false;
    /**
     * Null when no retry timer is held; rewardTremor always stops before starting, so only one
     * timer instance is referenced at a time.
     */
    private DTTimer mSendPendingAdRewardCmdTimer;
    /**
     * Reward commands created while logged out, appended by rewardTremor.
     */
    ArrayList<DTAdRewardCmd> mPendingAdRewardCmdList = new ArrayList<DTAdRewardCmd>();

    /**
     * Amount adComplete passes to rewardTremor, which stores back whatever amount it is given, so
     * it stays 1 unless some caller grants a different amount.
     */
    private int earnedCredits = 1;
    /**
     * Wall-clock milliseconds when showAd last returned true; 0 means no ad has been shown, which
     * blocks any reward in adComplete.
     */
    private long readyTime = 0;

    /**
     * Holder idiom: the instance is built on the first getInstance call, and JVM class
     * initialization makes that happen exactly once even with concurrent callers.
     */
    private static class SingletonHolder {
        private static TremorVideoManager INSTANCE = new TremorVideoManager();
    }

    public static TremorVideoManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public void init(Activity activity, String adUnitId, AdNotifier notifier, HashMap<String, String> userData) {
        DTLog.i(TAG, "TremorVideoManager init");
        this.mAdNotifier = notifier;
        this.activity = activity;
        // Notifications are posted to the main looper so listeners run on the UI thread whatever
        // thread triggered them.
        this.mHandler = new Handler(Looper.getMainLooper());
        // SDK errors are only logged, so init never throws; if initialize fails, the listener
        // registration below is skipped.
        try {
            TremorVideo.initialize(activity, TremorVideoManager.adUnitId);
            TremorVideo.setAdStateListener(this);
        } catch (Throwable e) {
            DTLog.e(TAG, e.toString());
        }
    }

    @Override
    public void deInit(Activity activity) {
        this.mAdNotifier = null;
        this.mVideoListener = null;
    }

    @Override
    public boolean showOffers(Activity activity) {
        return false;
    }

    @Override
    public boolean showVideo(Activity activity) {
        DTLog.i(TAG, "TremorVideoManager showVideo");
        // True only means a load was requested, because the ad itself appears later in adReady;
        // false follows a failure report when AdConfig disallows Tremor or loadAd throws.
        boolean containAvaliableVideo = true;
        if ( !AdConfig.getInstance().canShowTremorVideo() ) {
            DTLog.d(TAG, "Could not show Tremor Reward");
            containAvaliableVideo = false;
            if (mAdNotifier != null) {
                mAdNotifier.onStartVideoFailed(32);
            }
        } else {
            try {
                TremorVideo.loadAd();
            } catch (Throwable e) {
                DTLog.e(TAG, "TremorVideoManager e = " + ExceptionUtils.getStackTrace(e));
                containAvaliableVideo = false;
                if (mAdNotifier != null) {
                    mAdNotifier.onStartVideoFailed(32);
                }
            }
        }
        return containAvaliableVideo;
    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public boolean isVideoAvailable() {
        synchronized (mLock) {
            return mIsVideoAvailable;
        }
    }

    @Override
    public void cancel() {
        setCanceled(true);
    }

    private void setCanceled(boolean bCanceled) {
        synchronized (mLock) {
            mCanceled = bCanceled;
        }
    }

    private boolean isCanceled() {
        synchronized (mLock) {
            return mCanceled;
        }
    }

    /**
     * The flag is written under the lock, but listeners are told outside it: the EventBus event is
     * posted only for true, while the handler notification is posted for both values. mHandler
     * comes from init, so init must have run.
     */
    private void setVideoAvailable(boolean isAvailable) {
        synchronized (mLock) {
            mIsVideoAvailable = isAvailable;
        }
        if (isAvailable) {
            EventBus.getDefault().post(new VideoAvailabilityEvent(32));
        }
        mHandler.post(new AvailabilityNotifier(this, isAvailable));
    }

    @Override
    public void setVideoListener(VideoListener listener) {
        mVideoListener = listener;
    }

    @Override
    public void setAdNotifier(AdNotifier notifier) {
        mAdNotifier = notifier;
    }

    public void adStart() {

    }

    public void leftApp() {

    }

    public void adComplete(boolean reward, int creditType) {
        DTLog.i(TAG, "adComplete");
        //Only reward if the ad has been playing for at least 10 seconds
        if(readyTime != 0 && (System.currentTimeMillis() - readyTime) >= 10000L){
            // The order id puts the user id in the high 64 bits and the current milliseconds in
            // the low 64 bits, so it differs for each completion by the same user at a different
            // millisecond. Example: readyTime 50,000 and completion at 60,000 give 10,000 ms and a
            // reward; completion at 59,999 rewards nothing and the notifier hears nothing.
            String strUUID = new UUID(Long.valueOf(SettingsManager.getInstance().getUserId()), System.currentTimeMillis()).toString();
            rewardTremor(strUUID, earnedCredits);
            if (mAdNotifier != null) {
                mAdNotifier.onVideoComplete(32);
            }
        }
    }

    public void adReady(boolean success) {
        DTLog.i(TAG, "TremorVideoManager adready " + success);
        if (success) {
            // A cancel made while loading suppresses only this ready ad, because the flag is
            // cleared below whatever happened, so the next load shows normally.
            if (!isCanceled()) {
                try {
                    DTLog.i(TAG, "success showing ad.");
                    if (mAdNotifier != null) {
                        // Playing is reported before showAd runs, so a notifier can get
                        // onPlayingVideo and then onStartVideoFailed when showAd returns false or
                        // throws.
                        mAdNotifier.onPlayingVideo(32);
                    }
                    boolean ready = TremorVideo.showAd(activity, TREMORVIDEO_REQUEST_CODE);
                    if (!ready) {
                        DTLog.i(TAG, "No Ads Available.");
                        if (mAdNotifier != null) {
                            mAdNotifier.onStartVideoFailed(32);
                        }
                    } else {
                        // Set only on a successful show; this starts the ten-second clock that
                        // adComplete checks.
                        readyTime = System.currentTimeMillis();
                    }
                } catch (Throwable t) {
                    DTLog.i(TAG, "Error showing ad.");
                    if (mAdNotifier != null) {
                        mAdNotifier.onStartVideoFailed(32);
                    }
                }
            }
            setCanceled(false);
        } else {
            // A failed load leaves any pending cancel in place, unlike the success branch.
            if (mAdNotifier != null) {
                mAdNotifier.onStartVideoFailed(32);
            }
        }
    }

    /**
     * Reward the user
     */
    final void rewardTremor(String rewardOrderId, int rewardCredits) {
        DTLog.i(TAG, "rewarding user" + " orderId = " + rewardOrderId + ", credits = " + rewardCredits);
        earnedCredits = rewardCredits;
        DTAdRewardCmd cmd = new DTAdRewardCmd();
        cmd.setCommandTag(5);
        cmd.adType = 32;
        cmd.amount = rewardCredits;
        cmd.orderId = rewardOrderId;

        // Logged in: log analytics and send now. Otherwise the command is queued, and the timer is
        // restarted so that retries keep going every second.
        if (AppConnectionManager.getInstance().isLoggedIn()) {
            AnalyticsLogger.getInstance().sendEvent("get_credits", "tremor_video_credits", rewardOrderId, rewardCredits);
            TpClient.getInstance().rewardAd(cmd);
        } else {
            DTLog.d(TAG, "rewardTremor not logined ");
            mPendingAdRewardCmdList.add(cmd);
            stopSendPendingAdRewardCmdTimer();
            startSendPendingAdRewardCmdTimer();
        }
    }

    public void onRewardTremor(DTAdRewardResponse resp) {
        DTLog.i(TAG, "onRewardTremor response = " + resp.toString());
        // Only errCode 0 with maxLimited 0 shows success, refreshes the balance and tells
        // AdConfig; errCode 0 with a nonzero maxLimited shows nothing, and any other errCode shows
        // the failure toast.
        if (resp.getErrCode() == 0) {

            if (resp.maxLimited == 0) {
                // The 1 fills the format argument of the success string.
                showToast(R.string.inmobi_redeem_reward_success, 1);

                TpClient.getInstance().getMyBalance(new DTGetMyBalanceCmd());
                AdConfig.getInstance().onTremorVideoRewarded();

            }
        } else {
            showToast(R.string.inmobi_redeem_failed);
        }
    }

    /**
     * Show message
     */
    private void showToast(int resId, Object... args) {
        // Uses whichever DTActivity is current rather than the activity given to init, and shows
        // no toast when there is none.
        DTActivity activity = DTApplication.getInstance().getCurrentActivity();
        if (activity != null) {
            Toast.makeText(activity, activity.getString(resId, args), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * start to check pending earn credit task
     */
    private void startSendPendingAdRewardCmdTimer() {
        // Repeats every 1000 ms, and each tick goes to a PendingRewardTick holding a reference
        // back to this manager.
        mSendPendingAdRewardCmdTimer = new DTTimer(1000L, true, new PendingRewardTick(this));
        mSendPendingAdRewardCmdTimer.start();
    }

    /**
     * stop to check pending earn credit task
     */
    final void stopSendPendingAdRewardCmdTimer() {
        if (mSendPendingAdRewardCmdTimer != null) {
            DTLog.d(TAG, "stopSendPendingAdRewardCmdTimer " + mSendPendingAdRewardCmdTimer);
            mSendPendingAdRewardCmdTimer.stop();
            mSendPendingAdRewardCmdTimer = null;
        }
    }
}
