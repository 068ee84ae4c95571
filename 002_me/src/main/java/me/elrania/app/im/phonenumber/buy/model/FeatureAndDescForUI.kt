/*
 * UI state pairing optional feature flags with description and note lists of (Int, String) pairs;
 * a default Features has every sms and call flag false but international true.
 */
package me.elrania.app.im.phonenumber.buy.model

data class FeatureAndDescForUI(
    val features: Features? = Features(),
    val descList: List<Pair<Int, String>> = emptyList(),
    val noteList: List<Pair<Int, String>>? = emptyList()
) {
    /**
     * sms: 接短信，发短信
     * call: 收打电话
     */
    data class Features(
        val smsIn: Boolean = false,
        val smsOut: Boolean = false,
        val callIn: Boolean = false,
        val callOut: Boolean = false,
        val international: Boolean = true
    )
}
