/*
 * Dialog version of the privacy disclaimer that reports the user's choice through a callback
 * instead of an activity result. Ticking the checkbox enables and recolors the agree button.
 * Agreeing sets PermissionRequestHelper's granted flag, records consent in RequestConsentManager,
 * sends an agreement event, dismisses, and calls the listener with true. Exit dismisses and calls
 * it with false.
 */
package me.elrania.app.im.permission

import android.app.Activity
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View

import androidx.core.content.ContextCompat

import me.elrania.app.im.consent.manager.RequestConsentManager
import me.elrania.app.im.core.R
import me.elrania.app.im.core.databinding.DialogPermissionRequestBinding
import me.elrania.app.im.dialog.SuperDialog
import me.elrania.app.im.mvp.modules.webactivity.eventdt.DTEventWebViewActivity
import me.elrania.app.im.phonenumber.buy.utils.asIdToString
import me.elrania.app.im.phonenumberadbuy.event.sendEvent
import me.elrania.app.im.resource.Resources
import me.elrania.app.im.util.StrUtils
import me.syvovik.app.im.log.TZLog

/**
 * listener receives true from the agree button and false from the exit button. activity is kept
 * for colors and for starting the web pages.
 */
class PermissionRequestDialog(private val activity: Activity, private val listener: ((Boolean) -> Unit)) : SuperDialog(activity, R.style.TranslucentFloatDialog) {

    companion object {
        const val TAG = "PermissionRequestDialog"
    }

    private var _binding: DialogPermissionRequestBinding? = null

    /**
     * This throws if used before onCreate has set _binding, so every view access has to come after
     * inflation.
     */
    private val binding: DialogPermissionRequestBinding
        get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = DialogPermissionRequestBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        initView()
        sendEvent("privacyDisclaim", "visitPrivacyDisclaimPage")
    }

    private fun initView() {
        binding.tvContent.movementMethod = ScrollingMovementMethod.getInstance()
        // Same pre-flip read as the activity version, but the button is recolored instead of
        // relabelled. For example, an unchecked box gives isChecked false, so the button is
        // enabled and turns color_main. A checked box turns it BBBBBB gray and disables it.
        binding.flCbRuleService.setOnClickListener {
            val isChecked = binding.cbRuleService.isChecked
            TZLog.d(TAG, "PermissionRequest, before isChecked=${isChecked}")
            binding.btnAgree.isEnabled = !isChecked
            binding.btnAgree.setTextColor(if (isChecked) ContextCompat.getColor(activity, R.color.color_gray_BBBBBB) else ContextCompat.getColor(activity, R.color.color_main))
            binding.cbRuleService.setChecked(!isChecked)
        }
        binding.btnAgree.setOnClickListener {
            TZLog.d(TAG, "PermissionRequest, btn_agree click rule service isChecked=${binding.cbRuleService.isChecked}")
            if (binding.cbRuleService.isChecked) {
                PermissionRequestHelper.isPermissionGranted = true
                // Unlike the activity version, agreeing here also stores consent as true in
                // RequestConsentManager.
                RequestConsentManager.getInstance().setConsentStatus(true)
                // notify user privacy disclaim is agreed
                sendEvent("privacyDisclaim", "AgreePrivacyDisclaim")
                // The dialog is dismissed before the callback runs, so the listener can open other
                // UI without this dialog still showing.
                dismiss()
                listener.invoke(true)
            }
        }
        binding.btnExit.setOnClickListener {
            TZLog.d(TAG, "PermissionRequest, btn_exit click")
            dismiss()
            listener.invoke(false)
        }
        val next: String = R.string.feedback_termofservice.asIdToString()
        val policyText: String = R.string.welcome_first_policy.asIdToString()
        // String.format fills the template with the two label strings. The same strings are passed
        // to setSpanText below, in the order terms then policy.
        val content: String = String.format(
            R.string.permission_request_rule_service.asIdToString(), next, policyText
        )
        val termsClickListener = View.OnClickListener { v: View? ->
            DTEventWebViewActivity.start(
                activity,
                Resources.TOS_URL_EN
            )
        }
        val policyClickListener = View.OnClickListener { v: View? ->
            DTEventWebViewActivity.start(
                activity,
                Resources.PP_URL_EN
            )
        }
        StrUtils.setSpanText(
            binding.tvRuleService,
            content,
            arrayOf(next, policyText),
            R.color.color_main,
            true, arrayOf(termsClickListener, policyClickListener)
        )
        // With both of these false, the back key and outside touches do not close the dialog. The
        // agree and exit buttons are the user's way out, and each of them calls the listener.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }
}
