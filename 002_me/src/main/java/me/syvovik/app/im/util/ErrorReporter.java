/*
 * Sends diagnostic reports to the error log through TZLog under one tag; nothing is thrown, and
 * the caller carries on. The many report, assert and check entry points all end in the two report
 * overloads. The condition helpers log only when their condition is false.
 */
package me.syvovik.app.im.util;

import me.syvovik.app.im.log.TZLog;

/**
 * Reports states that should not happen: each report is logged; an assertion that fails is reported too.
 */
public class ErrorReporter {
    private static final String TAG = "ErrorReporter";
    private static final ErrorReporter instance = new ErrorReporter();

    public static ErrorReporter getInstance() {
        return instance;
    }

    public static void report(String msg, boolean isFatal) {
        // isFatal only adds the prefix "fatal: " to the message; it neither stops nor crashes
        // anything.
        TZLog.e(TAG, (isFatal ? "fatal: " : "") + msg);
    }

    public static void report(String msg, Object detail) {
        // detail is joined by string concatenation, so a null detail prints as "null".
        TZLog.e(TAG, msg + " " + detail);
    }

    public static void reportError(String msg, boolean isFatal) {
        report(msg, isFatal);
    }

    public static void reportError(String msg, Object detail) {
        report(msg, detail);
    }

    public static void reportException(String msg, boolean isFatal) {
        report(msg, isFatal);
    }

    public static void reportAssert(String msg, boolean isFatal) {
        report(msg, isFatal);
    }

    public void reportMessage(String msg, boolean isFatal) {
        report(msg, isFatal);
    }

    public static void assertTrue(String msg, boolean condition) {
        // A failed condition is always logged as non-fatal; for example, assertTrue("x", false)
        // logs just "x" with no prefix.
        if (!condition) {
            report(msg, false);
        }
    }

    public static void check(String msg, boolean condition) {
        assertTrue(msg, condition);
    }

    public static void assertNotNull(String msg, Object value) {
        assertTrue(msg, value != null);
    }

    public static void checkNotNull(String msg, Object value) {
        assertTrue(msg, value != null);
    }

    public static void assertNull(String msg, Object value) {
        assertTrue(msg, value == null);
    }

    public static void checkNull(String msg, Object value) {
        assertTrue(msg, value == null);
    }

    public static void reportIfNull(String msg, Object value) {
        // Logs when value is null, the same check that assertNotNull makes.
        assertTrue(msg, value != null);
    }
}
