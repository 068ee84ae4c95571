/*
 * Abstract base for an ad view that rotates ads on a timer. Subclasses supply the view and the
 * hasNext/showNext pair. This class holds placement, title, type and the download flag, and owns a
 * DTTimer that reports back through the TimerListener callback. setShowSecondes only rebuilds a
 * timer that startTimer has already created, and isTimerStart records whether that replacement
 * should be started again.
 */
package me.elrania.app.im.ad;

import android.view.View;

import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.DTTimer;

public abstract class ShowcaseAdView implements DTTimer.TimerListener {
    public static final String TAG = "ShowcaseAdView";
    /**
     * Interval handed to DTTimer; zero or less makes startTimer do nothing and makes
     * setShowSecondes skip the rebuild.
     */
    private long showSecondes;
    /**
     * Set by startTimer and cleared by stopTimer, so a rebuilt timer restarts only if the old one
     * was meant to be running.
     */
    private boolean isTimerStart = false;
    private boolean isDownloadAd = false;
    private int adType;
    public String mAdTitle = "";
    public int position;

    public static final int TYPE_BANNER = 1;
    public static final int TYPE_LOADING = 2;
    public static final int TYPE_INTERSTIAL = 3;
    public static final int TYPE_BANNER_SPECIAL = 4;

    public static final int TYPE_BANNER_LUCKY_BOX = 5;
    public static final int TYPE_DISCOVER_BANNER = 6;

    public static final int TYPE_BANNER_FREE_MSG = 7;
    public static final int TYPE_BANNER_FREE_SEND_DOWN = 8;
    public static final int TYPE_BANNER_FREE_INPUT_UP = 9;
    public static final int TYPE_BANNER_FREE_CALLING = 10;

    public ShowcaseAdView() {
    }

    public abstract View getAdView();

    public abstract boolean hasNext();

    public abstract boolean showNext();

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getAdTitle() {
        return mAdTitle;
    }

    public void setAdTitle(String adTitle) {
        this.mAdTitle = adTitle;
    }

    DTTimer dtTimer;

    /**
     * If no timer exists yet, the value is only stored and the next startTimer uses it. If the
     * timer was stopped, a new one is built but left idle.
     */
    public void setShowSecondes(long seconde) {
        this.showSecondes = seconde;
        TZLog.i(TAG, "setShowSecondes this.showSecondes = " + showSecondes + " ; placement = " + position);
        if (showSecondes > 0 && dtTimer != null) {
            // The old timer is stopped before it is replaced, so it no longer fires once the
            // reference is dropped.
            dtTimer.stop();
            dtTimer = new DTTimer(showSecondes, true, this);
            if (isTimerStart) {
                dtTimer.stop();
                dtTimer.start();
            }
        }
    }

    /**
     * Stop then start restarts the timer, so calling this twice resets the countdown rather than
     * running two timers.
     */
    public void startTimer() {
        if (showSecondes > 0) {
            if (dtTimer == null)
                dtTimer = new DTTimer(showSecondes, true, this);
            dtTimer.stop();
            dtTimer.start();
            isTimerStart = true;
        }
    }

    public void stopTimer() {
        if (dtTimer != null)
            dtTimer.stop();
        isTimerStart = false;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public int getAdType() {
        return adType;
    }

    public boolean isDownLoadAd() {
        return isDownloadAd;
    }

    public void setIsDownloadAd(boolean isDownloadAd) {
        this.isDownloadAd = isDownloadAd;
    }

    /**
     * Empty hooks that subclasses override as needed.
     */
    public void useNewView() {
    }

    public void resume() {

    }
}
