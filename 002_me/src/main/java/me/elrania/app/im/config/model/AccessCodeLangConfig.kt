package me.elrania.app.im.config.model

import androidx.annotation.Keep

import me.elrania.app.im.phonenumber.buy.utils.asIdToString
import me.elrania.app.im.core.R

@Keep
data class AccessCodeLangConfig(
    val en: AccessCodeLang = AccessCodeLang(),
    val cn_s: AccessCodeLang = AccessCodeLang(),
    val cn_t: AccessCodeLang = AccessCodeLang(),
    val es: AccessCodeLang = AccessCodeLang(),
    val fr: AccessCodeLang = AccessCodeLang(),
    val pt: AccessCodeLang = AccessCodeLang(),
    val tr: AccessCodeLang = AccessCodeLang(),
) {
    /**
     * Missing languages and fields fall back to string resources looked up through asIdToString whenever an
     * instance is constructed.
     */
    @Keep
    data class AccessCodeLang(
        val description: String = asIdToString(R.string.access_code_hint_desc),
        val button: String = asIdToString(R.string.access_code_hint_button),
    )
}
