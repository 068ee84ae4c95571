package me.elrania.app.im.game.presenter;

import me.syvovik.app.im.util.DTTimer;

/**
 * The time the game screen waits for the login and the game list before it shows the failure
 * view: one shot of LOGIN_TIMEOUT_MS.
 */
public class GameLoginTimerManager {
    public static final long LOGIN_TIMEOUT_MS = 20 * 1000L;

    private DTTimer mTimer;

    /** Starts the wait again; the listener hears once when it runs out. */
    public void startTimer(DTTimer.TimerListener listener) {
        stopTimer();
        mTimer = new DTTimer(LOGIN_TIMEOUT_MS, false, listener);
        mTimer.start();
    }

    public void stopTimer() {
        if (mTimer != null) {
            mTimer.stop();
            mTimer = null;
        }
    }
}
