/*
 * Maps a Gson response that carries two lists of phone-number entries, one read from numberExList
 * and one from numberList. Both entry types read the same JSON keys, and each stores isNewStrategy
 * in newPaySwitchStatus while the other keys keep their own names. Every field has a Kotlin
 * default, so a list left out reads as empty and a missing value as an empty string or zero.
 */
package me.elrania.app.im.phonenumber.buy.model

import com.google.gson.annotations.SerializedName
import me.elrania.app.im.phonenumber.nodisturb.model.DoNotDisturbSettingData

/**
 * @description
 * 免费号码新增 绑定新支付策略
 */
data class PhoneNumberWithNewPayInfoData(
        @SerializedName("numberExList")
        val numberExList: List<NumberEx> = listOf(),
        @SerializedName("numberList")
        val numberList: List<Number> = listOf()
) {

    /**
     * Entry in numberExList, with the same fields and JSON keys as Number, so a change to the
     * mapping of one needs the same change in the other.
     */
    data class NumberEx(

            @SerializedName("isNewStrategy")
            val newPaySwitchStatus: Int = 0,

            @SerializedName("phoneNumber")
            val phoneNumber: String = "",

            @SerializedName("validPeriodDays")
            val validPeriodDays: Int = 0,

            @SerializedName("isNewFreeNumber")
            val isNewFreeNumber: Int = 0,

            @SerializedName("planId")
            val planId: String = "",

            // 打电话免打扰设置项目
            @SerializedName("notDisturbSettings")
            val notDisturbSettings: DoNotDisturbSettingData = DoNotDisturbSettingData(),

            // 号码特殊性质
            @SerializedName("specialType")
            val specialType: Int = 0,
            @SerializedName("changeType")
            val changeType: Int = 0

    )

    /**
     * Entry in numberList; because default arguments are evaluated on each call, every entry built
     * without notDisturbSettings gets its own new DoNotDisturbSettingData.
     */
    data class Number(

            @SerializedName("isNewStrategy")
            val newPaySwitchStatus: Int = 0,

            @SerializedName("phoneNumber")
            val phoneNumber: String = "",

            @SerializedName("validPeriodDays")
            val validPeriodDays: Int = 0,

            @SerializedName("isNewFreeNumber")
            val isNewFreeNumber: Int = 0,

            @SerializedName("planId")
            val planId: String = "",

            // 打电话免打扰设置项目
            @SerializedName("notDisturbSettings")
            val notDisturbSettings: DoNotDisturbSettingData = DoNotDisturbSettingData(),

            // 号码特殊性质
            @SerializedName("specialType")
            val specialType: Int = 0,
            @SerializedName("changeType")
            val changeType: Int = 0
    )

}
