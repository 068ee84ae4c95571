/*
 * Shows a purchase page that offers two products side by side and starts a purchase for whichever
 * card is selected. showUI takes the loaded product list and picks the left product: the one with
 * a free trial, else the one with an introductory price, else the first. The other product goes on
 * the right. setupUIForOneFTWithAnother then fills the price cards and wires the click handlers,
 * and setupCommonUI rebuilds the note list for the selected card. The selection is held only in
 * the left card's isActivated flag. The retain hooks read leftProduct, so they must not run before
 * showUI has set it, or lateinit access throws.
 */
package me.elrania.app.im.phonenumberadbuy.numberpackage.campaign

import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import utils.DensityUtils
import me.elrania.app.im.adjust.AdjustTracker
import me.elrania.app.im.config.AppConfigClientHelper
import me.elrania.app.im.config.model.getDescByProductId
import me.elrania.app.im.core.R
import me.elrania.app.im.core.databinding.ActivityPackagePurchaseForNormalUsUserBinding
import me.elrania.app.im.core.databinding.LayoutAdUserStyleOneFtWithAnotherBinding
import me.elrania.app.im.core.databinding.LayoutNoteItemBinding
import me.elrania.app.im.datatype.PackageProduct
import me.elrania.app.im.datatype.getIntroPriceDesc
import me.elrania.app.im.datatype.getMonthCount
import me.elrania.app.im.datatype.getNeedPriceSplitProductId
import me.elrania.app.im.datatype.getPricePeriod
import me.elrania.app.im.datatype.isWeekProduct
import me.elrania.app.im.manager.DTApplication
import me.elrania.app.im.phonenumber.buy.utils.asIdToString
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneUtil
import me.elrania.app.im.phonenumberadbuy.event.FBEventForAdBuy
import me.elrania.app.im.phonenumberadbuy.util.hasFreeTrialChance
import me.elrania.app.im.phonenumberadbuy.util.hasIntroductoryChance
import me.elrania.app.im.util.findFreeTrial
import me.elrania.app.im.util.findIntroduceProduct
import me.elrania.app.im.util.getFreeTrialDayCount
import me.elrania.app.im.util.hasPromoPrice
import me.elrania.app.im.util.isFTProduct
import me.syvovik.app.im.log.TZLog
import kotlin.LazyThreadSafetyMode

/**
 * Pay page offering two products. The left one (free trial or introductory product if any)
 * is also used as the retain product.
 */
class PackagePurchaseForNormalUSUserActivity : PackagePurchaseForCampaignBaseActivity() {
    /**
     * Binds to the first child of the activity's content view, so the first access must come after
     * the content view is set; if there is no child, requireNotNull throws
     * IllegalArgumentException. NONE mode adds no locking, so access is meant for the main thread
     * only.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        val rootView = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        requireNotNull(rootView) { "Activity content view missing" }
        ActivityPackagePurchaseForNormalUsUserBinding.bind(rootView)
    }
    /**
     * A getter, so each use reads the included layout from binding, which it binds on first use.
     */
    private val layoutBinding: LayoutAdUserStyleOneFtWithAnotherBinding get() = binding.layoutOneFtWithAnother

    companion object {
        const val TAG = "PackagePurchaseForNormalUSUserActivity"
    }

    override fun getContentLayout(): Int =
        R.layout.activity_package_purchase_for_normal_us_user

    override fun getRulesLayoutId(): Int =
        R.id.include_package_purchase_rules

    /**
     * Content and timer stay hidden until showUI has products; setupCommonUI makes them visible
     * again.
     */
    override fun initUI() {
        super.initUI()
        DTApplication.getInstance().setCurrentActivity(this)

        binding.layoutContent.isVisible = false
        binding.viewTimeReserved.isVisible = false
        binding.tvPackagePurchasePhoneNumber.text = PrivatePhoneUtil.getPhoneNumForUI(privatePhoneInfo)
        binding.tvSkip.text = AppConfigClientHelper.getGuideSubSkipButtonText()
        binding.layoutBack.root.setOnClickListener { onBackPressed() }
        binding.tvSkip.setOnClickListener { processSkip() }

        AdjustTracker.reportContentView()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The event is sent after super.onBackPressed, which has already started finishing the
        // page.
        FBEventForAdBuy.getInstance().sendClickBackInPayPageEvent(1)
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.viewTimeReserved.cancel()
    }

    /**
     * Set only in the success branch of showUI, together with rightProduct.
     */
    private lateinit var leftProduct: PackageProduct // recommend product
    private lateinit var rightProduct: PackageProduct

    /**
     * The retain offer is always the left product.
     */
    override fun getRetainProduct(): PackageProduct? =
        leftProduct

    override fun hasRetainProduct(): Boolean {
        // Both checks look only at the left product, matching the retain product returned above.
        return hasIntroductoryChance(leftProduct) || hasFreeTrialChance(leftProduct)
    }

    override fun showUI(packageList: List<PackageProduct>) {
        // Requires exactly two products, both with SKU details. Anything else shows the failure
        // state and leaves the product fields as they were.
        if (packageList.size == 2 && packageList[0].skuDetail != null && packageList[1].skuDetail != null) {
            val skuDetails = packageList.mapNotNull { it.skuDetail }
            // A free-trial SKU wins over an introductory one when both exist.
            val leftDetail = skuDetails.findFreeTrial() ?: skuDetails.findIntroduceProduct()
            // Maps the chosen SKU back to its product by productId, falling back to the first
            // entry when neither offer is found.
            leftProduct = leftDetail?.let { detail -> packageList.firstOrNull { it.productId == detail.productId } } ?: packageList[0]
            // If both entries share one productId, there is no other product, and !! throws
            // NullPointerException.
            rightProduct = packageList.firstOrNull { it.productId != leftProduct.productId }!!

            TZLog.i(TAG, "ADBuy, setupUIForOneFTWithAnother, leftProduct=$leftProduct, rightProduct=$rightProduct")
            // Order matters: this call activates the left card, and setupCommonUI reads that flag
            // to choose which notes to show.
            setupUIForOneFTWithAnother()
            setupCommonUI()
        } else {
            showGetProductsFailed()
        }
    }

    private fun purchaseLeftProduct() {
        // Stores the product for the inherited purchase() before that call is made.
        currentInPurchaseProduct = leftProduct
        purchase()
    }

    private fun purchaseRightProduct() {
        currentInPurchaseProduct = rightProduct
        purchase()
    }

    override fun purchaseRetainProduct() {
        purchaseLeftProduct()
    }

    // Shows the content and rebuilds the note list for the selected product,
    // highlighting the items configured for it (1-based indexes).
    private fun setupCommonUI() {
        binding.layoutContent.isVisible = true
        binding.viewTimeReserved.isVisible = true

        // Called again on every card click, so the old notes are cleared first to avoid
        // duplicates.
        binding.llNote.removeAllViews()
        val productId = if (layoutBinding.llMonthRecommendFreeTrialProduct.isActivated) leftProduct.productId else rightProduct.productId
        val reflectFields = pmConfig.getDescByProductId(productId)
        // Turns 1-based config indexes into list positions and drops any that fall out of range.
        // For example, with two tips and highlight values 1 and 3, the positions are 0 and 2; 2 is
        // dropped, so only the first tip is highlighted.
        val highlightList = pmConfig.product.firstOrNull { it.productId == productId }?.highlight.orEmpty().map { it.toInt() - 1 }.filter { it >= 0 && it < reflectFields.size }

        reflectFields.forEachIndexed { index, tip ->

            val itemBinding = LayoutNoteItemBinding.inflate(LayoutInflater.from(this), binding.llNote, false)
            if (highlightList.contains(index)) {
                itemBinding.tvNote.text = tip
                itemBinding.tvNote.setTextColor(Color.WHITE)
                itemBinding.root.setBackgroundResource(R.drawable.pre_subscribe_desc_bg)
                itemBinding.tvNote.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.icon_campaign_new_tick_white), null, null, null)
            } else {
                itemBinding.tvNote.text = tip
                itemBinding.tvNote.setTextColor(Color.parseColor("#222222"))
                itemBinding.tvNote.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.icon_campaign_new_tick), null, null, null)
            }
            // layoutParams is non-null because the item was inflated with llNote as parent. The
            // 284 dp width is converted to pixels.
            itemBinding.root.layoutParams.width = DensityUtils.dpToPx(this, 284f)
            binding.llNote.addView(itemBinding.root)
        }
    }

    private fun setupUIForOneFTWithAnother() {

        // A saving label is computed only when neither product is a free-trial SKU and neither has
        // a promo price.
        val needSplitPrice = !leftProduct.skuDetail.isFTProduct() && !rightProduct.skuDetail.isFTProduct() && !hasPromoPrice(leftProduct.skuDetail) && !hasPromoPrice(rightProduct.skuDetail)
        TZLog.i(TAG, "needSplitPrice = $needSplitPrice")

        binding.layoutOneFtWithAnother.root.isVisible = true

        // When either product has type 3, the right period text is built with the flag
        // rightProduct.type != 3; otherwise the default overload is used.
        val hasMonthType = leftProduct.type == 3 || rightProduct.type == 3
        val needShrinkFontSize = checkNeedShrinkFontSize(leftProduct, rightProduct)
        val textDp = 13

        // When checkNeedShrinkFontSize returns true, the right price and its period both drop to
        // 13 sp so they stay the same size.
        layoutBinding.tvPricePerMonth.run {
            if (needShrinkFontSize) {
                setTextSize(TypedValue.COMPLEX_UNIT_SP, textDp.toFloat())
                layoutBinding.tvRightPeriod.setTextSize(TypedValue.COMPLEX_UNIT_SP, textDp.toFloat())
            }
            text = rightProduct.price
        }

        layoutBinding.tvRightPeriod.text = if (hasMonthType) {
            rightProduct.getPricePeriod(rightProduct.type != 3)
        } else {
            rightProduct.getPricePeriod()
        }

        layoutBinding.tvMonthRecommendFreeTrialDesc.run {
            if (needShrinkFontSize) {
                setTextSize(TypedValue.COMPLEX_UNIT_SP, textDp.toFloat())
            }
            text = getFreeTrialDesc(leftProduct)
        }
        // Checked in the same order as updateStartButtonText: introductory price first, then free
        // trial. If neither applies, the layout switches to a plain price view for the left card.
        if (hasIntroductoryChance(leftProduct)) {
            layoutBinding.tvMonthRecommendFreeTrialTitle.text = leftProduct.getIntroPriceDesc()
        } else if (hasFreeTrialChance(leftProduct)) {
            layoutBinding.tvMonthRecommendFreeTrialTitle.text = getFreeTrialTitle(leftProduct)
        } else {
            layoutBinding.llMonthRecommendHasFreeTrialChance.isVisible = false
            layoutBinding.llMonthRecommendNoFreeTrialChance.isVisible = true
            layoutBinding.tvFtPricePerMonth.run {
                if (needShrinkFontSize) {
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, textDp.toFloat())
                    layoutBinding.tvFtPricePeriod.setTextSize(TypedValue.COMPLEX_UNIT_SP, textDp.toFloat())
                }
                text = leftProduct.price
            }
            layoutBinding.tvFtPricePeriod.text = leftProduct.getPricePeriod()
            if (needSplitPrice) {
                // If both products have the same type, the left product is the split target;
                // otherwise getNeedPriceSplitProductId decides.
                val needSplitProductId = if (leftProduct.type == rightProduct.type) leftProduct.productId.orEmpty() else getNeedPriceSplitProductId(leftProduct, rightProduct)
                // The argument order of getSplitPriceString is reversed between the two branches,
                // and the label goes on the target's card. A null result hides both labels.
                if (needSplitProductId == leftProduct.productId) {
                    val splitPrice = getSplitPriceString(rightProduct, leftProduct)
                    if (splitPrice != null) {
                        layoutBinding.tvSaveMoneyLeft.text = splitPrice
                        layoutBinding.tvSaveMoneyLeft.isVisible = true
                        layoutBinding.tvSaveMoneyRight.isVisible = false
                    } else {
                        layoutBinding.tvSaveMoneyLeft.isVisible = false
                        layoutBinding.tvSaveMoneyRight.isVisible = false
                    }
                } else {
                    val splitPrice = getSplitPriceString(leftProduct, rightProduct)
                    if (splitPrice != null) {
                        layoutBinding.tvSaveMoneyRight.text = splitPrice
                        layoutBinding.tvSaveMoneyLeft.isVisible = false
                        layoutBinding.tvSaveMoneyRight.isVisible = true
                    } else {
                        layoutBinding.tvSaveMoneyLeft.isVisible = false
                        layoutBinding.tvSaveMoneyRight.isVisible = false
                    }
                }
            }
        }

        // The left card starts selected, so the button first shows the left product's text.
        layoutBinding.llMonthRecommendFreeTrialProduct.isActivated = true
        updateStartButtonText()
        layoutBinding.llMonthRecommendFreeTrialProduct.setOnClickListener {
            layoutBinding.llMonthRecommendFreeTrialProduct.isActivated = true
            layoutBinding.llMonthRecommendMonthProduct.isActivated = false
            updateStartButtonText()
            setupCommonUI()
        }
        layoutBinding.llMonthRecommendMonthProduct.setOnClickListener {
            layoutBinding.llMonthRecommendMonthProduct.isActivated = true
            layoutBinding.llMonthRecommendFreeTrialProduct.isActivated = false
            // The right card always shows the confirm text, while the left card recomputes its
            // text through updateStartButtonText.
            layoutBinding.btnStartFreeTrial.setText(R.string.confirm)
            setupCommonUI()
        }
        layoutBinding.btnStartFreeTrial.setOnClickListener {
            // The purchase follows the current selection flag, not the card that was tapped last.
            if (layoutBinding.llMonthRecommendFreeTrialProduct.isActivated) {
                purchaseLeftProduct()
            } else {
                purchaseRightProduct()
            }
        }
    }

    /**
     * Introductory price comes first; its text is filled with leftProduct.introPrice. Free trial
     * comes next, and confirm is the fallback.
     */
    private fun updateStartButtonText() {
        if (hasIntroductoryChance(leftProduct)) {
            layoutBinding.btnStartFreeTrial.text = String.format(R.string.start_with_only_price.asIdToString(), leftProduct.introPrice)
        } else if (hasFreeTrialChance(leftProduct)) {
            layoutBinding.btnStartFreeTrial.text = R.string.start_freetrial_button.asIdToString()
        } else {
            layoutBinding.btnStartFreeTrial.text = R.string.confirm.asIdToString()
        }
    }

    /**
     * Week products use the weekly string with only the price. All others also pass the month
     * count, formatted as a string.
     */
    private fun getFreeTrialDesc(ftProduct: PackageProduct): String {
        return if (ftProduct.isWeekProduct()) {
            String.format(R.string.user_free_trial_then_week.asIdToString(), ftProduct.price)
        } else {
            String.format(R.string.user_free_trial_then_month.asIdToString(), ftProduct.price, ftProduct.getMonthCount().toString())
        }
    }

    private fun getFreeTrialTitle(ftProduct: PackageProduct): String {
        // The day count comes from the product's SKU details.
        return String.format(R.string.user_free_day_trial.asIdToString(), getFreeTrialDayCount(ftProduct.skuDetail))
    }

}
