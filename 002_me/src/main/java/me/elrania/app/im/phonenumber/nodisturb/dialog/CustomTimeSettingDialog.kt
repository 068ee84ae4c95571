package me.elrania.app.im.phonenumber.nodisturb.dialog

import android.app.Activity
import android.view.LayoutInflater
import com.google.android.material.bottomsheet.BottomSheetDialog
import me.elrania.app.im.core.R
import me.elrania.app.im.core.databinding.DialogCustomTimeSettingBinding

/**
 * Edits the start and end time of a do-not-disturb schedule. The list holds start hour, start
 * minute, end hour and end minute; confirm writes the typed values back into it (only when every
 * hour is 0-23 and every minute 0-59) before the confirm listener runs.
 */
class CustomTimeSettingDialog(private val activity: Activity) : BottomSheetDialog(activity, R.style.CustomBottomSheetDialogTheme) {
    private val binding: DialogCustomTimeSettingBinding =
        DialogCustomTimeSettingBinding.bind(LayoutInflater.from(activity).inflate(R.layout.dialog_custom_time_setting, null))
    private var timeList: MutableList<String> = mutableListOf()

    init {
        setContentView(binding.root)
    }

    fun setStartTimeAndEndTimeList(list: MutableList<String>) {
        timeList = list
        binding.editStartTimeHour.setText(list.getOrElse(0) { "00" })
        binding.editStartTimeMinute.setText(list.getOrElse(1) { "00" })
        binding.editEndTimeHour.setText(list.getOrElse(2) { "00" })
        binding.editEndTimeMinute.setText(list.getOrElse(3) { "00" })
    }

    fun setOnConfirmClickListener(listener: () -> Unit) {
        binding.tvConfirm.setOnClickListener {
            val values = listOf(binding.editStartTimeHour, binding.editStartTimeMinute, binding.editEndTimeHour, binding.editEndTimeMinute)
                .map { it.text.toString().trim().toIntOrNull() }
            val valid = values.withIndex().all { (i, v) -> v != null && v >= 0 && v <= (if (i % 2 == 0) 23 else 59) }
            if (valid) {
                timeList.clear()
                values.forEach { timeList.add(it.toString()) }
                listener.invoke()
            }
        }
    }

    fun setOnCancelClickListener(listener: () -> Unit) {
        binding.tvCancel.setOnClickListener {
            listener.invoke()
        }
    }
}
