package me.elrania.app.im.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 订阅换绑返回的信息
 *
 * @property currentProduct 当前订阅信息
 * @property upgradeProducts 升级的选项
 */
data class SubscriptionUpgradeProductResponse(
    @SerializedName("currentProduct")
    val currentProduct: Product,
    @SerializedName("upgradeProducts")
    var upgradeProducts: List<Product>
) : Serializable {
    /**
     * @property productId 产品id
     * @property dollarPrice Us的金额，单位为美元
     * @property type 1:年卡, 2:季卡, 3:月卡, 4:周卡
     * @property productType 产品类型
     */
    data class Product(
        @SerializedName("productId")
        val productId: String,
        @SerializedName("dollarPrice")
        val dollarPrice: Float,
        @SerializedName("type")
        val type: Int,
        @SerializedName("productType")
        val productType: Int
    )
}
