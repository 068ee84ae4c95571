/*
 * Describes one subscription product: billing period, trial lengths, prices, id and description
 * lines. getDescByProductId reads productDesc, and getPackageProductType maps billingPeriod to a
 * type code.
 */
package me.elrania.app.im.config.model

import androidx.annotation.Keep

@Keep
data class PMProduct(
    /*
     * 产品回购周期
     */
    val billingPeriod: Int = 0,
    /*
     * 免费试用期限
     */
    val freeTrialPeriod: Int = 0,
    /*
     * 产品价格
     */
    val price: Double = 0.0,
    /*
     * 产品id
     */
    val productId: String = "",
    /*
     * 试用价格
     */
    val introPrice: Double = 0.0,
    /*
     * 试用期限
     */
    val introPeriod: Int = 0,
    val distributeChangeableNumber: Int = 0,
    /*
     * 商品描述
     */
    val productDesc: List<String> = emptyList(),
    val highlight: List<Int> = emptyList()
)
