/*
 * Sends activity center analytics events under the fixed category "ActivityCenter" with value 0.
 * Click events use the Click action.
 */
package me.elrania.app.im.activitycenter.model

import me.elrania.app.im.tracker.EventTracker

object GAForActivityCenter {
    const val STATUS = "Status"
    const val START_ACTIVITY = "Start Activity"
    const val CLICK = "Click"

    fun sendClickEvent(label: String) : Unit {
        sendEvent(CLICK, label)
    }

    fun sendEvent(action: String,label: String) {
        EventTracker.getInstance().sendEvent("ActivityCenter", action, label, 0)
    }
}
