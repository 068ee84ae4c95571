/*
 * Shows a fixed-width notice dialog with a content text and two buttons. The setters store string
 * resources and click listeners, and init applies them to the layout inflated in onCreate. Any
 * value left null keeps whatever the layout already defines. The setters therefore have to run
 * before the dialog is first created; later changes take effect only if init is called again.
 */
package me.elrania.app.im.phonenumber.nodisturb.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import me.elrania.app.im.core.R
import me.elrania.app.im.core.databinding.DialogPhoneNumberNoticeBinding
import me.elrania.app.im.dialog.SuperDialog
import me.elrania.app.im.util.ScreenUtils

class PhoneNumberNoticeDialog(context: Context) :
    SuperDialog(context, R.style.TranslucentFloatDialog) {

    private var contentRes: Int? = null
    private var topBtnRes: Int? = null
    private var bottomBtnRes: Int? = null
    private var onTopBtnClickListener: View.OnClickListener? = null
    private var onBottomBtnClickListener: View.OnClickListener? = null
    private lateinit var binding: DialogPhoneNumberNoticeBinding

    private fun setDialogWidth() {
        // show calls this after super.show. The width is 80% of the screen, so a 1080 px wide
        // screen gives 864 px.
        window?.attributes = window?.attributes.apply {
            this?.width = (ScreenUtils.getScreenWidth(context) * 0.8).toInt()
        }
    }

    fun init() {
        contentRes?.let { binding.tvContent.setText(it) }
        topBtnRes?.let { binding.tvContinue.setText(it) }
        bottomBtnRes?.let { binding.tvExit.setText(it) }
        // These listeners only replace the click handling. They do not dismiss the dialog
        // themselves.
        onTopBtnClickListener?.let { binding.tvContinue.setOnClickListener(it) }
        onBottomBtnClickListener?.let { binding.tvExit.setOnClickListener(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogPhoneNumberNoticeBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        // Tapping outside this dialog never closes it.
        setCanceledOnTouchOutside(false)
        init()
    }

    fun setBottomBtnRes(bottomBtnRes: Int?) {
        this.bottomBtnRes = bottomBtnRes
    }

    fun setContentRes(contentRes: Int?) {
        this.contentRes = contentRes
    }

    fun setOnBottomBtnClickListener(onBottomBtnClickListener: View.OnClickListener?) {
        this.onBottomBtnClickListener = onBottomBtnClickListener
    }

    fun setOnTopBtnClickListener(onTopBtnClickListener: View.OnClickListener?) {
        this.onTopBtnClickListener = onTopBtnClickListener
    }

    fun setTopBtnRes(topBtnRes: Int?) {
        this.topBtnRes = topBtnRes
    }

    override fun show() {
        super.show()
        setDialogWidth()
    }

}
