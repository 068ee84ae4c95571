package me.elrania.app.im.util;

import android.os.SystemClock;

/**
 * Tells a second tap that comes right after the first, so it can be ignored.
 */
public class FastClickUtils {

    private static final long MIN_INTERVAL = 500;
    private static long lastClick;

    /**
     * Whether this tap came within half a second of the one before.
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClick < MIN_INTERVAL;
        lastClick = now;
        return fast;
    }
}
