/*
 * Receives the product-detail results for one product type and merges them into the client's
 * productDetailsList, which purchaseProduct later searches by id. It then reports to
 * productDetailsCallback on the callback executor. A failure and a null or empty result both reach
 * the callback as null. A non-empty result passes only this query's details, keyed by product id.
 */
package me.tz.gpbilling.billing

import com.android.billingclient.api.ProductDetails
import me.dt.gpsub.GpQueryListener
import me.tz.gpbilling.billing.GooglePlayBillingClient.ProductType
import me.tz.gpbilling.billing.GooglePlayBillingClient.productDetailsCallback
import billing.support.AppExecutors
import billing.support.BillingLog

internal class ProductDetailsQueryListener(private val productType: ProductType) : GpQueryListener {
    override fun onQueryFail(errorCode: Int, errorMsg: String?) {
        BillingLog.logInfo("queryProductDetailsAsync -> onQueryFail errorCode=$errorCode errorMsg=$errorMsg")
        AppExecutors.getInstance().callbackExecutor().execute {
            notifyFailed(productType)
        }
    }

    override fun onQuerySuccess(type: String?, productDetailsList: List<ProductDetails>?) {
        BillingLog.logInfo("queryProductDetailsAsync -> onQuerySuccess type=$type list=$productDetailsList")
        if (productDetailsList.isNullOrEmpty().not()) {
            val newProductDetailsMap = mutableMapOf<String, ProductDetails>()
            productDetailsList!!.forEach {
                // This relies on ProductDetails equality, so an object equal to one already cached
                // is not added a second time.
                if (GooglePlayBillingClient.productDetailsList.contains(it).not()) {
                    GooglePlayBillingClient.productDetailsList.add(it)
                }
                // If two entries share a product id, the later one replaces the earlier one in the
                // map.
                newProductDetailsMap[it.productId] = it
            }
            // The callback runs on the callback executor, not on the thread that delivered the
            // query result.
            AppExecutors.getInstance().callbackExecutor().execute {
                notifySuccess(productType, newProductDetailsMap)
            }
        } else {
            AppExecutors.getInstance().callbackExecutor().execute {
                notifyEmpty(productType)
            }
        }
    }

    companion object {
        private fun notifyFailed(productType: ProductType) {
            productDetailsCallback?.onFinished(productType, null)
        }

        private fun notifySuccess(
            productType: ProductType,
            newProductDetailsMap: Map<String, ProductDetails>
        ) {
            productDetailsCallback?.onFinished(productType, newProductDetailsMap)
        }

        private fun notifyEmpty(productType: ProductType) {
            productDetailsCallback?.onFinished(productType, null)
        }
    }
}
