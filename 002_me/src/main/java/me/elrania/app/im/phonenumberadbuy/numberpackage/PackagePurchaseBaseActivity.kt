/*
 * Runs a subscription-plan purchase screen for one phone number. On create it takes the number
 * from the intent, or builds it from a stored free US number, fills in the rules text, then asks
 * the edge server for the plan's products. It keeps only the products that Google Play returns
 * details for and hands the merged list to subclasses through handlePackageProducts and
 * onGetPackageProductsSuccess. A purchase first locks the number through /number/lock, then starts
 * a Play subscription whose delivery callback checks the number binding and ends in
 * onPackageDeliverSuccess or finishDeliver. Skipping can instead lock the number and order it for
 * free. onDestroy cancels the coroutine scope, unlocks the number and releases billing unless
 * local default products are shown.
 */
package me.elrania.app.im.phonenumberadbuy.numberpackage

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.view.View

import androidx.annotation.CallSuper

import com.android.billingclient.api.ProductDetails

import billingcallback.ProductDetailsCallback
import billingcallback.PurchaseCallback
import billingcallback.UiCallback

import java.math.BigDecimal

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.plus

import me.elrania.app.im.activity.DTActivity
import me.elrania.app.im.activity.FeedbackForMoreActivity
import me.elrania.app.im.activity.MainElrania
import me.elrania.app.im.activity.PrivatePhoneAreaCodeSearchActivity
import me.elrania.app.im.activity.PrivatePhoneBuyActivity
import me.elrania.app.im.billing.BillingMgr
import me.elrania.app.im.config.AppConfigClientHelper
import me.elrania.app.im.config.util.PRODUCT_DEFAULT
import me.elrania.app.im.core.R
import me.elrania.app.im.core.databinding.IncludePackagePurchaseRulesBinding
import me.elrania.app.im.datatype.DTGetPrivateNumberListCmd
import me.elrania.app.im.datatype.PackageProduct
import me.elrania.app.im.datatype.PrivatePhonePurchaseInfo
import me.elrania.app.im.datatype.getSplitPriceCount
import me.elrania.app.im.datatype.getPricePeriod
import me.elrania.app.im.datatype.isFreeTrialProduct
import me.elrania.app.im.datatype.isMonthProduct
import me.elrania.app.im.datatype.isQuarterProduct
import me.elrania.app.im.event.PackagePurchaseSuccessEvent
import me.elrania.app.im.manager.DTAppLifecycleListener
import me.elrania.app.im.manager.Event
import me.elrania.app.im.manager.FreeModeManager
import me.elrania.app.im.manager.UIMgr
import me.elrania.app.im.mvp.modules.webactivity.eventdt.DTEventWebViewActivity
import me.elrania.app.im.phonenumber.buy.utils.asIdToString
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneDataMgr
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneNumberManager
import me.elrania.app.im.phonenumber.sharecallplan.helper.PhoneNumberDeliverHelper
import me.elrania.app.im.phonenumber.sharecallplan.util.gpBillingClientCreateOrderParams
import me.elrania.app.im.phonenumberadbuy.event.AFEventForAdBuy
import me.elrania.app.im.phonenumberadbuy.event.EventPaymentType
import me.elrania.app.im.phonenumberadbuy.event.EventProductType
import me.elrania.app.im.phonenumberadbuy.event.FBEventForAdBuy
import me.elrania.app.im.phonenumberadbuy.event.PackageNumberTracker
import me.elrania.app.im.phonenumberadbuy.event.PaymentTracker
import me.elrania.app.im.phonenumberadbuy.manager.AdBuyPhoneNumberManager
import me.elrania.app.im.phonenumberadbuy.util.AdBuyPhoneNumberSPUtil
import me.elrania.app.im.resource.Resources
import me.elrania.app.im.tp.TpClient
import me.elrania.app.im.tracker.FirebaseTracker
import me.elrania.app.im.tracker.amplitude.AmplitudeEventForAdBuy
import me.elrania.app.im.util.CommonUtil
import me.elrania.app.im.util.DialogUtil
import me.elrania.app.im.util.DtUtil
import me.elrania.app.im.util.SPUtils
import me.elrania.app.im.util.ScreenUtils
import me.elrania.app.im.util.SharedPreferenceUtilVariousStatus
import me.elrania.app.im.util.StrUtils
import me.elrania.app.im.util.ToolsForConnect
import me.elrania.app.im.util.ToolsForEmail
import me.elrania.app.im.util.ToolsForNotification
import me.elrania.app.im.util.extension.isRequestSuccess
import me.elrania.app.im.util.getFreeTrialDayCount
import me.elrania.app.im.util.getProductNormalPricePhase
import me.elrania.app.im.util.getProductPeriodDayCount
import me.elrania.app.im.util.getProductPromoPrice
import me.elrania.app.im.util.hasPromoPrice
import me.elrania.app.im.util.isFTProduct
import me.elrania.app.im.util.parseIso8601Period
import me.elrania.app.im.verify.IdentityVerify
import me.tz.gpbilling.billing.GooglePlayBillingClient
import me.tz.gpbilling.billing.PurchaseInfo
import me.syvovik.app.im.datatype.DTOrderPrivateNumberResponse
import me.syvovik.app.im.datatype.DTVirtualProduct
import me.syvovik.app.im.datatype.PrivatePhoneInfoCanApply
import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine
import me.syvovik.app.im.log.TZLog
import me.syvovik.im.core.edgehttp.DtBaseModel
import me.syvovik.im.core.edgehttp.DtHttpUtil
import me.syvovik.im.core.edgehttp.DtRequestCallBack
import me.syvovik.im.core.edgehttp.DtRequestFailedReason
import me.syvovik.im.core.edgehttp.DtRequestParams

import org.greenrobot.eventbus.EventBus

import v2.ChatTraceHelper

/**
 * @Description:  套餐购买页面基类
 */
abstract class PackagePurchaseBaseActivity: DTActivity(), Event, CoroutineScope by (MainScope() + CoroutineExceptionHandler {
        /**
         * An uncaught exception in a coroutine launched on this activity's main scope is logged
         * and printed here instead of crashing the app. The scope itself is cancelled in
         * onDestroy.
         */
        _,throwable ->
    TZLog.e(TAG,throwable.message)
    throwable.printStackTrace()
}){

    companion object {
        /**
         * The DISPLAYTYPE values are sent as the displayType string in getProducts, so subclasses
         * return one of them from getDisplayType.
         */
        const val DISPLAYTYPE_MONTH = "1"
        const val DISPLAYTYPE_MONTH_FREE_TRIAL = "3"
        const val DISPLAYTYPE_QUARTER = "2"
        const val DISPLAYTYPE_QUARTER_FREE_TRIAL = "4"
        const val FREE_TRIAL_3_DAYS = 3
        const val FREE_TRIAL_7_DAYS = 7
        /**
         * Preference key read by hasPurchasePackageProductBefore and set to true by
         * setHasPurchasePackageProduct.
         */
        const val KEY_HAS_PURCHASE_PACKAGE_PRODUCT = "has_purchase_package_product_before"
        /**
         * onCreate reads these two intent extras. When the boolean is true, the serialized number
         * info is ignored.
         */
        const val KEY_IS_FREE_NUMBER = "INTENT_KEY_FREE_NUMBER"
        const val KEY_NUMBER_INFO = "INTENT_KEY_PHONE_NUMBER_INFO"
        const val REQUEST_PACKAGE_PRODUCT_PATH = "/plan/query/productinfo"
        const val TAG = "PackagePurchaseBaseActivity"
    }

    // Binds the rules include found by getRulesLayoutId, or yields null if the inflated layout
    // lacks that view. Because the lazy result is cached, the first access must come after
    // setContentView; onCreate keeps this order by calling initUI only after setting the content.
    private val rulesBinding by lazy {
        val rulesView = findViewById<View>(getRulesLayoutId())
        if (rulesView != null) {
            IncludePackagePurchaseRulesBinding.bind(rulesView)
        } else {
            TZLog.e(TAG, "rulesBinding view not found, layoutId=${getRulesLayoutId()}")
            null
        }
    }

    var currentYearProduct: PackageProduct? = null
    // Filled by handlePackageProducts. purchaseMonthlyProduct and purchaseQuarterlyProduct copy
    // these into currentInPurchaseProduct, so these fields stay null until the Play details have
    // arrived.
    var currentMonthProduct: PackageProduct? = null
    var currentQuarterProduct: PackageProduct? = null
    abstract fun getRulesLayoutId(): Int
    var needShowSocialNumberDescInSuccessPage = false
    // Products built from Play details in checkGpProductByIds, each carrying its ProductDetails as
    // skuDetail. This list is what subclasses receive.
    var packageProductList = ArrayList<PackageProduct>() // 本地套餐数据
    // The product being bought. googlePlayPaySuccess, purchaseContinue,
    // currentSubscribeIsNumberChangeableProduct and onPackageDeliverSuccess all read it.
    var currentInPurchaseProduct: PackageProduct? = null
    // Set to this in onCreate so that listeners and the UiCallback can reach the activity as a
    // DTActivity.
    lateinit var activity: DTActivity
    // The number being bought. It is null when the extra is missing or of another type.
    // purchaseContinue stops before billing when it is null.
    var privatePhoneInfo: PrivatePhoneInfoCanApply? = null
    // Set only on delivery success, from the product id: in dev mode the id must contain "_p_",
    // otherwise "plan", compared ignoring case.
    var isSubscribeUnlimitedProduct = false
    // Set in purchaseContinue. The delivery-failure and delivery-success trackers take their
    // product id, and the success events their price, from it.
    var lastProductItem: DTVirtualProduct? = null
    // When true, onDestroy leaves the GooglePlayBillingClient initialized instead of releasing it.
    var needShowLocalDefaultProduct = false
    // The server's product list for the plan. It is replaced on each successful request and then
    // pruned to the ids that Play knows.
    val packageProductFromServer = mutableListOf<PackageProduct>()

    override fun onBackPressed() {
        // The Amplitude back event is sent after super has handled the back press.
        super.onBackPressed()
        AmplitudeEventForAdBuy.backFromBuyNumberPlan()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content must be set before initUI, because rulesBinding looks up its view in this
        // layout.
        setContentView(getContentLayout())
        // Marks in the local-push condition record that the pay page was reached.
        PreGuideLocalPushDataManager.getConditionRecord().hasIntoPayPage = true
        activity = this
        // Drops any pending messages on this activity's handler before the page is set up.
        handler.removeCallbacksAndMessages(null)
        // Free-number path. With no stored US free number the activity finishes, and the return
        // skips initUI and initData, so no product request or event registration happens.
        if (intent.getBooleanExtra(KEY_IS_FREE_NUMBER,false)){
            val data = PrivatePhoneDataMgr.getInstance().usNewFreeNumber
            TZLog.i(TAG, "ADBuy, isUsFreeNumber usFreeNumber = $data")
            if (data == null) {
                finish()
                return
            }
            buildPrivatePhoneInfo(data)
        }else{
            // Left null by the safe cast when the extra is absent or not a
            // PrivatePhoneInfoCanApply.
            privatePhoneInfo = intent.getSerializableExtra(KEY_NUMBER_INFO) as? PrivatePhoneInfoCanApply
        }
        TZLog.i(TAG, "ADBuy, privatePhoneInfo = $privatePhoneInfo")
        // initUI, initData and the show event run only after privatePhoneInfo has been resolved.
        initUI()
        initData()
        showBuyPhoneNumberPage()

    }

    open fun isAdGuideBy() = false

    // Builds notes 1, 3 and 4 with numeric prefixes and clickable spans in colorRes; the fair-use
    // note is taken from its string resource as is. It does nothing when the rules view is missing
    // or the activity is finishing or destroyed.
    open fun setRulesText(colorRes: Int = R.color.color_main) {
        val binding = rulesBinding
        if (binding == null) {
            TZLog.e(TAG, "rulesBinding is null, cannot set rules text")
            return
        }
        if (isFinishing || isDestroyed) {
            return
        }
        var spanText = getString(R.string.terms_of_service_and_privacy_policy)
        // Fills the template with the app name and the two link labels. The same two labels are
        // then passed as span targets, so the clickable ranges match the inserted text.
        spanText = String.format(
            spanText,
            getString(R.string.app_name_format),
            getString(R.string.feedback_termofservice),
            getString(R.string.welcome_first_policy))
        spanText = "1. $spanText"
        val clickBtnTOS = View.OnClickListener {
            DTEventWebViewActivity.start(this, Resources.TOS_URL)
        }
        val clickBtnPrivacy = View.OnClickListener {
            DTEventWebViewActivity.start(this, Resources.PP_URL)
        }
        // Targets and listeners are paired by index: the terms label opens TOS_URL and the policy
        // label opens PP_URL.
        StrUtils.setSpanText(
            binding.privateBuyNoteTip,
            spanText,
            arrayOf(
                getString(R.string.feedback_termofservice),
                getString(R.string.welcome_first_policy)),
            colorRes,
            true,
            arrayOf(clickBtnTOS,
            clickBtnPrivacy))
        binding.tvPackageRuleFairUse.visibility = View.VISIBLE
        StrUtils.setSpanText(
            binding.tvPackageRuleFairUse,
            getString(R.string.subscribe_plan_note_2),
            getString(R.string.subscribe_plan_fairuse),
            colorRes,
            true,
            View.OnClickListener {
                navigateToFairUsePage()
            }
        )
        // Refund & Cancellation
        var rcpNote = getString(R.string.subscription_billing_tip, getString(R.string.refund_cancellation))
        rcpNote = "3. $rcpNote"
        StrUtils.setSpanText(
            binding.privateBuyNoteBillingPeriodTip,
            rcpNote,
            getString(R.string.refund_cancellation),
            colorRes,
            true,
            View.OnClickListener {
                DTEventWebViewActivity.start(this, Resources.RCP_URL)
            }
        )
        // Feedback
        var feedbackNote = getString(R.string.tip_feedback)
        feedbackNote = "4. $feedbackNote"
        // The prefix is added before formatting. The placeholders are then filled with the support
        // address and the feedback label, which are also the two span targets, paired with the
        // email and feedback listeners.
        feedbackNote = String.format(feedbackNote, Resources.SUPPORT_ME, getString(R.string.tip_feedback_here))
        val clickBtnEmail = View.OnClickListener {
            ToolsForEmail.SendEmail(this)
        }
        val clickBtnFeedback = View.OnClickListener {
            FeedbackForMoreActivity.launch(activity, "Elrania Phone Number", "")
        }
        StrUtils.setSpanText(
            binding.tvFeedback,
            feedbackNote,
            arrayOf(Resources.SUPPORT_ME, getString(R.string.tip_feedback_here)),
            colorRes,
            true,
            arrayOf(clickBtnEmail,
            clickBtnFeedback))
    }

    // Copies the stored free number into a PrivatePhoneInfoCanApply with the ISO country fixed to
    // "US". Fields not copied keep the defaults of a new instance.
    private fun buildPrivatePhoneInfo(usNewFreeNumber: PrivatePhoneItemOfMine) {
        val phoneNumberInfo = PrivatePhoneInfoCanApply()
        phoneNumberInfo.countryCode = usNewFreeNumber.countryCode
        phoneNumberInfo.isoCountryCode = "US"
        phoneNumberInfo.areaCode = usNewFreeNumber.areaCode
        phoneNumberInfo.phoneNumber = usNewFreeNumber.phoneNumber
        phoneNumberInfo.packageServiceId = usNewFreeNumber.packageServiceId
        phoneNumberInfo.providerId =  usNewFreeNumber.providerId
        privatePhoneInfo = phoneNumberInfo
    }

    // The base version only sends the Facebook page-show event. Subclasses may override it to add
    // their own.
    open fun showBuyPhoneNumberPage() {
        // 展示FB埋点
        FBEventForAdBuy.getInstance().sendShowBuyPhoneNumberEvent(1, "")
    }

    // Overrides must call super, or the products are never requested and none of the UIMgr events
    // that handleEvent relies on get registered. onDestroy unregisters all of them.
    @CallSuper
    open fun initData() {
        getProducts()
        UIMgr.getInstance().registerActivityEvent(1299, this)
        UIMgr.getInstance().registerActivityEvent(1300, this)
        UIMgr.getInstance().registerActivityEvent(1301, this)
        UIMgr.getInstance().registerActivityEvent(2050, this)
    }

    @CallSuper
    open fun initUI() {
        setRulesText()
    }

    abstract fun getContentLayout():Int


    /**
     * 获取线上的套餐内容类型，取值见 DISPLAYTYPE_* 常量
     */
    abstract fun getDisplayType():String
    
    // Shows a waiting dialog that is closed in every branch. A failed request closes it on the UI
    // thread, and a response that is not a success or has no data just closes it, so
    // onGetPackageProductsSuccess never runs. On success the server list is replaced and
    // checkGpProduct closes the dialog in its Play callback.
    open fun getProducts() {
        showWaitingDialog(R.string.wait)
        val params = DtRequestParams()
        params.add("planId", getPlanId())
        params.add("displayType", getDisplayType())
        // The review flag is always sent as "0" from here.
        params.add("review", "0")
        params.add("appVersion", DtUtil.getAppVersionName())
        DtHttpUtil.edgeRequest(REQUEST_PACKAGE_PRODUCT_PATH, params,
            object : DtRequestCallBack<DtBaseModel<List<PackageProduct>>>() {
                override fun onRequestFailed(requestFailedReason: DtRequestFailedReason) {
                    super.onRequestFailed(requestFailedReason)
                    TZLog.i(TAG, "ADBuy, onRequestFailed requestFailedReason = $requestFailedReason")
                    runOnUiThread {
                        dismissWaitingDialog()
                    }
                }
                override fun onRequestSuccessful(response: DtBaseModel<List<PackageProduct>>) {
                    TZLog.i(TAG, "ADBuy, onRequestSuccessful response = $response")
                    if (response.isRequestSuccess() && response.data != null) {
                        packageProductFromServer.clear()
                        packageProductFromServer.addAll(response.data!!)
                        checkGpProduct(packageProductFromServer)

                    } else {
                        dismissWaitingDialog()
                    }
                }
            })
        // The request is asynchronous, so this log runs before any callback.
        TZLog.i(TAG, "ADBuy, request params = $params")
    }

    // The default plan id for the request. Subclasses can override it.
    open fun getPlanId(): String = "FREE_NUMBER_ADDITION"


    // Collects the non-null product ids in server order. Products without an id are left out of
    // the Play query, and also end up pruned from packageProductFromServer because no detail is
    // returned for them.
    fun checkGpProduct(packageList: List<PackageProduct>){
        val productList = mutableListOf<String>()
        packageList.forEach {
            it.productId?.let {
                productList.add(it)
            }
        }
        checkGpProductByIds(productList)
    }

    fun checkGpProductByIds(productIds: List<String>){
        TZLog.i(TAG, "ADBuy, checkGpProduct productList = $productIds")
        // Queries subscription details for the ids. The callback closes the waiting dialog. When
        // the map is null, nothing is merged, but the handlers and trackers still run on the
        // current packageProductList.
        GooglePlayBillingClient.initializeForProducts(
            this,
            GooglePlayBillingClient.ProductType.SUBS,
            productIds,
            object : ProductDetailsCallback {
                override fun onFinished(
                    productType: GooglePlayBillingClient.ProductType,
                    skuToDetailsMap: MutableMap<String, ProductDetails>?
                ) {
                    dismissWaitingDialog()
                    skuToDetailsMap?.let { map ->
                        packageProductFromServer.removeAll {
                            !map.containsKey(it.productId)
                        }
                        // The order of the built products follows the map's iteration, not the
                        // server's list order.
                        map.entries.forEach {
                            val sku = it.key
                            val productDetail = it.value
                            // Takes desc, type and changeableNumber from the server entry with the
                            // same id. Period, trial flag, trial days and promo period come from
                            // Play.
                            val currentProductCMS = packageProductFromServer.first {
                                it.productId == sku
                            }
                            val offerPricingPhase = if (hasPromoPrice(productDetail)) {
                                getProductPromoPrice(productDetail)
                            } else {
                                null
                            }
                            // The promo phase's ISO-8601 billing period is parsed. The value is 0
                            // when there is no promo price or the phase has no billing period.
                            val billPeriodOfPromoOffer = offerPricingPhase?.billingPeriod?.let { parseIso8601Period(it) } ?: 0
                            // Both price fields are passed as 0.0. Prices are read later from
                            // skuDetail through getProductNormalPricePhase.
                            val packageProduct = PackageProduct(
                                sku,
                                getProductPeriodDayCount(productDetail),
                                0.0,
                                currentProductCMS.desc,
                                if (productDetail.isFTProduct()) 1 else 0,
                                currentProductCMS.type,
                                getFreeTrialDayCount(productDetail),
                                0.0,
                                billPeriodOfPromoOffer,
                                currentProductCMS.changeableNumber,
                                productDetail
                            )
                            packageProductList.add(packageProduct)
                        }
                    }
                    // handlePackageProducts runs first so that the month and quarter fields are
                    // set before the subclass callback reads them. Afterwards the condition record
                    // notes whether any free-trial product was shown.
                    handlePackageProducts(packageProductList)
                    onGetPackageProductsSuccess(packageProductList)
                    AmplitudeEventForAdBuy.showBuyNumberPlan(packageProductList.map { it.productId ?: "" })
                    PreGuideLocalPushDataManager.getConditionRecord().subScribePageShowFTProduct =
                        packageProductList.any { it.isFreeTrialProduct() }

                }

            },
            null)
    }

    // True only when the PM config has displayType 1 and its product equals PRODUCT_DEFAULT.
    fun checkIsLocalSubscribePageConfig(): Boolean {
        val pmConfig = AppConfigClientHelper.getPMConfig()
        return pmConfig.displayType == 1 && pmConfig.product == PRODUCT_DEFAULT
    }

    // Integer division turns micros into whole currency units. 1,299,990,000 micros gives 1299,
    // which is above 1000, so the result is true. 1,000,990,000 gives 1000, which is not above, so
    // it is false. A missing price phase counts as 0, and a null product returns false.
    fun checkNeedShrinkFontSize(productOne: PackageProduct?, productTwo: PackageProduct?): Boolean {
        if (productOne == null || productTwo == null) {
            return false
        }
        // 任一价格超过 1000 时需要缩小字号
        return (getProductNormalPricePhase(productOne.skuDetail)?.priceAmountMicros?.div(1000000) ?: 0L) > 1000L ||
            (getProductNormalPricePhase(productTwo.skuDetail)?.priceAmountMicros?.div(1000000) ?: 0L) > 1000L
    }

    abstract fun onGetPackageProductsSuccess(productList: List<PackageProduct>)

    // The quarter check comes before the month check. When several products match a kind, the last
    // one wins.
    open fun handlePackageProducts(packageList: List<PackageProduct>) {
        packageList.forEach {
            when {
                it.isQuarterProduct() -> {
                    currentQuarterProduct = it
                }

                it.isMonthProduct() -> {
                    currentMonthProduct = it
                }
            }
        }
        // Only ad-buy users get the view events. The id string is "quarterId,monthId", with the
        // comma added only when both exist, for example "q1,m1"; with only a monthly product it is
        // just "m1".
        if (AdBuyPhoneNumberSPUtil.isAdBuyUser()) {
            var productIds = ""
            currentQuarterProduct?.let {
                productIds = "$productIds${it.productId}"
            }
            currentMonthProduct?.let {
                if (productIds.isNotEmpty()) {
                    productIds = "$productIds,"
                }
                productIds = "$productIds${it.productId}"
            }
            AFEventForAdBuy.getInstance().sendBuyViewEvent(EventProductType.PACKAGE, productIds)
            FBEventForAdBuy.getInstance().sendBuyViewEvent(EventProductType.PACKAGE, productIds)
        }
        TZLog.i(TAG, "ADBuy, currentMonthProduct = $currentMonthProduct, currentQuarterProduct = $currentQuarterProduct")
    }

    // Asks the server to release the lock on the number. It runs from onDestroy whenever
    // privatePhoneInfo is set.
    private fun unlockCurrentPhoneNumberInServer() {
        if (privatePhoneInfo != null) {
            PrivatePhoneNumberManager.getInstance().newSimpleUnLockNumber(
                privatePhoneInfo?.phoneNumber,
                privatePhoneInfo?.countryCode.toString(),
                privatePhoneInfo?.providerId.toString()
            )
        }
    }

    // Marks the ad-buy flow as finished and opens the main screen. This activity is not finished
    // here.
    fun finishAdBuy() {
        AdBuyPhoneNumberSPUtil.setAdBuyFinished(true)
        MainElrania.launch(this)

    }

    // When the CMS config does not allow a free number, it returns without marking the flow
    // finished. Otherwise the flow is marked finished and the number is locked, then ordered for
    // free. An order result is processed in handleEvent's branch for DTOrderPrivateNumberResponse,
    // which also closes the waiting dialog.
    fun getFreeUsNumber() {
        if (!with(AppConfigClientHelper) { commonConfig.getPackageNumberPayCanGetFree() }) {
            TZLog.i(TAG, "User clicked skip button at package number pay page. CMS packageNumberPayCanGetFree config 0")
            return
        }
        AdBuyPhoneNumberSPUtil.setAdBuyFinished(true)
        val phoneInfo = privatePhoneInfo
        if (AdBuyPhoneNumberManager.getInstance().hasUSFreeNumberChance() && phoneInfo != null) {
            TZLog.i(TAG, "ADBuy, skip alert No, thanks, and has US free chance")
            // The dialog's callback reports a failed free-number result and opens the main screen.
            showWaitingDialog(20000, R.string.wait) {
                FBEventForAdBuy.getInstance().sendShowAdUserGetFreeNumberResultEvent(0)
                MainElrania.launch(this)
            }
            PrivatePhoneNumberManager.getInstance().newLockNumber(
                phoneInfo.phoneNumber,
                "" + phoneInfo.countryCode,
                "" + phoneInfo.providerId,
                object : PrivatePhoneNumberManager.OnLockNumberListener {
                    override fun onLockSuccess() {
                        PrivatePhoneNumberManager.getInstance().orderPrivateNumberForFree(phoneInfo)
                    }

                    // If the lock fails, the dialog is closed, a failed result is reported and the
                    // main screen opens.
                    override fun onLockFail() {
                        dismissWaitingDialog()
                        FBEventForAdBuy.getInstance().sendShowAdUserGetFreeNumberResultEvent(0)
                        MainElrania.launch(this@PackagePurchaseBaseActivity)
                    }
                })
        } else {
            TZLog.i(TAG, "ADBuy, skip alert No, thanks, and no US free chance")
            MainElrania.launch(this)
        }
    }

    // Compares the anchor's price with the other product's price split into anchor periods.
    // Example: anchor 10,000,000 micros, other 18,000,000 and a split count of 3 give a splitPrice
    // of 6,000,000, a discount of 4,000,000 and a percent of "40". The result is null when either
    // detail is missing, a price is 0, the split is not cheaper, or any exception occurs, such as
    // a split count of 0.
    fun getSplitPriceString(anchorProduct: PackageProduct, otherProduct: PackageProduct): CharSequence? {
        try {
            if (anchorProduct.skuDetail == null || otherProduct.skuDetail == null) return null
            val splitCount = getSplitPriceCount(anchorProduct.type, otherProduct.type)
            val anotherPriceMicros = getProductNormalPricePhase(otherProduct.skuDetail)?.priceAmountMicros ?: 0L
            val anchorPriceMicros = getProductNormalPricePhase(anchorProduct.skuDetail)?.priceAmountMicros ?: 0L
            if (anotherPriceMicros == 0L || anchorPriceMicros == 0L) {
                TZLog.e(TAG, "higherPriceFloat = $anotherPriceMicros, anchorPriceFloat = $anchorPriceMicros")
                return null
            }
            val splitPrice = (anotherPriceMicros / splitCount)
            TZLog.i(TAG, "splitPrice = $splitPrice, anchor price = $anchorPriceMicros")
            if (splitPrice >= anchorPriceMicros) return null
            // 折扣价格，转成保留两位小数
            val discount = BigDecimal(anchorPriceMicros - splitPrice).setScale(2, BigDecimal.ROUND_DOWN).toDouble().toString()
            // 折扣百分比，例如 "39"
            val percent = BigDecimal(discount.toDouble() / anchorPriceMicros * 100).toInt().toString()
            // Positional placeholders are replaced by text rather than formatted, so only %1$s and
            // %2$s are substituted.
            var displayString = R.string.save_money_tip.asIdToString().replace("%1\$s", percent)
            displayString = displayString.replace("%2\$s", anchorProduct.getPricePeriod())
            val displayInfo = SpannableString(displayString)
            // The span covers the percent digits plus the following "%". This relies on the first
            // "%" in the result sitting directly after the digits. If no "%" remains, the negative
            // start throws, and the catch returns null.
            displayInfo.setSpan(AbsoluteSizeSpan(ScreenUtils.sp2px(14.toFloat()), false), displayString.indexOf("%") - percent.length, displayString.indexOf("%") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            displayInfo.setSpan(StyleSpan(Typeface.BOLD), displayString.indexOf("%") - percent.length, displayString.indexOf("%") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            return displayInfo
        } catch (ex: Exception) {
            TZLog.e(TAG, "split price error,return null. error = $ex")
        }
        return null
    }

    fun isMonthlyUnlimitedPlanRecommend() = AdBuyPhoneNumberManager.getInstance().isMonthlyUnlimitedPlanRecommend

    // True only when the product in purchase has changeableNumber 1. With no product the value
    // counts as 0, giving false.
    fun currentSubscribeIsNumberChangeableProduct() = (currentInPurchaseProduct?.changeableNumber ?: 0) == 1
    /************ Google pay START ***************/
    open fun googlePlayPaySuccess() {
        // purchase sets this record to 1 and a successful payment sets it to 2.
        PreGuideLocalPushDataManager.getConditionRecord().userPurchaseRecord = 2
        TZLog.i(TAG, "ADBuy, googlePlayPaySuccess")
        AdBuyPhoneNumberSPUtil.setAdBuyFinished(true)
        // The price event is skipped for trial products and when there is no current product,
        // because null == false is false. A price of 9,990,000 micros is uploaded as 9.99, and a
        // missing price phase as 0.
        if (currentInPurchaseProduct?.isFreeTrialProduct() == false) {
            val priceAmount =
                (getProductNormalPricePhase(currentInPurchaseProduct?.skuDetail)?.priceAmountMicros?.div(1000000.0f)
                    ?: (0.0f)).toFloat()
            uploadConsumptionAdjustEvent(priceAmount)
        }
    }

    open fun onGooglePlayPayFailed(errorCode: Int, errorMsg: String?, isUserCancel: Boolean) {
        TZLog.i(TAG, "ADBuy, onGooglePlayPayFailed errorCode = $errorCode, errorMsg = $errorMsg")
        // The Amplitude failure event is not sent for user cancels. purchaseContinue passes
        // errorCode 1 as a cancel.
        if (!isUserCancel) {
            AmplitudeEventForAdBuy.failToPay(errorCode)
        }
    }

    // The stored preference defaults to false when it has never been written.
    fun hasPurchasePackageProductBefore() = SPUtils.get(KEY_HAS_PURCHASE_PACKAGE_PRODUCT, false) as Boolean

    // Sets the purchased flag in FreeModeManager and in the preference read by
    // hasPurchasePackageProductBefore.
    fun setHasPurchasePackageProduct() {
        FreeModeManager.setPackagePurchased(true)
        SPUtils.put(KEY_HAS_PURCHASE_PACKAGE_PRODUCT, true)
    }

    // If the products have not loaded yet, currentInPurchaseProduct becomes null and purchase
    // sends an empty product id.
    fun purchaseQuarterlyProduct() {
        currentInPurchaseProduct = currentQuarterProduct
        purchase()
    }

    fun purchaseMonthlyProduct() {
        currentInPurchaseProduct = currentMonthProduct
        purchase()
    }

    // The number must be locked on the server before billing starts. The waiting dialog shown here
    // stays open on the success path; purchaseContinue and the Play UI callback take it over from
    // there.
    fun purchase() {
        PreGuideLocalPushDataManager.getConditionRecord().userPurchaseRecord = 1
        val productId = currentInPurchaseProduct?.productId ?: ""
        showWaitingDialog(R.string.wait)
        PackageNumberTracker.trackPackageOrderSubmit(productId)
        AmplitudeEventForAdBuy.submitPackageOrder(productId)
        val params = DtRequestParams()
        params.add("phoneNumber", privatePhoneInfo?.phoneNumber ?: "")
        params.add("countryCode", privatePhoneInfo?.countryCode.toString())
        params.add("providerId", privatePhoneInfo?.providerId.toString())
        DtHttpUtil.edgeRequest("/number/lock", params, object : DtRequestCallBack<DtBaseModel<Boolean>>() {
            override fun onRequestSuccessful(response: DtBaseModel<Boolean>) {
                val errCode = response.errCode
                // 9001: 需要进行身份验证
                if (errCode == 9001) {
                    dismissWaitingDialog()
                    IdentityVerify(privatePhoneInfo?.phoneNumber).showIdentityVerifyGuideDialog()
                } else if (response.data == true) {
                    purchaseContinue(productId)
                } else {
                    dismissWaitingDialog()
                    DialogUtil.showUnavailablePhoneNumberDialog(this@PackagePurchaseBaseActivity, privatePhoneInfo?.phoneNumber)
                }
            }
        })
    }

    fun purchaseContinue(productId: String) {
        // Registers the item with BillingMgr as the last payment item and keeps it for tracking.
        // The buy-success events send this item's fixed price of 1.0.
        val lastProductItem = DTVirtualProduct()
        lastProductItem.productId = productId
        val isoCountryCode = privatePhoneInfo?.isoCountryCode
        lastProductItem.isoCountryCode = isoCountryCode ?: ""
        lastProductItem.price = 1.0f
        lastProductItem.type = 1000
        BillingMgr.getInstance().setLastPaymentItem(lastProductItem)
        this.lastProductItem = lastProductItem
        // With no number info it returns after recording the item, so no Play purchase starts and
        // the waiting dialog from purchase stays open.
        if (privatePhoneInfo == null) return
        val changeableNumber = currentInPurchaseProduct?.changeableNumber ?: 0
        TZLog.i(TAG, "subscribe, need send changeable number = ${changeableNumber == 1}")
        val purchaseInfo: PrivatePhonePurchaseInfo?
        val needSocialNumber = AppConfigClientHelper.getPMConfig().publishSocialNumber == 1
        if (needSocialNumber) {
            TZLog.i(TAG, "subscribe, need send social number = 1")
            purchaseInfo = PrivatePhonePurchaseInfo()
            purchaseInfo.specialType = 1
        } else {
            TZLog.i(TAG, "subscribe, need send social number = 0")
            purchaseInfo = null
        }
        GooglePlayBillingClient.purchaseProductSimple(
            this,
            GooglePlayBillingClient.ProductType.SUBS,
            productId,
            gpBillingClientCreateOrderParams(privatePhoneInfo!!, purchaseInfo, changeableNumber),
            object : PurchaseCallback {
                override fun onPaySuccess(productType: GooglePlayBillingClient.ProductType) {
                    googlePlayPaySuccess()
                }

                override fun onPayFailed(productType: GooglePlayBillingClient.ProductType, errorCode: Int, errorMessage: String?) {
                    onGooglePlayPayFailed(errorCode, errorMessage, errorCode == 1)
                }

                // Only a successful delivery response starts the binding check. Both failure
                // outcomes call finishDeliver, and the choose-another case also opens the
                // area-code search for "US".
                override fun onDeliverResponseResult(isSuccess: Boolean) {
                    TZLog.i(TAG, "bindPhoneNumber, onDeliverResponseResult isSuccess=$isSuccess")
                    if (isSuccess) {
                        PhoneNumberDeliverHelper().checkNumberDeliver(this@PackagePurchaseBaseActivity, productId, privatePhoneInfo!!.phoneNumber, privatePhoneInfo!!.isoCountryCode, object : PhoneNumberDeliverHelper.PostCheckDeliverListener {
                            override fun deliverSuccess() {
                                // For example, an id such as "unlimited_plan_month" contains
                                // "plan" outside dev mode, so the flag becomes true.
                                isSubscribeUnlimitedProduct = if (CommonUtil.isDevMode()) productId.contains("_p_", true) else productId.contains("plan", true)
                                onPackageDeliverSuccess()
                            }

                            override fun deliverFailedToWaitingOrFeedback() {
                                finishDeliver()
                            }

                            override fun deliverFailedToChooseAnotherNumber() {
                                finishDeliver()
                                PrivatePhoneAreaCodeSearchActivity.start(activity, "US", 1)
                            }
                        }, this@PackagePurchaseBaseActivity)
                    }
                }

                // A failed delivery is only tracked here, with the product id taken from
                // lastProductItem.
                override fun onDeliverFailed(productType: GooglePlayBillingClient.ProductType, errorCode: Int, errorMessage: String?, orderStatus: Int, data: PurchaseInfo?) {
                    TZLog.e(TAG, "bindPhoneNumber, onDeliverFailed")
                    PaymentTracker.trackDeliverFailedEvent(this@PackagePurchaseBaseActivity.lastProductItem?.productId ?: "", errorCode, orderStatus, errorMessage, "purchase_package_product")
                }

                override fun onSubsOrderDeliverSuccess(productType: GooglePlayBillingClient.ProductType, sku: String) {
                    TZLog.i(TAG, "bindPhoneNumber, onSubsOrderDeliverSuccess productType=$productType, sku=$sku")
                }
            },
            null,
            object : UiCallback {
                // Play's loading state is shown through the same waiting dialog used by the rest
                // of the purchase flow.
                override fun showLoading(isLoading: Boolean) {
                    if (isLoading) {
                        activity.showWaitingDialog(R.string.wait)
                    } else {
                        activity.dismissWaitingDialog()
                    }
                }
            })
    }

    @CallSuper
    open fun onPackageDeliverSuccess() {
        TZLog.i(TAG, "ADBuy, onDeliverSuccess")
        setHasPurchasePackageProduct()
        TpClient.getInstance().GetPrivateNumberList(DTGetPrivateNumberListCmd())
        SharedPreferenceUtilVariousStatus.setAdFreeLocal(true)
        EventBus.getDefault().post(PackagePurchaseSuccessEvent())
        lastProductItem?.let {
            PaymentTracker.trackDeliverSuccessEvent(ChatTraceHelper.PAY_GOOGLE_PAY, it.productId, "purchase_package_product")
            PackageNumberTracker.trackPackageBuySuccess(it.productId)
            AmplitudeEventForAdBuy.payPackageSuccess(it.productId)
            val isTrial = currentInPurchaseProduct?.isFreeTrialProduct()!!
            val eventType = if (isTrial) {
                EventProductType.TRIAL
            } else {
                EventProductType.PACKAGE
            }
            AFEventForAdBuy.getInstance().sendBuySuccessEvent(eventType, EventPaymentType.GOOGLE_PLAY, it.price.toDouble(), it.productId)
            FBEventForAdBuy.getInstance().sendBuySuccessEvent(eventType, EventPaymentType.GOOGLE_PLAY, it.price.toDouble(), it.productId)
            FirebaseTracker.logCustomSubPurchaseEvent(it.productId, it.price.toDouble())
        }
    }

    // Ends a delivery that did not succeed normally. It still marks the purchase, the used US free
    // chance and the ad-free state, refreshes the number list and the balance, then marks ad-buy
    // finished and opens the main screen.
    fun finishDeliver() {
        SharedPreferenceUtilVariousStatus.setAdFreeLocal(true)
        AdBuyPhoneNumberSPUtil.setFreeChanceForUSUsed()
        setHasPurchasePackageProduct()
        TpClient.getInstance().GetPrivateNumberList(DTGetPrivateNumberListCmd())
        TpClient.getInstance().getMyBalance()
        finishAdBuy()
    }
    /************ Google pay END ***************/
    override fun handleRefreshUI(evtType: Int, obj: Any?) {
    }

    override fun handleEvent(evtType: Int, obj: Any?) {
        // Only this event is acted on. Its object is expected to be a
        // DTOrderPrivateNumberResponse; anything else is treated as a failure.
        if (evtType == 2050) {
            TZLog.i(TAG, "ADBuy, ORDER_PRIVATE_NUMBER...")
            dismissWaitingDialog()
            var orderRet: DTOrderPrivateNumberResponse? = null
            if (obj is DTOrderPrivateNumberResponse) {
                orderRet = obj
            }
            if (orderRet != null && orderRet.errCode == 0) {
                // The number list is refreshed only when the connection check passes. The buy
                // screen is opened either way.
                if (ToolsForConnect.CheckNetworkStatusForLoginedNoDialog()) {
                    TpClient.getInstance().GetPrivateNumberList(DTGetPrivateNumberListCmd())
                }
                TZLog.i(TAG, "ADBuy, ORDER_PRIVATE_NUMBER...phoneNum=" + orderRet.phoneNumber + "; PayType=" + orderRet.payType)
                FBEventForAdBuy.getInstance().sendShowAdUserGetFreeNumberResultEvent(1)

                AdBuyPhoneNumberSPUtil.setFreeChanceForUSUsed()
                // Opens the buy screen with the number, TypeUI 1, the order's pay type and the
                // ad-buy package flag as extras.
                val intent = Intent(this, PrivatePhoneBuyActivity::class.java)
                intent.putExtra("PrivatePhoneInfoCanApply", privatePhoneInfo)
                intent.putExtra("TypeUI", 1)
                intent.putExtra("PayType", orderRet.payType)
                intent.putExtra("from_ad_buy_us_package", true)
                startActivity(intent)
            } else {
                FBEventForAdBuy.getInstance().sendShowAdUserGetFreeNumberResultEvent(0)
                MainElrania.launch(this)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the coroutine scope first, then unlocks the number, releases billing unless
        // local default products are shown, and drops the UIMgr event registrations made in
        // initData.
        cancel()
        unlockCurrentPhoneNumberInServer()
        if (!needShowLocalDefaultProduct) {
            GooglePlayBillingClient.release()
        }
        UIMgr.getInstance().unregisterActivityEvent(this)
    }



    // Opened from the fair-use span set in setRulesText.
    private fun navigateToFairUsePage() {
        DTEventWebViewActivity.start(this@PackagePurchaseBaseActivity, Resources.FAIR_USE_URL)
    }



    // Runs on the main looper. In the foreground a message is dropped. In the background, arg1 is
    // passed as the notification type, and a value of 1 is logged as a purchase click.
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (!DTAppLifecycleListener.isInBackground()) {
                TZLog.i(TAG, "current app in foreground, cancel send push")
                return
            } else {
                val type = msg.arg1
                val isPurchase = type == 1
                ToolsForNotification.generateGetFreeNumberNotification(activity, msg.arg1)
                TZLog.i(TAG, "send local push, user clicked purchase: $isPurchase")
            }
        }
    }

    var userLocalPushRecord = -1

}
