/*
 * Shows a dialog that offers higher subscription products as upgrades from a current lower
 * product. It fills in their prices from billing product details and starts the upgrade when a row
 * is tapped. newInstance sets the phone number, product group and listener. onCreate then inflates
 * the layout, requires a DTActivity context and starts the billing manager with the high product
 * ids. The product-details callback writes prices into the items and calls updateView, which
 * builds one row per product. Every purchase outcome dismisses the dialog and reports to the
 * listener, and any dismissal after setup releases the SubUpgrade resources.
 */
package me.elrania.app.im.googleplay.upgrade

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import utils.DensityUtils
import com.android.billingclient.api.ProductDetails
import me.elrania.app.im.activity.DTActivity
import me.elrania.app.im.core.R
import me.elrania.app.im.core.databinding.DialogSubUpgradeBinding
import me.elrania.app.im.core.databinding.ItemSubUpgradeBinding
import me.elrania.app.im.dialog.SuperDialog
import me.elrania.app.im.phonenumber.buy.utils.asIdToString
import me.elrania.app.im.phonenumberadbuy.event.TZEventForAdBuy
import me.elrania.app.im.phonenumberadbuy.util.getSubscriptionPricePeriod
import me.tz.gpbilling.billing.getFirstPricingPhase
import me.syvovik.app.im.log.TZLog

open class SubUpgradeDialog(val mContext: Context) :
    SuperDialog(mContext, R.style.TranslucentFloatDialog) {

    /**
     * Pairs a numeric code with a message, and both are passed to onUpgradeFail; billing errors
     * from onError pass their own code instead.
     */
    enum class SubscribeUpgradeErrorEnum(val code: Int, val message: String) {
        SkuNotFound(10011, "SkuNotFound"),
        DeliverFailed(10012, "DeliverFailed");
    }

    private lateinit var binding: DialogSubUpgradeBinding
    /**
     * Must be set before onCreate runs, as newInstance does; otherwise reading it throws
     * UninitializedPropertyAccessException.
     */
    open lateinit var productGroup: SubUpgradeProductForUI
    open val subUpgrade = SubUpgrade()
    /**
     * Null until onCreate. The !! uses in initBillingManager and the row click only run after
     * onCreate has confirmed it is non-null.
     */
    private var activity: DTActivity? = null
    open lateinit var phoneNumber: String
    open lateinit var subUpgradeListener: OnSubUpgradeListener
    /**
     * Assigned only when a row is tapped; onDeliverSuccess reads it for the event.
     */
    open lateinit var upgradeProduct: SubUpgradeProductForUI.SubProduct

    /**
     * Open so subclasses can supply other text. A null or empty title hides the title view in
     * initView.
     */
    open val descContent: CharSequence?
        get() = asIdToString(R.string.upgrade_lock_your_number_tip)

    open val titleContent: CharSequence?
        get() = asIdToString(R.string.upgrade_lock_your_number)

    /**
     * Only the high products are queried here; lowProduct is passed separately when the upgrade
     * starts.
     */
    private fun initBillingManager() {
        val skuIdList = productGroup.highProductList.map { it.productId }
        subUpgrade.initBillingManager(activity!!, skuIdList, object :
            SubUpgrade.OnUpgradePurchaseCallback {
            override fun onDeliverFailed() {
                TZLog.e(TAG, "SubUpgrade, onDeliverFailed")
                dismiss()
                subUpgradeListener.onUpgradeFail(
                    SubscribeUpgradeErrorEnum.DeliverFailed.code,
                    SubscribeUpgradeErrorEnum.DeliverFailed.message
                )
            }

            override fun onDeliverSuccess() {
                TZLog.i(TAG, "SubUpgrade, onDeliverSuccess")
                dismiss()
                subUpgradeListener.onUpgradeDeliverSuccess()
                //event
                TZEventForAdBuy.upgradeProductSuccess(upgradeProduct.productId)
            }

            override fun onError(errorCode: Int, errorMessage: String) {
                TZLog.e(TAG, "SubUpgrade, onError,code = $errorCode, errorMsg = $errorMessage")
                dismiss()
                subUpgradeListener.onUpgradeFail(errorCode, errorMessage)
            }

            override fun onGetProductDetails(skuDetailsMap: Map<String, ProductDetails>?) {
                skuDetailsMap?.let { map ->
                    productGroup.highProductList.forEach { productItem ->
                        map[productItem.productId]?.run {
                            // Subscription product details; a missing pricing phase stops the whole update
                            getFirstPricingPhase()?.run {
                                val priceDesc = getSubscriptionPricePeriod(
                                    formattedPrice,
                                    billingPeriod
                                )
                                // The raw price is kept, while priceDesc combines price and
                                // billing period and is what each row displays.
                                productItem.price = formattedPrice
                                productItem.priceDesc = priceDesc
                                TZLog.i(
                                    TAG,
                                    "SubUpgrade, queryOriginSkuDetails productItem=${productItem}"
                                )
                            } ?: return
                        }
                    }
                    // Reached only if every matched product had a first pricing phase. Products
                    // absent from the map keep their previous price fields, and a null map changes
                    // nothing.
                    updateView()
                }
            }

        })
    }

    private fun initView() {
        if (titleContent.isNullOrEmpty()) {
            binding.tvLockYourNumber.visibility = View.GONE
        } else {
            binding.tvLockYourNumber.visibility = View.VISIBLE
            binding.tvLockYourNumber.text = titleContent
        }
        binding.tvTip.text = descContent
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding must exist before initView, which reads it.
        binding = DialogSubUpgradeBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        initView()
        // Back press and outside taps are ignored, so only the close button or a purchase result
        // dismisses the dialog.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        // Without a DTActivity the dialog closes at once, before billing or the release listener
        // are set up.
        activity = mContext as? DTActivity
        if (activity == null) {
            dismiss()
            return
        }
        initBillingManager()
        // Runs on every dismissal, whether from the close button or from any billing callback.
        setOnDismissListener {
            // 释放采购资源
            subUpgrade.release()
        }
        binding.flClose.setOnClickListener {
            dismiss()
        }
        //event
        TZEventForAdBuy.showUpgradeDialog()
    }

    open fun updateView() {
        // Clearing first lets repeated calls rebuild the list instead of appending duplicate rows.
        binding.llProductContainer.removeAllViews()
        productGroup.highProductList.forEachIndexed { index, product ->
            val itemBinding = ItemSubUpgradeBinding.inflate(
                LayoutInflater.from(mContext),
                binding.llProductContainer,
                false
            )
            val itemView = itemBinding.root
            itemBinding.tvPrice.text = product.priceDesc
            // Case-insensitive substring match, so an id such as "Annual_PLAN" hides the
            // description; other ids show the number-only text.
            if (product.productId.contains("plan", true)) {
                itemBinding.tvDesc.visibility = View.GONE
            } else {
                itemBinding.tvDesc.text = asIdToString(R.string.number_only)
                itemBinding.tvDesc.visibility = View.VISIBLE
            }
            // Rows are inflated with the container as parent but not attached, so their
            // layoutParams are LinearLayout params. The first row gets no top margin, and later
            // rows are spaced 16dp apart.
            if (index > 0) {
                val params = itemView.layoutParams as LinearLayout.LayoutParams
                params.topMargin = DensityUtils.dp2px(mContext, 16F)
            }
            itemView.setOnClickListener {
                TZLog.d(TAG, "SubUpgrade, current product=$product")
                upgradeProduct = product
                // Passes the current low product, the chosen high product id and the phone number;
                // the result comes back through the callbacks set in initBillingManager.
                subUpgrade.subUpgrade(
                    activity!!,
                    productGroup.lowProduct,
                    upgradeProduct.productId,
                    phoneNumber
                )
                //event
                TZEventForAdBuy.clickUpgradeProduct(upgradeProduct.productId)
            }
            binding.llProductContainer.addView(itemView)
        }
    }

    companion object {
        const val TAG = "SubUpgradeDialog"

        /**
         * Sets the lateinit fields that onCreate and the callbacks rely on.
         */
        fun newInstance(
            context: Context,
            phoneNumber: String,
            productGroup: SubUpgradeProductForUI,
            listener: OnSubUpgradeListener
        ): SubUpgradeDialog {
            return SubUpgradeDialog(context).apply {
                this.phoneNumber = phoneNumber
                this.productGroup = productGroup
                subUpgradeListener = listener
            }
        }
    }

    /**
     * onUpgradeDeliverSuccess follows a successful purchase and delivery. onUpgradeFail carries
     * either a SubscribeUpgradeErrorEnum code or a billing error code.
     */
    interface OnSubUpgradeListener {
        /**
         * 购买成功并且provision成功
         */
        fun onUpgradeDeliverSuccess()

        /**
         * 升级失败
         */
        fun onUpgradeFail(errorCode: Int, errorMessage: String)
    }
}
