/*
 * Edits two whitelist flags of one phone number's do-not-disturb setting. start launches the
 * screen with the number as an extra, and onCreate loads the stored setting through
 * DoNotDisturbHelper. The switches change only local copies of the flags. On back, unchanged flags
 * let the screen close normally. Changed flags are written into the setting and sent with
 * requestDoNotDisturbSetting, and the screen finishes only in that call's callback.
 */
package me.elrania.app.im.phonenumber.nodisturb.whitelist

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import me.elrania.app.im.activity.DTActivity
import me.elrania.app.im.core.databinding.ActivityWhitelistAllowBinding
import me.elrania.app.im.phonenumber.nodisturb.helper.DoNotDisturbHelper
import me.elrania.app.im.phonenumber.nodisturb.model.DoNotDisturbSettingData
import me.syvovik.app.im.log.TZLog

class WhitelistAllowActivity : DTActivity() {

    private lateinit var binding: ActivityWhitelistAllowBinding

    private lateinit var phoneNumber: String
    private lateinit var numberSettingData: DoNotDisturbSettingData

    /**
     * Holds 1 for on and 0 for off. It is kept apart from numberSettingData so onBackPressed can
     * detect edits.
     */
    private var currentAllowFromAllContacts = 0
    private var currentAllowFromAllFavorites = 0

    companion object {
        const val PARAM_PHONE_NUMBER = "phoneNumber"

        const val tag = "WhitelistAllowActivity"

        fun start(activity: Activity?, phoneNumber: String) {
            // A null activity launches nothing.
            activity ?: return
            val intent = Intent(activity, WhitelistAllowActivity::class.java)
            intent.putExtra(PARAM_PHONE_NUMBER, phoneNumber)
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWhitelistAllowBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val phoneNumber = intent.getStringExtra(PARAM_PHONE_NUMBER)
        val numberSettingData = DoNotDisturbHelper.getDoNotDisturbSetting(phoneNumber)
        // A missing number or setting closes the screen before initView, so the lateinit fields
        // are set only on the path that reaches initView.
        if (phoneNumber.isNullOrEmpty() || numberSettingData == null) {
            finish()
            return
        }
        this.phoneNumber = phoneNumber
        this.numberSettingData = numberSettingData
        initView()
    }

    private fun initView() {
        binding.viewBack.root.setOnClickListener {
            onBackPressed()
        }
        // Seeding from the stored values makes the back check start out equal.
        currentAllowFromAllContacts = numberSettingData.allowFromAllContacts
        binding.tbAllowFromContacts.isChecked = currentAllowFromAllContacts == 1
        binding.tbAllowFromContacts.setOnCheckedChangeListener { _, isChecked ->
            currentAllowFromAllContacts = if (isChecked) 1 else 0
        }
        currentAllowFromAllFavorites = numberSettingData.allowFromAllFavorites
        binding.tbAllowFromFavorites.isChecked = currentAllowFromAllFavorites == 1
        binding.tbAllowFromFavorites.setOnCheckedChangeListener { _, isChecked ->
            currentAllowFromAllFavorites = if (isChecked) 1 else 0
        }
    }

    /**
     * Example: the stored contacts flag is 0 and the user switches it on, so current becomes 1.
     * The values differ, so the stored fields are overwritten and sent. Switching it on and then
     * off again returns current to 0, so back works normally.
     */
    override fun onBackPressed() {
        if (numberSettingData.allowFromAllContacts == currentAllowFromAllContacts &&
            numberSettingData.allowFromAllFavorites == currentAllowFromAllFavorites
        ) {
            super.onBackPressed()
        } else {
            TZLog.i(tag, "DoNotDisturb data change")
            numberSettingData.allowFromAllContacts = currentAllowFromAllContacts
            numberSettingData.allowFromAllFavorites = currentAllowFromAllFavorites
            DoNotDisturbHelper.requestDoNotDisturbSetting(this, phoneNumber, numberSettingData) {
                finish()
            }
        }
    }
}
