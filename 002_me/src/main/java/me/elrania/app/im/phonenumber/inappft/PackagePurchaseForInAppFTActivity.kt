/*
 * Shows a free-trial subscription offer whose product comes from `InAppFTHelper.config`, then buys
 * it through `GooglePlayBillingClient`. `onCreate` drops out early when there is no config.
 * Otherwise it decides whether the current primary number is the US new free number and asks the
 * billing client for the subscription's `ProductDetails`. The result callback builds
 * `packageProduct`, and only then does `initView` fill the texts and wire the buttons. The confirm
 * button sends the purchase down the number path or the plan path. A delivered order opens a
 * success screen, finishes this one and hides the guide, while backing out shows the guide again
 * and `onDestroy` releases the billing client.
 */
package me.elrania.app.im.phonenumber.inappft

import android.content.Intent
import android.os.Bundle
import android.view.animation.AnimationUtils
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase

import billingcallback.ProductDetailsCallback
import billingcallback.PurchaseCallback
import billingcallback.QueryPurchaseCallback
import billingcallback.UiCallback

import kotlin.jvm.JvmStatic

import me.elrania.app.im.activity.DTActivity
import me.elrania.app.im.core.R
import me.elrania.app.im.core.databinding.ActivityPackagePurchaseForInappFtBinding
import me.elrania.app.im.datatype.PackageProduct
import me.elrania.app.im.datatype.getPriceWithPeriod
import me.elrania.app.im.manager.DTApplication
import me.elrania.app.im.manager.DtAppInfo
import me.elrania.app.im.phonenumber.buy.model.PrivatePhoneNumberBuyMethodModel
import me.elrania.app.im.phonenumber.buy.utils.asIdToString
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneDataMgr
import me.elrania.app.im.phonenumber.sharecallplan.PackagePurchaseForShareCallPlanSuccessActivity
import me.elrania.app.im.phonenumber.sharecallplan.helper.PackagePurchaseForShareCallPlanManager
import me.elrania.app.im.phonenumber.sharecallplan.util.gpBillingClientCreateOrderParams
import me.elrania.app.im.phonenumberadbuy.numberpackage.PackagePurchaseSuccessActivity
import me.elrania.app.im.phonenumberadbuy.util.getPrivatePhoneInfoCanApply
import me.elrania.app.im.tp.TpClient
import me.elrania.app.im.tracker.FirebaseTracker
import me.elrania.app.im.util.ScreenUtils
import me.elrania.app.im.util.getFreeTrialDayCount
import me.elrania.app.im.util.getProductPeriodDayCount
import me.elrania.app.im.util.getProductPromoPrice
import me.elrania.app.im.util.hasPromoPrice
import me.elrania.app.im.util.isFTProduct
import me.elrania.app.im.util.parseIso8601Period
import me.tz.gpbilling.billing.GooglePlayBillingClient
import me.tz.gpbilling.billing.PurchaseInfo
import me.tz.gpbilling.data.CreateOrderParams
import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine
import me.syvovik.app.im.log.TZLog

import org.json.JSONObject

class PackagePurchaseForInAppFTActivity : DTActivity() {
    private lateinit var binding: ActivityPackagePurchaseForInappFtBinding
    /**
     * Stays null until the product-details callback finds the configured product. The confirm
     * button is wired only inside `initView` after this is set, which is what the `!!` uses in
     * `purchase` and the delivery callbacks rely on.
     */
    var packageProduct: PackageProduct? = null
    /**
     * Computed once in `onCreate`. It picks both the note text in `initView` and which purchase
     * path `purchase` takes.
     */
    private var primaryNumberISNewFreeNumber = false

    /**
     * Read once, when the activity object is constructed. The flag below can only be true when
     * this was non-null, so `purchaseNumber` receives an item only in that case.
     */
    private val usNewFreeNumber =
        PrivatePhoneDataMgr.getInstance().getUSNewFreeNumber()

    companion object {
        const val TAG = "PackagePurchaseForInAppFTActivity"
        const val INTENT_KEY_FROM_LOCAL_PUSH_CONTENT = "fromLocalPushContent"

        @JvmStatic
        fun start(activity: DTActivity) {
            activity.startActivity(
                Intent(
                    activity,
                    PackagePurchaseForInAppFTActivity::class.java,
                )
            )
        }

        /**
         * 从 StartApp 跳转，使用 Application 上下文启动
         */
        @JvmStatic
        fun startFromStartApp() {
            // The application context is not an Activity, so Android requires
            // `FLAG_ACTIVITY_NEW_TASK` to start an activity from it.
            DTApplication.getInstance().let {
                val intent =
                    Intent(
                        it,
                        PackagePurchaseForInAppFTActivity::class.java
                    )
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                it.startActivity(intent)
            }
        }

        /**
         * @param content 本地通知的内容，用来 Tracker
         */
        @JvmStatic
        fun start(activity: DTActivity, content: String?) {
            // Null or empty content takes the plain start with no extra, so no push-click event is
            // tracked for it in `onCreate`.
            if (content.isNullOrEmpty()) {
                start(activity)
            } else {
                val intent =
                    Intent(
                        activity,
                        PackagePurchaseForInAppFTActivity::class.java
                    )
                intent.putExtra(INTENT_KEY_FROM_LOCAL_PUSH_CONTENT, content)
                activity.startActivity(intent)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPackagePurchaseForInappFtBinding.inflate(layoutInflater)
        setContentView(binding.root)
        TZLog.i(TAG, "InAppFT, onCreate")

        // `run` is inline, so the `return` inside this block returns from `onCreate` itself,
        // skipping product loading and tracking when config is missing.
        InAppFTHelper.run {
            hasFTLocalPush = false

            // The push-click event fires only when the activity was opened with non-empty
            // local-push content.
            intent.getStringExtra(INTENT_KEY_FROM_LOCAL_PUSH_CONTENT)?.takeIf { it.isNotEmpty() }?.let {
                InAppFTTracker.clickFTGuidePush(it)
            }
            // This guard must come before `checkGPProduct`, which dereferences `config` with `!!`.
            if (config == null) {
                TZLog.e(TAG, "InAppFT, config is null")
                finish()
                return
            }
        }

        // True only when a US new free number exists and the current primary number is judged a
        // new free number. Otherwise the plan path is used.
        primaryNumberISNewFreeNumber =
            usNewFreeNumber != null && PrivatePhoneNumberBuyMethodModel.isNewFreeNumber(
                DtAppInfo.getInstance().currentPrimaryNumber
            )

        initPackageProduct()
        // The query is asynchronous, so the view is filled later from its callback, not here.
        checkGPProduct()

        InAppFTTracker.showFTGuidePopup()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the billing client this screen initialised in `checkGPProduct`.
        GooglePlayBillingClient.release()
    }

    private fun checkGPProduct() {
        val config = InAppFTHelper.config!!
        val productInfo = config.productInfo
        TZLog.i(TAG, "InAppFT, packageProduct id=" + productInfo.productId)
        // Queries a single subscription id. Only the product-details callback acts; the
        // purchase-query callback is left empty.
        GooglePlayBillingClient.initializeForProducts(this, GooglePlayBillingClient.ProductType.SUBS,
            listOf(productInfo.productId),
            object : ProductDetailsCallback {
                override fun onFinished(
                    productType: GooglePlayBillingClient.ProductType,
                    skuToDetailsMap: Map<String, ProductDetails>?
                ) {
                    dismissWaitingDialog()
                    TZLog.i(TAG, "InAppFT, checkGPProduct onFinished skuToDetailsMap=$skuToDetailsMap")
                    // A null map or a map without the configured id leads to `finishPage`, which
                    // shows the network error and closes the screen.
                    val productDetails = skuToDetailsMap?.get(productInfo.productId)
                    if (productDetails != null) {
                        // Arguments are positional. From the details it takes the period day
                        // count, 1 or 0 for a free-trial product and the free-trial day count.
                        // `billingPeriodDays` is mapped to a code, e.g. 30 → 3, 365 → 1, 180 → 5,
                        // and any unlisted value such as 14 → 0.
                        packageProduct = PackageProduct(
                            productDetails.productId,
                            getProductPeriodDayCount(productDetails),
                            0.0,
                            "",
                            if (productDetails.isFTProduct()) 1 else 0,
                            when (productInfo.billingPeriodDays) {
                                7 -> 4
                                30 -> 3
                                90 -> 2
                                180 -> 5
                                365 -> 1
                                else -> 0
                            },
                            getFreeTrialDayCount(productDetails),
                            0.0,
                            ((if (hasPromoPrice(productDetails)) {
                                getProductPromoPrice(productDetails)?.let {
                                    parseIso8601Period(it.billingPeriod)
                                }
                            } else {
                                null
                            }) ?: 0),
                            0,
                            productDetails
                        )
                        // Posted to the main thread so the view work runs there whichever thread
                        // delivers the billing callback.
                        runOnUiThread { initView() }
                    } else {
                        finishPage()
                    }
                }
            },
            object : QueryPurchaseCallback {
                override fun onFinish(isSubsProduct: Boolean, list: List<Purchase>) {
                }
            }
        )
    }

    private fun finishPage() {
        // Used when the product could not be loaded, so the user sees a network error instead of
        // an empty offer.
        Toast.makeText(this, R.string.network_error_text, Toast.LENGTH_SHORT).show()
        finish()
    }

    private fun initPackageProduct() {
    }

    private fun initView() {
        // Inside `run`, `this` is the `PackageProduct`, so `freeTrialPeriod` and
        // `getPriceWithPeriod` read the product and the activity needs
        // `this@PackagePurchaseForInAppFTActivity`.
        packageProduct?.run {
            val params = binding.clDot.layoutParams as ConstraintLayout.LayoutParams
            val screenHeight = ScreenUtils.getRealScreenHeight(this@PackagePurchaseForInAppFTActivity)
            // The dot area's top margin is 6% of the real screen height, e.g. 2400 px → 144 px,
            // truncated by `toInt`.
            params.topMargin = (screenHeight * 0.06f).toInt()
            TZLog.d(TAG, "InAppFT, screenHeight=$screenHeight, topMargin=${params.topMargin}")
            // The trial day count fills the format placeholder, e.g. 7 yields the string
            // resource's text with 7 in it.
            binding.tvDaysFree.text = String.format(
                R.string.in_app_ft_days_free.asIdToString(),
                freeTrialPeriod
            )
            binding.tvFtDays.text =
                String.format(
                    R.string.in_app_ft_go_with_days_free_trial.asIdToString(),
                    freeTrialPeriod
                )
            // The note text follows the same flag that later picks the purchase path.
            if (primaryNumberISNewFreeNumber) {
                binding.tvNoteLockInNumber.text =
                    R.string.subscribe_plan_service_2.asIdToString()
            } else {
                binding.tvNoteLockInNumber.text =
                    R.string.package_adjust_get_an_exclusive_us_number.asIdToString()
            }
            binding.tvFtPrice.text = this.getPriceWithPeriod()

            updateSubscribeButton()

            // Closing goes through `onBackPressed` so the guide is shown again just as with the
            // system back key.
            binding.ivClose.setOnClickListener {
                onBackPressed()
            }

            // This is the only place the purchase starts, reachable only after the product loaded.
            binding.clConfirm.setOnClickListener {
                purchase()
            }
        }
    }

    private fun purchase() {
        TZLog.i(TAG, "InAppFT, purchase primaryNumberISNewFreeNumber=$primaryNumberISNewFreeNumber")
        InAppFTTracker.submitFTOrder()

        // The number path passes `usNewFreeNumber` so the order params carry that number. The plan
        // path sends only the product id with a fixed extra parameter.
        if (primaryNumberISNewFreeNumber) {
            purchaseNumber(packageProduct!!.productId!!, usNewFreeNumber)
        } else {
            purchasePlan(packageProduct!!.productId!!)
        }
    }

    private fun purchaseNumber(productId: String, itemOfMine: PrivatePhoneItemOfMine) {
        // Order params are built from the number item. No UI callback is passed here, so unlike
        // `purchasePlan` no waiting dialog is shown.
        GooglePlayBillingClient.purchaseProductSimple(this, GooglePlayBillingClient.ProductType.SUBS,
            productId, gpBillingClientCreateOrderParams(itemOfMine),
            object : PurchaseCallback {
                // Payment success only logs. The screen stays until the order is delivered.
                override fun onPaySuccess(productType: GooglePlayBillingClient.ProductType) {
                    TZLog.i(TAG, "InAppFT, purchaseNumber onPaySuccess")
                }

                // Failures only log, leaving the screen open so the user can tap confirm again.
                override fun onPayFailed(productType: GooglePlayBillingClient.ProductType, errorCode: Int, errorMessage: String?) {
                    TZLog.e(TAG, "InAppFT, purchaseNumber onPayFailed errorCode=$errorCode, errorMessage=$errorMessage")
                }

                override fun onSubsOrderDeliverSuccess(productType: GooglePlayBillingClient.ProductType, sku: String) {
                    TZLog.i(TAG, "InAppFT, purchaseNumber onSubsOrderDeliverSuccess")
                    // The success screen gets the phone info derived from the same item used for
                    // the order, then this screen finishes.
                    PackagePurchaseSuccessActivity.start(
                        this@PackagePurchaseForInAppFTActivity,
                        getPrivatePhoneInfoCanApply(itemOfMine),
                        false
                    )
                    finish()
                    InAppFTHelper.hideInAppFTGuide()
                    InAppFTTracker.finishFTOrder()
                    // Logs the subscription event with a value of 1.0 for the purchased product
                    // id.
                    FirebaseTracker.logCustomSubPurchaseEvent(packageProduct!!.productId!!, 1.0)
                }

                override fun onDeliverFailed(
                    productType: GooglePlayBillingClient.ProductType,
                    errorCode: Int,
                    errorMessage: String?,
                    orderStatus: Int,
                    data: PurchaseInfo?
                ) {
                    TZLog.e(TAG, "InAppFT, purchaseNumber onDeliverFailed errorCode=$errorCode, errorMessage=$errorMessage")
                }
            })
    }

    private fun purchasePlan(productId: String) {
        // The order's `extParams` is the JSON text `{"shareCallPlan":"1"}`.
        val createOrderParams = CreateOrderParams().apply {
            extParams = JSONObject().apply {
                put("shareCallPlan", "1")
            }.toString()
        }

        GooglePlayBillingClient.purchaseProductSimple(this, GooglePlayBillingClient.ProductType.SUBS,
            productId, createOrderParams,
            object : PurchaseCallback {
                override fun onPaySuccess(productType: GooglePlayBillingClient.ProductType) {
                    TZLog.i(TAG, "InAppFT, purchasePlan onPaySuccess")
                }

                override fun onPayFailed(productType: GooglePlayBillingClient.ProductType, errorCode: Int, errorMessage: String?) {
                    TZLog.e(TAG, "InAppFT, purchasePlan onPayFailed errorCode=$errorCode, errorMessage=$errorMessage")
                }

                // On delivery it opens the share-call-plan success screen before finishing, then
                // hides the guide and records the completed order.
                override fun onSubsOrderDeliverSuccess(productType: GooglePlayBillingClient.ProductType, sku: String) {
                    TZLog.i(TAG, "InAppFT, purchasePlan onSubsOrderDeliverSuccess")
                    PackagePurchaseForShareCallPlanSuccessActivity.start(this@PackagePurchaseForInAppFTActivity)
                    TpClient.getInstance().myBalance
                    PackagePurchaseForShareCallPlanManager.getUnbindProductInfo()
                    finish()
                    InAppFTHelper.hideInAppFTGuide()
                    InAppFTTracker.finishFTOrder()
                    FirebaseTracker.logCustomSubPurchaseEvent(packageProduct!!.productId!!, 1.0)
                }

                override fun onDeliverFailed(
                    productType: GooglePlayBillingClient.ProductType,
                    errorCode: Int,
                    errorMessage: String?,
                    orderStatus: Int,
                    data: PurchaseInfo?
                ) {
                    TZLog.e(TAG, "InAppFT, purchasePlan onDeliverFailed errorCode=$errorCode, errorMessage=$errorMessage, orderStatus=$orderStatus")
                }
            }, null, object : UiCallback {
                override fun showLoading(show: Boolean) {
                    if (show) {
                        showWaitingDialog(R.string.wait)
                    } else {
                        dismissWaitingDialog()
                    }
                }
            })
    }

    private fun updateSubscribeButton() {
        // One animation instance is started on all three views, so they breathe in sync.
        val animationScale = AnimationUtils.loadAnimation(this, R.anim.scale_breathe)
        binding.tvFtDays.startAnimation(animationScale)
        binding.tvFtPrice.startAnimation(animationScale)
        binding.clConfirm.startAnimation(animationScale)
    }

    /**
     * `super` finishes the screen first, then the guide is shown again. Successful delivery hides
     * the guide instead.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        InAppFTHelper.showInAppFTGuide()
    }
}
