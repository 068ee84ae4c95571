package me.elrania.app.im.config.model

import androidx.annotation.Keep

import me.elrania.app.im.core.R
import me.elrania.app.im.phonenumber.buy.utils.asIdToString

/**
 * 跳过支付页弹窗 此项配置为服务端返回的
 */
@Keep
data class GuideSubSkipDesc(
    val isoCountryCode: String = "", //国家代码，如 us、ca
    val desc: String = asIdToString(R.string.clickskip_tip_option2)  //弹窗描述文案
)
