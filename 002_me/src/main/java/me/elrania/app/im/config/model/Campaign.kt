package me.elrania.app.im.config.model

import androidx.annotation.Keep

/**
 *         "campaign": {
 *             "campaignName": "skype",
 *             "enable": 1,
 *             "scale": 1
 *         },
 *
 * @property campaignName 可选值：【email、google、skype、contact、ns_introduce、ns_register】
 * @property enable 0-不开启  1-开启
 * @property scale 当场景生效后生效所需要的用户比例 0-100
 */
@Keep
data class Campaign(
    var campaignName: String = "",
    val enable: Int = 0,
    val scale: Int = 0
)
