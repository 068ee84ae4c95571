/*
 * Shows a renewal choice dialog. Each of its two option areas reports a type code to the listener
 * and then dismisses, while the close icon dismisses without notifying. onCreate inflates the
 * binding before initView wires the clicks.
 */
package me.elrania.app.im.dialog.renew

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import me.elrania.app.im.core.R
import me.elrania.app.im.core.databinding.DialogRenewNumberBinding
import me.elrania.app.im.dialog.SuperDialog

open class RenewNumberDialog(
    private val activity: Activity,
    private var listener: (type: Int) -> Unit
) : SuperDialog(activity, R.style.TranslucentFloatDialog) {

    private lateinit var binding: DialogRenewNumberBinding

    private fun initView() {
        binding.ivClose.setOnClickListener { dismiss() }
        binding.clGp.setOnClickListener {
            // clGp reports 2 and clCredits reports -1 to the listener, each before dismissing.
            listener.invoke(2)
            dismiss()
        }
        binding.clCredits.setOnClickListener {
            listener.invoke(-1)
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogRenewNumberBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        initView()
    }

}
