package me.elrania.app.im.okhttpforpost.response

import androidx.annotation.Keep

/**
 * The countries (ISO codes) the user has signed in from.
 */
@Keep
data class UserISOCCResponse(
    val hisLoginIsoCC: List<String> = emptyList()
)
