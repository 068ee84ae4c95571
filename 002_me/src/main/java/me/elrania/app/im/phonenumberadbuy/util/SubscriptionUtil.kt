/*
 * Turns billing period codes such as P1M into localized plan labels and price-per-period text, and
 * checks a package product's SKU details for free-trial or introductory pricing.
 */
package me.elrania.app.im.phonenumberadbuy.util

import me.elrania.app.im.core.R
import me.elrania.app.im.datatype.PackageProduct
import me.elrania.app.im.phonenumber.buy.utils.asIdToString
import me.elrania.app.im.util.hasPromoPrice
import me.elrania.app.im.util.isFTProduct

fun getSubscriptionPlanPeriod(period: String): String {
    // Only the five exact codes P1W, P1M, P3M, P6M and P1Y map to labels; any other code, such as
    // P2W, yields an empty string.
    return when (period) {
        "P1W" -> R.string.weekly_unlimited.asIdToString()
        "P1M" -> R.string.monthly_unlimited.asIdToString()
        "P3M" -> R.string.quarterly_unlimited.asIdToString()
        "P6M" -> R.string.half_yearly_unlimited.asIdToString()
        "P1Y" -> R.string.yearly_unlimited.asIdToString()
        else -> ""
    }
}

fun getSubscriptionPricePeriod(price: String, period: String): String {
    // For example, "4.99" with "P1M" gives "4.99/" plus the per-month string; an unknown period
    // returns the price unchanged.
    return when (period) {
        "P1W" -> {
            price + "/" + R.string.week.asIdToString()
        }

        "P1M" -> {
            price + "/" + R.string.per_month.asIdToString()
        }

        "P3M" -> {
            price + "/" + R.string.number_pay_quarter.asIdToString()
        }

        "P6M" -> {
            price + "/" + R.string.half_year.asIdToString()
        }

        "P1Y" -> {
            price + "/" + R.string.per_year.asIdToString()
        }

        else -> {
            price
        }
    }
}

fun hasFreeTrialChance(product: PackageProduct?): Boolean {
    // A null product passes a null skuDetail on, so the result then depends on isFTProduct.
    return product?.skuDetail.isFTProduct()
}

fun hasIntroductoryChance(product: PackageProduct?): Boolean {
    return hasPromoPrice(product?.skuDetail)
}
