package me.elrania.app.im.config.model

import androidx.annotation.Keep

/**
 * One text of the server's config in each language the app speaks (see getLangContent).
 */
@Keep
data class ConfigLang(
    val en: String = "",
    val fr: String = "",
    val es: String = "",
    val pt: String = "",
    val tr: String = "",
    val cn_s: String = "",
    val cn_t: String = ""
)
