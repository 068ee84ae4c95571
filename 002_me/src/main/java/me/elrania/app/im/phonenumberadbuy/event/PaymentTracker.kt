/*
 * Reports payment steps (order creation, payment, delivery success and delivery failure) as
 * events. Each event name joins the payment category with a step name. Each method builds a map of
 * nullable attributes, including a businessType that callers can fill from the constants here. It
 * then passes the name and map to the two-argument sendEvent, which adds the "And_" prefix.
 */
package me.elrania.app.im.phonenumberadbuy.event

import v2.EventCategory

object PaymentTracker {

    const val BUSINESS_TYPE_BUY_PRIVATE_NUMBER = "purchase_private_number"
    const val BUSINESS_TYPE_BUY_CREDITS = "purchase_credits"
    const val BUSINESS_TYPE_BUY_REMOVE_AD = "purchase_remove_ad"
    const val BUSINESS_TYPE_BUY_PACKAGE_PRODUCT = "purchase_package_product"

    fun trackCreateOrderFinishEvent(
        productId: String?, payType: String, responseCode: Int?, reason: String?, businessType: String?
    ) {
        // With a payment category P, the name is "P_create_order", which is sent as
        // "And_P_create_order".
        val category = buildEventName(EventCategory.PAYMENT, "create_order")
        val values = hashMapOf(
            "productId" to productId,
            "payType" to payType,
            "responseCode" to responseCode,
            "reason" to reason,
            "businessType" to businessType
        )
        sendEvent(category, values)
    }

    fun trackPayEvent(productId: String?, payType: String?, responseCode: Int?, businessType: String?) {
        val category = buildEventName(EventCategory.PAYMENT, "pay")
        // The response-code key includes the pay type: "google" gives "google_responseCode", and a
        // null payType gives "null_responseCode".
        val values = hashMapOf("productId" to productId,
            "payType" to payType, "${payType}_responseCode" to responseCode,
            "businessType" to businessType)
        sendEvent(category, values)
    }

    fun trackDeliverSuccessEvent(
        payType: String, productId: String?, businessType: String?
    ) {
        val category = buildEventName(EventCategory.PAYMENT, "deliver_success")
        val values =
            hashMapOf("payType" to payType, "productId" to productId, "businessType" to businessType)
        sendEvent(category, values)
    }

    fun trackDeliverFailedEvent(
        productId: String?,
        responseCode: Int?,
        orderStatus: Int?,
        desc: String?,
        businessType: String?
    ) {
        val category = buildEventName(EventCategory.PAYMENT, "deliver_failed")
        // desc is sent under the key "reason", the same key the create-order event uses.
        val values = hashMapOf(
            "productId" to productId,
            "responseCode" to responseCode,
            "orderStatus" to orderStatus,
            "reason" to desc,
            "businessType" to businessType
        )
        sendEvent(category, values)
    }

    private fun buildEventName(category: String, eventName: String): String {
        return "${category}_$eventName"
    }
}
