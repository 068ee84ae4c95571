/*
 * Reads pricing details from the product details cached by GooglePlayBillingClient, always taking
 * the first subscription offer and its first pricing phase. isSingleCycleSubscription builds on
 * these to test for a paid one-cycle phase, and isNotPurchased adds a purchase-history check. The
 * JvmName lets Java call these as static methods on ProductDetailsUtils.
 */
@file:JvmName("ProductDetailsUtils")

package me.tz.gpbilling.billing

import com.android.billingclient.api.ProductDetails
import com.google.gson.Gson
import com.google.gson.JsonObject

// 找到 productId 对应商品的第一个 SubscriptionOfferDetails
fun findSubscriptionOffer(productId: String?): ProductDetails.SubscriptionOfferDetails? {
    // A null productId returns null without querying the client.
    return if (productId == null) null else GooglePlayBillingClient.getProductDetails(productId)
        ?.subscriptionOfferDetails?.get(0)
}


/**
 * Any missing level along the chain gives null.
 */
fun ProductDetails.getFirstPricingPhase(): ProductDetails.PricingPhase? =
    subscriptionOfferDetails?.get(0)?.pricingPhases?.getPricingPhaseList()?.get(0)

// 订阅商品 第一个pricingPhase
fun getFirstPricingPhaseBySku(productId: String?): ProductDetails.PricingPhase? {
    return findSubscriptionOffer(productId)?.pricingPhases?.getPricingPhaseList()?.get(0)
}

// 商品信息转成json串
fun ProductDetails.toJsonString(): String {

    // Products with no one-time offer, such as subscriptions, give an empty string.
    return if (oneTimePurchaseOfferDetails == null) {
        ""
    } else {
        JsonObject().apply {
            addProperty("productId", productId)
            addProperty("title", title)
            addProperty("type", productType)
            addProperty("name", name)
            addProperty("description", description)
            // !! is needed because the property is read again on each line; the null check above
            // covers it.
            addProperty("price", oneTimePurchaseOfferDetails!!.formattedPrice)
            addProperty(
                "price_amount_micros", oneTimePurchaseOfferDetails!!.priceAmountMicros
            )
            addProperty(
                "price_currency_code", oneTimePurchaseOfferDetails!!.priceCurrencyCode
            )

        }.run {
            Gson().toJson(this)
        }
    }

}

fun isSingleCycleSubscription(productId: String?): Boolean {
    if (productId == null) {
        return false
    }

    // An unknown product or a missing pricing phase counts as false.
    return getFirstPricingPhaseBySku(productId)?.isSingleCyclePaid ?: false
}

// 判断是否是单周期付费订阅，且尚未有该商品的购买记录
fun isNotPurchased(productId: String?): Boolean {
    if (!isSingleCycleSubscription(productId)) {
        return false
    }

    // Compares only each record's first product id. Any match means the product has been bought.
    return GooglePlayBillingClient.getPurchaseHistoryList().firstOrNull {
        it.products[0] == productId
    } == null

}
