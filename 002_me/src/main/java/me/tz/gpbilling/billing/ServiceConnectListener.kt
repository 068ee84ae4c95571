/*
 * Reacts to the Play connection that initialize sets up, and starts the startup queries. On
 * success, it records connection and subscription support, requests details for each non-empty
 * product id list, then queries owned subscriptions and their history. On BILLING_UNAVAILABLE, it
 * marks billing unsupported. On other failures, it clears only the connection flag. Both failure
 * paths report null SUBS details on the callback executor.
 */
package me.tz.gpbilling.billing

import android.content.Context
import com.android.billingclient.api.BillingClient
import me.dt.gpsub.GpServiceConnectListener
import me.tz.gpbilling.billing.GooglePlayBillingClient.ProductType
import me.tz.gpbilling.billing.GooglePlayBillingClient.gpManager
import me.tz.gpbilling.billing.GooglePlayBillingClient.isBillingSupported
import me.tz.gpbilling.billing.GooglePlayBillingClient.isGpManagerInitialized
import me.tz.gpbilling.billing.GooglePlayBillingClient.isServiceConnected
import me.tz.gpbilling.billing.GooglePlayBillingClient.productDetailsCallback
import me.tz.gpbilling.billing.GooglePlayBillingClient.queryProductDetails
import me.tz.gpbilling.billing.GooglePlayBillingClient.queryPurchaseHistory
import me.tz.gpbilling.billing.GooglePlayBillingClient.queryPurchases
import me.tz.gpbilling.billing.GooglePlayBillingClient.subsSupported
import billing.support.AppExecutors
import billing.support.BillingLog

internal class ServiceConnectListener(
    private val inAppProductIdList: List<String>?,
    private val subProductIdList: List<String>?,
    private val context: Context
) : GpServiceConnectListener {
    override fun onServiceConnectFinish(success: Boolean, responseCode: Int, debugMessage: String) {
        if (success) {
            BillingLog.logInfo("connectToPlayBillingService -> onServiceConnectSuccess")
            isServiceConnected = true
            isBillingSupported = true
            // The guard avoids reading the lateinit gpManager before it is assigned; if it is not
            // assigned, subsSupported keeps its previous value.
            if (isGpManagerInitialized()) {
                subsSupported = gpManager.isSubsSupported
            }
            // A null or empty list skips the query, so details callbacks arrive only for the types
            // that were requested.
            if (inAppProductIdList.isNullOrEmpty().not()) {
                queryProductDetails(ProductType.INAPP, inAppProductIdList!!)
            }
            if (subProductIdList.isNullOrEmpty().not()) {
                queryProductDetails(ProductType.SUBS, subProductIdList!!)
            }
            // Purchases and history are queried for SUBS only, whichever product id lists were
            // given.
            queryPurchases(context, BillingClient.ProductType.SUBS)
            queryPurchaseHistory(BillingClient.ProductType.SUBS)
        } else if (responseCode == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE) {
            isBillingSupported = false
            isServiceConnected = false
            AppExecutors.getInstance().callbackExecutor().execute {
                notifyProductDetailsFinished()
            }
            BillingLog.logInfo("connectToPlayBillingService -> BILLING_UNAVAILABLE $debugMessage")
        } else {
            // Unlike the BILLING_UNAVAILABLE branch, this leaves isBillingSupported as it was.
            isServiceConnected = false
            AppExecutors.getInstance().callbackExecutor().execute {
                notifyProductDetailsFailed()
            }
            BillingLog.logInfo("connectToPlayBillingService ->  responseCode=$responseCode debugMessage=$debugMessage")
        }
    }

    override fun onServiceDisConnect() {
        // Only the flag is cleared; this listener starts no reconnect.
        isServiceConnected = false
        BillingLog.logInfo("connectToPlayBillingService -> onServiceDisConnect")
    }

    companion object {
        private fun notifyProductDetailsFinished() {
            productDetailsCallback?.onFinished(ProductType.SUBS, null)
        }

        private fun notifyProductDetailsFailed() {
            productDetailsCallback?.onFinished(ProductType.SUBS, null)
        }
    }
}
