/*
 * Base screen for buying a number package in the campaign flow. Product definitions come from the
 * remote PM config, are turned into PackageProduct entries, checked against Google Play, and the
 * result is handed to the subclass's showUI. Subclasses supply the product offered to retain a
 * user who cancels or skips, and how to buy it. Skipping, or cancelling a free-trial payment,
 * leads to retention dialogs while the user still qualifies; otherwise the user either gets the
 * free US number or has the ad-buy flow marked finished and the main screen opened. A successful
 * delivery opens the success screen, marks the US free chance used and closes this screen.
 */
package me.elrania.app.im.phonenumberadbuy.numberpackage.campaign

import android.app.Activity
import android.content.Intent
import me.elrania.app.im.activity.MainElrania
import me.elrania.app.im.config.AppConfigClientHelper
import me.elrania.app.im.config.model.PMConfig
import me.elrania.app.im.config.model.getPackageProductType
import me.elrania.app.im.core.R
import me.elrania.app.im.datatype.PackageProduct
import me.elrania.app.im.datatype.getFreeTrialPrice
import me.elrania.app.im.datatype.getIntroPriceThenOriginPriceDesc
import me.elrania.app.im.phonenumber.buy.utils.asIdToString
import me.elrania.app.im.phonenumberadbuy.event.PackageNumberTracker
import me.elrania.app.im.phonenumberadbuy.manager.AdBuyPhoneNumberManager
import me.elrania.app.im.phonenumberadbuy.numberpackage.PackagePurchaseBaseActivity
import me.elrania.app.im.phonenumberadbuy.numberpackage.PackagePurchaseSuccessActivity
import me.elrania.app.im.phonenumberadbuy.numberpackage.dialog.CampaignFreeTrialCancelRetainUserDialog
import me.elrania.app.im.phonenumberadbuy.numberpackage.dialog.CampaignSkipRetainUserDialog
import me.elrania.app.im.phonenumberadbuy.util.AdBuyPhoneNumberSPUtil
import me.elrania.app.im.phonenumberadbuy.util.hasFreeTrialChance
import me.elrania.app.im.phonenumberadbuy.util.hasIntroductoryChance
import me.elrania.app.im.tp.TpClient
import me.elrania.app.im.tracker.amplitude.AmplitudeEventForAdBuy
import me.elrania.app.im.util.ToastUtil
import me.syvovik.app.im.datatype.PrivatePhoneInfoCanApply
import kotlin.jvm.JvmStatic

abstract class PackagePurchaseForCampaignBaseActivity : PackagePurchaseBaseActivity() {

    /**
     * Assigned only in getProducts; calling getDisplayType before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var pmConfig: PMConfig

    override fun getDisplayType(): String {
        return pmConfig.displayType.toString()
    }

    /**
     * Both lists are cleared first, so a repeated call does not duplicate entries. A product with
     * freeTrialPeriod 3 gets free-trial flag 1, and one with 0 gets flag 0. The second and fourth
     * constructor arguments are fixed at 0 and an empty string.
     */
    override fun getProducts() {
        packageProductList.clear()
        packageProductFromServer.clear()
        pmConfig = AppConfigClientHelper.getPMConfig()
        for (pm in pmConfig.product) {
            val needFreeTrial = pm.freeTrialPeriod > 0
            val packageProduct = PackageProduct(pm.productId, 0, pm.price, "", if (needFreeTrial) 1 else 0, pm.getPackageProductType(),pm.freeTrialPeriod, pm.introPrice, pm.introPeriod, pm.distributeChangeableNumber, null, "")
            packageProductFromServer.add(packageProduct)
        }

        showWaitingDialog(30000, R.string.wait, null)

        // Ids are collected in config order and nulls are dropped only at the call, so the list
        // sent to Play can be shorter than the config.
        val productIds = ArrayList<String?>(pmConfig.product.size)
        for (p in pmConfig.product) {
            productIds.add(p.productId)
        }

        checkGpProductByIds(productIds.filterNotNull())
    }

    override fun initUI() {
        super.initUI()
    }

    override fun onGetPackageProductsSuccess(productList: List<PackageProduct>) {
        showUI(productList)
    }

    abstract fun showUI(packageList: List<PackageProduct>)

    /**
     * The base handling always runs first. The cancel dialog appears only when the user cancelled
     * and the product being bought has a free-trial chance, not for other errors.
     */
    override fun onGooglePlayPayFailed(errorCode: Int, errorMsg: String?, isUserCancel: Boolean) {
        super.onGooglePlayPayFailed(errorCode, errorMsg, isUserCancel)
        if (currentInPurchaseFreeTrialProduct() && isUserCancel) {
            showFreeTrialProductCanceledDialog()
        }
    }

    private fun showFreeTrialProductCanceledDialog() {
        PackageNumberTracker.trackFreeTrialProductCancelPayDialogShow()
        AmplitudeEventForAdBuy.cancelFTPayPopup()
        CampaignFreeTrialCancelRetainUserDialog(this).apply {
            // Continue buys the subclass's retain product, which need not be the product whose
            // payment was cancelled.
            setOnContinueClickListener {
                purchaseRetainProduct()
                PackageNumberTracker.trackFreeTrialProductCancelPayDialogClick(true)
                AmplitudeEventForAdBuy.cancelFTPayPopupRepay()
            }
            setOnCancelClickListener { PackageNumberTracker.trackFreeTrialProductCancelPayDialogClick(false) }
            show()
        }
    }

    /**
     * Offers the retain dialog only when all three conditions hold: no free new US number has been
     * claimed, the retain product still has a free-trial or introductory chance, and config allows
     * a free number after package payment. If any condition fails, ad-buy is marked finished and
     * the main screen opens.
     */
    private fun skipRetainDialog() {
        if (!AdBuyPhoneNumberManager.getInstance().hasUSNewFreeNumber() //没有领取过新用户免费电话号
            && (hasFreeTrialChance(getRetainProduct()) || hasIntroductoryChance(getRetainProduct()))//包月商品存在(免费或试用)
            && with(AppConfigClientHelper) { commonConfig.getPackageNumberPayCanGetFree() }
        ) {
            getRetainProduct()!!.let { product ->
                PackageNumberTracker.trackFreeTrialSkipDialogShow()
                AmplitudeEventForAdBuy.skipPopup()
                CampaignSkipRetainUserDialog(this).apply {
                    // An introductory chance takes precedence: a product with both chances shows
                    // the intro price text, and the free-trial text appears only otherwise.
                    when {
                        hasIntroductoryChance(product) -> {
                            val titleText = String.format(asIdToString(R.string.start_with_only_price), product.introPrice)
                            setButtonTitleDesc(titleText)
                            setButtonPriceDesc(product.getIntroPriceThenOriginPriceDesc())
                            setIntroductory(true)
                        }
                        else -> {
                            setButtonTitleDesc(asIdToString(R.string.start_freetrial_button))
                            setButtonPriceDesc(product.getFreeTrialPrice(true))
                        }
                    }

                    setOnConfirmClickListener {
                        purchaseRetainProduct()
                        PackageNumberTracker.trackFreeTrialSkipDialogClick(true)
                        AmplitudeEventForAdBuy.skipPopupRepay()
                    }
                    // Skipping a second time leads to the free US number rather than finishing the
                    // flow.
                    setOnSkipClickListener {
                        getFreeUsNumber()
                        PackageNumberTracker.trackFreeTrialSkipDialogClick(false)
                        AmplitudeEventForAdBuy.skipPopupContinue()
                    }
                    show()
                }
            }
        } else {
            AdBuyPhoneNumberSPUtil.setAdBuyFinished(true)
            MainElrania.launch(this)
        }
    }

    /**
     * Uses the same gate as skipRetainDialog minus the product check, so without a retain product
     * a qualifying user goes straight to the free number.
     */
    private fun skipWhenNotHasFreeTrialProduct() {
        if (!AdBuyPhoneNumberManager.getInstance().hasUSNewFreeNumber()//没有领取过新用户免费电话号
            && with(AppConfigClientHelper) { commonConfig.getPackageNumberPayCanGetFree() }
        ) {
            getFreeUsNumber()
        } else {
            AdBuyPhoneNumberSPUtil.setAdBuyFinished(true)
            MainElrania.launch(this)
        }
    }

    /**
     * Entry point for the skip action; hasRetainProduct picks which of the two paths runs.
     */
    fun processSkip() {
        when {
            hasRetainProduct() -> skipRetainDialog()
            else -> skipWhenNotHasFreeTrialProduct()
        }
    }

    fun currentInPurchaseFreeTrialProduct(): Boolean {
        return hasFreeTrialChance(currentInPurchaseProduct)
    }

    /**
     * The success screen is started before finish is called. The myBalance read discards its
     * value, and the US free chance is marked used before this screen closes.
     */
    override fun onPackageDeliverSuccess() {
        super.onPackageDeliverSuccess()
        PackagePurchaseSuccessActivity.start(this, privatePhoneInfo, true, isSubscribeUnlimitedProduct, currentSubscribeIsNumberChangeableProduct())
        TpClient.getInstance().myBalance
        AdBuyPhoneNumberSPUtil.setFreeChanceForUSUsed()
        finish()
    }

    fun showGetProductsFailed() {
        ToastUtil.showMessage(this, getString(R.string.network_error_title))
        finish()
    }

    abstract fun hasRetainProduct(): Boolean

    abstract fun getRetainProduct(): PackageProduct?

    /***
     * 购买挽留用户的商品
     */
    abstract fun purchaseRetainProduct()


    companion object {
        @JvmStatic
        fun start(activity: Activity, phoneInfo: PrivatePhoneInfoCanApply, cls: Class<*>) {
            val intent = Intent(activity, cls)
            intent.putExtra("INTENT_KEY_PHONE_NUMBER_INFO", phoneInfo)
            activity.startActivity(intent)
        }
    }
}
