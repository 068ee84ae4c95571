package me.elrania.app.im.mvp.libs.ga

import app.analytics.AnalyticsBackend

/**
 * Passes every event name and value map unchanged to FbAnalytics.
 */
class GifTrackImpl : AnalyticsBackend {

    override fun logEvent(eventName: String, values: Map<String, Any>) {
        FbAnalytics.getInstance().sendEvent(eventName, values)
    }
}
