/*
 * Picks the access-code hint for the current app language, filling a blank description or button
 * with the client's default string resources.
 */
@file:JvmName("AccessCodeLangConfigKt")

package me.elrania.app.im.config.model

import me.elrania.app.im.core.R
import me.elrania.app.im.invite.InviteUtil
import me.elrania.app.im.phonenumber.buy.utils.asIdToString

/**
 * 获取当前应用语言对应的内容，如果描述或按钮为空时，读取客户端的默认内容
 */
fun AccessCodeLangConfig.getAccessCodeHint(): AccessCodeLangConfig.AccessCodeLang {

    // Any code other than the listed ones falls back to en; "cn" selects cn_s and "cnt" selects
    // cn_t.
    var config = when (InviteUtil.getAppLanguage()) {
        "fr" -> fr
        "es" -> es
        "pt" -> pt
        "tr" -> tr
        "cn" -> cn_s
        "cnt" -> cn_t
        "en" -> en
        else -> en
    }

    // Only the blank fields are replaced, so a config with a description but an empty button keeps
    // its own description.
    return if (config.description.isEmpty() || config.button.isEmpty()) {
        AccessCodeLangConfig.AccessCodeLang(
            if (config.description.isEmpty()) asIdToString(R.string.access_code_hint_desc) else config.description,
            if (config.button.isEmpty()) asIdToString(R.string.access_code_hint_button) else config.button
        )
    } else {
        config
    }
}
