/*
 * Shows the screen for buying a number package or subscription for a private phone number. Before
 * the inherited data load runs, checkNewPlan asks the server for the number's prices and sets
 * hasNewPlan if a weekly plan is offered. That flag then changes the plan id, stops the base class
 * from handling the product list, and makes onGetPackageProductsSuccess fill the two-option card
 * from weekly and monthly products instead of the month and quarter slots. The card's selection
 * decides which purchase call the Go Premium button makes. A delivered purchase opens the success
 * screen and closes this one with RESULT_OK.
 */
package me.elrania.app.im.phonenumberadbuy.numberpackage

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import me.elrania.app.im.core.R
import me.elrania.app.im.core.databinding.ActivityPackagePurchaseBinding
import me.elrania.app.im.core.databinding.IncludePackagePurchaseUpgradeToPremiumNewBinding
import me.elrania.app.im.datatype.PackageProduct
import me.elrania.app.im.datatype.isMonthProduct
import me.elrania.app.im.datatype.isWeekProduct
import me.elrania.app.im.phonenumber.buy.model.GAForOptimizingPhoneNumber
import me.elrania.app.im.phonenumber.buy.model.PriceInfoOfPhoneNumberFromServer
import me.elrania.app.im.phonenumber.buy.utils.asIdToString
import me.elrania.app.im.phonenumber.inappft.InAppFTHelper
import me.elrania.app.im.phonenumberadbuy.event.FBEventForAdBuy
import me.elrania.app.im.phonenumberadbuy.event.PackageNumberTracker
import me.elrania.app.im.resource.Resources
import me.elrania.app.im.util.StrUtils
import me.elrania.app.im.util.getProductPromoPrice
import me.elrania.app.im.util.hasPromoPrice
import me.tz.gpbilling.billing.GooglePlayBillingClient
import me.syvovik.app.im.log.TZLog
import me.syvovik.im.core.edgehttp.DtBaseModel
import me.syvovik.im.core.edgehttp.DtHttpUtil
import me.syvovik.im.core.edgehttp.DtRequestCallBack
import me.syvovik.im.core.edgehttp.DtRequestFailedReason
import me.syvovik.im.core.edgehttp.DtRequestParams

class PackagePurchaseActivity : PackagePurchaseBaseActivity() {

    companion object {
        const val TAG = "PackagePurchaseActivity"

        /**
         * Opens the page without waiting for a result, passing the free-number flag under the same
         * extra key that startForResult uses.
         */
        @JvmStatic
        fun start(activity: Activity, isUsFreeNumber:Boolean) {
            val intent = Intent(activity, PackagePurchaseActivity::class.java)
            intent.putExtra("INTENT_KEY_FREE_NUMBER", isUsFreeNumber)
            activity.startActivity(intent)
        }

        @JvmStatic
        fun startForResult(activity: Activity, isUsFreeNumber: Boolean, requestCode: Int) {
            val intent = Intent(activity, PackagePurchaseActivity::class.java)
            intent.putExtra("INTENT_KEY_FREE_NUMBER", isUsFreeNumber)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * Binds to the first child of the content frame, so it must not be read before the content
     * layout is set; otherwise it throws IllegalArgumentException.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        val boundRoot = (this.findViewById<ViewGroup>(android.R.id.content)).getChildAt(0)
            ?: throw IllegalArgumentException("Activity content view missing".toString())
        ActivityPackagePurchaseBinding.bind(boundRoot)
    }

    private val monthRecommendBinding: IncludePackagePurchaseUpgradeToPremiumNewBinding
        get() {
            return binding.layoutMonthRecommend
        }

    override fun getRulesLayoutId(): Int{
        return R.id.include_package_purchase_rules
    }

    private var hasNewPlan:Boolean = false

    /**
     * "US_ORDINARY_NUMBER" replaces the inherited plan id only after checkNewPlan's success
     * callback has set hasNewPlan.
     */
    override fun getPlanId(): String {
        if (hasNewPlan){
            return "US_ORDINARY_NUMBER"
        }
        return super.getPlanId()
    }

    /**
     * The inherited data load is deferred until the price request succeeds; on a failed request it
     * does not run.
     */
    override fun initData() {
        checkNewPlan{
            super.initData()
        }
    }

    /**
     * Runs function only from the success callback, and only when privatePhoneInfo is non-null,
     * because the request is built inside run. hasNewPlan is written before function runs, so the
     * loading that follows already sees the final value.
     */
    private fun checkNewPlan(function: () -> Unit) {
        showWaitingDialog(R.string.wait)
        privatePhoneInfo?.run {
            val params = DtRequestParams()
            params.add("phoneNumber", this.phoneNumber)
            params.add("countryCode", this.countryCode.toString())
            params.add("areaCode", this.areaCode.toString())
            params.add("specialNumber", this.category.toString())
            params.add("bid", Resources.BUNDLE_ID)
            params.add("multipleProducts", 1)
            params.add("configVersion", 2)
            DtHttpUtil.edgeRequest("/pstn/v2/getNumberPrice",
                params,
                object:DtRequestCallBack<DtBaseModel<PriceInfoOfPhoneNumberFromServer>>(){
                    override fun onRequestFailed(requestFailedReason: DtRequestFailedReason) {
                        super.onRequestFailed(requestFailedReason)
                        dismissWaitingDialog()
                        TZLog.e(TAG, "GoPremium, response failed")
                    }
                    override fun onRequestSuccessful(response: DtBaseModel<PriceInfoOfPhoneNumberFromServer>) {
                        dismissWaitingDialog()
                        val priceInfoOfPhoneNumberFromServer =  response.data;
                        TZLog.i(TAG, "GoPremium, loadPhoneNumberPriceInfoFromServer=$priceInfoOfPhoneNumberFromServer")
                        // True when at least one subscription price is both a weekly period and a
                        // plan. A null response body or a null price list gives false.
                        hasNewPlan = priceInfoOfPhoneNumberFromServer?.subscriptionPrice?.find { it.isWeekPeriod() && it.isPlan() } != null
                        TZLog.i(TAG, "GoPremium, response success hasNewPlan=$hasNewPlan")
                        function()
                    }
                })
        }


    }

    override fun initUI() {
        super.initUI()
        // Stays hidden until product data arrives; onGetPackageProductsSuccess makes it visible
        // again.
        binding.layoutContent.visibility = View.GONE

        binding.layoutBack.root.setOnClickListener {
            onBackPressed()
        }
    }




    private fun trackScreenShow() {
        PackageNumberTracker.trackPackagePurchasePageShow(1,false)
    }

    /**
     * The first item starts selected only when its container is still visible. If
     * onGetPackageProductsSuccess hid it because no product filled that slot, the second item is
     * selected instead.
     */
    private fun initMonthRecommendUI() {
        if (monthRecommendBinding.flContainerLeft.visibility == View.VISIBLE) {
            monthRecommendBinding.llFirstItem.isActivated = true
            monthRecommendBinding.llSecondItem.isActivated = false
        } else {
            monthRecommendBinding.llFirstItem.isActivated = false
            monthRecommendBinding.llSecondItem.isActivated = true
        }
        monthRecommendBinding.llFirstItem.setOnClickListener {
            monthRecommendBinding.llFirstItem.isActivated = true
            monthRecommendBinding.llSecondItem.isActivated = false
            updateCallsAndTextsDesc()
        }
        monthRecommendBinding.llSecondItem.setOnClickListener {
            monthRecommendBinding.llFirstItem.isActivated = false
            monthRecommendBinding.llSecondItem.isActivated = true
            updateCallsAndTextsDesc()
        }
        monthRecommendBinding.btnGoPremium.setOnClickListener {
            // The first item pairs with the currentMonthProduct slot. In the new-plan intro-price
            // case that slot holds the weekly product, so purchaseMonthlyProduct does not always
            // mean a monthly product.
            if (monthRecommendBinding.llFirstItem.isActivated) {
                purchaseMonthlyProduct()
            } else {
                purchaseQuarterlyProduct()
            }
            GAForOptimizingPhoneNumber.sendPrivatePhoneEvent("submitNumberUpgrade")
        }

        StrUtils.setSpanText(
            binding.tvGoPremiumDesc,
            this.getString(R.string.subscribe_plan_des),
            this.getString(R.string.package_purchase_desc_go_premium),
            R.color.color_blue_link,
            false,
            null
        )
        updateCallsAndTextsDesc()
    }

    private fun updateCallsAndTextsDesc() {

    }

    @SuppressLint("SetTextI18n")
    override fun onGetPackageProductsSuccess(productList: List<PackageProduct>) {
        // Made visible before the empty check, so an empty list still shows the page without the
        // card being set up.
        binding.layoutContent.visibility = View.VISIBLE

        if (productList.isNullOrEmpty()) return

        if (hasNewPlan){
            val weekProduct = productList.find { it.isWeekProduct() }
            val monthProduct =  productList.find { it.isMonthProduct() }
           // The first item shows the weekly product only when Google Play's product details for
           // it carry a promo price. A null weekProduct yields false.
           val hasWeekIntroPrice = weekProduct?.let {
                GooglePlayBillingClient.getProductDetails(
                    it.productId!!
                )
            }?.let { hasPromoPrice(it) } ?: false

            if (monthProduct == null) {
                monthRecommendBinding.flContainerLeft.visibility = View.GONE
            }
            if (weekProduct == null) {
                monthRecommendBinding.llSecondItem.visibility = View.GONE
            }
            //article without intro price
            if (monthProduct == null && weekProduct == null) return
            // Without a weekly intro price, the monthly product goes first and the weekly product
            // second. For example, with month 9.99 and week 2.99, the card shows 9.99 and then
            // 2.99 labelled as weekly.
            if (!hasWeekIntroPrice){
                currentMonthProduct = monthProduct
                currentQuarterProduct = weekProduct
                monthRecommendBinding.tvSecondPeriod.text = asIdToString(R.string.week)
                monthRecommendBinding.tvFirstPrice.text = currentMonthProduct?.price.toString()
                monthRecommendBinding.tvSecondPrice.text = currentQuarterProduct?.price.toString()
            } else {
                //article with intro price
                currentMonthProduct = weekProduct
                currentQuarterProduct = monthProduct
                // This checks the skuDetail held on the product, which can differ from the Play
                // details used for hasWeekIntroPrice. When a promo exists, the promo price is
                // shown with a line such as "then <price>/week" under it.
                if (hasPromoPrice(currentMonthProduct?.skuDetail)){
                    monthRecommendBinding.tvFirstPeriod.text = " 1 ${asIdToString(R.string.week)}"
                    monthRecommendBinding.tvPriceDivide.text = getString(R.string.intro_price_divide)
                    monthRecommendBinding.tvFirstPrice.text =
                        getProductPromoPrice(currentMonthProduct?.skuDetail).toString()
                    monthRecommendBinding.tvFirstOriginPriceInfo.text =
                        "${getString(R.string.intro_price_then)}" + " " + currentMonthProduct?.price + "/" + asIdToString(
                            R.string.week
                        )
                    monthRecommendBinding.tvFirstOriginPriceInfo.visibility = View.VISIBLE
                } else {
                    monthRecommendBinding.tvFirstPrice.text = currentMonthProduct?.price.toString()
                    monthRecommendBinding.tvPriceDivide.text = "/ "
                    monthRecommendBinding.tvFirstPeriod.text = asIdToString(R.string.week)
                    monthRecommendBinding.tvFirstOriginPriceInfo.visibility = View.GONE
                }
                monthRecommendBinding.tvSecondPeriod.text = asIdToString(R.string.per_month)
                monthRecommendBinding.tvSecondPrice.text = currentQuarterProduct?.price.toString()
            }
        } else {
            // In this branch the two slots are read as they were set before this call. This method
            // does not assign them here.
            if (currentMonthProduct == null) {
                monthRecommendBinding.flContainerLeft.visibility = View.GONE
            }
            if (currentQuarterProduct == null) {
                monthRecommendBinding.llSecondItem.visibility = View.GONE
            }
            // When both slots are empty, the same early return skips setting up the card.
            if (currentMonthProduct == null && currentQuarterProduct == null) return
            monthRecommendBinding.tvSecondPeriod.text = asIdToString(R.string.number_pay_quarter)
            monthRecommendBinding.tvFirstPrice.text = currentMonthProduct?.price.toString()
            monthRecommendBinding.tvSecondPrice.text = currentQuarterProduct?.price.toString()
        };

        initMonthRecommendUI()
    }

    /**
     * RESULT_OK is set before finish so that callers of startForResult receive it.
     */
    override fun onPackageDeliverSuccess() {
        super.onPackageDeliverSuccess()
        GAForOptimizingPhoneNumber.sendPrivatePhoneEvent("payNumberUpgradeSuccess")
        PackagePurchaseSuccessActivity.start(this, privatePhoneInfo, false, isSubscribeUnlimitedProduct, currentSubscribeIsNumberChangeableProduct())
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onBackPressed() {
        // The base back handling runs before the back-click event and the local-push check.
        super.onBackPressed()
        FBEventForAdBuy.getInstance().sendClickBackInPayPageEvent(2)
        InAppFTHelper.checkFTLocalPush()
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so returning from the billing flow or another screen logs the page
        // view again.
        trackScreenShow()
    }

    override fun getContentLayout(): Int {
        return R.layout.activity_package_purchase
    }

    override fun showBuyPhoneNumberPage(){
        GAForOptimizingPhoneNumber.sendPrivatePhoneEvent("showNumberUpgradePage")
    }

    override fun getDisplayType(): String = "1"

    /**
     * When a new plan exists, the list is not passed to the base class. Instead,
     * onGetPackageProductsSuccess fills the month and quarter slots itself from the weekly and
     * monthly products.
     */
    override fun handlePackageProducts(packageList: List<PackageProduct>) {
        if (hasNewPlan){
            // 无需处理
        } else{
            super.handlePackageProducts(packageList)
        }
    }
}
