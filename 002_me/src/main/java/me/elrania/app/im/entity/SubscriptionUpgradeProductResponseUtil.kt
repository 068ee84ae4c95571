/*
 * Classifies a subscription Product by its type code (1 annual, 2 quarterly, 3 monthly, 4 weekly)
 * and derives a week count and a localized price string from that class. The four type checks
 * accept a null Product and answer false for it, and the other helpers branch on those checks in
 * order.
 */
@file:JvmName("SubscriptionUpgradeProductResponseKt")

package me.elrania.app.im.entity

import android.content.Context
import me.elrania.app.im.core.R

/**
 * 订阅周期包含的周数
 */
val SubscriptionUpgradeProductResponse.Product?.periodInWeek: Int
    get() {
        // A null Product or an unknown type falls through to 1, the same as weekly; type 2 gives
        // 12.
        return when {
            isAnnualProduct -> 52
            isQuarterlyProduct -> 12
            isMonthlyProduct -> 4
            isWeekProduct -> 1
            else -> 1
        }
    }
/**
 * "$"+{dollarPrice}+ "/year"
 */
fun SubscriptionUpgradeProductResponse.Product.getPriceStr(context: Context): String {
    // An unknown type yields an empty string; a dollarPrice of 9.99f reaches the format as "9.99".
    return when {
        isAnnualProduct -> context
            .getString(R.string.us_price_year, dollarPrice.toString())
        isQuarterlyProduct -> context
            .getString(R.string.us_price_quarter, dollarPrice.toString())
        isMonthlyProduct -> context
            .getString(R.string.us_price_month, dollarPrice.toString())
        isWeekProduct -> context
            .getString(R.string.us_price_week, dollarPrice.toString())
        else -> ""
    }
}
/**
 * "$"+{dollarPrice}+ "/yr"
 */
fun SubscriptionUpgradeProductResponse.Product.getPriceStrSimplified(context: Context): String {
    // Uses the same branching as getPriceStr, with the shortened string resources.
    return when {
        isAnnualProduct -> context
            .getString(R.string.us_price_year_simplified, dollarPrice.toString())
        isQuarterlyProduct -> context
            .getString(R.string.us_price_quarter_simplified, dollarPrice.toString())
        isMonthlyProduct -> context
            .getString(R.string.us_price_month_simplified, dollarPrice.toString())
        isWeekProduct -> context
            .getString(R.string.us_price_week_simplified, dollarPrice.toString())
        else -> ""
    }
}

/**
 * A null receiver makes the left side null, so the comparison is false.
 */
val SubscriptionUpgradeProductResponse.Product?.isAnnualProduct: Boolean
    get() = this?.type == 1

val SubscriptionUpgradeProductResponse.Product?.isQuarterlyProduct: Boolean
    get() = this?.type == 2

val SubscriptionUpgradeProductResponse.Product?.isMonthlyProduct: Boolean
    get() = this?.type == 3

val SubscriptionUpgradeProductResponse.Product?.isWeekProduct: Boolean
    get() = this?.type == 4
