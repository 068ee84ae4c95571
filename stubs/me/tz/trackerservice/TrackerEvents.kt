// Stand-in for the tracker service library: TrackerEvents. There is no tracking server; events
// logged after init are kept in memory with their parameters.
package me.tz.trackerservice

import android.content.Context

object TrackerEvents {
    private var initialized = false
    private val events = mutableListOf<Pair<String, Map<String, String>>>()

    fun init(context: Context) {
        initialized = true
    }

    @Synchronized
    fun logEvent(name: String, params: EventParamsBuilder?) {
        if (!initialized) return
        events.add(Pair(name, params?.params?.toMap() ?: emptyMap()))
    }

    fun sentEvent(name: String) = logEvent(name, null)

    fun sendEvent(name: String, params: EventParamsBuilder?) = logEvent(name, params)

    fun trackEvent(name: String, params: EventParamsBuilder?) = logEvent(name, params)
}
