/*
 * Shows the confirmation screen after a private phone number purchase. The companion start packs
 * the number details into intent extras, and onCreate reads them back and shows the formatted
 * number. onCreate also chooses which buttons to show from whether a phone number is bound.
 * Tapping the email link sets a flag, so onStart re-checks the activated email when this screen
 * returns and hides the link once an email exists. Continue forwards the same extras to the guide
 * screen and closes this one.
 */
package me.elrania.app.im.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import me.elrania.app.im.core.R
import me.elrania.app.im.core.databinding.ActivityNumberPurchaseSuccessBinding
import me.elrania.app.im.dialog.phone.PhoneNumberVerifyHelper
import me.elrania.app.im.manager.DtAppInfo
import me.elrania.app.im.util.DtUtil
import me.tz.trackerservice.EventParamsBuilder
import me.tz.trackerservice.TrackerEvents
import me.syvovik.app.im.datatype.PrivatePhoneInfoCanApply
import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine

class NumberPurchaseSuccessActivity : DTActivity() {

    private var mBinding: ActivityNumberPurchaseSuccessBinding? = null
    /**
     * Only the email-link tap sets this. Until then onStart leaves the buttons alone, so the first
     * onStart after onCreate keeps onCreate's choice.
     */
    var isLinkEmailClicked = false

    private fun startNumberGuideActivity(
        phoneNumberInfo: PrivatePhoneInfoCanApply?,
        itemOfMine: PrivatePhoneItemOfMine?,
        phoneNumber: String
    ) {
        // Reuses the keys this activity was started with and adds from_phone_expired_dialog as
        // false. finish() drops this screen, so going back skips it.
        val intent = Intent(this@NumberPurchaseSuccessActivity, PrivatePhoneNumberGuideAfterPurchasedActivity::class.java)
        intent.putExtra("PrivatePhoneInfoCanApply", phoneNumberInfo)
        intent.putExtra("PrivatePhoneItemOfMine", itemOfMine)
        intent.putExtra("PrivatePhoneNum", phoneNumber)
        intent.putExtra("from_phone_expired_dialog", false)
        startActivity(intent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityNumberPurchaseSuccessBinding.inflate(layoutInflater)
        setContentView(mBinding!!.root)
        // The as? casts turn a missing or wrong-typed extra into null instead of throwing.
        val itemOfMine = intent.getSerializableExtra("PrivatePhoneItemOfMine") as? PrivatePhoneItemOfMine
        val phoneNumber = intent.getStringExtra("PrivatePhoneNum") ?: ""
        val phoneNumberInfo = intent.getSerializableExtra("PrivatePhoneInfoCanApply") as? PrivatePhoneInfoCanApply
        // The shown number comes from phoneNumberInfo, not from the PrivatePhoneNum extra. A null
        // phoneNumberInfo gives the formatter an empty string.
        mBinding!!.tvPhoneNumber.text = DtUtil.getFormatedPrivatePhoneNumber(phoneNumberInfo?.phoneNumber ?: "")
        // Continue is visible in both branches. Only the email link and the description depend on
        // the bound phone check.
        if(!PhoneNumberVerifyHelper.hasBindPhoneNumber()){
            mBinding!!.tvContinue.visibility = View.VISIBLE
            mBinding!!.tvLinkEmail.visibility = View.VISIBLE
        }else{
            mBinding!!.tvContinue.visibility = View.VISIBLE
            mBinding!!.tvLinkEmail.visibility = View.GONE
            mBinding!!.tvDesc.visibility = View.GONE
        }
        mBinding!!.tvContinue.setOnClickListener {
            startNumberGuideActivity(phoneNumberInfo, itemOfMine, phoneNumber)
        }
        mBinding!!.tvLinkEmail.setOnClickListener {
            // The flag is set before the launch, so onStart can refresh the buttons when the email
            // screen closes.
            isLinkEmailClicked = true
            MoreBindEmailActivity.start(this@NumberPurchaseSuccessActivity, Bundle())
            TrackerEvents.sentEvent("phone_number_subscription_success_bind_email_click")
        }
        val appName = getString(R.string.app_name)
        mBinding!!.tvPhoneNumberLabel.text =
            getString(R.string.private_number_optimize_number, appName)
        TrackerEvents.sendEvent(
            "phone_number_subscription_success_page_view",
            EventParamsBuilder()
                .addParam("is_email_bind", DtAppInfo.getInstance().isEmailBind.toString())
        )

    }

    override fun onStart() {
        super.onStart()
        // Refresh the buttons after returning from the email binding screen
        if (isLinkEmailClicked) {
            // This test uses the activated email, not the bound phone check from onCreate. A null
            // email fails it, because null == true is false.
            if(DtAppInfo.getInstance().activatedEmail?.isNotEmpty() == true){
                mBinding!!.tvContinue.visibility = View.VISIBLE
                mBinding!!.tvLinkEmail.visibility = View.GONE
                mBinding!!.tvDesc.visibility = View.GONE

            }else{
                mBinding!!.tvContinue.visibility = View.VISIBLE
                mBinding!!.tvLinkEmail.visibility = View.VISIBLE
            }
        }
    }
    companion object {
        /**
         * Lets Java callers invoke start without the Companion qualifier. Unlike the guide intent,
         * this intent sets no from_phone_expired_dialog extra.
         */
        @JvmStatic
        fun start(
            activity: Activity,
            itemApply: PrivatePhoneInfoCanApply?,
            itemOfMine: PrivatePhoneItemOfMine?,
            phoneNumber: String
        ) {
            val intent = Intent()
            intent.setClass(activity, NumberPurchaseSuccessActivity::class.java)
            intent.putExtra("PrivatePhoneInfoCanApply", itemApply)
            intent.putExtra("PrivatePhoneItemOfMine", itemOfMine)
            intent.putExtra("PrivatePhoneNum", phoneNumber)
            activity.startActivity(intent)
        }
    }
}
