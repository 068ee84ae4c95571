/*
 * Provides one process-wide Logger through getInstance that writes debug messages to logcat,
 * tagged "Expression" unless another tag is given.
 */
package me.elrania.app.expression.util.log

/**
 * The shared logger of the expression screens; writes to logcat.
 */
class Log private constructor() {
    private val logger: Logger = Logger()

    fun getLogger(): Logger = logger

    class Logger {
        fun d(msg: String?) {
            d(TAG, msg)
        }

        fun d(tag: String, msg: String?) {
            // A null message is written as the text "null".
            android.util.Log.d(tag, msg ?: "null")
        }
    }

    companion object {
        private const val TAG = "Expression"

        private val instance: Log = Log()

        @JvmStatic
        fun getInstance(): Log = instance
    }
}
