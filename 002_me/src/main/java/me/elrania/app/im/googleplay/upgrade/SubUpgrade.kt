/*
 * Runs a Google Play subscription upgrade for a private phone number: it loads subscription
 * product details, then buys a target subscription in place of an old one. One
 * OnUpgradePurchaseCallback is stored through initBillingManager, and every later result from the
 * details query and from both purchase paths goes to that stored instance, so initBillingManager
 * has to run first for the caller to hear anything. The general subUpgrade path first asks the
 * server to lock the number over /number/lock and starts the purchase only when the lock returns
 * true. subUpgradeForSubscribeNumberChange goes straight to the purchase. Waiting dialogs on the
 * activity are shown and dismissed around each network and billing step, and release hands off to
 * GooglePlayBillingClient.release.
 */
package me.elrania.app.im.googleplay.upgrade

import com.android.billingclient.api.ProductDetails

import billingcallback.ProductDetailsCallback
import billingcallback.PurchaseCallback
import billingcallback.UiCallback

import me.elrania.app.im.activity.DTActivity
import me.elrania.app.im.core.R
import me.elrania.app.im.phonenumber.buy.model.PrivatePhoneNumberBuyMethodModel
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneNumberManager
import me.elrania.app.im.phonenumber.sharecallplan.util.gpBillingClientCreateOrderParams
import me.elrania.app.im.util.DialogUtil
import me.elrania.app.im.verify.IdentityVerify
import me.tz.gpbilling.billing.GooglePlayBillingClient
import me.tz.gpbilling.billing.PurchaseInfo
import me.tz.gpbilling.billing.RetryOrderState
import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine
import me.syvovik.app.im.log.TZLog
import me.syvovik.im.core.edgehttp.DtBaseModel
import me.syvovik.im.core.edgehttp.DtHttpUtil
import me.syvovik.im.core.edgehttp.DtRequestCallBack
import me.syvovik.im.core.edgehttp.DtRequestFailedReason
import me.syvovik.im.core.edgehttp.DtRequestParams

class SubUpgrade {

    private val tag = "SubUpgrade"

    /**
     * Shared by the details query and both purchase paths. It stays null until a non-empty
     * initBillingManager call and is replaced by each such call; while it is null the safe calls
     * drop every result.
     */
    private var upgradePurchaseCallBack: OnUpgradePurchaseCallback? = null

    fun initBillingManager(
        activity: DTActivity,
        skuList: List<String>,
        callback: OnUpgradePurchaseCallback?
    ) {
        // With no SKUs there is nothing to query, so no dialog is shown and any callback stored
        // earlier is kept rather than replaced.
        if (skuList.isEmpty()) {
            return
        }
        this.upgradePurchaseCallBack = callback
        // This waiting dialog stays up until onFinished below dismisses it.
        activity.showWaitingDialog(R.string.wait)
        GooglePlayBillingClient.initializeForProducts(
            activity,
            GooglePlayBillingClient.ProductType.SUBS,
            skuList,
            object : ProductDetailsCallback {
                override fun onFinished(
                    productType: GooglePlayBillingClient.ProductType,
                    skuToDetailsMap: MutableMap<String, ProductDetails>?
                ) {
                    TZLog.i(
                        tag, "SubUpgrade, connectToPlayBillingService map=${skuToDetailsMap}"
                    )
                    activity?.dismissWaitingDialog()
                    // This reads the field, not the callback parameter, so if another
                    // initBillingManager call replaces the field before this query finishes, the
                    // result goes to the newer callback. The map may be null, and receivers must
                    // allow for that.
                    upgradePurchaseCallBack?.onGetProductDetails(skuToDetailsMap)
                }
            },
            null
        )
    }

    fun release() {
        GooglePlayBillingClient.release()
    }

    fun subUpgrade(
        activity: DTActivity,
        oldProductId: String,
        targetProductId: String,
        phoneNum: String,
    ) {
        // Convenience overload that fixes prorationMode at 5 and looks the item up in
        // PrivatePhoneNumberManager's list. A lookup miss passes null, which the five-argument
        // overload logs and then ignores.
        subUpgrade(
            activity,
            oldProductId,
            targetProductId,
            5,
            PrivatePhoneNumberManager.getInstance().getItemFromList(phoneNum),
        )
    }

    fun subUpgradeForSubscribeNumberChange(
        activity: DTActivity,
        oldProductId: String,
        targetProductId: String,
        phoneNum: String,
    ) {
        // This path skips the /number/lock request, so the purchase starts at once with no server
        // lock check and no identity-verification branch. A cache miss returns after logging and
        // never reaches the callback.
        val phoneItemOfMine = PrivatePhoneNumberManager.getInstance()
            .getItemFromList(phoneNum)
        if (phoneItemOfMine == null) {
            TZLog.e(tag, "SubUpgrade, subUpgrade can't find phone info from cache")
            return
        }
        val prorationMode = 5
        TZLog.i(
            tag,
            "SubUpgrade, subUpgrade " +
                    "oldProductId=$oldProductId, targetProductId=$targetProductId, prorationMode=$prorationMode"
        )

        // The number's changeable status travels with the item into the order parameters built for
        // the billing client.
        val changeableStatus = PrivatePhoneNumberBuyMethodModel.getChangeableStatus(phoneNum)
        GooglePlayBillingClient.purchaseProduct(
            activity,
            GooglePlayBillingClient.ProductType.SUBS,
            targetProductId,
            oldProductId,
            prorationMode,
            gpBillingClientCreateOrderParams(phoneItemOfMine, changeableStatus),
            object : PurchaseCallback {
                // Only a false result is reported here; a successful delivery is signalled
                // separately through onSubsOrderDeliverSuccess.
                override fun onDeliverResponseResult(isSuccess: Boolean) {
                    if (isSuccess) {
                        return
                    }
                    TZLog.i(tag, "SubUpgrade, subUpgrade onDeliverResponseResult")
                    upgradePurchaseCallBack?.onDeliverFailed()
                }

                // Acknowledge, deliver, pay and create-order failures in this path all reach the
                // caller as onError, with a null message turned into an empty string. Apart from
                // the error code, the caller cannot tell which stage failed.
                override fun onAcknowledgeFailed(
                    productType: GooglePlayBillingClient.ProductType,
                    errorCode: Int,
                    errorMessage: String?,
                    data: RetryOrderState?,
                ) {
                    TZLog.i(tag, "SubUpgrade, subUpgrade onAcknowledgeFailed")
                    upgradePurchaseCallBack?.onError(errorCode, errorMessage ?: "")
                }

                override fun onSubsOrderDeliverSuccess(
                    productType: GooglePlayBillingClient.ProductType,
                    sku: String,
                ) {
                    TZLog.i(tag, "SubUpgrade, subUpgrade onDeliverSuccess")
                    upgradePurchaseCallBack?.onDeliverSuccess()
                }

                override fun onDeliverFailed(
                    productType: GooglePlayBillingClient.ProductType,
                    errorCode: Int,
                    errorMessage: String?,
                    orderStatus: Int,
                    data: PurchaseInfo?,
                ) {
                    TZLog.i(tag, "SubUpgrade, subUpgrade onDeliverFailed")
                    upgradePurchaseCallBack?.onError(errorCode, errorMessage ?: "")
                }

                override fun onPayFailed(
                    productType: GooglePlayBillingClient.ProductType,
                    errorCode: Int,
                    errorMessage: String?,
                ) {
                    TZLog.i(tag, "SubUpgrade, subUpgrade onPayFailed")
                    upgradePurchaseCallBack?.onError(errorCode, errorMessage ?: "")
                }

                override fun onCreateOrderFailed(
                    productType: GooglePlayBillingClient.ProductType,
                    errorCode: Int,
                    errorMessage: String?,
                ) {
                    TZLog.i(tag, "SubUpgrade, subUpgrade onCreateOrderFailed")
                    upgradePurchaseCallBack?.onError(errorCode, errorMessage ?: "")
                }

            },
            null,
            object : UiCallback {
                // Lets the billing client drive the same waiting dialog during its own steps, so
                // the dialog may appear and disappear more than once per purchase.
                override fun showLoading(show: Boolean) {
                    if (show) {
                        activity?.showWaitingDialog(R.string.wait)
                    } else {
                        activity?.dismissWaitingDialog()
                    }
                }

            },
        )
    }

    /**
     * @param oldProductId  旧通道的GPProductId
     * @param targetProductId  新通道的GPProductId
     * @param prorationMode 按比例计算方式
     * @param phoneItemOfMine 升级的号码实例信息
     */
    fun subUpgrade(
        activity: DTActivity,
        oldProductId: String,
        targetProductId: String,
        prorationMode: Int,
        phoneItemOfMine: PrivatePhoneItemOfMine?,
    ) {
        // A null item means the number was not found in the cache. The method logs and returns
        // without showing a dialog or calling the stored callback.
        if (phoneItemOfMine == null) {
            TZLog.e(tag, "SubUpgrade, subUpgrade can't find phone info from cache")
            return
        }
        TZLog.i(
            tag,
            "SubUpgrade, subUpgrade oldProductId=$oldProductId, targetProductId=$targetProductId, prorationMode=$prorationMode"
        )
        // This dialog is dismissed in both lock-request outcomes before anything else happens.
        activity.showWaitingDialog(R.string.wait)
        // Lock request body: a null phone number is sent as an empty string, and countryCode and
        // providerId are sent in their toString forms.
        val params = DtRequestParams()
        params.add("phoneNumber", phoneItemOfMine.phoneNumber ?: "")
        params.add("countryCode", phoneItemOfMine.countryCode.toString())
        params.add("providerId", phoneItemOfMine.providerId.toString())
        DtHttpUtil.edgeRequest(
            "/number/lock",
            params,
            object : DtRequestCallBack<DtBaseModel<Boolean>>() {
                override fun onRequestFailed(requestFailedReason: DtRequestFailedReason) {
                    // A failed lock request only closes the dialog; the stored callback is not
                    // told, so the caller gets no result for this attempt.
                    activity.dismissWaitingDialog()
                }

                override fun onRequestSuccessful(response: DtBaseModel<Boolean>) {
                    activity.dismissWaitingDialog()

                    // The server asks for identity verification before the number can be locked
                    if (response.errCode == 9001) {
                        IdentityVerify(phoneItemOfMine.phoneNumber).showIdentityVerifyGuideDialog()
                        return
                    }

                    // data is a nullable Boolean, so only an explicit true starts the purchase.
                    // Both false and null fall to the else branch, which logs a lock failure and
                    // shows the unavailable-number dialog.
                    if (response.data == true) {
                        TZLog.i(tag, "SubUpgrade, subUpgrade createSubscriptionOrder")

                        val changeableStatus = PrivatePhoneNumberBuyMethodModel.getChangeableStatus(
                            phoneItemOfMine.phoneNumber
                        )
                        GooglePlayBillingClient.purchaseProduct(
                            activity,
                            GooglePlayBillingClient.ProductType.SUBS,
                            targetProductId,
                            oldProductId,
                            prorationMode,
                            gpBillingClientCreateOrderParams(phoneItemOfMine, changeableStatus),
                            object : PurchaseCallback {
                                // Only delivery success and delivery failure are overridden in
                                // this path, so no onError is sent from here. A delivery failure
                                // reaches the caller as onDeliverFailed with its code and message
                                // dropped, while the number-change path routes the same event to
                                // onError.
                                override fun onSubsOrderDeliverSuccess(
                                    productType: GooglePlayBillingClient.ProductType,
                                    sku: String,
                                ) {
                                    TZLog.i(tag, "SubUpgrade, subUpgrade onDeliverSuccess")
                                    upgradePurchaseCallBack?.onDeliverSuccess()
                                }

                                override fun onDeliverFailed(
                                    productType: GooglePlayBillingClient.ProductType,
                                    errorCode: Int,
                                    errorMessage: String?,
                                    orderStatus: Int,
                                    data: PurchaseInfo?,
                                ) {
                                    TZLog.i(tag, "SubUpgrade, subUpgrade onDeliverFailed")
                                    upgradePurchaseCallBack?.onDeliverFailed()
                                }
                            },
                            null,
                            object : UiCallback {
                                override fun showLoading(show: Boolean) {
                                    if (show) {
                                        activity?.showWaitingDialog(R.string.wait)
                                    } else {
                                        activity?.dismissWaitingDialog()
                                    }
                                }
                            }
                        )
                    } else {
                        TZLog.e(tag, "SubUpgrade, subUpgrade lock fail")
                        DialogUtil.showUnavailablePhoneNumberDialog(
                            activity,
                            phoneItemOfMine.phoneNumber
                        )
                    }
                }
            }
        )
    }

    /**
     * Receives results from the details query and from both purchase paths; onError always gets a
     * non-null message because each caller maps null to an empty string.
     */
    interface OnUpgradePurchaseCallback {

        fun onGetProductDetails(skuDetailsMap: Map<String, ProductDetails>?)

        fun onDeliverSuccess()

        fun onDeliverFailed()

        fun onError(errorCode: Int, errorMessage: String)
    }
}
