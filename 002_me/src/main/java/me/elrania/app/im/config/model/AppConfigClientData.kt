/*
 * Pairs a config version string, defaulting to "-1", with optional config data.
 */
package me.elrania.app.im.config.model

import androidx.annotation.Keep

@Keep
data class AppConfigClientData(
    val version: String = "-1",
    val config: ConfigData? = null
)
