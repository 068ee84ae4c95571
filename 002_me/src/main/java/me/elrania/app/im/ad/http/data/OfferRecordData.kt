/*
 * Gson model for the fetch response, with records under "data" and an integer under "Result".
 * OfferRecord is also the type serialized when saving.
 */
package me.elrania.app.im.ad.http.data

import com.google.gson.annotations.SerializedName

data class OfferRecordData(
    @SerializedName("data")
    val `data`: List<OfferRecord>? = listOf(),
    @SerializedName("Result")
    val result: Int = 0
) {
    data class OfferRecord(
        @SerializedName("adType")
        var adType: Int = 0,
        @SerializedName("installTime")
        var installTime: Long = 0,
        @SerializedName("packageName")
        var packageName: String = "",
        @SerializedName("title")
        var title: String = "",
        @SerializedName("installedCount")
        var installedCount: Int = 0,
    )
}
