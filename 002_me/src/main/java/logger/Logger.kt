package logger

/**
 * Log output of the billing library; the app can hand in its own.
 */
interface Logger {
    fun d(tag: String, message: String)
    fun i(tag: String, message: String)
    fun e(tag: String, message: String)
}
