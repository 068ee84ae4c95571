/*
 * Decides whether the purchase entrance appears and fills it. start() stops early when the helper
 * reports the plan can't be subscribed without a phone; otherwise it asks the helper for product
 * info, and when two products arrive while the target activity is still alive, it hands them to
 * the view with the US-user flag. The presenter owns its helper, so release() should follow when
 * the host goes away.
 */
package me.elrania.app.im.phonenumber.sharecallplan.entrance

import me.elrania.app.im.phonenumber.sharecallplan.helper.PackagePurchaseForShareCallPlanHelper
import me.elrania.app.im.phonenumber.sharecallplan.model.ProductInfoForUI
import me.elrania.app.im.util.DtUtil
import me.syvovik.app.im.log.TZLog

class PurchaseAdjustEntrancePresenter(
    private val purchaseAdjustEntranceView: PurchaseAdjustEntranceView
) {

    private val TAG = "ShareCallPlan.PurchaseAdjustEntrancePresenter"

    private val buyPackageHelper = PackagePurchaseForShareCallPlanHelper()
    /**
     * Evaluated once at construction, so a later change in user region is not picked up by this
     * presenter.
     */
    private val isUSUser = DtUtil.isUSUser()

    /**
     * 隐藏订阅 Unlimited Plan 入口
     */
    fun hidePackageProductEntranceView() {
        purchaseAdjustEntranceView.hidePackageProductEntranceView()
    }

    fun start() {
        // 无号码时不能订阅 unlimited, 不显示入口
        if (!buyPackageHelper.canSubscribeUnlimitedPlanWithoutPhone()) {
            TZLog.d(TAG, "canSubscribeUnlimitedPlanWithoutPhone false")
            return
        }
        val listener: PackagePurchaseForShareCallPlanHelper.PackagePurchaseForShareCallPlanListener =
            object : PackagePurchaseForShareCallPlanHelper.PackagePurchaseForShareCallPlanListener {
                override fun onShowProductList(
                    first: ProductInfoForUI,
                    second: ProductInfoForUI
                ) {
                    // 如果 Activity 未结束
                    if (purchaseAdjustEntranceView.targetActivity != null &&
                        !purchaseAdjustEntranceView.targetActivity!!.isFinishing
                    ) {
                        // The view ignores second and builds its price text from first only.
                        purchaseAdjustEntranceView.initView(
                            first,
                            second,
                            isUSUser
                        )
                        purchaseAdjustEntranceView.targetActivity!!.updateTag(isUSUser)
                    }
                }

                // Delivery success is not handled by this entrance.
                override fun onDeliverSuccess() {}
            }

        // 获取商品信息
        buyPackageHelper.queryPackageInfo(purchaseAdjustEntranceView.targetActivity, listener)
    }

    fun release() {
        buyPackageHelper.release()
    }
}
