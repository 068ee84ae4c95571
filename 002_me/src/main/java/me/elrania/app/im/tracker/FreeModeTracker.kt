/*
 * Wraps the shared sendEvent helper with fixed category and event-name pairs for free-mode,
 * free-number and reward-number-guide actions. Each function sends exactly one event and keeps no
 * state. Only the remove-ads functions add a label.
 */
package me.elrania.app.im.tracker

import me.elrania.app.im.phonenumberadbuy.event.sendEvent

object FreeModeTracker {

    /**
     * The event names are inline string literals in each function; only the categories are shared
     * constants.
     */
    private const val CATEGORY_FREE_MODE = "FreeMode"
    private const val CATEGORY_GET_FREE_NUMBER = "GetFreeNumber"
    private const val CATEGORY_REWARD_NUMBER_GUIDE = "RewardNumberGuide"

    fun trackFreeCallSuccess() {
        sendEvent(
            category = CATEGORY_FREE_MODE, eventName = "MakeFreeCall"
        )
    }

    fun trackFreeNumberDialogShow() {
        sendEvent(
            category = CATEGORY_GET_FREE_NUMBER, eventName = "GetFreeNumberEntrance"
        )
    }

    fun trackGetFreeNumberSuccess() {
        sendEvent(
            category = CATEGORY_GET_FREE_NUMBER, eventName = "GetFreeNumberSuccess"
        )
    }

    fun trackSendFreeSmsSuccess() {
        sendEvent(
            category = CATEGORY_FREE_MODE, eventName = "SendFreeText"
        )
    }

    /**
     * This and the next three functions share CATEGORY_REWARD_NUMBER_GUIDE and differ only in
     * event name.
     */
    fun trackSendSmsClick() {
        sendEvent(
            category = CATEGORY_REWARD_NUMBER_GUIDE,  eventName = "RewardNumberGuidetoSMS"
        )
    }

    fun trackMakeCallClick() {
        sendEvent(
            category = CATEGORY_REWARD_NUMBER_GUIDE,  eventName = "RewardNumberGuidetoCall"
        )
    }

    fun trackExtendPeriodPageShow() {
        sendEvent(
            category = CATEGORY_REWARD_NUMBER_GUIDE,  eventName = "RewardNumberGuidePage"
        )
    }

    fun trackExtendPeriodSuccess() {
        sendEvent(
            category = CATEGORY_REWARD_NUMBER_GUIDE,  eventName = "RewardNumberUpgrade"
        )
    }

    /**
     * The caller's type string is sent unchanged as the label.
     */
    fun trackRemoveAdClick(type: String) {
        sendEvent(
            category = CATEGORY_FREE_MODE,  eventName = "ClickRemoveAds", label = type
        )
    }

    /**
     * contentToString joins the options into one label, for example ["a", "b"] becomes "[a, b]",
     * and an empty array gives "[]".
     */
    fun trackRemoveAdDialogShow(options: Array<String>) {
        sendEvent(
            category = CATEGORY_FREE_MODE,  eventName = "RemoveAdsPopup", label = options.contentToString()
        )
    }

    /**
     * The chosen option goes out as the label under SelectRemoveAdsMethod, separate from the popup
     * event above.
     */
    fun trackRemoveAdDialogOptionClick(option: String) {
        sendEvent(
            category = CATEGORY_FREE_MODE,  eventName = "SelectRemoveAdsMethod", label = option
        )
    }
}
