/*
 * Config model with a single age-limit field; @Keep stops code shrinking from stripping or
 * renaming it.
 */
package me.elrania.app.im.config.model

import androidx.annotation.Keep

@Keep
data class UserLimitConfig(
    val userMinAgeLimit: Int = 13//注册最小年龄限制，默认13岁
) {

}
