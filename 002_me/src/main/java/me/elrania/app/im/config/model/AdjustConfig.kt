package me.elrania.app.im.config.model

import androidx.annotation.Keep

/**
 *     "adjustConfig":
 * @property consumptionGradientForAdjustNew 新用户Adjust阶梯临界点
 */
@Keep
data class AdjustConfig(
    val consumptionGradientForAdjustNew: Float = -1F
)
