package me.elrania.app.im.phonenumber.nodisturb.view

import me.elrania.app.im.activity.DTActivity

/**
 * The custom do-not-disturb schedule screen as its presenter sees it.
 */
interface CustomTimeSettingView {
    fun getDTActivity(): DTActivity

    fun showCustomTimeSettingNoticeDialog()

    fun updateCustomTimeSetting(dayRepeatDesc: String, timeDesc: String)
}
