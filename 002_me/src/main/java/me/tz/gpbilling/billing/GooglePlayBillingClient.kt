/*
 * Drives Google Play subscription purchases from start to finish, and holds the GPManager,
 * callbacks and cached lists that the listener classes in this package read and write. initialize
 * must run first; its connect listener then queries product details and owned purchases.
 * purchaseProduct needs the details to be cached already. It creates a server order to get a
 * developer payload, stores a CREATED order row and launches the Play flow. The listeners then
 * acknowledge the purchase, ask the server to deliver it, and update or delete the row.
 */
package me.tz.gpbilling.billing

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams.SubscriptionUpdateParams.ReplacementMode
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import java.lang.ref.WeakReference
import billingcallback.ProductDetailsCallback
import billingcallback.PurchaseCallback
import billingcallback.QueryPurchaseCallback
import callback.SubsOrderCreator
import billingcallback.UiCallback
import me.dt.gpsub.GPManager
import me.dt.libok.response.responsehandler.GsonResponseHandler
import me.tz.gpbilling.GooglePlayBillingLib
import me.tz.gpbilling.data.CreateOrderParams
import me.tz.gpbilling.data.response.BaseResponse
import me.tz.gpbilling.data.response.CreateSubsOrderResponse
import me.tz.gpbilling.data.response.DeliverSubsOrderResponse
import me.tz.gpbilling.data.response.isDeliverSuccess
import me.tz.gpbilling.data.response.isSuccess
import me.tz.gpbilling.model.Order
import me.tz.gpbilling.model.db.OrdersDao
import me.tz.gpbilling.ui.ProgressDialog2
import billing.analytics.BillingEvents
import billing.support.BillingLog

/**
 * google play billing client
 *
 */
object GooglePlayBillingClient {
    /**
     * Code passed to failure actions when a server request fails at the transport level, in place
     * of the handler's own error code.
     */
    const val ERROR_CODE_REQUEST_FAILED = -1000

    /**
     * Only initialize assigns this. queryPurchaseHistory, launchPurchase and the consume and
     * acknowledge calls read it without checking, so they need initialize to have run first.
     */
    internal lateinit var gpManager: GPManager
    /**
     * Held weakly so that a stored screen can still be freed; showLoading and hideLoading skip the
     * dialog once the activity is gone, finishing or destroyed.
     */
    private var mActivity: WeakReference<Activity>? = null

    /**
     * purchaseProduct sets this for each purchase, and the listeners read it. Once releaseState
     * clears it, listener results that arrive later are not reported to anyone.
     */
    internal var purchaseCallback: PurchaseCallback? = null
    internal var queryPurchaseCallback: QueryPurchaseCallback? = null
    internal var productDetailsCallback: ProductDetailsCallback? = null

    /**
     * ServiceConnectListener writes these flags on connect and disconnect; subsSupported is
     * exposed through isSubsSupported.
     */
    internal var isServiceConnected: Boolean = false
    internal var isBillingSupported: Boolean = false
    internal var subsSupported: Boolean = false


    /**
     * Grows with each details query and is not cleared in this object. getProductDetails searches
     * it, so a product must have been queried before it can be bought.
     */
    internal val productDetailsList = arrayListOf<ProductDetails>()

    /**
     * Payload of the order in progress. Order creation sets it, a failed creation resets it, and
     * PurchaseListener uses it as the key for the local order row. Only one order is tracked at a
     * time.
     */
    internal var currDevelopPayload: String? = ""
    /**
     * QueryPurchaseListener sets this after a subscription query succeeds; nothing here resets it.
     */
    internal var isQueryPurchaseListSuccess = false
    /**
     * Subscriptions owned as of the last query; launchPurchase looks up the token of the
     * subscription being replaced in this list.
     */
    internal val subscriptionPurchaseList = arrayListOf<Purchase>()
    private val subscriptionPurchaseHistoryList = arrayListOf<Purchase>()

    private var uiCallback: UiCallback? = null
    /**
     * showLoading creates this on first use and reuses it after that; releaseState drops it.
     */
    private var progressDialog: Dialog? = null

    /**
     * Application context from initialize, used by listeners that write order rows and have no
     * context of their own.
     */
    @SuppressLint("StaticFieldLeak")
    internal var applicationContext: Context? = null


    /**
     * The type strings are compared with BillingClient.ProductType constants and passed to
     * GPManager, so they must keep the same values.
     */
    enum class ProductType(val type:String) {
        INAPP("inapp"),
        SUBS("subs")
    }

    /**
     * State strings stored in the order table. A row is CREATED when the order is made, PURCHASED
     * after the Play flow and CONFIRMED after acknowledgement, and it is deleted once the purchase
     * is delivered.
     */
    enum class OrderState(val state: String) {
        CREATED("created"), PURCHASED("purchased"), CONFIRMED("confirmed")
    }

    // Lets the listeners check the lateinit manager from outside this object.
    internal fun isGpManagerInitialized() = ::gpManager.isInitialized

    fun isSubsSupported(): Boolean {
        return subsSupported
    }

    /**
     * Both targets do nothing unless the two lists have the same size; payload i is paired with
     * purchase i.
     */
    fun processPurchases(
        productType: ProductType,
        developPayloadList: List<String>,
        purchaseList: List<Purchase>,
        isAutoRetryOrder: Boolean = false,
    ) {
        when (productType) {
            ProductType.INAPP -> {
                consumePurchases(developPayloadList, purchaseList)
            }

            ProductType.SUBS -> {
                acknowledgePurchases(developPayloadList, purchaseList, isAutoRetryOrder)
            }

            else -> {}
        }
    }

    /**
     * Each purchase is treated as having one product; any later products in the list are ignored.
     */
    fun Purchase.getFirstProductId(): String {
        val products = products
        return products.firstOrNull() ?: ""
    }

    /**
     * Finds the owned subscription whose first product id equals oldProductId and passes its
     * token, so the purchase replaces that subscription. If oldProductId is null or nothing
     * matches, the token is null. orderId is the payload from order creation, and PurchaseListener
     * later checks it against the returned purchase's profile id.
     */
    fun launchPurchase(
        activity: Activity,
        orderId: String,
        productType: ProductType,
        productDetails: ProductDetails,
        offerIndex: Int,
        oldProductId: String?,
        @ReplacementMode replacementMode: Int
    ) {
        val oldPurchase = subscriptionPurchaseList.firstOrNull { it.getFirstProductId() == oldProductId }
        val oldPurchaseToken = oldPurchase?.purchaseToken
        BillingLog.logInfo("purchase -> productId = ${productDetails.productId}, type=${productType.type}, developPayload=$currDevelopPayload, oldPurchaseToken=$oldPurchaseToken")
        BillingEvents.sendStartPurchase(productDetails.productId)
        val userId = GooglePlayBillingLib.commonParams?.userId ?: ""
        val isOfferPersonalized = GooglePlayBillingLib.isOfferPersonalized
        gpManager.purchase(
            activity, userId,
            orderId, isOfferPersonalized, productType.type, productDetails, offerIndex,
            oldPurchaseToken,
            replacementMode,
            PurchaseListener(
                userId,
                orderId,
                productDetails,
                activity,
                productType
            )
        )
    }

    /**
     * Stops with an order-creation failure (code 0) before touching shared state if the product's
     * details are not cached. Otherwise it stores the activity and callbacks, shows loading and
     * creates an order. On success, the payload becomes currDevelopPayload, a CREATED row is
     * saved, and the purchase flow launches.
     */
    fun purchaseProduct(
        activity: Activity,
        productType: ProductType,
        productId: String,
        oldProductId: String?,
        @ReplacementMode replacementMode:Int,
        param: CreateOrderParams,
        purchaseCallback: PurchaseCallback?,
        subsOrderCreator: SubsOrderCreator?,
        uiCallback: UiCallback?,
    ) {
        val productDetails = getProductDetails(productId)
        if (productDetails == null) {
            BillingLog.logInfo("purchase -> can't purchase cause productDetails is null")
            purchaseCallback?.onCreateOrderFailed(
                productType, 0,
                "connect google play failed"
            )
            return
        }
        this.mActivity = WeakReference(activity)
        this.purchaseCallback = purchaseCallback
        this.uiCallback = uiCallback
        // The payload received here serves as the key of the local row and as the orderId that
        // launchPurchase passes on.
        val onSuccess = { it: String ->
            BillingLog.logInfo("create order -> success developerPayload=$it")
            hideLoading()
            currDevelopPayload = it
            BillingEvents.sendCreateOrderResult(productId, true, it)
            this.purchaseCallback?.onCreateOrderSuccess(productType)

            val order = Order().apply {
                sku = productId
                state = OrderState.CREATED.state
                createTime = System.currentTimeMillis().toString()
                developerPayload = currDevelopPayload
                skuType = productType.type
            }
            OrdersDao.insertAsync(activity, order)

            launchPurchase(
                activity,
                it,
                productType,
                productDetails,
                offerIndex = 0,
                oldProductId = oldProductId,
                replacementMode = replacementMode
            )
        }

        // Clearing currDevelopPayload keeps no earlier payload attached to this failed attempt.
        val onFailed = { errorCode: Int, errorMsg: String? ->
            BillingLog.logInfo("create order -> failed errorCode=$errorCode reason=$errorMsg")
            hideLoading()
            currDevelopPayload = ""
            BillingEvents.sendCreateOrderResult(productId, false, code = errorCode)
            this.purchaseCallback?.onCreateOrderFailed(
                productType, errorCode, errorMsg
            )
        }

        // Loading is shown before the request, and both actions above hide it.
        showLoading()
        when (productType) {
            ProductType.INAPP -> purchaseInAppProduct {}
            ProductType.SUBS -> createSubsOrder(
                activity,
                productId,
                param,
                { onSuccess(it) },
                { errorCode, errorMsg -> onFailed(errorCode, errorMsg) },
                subsOrderCreator
            )
            else -> {}
        }
    }

    /**
     * Same as purchaseProduct, with the replacement mode fixed at 5.
     */
    fun purchaseProductWithOffer(
        activity: Activity,
        productType: ProductType,
        productId: String,
        oldProductId: String?,
        param: CreateOrderParams,
        purchaseCallback: PurchaseCallback?,
        subsOrderCreator: SubsOrderCreator?,
        uiCallback: UiCallback?
    ) {
        purchaseProduct(
            activity,
            productType,
            productId,
            oldProductId,
            replacementMode = 5,
            param,
            purchaseCallback,
            subsOrderCreator,
            uiCallback
        )
    }

    /**
     * Passes no old product, so launchPurchase finds no token to replace.
     */
    fun purchaseProductSimple(
        activity: Activity,
        productType: ProductType,
        productId: String,
        param: CreateOrderParams,
        purchaseCallback: PurchaseCallback? = null,
        subsOrderCreator: SubsOrderCreator? = null,
        uiCallback: UiCallback? = null
    ) {
        purchaseProductWithOffer(
            activity,
            productType,
            productId,
            null,
            param,
            purchaseCallback,
            subsOrderCreator,
            uiCallback
        )
    }

    // Intentionally empty.
    fun purchaseInAppProduct(action: () -> Unit) {
    }

    /**
     * If a subsOrderCreator is given, it replaces the server request and calls the actions itself.
     * Otherwise, success needs both a success response and a non-empty payload. A transport
     * failure reports ERROR_CODE_REQUEST_FAILED, and a rejected response reports its errCode, or 0
     * when there is none.
     */
    fun createSubsOrder(
        activity: Activity,
        productId: String,
        params: CreateOrderParams,
        successAction: (String) -> Unit,
        failedAction: (Int, String?) -> Unit,
        subsOrderCreator: SubsOrderCreator?
    ) {
        BillingEvents.sendCreateOrder(productId)
        BillingLog.logInfo("create order -> productId=$productId params=$params")
        if (subsOrderCreator != null) {
            subsOrderCreator.createOrder(successAction, failedAction)
            return
        }
        SubsOrderApi.createSubsOrder(activity, productId, params,
            object : GsonResponseHandler<BaseResponse<CreateSubsOrderResponse>>() {
                override fun onFailure(errorCode: Int, errorMsg: String?) {
                    failedAction.invoke(ERROR_CODE_REQUEST_FAILED, errorMsg)
                }

                override fun onSuccess(statusCode: Int, response: BaseResponse<CreateSubsOrderResponse>?) {
                    val developerPayload = response?.data?.developerPayload
                    if (response.isSuccess && !developerPayload.isNullOrEmpty()) {
                        successAction.invoke(developerPayload)
                    } else {
                        failedAction.invoke(response?.errCode ?: 0, response?.reason)
                    }
                }
            }
        )
    }

    /**
     * Returns without querying before initialize; the results are merged into productDetailsList.
     */
    fun queryProductDetails(
        productType: ProductType,
        productIdList: List<String>
    ) {
        if (!::gpManager.isInitialized) {
            return
        }
        gpManager.queryProductDetailsAsync(productType.type, productIdList, ProductDetailsQueryListener(productType))
    }

    fun queryPurchases(context: Context, productType: String) {
        if (!::gpManager.isInitialized) {
            return
        }
        gpManager.queryPurchasesAsync(productType, QueryPurchaseListener(productType, context))
    }

    /**
     * Unlike the two queries above, this one has no initialization check.
     */
    fun queryPurchaseHistory(productType: String) {
        gpManager.queryPurchasesHistoryAsync(productType, PurchaseHistoryListener())
    }

    fun release() {
        releaseState(force = true)
    }

    /**
     * Clears every callback and UI reference. With force and an initialized manager, it also ends
     * the Play connection. The cached lists and currDevelopPayload are kept.
     */
    fun releaseState(force: Boolean) {
        this.mActivity = null
        this.uiCallback = null
        this.progressDialog = null
        this.purchaseCallback = null
        this.productDetailsCallback = null
        this.queryPurchaseCallback = null
        if (force && ::gpManager.isInitialized) {
            endConnection()
        }
    }

    /**
     * Only rows that have both a receipt and a payload are redelivered, and only SUBS rows reach
     * the server. The skuType strings come from ProductType.type when the row is saved.
     */
    fun retryDeliverFailedOrders(context: Context, orders: List<Order>) {
        for (order in orders) {
            BillingLog.logInfo("retry deliver failed order = ${order.sku}")
            if (order.originalJson.isNullOrEmpty() || order.developerPayload.isNullOrEmpty()) {
                //当前订单没有购买成功(没有发票), 直接删除掉
                OrdersDao.deleteAsync(context, order.developerPayload ?: "")
                continue
            }
            when (order.skuType) {
                BillingClient.ProductType.INAPP -> noOpInAppRetry()
                // Passing true also makes deliverSubsProduct fire the library's auto-retry success
                // callback.
                BillingClient.ProductType.SUBS -> deliverSubsProduct(order.sku ?: "", order.originalJson ?: "", order.developerPayload ?: "", true)
            }
        }
    }

    // Intentionally empty.
    fun noOpInAppRetry() {
    }

    fun retryNonAcknowledgedOrders(productType: String, purchaseList: List<Purchase>) {
        BillingLog.logInfo("retryNonAcknowledgeOrders purchaseList=$purchaseList")
        val notAcknowledgePurchaseList = arrayListOf<Purchase>()
        val devPayloadList = arrayListOf<String>()
        for (purchase in purchaseList) {
            if (!purchase.accountIdentifiers?.obfuscatedProfileId.isNullOrEmpty()) {
                devPayloadList.add(purchase.accountIdentifiers?.obfuscatedProfileId!!)
                notAcknowledgePurchaseList.add(purchase)
            }
        }
        if(devPayloadList.isNotEmpty()) {
            BillingLog.logInfo("retry not acknowledged purchase")
            processPurchases(if (productType == BillingClient.ProductType.INAPP) ProductType.INAPP else ProductType.SUBS, devPayloadList, notAcknowledgePurchaseList, true)
        }
    }

    /**
     * A true argument suppresses loading entirely; acknowledgeNonConsumablePurchase passes
     * isAutoRetryOrder here. A UiCallback takes priority over the built-in dialog, which is shown
     * only while the stored activity is alive and never opened a second time.
     */
    fun showLoading(keepScreenOn: Boolean = false) {
        if (keepScreenOn) {
            return
        }
        if (uiCallback != null) {
            uiCallback?.showLoading(true)
            return
        }
        val activity = mActivity?.get()
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            return
        }
        if (progressDialog == null) {
            progressDialog = ProgressDialog2(activity)
        }
        if (progressDialog?.isShowing == false) {
            progressDialog?.show()
        }
    }

    /**
     * If the list sizes differ, it returns without showing loading or consuming anything.
     */
    fun consumePurchases(
        developPayloadList: List<String>,
        purchaseList: List<Purchase>
    ) {
        if (developPayloadList.size != purchaseList.size) {
            return
        }
        showLoading()
        for ((index, purchase) in purchaseList.withIndex()) {
            consumePurchase(
                developPayloadList[index],
                purchase,
            )
        }
    }

    fun consumePurchase(developPayload: String, purchase: Purchase) {
        gpManager.consumePurchaseAsync(purchase, InAppConsumeListener())
    }

    /**
     * Auto-retries skip the loading dialog. The listener keeps the payload and flag so that it can
     * deliver or retry later.
     */
    fun acknowledgeNonConsumablePurchase(developPayload: String, purchase: Purchase, isAutoRetryOrder: Boolean) {
        BillingLog.logInfo("acknowledgeNonConsumablePurchasesAsync -> developPayload=$developPayload，purchase=${purchase}")
        showLoading(isAutoRetryOrder)
        gpManager.acknowledgeNonConsumablePurchasesAsync(
            purchase,
            AcknowledgeConsumeListener(
                purchase,
                developPayload,
                isAutoRetryOrder
            )
        )
    }

    fun acknowledgePurchases(
        developPayloadList: List<String>, purchaseList: List<Purchase>, isAutoRetryOrder: Boolean
    ) {
        if (developPayloadList.size != purchaseList.size) {
            return
        }
        for ((index, purchase) in purchaseList.withIndex()) {
            acknowledgeNonConsumablePurchase(
                developPayloadList[index],
                purchase,
                isAutoRetryOrder
            )
        }
    }

    /**
     * Delivers the subscription through the server, using the purchase token read from the stored
     * JSON. On success, the local row is deleted. On failure, the caller gets a PurchaseInfo built
     * from these inputs. The row is also deleted when the server reports order status 7; otherwise
     * it stays for retryDeliverFailedOrders after the next purchase query.
     */
    fun deliverSubsProduct(productId: String, originalJson: String, developPayload: String, isAutoRetryOrder: Boolean) {
        BillingLog.logInfo("deliverSubsProduct -> productId=$productId, developPayload=$developPayload, isAutoRetryOrder=$isAutoRetryOrder")
        val successAction = {
            BillingLog.logInfo("deliverSubsProduct -> onSuccess")
            hideLoading()
            applicationContext?.let {
                OrdersDao.deleteAsync(it, developPayload)
            }
            purchaseCallback?.onSubsOrderDeliverSuccess(ProductType.SUBS, productId)
            if (isAutoRetryOrder) {
                GooglePlayBillingLib.autoRetryOrderDeliverSuccessCallback?.invoke(ProductType.SUBS, productId)
            }
            BillingEvents.sendQueryProductStatus(productId, true)
        }

        val failedAction = { errorCode: Int?, errorMsg: String?, orderStatus: Int ->
            BillingLog.logInfo("deliverSubsProduct -> onFailure errorCode=$errorCode errorMsg=$errorMsg")
            hideLoading()
            val purchaseInfo = PurchaseInfo().apply {
                sku = productId
                this.developPayload = developPayload
                this.originalJson = originalJson
            }
            purchaseCallback?.onDeliverFailed(ProductType.SUBS, errorCode ?: 0, errorMsg, orderStatus, purchaseInfo)
            if (orderStatus == 7) {
                applicationContext?.let {
                    OrdersDao.deleteAsync(it, developPayload)
                }
            }
            BillingEvents.sendQueryProductStatus(productId, false, errorCode ?: 0)
        }
        GooglePlayBillingLib.deliverApiServiceImpl
        // The purchase is built only to read purchaseToken out of originalJson.
        val purchase = Purchase(originalJson, "")
        SubsOrderApi.deliverSubsOrder(purchase.purchaseToken, developPayload,
            object : GsonResponseHandler<BaseResponse<DeliverSubsOrderResponse>>() {
                override fun onFailure(errorCode: Int, errorMsg: String?) {
                    // A transport failure reports order status 0, so the local row is kept.
                    failedAction.invoke(ERROR_CODE_REQUEST_FAILED, errorMsg, 0)
                }

                override fun onSuccess(statusCode: Int, response: BaseResponse<DeliverSubsOrderResponse>?) {
                    hideLoading()
                    BillingLog.logInfo("deliverSubsProduct -> response=$response")
                    // Delivery counts as done only when both the response and its data report
                    // success.
                    if (response.isSuccess && response?.data.isDeliverSuccess) {
                        successAction.invoke()
                    } else {
                        failedAction.invoke(response?.errCode ?: 0, response?.reason, response?.data?.orderStatus ?: 0)
                    }
                    // This fires after either branch and carries only the response-level success
                    // flag.
                    purchaseCallback?.onDeliverResponseResult(response.isSuccess)
                }
            }
        )
    }

    /**
     * Uses the same priority as showLoading; the dialog is not dismissed once the activity is
     * gone.
     */
    fun hideLoading() {
        if (uiCallback != null) {
            uiCallback?.showLoading(false)
            return
        }
        val activity = mActivity?.get()
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            return
        }
        progressDialog?.dismiss()
    }

    fun endConnection() {
        gpManager.endConnection()
        BillingLog.logInfo("endConnection")
    }

    /**
     * Returns null for a product that no details query has returned yet.
     */
    fun getProductDetails(productId: String) = productDetailsList.firstOrNull { it.productId == productId }

    /**
     * Puts the id list in the in-app or subscription slot by matching the type string, and leaves
     * the other slot null.
     */
    fun initializeForProducts(
        context: Context,
        productType: ProductType,
        productIdList: List<String>,
        productDetailsCallback: ProductDetailsCallback?,
        queryPurchaseCallback: QueryPurchaseCallback?
    ) {
        initialize(
            context,
            if (productType.type == BillingClient.ProductType.INAPP) productIdList else null,
            if (productType.type == BillingClient.ProductType.SUBS) productIdList else null,
            productDetailsCallback, queryPurchaseCallback
        )
    }

    /**
     * Stores the application context and callbacks, and builds a new GPManager on each call,
     * replacing any earlier one. Its connect listener starts the product and purchase queries.
     */
    fun initialize(
        context: Context,
        inAppProductIdList: List<String>? = null,
        subProductIdList: List<String>? = null,
        productDetailsCallback: ProductDetailsCallback? = null,
        queryPurchaseCallback: QueryPurchaseCallback? = null
    ) {
        this.applicationContext = context.applicationContext
        this.productDetailsCallback = productDetailsCallback
        this.queryPurchaseCallback = queryPurchaseCallback
        gpManager = GPManager.Builder(context.applicationContext)
            .setGpServiceConnectListener(ServiceConnectListener(inAppProductIdList, subProductIdList, context))
            .build()
    }

    /**
     * Returns the live list; PurchaseHistoryListener clears and refills it in place.
     */
    fun getPurchaseHistoryList(): ArrayList<Purchase> {
        return subscriptionPurchaseHistoryList
    }

}
