/*
 * Renders one do-not-disturb row, inflating its layout into itself when built; callers then pass a
 * switch state and a time description to updateDoNotDisturbItemView, which sets the on/off label
 * and shows the time only for state 1 with non-empty text.
 */
package me.elrania.app.im.phonenumber.nodisturb.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import me.elrania.app.im.core.R
import me.elrania.app.im.core.databinding.ItemDoNotDisturbBinding
import me.elrania.app.im.phonenumber.buy.utils.asIdToString

class DoNotDisturbItemView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    constructor(context: Context) : this(context, null)
    val binding = ItemDoNotDisturbBinding.inflate(LayoutInflater.from(context), this, true)

    fun updateDoNotDisturbItemView(state: Int, timeDesc: String) {
        binding.tvSwitch.text =
            if (state == 1) {
                asIdToString(R.string.do_not_disturb_on)
            } else {
                asIdToString(R.string.do_not_disturb_off)
            }
        // Any state other than 1 counts as off. The time line is hidden but not cleared, so its
        // old text stays set.
        if (state == 1 && timeDesc.isNotEmpty()) {
            binding.tvTime.text = timeDesc
            binding.tvTime.visibility = VISIBLE
        } else {
            binding.tvTime.visibility = GONE
        }
    }
}
