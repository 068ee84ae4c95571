package me.tz.gpbilling.data.request

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

/**
 * Body of the deliver-subscription-order request: the purchase token of a paid order and the
 * order's developer payload.
 */
data class DeliverSubsOrderRequest(@SerializedName("BD") val bd: BD) {

    data class BD(
        val deviceId: String?,
        val userId: String?,
        val appType: Int?,
        val purchaseToken: String,
        val developerPayload: String,
    )

    /**
     * The request as a map of its JSON fields, for the POST body.
     */
    fun toMapParams(): Map<String, Any?> {
        val gson = Gson()
        return gson.fromJson(gson.toJson(this), object : TypeToken<Map<String, Any?>>() {}.type)
    }
}
