package me.elrania.app.im.phonenumber.sharecallplan.util

import logger.Logger
import me.syvovik.app.im.log.TZLog

/**
 * Sends the billing library's log lines into the app's own log.
 */
class GooglePlayBillingLog : Logger {
    override fun d(tag: String, message: String) {
        TZLog.d(tag, message)
    }

    override fun i(tag: String, message: String) {
        TZLog.i(tag, message)
    }

    override fun e(tag: String, message: String) {
        TZLog.e(tag, message)
    }
}
