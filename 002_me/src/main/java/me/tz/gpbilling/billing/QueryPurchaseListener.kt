/*
 * Handles the owned-purchase query for one product type. A SUBS result replaces the shared
 * subscriptionPurchaseList, which launchPurchase searches for the token to replace, and every
 * result goes to queryPurchaseCallback on the callback executor. It then recovers unfinished work.
 * Purchases not yet acknowledged go back through retryNonAcknowledgedOrders. For acknowledged
 * ones, local rows still in PURCHASED or CONFIRMED state are sent for redelivery.
 */
package me.tz.gpbilling.billing

import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import me.dt.gpsub.GpQueryPurchaseListener
import me.tz.gpbilling.model.db.OrdersDao
import me.tz.gpbilling.billing.GooglePlayBillingClient.OrderState
import me.tz.gpbilling.billing.GooglePlayBillingClient.getFirstProductId
import me.tz.gpbilling.billing.GooglePlayBillingClient.isQueryPurchaseListSuccess
import me.tz.gpbilling.billing.GooglePlayBillingClient.queryPurchaseCallback
import me.tz.gpbilling.billing.GooglePlayBillingClient.retryDeliverFailedOrders
import me.tz.gpbilling.billing.GooglePlayBillingClient.retryNonAcknowledgedOrders
import me.tz.gpbilling.billing.GooglePlayBillingClient.subscriptionPurchaseList
import billing.support.AppExecutors
import billing.support.BillingLog

internal class QueryPurchaseListener(private val productIdType: String, private val context: Context) : GpQueryPurchaseListener {
    override fun onFailed(errorCode: Int, errorMsg: String?) {
        BillingLog.logInfo("queryPurchaseAsync -> onQueryFail errorCode=$errorCode errMsg=$errorMsg")
        AppExecutors.getInstance().callbackExecutor().execute {
            notifyFailed(productIdType)
        }
    }

    override fun onSuccess(type: String, purchaseList: List<Purchase>) {
        BillingLog.logInfo("queryPurchaseAsync -> onQuerySuccess type=$type list=$purchaseList")
        // Only subscription results are cached and mark the query as done; an in-app result is
        // reported but not stored.
        if (type == BillingClient.ProductType.SUBS) {
            subscriptionPurchaseList.clear()
            subscriptionPurchaseList.addAll(purchaseList)
            isQueryPurchaseListSuccess = true
        }
        AppExecutors.getInstance().callbackExecutor().execute {
            notifySuccess(type, purchaseList)
        }
        //处理未确认的订单
        val (acknowledgedPurchaseList, notAcknowledgedPurchaseList) = purchaseList.partition { it.isAcknowledged }
        if (notAcknowledgedPurchaseList.isNotEmpty()) {
            retryNonAcknowledgedOrders(productIdType, notAcknowledgedPurchaseList)
        }
        //处理未消耗的订单(发货失败, 或者发货没确认下来(APP crash或者其他原因))
        if (acknowledgedPurchaseList.isNotEmpty()) {
            // Rows are looked up by the type this listener was built with, not by the type string
            // of the result.
            OrdersDao.queryOrdersAsync(context, productIdType) {
                if (it.isNotEmpty()) {

                    BillingLog.logInfo("local order list $it")
                    // A row is retried only if its sku matches the first product id of some
                    // acknowledged purchase and its state is PURCHASED or CONFIRMED. For example,
                    // a CONFIRMED "gold" row with an acknowledged "gold" purchase is redelivered,
                    // but a CREATED "gold" row is not.
                    retryDeliverFailedOrders(
                        context, it.filter { order ->
                            order.sku in acknowledgedPurchaseList.map { pur ->
                                pur.getFirstProductId()
                            }
                        }.filter { order ->
                            order.state == OrderState.PURCHASED.state || order.state == OrderState.CONFIRMED.state
                        })
                }
            }
        }
    }

    companion object {
        /**
         * A failed query reports an empty list; the flag is true only when this listener was built
         * for SUBS.
         */
        private fun notifyFailed(productIdType: String) {
            queryPurchaseCallback?.onFinish(productIdType == BillingClient.ProductType.SUBS, arrayListOf())
        }

        private fun notifySuccess(
            type: String,
            purchaseList: List<Purchase>
        ) {
            queryPurchaseCallback?.onFinish(type == BillingClient.ProductType.SUBS, purchaseList)
        }
    }
}
