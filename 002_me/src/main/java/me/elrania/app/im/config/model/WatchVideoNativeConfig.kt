package me.elrania.app.im.config.model

import androidx.annotation.Keep

/**
 * The native ad shown with video offers: whether it is on (switchRatio 1) and how often an hour
 * it may play for US users and for the others.
 */
@Keep
data class WatchVideoNativeConfig(
    val switchRatio: Int = 0,
    val usPlayTimesOneHour: Int = 0,
    val nonUsPlayTimesOneHour: Int = 0
)
