package me.elrania.app.im.config.model

import androidx.annotation.Keep

/**
 * The prices shown for removing ads: the plan that includes it and removing ads alone (in US
 * dollars, as text; empty until the server gives them).
 */
@Keep
data class RemoveAd(
    val planPrice: String = "",
    val removeAdPrice: String = ""
)
