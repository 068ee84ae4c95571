package me.elrania.app.im.config.model

import androidx.annotation.Keep

/**
 * The in-app free-trial guide: whether it is on (enable 1), the user countries it is for ("all"
 * for every one) and every how many days its reminder may come.
 */
@Keep
data class InAppFTGuide(
    val enable: Int = 0,
    val userCC: List<String> = emptyList(),
    val pushFrequency: Int? = null,
    val productInfo: ProductInfo = ProductInfo()
) {
    @Keep
    data class ProductInfo(
        val productId: String = "",
        val billingPeriodDays: Int = 0
    )
}
