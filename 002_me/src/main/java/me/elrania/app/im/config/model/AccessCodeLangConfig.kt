package me.elrania.app.im.config.model

import androidx.annotation.Keep

import n.a.a.b.f1.a.e.a
import n.a.a.b.z.R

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
     * Missing languages and fields fall back to string resources looked up through a.a whenever an
     * instance is constructed.
     */
    @Keep
    data class AccessCodeLang(
        val description: String = a.a(R.string.access_code_hint_desc),
        val button: String = a.a(R.string.access_code_hint_button),
    )
}
