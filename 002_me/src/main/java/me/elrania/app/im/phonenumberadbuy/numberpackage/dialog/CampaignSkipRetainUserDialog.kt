package me.elrania.app.im.phonenumberadbuy.numberpackage.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import me.elrania.app.im.core.R
import me.elrania.app.im.core.databinding.DialogCampaignSkipRetainUserBinding
import me.elrania.app.im.dialog.SuperDialog

/**
 * Shown when the user skips the package purchase: offers the retain product (its free trial or its
 * introductory price, as the button texts say); "confirm" buys it, "skip" goes on without it. Both
 * close the dialog.
 */
class CampaignSkipRetainUserDialog(context: Context) : SuperDialog(context, R.style.TranslucentFloatDialog) {

    private lateinit var binding: DialogCampaignSkipRetainUserBinding
    private var buttonTitleDesc: String? = null
    private var buttonPriceDesc: String? = null
    private var isIntroductory = false
    private var onConfirmClickListener: (() -> Unit)? = null
    private var onSkipClickListener: (() -> Unit)? = null

    fun setButtonTitleDesc(desc: String) {
        buttonTitleDesc = desc
    }

    fun setButtonPriceDesc(desc: String) {
        buttonPriceDesc = desc
    }

    /** True when the offer is the introductory price rather than a free trial. */
    fun setIntroductory(introductory: Boolean) {
        isIntroductory = introductory
    }

    fun setOnConfirmClickListener(listener: () -> Unit) {
        onConfirmClickListener = listener
    }

    fun setOnSkipClickListener(listener: () -> Unit) {
        onSkipClickListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogCampaignSkipRetainUserBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        setCanceledOnTouchOutside(false)
        buttonTitleDesc?.let { binding.tvBtnTitle.text = it }
        buttonPriceDesc?.let { binding.tvBtnPrice.text = it }
        binding.confirmRiskClick.setOnClickListener {
            dismiss()
            onConfirmClickListener?.invoke()
        }
        binding.skipClick.setOnClickListener {
            dismiss()
            onSkipClickListener?.invoke()
        }
    }
}
