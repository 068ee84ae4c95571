/*
 * Connects the do-not-disturb row and its container to a DoNotDisturbPresenter. Taps on the row
 * are passed to the presenter, and the presenter then calls back into the show and update methods
 * here. initView must run first because it sets activity and the lateinit presenter. Every dialog
 * method silently does nothing while activity is still null.
 */
package me.elrania.app.im.phonenumber.nodisturb.view

import android.view.View
import android.widget.LinearLayout
import me.elrania.app.im.activity.DTActivity
import me.elrania.app.im.core.R
import me.elrania.app.im.phonenumber.buy.utils.asIdToString
import me.elrania.app.im.phonenumber.nodisturb.DoNotDisturbPresenter
import me.elrania.app.im.phonenumber.nodisturb.dialog.PhoneNumberAlertDialog
import me.elrania.app.im.phonenumber.nodisturb.dialog.PhoneNumberBottomAlertDialog

class DoNotDisturbView(
    private val itemView: DoNotDisturbItemView,
    private val itemViewContainer: LinearLayout
) {

    /**
     * Null until initView assigns it, so any dialog requested before initView is skipped by the
     * activity?.let guards.
     */
    var activity: DTActivity? = null
        private set
    private lateinit var presenter: DoNotDisturbPresenter

    fun initView(p: DoNotDisturbPresenter) {
        // The cast throws if the item view's context is not a DTActivity.
        this.activity = itemView.context as DTActivity
        this.presenter = p
        itemView.binding.clDoNotDisturb.setOnClickListener {
            presenter.checkVoicemailEnable()
        }
        itemView.binding.clAllowNotificationsFrom.setOnClickListener {
            presenter.openWhitelistAllowPage()
        }
    }

    /**
     * The reset option does not change anything itself; it chains into the setting dialog. Cancel
     * is added with no action.
     */
    fun showDoNotDisturbResetDialog() {
        activity?.let {
            PhoneNumberBottomAlertDialog(it).show {
                addButton(asIdToString(R.string.do_not_disturb_dialog_setting_turn_off)) {
                    presenter.settingWithTurnOff()
                }
                addButton(asIdToString(R.string.do_not_disturb_dialog_setting_reset)) {
                    showDoNotDisturbSettingDialog()
                }
                addButton(asIdToString(R.string.cancel))
            }
        }
    }

    /**
     * Builds the option list from the presenter's current state, so the buttons can differ between
     * calls.
     */
    fun showDoNotDisturbSettingDialog() {
        activity?.let {
            PhoneNumberBottomAlertDialog(it).show {
                setTitle(asIdToString(R.string.do_not_disturb_dialog_setting_title))
                if (!presenter.isDoNotDisturbOpen()) {
                    addButton(asIdToString(R.string.do_not_disturb_dialog_setting_until_turn_back)) {
                        presenter.settingWithUntilITurnItBack()
                    }
                }
                addButton(asIdToString(R.string.do_not_disturb_dialog_setting_custom_time)) {
                    presenter.openCustomTimeSettingPage()
                }
                // The previous-time option is offered only when the presenter allows it.
                if (presenter.canUsePreviousTimeSetting()) {
                    addButton(asIdToString(R.string.do_not_disturb_dialog_setting_use_previous)) {
                        presenter.settingWithPreviousTime()
                    }
                }
                addButton(asIdToString(R.string.cancel))
            }
        }
    }

    fun showVoicemailEnableDialog() {
        activity?.let {
            val dialog = PhoneNumberAlertDialog(it)
            dialog.titleRes = R.string.do_not_disturb_check_voicemail_dialog_title
            dialog.contentRes = R.string.do_not_disturb_check_voicemail_dialog_content
            dialog.leftBtnRes = R.string.cancel
            dialog.rightBtnRes = R.string.do_not_disturb_check_voicemail_dialog_enable
            // Both buttons dismiss the dialog. Only the right button goes on to open voicemail,
            // and it does so after the dismiss.
            dialog.onLeftBtnClickListener = View.OnClickListener {
                dialog.dismiss()
            }
            dialog.onRightBtnClickListener = View.OnClickListener {
                dialog.dismiss()
                presenter.openVoicemail()
            }
            dialog.show()
        }
    }

    fun updateDoNotDisturbContainerView(isVisible: Boolean) {
        itemViewContainer.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * For example, status 1 shows the allow-notifications row, while 0 or any other value hides it
     * after the item itself is updated.
     */
    fun updateDoNotDisturbItemView(status: Int, timeDesc: String) {
        itemView.updateDoNotDisturbItemView(status, timeDesc)
        if (status == 1) {
            itemView.binding.clAllowNotificationsFrom.visibility = View.VISIBLE
        } else {
            itemView.binding.clAllowNotificationsFrom.visibility = View.GONE
        }
    }
}
