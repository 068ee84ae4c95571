/*
 * Helpers for the phone-number purchase flow. They resolve string resources, parse a country label
 * of the form "Name (+code)" into a dialing code or an ISO code, and route a country tap to the
 * right search screen. onCountryClickListener uses both parsers: a code equal to "1" goes to the
 * area-code search with an ISO code and an apply type of 1 or 2, and every other code goes to the
 * international search. The intent key constants at the end are shared with the screens that read
 * these extras.
 */
package me.elrania.app.im.phonenumber.buy.utils

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import me.elrania.app.im.activity.DTActivity
import me.elrania.app.im.activity.PrivatePhoneAreaCodeSearchActivity
import me.elrania.app.im.activity.PrivatePhoneSearchActivity
import me.elrania.app.im.manager.DTApplication
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneNumberManager
import me.elrania.app.im.util.ToolsForConnect
import me.elrania.app.im.util.ToolsForCountryCode
import me.syvovik.app.im.log.TZLog
import org.apache.commons.lang.exception.ExceptionUtils

/**
 * Looks the id up through the application instance; when the resource is missing the result is an
 * empty string, not an exception.
 */
fun Int.asIdToString(): String {
    return try {
        DTApplication.getInstance().getString(this)
    } catch (e: Resources.NotFoundException) {
        "Resource not found: 0x${toString(16)}"
        ""
    }
}

@JvmName("asIdToStringOf")
fun asIdToString(id: Int): String = id.asIdToString()

/**
 * Takes the text between "+" and the next ")" and trims it, so "Canada (+1)" gives "1"; if a
 * delimiter is absent, Kotlin's substring helpers keep the whole remaining text.
 */
fun getCountryCode(countryNameWithCC: String): String = countryNameWithCC.substringAfter("+").substringBefore(")").trim()

/**
 * Passes only the name before "(" to the country table, so "Canada (+1)" looks up "Canada".
 */
fun getIsoCCFromCountryNameWithCC(countryNameWithCC: String): String = ToolsForCountryCode.GetIsoCodeForCountryName(countryNameWithCC.substringBefore("(").trim())

/**
 * Returns at once when the logged-in network check fails; the callback runs only when the request
 * call throws.
 */
fun getSocialNumberAndIntoPayPage(activity: DTActivity,  callback: (()->Unit)?) {
    if (!ToolsForConnect.CheckNetworkStatusForLogined(activity)) {
        return
    }
    try {
        PrivatePhoneNumberManager.getInstance().requirePrivatePhoneNumber(1, "US", 0, "", null, null, null, true, 1)
    } catch (exception: Exception) {
        TZLog.e("ExtensionsForOptimizePhoneNumber", "requestPrivateNumberForCode exception = ${ExceptionUtils.getStackTrace(exception)}")
        callback?.invoke()
    }
}

fun isCanada(countryNameWithCC: String) : Boolean {
    return getIsoCCFromCountryNameWithCC(countryNameWithCC) == "CA"
}

/**
 * The US and Canada share dialing code "1", so this is true for either; isCanada then separates
 * them by ISO code.
 */
fun isCanadaOrUS(countryNameWithCC: String): Boolean {
    return getCountryCode(countryNameWithCC) == "1"
}

/**
 * Delegates with special type 0.
 */
fun onCountryClickListener(context: Context, countryNameWithCC: String){
    onCountryClickListener(context, countryNameWithCC, 0)
}

fun onCountryClickListener(context: Context, countryNameWithCC: String, specialType: Int){

    if (isCanadaOrUS(countryNameWithCC)) {
        val intent = Intent(context, PrivatePhoneAreaCodeSearchActivity::class.java)
        intent.putExtra(INTENT_KEY_ISOCC, getIsoCCFromCountryNameWithCC(countryNameWithCC))
        //不是美国(1)，肯定是加拿大(2)
        if (isCanada(countryNameWithCC)){
            intent.putExtra(INTENT_KEY_APPLY_PHONE_TYPE, 2)
        } else{
            intent.putExtra(INTENT_KEY_APPLY_PHONE_TYPE, 1)
        }
        intent.putExtra(INTENT_KEY_SPECIAL_TYPE, specialType)
        context.startActivity(intent)
    } else {
        //如果是国际号码
        val intent = Intent(context, PrivatePhoneSearchActivity::class.java)
        // The parsed code must be a valid Int here, so a label without a numeric code throws
        // NumberFormatException.
        intent.putExtra(INTENT_KEY_APPLY_PHONE_TYPE, PrivatePhoneNumberManager.getInstance().getApplyPhoneTypeByCountryCode(getCountryCode(countryNameWithCC).toInt()));
        intent.putExtra(INTENT_KEY_SPECIAL_TYPE, specialType)
        context.startActivity(intent)
    }

}

const val ERROR_CODE_LOCK_FAILED_FOR_IDENTITY_VERIFY = 9001

const val INTENT_KEY_SPECIAL_TYPE = "SPECIAL_TYPE"

/**
 * Same string as NearestAreaCodeAndRandomPhoneNumberView.INTENT_ISOCC_KEY, so the view on the
 * area-code screen reads the ISO code written here.
 */
const val INTENT_KEY_ISOCC = "INTENT_ISOCC_KEY"

const val INTENT_KEY_APPLY_PHONE_TYPE = "applyPhoneType"
