/*
 * Reports whether a reward arrives after a rewarded video completes, using a wait timer and a
 * record that survives restarts. startVideoRewardTimer marks the completion and starts a timer
 * whose callback reports not_receive_video_reward; stopVideoRewardTimer(int) cancels it when the
 * reward comes in. recordLastVideoCompleteStatus writes a still-pending completion to preferences.
 * checkNeedStartVideoRewardTimer restarts the wait from that record on the next launch, and
 * compareLastVideoRewardRecord reports a late reward against it. lastVideoCompleteTime is the
 * shared marker: zero means no completion is pending in memory.
 */
package me.elrania.app.im.ad.video;

import android.app.Activity;
import android.content.SharedPreferences;

import me.elrania.app.im.datatype.BOOL;
import me.elrania.app.im.manager.AppConfig;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.util.SPUtils;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.DTTimer;

import me.elrania.app.im.tracker.EventTracker;
import me.elrania.app.im.adinterface.AdProviderType;

public class VideoRewardGATimer {

    private static final String TAG = "VideoRewardGATimer";
    /**
     * Name of the preferences file that holds the pending completion; a stored time of 0 means
     * there is no record.
     */
    public static final String RECORD_LAST_VIDEO_COMPLETE_STATUS = "recordLastVideoCompleteStatus";
    private static final String ADTYPE = "adType";
    private static final String VIDEO_COMPLETE_TIME = "video_complete_time";

    /**
     * True while a wait is active; cleared by both stop methods and by the timer callback.
     */
    public boolean isStartTimer = false;
    private DTTimer videoRewardWaitTimer;
    private long showInterstitialTime = 0L;
    private long lastVideoCompleteTime = 0L;
    private long videoStartPlayTime = 0L;
    private int lastVideoCompleteType = 0;
    /**
     * Set by saveLastVideoReward; canStartVideoRewordTimer uses these to refuse a new wait right
     * after a reward of the same type.
     */
    private long lastReceiveVideoRewordTime = 0L;
    private long lastReceiveVideoRewordType;

    public static abstract class AdTimerManagerHolder{
        private final static VideoRewardGATimer INSTANCE = new VideoRewardGATimer();
        public static VideoRewardGATimer getInstance(){
            return INSTANCE;
        }
    }

    public static VideoRewardGATimer getInstance() {
        return VideoRewardGATimer.AdTimerManagerHolder.getInstance();
    }

    public void setVideoStartPlayTime() {
        videoStartPlayTime = System.currentTimeMillis();
    }

    private boolean canStartVideoRewordTimer(int adType) {
        if (AppConfig.getInstance().getVideoRewardReportEnable() == BOOL.FALSE) {
            TZLog.i(TAG, "getVideoRewardReportEnable false");
            return false;
        }

        boolean canStart = false;
        long curTime = System.currentTimeMillis();
        // A new wait starts for a different ad type, or for the same type only if 30000 ms have
        // passed since the last reward and the video started at or after that reward. For example,
        // a reward at 100000 and a current time of 120000 leave only 20000, so the same type is
        // refused.
        if ((((curTime - lastReceiveVideoRewordTime) >= 30000) && (videoStartPlayTime >= lastReceiveVideoRewordTime))
                || (lastReceiveVideoRewordType != adType)) {
            canStart = true;
        }else {
            TZLog.i(TAG, "canStartVideoRewordTime false");
        }
        return canStart;
    }

    private void resetVideoRewardRecord(SharedPreferences preferences) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(VIDEO_COMPLETE_TIME, 0);
        editor.putInt(ADTYPE, 0);
        editor.apply();
    }

    private void compareLastVideoRewardRecord(int adType) {
        SharedPreferences preferences = SPUtils.getSharedPreferences(RECORD_LAST_VIDEO_COMPLETE_STATUS);
        long lastVideoCompleteTime = preferences.getLong(VIDEO_COMPLETE_TIME, 0L);
        // With no stored completion there is nothing to compare, and the record is left as is.
        if (lastVideoCompleteTime == 0) {
            return;
        }
        int lastAdType = preferences.getInt(ADTYPE, 0);
        // A matching type means the reward belongs to the completion saved before the restart; a
        // different type is not reported, but the record is still cleared below.
        if (lastAdType == adType) {
            TZLog.i(TAG, "VideoRewardGATimer compareLastVideoRewardRecord report" + adType);

            EventTracker.getInstance().reportEvent(
                    "get_credits",
                    "receive_video_reward",
                    "" + adType,
                    0L);
        }
        resetVideoRewardRecord(preferences);
    }

    /**
     * Proceeds only when both a time and a type were stored. It then reports the restart, asks for
     * a new wait for that type and clears the record; canStartVideoRewordTimer may still refuse
     * the wait.
     */
    public void checkNeedStartVideoRewardTimer() {
        if (AppConfig.getInstance().getVideoRewardReportEnable() == BOOL.FALSE) {
            return;
        }

        SharedPreferences preferences = SPUtils.getSharedPreferences(RECORD_LAST_VIDEO_COMPLETE_STATUS);
        int adType = preferences.getInt(ADTYPE, 0);
        long lastVideoCompleteTime = preferences.getLong(VIDEO_COMPLETE_TIME, 0L);
        if (lastVideoCompleteTime == 0 || adType == 0) {
            return;
        }
        EventTracker.getInstance().reportEvent(
                "get_credits",
                "app_restart_start_timer",
                "" + adType,
                0L);

        startVideoRewardTimer(preferences.getInt(ADTYPE, 0));
        resetVideoRewardRecord(preferences);
    }

    public void saveLastVideoReward(int adType) {
        lastReceiveVideoRewordTime = System.currentTimeMillis();
        lastReceiveVideoRewordType = adType;
    }

    public void saveInterstitialShowTime() {
        showInterstitialTime = System.currentTimeMillis();
    }

    public void interstitialCloseAndCompareTime(int adType) {
        if (showInterstitialTime == 0L) {
            return;
        }

        // A gap of 5000 ms or less counts as 5-; resetting showInterstitialTime to 0 afterwards
        // means a second close without a new show reports nothing.
        if ((System.currentTimeMillis() - showInterstitialTime) > 5000) {
            EventTracker.getInstance().reportEvent(
                    "get_credits",
                    "interstitial_5+",
                    "" + adType,
                    0L);
        }else {
            EventTracker.getInstance().reportEvent(
                    "get_credits",
                    "interstitial_5-",
                    "" + adType,
                    0L);
        }

        showInterstitialTime = 0;
    }

    public void startVideoRewardTimer(int adType) {
        // The old timer is cancelled even when the checks below refuse a new one.
        stopVideoRewardTimer();
        if (!canStartVideoRewordTimer(adType)) {
            return;
        }
        final Activity activity = DTApplication.getInstance().getCurrentActivity();
        if (null == activity) {
            return;
        }
        TZLog.i(TAG, "VideoRewardGATimer startVideoRewardTimer...adType =" + adType);
        isStartTimer = true;
        lastVideoCompleteType = adType;
        // These are the values recordLastVideoCompleteStatus saves if the app leaves before a
        // reward or a timeout.
        lastVideoCompleteTime = System.currentTimeMillis();
        if (!activity.isFinishing()) {
            // The timer is built with the same 30000 value used in canStartVideoRewordTimer; its
            // callback clears the marker, so a wait that has already been reported is not saved.
            videoRewardWaitTimer = new DTTimer(30000, false, new DTTimer.TimerListener() {
                @Override
                public void onTimer(DTTimer timer) {
                    isStartTimer = false;
                    lastVideoCompleteTime = 0L;
                    TZLog.i(TAG, "VideoRewardGATimer startVideoRewardTimer...onTimer adType =" + adType);
                    EventTracker.getInstance().reportEvent(
                            "get_credits",
                            "not_receive_video_reward",
                            "" + adType,
                            0L);
                }
            });
            videoRewardWaitTimer.start();
        }
    }

    public void stopVideoRewardTimer(int adType) {
        // Only the three provider types listed in isVideoAd are handled; any other type returns
        // without touching the timer.
        if (!isVideoAd(adType)) {
            TZLog.i(TAG, "VideoRewardGATimer isVideoAd false return...adType" + adType);
            return;
        }

        // A zero marker means no wait is pending in this process, so the reward may belong to a
        // completion saved before a restart; the stored record is checked instead.
        if (lastVideoCompleteTime == 0) {
            TZLog.i(TAG, "VideoRewardGATimer compareLastVideoRewardRecord" + adType);
            compareLastVideoRewardRecord(adType);
        }

        lastVideoCompleteTime = 0L;
        isStartTimer = false;
        TZLog.i(TAG, "VideoRewardGATimer stopVideoRewardTimer...adType" + adType);

        if (videoRewardWaitTimer != null) {
            videoRewardWaitTimer.stop();
            videoRewardWaitTimer = null;
        }
    }

    /**
     * Unlike the public variant, this keeps lastVideoCompleteTime and lastVideoCompleteType, which
     * recordLastVideoCompleteStatus still needs to write after it stops the timer.
     */
    private void stopVideoRewardTimer() {
        isStartTimer = false;
        if (videoRewardWaitTimer != null) {
            videoRewardWaitTimer.stop();
            videoRewardWaitTimer = null;
        }
    }

    public void recordLastVideoCompleteStatus() {
        if (DTApplication.getInstance() == null) {
            return;
        }

        // Nothing is saved unless a completion is pending and its type is nonzero.
        if (lastVideoCompleteTime == 0) {
            return;
        }

        if (lastVideoCompleteType == 0) {
            return;
        }

        stopVideoRewardTimer();
        TZLog.i(TAG, "recordLastVideoCompleteStatus  lastVideoCompleteTime "
                + lastVideoCompleteTime + " lastVideoCompleteType " + lastVideoCompleteType);
        SharedPreferences sp = SPUtils.getSharedPreferences(RECORD_LAST_VIDEO_COMPLETE_STATUS);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(VIDEO_COMPLETE_TIME, lastVideoCompleteTime);
        editor.putInt(ADTYPE, lastVideoCompleteType);
        editor.apply();
    }

    private boolean isVideoAd(int adType) {
        return (adType == AdProviderType.AD_PROVIDER_TYPE_ADCOLONY || adType == AdProviderType.AD_PROVIDER_TYPE_SUPERSONIC || adType == AdProviderType.AD_PROVIDER_TYPE_APPLOVIN_VIDEO);
    }
}
