/*
 * Keeps two counts and two times for video ads shown after videos or after interstitials, loaded
 * from a SharedPreferences file on first access. getInstance returns one shared object and calls
 * read() until the first read completes; after that, the getters and setters work on memory alone.
 * A caller must call save() for any change to survive a restart.
 */
package me.elrania.app.im.ad.video;

import android.content.SharedPreferences;

import me.elrania.app.im.util.SPUtils;
import me.syvovik.app.im.log.TZLog;

public class VideoLoadingAdConfig {
    private static final String TAG = "VideoLoadingAdConfig";
    private static final String PREFS_NAME = "VideoLoadingAdConfig";
    private static final String KEY_VIDEO_AFTER_VIDEO_PLAY_COUNT = "videoAfterVideoPlayCount";
    private static final String KEY_VIDEO_AFTER_INTERSTITIAL_PLAY_COUNT = "videoAfterInterstitialPlayCount";
    private static final String KEY_VIDEO_AFTER_VIDEO_PLAY_TIME = "videoAfterVideoPlayTime";
    private static final String KEY_VIDEO_AFTER_INTERSTITIAL_PLAY_TIME = "videoAfterInterstitialPlayTime";

    private int videoAfterVideoPlayCount = 0;
    private int videoAfterInterstitialPlayCount = 0;
    private long videoAfterVideoPlayTime = 0;
    private long videoAfterInterstitialPlayTime = 0;

    /**
     * Set by read(); keeps getInstance from rereading preferences on every call.
     */
    private boolean isInit = false;

    public static VideoLoadingAdConfig getInstance() {
        // The holder creates the object when its class first loads, so the read below is the only
        // lazy step.
        VideoLoadingAdConfig config = VideoLoadingAdConfig.VideoLoadingAdConfigHolder.getInstance();
        if (!config.isInit) {
            config.read();
        }
        return config;
    }

    public int getVideoAfterInterstitialPlayCount() {
        return videoAfterInterstitialPlayCount;
    }

    public long getVideoAfterInterstitialPlayTime() {
        return videoAfterInterstitialPlayTime;
    }

    public int getVideoAfterVideoPlayCount() {
        return videoAfterVideoPlayCount;
    }

    public long getVideoAfterVideoPlayTime() {
        return videoAfterVideoPlayTime;
    }

    public void read() {
        SharedPreferences preferences = SPUtils.getSharedPreferences(PREFS_NAME);
        // Missing keys fall back to 0, so a fresh install starts with every count and time at
        // zero.
        videoAfterVideoPlayCount = preferences.getInt(KEY_VIDEO_AFTER_VIDEO_PLAY_COUNT, 0);
        videoAfterInterstitialPlayCount = preferences.getInt(KEY_VIDEO_AFTER_INTERSTITIAL_PLAY_COUNT, 0);
        videoAfterVideoPlayTime = preferences.getLong(KEY_VIDEO_AFTER_VIDEO_PLAY_TIME, 0);
        videoAfterInterstitialPlayTime = preferences.getLong(KEY_VIDEO_AFTER_INTERSTITIAL_PLAY_TIME, 0);

        TZLog.i(TAG, "videoAfterVideoPlayCount = " + videoAfterVideoPlayCount);
        TZLog.i(TAG, "videoAfterInterstitialPlayCount = " + videoAfterInterstitialPlayCount);
        TZLog.i(TAG, "videoAfterVideoPlayTime = " + videoAfterVideoPlayTime);
        TZLog.i(TAG, "videoAfterInterstitialPlayTime = " + videoAfterInterstitialPlayTime);
        // Set only after all four values are loaded.
        isInit = true;
    }

    public void save() {
        SharedPreferences preferences = SPUtils.getSharedPreferences(PREFS_NAME);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(KEY_VIDEO_AFTER_VIDEO_PLAY_COUNT, videoAfterVideoPlayCount);
        editor.putInt(KEY_VIDEO_AFTER_INTERSTITIAL_PLAY_COUNT, videoAfterInterstitialPlayCount);
        editor.putLong(KEY_VIDEO_AFTER_VIDEO_PLAY_TIME, videoAfterVideoPlayTime);
        editor.putLong(KEY_VIDEO_AFTER_INTERSTITIAL_PLAY_TIME, videoAfterInterstitialPlayTime);
        // apply() writes asynchronously and reports no failure; the in-memory values are already
        // current, so getters see them at once.
        editor.apply();
    }

    /**
     * Each setter changes only the in-memory value; nothing reaches preferences until save() is
     * called.
     */
    public void setVideoAfterInterstitialPlayCount(int videoAfterInterstitialPlayCount) {
        this.videoAfterInterstitialPlayCount = videoAfterInterstitialPlayCount;
    }

    public void setVideoAfterInterstitialPlayTime(long videoAfterInterstitialPlayTime) {
        this.videoAfterInterstitialPlayTime = videoAfterInterstitialPlayTime;
    }

    public void setVideoAfterVideoPlayCount(int videoAfterVideoPlayCount) {
        this.videoAfterVideoPlayCount = videoAfterVideoPlayCount;
    }

    public void setVideoAfterVideoPlayTime(long videoAfterVideoPlayTime) {
        this.videoAfterVideoPlayTime = videoAfterVideoPlayTime;
    }

    public static abstract class VideoLoadingAdConfigHolder {
        private static VideoLoadingAdConfig instance = new VideoLoadingAdConfig();
        public static VideoLoadingAdConfig getInstance(){
            return instance;
        }
    }
}
