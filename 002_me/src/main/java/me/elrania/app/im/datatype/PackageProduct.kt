package me.elrania.app.im.datatype

import com.android.billingclient.api.ProductDetails
import me.elrania.app.im.util.getProductNormalPricePhase
import me.elrania.app.im.util.getProductPromoPrice
import me.elrania.app.im.util.parseIso8601Period

data class PackageProduct(
    val productId: String?,
    val expire: Int,
    val _price: Double,
    val desc: String?,
    val freeTrial: Int,
    val type: Int,
    val freeTrialPeriod: Int = 0,
    val _introPrice: Double = 0.0,
    val introPeriod: Int = 0,
    var changeableNumber: Int = 0,
    var skuDetail: ProductDetails?,
    val priceCode: String? = ""
) {
    /**
     * Falls back to the normal price when there is no promo phase. It is never null, but may be
     * empty.
     */
    val introPrice: String
        get() {
            return getProductPromoPrice(skuDetail)?.formattedPrice ?: price
        }


    /**
     * Reads the given detail, not skuDetail. Returns 0 when there is no promo phase or no billing
     * period.
     */
    fun getIntroducePeriod(detail: ProductDetails?): Int {
        var introducePeriod = 0
        getProductPromoPrice(detail)?.let {
            introducePeriod = it.billingPeriod?.let { period -> parseIso8601Period(period) } ?: 0
        }
        return introducePeriod
    }

    /**
     * Empty string when no normal price phase is found.
     */
    val price: String
        get() = getProductNormalPricePhase(skuDetail)?.formattedPrice ?: ""
}
