package me.elrania.app.im.config.model

import androidx.annotation.Keep

/**
 * A country whose numbers the server offers beyond the built-in ones: its calling code ("1-CA"
 * for Canada), ISO code, flag icon and how its numbers are applied for.
 */
@Keep
data class CountryExtendSupport(
    val cc: String = "",
    val isocc: String = "",
    val icon: String = "",
    val applyType: Int = 0
)
