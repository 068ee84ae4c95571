/*
 * Shows a confirmation screen after a number package purchase, with the formatted phone number and
 * a description block that depends on what was bought. Callers open it through one of the start
 * overloads. These pack the number info, a scene code and optional product flags into intent
 * extras, and onCreate reads them back. Which description appears is decided first by the remote
 * config social-number flag, then by the two product flags. The continue button opens the main
 * screen, simply closes, or hands both number objects to the post-purchase guide screen and
 * closes, depending on the stored scene.
 */
package me.elrania.app.im.phonenumberadbuy.numberpackage

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import me.elrania.app.im.activity.DTActivity
import me.elrania.app.im.activity.MainElrania
import me.elrania.app.im.activity.PrivatePhoneNumberGuideAfterPurchasedActivity
import me.elrania.app.im.config.AppConfigClientHelper
import me.elrania.app.im.core.R
import me.elrania.app.im.core.databinding.ActivityPackagePurchaseSuccessBinding
import me.elrania.app.im.util.DtUtil
import me.syvovik.app.im.datatype.PrivatePhoneInfoCanApply
import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine

class PackagePurchaseSuccessActivity : DTActivity() {

    companion object {
        private const val KEY_NUMBER_INFO = "number_info"
        private const val KEY_JUMP_MAIN_PAGE = "jump_main_page"
        private const val KEY_FROM_SCENE = "from_scene"
        private const val KEY_NUMBER_MAIN = "number_main"
        private const val BUY_UNLIMITED_PRODUCT = "buy_unlimited_product"
        private const val BUY_NUMBER_CHANGEABLE_PRODUCT = "buy_number_changeable_product"
        
        /**
         * Scene codes stored under KEY_FROM_SCENE; the continue handler in onCreate branches on
         * them to pick where the user goes next.
         */
        private const val SCENE_PRE_PURCHASE = 1
        private const val SCENE_APP_FREE_NUMBER_UPGRADE = 2
        private const val SCENE_APP_PURCHASE = 3

        fun start(activity: Activity, currentPhoneInfoCanApply: PrivatePhoneInfoCanApply?, jumpMainPage: Boolean) {
            val intent = Intent(activity, PackagePurchaseSuccessActivity::class.java)
            intent.putExtra(KEY_NUMBER_INFO, currentPhoneInfoCanApply)
            intent.putExtra(KEY_JUMP_MAIN_PAGE, jumpMainPage)
            // jumpMainPage true gives scene 1, where continue opens the main screen; false gives
            // scene 2, where continue just finishes this screen.
            intent.putExtra(KEY_FROM_SCENE, if (jumpMainPage) SCENE_PRE_PURCHASE else SCENE_APP_FREE_NUMBER_UPGRADE)
            activity.startActivity(intent)
        }

        /**
         * Same routing as the first overload, but it also stores the product flags. Only this
         * overload sets them, so screens opened the other ways read false for both and show no
         * premium or changeable text.
         */
        fun start(activity: Activity, currentPhoneInfoCanApply: PrivatePhoneInfoCanApply?, jumpMainPage: Boolean, buyUnlimitedProduct: Boolean, numberChangeableProduct: Boolean) {
            val intent = Intent(activity, PackagePurchaseSuccessActivity::class.java)
            intent.putExtra(KEY_NUMBER_INFO, currentPhoneInfoCanApply)
            intent.putExtra(KEY_JUMP_MAIN_PAGE, jumpMainPage)
            intent.putExtra(KEY_FROM_SCENE, if (jumpMainPage) SCENE_PRE_PURCHASE else SCENE_APP_FREE_NUMBER_UPGRADE)
            intent.putExtra(BUY_UNLIMITED_PRODUCT, buyUnlimitedProduct)
            intent.putExtra(BUY_NUMBER_CHANGEABLE_PRODUCT, numberChangeableProduct)
            activity.startActivity(intent)
        }

        /**
         * Always uses SCENE_APP_PURCHASE and carries the owned item so the guide screen can
         * receive it; no jumpMainPage extra is written here.
         */
        @JvmStatic
        fun start(activity: Activity, currentPhoneInfoCanApply: PrivatePhoneInfoCanApply?, itemOfMine: PrivatePhoneItemOfMine?) {
            val intent = Intent(activity, PackagePurchaseSuccessActivity::class.java)
            intent.putExtra(KEY_NUMBER_INFO, currentPhoneInfoCanApply)
            intent.putExtra(KEY_NUMBER_MAIN, itemOfMine)
            intent.putExtra(KEY_FROM_SCENE, SCENE_APP_PURCHASE)
            activity.startActivity(intent)
        }
    }

    private lateinit var binding: ActivityPackagePurchaseSuccessBinding
    private var buyUnlimitedProduct = false
    private var buyNumberChangeableProduct = false
    /**
     * Read from config on every onCreate; when true it overrides both product flags in the
     * visibility choice below.
     */
    private var isSocialNumberType = false

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPackagePurchaseSuccessBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val numberInfo = intent.getSerializableExtra(KEY_NUMBER_INFO) as? PrivatePhoneInfoCanApply
        buyUnlimitedProduct = intent?.getBooleanExtra(BUY_UNLIMITED_PRODUCT, false) ?: false
        buyNumberChangeableProduct = intent?.getBooleanExtra(BUY_NUMBER_CHANGEABLE_PRODUCT, false) ?: false
        isSocialNumberType = AppConfigClientHelper.getPMConfig().publishSocialNumber == 1

        // A missing number info formats an empty string rather than failing.
        binding.tvPhoneNumber.text = DtUtil.getFormatedPrivatePhoneNumber(numberInfo?.phoneNumber ?: "")
        
        // Visibility outcomes: social true shows only the social description. Unlimited true with
        // changeable false shows the premium title and the unlimited list. Unlimited true with
        // changeable true shows only the changeable description. Unlimited false hides all four.
        if (isSocialNumberType) {
            binding.tvSocialNumberDesc.visibility = View.VISIBLE
            binding.tvPremiumTitle.visibility = View.GONE
            binding.llUnlimitedDesc.visibility = View.GONE
            binding.tvNumberChangeableDesc.visibility = View.GONE
        } else {
            if (buyUnlimitedProduct) {
                if (buyNumberChangeableProduct) {
                    binding.tvSocialNumberDesc.visibility = View.GONE
                    binding.tvPremiumTitle.visibility = View.GONE
                    binding.llUnlimitedDesc.visibility = View.GONE
                    binding.tvNumberChangeableDesc.visibility = View.VISIBLE
                } else {
                    binding.tvSocialNumberDesc.visibility = View.GONE
                    binding.tvPremiumTitle.visibility = View.VISIBLE
                    binding.llUnlimitedDesc.visibility = View.VISIBLE
                    binding.tvNumberChangeableDesc.visibility = View.GONE
                }
            } else {
                binding.tvSocialNumberDesc.visibility = View.GONE
                binding.tvPremiumTitle.visibility = View.GONE
                binding.llUnlimitedDesc.visibility = View.GONE
                binding.tvNumberChangeableDesc.visibility = View.GONE
            }
        }

        // A missing extra defaults to scene 1, so continue then opens the main screen.
        val fromScene = intent.getIntExtra(KEY_FROM_SCENE, SCENE_PRE_PURCHASE)
        binding.tvContinue.setOnClickListener {
            // A scene value matching none of the three codes leaves the button doing nothing.
            when (fromScene) {
                SCENE_PRE_PURCHASE -> MainElrania.launch(this)
                SCENE_APP_FREE_NUMBER_UPGRADE -> finish()
                SCENE_APP_PURCHASE -> {
                    // Read only on click; for the first two overloads this extra is absent, but
                    // their scenes never reach this branch.
                    val numberMain = intent.getSerializableExtra(KEY_NUMBER_MAIN) as? PrivatePhoneItemOfMine
                    startNumberGuideActivity(numberInfo, numberMain)
                }
            }
        }

        val appName = getString(R.string.app_name)
        binding.tvPhoneNumberDesc.text = getString(R.string.private_number_optimize_number, appName)
    }

    /**
     * Extras use literal keys that the guide screen reads. The number is also sent as a plain
     * string, empty when the info is null. This screen finishes afterward so back does not return
     * to it.
     */
    private fun startNumberGuideActivity(phoneNumberInfo: PrivatePhoneInfoCanApply?, itemOfMine: PrivatePhoneItemOfMine?) {
        val intent = Intent(this@PackagePurchaseSuccessActivity, PrivatePhoneNumberGuideAfterPurchasedActivity::class.java)
        intent.putExtra("PrivatePhoneInfoCanApply", phoneNumberInfo)
        intent.putExtra("PrivatePhoneItemOfMine", itemOfMine)
        intent.putExtra("PrivatePhoneNum", phoneNumberInfo?.phoneNumber ?: "")
        intent.putExtra("from_phone_expired_dialog", false)
        startActivity(intent)
        finish()
    }
}
