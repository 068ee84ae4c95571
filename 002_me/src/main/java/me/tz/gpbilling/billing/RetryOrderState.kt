/*
 * Mutable holder that pairs a billing Purchase with an auto-retry flag and a developer payload.
 */
package me.tz.gpbilling.billing

import com.android.billingclient.api.Purchase

class RetryOrderState {
    var purchase: Purchase? = null
    var isAutoRetryOrder = false
    var developPayload = ""
}
