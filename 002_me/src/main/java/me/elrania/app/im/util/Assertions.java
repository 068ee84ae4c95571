package me.elrania.app.im.util;

import me.elrania.app.im.log.DTLog;

/**
 * Checks of what the code takes for granted: a check that fails is logged as an error, and the
 * code goes on.
 */
public class Assertions {

    protected Assertions() {
    }

    private static final String TAG = "Assertions";

    public static void assertTrue(String message, boolean condition) {
        if (!condition) {
            DTLog.e(TAG, "assertion failed: " + message);
        }
    }

    public static void assertNotNull(String message, Object value) {
        assertTrue(message, value != null);
    }
}
