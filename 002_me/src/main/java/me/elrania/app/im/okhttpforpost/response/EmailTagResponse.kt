package me.elrania.app.im.okhttpforpost.response

import androidx.annotation.Keep

/**
 * The tag the server puts in front of the subject of a feedback email.
 */
@Keep
data class EmailTagResponse(
    val tag: String? = null
)
