/*
 * Sits between PayPhoneNumberView and PayPhoneNumberModel and runs its asynchronous work in the
 * supplied coroutine scope. start() sets up the screen: it loads server prices, initialises cash
 * and Google Play payment, and records the support flags and the Google Play init result on the
 * model. It then builds the price list and the more button from that data. startPay() locks the
 * number on the server first and then picks subscription, credit or cash checkout from the
 * selected product. Credit checkout keeps a small low-balance state, so that
 * startCreditPayContinue() can resume after the user returns from the low-balance page.
 */
package me.elrania.app.im.phonenumber.buy.presenter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import me.elrania.app.im.core.R
import me.elrania.app.im.event.OrderPrivatePhoneForUsEvent
import me.elrania.app.im.manager.DtAppInfo
import me.elrania.app.im.phonenumber.buy.model.GAForOptimizingPhoneNumber
import me.elrania.app.im.phonenumber.buy.model.NumberFeaturesFromServer
import me.elrania.app.im.phonenumber.buy.model.PayPhoneNumberModel
import me.elrania.app.im.phonenumber.buy.model.PriceInfoOfPhoneNumberForUI
import me.elrania.app.im.phonenumber.buy.utils.asIdToString
import me.elrania.app.im.phonenumber.buy.view.PayPhoneNumberView
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneNumberManager
import me.elrania.app.im.util.ToolsForCallRate
import me.elrania.app.im.verify.IdentityVerify
import me.syvovik.app.im.log.TZLog
import me.syvovik.im.core.edgehttp.DtBaseModel
import me.syvovik.im.core.edgehttp.DtRequestCallBack

import org.greenrobot.eventbus.EventBus

/**
 * Every launch runs in the caller's scope through delegation, so cancelling that scope also
 * cancels pending loads and payments.
 */
class PayPhoneNumberPresenter(coroutineScope: CoroutineScope, val view: PayPhoneNumberView) :
    CoroutineScope by coroutineScope {
    private val tag = "OptimizePhoneNumber.PayPhoneNumberPresenter"
    /**
     * Built once from the view at construction, so the view must already return its phone number
     * info, category and special type.
     */
    val model = PayPhoneNumberModel(view.getPhoneNumberInfo(), view.getPhoneNumberCategory(), view.getSpecialType())

    /**
     * Set only when startCreditPay redirected to the low-balance page, and cleared once a credit
     * purchase actually proceeds.
     */
    private var hasStartCreditPayButLowBalanceBefore = false
    /**
     * The credit balance captured at the moment of that redirect.
     */
    private var hasStartCreditPayButLowBalanceBeforeWithBalance = 0f
    /**
     * True while the balance has not risen above the snapshot: with a snapshot of 10, a balance of
     * 10 gives true and 12 gives false.
     */
    private fun hasStartCreditPayButLowBalanceBeforeWithBalanceNoIncrease() =
        ToolsForCallRate.GetCreditForFloat(
            DtAppInfo.getInstance().balance
        ) <= hasStartCreditPayButLowBalanceBeforeWithBalance

    fun addCurrentPhoneNumberBuyMethodIntoPrivatePhoneNumberBuyMethodData() {
        model.addCurrentPhoneNumberBuyMethodIntoPrivatePhoneNumberBuyMethodData()
    }

    fun canShowFairUseInfo(): Boolean = model.canShowFairUseInfo()

    fun getFilledIsoCountryCodeText(tobeFilledIsoCountryCode: String): String =
        model.getFilledIsoCountryCodeText(tobeFilledIsoCountryCode)

    fun getNumberGrade(): Int = model.getNumberGrade()

    fun getProductPeriodById(productId: String): Int? = model.getProductPeriodById(productId)

    fun onGooglePlayPayUnSuccess(errorCode: Int) {
    }

    fun sendGAForCashPaySuccessfully() {
        model.sendGAForCCCFuSuccessfully()
    }

    fun sendGAForGooglePlayPaySuccessfully() {
        model.sendGAForGooglePlayPaySuccessfully()
    }

    fun setSelectedPrice(priceItemDataForUI: PriceInfoOfPhoneNumberForUI.PriceItemData) {
        model.setSelectedPriceInfoData(priceItemDataForUI)
    }

    /**
     * Reloads the price list with the flag set to true; a null or empty result leaves the existing
     * price views untouched.
     */
    fun showAllPriceItemView() {
        launch {
            val priceInfoForUI = model.loadPhoneNumberPriceInfoListForUI(true)
            println("loadAllPhoneNumberPriceInfoListForUI: $priceInfoForUI")
            if (priceInfoForUI != null && !priceInfoForUI.isEmpty()) {
                view.initPriceItemsView(
                    priceInfoForUI,
                    model.getDTGPSubscribeProductIdAndProductTypeMap()
                )
                view.initPayButton()
                view.hiddenTipUIForNonePaySupport()
            }
        }
    }

    fun showNotEnoughDialog() {
        val monthlyShowOncePayPriceInfoForShowingNotEnoughDialog =
            model.getMonthlyShowOncePayPriceInfoForShowingNotEnoughDialog()
        view.showNotEnoughDialog(monthlyShowOncePayPriceInfoForShowingNotEnoughDialog)
    }

    /**
     * The steps run in order inside the coroutine: the Google Play init result and both support
     * flags are stored on the model before the UI price list is loaded.
     */
    fun start() {
        launch {
            model.sendGAForStartActivity()
            view.showWaitingNeverAutoDismiss()
            view.hiddenContentView()
            view.initPhoneNumberView()
            view.initTipsView()
            model.loadPhoneNumberPriceInfoFromServer()
            val dtgpInAppProductList = model.getDTGPInAppProductList()
            // With no in-app products, Google Play init is skipped, and the null result counts as
            // no subscription support.
            val result = if (dtgpInAppProductList.isNullOrEmpty()) {
                null
            } else {
                view.initCashPayAndGooglePlayPay(dtgpInAppProductList)
            }
            model.googlePlayInitResult = result
            TZLog.i(
                tag,
                "google play init finish result = ${result?.first}, ${result?.second}"
            )
            val supportCCCF = !view.isCashPayTypeEmpty()
            // Subscription support depends only on the first element of the init result being
            // non-null.
            val supportSubscribe = result?.first != null
            TZLog.i(tag, "${if (!supportSubscribe) "Not " else ""}Support google play subscription")
            model.isDeviceSuptCCCF = supportCCCF
            TZLog.i(tag, "${if (!supportCCCF) "Not " else ""}Device Support Cash Pay")
            model.isDeviceSupportGooglePlay = supportSubscribe

            val priceInfoForUI = model.loadPhoneNumberPriceInfoListForUI(false)
            TZLog.i(tag, "priceInfo ForUI = $priceInfoForUI")
            if (priceInfoForUI != null && !priceInfoForUI.isEmpty()) {
                view.initPriceItemsView(
                    priceInfoForUI,
                    model.getDTGPSubscribeProductIdAndProductTypeMap()
                )
                view.initPayButton()
                view.hiddenTipUIForNonePaySupport()
            } else {
                view.hiddenPriceItemsView()
                view.hiddenPayButton()
                view.updateNote()
                if (priceInfoForUI != null && priceInfoForUI.isEmpty()) {
                    view.showTipUIForNonePaySupport()
                }
            }

            view.hiddenPurchaseLargeCreditForFreeNumberLayout()
            // Working through both branches, the more button is shown exactly when
            // needHideCreditPay() is true and hidden in every other case, whatever the three other
            // checks return.
            if ((!model.needHiddenCCCFuWhenSupportingGooglePlay() || !model.isAppZCCCCFu() || !model.isAppSupportGooglePlay()) &&
                !model.needHideCreditPay()
            ) {
                view.hideMoreButton()
            } else {
                if (model.needHideCreditPay()) {
                    view.showMoreButton()
                } else {
                    view.hideMoreButton()
                }
            }
            view.showContentView()
            view.dismissWaitProgress()
            // Ends the screen with a toast when the server has no subscription data,
            // isAppZCCCCFu() is false and credit pay is unsupported.
            if (model.googleSubscribtionDataOfServerIsEmpty() && !model.isAppZCCCCFu() && model.isAppNotSupportCreditPay()) {
                view.destroy()
                view.toast(asIdToString(R.string.fail_to_obtain_subscription_product))
            }
        }
        // Runs right after the coroutine is launched, without waiting for it. Special types use
        // locally built descriptions; otherwise the feature view first shows international as
        // enabled, then takes the server value, with missing data counting as false.
        if (view.getSpecialType() > 0) {
            view.initFeatureAndDescView(model.loadDescOfPhoneNumberForUI())
        } else {
            view.updateNumberFeatureView(true)
            model.loadNumberFeaturesFromServer(object :
                DtRequestCallBack<DtBaseModel<NumberFeaturesFromServer>>() {
                override fun onRequestSuccessful(response: DtBaseModel<NumberFeaturesFromServer>) {
                    view.updateNumberFeatureView(response.data?.internationalEnabled ?: false)
                }
            })
        }
    }

    /**
     * Meant for when the user comes back from the low-balance page. It does nothing unless a
     * redirect happened and a credit product is still selected. For example, with price 20,
     * snapshot 5 and current balance 15, the balance is still low but has grown, so startCreditPay
     * runs again, redirects again and takes a new snapshot of 15.
     */
    fun startCreditPayContinue() {
        if (!hasStartCreditPayButLowBalanceBefore) {
            return
        }
        if (!model.isSelectCreditProduct()) {
            TZLog.i(tag, "startCreditPayContinue not credit pay")
            return
        }
        if (isCreditPayBalanceLow() && hasStartCreditPayButLowBalanceBeforeWithBalanceNoIncrease()) {
            TZLog.i(tag, "startCreditPayContinue balance low")
            return
        }
        TZLog.i(tag, "startCreditPayContinue continue")
        startCreditPay()
    }

    /**
     * The server lock comes before any payment. Error code 9001 leads to identity verification, a
     * null or non-true result shows the unavailable dialog, and a subscription product is checked
     * before a credit product.
     */
    fun startPay() {
        launch {

            view.showWaitProgress()
            val result = model.lockCurrentPhoneNumberInServer()
            view.dismissWaitProgress()
            if (result?.errCode == 9001) {
                IdentityVerify(view.getPhoneNumberInfo().phoneNumber).showIdentityVerifyGuideDialog()
            } else if (result?.data == true) {
                if (model.isSelectSubscribeProduct()) {
                    // Subscription and credit purchases record analytics values 2 and -1; the cash
                    // path uses the model's default argument and sends no start event.
                    model.savePhoneInfoGAOfGettingAccessToThisNumber(2)
                    GAForOptimizingPhoneNumber.sendStartPayPrivatePhoneEvent("2")
                    startGooglePlayPay()
                } else if (model.isSelectCreditProduct()) {
                    model.savePhoneInfoGAOfGettingAccessToThisNumber(-1)
                    GAForOptimizingPhoneNumber.sendStartPayPrivatePhoneEvent("-1")
                    startCreditPay()
                } else {
                    model.savePhoneInfoGAOfGettingAccessToThisNumber()
                    startCCCFu()
                }
            } else {
                view.showUnavailablePhoneNumberDialog()
            }
        }
    }

    /**
     * A strict comparison, so a balance exactly equal to the price counts as sufficient.
     */
    private fun isCreditPayBalanceLow() =
        ToolsForCallRate.GetCreditForFloat(DtAppInfo.getInstance().balance) < model.getCreditProductPrice()

    /**
     * The low-balance path records the redirect and the balance snapshot for
     * startCreditPayContinue; a sufficient balance clears both before buying.
     */
    private fun startCreditPay() {
        if (isCreditPayBalanceLow()) {
            view.gotoLowBalancePage(model.getCreditProductPrice().toInt())
            hasStartCreditPayButLowBalanceBefore = true
            hasStartCreditPayButLowBalanceBeforeWithBalance =
                ToolsForCallRate.GetCreditForFloat(DtAppInfo.getInstance().balance)
            return
        }
        hasStartCreditPayButLowBalanceBefore = false
        hasStartCreditPayButLowBalanceBeforeWithBalance = 0f
        launch {
            view.showWaitProgress()
            val result = model.buyPhoneNumberByCredit()
            // A purchase fails on a null response, a result field of 0 or any non-zero errCode; a
            // missing errCode is reported as an empty string.
            if (result == null || result.result == 0 || result.errCode != 0) {
                view.dismissWaitProgress()
                model.sendGAForCreditPayFail(result?.errCode?.toString() ?: "")
                view.toast(asIdToString(R.string.order_private_phone_failed))
                return@launch
            }
            TZLog.i(
                tag,
                "onOrderPrivateNumberResponse errorCode = ${result.errCode} result = ${result.result}"
            )

            // The private number manager gets the order response before the event is posted and
            // before the view is told that the payment succeeded.
            PrivatePhoneNumberManager.getInstance().onOrderPrivateNumberResponse(result)
            val event = OrderPrivatePhoneForUsEvent()
            event.responseOrder = result
            EventBus.getDefault().post(event)

            view.dismissWaitProgress()
            model.sendGAForCreditPaySuccessfully()
            view.creditPaySuccess(model.getSelectedPhoneNumberPrivatePhoneInfoCanApply())
        }
    }

    /**
     * Same checkout as startCCCFu, but built from the model's Tmp product, purchase info and apply
     * info instead of the selected price.
     */
    fun startTmpYiCiCCCFu() {
        view.startCCCFu(
            product = model.getTmpYiCiCCCFuDtVirtualProduct(),
            purchaseInfo = model.getTmpYiCiCCCFuPhoneNumberPurchaseInfo(),
            privatePhoneInfoCanApply = model.getTmpYiCiCCCFuPhoneNumberPrivatePhoneInfoCanApply(),
        )
    }

    private fun startCCCFu() {
        view.startCCCFu(
            product = model.getDtVirtualProduct(),
            purchaseInfo = model.getSelectedPhoneNumberPurchaseInfo(),
            privatePhoneInfoCanApply = model.getSelectedPhoneNumberPrivatePhoneInfoCanApply(),
        )
    }

    private fun startGooglePlayPay() {
        view.startGooglePlayPay(
            product = model.getSelectedDTGPInAppProduct(),
            purchaseInfo = model.getSelectedPhoneNumberPurchaseInfo(),
            itemApply = model.getSelectedPhoneNumberPrivatePhoneInfoCanApply(),
        )
    }

    /**
     * Hands off to the model to release the server-side lock taken by startPay or
     * lockPhoneNumberForPurchaseLargeCredit.
     */
    fun unlockCurrentPhoneNumberInServer() {
        model.unlockCurrentPhoneNumberInServer()
    }
}
