package me.elrania.app.im.config.model

import androidx.annotation.Keep

/**
 * "completeOfferPopup": {
 *         "maxDisplayPerDay": 2, // 用户每天接收弹窗的最大次数
 *         "displayInterval": 1440 // 单位分钟
 * }
 * 配置新手攻略完成 offer 弹窗投放策略
 * @property maxDisplayPerDay 用户每天接收弹窗的最大次数
 * @property displayInterval 单位分钟
 */
@Keep
data class CompleteOfferPopup(
    val maxDisplayPerDay: Int = 0,
    val displayInterval: Int = 0
)
