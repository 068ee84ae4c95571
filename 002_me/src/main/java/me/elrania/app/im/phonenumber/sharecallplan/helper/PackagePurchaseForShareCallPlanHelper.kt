/*
 * Loads a two-product subscription offer from the server, matches those products against Google
 * Play Billing details, turns their price phases into display data and starts a purchase of either
 * one. queryPackageInfo stores the listener and posts the request. A valid reply replaces
 * productList and leads to connectToPlayBillingService, whose product-details callback fills
 * gpSkuDetailsMap and reports both products to the listener. purchaseFirstProduct or
 * purchaseSecondProduct sets currentInPurchaseProduct before purchase runs, and the delivery
 * callback reads it back. release resets the shared billing client state.
 */
package me.elrania.app.im.phonenumber.sharecallplan.helper

import billingcallback.ProductDetailsCallback
import billingcallback.PurchaseCallback
import billingcallback.QueryPurchaseCallback
import billingcallback.UiCallback
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import me.elrania.app.im.activity.DTActivity
import me.elrania.app.im.core.R
import me.elrania.app.im.manager.DtAppInfo
import me.elrania.app.im.okhttpforpost.ApiManager
import me.elrania.app.im.okhttpforpost.response.OkHttpBaseResponse
import me.elrania.app.im.phonenumber.buy.utils.asIdToString
import me.elrania.app.im.phonenumber.sharecallplan.model.ProductInfoForUI
import me.elrania.app.im.phonenumber.sharecallplan.model.SubAdvanceProductInfo
import me.elrania.app.im.phonenumberadbuy.manager.AdBuyPhoneNumberManager
import me.elrania.app.im.tracker.FirebaseTracker
import me.elrania.app.im.util.getProductNormalPricePhase
import me.elrania.app.im.util.getProductPromoPrice
import me.elrania.app.im.util.hasPromoPrice
import me.dt.libok.response.responsehandler.GsonResponseHandler
import me.tz.gpbilling.billing.GooglePlayBillingClient
import me.tz.gpbilling.billing.PurchaseInfo
import me.tz.gpbilling.data.CreateOrderParams
import me.syvovik.app.im.log.TZLog
import org.json.JSONObject
import java.util.Locale

class PackagePurchaseForShareCallPlanHelper {
    private val TAG = "ShareCallPlan.Helper"

    private val PRICE_PREFIX = "$"

    /**
     * Set on each queryPackageInfo call and used later for both the product-list and delivery
     * callbacks; it stays null until the first query.
     */
    private var buyPackageListener: PackagePurchaseForShareCallPlanListener? = null

    /**
     * Server products in server order: index 0 backs the "first" getters and purchase, index 1 the
     * "second". It is replaced only by a reply holding exactly PRODUCT_SIZE items, so any other
     * reply leaves the old list in place.
     */
    private val productList = mutableListOf<SubAdvanceProductInfo>()
    /**
     * Play product details keyed by product id; it is null until the billing callback runs, and
     * while null both UI getters return null.
     */
    private var gpSkuDetailsMap: Map<String, ProductDetails>? = null
    /**
     * Holds the purchase list delivered by the purchase-query callback during billing
     * initialization.
     */
    private var gpPurchaseList: List<Purchase>? = null

    /**
     * The offer must contain exactly this many products; hasGroupProduct and the server-reply
     * check both compare against it.
     */
    private val PRODUCT_SIZE = 2
    /**
     * Assigned just before purchase and read again in the delivery callback; reading it before any
     * purchase call throws UninitializedPropertyAccessException.
     */
    lateinit var currentInPurchaseProduct: SubAdvanceProductInfo

    interface PackagePurchaseForShareCallPlanListener {
        fun onShowProductList(
            first: ProductInfoForUI,
            second: ProductInfoForUI
        )

        fun onDeliverSuccess()
    }

    /**
     * Server failure is only logged, so the listener hears nothing. Success leads on to billing
     * setup only when the reply is successful and holds exactly two products.
     */
    fun queryPackageInfo(
        activity: DTActivity,
        listener: PackagePurchaseForShareCallPlanListener
    ) {
        this.buyPackageListener = listener
        val params = HashMap<String, String>()
        params["userId"] = DtAppInfo.getInstance().userID
        params["osType"] = "2"
        params["countryCode"] = DtAppInfo.getInstance().countryCodeFromServer.toString()
        TZLog.i(TAG, "queryPackageInfo begin requestParams=$params")
        ApiManager.getApi().querySubAdvanceProductInfo(
            params,
            object : GsonResponseHandler<OkHttpBaseResponse<List<SubAdvanceProductInfo>>?>() {
                override fun onFailure(errorCode: Int, errorMsg: String?) {
                    TZLog.e(
                        TAG,
                        "querySubAdvanceProductInfo onFailure: " + String.format(
                            "errorCode= %s , errorMsg = %s",
                            errorCode,
                            errorMsg
                        )
                    )
                }

                override fun onSuccess(
                    code: Int,
                    response: OkHttpBaseResponse<List<SubAdvanceProductInfo>>?
                ) {
                    TZLog.i(TAG, "querySubAdvanceProductInfo onSuccess response=$response")
                    // For example, a reply with three products, or with a null data field, is
                    // ignored and no billing connection is made.
                    if (response != null && response.isSuccess && response.data != null && response.data!!.size == PRODUCT_SIZE) {
                        // Clearing first keeps repeated queries from growing the list past two,
                        // which would make hasGroupProduct fail.
                        productList.clear()
                        productList.addAll(response.data!!)
                        connectToPlayBillingService(activity)
                    }
                }
            }
        )
    }

    /**
     * Product ids are passed in productList order, and later lookups in the returned map use the
     * same ids.
     */
    private fun connectToPlayBillingService(activity: DTActivity) {
        val list = mutableListOf<String>()
        for (product in productList) {
            list.add(product.productId)
        }
        GooglePlayBillingClient.initializeForProducts(
            activity,
            GooglePlayBillingClient.ProductType.SUBS,
            list,
            object : ProductDetailsCallback {
                // The map may be null or lack an id; the getters then return null and
                // onShowProductList is skipped.
                override fun onFinished(type: GooglePlayBillingClient.ProductType, map: Map<String, ProductDetails>?) {
                    gpSkuDetailsMap = map
                    TZLog.i(TAG, "buyPackage connectToPlayBillingService map=$map")
                    val firstProduct = getFirstProductInfoForUI()
                    val secondProduct = getSecondProductInfoForUI()
                    // Both products must convert before the UI is told, so a single usable product
                    // is never shown alone.
                    if (firstProduct == null || secondProduct == null) {
                        return
                    }
                    if (buyPackageListener != null) {
                        buyPackageListener!!.onShowProductList(firstProduct, secondProduct)
                    }
                }
            },
            object : QueryPurchaseCallback {
                override fun onFinish(subsProduct: Boolean, list: List<Purchase>) {
                    gpPurchaseList = list
                    TZLog.i(TAG, "buyPackage connectToPlayBillingService purchaseList=$list")
                }
            }
        )
    }

    /**
     * Builds display data from the normal price phase and returns null when that phase lacks a
     * formatted price or billing period. Example: normal "$9.99"/"P1M" with promo "$0.99" gives
     * priceInfo "$9.99", introPriceInfo "$0.99", introPrice 1.0 and the lower-cased month string.
     * price is set to 0.0 in both branches.
     */
    private fun getProductInfoForUI(productDetails: ProductDetails): ProductInfoForUI? {
        var priceGoogle = ""
        var periodGoogle = ""
        val productInfo = ProductInfoForUI()
        if (hasPromoPrice(productDetails)) {
            val priceInfoToPair = getProductNormalPricePhase(productDetails)
            priceGoogle = priceInfoToPair?.formattedPrice ?: ""
            periodGoogle = priceInfoToPair?.billingPeriod ?: ""
            val priceIntro = getProductPromoPrice(productDetails)?.formattedPrice
            if (priceGoogle.isNotEmpty() && periodGoogle.isNotEmpty()) {
                productInfo.priceInfo = priceGoogle
                // A promo phase with no formatted price still yields the normal price, just
                // without intro fields.
                if (!priceIntro.isNullOrEmpty()) {
                    productInfo.introPriceInfo = priceIntro
                    productInfo.introPrice = 1.0
                }
                productInfo.price = 0.0
            } else {
                return null
            }
        } else {
            val priceInfoToPair = getProductNormalPricePhase(productDetails)
            priceGoogle = priceInfoToPair?.formattedPrice ?: ""
            periodGoogle = priceInfoToPair?.billingPeriod ?: ""
            if (priceGoogle.isNotEmpty() && periodGoogle.isNotEmpty()) {
                productInfo.priceInfo = priceGoogle
                productInfo.price = 0.0
            } else {
                return null
            }
        }
        // Billing periods use ISO 8601 duration text. Any other value, such as "P2W", gives an
        // empty period but the info is still returned.
        productInfo.period = when (periodGoogle) {
            "P1W" -> {
                asIdToString(R.string.week_y).lowercase(Locale.ROOT)
            }
            "P1M" -> {
                asIdToString(R.string.month_m).lowercase(Locale.ROOT)
            }
            "P3M" -> {
                asIdToString(R.string.quarter_period_month).lowercase(Locale.ROOT)
            }
            "P6M" -> {
                asIdToString(R.string.half_year).lowercase(Locale.ROOT)
            }
            "P1Y" -> {
                asIdToString(R.string.year_y).lowercase(Locale.ROOT)
            }
            else -> {
                ""
            }
        }
        // Left empty because Play's formattedPrice already carries the currency symbol.
        productInfo.priceSymbol = ""
        return productInfo
    }

    private fun hasGroupProduct(): Boolean {
        return productList.size == PRODUCT_SIZE
    }

    /**
     * Reads productList[0], converts its Play details and copies the server product id onto the
     * result, since getProductInfoForUI does not set it.
     */
    fun getFirstProductInfoForUI(): ProductInfoForUI? {
        if (!hasGroupProduct()) {
            TZLog.e(TAG, "getFirstProductInfoForUI product size not match")
            return null
        }
        val productInfo = productList[0]
        // Any of the three conditions means the Play details for this id are not available yet or
        // were not returned.
        if (gpSkuDetailsMap == null || gpSkuDetailsMap!!.isEmpty() || gpSkuDetailsMap!![productInfo.productId] == null) {
            TZLog.e(TAG, "getFirstProductInfoForUI not found gpProduct=${productInfo.productId}")
            return null
        }
        val gpProduct = gpSkuDetailsMap!![productInfo.productId]
        val info = getProductInfoForUI(gpProduct!!) ?: return null
        info.productId = productInfo.productId
        return info
    }

    /**
     * Same as the first getter but for productList[1]; the two must stay in step with the indices
     * used by the purchase methods.
     */
    fun getSecondProductInfoForUI(): ProductInfoForUI? {
        if (!hasGroupProduct()) {
            TZLog.e(TAG, "getSecondProductInfoForUI product size not match")
            return null
        }
        val productInfo = productList[1]
        if (gpSkuDetailsMap == null || gpSkuDetailsMap!!.isEmpty() || gpSkuDetailsMap!![productInfo.productId] == null) {
            TZLog.e(TAG, "getSecondProductInfoForUI not found gpProduct=${productInfo.productId}")
            return null
        }
        val gpProduct = gpSkuDetailsMap!![productInfo.productId]
        val info = getProductInfoForUI(gpProduct!!) ?: return null
        info.productId = productInfo.productId
        return info
    }

    /**
     * Does nothing until a valid two-product reply has arrived, so calling it before
     * queryPackageInfo completes is a silent no-op.
     */
    fun purchaseFirstProduct(activity: DTActivity) {
        if (!hasGroupProduct()) {
            return
        }
        currentInPurchaseProduct = productList[0]
        purchase(activity)
    }

    fun purchaseSecondProduct(activity: DTActivity) {
        if (!hasGroupProduct()) {
            return
        }
        currentInPurchaseProduct = productList[1]
        purchase(activity)
    }

    /**
     * Buys currentInPurchaseProduct as a subscription and attaches extParams holding the JSON
     * {"shareCallPlan":"1"} to the order.
     */
    private fun purchase(activity: DTActivity) {
        TZLog.i(TAG, "begin purchase")

        val params = CreateOrderParams().also {
            val inputObj = JSONObject()
            inputObj.put("shareCallPlan", "1")
            val extParams = inputObj.toString()
            it.extParams = extParams
        }
        GooglePlayBillingClient.purchaseProductSimple(activity, GooglePlayBillingClient.ProductType.SUBS,
            currentInPurchaseProduct.productId, params, object : PurchaseCallback {
                override fun onPaySuccess(type: GooglePlayBillingClient.ProductType) {
                    TZLog.i(TAG, "onPaySuccess")
                }

                override fun onDeliverFailed(
                    type: GooglePlayBillingClient.ProductType,
                    errorCode: Int,
                    errorMessage: String?,
                    orderStatus: Int,
                    data: PurchaseInfo?
                ) {
                    TZLog.e(TAG, "onDeliverFailed errorCode=$errorCode, errorMessage=$errorMessage, orderStatus=$orderStatus")
                }

                override fun onPayFailed(type: GooglePlayBillingClient.ProductType, errorCode: Int, errorMessage: String?) {
                    TZLog.e(TAG, "onPayFailed errorCode=$errorCode, errorMessage=$errorMessage")
                }

                // After delivery it refreshes unbind info through the manager, notifies the
                // listener and logs the event with the server product's id and price. Pay and
                // delivery failures above are only logged.
                override fun onSubsOrderDeliverSuccess(type: GooglePlayBillingClient.ProductType, sku: String) {
                    TZLog.i(TAG, "onSubsOrderDeliverSuccess")
                    PackagePurchaseForShareCallPlanManager.getUnbindProductInfo()
                    buyPackageListener?.onDeliverSuccess()
                    FirebaseTracker.logCustomSubPurchaseEvent(currentInPurchaseProduct.productId, currentInPurchaseProduct.price)
                }
            }, null, object: UiCallback {
                // Skips dialog changes once the activity is finishing or destroyed, since its
                // window can no longer show or dismiss dialogs.
                override fun showLoading(show: Boolean) {
                    if (activity.isFinishing() || activity.isDestroyed) {
                        return
                    }
                    if (show) {
                        activity.showWaitingDialog(R.string.wait)
                    } else {
                        activity.dismissWaitingDialog()
                    }
                }

            })
    }

    /**
     * Returns true only when Play subscription billing is supported and the unlimited plan is not
     * already subscribed; both flags come from AdBuyPhoneNumberManager.
     */
    fun canSubscribeUnlimitedPlanWithoutPhone(): Boolean {
        if (!AdBuyPhoneNumberManager.getInstance().isGPSubBillingSupport) {
            TZLog.d(TAG, "canSubscribeUnlimitedPlanWithoutPhone isGPSubBillingSupport false")
            return false
        }
        if (AdBuyPhoneNumberManager.getInstance().isUnlimitedPlanSubscribed) {
            TZLog.d(TAG, "canSubscribeUnlimitedPlanWithoutPhone isUnlimitedPlanSubscribed true")
            return false
        }
        return true
    }

    @JvmOverloads
    fun release(
        endConnection: Boolean = true
    ) {
        GooglePlayBillingClient.releaseState(endConnection)
    }
}
