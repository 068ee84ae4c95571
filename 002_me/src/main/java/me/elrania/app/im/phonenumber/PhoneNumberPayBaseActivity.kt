/*
 * Runs the Google Play subscription purchase of a phone number for subclass screens and then
 * routes the user on the delivery result. initCashPayAndGooglePlayPay turns the two asynchronous
 * Play queries (product details and existing purchases) into one suspend result, using the two
 * completion flags so that whichever query finishes second reports. startGooglePlayPay records the
 * product and, after a purchase-quota check if needed, calls onClickGooglePlay. onClickGooglePlay
 * builds the subscription order and maps the billing callbacks onto the abstract hooks, the
 * delivery check and the navigation helpers. The activity is its own coroutine scope, and
 * onDestroy cancels that scope and releases the billing client.
 */
package me.elrania.app.im.phonenumber

import android.content.Intent
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import billingcallback.ProductDetailsCallback
import billingcallback.PurchaseCallback
import billingcallback.QueryPurchaseCallback
import billingcallback.UiCallback
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.plus
import kotlinx.coroutines.suspendCancellableCoroutine
import me.elrania.app.im.activity.MainElrania
import me.elrania.app.im.activity.PrivatePhoneAreaCodeSearchActivity
import me.elrania.app.im.activity.PrivatePhoneSearchActivity
import me.elrania.app.im.activity.PurchaseCommonActivityForPhoneNumberBuy
import me.elrania.app.im.billing.BillingMgr
import me.elrania.app.im.billing.GPPurchaseQuota
import me.elrania.app.im.core.R
import me.elrania.app.im.datatype.PrivatePhonePurchaseInfo
import me.elrania.app.im.dialog.CustomAlertDialog
import me.elrania.app.im.phonenumber.buy.model.GAForOptimizingPhoneNumber
import me.elrania.app.im.phonenumber.buy.model.GooglePlayPayInitListener
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneNumberManager
import me.elrania.app.im.phonenumber.sharecallplan.helper.PhoneNumberDeliverHelper
import me.elrania.app.im.phonenumber.sharecallplan.util.gpBillingClientCreateOrderParams
import me.elrania.app.im.phonenumberadbuy.event.AFEventForAdBuy
import me.elrania.app.im.phonenumberadbuy.event.EventPaymentType
import me.elrania.app.im.phonenumberadbuy.event.EventProductType
import me.elrania.app.im.phonenumberadbuy.event.FBEventForAdBuy
import me.elrania.app.im.phonenumberadbuy.event.PackageNumberTracker
import me.elrania.app.im.phonenumberadbuy.event.PaymentTracker
import me.elrania.app.im.tracker.FirebaseTracker
import me.elrania.app.im.util.BroadcastAction
import me.elrania.app.im.util.BroadcastUtil
import me.elrania.app.im.util.isFTProduct
import me.elrania.app.im.util.ToolsForConnect
import me.tz.gpbilling.billing.GooglePlayBillingClient
import me.tz.gpbilling.billing.PurchaseInfo
import me.syvovik.app.im.datatype.DTGPInAppProduct
import me.syvovik.app.im.datatype.DTVirtualProduct
import me.syvovik.app.im.datatype.PrivatePhoneInfoCanApply
import me.syvovik.app.im.log.TZLog
import v2.ChatTraceHelper
import me.elrania.app.im.tracker.EventTracker

/**
 * 优选号码，支付基类：处理 Google Play 支付(Subs订阅)
 */
abstract class PhoneNumberPayBaseActivity : PurchaseCommonActivityForPhoneNumberBuy(),
    CoroutineScope {

    /**
     * Log tag shared by every log call in this class.
     */
    private val tag = "OptimizePhoneNumber.PhoneNumberPayBaseActivity"
    /**
     * MainScope runs on the main thread with a supervisor job, and the handler logs and prints
     * uncaught coroutine failures instead of letting them crash the app.
     */
    private val coroutineScope = MainScope() + CoroutineExceptionHandler { _, throwable ->
        TZLog.e(tag, throwable.message)
        throwable.printStackTrace()
    }

    /**
     * Set by the product-details callback. It lets the purchase-query callback know whether it is
     * the second of the two to finish.
     */
    private var isSkuDetailsQueryFinish = false
    /**
     * The same flag for the purchase query, read by the product-details callback.
     */
    private var isPurchaseQueryFinish = false
    /**
     * Purchases from the last query, passed on with the product map when both queries are done.
     */
    private var gpPurchaseList: List<Purchase>? = null
    /**
     * Product details keyed by product id. It is null until the details query returns, and it
     * stays null if that query fails.
     */
    var gpSkuDetailsMap: Map<String, ProductDetails>? = null

    /**
     * Makes coroutines launched on this activity run in coroutineScope, so onDestroy's cancel()
     * stops them.
     */
    override val coroutineContext: CoroutineContext
        get() = coroutineScope.coroutineContext

    /**
     * 不支持现金支付，直接返回true。
     */
    fun isCashPayTypeEmpty(): Boolean {
        // Always true, whatever the input or state.
        return true
    }

    /**
     * Called with the billing error code when the Play purchase itself fails.
     */
    abstract fun onGooglePlayPayUnSuccess(errorCode: Int)
    /**
     * Called as soon as Play reports payment success, before number delivery is checked.
     */
    abstract fun googlePlayPaySuccess()
    /**
     * Called first in subsOrderDeliverSuccess, before navigation and tracking.
     */
    open fun googlePlayPayNumberDeliverSuccess() {}
    /**
     * Called when the server's delivery response reports failure.
     */
    open fun googlePlayPayNumberDeliverUnSuccess() {}

    /**
     * Google Play 支付初始化
     */
    override fun connectGpServiceAndGetProductDetail() {
        // Queries subscription details for productList, which setDTGPInAppProductList fills. The
        // two callbacks can arrive in either order.
        GooglePlayBillingClient.initializeForProducts(
            this,
            GooglePlayBillingClient.ProductType.SUBS, productList,
            object : ProductDetailsCallback {
                override fun onFinished(
                    productType: GooglePlayBillingClient.ProductType,
                    skuToDetailsMap: MutableMap<String, ProductDetails>?
                ) {
                    // Set before the null check, so a later purchase callback sees the query as
                    // finished even when it failed.
                    isSkuDetailsQueryFinish = true
                    gpSkuDetailsMap = skuToDetailsMap
                    TZLog.i(
                        tag,
                        "payNumber connectToPlayBillingService map=$skuToDetailsMap"
                    )
                    // A null map means the details query failed. The listener's error() then
                    // resumes the suspended caller with (null, null).
                    if (skuToDetailsMap == null) {
                        googlePlayPayInitListener?.error()
                    } else {
                        // If purchases are not back yet, the purchase callback will send the
                        // completion instead.
                        if (isPurchaseQueryFinish) {
                            googlePlayPayInitListener?.onComplete(
                                gpSkuDetailsMap,
                                gpPurchaseList
                            )
                        }
                    }
                }

            },
            object : QueryPurchaseCallback {
                // Mirrors the details callback. It completes only if details already arrived and
                // the map is non-null. If the map is null, error() has already run, so the caller
                // is not resumed twice.
                override fun onFinish(isSubsProduct: Boolean, list: List<Purchase>) {
                    isPurchaseQueryFinish = true
                    gpPurchaseList = list
                    TZLog.i(
                        tag,
                        "payNumber connectGpServiceAndGetProductDetail purchaseList=$list"
                    )

                    if (isSkuDetailsQueryFinish) {
                        gpSkuDetailsMap?.let {
                            googlePlayPayInitListener?.onComplete(
                                gpSkuDetailsMap,
                                gpPurchaseList
                            )
                        }
                    }
                }

            })
    }

    /**
     * Rebuilds productList from the given products in their order, keeping duplicates. An empty
     * input gives an empty query list.
     */
    private fun setDTGPInAppProductList(dtGPProductList: List<DTGPInAppProduct>) {
        productList = java.util.ArrayList()
        dtGPProductList.forEach {
            productList.add(it.gpProductId)
        }
    }

    /**
     * Suspends until the Play queries finish. It returns (details map, purchases), or (null, null)
     * on a details failure. The purchase list is not guaranteed non-null.
     */
    suspend fun initCashPayAndGooglePlayPay(dtGPProductList: List<DTGPInAppProduct>) =
        suspendCancellableCoroutine<Pair<Map<String, ProductDetails>?, List<Purchase>?>> { cont ->
            setDTGPInAppProductList(dtGPProductList)
            // The listener is assigned before checkProductList() runs, so a callback that arrives
            // during that call still finds it.
            googlePlayPayInitListener = object : GooglePlayPayInitListener {

                override fun onComplete(
                    skuDetails: Map<String, ProductDetails>?,
                    purchaseList: List<Purchase>?
                ) {
                    // Cleared before resuming, so a later callback on the same listener cannot
                    // resume the finished continuation again.
                    googlePlayPayInitListener = null
                    cont.resume(Pair(skuDetails, purchaseList))
                }

                override fun error() {
                    googlePlayPayInitListener = null
                    cont.resume(Pair(null, null))
                }

            }
            // checkProductList() is inherited. Only the listener installed above resumes the
            // coroutine.
            checkProductList()
        }


    /**
     * Cancels this activity's coroutine scope and releases the billing client before the parent
     * teardown.
     */
    override fun onDestroy() {
        cancel()
        GooglePlayBillingClient.release()
        super.onDestroy()
    }


    /**
     * Runs the subclass hook first, then navigates. Tracking runs only when lastProductItem, set
     * in startGooglePlayPay, is non-null.
     */
    protected fun subsOrderDeliverSuccess() {
        googlePlayPayNumberDeliverSuccess()
        gotoPrivatePhoneMgrGetView()

        lastProductItem?.let {
            PaymentTracker.trackDeliverSuccessEvent(
                ChatTraceHelper.PAY_GOOGLE_PAY,
                it.productId,
                "purchase_private_number"
            )
            PackageNumberTracker.trackNumberBuySuccess(
                EventPaymentType.GOOGLE_PLAY.type,
                it.isoCountryCode, it.productId
            )
            // The same payment type goes to both ad-buy trackers below. The price is the float
            // from purchaseInfo.yearDollarPrice, widened to Double.
            val pt = EventPaymentType.GOOGLE_PLAY

            AFEventForAdBuy.getInstance()
                .sendBuySuccessEvent(
                    EventProductType.PHONE_NUMBER,
                    pt, it.price.toDouble(), it.productId
                )
            FBEventForAdBuy.getInstance()
                .sendBuySuccessEvent(
                    EventProductType.PHONE_NUMBER,
                    pt, it.price.toDouble(), it.productId
                )

            GAForOptimizingPhoneNumber.sendPaySuccessPrivatePhoneEvent("2")
            FirebaseTracker.logCustomSubPurchaseEvent(it.productId, it.price.toDouble())
        }
    }

    /**
     * 号码交付失败，重新选择号码
     */
    protected fun chooseAnotherNumber() {
        // If the main screen already exists, a broadcast closes the purchase screens and this
        // activity finishes. Otherwise the main screen is launched.
        if (existMainElrania()) {
            BroadcastUtil.sendBroadcastSafely(Intent(BroadcastAction.GET_PHONE_SUCCESS_FINISH_ACTIVITY))
            finish()
        } else {
            MainElrania.launch(this)
        }
        // Reads the apply item kept by the parent activity, as set through
        // setDataForParentActivity.
        val itemApply = this.itemApply
        val isoCountryCode = itemApply.isoCountryCode
        TZLog.i(
            tag,
            "bindPhoneNumber, processDeliverFailed bindPhoneNumberNeeded phoneNumber=${itemApply.phoneNumber}, isoCC=$isoCountryCode, packageServiceId=${itemApply.packageServiceId}"
        )
        // US and CA numbers go back to area-code search with their own country arguments. Any
        // other country goes to the general number search with the apply type found from
        // packageServiceId.
        when (isoCountryCode) {
            "US" -> PrivatePhoneAreaCodeSearchActivity.start(activity, "US", 1)
            "CA" -> PrivatePhoneAreaCodeSearchActivity.start(activity, "CA", 2)
            else -> {
                val applyPhoneType = PrivatePhoneNumberManager.getInstance()
                    .getApplyPhoneTypeByPackageServiceId(this.itemApply.packageServiceId)
                // This assigns the activity's own intent property and does not create a local
                // variable.
                intent = Intent(activity, PrivatePhoneSearchActivity::class.java)
                intent.putExtra("applyPhoneType", applyPhoneType)
                activity.startActivity(intent)
            }
        }
    }

    /**
     * 号码交付失败，关闭购买页面
     */
    protected fun deliverFailed() {
        // Broadcasts the same close signal as chooseAnotherNumber and finishes without opening
        // another screen.
        BroadcastUtil.sendBroadcastSafely(Intent(BroadcastAction.GET_PHONE_SUCCESS_FINISH_ACTIVITY))
        finish()
    }

    fun startGooglePlayPay(
        product: DTGPInAppProduct,
        purchaseInfo: PrivatePhonePurchaseInfo,
        itemApply: PrivatePhoneInfoCanApply
    ) {
        // Stores the purchase data on the parent before the network check, so it is set even when
        // the method returns early.
        setDataForParentActivity(purchaseInfo, itemApply)
        if (!ToolsForConnect.CheckNetworkStatusForLogined(this)) {
            return
        }
        // Builds the item used for spend tracking. Its price is the yearly dollar price, for
        // example a yearDollarPrice of 19.99 becomes 19.99f.
        val item = DTVirtualProduct()
        item.productId = product.gpProductId
        item.type = product.type
        item.name = product.name
        item.price = purchaseInfo.yearDollarPrice.toFloat()
        TZLog.i(
            tag,
            "listOnitemClickGooglePlay, product id: ${product.gpProductId}"
        )
        //记录购买的item，用于计算支付消费时使用
        lastProductItem = item
        // If the purchase quota has expired, a fresh quota is fetched first. The purchase goes
        // ahead only if that fetch succeeds.
        if (GPPurchaseQuota.getInstance().isQuotaExpired) {
            TZLog.i(tag, "listOnitemClickGooglePlay, QuotaExpired")
            // One-shot listener. It dismisses the waiting dialog, maybe purchases, then
            // unregisters itself so later quota results do not start a purchase again.
            GPPurchaseQuota.getInstance().setOnGetPurchaseQuotaListener {
                TZLog.d(tag, "onGetQuota isSuccessful = $it")
                dismissWaitingDialog()
                if (it) {
                    checkAndPurchaseUsingGooglePlay(item, itemApply, purchaseInfo)
                }
                GPPurchaseQuota.getInstance().setOnGetPurchaseQuotaListener(null)
            }
            showWaitingDialog(R.string.wait)
            GPPurchaseQuota.getInstance().requestPurchaseQuota()
        } else {
            TZLog.i(tag, "listOnitemClickGooglePlay, QuotaNotExpired")
            checkAndPurchaseUsingGooglePlay(item, itemApply, purchaseInfo)
        }

    }


    /**
     * 检查购买条件，然后使用谷歌购买
     */
    private fun checkAndPurchaseUsingGooglePlay(
        item: DTVirtualProduct?,
        itemApply: PrivatePhoneInfoCanApply,
        info: PrivatePhonePurchaseInfo
    ) {
        TZLog.i(tag, "checkAndPurchaseUsingGooglePlay")
        // Silently ends the flow on a null item. From startGooglePlayPay the item is never null.
        if (item == null) {
            return
        }
        onClickGooglePlay(item, info, itemApply)

    }


    /**
     * Google Play支付模块，item是用户点击时传递过来的。
     */
    private fun onClickGooglePlay(
        productItem: DTVirtualProduct?,
        purchaseInfo: PrivatePhonePurchaseInfo,
        packageItemApply: PrivatePhoneInfoCanApply
    ) {
        // Checked again because the quota path may reach this point after a delay.
        if (!ToolsForConnect.CheckNetworkStatusForLogined(this)) return

        TZLog.i(tag, "onClickGooglePlay")

        if (productItem == null) {
            TZLog.i(tag, "onClickGooglePlay productItem is empty")
            return
        }
        // Uses the details cached by the billing client. If none are found, the flow ends without
        // showing anything to the user.
        val skuDetail: ProductDetails =
            GooglePlayBillingClient.getProductDetails(productItem.productId)
                ?: run {
                    TZLog.i(tag, "skuDetail is null")
                    return
                }
        if (skuDetail.productId == null) {
            TZLog.i(tag, "skuDetail is null")
            return
        }

        // Only the first offer's first pricing phase is checked. If it is missing, this is treated
        // as an outdated Play app: an event is tracked and an alert is shown.
        val offerList = skuDetail.subscriptionOfferDetails
        val pricingPhase =
            offerList?.get(0)?.pricingPhases?.pricingPhaseList?.get(0)
        if (pricingPhase == null) {
            EventTracker.getInstance().sendEvent("gp_billing", "gp_inapp_gp_version_low", null, 0)
            CustomAlertDialog.showCustomAlertDialog(this,
                getString(R.string.info),
                getString(R.string.pay_google_play_app_version_low),
                null, getString(R.string.ok)
            ) { dialog, _ -> dialog.dismiss() }
            TZLog.i(tag, "google play version too low")
            return
        }
        // Stored globally before the purchase starts so billing code can find the item being paid
        // for.
        BillingMgr.getInstance().lastPaymentItem = productItem
        PackageNumberTracker.trackNumberOrderSubmit(productItem.productId)
        // Starts the subscription purchase with order parameters built from the number and
        // purchase info. UI loading state comes back through the UiCallback.
        GooglePlayBillingClient.purchaseProductSimple(this,
            GooglePlayBillingClient.ProductType.SUBS,
            productItem.productId,
            gpBillingClientCreateOrderParams(
                packageItemApply, purchaseInfo
            ), object : PurchaseCallback {
                override fun onPaySuccess(productType: GooglePlayBillingClient.ProductType) {
                    TZLog.i(tag, "onPurchaseSuccess")
                    googlePlayPaySuccess()
                    // The consumption-adjust event gets productItem.price only when the product is
                    // not isFTProduct(). Otherwise nothing is uploaded.
                    if (!skuDetail.isFTProduct()) {
                        TZLog.e(tag, "use server price = ${productItem.price}")
                        uploadConsumptionAdjustEvent(productItem.price)
                    } else {
                        TZLog.i(
                            tag,
                            "subscribe success,current is FT, do not upload consume spent"
                        )
                    }
                }

                override fun onPayFailed(
                    productType: GooglePlayBillingClient.ProductType,
                    errorCode: Int,
                    errorMessage: String?
                ) {
                    // Only forwards the error code. The error message is dropped.
                    onGooglePlayPayUnSuccess(errorCode)
                }

                // Only logs. What the user sees after a delivery failure depends on
                // onDeliverResponseResult.
                override fun onDeliverFailed(
                    productType: GooglePlayBillingClient.ProductType,
                    errorCode: Int,
                    errorMessage: String?,
                    orderStatus: Int, data: PurchaseInfo?
                ) {
                    TZLog.e(
                        tag,
                        "bindPhoneNumber, onDeliverFailed errorCode=$errorCode, errorMessage=$errorMessage, orderStatus=$orderStatus"
                    )
                }

                // On success, checks the number delivery for this product, number and country. The
                // helper then calls one of three results: success, choose another number, or
                // close.
                override fun onDeliverResponseResult(isSuccess: Boolean) {
                    TZLog.i(
                        tag,
                        "bindPhoneNumber, onDeliverResponseResult isSuccess=$isSuccess"
                    )
                    // 充值回调
                    if (isSuccess) {
                        val deliverHelper = PhoneNumberDeliverHelper()

                        var productId = productItem.productId
                        var phoneNumber = packageItemApply.phoneNumber
                        var isoCountryCode = packageItemApply.isoCountryCode

                        deliverHelper.checkNumberDeliver(
                            this@PhoneNumberPayBaseActivity,
                            productId,
                            phoneNumber,
                            isoCountryCode,
                            object : PhoneNumberDeliverHelper.PostCheckDeliverListener {
                                override fun deliverSuccess() { // 购买成功
                                    subsOrderDeliverSuccess()
                                }

                                override fun deliverFailedToChooseAnotherNumber() {// 购买失败，切换其他号码
                                    chooseAnotherNumber()
                                }

                                override fun deliverFailedToWaitingOrFeedback() {
                                    deliverFailed()
                                }
                            },
                            this@PhoneNumberPayBaseActivity
                        )

                    } else {
                        // A failed response only calls the subclass hook, with no navigation here.
                        googlePlayPayNumberDeliverUnSuccess()
                    }
                }

                // Only logs. Success handling runs through the delivery check in
                // onDeliverResponseResult.
                override fun onSubsOrderDeliverSuccess(
                    productType: GooglePlayBillingClient.ProductType,
                    sku: String
                ) {
                    TZLog.i(
                        tag,
                        "bindPhoneNumber, onSubsOrderDeliverSuccess productType=$productType, sku=$sku"
                    )
                }

            }, null, object : UiCallback {
                // Shows the waiting dialog while billing work is pending and hides it when it is
                // done.
                override fun showLoading(isLoading: Boolean) {
                    if (isLoading) {
                        showWaitingDialog(R.string.wait)
                    } else {
                        dismissWaitingDialog()
                    }
                }

            })
    }


}
