package app.analytics

/**
 * Where the events of [EventLogger] go: the analytics service the app registers, if any.
 */
object AnalyticsRegistry {

    interface Backend {
        fun logEvent(eventName: String, values: Map<String, Any?>)
    }

    @JvmStatic
    var backend: Backend? = null
}
