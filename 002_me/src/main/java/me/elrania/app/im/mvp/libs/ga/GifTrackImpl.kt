/*
 * Analytics backend that passes each event name and its values unchanged to FbAnalytics.
 */
package me.elrania.app.im.mvp.libs.ga

import app.analytics.AnalyticsRegistry

class GifTrackImpl : AnalyticsRegistry.Backend {

    override fun logEvent(eventName: String, values: Map<String, Any?>) {
        FbAnalytics.getInstance().sendEvent(eventName, values)
    }
}
