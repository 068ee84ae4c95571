/*
 * Holds two process-wide mutable maps: phone info cached per area code, and a string-to-string
 * map.
 */
package me.elrania.app.im.phonenumber.vanity.util

import me.syvovik.app.im.datatype.PrivatePhoneInfoCanApply

object VanityPhoneNumberHelper {
    val areaCodeWithPhoneNumberInfoMap = mutableMapOf<Int, PrivatePhoneInfoCanApply>()

    val phoneNumberWithFormattedPhoneNumberMap = mutableMapOf<String, String>()
}
