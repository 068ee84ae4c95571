/*
 * Shows a welcome layout that can only be closed through continueClick; back presses and outside
 * taps are disabled in onCreate, so dismissing by that view is the one way out.
 */
package me.elrania.app.im.dialog

import android.app.Activity
import android.os.Bundle
import me.elrania.app.im.core.R
import me.elrania.app.im.core.databinding.LayoutDialogWelcomeBinding

class WelcomeDialog(activity: Activity) :
    SuperDialog(activity, R.style.TranslucentFloatDialog) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = LayoutDialogWelcomeBinding.inflate(
            layoutInflater
        )
        setContentView(binding.root)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        binding.continueClick.setOnClickListener {
            dismiss()
        }
    }
}
