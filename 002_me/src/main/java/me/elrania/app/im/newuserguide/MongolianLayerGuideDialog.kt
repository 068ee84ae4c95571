/*
 * Shows a full-screen translucent overlay with an optional hint string, which closes on any tap of
 * its root. setHint must be called before the dialog is first shown, because the hint is read only
 * in onCreate.
 */
package me.elrania.app.im.newuserguide

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.annotation.StringRes
import me.elrania.app.im.core.R
import me.elrania.app.im.core.databinding.DialogNewUserGuideMongolianlayerBinding
import me.elrania.app.im.util.extension.setFullScreen

class MongolianLayerGuideDialog(context: Context) : Dialog(context, R.style.TranslucentFloatDialog) {
    private lateinit var binding: DialogNewUserGuideMongolianlayerBinding
    private var hintText: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogNewUserGuideMongolianlayerBinding.inflate(LayoutInflater.from(context)).also {
            setContentView(it.root)
        }
        setFullScreen()
        // If setHint was never called, the layout's own hint text stays.
        hintText?.let {
            binding.tvHint.setText(it)
        }

        binding.flRoot.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Returns the dialog so it can be chained, but typed as Dialog, so only Dialog methods follow
     * in the chain.
     */
    fun setHint(@StringRes resId: Int): Dialog = this.apply{
        hintText = resId
    }
}
