/*
 * Returns the ConfigLang text for the current app language, or the en field for any unlisted
 * language code.
 */
@file:JvmName("LocalPushSubKt")

package me.elrania.app.im.config.model

import me.elrania.app.im.invite.InviteUtil

/**
 * 获取多语言配置中的配置值
 *
 * @return 返回与当前应用语言对应的配置值，未匹配时返回英文内容
 */
fun ConfigLang.getLangContent(): String {
    return when (InviteUtil.getAppLanguage()) {
        "fr" -> fr
        "es" -> es
        "pt" -> pt
        "tr" -> tr
        "cn" -> cn_s
        "cnt" -> cn_t
        "en" -> en
        else -> en
    }
}
