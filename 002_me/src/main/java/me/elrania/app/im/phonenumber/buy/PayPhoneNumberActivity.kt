/*
 * Shows one phone number that is up for purchase, together with its price options, notes and
 * descriptions, and carries the user's choice of price through to payment and the screens that
 * follow. onCreate builds a PayPhoneNumberPresenter from this activity and starts it. The
 * PayPhoneNumberView overrides then draw prices and dialogs and handle navigation, while taps on a
 * price item, the pay button or a dialog button go back to the presenter. The intent extras
 * written by the companion start helpers are the shared state, read again by the getters and click
 * handlers. The selected state is shared by the rows in ll_pay_sub, item_c_payment and
 * item_credit_payment, and clearAllItemsSelectedState keeps one of them selected at a time.
 */
package me.elrania.app.im.phonenumber.buy

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import utils.DensityUtils
import java.math.BigDecimal
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import me.elrania.app.im.activity.DTActivity
import me.elrania.app.im.activity.FeedbackForMoreActivity
import me.elrania.app.im.activity.PrivatePhoneChooseActivity
import me.elrania.app.im.activity.PrivatePhoneSearchActivity
import me.elrania.app.im.activity.PurchaseActivity
import me.elrania.app.im.core.R
import me.elrania.app.im.datatype.PrivatePhonePurchaseInfo
import me.elrania.app.im.datatype.getSplitPriceCount
import me.elrania.app.im.dialog.phone.PhoneNumberTipDialog
import me.elrania.app.im.dialog.phone.PhoneNumberVerifyHelper
import me.elrania.app.im.dialog.phone.SocialNumberBuyPreviewDescDialog
import me.elrania.app.im.mvp.modules.webactivity.eventdt.DTEventWebViewActivity
import me.elrania.app.im.phonenumber.PhoneNumberPayBaseActivity
import me.elrania.app.im.phonenumber.buy.model.FeatureAndDescForUI
import me.elrania.app.im.phonenumber.buy.model.GAForOptimizingPhoneNumber
import me.elrania.app.im.phonenumber.buy.model.PhoneNumberInfo
import me.elrania.app.im.phonenumber.buy.model.PriceInfoOfPhoneNumberForUI
import me.elrania.app.im.phonenumber.buy.model.PriceInfoOfPhoneNumberFromServer
import me.elrania.app.im.phonenumber.buy.model.PrivatePhoneNumberBuyMethodModel
import me.elrania.app.im.phonenumber.buy.presenter.PayPhoneNumberPresenter
import me.elrania.app.im.phonenumber.buy.utils.asIdToString
import me.elrania.app.im.phonenumber.buy.utils.onCountryClickListener
import me.elrania.app.im.phonenumber.buy.view.PayPhoneNumberView
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneNumberManager
import me.elrania.app.im.phonenumber.vanity.ChooseVanityPhoneNumberActivity
import me.elrania.app.im.phonenumber.vanity.SearchVanityPhoneNumberActivity
import me.elrania.app.im.phonenumber.vanity.util.VanityPhoneNumberHelper
import me.elrania.app.im.phonenumberadbuy.event.CommonTracker
import me.elrania.app.im.phonenumberadbuy.util.getPrivatePhoneInfoCanApply
import me.elrania.app.im.resource.Resources
import me.elrania.app.im.util.DialogUtil
import me.elrania.app.im.util.DtUtil
import me.elrania.app.im.util.StrUtils
import me.elrania.app.im.util.ToolsForEmail
import me.elrania.app.im.util.hasPromoPrice
import me.syvovik.app.im.datatype.DTVirtualProduct
import me.syvovik.app.im.datatype.PrivatePhoneInfoCanApply
import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine
import me.syvovik.app.im.log.TZLog

open class PayPhoneNumberActivity : PhoneNumberPayBaseActivity(), PayPhoneNumberView {

    /**
     * Every launch helper puts a PhoneNumberInfo extra and a category extra. getPhoneNumberInfo
     * and getPhoneNumberCategory read them back, so any new launch path must set both.
     */
    companion object {

        /**
         * The boolean under this key is read only by the change-number click handler. When it is
         * true, that tap calls onCountryClickListener with "US(+1)" before finishing. It does not
         * decide whether the view is visible; SPECIAL_TYPE does that.
         */
        const val INTENT_KEY_SocialNumberQuickBuy = "INTENT_KEY_ShowChangeNumberView" //是否显示 Change Number View
        /**
         * When true, pay taps go through the verify dialog gate in startGooglePlay, and
         * showContentView opens PhoneNumberTipDialog. None of the start helpers in this class set
         * it.
         */
        const val INTENT_KEY_RandomPhoneNumber = "INTENT_KEY_RandomPhoneNumber"

        //分类
        const val INTENT_KEY_CATEGORY = "INTENT_KEY_CATEGORY"

        //我的号码列表跳转过来的
        const val INTENT_KEY_PHONE_ITEM_OF_MINE = "INTENT_KEY_PHONE_ITEM_OF_MINE"
        /**
         * Only startAndCanDelete sets this to true, and that makes initPhoneNumberView show the
         * delete row.
         */
        const val INTENT_KEY_CAN_DELETE = "INTENT_KEY_CAN_DELETE"

        @JvmStatic
        fun startAndCanDelete(activity: DTActivity, item: PrivatePhoneItemOfMine) {
            val privatePhoneInfoCanApply = getPrivatePhoneInfoCanApply(item)
            val phoneNumberInfo = PhoneNumberInfo.from(privatePhoneInfoCanApply)
            val intent = Intent(activity, PayPhoneNumberActivity::class.java)
            intent.putExtra(INTENT_KEY_PHONE_ITEM_OF_MINE, item)
            intent.putExtra(INTENT_KEY_PHONE_NUMBER_INFO, phoneNumberInfo)
            intent.putExtra(INTENT_KEY_CATEGORY, privatePhoneInfoCanApply.category)
            intent.putExtra(INTENT_KEY_CAN_DELETE, true)
            activity.startActivity(intent)
        }

        @JvmStatic
        fun start(activity: DTActivity, item: PrivatePhoneInfoCanApply) {
            start(activity, item, 0)
        }

        @JvmStatic
        fun start(activity: DTActivity, item: PrivatePhoneInfoCanApply, specialType: Int) {
            val intent = Intent(activity, PayPhoneNumberActivity::class.java)
            intent.putExtra(INTENT_KEY_PHONE_NUMBER_INFO, PhoneNumberInfo.from(item))
            intent.putExtra(INTENT_KEY_CATEGORY, item.category)
            intent.putExtra("SPECIAL_TYPE", specialType)
            activity.startActivity(intent)
        }

        @JvmStatic
        fun start(activity: DTActivity, item: PrivatePhoneInfoCanApply, specialType: Int, showChangeBtn: Boolean) {
            val intent = Intent(activity, PayPhoneNumberActivity::class.java)
            intent.putExtra(INTENT_KEY_PHONE_NUMBER_INFO, PhoneNumberInfo.from(item))
            intent.putExtra(INTENT_KEY_SocialNumberQuickBuy, showChangeBtn)
            intent.putExtra(INTENT_KEY_CATEGORY, item.category)
            intent.putExtra("SPECIAL_TYPE", specialType)
            activity.startActivity(intent)
        }

        @JvmStatic
        fun start(activity: DTActivity, phoneNumberInfo: PhoneNumberInfo, category: Int, formattedPhone: String) {
            val intent = Intent(activity, PayPhoneNumberActivity::class.java)
            intent.putExtra(INTENT_KEY_PHONE_NUMBER_INFO, phoneNumberInfo)
            intent.putExtra(INTENT_KEY_CATEGORY, category)
            intent.putExtra(INTENT_KEY_FORMATTED_PHONE, formattedPhone)
            activity.startActivity(intent)
        }

        /**
         * getPhoneNumberInfo casts this extra with a plain as to a non-null type. If a launch
         * omits it, the first call to that getter throws.
         */
        const val INTENT_KEY_PHONE_NUMBER_INFO = "PayPhoneNumberActivity.INTENT_KEY_PHONE_NUMBER_INFO"
        const val INTENT_KEY_FORMATTED_PHONE = "INTENT_KEY_FORMATTED_PHONE"

    }

    /**
     * Set by the verify dialog's later callback, so the next pay tap skips the dialog once.
     * startGooglePlay clears it again on that pass.
     */
    var phoneNumberVerifyDialogLaterClicked = false

    private val tag = "OptimizePhoneNumber.PayPhoneNumberActivity"

    /**
     * Assigned in onCreate after setContentView. Any override that reaches presenter before then
     * throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: PayPhoneNumberPresenter

    /**
     * Fills the number header, the change-number link and the delete row from intent extras alone.
     */
    override fun initPhoneNumberView() {
        val curPhoneNumber = getPhoneNumberInfo().phoneNumber
        val curFormattedPhone = intent.getStringExtra(INTENT_KEY_FORMATTED_PHONE)

        val special = intent.getIntExtra("SPECIAL_TYPE", 0)
        val changeNumberTv: TextView? = findViewById(R.id.tv_change_number)
        changeNumberTv?.visibility = if (special > 0) View.VISIBLE else View.GONE
        TZLog.i(tag, "phoneNumber=$curPhoneNumber, formattedPhone=$curFormattedPhone")
        // 如果是靓号
        if (!TextUtils.isEmpty(curFormattedPhone) && StrUtils.containsLetter(curFormattedPhone) && !TextUtils.isEmpty(curPhoneNumber)) {
            // 把当前的 map 中清除，这里面有可能是一些老号码，因为 VanityPhoneNumberHelper 里面是静态的，一直都有
            // 把当前的号码记录下来，用来展示靓号
            VanityPhoneNumberHelper.phoneNumberWithFormattedPhoneNumberMap.apply {
                // After this block the shared map holds exactly one entry, the current number
                // mapped to its formatted text.
                clear()
                // The non-null assertion relies on the TextUtils.isEmpty check in the condition
                // above.
                put(curPhoneNumber, curFormattedPhone!!)
            }
            findViewById<TextView>(R.id.tv_phone_number).text = curFormattedPhone
        } else {
            findViewById<TextView>(R.id.tv_phone_number).text = DtUtil.getFormatedPrivatePhoneNumber(curPhoneNumber)
        }
        val canDelete = intent.getBooleanExtra(INTENT_KEY_CAN_DELETE, false)
        val deleteTv = findViewById<View>(R.id.ll_phone_number_delete)
        deleteTv?.let {
            if (canDelete) {
                it.visibility = View.VISIBLE
                it.setOnClickListener {
                    // The cast succeeds only when INTENT_KEY_PHONE_ITEM_OF_MINE was put. In this
                    // class only startAndCanDelete does that, and it is also the only helper that
                    // sets INTENT_KEY_CAN_DELETE.
                    PrivatePhoneNumberManager.getInstance().deleteNumber(activity, intent.getSerializableExtra(INTENT_KEY_PHONE_ITEM_OF_MINE) as PrivatePhoneItemOfMine)
                }
            } else {
                it.visibility = View.GONE
            }
        }
        // A tap always finishes this page. With the quick-buy flag set, it first calls
        // onCountryClickListener with "US(+1)" and 1.
        changeNumberTv?.setOnClickListener {
            if (intent.getBooleanExtra(INTENT_KEY_SocialNumberQuickBuy, false)) {
                onCountryClickListener(this, "US(+1)", 1)
            }
            finish()
        }
    }

    override fun initTipsView() {
        // The presenter fills the placeholder in guaranteed_tips_1, and the result replaces the
        // country-name text.
        val result = presenter.getFilledIsoCountryCodeText(getString(R.string.guaranteed_tips_1))
        findViewById<TextView>(R.id.tv_tobe_replace_country_name).text = result
    }

    override fun initFeatureAndDescView(descOfPhoneNumberForUI: FeatureAndDescForUI) {
        findViewById<LinearLayout>(R.id.ll_desc_container).visibility = View.VISIBLE
        updateDescriptionView(descOfPhoneNumberForUI.descList)
    }

    /**
     * Rebuilds the container from scratch, so repeated calls never pile up rows. Each row shows
     * only pair.second. Rows are inflated with attachToRoot false, so layoutParams are the
     * parent's LinearLayout.LayoutParams and the cast works. For three items, rows 2 and 3 get a
     * 10 dp top margin and row 1 gets none.
     */
    private fun updateDescriptionView(descList: List<Pair<Int, String>>) {
        findViewById<LinearLayout>(R.id.ll_desc_container).removeAllViews()
        // 条目之间加边距
        val  MARGIN = 10f
        descList.forEachIndexed { index, pair ->
            val view = LayoutInflater.from(this).inflate(R.layout.layout_private_phone_desc_item2, findViewById<ViewGroup>(R.id.ll_desc_container), false)
            view.findViewById<TextView>(R.id.tv_note).text = pair.second
            if (index > 0) {
                val params = view.layoutParams as LinearLayout.LayoutParams
                params.topMargin = DensityUtils.dpToPx(view.context, MARGIN)
            }

            findViewById<LinearLayout>(R.id.ll_desc_container).addView(view)
        }
    }

    override fun showTipUIForNonePaySupport() {
        findViewById<View>(R.id.layout_empty_pay_method).visibility = View.VISIBLE
    }

    override fun hiddenTipUIForNonePaySupport() {
        findViewById<View>(R.id.layout_empty_pay_method).visibility = View.GONE
    }

    /**
     * This class only makes the layout visible. Subclasses may override it to use the action and
     * credit.
     */
    open fun initPurchaseLargeCreditForFreeNumberLayout(intentJsonAction: String, credit: Int) {
        findViewById<View>(R.id.layout_purchase_large_credit_for_free_number).visibility = View.VISIBLE

    }

    /**
     * Each getter reads the intent again on every call. Category and special type default to 0
     * when absent.
     */
    override fun getPhoneNumberInfo() = intent.getSerializableExtra(INTENT_KEY_PHONE_NUMBER_INFO) as PhoneNumberInfo
    override fun getSpecialType(): Int = intent.getIntExtra("SPECIAL_TYPE", 0)
    override fun getPhoneNumberCategory() = intent.getIntExtra(INTENT_KEY_CATEGORY, 0)

    /**
     * The order matters for the default selection. Fourth and third each call callOnClick when
     * present, so third replaces fourth as selected. A GP item marked isSelected is drawn last and
     * replaces both.
     */
    override fun initPriceItemsView(priceInfoOfPhoneNumberForUI: PriceInfoOfPhoneNumberForUI, gpToSubscribePriceMap: Map<String, PriceInfoOfPhoneNumberFromServer.SubscriptionPrice>?) {
        initFourthItemCCCFuUI(priceInfoOfPhoneNumberForUI)
        initThirdItemCCCFuUI(priceInfoOfPhoneNumberForUI)
        initGPUI(priceInfoOfPhoneNumberForUI = priceInfoOfPhoneNumberForUI, gpToSubscribePriceMap = gpToSubscribePriceMap)
    }

    override fun showMoreButton() {
        // A tap hides the button before asking the presenter to show all price items, so it cannot
        // be tapped twice. Each tap also sends an analytics event.
        findViewById<View>(R.id.btn_more).apply {
            visibility = View.VISIBLE
            setOnClickListener {
                visibility = View.GONE
                presenter.showAllPriceItemView()
                GAForOptimizingPhoneNumber.sendEvent("Click", "Show Cash Pay Price Item")
            }
        }
    }

    override fun hideMoreButton() {
        findViewById<View>(R.id.btn_more).visibility = View.GONE
    }
    override fun initPayButton() {
        // With SPECIAL_TYPE above 0, payment starts only from the preview dialog's callback.
        // Otherwise the tap goes straight to startGooglePlay.
        findViewById<View>(R.id.btn_start_pay).setOnClickListener {
            if (intent.getIntExtra("SPECIAL_TYPE", 0) > 0) {
                SocialNumberBuyPreviewDescDialog.show(this) {
                    startGooglePlay()
                }
            } else {
                startGooglePlay()
            }
        }
    }

    /**
     * The verify gate applies only with INTENT_KEY_RandomPhoneNumber. Trace with the flag false
     * when the dialog is shown: the method returns without paying. Tapping later sets the flag, so
     * the next tap skips the dialog, resets the flag and calls startPay. If
     * showPhoneNumberVerifyDialog returns false, the flag is reset and payment goes ahead.
     */
    fun startGooglePlay() {
        if (intent.getBooleanExtra(INTENT_KEY_RandomPhoneNumber, false)) {
            val isoCode= getPhoneNumberInfo().isoCountryCode
            if (!phoneNumberVerifyDialogLaterClicked && PhoneNumberVerifyHelper.showPhoneNumberVerifyDialog(
                    this,
                    isoCode
                ) {
                    phoneNumberVerifyDialogLaterClicked = true
                }
            ) {
                return
            } else {
                phoneNumberVerifyDialogLaterClicked = false
            }
        }
        presenter.startPay()
    }

    override fun startCCCFu(
        product: DTVirtualProduct,
        purchaseInfo: PrivatePhonePurchaseInfo,
        privatePhoneInfoCanApply: PrivatePhoneInfoCanApply
    ) {
        // Hands the product, purchase info and number to the payment-method dialog, which comes
        // from the base activity.
        showPaymentChooseDialog(product, purchaseInfo, privatePhoneInfoCanApply)
    }

    override fun updateNote() {
        // Passes an empty prefix, so the note carries no number, unlike the numbered notes in
        // initGPUI.
        setNoteTipText2(findViewById<TextView>(R.id.private_buy_note_tip), "")
    }

    override fun updateNumberFeatureView(isInternationalEnabled: Boolean) {
        findViewById<TextView>(R.id.tv_tobe_replace_country_name).visibility = View.VISIBLE
        findViewById<TextView>(R.id.textView12).visibility = View.VISIBLE
        findViewById<TextView>(R.id.textView14).visibility = View.VISIBLE
        // The three feature texts are always shown. The apply tip appears only when international
        // calling is not enabled.
        findViewById<TextView>(R.id.tv_feature_apply_tip).visibility = if (isInternationalEnabled) View.GONE else View.VISIBLE
    }

    override fun toast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    // finish the search and choose pages left in the activity stack
    open fun finishPrePrivatePhoneSearchActivity() {
        DTActivity.getActivityList().find {
            it is PrivatePhoneSearchActivity
        }?.finish()
        DTActivity.getActivityList().find {
            it is ChooseVanityPhoneNumberActivity
        }?.finish()

        DTActivity.getActivityList().find {
            it is SearchVanityPhoneNumberActivity
        }?.finish()

        DTActivity.getActivityList().find {
            it is PrivatePhoneChooseActivity
        }?.finish()
    }

    open fun showGooglePaymentDoseNotWorkDialog(oncePayPriceInfo: String) {
        // The dialog cannot be cancelled, so the user must press a button. Only the price button
        // has an action, startTmpYiCiCCCFu; the second button is given a label and no callback.
        IOSAlertDialog(this).show {
            setTitle(R.string.quit_subscription_tip_2.asIdToString())
            setContent(R.string.quit_subscription_tip_2_des_android.asIdToString())
            addButton(oncePayPriceInfo) {
                GAForOptimizingPhoneNumber.sendEvent("Click", "Cash Price Info Button Of Google Payment Doesn't Work Dialog")
                presenter.startTmpYiCiCCCFu()
            }
            addButton(R.string.quit_subscription_tip_2_op2.asIdToString(),)
            setCanceledOnTouchOutside(false)
            setCancelable(false)
        }
    }

    open fun showDoNotWantAutoRenewDialog() {
        IOSAlertDialog(this).show {
            setTitle(R.string.quit_subscription_tip_3.asIdToString())
            setContent(R.string.quit_subscription_tip_3_des_android.asIdToString())
            addButton(R.string.quit_subscription_tip_3_op1.asIdToString()) {
                GAForOptimizingPhoneNumber.sendEvent("Click", "Continue To Order Button Of Not Want Auto Renew Dialog")
                // Calls presenter.startPay directly, without the verify gate in startGooglePlay.
                presenter.startPay()
            }
            addButton(R.string.quit_subscription_tip_3_op2.asIdToString()) {
                // Declining auto-renew leads on to the not-enough dialog through the presenter.
                presenter.showNotEnoughDialog()
            }
            setCanceledOnTouchOutside(false)
            setCancelable(false)
        }
    }

    override fun showNotEnoughDialog(oncePayPriceInfo: String) {
        // Same structure as the Google-payment dialog: the price button starts startTmpYiCiCCCFu,
        // and the second button carries only a label.
        IOSAlertDialog(this).show {
            setTitle(R.string.quit_subscription_tip_4.asIdToString())
            setContent(R.string.quit_subscription_tip_4_des.asIdToString())
            addButton(oncePayPriceInfo) {
                GAForOptimizingPhoneNumber.sendEvent("Click", "Cash Price Info button Of Not Enough Dialog")
                presenter.startTmpYiCiCCCFu()
            }
            addButton(R.string.quit_subscription_tip_4_op2.asIdToString(),)
            setCanceledOnTouchOutside(false)
            setCancelable(false)
        }
    }

    override fun showUnavailablePhoneNumberDialog() {
        DialogUtil.showUnavailablePhoneNumberDialog(activity, getPhoneNumberInfo().phoneNumber)
    }

    override fun showWaitProgress() {
        showWaitingDialog(R.string.wait)
    }

    override fun dismissWaitProgress() {
        dismissWaitingDialog()
    }

    override fun googlePlayPaySuccess() {
        // After a Google Play purchase this sends analytics, closes the search and choose pages,
        // and reloads the buy-method data from the server so its cache is refreshed.
        presenter.sendGAForGooglePlayPaySuccessfully()
        finishPrePrivatePhoneSearchActivity()
        PrivatePhoneNumberBuyMethodModel.loadDataFromServerAndCacheIt()
    }

    override fun creditPaySuccess(itemApply: PrivatePhoneInfoCanApply) {
        // Passes null and the purchased item's number on to the base navigation before clearing
        // the earlier search pages.
        gotoPrivatePhoneMgrGetView(null, itemApply, itemApply.phoneNumber)
        finishPrePrivatePhoneSearchActivity()
    }

    override fun gotoPurchaseLargeCreditForFreeNumber(intentJsonAction: String, credit: Int) {
        // The json action and credit go to PurchaseActivity under the keys "jsonAction" and
        // "Credit", and this page finishes so back does not return here.
        val i = Intent(this, PurchaseActivity::class.java)
        i.putExtra("jsonAction", intentJsonAction)
        i.putExtra("Credit", credit)
        startActivity(i)
        finish()
    }

    override fun gotoLowBalancePage(creditPrice: Int) {
        PayPhoneNumberLowBalanceActivity.start(this, creditPrice)
    }

    override fun cashPaySuccess(type: Int) {
        // Runs in a coroutine, with the waiting dialog up around the whole sequence. The buy
        // method is recorded before navigating, so the next screen is opened after that record
        // exists. The dialog is dismissed last.
        launch {
            showWaitProgressDialog()
            presenter.addCurrentPhoneNumberBuyMethodIntoPrivatePhoneNumberBuyMethodData()
            gotoPrivatePhoneMgrGetView()
            presenter.sendGAForCashPaySuccessfully()
            finishPrePrivatePhoneSearchActivity()
            dismissWaitingDialog()
        }

    }

    private fun showWaitProgressDialog() {
        // Passes 30000 together with a callback that shows the network exception dialog.
        showWaitingDialog(30000, R.string.wait) {
            DialogUtil.ShowDialogForNetworkException()
        }
    }

    override fun onGooglePlayPayUnSuccess(errorCode: Int) {
        // Error codes are interpreted by the presenter, not here.
        presenter.onGooglePlayPayUnSuccess(errorCode)
    }

    override fun hiddenPriceItemsView() {
        findViewById<View>(R.id.price_items_container).visibility = View.GONE
    }

    open fun showSuggestionDialogAfterGooglePayFailed(showGuideOtherPaymentDialog: Boolean) {

    }

    override fun hiddenContentView() {
        findViewById<View>(R.id.content).visibility = View.INVISIBLE
    }

    override fun showContentView() {
        // The scroll is reset while the content is still hidden, and the content becomes visible
        // 20 ms later, so it appears at the top. For random numbers the tip dialog opens after the
        // content is visible.
        launch {
            delay(20)
            findViewById<ScrollView>(R.id.sv_container).scrollTo(0, 0)
            delay(20)
            findViewById<View>(R.id.content).visibility = View.VISIBLE

            if (intent.getBooleanExtra(INTENT_KEY_RandomPhoneNumber, false)) {
                PhoneNumberTipDialog.show(this@PayPhoneNumberActivity)
            }
        }
    }

    override fun hiddenPurchaseLargeCreditForFreeNumberLayout() {
        findViewById<View>(R.id.layout_purchase_large_credit_for_free_number).visibility = View.GONE
    }

    override fun destroy() {
        finish()
    }

    override fun showWaitingNeverAutoDismiss() {
        showWaitingDialogNeverAutoDismiss(R.string.wait)
    }

    override fun hiddenPayButton() {
        findViewById<View>(R.id.btn_start_pay).visibility = View.INVISIBLE
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first one right after onCreate has started the
        // presenter.
        presenter.startCreditPayContinue()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        CommonTracker.trackPageBackEvent("number_buy")
    }

    override fun onDestroy() {
        // The number is unlocked on the server before super.onDestroy. This happens on every
        // destroy, whether or not a purchase was made.
        presenter.unlockCurrentPhoneNumberInServer()
        super.onDestroy()
    }

    /**
     * Subclasses can swap the layout, but it must still contain every id this class looks up with
     * findViewById, or those calls fail.
     */
    open fun getLayoutResID() = R.layout.activity_pay_phone_number

    open fun getGPItemLayoutID() = R.layout.item_pay_phone_number

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The layout is set before the presenter is created and started, because the view
        // overrides look up their views in it.
        setContentView(getLayoutResID())
        findViewById<View>(R.id.view_back).setOnClickListener { onBackPressed() }
        presenter = PayPhoneNumberPresenter(this, this)
        presenter.start()
    }

    // divider line after each GP item
    open fun updateGPItem(itemView: View, index: Int) {
        // Called after the item is added, so each item is followed by its own divider, the last
        // one included. Two items give item, line, item, line.
        val parent = findViewById<LinearLayout>(R.id.ll_pay_sub)
        val line = LayoutInflater.from(this).inflate(R.layout.include_line, parent, false)
        parent.addView(line)
    }

    // text describing how much the lower priced item saves against the split higher priced one
    private fun getSplitPriceString(
        higherPriceItem: PriceInfoOfPhoneNumberFromServer.SubscriptionPrice,
        lowPriceItem: PriceInfoOfPhoneNumberFromServer.SubscriptionPrice
    ): String? {
        return try {
            val splitPriceCount = getSplitPriceCount(lowPriceItem.type, higherPriceItem.type)
            val higherPerPrice = higherPriceItem.dollarPrice / splitPriceCount
            if (lowPriceItem.dollarPrice <= higherPerPrice) {
                return null
            }
            val higherPerPriceStr = BigDecimal(higherPerPrice).setScale(2, BigDecimal.ROUND_DOWN).toString()
            val savedPrice = BigDecimal(lowPriceItem.dollarPrice - higherPerPrice).setScale(2, BigDecimal.ROUND_DOWN).toDouble()
            val savedPercent = "${(BigDecimal(savedPrice / lowPriceItem.dollarPrice).setScale(2, BigDecimal.ROUND_DOWN).toDouble() * 100).toInt()}%"
            val pricePeriod = lowPriceItem.getPricePeriod()
            val subscribePeriodDes = higherPriceItem.getSubscribePeriodDes()
            R.string.inapp_subscribe_save_money_tip.asIdToString()
                .replace("%1\$s", subscribePeriodDes)
                .replace("%2\$s", savedPercent)
                .replace("%3\$s", higherPerPriceStr)
                .replace("%4\$s", pricePeriod)
        } catch (e: Exception) {
            TZLog.e(tag, "getSplitPriceString error. $e")
            null
        }
    }

    /**
     * Builds the numbered notes and then the GP price rows. The notes always come before the rows.
     */
    private fun initGPUI(priceInfoOfPhoneNumberForUI: PriceInfoOfPhoneNumberForUI, gpToSubscribePriceMap: Map<String, PriceInfoOfPhoneNumberFromServer.SubscriptionPrice>?) {
        findViewById<View>(R.id.tv_subscription).visibility = View.GONE
        // With fair use shown the notes are numbered 1 terms, 2 fair use, 3 billing, 4 feedback.
        // Without it they are 1 terms, 2 billing, 3 feedback.
        if (presenter.canShowFairUseInfo()) {
            setNoteTipText2(findViewById<TextView>(R.id.private_buy_note_tip), "1. ")
            findViewById<android.view.View>(R.id.private_buy_note_fair_use).visibility = android.view.View.VISIBLE
            findViewById<TextView>(R.id.private_buy_note_fair_use).let {
                val text = "2. " + getString(R.string.subscribe_plan_fair_use)
                StrUtils.setSpanText(
                    it,
                    text,
                    getString(R.string.subscribe_plan_fairuse),
                    R.color.app_theme_base_blue,
                    true
                ) {
                    DTEventWebViewActivity.start(this, Resources.FAIR_USE_URL)
                }
            }
            findViewById<TextView>(R.id.private_buy_note_billing_period_tip).let { note ->
                val tmpTip = "3. " + getString(R.string.subscription_billing_tip, getString(R.string.refund_cancellation))
                StrUtils.setSpanText(
                    note,
                    tmpTip,
                    getString(R.string.refund_cancellation),
                    R.color.app_theme_base_blue,
                    true
                ) {
                    DTEventWebViewActivity.start(this, Resources.RCP_URL)
                }
            }

            val tv_feedback = findViewById<TextView>(R.id.tv_feedback)
            setNoteTipTextFeedback(tv_feedback, "4. ")
        } else {
            setNoteTipText2(findViewById<TextView>(R.id.private_buy_note_tip), "1. ")
            findViewById<TextView>(R.id.private_buy_note_billing_period_tip).let { note ->
                val tmpTip = "2. " + getString(R.string.subscription_billing_tip, getString(R.string.refund_cancellation))
                StrUtils.setSpanText(
                    note,
                    tmpTip,
                    getString(R.string.refund_cancellation),
                    R.color.app_theme_base_blue,
                    true
                ) {
                    DTEventWebViewActivity.start(this, Resources.RCP_URL)
                }
            }

            val tv_feedback = findViewById<TextView>(R.id.tv_feedback)
            setNoteTipTextFeedback(tv_feedback, "3. ")
        }

        //GP
        findViewById<LinearLayout>(R.id.ll_pay_sub).removeAllViews()

        // This block runs only when there are exactly two GP items; a null list counts as zero.
        if ((priceInfoOfPhoneNumberForUI.gpPayListData?.size ?: 0) == 2) {
            val weeklySkuDetails = priceInfoOfPhoneNumberForUI.gpPayListData!!.first()?.let {
                gpSkuDetailsMap?.get(it.productID)
            }
            val monthlySkuDetails = priceInfoOfPhoneNumberForUI.gpPayListData!!.last()?.let {
                gpSkuDetailsMap?.get(it.productID)
            }
            if (weeklySkuDetails != null && monthlySkuDetails != null) {
                val weeklyPeriod = presenter.getProductPeriodById(weeklySkuDetails.productId)
                val monthlyPeriod = presenter.getProductPeriodById(monthlySkuDetails.productId)
                if (weeklyPeriod != null && monthlyPeriod != null && weeklyPeriod != monthlyPeriod) {
                    val periods = mutableListOf(weeklyPeriod, monthlyPeriod)
                    periods.filter { it == 3 }.isNotEmpty() && periods.filter { it == 1 || it == 2 }.isNotEmpty()
                }
            }

            // False if any displayed product maps to productType 1000, or if gpSkuDetailsMap is
            // null or empty. Otherwise it is true only when none of the SKU details for the
            // displayed products has a promo price.
            val needModified = run check@{
                // 1000: free zero-month product, nothing to adjust
                if (priceInfoOfPhoneNumberForUI.gpPayListData!!.any {
                        gpToSubscribePriceMap != null && gpToSubscribePriceMap.containsKey(it?.productID)
                                && gpToSubscribePriceMap[it!!.productID]?.productType == 1000
                    }) {
                    return@check false
                }
                if (gpSkuDetailsMap?.isEmpty() != false) {
                    false
                } else {
                    val displayedGpSkuDetailsList = priceInfoOfPhoneNumberForUI.gpPayListData!!.map { it?.productID }
                    val displaysGpSkuDetailsMap = gpSkuDetailsMap!!.filter { displayedGpSkuDetailsList.contains(it.key) }
                    displaysGpSkuDetailsMap.values.filter {
                        hasPromoPrice(it)
                    }.isEmpty()
                }
            }
            if (needModified) {
                // 都不是免费试用
                TZLog.i(tag, "current number no introductory price, show split price")
                val subs = mutableListOf<PriceInfoOfPhoneNumberFromServer.SubscriptionPrice>()
                priceInfoOfPhoneNumberForUI.gpPayListData!!.forEach {
                    gpToSubscribePriceMap!!.entries.find { entry ->
                        entry.key == it?.productID
                    }?.value?.let { price ->
                        subs.add(price)
                    }
                }
                if (subs.isNotEmpty()) {
                    subs.maxByOrNull { it.dollarPrice }
                }
            }
        }

        // Null entries are skipped, but index still counts them. For [a, null, b], b gets index 2.
        priceInfoOfPhoneNumberForUI.gpPayListData?.forEachIndexed { index, priceItem ->
            priceItem?.let {
                val parent = findViewById<LinearLayout>(R.id.ll_pay_sub)
                val view = LayoutInflater.from(this).inflate(getGPItemLayoutID(), parent, false)
                // A tap clears every selectable view, selects this row and records the price in
                // the presenter, so exactly one option ends up selected.
                view.findViewById<View>(R.id.cl_pay_item).setOnClickListener {
                    clearAllItemsSelectedState()
                    it.isSelected = true
                    presenter.setSelectedPrice(priceItem)
                }
                view.findViewById<TextView>(R.id.tv_pay_price).text = priceItem.priceInfo
                val descTv = view.findViewById<TextView>(R.id.tv_pay_description)
                if (priceItem.priceDescription != null) {
                    descTv.text = priceItem.priceDescription
                    descTv.visibility = View.VISIBLE
                } else {
                    descTv.visibility = View.GONE
                }
                val billedPeriodDescTv = view.findViewById<TextView>(R.id.tv_billed_period_description)
                if (priceItem.billedPeriodDescription != null) {
                    billedPeriodDescTv.text = priceItem.billedPeriodDescription
                    billedPeriodDescTv.visibility = View.VISIBLE
                } else {
                    billedPeriodDescTv.visibility = View.GONE
                }

                // The simulated click runs before addView, so clearAllItemsSelectedState clears
                // the rows already added along with the third and fourth items. If several items
                // are preselected, the last one wins.
                if (priceItem.isSelected) {
                    view.findViewById<View>(R.id.cl_pay_item).callOnClick()
                }
                parent.addView(view)

                updateGPItem(view, index)
            }
        }
    }

    private fun setNoteTipText2(priceView: TextView, indexStr: String) {
        // The format string takes three values in order: app name, terms text, privacy text.
        val noteFormat = this.getString(R.string.terms_of_service_and_privacy_policy)
        val tosText = this.getString(R.string.feedback_termofservice)
        val privacyPolicyText = this.getString(R.string.welcome_first_policy)
        val appName = this.getString(R.string.more_notification_ringtone_elrania)
        val privatePhoneNoteContent = String.format(noteFormat, appName, tosText, privacyPolicyText)
        val showContent = indexStr + privatePhoneNoteContent
        // itemPaths and itemActions line up by position: terms opens TOS_URL and privacy opens
        // PP_URL.
        val itemPaths = arrayOf(tosText, privacyPolicyText)
        val tosCall = View.OnClickListener { DTEventWebViewActivity.start(this, Resources.TOS_URL) }
        val privacyPolicyCall = View.OnClickListener {
            DTEventWebViewActivity.start(this, Resources.PP_URL)
        }

        val itemActions = arrayOf(tosCall, privacyPolicyCall)
        StrUtils.setSpanText(priceView, showContent, itemPaths, R.color.app_theme_base_blue, true, itemActions)
    }

    private fun setNoteTipTextFeedback(priceView: TextView?, indexStr: String) {
        // Returns without doing anything when the layout has no feedback view.
        if (priceView == null) return
        val feedbackFormat = this.getString(R.string.tip_feedback)
        val feedbackHere = this.getString(R.string.tip_feedback_here)
        val privatePhoneNoteContent = String.format(feedbackFormat, Resources.SUPPORT_ME, feedbackHere)
        val showContent = indexStr + privatePhoneNoteContent
        // The support address span sends an email, and the feedback-here span opens
        // FeedbackForMoreActivity.
        val itemPaths = arrayOf(Resources.SUPPORT_ME, feedbackHere)
        val emailCall = View.OnClickListener {
            ToolsForEmail.SendEmail(this)
        }

        val feedbackCall = View.OnClickListener { FeedbackForMoreActivity.launch(activity, "Voxline Phone Number", "") }
        val itemActions = arrayOf(emailCall, feedbackCall)
        StrUtils.setSpanText(priceView, showContent, itemPaths, R.color.app_theme_base_blue, true, itemActions)
    }

    private fun clearAllItemsSelectedState() {
        findViewById<LinearLayout>(R.id.ll_pay_sub).let {
            // The range is empty when there are no children. Divider lines are children too and
            // get cleared as well.
            for (index in 0..(it.childCount - 1)) {
                it.getChildAt(index).isSelected = false
            }
        }
        // Both fixed items are cleared even when they are hidden, so a hidden item never stays
        // selected.
        findViewById<View>(R.id.item_c_payment).isSelected = false
        findViewById<View>(R.id.item_credit_payment).isSelected = false
    }

    /**
     * When the third item exists, this fills its texts, wires its click and selects it through
     * callOnClick. Visibility and line4 follow whether the data is null.
     */
    private fun initThirdItemCCCFuUI(priceInfoOfPhoneNumberForUI: PriceInfoOfPhoneNumberForUI) {
        val priceTv = findViewById<TextView>(R.id.tv_ddd_payment)
        val priceDescTv = findViewById<TextView>(R.id.tv_description_ddd_pay)

        val priceView = findViewById<View>(R.id.item_c_payment)

        priceInfoOfPhoneNumberForUI.thirdItemData?.let { thirdItemData ->
            priceTv.text = thirdItemData.priceInfo
            if (thirdItemData.priceDescription != null) {
                priceDescTv.text = thirdItemData.priceDescription
                priceDescTv.visibility = View.VISIBLE
            } else {
                priceDescTv.visibility = View.GONE
            }

            priceView.setOnClickListener {
                clearAllItemsSelectedState()
                it.isSelected = true
                presenter.setSelectedPrice(thirdItemData)
            }
            priceView.callOnClick()
        }
        // Visibility is set after the simulated click, so a present item is selected before it is
        // shown.
        if (priceInfoOfPhoneNumberForUI.thirdItemData == null) {
            priceView.visibility = View.GONE
        } else {
            priceView.visibility = View.VISIBLE
        }

        updateCdddItem(priceInfoOfPhoneNumberForUI.thirdItemData)
    }

    /**
     * The line4 divider is shown only when there is a third item.
     */
    open fun updateCdddItem(thirdItemData: PriceInfoOfPhoneNumberForUI.PriceItemData?) {
        if (thirdItemData == null) {
            findViewById<View>(R.id.line4).visibility = View.GONE
        } else {
            findViewById<View>(R.id.line4).visibility = View.VISIBLE
        }
    }


    /**
     * Mirrors initThirdItemCCCFuUI for the credit item and line5. It runs first in
     * initPriceItemsView, so its selection is replaced whenever the third item exists.
     */
    private fun initFourthItemCCCFuUI(priceInfoOfPhoneNumberForUI: PriceInfoOfPhoneNumberForUI) {
        val priceTv = findViewById<TextView>(R.id.tv_credit_price_desc)
        val priceDescTv = findViewById<TextView>(R.id.tv_description_credit_pay)
        val priceView = findViewById<View>(R.id.item_credit_payment)

        priceInfoOfPhoneNumberForUI.fourthItemData?.let { fourthItemData ->
            priceTv.text = fourthItemData.priceInfo
            if (fourthItemData.priceDescription != null) {
                priceDescTv.text = fourthItemData.priceDescription
                priceDescTv.visibility = View.VISIBLE
            } else {
                priceDescTv.visibility = View.GONE
            }

            priceView.setOnClickListener {
                clearAllItemsSelectedState()
                it.isSelected = true
                presenter.setSelectedPrice(fourthItemData)
            }
            priceView.callOnClick()
        }

        if (priceInfoOfPhoneNumberForUI.fourthItemData == null) {
            priceView.visibility = View.GONE
        } else {
            priceView.visibility = View.VISIBLE
        }

        updateCreditItem(priceInfoOfPhoneNumberForUI.fourthItemData)
    }

    /**
     * The line5 divider is shown only when there is a fourth item.
     */
    open fun updateCreditItem(fourthItemData: PriceInfoOfPhoneNumberForUI.PriceItemData?) {
        if (fourthItemData == null) {
            findViewById<View>(R.id.line5).visibility = View.GONE
        } else {
            findViewById<View>(R.id.line5).visibility = View.VISIBLE
        }
    }

}
