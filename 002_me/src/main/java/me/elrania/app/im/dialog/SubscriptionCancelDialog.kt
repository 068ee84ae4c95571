/*
 * Asks the user to confirm cancelling a subscription and reports the choice through listener:
 * tvCancel sends true and btnNotYet sends false, and both then dismiss. The message depends on
 * phoneNumber: without one a fixed text is used; with one the formatted number is placed into the
 * text and passed to StrUtils.getSpannableString with color_main. Because the dialog cannot be
 * cancelled, only these two buttons close it.
 */
package me.elrania.app.im.dialog

import android.app.Activity
import android.os.Bundle
import android.text.SpannableString
import me.elrania.app.im.core.R
import me.elrania.app.im.core.databinding.DialogCancelSubscriptionBinding
import me.elrania.app.im.util.PhoneNumberUtils
import me.elrania.app.im.util.StrUtils

class SubscriptionCancelDialog(
    private val activity: Activity,
    private val phoneNumber: String?,
    private val listener: (capPay: Boolean) -> Unit
) : SuperDialog(activity, R.style.TranslucentFloatDialog) {

    private var _binding: DialogCancelSubscriptionBinding? = null
    private val binding: DialogCancelSubscriptionBinding get() = _binding!!

    private fun initView() {
        // Both null and an empty string take the no-phone text.
        if (phoneNumber.isNullOrEmpty()) {
            binding.tvSubscribeContent.text = activity.resources.getString(
                R.string.more_settings_subscription_cancel_dialog_tip_no_phone
            )
        } else {
            // The same formatted string fills the template and is passed separately, so both hold
            // identical text.
            val formatPhone = PhoneNumberUtils.formatPhoneNumber(phoneNumber)
            val span: SpannableString = StrUtils.getSpannableString(
                activity,
                formatPhone,
                activity.resources.getString(
                    R.string.more_settings_subscription_cancel_dialog_tip_with_phone,
                    formatPhone
                ),
                R.color.color_main
            )
            binding.tvSubscribeContent.text = span
        }
        binding.tvCancel.setOnClickListener {
            listener(true)
            dismiss()
        }
        binding.btnNotYet.setOnClickListener {
            listener(false)
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = DialogCancelSubscriptionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        // Back presses and outside taps are disabled, so listener is called only from a button.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }
}
