/*
 * Shows a non-cancellable dialog, 80% of the screen wide, with a fixed credit count and a single
 * "get now" button. Tapping the button closes the dialog first and then passes the click to the
 * listener supplied through setOnClickListener. When its content is built, the dialog logs a show
 * event and records with NewUserGuideManager that this guide has been shown.
 */
package me.elrania.app.im.newuserguide

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import me.elrania.app.im.core.R
import me.elrania.app.im.core.databinding.DialogNewUserGuideGetCreditsBinding
import me.elrania.app.im.util.extension.setWidthPercent

/**
 * 引导获取Credit的弹窗
 */
class NewUserGuideEarnCreditsDialog constructor(private val activity: Activity) :
    Dialog(activity, R.style.TranslucentFloatDialog) {
    private lateinit var binding: DialogNewUserGuideGetCreditsBinding
    /**
     * Stays null if no listener is supplied, and the button then only closes the dialog.
     */
    private var listener: View.OnClickListener? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogNewUserGuideGetCreditsBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)

        setCancelable(false)
        setCanceledOnTouchOutside(false)
        setWidthPercent(0.8f)
        binding.tvCreditsNum.text = DISPLAY_CREDIT_NUM
        binding.tvGetNow.setOnClickListener {
            dismiss()
            listener?.onClick(it)
        }
        NewUserGuideTracker.trackEarnCreditDialogShow()
        // The guide is recorded as shown as soon as the dialog is built, whether or not the button
        // is ever tapped.
        NewUserGuideManager.setEarnCreditGuideDialogShowed()
    }

    /**
     * Returns the dialog itself so the call can be chained before show(). The listener is read
     * only when the button is tapped, so setting it later also takes effect.
     */
    fun setOnClickListener(listener: View.OnClickListener): NewUserGuideEarnCreditsDialog {
        this.listener = listener
        return this
    }

    companion object {
        const val DISPLAY_CREDIT_NUM = "1000"
    }
}
