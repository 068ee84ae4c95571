/*
 * Answers do-not-disturb questions for one phone number and sends changed settings to the server.
 * Each check first loads the stored setting through getDoNotDisturbSetting. For an incoming call,
 * the public isDuringDoNotDisturb lets favourite or device contacts through, then hands over to
 * the private overload, which compares the current local weekday and time with the saved window.
 * requestDoNotDisturbSetting posts the setting as JSON with the user, device and token, then
 * reports the outcome through a callback.
 */
package me.elrania.app.im.phonenumber.nodisturb.helper

import java.util.Calendar
import java.util.HashMap

import kotlin.Unit

import me.elrania.app.im.activity.DTActivity
import me.elrania.app.im.config.AppConfigClientHelper
import me.elrania.app.im.core.R
import me.elrania.app.im.database.FavoriteManager
import me.elrania.app.im.manager.ContactDataMgr
import me.elrania.app.im.manager.DtAppInfo
import me.elrania.app.im.mvp.modules.ad.test.utils.GsonUtil
import me.elrania.app.im.okhttpforpost.ApiManager
import me.elrania.app.im.okhttpforpost.response.OkHttpBaseResponse
import me.elrania.app.im.phonenumber.buy.model.PrivatePhoneNumberBuyMethodModel
import me.elrania.app.im.phonenumber.nodisturb.model.DoNotDisturbSettingData
import me.elrania.app.im.phonenumber.nodisturb.model.endTimeHourAndMinute
import me.elrania.app.im.phonenumber.nodisturb.model.startTimeHourAndMinute
import me.elrania.app.im.phonenumber.privatephone.ApplyPortoutNumberManager
import me.elrania.app.im.tp.TpClient
import me.dt.libok.response.responsehandler.GsonResponseHandler
import me.syvovik.app.im.log.TZLog

object DoNotDisturbHelper {
    private const val tag = "DoNotDisturbHelper"

    /**
     * Only logs and passes through the stored setting, which may be null, so every caller must
     * handle a missing setting.
     */
    fun getDoNotDisturbSetting(phoneNumber: String?): DoNotDisturbSettingData? {
        val notDisturbSetting = PrivatePhoneNumberBuyMethodModel.getNotDisturbSetting(phoneNumber)
        TZLog.i(tag, "requestDoNotDisturbSetting getDoNotDisturbSetting phoneNumber=$phoneNumber, settingData=$notDisturbSetting")
        return notDisturbSetting
    }

    /**
     * True only for a setting that is switched off (switch 0) yet still holds weeks, start and
     * end, so a saved repeat schedule can be offered again. A null setting fails the safe-call
     * comparison and gives false.
     */
    fun isDoNotDisturbCanUsePreviousTimeSetting(phoneNumber: String?): Boolean {
        val settingData = getDoNotDisturbSetting(phoneNumber)
        if (settingData?.switch == 0 && settingData.weeks.isNotEmpty() && settingData.startTime.isNotEmpty() && settingData.endTime.isNotEmpty()) {
            return true
        }
        return false
    }

    /**
     * The config value acts as a rollout percentage, and a missing config counts as 0. With 100
     * the feature is on for everyone. With 0 it counts as on only when the setting is already
     * open. Otherwise the user ID modulo 100 is compared with it: with a value of 30, an ID ending
     * in 27 gives 27 ≤ 30 and true, while one ending in 45 falls back to the setting.
     */
    fun isDoNotDisturbEnable(phoneNumber: String?): Boolean {
        val configData = AppConfigClientHelper.commonConfig
        val switch = configData?.showNoDisturbSwitch ?: 0
        return if (switch == 100) {
            true
        } else if (switch == 0) {
            isDoNotDisturbOpen(phoneNumber)
        } else {
            val elraniaId = DtAppInfo.getInstance().elraniaID
            if (elraniaId.isNullOrEmpty()) {
                isDoNotDisturbOpen(phoneNumber)
            } else {
                if (elraniaId.toLong() % 100 <= switch) {
                    true
                } else {
                    isDoNotDisturbOpen(phoneNumber)
                }
            }
        }
    }

    /**
     * 勿扰是否开启
     */
    fun isDoNotDisturbOpen(phoneNumber: String?): Boolean {
        val settingData = getDoNotDisturbSetting(phoneNumber)
        // Only a switch of exactly 1 counts as open, and a null setting gives false.
        return if (settingData?.switch == 1) {
            true
        } else {
            false
        }
    }

    /**
     * 重复日勿扰是否开启
     */
    fun isDoNotDisturbOpenWitRepeatDay(phoneNumber: String?): Boolean {
        val settingData = getDoNotDisturbSetting(phoneNumber)
        // Like the previous-time check, but for a switched-on setting, so it marks a repeating
        // schedule rather than a one-time one.
        return if (settingData?.switch == 1 && settingData.weeks.isNotEmpty() && settingData.startTime.isNotEmpty() && settingData.endTime.isNotEmpty()) {
            true
        } else {
            false
        }
    }

    /**
     * True means the call to targetPhoneNumber should be held back. Empty numbers, a missing
     * setting or switch 0 all let the call through.
     */
    fun isDuringDoNotDisturb(targetPhoneNumber: String?, callerPhoneNumber: String?): Boolean {
        if (targetPhoneNumber.isNullOrEmpty() || callerPhoneNumber.isNullOrEmpty()) {
            return false
        }
        TZLog.i(tag, "isDuringDoNotDisturb targetPhoneNumber=$targetPhoneNumber, callerPhoneNumber=$callerPhoneNumber")
        val settingData = getDoNotDisturbSetting(targetPhoneNumber)
        if (settingData == null) {
            return false
        }
        if (settingData.switch == 0) {
            return false
        }
        // 本机联系人
        val systemContact = ContactDataMgr.getInstance().getSystemContactByPhoneNumber(callerPhoneNumber)
        // The favourites exemption applies only when the caller is also a device contact, because
        // favourites are looked up by that contact's id.
        if (settingData.allowFromAllFavorites == 1 && (systemContact != null && FavoriteManager.getInstance().isLocalFavorite(systemContact.contactId))
        ) {
            TZLog.i(tag, "isDuringDoNotDisturb allowFromAllFavorites")
            return false
        }
        // Any device contact is exempt when contacts are allowed, whether or not it is a
        // favourite.
        if (settingData.allowFromAllContacts == 1 && systemContact != null
        ) {
            TZLog.i(tag, "isDuringDoNotDisturb allowFromAllContacts")
            return false
        }
        return isDuringDoNotDisturb(targetPhoneNumber)
    }


    /**
     * Returns without calling listener when activity, number or setting is missing. The waiting
     * dialog is shown here and dismissed in both callbacks.
     */
    fun requestDoNotDisturbSetting(activity: DTActivity?, phoneNumber: String?, settingData: DoNotDisturbSettingData?, listener: (isSuccess: Boolean) -> Unit) {
        if (activity == null || phoneNumber.isNullOrEmpty() || settingData == null) {
            return
        }
        activity.showWaitingDialog(R.string.wait)
        val settingStr = GsonUtil.parseBeanToStr(settingData)
        TZLog.i(tag, "requestDoNotDisturbSetting phoneNumber=$phoneNumber, notDisturbSetting=$settingStr")
        val params = HashMap<String, String>()
        params.put("phoneNumber", phoneNumber)
        params.put("notDisturbSettings", settingStr)
        params.put("userId", DtAppInfo.getInstance().userID)
        params.put("deviceId", TpClient.getInstance().deviceId)
        params.put("token", TpClient.getInstance().loginToken)
        ApiManager.getApi().setNotDisturb(params, object : GsonResponseHandler<OkHttpBaseResponse<Any?>?>() {
            override fun onFailure(code: Int, msg: String?) {
                TZLog.e(tag, "requestDoNotDisturbSetting onFailure code=$code, msg=$msg")
                activity?.dismissWaitingDialog()
                listener.invoke(false)
            }

            override fun onSuccess(statusCode: Int, response: OkHttpBaseResponse<Any?>?) {
                TZLog.i(tag, "requestDoNotDisturbSetting onSuccess response=$response")
                activity?.dismissWaitingDialog()
                // The number list is synced on every success callback, even when the response body
                // reports failure, and before the listener runs.
                ApplyPortoutNumberManager.syncPrivatePhoneNumberList()
                // An HTTP success is not enough, because the body's isSuccess flag decides what
                // the listener receives.
                if (response != null && response.isSuccess) {
                    listener.invoke(true)
                } else {
                    listener.invoke(false)
                }
            }
        })
    }

    private fun isDuringDoNotDisturb(phoneNumber: String?): Boolean {
        if (phoneNumber.isNullOrEmpty()) {
            return false
        }
        TZLog.i(tag, "isDuringDoNotDisturb phoneNumber=$phoneNumber")
        val settingData = getDoNotDisturbSetting(phoneNumber)
        if (settingData == null) {
            return false
        }
        if (settingData.switch == 0) {
            return false
        }
        // A switched-on setting without a full schedule is a one-time do-not-disturb, so it counts
        // as active all the time.
        if (settingData.weeks.isEmpty() || settingData.startTime.isEmpty() || settingData.endTime.isEmpty()) {
            // 一次性的，默认期间是带免打扰的
            TZLog.i(tag, "isDuringDoNotDisturb open with once")
            return true
        }
        val settingWeeks = settingData.weeks
        val settingStartTime = settingData.startTime
        val settingEndTime = settingData.endTime
        val startTimes = settingData.startTimeHourAndMinute
        val endTimes = settingData.endTimeHourAndMinute
        // 再次确认是否是处于期间免打扰内
        val nowTime = Calendar.getInstance()
        val dayOfHour = nowTime.get(Calendar.HOUR_OF_DAY)
        val dayOfMinute = nowTime.get(Calendar.MINUTE)
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, and weeks is compared with it
        // directly, so it must use the same numbering.
        val day = nowTime.get(Calendar.DAY_OF_WEEK)
        TZLog.i(
            tag, "isDuringDoNotDisturb open with repeat day " +
                    "settingWeeks=$settingWeeks, settingStartTime=$settingStartTime, settingEndTime=$settingEndTime, " +
                    "nowTime dayOfWeek=$day, dayOfHour=$dayOfHour, dayOfMinute=$dayOfMinute"
        )
        // An overnight window started yesterday can still be running, so the previous day is
        // needed. Sunday (1) maps to Saturday (7), and Tuesday (3) maps to 2.
        val prevDay = if (day == Calendar.SUNDAY) Calendar.SATURDAY else day - 1
        if (!settingWeeks.contains(day) && !settingWeeks.contains(prevDay)) {
            TZLog.i(tag, "isDuringDoNotDisturb [not in week]")
            return false
        }
        // Only the hour and minute come from the setting, and the seconds and milliseconds are
        // cleared so that the exact start minute counts as inside the window.
        val startCalendar = Calendar.getInstance()
        // Index 0 holds the hour and index 1 the minute, both as strings parsed here.
        startCalendar.set(Calendar.HOUR_OF_DAY, startTimes[0].toInt())
        startCalendar.set(Calendar.MINUTE, startTimes[1].toInt())
        startCalendar.set(Calendar.SECOND, 0)
        startCalendar.set(Calendar.MILLISECOND, 0)

        val endCalendar = Calendar.getInstance()
        endCalendar.set(Calendar.HOUR_OF_DAY, endTimes[0].toInt())
        endCalendar.set(Calendar.MINUTE, endTimes[1].toInt())
        // The hours decide the cross-day case, and with equal hours the minutes decide, so
        // 22:30 to 22:10 spans the night.
        if (startTimes[0].toInt() > endTimes[0].toInt() || (startTimes[0].toInt() == endTimes[0].toInt() && startTimes[1].toInt() > endTimes[1].toInt())) {
            // 起始时间 > 终止时间, 跨天
            val endOfDay = Calendar.getInstance()
            // A lenient Calendar rolls hour 24 over to 00 of the next day, so this marks the
            // coming midnight.
            endOfDay.set(Calendar.HOUR_OF_DAY, 24)
            endOfDay.set(Calendar.MINUTE, 0)

            val startOfDay = Calendar.getInstance()
            startOfDay.set(Calendar.HOUR_OF_DAY, 0)
            startOfDay.set(Calendar.MINUTE, 0)
            startOfDay.set(Calendar.SECOND, 0)
            startOfDay.set(Calendar.MILLISECOND, 0)

            // Part one of an overnight window runs from the start time to midnight, on a scheduled
            // day. Example: 22:30 to 07:00 with weeks {Monday}. Monday 23:15 matches here. Tuesday
            // 06:00 fails here but matches below, because prevDay is Monday.
            if (settingWeeks.contains(day) && nowTime.after(startCalendar) && nowTime.before(endOfDay)) {
                // 在startTime之后， endOfDay之前
                TZLog.i(tag, "isDuringDoNotDisturb [cross day first part]")
                return true
            }
            // Part two runs from midnight to the end time, and counts only when the previous day
            // was scheduled.
            return if (settingWeeks.contains(prevDay) && nowTime.after(startOfDay) && nowTime.before(endCalendar)) {
                // 在startOfDay之后， endTime之前
                TZLog.i(tag, "isDuringDoNotDisturb [cross day second part]")
                true
            } else {
                false
            }
        } else {
            // 不跨天
            TZLog.i(tag, "isDuringDoNotDisturb [not cross day]")
            // For a same-day window, today must be scheduled and now must lie strictly between
            // start and end. With 09:00 to 17:00 and weeks {Wednesday}, Wednesday 12:00 gives true
            // and Thursday 12:00 gives false.
            return if (settingWeeks.contains(day) && nowTime.after(startCalendar) && nowTime.before(endCalendar)) {
                true
            } else {
                false
            }
        }
    }

}
