package me.elrania.app.im.okhttpforpost.response

import androidx.annotation.Keep

/**
 * Where the server places the device's IP address.
 */
@Keep
data class LocationIPResponse(
    val ip: String? = null,
    val countryCode: String? = null,
    val city: String? = null,
    val latitude: Double = 0.0,
    val longitude: Double = 0.0
)
