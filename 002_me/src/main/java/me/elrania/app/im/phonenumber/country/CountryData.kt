package me.elrania.app.im.phonenumber.country

/**
 * A country that private numbers can be bought in: calling code, ISO code, name, the apply type
 * the server uses for it, and its flag (a local drawable, or a remote icon when the local id is 0).
 */
data class CountryData(
    val countryCode: String,
    val isoCountryCode: String,
    val countryName: String,
    val applyType: Int,
    val iconLocalResId: Int,
    val iconRemote: String = ""
)
