/*
 * The view supplies the activity and receives the first product together with the two texts passed
 * to start. The helper's query is asynchronous, and its answer comes back through the listener
 * built in start. release() lets the helper clean up once the dialog no longer needs it.
 */
package me.elrania.app.im.phonenumber.sharecallplan.entrance.lowbalance

import me.elrania.app.im.phonenumber.sharecallplan.helper.PackagePurchaseForShareCallPlanHelper
import me.elrania.app.im.phonenumber.sharecallplan.model.ProductInfoForUI
import me.syvovik.app.im.log.TZLog

/**
 * The unlimited plan entrance of the low balance dialog: asks for the plan's products and, when
 * they come, shows the first one in the dialog.
 */
class LowBalanceEntrancePresenter(
    private val lowBalanceEntranceView: LowBalanceEntranceView
) {

    private val TAG = "ShareCallPlan.LowBalanceEntrancePresenter"

    /**
     * One helper for each presenter; release() must be called to let it go.
     */
    private val buyPackageHelper = PackagePurchaseForShareCallPlanHelper()

    fun canSubscribeUnlimitedPlanWithoutPhone(): Boolean {
        return buyPackageHelper.canSubscribeUnlimitedPlanWithoutPhone()
    }

    fun start(productPriceText: String, shareCallPlanText: String) {
        // Without a context, no products are asked for and the view is never filled.
        val activity = lowBalanceEntranceView.getContext() ?: return
        val listener: PackagePurchaseForShareCallPlanHelper.PackagePurchaseForShareCallPlanListener =
            object : PackagePurchaseForShareCallPlanHelper.PackagePurchaseForShareCallPlanListener {
                override fun onShowProductList(first: ProductInfoForUI, second: ProductInfoForUI) {
                    // The answer can arrive after the activity has begun to close; the view is
                    // then left as it is.
                    if (activity.isFinishing) {
                        return
                    }
                    TZLog.d(TAG, "onShowProductList")
                    lowBalanceEntranceView.initView(first, productPriceText, shareCallPlanText)
                }

                // This entrance does not react to delivery.
                override fun onDeliverSuccess() {}
            }
        buyPackageHelper.queryPackageInfo(activity, listener)
    }

    fun release() {
        buyPackageHelper.release()
    }
}
