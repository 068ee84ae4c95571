/*
 * Shows a full-screen, non-cancellable dialog that tells a new user how many free credits
 * registration gave them, with that amount highlighted in the sentence. A countdown starts in
 * onCreate and is cancelled by the dismiss listener, so any way of closing the dialog stops it.
 * The "how to use" row closes this dialog and opens NewUserGuideDialog.
 */
package me.elrania.app.im.newuserguide

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import me.elrania.app.im.core.R
import me.elrania.app.im.core.databinding.DialogNewUserGetFreeCreditsBinding
import me.elrania.app.im.util.StrUtils
import me.elrania.app.im.util.extension.setFullScreen

class NewUserGuideGetFreeCreditsDialog constructor(private val activity: Activity) :
    Dialog(activity, R.style.TranslucentFloatDialog) {
    private lateinit var binding: DialogNewUserGetFreeCreditsBinding

    companion object {
        /**
         * Time units in milliseconds that are used to split the remaining time into fields.
         */
        const val SECOND: Long = 1000
        const val MINUTE: Long = 60 * SECOND
        const val HOUR: Long = 60 * MINUTE
        const val DAY: Long = 24 * HOUR
        /**
         * Tick period in milliseconds. It is also the unit of the last countdown field, which
         * shows tenths of a second.
         */
        const val COUNTDOWN_INTERVAL = 100L
        /**
         * Hours per day, used to fold whole days into the hours field so that the display never
         * shows a separate day count.
         */
        const val DAY_HOUR: Long = 24
    }

    private var timer: CountDownTimer? = null

    private fun startTimer() {
        // Always counts down two full days (172,800,000 ms) from the moment the dialog is built.
        // It is not based on any stored expiry time.
        timer = object : CountDownTimer(DAY * 2, COUNTDOWN_INTERVAL) {
            override fun onFinish() {
                // When the countdown ends, the text is hidden rather than left showing zeros.
                binding.tvCountdown?.visibility = View.GONE
            }

            override fun onTick(millisUntilFinished: Long) {
                // Worked example with 90,061,250 ms left: days=1, hours=1, min=1, sec=1, mill=2.
                // The display then reads "25:01:01:2", since 24*1+1 gives 25 hours.
                val days = millisUntilFinished / DAY
                val hours = (millisUntilFinished - days * DAY) / HOUR
                val min = (millisUntilFinished - days * DAY - hours * HOUR) / MINUTE
                val sec = (millisUntilFinished - days * DAY - hours * HOUR - min * MINUTE) / SECOND
                val mill = (millisUntilFinished - days * DAY - hours * HOUR - min * MINUTE - sec * SECOND) / COUNTDOWN_INTERVAL
                val duration =
                    format(DAY_HOUR * days + hours) + ":" + format(min) + ":" + format(sec) + ":" + mill
                // The formatted duration is placed into the string resource's format argument.
                binding.tvCountdown?.text = context.getString(R.string.creditgift_expire_time, duration)
            }
        }
        timer?.start()
    }


    /**
     * Pads to two digits, so 5 becomes "05" and 48 stays "48". Values of three or more digits are
     * left as they are.
     */
    private fun format(value: Long): String {
        return if (value > 9) value.toString() else "0$value"
    }

    private fun stopTimer() {
        timer?.cancel()
        timer = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogNewUserGetFreeCreditsBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        setFullScreen()
        startTimer()
        // The credit amount is truncated to an Int before it is displayed.
        val getCredits = NewUserGuideManager.freeCreditsForRegister.toInt()
        val buyPrice = context.getString(R.string.userguide_credits, getCredits.toString())
        // Highlights the buyPrice text inside the guide sentence in the yellow user-guide color.
        StrUtils.setSpanText(
            binding.tvGetCreditsDesc,
            context.getString(R.string.creditgift_guide, getCredits.toString()),
            buyPrice,
            R.color.user_guide_text_yellow_color,
            false,
            null
        )
        // Closing this dialog also fires the dismiss listener, which stops the timer before the
        // next dialog opens.
        binding.rlHowUse.setOnClickListener {
            dismiss()
            NewUserGuideDialog(activity).show()
            NewUserGuideTracker.trackHowUseClick()
        }
        setOnDismissListener {
            stopTimer()
        }
        NewUserGuideTracker.trackGetCreditsDialogShow()
    }

}
