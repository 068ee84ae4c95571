package me.elrania.app.im.okhttpforpost.response

import androidx.annotation.Keep

/**
 * A private number bought by subscription: the number, its product and whether it is in a free
 * trial (freeTrail 1).
 */
@Keep
data class SubNumberResponse(
    val phoneNum: String = "",
    val productId: String = "",
    val freeTrail: Int = 0
)
