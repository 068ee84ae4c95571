/*
 * Dialog that gives a user two paths: verify an existing number through LinkSecondPhoneActivity,
 * or browse numbers to buy through CountryListOfPhoneNumberActivity. The companion show builds it,
 * and onCreate inflates the binding and wires both buttons. Each button navigates first and then
 * closes the dialog.
 */
package me.elrania.app.im.dialog.phone

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater

import me.elrania.app.im.activity.LinkSecondPhoneActivity
import me.elrania.app.im.core.R
import me.elrania.app.im.core.databinding.PurchaseNumberOrVerifyExistingNumberDialogBinding
import me.elrania.app.im.dialog.SuperDialog
import me.elrania.app.im.phonenumber.buy.CountryListOfPhoneNumberActivity
import me.elrania.app.im.phonenumberadbuy.event.sendEvent
import me.elrania.app.im.tracker.amplitude.AmplitudeEventForAdBuy

class PurchaseNumberOrVerifyExistingNumberDialog(private val context: Activity) :
    SuperDialog(context, R.style.TranslucentFloatDialog) {
    private lateinit var binding: PurchaseNumberOrVerifyExistingNumberDialogBinding

    private fun initView() {
        // The verify path sends fixed extras plus the calling activity's simple class name. It
        // records the choice in both the internal event log and Amplitude before dismissing.
        binding.btnVerify.setOnClickListener {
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
        // The later button opens the number-purchase country list rather than only closing.
        binding.btnLater.setOnClickListener {
            CountryListOfPhoneNumberActivity.start(context)
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be assigned before initView, because reading the lateinit field earlier
        // throws.
        binding =
            PurchaseNumberOrVerifyExistingNumberDialogBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        initView()
        // Unlike the other two dialogs here, this one can be closed with back or an outside tap,
        // and then no button action runs.
        setCanceledOnTouchOutside(true)
        setCancelable(true)
    }

    companion object {
        fun show(context: Activity) {
            PurchaseNumberOrVerifyExistingNumberDialog(context).show()
        }

    }
}
