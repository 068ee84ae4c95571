package me.elrania.app.im.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A timer that tells its listener, on the main thread, when its interval has passed: once, or
 * again after every interval when it repeats, until it is stopped.
 */
public class DTTimer {

    /** The names the code uses for the timer's listener; each is a {@link me.elrania.app.im.util.TimerListener}. */
    public interface TimerListener extends me.elrania.app.im.util.TimerListener {
    }

    public interface DTTimerListener extends me.elrania.app.im.util.TimerListener {
    }

    public interface Listener extends me.elrania.app.im.util.TimerListener {
    }

    public interface OnTimerListener extends me.elrania.app.im.util.TimerListener {
    }

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private final long interval;
    private final boolean repeating;
    private final me.elrania.app.im.util.TimerListener listener;
    private boolean running;
    private long startTime;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            if (repeating) {
                HANDLER.postDelayed(this, interval);
            } else {
                running = false;
            }
            if (listener != null) {
                listener.onTimer(DTTimer.this);
            }
        }
    };

    public DTTimer(long interval, boolean repeating, me.elrania.app.im.util.TimerListener listener) {
        this.interval = interval;
        this.repeating = repeating;
        this.listener = listener;
    }

    public void start() {
        stop();
        running = true;
        startTime = SystemClock.elapsedRealtime();
        HANDLER.postDelayed(tick, interval);
    }

    public void stop() {
        running = false;
        HANDLER.removeCallbacks(tick);
    }

    public void startTimer() {
        start();
    }

    public void stopTimer() {
        stop();
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Milliseconds since the timer was last started.
     */
    public long getElapsedTime() {
        return startTime == 0 ? 0 : SystemClock.elapsedRealtime() - startTime;
    }

    public long getElapsedSeconds() {
        return getElapsedTime() / 1000;
    }
}
