/*
 * Filters a list of subscription product ids down to those the user has not already purchased,
 * through Google Play Billing. deDuplication starts the billing client for SUBS products with
 * those ids, ignores the product details, and in the purchase query callback maps each purchase to
 * its first product id and passes on every id from skuList not found among them. release passes
 * through to GooglePlayBillingClient.release.
 */
package me.elrania.app.im.phonenumber.sharecallplan.helper

import android.content.Context
import billingcallback.ProductDetailsCallback
import billingcallback.QueryPurchaseCallback
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import me.tz.gpbilling.billing.GooglePlayBillingClient

object SubscriptionHelper {
    const val TAG = "SubscriptionHelper"

    /**
     * 订阅查重
     *
     * @param context
     * @param skuList  待查重的产品Id列表
     * @param listener removeBuiltLocationId：查重后剩余的没有订阅的产品Id列表
     */
    fun deDuplication(
        context: Context,
        skuList: List<String>,
        listener: (List<String>) -> Unit
    ) {
        GooglePlayBillingClient.initializeForProducts(
            context, GooglePlayBillingClient.ProductType.SUBS, skuList,
            object : ProductDetailsCallback {
                // Left empty: only the purchase list is used for the filtering.
                override fun onFinished(
                    productType: GooglePlayBillingClient.ProductType,
                    skuToDetailsMap: Map<String, ProductDetails>?
                ) {
                }
            },
            object : QueryPurchaseCallback {
                override fun onFinish(
                    isSubsProduct: Boolean,
                    list: List<Purchase>
                ) {
                    // Only the first product id of each purchase is compared.
                    val productIds = list.mapTo(arrayListOf()) {
                        with(GooglePlayBillingClient) { it.getFirstProductId() }
                    }
                    val removeBuiltLocationId = ArrayList<String>()
                    // Keeps skuList order and duplicates; e.g. skuList [a, b, c] with purchases
                    // whose first ids are [b] gives [a, c], and no purchases gives skuList
                    // unchanged.
                    skuList.forEach {
                        if (!productIds.contains(it)) {
                            removeBuiltLocationId.add(it)
                        }
                    }

                    listener(removeBuiltLocationId)
                }

            }
        )
    }

    fun release() {
        GooglePlayBillingClient.release()
    }
}
