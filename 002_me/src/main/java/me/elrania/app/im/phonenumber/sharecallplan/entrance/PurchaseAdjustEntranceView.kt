package me.elrania.app.im.phonenumber.sharecallplan.entrance

import android.graphics.Paint
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import me.elrania.app.im.core.R
import me.elrania.app.im.phonenumber.sharecallplan.PackagePurchaseForShareCallPlanActivity
import me.elrania.app.im.phonenumber.sharecallplan.model.ProductInfoForUI
import me.elrania.app.im.phonenumber.sharecallplan.util.ShareCallPlanTracker
import me.elrania.app.im.phonenumberadbuy.manager.AdBuyPhoneNumberManager
import me.elrania.app.im.phonenumberadbuy.numberpackage.PackagePurchaseActivity
import me.elrania.app.im.purchaseadjust.PurchaseAdjustActivity

/**
 * Builds the purchase entrance inside a PurchaseAdjustActivity from one of two view stubs.
 * initView inflates the US or non-US stub at most once and caches the result. It then fills the
 * icon and price text from the first product and wires a click that opens one of two purchase
 * screens. Both stubs must be supplied: initView does nothing when either is null, even though it
 * inflates only one. Hiding works only after that cached view exists.
 */
class PurchaseAdjustEntranceView(
    private val activity: PurchaseAdjustActivity,
    private val usEntrance: ViewStub? = null,
    private val nousEntrance: ViewStub? = null
) {

    /**
     * Stays null until initView inflates a stub, and doubles as the one-shot guard, since a
     * ViewStub replaces itself in its parent and cannot be inflated twice.
     */
    private var mPackageProductEntranceView: View? = null

    val targetActivity: PurchaseAdjustActivity
        get() = activity

    /**
     * 隐藏入口
     */
    fun hidePackageProductEntranceView() {
        // Before initView has run there is nothing to hide, so the call is a no-op.
        if (mPackageProductEntranceView != null) {
            mPackageProductEntranceView!!.visibility = View.GONE
        }
    }

    /**
     * 初始化入口 View
     */
    fun initView(
        first: ProductInfoForUI,
        second: ProductInfoForUI,
        isUSUser: Boolean
    ) {
        // Once the view is cached, repeated calls return here, so a hidden entrance stays hidden
        // and its prices are not refreshed.
        if (mPackageProductEntranceView != null) {
            return
        }
        // Both stubs must be non-null even though only the one matching isUSUser is inflated.
        usEntrance?.let {
            nousEntrance?.let {
                val entrance = if (isUSUser) {
                    usEntrance.inflate()
                } else {
                    nousEntrance.inflate()
                }

                mPackageProductEntranceView = entrance

                // The show event fires once per inflation, not once per initView call.
                ShareCallPlanTracker.creditPurchaseShow()

                val asset = if (isUSUser) R.drawable.purchase_icon_unlimited_hot
                else R.drawable.purchase_icon_unlimited
                val ivBuyPackageIcon = entrance.findViewById<ImageView>(R.id.iv_buy_package_icon)
                ivBuyPackageIcon.setImageResource(asset)

                val tvBuyPackagePrice = entrance.findViewById<TextView>(R.id.tv_buy_package_price)
                val tvBuyPackageOriginPrice =
                    entrance.findViewById<TextView>(R.id.tv_buy_package_origin_price)
                // An empty intro price shows the regular price in gray and hides the second label.
                // For example, intro "$0.99" with price "$9.99" shows "$0.99" in red beside a
                // struck-through "$9.99".
                if (first.introPriceInfo.isEmpty()) {
                    tvBuyPackagePrice.text = first.priceInfo
                    tvBuyPackagePrice.setTextColor(
                        ContextCompat.getColor(
                            activity,
                            R.color.color_gray_333333
                        )
                    )
                    tvBuyPackageOriginPrice.visibility = View.GONE
                } else {
                    tvBuyPackagePrice.text = first.introPriceInfo
                    tvBuyPackagePrice.setTextColor(
                        ContextCompat.getColor(
                            activity,
                            R.color.color_red_FF3B30
                        )
                    )

                    tvBuyPackageOriginPrice.text = first.priceInfo
                    // OR-ing the flag keeps any paint flags the label already has.
                    tvBuyPackageOriginPrice.setPaintFlags(tvBuyPackageOriginPrice.getPaintFlags() or Paint.STRIKE_THRU_TEXT_FLAG)
                    tvBuyPackageOriginPrice.visibility = View.VISIBLE
                }

                entrance.setOnClickListener {
                    ShareCallPlanTracker.creditPurchaseClick()

                    // The target screen is chosen from the manager's state at click time, not at
                    // inflation.
                    if (AdBuyPhoneNumberManager.getInstance().isPrimaryUSNewFreeNumber) {
                        // Both branches pass the same 4096 along with the host activity.
                        PackagePurchaseActivity.startForResult(
                            activity,
                            true,
                            4096
                        )
                    } else {
                        PackagePurchaseForShareCallPlanActivity.startForResult(
                            activity,
                            4096
                        )
                    }
                }
            }
        }
    }
}
