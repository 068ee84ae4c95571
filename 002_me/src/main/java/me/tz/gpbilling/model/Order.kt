package me.tz.gpbilling.model

/**
 * A local order row: created before Play is launched, marked purchased with the purchase JSON when
 * Play reports the payment, deleted once delivered.
 */
class Order {
    var sku: String? = null
    var skuType: String? = null
    var state: String? = null
    var createTime: String? = null
    var developerPayload: String? = null
    var originalJson: String? = null

    override fun toString(): String {
        return "Order(sku=$sku, skuType=$skuType, state=$state, createTime=$createTime, developerPayload=$developerPayload)"
    }
}
