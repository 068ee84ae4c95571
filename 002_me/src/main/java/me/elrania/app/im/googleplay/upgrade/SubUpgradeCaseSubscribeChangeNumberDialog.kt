/*
 * Shows the subscription upgrade choices for the number-change case and starts a purchase when one
 * is tapped. updateView fills the container from productGroup.highProductList with one inflated
 * item per product. Each item's click saves the chosen product and calls
 * subUpgradeForSubscribeNumberChange with productGroup.lowProduct as the old product, so the
 * server lock step of the general path is skipped. newInstance sets phoneNumber, productGroup and
 * the listener, and these need to be in place before updateView or any click runs.
 */
package me.elrania.app.im.googleplay.upgrade

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import utils.DensityUtils

import kotlin.collections.first

import me.elrania.app.im.activity.DTActivity
import me.elrania.app.im.core.R
import me.elrania.app.im.core.databinding.DialogSubUpgradeBinding
import me.elrania.app.im.core.databinding.ItemSubUpgradeSingleBinding
import me.elrania.app.im.phonenumber.buy.utils.asIdToString
import me.elrania.app.im.phonenumberadbuy.event.TZEventForAdBuy
import me.syvovik.app.im.log.TZLog

class SubUpgradeCaseSubscribeChangeNumberDialog(private val activity: DTActivity) :
    SubUpgradeDialog(activity) {

    private lateinit var binding: DialogSubUpgradeBinding

    override fun updateView() {
        // Old item views are cleared first, so calling updateView again rebuilds the list instead
        // of stacking a second copy.
        binding.llProductContainer.removeAllViews()
        val productList = productGroup.highProductList
        // A single product gets one item with no price text set here and no extra margin. With two
        // or more products, each item shows priceDesc and every item after the first gets a 16 dp
        // top margin; for three products that gives margins of 0, 16 and 16 dp.
        if (productList.size == 1) {
            val itemBinding = ItemSubUpgradeSingleBinding.inflate(
                LayoutInflater.from(mContext),
                binding.llProductContainer,
                false
            )
            val itemView = itemBinding.root
            binding.llProductContainer.addView(itemView)
            setViewClick(itemView, productList.first())
        } else {
            productList.forEachIndexed { index, product ->
                val itemBinding = ItemSubUpgradeSingleBinding.inflate(
                    LayoutInflater.from(mContext),
                    binding.llProductContainer,
                    false
                )
                val itemView = itemBinding.root
                itemBinding.tvPrice.text = product.priceDesc
                if (index > 0) {
                    // The item was inflated with the container as its parent but not attached, so
                    // it carries LinearLayout layout params that can take the margin before
                    // addView.
                    val layoutParams = itemView.layoutParams
                    (layoutParams as LinearLayout.LayoutParams)?.topMargin =
                        DensityUtils.dp2pix(mContext, 16f)
                }
                setViewClick(itemView, product)
                binding.llProductContainer.addView(itemView)
            }
        }
    }

    private fun setViewClick(view: View, product: SubUpgradeProductForUI.SubProduct) {
        // The chosen product is stored in upgradeProduct before the purchase call. The click event
        // is then recorded with that same product id.
        view.setOnClickListener {
            TZLog.d(TAG, "SubUpgrade, current product=${product}")
            upgradeProduct = product
            subUpgrade.subUpgradeForSubscribeNumberChange(
                activity,
                productGroup.lowProduct,
                upgradeProduct.productId,
                phoneNumber
            )
            TZEventForAdBuy.clickUpgradeProduct(upgradeProduct.productId)
        }
    }

    /**
     * Supplies no title and a fixed string resource as the description text for the number-change
     * guide.
     */
    override val descContent: CharSequence?
        get() = R.string.change_number_guide_upgrade_subscribe_content.asIdToString()

    override val titleContent: CharSequence?
        get() = null

    companion object {
        const val TAG = "SubUpgradeCaseSubscribeChangeNumberDialog"

        /**
         * Factory that assigns the fields the constructor does not take, then returns the dialog
         * typed as the base SubUpgradeDialog.
         */
        fun newInstance(
            context: DTActivity,
            phoneNumber: String,
            productGroup: SubUpgradeProductForUI,
            listener: SubUpgradeDialog.OnSubUpgradeListener,
        ): SubUpgradeDialog {
            val dialog = SubUpgradeCaseSubscribeChangeNumberDialog(context)
            dialog.phoneNumber = phoneNumber
            dialog.productGroup = productGroup
            dialog.subUpgradeListener = listener
            return dialog
        }
    }
}
