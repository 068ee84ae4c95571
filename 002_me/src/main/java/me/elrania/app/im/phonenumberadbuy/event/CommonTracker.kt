/*
 * Holds top-level helpers that log an event and forward it to DTEvent, plus a shared page-back
 * tracker. The sendEvent overloads end in two shapes. A bare name is sent as category "And_<name>"
 * with an empty name and label. A category, name and label are sent as given, with an attribute
 * map only when one is supplied.
 */
package me.elrania.app.im.phonenumberadbuy.event

import com.dt.client.android.analytics.DTEvent

import me.syvovik.app.im.log.TZLog

/**
 * Forwards straight to DTEvent, with no logging and no "And_" prefix.
 */
fun sendCommonDTEvent(category: String, eventName: String, label: String?, value: Long, attribštringMap:Map<String,Any>?) {
    DTEvent.event(category,eventName,label,value,attribštringMap)
}

fun sendEvent(eventName: String, values: Map<String, Any?>?) {
    TZLog.d("Tracker","eventName = $eventName values = $values")

    if (values != null) {
        // The name becomes the category, so "ClickPageBack" goes out as "And_ClickPageBack" with
        // value 0.
        DTEvent.event("And_$eventName", "", "", 0, values)
    } else {
        // A null map falls back to the one-argument form, which sends no attributes.
        sendEvent(eventName)
    }
}

fun sendEvent(eventName: String) {
    TZLog.d("Tracker","eventName = $eventName")
    DTEvent.event("And_$eventName", "", "")
}

fun sendEvent(category: String, eventName: String) {
    sendEvent(category, eventName, "")
}

fun sendEvent(category: String, eventName: String, label: String) {
    // In this chain, the two-argument form adds an empty label and this form adds a null map. The
    // last overload therefore calls DTEvent's three-argument form.
    sendEvent(category, eventName, label, null)
}

fun sendEvent(category: String, eventName: String, values: Map<String, Any?>?) {
    sendEvent(category, eventName, "", values)
}

fun sendEvent(category: String, eventName: String, label: String, values: Map<String, Any?>?) {
    TZLog.d("Tracker","category=$category, eventName=$eventName, label=$label, values=$values")
    if (values != null) {
        DTEvent.event(category, eventName, label, 0, values)
    } else {
        DTEvent.event(category, eventName, label)
    }
}

/**
 * Events shared by several pages.
 */
object CommonTracker {
    private const val EVENT_PAGE_BACK = "ClickPageBack"

    /**
     * The page name is sent in the "page" attribute, e.g. "number_buy".
     */
    fun trackPageBackEvent(page: String) {
        // The map selects the name-plus-values overload, so the page goes out as an attribute of
        // "And_ClickPageBack".
        sendEvent(EVENT_PAGE_BACK, mapOf("page" to page))
    }
}
