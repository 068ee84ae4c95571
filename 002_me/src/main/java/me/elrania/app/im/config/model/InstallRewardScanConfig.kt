package me.elrania.app.im.config.model

import androidx.annotation.Keep

/**
 * How many minutes after an offer was clicked its installation still earns the reward.
 */
@Keep
data class InstallRewardScanConfig(
    val installRewardDelayScanTime: Long = 20L
)
