package me.tz.gpbilling.ui

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar

/**
 * The billing library's own loading dialog: a spinner that the user can not cancel.
 */
class ProgressDialog2(activity: Activity) : Dialog(activity) {
    init {
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        val container = FrameLayout(activity)
        container.addView(ProgressBar(activity), FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        setContentView(container)
    }
}
