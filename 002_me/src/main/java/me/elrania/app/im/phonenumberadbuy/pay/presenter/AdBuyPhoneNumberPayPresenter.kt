/*
 * Runs in the scope it is handed, so its coroutines end with that scope. The page calls start
 * first, startGooglePlayPay after a price is selected, and then recordAndRefreshPhoneNumberList
 * once the number is delivered, or unlockCurrentPhoneNumberInServer when it leaves. Prices, the
 * selected item and the Google Play state all live in the model; the presenter orders the calls
 * and passes the results to the view.
 */
package me.elrania.app.im.phonenumberadbuy.pay.presenter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import me.elrania.app.im.core.R
import me.elrania.app.im.datatype.DTGetPrivateNumberListCmd
import me.elrania.app.im.phonenumber.buy.model.PayPhoneNumberModel
import me.elrania.app.im.phonenumber.buy.model.PriceInfoOfPhoneNumberForUI
import me.elrania.app.im.phonenumber.buy.utils.asIdToString
import me.elrania.app.im.phonenumberadbuy.pay.view.AdBuyPhoneNumberPayView
import me.elrania.app.im.tp.TpClient
import me.elrania.app.im.util.ToolsForConnect
import me.elrania.app.im.verify.IdentityVerify
import me.syvovik.app.im.log.TZLog

/**
 * Pay page of the ad user's number: only the Google Play subscriptions of the number are offered.
 * Prices and locking go through the same model as the normal number pay page.
 */
class AdBuyPhoneNumberPayPresenter(coroutineScope: CoroutineScope, val view: AdBuyPhoneNumberPayView) :
    CoroutineScope by coroutineScope {
    private val tag = "ADBuy.AdBuyPhoneNumberPayPresenter"
    /**
     * Built together with the presenter, so the view's phoneNumberInfo must already be set; a null
     * here throws.
     */
    val model = PayPhoneNumberModel(view.phoneNumberInfo!!, view.getPhoneNumberCategory(), view.getSpecialType())

    /**
     * Read from the model on every access and never cached.
     */
    val selectedPriceInfoData: PriceInfoOfPhoneNumberForUI.PriceItemData
        get() = model.getSelectedPriceInfoData()

    fun setSelectedPrice(priceItemDataForUI: PriceInfoOfPhoneNumberForUI.PriceItemData) {
        model.setSelectedPriceInfoData(priceItemDataForUI)
    }

    fun start() {
        launch {
            view.showWaitProgress()
            view.hiddenContentView()
            view.initPhoneNumberView()
            view.initTipsView()
            view.initSkipButton()
            // Server prices are loaded first, and the model's Google Play fields are set before
            // the price list for the UI is built.
            model.loadPhoneNumberPriceInfoFromServer()
            val dtgpInAppProductList = model.getDTGPInAppProductList()
            // With no products, the view's Google Play setup is skipped and the result is null,
            // which marks the device as unsupported.
            val result = if (dtgpInAppProductList.isNullOrEmpty()) {
                null
            } else {
                view.initCashPayAndGooglePlayPay(dtgpInAppProductList)
            }
            model.googlePlayInitResult = result
            // Support depends only on the first part of the result: a result whose first value is
            // null still counts as unsupported.
            model.isDeviceSupportGooglePlay = result?.first != null
            TZLog.i(tag, "ADBuy, google play init finish result = ${result?.first}, ${result?.second}")

            val priceInfoForUI = model.loadPhoneNumberPriceInfoListForUI(false)
            TZLog.i(tag, "ADBuy, priceInfo ForUI = $priceInfoForUI")
            view.dismissWaitProgress()
            // The page offers only subscriptions, so a list with none ends the page with a toast
            // instead of showing an empty list.
            if (priceInfoForUI == null || priceInfoForUI.isSubEmpty()) {
                view.toast(asIdToString(R.string.fail_to_obtain_subscription_product))
                view.destroy()
                return@launch
            }
            view.initPriceItemsView(priceInfoForUI)
            view.showContentView()
        }
    }

    /**
     * The number is locked on the server before Google Play billing starts; the page unlocks it when
     * it closes.
     */
    fun startGooglePlayPay() {
        launch {
            view.showWaitProgress()
            val result = model.lockCurrentPhoneNumberInServer()
            view.dismissWaitProgress()
            // Error code 9001 opens the identity verification guide for this number, and no
            // purchase starts.
            if (result?.errCode == 9001) {
                IdentityVerify(view.phoneNumberInfo!!.phoneNumber).showIdentityVerifyGuideDialog()
            } else if (result?.data == true) {
                model.savePhoneInfoGAOfGettingAccessToThisNumber(2)
                view.startGooglePlayPay(
                    product = model.getSelectedDTGPInAppProduct(),
                    purchaseInfo = model.getSelectedPhoneNumberPurchaseInfo(),
                    itemApply = model.getSelectedPhoneNumberPrivatePhoneInfoCanApply()
                )
            } else {
                view.showUnavailablePhoneNumberDialog()
            }
        }
    }

    /**
     * After the number is delivered: the buy method is recorded and the number list is asked for
     * again, so the new number shows up.
     */
    fun recordAndRefreshPhoneNumberList() {
        model.addCurrentPhoneNumberBuyMethodIntoPrivatePhoneNumberBuyMethodData()
        // Without a connection for a logged-in user, the list is not requested, though the buy
        // method is still recorded.
        if (ToolsForConnect.CheckNetworkStatusForLoginedNoDialog()) {
            TpClient.getInstance().GetPrivateNumberList(DTGetPrivateNumberListCmd())
        }
    }

    fun unlockCurrentPhoneNumberInServer() {
        model.unlockCurrentPhoneNumberInServer()
    }
}
