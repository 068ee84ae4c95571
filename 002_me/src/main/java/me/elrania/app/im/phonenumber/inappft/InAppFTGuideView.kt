/*
 * A banner view that counts down the rest of the 30-minute in-app FT guide window and opens the FT
 * purchase screen when tapped. Each call to updateCountDown asks InAppFTHelper how much time is
 * left, based on the stored guideViewStartTime. It then either hides the view and resets that
 * start time, or starts a one-second CountDownTimer that shows HH:MM:SS. The timer is stopped on
 * detach and rebuilt on re-attach. The close button does not hide the banner itself: the confirm
 * dialog's give-up button calls InAppFTHelper.hideInAppFTGuide.
 */
package me.elrania.app.im.phonenumber.inappft

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintSet

import java.util.concurrent.TimeUnit

import utils.DensityUtils

import me.elrania.app.im.core.R
import me.elrania.app.im.core.databinding.ViewInappFtPurchaseGuideBinding
import me.elrania.app.im.dialog.PasswordLoginAlertDialog
import me.elrania.app.im.manager.DTApplication
import me.elrania.app.im.phonenumber.buy.utils.asIdToString
import me.syvovik.app.im.log.TZLog

class InAppFTGuideView : FrameLayout {

    /**
     * Null whenever no countdown is owned by this view; onDetachedFromWindow reads this to decide
     * whether to resume later.
     */
    private var timer: CountDownTimer? = null
    /**
     * Property initializers run before the secondary constructor body, so the inflated children
     * (ivClose) already exist when the listeners are set.
     */
    val binding = ViewInappFtPurchaseGuideBinding.inflate(LayoutInflater.from(context), this, true)
    val TAG = "InAppFTGuideView"

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        binding.ivClose.setOnClickListener {
            showConfirmDialog()
        }

        // If there is no current activity, nothing opens and no click event is tracked.
        setOnClickListener {
            (DTApplication.getInstance().currentActivity)?.let { activity ->
                PackagePurchaseForInAppFTActivity.start(activity)

                InAppFTTracker.clickFTGuideEntry()
            }
        }
    }


    private fun cancel() {
        timer?.cancel()
        timer = null
    }

    /**
     * Set at detach when a timer existed, so re-attaching restarts the countdown only for a view
     * that was counting.
     */
    private var resumeOnAttach = false

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (resumeOnAttach) {
            resumeOnAttach = false
            // The countdown is rebuilt from the stored start time rather than resumed, so time
            // spent detached is still subtracted.
            updateCountDown()
        }
    }

    override fun onDetachedFromWindow() {
        // Must be read before cancel(), which nulls the timer and would make this always false.
        resumeOnAttach = timer != null
        cancel()
        super.onDetachedFromWindow()
    }

    private fun showConfirmDialog() {
        val activity = DTApplication.getInstance().currentActivity ?: return
        // The dialog cannot be dismissed by back or outside touch; "not yet" has no action, and
        // "give up" clears the guide start time and posts the guide event.
        PasswordLoginAlertDialog(activity).show {
            setTitle(R.string.tips.asIdToString())
            setContent(R.string.in_app_ft_guide_comfirm_dialog_content.asIdToString())
            addButton(R.string.in_app_ft_guide_comfirm_dialog_not_yet.asIdToString())
            addButton(
                R.string.in_app_ft_guide_comfirm_dialog_give_up.asIdToString(),
                R.color.color_gray_999999
            ) {
                InAppFTHelper.hideInAppFTGuide()
            }
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
    }

    /**
     * Moves the close button to the left: the end constraint is cleared and the start edge is
     * pinned to the parent with a 16 dp margin; the offer text then starts 8 dp after it.
     */
    fun setLeftCloseButton() {
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.clContainer)
        constraintSet.clear(binding.ivClose.id, ConstraintSet.END)
        constraintSet.connect(
            binding.ivClose.id,
            ConstraintSet.START,
            ConstraintSet.PARENT_ID,
            ConstraintSet.START,
            DensityUtils.dp2px(context, 16.0f)
        )
        constraintSet.connect(binding.tvLimitedOffer.id, ConstraintSet.START, binding.ivClose.id, ConstraintSet.END, DensityUtils.dp2px(context, 8.0f))
        // clone copies the current constraints, so only the two edited connections change when
        // applied.
        constraintSet.applyTo(binding.clContainer)
    }

    /**
     * Example: a guide started 5 minutes ago leaves 1,800,000 − 300,000 = 1,500,000 ms, and the
     * first tick shows 00:25:00.
     */
    fun updateCountDown() {
        val inAppFTGuideCountDownMillis = InAppFTHelper.getInAppFTGuideCountDownMillis()
        // Also covers an expired window and a start time of 0, both of which give a negative
        // remaining time, so the view is hidden.
        if (inAppFTGuideCountDownMillis <= 1000L) {
            TZLog.d(TAG, "InAppFT, updateCountDown hide")
            visibility = GONE
            InAppFTHelper.guideViewStartTime = 0L
            cancel()
            return
        }
        visibility = VISIBLE
        // Stops the previous timer so that two timers never write the same text view.
        if (timer != null) {
            TZLog.d(TAG, "InAppFT, updateCountDown exist")
            cancel()
        }
        timer = object : CountDownTimer(inAppFTGuideCountDownMillis, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                val hours =
                    TimeUnit.MILLISECONDS.toHours(millisUntilFinished)
                val minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60
                val seconds: Long =
                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60
                // Each part is zero-padded to two digits, e.g. 65,000 ms gives 0 h, 1 min, 5 s →
                // "00:01:05".
                val str = (if (hours > 9) hours.toString() else "0$hours") + ":" +
                        (if (minutes > 9) minutes else "0$minutes") + ":" +
                        (if (seconds > 9) seconds else "0$seconds")
                binding?.tvCountdown?.text = str
            }

            // The timer field is not cleared here, so a later detach and attach calls
            // updateCountDown, which sees the expired window and hides the view again.
            override fun onFinish() {
                TZLog.i(TAG, "InAppFT, updateCountDown CountDown finish")
                visibility = GONE
                InAppFTHelper.guideViewStartTime = 0L
            }
        }
        timer?.start()
    }
}
