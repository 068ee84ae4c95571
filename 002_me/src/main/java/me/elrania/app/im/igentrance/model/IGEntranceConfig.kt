/*
 * Immutable config record whose fields default to zero, an empty list, or a preset web address.
 */
package me.elrania.app.im.igentrance.model

import androidx.annotation.Keep

/**
 * Keeps code shrinking from removing or renaming this class and its members.
 */
@Keep
data class IGEntranceConfig(
    val enable: Int = 0,
    val rewardCount: Int = 0,
    val showTimes: Int = 0,
    val countries: List<String> = emptyList(),
    val ratio: Int = 0,
    val webUrl: String = "https://www.baidu.com",
)
