/*
 * Mutable holder for one product's display price strings and numeric prices, defaulting to empty
 * strings, zeros and "$".
 */
package me.elrania.app.im.phonenumber.sharecallplan.model

data class ProductInfoForUI(
    var priceInfo: String = "",
    var introPriceInfo: String = "",
    var price: Double = 0.0,
    var introPrice: Double = 0.0,
    var period: String = "",
    var productId: String = "",
    var priceSymbol: String = "$"
)
