/*
 * Describes price data read from JSON through Gson serialized names: one-time prices, a grade and
 * subscription prices. Every field has a default, so absent keys keep zero, empty-string or
 * empty-list values. SubscriptionPrice turns its type code into localized period text through
 * asIdToString and flags plans by productType.
 */
package me.elrania.app.im.phonenumber.buy.model

import com.google.gson.annotations.SerializedName
import me.elrania.app.im.core.R
import me.elrania.app.im.phonenumber.buy.utils.asIdToString

data class PriceInfoOfPhoneNumberFromServer(
    @SerializedName("oncePayPrice")
    val oncePayPrice: List<OncePayPrice> = emptyList(),
    @SerializedName("grade")
    val grade: Int=0,
    @SerializedName("subscriptionPrice")
    val subscriptionPrice: List<SubscriptionPrice> = emptyList()
){
    data class OncePayPrice(
        @SerializedName("dollarPrice")
        val dollarPrice: Double = 0.0,
        @SerializedName("productId")
        val productId: String= "",
        @SerializedName("rmbPrice")
        val rmbPrice: Double = 0.0,
        @SerializedName("type")
        val type: Int = 0,
        @SerializedName("creditPrice")
        val creditPrice: Double = 0.0
    )

    data class SubscriptionPrice(
        @SerializedName("dollarPrice")
        val dollarPrice: Double = 0.0,
        @SerializedName("productId")
        val productId: String = "",
        @SerializedName("subscribeType")
        val subscribeType: Int = 0,
        @SerializedName("type")
        val type: Int = 0,
        @SerializedName("productType")
        val productType:Int = 0
    ){

        /**
         * isPlan compares productType against PRODUCT_TYPE_PLAN, so a product type of 201 is not a
         * plan.
         */
        companion object{
            const val PRODUCT_TYPE_PRODUCT = 201
            const val PRODUCT_TYPE_PLAN = 1000
        }



        /**
         * Maps type to a period label: 1 is year, 2 quarter, 3 month, 4 week and 5 half year. Any
         * other code, including the default 0, yields an empty string.
         */
        fun getPricePeriod(): String {
            return when (type) {
                1 -> asIdToString(R.string.per_year)
                2 -> asIdToString(R.string.number_pay_quarter)
                3 -> asIdToString(R.string.per_month)
                4 -> asIdToString(R.string.week)
                5 -> asIdToString(R.string.half_year)
                else -> ""
            }
        }


        /**
         * 订购期限描述合规文字
         * @return String
         */
        fun getSubscribePeriodDes(): String {
            // Uses the same type codes as getPricePeriod but has no case for 5, so a half-year
            // type returns an empty string here.
            return when (type) {
                1 -> asIdToString(R.string.subscribe_year_legal)           // "年"
                2 -> asIdToString(R.string.subscribe_quarter_legal)        //"季度"
                3 -> asIdToString(R.string.subscribe_month_legal)          //"月"
                4 -> asIdToString(R.string.subscribe_week_legal)          //周
                else -> ""
            }
        }

        /**
         * 是否是套餐
         * @return Boolean
         */
        fun isPlan(): Boolean {
            return productType == PRODUCT_TYPE_PLAN
        }

        /**
         * 周订阅类型
         * @return Boolean
         */
        fun isWeekPeriod(): Boolean {
            // Code 4 is the one getPricePeriod maps to the week label.
            return type == 4
        }


    }

}
