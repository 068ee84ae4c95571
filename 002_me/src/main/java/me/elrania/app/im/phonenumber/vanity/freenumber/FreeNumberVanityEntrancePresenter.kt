/*
 * Supplies the free-number entrance screen with its phone number, ISO country code and a
 * vanity-number example. update must run first. It fixes the current number, caching it per area
 * code so that repeat calls for one area code keep the first number seen. It then asks the view to
 * redraw, and the view reads these getters back from this presenter. Before update runs, any
 * getter throws, because the property is lateinit.
 */
package me.elrania.app.im.phonenumber.vanity.freenumber

import android.text.SpannableString
import me.elrania.app.im.core.R
import me.elrania.app.im.manager.DTApplication
import me.elrania.app.im.manager.MyProfileMgr
import me.elrania.app.im.phonenumber.vanity.util.VanityPhoneNumberHelper
import me.elrania.app.im.util.DtUtil
import me.elrania.app.im.util.StrUtils
import me.syvovik.app.im.datatype.PrivatePhoneInfoCanApply

class FreeNumberVanityEntrancePresenter(private val view: FreeNumberVanityEntranceView) {
    private lateinit var currentPhoneNumberInfo: PrivatePhoneInfoCanApply

    fun update(phoneInfo: PrivatePhoneInfoCanApply) {
        // Reuse the number already cached for this area code, otherwise cache the given one
        currentPhoneNumberInfo = VanityPhoneNumberHelper.areaCodeWithPhoneNumberInfoMap[phoneInfo.areaCode]
            ?: phoneInfo
        VanityPhoneNumberHelper.areaCodeWithPhoneNumberInfoMap[currentPhoneNumberInfo.areaCode] = currentPhoneNumberInfo
        view.update(this@FreeNumberVanityEntrancePresenter)
    }

    fun getPhoneNumber(): String {
        return DtUtil.getFormatedPrivatePhoneNumber(currentPhoneNumberInfo.phoneNumber)
    }

    val phoneNumberISOCountryCode: String
        get() = currentPhoneNumberInfo.isoCountryCode

    val phoneNumberVanityExampleSpan: SpannableString
        get() {
            val name = MyProfileMgr.getMyProfile().fullName
            // Names of 3 to 7 characters that pass isLetterDigit fill the tail of the placeholder:
            // "Anna" gives "888Anna" and then "888-Anna". Any other name shows YOUR-NAME instead.
            val example: String = if (name.length in 3..7 && StrUtils.isLetterDigit(name)) {
                // Put the name at the end of a seven-digit placeholder, formatted as XXX-XXXX
                val localNumber = "8888888".replaceRange(7 - name.length, 7, name).toString()
                val phoneNumberBuilder = StringBuilder(localNumber).insert(3, '-')
                phoneNumberBuilder.toString()
            } else {
                "YOUR-NAME"
            }
            val temp = "e.g. (" + currentPhoneNumberInfo.areaCode + ") "
            return StrUtils.getSpannableString(
                DTApplication.getInstance(),
                example,
                temp + example,
                R.color.color_red_FF5D21
            )
        }
}
