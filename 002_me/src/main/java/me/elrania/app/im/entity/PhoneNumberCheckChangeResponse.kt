package me.elrania.app.im.entity

import com.google.gson.annotations.SerializedName

/**
 * 检查用户是否可以更换号码
 */
data class PhoneNumberCheckChangeResponse(
    /**
     * 如果haveChance=0 用户不能换号
     */
    @SerializedName("haveChance")
    val chance: Int = 0,
    /**
     * 用户是否有免费试用 freetrial=0，不是免费用户；freetrial=1，表示是免费用户；
     */
    @SerializedName("freetrial")
    val freeTrial: Int = 0
)
