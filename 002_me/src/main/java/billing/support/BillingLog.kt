/*
 * Routes billing log output to GooglePlayBillingLib.log, turning null tags or messages into empty
 * strings; logInfo fixes the tag and logError logs the stack trace text.
 */
package billing.support

import android.util.Log
import me.tz.gpbilling.GooglePlayBillingLib

object BillingLog {

// Logging facade

fun logInfo(msg: String?) {
    logInfoWithTag("GooglePlayBillingClient", msg)
}

fun logError(tag: String?, e: Exception?) {
    GooglePlayBillingLib.log.e(tag ?: "", Log.getStackTraceString(e))
}

fun logDebug(tag: String?, message: String?) {
    GooglePlayBillingLib.log.d(tag ?: "", message ?: "")
}

fun logInfoWithTag(tag: String?, message: String?) {
    GooglePlayBillingLib.log.i(tag ?: "", message ?: "")
}
}
