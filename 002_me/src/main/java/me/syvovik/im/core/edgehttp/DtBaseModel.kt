/*
 * Gson response envelope: error code, reason, result read from "Result" or "result", and an
 * optional typed data payload.
 */
package me.syvovik.im.core.edgehttp

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class DtBaseModel<out T>(
    @SerializedName("ErrCode")
    val errCode: Int = 0,
    @SerializedName("Reason")
    val reason: String = "",
    @SerializedName(value = "Result", alternate = ["result"])
    val result: Int = 0,
    val data: T? = null
)
