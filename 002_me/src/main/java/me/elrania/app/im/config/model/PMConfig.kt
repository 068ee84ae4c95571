/*
 * Holds the settings for the subscription page: description lines, display style, products, icons,
 * number countries, reviews and per-language descriptions. Every field has a default, so missing
 * values become empty lists or fixed numbers.
 */
package me.elrania.app.im.config.model

import androidx.annotation.Keep

@Keep
data class PMConfig(
    /*
     * 订阅页面描述
     */
    val desc: List<String> = emptyList(),
    /*
     * 订阅展示框样式
     * 默认值: 1
     */
    val displayType: Int = 1,
    /*
     * 订阅产品列表
     */
    val product: List<PMProduct> = emptyList(),
    /*
     * 订阅描述icon列表
     */
    val descIcon: List<Int> = emptyList(),
    /*
     * 适用的号码国家列表
     */
    val applyToNumberCountry: List<String> = emptyList(),
    /*
    * 评论
    * 默认值 []
    * */
    val review: List<Review> = emptyList(),
    val descLanguage: List<DescLanguage> = emptyList(),
    val publishSocialNumber: Int = 0
)
