package me.elrania.app.im.okhttpforpost.response

import androidx.annotation.Keep

/**
 * How users of a country sign up and call: the ways to verify (1 SMS, 2 email), what a call needs
 * first, and whether the country is marked for fraud.
 */
@Keep
data class CountryAppAuthConfigResponse(
    val result: Int = 0,
    val authMethods: List<Int>? = null,
    val callPreActions: List<Int>? = null,
    val fraudFlag: Int = 0
) {
    val isSuccess: Boolean
        get() = result == 1
}
