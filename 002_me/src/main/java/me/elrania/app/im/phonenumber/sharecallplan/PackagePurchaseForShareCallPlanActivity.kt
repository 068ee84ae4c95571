/*
 * Shows a screen that offers two subscription products for a shared call plan and starts buying
 * whichever one the user has selected. onCreate inflates the layout, hides the content, creates
 * the helper and asks it for product info. From then on the helper's listener callbacks drive the
 * screen: onShowProductList fills the two product cards and the rules notes, and onDeliverSuccess
 * opens the success screen, sets RESULT_OK and closes. Both callbacks are ignored once the
 * activity is finishing or destroyed, and onDestroy releases the helper only if it was created.
 */
package me.elrania.app.im.phonenumber.sharecallplan

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import me.elrania.app.im.activity.DTActivity
import me.elrania.app.im.activity.FeedbackForMoreActivity
import me.elrania.app.im.core.R
import me.elrania.app.im.core.databinding.ActivityPackagePurchaseForShareCallPlanBinding
import me.elrania.app.im.core.databinding.IncludePackagePurchaseRulesBinding
import me.elrania.app.im.core.databinding.TopbarNavigationBackBinding
import me.elrania.app.im.mvp.modules.webactivity.eventdt.DTEventWebViewActivity
import me.elrania.app.im.phonenumber.buy.utils.asIdToString
import me.elrania.app.im.phonenumber.inappft.InAppFTHelper
import me.elrania.app.im.phonenumber.sharecallplan.helper.PackagePurchaseForShareCallPlanHelper
import me.elrania.app.im.phonenumber.sharecallplan.model.ProductInfoForUI
import me.elrania.app.im.phonenumber.sharecallplan.util.ShareCallPlanTracker
import me.elrania.app.im.resource.Resources
import me.elrania.app.im.tp.TpClient
import me.elrania.app.im.util.StrUtils
import me.elrania.app.im.util.ToolsForEmail
import me.tz.gpbilling.billing.isNotPurchased
import me.syvovik.app.im.log.TZLog

class PackagePurchaseForShareCallPlanActivity : DTActivity() {

    /**
     * Bound in onCreate before any other member is used, and every view access below goes through
     * it.
     */
    private lateinit var binding: ActivityPackagePurchaseForShareCallPlanBinding
    /**
     * Created in loadData, so it stays uninitialized if onCreate never reaches that call, which is
     * why onDestroy checks isInitialized.
     */
    private lateinit var buyPackageHelper: PackagePurchaseForShareCallPlanHelper
    /**
     * Nullable so that setRulesText can return early when the included rules layout is absent, and
     * cleared in onDestroy.
     */
    private var rulesBinding: IncludePackagePurchaseRulesBinding? = null

    companion object {
        const val TAG = "PackagePurchaseForShareCallPlanActivity"

        @JvmStatic
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, PackagePurchaseForShareCallPlanActivity::class.java))
        }

        @JvmStatic
        fun startForResult(activity: Activity, requestCode: Int) {
            // Callers using this entry get RESULT_OK only from deliverSuccess, while leaving
            // through back keeps the default result.
            activity.startActivityForResult(Intent(activity, PackagePurchaseForShareCallPlanActivity::class.java), requestCode)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPackagePurchaseForShareCallPlanBinding.inflate(layoutInflater)
        setContentView(binding.root)
        
        // 初始化 rulesBinding，确保在 UI 初始化之前可用
        rulesBinding = binding.includePackagePurchaseRules
        if (rulesBinding == null) {
            TZLog.e(TAG, "includePackagePurchaseRules is null, layout may not be properly loaded")
        }
        
        // initView runs before loadData so the content is already INVISIBLE while the waiting
        // dialog is shown.
        initView()
        loadData()

    }

    private fun initView() {
        val layoutBack: TopbarNavigationBackBinding = binding.layoutBack
        layoutBack.root.setOnClickListener { onBackPressed() }
        // INVISIBLE rather than GONE keeps the content's space in the layout, and initUI makes it
        // VISIBLE once product data arrives.
        binding.layoutContent.visibility = View.INVISIBLE
        ShareCallPlanTracker.visitPlanPage()
    }

    private fun loadData() {
        buyPackageHelper = PackagePurchaseForShareCallPlanHelper()
        // If the helper says the plan cannot be subscribed without a phone, the screen closes at
        // once, without a dialog and without querying products.
        if (!buyPackageHelper.canSubscribeUnlimitedPlanWithoutPhone()) {
            TZLog.d(TAG, "canSubscribeUnlimitedPlanWithoutPhone false")
            finish()
            return
        }
        showWaitingDialog(R.string.wait)
        // Each callback checks isFinishing and isDestroyed because it can arrive after the user
        // has already left the screen.
        buyPackageHelper.queryPackageInfo(this, object : PackagePurchaseForShareCallPlanHelper.PackagePurchaseForShareCallPlanListener {
            override fun onDeliverSuccess() {
                if (!this@PackagePurchaseForShareCallPlanActivity.isFinishing && !this@PackagePurchaseForShareCallPlanActivity.isDestroyed) {
                    deliverSuccess()
                }
            }

            override fun onShowProductList(
                firstProduct: ProductInfoForUI,
                secondProduct: ProductInfoForUI
            ) {
                if (!this@PackagePurchaseForShareCallPlanActivity.isFinishing && !this@PackagePurchaseForShareCallPlanActivity.isDestroyed) {
                    // The waiting dialog is dismissed only on this path, and the delivery path
                    // ends with finish instead.
                    dismissWaitingDialog()
                    initUI(firstProduct, secondProduct)
                }
            }
        })

    }

    private fun initUI(firstProduct: ProductInfoForUI, secondProduct: ProductInfoForUI) {
        binding.layoutContent.visibility = View.VISIBLE
        binding.layoutMonthRecommend.tvFirstPeriod.text = firstProduct.period

        // An intro price of exactly 0.0 shows the plain priceInfo string, while any other value
        // shows either the intro offer or the regular price, depending on whether this product id
        // counts as not purchased.
        if (firstProduct.introPrice == 0.0) {
            binding.layoutMonthRecommend.tvFirstPrice.text = firstProduct.priceInfo
            binding.layoutMonthRecommend.tvFirstOriginPriceInfo.visibility = View.GONE
        } else {
            // Example: introPrice 0.99, price 4.99 and period "month" on an unpurchased product
            // show "0.99" with " 1 month", and below them the intro_price_then text followed by
            // "4.99/month".
            if (isNotPurchased(firstProduct.productId)) {
                binding.layoutMonthRecommend.tvPriceDivide.text = getString(R.string.intro_price_divide)
                binding.layoutMonthRecommend.tvFirstPeriod.text = " 1 " + firstProduct.period
                binding.layoutMonthRecommend.tvFirstPrice.text = firstProduct.introPrice.toString()
                binding.layoutMonthRecommend.tvFirstOriginPriceInfo.text = getString(R.string.intro_price_then) + " " + firstProduct.price + "/" +  firstProduct.period
                binding.layoutMonthRecommend.tvFirstOriginPriceInfo.visibility = View.VISIBLE
            } else {
                // For an already bought product the intro offer is hidden, so the card reads
                // price, "/ " and period, for example "4.99", "/ ", "month".
                binding.layoutMonthRecommend.tvFirstPrice.text = firstProduct.price.toString()
                binding.layoutMonthRecommend.tvPriceDivide.text = "/ "
                binding.layoutMonthRecommend.tvFirstPeriod.text = firstProduct.period
                binding.layoutMonthRecommend.tvFirstOriginPriceInfo.visibility = View.GONE
            }
        }
        binding.layoutMonthRecommend.tvSecondPrice.text = secondProduct.priceInfo
        binding.layoutMonthRecommend.tvSecondPeriod.text = secondProduct.period

        // The first card starts selected, and the two click listeners keep exactly one card
        // activated, which is the only record of the user's choice.
        binding.layoutMonthRecommend.llFirstItem.isActivated = true
        binding.layoutMonthRecommend.llFirstItem.setOnClickListener {
            binding.layoutMonthRecommend.llFirstItem.isActivated = true
            binding.layoutMonthRecommend.llSecondItem.isActivated = false
        }
        binding.layoutMonthRecommend.llSecondItem.setOnClickListener {
            binding.layoutMonthRecommend.llFirstItem.isActivated = false
            binding.layoutMonthRecommend.llSecondItem.isActivated = true
        }
        binding.layoutMonthRecommend.btnGoPremium.setOnClickListener { 
            // The activated flag of the first card alone decides which purchase call runs.
            if (binding.layoutMonthRecommend.llFirstItem.isActivated) {
                buyPackageHelper.purchaseFirstProduct(this)
            } else {
                buyPackageHelper.purchaseSecondProduct(this)
            }
            // Read after the purchase call returns, so it reports whatever product the helper
            // holds as current at that moment.
            ShareCallPlanTracker.submitPlanOrder(buyPackageHelper.currentInPurchaseProduct.productId)
        }
        setRulesText()
        StrUtils.setSpanText(binding.tvGoPremiumDesc, getString(R.string.subscribe_plan_des), getString(R.string.package_purchase_desc_go_premium), R.color.color_blue_link, false, null)
        binding.layoutMonthRecommend.btnGoPremium.text = asIdToString(R.string.package_adjust_go_unlimited_now)
    }

    private fun deliverSuccess() {
        // Uses the same currentInPurchaseProduct as the order submission, which pairs the finish
        // event with that submitted order.
        ShareCallPlanTracker.finishPlanOrder(buyPackageHelper.currentInPurchaseProduct.productId)
        PackagePurchaseForShareCallPlanSuccessActivity.start(this)
        TpClient.getInstance().myBalance
        // The result is set before finish so that a caller that used startForResult receives
        // RESULT_OK.
        setResult(RESULT_OK)
        finish()
    }

    /**
     * This colour applies to the spans of all four notes, and the only call in this activity uses
     * the default.
     */
    private fun setRulesText(rulesTextColor: Int = R.color.color_main) {
        val binding = this.rulesBinding
        if (binding == null) {
            TZLog.e(TAG, "rulesBinding is null, cannot set rules text")
            return
        }

        // Stops views from being filled while the activity is going away.
        if (isFinishing || isDestroyed) return

        // The notes are numbered in code by prefixing "1. " to "4. ", not inside the string
        // resources.
        val noteStr1 = "1. " + getString(R.string.terms_of_service_and_privacy_policy)


        val agreementTermOfService = getString(R.string.feedback_termofservice)
        val privacyTermOfService = getString(R.string.welcome_first_policy)
        val agreementPlaceholder = getString(R.string.app_name_format)
        val spanStr1 = arrayOf<String>(agreementTermOfService, privacyTermOfService)

        val spanClick1 = View.OnClickListener {
            DTEventWebViewActivity.start(this, Resources.TOS_URL)
        }
        val spanClick2 = View.OnClickListener {
            DTEventWebViewActivity.start(this, Resources.PP_URL)
        }
        // String.format fills the note's placeholders, and the two labels in spanStr1 are matched
        // to spanClick1 and spanClick2 in that order.
        val title = String.format(noteStr1, agreementPlaceholder, agreementTermOfService, privacyTermOfService)
        StrUtils.setSpanText(
            binding.privateBuyNoteTip,
            title,
            spanStr1,
            rulesTextColor,
            true,
            arrayOf<View.OnClickListener>(spanClick1, spanClick2)
        )

        // The view field is nullable here, so its visibility is set only when the view exists.
        binding.tvPackageRuleFairUse?.visibility = android.view.View.VISIBLE
        StrUtils.setSpanText(
            binding.tvPackageRuleFairUse,
            "2. " + getString(R.string.package_adjust_plan_note_fair_use),
            getString(R.string.subscribe_plan_fairuse),
            rulesTextColor,
            true
        ) {
            DTEventWebViewActivity.start(this, Resources.FAIR_USE_URL)
        }

        // The refund text is inserted into the billing tip and also used as the span label, so the
        // link lands on those same words.
        val billingPeriodTips = getString(R.string.subscription_billing_tip, getString(R.string.refund_cancellation))
        StrUtils.setSpanText(
            binding.privateBuyNoteBillingPeriodTip,
            "3. " + billingPeriodTips,
            getString(R.string.refund_cancellation),
            rulesTextColor,
            true
        ) {
            DTEventWebViewActivity.start(this, Resources.RCP_URL)
        }

        val noteStrFeedback = "4. " + getString(R.string.tip_feedback)
        val helpStr = Resources.SUPPORT_ME
        val clickStr = getString(R.string.tip_feedback_here)
        // Order matters: the first span, the support address, sends an email, and the second opens
        // the feedback screen.
        val spanStrFeedBack = arrayOf(helpStr, clickStr)
        val spanClickFeedBack1 = View.OnClickListener {
            ToolsForEmail.SendEmail(this@PackagePurchaseForShareCallPlanActivity)
        }
        val spanClickFeedBack2 = View.OnClickListener {
            FeedbackForMoreActivity.launch(this@PackagePurchaseForShareCallPlanActivity, "Acme Phone Number", "")
        }

        StrUtils.setSpanText(
            binding.tvFeedback,
            String.format(noteStrFeedback, helpStr, clickStr),
            spanStrFeedBack,
            rulesTextColor,
            true,
            arrayOf<View.OnClickListener>(spanClickFeedBack1, spanClickFeedBack2)
        )
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs only when leaving through back, not after a successful purchase, which closes the
        // screen through finish instead.
        InAppFTHelper.checkFTLocalPush()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Guards the case where onCreate never reached loadData, since touching an uninitialized
        // lateinit throws.
        if (::buyPackageHelper.isInitialized) {
            buyPackageHelper.release(false)
        }
        // Dropping the reference makes any later setRulesText call return early.
        rulesBinding = null
    }
}
