/*
 * Shows a dialog that offers higher subscription products in place of a lower one. The tip image
 * and text depend on the scene that opened it. The companion factory fills in the phone number,
 * product group, scene and listener before the dialog is shown. onCreate inflates the layout,
 * requires a DTActivity context and builds the scene header, then starts SubUpgrade with the ids
 * from highProductList. When product details arrive, each product's normal price phase is copied
 * into it and one row per product is rebuilt. Tapping a row requests the move from lowProduct to
 * that product, and delivery results dismiss the dialog and reach the listener.
 */
package me.elrania.app.im.googleplay.upgrade.ftplan

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import utils.DensityUtils
import com.android.billingclient.api.ProductDetails
import me.elrania.app.im.activity.DTActivity
import me.elrania.app.im.core.R
import me.elrania.app.im.core.databinding.DialogFtPlanSubUpgradeBinding
import me.elrania.app.im.core.databinding.ItemSubUpgradeBinding
import me.elrania.app.im.dialog.SuperDialog
import me.elrania.app.im.googleplay.upgrade.SubUpgrade
import me.elrania.app.im.googleplay.upgrade.SubUpgradeProductForUI
import me.elrania.app.im.phonenumber.buy.utils.asIdToString
import me.elrania.app.im.phonenumberadbuy.util.getSubscriptionPlanPeriod
import me.elrania.app.im.phonenumberadbuy.util.getSubscriptionPricePeriod
import me.elrania.app.im.util.getProductNormalPricePhase
import me.syvovik.app.im.log.TZLog

class FTPlanSubUpgradeDialog(private val mContext: Context) :
    SuperDialog(mContext, R.style.TranslucentFloatDialog) {

    /**
     * These lateinit fields are set only by newFTPlanInstance, so a dialog built with the plain
     * constructor fails with UninitializedPropertyAccessException when initView reads sceneType.
     */
    private lateinit var phoneNumber: String
    private lateinit var productGroup: SubUpgradeProductForUI
    private lateinit var sceneType: SceneType
    /**
     * Assigned only when a product row is tapped, so reading it before any tap throws.
     */
    private lateinit var upgradeProduct: SubUpgradeProductForUI.SubProduct
    /**
     * Holds the context cast in onCreate; the later `!!` uses rely on onCreate returning before
     * initView when this cast gives null.
     */
    private var activity: DTActivity? = null
    private var subUpgrade: SubUpgrade = SubUpgrade()
    private lateinit var subUpgradeListener: OnFTPLanSubUpgradeListener
    private var _binding: DialogFtPlanSubUpgradeBinding? = null
    /**
     * Valid only after onCreate inflates the layout; reading it earlier throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    // Notifies the caller of the upgrade result
    interface OnFTPLanSubUpgradeListener {
        fun onUpgradeFail()
        /**
         * Called after dismiss, so the dismiss listener has already released SubUpgrade when this
         * runs.
         */
        fun onUpgradeDeliverSuccess()
    }

    /**
     * Each scene selects the header drawable, the tip string and the image size in dp inside
     * initView.
     */
    enum class SceneType {
        SMS_LIMIT,
        CALL_LIMIT,
        CALL_LOW_BALANCE,
        SMS_LOW_BALANCE,
        SMS_BROADCAST
    }

    companion object {
        const val TAG = "FTPlanSubUpgradeDialog"

        /**
         * apply assigns the lateinit fields right after construction, before show triggers
         * onCreate, which reads them.
         */
        fun newFTPlanInstance(
            context: Context,
            phoneNumber: String,
            productGroup: SubUpgradeProductForUI,
            sceneType: SceneType,
            listener: OnFTPLanSubUpgradeListener
        ): FTPlanSubUpgradeDialog {
            return FTPlanSubUpgradeDialog(context).apply {
                this.phoneNumber = phoneNumber
                this.productGroup = productGroup
                this.sceneType = sceneType
                this.subUpgradeListener = listener

            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = DialogFtPlanSubUpgradeBinding.inflate(LayoutInflater.from(mContext))
        setContentView(binding.root)
        // A context that is not a DTActivity dismisses at once, and initView never runs, so no
        // billing work or dismiss listener is set up.
        activity = mContext as? DTActivity
        if (activity == null) {
            dismiss()
            return
        }
        initView()
    }

    private fun initBillingManager() {
        val productIdList: List<String> =
            productGroup.highProductList.map { it.productId }
        // Only the high products' ids are queried; lowProduct is used later as the subscription
        // being replaced.
        subUpgrade.initBillingManager(
            activity!!,
            productIdList,
            object : SubUpgrade.OnUpgradePurchaseCallback {
                override fun onDeliverSuccess() {
                    TZLog.i(TAG, "SubUpgrade, onDeliverSuccess")
                    // Dismissing first runs the dismiss listener, which releases SubUpgrade before
                    // the caller is told.
                    dismiss()
                    subUpgradeListener.onUpgradeDeliverSuccess()
                }

                override fun onDeliverFailed() {
                    TZLog.e(TAG, "SubUpgrade, onDeliverFailed")
                    dismiss()
                    subUpgradeListener.onUpgradeFail()
                }

                override fun onError(errorCode: Int, errorMessage: String) {
                }


                override fun onGetProductDetails(skuDetailsMap: Map<String, ProductDetails>?) {
                    // With a null map, updateView is skipped, so no product rows are shown.
                    if (skuDetailsMap == null) {
                        return
                    }
                    productGroup.highProductList.forEach { productItem ->
                        val productDetails = skuDetailsMap[productItem.productId] ?: return@forEach
                        // A product without a normal price phase stops the whole update
                        val productNormalPricePhase =
                            getProductNormalPricePhase(productDetails) ?: return
                        val productPrice = productNormalPricePhase.formattedPrice
                        val productPeriod = productNormalPricePhase.billingPeriod
                        // Takes the formatted price and the billing period, an ISO 8601 duration
                        // such as "P1M", and turns them into the row description.
                        val subscriptionPricePeriod =
                            getSubscriptionPricePeriod(productPrice, productPeriod)
                        val subscriptionPlanPeriod =
                            getSubscriptionPlanPeriod(productNormalPricePhase.billingPeriod)
                        // Writes into the productGroup objects the caller passed in, so the caller
                        // sees these prices too.
                        productItem.price = productNormalPricePhase.formattedPrice
                        productItem.priceDesc = subscriptionPricePeriod
                        productItem.periodDesc = subscriptionPlanPeriod
                        TZLog.i(
                            TAG,
                            "SubUpgrade, queryOriginSkuDetails productItem=$productItem"
                        )
                    }
                    updateView()
                }
            })
    }

    private fun initView() {
        // The `when` covers every SceneType value, so each scene sets a drawable, text and size;
        // for example, SMS_LIMIT gets a 144 by 151 dp image.
        when (sceneType) {
            SceneType.SMS_LIMIT -> {
                binding.ivBg.setBackgroundResource(R.drawable.sub_upgrade_popup_lock_number)
                (binding.ivBg.layoutParams as ConstraintLayout.LayoutParams).width =
                    DensityUtils.dp2px(activity, 144f)
                (binding.ivBg.layoutParams as ConstraintLayout.LayoutParams).height =
                    DensityUtils.dp2px(activity, 151f)
                binding.tvTip.text = asIdToString(
                    R.string.ft_plan_sub_upgrade_for_dialog_sms_limit
                )
            }

            SceneType.CALL_LIMIT -> {
                binding.ivBg.setBackgroundResource(R.drawable.sub_upgrade_popup_call)
                binding.tvTip.text = asIdToString(
                    R.string.ft_plan_sub_upgrade_for_dialog_call_limit
                )
                (binding.ivBg.layoutParams as ConstraintLayout.LayoutParams).width =
                    DensityUtils.dp2px(activity, 135f)
                (binding.ivBg.layoutParams as ConstraintLayout.LayoutParams).height =
                    DensityUtils.dp2px(activity, 139f)
            }

            SceneType.CALL_LOW_BALANCE -> {
                binding.ivBg.setBackgroundResource(R.drawable.sub_upgrade_popup_call)
                binding.tvTip.text = asIdToString(
                    R.string.ft_plan_sub_upgrade_for_dialog_call_low_balance
                )
                (binding.ivBg.layoutParams as ConstraintLayout.LayoutParams).width =
                    DensityUtils.dp2px(activity, 135f)
                (binding.ivBg.layoutParams as ConstraintLayout.LayoutParams).height =
                    DensityUtils.dp2px(activity, 139f)
            }

            SceneType.SMS_LOW_BALANCE -> {
                binding.ivBg.setBackgroundResource(R.drawable.sub_upgrade_popup_sms)
                binding.tvTip.text = asIdToString(
                    R.string.ft_plan_sub_upgrade_for_dialog_sms_low_balance
                )
                (binding.ivBg.layoutParams as ConstraintLayout.LayoutParams).width =
                    DensityUtils.dp2px(activity, 160f)
                (binding.ivBg.layoutParams as ConstraintLayout.LayoutParams).height =
                    DensityUtils.dp2px(activity, 151f)
            }

            SceneType.SMS_BROADCAST -> {
                binding.ivBg.setBackgroundResource(R.drawable.sub_upgrade_popup_sms)
                binding.tvTip.text = asIdToString(
                    R.string.ft_plan_sub_upgrade_for_dialog_sms_broadcast_limit
                )
                (binding.ivBg.layoutParams as ConstraintLayout.LayoutParams).width =
                    DensityUtils.dp2px(activity, 160f)
                (binding.ivBg.layoutParams as ConstraintLayout.LayoutParams).height =
                    DensityUtils.dp2px(activity, 151f)
            }
        }

        // The close button is the only way to leave the dialog by user action, because cancel by
        // back press and outside touch is turned off below.
        binding.flClose.setOnClickListener {
            dismiss()
        }
        // The header shows at once, but product rows appear only after onGetProductDetails calls
        // updateView.
        initBillingManager()
        // Every later dismiss, whether from the close button or a delivery callback, releases
        // SubUpgrade here.
        setOnDismissListener {
            subUpgrade.release()
        }
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    private fun updateView() {
        // Clearing first keeps rows from piling up if product details arrive more than once.
        binding.llProductContainer.removeAllViews()
         productGroup.highProductList.forEachIndexed { index, product ->
            val itemBinding = ItemSubUpgradeBinding.inflate(
                LayoutInflater.from(mContext),
                binding.llProductContainer,
                false
            )
            val itemRoot = itemBinding.root
            // The match ignores case, so an id such as "ft_PLAN_year" shows periodDesc, while any
            // other id shows a fixed string resource.
            if (product.productId.contains("plan", true)) {
                itemBinding.tvPrice.text = product.periodDesc
            } else {
                itemBinding.tvPrice.text = asIdToString(R.string.number_only_upper)
            }
            itemBinding.tvDesc.text = product.priceDesc
            // Passing the parent with attachToRoot false gives the root LinearLayout.LayoutParams,
            // which makes this cast hold; the first row gets no top margin and each later row gets
            // 16 dp.
            if (index > 0) {
                (itemRoot.layoutParams as LinearLayout.LayoutParams).topMargin =
                    DensityUtils.dp2px(mContext, 16f)
            }
            itemRoot.setOnClickListener {
                TZLog.d(TAG, "SubUpgrade, current product=$product")
                upgradeProduct = product
                // Starts the purchase flow from lowProduct to the tapped product for this phone
                // number; the result comes back through the callbacks set in initBillingManager.
                subUpgrade.subUpgrade(
                    activity!!,
                    productGroup.lowProduct,
                    upgradeProduct.productId,
                    phoneNumber
                )
            }
            binding.llProductContainer.addView(itemRoot)
        }
    }
}
