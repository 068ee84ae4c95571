/*
 * Holds one shared timer slot, reached through getInstance, and stops that timer on request.
 */
package me.elrania.app.im.ad.video;

import me.syvovik.app.im.util.DTTimer;

public class VideoTimerManager {
    public static final String TAG = "VideoTimerManager";
    private static final int WAITING_TIME = 3 * 1000;
    DTTimer mTimer = null;
    private int currentWaitAdType = 0;

    public static abstract class VideoTimerManagerHolder{
        private static VideoTimerManager instance = new VideoTimerManager();
        public static VideoTimerManager getInstance(){
            return instance;
        }
    }

    private VideoTimerManagerListener mVideoTimerManagerListener;

    public static VideoTimerManager getInstance() {
        return VideoTimerManagerHolder.getInstance();
    }

    public interface VideoTimerManagerListener {
    }

    /**
     * Works when no timer is set; the field is cleared either way, so it reads null afterwards.
     */
    public void stopTimer() {
        if (mTimer != null) {
            mTimer.stop();
        }
        mTimer = null;
    }
}
