/*
 * Builds the apply-info object for a number the user already owns by copying its number, area,
 * country, package service and provider fields.
 */
package me.elrania.app.im.phonenumberadbuy.util

import me.elrania.app.im.util.DtUtil
import me.syvovik.app.im.datatype.PrivatePhoneInfoCanApply
import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine

fun getPrivatePhoneInfoCanApply(itemOfMine: PrivatePhoneItemOfMine): PrivatePhoneInfoCanApply {
    val info = PrivatePhoneInfoCanApply()
    info.phoneNumber = itemOfMine.phoneNumber
    info.areaCode = itemOfMine.areaCode
    info.countryCode = itemOfMine.countryCode
    // The ISO country code is not copied but derived from the phone number, so it must run after
    // phoneNumber is set above.
    info.isoCountryCode = DtUtil.getIsoCountryCodeByPhoneNumber(info.phoneNumber)
    info.packageServiceId = itemOfMine.packageServiceId
    info.providerId = itemOfMine.providerId
    return info
}
