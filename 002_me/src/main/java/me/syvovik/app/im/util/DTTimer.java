/*
 * Schedules a listener callback on the main thread after a fixed delay, either once or on every
 * interval until stopped. start arms this timer's tick runnable on a shared main-looper Handler,
 * and stop removes it. When repeating, the tick posts itself again before it calls the listener.
 * The extra listener interfaces and the methods startTimer, stopTimer, cancel and
 * getElapsedSeconds forward to the same few operations.
 */
package me.syvovik.app.im.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A timer that calls its listener on the main thread after the interval, once or on each interval while repeating.
 */
public class DTTimer {

    public interface TimerListener {
        void onTimer(DTTimer timer);
    }

    /** The same listener under the names some callers use. */
    public interface DTTimerListener extends TimerListener {
    }

    public interface Listener extends TimerListener {
    }

    public interface OnTimerListener extends TimerListener {
    }

    /**
     * One Handler on the main looper is shared by every timer, so every listener runs on the main
     * thread. Each timer has its own tick, so removeCallbacks(tick) cancels only this timer.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    private final long interval;
    private final boolean repeat;
    private final TimerListener listener;
    private boolean running;
    private long startTime;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            // Posting again before the listener runs lets the listener call stop() and have that
            // new post removed. A one-shot timer clears running first, so its listener may call
            // start() again.
            if (repeat) {
                handler.postDelayed(this, interval);
            } else {
                running = false;
            }
            if (listener != null) {
                listener.onTimer(DTTimer.this);
            }
        }
    };

    public DTTimer(long interval, boolean repeat, TimerListener listener) {
        this.interval = interval;
        this.repeat = repeat;
        this.listener = listener;
    }

    public void start() {
        // Removing any pending tick first means a second start() restarts the countdown instead of
        // leaving two ticks queued.
        handler.removeCallbacks(tick);
        running = true;
        startTime = SystemClock.elapsedRealtime();
        handler.postDelayed(tick, interval);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }

    public void startTimer() {
        start();
    }

    public void stopTimer() {
        stop();
    }

    public void cancel() {
        stop();
    }

    public boolean isRunning() {
        return running;
    }

    public long getInterval() {
        return interval;
    }

    /** Whole seconds since the timer started. */
    public long getElapsedTime() {
        // For example, a timer started 2500 ms ago gives 2. startTime is set only in start(), so
        // the value keeps growing after stop().
        return (SystemClock.elapsedRealtime() - startTime) / 1000;
    }

    public long getElapsedSeconds() {
        return getElapsedTime();
    }
}
