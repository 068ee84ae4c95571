/*
 * Screen contract that the phone-number purchase presenter drives. It covers showing or hiding the
 * content, price items, pay buttons and the "no payment supported" tip, and it exposes the
 * number's category, special type and info. Payment starts through startGooglePlayPay or
 * startCCCFu, and both take the same PrivatePhonePurchaseInfo and PrivatePhoneInfoCanApply pair.
 * Credit outcomes go through creditPaySuccess, showNotEnoughDialog or gotoLowBalancePage.
 */
package me.elrania.app.im.phonenumber.buy.view

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import me.elrania.app.im.datatype.PrivatePhonePurchaseInfo
import me.elrania.app.im.phonenumber.buy.model.FeatureAndDescForUI
import me.elrania.app.im.phonenumber.buy.model.PhoneNumberInfo
import me.elrania.app.im.phonenumber.buy.model.PriceInfoOfPhoneNumberForUI
import me.elrania.app.im.phonenumber.buy.model.PriceInfoOfPhoneNumberFromServer
import me.syvovik.app.im.datatype.DTGPInAppProduct
import me.syvovik.app.im.datatype.DTVirtualProduct
import me.syvovik.app.im.datatype.PrivatePhoneInfoCanApply

interface PayPhoneNumberView {

    fun getPhoneNumberCategory(): Int

    fun getSpecialType(): Int

    fun initFeatureAndDescView(descOfPhoneNumberForUI: FeatureAndDescForUI)

    fun hiddenContentView()

    fun showContentView()

    fun initPhoneNumberView()

    /**
     * 子类继承，初始化Tips的内容
     */
    fun initTipsView()

    fun updateNumberFeatureView(isInternationalEnabled: Boolean)

    /**
     * 初始化Pay Button的内容
     */
    fun initPayButton()

    /**
     * 隐藏Pay Button
     */
    fun hiddenPayButton()

    /**
     * 显示更多的购买方式界面
     */
    fun showMoreButton()

    /**
     * 隐藏更多的购买方式界面
     */
    fun hideMoreButton()

    /**
     * The map may be null; its values are subscription prices from the server, keyed by string.
     */
    fun initPriceItemsView(priceInfoOfPhoneNumberForUI: PriceInfoOfPhoneNumberForUI, map: Map<String, PriceInfoOfPhoneNumberFromServer.SubscriptionPrice>?)

    fun hiddenPriceItemsView()

    /**
     * Suspends while payment setup runs, then returns product details keyed by string together
     * with the list of purchases; either part may be null.
     */
    suspend fun initCashPayAndGooglePlayPay(dTGPInAppProductList: List<DTGPInAppProduct>): Pair<Map<String, ProductDetails>?, List<Purchase>?>

    fun isCashPayTypeEmpty(): Boolean

    fun showTipUIForNonePaySupport()

    fun hiddenTipUIForNonePaySupport()

    fun showUnavailablePhoneNumberDialog()

    fun destroy()

    fun showWaitProgress()

    fun dismissWaitProgress()

    fun toast(message: String)

    fun getPhoneNumberInfo(): PhoneNumberInfo

    fun showNotEnoughDialog(oncePayPriceInfo: String)

    fun creditPaySuccess(itemApply: PrivatePhoneInfoCanApply)

    fun updateNote()

    fun startCCCFu(
        product: DTVirtualProduct,
        purchaseInfo:PrivatePhonePurchaseInfo,
        privatePhoneInfoCanApply: PrivatePhoneInfoCanApply
    )

    fun showWaitingNeverAutoDismiss()

    fun startGooglePlayPay(product: DTGPInAppProduct, purchaseInfo: PrivatePhonePurchaseInfo, itemApply: PrivatePhoneInfoCanApply)

    /**
     * Takes the credit price as an Int, while showNotEnoughDialog takes an already formatted price
     * string.
     */
    fun gotoLowBalancePage(creditPrice: Int)

    fun hiddenPurchaseLargeCreditForFreeNumberLayout()
    /**
     * Takes an intent JSON action string and a credit amount.
     */
    fun gotoPurchaseLargeCreditForFreeNumber(intentJsonAction: String, credit: Int)
}
