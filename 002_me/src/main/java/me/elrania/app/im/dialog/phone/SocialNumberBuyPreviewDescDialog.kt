/*
 * Blocking info dialog that reuses the number-tab guide layout. Its single button is the only way
 * out: it dismisses the dialog and then runs the caller's callback.
 */
package me.elrania.app.im.dialog.phone

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater

import me.elrania.app.im.core.R
import me.elrania.app.im.core.databinding.NumberTabChangeGuideDialogBinding
import me.elrania.app.im.dialog.SuperDialog

class SocialNumberBuyPreviewDescDialog(private val context: Activity, private val callback: () -> Unit) :
    SuperDialog(context, R.style.TranslucentFloatDialog) {
    private lateinit var binding: NumberTabChangeGuideDialogBinding

    private fun initView() {
        binding.btnVerify.setOnClickListener {
            // Dismiss comes first and the callback second, the reverse of
            // SubscribeUpgradeSuccessDialog's order.
            dismiss()
            callback()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding =
            NumberTabChangeGuideDialogBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        initView()
        // Back and outside taps are disabled, so the callback runs only through the button.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }

    companion object {
        fun show(context: Activity, callback: () -> Unit) {
            SocialNumberBuyPreviewDescDialog(context, callback).show()
        }

    }
}
