/*
 * Drives the do-not-disturb screen for one private phone number by passing user choices to
 * DoNotDisturbHelper and redrawing the view after each request finishes. The presenter keeps the
 * current phone item and a cached DoNotDisturbSettingData, which updateDoNotDisturbItemView
 * reloads from the helper. Call start first, because every helper call reads item.
 * settingWithTurnOff and settingWithPreviousTime change only the switch of the cached setting, so
 * they do nothing until a setting has been loaded.
 */
package me.elrania.app.im.phonenumber.nodisturb

import android.content.Intent
import me.elrania.app.im.activity.PrivatePhoneVoiceMailActivity
import me.elrania.app.im.phonenumber.nodisturb.helper.DoNotDisturbHelper
import me.elrania.app.im.phonenumber.nodisturb.model.DoNotDisturbSettingData
import me.elrania.app.im.phonenumber.nodisturb.model.getRepeatDayDesc
import me.elrania.app.im.phonenumber.nodisturb.model.getTimeSettingDesc
import me.elrania.app.im.phonenumber.nodisturb.view.DoNotDisturbView
import me.elrania.app.im.phonenumber.nodisturb.whitelist.WhitelistAllowActivity
import me.elrania.app.im.phonenumber.privatephone.VoicemailUtil
import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine
import me.syvovik.app.im.log.TZLog

class DoNotDisturbPresenter(private val view: DoNotDisturbView) {
    private var tag = "DoNotDisturbPresenter"
    /**
     * Reading this before start or updatePhoneItem throws UninitializedPropertyAccessException.
     */
    private lateinit var item: PrivatePhoneItemOfMine

    private var doNotDisturbSettings: DoNotDisturbSettingData? = null


    /**
     * item is set before initView, so the view can call back into the presenter at once.
     */
    fun start(phoneItem: PrivatePhoneItemOfMine) {
        item = phoneItem
        view.initView(this@DoNotDisturbPresenter)
        updateDoNotDisturbItemView()
    }

    fun destroy() {
        view.activity
    }

    fun updatePhoneItem(phoneItem: PrivatePhoneItemOfMine) {
        item = phoneItem
    }

    // ######################################## user action ########################################
    fun checkVoicemailEnable() {
        // If voicemail is off, the user is asked to enable it. If it is on, the reset dialog opens
        // when do-not-disturb is already on, and the setting dialog opens otherwise.
        if (!VoicemailUtil.intToBoolean(item.useVoicemail)) {
            view.showVoicemailEnableDialog()

        } else {
            if (DoNotDisturbHelper.isDoNotDisturbOpen(item.phoneNumber)) {
                view.showDoNotDisturbResetDialog()
            } else {
                view.showDoNotDisturbSettingDialog()
            }
        }
    }

    fun openVoicemail() {
        // If the view has no activity, nothing is started.
        view.activity?.let {
            val intent = Intent(it, PrivatePhoneVoiceMailActivity::class.java)
            intent.putExtra("PrivatePhoneItemOfMine", item)
            // The activity's onActivityResult gets the result under request code 12.
            it.startActivityForResult(intent, 12)
        }
    }

    fun canUsePreviousTimeSetting(): Boolean {
        return DoNotDisturbHelper.isDoNotDisturbCanUsePreviousTimeSetting(item.phoneNumber)
    }

    /**
     * If no setting was loaded yet, a new one is created. Clearing the weeks and the start and end
     * times turns the feature on with no schedule.
     */
    fun settingWithUntilITurnItBack() {
        TZLog.i(tag, "settingWithUntilITurnItBack")
        if (doNotDisturbSettings == null)
            doNotDisturbSettings = DoNotDisturbSettingData()
        doNotDisturbSettings!!.switch = 1
        doNotDisturbSettings!!.weeks.clear()
        doNotDisturbSettings!!.startTime = ""
        doNotDisturbSettings!!.endTime = ""


        DoNotDisturbHelper.requestDoNotDisturbSetting(view.activity, item.phoneNumber, doNotDisturbSettings) {
            updateDoNotDisturbItemView()
        }
    }

    fun settingWithTurnOff() {
        TZLog.i(tag, "settingWithTurnOff")
        if (doNotDisturbSettings == null)
            // With no loaded setting there is nothing to switch off, so no request is sent and the
            // view is not refreshed.
            return
        doNotDisturbSettings!!.switch = 0


        DoNotDisturbHelper.requestDoNotDisturbSetting(view.activity, item.phoneNumber, doNotDisturbSettings) {
            updateDoNotDisturbItemView()
        }
    }

    fun settingWithPreviousTime() {
        TZLog.i(tag, "settingWithPreviousTime")
        if (doNotDisturbSettings == null)
            return
        // Turns the feature back on with the cached weeks and times left as they are.
        doNotDisturbSettings!!.switch = 1


        DoNotDisturbHelper.requestDoNotDisturbSetting(view.activity, item.phoneNumber, doNotDisturbSettings) {
            updateDoNotDisturbItemView()
        }
    }

    fun openCustomTimeSettingPage() {
        CustomTimeSettingActivity.start(view.activity, item.phoneNumber)
    }

    fun openWhitelistAllowPage() {
        WhitelistAllowActivity.start(view.activity, item.phoneNumber)
    }

    // ######################################## UI ########################################
    fun updateDoNotDisturbItemView() {

        // While the feature is disabled, the container is hidden and the cached setting is not
        // reloaded.
        if (!DoNotDisturbHelper.isDoNotDisturbEnable(item.phoneNumber)) {
            view.updateDoNotDisturbContainerView(false)
            return
        }

        view.updateDoNotDisturbContainerView(true)

        // Reloads the cache before the state checks, so later turn-off or previous-time requests
        // start from the latest stored setting.
        doNotDisturbSettings = DoNotDisturbHelper.getDoNotDisturbSetting(item.phoneNumber)

        if (!DoNotDisturbHelper.isDoNotDisturbOpen(item.phoneNumber)) {
            // State 0 with empty text means off, and state 1 means on.
            view.updateDoNotDisturbItemView(0, "")
        } else {
            if (DoNotDisturbHelper.isDoNotDisturbOpenWitRepeatDay(item.phoneNumber)) {
                // If the repeat-day check passes but no setting was loaded, the method returns and
                // the item view keeps what it last showed.
                val data = doNotDisturbSettings ?: return
                // Builds two lines: the repeat-day description, then the time description below
                // it.
                val str = data.getRepeatDayDesc() + "\n" + data.getTimeSettingDesc()
                view.updateDoNotDisturbItemView(1, str)
            } else {
                view.updateDoNotDisturbItemView(1, "")
            }
        }
    }

    fun isDoNotDisturbOpen(): Boolean {
        return DoNotDisturbHelper.isDoNotDisturbOpen(item.phoneNumber)
    }
}
