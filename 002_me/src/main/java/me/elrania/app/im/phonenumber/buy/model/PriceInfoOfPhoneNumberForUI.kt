/*
 * Holds display-ready price data: an optional list of items and two optional single items, each
 * with text, a product ID and a selection flag.
 */
package me.elrania.app.im.phonenumber.buy.model

/**
 * 转换UI展示使用的价格信息
 */
data class PriceInfoOfPhoneNumberForUI(
    val gpPayListData: List<PriceItemData>?,
    val thirdItemData: PriceItemData?,
    val fourthItemData: PriceItemData?
) {


    data class PriceItemData(
        val priceInfo: String,
        val priceDescription: String?,
        val productID: String,
        val isSelected: Boolean = false,
        val billedPeriodDescription: String? = null
    )

    fun isEmpty(): Boolean {
        return (gpPayListData == null || gpPayListData.isEmpty())
                && thirdItemData == null && fourthItemData == null
    }

    /**
     * Unlike isEmpty, this ignores thirdItemData and fourthItemData, and a null list counts as
     * empty.
     */
    fun isSubEmpty():Boolean{
        return (gpPayListData == null || gpPayListData.isEmpty())
    }
}
