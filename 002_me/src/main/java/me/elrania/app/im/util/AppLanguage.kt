package me.elrania.app.im.util

import me.elrania.app.im.manager.DTApplication
import java.util.Locale

/**
 * Application system language tools.
 * which is app internal language use from [SharedPreferenceUtilSwitchLanguage].
 * when the app language is 0, use [java.util.Locale]
 */
object AppLanguage {
    //English
    const val EN = "EN"
    //中国
    const val CN = "CN"
    //台湾
    const val TW = "TW"
    //香港
    const val HK = "HK"
    //默认语言
    const val DEFAULT = EN
    /**
     * get system language to country code such as "EN"..
     */
    val isoCC: String
        get() = if (useDeviceSystemLanguage()) {
            // This country may be outside the constants below.
            Locale.getDefault().country
        } else toIsoCC(getAppSystemLanguage())
    /**
     * translate to iso country code.
     */
    private fun toIsoCC(language: Int): String = when (language) {
        6 -> CN
        7 -> TW
        2 -> "ES"
        3 -> "FR"
        4 -> "PT"
        8 -> "AR"
        5 -> "TR"
        else -> EN
    }
    /**
     * get user language select type.
     */
    private fun getAppSystemLanguage(): Int =
            SharedPreferenceUtilSwitchLanguage.getCurrentLanguage(DTApplication.getInstance())
    /**
     * should use device.
     */
    private fun useDeviceSystemLanguage(): Boolean = getAppSystemLanguage() == 0
}
