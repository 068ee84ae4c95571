/*
 * Handles the result of acknowledging one subscription purchase that
 * acknowledgeNonConsumablePurchase started. On failure it hides the loading indicator and gives
 * the purchase callback a RetryOrderState, so the caller can retry the acknowledgement. On success
 * it marks the local order CONFIRMED and passes the purchase to deliverSubsProduct for server
 * delivery. Both outcomes are sent to analytics with the purchase's first product id.
 */
package me.tz.gpbilling.billing

import com.android.billingclient.api.Purchase
import me.dt.gpsub.GpConsumeListener
import me.tz.gpbilling.billing.GooglePlayBillingClient.OrderState
import me.tz.gpbilling.billing.GooglePlayBillingClient.ProductType
import me.tz.gpbilling.billing.GooglePlayBillingClient.applicationContext
import me.tz.gpbilling.billing.GooglePlayBillingClient.deliverSubsProduct
import me.tz.gpbilling.billing.GooglePlayBillingClient.getFirstProductId
import me.tz.gpbilling.billing.GooglePlayBillingClient.hideLoading
import me.tz.gpbilling.model.db.OrdersDao
import billing.analytics.BillingEvents
import billing.support.BillingLog

internal class AcknowledgeConsumeListener(
    private val purchase: Purchase, private val developPayload: String,
    private val isAutoRetryOrder: Boolean
) : GpConsumeListener {
    override fun onConsumeFail(errorCode: Int, debugMessage: String?) {
        BillingLog.logInfo("acknowledgeNonConsumablePurchasesAsync -> onConsumeFail errorCode=$errorCode, debugMessage=$debugMessage")
        hideLoading()
        GooglePlayBillingClient.purchaseCallback?.onAcknowledgeFailed(
            ProductType.SUBS, errorCode, debugMessage,
            RetryOrderState().apply {
                this.purchase = this@AcknowledgeConsumeListener.purchase
                this.developPayload = this@AcknowledgeConsumeListener.developPayload
                this.isAutoRetryOrder = this@AcknowledgeConsumeListener.isAutoRetryOrder
            })
        BillingEvents.sendAcknowledge(purchase.getFirstProductId(), false, errorCode)
    }

    override fun onConsumeSuccess(debugMessage: String?) {
        BillingLog.logInfo("acknowledgeNonConsumablePurchasesAsync -> onConsumeSuccess")
        GooglePlayBillingClient.purchaseCallback?.onAcknowledgeSuccess(ProductType.SUBS)
        BillingEvents.sendAcknowledge(purchase.getFirstProductId(), true)
        // Without an application context, which only initialize sets, the order row is not
        // updated, but delivery below still goes ahead.
        applicationContext?.let {
            OrdersDao.updateAsync(
                it,
                developPayload, OrderState.CONFIRMED.state,
                purchase.originalJson
            )
        }
        deliverSubsProduct(purchase.getFirstProductId(), purchase.originalJson, developPayload, isAutoRetryOrder)
    }
}
