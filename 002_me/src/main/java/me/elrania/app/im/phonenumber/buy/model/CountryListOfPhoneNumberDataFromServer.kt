/*
 * Gson model of the server's country list for buying phone numbers, split into bestSell, other and
 * recommend lists of CountryItem. Every constructor parameter at every level has a default, so
 * each class gets a no-arg constructor, and keys absent from the JSON keep their empty defaults.
 */
package me.elrania.app.im.phonenumber.buy.model

import com.google.gson.annotations.SerializedName

/**
 * 国家列表。
 */
data class CountryListOfPhoneNumberDataFromServer(
    @SerializedName("bestSell")
    val bestSell: List<CountryItem> = listOf(),
    @SerializedName("other")
    val other: List<CountryItem> = listOf(),
    @SerializedName("recommend")
    val recommend: List<CountryItem> = listOf(),
) {
    /**
     * One country entry, shared by all three lists; flag and hasPurchased arrive as Int values,
     * not Booleans.
     */
    data class CountryItem(
        @SerializedName("cc")
        val cc: String = "",
        @SerializedName("flag")
        val flag: Int = 0,
        @SerializedName("features")
        val features: List<Features> = emptyList(),
        @SerializedName("hasPurchased")
        val hasPurchased: Int = 0,
        @SerializedName("specialType")
        val specialType: List<Int> = listOf(),
        @SerializedName("specDetails")
        val specDetails: List<SpecialDetail> = listOf(),
    )

    /**
     * A type code paired with the country entries it covers, each entry holding its own cc and
     * platformIconTypes codes.
     */
    data class SpecialDetail(
        @SerializedName("type")
        val type: Int = 0,
        @SerializedName("countryDetail")
        val countryDetail: List<CountryDetail> = listOf(),
    ) {
        data class CountryDetail(
            @SerializedName("cc")
            val cc: String = "",
            @SerializedName("platformIconTypes")
            val platformIconTypes: List<Int> = listOf(),
        )
    }

    /**
     * Server feature text keyed by a String featureId, unlike the Boolean flags in
     * FeatureAndDescForUI.Features.
     */
    data class Features(
        @SerializedName("featureId")
        val featureId: String = "",
        @SerializedName("name")
        val name: String = "",
        @SerializedName("description")
        val description: String = "",
    )
}
