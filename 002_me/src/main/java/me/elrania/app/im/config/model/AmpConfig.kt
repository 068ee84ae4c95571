package me.elrania.app.im.config.model

import androidx.annotation.Keep

/**
 * Whether product events may be uploaded (allowUploadEvent 1).
 */
@Keep
data class AmpConfig(
    val allowUploadEvent: Int = 0
)
