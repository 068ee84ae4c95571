/*
 * Blocking confirmation dialog whose message and button label come from the caller. Tapping the
 * button runs the optional callback and then closes the dialog.
 */
package me.elrania.app.im.dialog.phone

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater

import me.elrania.app.im.core.R
import me.elrania.app.im.core.databinding.SubscribeUpgradeSuccessDialogBinding
import me.elrania.app.im.dialog.SuperDialog

class SubscribeUpgradeSuccessDialog(
    private val context: Activity,
    private val content: String,
    private val confirmText: String,
    private val dismissCallback: (() -> Unit)? = null
) : SuperDialog(context, R.style.TranslucentFloatDialog) {
    private lateinit var binding: SubscribeUpgradeSuccessDialogBinding

    /**
     * The texts are applied here, after onCreate inflates the binding, so they are set when the
     * dialog is first created.
     */
    private fun initView() {
        binding.tvContent.text = content
        binding.btnVerify.text = confirmText
        binding.btnVerify.setOnClickListener {
            // With a null callback the button only closes the dialog.
            dismissCallback?.invoke()
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding =
            SubscribeUpgradeSuccessDialogBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        initView()
        setCanceledOnTouchOutside(false)
        // With cancelling off, the button is the only way to dismiss, so dismissCallback runs on
        // every close made through this class.
        setCancelable(false)
    }
}
