/*
 * Binds the free-number entrance layout to a presenter and handles its two buttons. One button
 * opens the vanity search. The other runs a phone verify check and then offers a dialog to try a
 * vanity number before ordering the free one. The presenter calls update, which rebinds the views
 * and replaces the click listeners each time.
 */
package me.elrania.app.im.phonenumber.vanity.freenumber

import android.view.View
import me.elrania.app.im.activity.PrivatePhoneChooseActivity
import me.elrania.app.im.core.databinding.IncludeFreeNumberVanityEntranceBinding
import me.elrania.app.im.dialog.phone.PhoneNumberVerifyHelper
import me.elrania.app.im.phonenumber.vanity.SearchVanityPhoneNumberActivity
import me.elrania.app.im.phonenumber.vanity.dialog.TryVanityPhoneNumberDialog
import me.elrania.app.im.phonenumber.vanity.util.VanityPhoneNumberTracker

class FreeNumberVanityEntranceView(private val rootView: View) {
    /**
     * The root view's context must be a PrivatePhoneChooseActivity, or construction throws
     * ClassCastException.
     */
    val activity = rootView.context as PrivatePhoneChooseActivity

    private var tryVanityPhoneNumberDialog: TryVanityPhoneNumberDialog? = null
    private var phoneNumberVerifyDialogLaterClicked = false

    fun setPhoneNumberVerifyDialogLaterClicked(phoneNumberVerifyDialogLaterClicked: Boolean) {
        this.phoneNumberVerifyDialogLaterClicked = phoneNumberVerifyDialogLaterClicked
    }

    fun update(presenter: FreeNumberVanityEntrancePresenter) {
        IncludeFreeNumberVanityEntranceBinding.bind(rootView).apply {
            tvPhoneNumber.text = presenter.getPhoneNumber()
            tvVanityPhoneNumberExample.text = presenter.phoneNumberVanityExampleSpan
            btnVanity.setOnClickListener {
                VanityPhoneNumberTracker.sendFreeNumberNewClickGetCustomEvent()
                SearchVanityPhoneNumberActivity.start(activity)
            }
            btnConfirm.setOnClickListener {
                // The verify check is skipped once its callback has set the flag. Otherwise a true
                // result from showPhoneNumberVerifyDialog means the dialog was shown, so this tap
                // stops here.
                if (!phoneNumberVerifyDialogLaterClicked
                    && PhoneNumberVerifyHelper.showPhoneNumberVerifyDialog(
                        activity,
                        presenter.phoneNumberISOCountryCode
                    ) { setPhoneNumberVerifyDialogLaterClicked(true) }
                ) {
                    return@setOnClickListener
                }
                // Clear the flag so the verify check runs again on the next tap.
                phoneNumberVerifyDialogLaterClicked = false

                // The dialog is built on the first tap and reused afterwards, keeping the number
                // that was read at that time.
                if (tryVanityPhoneNumberDialog == null) {
                    tryVanityPhoneNumberDialog = TryVanityPhoneNumberDialog(activity, presenter.getPhoneNumber(), object :
                        TryVanityPhoneNumberDialog.OnTryVanityPhoneNumberDialogClickListener {
                        override fun tryVanityPhoneNumberCancel() {
                            activity.orderFreeNumber()
                        }

                        override fun tryVanityPhoneNumberConfirm() {
                            VanityPhoneNumberTracker.sendFreeNumberNewDialogClickSearchEvent()
                            SearchVanityPhoneNumberActivity.start(activity)
                        }
                    })
                }
                tryVanityPhoneNumberDialog!!.show()
                VanityPhoneNumberTracker.sendFreeNumberNewDialogShowEvent()
            }
        }
    }
}
