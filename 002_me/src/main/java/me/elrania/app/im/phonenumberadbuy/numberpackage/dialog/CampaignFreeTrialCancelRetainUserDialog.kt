/*
 * The two callbacks are read only when a button is clicked, so a callback set after show() still
 * takes effect, and an unset one is skipped. Touching outside the dialog does not close it. The
 * back key goes through SuperDialog's own handling, which never invokes either callback.
 */
package me.elrania.app.im.phonenumberadbuy.numberpackage.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import me.elrania.app.im.core.R
import me.elrania.app.im.core.databinding.DialogCampaignFreeTrialCancelRetainUserBinding
import me.elrania.app.im.dialog.SuperDialog

/**
 * Shown when the user cancels the payment of a free-trial product: "continue" tries the purchase
 * again, "cancel" only closes. Both close the dialog.
 */
class CampaignFreeTrialCancelRetainUserDialog(context: Context) : SuperDialog(context, R.style.TranslucentFloatDialog) {

    private lateinit var binding: DialogCampaignFreeTrialCancelRetainUserBinding
    private var onContinueClickListener: (() -> Unit)? = null
    private var onCancelClickListener: (() -> Unit)? = null

    fun setOnContinueClickListener(listener: () -> Unit) {
        onContinueClickListener = listener
    }

    fun setOnCancelClickListener(listener: () -> Unit) {
        onCancelClickListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is made in onCreate, which a Dialog runs on its first show, so the views
        // exist only from then on.
        binding = DialogCampaignFreeTrialCancelRetainUserBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        setCanceledOnTouchOutside(false)
        binding.continueClick.setOnClickListener {
            // The dialog is dismissed before the callback runs, so a callback that reopens the
            // purchase does not find this dialog still open.
            dismiss()
            onContinueClickListener?.invoke()
        }
        binding.cancelClick.setOnClickListener {
            dismiss()
            onCancelClickListener?.invoke()
        }
    }
}
