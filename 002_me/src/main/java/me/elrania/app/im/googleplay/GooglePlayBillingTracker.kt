/*
 * Reports Google Play billing and payment-dialog events to analytics, and reads the local purchase
 * store for cleanup and diagnostics. Every event name is built by buildEventName from a category
 * ("gp_billing" or PaymentEventCategory.PAY_FOR_CREDIT) and a suffix. Most trackers pass that name
 * to sendEvent, sometimes with a property map. The two failure trackers instead build one text
 * description and pass the category and name separately to DTEvent.event. The object keeps no
 * mutable state, so its methods can be called in any order.
 */
package me.elrania.app.im.googleplay

import com.dt.client.android.analytics.DTEvent
import v2.PaymentEventCategory
import me.elrania.app.im.billing.BillingDB
import me.elrania.app.im.datatype.DTGPPurchaseFailedResponse
import me.elrania.app.im.manager.DtAppInfo
import me.elrania.app.im.phonenumberadbuy.event.sendEvent
import me.elrania.app.im.tp.TpClient
import me.syvovik.app.im.log.TZLog

/**
 * 专门用于Google Play Billing流程的埋点分析统计追踪器，方便统一管理、排查。
 */
object GooglePlayBillingTracker {

    /**
     * Event-name suffixes that are used more than once or shared with retry and dialog trackers;
     * the category prefix is added at call time.
     */
    private const val EVENT_CONTACT_US_CLICK = "contact_us_click"

    private const val ACKNOWLEDGE_FAILED_REFUND_SHOW = "acknowledge_failed_refund_dialog_show"

    private const val DELIVER_FAILED_DIALOG_SHOW = "deliver_failed_show"

    private const val DELIVER_FAILED_DIALOG_WITH_RETRY_SHOW = "deliver_fail_retryshow"

    private const val EVENT_EXCEPTION = "exception"

    private const val EVENT_INAPP_RETRY_DELIVER = "inapp_retry_deliver"

    private const val EVENT_SUBS_RETRY_DELIVER = "subs_retry_deliver"

    private const val EVENT_RETRY_CLICK = "retry_click"

    /**
     * Joins the two parts with an underscore, so ("gp_billing", "retry_click") gives
     * "gp_billing_retry_click". Nothing is escaped, so an underscore inside either part cannot be
     * told apart from the separator.
     */
    private fun buildEventName(category: String, eventName: String): String {
        return category + "_" + eventName
    }

    fun trackGpSubsRetryDeliverEvent() {
        sendEvent(buildEventName("gp_billing", EVENT_SUBS_RETRY_DELIVER))
    }

    fun trackGpInAppRetryDeliverEvent() {
        sendEvent(buildEventName("gp_billing", EVENT_INAPP_RETRY_DELIVER))
    }

    fun trackGpDeliverDuplicateEvent() {
        sendEvent(buildEventName("gp_billing", "inapp_deliver_duplicate"))
    }

    /**
     * The map allows null values, so a missing productId or businessType is still sent as a key
     * with a null value instead of being left out.
     */
    fun trackGpLaunchAppEvent(productId: String?, businessType: String?){
        val EVENT_NAME = "launch_gp"
        val map = hashMapOf<String, Any?>()
        map["productId"] = productId
        map["businessType"] = businessType
        val eventName: String = buildEventName("gp_billing", EVENT_NAME)
        sendEvent(eventName, map)
    }

    fun trackConsumeInvalidEvent() {
        sendEvent(buildEventName("gp_billing", "inapp_invalid_consume"))
    }

    /**
     * The response code and error message are sent as properties rather than folded into the event
     * name, so all consume results share one event name.
     */
    fun trackConsumeFinishEvent(responseCode: Int, errorMsg: String?, businessType: String?) {
        val EVENT_NAME = "consume_finish"
        val eventName = buildEventName("gp_billing", EVENT_NAME)
        val map = hashMapOf<String, Any?>()
        map["responseCode"] = responseCode
        map["errorMsg"] = errorMsg
        map["businessType"] = businessType
        sendEvent(eventName, map)
    }

    fun trackGpInAppDeliverFinishEvent(responseCode: Int, errorMsg: String?) {
        val EVENT_NAME = "inapp_deliver_back"
        val eventName: String = buildEventName("gp_billing", EVENT_NAME)
        val map = hashMapOf<String, Any?>()
        map["responseCode"] = responseCode
        map["errorMsg"] = errorMsg
        sendEvent(eventName, map)
    }

    /**
     * The map is typed Any because the only value it holds is the non-null Int code.
     */
    fun trackGpInAppVerifyFinishEvent(responseCode: Int) {
        val EVENT_NAME = "inapp_verify_back"
        val eventName: String = buildEventName("gp_billing", EVENT_NAME)
        val map = hashMapOf<String, Any>()
        map["responseCode"] = responseCode
        sendEvent(eventName, map)
    }

    /**
     * The pending-dialog trackers use the PAY_FOR_CREDIT category instead of "gp_billing", so
     * these events are grouped with the other payment-dialog events below.
     */
    fun trackGpPendingDialogShow() {
        val EVENT_NAME = "pending_dialog"
        val eventName: String = buildEventName(PaymentEventCategory.PAY_FOR_CREDIT, EVENT_NAME)
        sendEvent(eventName)
    }

    fun trackGpPendingDialogNoClick() {
        val EVENT_NAME = "pending_dialog_no"
        val eventName: String = buildEventName(PaymentEventCategory.PAY_FOR_CREDIT, EVENT_NAME)
        sendEvent(eventName)
    }

    fun trackGpPendingDialogYesClick() {
        val EVENT_NAME = "pending_dialog_yes"
        val eventName: String = buildEventName(PaymentEventCategory.PAY_FOR_CREDIT, EVENT_NAME)
        sendEvent(eventName)
    }

    fun trackGpPendingDialogOkClick() {
        val EVENT_NAME = "pending_dialog_ok"
        val eventName: String = buildEventName(PaymentEventCategory.PAY_FOR_CREDIT, EVENT_NAME)
        sendEvent(eventName)
    }

    fun trackGpPendingDialogContactUsClick() {
        val EVENT_NAME = "pending_dialog_contact_us"
        val eventName: String = buildEventName(PaymentEventCategory.PAY_FOR_CREDIT, EVENT_NAME)
        sendEvent(eventName)
    }

    /**
     * Puts the fields into a single text, for example "errorCode = 3, userId = ..., deviceId =
     * ..., purchase = ..., developerPayload = ...". The user and device ids are read when the
     * event is tracked, not passed in by the caller.
     */
    fun trackVerifyInAppFailedEvent(errorCode: Int, purchase: String, developerPayload: String) {
        val EVENT_NAME = "inapp_verify_failed"
        val resultCodeStr = "errorCode = $errorCode, "
        val userId = "userId = ${DtAppInfo.getInstance().getUserID()}, "
        val deviceId = "deviceId = ${TpClient.getInstance().deviceId}, "
        val purchaseStr = "purchase = $purchase, "
        val devPayload = "developerPayload = $developerPayload"
        val eventDesc = resultCodeStr + userId + deviceId + purchaseStr + devPayload
        DTEvent.event("gp_billing", EVENT_NAME, eventDesc)
    }

    /**
     * Follows the same format as trackVerifyInAppFailedEvent and adds businessType at the end. A
     * null developerPayload or businessType is written as the text "null" by the string templates.
     */
    fun trackSubsProductAcknowledgeFailedEvent(errorCode: Int, purchase: String, developerPayload: String?, businessType: String?) {
        val EVENT_NAME = "subs_acknowledge_failed"
        val resultCodeStr = "errorCode = $errorCode, "
        val userId = "userId = ${DtAppInfo.getInstance().getUserID()}, "
        val deviceId = "deviceId = ${TpClient.getInstance().deviceId}, "
        val purchaseStr = "purchase = $purchase, "
        val devPayload = "developerPayload = $developerPayload, "
        val bizType = "businessType = $businessType"
        val eventDesc = resultCodeStr + userId + deviceId + purchaseStr + devPayload + bizType
        DTEvent.event("gp_billing", EVENT_NAME, eventDesc)
    }

    fun trackContactUsClick() {
        sendEvent(buildEventName(PaymentEventCategory.PAY_FOR_CREDIT, EVENT_CONTACT_US_CLICK))
    }

    fun trackAcknowledgeFailedAndRefundDialogShow() {
        sendEvent(buildEventName(PaymentEventCategory.PAY_FOR_CREDIT, ACKNOWLEDGE_FAILED_REFUND_SHOW))
    }

    fun trackDeliverFailedDialogShow() {
        sendEvent(buildEventName(PaymentEventCategory.PAY_FOR_CREDIT, DELIVER_FAILED_DIALOG_SHOW))
    }

    fun trackDeliverFailedWithRetryDialogShow() {
        sendEvent(buildEventName(PaymentEventCategory.PAY_FOR_CREDIT, DELIVER_FAILED_DIALOG_WITH_RETRY_SHOW))
    }

    fun trackRetryClick() {
        sendEvent(buildEventName(PaymentEventCategory.PAY_FOR_CREDIT, EVENT_RETRY_CLICK))
    }

    /**
     * The exception text goes under the "exception" property, so the event name stays fixed
     * whatever the message is.
     */
    fun trackException(exception: String) {
        val eventName: String = buildEventName("gp_billing", EVENT_EXCEPTION)
        val mapProperty = hashMapOf<String, Any>()
        mapProperty["exception"] = exception
        sendEvent(eventName, mapProperty)
    }

    /**
     * An errCode of 0 means the failure report was accepted, so the local order keyed by
     * developerPayload is removed. Any other code only logs, and the order stays stored.
     */
    fun handleReportGPPurchaseFailedResponse(response: DTGPPurchaseFailedResponse) {
        if (response.errCode == 0)
            GPBillingDao.deleteOrder(response.developerPayload)
        else
            TZLog.i("GPBillingTracker",
                    "handleReportGPPurchaseFailedResponse, errorCode = ${response.errCode}")
    }

    /**
     * 汇总本地数据库中所有订单的id与状态。
     */
    fun reportPurchasesInfo(): String {
        // Every stored purchase is read, with no filter by state.
        val allGPPurchases = BillingDB.getInstance().allGPPurchases
        val orderInfo = StringBuilder()
        // The text starts with two newlines so it can be appended after other text as its own
        // block.
        orderInfo.append("\n\n")
        // With no purchases, the result is "\n\norderInfo = empty." and the loop below does not
        // run.
        if (allGPPurchases.size == 0) {
            orderInfo.append("orderInfo = empty.")
            return orderInfo.toString()
        }

        // Each purchase adds one line, for example "orderId:A1, state:2\n", using payment_id and
        // purchaseState.
        for (billingInfo in allGPPurchases) {
            orderInfo.append("orderId:").append(billingInfo.payment_id).append(", ")
                    .append("state:").append(billingInfo.purchaseState).append("\n")
        }

        return orderInfo.toString()
    }
}
