/*
 * Shows a bottom sheet of star grades, reports the picked one through StarChooseListener, then
 * closes. Each row sends a fixed grade, 0 or 3 to 6, and dismisses, while cancel only dismisses.
 * updateGrade marks one row as chosen. The binding is made at construction, so it can be called
 * before show.
 */
package me.elrania.app.im.phonenumber.vanity.dialog

import android.content.Context
import android.view.LayoutInflater

import com.google.android.material.bottomsheet.BottomSheetDialog

import me.elrania.app.im.core.R
import me.elrania.app.im.core.databinding.LayoutStarChooseBottomSheetBinding

class StarChooseBottomSheetDialog constructor(
    context: Context,
    starChooseListener: StarChooseListener
) : BottomSheetDialog(context, R.style.CustomBottomSheetDialogTheme) {
    private var binding = LayoutStarChooseBottomSheetBinding.inflate(LayoutInflater.from(context))
    init {
        setContentView(binding.root)
        binding.clStarAny.setOnClickListener {
            starChooseListener.starChoose(0)
            this.dismiss()
        }
        binding.clStarThree.setOnClickListener {
            starChooseListener.starChoose(3)
            this.dismiss()
        }
        binding.clStarFour.setOnClickListener {
            starChooseListener.starChoose(4)
            this.dismiss()
        }
        binding.clStarFive.setOnClickListener {
            starChooseListener.starChoose(5)
            this.dismiss()
        }
        binding.clStarSix.setOnClickListener {
            starChooseListener.starChoose(6)
            this.dismiss()
        }
        binding.tvCancel.setOnClickListener {
            this.dismiss()
        }
        // Back presses and outside taps are blocked, so the sheet closes only through a grade row
        // or cancel.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    fun updateGrade(starGrade: Int) {
        // All marks are cleared first; a grade such as 2, outside 0 and 3 to 6, leaves no row
        // marked.
        binding.ivStarAnyCheck.isSelected = false
        binding.ivStarThreeCheck.isSelected = false
        binding.ivStarFourCheck.isSelected = false
        binding.ivStarFiveCheck.isSelected = false
        binding.ivStarSixCheck.isSelected = false
        when(starGrade) {
            0 -> {
                binding.ivStarAnyCheck.isSelected = true
            }
            3 -> {
                binding.ivStarThreeCheck.isSelected = true
            }
            4 -> {
                binding.ivStarFourCheck.isSelected = true
            }
            5 -> {
                binding.ivStarFiveCheck.isSelected = true
            }
            6 -> {
                binding.ivStarSixCheck.isSelected = true
            }
        }
    }

    interface StarChooseListener {
        fun starChoose(starGrade: Int)
    }
}
