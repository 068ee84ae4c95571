package me.elrania.app.im.okhttpforpost.response

import androidx.annotation.Keep

/**
 * The products a subscription product can be upgraded to.
 */
@Keep
data class SubUpgradeProductResponse(
    val lowProduct: String = "",
    val highProduct: List<String> = emptyList()
)
