package me.elrania.app.im.config.model

import androidx.annotation.Keep

/**
 * A user review shown with a product: who wrote it and what.
 */
@Keep
data class Review(
    val name: String = "",
    val content: String = ""
)
