package me.tz.gpbilling.data.request

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

/**
 * Body of the create-subscription-order request; BD holds its fields.
 */
data class CreateSubsOrderRequest(@SerializedName("BD") val bd: BD) {

    data class BD(
        val deviceId: String?,
        val userId: String?,
        val appType: Int?,
        val productId: String,
        val clientInfo: ClientInfo,
        val adjustInfo: ReportIdentifier,
        val extParams: String?,
    ) {
        /**
         * The device the order is made on.
         */
        class ClientInfo {
            var osVersion: String? = null
            var appVersion: String? = null
            var deviceModel: String? = null
            var deviceType: Int = 1
            var deviceName: String? = null
            var rooted: Int = 0
            var simulator: Int = 0
            var connectedV: Int = 0
            var simCC: String? = null
            var language: String? = null
            var timezone: String? = null
            var tzOffset: String? = null
            var adId: String? = null
            var geoCCs: String? = null
            var lng: String? = null
            var lat: String? = null
        }

        /**
         * Attribution ids reported with the order.
         */
        class ReportIdentifier {
            var adjust: AdjustInfo? = null
        }

        class AdjustInfo {
            var gpsAdid: String? = null
            var androidId: String? = null
            var ip: String? = null
        }
    }

    /**
     * The request as a map of its JSON fields, for the POST body.
     */
    fun toMapParams(): Map<String, Any?> {
        val gson = Gson()
        return gson.fromJson(gson.toJson(this), object : TypeToken<Map<String, Any?>>() {}.type)
    }
}
