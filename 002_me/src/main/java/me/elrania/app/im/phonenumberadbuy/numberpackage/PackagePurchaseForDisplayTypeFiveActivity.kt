/*
 * Shows a two-card package purchase screen for a list of three or four products, with an optional
 * free-trial toggle. showUI picks a path by list size. Each path sets firstProduct, secondProduct
 * and ftProduct (plus ftProductTwo when there are four) from free-trial chance and period, then
 * wires the cards, the toggle and the continue button, and builds the banner of benefits and
 * reviews. Any other size clears the stored report contents and the campaign name, posts a recheck
 * event and closes the screen. Card clicks and the toggle both rewrite currentInPurchaseProduct,
 * relabel the button and rebuild the banner, so the product fields must be set before any listener
 * can fire.
 */
package me.elrania.app.im.phonenumberadbuy.numberpackage

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout

import utils.DensityUtils

import me.elrania.app.im.activity.FeedbackForMoreActivity
import me.elrania.app.im.adjust.AdjustTracker
import me.elrania.app.im.config.AppConfigClientHelper
import me.elrania.app.im.config.model.getDescByProductId
import me.elrania.app.im.core.R
import me.elrania.app.im.core.databinding.ActivityPackagePurchaseForDisplayTypeFiveBinding
import me.elrania.app.im.core.databinding.LayoutAdUserStyleDisplayFiveBinding
import me.elrania.app.im.core.databinding.LayoutDisplayFiveCommentBinding
import me.elrania.app.im.core.databinding.LayoutDisplayFiveNoteItemBinding
import me.elrania.app.im.datatype.PackageProduct
import me.elrania.app.im.datatype.getPlanPeriod
import me.elrania.app.im.datatype.getPricePeriod
import me.elrania.app.im.event.ReCheckCMSConfigEvent
import me.elrania.app.im.manager.DTApplication
import me.elrania.app.im.manager.UIMgr
import me.elrania.app.im.phonenumber.buy.utils.asIdToString
import me.elrania.app.im.phonenumberadbuy.event.FBEventForAdBuy
import me.elrania.app.im.phonenumberadbuy.numberpackage.campaign.PackagePurchaseForCampaignBaseActivity
import me.elrania.app.im.phonenumberadbuy.util.AdBuyPhoneNumberSPUtil
import me.elrania.app.im.phonenumberadbuy.util.hasFreeTrialChance
import me.elrania.app.im.resource.Resources
import me.elrania.app.im.tracker.amplitude.AmplitudeEventForAdBuy
import me.elrania.app.im.util.getFreeTrialDayCount
import me.elrania.app.im.util.getProductFormatPriceWithoutDiscount
import me.elrania.app.im.util.getProductPeriodDayCount
import me.elrania.app.im.util.ScreenUtils
import me.elrania.app.im.util.StrUtils
import me.elrania.app.im.util.ToolsForEmail
import me.syvovik.app.im.log.TZLog

/**
 * 也可以兼容支持4个商品
 */
@SuppressLint("SetTextI18n")
open class PackagePurchaseForDisplayTypeFiveActivity : PackagePurchaseForCampaignBaseActivity() {
    companion object {
        const val TAG = "PackagePurchaseForDisplayTypeFiveActivity"
    }

    /**
     * Bound in initUI before the base setup runs. Reading it, directly or through displayBinding,
     * before that point throws because it is lateinit.
     */
    internal lateinit var binding: ActivityPackagePurchaseForDisplayTypeFiveBinding

    /**
     * Re-reads the included layout from binding on every access, so it is valid only once binding
     * is assigned.
     */
    private val displayBinding: LayoutAdUserStyleDisplayFiveBinding
        get() = binding.layoutDisplayFive

    /**
     * firstProduct and secondProduct back the first and second cards, and ftProduct is the
     * free-trial counterpart. None of them is set until showUI succeeds with three or four items.
     * Listeners that read them before then would throw.
     */
    private lateinit var firstProduct: PackageProduct
    private lateinit var secondProduct: PackageProduct
    private lateinit var ftProduct: PackageProduct
    /**
     * In the three-product path this stays unassigned. The second-card listener reads it only when
     * the list size is not 3.
     */
    private lateinit var ftProductTwo: PackageProduct // 当4个product时赋值
    /**
     * True only when the assigned free-trial product(s) pass hasFreeTrialChance. It gates whether
     * the toggle row is shown and whether hasRetainProduct can be true.
     */
    private var ftChance = false
    /**
     * Loaded in initUI. updateContinueButtonUI starts it on the continue button for trial products
     * and clears it otherwise.
     */
    private lateinit var scaleAnimation: Animation

    override fun getContentLayout(): Int {
        return R.layout.activity_package_purchase_for_display_type_five
    }

    override fun initUI() {
        // binding is assigned before super.initUI() and before the listeners below read it. The
        // content stays hidden until a three- or four-product path makes it visible.
        binding = ActivityPackagePurchaseForDisplayTypeFiveBinding.bind(findViewById(R.id.layout_content))

        super.initUI()
        DTApplication.getInstance().currentActivity = this

        binding.layoutContent.visibility = View.GONE
        binding.ivClose.setOnClickListener { onBackPressed() }
        binding.tvSkip.setOnClickListener { processSkip() }

        AdjustTracker.reportContentView()
        scaleAnimation = AnimationUtils.loadAnimation(this, R.anim.scale_breathe)
        refreshNote()
    }

    override fun getRetainProduct(): PackageProduct? {
        // Picks, among products with a positive free-trial period, the one with the largest type.
        // Returns null when no product has a trial.
        return packageProductList.filter { it.freeTrialPeriod > 0 }.maxByOrNull { it.type }
    }

    override fun getRulesLayoutId(): Int {
        return R.id.include_package_purchase_rules
    }

    /**
     * True only while a trial is offered and the user has the toggle switched on. The click
     * listeners use this to choose the trial or the plain product.
     */
    override fun hasRetainProduct(): Boolean {
        return ftChance && displayBinding.ivEnableFt.isSelected
    }

    /**
     * Fallback used when the four-product pairing fails. Needs at least four items or it throws an
     * index error, and it takes the CMS order as is.
     */
    private fun assignProductsByIndex(packageList: List<PackageProduct>) {
        firstProduct = packageList[0]
        secondProduct = packageList[1]
        ftProduct = packageList[2]
        ftProductTwo = packageList[3]
    }

    /**
     * 处理4个商品的对应关系，按周期将非FT商品分别与FT商品配对，从而确定FT商品和非FT商品的位置
     * @param packageList 原始的4商品列表
     */
    private fun assignProductsForFourItems(packageList: List<PackageProduct>) {
        // Splits by hasFreeTrialChance rather than by freeTrialPeriod. The expected shape is
        // exactly two trial and two plain products. For example, one trial and three plain
        // products logs a warning and falls back to index order.
        val ftProducts = packageList.filter { hasFreeTrialChance(it) }
        val nonFTProducts = packageList.filter { !hasFreeTrialChance(it) }
        if (ftProducts.size != 2 || nonFTProducts.size != 2) {
            TZLog.w(TAG, "Fourth, the product type of the product model does not match: FT products ${ftProducts.size}, non-FT products ${nonFTProducts.size}")
            assignProductsByIndex(packageList)
            return
        }

        // Yields either no pairs or exactly two, so the size check below separates matched from
        // unmatched.
        val matchedPairs = matchProductsByPeriod(nonFTProducts, ftProducts)
        if (matchedPairs.size == 2) {
            // Orders the pairs by the plain product's period in days, so the shorter plan lands on
            // the first card. For example, pairs of 30 and 7 days become first = 7-day, second =
            // 30-day, each with its own trial partner.
            val sortedPairs = matchedPairs.sortedBy { pair -> getProductPeriodDayCount(pair.first.skuDetail) }
            firstProduct = sortedPairs[0].first
            ftProduct = sortedPairs[0].second
            secondProduct = sortedPairs[1].first
            ftProductTwo = sortedPairs[1].second
            TZLog.i(
                TAG, "Fourth, the product is successfully matched: " +
                        "The first group(${getProductPeriodDayCount(firstProduct.skuDetail)}day): ${firstProduct.productId} <-> ${ftProduct.productId}, " +
                        "The second group(${getProductPeriodDayCount(secondProduct.skuDetail)}day): ${secondProduct.productId} <-> ${ftProductTwo.productId}"
            )
        } else {
            TZLog.w(TAG, "FT and non-FT items cannot be matched on a cycle basis, the default allocation is used")
            assignProductsByIndex(packageList)
        }

        // Both trial products must still have a chance. If either one lacks it, the toggle is not
        // shown.
        ftChance = hasFreeTrialChance(ftProduct) && hasFreeTrialChance(ftProductTwo)
    }

    /**
     * 根据周期匹配非FT和FT商品
     * @return 配对好的商品列表
     */
    private fun matchProductsByPeriod(nonFTProducts: List<PackageProduct>, ftProducts: List<PackageProduct>): List<Pair<PackageProduct, PackageProduct>> {
        // Only the first plain product that has a same-period trial partner is paired this way.
        // The other two products are then paired with each other, whatever their periods. For
        // example, a plain 7-day and a plain 30-day with trials of 7 and 90 days give 7↔7 and
        // 30↔90.
        val pairs = mutableListOf<Pair<PackageProduct, PackageProduct>>()
        var first: PackageProduct? = null
        var second: PackageProduct? = null

        for (nft in nonFTProducts) {
            val periodDays = getProductPeriodDayCount(nft.skuDetail)
            // Takes the first trial product with the same day count. If both trial products share
            // that period, the first in list order wins.
            val ft = ftProducts.find { getProductPeriodDayCount(it.skuDetail) == periodDays }
            if (ft != null) {
                first = nft
                second = ft
                pairs.add(nft to ft) // 记录匹配对
                break
            }
        }

        // 如果没有找到匹配对，只记录日志
        if (first == null || second == null) {
            TZLog.w(TAG, "No period-matching pairs were found, using default assignment")
        } else {
            // 自动分配剩余的两个商品为另一组
            val remainingNonFT = nonFTProducts.first { it.productId != first.productId }
            val remainingFT = ftProducts.first { it.productId != second.productId }
            pairs.add(remainingNonFT to remainingFT)
            TZLog.i(TAG, "Find the cycle matching product: ${first.productId} <-> ${second.productId}，" +
                        "The remaining items are automatically grouped: ${remainingNonFT.productId} <-> ${remainingFT.productId}")
        }

        // Empty when no period matched. The caller treats anything but two pairs as a reason to
        // fall back to index order.
        return pairs
    }

    override fun purchaseRetainProduct() {
        if (hasRetainProduct()) {
            // Uses the same rule as getRetainProduct. It purchases only when hasRetainProduct
            // holds, so nothing happens while the toggle is off.
            val retainProduct = packageProductList.filter { it.freeTrialPeriod > 0 }.maxByOrNull { it.type }
            currentInPurchaseProduct = retainProduct
            packagePurchase()
        }
    }

    override fun showUI(packageList: List<PackageProduct>) {
        // The three- and four-item paths return false on success. Any other size maps to true,
        // which sends the screen down the error path below.
        val needShowLocalDefaultProduct = when (packageList.size) {
            3 -> showThreeProductUI(packageList)
            4 -> showFourProductUI(packageList)
            else -> true
        }
        // The result is stored on the base class before the error branch, so the base can see that
        // the local default product is needed.
        this.needShowLocalDefaultProduct = needShowLocalDefaultProduct
        if (needShowLocalDefaultProduct) {
            val ftProducts = packageProductList.filter { it.freeTrialPeriod > 0 }
            val nonFTProducts = packageProductList.filter { it.freeTrialPeriod == 0 }
            TZLog.e(
                TAG, "display type cms config error! " +
                        "productList size = ${packageProductList.size},\n FT products = $ftProducts, \nother products = $nonFTProducts"
            )
            // Clears the stored FB, AF and Adjust report contents and the campaign name, then
            // posts ReCheckCMSConfigEvent(5) with code 4400 and finishes. The configuration is
            // checked again instead of showing a broken screen.
            AdBuyPhoneNumberSPUtil.setFBReportContent("")
            AdBuyPhoneNumberSPUtil.setAFReportContent("")
            AdBuyPhoneNumberSPUtil.setAdjustReportContent("")
            if (AppConfigClientHelper.commonConfig?.campaign?.campaignName?.isNotEmpty() == true) { //清空cms信息
                AppConfigClientHelper.commonConfig!!.campaign.campaignName = ""
            }
            UIMgr.getInstance().handleEvent(4400, ReCheckCMSConfigEvent(5))
            finish()
        }
    }

    private fun showThreeProductUI(packageList: List<PackageProduct>): Boolean {
        if (packageList.size != 3) {
            TZLog.e(TAG, "config product is error! packageList = $packageList")
            // Returns true for the error path, matching the contract showUI relies on.
            return true
        }
        //显示UI
        binding.layoutContent.visibility = View.VISIBLE
        // 确定FT和非FT位置
        val ftProductCandidate = packageList.find { hasFreeTrialChance(it) }
        if (ftProductCandidate != null) {
            // Only the first product with a trial chance is taken as ftProduct. The other two are
            // treated as plain products, even if one of them also has a trial.
            ftProduct = ftProductCandidate
            val nonFTProducts = packageList.filter { it.productId != ftProduct.productId }
            // 根据FT周期自动匹配含有FT价格的商品
            val ftPeriod = getProductPeriodDayCount(ftProduct.skuDetail)
            // True only when every plain product has the trial's period. On an empty list all()
            // would be true, but here there are always two items.
            val matchFTPeriod = nonFTProducts.all { product ->
                // 检查非FT商品的周期是否都与FT的周期相同
                ftPeriod == getProductPeriodDayCount(product.skuDetail)
            }
            // The second card gets the plain counterpart of the trial. When both plain products
            // share the trial's period, the one with the same undiscounted price wins. Otherwise
            // it is the first with the same period. Example: a 7-day trial with a 7-day plain
            // product and a 30-day plain product gives second = 7-day and first = 30-day.
            val matchedNonFT = (if (matchFTPeriod) {
                //当非FT商品的周期与FT的周期相同时，匹配非FT商品中与FT价格相同的商品
                nonFTProducts.firstOrNull { product ->
                    product.skuDetail.getProductFormatPriceWithoutDiscount() == ftProduct.skuDetail.getProductFormatPriceWithoutDiscount()
                }
            } else null)
                ?: //当非FT商品的周期与FT的周期不同时或没有匹配非FT商品中与FT价格相同的商品时，匹配与FT周期相同的其它商品
                nonFTProducts.firstOrNull { ftPeriod == getProductPeriodDayCount(it.skuDetail) }
            if (matchedNonFT != null) {
                secondProduct = matchedNonFT
                // The first card takes whichever plain product was not matched, compared by
                // product id.
                firstProduct = nonFTProducts.first { it.productId != secondProduct.productId }
            } else {
                // 当没有匹配到非FT商品,则用非FT商品中剩下的（按照cms配置的顺序)
                firstProduct = nonFTProducts[0]
                secondProduct = nonFTProducts[1]
            }
        } else {
            TZLog.w(TAG, "packageList.size=3 but no FT items found, assigned in the default order")
            //没有找到FT商品, 使用配置顺序（不预期）
            firstProduct = packageList[0]
            secondProduct = packageList[1]
            // With no trial product, CMS order is used and the third item becomes ftProduct.
            // ftChance then comes out false, so the toggle stays hidden.
            ftProduct = packageList[2]
        }
        ftChance = hasFreeTrialChance(ftProduct)
        TZLog.i(
            TAG,
            "ADBuy, setupUIForDisplayFive,three products, firstProduct=$firstProduct, secondProduct=$secondProduct, ftProduct=$ftProduct, ftChance=$ftChance"
        )
        // Card setup must run before setupCommonUI, because setupCommonUI reads the selected state
        // that setupUIForDisplayFive sets.
        setupUIForDisplayFive()
        setupCommonUI()
        return false
    }

    private fun showFourProductUI(packageList: List<PackageProduct>): Boolean {
        if (packageList.size != 4) {
            TZLog.e(TAG, "config product is error! packageList = $packageList")
            return true
        }
        //显示UI
        binding.layoutContent.visibility = View.VISIBLE
        // 给firstProduct，secondProduct，ftProduct, ftProductTwo赋值
        assignProductsForFourItems(packageList)
        TZLog.i(
            TAG,
            "ADBuy, setupUIForDisplayFive,four products, firstProduct=$firstProduct, secondProduct=$secondProduct, ftProduct=$ftProduct, ftProductTwo=$ftProductTwo, ftChance=$ftChance"
        )
        // Order matters here too: cards and selection first, then the banner that depends on the
        // selected card.
        setupUIForDisplayFiveFourProducts()
        setupCommonUI()
        return false
    }

    /**
     * Rebuilds the banner pages from scratch on every call. Page one is the benefit list for the
     * selected card's plain product, and then there is one page per configured review. It is
     * called again after every selection or toggle change.
     */
    private fun setupCommonUI() {
        //banner, 商品权益
        val bannerList: MutableList<View> = mutableListOf()
        //1.大礼包权益
        val container = LinearLayout(this).apply {
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            orientation = LinearLayout.VERTICAL
        }
        // Uses the plain product id even when a trial variant is the one being bought, so benefits
        // follow the card rather than the trial.
        val productId = if (displayBinding.clDisplayFiveFirst.isSelected) firstProduct.productId else secondProduct.productId
        // 确定product，获取权益列表
        val descriptions = AppConfigClientHelper.getPMConfig().getDescByProductId(productId).let { des ->
            if (des.size > 3) des.subList(0, 3) else des
        }

        // 获取高亮索引并验证
        val highlightIndices = AppConfigClientHelper.getPMConfig().product.find { prod -> prod.productId == productId }?.highlight.orEmpty()
            .map { it - 1 } // 转为0-based索引
            .filter { it in descriptions.indices }

        descriptions.forEachIndexed { index, text ->
            val noteItem = LayoutDisplayFiveNoteItemBinding.inflate(LayoutInflater.from(this), container, false)
            val rootView = noteItem.root
            // Highlighted rows get white text, a background drawable and the white tick. Other
            // rows get dark text and the plain tick with no background set.
            if (highlightIndices.contains(index)) {
                // 高亮设置
                noteItem.tvNote.apply {
                    this.text = text
                    setTextColor(Color.WHITE)
                }
                rootView.setBackgroundResource(R.drawable.pre_subscribe_desc_bg)
                noteItem.tvNote.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.icon_campaign_new_tick_white), null, null, null)
            } else {
                // 普通项
                noteItem.tvNote.apply {
                    this.text = text
                    setTextColor(Color.parseColor("#222222")) // 黑色
                }
                noteItem.tvNote.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.icon_campaign_new_tick), null, null, null)
            }
            // 第一个项增加顶部间距
            (rootView.layoutParams as LinearLayout.LayoutParams).topMargin = DensityUtils.dip2px(
                this@PackagePurchaseForDisplayTypeFiveActivity, if (index == 0) 20f else 8f
            )
            container.addView(rootView)
        }
        bannerList.add(container)
        //2.评论
        AppConfigClientHelper.getPMConfig().review.forEach { review ->
            val reviewView =
                LayoutDisplayFiveCommentBinding.inflate(LayoutInflater.from(this), null, false).apply {
                    tvName.text = review.name
                    tvComment.text = review.content
                }.root
            bannerList.add(reviewView)
        }
        binding.bannerPagers.setData(bannerList)
    }

    /**
     * Acts only when the first card was not already selected, so repeated taps do nothing. With
     * the trial on, three products keep the plain first product, because the trial belongs to the
     * second card. Four products switch to ftProduct.
     */
    private val firstProductClickListener = View.OnClickListener {
        if (!displayBinding.clDisplayFiveFirst.isSelected) {
            displayBinding.clDisplayFiveFirst.isSelected = true
            displayBinding.clDisplayFiveSecond.isSelected = false
            currentInPurchaseProduct = (
                if (hasRetainProduct()) {
                    if (packageProductList.size == 3) firstProduct //3商品时，强制选择非FT商品
                    else ftProduct //4商品时选择FT商品
                } else {
                    firstProduct
                }
            )
            updateContinueButtonUI()
            setupCommonUI()
        }
    }

    /**
     * Mirror of the first listener. With the trial on, the three-product case buys ftProduct and
     * the four-product case buys ftProductTwo. Otherwise it buys secondProduct.
     */
    private val secondProductClickListener = View.OnClickListener {
        if (!displayBinding.clDisplayFiveSecond.isSelected) {
            displayBinding.clDisplayFiveSecond.isSelected = true
            displayBinding.clDisplayFiveFirst.isSelected = false
            currentInPurchaseProduct = (
                if (hasRetainProduct()) {
                    if (packageProductList.size == 3) ftProduct //3商品时只有FT商品
                    else ftProductTwo  //4商品时选择第二个FT商品
                } else {
                    secondProduct
                }
            )
            updateContinueButtonUI()
            setupCommonUI()
        }
    }

    /**
     * Three-product card setup, in which the trial applies to the second card only.
     */
    private fun setupUIForDisplayFive() {
        // Product type 3 on either card switches both price labels to the boolean getPricePeriod
        // overload, passing whether that product's own type differs from 3.
        val hasSubs = firstProduct.type == 3 || secondProduct.type == 3

        displayBinding.apply {
            tvFirstPeriod.text = firstProduct.getPlanPeriod()
            tvFirstPrice.text =
                "${firstProduct.price}/${if (hasSubs) firstProduct.getPricePeriod(firstProduct.type != 3) else firstProduct.getPricePeriod()}"
            clDisplayFiveFirst.setOnClickListener(firstProductClickListener)
            tvSecondPeriod.text = secondProduct.getPlanPeriod()
            tvSecondPrice.text =
                "${secondProduct.price}/${if (hasSubs) secondProduct.getPricePeriod(secondProduct.type != 3) else secondProduct.getPricePeriod()}"
            // The card whose product has the lower type starts selected. Ties go to the first
            // card. For example, types 3 and 2 select the second card, and types 2 and 2 select
            // the first.
            if (firstProduct.type > secondProduct.type) {
                clDisplayFiveSecond.isSelected = true
                currentInPurchaseProduct = secondProduct
            } else {
                clDisplayFiveFirst.isSelected = true
                currentInPurchaseProduct = firstProduct
            }

            clDisplayFiveSecond.setOnClickListener(secondProductClickListener)
            // The no-payment note on the first card stays hidden in this mode, because only the
            // second card can show a trial.
            tvNoPayment1.visibility = View.GONE

            if (ftChance) {
                clDisplayFiveEnableFt.visibility = View.VISIBLE
                // The toggle flips the second card between the plain product and the trial text.
                // It also changes the purchase target, but only while the second card is selected.
                // With the first card selected, the target stays firstProduct.
                clDisplayFiveEnableFt.setOnClickListener {

                    if (ivEnableFt.isSelected) {
                        //unselect Ft
                        tvSecondPeriod.text = secondProduct.getPlanPeriod()
                        tvSecondPrice.text =
                            "${secondProduct.price}/${if (hasSubs) secondProduct.getPricePeriod(secondProduct.type != 3) else secondProduct.getPricePeriod()}"
                        if (clDisplayFiveSecond.isSelected) {
                            currentInPurchaseProduct = secondProduct
                        }
                        ivEnableFt.isSelected = false
                        tvEnableFt.isSelected = false
                        tvNoPayment2.visibility = View.GONE
                    } else {
                        //select ft
                        tvSecondPeriod.text = String.format(asIdToString(R.string.free_day_trial), getFreeTrialDayCount(ftProduct.skuDetail))
                        tvSecondPrice.text =
                            "${asIdToString(R.string.then)} ${ftProduct.skuDetail.getProductFormatPriceWithoutDiscount()}/${if (hasSubs) ftProduct.getPricePeriod(ftProduct.type != 3) else ftProduct.getPricePeriod()}"
                        if (clDisplayFiveSecond.isSelected) {
                            currentInPurchaseProduct = ftProduct
                        }
                        ivEnableFt.isSelected = true
                        tvEnableFt.isSelected = true
                        tvNoPayment2.visibility = View.VISIBLE

                        AmplitudeEventForAdBuy.enableFT()
                    }
                    updateContinueButtonUI()
                    setupCommonUI()
                }
            }

            // Sets the button width to the screen width minus 40dp, so the margins stay fixed
            // whatever the screen size.
            val params = btnContinue.layoutParams as ConstraintLayout.LayoutParams
            params.width = (ScreenUtils.getScreenWidth(this@PackagePurchaseForDisplayTypeFiveActivity) - ScreenUtils.convertDip2Px(40f))
            btnContinue.setOnClickListener {
                TZLog.i(TAG, "ADBuy, currentInPurchaseProduct=$currentInPurchaseProduct")
                // Buys whatever currentInPurchaseProduct holds at tap time, as set by the initial
                // selection, the card listeners or the toggle.
                packagePurchase()
            }
        }
    }

    /**
     * Four-product card setup, in which the toggle swaps both cards between plain products and
     * their paired trial products.
     */
    private fun setupUIForDisplayFiveFourProducts() {
        val hasSubs = firstProduct.type == 3 || secondProduct.type == 3

        displayBinding.apply {
            tvFirstPeriod.text = firstProduct.getPlanPeriod()
            tvFirstPrice.text =
                "${firstProduct.price}/${if (hasSubs) firstProduct.getPricePeriod(firstProduct.type != 3) else firstProduct.getPricePeriod()}"
            clDisplayFiveFirst.setOnClickListener(firstProductClickListener)

            tvSecondPeriod.text = secondProduct.getPlanPeriod()
            tvSecondPrice.text =
                "${secondProduct.price}/${if (hasSubs) secondProduct.getPricePeriod(secondProduct.type != 3) else secondProduct.getPricePeriod()}"
            if (firstProduct.type > secondProduct.type) {
                clDisplayFiveSecond.isSelected = true
                currentInPurchaseProduct = secondProduct
            } else {
                clDisplayFiveFirst.isSelected = true
                currentInPurchaseProduct = firstProduct
            }
            clDisplayFiveSecond.setOnClickListener(secondProductClickListener)

            if (ftChance) {
                clDisplayFiveEnableFt.visibility = View.VISIBLE
                // Turning the trial off or on rewrites both cards. The target follows the selected
                // card: firstProduct or ftProduct for the first card, secondProduct or
                // ftProductTwo for the second.
                clDisplayFiveEnableFt.setOnClickListener {

                    if (ivEnableFt.isSelected) {
                        //unselect Ft
                        tvFirstPeriod.text = firstProduct.getPlanPeriod()
                        tvFirstPrice.text =
                            "${firstProduct.price}/${if (hasSubs) firstProduct.getPricePeriod(firstProduct.type != 3) else firstProduct.getPricePeriod()}"

                        tvSecondPeriod.text = secondProduct.getPlanPeriod()
                        tvSecondPrice.text =
                            "${secondProduct.price}/${if (hasSubs) secondProduct.getPricePeriod(secondProduct.type != 3) else secondProduct.getPricePeriod()}"

                        if (clDisplayFiveFirst.isSelected) {
                            currentInPurchaseProduct = firstProduct
                        }
                        if (clDisplayFiveSecond.isSelected) {
                            currentInPurchaseProduct = secondProduct
                        }
                        ivEnableFt.isSelected = false
                        tvEnableFt.isSelected = false
                        tvNoPayment1.visibility = View.GONE
                        tvNoPayment2.visibility = View.GONE
                    } else {
                        //select ft
                        tvFirstPeriod.text = String.format(asIdToString(R.string.free_day_trial), ftProduct.freeTrialPeriod)
                        tvFirstPrice.text =
                            "${asIdToString(R.string.then)} ${ftProduct.price}/${if (hasSubs) ftProduct.getPricePeriod(ftProduct.type != 3) else ftProduct.getPricePeriod()}"

                        tvSecondPeriod.text = String.format(asIdToString(R.string.free_day_trial), ftProductTwo.freeTrialPeriod)
                        tvSecondPrice.text =
                            "${asIdToString(R.string.then)} ${ftProductTwo.price}/${if (hasSubs) ftProductTwo.getPricePeriod(ftProductTwo.type != 3) else ftProductTwo.getPricePeriod()}"

                        if (clDisplayFiveFirst.isSelected) {
                            currentInPurchaseProduct = ftProduct
                        }
                        if (clDisplayFiveSecond.isSelected) {
                            currentInPurchaseProduct = ftProductTwo
                        }
                        ivEnableFt.isSelected = true
                        tvEnableFt.isSelected = true
                        tvNoPayment1.visibility = View.VISIBLE
                        tvNoPayment2.visibility = View.VISIBLE

                        AmplitudeEventForAdBuy.enableFT()
                    }
                    updateContinueButtonUI()
                    setupCommonUI()
                }
            }

            // Same screen-width sizing and purchase wiring as the three-product setup.
            val params = btnContinue.layoutParams as ConstraintLayout.LayoutParams
            params.width = (ScreenUtils.getScreenWidth(this@PackagePurchaseForDisplayTypeFiveActivity) - ScreenUtils.convertDip2Px(40f))
            btnContinue.setOnClickListener {
                TZLog.i(TAG, "ADBuy, currentInPurchaseProduct=$currentInPurchaseProduct")
                packagePurchase()
            }
        }
    }

    /**
     * A null product counts as zero trial days. A positive trial period shows the free-trial label
     * with the breathing animation, and anything else shows the continue label with the animation
     * cleared.
     */
    private fun updateContinueButtonUI() {
        if ((currentInPurchaseProduct?.freeTrialPeriod ?: 0) > 0) {
            displayBinding.btnContinue.text = asIdToString(R.string.start_free_trial)
            displayBinding.btnContinue.startAnimation(scaleAnimation)
        } else {
            displayBinding.btnContinue.text = asIdToString(R.string.btn_continue)
            displayBinding.btnContinue.clearAnimation()
        }
    }

    /**
     * Open so subclasses can change what the continue button and purchaseRetainProduct do. By
     * default it delegates to the base purchase().
     */
    open fun packagePurchase() {
        purchase()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The back-click event is sent after the base handling, and it also fires when the close
        // icon is tapped.
        FBEventForAdBuy.getInstance().sendClickBackInPayPageEvent(1)
    }

    /**
     * Fills the rules section. The note is formatted with the app name and its spans are coloured
     * without click handling. The feedback line gets two clickable spans, with the support address
     * opening email and the "here" text opening the feedback screen. The handlers follow the order
     * of the span texts.
     */
    private fun refreshNote(colorRes: Int = R.color.color_main) {
        val sb = java.lang.String.format(
            getString(R.string.private_phone_number_get_note_2),
            getString(R.string.app_name_format)
        )
        StrUtils.setSpanText(
            binding.layoutRules.privateBuyNoteTip, sb, arrayOf(
                getString(R.string.private_phone_number_get_note_2), getString(
                    R.string.app_name_format
                )
            ), R.color.app_theme_base_blue, false, null
        )

        StrUtils.setSpanText(
            binding.layoutRules.tvFeedback, String.format(
                getString(R.string.tip_feedback), Resources.SUPPORT_ME, getString(
                    R.string.tip_feedback_here
                )
            ), arrayOf(Resources.SUPPORT_ME, getString(R.string.tip_feedback_here)),
            R.color.app_theme_base_blue, true, arrayOf(
                View.OnClickListener { ToolsForEmail.SendEmail(this) },
                View.OnClickListener {
                    FeedbackForMoreActivity.launch(
                        this,
                        "Elrania Phone Number",
                        ""
                    )
                }
            )
        )
    }

    /**
     * Only delegates to the base class.
     */
    override fun onDestroy() {
        super.onDestroy()
    }
}
