/*
 * Shows a translucent dialog that promotes earning free credits. onCreate inflates the binding and
 * fills the title and text from format strings. The close icon only dismisses the dialog. The main
 * button opens GetCreditsActivity from the activity passed in, then dismisses.
 */
package me.elrania.app.im.mvp.libs.cresits

import android.app.Activity
import android.os.Bundle
import me.elrania.app.im.activity.GetCreditsActivity
import me.elrania.app.im.core.R
import me.elrania.app.im.core.databinding.DialogEarnFreeCreditsBinding
import me.elrania.app.im.dialog.SuperDialog
import me.elrania.app.im.phonenumber.buy.utils.asIdToString

class EarnFreeCreditsDialog(private val activity: Activity) :
    SuperDialog(activity, R.style.TranslucentFloatDialog) {

    /**
     * Assigned in onCreate, so initView must run only after the inflate.
     */
    private lateinit var binding: DialogEarnFreeCreditsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogEarnFreeCreditsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }

    private fun initView() {
        // The title uses the upper-case credit name, while the body uses the plain form.
        val creditsName = R.string.format_upcase_credit_name.asIdToString()
        binding.tvEarnFreeCreditsTitle.text =
            String.format(R.string.earn_credits_for_free.asIdToString(), creditsName)

        val credit = R.string.format_credit_name.asIdToString()
        binding.tvEarnFreeCreditsContent.text =
            String.format(R.string.earn_credits_for_free_tip.asIdToString(), credit)

        binding.ivEarnFreeCreditsClose.setOnClickListener { dismiss() }
        binding.btnEarnFreeCredits.setOnClickListener {
            GetCreditsActivity.launch(activity)
            dismiss()
        }
    }
}
