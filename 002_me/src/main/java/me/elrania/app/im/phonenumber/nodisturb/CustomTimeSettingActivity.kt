/*
 * Screen for editing a phone number's do-not-disturb repeat days and time range, acting as the
 * view for CustomTimeSettingPresenter. onCreate reads the number from the intent, then creates the
 * presenter and calls start before wiring click handlers, so every handler can rely on the
 * presenter's working copy. Row taps open dialogs whose results go to the presenter, which pushes
 * summary text back through updateCustomTimeSetting. Back presses go to the presenter, which
 * either saves and finishes or calls showCustomTimeSettingNoticeDialog.
 */
package me.elrania.app.im.phonenumber.nodisturb

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import me.elrania.app.im.activity.DTActivity
import me.elrania.app.im.core.R
import me.elrania.app.im.core.databinding.ActivityCustomTimeSettingBinding
import me.elrania.app.im.phonenumber.buy.utils.asIdToString
import me.elrania.app.im.phonenumber.nodisturb.dialog.CustomDayRepeatDialog
import me.elrania.app.im.phonenumber.nodisturb.dialog.CustomTimeSettingDialog
import me.elrania.app.im.phonenumber.nodisturb.dialog.PhoneNumberNoticeDialog
import me.elrania.app.im.phonenumber.nodisturb.view.CustomTimeSettingView
import me.syvovik.app.im.log.TZLog

class CustomTimeSettingActivity : DTActivity(), CustomTimeSettingView {

    private lateinit var binding: ActivityCustomTimeSettingBinding
    /**
     * Left uninitialized when onCreate finishes early, which is why onDestroy checks
     * isInitialized.
     */
    lateinit var presenter: CustomTimeSettingPresenter

    override fun getDTActivity(): DTActivity = this

    companion object {
        const val tag = "CustomTimeSettingActivity"

        const val PARAM_PHONE_NUMBER = "phoneNumber"

        /**
         * Does nothing when activity is null; otherwise passes the number under
         * PARAM_PHONE_NUMBER, which onCreate requires to be non-empty.
         */
        fun start(
            activity: Activity?,
            phoneNumber: String,
        ) {
            activity?.let {
                val intent = Intent(activity, CustomTimeSettingActivity::class.java)
                intent.putExtra(PARAM_PHONE_NUMBER, phoneNumber)
                activity.startActivity(intent)
            }
        }
    }

    private fun initView() {
        binding.viewBack.root.setOnClickListener {
            onBackPressed()
        }
        binding.clRepeatDays.setOnClickListener {
            val selectedWeekDayValueList = presenter.getSelectedWeekDayValueList()
            TZLog.i(tag, "DoNotDisturb before selectedWeekDayValueList=$selectedWeekDayValueList")
            // The dialog gets the presenter's list copy; on confirm that same list object is
            // passed back, so whatever the dialog left in it is what gets applied.
            CustomDayRepeatDialog(this, selectedWeekDayValueList) {
                if (it) {
                    TZLog.i(tag, "DoNotDisturb after selectedWeekDayValueList=$selectedWeekDayValueList")
                    presenter.settingWithWeekDayKeyList(selectedWeekDayValueList)
                }
            }.show()
        }
        binding.clTimeSetting.setOnClickListener {
            val timeList = presenter.getStartTimeAndEndTime()
            TZLog.i(tag, "DoNotDisturb before timeList=$timeList")
            val dialog = CustomTimeSettingDialog(this)
            dialog.setStartTimeAndEndTimeList(timeList)
            dialog.setOnConfirmClickListener {
                TZLog.i(tag, "DoNotDisturb after timeList=$timeList")
                // timeList is the instance handed to the dialog above, so the presenter receives
                // the values the list holds at confirm time.
                presenter.setStartTimeAndEndTime(timeList)
                dialog.dismiss()
            }
            dialog.setOnCancelClickListener {
                dialog.dismiss()
            }
            dialog.show()
        }
    }

    /**
     * super is not called, so back never closes the screen directly; the presenter either saves
     * and finishes, or shows the notice dialog.
     */
    override fun onBackPressed() {
        presenter.requestCustomTimeSetting()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCustomTimeSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val phoneNumber = intent.getStringExtra(PARAM_PHONE_NUMBER)
        // The binding is inflated first, so the layout is set even when a missing or empty number
        // closes the screen at once.
        if (phoneNumber.isNullOrEmpty()) {
            finish()
            return
        }
        presenter = CustomTimeSettingPresenter(this@CustomTimeSettingActivity)
        presenter.start(phoneNumber)
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // presenter is never created when the activity finishes early without a phone number
        if (::presenter.isInitialized) {
            presenter.destroy()
        }
    }

    override fun showCustomTimeSettingNoticeDialog() {
        val dialog = PhoneNumberNoticeDialog(this)
        dialog.setContentRes(R.string.do_not_disturb_complete_time_setting)
        dialog.setTopBtnRes(R.string.do_not_disturb_continue_to_set)
        dialog.setBottomBtnRes(R.string.do_not_disturb_exit)
        dialog.setOnTopBtnClickListener {
            dialog.dismiss()
        }
        // The bottom button leaves without saving; the top one only dismisses, keeping the user on
        // this screen to keep editing.
        dialog.setOnBottomBtnClickListener {
            dialog.dismiss()
            finish()
        }
        dialog.show()
    }

    override fun updateCustomTimeSetting(dayRepeatDesc: String, timeDesc: String) {
        // An empty description means that part is not configured, shown as the not-set label.
        if (dayRepeatDesc.isEmpty()) {
            binding.tvRepeatDays.text = R.string.do_not_disturb_not_set.asIdToString()
        } else {
            binding.tvRepeatDays.text = dayRepeatDesc
        }
        if (timeDesc.isEmpty()) {
            binding.tvTime.text = R.string.do_not_disturb_not_set.asIdToString()
        } else {
            binding.tvTime.text = timeDesc
        }
    }
}
