/*
 * Wraps a subscription plan whose display prices come from its Play Billing ProductDetails, and
 * turns its numeric type code into localized labels. The extension functions switch on type to
 * pick a string resource and fill it through String.format with the price, trial days or intro
 * terms; types they don't match yield an empty string. Two top-level helpers compare plans: one
 * picks the longer plan's id, and the other counts how many shorter periods fit into a longer one
 * so a price can be split.
 */
package me.elrania.app.im.datatype

import com.android.billingclient.api.ProductDetails
import me.elrania.app.im.core.R
import me.elrania.app.im.phonenumber.buy.utils.asIdToString
import me.elrania.app.im.util.getProductNormalPricePhase
import me.elrania.app.im.util.getProductPromoPrice
import me.elrania.app.im.util.parseIso8601Period

/**
 * type holds one of the TYPE_ constants below. The formatted prices are read from skuDetail, not
 * from _price or _introPrice, so skuDetail must be set before any price text is built; without it
 * those texts come out empty.
 */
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
     * Prefers the promotional phase's formatted price and falls back to the normal price. With no
     * offer both getters agree, and with no skuDetail both are empty.
     */
    val introPrice: String
        get() {
            return getProductPromoPrice(skuDetail)?.formattedPrice ?: price
        }


    /**
     * Parses the promotional phase's ISO 8601 billing period into a number that callers compare
     * against 30 as days, and returns 0 when there is no promotion or no period. It reads the
     * detail passed in, not the skuDetail field.
     */
    fun getIntroducePeriod(detail: ProductDetails?): Int {
        var introducePeriod = 0
        getProductPromoPrice(detail)?.let {
            introducePeriod = it.billingPeriod?.let { period -> parseIso8601Period(period) } ?: 0
        }
        return introducePeriod
    }

    /**
     * The normal recurring phase's formatted price, or an empty string when there is no detail or
     * no such phase.
     */
    val price: String
        get() = getProductNormalPricePhase(skuDetail)?.formattedPrice ?: ""
}

/**
 * These codes are not ordered by length. From YEAR to WEEK a smaller value means a longer period,
 * but HALF_YEAR is 5, so any comparison by value has to handle it separately.
 */
const val TYPE_MONTH: Int = 3
const val TYPE_YEAR: Int = 1
const val TYPE_QUARTER: Int = 2
const val TYPE_HALF_YEAR: Int = 5
const val TYPE_WEEK: Int = 4

/**
 * 判断该product 是 1年
 */
fun PackageProduct.isYearProduct(): Boolean {
    return this.type == TYPE_YEAR
}

/**
 * Joins the price and a short period label with a slash. Half-year and unknown types give an empty
 * string.
 */
fun PackageProduct.priceDescription(): String {
    when (this.type) {
        TYPE_YEAR -> {
            return this.price + "/" + asIdToString(R.string.year_simple)
        }
        TYPE_QUARTER -> {
            return this.price + "/" + asIdToString(R.string.quarter_simple)
        }
        TYPE_MONTH -> {
            return this.price + "/" + asIdToString(R.string.month_simple)
        }
        TYPE_WEEK -> {
            return this.price + "/" + asIdToString(R.string.week_simple)
        }
        else -> {
            return ""
        }
    }
}

/**
 * Half-year is not matched here, so it returns an empty string just like unknown types.
 */
fun PackageProduct.timeDescription(): String {
    when (this.type) {
        TYPE_YEAR -> {
            return asIdToString(R.string.annual_unlimited)
        }
        TYPE_QUARTER -> {
            return asIdToString(R.string.quarter_unlimited)
        }
        TYPE_MONTH -> {
            return asIdToString(R.string.monthly_unlimited)
        }
        TYPE_WEEK -> {
            return asIdToString(R.string.weekly_unlimited)
        }
        else -> {
            return ""
        }
    }
}

/**
 * 价格加周期的描述
 */
fun PackageProduct.getPriceWithPeriod(): String {
    // Unlike priceDescription, this covers half-year too, placing the price and a long period
    // label into one shared template.
    when (this.type) {
        TYPE_YEAR -> {
            return String.format(asIdToString(R.string.in_app_ft_price_desc), this.price + "/" + asIdToString(R.string.per_year))
        }
        TYPE_QUARTER -> {
            return String.format(asIdToString(R.string.in_app_ft_price_desc), this.price + "/" + asIdToString(R.string.number_pay_quarter))
        }
        TYPE_MONTH -> {
            return String.format(asIdToString(R.string.in_app_ft_price_desc), this.price + "/" + asIdToString(R.string.per_month))
        }
        TYPE_WEEK -> {
            return String.format(asIdToString(R.string.in_app_ft_price_desc), this.price + "/" + asIdToString(R.string.week))
        }
        TYPE_HALF_YEAR -> {
            return String.format(asIdToString(R.string.in_app_ft_price_desc), this.price + "/" + asIdToString(R.string.half_year))
        }
        else -> {
            return ""
        }
    }
}

/**
 * Plan name for each of the five types; any other type gives an empty string.
 */
fun PackageProduct.getPlanPeriod(): String {
    when (this.type) {
        TYPE_YEAR -> {
            return asIdToString(R.string.yearly_plan)
        }
        TYPE_QUARTER -> {
            return asIdToString(R.string.quarterly_plan)
        }
        TYPE_MONTH -> {
            return asIdToString(R.string.monthly_plan)
        }
        TYPE_WEEK -> {
            return asIdToString(R.string.weekly_plan)
        }
        TYPE_HALF_YEAR -> {
            return asIdToString(R.string.halfyearly_plan)
        }
        else -> {
            return ""
        }
    }
}


fun PackageProduct.getSubscribePeriod(): String {
    when (this.type) {
        TYPE_YEAR -> {
            return asIdToString(R.string.subscribe_yearly)
        }
        TYPE_QUARTER -> {
            return asIdToString(R.string.subscribe_quarterly)
        }
        TYPE_MONTH -> {
            return asIdToString(R.string.subscribe_monthly)
        }
        TYPE_WEEK -> {
            return asIdToString(R.string.subscribe_weekly)
        }
        TYPE_HALF_YEAR -> {
            return asIdToString(R.string.subscribe_halfyearly)
        }
        else -> {
            return ""
        }
    }
}

// 获取参与平分价格计算的product id
fun getNeedPriceSplitProductId(firstProduct: PackageProduct, secondProduct: PackageProduct): String {
    // Returns the id of the longer of the two plans. minBy on the code alone would always rank
    // half-year (5) last, so it is handled first: half-year beats quarter, month and week, while
    // against a year the year is kept. Two half-year plans give the second id.
    if (firstProduct.type == TYPE_HALF_YEAR || secondProduct.type == TYPE_HALF_YEAR) {
        if (firstProduct.type == TYPE_HALF_YEAR && (secondProduct.type == TYPE_QUARTER || secondProduct.type == TYPE_MONTH || secondProduct.type == TYPE_WEEK)) {
            return firstProduct.productId!!
        }
        if (secondProduct.type == TYPE_HALF_YEAR && (firstProduct.type == TYPE_QUARTER || firstProduct.type == TYPE_MONTH || firstProduct.type == TYPE_WEEK)) {
            return secondProduct.productId!!
        }
        return if (firstProduct.type == TYPE_HALF_YEAR) {
            secondProduct.productId!!
        } else {
            firstProduct.productId!!
        }
    }

    // Example: month (3) and year (1) returns the year's id. Equal types return the first plan,
    // because minBy keeps the first minimum. A null productId on the chosen plan throws at the !!.
    return listOf(firstProduct, secondProduct).minBy { it.type }?.productId!!
}

/**
 * Counts how many anchor periods fit into the total period. For example, anchor WEEK with total
 * YEAR gives 52, so a yearly price splits into 52 weekly parts. Each inner else stands for
 * half-year (26 weeks, 6 months, 2 quarters) and also catches any other code.
 */
fun getSplitPriceCount(anchor: Int, total: Int): Int {
    when (anchor) {
        TYPE_WEEK -> {
            return when (total) {
                TYPE_YEAR -> 52
                TYPE_QUARTER -> 13
                TYPE_MONTH -> 4
                TYPE_WEEK -> 1
                else -> 26
            }
        }
        TYPE_MONTH -> {
            return when (total) {
                TYPE_YEAR -> 12
                TYPE_QUARTER -> 3
                TYPE_MONTH -> 1
                else -> 6
            }
        }
        TYPE_QUARTER -> {
            return when (total) {
                TYPE_YEAR -> 4
                TYPE_QUARTER -> 1
                else -> 2
            }
        }
        else -> {
            // Year, half-year or unknown anchors don't split the price: the count is 1.
            return 1
        }
    }
}

/**
 * Fills the price into a per-period template for all five types; any other type gives an empty
 * string.
 */
fun PackageProduct.getSubscribePricePeriod(): String {
    when (this.type) {
        TYPE_YEAR -> {
            return String.format(asIdToString(R.string.price_per_year), this.price)
        }
        TYPE_QUARTER -> {
            return String.format(asIdToString(R.string.price_per_quarter), this.price)
        }
        TYPE_MONTH -> {
            return String.format(asIdToString(R.string.price_per_month), this.price)
        }
        TYPE_HALF_YEAR -> {
            return String.format(asIdToString(R.string.price_per_halfyear), this.price)
        }
        TYPE_WEEK -> {
            return String.format(asIdToString(R.string.price_per_week), this.price)
        }
        else -> {
            return ""
        }
    }
}

fun PackageProduct.isWeekProduct(): Boolean {
    return this.type == TYPE_WEEK
}

fun PackageProduct.isMonthProduct(): Boolean {
    return this.type == TYPE_MONTH
}

fun PackageProduct.isHalfYearProduct(): Boolean {
    return this.type == TYPE_HALF_YEAR
}

fun PackageProduct.isQuarterProduct(): Boolean {
    return this.type == TYPE_QUARTER
}

/**
 * Length in months. Week and unknown types both count as 1.
 */
fun PackageProduct.getMonthCount(): Int {
    return when {
        isMonthProduct() -> 1
        isQuarterProduct() -> 3
        isHalfYearProduct() -> 6
        isYearProduct() -> 12
        else -> 1
    }
}


/**
 * getPricePeriod
 * @param showByMonth  年度 季度 价格描述 是按照几个月来描述价格还是按照几年几个季度来描述价格 默认是几年 几个季度
 * @return
 */
fun PackageProduct.getPricePeriod(showByMonth: Boolean = false): String {
    // showByMonth changes only the year and quarter labels; the month, week and half-year labels
    // are the same either way.
    when (this.type) {
        TYPE_YEAR -> {
            return if (showByMonth)
                asIdToString(R.string.per_year_month) else
                asIdToString(R.string.per_year)
        }
        TYPE_QUARTER -> {
            return if (showByMonth)
                asIdToString(R.string.quarter_period_month) else
                asIdToString(R.string.number_pay_quarter)
        }
        TYPE_MONTH -> {
            return asIdToString(R.string.per_month)
        }
        TYPE_WEEK -> {
            return asIdToString(R.string.week)
        }
        TYPE_HALF_YEAR -> {
            return asIdToString(R.string.half_year)
        }
        else -> {
            return ""
        }
    }
}

/**
 * Only the exact value 1 marks a trial.
 */
fun PackageProduct.isFreeTrialProduct(): Boolean {
    return this.freeTrial == 1
}

/**
 * getFreeTrialPrice
 * @param risk 是否同时展示试用期后的价格
 */
fun PackageProduct.getFreeTrialPrice(risk: Boolean): String {
    // Without risk the text names only the trial length, whatever the type. With risk the
    // after-trial price is added per type, and unknown types return an empty string.
    if (!risk) {
        return String.format(asIdToString(R.string.free_for_days), this.freeTrialPeriod.toString())
    }
    when (this.type) {
        TYPE_YEAR -> {
            return String.format(asIdToString(R.string.free_for_days_year_risk), this.freeTrialPeriod.toString(), this.price)
        }
        TYPE_QUARTER -> {
            return String.format(asIdToString(R.string.free_for_days_quarter_risk), this.freeTrialPeriod.toString(), this.price)
        }
        TYPE_MONTH -> {
            return String.format(asIdToString(R.string.free_for_days_month_risk), this.freeTrialPeriod.toString(), this.price)
        }
        TYPE_WEEK -> {
            return String.format(asIdToString(R.string.free_for_days_week_risk), this.freeTrialPeriod.toString(), this.price)
        }
        TYPE_HALF_YEAR -> {
            return String.format(asIdToString(R.string.free_for_days_halfyear_risk), this.freeTrialPeriod.toString(), this.price)
        }
        else -> {
            return ""
        }
    }
}

/**
 * getIntroPriceDesc
 * @return Pay $xx.xx for 7 days ｜ Pay $xx.xx for 1 month
 */
fun PackageProduct.getIntroPriceDesc(): String {
    val skuDetail = this.skuDetail
    // Reads the period from the billing detail rather than from the introPeriod field, which the
    // two functions below use. With no promotion the period is 0, and the days branch is taken.
    val trialPeriod: Int = this.getIntroducePeriod(skuDetail)
    return if (trialPeriod < 30) {
        //example: $19.99 for 7days
        String.format(asIdToString(R.string.intro_price_days), this.introPrice, trialPeriod)
    } else if (trialPeriod == 30) {
        //example: $19.99 for 1month
        String.format(asIdToString(R.string.intro_price_month), this.introPrice)
    } else {
        // Whole months come from integer division: 60 gives 2 and 90 gives 3. Anything from 31 to
        // 59 gives 1, which returns an empty string, since the single-month text is used only for
        // exactly 30.
        val month = trialPeriod / 30
        if (month > 1) {
            //example: $19.99 for 2months
            String.format(asIdToString(R.string.intro_price_months), this.introPrice, month)
        } else {
            ""
        }
    }

}


/**
 *  getIntroPriceThenOriginPriceDesc
 *
 *  for example: (only offer for new subscribers) Pay $9.99 for 7 days, then $19.99 every 3 months
 */
fun PackageProduct.getIntroPriceThenOriginPriceDesc(): String {
    // Branches on the stored introPeriod, not on the billing detail, and ends with the regular
    // price and getPricePeriod's default labels, which are the non-month ones for year and
    // quarter.
    return if (this.introPeriod < 30) {
        //example: Pay $9.99 for 7 days, then $19.99 every 3 months
        String.format(asIdToString(R.string.intro_price_days_then_price), this.introPrice, this.introPeriod, this.price, this.getPricePeriod())
    } else if (this.introPeriod == 30) {
        //example: Pay $9.99 for 1 month, then $19.99 every 3 months
        String.format(asIdToString(R.string.intro_price_month_then_price), this.introPrice, this.price, this.getPricePeriod())
    } else {
        // The same integer month rule applies: values from 31 to 59 give 1 month and yield an
        // empty string.
        val month = this.introPeriod / 30
        if (month > 1) {
            //example: Pay $9.99 for 2 months, then $19.99 every 3 months
            String.format(asIdToString(R.string.intro_price_months_then_price), this.introPrice, month, this.price, this.getPricePeriod())
        } else {
            ""
        }
    }
}

/**
 *  getIntroPriceUpperDesc
 *
 * for example: ONLY FOR NEW SUBSCRIBERS - PAY $9.99 FOR 7 DAYS
 */
fun PackageProduct.getIntroPriceUpperDesc(): String {
    // Upper-case variant with the same thresholds on introPeriod: under 30 days, exactly 30, or
    // two or more whole months.
    return if (this.introPeriod < 30) {
        //example: ONLY FOR NEW SUBSCRIBERS - PAY $9.99 FOR 7 DAYS
        String.format(asIdToString(R.string.intro_price_days_upper), this.introPrice, this.introPeriod)
    } else if (this.introPeriod == 30) {
        //example: ONLY FOR NEW SUBSCRIBERS - PAY $19.99 FOR 1 MONTH
        String.format(asIdToString(R.string.intro_price_month_upper), this.introPrice)
    } else {
        val month = this.introPeriod / 30
        if (month > 1) {
            //example: ONLY FOR NEW SUBSCRIBERS - PAY $19.99 FOR 2 MONTHS
            String.format(asIdToString(R.string.intro_price_months_upper), this.introPrice, month)
        } else {
            ""

        }
    }
}
