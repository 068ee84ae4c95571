/*
 * Asks whether contacts access may be requested, and passes true for the allow button or false for
 * skip to the listener before dismissing.
 */
package me.elrania.app.im.dialog.requestcontact

import android.app.Activity
import android.os.Bundle
import me.elrania.app.im.core.R
import me.elrania.app.im.core.databinding.DialogRequestContactsBinding
import me.elrania.app.im.dialog.SuperDialog

class RequestContactsDialog(
    private val activity: Activity,
    private val listener: (isAllowAccess: Boolean) -> Unit
) : SuperDialog(activity, R.style.TranslucentFloatDialog) {

    private var _binding: DialogRequestContactsBinding? = null
    /**
     * Throws if read before onCreate assigns _binding.
     */
    private val binding get() = _binding!!

    private fun initView() {
        binding.btnAllowAccess.setOnClickListener {
            listener(true)
            this.dismiss()
        }
        binding.btnSkip.setOnClickListener {
            listener(false)
            this.dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = DialogRequestContactsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        // Outside taps and back presses cannot close the dialog, so the user leaves only through a
        // button, and each button calls the listener.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }

}
