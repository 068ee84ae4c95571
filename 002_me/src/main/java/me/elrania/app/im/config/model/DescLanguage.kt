package me.elrania.app.im.config.model

import androidx.annotation.Keep

/**
 * Product description lines in one language (by its ISO language code).
 */
@Keep
data class DescLanguage(
    val isoCountryCode: String = "",
    val desc: List<String> = emptyList()
)
