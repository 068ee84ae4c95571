/*
 * Shows a two-product purchase page for users who came in through an ad, then buys whichever
 * product the user picks. getProducts loads the PMConfig from local config, from a cached response
 * or from the network. handleResponseSuccessData turns it into PackageProduct entries and passes
 * their ids to checkGpProductByIds. The product list handed to onGetPackageProductsSuccess is
 * checked and ordered into firstProduct and secondProduct, and pmConfig.displayType then picks one
 * of three layouts. Every purchase path sets currentInPurchaseProduct before calling purchase().
 * Cancel and skip actions open retention dialogs that can restart the purchase of firstProduct.
 */
package me.elrania.app.im.phonenumberadbuy.numberpackage

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import utils.DensityUtils
import me.elrania.app.im.activity.FeedbackForMoreActivity
import me.elrania.app.im.activity.MainElrania
import me.elrania.app.im.adjust.AdjustTracker
import me.elrania.app.im.config.AppConfigClientHelper
import me.elrania.app.im.config.model.PMConfig
import me.elrania.app.im.config.model.getDescByLanguage
import me.elrania.app.im.config.model.getDescByProductId
import me.elrania.app.im.config.model.getPackageProductType
import me.elrania.app.im.config.util.RequestCallBack
import me.elrania.app.im.core.R
import me.elrania.app.im.core.databinding.ActivityPackagePurchaseForAdUserForCampaignNewBinding
import me.elrania.app.im.core.databinding.LayoutAdUserStyleDisplayThreeBinding
import me.elrania.app.im.core.databinding.LayoutAdUserStyleOneFtWithAnotherBinding
import me.elrania.app.im.core.databinding.LayoutAdUserStyleTwoFtBinding
import me.elrania.app.im.core.databinding.LayoutNoteItemBinding
import me.elrania.app.im.datatype.PackageProduct
import me.elrania.app.im.datatype.getFreeTrialPrice
import me.elrania.app.im.datatype.getIntroPriceDesc
import me.elrania.app.im.datatype.getIntroPriceThenOriginPriceDesc
import me.elrania.app.im.datatype.getIntroPriceUpperDesc
import me.elrania.app.im.datatype.getMonthCount
import me.elrania.app.im.datatype.getNeedPriceSplitProductId
import me.elrania.app.im.datatype.getPricePeriod
import me.elrania.app.im.datatype.getSubscribePeriod
import me.elrania.app.im.datatype.getSubscribePricePeriod
import me.elrania.app.im.datatype.isWeekProduct
import me.elrania.app.im.datatype.priceDescription
import me.elrania.app.im.datatype.timeDescription
import me.elrania.app.im.manager.DTApplication
import me.elrania.app.im.phonenumber.buy.utils.asIdToString
import me.elrania.app.im.phonenumber.country.PhoneNumberCountryExtendHelper
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneUtil
import me.elrania.app.im.phonenumberadbuy.event.FBEventForAdBuy
import me.elrania.app.im.phonenumberadbuy.event.PackageNumberTracker
import me.elrania.app.im.phonenumberadbuy.manager.AdBuyPhoneNumberManager
import me.elrania.app.im.phonenumberadbuy.numberpackage.dialog.CampaignFreeTrialCancelRetainUserDialog
import me.elrania.app.im.phonenumberadbuy.numberpackage.dialog.CampaignSkipRetainUserDialog
import me.elrania.app.im.phonenumberadbuy.util.AdBuyPhoneNumberSPUtil
import me.elrania.app.im.phonenumberadbuy.util.ShakeAnimationUtil
import me.elrania.app.im.resource.Resources
import me.elrania.app.im.tp.TpClient
import me.elrania.app.im.tracker.FirebaseTracker
import me.elrania.app.im.tracker.amplitude.AmplitudeEventForAdBuy
import me.elrania.app.im.util.StrUtils
import me.elrania.app.im.util.ToastUtil
import me.elrania.app.im.util.ToolsForEmail
import me.elrania.app.im.util.getFreeTrialDayCount
import me.elrania.app.im.util.hasPromoPrice
import me.elrania.app.im.util.isFTProduct
import me.syvovik.app.im.datatype.PrivatePhoneInfoCanApply
import me.syvovik.app.im.log.TZLog

class PackagePurchaseForAdUserForCampaignNewActivity : PackagePurchaseBaseActivity() {
    companion object {
        const val TAG = "PackagePurchaseForAdUserForCampaignNewActivity"

        @JvmStatic
        fun start(activity: Activity, currentPhoneInfoCanApply: PrivatePhoneInfoCanApply) {
            val intent =
                Intent(activity, PackagePurchaseForAdUserForCampaignNewActivity::class.java)
            intent.putExtra(
                "INTENT_KEY_PHONE_NUMBER_INFO",
                currentPhoneInfoCanApply
            )
            activity.startActivity(intent)
        }
    }

    /**
     * Assigned only in handleResponseSuccessData. getDisplayType and all the setup methods read
     * it, so they must not run before the config has loaded, or the lateinit access throws.
     */
    private lateinit var pmConfig: PMConfig
    private lateinit var binding: ActivityPackagePurchaseForAdUserForCampaignNewBinding
    /**
     * Both products are assigned in checkProductInfo, and again in display type 3, before any
     * layout setup reads them. Click handlers and dialogs rely on them being set by then.
     */
    private lateinit var firstProduct: PackageProduct
    private lateinit var secondProduct: PackageProduct

    override fun getContentLayout(): Int = R.layout.activity_package_purchase_for_ad_user_for_campaign_new

    override fun getRulesLayoutId(): Int = R.id.include_package_purchase_rules

    /**
     * Binds to the first child of the window's content frame, which assumes the layout from
     * getContentLayout is that child.
     */
    private fun bindContentView(): ActivityPackagePurchaseForAdUserForCampaignNewBinding {
        return ActivityPackagePurchaseForAdUserForCampaignNewBinding.bind(
            findViewById<ViewGroup>(
                android.R.id.content
            ).getChildAt(0)
        )
    }

    override fun initData() {
        super.initData()
        FirebaseTracker.logPurchasePageViewEvent()
    }

    /**
     * The binding is assigned before any view access below. The content area and the timer view
     * stay hidden until a layout setup for a known display type makes them visible.
     */
    override fun initUI() {
        binding = bindContentView()
        super.initUI()
        DTApplication.getInstance().setCurrentActivity(this)
        binding.layoutContent.visibility = View.GONE
        binding.viewTimeReserved.visibility = View.GONE
        binding.tvPackagePurchasePhoneNumber.text =
            PrivatePhoneUtil.getPhoneNumForUI(privatePhoneInfo)
        // The phone number text is set even when privatePhoneInfo is null, but the country icon is
        // set only when it is present.
        privatePhoneInfo?.let {
            PhoneNumberCountryExtendHelper.setCountryIcon(
                this, binding.ivCountryIcon, it.isoCountryCode
            )
        }
        binding.layoutBack.root.setOnClickListener { onBackPressed() }
        binding.tvSkip.setOnClickListener { skipWhenHasFreeTrialProduct() }
        AdjustTracker.reportContentView()
    }

    override fun getDisplayType(): String {
        return pmConfig.displayType.toString()
    }

    override fun isAdGuideBy(): Boolean {
        return true
    }

    /**
     * Clears both lists first, so a repeated load does not append duplicate products. Each config
     * product becomes a PackageProduct whose free-trial flag is derived from freeTrialPeriod, for
     * example 3 gives 1 and 0 gives 0. The other fields pass straight through, except a few fixed
     * placeholders such as 0, empty strings and null.
     */
    private fun handleResponseSuccessData() {
        packageProductList.clear()
        packageProductFromServer.clear()
        // This is the only place pmConfig is assigned, so every later reader depends on this path
        // having run.
        pmConfig = AppConfigClientHelper.getPMConfig()
        val productIds = mutableListOf<String>()
        pmConfig.product.forEach {
            productIds.add(it.productId)
            packageProductFromServer.add(
                PackageProduct(
                    it.productId,
                    0,
                    it.price,
                    "",
                    if (it.freeTrialPeriod > 0) 1 else 0,
                    it.getPackageProductType(),
                    it.freeTrialPeriod,
                    it.introPrice,
                    it.introPeriod,
                    it.distributeChangeableNumber,
                    null,
                    ""
                )
            )
        }
        // The ids are passed in the same order as pmConfig.product.
        checkGpProductByIds(productIds)
    }

    /**
     * Takes one of three paths: the local page config, a cached guideSubJSON, or a network
     * request. Only the network request shows a waiting dialog.
     */
    override fun getProducts() {
        if (checkIsLocalSubscribePageConfig()) {
            handleResponseSuccessData()
        } else {
            // A cached response skips both the network call and the waiting dialog.
            if (AppConfigClientHelper.guideSubJSON != null) {
                handleResponseSuccessData()
                return
            }
            // The timeout is 30 * 1000 = 30000 ms. When it expires, the failure path shows a
            // network error toast and closes the page.
            showWaitingDialog(30 * 1000, R.string.wait) {
                showGetProductsFailed()
            }
            AppConfigClientHelper.getAppConfigClientData(object : RequestCallBack {
                override fun onFailure() {
                    // On failure the waiting dialog is dismissed before the toast, and the
                    // activity then finishes.
                    dismissWaitingDialog()
                    showGetProductsFailed()
                }

                override fun onSuccess() {
                    handleResponseSuccessData()
                }
            })
        }
    }

    /**
     * A true result from checkProductInfo means the failure path has already finished the
     * activity, so nothing more is set up here.
     */
    override fun onGetPackageProductsSuccess(productList: List<PackageProduct>) {
        if (checkProductInfo(productList))
            return

        // Only the values 1, 2 and 3 are handled. Any other displayType leaves layoutContent
        // hidden, as initUI set it.
        when (pmConfig.displayType) {
            1 -> {
                TZLog.i(TAG, "ADBuy, setupUIForOneFTWithAnother, firstProduct=$firstProduct, secondProduct=$secondProduct")
                setupUIForOneFTWithAnother()
                // This must run after setupUIForOneFTWithAnother. It reads which card is
                // activated, and that setup is what first marks the first card as activated.
                setCommonUIDisplayType1()
            }

            2 -> {
                TZLog.i(TAG, "ADBuy, setupUIForTwoFT, firstProduct=$firstProduct, secondProduct=$secondProduct")
                setupUIForTwoFT()
                setupCommonUI()
                // Only display type 2 fills in the feedback note under the rules section.
                refreshNote()
            }

            3 -> {
                // Display type 3 replaces the ordering from checkProductInfo with the list's own
                // order. The first card therefore shows productList[0] even when the free-trial
                // product is second.
                firstProduct = productList[0]
                secondProduct = productList[1]
                TZLog.i(TAG, "ADBuy, setupUIForDisplayThree, firstProduct=$firstProduct, secondProduct=$secondProduct")
                setupUIForDisplayThree()
                setupCommonUI()
            }
        }

    }

    /**
     * Returns true when the page cannot be shown: the list must have exactly two entries and both
     * must have a skuDetail. Otherwise a free-trial product is moved to the first slot. For
     * example, [monthly, weekly with trial] becomes first = weekly, second = monthly. When both or
     * neither are free-trial products, the list order is kept.
     */
    private fun checkProductInfo(packageProductList: List<PackageProduct>): Boolean {
        if (packageProductList.size != 2
            || packageProductList[0].skuDetail == null
            || packageProductList[1].skuDetail == null
        ) {
            showGetProductsFailed()
            return true
        }

        if (packageProductList[0].skuDetail.isFTProduct()) {
            firstProduct = packageProductList[0]
            secondProduct = packageProductList[1]
        } else if (packageProductList[1].skuDetail.isFTProduct()) {
            firstProduct = packageProductList[1]
            secondProduct = packageProductList[0]
        } else {
            firstProduct = packageProductList[0]
            secondProduct = packageProductList[1]
        }
        return false
    }

    private fun getLayoutDisplayThreeBinding(): LayoutAdUserStyleDisplayThreeBinding = binding.layoutOneFt

    private fun getLayoutTwoFtBinding(): LayoutAdUserStyleTwoFtBinding = binding.layoutTwoFt

    private fun getLayoutOneFtWithAnotherBinding(): LayoutAdUserStyleOneFtWithAnotherBinding =
        binding.layoutOneFtWithAnother

    /**
     * Shows only the display-three layout. The first card's text is chosen in priority order:
     * intro promo price, then free trial, then the plain subscription period and price.
     */
    private fun setupUIForDisplayThree() {
        getLayoutDisplayThreeBinding().root.visibility = View.VISIBLE
        getLayoutOneFtWithAnotherBinding().root.visibility = View.GONE
        getLayoutTwoFtBinding().root.visibility = View.GONE

        if (hasPromoPrice(firstProduct.skuDetail)) {
            getLayoutDisplayThreeBinding().tvFreeTrialProductTitle.text =
                firstProduct.getIntroPriceUpperDesc()
            getLayoutDisplayThreeBinding().tvFreeTrialProductFreeForDays.text =
                firstProduct.getIntroPriceThenOriginPriceDesc()
        } else if (firstProduct.skuDetail.isFTProduct()) {
            getLayoutDisplayThreeBinding().tvFreeTrialProductTitle.text = asIdToString(R.string.continue_to_free_trial)
            getLayoutDisplayThreeBinding().tvFreeTrialProductFreeForDays.text = firstProduct.getFreeTrialPrice(true)
        } else {
            getLayoutDisplayThreeBinding().tvFreeTrialProductTitle.text = firstProduct.getSubscribePeriod()
            getLayoutDisplayThreeBinding().tvFreeTrialProductFreeForDays.text = firstProduct.getSubscribePricePeriod()
        }
        getLayoutDisplayThreeBinding().displayThreeLlFreeTrialProduct.setOnClickListener {
            purchaseFirstProduct()
        }

        // A new shake animation is started on the first card each time this setup runs.
        ShakeAnimationUtil().with(getLayoutDisplayThreeBinding().displayThreeLlFreeTrialProduct).start()

        // The second card always shows the plain subscription period and price, with no promo or
        // trial variant.
        getLayoutDisplayThreeBinding().tvNormalProductSubscribePeriod.text = secondProduct.getSubscribePeriod()
        getLayoutDisplayThreeBinding().tvNormalProductSubscribePrice.text = secondProduct.getSubscribePricePeriod()
        getLayoutDisplayThreeBinding().displayThreeLlNormalProduct.setOnClickListener {
            purchaseSecondProduct()
        }
    }

    /**
     * Inserts freeTrialPeriod as text into the localized template, so a period of 7 fills the
     * placeholder with "7".
     */
    private fun getFreeTrialTitle(ftProduct: PackageProduct): String {
        return String.format(
            asIdToString(R.string.user_free_day_trial),
            ftProduct.freeTrialPeriod.toString()
        )
    }

    /**
     * Week products get a template that takes only the price. Other products also get the month
     * count, so a product with a 3-month count fills in its price and "3".
     */
    private fun getFreeTrialDesc(ftProduct: PackageProduct): String {
        return if (ftProduct.isWeekProduct()) {
            String.format(asIdToString(R.string.user_free_trial_then_week), ftProduct.price)
        } else {
            String.format(
                asIdToString(R.string.user_free_trial_then_month),
                ftProduct.price,
                ftProduct.getMonthCount().toString()
            )
        }
    }

    /**
     * needSplitPrice is true only when neither product has a free trial or a promo price. The !!
     * calls rely on checkProductInfo having rejected lists with a null skuDetail.
     */
    private fun setupUIForOneFTWithAnother() {
        val needSplitPrice = !firstProduct.skuDetail!!.isFTProduct() &&
                !secondProduct.skuDetail!!.isFTProduct() &&
                !hasPromoPrice(firstProduct.skuDetail) && !hasPromoPrice(secondProduct.skuDetail)
        // When either product has type 3, getPricePeriod is given a flag that is false for the
        // type-3 product itself and true for the other one. When neither has type 3, it is called
        // without the flag.
        val isFtWithOneChangeNumber = firstProduct.type == 3 || secondProduct.type == 3
        TZLog.i(TAG, "needSplitPrice = $needSplitPrice")
        getLayoutOneFtWithAnotherBinding().root.visibility = View.VISIBLE
        getLayoutTwoFtBinding().root.visibility = View.GONE
        getLayoutDisplayThreeBinding().root.visibility = View.GONE
        // The same 13sp shrink applies to every price field this method sets, so both cards stay
        // the same size.
        val needShrinkFontSize = checkNeedShrinkFontSize(firstProduct, secondProduct)
        if (needShrinkFontSize) {
            getLayoutOneFtWithAnotherBinding().tvPricePerMonth.setTextSize(
                TypedValue.COMPLEX_UNIT_SP,
                13f
            )
            getLayoutOneFtWithAnotherBinding().tvRightPeriod.setTextSize(
                TypedValue.COMPLEX_UNIT_SP,
                13f
            )
        }
        // The right card always shows secondProduct, and the recommended left card shows
        // firstProduct.
        getLayoutOneFtWithAnotherBinding().tvPricePerMonth.text = secondProduct.price
        getLayoutOneFtWithAnotherBinding().tvRightPeriod.text = if (isFtWithOneChangeNumber) {
            secondProduct.getPricePeriod(secondProduct.type != 3)
        } else {
            secondProduct.getPricePeriod()
        }
        if (needShrinkFontSize) {
            getLayoutOneFtWithAnotherBinding().tvMonthRecommendFreeTrialDesc.setTextSize(
                TypedValue.COMPLEX_UNIT_SP,
                13f
            )
        }
        // The description is set from firstProduct in every case, including the no-trial case
        // below, where its container is hidden.
        getLayoutOneFtWithAnotherBinding().tvMonthRecommendFreeTrialDesc.text =
            getFreeTrialDesc(firstProduct)
        if (hasPromoPrice(firstProduct.skuDetail)) {
            getLayoutOneFtWithAnotherBinding().tvMonthRecommendFreeTrialTitle.text =
                firstProduct.getIntroPriceDesc()
        } else if (firstProduct.skuDetail.isFTProduct()) {
            getLayoutOneFtWithAnotherBinding().tvMonthRecommendFreeTrialTitle.text =
                getFreeTrialTitle(firstProduct)
        } else {
            // With neither a promo nor a trial, the left card switches to the no-trial container
            // and shows firstProduct's plain price, in the same way the right card shows
            // secondProduct.
            getLayoutOneFtWithAnotherBinding().llMonthRecommendHasFreeTrialChance.visibility =
                View.GONE
            getLayoutOneFtWithAnotherBinding().llMonthRecommendNoFreeTrialChance.visibility =
                View.VISIBLE
            if (needShrinkFontSize) {
                getLayoutOneFtWithAnotherBinding().tvFtPricePerMonth.setTextSize(
                    TypedValue.COMPLEX_UNIT_SP,
                    13f
                )
                getLayoutOneFtWithAnotherBinding().tvFtPricePeriod.setTextSize(
                    TypedValue.COMPLEX_UNIT_SP,
                    13f
                )
            }
            getLayoutOneFtWithAnotherBinding().tvFtPricePerMonth.text = firstProduct.price
            getLayoutOneFtWithAnotherBinding().tvFtPricePeriod.text = if (isFtWithOneChangeNumber) {
                firstProduct.getPricePeriod(firstProduct.type != 3)
            } else {
                firstProduct.getPricePeriod()
            }
            // The savings label goes on only one card. When the types match, the left card,
            // meaning firstProduct's id, is chosen. Otherwise getNeedPriceSplitProductId decides.
            // The label is built from the other product compared against the chosen one. A null
            // result hides both labels.
            if (needSplitPrice) {
                val productId = if (firstProduct.type == secondProduct.type) {
                    // The empty-string fallback covers a null productId. A null id on firstProduct
                    // then fails the equality test below, so the label goes on the right card.
                    firstProduct.productId ?: ""
                } else {
                    getNeedPriceSplitProductId(firstProduct, secondProduct)
                }
                if (productId == firstProduct.productId) {
                    val spannableString = getSplitPriceString(secondProduct, firstProduct)
                    if (spannableString != null) {
                        getLayoutOneFtWithAnotherBinding().tvSaveMoneyLeft.text = spannableString
                        getLayoutOneFtWithAnotherBinding().tvSaveMoneyLeft.visibility = View.VISIBLE
                        getLayoutOneFtWithAnotherBinding().tvSaveMoneyRight.visibility = View.GONE
                    } else {
                        getLayoutOneFtWithAnotherBinding().tvSaveMoneyLeft.visibility = View.GONE
                        getLayoutOneFtWithAnotherBinding().tvSaveMoneyRight.visibility = View.GONE
                    }
                } else {
                    val spannableString = getSplitPriceString(firstProduct, secondProduct)
                    if (spannableString != null) {
                        getLayoutOneFtWithAnotherBinding().tvSaveMoneyRight.text = spannableString
                        getLayoutOneFtWithAnotherBinding().tvSaveMoneyLeft.visibility = View.GONE
                        getLayoutOneFtWithAnotherBinding().tvSaveMoneyRight.visibility = View.VISIBLE
                    } else {
                        getLayoutOneFtWithAnotherBinding().tvSaveMoneyLeft.visibility = View.GONE
                        getLayoutOneFtWithAnotherBinding().tvSaveMoneyRight.visibility = View.GONE
                    }
                }
            }
        }
        // isActivated holds the current selection, and the start button reads it. The first card
        // is preselected.
        getLayoutOneFtWithAnotherBinding().llMonthRecommendFreeTrialProduct.isActivated = true
        updateStartButtonText()
        getLayoutOneFtWithAnotherBinding().llMonthRecommendFreeTrialProduct.setOnClickListener {
            getLayoutOneFtWithAnotherBinding().llMonthRecommendFreeTrialProduct.isActivated = true
            getLayoutOneFtWithAnotherBinding().llMonthRecommendMonthProduct.isActivated = false
            // The notes are rebuilt on every selection change, so the list and its highlights
            // follow the selected product.
            setCommonUIDisplayType1()
            updateStartButtonText()
        }
        getLayoutOneFtWithAnotherBinding().llMonthRecommendMonthProduct.setOnClickListener {
            getLayoutOneFtWithAnotherBinding().llMonthRecommendMonthProduct.isActivated = true
            getLayoutOneFtWithAnotherBinding().llMonthRecommendFreeTrialProduct.isActivated = false
            setCommonUIDisplayType1()
            // Selecting the second card always sets the button to "confirm". Selecting the first
            // card recomputes the text through updateStartButtonText.
            getLayoutOneFtWithAnotherBinding().btnStartFreeTrial.setText(R.string.confirm)
        }
        getLayoutOneFtWithAnotherBinding().btnStartFreeTrial.setOnClickListener {
            if (getLayoutOneFtWithAnotherBinding().llMonthRecommendFreeTrialProduct.isActivated) {
                purchaseFirstProduct()
            } else {
                purchaseSecondProduct()
            }
        }
    }

    /**
     * Shows only the two-free-trial layout, with the first card preselected. The button label then
     * follows the selected card through getFreeTrialDaysDesc. The inline check in the first card's
     * listener gives the same result as that helper.
     */
    private fun setupUIForTwoFT() {
        getLayoutTwoFtBinding().root.visibility = View.VISIBLE
        getLayoutOneFtWithAnotherBinding().root.visibility = View.GONE
        getLayoutDisplayThreeBinding().root.visibility = View.GONE
        getLayoutTwoFtBinding().tvTwoFtFirstTitle.text = firstProduct.timeDescription()
        getLayoutTwoFtBinding().tvTwoFtFirstPrice.text = firstProduct.priceDescription()
        getLayoutTwoFtBinding().tvTwoFtSecondTitle.text = secondProduct.timeDescription()
        getLayoutTwoFtBinding().tvTwoFtSecondPrice.text = secondProduct.priceDescription()

        getLayoutTwoFtBinding().clFtFirst.isActivated = true
        getLayoutTwoFtBinding().btnTwoFtStartFreeTrial.text = getFreeTrialDaysDesc(firstProduct)
        getLayoutTwoFtBinding().clFtFirst.setOnClickListener {
            getLayoutTwoFtBinding().clFtFirst.isActivated = true
            getLayoutTwoFtBinding().clFtSecond.isActivated = false
            getLayoutTwoFtBinding().btnTwoFtStartFreeTrial.text = if (firstProduct.skuDetail.isFTProduct()) {
                getFreeTrialDaysDesc(firstProduct)
            } else {
                asIdToString(R.string.btn_continue)
            }
        }
        getLayoutTwoFtBinding().clFtSecond.setOnClickListener {
            getLayoutTwoFtBinding().clFtFirst.isActivated = false
            getLayoutTwoFtBinding().clFtSecond.isActivated = true
            getLayoutTwoFtBinding().btnTwoFtStartFreeTrial.text = getFreeTrialDaysDesc(secondProduct)
        }
        getLayoutTwoFtBinding().btnTwoFtStartFreeTrial.setOnClickListener {
            if (getLayoutTwoFtBinding().clFtFirst.isActivated) {
                purchaseFirstProduct()
            } else {
                purchaseSecondProduct()
            }
        }
    }

    /**
     * Free-trial products get the trial template filled with the day count from the SKU. Any other
     * product gets the plain "continue" label.
     */
    private fun getFreeTrialDaysDesc(packageProduct: PackageProduct): String {
        return if (packageProduct.skuDetail.isFTProduct()) {
            String.format(
                asIdToString(R.string.try_free_trial),
                getFreeTrialDayCount(packageProduct.skuDetail)
            )
        } else {
            asIdToString(R.string.btn_continue)
        }
    }

    /**
     * Rebuilds the note list from the language-specific descriptions. A row gets a left icon only
     * when descIcon has an entry at its index, so 3 tips with 2 icons leave the third tip without
     * one. Each row is fixed at 284dp, converted to pixels.
     */
    private fun setupCommonUI() {
        binding.layoutContent.visibility = View.VISIBLE
        binding.viewTimeReserved.visibility = View.VISIBLE
        binding.llNote.removeAllViews()
        pmConfig.getDescByLanguage().forEachIndexed { index, tip ->
            val noteItemBinding =
                LayoutNoteItemBinding.inflate(LayoutInflater.from(this), binding.llNote, false)
            noteItemBinding.tvNote.text = tip
            if (pmConfig.descIcon.isNotEmpty() && pmConfig.descIcon.size > index) {
                noteItemBinding.tvNote.setCompoundDrawablesWithIntrinsicBounds(
                    pmConfig.descIcon[index],
                    0,
                    0,
                    0
                )
            }
            noteItemBinding.root.layoutParams.width = DensityUtils.dp2px(this, 284f)
            binding.llNote.addView(noteItemBinding.root)
        }
    }

    /**
     * Used by display type 1 only. The notes come from the description of whichever card is
     * activated, so this must run after that state is set.
     */
    private fun setCommonUIDisplayType1() {
        binding.layoutContent.visibility = View.VISIBLE
        binding.viewTimeReserved.visibility = View.VISIBLE
        binding.llNote.removeAllViews()
        val selectedProductId = if (getLayoutOneFtWithAnotherBinding()
                .llMonthRecommendFreeTrialProduct.isActivated
        ) {
            firstProduct.productId
        } else {
            secondProduct.productId
        }
        val descByLanguage = pmConfig.getDescByProductId(selectedProductId)
        // highlight holds 1-based positions into the description list
        val highlightIcons = pmConfig.product.firstOrNull {
            it.productId == selectedProductId
        }?.highlight?.map { it.toInt() - 1 }?.filter { it in descByLanguage.indices } ?: emptyList()

        descByLanguage.forEachIndexed { index, tip ->
            val noteItemBinding =
                LayoutNoteItemBinding.inflate(LayoutInflater.from(this), binding.llNote, false)
            // Rows are freshly inflated after removeAllViews, so a row that is not highlighted
            // needs no reset of the background set on highlighted rows.
            if (highlightIcons.contains(index)) {
                noteItemBinding.tvNote.text = tip
                noteItemBinding.tvNote.setTextColor(Color.WHITE)
                noteItemBinding.root.setBackgroundResource(R.drawable.pre_subscribe_desc_bg)
                noteItemBinding.tvNote.setCompoundDrawablesWithIntrinsicBounds(
                    getDrawable(R.drawable.icon_campaign_new_tick_white),
                    null,
                    null,
                    null
                )
            } else {
                noteItemBinding.tvNote.text = tip
                noteItemBinding.tvNote.setTextColor(Color.parseColor("#222222"))
                noteItemBinding.tvNote.setCompoundDrawablesWithIntrinsicBounds(
                    getDrawable(R.drawable.icon_campaign_new_tick),
                    null,
                    null,
                    null
                )
            }
            noteItemBinding.root.layoutParams.width = DensityUtils.dp2px(this, 284f)
            binding.llNote.addView(noteItemBinding.root)
        }
    }

    /**
     * Sets currentInPurchaseProduct before calling purchase(), so the purchase and the later
     * failure callback refer to the same product.
     */
    private fun purchaseFirstProduct() {
        currentInPurchaseProduct = firstProduct
        purchase()
    }

    private fun purchaseSecondProduct() {
        currentInPurchaseProduct = secondProduct
        purchase()
    }

    /**
     * Fills the feedback template with the support address and the "here" label, then makes both
     * clickable in the theme blue. The address opens an email, and the label opens the feedback
     * screen.
     */
    private fun refreshNote(colorRes: Int = R.color.color_main) {
        val note =
            String.format(
                getString(R.string.tip_feedback),
                Resources.SUPPORT_ME,
                getString(R.string.tip_feedback_here)
            )
        val support = Resources.SUPPORT_ME
        val contactHere = getString(R.string.tip_feedback_here)
        val supportListener = View.OnClickListener {
            ToolsForEmail.SendEmail(this)
        }
        val contactHereListener = View.OnClickListener {
            FeedbackForMoreActivity.launch(activity, "Acmetel Phone Number", "")
        }
        StrUtils.setSpanText(
            binding.includePackagePurchaseRules.tvFeedback,
            note,
            arrayOf(support, contactHere),
            R.color.app_theme_base_blue,
            true,
            arrayOf(supportListener, contactHereListener)
        )
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The back event is sent with 1 after the base handling has run.
        FBEventForAdBuy.getInstance().sendClickBackInPayPageEvent(1)
    }

    /**
     * Reads the product most recently set by purchaseFirstProduct or purchaseSecondProduct.
     */
    private fun currentInPurchaseFreeTrialProduct(): Boolean {
        return currentInPurchaseProduct?.skuDetail.isFTProduct()
    }

    override fun onGooglePlayPayFailed(errorCode: Int, errorMsg: String?, isUserCancel: Boolean) {
        super.onGooglePlayPayFailed(errorCode, errorMsg, isUserCancel)
        // The retention dialog appears only when the user cancels a free-trial purchase. Other
        // failures get only the base class handling.
        if (currentInPurchaseFreeTrialProduct() && isUserCancel) {
            showFreeTrialProductCanceledDialog()
        }
    }

    private fun showFreeTrialProductCanceledDialog() {
        PackageNumberTracker.trackFreeTrialProductCancelPayDialogShow()
        AmplitudeEventForAdBuy.cancelFTPayPopup()
        val dialog = CampaignFreeTrialCancelRetainUserDialog(this)
        // Continue always retries firstProduct, then records the click and the repay event.
        dialog.setOnContinueClickListener {
            purchaseFirstProduct()
            PackageNumberTracker.trackFreeTrialProductCancelPayDialogClick(true)
            AmplitudeEventForAdBuy.cancelFTPayPopupRepay()
        }

        dialog.setOnCancelClickListener {
            PackageNumberTracker.trackFreeTrialProductCancelPayDialogClick(false)
        }
        dialog.show()
    }

    /**
     * Opens the success screen with the phone info, the subscription flags and a fixed true. It
     * then marks the US free chance as used and finishes, so going back does not return to this
     * purchase page.
     */
    override fun onPackageDeliverSuccess() {
        super.onPackageDeliverSuccess()
        PackagePurchaseSuccessActivity.start(
            this,
            privatePhoneInfo,
            true,
            isSubscribeUnlimitedProduct,
            currentSubscribeIsNumberChangeableProduct()
        )
        TpClient.getInstance().myBalance
        AdBuyPhoneNumberSPUtil.setFreeChanceForUSUsed()
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Calls cancel on viewTimeReserved. This relies on initUI having assigned binding before
        // the activity is destroyed.
        binding.viewTimeReserved.cancel()
    }

    /**
     * This is the shared failure path for the load timeout, a failed config request and an invalid
     * product list. It shows a network error toast and closes the page.
     */
    private fun showGetProductsFailed() {
        ToastUtil.showMessage(this, getString(R.string.network_error_title))
        finish()
    }

    /**
     * Uses the same priority as the cards: intro promo price, then free trial, then "confirm". It
     * is keyed only on firstProduct.
     */
    private fun updateStartButtonText() {
        if (hasPromoPrice(firstProduct.skuDetail)) {
            getLayoutOneFtWithAnotherBinding().btnStartFreeTrial.text =
                String.format(
                    asIdToString(R.string.start_with_only_price), firstProduct.introPrice
                )
        } else if (firstProduct.skuDetail.isFTProduct()) {
            getLayoutOneFtWithAnotherBinding().btnStartFreeTrial.text =
                asIdToString(R.string.start_freetrial_button)
        } else {
            getLayoutOneFtWithAnotherBinding().btnStartFreeTrial.text =
                asIdToString(R.string.confirm)
        }
    }

    /**
     * Skip goes straight to the main screen when any one of three things holds. These are: the
     * user already has a new US free number, firstProduct offers neither a trial nor a promo
     * price, or the common config does not allow a free number. The ad-buy flow is marked finished
     * before leaving.
     */
    private fun skipWhenHasFreeTrialProduct() {
        if (AdBuyPhoneNumberManager.getInstance().hasUSNewFreeNumber()
            || (!firstProduct.skuDetail.isFTProduct() && !hasPromoPrice(firstProduct.skuDetail))
            || !with(AppConfigClientHelper) { commonConfig.getPackageNumberPayCanGetFree() }
        ) {
            AdBuyPhoneNumberSPUtil.setAdBuyFinished(true)
            MainElrania.launch(this)
            return
        }
        PackageNumberTracker.trackFreeTrialSkipDialogShow()
        AmplitudeEventForAdBuy.skipPopup()
        val dialog = CampaignSkipRetainUserDialog(this)
        // A promo product shows its intro price and the then-original price, and marks the dialog
        // as introductory. Otherwise the dialog shows the free-trial wording.
        if (hasPromoPrice(firstProduct.skuDetail)) {
            dialog.setButtonTitleDesc(
                String.format(
                    asIdToString(R.string.start_with_only_price), firstProduct.introPrice
                )
            )
            dialog.setButtonPriceDesc(firstProduct.getIntroPriceThenOriginPriceDesc())
            dialog.setIntroductory(true)
        } else {
            dialog.setButtonTitleDesc(asIdToString(R.string.start_freetrial_button))
            dialog.setButtonPriceDesc(firstProduct.getFreeTrialPrice(true))
        }
        dialog.setOnConfirmClickListener {
            purchaseFirstProduct()
            PackageNumberTracker.trackFreeTrialSkipDialogClick(true)
            AmplitudeEventForAdBuy.skipPopupRepay()
        }
        dialog.setOnSkipClickListener {
            // Choosing skip in the dialog takes the free US number path instead of purchasing,
            // then records the click and the continue event.
            getFreeUsNumber()
            PackageNumberTracker.trackFreeTrialSkipDialogClick(false)
            AmplitudeEventForAdBuy.skipPopupContinue()
        }
        dialog.show()
    }
}
