/*
 * Full-screen privacy disclaimer that a caller opens for a result. The user must tick the terms
 * checkbox to enable the start button. Pressing that button marks permission as granted in
 * PermissionRequestHelper, sends an agreement event and returns RESULT_OK. The terms and policy
 * labels inside the rule text open their web pages, and each creation sends a page-visit event.
 */
package me.elrania.app.im.permission

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.View

import me.elrania.app.im.activity.DTActivity
import me.elrania.app.im.core.R
import me.elrania.app.im.core.databinding.ActivityPermissionRequestBinding
import me.elrania.app.im.mvp.modules.webactivity.eventdt.DTEventWebViewActivity
import me.elrania.app.im.phonenumberadbuy.event.sendEvent
import me.elrania.app.im.resource.Resources
import me.elrania.app.im.util.StrUtils
import me.syvovik.app.im.log.TZLog

class PermissionRequestActivity : DTActivity() {
    companion object {
        const val TAG = "PermissionRequestActivity"

        /**
         * The caller receives the outcome in onActivityResult under requestCode. Leaving without
         * agreeing sets no result, so Android reports RESULT_CANCELED.
         */
        @JvmStatic
        fun startForResult(activity: Activity, requestCode: Int) {
            val intent = Intent(activity, PermissionRequestActivity::class.java)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    private lateinit var binding: ActivityPermissionRequestBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPermissionRequestBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        sendEvent("privacyDisclaim", "visitPrivacyDisclaimPage")
    }

    private fun initView() {
        binding.tvContent.movementMethod = ScrollingMovementMethod.getInstance()
        // The checkbox state is read before it is flipped, so the button follows the new state.
        // For example, if the box is unchecked, isChecked is false, so the button is enabled, gets
        // the advertising-volume label, and the box becomes checked.
        binding.flCbRuleService.setOnClickListener {
            val isChecked = binding.cbRuleService.isChecked
            TZLog.i(TAG, "PermissionRequest, before isChecked=${isChecked}")
            binding.btnStart.isEnabled = !isChecked
            binding.btnStart.setText(if (isChecked) R.string.permission_request_accept_terms_to_continue else R.string.privatenumber_advertisingvolume_button)
            binding.cbRuleService.setChecked(!isChecked)
        }
        binding.btnStart.setOnClickListener {
            TZLog.i(TAG, "PermissionRequest, btn_start click rule service isChecked=${binding.cbRuleService.isChecked}")
            // This check repeats the enabled state as a guard, so a click while the box is
            // unchecked does nothing.
            if (binding.cbRuleService.isChecked) {
                PermissionRequestHelper.isPermissionGranted = true
                // notify user privacy disclaim is agreed
                sendEvent("privacyDisclaim", "AgreePrivacyDisclaim")
                setResult(RESULT_OK)
                finish()
            }
        }
        val next: String = getString(R.string.feedback_termofservice)
        val policyText: String = getString(R.string.welcome_first_policy)
        // The same label strings are placed into the rule text and then passed to setSpanText.
        // Labels and listeners go in matching order: terms first, policy second.
        val content: String = getString(R.string.permission_request_rule_service, next, policyText)
        val termsClickListener = View.OnClickListener { v: View? ->
            DTEventWebViewActivity.start(
                this,
                Resources.TOS_URL_EN
            )
        }
        val policyClickListener = View.OnClickListener { v: View? ->
            DTEventWebViewActivity.start(
                this,
                Resources.PP_URL_EN
            )
        }
        // The labels are styled with color_main. The true flag and the listener array tie each
        // label to its web page.
        StrUtils.setSpanText(
            binding.tvRuleService,
            content,
            arrayOf(next, policyText),
            R.color.color_main,
            true, arrayOf(termsClickListener, policyClickListener)
        )
    }
}
