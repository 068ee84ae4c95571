/*
 * Forwards each event to the registered analytics backend, if there is one, then hands the same
 * name and values to debug.
 */
package app.analytics

import util.common.debug

/**
 * 记录埋点事件
 */
object EventLogger {
    fun logEvent(eventName: String, values: Map<String, Any?>) {
        AnalyticsRegistry.backend?.logEvent(eventName, values)
        debug("logEvent eventName=$eventName, values=$values")
    }
}
