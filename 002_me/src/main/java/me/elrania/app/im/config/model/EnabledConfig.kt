package me.elrania.app.im.config.model

import androidx.annotation.Keep

/**
 * A switch given separately for ad users and for organic users (1 on).
 */
@Keep
data class EnabledConfig(
    val aduser: Int = 0,
    val organic: Int = 0
)
