/*
 * Gson-mapped wrapper for the "products" array of UnBindProduct entries, empty by default.
 */
package me.elrania.app.im.phonenumber.sharecallplan.model

import com.google.gson.annotations.SerializedName

data class UnbindProductInfo(
    @SerializedName("products")
    val products: List<UnBindProduct> = listOf()
)
