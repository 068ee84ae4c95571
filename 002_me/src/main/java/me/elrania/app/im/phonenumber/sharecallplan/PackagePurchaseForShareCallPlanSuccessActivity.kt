/*
 * Shows a fixed confirmation layout through view binding; its only way forward is the continue
 * button, which opens the area code search with "US" and closes this screen, since the back press
 * override does nothing.
 */
package me.elrania.app.im.phonenumber.sharecallplan

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import me.elrania.app.im.activity.DTActivity
import me.elrania.app.im.activity.PrivatePhoneAreaCodeSearchActivity
import me.elrania.app.im.core.databinding.ActivityPackagePurchaseForShareCallPlanSuccessBinding

class PackagePurchaseForShareCallPlanSuccessActivity : DTActivity() {

    private lateinit var binding: ActivityPackagePurchaseForShareCallPlanSuccessBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPackagePurchaseForShareCallPlanSuccessBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.tvContinue.setOnClickListener {
            // continue to select a US number
            PrivatePhoneAreaCodeSearchActivity.start(this, "US", 1)
            // Finishing right after launching the search keeps this screen out of the back stack,
            // so backing out of the search cannot return here.
            finish()
        }

    }

    // back navigation is disabled on this screen
    override fun onBackPressed() {
    }

    companion object {
        /**
         * Builds an explicit intent with no extras and starts it without expecting a result.
         */
        fun start(activity: Activity) {
            val intent = Intent(activity, PackagePurchaseForShareCallPlanSuccessActivity::class.java)
            activity.startActivity(intent)
        }
    }

}
