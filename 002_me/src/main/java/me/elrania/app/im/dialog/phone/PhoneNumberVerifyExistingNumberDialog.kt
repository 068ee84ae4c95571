/*
 * Prompts the user to link a phone number. onCreate reports a shown event whose label depends on
 * whether skipping is allowed. The verify button starts LinkSecondPhoneActivity, and the optional
 * later button skips. Each button sends its sendEvent and AmplitudeEventForAdBuy events before
 * dismissing, and neither the back key nor outside taps can close the dialog.
 */
package me.elrania.app.im.dialog.phone

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import me.elrania.app.im.activity.LinkSecondPhoneActivity
import me.elrania.app.im.core.R
import me.elrania.app.im.core.databinding.PhoneNumberVerifyExistingNumberDialogBinding
import me.elrania.app.im.dialog.SuperDialog
import me.elrania.app.im.phonenumberadbuy.event.sendEvent
import me.elrania.app.im.tracker.amplitude.AmplitudeEventForAdBuy

/**
 * onLaterClickListener can only fire when laterButtonShow is true. Otherwise the later button is
 * hidden and never gets a click listener.
 */
class PhoneNumberVerifyExistingNumberDialog (
    private val context: Activity,
    private val laterButtonShow: Boolean,
    private var onLaterClickListener: (() -> Unit)? = null
) : SuperDialog(context, R.style.TranslucentFloatDialog) {

    companion object {
        fun show(context: Activity, laterButtonShow: Boolean, onLaterClickListener: (() -> Unit)?) {
            PhoneNumberVerifyExistingNumberDialog(context, laterButtonShow, onLaterClickListener).show()
        }
    }

    private lateinit var binding: PhoneNumberVerifyExistingNumberDialogBinding

    private fun initView() {
        binding.btnVerify.setOnClickListener {
            // The started activity receives TypeLinkPhone 1 and layoutcontact_find 4 through the
            // bundle, plus the hosting activity's simple class name as from_activity_name.
            val bundle = Bundle()
            bundle.putInt("TypeLinkPhone", 1)
            bundle.putInt("layoutcontact_find", 4)
            val intent = Intent(context, LinkSecondPhoneActivity::class.java)
            intent.putExtras(bundle)
            intent.putExtra("from_activity_name", context.javaClass.simpleName)
            context.startActivity(intent)
            sendEvent("bindNumForPrivateNum", "goBindNum")
            AmplitudeEventForAdBuy.showBindNumForPrivateNumGoBindNum()
            dismiss()
        }

        if (laterButtonShow) {
            binding.btnLater.visibility = View.VISIBLE
            binding.btnLater.setOnClickListener {
                // The caller's listener runs before the events are sent and the dialog is
                // dismissed, and a null listener is simply skipped.
                onLaterClickListener?.invoke()
                sendEvent("bindNumForPrivateNum", "skipBindNum")
                AmplitudeEventForAdBuy.showBindNumForPrivateNumSkipBindNum()
                dismiss()
            }
        } else {
            binding.btnLater.visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PhoneNumberVerifyExistingNumberDialogBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        initView()
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        // The shown event goes out once per onCreate and is labelled by laterButtonShow: true
        // gives bindNumForPrivateNumCanSkip and false gives bindNumForPrivateNumCanNotSkip.
        sendEvent("bindNumForPrivateNum", if (laterButtonShow) "bindNumForPrivateNumCanSkip" else "bindNumForPrivateNumCanNotSkip")
        AmplitudeEventForAdBuy.showBindNumForPrivateNum(laterButtonShow)
    }
}
