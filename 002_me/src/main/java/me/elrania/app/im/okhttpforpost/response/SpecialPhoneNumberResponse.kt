/*
 * Gson model for a special phone number lookup reply: a count plus a list of VanityPhone entries.
 * Every constructor parameter has a default, so Kotlin generates a no-argument constructor; Gson
 * can use it, and any key missing from the JSON keeps its default.
 */
package me.elrania.app.im.okhttpforpost.response

import com.google.gson.annotations.SerializedName

data class SpecialPhoneNumberResponse(
    @SerializedName("count")
    val count: Int = 0,
    @SerializedName("phoneList")
    val phoneList: List<VanityPhone> = emptyList()
) {
    /**
     * One listed number. The code does not check that count equals phoneList.size.
     */
    data class VanityPhone(
        @SerializedName("areaCode")
        val areaCode: Int = 0,
        @SerializedName("category")
        val category: Int = 0,
        @SerializedName("countryCode")
        val countryCode: Int = 0,
        @SerializedName("goodNumberLevel")
        val goodNumberLevel: Int = 0,
        @SerializedName("isoCC")
        val isoCC: String = "",
        @SerializedName("packageServiceId")
        val packageServiceId: String = "",
        @SerializedName("phoneNumber")
        val phoneNumber: String = "",
        @SerializedName("providerId")
        val providerId: Int = 0,
        @SerializedName("source")
        val source: Int = 0,
        @SerializedName("specialNumberString")
        val specialNumberString: String = "",
        @SerializedName("state")
        val state: String = ""
    )
}
