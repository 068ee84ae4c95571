package me.elrania.app.im.config

import androidx.annotation.Keep

/**
 * Rate Dialog 展示策略对象
 */
@Keep
data class RateDialogShowConfig(
    val rateDialogSceneConfig: List<RateDialogCanShowBySceneConfig> = listOf(),
    val rateCountry: List<String> = listOf("")// 需要强制展示rate dialog的国家或地区的ios
)
