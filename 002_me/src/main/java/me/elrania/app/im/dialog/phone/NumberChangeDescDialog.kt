/*
 * Shows a modal message dialog whose text, confirm label and optional cancel label come from the
 * constructor. onCreate inflates the binding and then initView fills it and wires the buttons.
 * Confirm dismisses the dialog and then runs the callback, while cancel only dismisses, so the
 * caller hears only about confirmation.
 */
package me.elrania.app.im.dialog.phone

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import me.elrania.app.im.core.R
import me.elrania.app.im.core.databinding.NumberChangeDescDialogBinding
import me.elrania.app.im.dialog.SuperDialog

class NumberChangeDescDialog(
    private val context: Activity,
    private val desc: String,
    private val confirmText: String,
    private val cancelText: String,
    private val callback: () -> Unit,
) :
    SuperDialog(context, R.style.TranslucentFloatDialog) {
    private lateinit var binding:NumberChangeDescDialogBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding has to be assigned before initView runs, because initView reads this lateinit
        // field and would throw if it were still unset.
        binding = NumberChangeDescDialogBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        initView()
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }

    private fun initView() {
        binding.tvContent.text = desc
        binding.btnVerify.text = confirmText
        // An empty cancelText hides both the cancel button and its divider, leaving only the
        // confirm button. Any non-empty text shows them, even a single space.
        if (cancelText.isEmpty()) {
            binding.divider.visibility = View.GONE
            binding.btnCancel.visibility = View.GONE
        } else {
            binding.divider.visibility = View.VISIBLE
            binding.btnCancel.visibility = View.VISIBLE
            binding.btnCancel.text = cancelText
        }
        binding.btnVerify.setOnClickListener {
            dismiss()
            callback.invoke()
        }
        binding.btnCancel.setOnClickListener {
            dismiss()
        }
    }
}
