/*
 * Immutable product record that Gson fills from JSON keys named like each property. Because every
 * parameter has a default, absent keys keep zero or an empty string.
 */
package me.elrania.app.im.phonenumber.sharecallplan.model

import com.google.gson.annotations.SerializedName

data class SubAdvanceProductInfo(
    @SerializedName("expire")
    val expire: Int = 0,
    @SerializedName("extraCredit")
    val extraCredit: Int = 0,
    @SerializedName("freeTrial")
    val freeTrial: Int = 0,
    @SerializedName("price")
    val price: Double = 0.0,
    @SerializedName("productId")
    val productId: String = "",
    @SerializedName("type")
    val type: Int = 0
)
