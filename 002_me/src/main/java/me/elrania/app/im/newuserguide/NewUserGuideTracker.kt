/*
 * Sends the new-user guide's analytics events. Each public track method pairs one guide screen or
 * click with a fixed event name. Some also pack country, button, call-rate success or origin scene
 * into a parameter map. All of them then go through logEvent, which writes a debug line and
 * forwards to DTEvent under one shared category. The class holds no state, and every member lives
 * in the companion object, so callers use NewUserGuideTracker.trackX() without an instance.
 */
package me.elrania.app.im.newuserguide

import com.dt.client.android.analytics.DTEvent
import me.syvovik.app.im.log.TZLog

abstract class NewUserGuideTracker {
    companion object {
        /**
         * Every event in this class is sent under this single category, so changing it moves all
         * guide events at once.
         */
        private const val CATEGORY = "noobGuide"
        /**
         * Parameter keys sent with the events; the receiving side sees these strings exactly as
         * written.
         */
        private const val PARAM_BUTTON = "button"
        private const val PARAM_COUNTRY = "country"
        private const val PARAM_FROM = "fromScene"
        private const val PARAM_CALL_RATE_GET_SUCCESS = "call_rate_get_success"

        /**
         * Each event name is used by exactly one track method. The method names do not always
         * match the event names, so search by constant when tracing an event.
         */
        private const val EVENT_WELCOME_DIALOG_SHOW = "showWelcomeGiftAlrt"
        private const val EVENT_FREE_CHANCE_DIALOG_SHOW = "showGainFreeNumberAlrt"
        private const val EVENT_BUY_OR_LINK_NUMBER_DIALOG_SHOW = "showLinkPhoneNBuyNumberAlrt"
        private const val EVENT_LINK_NUMBER_SUCCESS_DIALOG_SHOW = "showCallNSmsAlrtAftLinkNum"
        private const val EVENT_GET_CREDITS_DIALOG_SHOW = "showGainCreditsAlrt"
        private const val EVENT_GUIDE_VIEW_IN_KEYPAD_SHOW = "showMakeACallGuide"
        private const val EVENT_SHOW_CALL_SMS_ALERT_AFTER_FREE_TRIAL = "showCallNSmsAlrtAftFreeTrial"
        private const val EVENT_GUIDE_VIEW_IN_SMS_CHAT_SHOW = "showEditSmsGuide"
        private const val EVENT_GUIDE_VIEW_IN_SMS_CONTACT_SHOW = "showSmsContactSelectGuide"
        private const val EVENT_USER_GUIDE_TIMEOUT = "timeout"
        private const val EVENT_HOW_USE_CLICK = "clickHowUseCreditsAlrt"
        private const val EVENT_SHOW_CALL_SMS_ALERT = "showCallNSmsAlrt"
        private const val EVENT_EARN_CREDITS_DIALOG_SHOW = "showEarnCreditsGuide"
        private const val EVENT_EARN_CREDITS_VIEW_SHOW = "showEarnCreditsEntrance"
        private const val EVENT_EARN_CREDITS_SEND_ASSISTANT = "sendEarnCreditAssistant"
        private const val EVENT_EARN_CREDITS_PAGE_SHOW = "viewedEarnCreditsPage"

        /**
         * These public constants are not read inside this class, and the type and fromType
         * arguments accept any string, so nothing here makes callers use these values.
         */
        const val VALUE_LINK = "link"
        const val VALUE_BUY = "buy"
        const val VALUE_LINK_AND_BUY = "linkAndBuy"
        const val VALUE_GUIDE_ALERT = "guideAlert"
        const val VALUE_GUIDE_ENTRANCE = "guideEntrance"
        const val VALUE_ASSISTANT = "assistant"
        const val VALUE_PUSH ="push"

        fun trackWelcomeDialogShow() {
            logEvent(EVENT_WELCOME_DIALOG_SHOW)
        }

        /**
         * A null countryCode is kept as a null value in the map rather than dropped, and the
         * Boolean is stored boxed.
         */
        fun trackFreeChanceDialogShow(countryCode: String?, isCallingRateGetSuccess: Boolean) {
            val params = hashMapOf<String, Any?>(PARAM_COUNTRY to countryCode, PARAM_CALL_RATE_GET_SUCCESS to isCallingRateGetSuccess)
            logEvent(EVENT_FREE_CHANCE_DIALOG_SHOW, params)
        }

        /**
         * The caller's type string goes under the button key next to the country and rate-success
         * values.
         */
        fun trackBuyOrLinkNumberDialogShow(type: String, countryCode: String?, isCallingRateGetSuccess: Boolean) {
            val params = hashMapOf<String, Any?>(PARAM_COUNTRY to countryCode, PARAM_BUTTON to type, PARAM_CALL_RATE_GET_SUCCESS to isCallingRateGetSuccess)
            logEvent(EVENT_BUY_OR_LINK_NUMBER_DIALOG_SHOW, params)
        }

        fun trackLinkNumberSuccessDialogShow() {
            logEvent(EVENT_LINK_NUMBER_SUCCESS_DIALOG_SHOW)
        }

        /**
         * Sends showCallNSmsAlrt, which is a different event from the after-free-trial variant
         * sent by trackGetFreeNumberSuccessGuideAlert.
         */
        fun trackGuideTextOrCallDialogShow(countryCode: String?, isCallingRateGetSuccess: Boolean) {
            val params = hashMapOf<String, Any?>(PARAM_COUNTRY to countryCode, PARAM_CALL_RATE_GET_SUCCESS to isCallingRateGetSuccess)
            logEvent(EVENT_SHOW_CALL_SMS_ALERT, params)
        }

        fun trackGetCreditsDialogShow() {
            logEvent(EVENT_GET_CREDITS_DIALOG_SHOW)
        }

        fun trackGuideViewShowInKeypadPage() {
            logEvent(EVENT_GUIDE_VIEW_IN_KEYPAD_SHOW)
        }

        fun trackGuideViewShowInSmsContactPage() {
            logEvent(EVENT_GUIDE_VIEW_IN_SMS_CONTACT_SHOW)
        }

        fun trackGuideViewShowInSmsChatPage() {
            logEvent(EVENT_GUIDE_VIEW_IN_SMS_CHAT_SHOW)
        }

        fun trackGetFreeNumberSuccessGuideAlert() {
            logEvent(EVENT_SHOW_CALL_SMS_ALERT_AFTER_FREE_TRIAL)
        }

        fun trackHowUseClick() {
            logEvent(EVENT_HOW_USE_CLICK)
        }

        fun trackUserGuideTimeOut() {
            logEvent(EVENT_USER_GUIDE_TIMEOUT)
        }

        fun trackEarnCreditDialogShow() {
            logEvent(EVENT_EARN_CREDITS_DIALOG_SHOW)
        }

        fun trackEarnCreditViewShow() {
            logEvent(EVENT_EARN_CREDITS_VIEW_SHOW)
        }

        @JvmStatic
        fun trackEarnCreditsAssistantSend() {
            logEvent(EVENT_EARN_CREDITS_SEND_ASSISTANT)

        }

        /**
         * This is the only event that carries the fromScene parameter.
         */
        fun trackEarnCreditsPageShow(fromType: String) {
            logEvent(EVENT_EARN_CREDITS_PAGE_SHOW, hashMapOf<String, Any?>(PARAM_FROM to fromType))
        }

        /**
         * Chooses the DTEvent overload by nullness alone. For example, trackWelcomeDialogShow
         * passes no map and takes the three-argument call. trackEarnCreditsPageShow("push") passes
         * {fromScene=push} and takes the five-argument call with an empty label and 0. An empty
         * map is non-null, so it still takes the five-argument branch.
         */
        fun logEvent(action: String, values: Map<String, Any?>? = null) {
            // The debug line is written before the event is sent and prints the map through its
            // toString, giving values=null when there are no parameters.
            TZLog.d("NewUserGuideTracker", "action=$action, values=$values")
            if (values != null) {
                DTEvent.event(CATEGORY, action, "", 0, values)
            } else {
                DTEvent.event(CATEGORY, action, "")
            }
        }
    }
}
