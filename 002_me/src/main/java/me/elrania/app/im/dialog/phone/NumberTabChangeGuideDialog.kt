/*
 * Shows a one-button guide dialog whose text is the given StringBuilder, and the companion show
 * builds and shows it in one call. The button only dismisses the dialog, and both outside taps and
 * cancelling are turned off.
 */
package me.elrania.app.im.dialog.phone

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import me.elrania.app.im.core.R
import me.elrania.app.im.core.databinding.NumberTabChangeGuideDialogBinding
import me.elrania.app.im.dialog.SuperDialog

/**
 * content is held by reference and read only in initView during onCreate, so the text view gets
 * whatever the builder holds at that moment.
 */
class NumberTabChangeGuideDialog(private val context: Activity , private val content: StringBuilder) :
    SuperDialog(context, R.style.TranslucentFloatDialog) {

    companion object {
        fun show(context: Activity, content: StringBuilder) {
            NumberTabChangeGuideDialog(context, content).show()
        }
    }

    private lateinit var binding: NumberTabChangeGuideDialogBinding

    private fun initView() {
        binding.btnVerify.setOnClickListener {
            dismiss()
        }
        binding.tvContent.text = content
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = NumberTabChangeGuideDialogBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        initView()
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }
}
