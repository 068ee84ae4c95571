/*
 * Restyles an existing low-balance dialog built by a CustomDialogFragment.Builder. It binds the
 * dialog root, fills a plan entry and a new-style purchase entry, and hides the old purchase
 * button and free-credit text. The new purchase entry forwards its click to the hidden old button,
 * so that button's existing handler still runs. Whether shareCallPlanText equals the
 * unlimited-minutes string decides which tracking events fire, both on show and on click.
 */
package me.elrania.app.im.phonenumber.sharecallplan.entrance.lowbalance

import android.view.View
import android.widget.TextView
import me.elrania.app.im.activity.DTActivity
import me.elrania.app.im.core.R
import me.elrania.app.im.core.databinding.DialogLowBalanceBinding
import me.elrania.app.im.manager.DTApplication
import me.elrania.app.im.mvp.libs.widget.CustomDialogFragment
import me.elrania.app.im.phonenumber.sharecallplan.PackagePurchaseForShareCallPlanActivity
import me.elrania.app.im.phonenumber.sharecallplan.model.ProductInfoForUI
import me.elrania.app.im.phonenumber.sharecallplan.util.ShareCallPlanTracker
import me.elrania.app.im.phonenumberadbuy.manager.AdBuyPhoneNumberManager
import me.elrania.app.im.phonenumberadbuy.numberpackage.PackagePurchaseActivity

class LowBalanceEntranceView(
    private val builder: CustomDialogFragment.Builder
) {

    /**
     * Returns whatever activity is current when called, which may be null or differ from the
     * dialog's creator.
     */
    fun getContext(): DTActivity? = DTApplication.getInstance().currentActivity

    /**
     * 初始化Dialog
     */
    fun initView(
        shareCallPlanInfo: ProductInfoForUI,
        productPriceText: String,
        shareCallPlanText: String,
    ) {
        // 先find一个view, 用于获取根布局
        val ctlLowBalance = builder.getViewById(R.id.tv_purchase) ?: return

        // If tv_purchase is not found, initView has already returned and the dialog stays
        // unchanged. The binding is taken from that view's root.
        val binding = DialogLowBalanceBinding.bind(ctlLowBalance.rootView)

        // 获取 shareCallPlanEntranceView
        val tvPurchaseOld = builder.getViewById(R.id.tv_purchase) as TextView
        // These casts are unchecked, unlike the tv_purchase lookup, and fail if the ids are
        // absent.
        val tvCredit = builder.getViewById(R.id.tv_get_free_credit) as TextView
        val shareCallPlanEntranceView = builder.getViewById(R.id.cl_share_call_plan_container) as View

        binding.tvShareCallPlan.text = shareCallPlanText
        // Prefers the intro price whenever it is non-empty.
        binding.tvShareCallPlanPrice.text = if (shareCallPlanInfo.introPriceInfo.isNotEmpty()) shareCallPlanInfo.introPriceInfo else shareCallPlanInfo.priceInfo
        binding.clShareCallPlan.setOnClickListener {
            // With no current activity the click is ignored and the dialog stays open.
            val activity = getContext() ?: return@setOnClickListener

            if (shareCallPlanText == DTApplication.getInstance().getString(R.string.package_adjust_get_unlimited_minutes)) {
                ShareCallPlanTracker.makeCallClick()
            } else {
                ShareCallPlanTracker.sendTextClick()
            }

            // Same branching as the adjust entrance, but starts the screen without waiting for a
            // result.
            if (AdBuyPhoneNumberManager.getInstance().isPrimaryUSNewFreeNumber) {
                PackagePurchaseActivity.start(activity, true)
            } else {
                PackagePurchaseForShareCallPlanActivity.start(activity)
            }

            // The dialog is dismissed only after the purchase screen has been started.
            builder.disMiss()
        }

        binding.tvPurchaseNewStyle.text = tvPurchaseOld.text
        binding.tvPurchaseNewStylePrice.text = productPriceText
        // performClick calls the old button's listener even after it is set to GONE below.
        binding.clPurchaseNewStyle.setOnClickListener { tvPurchaseOld.performClick() }

        shareCallPlanEntranceView.visibility = View.VISIBLE
        tvPurchaseOld.visibility = View.GONE
        tvCredit.visibility = View.GONE


        // Show events fire on every initView call.
        if (shareCallPlanText == DTApplication.getInstance().getString(R.string.package_adjust_get_unlimited_minutes)) {
            ShareCallPlanTracker.makeCallShow()
        } else {
            ShareCallPlanTracker.sendTextShow()
        }
    }

}
