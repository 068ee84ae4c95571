package me.elrania.app.im.phonenumber.sharecallplan.model

import com.google.gson.annotations.SerializedName

/**
 * 绑定关系
 */
data class UnBindProduct(
    @SerializedName("country")
    val country: String = "", // 国家码
    @SerializedName("productId")
    val productId: String = "" // 套餐id
)
