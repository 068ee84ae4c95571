package me.elrania.app.im.config.model

import androidx.annotation.Keep

/**
 * The countries whose numbers the server offers beyond the built-in ones, and which number
 * package belongs to which of them ("packageServerId#countryCode").
 */
@Keep
data class PhoneNumberCountrySetting(
    val countryExtentSupport: List<CountryExtendSupport>? = null,
    val packageServerIdExtentSupport: List<String>? = null
)
