/*
 * Shows a free-trial subscription page for a private phone number, offering an annual and a
 * quarterly plan. initUI hides the content and wires the plan cards, skip link and subscribe
 * button. When the base class delivers the product list, onGetPackageProductsSuccess picks the two
 * free-trial products, fills in the per-month prices and the annual discount, then reveals the
 * content and schedules the skip-margin adjustment. The annual card's activated flag is the only
 * record of the chosen plan, and the subscribe button reads it to set currentInPurchaseProduct
 * before purchase(). Base-class purchase callbacks then open the success screen or, after a user
 * cancel, offer a retry dialog.
 */
package me.elrania.app.im.phonenumberadbuy.numberpackage

import android.graphics.Rect
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat

import me.elrania.app.im.activity.MainElrania
import me.elrania.app.im.adjust.AdjustTracker
import me.elrania.app.im.config.AppConfigClientHelper
import me.elrania.app.im.core.R
import me.elrania.app.im.datatype.PackageProduct
import me.elrania.app.im.datatype.isFreeTrialProduct
import me.elrania.app.im.datatype.isQuarterProduct
import me.elrania.app.im.datatype.isYearProduct
import me.elrania.app.im.manager.DTApplication
import me.elrania.app.im.phonenumberadbuy.manager.AdBuyPhoneNumberManager
import me.elrania.app.im.tp.TpClient
import me.syvovik.app.im.log.TZLog

import me.elrania.app.im.dialog.CustomAlertDialog
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneUtil
import me.elrania.app.im.util.StrUtils
import me.elrania.app.im.util.ToastUtil
import me.elrania.app.im.util.ScreenUtils
import utils.DensityUtils
import me.elrania.app.im.phonenumberadbuy.event.FBEventForAdBuy
import me.elrania.app.im.phonenumberadbuy.registerguide.CampaignConfigMgr
import me.elrania.app.im.phonenumberadbuy.util.AdBuyPhoneNumberSPUtil

class PackagePurchaseFreeTrialActivity : PackagePurchaseBaseActivity() {

    override fun initUI() {
        super.initUI()
        // The content stays hidden until products load; onGetPackageProductsSuccess either makes
        // it visible or finishes the activity.
        findViewById<ScrollView>(R.id.layout_content).visibility = View.GONE
        findViewById<TextView>(R.id.tv_phone_number).text = PrivatePhoneUtil.getPhoneNumForUI(privatePhoneInfo)
        findViewById<View>(R.id.layout_back).setOnClickListener { onBackPressed() }
        // Annual starts selected, which matches the updateTrialButtonText(true) call made once
        // products arrive.
        findViewById<ConstraintLayout>(R.id.cl_plan_annual).isActivated = true
        findViewById<ConstraintLayout>(R.id.cl_plan_annual).setOnClickListener {
            // Each card click activates its own card and deactivates the other, so exactly one
            // plan stays selected.
            updateTrialButtonText(true)
            findViewById<ConstraintLayout>(R.id.cl_plan_annual).isActivated = true
            findViewById<ConstraintLayout>(R.id.cl_plan_quarterly).isActivated = false
        }
        findViewById<ConstraintLayout>(R.id.cl_plan_quarterly).setOnClickListener {
            updateTrialButtonText(false)
            findViewById<ConstraintLayout>(R.id.cl_plan_quarterly).isActivated = true
            findViewById<ConstraintLayout>(R.id.cl_plan_annual).isActivated = false
        }
        findViewById<TextView>(R.id.tv_skip).setOnClickListener { handleSkipAction() }
        findViewById<Button>(R.id.btn_subscribe).setOnClickListener {
            // The plan choice is read from the annual card's activated state at click time; any
            // other state picks the quarterly product.
            currentInPurchaseProduct = if (findViewById<ConstraintLayout>(R.id.cl_plan_annual).isActivated) currentYearProduct else currentQuarterProduct
            purchase()
        }
        AdjustTracker.trackFreeTrialPageShown()
    }

    override fun onGetPackageProductsSuccess(productList: List<PackageProduct>) {
        var showText: String
        var tvPrice: String
        // If several products match, the first one in list order wins; if none matches, the field
        // becomes null.
        currentYearProduct = productList.firstOrNull {
            it.isFreeTrialProduct() && it.isYearProduct()
        }
        currentQuarterProduct = productList.firstOrNull {
            it.isFreeTrialProduct() && it.isQuarterProduct()
        }
        // Both free-trial products are required; if either is missing, the page shows a
        // network-error toast and closes instead of showing a half-filled page.
        if (currentYearProduct != null && currentQuarterProduct != null) {
            // Stays 0.0 unless the quarterly branch runs, and the discount block below is skipped
            // at 0 to avoid dividing by zero.
            var monthlyPrice = 0.0
            val quarterlyProduct = currentQuarterProduct
            if (quarterlyProduct != null) {
                showText = getString(R.string.quarter_price_with_brackets, quarterlyProduct.price.toString())

                // Per-month price is _price divided by expire, cut to two decimals with
                // ROUND_DOWN; for example, a quotient of 9.9966… becomes 9.99.
                monthlyPrice =
                    BigDecimal((quarterlyProduct._price / quarterlyProduct.expire)).setScale(
                        2,
                        BigDecimal.ROUND_DOWN
                    )
                        .toDouble()
                // The text is the monthly price followed by the bracketed quarterly price, and
                // setSpanText colours only that bracketed part grey.
                tvPrice = getString(R.string.month_price, monthlyPrice.toString()) + showText
                StrUtils.setSpanText(findViewById(R.id.tv_quarterly_price),
                    tvPrice,
                    showText,
                    R.color.color_gray_BBBBBB,
                    false,
                    null)
            }
            val annualProduct = currentYearProduct
            if (annualProduct != null) {
                val annualPrice = getString(R.string.annual_price_with_brackets, annualProduct.price.toString())
                // Same ROUND_DOWN per-month calculation as the quarterly plan, so the two figures
                // are comparable.
                val annualMonthlyPrice = BigDecimal((annualProduct._price / annualProduct.expire)).setScale(
                    2,
                    BigDecimal.ROUND_DOWN
                )
                    .toDouble()
                val annualMonthlyPriceText =
                    getString(R.string.month_price, annualMonthlyPrice.toString()) + annualPrice
                StrUtils.setSpanText(findViewById(R.id.tv_annual_price),
                    annualMonthlyPriceText,
                    annualPrice,
                    R.color.color_gray_BBBBBB,
                    false,
                    null)

                // Discount is (quarterly monthly − annual monthly) / quarterly monthly, rounded
                // HALF_UP to two decimals and shown as a percent. For example, 9.99 and 6.66 give
                // 0.3333 → 0.33 → "33%".
                if (monthlyPrice > 0) {
                    val decimalFormat = DecimalFormat.getPercentInstance()
                    val format = decimalFormat.format(BigDecimal((monthlyPrice - annualMonthlyPrice) / monthlyPrice).setScale(2, RoundingMode.HALF_UP).toDouble())
                    findViewById<TextView>(R.id.tv_discount).text = getString(R.string.annual_product_discount, format)
                    findViewById<TextView>(R.id.tv_discount).visibility = View.VISIBLE
                }
            }

            // Sets the button text for the default annual selection.
            updateTrialButtonText(true)
            findViewById<ScrollView>(R.id.layout_content).visibility = View.VISIBLE
            // Runs only after the content becomes visible, so the later measurement sees the
            // laid-out rules section.
            scheduleSkipMarginAdjust()
        } else {
            TZLog.e("PackagePurchaseFreeTrialActivity", "product is  null")
            ToastUtil.showMessage(this, getString(R.string.network_error_title))
            finish()
        }
    }

    override fun handlePackageProducts(packageList: List<PackageProduct>) {
    }

    override fun getDisplayType(): String {
        return DISPLAYTYPE_QUARTER_FREE_TRIAL
    }

    override fun onGooglePlayPayFailed(errorCode: Int, errorMsg: String?, isUserCancel: Boolean) {
        super.onGooglePlayPayFailed(errorCode, errorMsg, isUserCancel)
        // The dialog appears only when the user cancelled and a purchase product is still held.
        if (isUserCancel && currentInPurchaseProduct != null) {
            showCancelTrialDialog()
        }
    }

    override fun onPackageDeliverSuccess() {
        super.onPackageDeliverSuccess()
        PackagePurchaseSuccessActivity.start(this, privatePhoneInfo, true)
        TpClient.getInstance().myBalance
        // Marks the US free chance as used once the package is delivered, before this page closes.
        AdBuyPhoneNumberSPUtil.setFreeChanceForUSUsed()
        finish()
    }

    override fun getContentLayout(): Int {
        return R.layout.activity_package_purchase_free_trial
    }

    override fun getRulesLayoutId(): Int = R.id.layout_rules

    /**
     * The incoming colour is ignored and blue is always passed to the base class.
     */
    override fun setRulesText(colorRes: Int) {
        super.setRulesText(R.color.color_blue_554AE4)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The back-click event is sent with the value 1 after the base back handling has run.
        FBEventForAdBuy.getInstance().sendClickBackInPayPageEvent(1)
    }

    /**
     * Quarterly always shows 3 trial days. Annual uses the campaign config value, and a missing
     * config or a value of 0 falls back to 7, so annual never shows 0 days.
     */
    fun updateTrialButtonText(isAnnual: Boolean) {
        var freeTrialDay = 3
        if (isAnnual) {
            freeTrialDay = CampaignConfigMgr.getInstance().config?.annualProductFreeTrialDays ?: 0
            if (freeTrialDay == 0) {
                freeTrialDay = 7
            }
        }
        findViewById<Button>(R.id.btn_subscribe).text = getString(R.string.try_free_trial, freeTrialDay.toString())
    }

    fun showCancelTrialDialog() {
        // The first option dismisses the dialog and re-clicks subscribe, which re-reads the
        // currently selected card.
        val dialog = CustomAlertDialog.showCustomAlertDialog(this, getString(R.string.cancelfreetrialpay_tip),
            getString(R.string.cancelfreetrialpay_tip_des), null,
            getString(R.string.cancelfreetrialpay_tip_option1), { d, _ -> d.dismiss(); findViewById<Button>(R.id.btn_subscribe).performClick() },
            getString(R.string.cancelfreetrialpay_tip_option2), { d, _ -> d.dismiss() })
        dialog?.positiveButton?.setBackgroundResource(R.drawable.selector_btn_bg_blue_dark_radius_22)
    }

    fun handleSkipAction() {
        // Goes straight to the main screen if a US new free number already exists or the config
        // disallows a free number; only otherwise is the dialog shown.
        if (AdBuyPhoneNumberManager.getInstance().hasUSNewFreeNumber() || !with(AppConfigClientHelper) { commonConfig.getPackageNumberPayCanGetFree() }) {
            MainElrania.launch(this)
            return
        }

        val showText = getString(R.string.clickskip_tip_des)
        // Highlights the "1" in the description in blue; if no builder is returned, the plain
        // string is used.
        val ssb = StrUtils.getSpannableStringBuilder(this,
            showText,
            "1",
            R.color.color_blue_554AE4,
            false,
            null)
        val result = ssb ?: showText
        val dialog = CustomAlertDialog.showCustomAlertDialog(this, getString(R.string.clickskip_tip), result, null,
            getString(R.string.clickskip_tip_option1), { d, _ ->
                d.dismiss()
                findViewById<Button>(R.id.btn_subscribe).performClick()
            },
            getString(R.string.clickskip_tip_option2), { d, _ ->
                d.dismiss()
                // The second option takes the free US number path from the base class instead of
                // paying.
                getFreeUsNumber()
            })
        dialog?.positiveButton?.setBackgroundResource(R.drawable.selector_btn_bg_blue_dark_radius_22)
    }

    fun scheduleSkipMarginAdjust() {
        // Posting defers the measurement to a later message, so view heights and bottoms are read
        // after layout.
        DTApplication.getInstance().handler.post { adjustSkipMargin() }
    }

    private fun adjustSkipMargin() {
        // Push the skip button down by the screen space left below the rules layout
        val rectangle = Rect()
        window.decorView.getWindowVisibleDisplayFrame(rectangle)
        val screenHeight = ScreenUtils.getScreenHeight(DTApplication.getInstance())
        val contentTop = rectangle.top
        val titleBarHeight = findViewById<RelativeLayout>(R.id.rl_titlebar).height
        val rulesLayoutBottom = findViewById<View>(R.id.layout_rules).bottom

        // Leftover space below the rules section. For example, with a screen height of 1920, a top
        // of 72, a title bar of 144 and a rules bottom of 1500, the result is 204; negative
        // results are clamped to 0.
        var defSpace = screenHeight - contentTop - titleBarHeight - rulesLayoutBottom
        TZLog.d("PackagePurchaseFreeTrialActivity", "screenHeight=$screenHeight, statusBarHeight=$contentTop, titleHeight=$titleBarHeight, layoutRulesBottomPos=$rulesLayoutBottom, screenLeftSpace=$defSpace")
        if (defSpace <= 0) defSpace = 0

        val margin = DensityUtils.dpToPx(DTApplication.getInstance(), 20F)
        val lpSkip = findViewById<TextView>(R.id.tv_skip)
            .layoutParams as LinearLayout.LayoutParams
        // Top margin is the leftover space plus 20dp, which pushes the skip link toward the
        // bottom; the bottom margin is 20dp.
        lpSkip.setMargins(0, defSpace + margin, 0, margin)
        // Assigning the params back makes the view apply the new margins.
        findViewById<TextView>(R.id.tv_skip).layoutParams = lpSkip
    }
}
