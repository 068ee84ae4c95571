package me.syvovik.app.im.util;

import android.os.SystemClock;

/**
 * Measures time from its creation (or the last reset) until now, or until it was stopped, in ms.
 */
public class CallTickCounter {
    private long startTime = SystemClock.elapsedRealtime();
    private long stopTime;

    public void reset() {
        startTime = SystemClock.elapsedRealtime();
        stopTime = 0;
    }

    public void stop() {
        stopTime = SystemClock.elapsedRealtime();
    }

    public long getElapsedTime() {
        return (stopTime != 0 ? stopTime : SystemClock.elapsedRealtime()) - startTime;
    }
}
