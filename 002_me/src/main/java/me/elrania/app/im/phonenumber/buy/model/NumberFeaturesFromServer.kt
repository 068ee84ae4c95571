package me.elrania.app.im.phonenumber.buy.model

import com.google.gson.annotations.SerializedName

/**
 * The features the server reports for one number (/number/query/numberFeatures): whether it can
 * call and text abroad.
 */
data class NumberFeaturesFromServer(
    @SerializedName("internationalEnabled")
    val internationalEnabled: Boolean = false
)
