/*
 * Shows a non-cancellable message dialog with two buttons. button3 only dismisses the dialog,
 * while button2 dismisses it and then invokes the callback. The layout is inflated in onCreate
 * before initView sets the message text.
 */
package me.elrania.app.im.dialog.phone

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import me.elrania.app.im.core.R
import me.elrania.app.im.core.databinding.NumberChangeErrorDescDialogBinding
import me.elrania.app.im.dialog.SuperDialog

class NumberChangeErrorDialog(private val context: Activity, private val desc: String, private val callback: () -> Unit) :
    SuperDialog(context, R.style.TranslucentFloatDialog) {
    private lateinit var binding: NumberChangeErrorDescDialogBinding

    private fun initView() {
        binding.message.text = desc
        binding.button3.setOnClickListener {
            dismiss()
        }
        binding.button2.setOnClickListener {
           dismiss()
           callback.invoke()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = NumberChangeErrorDescDialogBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        // initView must come after the binding assignment above, since it reads the lateinit
        // binding field.
        initView()
        // Outside taps and cancelling are both disabled, which leaves the two buttons as the
        // user's way to close the dialog.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }
}
