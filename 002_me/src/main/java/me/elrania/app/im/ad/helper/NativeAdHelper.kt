/*
 * Decides whether a native ad may appear in the complete-offer popup and records each showing. It
 * keeps a per-day counter and the last show time in its own SharedPreferences file.
 * canCompleteOfferShowNative checks ad-free status first, then the completeOfferPopup daily cap
 * and minimum interval in minutes through the helpers in NativeAdUtil. saveCompleteOfferShowTimes
 * has to be called after each display so that later checks see the new count and time.
 */
package me.elrania.app.im.ad.helper

import android.content.SharedPreferences

import me.elrania.app.im.config.AppConfigClientHelper
import me.elrania.app.im.manager.AdControlManager
import me.elrania.app.im.util.SPUtils
import me.syvovik.app.im.log.TZLog

object NativeAdHelper {
    private const val TAG = "NativeAdHelper"
    private const val SP_FILE_NAME = "im.ad.helper.NativeAdHelper"
    private const val KEY_Complete_Offer_Max_Times_One_Day = "Complete_Offer_Max_Times_One_Day"
    private const val KEY_Complete_Offer_Last_Time = "Complete_Offer_Last_Time"
    /**
     * Opened when NativeAdHelper is first accessed, and shared by the check and the save.
     */
    private val sp: SharedPreferences = SPUtils.getSharedPreferences(SP_FILE_NAME)
    private fun checkCompleteOfferConfig(): Boolean {
        val completeOfferPopup = AppConfigClientHelper.commonConfig?.completeOfferPopup
        TZLog.i(
            TAG, "checkCompleteOfferConfig, completeOfferNativeConfig=$completeOfferPopup"
        )
        if (completeOfferPopup != null) {
            val maxDisplayPerDay: Int = completeOfferPopup.maxDisplayPerDay
            val displayInterval: Int = completeOfferPopup.displayInterval
            // A missing popup config or a maxDisplayPerDay of zero or less means the native ad is
            // never allowed.
            if (maxDisplayPerDay > 0) {
                // Stored as "date#count" and empty until the first save. A last time of 0 means it
                // has never been shown.
                val lastDateAndTimes: String =
                    sp.getString(KEY_Complete_Offer_Max_Times_One_Day, "") ?: ""
                val lastShowTime: Long =
                    sp.getLong(KEY_Complete_Offer_Last_Time, 0)
                TZLog.i(
                    TAG,
                    "checkCompleteOfferConfig, lastDateAndTimes=" + lastDateAndTimes + ", lastShowTime=" + lastShowTime
                )
                // Both limits must pass. For example, with a cap of 3 and an interval of 10, a
                // third showing today is allowed only if the previous one was more than 10 minutes
                // ago.
                if (checkShowTimesToday(maxDisplayPerDay, lastDateAndTimes) && checkShowTimeInterval(
                        displayInterval,
                        lastShowTime
                    )
                ) {
                    return true
                }
            }
        }
        return false
    }

    fun canCompleteOfferShowNative(): Boolean {
        // Ad-free users are refused before any config or stored state is read.
        if (AdControlManager.getInstance().isADFree) {
            TZLog.i(TAG, "canCompleteOfferShowNative, isADFree true")
            return false
        }
        val canShowNative: Boolean =
            checkCompleteOfferConfig()
        TZLog.i(TAG, "canCompleteOfferShowNative, canShowNative=$canShowNative")
        return canShowNative
    }

    fun saveCompleteOfferShowTimes() {
        val lastDateAndTimes: String =
            sp.getString(KEY_Complete_Offer_Max_Times_One_Day, "") ?: ""
        saveShowTimes(
            sp, lastDateAndTimes,
            KEY_Complete_Offer_Max_Times_One_Day,
            KEY_Complete_Offer_Last_Time
        )
    }
}
