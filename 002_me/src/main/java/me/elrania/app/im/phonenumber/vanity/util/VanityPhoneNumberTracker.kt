/*
 * Sends analytics events through sendEvent under one of two fixed categories, one for the
 * free-number flow and one for the vanity-number flow. Each public method fixes an event name.
 * Where a method takes arguments, it wraps them in a map of string parameters; the others pass no
 * map.
 */
package me.elrania.app.im.phonenumber.vanity.util

import me.elrania.app.im.phonenumberadbuy.event.sendEvent

object VanityPhoneNumberTracker {
    /**
     * All free-number events go to the same category, so the event name alone tells them apart.
     */
    private fun sendFreeNumberNewEvent(eventName: String, eventParamMap: Map<String, Any>? = null) {
        sendEvent("FreeNumberNewCategory", eventName, eventParamMap)
    }

    private fun sendVanityNumberEvent(eventName: String, eventParamMap: Map<String, Any>? = null) {
        sendEvent("VanityNumberCategory", eventName, eventParamMap)
    }

    fun sendChoosePageClickContinueEvent() {
        sendVanityNumberEvent("ResultClickContinue")
    }

    /**
     * All four values arrive as strings, so callers format counts and codes before calling.
     */
    fun sendChoosePageShowNumberResultEvent(count: String, areaCode: String, numberContain: String, rateNum: String) {
        sendVanityNumberEvent("SpecialNumberRequestSuccessCount", hashMapOf(
            "count" to count,
            "areaCode" to areaCode,
            "numberContain" to numberContain,
            "rateNum" to rateNum
        ))
    }

    fun sendFreeNumberNewClickGetCustomEvent() {
        sendFreeNumberNewEvent("customizeButtonClick")
    }

    fun sendFreeNumberNewDialogClickSearchEvent() {
        sendFreeNumberNewEvent("alertFreeSearchClick")
    }

    fun sendFreeNumberNewDialogShowEvent() {
        sendFreeNumberNewEvent("showFreeAlertView")
    }

    fun sendFreeNumberNewPageShowEvent() {
        sendFreeNumberNewEvent("FreeNumberResultViewEnter")
    }

    fun sendPayPageShowEvent() {
        sendVanityNumberEvent("ShowCheckOutView")
    }

    fun sendSearchPageClickSearchEvent(areaCode: String, numberContain: String, rateNum: String) {
        sendVanityNumberEvent("ClickSearchInSearchPage",  hashMapOf(
            "areaCode" to areaCode,
            "numberContain" to numberContain,
            "rateNum" to rateNum
        ))

    }

    fun sendSearchPageShowEvent() {
        sendVanityNumberEvent("ShowVanityNumberResultPage")
    }

    /**
     * The US-vanity methods still use the vanity category; only the event names mark them as US.
     */
    fun sendUSVanityClickContinueEvent(number: String) {
        sendVanityNumberEvent("isUsResultVCClickContinue", hashMapOf(
            "number" to number
        ))
    }

    fun sendUSVanityClickMoreEvent() {
        sendVanityNumberEvent("USResultClickMore")
    }

    fun sendUSVanityEntranceClickEvent(title: String, subTitle: String) {
        sendVanityNumberEvent("vanityNumberEntanceClick", hashMapOf(
            "title" to title,
            "subTitle" to subTitle
        ))
    }

    /**
     * The parameter key repeats the event name and holds the given flag string.
     */
    fun sendUSVanityShowResultEvent(showVanity: String) {
        sendVanityNumberEvent("isUsResultVCShowVanity", hashMapOf(
            "isUsResultVCShowVanity" to showVanity
        ))
    }
}
