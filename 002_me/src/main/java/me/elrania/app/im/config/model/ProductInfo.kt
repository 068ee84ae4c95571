/*
 * Holds a product's id, price, billing period in days and FTDays.
 */
package me.elrania.app.im.config.model

import androidx.annotation.Keep

@Keep
data class ProductInfo(
    val FTDays: Int = 0,
    val billingPeriodDays: Int = 0,
    val price: Double = 0.0,
    val productId: String = ""
)
