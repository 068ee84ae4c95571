/*
 * Bottom sheet for choosing repeat days. Each row toggles a day in the caller's
 * selectedWeekDayList as soon as it is tapped. The listener gets true on confirm and false on
 * cancel. Changes made before cancel stay in the list. Rows follow the order of
 * getWeekDaySortedMap values, with inset dividers between them. The sheet cannot be cancelled,
 * even by tapping outside it, so only the two buttons close it.
 */
package me.elrania.app.im.phonenumber.nodisturb.dialog

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import utils.DensityUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import me.elrania.app.im.core.R
import me.elrania.app.im.core.databinding.DialogCustomDayRepeatBinding
import me.elrania.app.im.core.databinding.ItemCustomDayRepeatBinding
import me.elrania.app.im.phonenumber.nodisturb.model.getWeekDaySortedMap
import me.elrania.app.im.util.ToastUtil

class CustomDayRepeatDialog(private val activity: Activity, private val selectedWeekDayList: MutableList<String>, private val listener: (Boolean) -> Unit) : BottomSheetDialog(activity, R.style.CustomBottomSheetDialogTheme) {
    private var _binding: DialogCustomDayRepeatBinding? = null
    /**
     * Throws if read while _binding is null. _binding is set once in init and never cleared.
     */
    private val binding get() = _binding!!

    init {
        _binding = DialogCustomDayRepeatBinding.bind(LayoutInflater.from(activity).inflate(R.layout.dialog_custom_day_repeat, null))
        setContentView(binding.root)
        initView()
        this.setCancelable(false)
        this.setCanceledOnTouchOutside(false)
    }

    private fun initView() {
        val iterator = getWeekDaySortedMap().values.iterator()
        var i = 0
        while (iterator.hasNext()) {
            val str = iterator.next()
            val itemBinding = ItemCustomDayRepeatBinding.inflate(LayoutInflater.from(activity), binding.llDays, false)
            val view = itemBinding.root
            itemBinding.tvDay.text = str
            // Days are matched by their display text, so the list must hold the same labels the
            // map supplies.
            itemBinding.ivSelect.isSelected = selectedWeekDayList.contains(str)
            binding.llDays.addView(view)
            // Adds a divider after every row except the last, so a map of N days gives N-1
            // dividers.
            if (i != getWeekDaySortedMap().size - 1) {
                val lineView = LayoutInflater.from(activity).inflate(R.layout.include_light_line, binding.llDays, false)
                val lp = lineView.layoutParams as LinearLayout.LayoutParams
                // A 16dp left margin insets the divider from the left edge.
                lp.leftMargin = DensityUtils.dp2px(activity, 16.0f)
                binding.llDays.addView(lineView)
            }
            view.setOnClickListener {
                // Reads the old state before flipping it: a row that was selected has its label
                // removed, and any other row's label is added.
                val isSelect = itemBinding.ivSelect.isSelected
                itemBinding.ivSelect.isSelected = !isSelect
                val day = itemBinding.tvDay.text.toString()
                if (isSelect) {
                    selectedWeekDayList.remove(day)
                } else {
                    selectedWeekDayList.add(day)
                }
            }
            i++
        }
        binding.tvCancel.setOnClickListener {
            dismiss()
            listener.invoke(false)
        }
        binding.tvConfirm.setOnClickListener {
            // With nothing selected, a toast is shown and the sheet stays open.
            if (selectedWeekDayList.isEmpty()) {
                ToastUtil.showMessage(activity, R.string.do_not_disturb_select_at_least_one_day)
                return@setOnClickListener
            }
            dismiss()
            listener.invoke(true)
        }
    }

    /**
     * Sets the peek height to the measured content height, so the sheet opens showing all rows
     * instead of the default partial height. measure(0, 0) measures with unspecified limits.
     */
    override fun onStart() {
        super.onStart()
        try {
            (binding.llContainer.parent as View).let {
                val mDialogBehavior = BottomSheetBehavior.from(it)
                // 高度计算
                it.measure(0, 0)
                val measuredHeight = it.measuredHeight
                //设置新的高
                mDialogBehavior.peekHeight = measuredHeight
            }
        } catch (e: Exception) {
            // If the parent is not a bottom-sheet view or measuring fails, the error is printed
            // and the default peek height is kept.
            e.printStackTrace()
        }
    }
}
