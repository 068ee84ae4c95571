/*
 * Handles the result of the Play purchase flow that launchPurchase opened for one order. On
 * success, it checks that the returned purchase belongs to this user and order, marks the local
 * row PURCHASED and passes every returned purchase to processPurchases for acknowledgement or
 * consumption. On failure, it removes the local row unless the code is ERROR, and reports a user
 * cancel separately from other failures.
 */
package me.tz.gpbilling.billing

import android.app.Activity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import me.dt.gpsub.GpPurchaseListener
import me.tz.gpbilling.billing.GooglePlayBillingClient.OrderState
import me.tz.gpbilling.billing.GooglePlayBillingClient.ProductType
import me.tz.gpbilling.billing.GooglePlayBillingClient.applicationContext
import me.tz.gpbilling.billing.GooglePlayBillingClient.currDevelopPayload
import me.tz.gpbilling.billing.GooglePlayBillingClient.processPurchases
import me.tz.gpbilling.billing.GooglePlayBillingClient.purchaseCallback
import me.tz.gpbilling.model.db.OrdersDao
import billing.analytics.BillingEvents
import billing.support.BillingLog

internal class PurchaseListener(
    private val userId: String,
    private val orderId: String,
    private val productDetails: ProductDetails,
    private val activity: Activity,
    private val productType: ProductType
) : GpPurchaseListener {
    override fun onPurchaseFail(errorMsg: String?, errorCode: Int) {
        BillingLog.logInfo("purchase -> onPurchaseFail, errorMsg=$errorMsg, errorCode=$errorCode")
        // A generic ERROR keeps the CREATED row; any other code, a user cancel included, deletes
        // the row keyed by currDevelopPayload.
        if (errorCode != BillingClient.BillingResponseCode.ERROR) {
            OrdersDao.deleteAsync(activity, currDevelopPayload ?: "")
        }
        purchaseCallback?.onPayFailed(productType, errorCode, errorMsg)
        if (errorCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            BillingEvents.sendCancelPurchase(productDetails.productId)
        } else {
            BillingEvents.sendPurchaseFail(productDetails.productId, errorCode)
        }
    }

    override fun onPurchaseSuccess(type: String?, purchases: List<Purchase>?) {
        BillingLog.logInfo("purchase -> onPurchaseSuccess type=$type, currDevelopPayload=$currDevelopPayload, purchases=${purchases} ")
        if (!purchases.isNullOrEmpty()) {
            val accountId = purchases[0].accountIdentifiers?.obfuscatedAccountId
            val profileId = purchases[0].accountIdentifiers?.obfuscatedProfileId
            // The check runs only when both identifiers are present, so a purchase without them
            // passes. For example, accountId "u1" with userId "u1", but profileId "p2" against
            // orderId "p1", counts as a mismatch and stops processing.
            if (!accountId.isNullOrEmpty() && !profileId.isNullOrEmpty() && (accountId != userId || profileId != orderId)) {
                BillingEvents.sendPurchaseNotMatch()
                // This row is removed by orderId, which launchPurchase received as the payload
                // from order creation.
                applicationContext?.let { OrdersDao.deleteAsync(it, orderId) }
                BillingLog.logInfo("information not matched. accountId=$accountId userId=$userId, profileId=$profileId orderId=$orderId")
                return
            }
            BillingEvents.sendPurchaseSuccess(productDetails.productId)
            OrdersDao.updateAsync(activity, currDevelopPayload ?: "", OrderState.PURCHASED.state, purchases[0].originalJson)
            purchaseCallback?.onPaySuccess(productType)

            // Every purchase gets the same payload, so both lists have equal length, which
            // acknowledgePurchases and consumePurchases require. With a null payload, nothing is
            // acknowledged here.
            currDevelopPayload?.let { payload ->
                processPurchases(productType, List(purchases.size) { payload }, purchases)
            }
        } else {
            BillingLog.logInfo("purchase -> purchase success but purchase list from google play is empty")
        }
    }
}
