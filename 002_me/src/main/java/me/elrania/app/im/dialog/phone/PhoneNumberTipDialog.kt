/*
 * Shows a tip dialog the user can opt out of. show reads a stored flag under
 * SPKey_CanShowPhoneNumberTipDialog, passing true as the fallback, and creates the dialog only
 * while the flag is true. Pressing OK with the don't-show option checked writes false, so later
 * show calls do nothing. Otherwise the flag is left as it was and the tip can appear again.
 */
package me.elrania.app.im.dialog.phone

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import me.elrania.app.im.core.R
import me.elrania.app.im.core.databinding.PhoneNumberTipDialogBinding
import me.elrania.app.im.dialog.SuperDialog
import me.elrania.app.im.util.SPUtils

class PhoneNumberTipDialog(private val context: Activity) :
    SuperDialog(context, R.style.TranslucentFloatDialog) {

    companion object {
        fun show(context: Activity) {
            if (SPUtils.getBoolean(SPKey_CanShowPhoneNumberTipDialog, true)) {
                PhoneNumberTipDialog(context).show()
            }
        }

        const val SPKey_CanShowPhoneNumberTipDialog = "canShowPhoneNumberTipDialog"
    }

    private lateinit var binding: PhoneNumberTipDialogBinding

    private fun initView() {
        // A tap anywhere in the container flips the rdDontShow check state, so the whole row acts
        // as the toggle.
        binding.clDontShowContainer.setOnClickListener {
            binding.rdDontShow.isChecked = !binding.rdDontShow.isChecked
        }
        binding.btnOk.setOnClickListener {
            if (binding.rdDontShow.isChecked) {
                SPUtils.put(SPKey_CanShowPhoneNumberTipDialog, false)
            }
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PhoneNumberTipDialogBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        initView()
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }
}
