/*
 * Schedules a single DTTimer when asked and, when it fires while the app is still in the
 * background, posts a local notification. No timer is set when the server config has no video
 * preload tip entry, or when the last showing saved by saveLastShowTime was less than a day ago.
 * saveShowTimes keeps a running count of showings in the same preferences file.
 */
package me.elrania.app.im.manager;

import me.elrania.app.im.config.AppConfigClientHelper;
import me.elrania.app.im.util.SPUtils;
import me.elrania.app.im.util.ToolsForNotification;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.DTTimer;

/**
 * While the app stays in the background, tells the user once a day by a local notification that
 * videos are ready to watch for credits. The tip runs only when the server config names it.
 */
public class VideoPreloadInAppTipConfigMgr implements DTTimer.TimerListener {

    private static final String TAG = "VideoPreloadInAppTipConfigMgr";
    private static final String SP_FILE = "video_preload_in_app_tip";
    private static final String KEY_SHOW_TIMES = "show_times";
    private static final String KEY_LAST_SHOW_TIME = "last_show_time";
    /**
     * 30 minutes in the background before the tip.
     */
    private static final long TIP_DELAY_TIME = 30 * 60 * 1000L;
    /**
     * At most one tip a day.
     */
    private static final long TIP_INTERVAL_TIME = 24 * 60 * 60 * 1000L;

    private static volatile VideoPreloadInAppTipConfigMgr instance;

    private DTTimer mInBackgroundTimer;

    private VideoPreloadInAppTipConfigMgr() {
    }

    public static VideoPreloadInAppTipConfigMgr getInstance() {
        if (instance == null) {
            synchronized (VideoPreloadInAppTipConfigMgr.class) {
                if (instance == null) {
                    instance = new VideoPreloadInAppTipConfigMgr();
                }
            }
        }
        return instance;
    }

    public void createInBackgroundVideoTipTimer() {
        // Stops any pending timer first, so repeated calls leave at most one timer and restart its
        // 30-minute wait.
        destroyInBackgroundVideoTipTimer();
        if (AppConfigClientHelper.INSTANCE.getVideoPreloadInAppTip() == null) {
            return;
        }
        // For example, a tip shown 10 hours ago gives 36,000,000 ms, which is under 86,400,000, so
        // no timer is set; with no saved time the default 0 makes the gap the whole current time,
        // so the timer is set.
        if (System.currentTimeMillis() - SPUtils.getLong(SP_FILE, KEY_LAST_SHOW_TIME, 0L) < TIP_INTERVAL_TIME) {
            return;
        }
        mInBackgroundTimer = new DTTimer(TIP_DELAY_TIME, false, this);
        mInBackgroundTimer.startTimer();
    }

    public void destroyInBackgroundVideoTipTimer() {
        if (mInBackgroundTimer != null) {
            mInBackgroundTimer.stopTimer();
            mInBackgroundTimer = null;
        }
    }

    @Override
    public void onTimer(DTTimer timer) {
        // A callback from a timer that has since been stopped or replaced is ignored, so only the
        // latest timer can show the tip.
        if (timer != mInBackgroundTimer) {
            return;
        }
        mInBackgroundTimer = null;
        // If the app came to the foreground during the wait, nothing is shown and no new timer is
        // set.
        if (DTApplication.getInstance().isAppInBackground()) {
            TZLog.i(TAG, "show video preload tip in background");
            ToolsForNotification.generateLocalPushForVideoPreloadTipInBackground();
        }
    }

    public void saveShowTimes() {
        // Reads the count (0 when unset), adds one and writes it back.
        SPUtils.put(SP_FILE, KEY_SHOW_TIMES, SPUtils.getInt(SP_FILE, KEY_SHOW_TIMES, 0) + 1);
    }

    public void saveLastShowTime() {
        SPUtils.put(SP_FILE, KEY_LAST_SHOW_TIME, System.currentTimeMillis());
    }
}
