/*
 * Defines the screen contract for buying a phone number: callers drive the wait progress, content
 * visibility, price items, number, tips and skip views, and dialogs, read back the category,
 * special type and number info, and set up and launch Google Play billing through it.
 */
package me.elrania.app.im.phonenumberadbuy.pay.view

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase

import kotlin.Pair

import me.elrania.app.im.datatype.PrivatePhonePurchaseInfo
import me.elrania.app.im.phonenumber.buy.model.PhoneNumberInfo
import me.elrania.app.im.phonenumber.buy.model.PriceInfoOfPhoneNumberForUI
import me.syvovik.app.im.datatype.DTGPInAppProduct
import me.syvovik.app.im.datatype.PrivatePhoneInfoCanApply

/**
 * 商店 视图层
 */
interface AdBuyPhoneNumberPayView {

    fun dismissWaitProgress()

    fun destroy()

    fun toast(message: String)

    fun initPriceItemsView(priceInfoOfPhoneNumberForUI: PriceInfoOfPhoneNumberForUI)

    fun initPhoneNumberView()

    fun initTipsView()

    fun initSkipButton()

    fun showUnavailablePhoneNumberDialog()

    fun showContentView()

    fun hiddenContentView()

    fun showWaitProgress()

    fun getPhoneNumberCategory(): Int

    val phoneNumberInfo: PhoneNumberInfo?

    fun getSpecialType(): Int

    /**
     * Suspends while billing is prepared for the given products; either half of the returned pair
     * may be null.
     */
    suspend fun initCashPayAndGooglePlayPay(dTGPInAppProductList: List<DTGPInAppProduct>): Pair<Map<String, ProductDetails>?, List<Purchase>?>

    fun startGooglePlayPay(
        product: DTGPInAppProduct,
        purchaseInfo: PrivatePhonePurchaseInfo,
        itemApply: PrivatePhoneInfoCanApply
    )
}
