package me.elrania.app.im.config.model

import androidx.annotation.Keep

/**
 * The reminder before the guide to pay: whether it is on (switch 1) and the campaigns it is for.
 */
@Keep
data class PreGuidePayLocalPushConfig(
    val switch: Int = 0,
    val campaigns: List<String> = emptyList()
)
