package me.elrania.app.im.phonenumber.buy.model

import androidx.annotation.Keep
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import me.syvovik.app.im.datatype.DTOrderPrivateNumberResponse

/**
 * Answer of "pstn/share/orderPrivateNumber" (buying a number with credits). It carries the same
 * outcome and order fields as the core's DTOrderPrivateNumberResponse, so the rest of the order flow
 * can handle it the same way.
 */
@Keep
data class OrderPrivateNumberResponse(
    @SerializedName("ErrCode")
    val errCode: Int = 0,
    @SerializedName("Reason")
    val reason: String? = null,
    @SerializedName(value = "Result", alternate = ["result"])
    val result: Int = 0,
    val phoneNumber: String? = null,
    val payType: Int = 0,
    val payFlag: Int = 0,
    val expireTime: Long = 0,
    val gainTime: Int = 0,
    val payTime: Double = 0.0,
    val provision: Int = 0
) {
    fun convertToDTOrderPrivateNumberResponse(): DTOrderPrivateNumberResponse {
        val gson = Gson()
        val json = gson.toJsonTree(this).asJsonObject
        // DTRestCallBase names its outcome fields in lower camel case.
        json.remove("ErrCode")
        json.remove("Reason")
        json.remove("Result")
        json.addProperty("errCode", errCode)
        json.addProperty("reason", reason)
        json.addProperty("result", result)
        return gson.fromJson(json, DTOrderPrivateNumberResponse::class.java)
    }
}
