/*
 * Implements Logger by passing debug, info and error calls unchanged to android.util.Log with the
 * same tag.
 */
package logger

import android.util.Log

/**
 * Logs to logcat.
 */
class DefaultLogger : Logger {
    override fun d(tag: String, message: String) {
        Log.d(tag, message)
    }

    override fun i(tag: String, message: String) {
        Log.i(tag, message)
    }

    override fun e(tag: String, message: String) {
        Log.e(tag, message)
    }
}
