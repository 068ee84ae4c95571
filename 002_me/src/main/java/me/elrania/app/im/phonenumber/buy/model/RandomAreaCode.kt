/*
 * Holds an area code parsed from JSON, empty when absent.
 */
package me.elrania.app.im.phonenumber.buy.model

import com.google.gson.annotations.SerializedName

data class RandomAreaCode(
    @SerializedName("areaCode")
    val areaCode: String = ""
)
