/*
 * Reports each stage of a Google Play billing flow as an analytics event. Every helper fills in
 * the fixed category and label, a value of 0 and a small property map, then calls sendEvent.
 * sendEvent passes the same arguments first to DTEvent and then to each tracker registered on
 * GooglePlayBillingLib. Success flags travel as 1 or 0 under the result key, so every sink
 * receives a number rather than a boolean.
 */
package billing.analytics

import com.dt.client.android.analytics.DTEvent
import me.tz.gpbilling.GooglePlayBillingLib

object BillingEvents {

// Analytics events for Google Play Billing

fun sendEvent(
    category: String?,
    action: String?,
    label: String? = "",
    value: Long = 0,
    props: Map<String, Any?>? = null
) {
    DTEvent.event(category, action, label, value, props)
    // When trackers is null, only DTEvent receives the event; otherwise each tracker is called in
    // list order after DTEvent.
    GooglePlayBillingLib.trackers?.forEach { it.sendEvent(category, action, label, value, props) }
}

/**
 * label value
 */
const val LABEL = "4"

/**
 * category value
 */
const val CATEGORY = "gpbilling"

/**
 * action value
 */
const val ACTION_ACKNOWLEDGE = "acknowledge"
const val ACTION_CREATE_ORDER = "createOrder"
const val ACTION_CREATE_ORDER_RESULT = "createOrderResult"
const val ACTION_QUERY_PRODUCT_STATUS = "queryProductStatus"
const val ACTION_GET_PRODUCT_RESULT = "getProductResult"
const val ACTION_PURCHASE_CANCEL = "cancelPurchase"
const val ACTION_PURCHASE_FAIL = "purchaseFail"
const val ACTION_PURCHASE_NOT_MATCH = "purchaseNotmatch"
const val ACTION_PURCHASE_START = "startPurchase"
const val ACTION_PURCHASE_SUCCESS = "purchaseSuccess"

/**
 * property key
 */
const val PROPERTY_PRODUCT_ID = "productId"
const val PROPERTY_ORDER_ID = "orderId"
const val PROPERTY_RESULT = "result"
const val PROPERTY_ERROR_CODE = "errorCode"
const val PROPERTY_STATUS = "status"



/**
 * Example: a failed acknowledge of product p with code 7 sends props {productId=p, result=0,
 * errorCode=7}; code defaults to 0 when the caller has none.
 */
fun sendAcknowledge(productId: String, isSuccess: Boolean, code: Int = 0) {
    sendEvent(
        category = CATEGORY,
        action = ACTION_ACKNOWLEDGE,
        label = LABEL,
        value = 0,
        props = hashMapOf(
            PROPERTY_PRODUCT_ID to productId,
            PROPERTY_RESULT to if (isSuccess) 1 else 0,
            PROPERTY_ERROR_CODE to code
        )
    )
}

fun sendCreateOrder(productId: String) {
    sendEvent(
        category = CATEGORY,
        action = ACTION_CREATE_ORDER,
        label = LABEL,
        value = 0,
        props = hashMapOf(
            PROPERTY_PRODUCT_ID to productId
        )
    )
}

/**
 * orderId defaults to the empty string, so a failed creation still carries the key; with isSuccess
 * true and orderId o, result is 1 and orderId is o.
 */
fun sendCreateOrderResult(productId: String, isSuccess: Boolean, orderId: String = "", code: Int = 0) {
    sendEvent(
        category = CATEGORY,
        action = ACTION_CREATE_ORDER_RESULT,
        label = LABEL,
        value = 0,
        props = hashMapOf(
            PROPERTY_PRODUCT_ID to productId,
            PROPERTY_RESULT to if (isSuccess) 1 else 0,
            PROPERTY_ORDER_ID to orderId,
            PROPERTY_ERROR_CODE to code
        )
    )
}

/**
 * Unlike the other helpers, this one also adds the status key with the constant 8, whatever the
 * arguments.
 */
fun sendQueryProductStatus(productId: String, isSuccess: Boolean, code: Int = 0) {
    sendEvent(
        category = CATEGORY,
        action = ACTION_QUERY_PRODUCT_STATUS,
        label = LABEL,
        value = 0,
        props = hashMapOf(
            PROPERTY_PRODUCT_ID to productId,
            PROPERTY_RESULT to if (isSuccess) 1 else 0,
            PROPERTY_STATUS to 8,
            PROPERTY_ERROR_CODE to code
        )
    )
}

fun sendCancelPurchase(productId: String) {
    sendEvent(
        category = CATEGORY,
        action = ACTION_PURCHASE_CANCEL,
        label = LABEL,
        value = 0,
        props = hashMapOf(
            PROPERTY_PRODUCT_ID to productId
        )
    )
}

/**
 * code has no default here, so every caller must pass an error code.
 */
fun sendPurchaseFail(productId: String, code: Int) {
    sendEvent(
        category = CATEGORY,
        action = ACTION_PURCHASE_FAIL,
        label = LABEL,
        value = 0,
        props = hashMapOf(
            PROPERTY_PRODUCT_ID to productId,
            PROPERTY_ERROR_CODE to code
        )
    )
}

/**
 * No property map is built, so sinks receive null props rather than an empty map.
 */
fun sendPurchaseNotMatch() {
    sendEvent(
        category = CATEGORY,
        action = ACTION_PURCHASE_NOT_MATCH,
        label = LABEL,
        value = 0,
        props = null
    )
}

fun sendStartPurchase(productId: String) {
    sendEvent(
        category = CATEGORY,
        action = ACTION_PURCHASE_START,
        label = LABEL,
        value = 0,
        props = hashMapOf(
            PROPERTY_PRODUCT_ID to productId
        )
    )
}

fun sendPurchaseSuccess(productId: String) {
    sendEvent(
        category = CATEGORY,
        action = ACTION_PURCHASE_SUCCESS,
        label = LABEL,
        value = 0,
        props = hashMapOf(
            PROPERTY_PRODUCT_ID to productId
        )
    )
}
}
