/*
 * Holds the do-not-disturb setting being edited for one number and turns user edits into view
 * updates and a save request. start loads the stored setting and makes a working copy, or a fresh
 * default when none is stored; every getter and setter uses that copy, so start must run first.
 * Only requestCustomTimeSetting commits: once both descriptions are non-empty it turns the switch
 * on, replaces the stored reference and sends the request, finishing the activity when the helper
 * calls back.
 */
package me.elrania.app.im.phonenumber.nodisturb

import me.elrania.app.im.activity.DTActivity
import me.elrania.app.im.phonenumber.nodisturb.helper.DoNotDisturbHelper
import me.elrania.app.im.phonenumber.nodisturb.model.DoNotDisturbSettingData
import me.elrania.app.im.phonenumber.nodisturb.model.endTimeHourAndMinute
import me.elrania.app.im.phonenumber.nodisturb.model.getRepeatDayDesc
import me.elrania.app.im.phonenumber.nodisturb.model.getSelectedWeekDayValueList
import me.elrania.app.im.phonenumber.nodisturb.model.startTimeHourAndMinute
import me.elrania.app.im.phonenumber.nodisturb.model.getTimeSettingDesc
import me.elrania.app.im.phonenumber.nodisturb.model.setSelectedWeekDayKeyList
import me.elrania.app.im.phonenumber.nodisturb.model.setStartTimeAndEndTime
import me.elrania.app.im.phonenumber.nodisturb.view.CustomTimeSettingView

class CustomTimeSettingPresenter(private val view: CustomTimeSettingView) {

    private var activity: DTActivity? = view.getDTActivity()
    private var phoneNumber: String = ""
    private var doNotDisturbSettings: DoNotDisturbSettingData? = null
    /**
     * Edited in place by the setters; lateinit, so any call that reads it before start throws.
     */
    private lateinit var doNotDisturbSettingsCopy: DoNotDisturbSettingData

    fun destroy() {
        activity = null
    }

    /**
     * Returns a new mutable list, so dialog edits do not reach the copy until
     * settingWithWeekDayKeyList is called.
     */
    fun getSelectedWeekDayValueList(): MutableList<String> {
        val selectedWeekDayValueList = doNotDisturbSettingsCopy.getSelectedWeekDayValueList()
        return selectedWeekDayValueList.toMutableList()
    }

    /**
     * Start entries come first, then end entries; setStartTimeAndEndTime receives the list back in
     * this same order.
     */
    fun getStartTimeAndEndTime(): MutableList<String> {
        val list = ArrayList<String>()
        val startTimeHourAndMinute = doNotDisturbSettingsCopy.startTimeHourAndMinute
        list.addAll(startTimeHourAndMinute)
        val endTimeHourAndMinute = doNotDisturbSettingsCopy.endTimeHourAndMinute
        list.addAll(endTimeHourAndMinute)
        return list
    }

    fun requestCustomTimeSetting() {
        if (doNotDisturbSettingsCopy.getRepeatDayDesc().isEmpty() || doNotDisturbSettingsCopy.getTimeSettingDesc().isEmpty()) {
            view.showCustomTimeSettingNoticeDialog()
        } else {
            doNotDisturbSettingsCopy.switch = 1
            doNotDisturbSettings = doNotDisturbSettingsCopy
            // The finish callback uses activity?., so once destroy has cleared activity it does
            // nothing.
            DoNotDisturbHelper.requestDoNotDisturbSetting(activity, phoneNumber, doNotDisturbSettingsCopy) {
                activity?.finish()
            }
        }
    }

    fun setStartTimeAndEndTime(timeList: MutableList<String>) {
        doNotDisturbSettingsCopy.setStartTimeAndEndTime(timeList)
        view.updateCustomTimeSetting(doNotDisturbSettingsCopy.getRepeatDayDesc(),doNotDisturbSettingsCopy.getTimeSettingDesc())
    }

    fun settingWithWeekDayKeyList(weekDayValueList: MutableList<String>){
        doNotDisturbSettingsCopy.setSelectedWeekDayKeyList(weekDayValueList)
        view.updateCustomTimeSetting(doNotDisturbSettingsCopy.getRepeatDayDesc(),doNotDisturbSettingsCopy.getTimeSettingDesc())
    }

    fun start(number: String) {
        phoneNumber = number
        doNotDisturbSettings = DoNotDisturbHelper.getDoNotDisturbSetting(number)
        // With nothing stored the copy is a default object and the view is not updated, so the
        // layout's initial labels remain.
        if (doNotDisturbSettings == null) {
            doNotDisturbSettingsCopy = DoNotDisturbSettingData()
            return
        }
        doNotDisturbSettingsCopy = doNotDisturbSettings!!.copy()
        //免打扰已按重复日开启时，回显当前设置
        if (DoNotDisturbHelper.isDoNotDisturbOpenWitRepeatDay(number)) {
            view.updateCustomTimeSetting(doNotDisturbSettingsCopy.getRepeatDayDesc(),doNotDisturbSettingsCopy.getTimeSettingDesc())
        }
    }

}
