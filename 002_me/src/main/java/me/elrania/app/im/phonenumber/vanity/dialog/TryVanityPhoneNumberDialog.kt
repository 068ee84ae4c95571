/*
 * Asks whether to search vanity numbers, showing a message with the given phone number coloured,
 * and reports the answer through the listener before closing. Views are bound in onCreate, and the
 * width is set after show on the live window.
 */
package me.elrania.app.im.phonenumber.vanity.dialog

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater

import me.elrania.app.im.core.R
import me.elrania.app.im.core.databinding.DialogTryVanityPhoneNumberBinding
import me.elrania.app.im.dialog.SuperDialog
import me.elrania.app.im.phonenumber.buy.utils.asIdToString
import me.elrania.app.im.util.ScreenUtils
import me.elrania.app.im.util.StrUtils

class TryVanityPhoneNumberDialog(
    private val activity: Activity,
    private val phoneNumber: String,
    private val listener: OnTryVanityPhoneNumberDialogClickListener
) : SuperDialog(activity, R.style.TranslucentFloatDialog) {
    private lateinit var binding: DialogTryVanityPhoneNumberBinding

    private fun initView() {
        // The number is put into the string resource by String.format, then coloured where it
        // appears in the result.
        val content = String.format(R.string.premium_vanity_try_dialog_content.asIdToString(), phoneNumber)
        binding.tvContent.text = StrUtils.getSpannableString(activity, phoneNumber, content, R.color.color_main)
        binding.btnSearchVanity.setOnClickListener {
            listener.tryVanityPhoneNumberConfirm()
            dismiss()
        }
        binding.tvCancel.setOnClickListener {
            listener.tryVanityPhoneNumberCancel()
            dismiss()
        }
    }

    private fun setDialogWidth() {
        val window = window
        val params = window?.attributes
        // 80% of the screen width, e.g. 1080 px gives 864 px; other attributes are kept.
        params?.width = (ScreenUtils.getScreenWidth(context) * 0.8).toInt()
        window?.attributes = params
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding exists only from here on, so initView and any other use of binding must run
        // after onCreate.
        binding = DialogTryVanityPhoneNumberBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        initView()
    }

    override fun show() {
        // super.show runs onCreate on first show, so the window attributes are set once the dialog
        // is shown.
        super.show()
        setDialogWidth()
    }

    interface OnTryVanityPhoneNumberDialogClickListener {
        fun tryVanityPhoneNumberCancel()
        fun tryVanityPhoneNumberConfirm()
    }
}
