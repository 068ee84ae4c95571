package me.elrania.app.im.util;

import me.elrania.app.im.log.DTLog;

/**
 * Checks of what the code takes for granted: a check that fails is logged as an error, and the
 * code goes on.
 */
public class Preconditions {

    private static final String TAG = "Preconditions";

    public static void assertTrue(String message, boolean condition) {
        if (!condition) {
            DTLog.e(TAG, "check failed: " + message);
        }
    }

    public static void assertNotNull(String message, Object value) {
        assertTrue(message, value != null);
    }

    public static void checkNotNull(String message, Object value) {
        assertTrue(message, value != null);
    }

    public static void checkArgument(String message, boolean condition) {
        assertTrue(message, condition);
    }

    public static void logError(String message, boolean condition) {
        assertTrue(message, condition);
    }
}
