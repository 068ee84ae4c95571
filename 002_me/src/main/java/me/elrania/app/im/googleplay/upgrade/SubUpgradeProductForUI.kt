/*
 * Holds what the upgrade dialog shows: the current product id and the higher products it can
 * upgrade to.
 */
package me.elrania.app.im.googleplay.upgrade

/**
 * for ui show
 */
data class SubUpgradeProductForUI(
    val lowProduct: String = "",
    val highProductList: List<SubProduct> = emptyList()
) {

    data class SubProduct(
        val productId: String = "",
        var price: String = "",
        var priceDesc: String = "",
        var periodDesc: String = "",
    )
}
