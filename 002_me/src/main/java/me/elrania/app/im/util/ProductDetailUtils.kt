/*
 * Reads Google Play Billing ProductDetails offers to classify subscriptions and derive prices and
 * durations. An offer with a null or empty offerId is treated as the base plan. A phase priced at
 * zero micros counts as a free trial. A paid phase with a positive billingCycleCount, inside an
 * offer that has both ids, counts as a promotion. Day counts come from a phase's ISO 8601
 * billingPeriod through parseIso8601Period, and 0 is returned when nothing qualifies.
 */
package me.elrania.app.im.util

import com.android.billingclient.api.ProductDetails
import me.tz.gpbilling.billing.GooglePlayBillingClient
import java.util.regex.Pattern

/**
 * Returns the first product with any zero-priced phase, as decided by isFTProduct, or null if none
 * has one.
 */
fun List<ProductDetails>.findFreeTrial(): ProductDetails? {
    return if (this.isEmpty())
        null
    else this.firstOrNull { it.isFTProduct() }
}

fun List<ProductDetails>.findIntroduceProduct(): ProductDetails? {
    return if (this.isEmpty())
        null
    else this.firstOrNull { hasPromoPrice(it) }
}

/**
 * Scans offers in list order and returns the days of the first zero-priced phase whose period
 * parses. For example, a free phase of P1W gives 7, while a null product, no offers or no free
 * phase gives 0.
 */
fun getFreeTrialDayCount(productDetails: ProductDetails?): Int {
    var productDetails = productDetails ?: return 0
    val offerList = productDetails.subscriptionOfferDetails
    if (offerList == null) {
        return 0
    }

    val size = offerList.size
    if (size == 0) {
        return 0
    }

    for (i in 0 until size) {
        val offer = offerList[i]
        val pricingPhaseList = offer.pricingPhases.pricingPhaseList
        for (j in pricingPhaseList.indices) {
            val pricingPhase = pricingPhaseList[j]
            val priceCurrencyCode = pricingPhase.priceAmountMicros
            if (priceCurrencyCode == 0.toLong()) {
                // A free phase whose period fails to parse is skipped, and the scan goes on.
                parseIso8601Period(pricingPhase.billingPeriod)?.let {
                    return it
                }
            }
        }
    }
    return 0
}

fun ProductDetails?.getProductFormatPriceWithoutDiscount(): String {
    return getProductNormalPricePhase(this)?.formattedPrice ?: ""
}

fun getProductNormalPricePhase(productDetails: ProductDetails?): ProductDetails.PricingPhase? {
    val details = productDetails ?: return null
    val offerList = details.subscriptionOfferDetails ?: return null
    offerList.forEach { offer ->
        if (offer.offerId.isNullOrEmpty()) { // 普通价
            // Only the first phase of the first base-plan offer in the list is used.
            return offer.pricingPhases.pricingPhaseList.firstOrNull()
        }
    }
    return null
}

/**
 * 找出第一个含付费阶段的优惠的周期天数。
 */
fun getProductPeriodDayCount(productDetails: ProductDetails?): Int {
    // Zero-priced phases are passed over, so a free trial offer gives way to the first offer with
    // a paid phase. A paid P1M phase yields 30, and an unparsable period also yields 0.
    return productDetails
        ?.subscriptionOfferDetails
        ?.firstNotNullOfOrNull { offer ->
            offer.pricingPhases.pricingPhaseList
                .firstOrNull { phase ->
                    (phase.priceAmountMicros > 0)
                }
        }?.let { firstValidPhase ->
            parseIso8601Period(firstValidPhase.billingPeriod)
        } ?: 0
}

fun getProductPromoPrice(productDetails: ProductDetails?): ProductDetails.PricingPhase? {
    // This runs the same test as the scan below, so past this point a matching phase exists.
    if (!hasPromoPrice(productDetails)) { // 没有优惠
        return null
    }

    // 有优惠
    val offerList = productDetails?.subscriptionOfferDetails ?: return null
    offerList.forEach { offer ->
        if (offer.basePlanId.isNotEmpty() && !offer.offerId.isNullOrEmpty()) {
            if (!offer.offerId.isNullOrEmpty()) {
                // 只读取第一个优惠
                offer.pricingPhases.pricingPhaseList.forEach { phase ->
                    if (phase.billingCycleCount > 0 && phase.priceAmountMicros > 0) {
                        // Returns the first matching phase of the first qualifying offer. A free
                        // trial phase never qualifies, because its price is 0.
                        return phase
                    }
                }
            }
        }
    }
    return null
}

/**
 * An offer counts only if it has both a base plan id and an offer id, and one of its phases must
 * be paid and have a positive cycle count.
 */
fun hasPromoPrice(productDetails: ProductDetails?): Boolean {
    val offers = productDetails?.subscriptionOfferDetails ?: return false
    if (offers.isEmpty()) {
        return false
    }

    offers.forEach { offer ->
        if (offer.basePlanId.isNotEmpty() && !offer.offerId.isNullOrEmpty()) {
            if (!offer.offerId.isNullOrEmpty()) {
                // 只读取第一个优惠
                offer.pricingPhases.pricingPhaseList.forEach { phase ->
                    if (phase.billingCycleCount > 0 && phase.priceAmountMicros > 0) {
                        return true
                    }
                }
            }
        }
    }
    return false
}

/**
 * Returns true as soon as any phase of any offer costs zero micros, base plan included.
 */
fun ProductDetails?.isFTProduct(): Boolean {
    val offers = this?.subscriptionOfferDetails ?: return false
    if (offers.isEmpty()) {
        return false
    }

    offers.forEach { offer ->
        offer.pricingPhases.pricingPhaseList.forEach { phase ->
            if (phase.priceAmountMicros == 0L) {
                return true
            }
        }
    }
    return false
}

fun String?.isFTProductId(): Boolean {
    if (this.isNullOrEmpty()) {
        return false
    }

    // A null lookup result gives false, through the nullable receiver of isFTProduct.
    val productDetails = GooglePlayBillingClient.getProductDetails(this)
    return productDetails.isFTProduct()
}

/**
 * Converts an ISO 8601 date period to approximate days, using 365-day years and 30-day months; for
 * example, P1Y2W gives 365 + 14 = 379.
 */
fun parseIso8601Period(periodStr: String?): Int? {
    if (periodStr == null) return null

    // ISO 8601 period format regex
    val regex = Pattern.compile("P(\\d+Y)?(\\d+M)?(\\d+W)?(\\d+D)?")
    val matcher = regex.matcher(periodStr)

    // matches() needs the whole string to fit, so a period with a time part such as PT12H yields
    // null, while a bare P yields 0.
    if (matcher.matches()) {
        // Each group still holds its unit letter, which dropLast(1) removes before parsing.
        val years = matcher.group(1)?.dropLast(1)?.toInt() ?: 0
        val months = matcher.group(2)?.dropLast(1)?.toInt() ?: 0
        val weeks = matcher.group(3)?.dropLast(1)?.toInt() ?: 0
        val days = matcher.group(4)?.dropLast(1)?.toInt() ?: 0

        return years * 365 + months * 30 + weeks * 7 + days
    }

    return null
}

/** The same functions in the receiver form the Kotlin callers use. */
@JvmName("hasPromoPriceOf") fun ProductDetails?.hasPromoPrice(): Boolean = hasPromoPrice(this)
/**
 * Each JvmName is needed because a receiver form compiles to the same static JVM signature as the
 * top-level function it calls.
 */
@JvmName("getProductPromoPriceOf") fun ProductDetails?.getProductPromoPrice(): ProductDetails.PricingPhase? = getProductPromoPrice(this)
@JvmName("getFreeTrialDayCountOf") fun ProductDetails?.getFreeTrialDayCount(): Int = getFreeTrialDayCount(this)
@JvmName("getProductNormalPricePhaseOf") fun ProductDetails?.getProductNormalPricePhase(): ProductDetails.PricingPhase? = getProductNormalPricePhase(this)
@JvmName("getProductPeriodDayCountOf") fun ProductDetails?.getProductPeriodDayCount(): Int = getProductPeriodDayCount(this)
@JvmName("parseIso8601PeriodOf") fun String?.parseIso8601Period(): Int? = parseIso8601Period(this)
