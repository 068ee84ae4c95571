package me.elrania.app.im.phonenumber.buy.model

import me.elrania.app.im.okhttpforpost.response.SpecialPhoneNumberResponse
import me.syvovik.app.im.datatype.PrivatePhoneInfoCanApply
import java.io.Serializable

/**
 * The number the user is about to buy, as passed to the payment page.
 */
data class PhoneNumberInfo(
    val phoneNumber: String,
    val countryCode: Int,
    val areaCode: String,
    val isoCountryCode: String,
    val providerId: String,
    val packageServiceId: String,
    val type: Int
) : Serializable {
    companion object {
        @JvmStatic
        fun from(info: PrivatePhoneInfoCanApply): PhoneNumberInfo {
            return PhoneNumberInfo(
                info.phoneNumber ?: "",
                info.countryCode,
                info.areaCode.toString(),
                info.isoCountryCode ?: "",
                info.providerId.toString(),
                info.packageServiceId ?: "",
                info.phoneType
            )
        }

        /**
         * A vanity number found by search; its source is the phone type the server gives it.
         */
        @JvmStatic
        fun from(item: SpecialPhoneNumberResponse.VanityPhone): PhoneNumberInfo {
            return PhoneNumberInfo(
                item.phoneNumber,
                item.countryCode,
                item.areaCode.toString(),
                item.isoCC,
                item.providerId.toString(),
                item.packageServiceId,
                item.source
            )
        }
    }
}
