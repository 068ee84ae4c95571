package me.elrania.app.im.config.model

import androidx.annotation.Keep

/**
 * The tip that a preloaded video is ready: when the server's config has it, the tip is on.
 */
@Keep
class VideoPreloadInAppTip
