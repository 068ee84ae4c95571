/*
 * Gson model of the pet base-info reply, with the pet's fields nested under data. Every property
 * has a default, so missing JSON keys keep zero or empty values.
 */
package me.elrania.app.im.pet.model

import com.google.gson.annotations.SerializedName

data class PetStateResponse(
    @SerializedName("data")
    val `data`: Data = Data(),
    @SerializedName("Result")
    val result: Int = 0
) {
    /**
     * Pet details shown to the user: growth progress, level, name, status and a tip text.
     */
    data class Data(
        @SerializedName("fishNum")
        val fishNum: Int = 0,
        @SerializedName("growthValue")
        val growthValue: Int = 0,
        @SerializedName("nextLevelRequiredGrowthValue")
        val nextLevelRequiredGrowthValue: Int = 0,
        @SerializedName("petId")
        val petId: Int = 0,
        @SerializedName("petLevel")
        val petLevel: Int = 0,
        @SerializedName("petName")
        val petName: String = "",
        @SerializedName("petStatus")
        val petStatus: Int = 0,
        @SerializedName("tips")
        val tips: String = ""
    )
}
