/*
 * Shows a countdown of what is left of a 24-hour window starting at a given time, and hides the
 * view when it runs out. startCountDown replaces any running timer; cancel stops it.
 */
package me.elrania.app.im.newuserguide

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import me.elrania.app.im.core.databinding.ViewEarnCreditsGuideBinding

class EarnCreditGuideView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null): FrameLayout(context,attributeSet){
    var timer: CountDownTimer? = null
    private val binding = ViewEarnCreditsGuideBinding.inflate(LayoutInflater.from(context),this,true)

    fun cancel(){
        timer?.cancel()
    }

    fun startCountDown(startTime: Long){
        cancel()
        // The duration is one day minus the time elapsed since startTime. If it is zero or less,
        // CountDownTimer calls onFinish at once and the view is hidden.
        timer = object:CountDownTimer(DAY - (System.currentTimeMillis() - startTime), COUNTDOWN_INTERVAL){
            override fun onFinish() {
                this@EarnCreditGuideView.visibility = GONE
            }

            override fun onTick(millis: Long) {
                // Example: 3,725,000 ms gives hour 1, minute 2, second 5, shown as 01:02:05. Whole
                // days are subtracted first and left out of the text.
                var millis = millis
                val day = millis / DAY
                millis -= day * DAY
                val hour = millis / HOUR
                millis -= hour * HOUR
                val minute = millis / MINUTE
                millis -= minute * MINUTE
                val second = millis / 1000

                val text = "${format(hour)}:${format(minute)}:${format(second)}"
                binding.tvCountdown?.text = text
            }

            fun format(num: Long) = if(num > 9) num.toString() else "0$num"
        }.also { it.start() }
    }

    companion object{
        const val DAY = 24 * 60 * 60 * 1000L
        const val HOUR = 60 * 60 * 1000L
        const val MINUTE = 60 * 1000L
        const val COUNTDOWN_INTERVAL = 1000L
    }
}
