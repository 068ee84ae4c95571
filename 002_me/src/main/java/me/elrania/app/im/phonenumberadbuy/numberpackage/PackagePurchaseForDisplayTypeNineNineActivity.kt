/*
 * A purchase screen that reuses its parent's layout and behaviour but hides the close button and
 * routes every package purchase into a share-call-plan subscription order. Control runs from
 * packagePurchase into purchaseShareCallPlan, which sends the selected product to
 * GooglePlayBillingClient with a purchase callback and a loading-dialog callback. Payment success
 * only records that the ad-buy is finished. Delivery success calls deliverSuccess, which updates
 * local flags, tracks events, opens the main and success screens, refreshes the balance and closes
 * this screen.
 */
package me.elrania.app.im.phonenumberadbuy.numberpackage

import android.app.Activity
import android.content.Intent
import android.view.View

import billingcallback.PurchaseCallback
import billingcallback.UiCallback

import v2.ChatTraceHelper

import me.elrania.app.im.activity.MainElrania
import me.elrania.app.im.core.R
import me.elrania.app.im.phonenumber.sharecallplan.PackagePurchaseForShareCallPlanSuccessActivity
import me.elrania.app.im.phonenumber.sharecallplan.helper.PackagePurchaseForShareCallPlanManager
import me.elrania.app.im.phonenumberadbuy.event.PackageNumberTracker
import me.elrania.app.im.phonenumberadbuy.event.PaymentTracker
import me.elrania.app.im.phonenumberadbuy.util.AdBuyPhoneNumberSPUtil
import me.elrania.app.im.tp.TpClient
import me.elrania.app.im.tracker.amplitude.AmplitudeEventForAdBuy
import me.elrania.app.im.util.SharedPreferenceUtilVariousStatus
import me.tz.gpbilling.billing.GooglePlayBillingClient
import me.tz.gpbilling.billing.PurchaseInfo
import me.tz.gpbilling.data.CreateOrderParams
import me.syvovik.app.im.log.TZLog

import org.json.JSONObject

class PackagePurchaseForDisplayTypeNineNineActivity : PackagePurchaseForDisplayTypeFiveActivity() {

    override fun initUI() {
        super.initUI()
        // Runs after super.initUI(), so this visibility is the last one this method applies to the
        // close button.
        binding.ivClose.visibility = View.GONE
    }

    /**
     * Replaces the parent's purchase path, so any purchase started through packagePurchase becomes
     * a share-call-plan subscription.
     */
    override fun packagePurchase(){
        purchaseShareCallPlan()
    }

    private fun purchaseShareCallPlan(){
        TZLog.i(TAG, "purchaseShareCallPlan currentInPurchaseProduct=$currentInPurchaseProduct")
        // With no selected product, or a product without a productId, nothing is sent to billing
        // and the method returns silently.
        val productId = currentInPurchaseProduct?.productId ?: return
        currentInPurchaseProduct?.let {
            val params = CreateOrderParams()
            val extParamJson = JSONObject()
            // The order's extra parameters serialize to {"shareCallPlan":"1"} and travel as a
            // string on CreateOrderParams.
            extParamJson.put("shareCallPlan", "1")
            params.extParams = extParamJson.toString()
            GooglePlayBillingClient.purchaseProductSimple(activity, GooglePlayBillingClient.ProductType.SUBS, productId, params, object: PurchaseCallback {

                // Payment and delivery failures are only logged; the screen is not finished, so
                // the user stays on it.
                override fun onPayFailed(productType: GooglePlayBillingClient.ProductType, errorCode: Int, errorMessage: String?) {
                    TZLog.e(TAG, "onPayFailed errorCode=$errorCode, errorMessage=$errorMessage")
                }

                override fun onPaySuccess(productType: GooglePlayBillingClient.ProductType) {
                    TZLog.i(TAG, "onPaySuccess")
                    // Payment success alone grants nothing else; entitlement, tracking and
                    // navigation wait for the delivery callback.
                    AdBuyPhoneNumberSPUtil.setAdBuyFinished(true)
                }

                override fun onDeliverFailed(productType: GooglePlayBillingClient.ProductType, errorCode: Int, errorMessage: String?, orderStatus: Int, data: PurchaseInfo?) {
                    TZLog.e(TAG, "onDeliverFailed errorCode=$errorCode, errorMessage=$errorMessage, orderStatus=$orderStatus")
                }

                override fun onSubsOrderDeliverSuccess(productType: GooglePlayBillingClient.ProductType, sku: String) {
                    TZLog.i(TAG, "onSubsOrderDeliverSuccess")
                    // Successful subscription delivery is the only path into deliverSuccess.
                    deliverSuccess()
                }

            }, null, object : UiCallback {
                // The billing client decides when the waiting dialog is shown or dismissed through
                // this flag.
                override fun showLoading(show: Boolean) {
                    if (show) {
                        activity.showWaitingDialog(R.string.wait)
                    } else {
                        activity.dismissWaitingDialog()
                    }
                }
            })
        }
    }

    private fun deliverSuccess() {
        // Local purchase, ad-free and free-chance flags are written before tracking and navigation
        // start.
        setHasPurchasePackageProduct()
        SharedPreferenceUtilVariousStatus.setAdFreeLocal(true)
        AdBuyPhoneNumberSPUtil.setFreeChanceForUSUsed()
        currentInPurchaseProduct?.let {
            PaymentTracker.trackDeliverSuccessEvent(ChatTraceHelper.PAY_GOOGLE_PAY, it.productId, "purchase_package_product")
            PackageNumberTracker.trackPackageBuySuccess(it.productId)
            AmplitudeEventForAdBuy.payPackageSuccess(it.productId!!)
        }
        // The success screen is started after the main screen; finish() then removes this purchase
        // page so Back does not return to it.
        MainElrania.launch(this)
        PackagePurchaseForShareCallPlanManager.getUnbindProductInfo()
        PackagePurchaseForShareCallPlanSuccessActivity.start(this)
        TpClient.getInstance().getMyBalance()
        finish()
    }

    companion object {
        const val TAG = "PackagePurchaseForDisplayTypeNineNineActivity"

        @JvmStatic
        fun start(activity: Activity) {
            val intent = Intent(activity, PackagePurchaseForDisplayTypeNineNineActivity::class.java)
            activity.startActivity(intent)
        }
    }
}
