/*
 * Shows a dialog that offers to upgrade a private phone number's current subscription to a monthly
 * or annual plan through Google Play Billing. The dialog is built with newInstance, which supplies
 * the product data, phone number and listener that onCreate reads. onCreate takes the first
 * monthly and the first annual upgrade product, works out each one's discount against the current
 * plan's weekly price, fills two product rows, and starts loading details for every upgrade
 * product. Tapping a row starts a subscription purchase that passes the current product id along
 * with the target. On delivery success the listener is notified, and dismissing the dialog
 * releases the billing client.
 */
package me.elrania.app.im.phonenumber.privatephone

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import com.android.billingclient.api.ProductDetails
import billingcallback.ProductDetailsCallback
import billingcallback.PurchaseCallback
import billingcallback.UiCallback
import me.elrania.app.im.activity.DTActivity
import me.elrania.app.im.core.R
import me.elrania.app.im.core.databinding.DialogUpgradeSubscriptionBinding
import me.elrania.app.im.core.databinding.IncludeProductItemWithDiscountBinding
import me.elrania.app.im.entity.SubscriptionUpgradeProductResponse
import me.elrania.app.im.entity.periodInWeek
import me.elrania.app.im.entity.getPriceStr
import me.elrania.app.im.entity.getPriceStrSimplified
import me.elrania.app.im.entity.isAnnualProduct
import me.elrania.app.im.entity.isMonthlyProduct
import me.elrania.app.im.phonenumber.buy.model.PrivatePhoneNumberBuyMethodModel
import me.elrania.app.im.phonenumber.sharecallplan.util.gpBillingClientCreateOrderParams
import me.elrania.app.im.util.ToastUtil
import me.tz.gpbilling.billing.GooglePlayBillingClient
import me.tz.trackerservice.EventParamsBuilder
import me.tz.trackerservice.TrackerEvents
import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine
import me.syvovik.app.im.log.TZLog

/**
 * Create the dialog through newInstance, because productData and phoneNumberData are lateinit and
 * onCreate reads them straight away.
 */
class SubscriptionUpgradeDialog(private val mContext: Context) :
    Dialog(mContext, R.style.mydialog) {

    /**
     * Set in onCreate from mContext; it stays null when the context is not a DTActivity, and the
     * dialog then dismisses itself.
     */
    private var activity: DTActivity? = null
    private lateinit var productData: SubscriptionUpgradeProductResponse
    private lateinit var phoneNumberData: PrivatePhoneItemOfMine
    private lateinit var currentProduct: SubscriptionUpgradeProductResponse.Product
    private var monthlyProduct: SubscriptionUpgradeProductResponse.Product? = null
    private var annualProduct: SubscriptionUpgradeProductResponse.Product? = null

    /**
     * Set on each row tap so the success callback logs the product that was bought; a later tap
     * overwrites it.
     */
    private var currentPurchaseProduct: SubscriptionUpgradeProductResponse.Product? = null

    private var eventListener: EventListener? = null

    private var _binding: DialogUpgradeSubscriptionBinding? = null
    /**
     * Only valid after onCreate has inflated the layout; reading it earlier throws.
     */
    private val binding get() = _binding!!

    companion object {
        const val TAG = "SubscriptionUpgradeDialog"

        /**
         * Assigns the fields before the dialog is shown, so they are ready when onCreate runs on
         * the first show.
         */
        fun newInstance(
            context: Context,
            productData: SubscriptionUpgradeProductResponse,
            phoneNumberInfo: PrivatePhoneItemOfMine,
            listener: EventListener
        ): Dialog {
            val dialog = SubscriptionUpgradeDialog(context)
            dialog.productData = productData
            dialog.phoneNumberData = phoneNumberInfo
            dialog.eventListener = listener
            return dialog
        }
    }

    /**
     * 计算给定周期商品 [product] 的折扣
     */
    private fun calculateDiscount(product: SubscriptionUpgradeProductResponse.Product): Int {
        val currentPrice = productData.currentProduct.dollarPrice
        val currentPeriodLength = productData.currentProduct.periodInWeek
        // 周均价
        val currentWeeklyPrice = currentPrice / currentPeriodLength

        val targetPrice = product.dollarPrice
        val targetPeriodLength = product.periodInWeek
        val targetPriceAvg = targetPrice / targetPeriodLength

        val discount = (currentWeeklyPrice - targetPriceAvg) / currentWeeklyPrice * 100
        return discount.toInt()
    }

    private fun initMonthlyProduct(
        binding: IncludeProductItemWithDiscountBinding,
        monthlyProduct: SubscriptionUpgradeProductResponse.Product?,
        discount: Int
    ) {
        // A plan missing from upgradeProducts hides its row, and the row gets no click listener.
        if (monthlyProduct == null) {
            binding.root.visibility = View.GONE
            return
        }

        binding.root.visibility = View.VISIBLE

        // 周期
        binding.tvProductPeriod.setText(R.string.monthly_plan)
        // 价格
        binding.tvProductPrice.text = monthlyProduct.getPriceStrSimplified(context)
        // 折扣
        if (discount > 0) {
            binding.tvDiscount.text = context.getString(R.string.private_number_discount, discount)
        } else {
            binding.tvDiscount.visibility = View.GONE
        }

        // The lambda captures the non-null product checked above.
        binding.root.setOnClickListener { upgradeSubscription(monthlyProduct) }
    }

    /**
     * Same as initMonthlyProduct, but uses the yearly label and the annual product.
     */
    private fun initAnnualProduct(
        binding: IncludeProductItemWithDiscountBinding,
        annualProduct: SubscriptionUpgradeProductResponse.Product?,
        discount: Int
    ) {
        if (annualProduct == null) {
            binding.root.visibility = View.GONE
            return
        }

        binding.root.visibility = View.VISIBLE

        // 周期
        binding.tvProductPeriod.setText(R.string.yearly_plan)
        // 价格
        binding.tvProductPrice.text = annualProduct.getPriceStrSimplified(context)
        // 折扣
        if (discount > 0) {
            binding.tvDiscount.text = context.getString(R.string.private_number_discount, discount)
        } else {
            binding.tvDiscount.visibility = View.GONE
        }

        binding.root.setOnClickListener { upgradeSubscription(annualProduct) }
    }

    /**
     * Requests details for every upgrade product id, not just the two shown, and keeps the waiting
     * dialog up until onFinished runs. The returned map is only logged.
     */
    private fun initGooglePlayBilling() {
        activity?.showWaitingDialog(R.string.wait)
        val productIds = mutableListOf<String>()
        for (product in productData.upgradeProducts) {
            val productId = product.productId
            productIds.add(productId)
        }
        GooglePlayBillingClient.initializeForProducts(
            mContext,
            GooglePlayBillingClient.ProductType.SUBS,
            productIds,
            object : ProductDetailsCallback {
                override fun onFinished(
                    productType: GooglePlayBillingClient.ProductType,
                    skuToDetailsMap: Map<String, ProductDetails>?
                ) {
                    TZLog.i(TAG, "upgrade connectToPlayBillingService map=${ skuToDetailsMap }")
                    activity?.dismissWaitingDialog()
                }
            },
            null
        )
    }

    /**
     * Runs only from a row tap. Rows get listeners only after onCreate has confirmed activity is
     * non-null, so the activity!! below holds. The phone number's changeable status from
     * PrivatePhoneNumberBuyMethodModel goes into the order parameters.
     */
    private fun upgradeSubscription(targetProduct: SubscriptionUpgradeProductResponse.Product) {
        currentPurchaseProduct = targetProduct

        val currentPrivatePhoneProduct = currentProduct
        TZLog.i(
            TAG,
            "upgradeSubscription product=$targetProduct currentProduct=$currentPrivatePhoneProduct"
        )

        TrackerEvents.logEvent(
            "upgrade_dialog_product_click",
            EventParamsBuilder().put("productId", targetProduct.productId)
        )

        val phoneNumber = phoneNumberData.phoneNumber
        val viaGP = PrivatePhoneNumberBuyMethodModel.getChangeableStatus(phoneNumber)

        GooglePlayBillingClient.purchaseProduct(
            activity!!,
            GooglePlayBillingClient.ProductType.SUBS,
            targetProduct.productId,
            currentProduct.productId,
            5,
            gpBillingClientCreateOrderParams(phoneNumberData, viaGP),
            object : PurchaseCallback {
                // Notifies the listener but does not dismiss the dialog itself.
                override fun onSubsOrderDeliverSuccess(
                    productType: GooglePlayBillingClient.ProductType,
                    sku: String
                ) {
                    ToastUtil.showMessage(context, R.string.upgrade_success)
                    eventListener?.onDeliverSuccess()

                    // Logs the product recorded at tap time rather than the sku argument, and
                    // falls back to an empty id when none was recorded.
                    val productId = currentPurchaseProduct?.productId ?: ""
                    TrackerEvents.logEvent(
                        "upgrade_product_success",
                        EventParamsBuilder().put("productId", productId)
                    )
                }
            },
            null,
            object : UiCallback {
                // Lets the billing flow drive the same waiting dialog used while product details
                // load.
                override fun showLoading(isShow: Boolean) {
                    if (isShow) {
                        activity?.showWaitingDialog(R.string.wait)
                    } else {
                        activity?.dismissWaitingDialog()
                    }
                }
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = DialogUpgradeSubscriptionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Back presses and outside taps do not close the dialog; the cancel button is the shown
        // way out.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        // The dialog needs a DTActivity for waiting dialogs and purchases. Without one it closes
        // before any row or billing setup happens.
        activity = mContext as? DTActivity
        if (activity == null) {
            dismiss()
            return
        }

        currentProduct = productData.currentProduct
        // When several upgrade products match a period, only the first is offered.
        monthlyProduct = productData.upgradeProducts.firstOrNull { it.isMonthlyProduct }
        annualProduct = productData.upgradeProducts.firstOrNull { it.isAnnualProduct }

        // A missing plan keeps a discount of 0; otherwise the computed value is clamped to 0..100,
        // for example -20 becomes 0.
        var monthlyDiscount = 0
        if (monthlyProduct != null) {
            monthlyDiscount =
                calculateDiscount(monthlyProduct!!).coerceAtMost(100).coerceAtLeast(0)
        }
        var annualDiscount = 0
        if (annualProduct != null) {
            annualDiscount =
                calculateDiscount(annualProduct!!).coerceAtMost(100).coerceAtLeast(0)
        }

        initMonthlyProduct(binding.layoutMonthlyProduct, monthlyProduct, monthlyDiscount)
        initAnnualProduct(binding.layoutAnnualProduct, annualProduct, annualDiscount)

        // 提示文字
        binding.tvCurrentPlan.text = context.getString(
            R.string.subcription_upgrade_current_plan,
            currentProduct.getPriceStr(context)
        )
        // The header advertises the larger of the two discounts, so with 15 for monthly and 40 for
        // annual it shows 40.
        binding.tvUpgradeDesc.text = context.getString(
            R.string.subscription_upgrade_discount,
            monthlyDiscount.coerceAtLeast(annualDiscount)
        )

        // cancel 按钮
        binding.tvUpgradeCancel.setOnClickListener { dismiss() }

        // Started after the rows are filled, so the waiting dialog covers the product-details
        // request only.
        initGooglePlayBilling()

        // Every dismiss from this point on, including the cancel button, releases the billing
        // client.
        setOnDismissListener { GooglePlayBillingClient.release() }
    }

    /**
     * Implemented by the caller to react when an upgrade order has been delivered.
     */
    interface EventListener {
        fun onDeliverSuccess()
    }
}
