package me.elrania.app.im.config.model

import androidx.annotation.Keep

@Keep
data class PhoneNumberSpecialTypeConfig(
    /*
     * 图标
     * 默认值: ""
     */
    val icon: String = "",
    /*
     * 号码显示内容
     * 默认值: ""
     */
    val name: String = "",
    /*
     * 描述内容
     * 默认值: ""
     */
    val desc: String = "",
    /*
     * 支付页面显示内容
     * 默认值: []
     */
    val payDesc: List<String> = emptyList()
)
