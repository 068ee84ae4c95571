/*
 * Picks the description lines for the subscription page and turns a product's billing period into
 * a type code. A product's own lines come first; otherwise getDescByLanguage tries the locale
 * match, then the general list, then DESC_DEFAULT.
 */
@file:JvmName("PMConfigKt")

package me.elrania.app.im.config.model

import me.elrania.app.im.config.util.DESC_DEFAULT
import me.elrania.app.im.manager.DTApplication
import me.syvovik.app.im.log.TZLog

fun PMConfig.getDescByLanguage(): List<String> {
    val locale = DTApplication.getInstance().resources.configuration.locale
    val isoCountryCode = locale.language
    TZLog.i("getDescByLanguage", "language iso code = $isoCountryCode")
    // The match ignores case, so "EN" matches "en", and the first matching entry wins.
    var desc = descLanguage.firstOrNull { it.isoCountryCode.equals(isoCountryCode, true) }?.desc
        ?: emptyList()
    if (desc.isEmpty()) {
        desc = this.desc
    }
    if (desc.isEmpty()) {
        desc = DESC_DEFAULT
    }
    return desc
}

fun PMConfig.getDescByProductId(productId: String?): List<String> {
    // A null id, an unknown id or an empty productDesc all fall back to the language-based lines.
    productId ?: return this.getDescByLanguage()
    val productDesc = product.firstOrNull { it.productId == productId }
        ?: return this.getDescByLanguage()
    if (productDesc.productDesc.isEmpty()) {
        return this.getDescByLanguage()
    }
    return productDesc.productDesc
}

// 按计费周期映射套餐类型
fun PMProduct.getPackageProductType(): Int {
    // The codes don't follow period length: 180 days gives 5, and any period not listed gives 0.
    return when (billingPeriod) {
        365 -> 1
        90 -> 2
        30 -> 3
        7 -> 4
        180 -> 5
        else -> 0
    }
}
