package me.elrania.app.im.phonenumber.buy.model

import com.google.gson.annotations.SerializedName
import me.elrania.app.im.phonenumber.nodisturb.model.DoNotDisturbSettingData

/**
 *
 * @Description 绑定手机号增加新支付转化缓存对象
 *
 */
data class PhoneNumberWithNewPayInfoCacheData(
        @SerializedName("phoneNumber")
        val phoneNumber: String = "",

        @SerializedName("isNewStrategy")
        val newPaySwitchStatus: Int = 0,

        @SerializedName("validPeriodDays")
        val validPeriodDays: Int = 0,

        @SerializedName("isNewFreeNumber")
        val isNewFreeNumber: Int = 0,

        @SerializedName("planId")
        private val planId: String = "",

        @SerializedName("notDisturbSettings")
        val notDisturbSettings: DoNotDisturbSettingData = DoNotDisturbSettingData(),

        // 号码特殊性质
        @SerializedName("specialType")
        val specialType: Int = 0,
        @SerializedName("changeType")
        val changeType: Int = 0

)
