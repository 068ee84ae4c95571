package me.elrania.app.im.phonenumber.buy.model

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase

/**
 * Told when the Google Play products of the payment page are loaded: their details and the
 * purchases the user already has, or that loading failed.
 */
interface GooglePlayPayInitListener {
    fun onComplete(skuDetails: Map<String, ProductDetails>?, purchaseList: List<Purchase>?)

    fun error()
}
