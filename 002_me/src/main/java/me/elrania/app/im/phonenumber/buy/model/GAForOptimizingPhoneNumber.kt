/*
 * Sends tracker events with a fixed category and builds labels as key=value pairs joined by
 * commas. The pay events read the object-wide currentBuyPrivatePhoneInfo, so the payment page must
 * set it before startPay or paySuccess is sent. It stays in use until it is replaced.
 */
package me.elrania.app.im.phonenumber.buy.model

import me.elrania.app.im.tracker.EventTracker

/**
 * Events of the private phone number purchase flow. Pay events carry the number being bought
 * (country, product, price remarks) set by the payment page.
 */
object GAForOptimizingPhoneNumber {
    private const val CATEGORY_PRIVATE_PHONE = "private_phone"
    private const val CATEGORY_OPTIMIZE_PHONE_NUMBER = "optimize_phone_number"

    private var currentBuyPrivatePhoneInfo = BuyPrivatePhoneInfo()

    fun setCurrentBuyPrivatePhoneInfo(info: BuyPrivatePhoneInfo) {
        currentBuyPrivatePhoneInfo = info
    }

    fun sendEvent(category: String, action: String) {
        // The fixed category goes first and the caller's category takes the action slot, with the
        // caller's action as the label.
        EventTracker.getInstance().sendEvent(CATEGORY_OPTIMIZE_PHONE_NUMBER, category, action, 0)
    }

    fun sendEventWithClickAction(category: String, action: String) {
        EventTracker.getInstance().sendEvent(category, "click", action, 0)
    }

    fun sendPrivatePhoneEvent(action: String) {
        EventTracker.getInstance().sendEvent(CATEGORY_PRIVATE_PHONE, action, "", 0)
    }

    fun sendPrivatePhoneEventWithIsoCC(action: String, isoCC: String) {
        EventTracker.getInstance().sendEvent(CATEGORY_PRIVATE_PHONE, action, isoCC, 0)
    }

    fun sendPrivatePhoneEventWithIsoCC(action: String, params: Map<String, String>) {
        EventTracker.getInstance().sendEvent(CATEGORY_PRIVATE_PHONE, action, labelOf(params), 0)
    }

    fun sendStartPayPrivatePhoneEvent(paymentType: String) {
        sendPayEvent("startPay", mapOf("paymentType" to paymentType))
    }

    fun sendPaySuccessPrivatePhoneEvent(paymentType: String) {
        sendPayEvent("paySuccess", mapOf("paymentType" to paymentType))
    }

    fun sendPaySuccessPrivatePhoneEvent(params: Map<String, String>) {
        sendPayEvent("paySuccess", params)
    }

    private fun sendPayEvent(action: String, params: Map<String, String>) {
        // A linked map keeps insertion order: with isoCC US, productid p1, duration 30 and
        // paymentType gp, the label is "countryCode=US,productId=p1,duration=30,paymentType=gp".
        val all = linkedMapOf(
            "countryCode" to currentBuyPrivatePhoneInfo.isoCC,
            "productId" to currentBuyPrivatePhoneInfo.productid,
            "duration" to currentBuyPrivatePhoneInfo.duration
        )
        // A caller key equal to one of the three replaces that value while keeping its place in
        // the label.
        all.putAll(params)
        EventTracker.getInstance().sendEvent(CATEGORY_PRIVATE_PHONE, action, labelOf(all), 0)
    }

    /**
     * An empty map gives an empty label.
     */
    private fun labelOf(params: Map<String, String>): String =
        params.entries.joinToString(",") { "${it.key}=${it.value}" }
}
