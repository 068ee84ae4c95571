/*
 * Centred alert dialog whose title, message, button labels and click handlers are optional
 * properties. The caller sets them before the first show. onCreate inflates the layout and applies
 * them through init. Only non-null values replace the layout defaults. Each show then sizes the
 * window to 80% of the screen width.
 */
package me.elrania.app.im.phonenumber.nodisturb.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import me.elrania.app.im.core.R
import me.elrania.app.im.core.databinding.DialogPhoneCustomAlertBinding
import me.elrania.app.im.dialog.SuperDialog
import me.elrania.app.im.util.ScreenUtils

class PhoneNumberAlertDialog(context: Context) : SuperDialog(context, R.style.TranslucentFloatDialog) {

    private lateinit var binding: DialogPhoneCustomAlertBinding

    var contentRes: Int? = null

    var leftBtnRes: Int? = null
    var rightBtnRes: Int? = null
    var onLeftBtnClickListener: View.OnClickListener? = null
    var onRightBtnClickListener: View.OnClickListener? = null

    var titleRes: Int? = null

    private fun setDialogWidth() {
        val params = window?.attributes
        if (params != null) {
            // For example, a 1080 px wide screen gives a width of 864 px.
            params.width = (ScreenUtils.getScreenWidth(context) * 0.8).toInt()
        }
        window?.attributes = params
    }

    /**
     * Calling this before onCreate throws, because binding is still uninitialised. Calling it
     * later applies any changed properties again.
     */
    fun init() {
        titleRes?.let {
            binding.tvTitle.setText(it)
        }
        contentRes?.let {
            binding.tvContent.setText(it)
        }
        leftBtnRes?.let {
            binding.tvCancel.setText(it)
        }
        rightBtnRes?.let {
            binding.tvOk.setText(it)
        }
        onLeftBtnClickListener?.let {
            binding.tvCancel.setOnClickListener(it)
        }
        onRightBtnClickListener?.let {
            binding.tvOk.setOnClickListener(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogPhoneCustomAlertBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        // Touching outside the dialog does not close it.
        setCanceledOnTouchOutside(false)
        init()
    }

    override fun show() {
        super.show()
        // The width is set after super.show, so it is applied on every show.
        setDialogWidth()
    }
}
