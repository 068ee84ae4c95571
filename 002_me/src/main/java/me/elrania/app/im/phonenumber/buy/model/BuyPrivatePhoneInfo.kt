/*
 * Immutable holder of the isoCC, productid and duration strings, each empty by default.
 */
package me.elrania.app.im.phonenumber.buy.model

data class BuyPrivatePhoneInfo(
    val isoCC: String = "",
    val productid: String = "",
    val duration: String = ""
)
