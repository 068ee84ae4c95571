package me.elrania.app.im.config.model

import androidx.annotation.Keep

/**
 * DTEvent与场景相关的配置
 *
 * @property allowUploadExceptionDTEvent 0表示不上报，1表示上报
 * @property canUploadExceptionVersion 可以上报的版本versionName列表
 */
@Keep
data class DTEventConfig(
    val allowUploadExceptionDTEvent: Int = 1,
    val canUploadExceptionVersion: List<String> = listOf()
)
