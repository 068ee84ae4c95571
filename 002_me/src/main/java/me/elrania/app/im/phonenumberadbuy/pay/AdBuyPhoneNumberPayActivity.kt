/*
 * Runs the payment page for one phone number offered through the ad-buy flow. The number info and
 * category arrive as intent extras set by startForResult. onCreate inflates the layout and starts
 * the presenter, which then calls back through the AdBuyPhoneNumberPayView methods here to fill
 * the number, tips, price rows and skip button. Google Play billing callbacks from the base class
 * send analytics and then route the user through checkOtherDeviceName. onDestroy asks the
 * presenter to unlock the number on the server and cancels the reserved-time countdown view.
 */
package me.elrania.app.im.phonenumberadbuy.pay

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import me.elrania.app.im.activity.FeedbackForMoreActivity
import me.elrania.app.im.activity.MainElrania
import me.elrania.app.im.activity.WelcomeActivity
import me.elrania.app.im.core.R
import me.elrania.app.im.core.databinding.ActivityAdBuyPhoneNumberPayBinding
import me.elrania.app.im.manager.MyProfileMgr
import me.elrania.app.im.mvp.modules.webactivity.eventdt.DTEventWebViewActivity
import me.elrania.app.im.phonenumber.PhoneNumberPayBaseActivity
import me.elrania.app.im.phonenumber.buy.model.PhoneNumberInfo
import me.elrania.app.im.phonenumber.buy.model.PriceInfoOfPhoneNumberForUI
import me.elrania.app.im.phonenumber.buy.utils.asIdToString
import me.elrania.app.im.phonenumber.country.PhoneNumberCountryExtendHelper
import me.elrania.app.im.phonenumberadbuy.event.FBEventForAdBuy
import me.elrania.app.im.phonenumberadbuy.pay.presenter.AdBuyPhoneNumberPayPresenter
import me.elrania.app.im.phonenumberadbuy.pay.view.AdBuyPhoneNumberPayView
import me.elrania.app.im.phonenumberadbuy.util.AdBuyPhoneNumberSPUtil
import me.elrania.app.im.resource.Resources
import me.elrania.app.im.tracker.amplitude.AmplitudeEventForAdBuy
import me.elrania.app.im.util.DialogUtil
import me.elrania.app.im.util.DtUtil
import me.elrania.app.im.util.SharedPreferencesUtil
import me.elrania.app.im.util.StrUtils
import me.elrania.app.im.util.ToolsForEmail
import me.syvovik.app.im.datatype.PrivatePhoneInfoCanApply
import me.syvovik.app.im.log.TZLog

class AdBuyPhoneNumberPayActivity : PhoneNumberPayBaseActivity(), AdBuyPhoneNumberPayView {
    /**
     * Shared log tag for every TZLog call in this class.
     */
    internal val tag = "OptimizePhoneNumber.AdBuyPhoneNumberPayActivity"

    private lateinit var binding: ActivityAdBuyPhoneNumberPayBinding
    private lateinit var presenter: AdBuyPhoneNumberPayPresenter

    /**
     * Read from the intent on every access rather than cached; startForResult always puts this
     * extra.
     */
    override val phoneNumberInfo: PhoneNumberInfo
        get() = intent.getSerializableExtra(INTENT_KEY_PHONE_NUMBER_INFO) as PhoneNumberInfo

    /**
     * Falls back to 0 when the extra is absent.
     */
    override fun getPhoneNumberCategory(): Int {
        return intent.getIntExtra(INTENT_KEY_CATEGORY, 0)
    }

    /**
     * startForResult puts no SPECIAL_TYPE extra, so launches through it see 0.
     */
    override fun getSpecialType(): Int {
        return intent.getIntExtra("SPECIAL_TYPE", 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before presenter.start(), because the presenter's view callbacks
        // write straight into these views.
        binding = ActivityAdBuyPhoneNumberPayBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The on-screen back arrow goes through onBackPressed, so it sends the same back analytics
        // as the system back key.
        binding.viewBack.root.setOnClickListener {
            onBackPressed()
        }

        presenter = AdBuyPhoneNumberPayPresenter(this, this)
        presenter.start()
    }

    /**
     * super runs first and finishes the page; the two back-click events are sent after that.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        FBEventForAdBuy.getInstance().sendClickBackInPayPageEvent(0)
        AmplitudeEventForAdBuy.backFromBuyPhoneNumber()
    }

    override fun onDestroy() {
        // Unlocking runs before super.onDestroy, while the presenter and binding are still usable.
        presenter.unlockCurrentPhoneNumberInServer()
        binding.viewTimeReserved.cancel()
        super.onDestroy()
    }

    /**
     * Marks the ad-buy flow finished as soon as payment succeeds, before delivery of the number is
     * known.
     */
    override fun googlePlayPaySuccess() {
        TZLog.i(tag, "ADBuy, googlePlayPaySuccess")
        AdBuyPhoneNumberSPUtil.setAdBuyFinished(true)
    }

    /**
     * Routes the user after purchase or skip. With an empty or null profile name it opens
     * WelcomeActivity and finishes this page; otherwise it launches MainElrania and leaves this
     * page open. In both cases the first-launch flag is cleared.
     */
    internal fun checkOtherDeviceName() {
        val userName = MyProfileMgr.getMyProfile().fullName
        if (userName.isNullOrEmpty()) {
            val intent = Intent(this@AdBuyPhoneNumberPayActivity, WelcomeActivity::class.java)
            startActivity(intent)
            finish()
        } else {
            MainElrania.launch(this)
        }

        SharedPreferencesUtil.saveIsFirstIn(false)
    }

    override fun googlePlayPayNumberDeliverSuccess() {
        TZLog.i(tag, "ADBuy, googlePlayPayNumberDeliverSuccess")

        // Reports the product of the row the user last tapped, since each row sets the selected
        // price before starting payment.
        AmplitudeEventForAdBuy.payNumberSuccess(presenter.selectedPriceInfoData.productID)

        checkOtherDeviceName()
    }

    override fun googlePlayPayNumberDeliverUnSuccess() {
        TZLog.i(tag, "ADBuy, googlePlayPayNumberDeliverFailed")
        // Delivery failure routes onward like success, but sends no success event.
        checkOtherDeviceName()
    }

    override fun onGooglePlayPayUnSuccess(errorCode: Int) {
        TZLog.i(tag, "ADBuy, onGooglePlayPayFailed or cancel")
        // Error code 1 is not reported; every other code goes to failToPay.
        if (errorCode != 1) {
            AmplitudeEventForAdBuy.failToPay(errorCode)
        }
    }

    /**
     * The first price item fills the year/season row and the second fills the month row; a null or
     * missing item hides its row. Example: a list with one non-null item shows the year/season row
     * and hides the month row. An empty or null list returns early and leaves both rows as they
     * are.
     */
    private fun initGPUI(priceListData: PriceInfoOfPhoneNumberForUI) {
        val priceDataList = priceListData.gpPayListData ?: emptyList()
        if (priceDataList.isEmpty()) {
            TZLog.e(tag, "priceInfoOfPhoneNumberForUI.gpPayListData is empty!  return!")
            return
        }
        val firstItemData = priceDataList[0]
        firstItemData?.let {
            binding.itemSubscribeYearOrSeason.visibility = View.VISIBLE
            binding.itemSubscribeYearOrSeason.setOnClickListener {
                TZLog.d(tag, "ADBuy, firstItemData startGooglePlayPay")
                // The selection is set before payment starts, so presenter.selectedPriceInfoData
                // matches the tapped row when delivery success reads its productID.
                presenter.setSelectedPrice(firstItemData)
                presenter.startGooglePlayPay()
            }

            binding.tvDollarsPerMonthSubYearOrSeason.text = firstItemData.priceInfo
            // The description line is hidden when it is null or empty, so no blank gap is left.
            if (firstItemData.priceDescription.isNullOrEmpty()) {
                binding.tvDescriptionSubYearOrSeason.visibility = View.GONE
            } else {
                binding.tvDescriptionSubYearOrSeason.text = firstItemData.priceDescription
                binding.tvDescriptionSubYearOrSeason.visibility = View.VISIBLE
            }
        }
        if (firstItemData == null) {
            binding.itemSubscribeYearOrSeason.visibility = View.GONE
        }

        if (priceDataList.size > 1) {
            val secondItemData = priceDataList[1]
            secondItemData?.let {
                binding.itemSubscribeMonth.visibility = View.VISIBLE
                binding.itemSubscribeMonth.setOnClickListener {
                    TZLog.d(tag, "ADBuy, secondItemData startGooglePlayPay")
                    presenter.setSelectedPrice(secondItemData)
                    presenter.startGooglePlayPay()
                }

                binding.tvDollarsPerMonthSubMonth.text = secondItemData.priceInfo
                if (secondItemData.priceDescription.isNullOrEmpty()) {
                    binding.tvDescriptionSubMonth.visibility = View.GONE
                } else {
                    binding.tvDescriptionSubMonth.text = secondItemData.priceDescription
                    binding.tvDescriptionSubMonth.visibility = View.VISIBLE
                }
            }

            if (secondItemData == null) {
                binding.itemSubscribeMonth.visibility = View.GONE
            }
        } else {
            binding.itemSubscribeMonth.visibility = View.GONE
        }

    }

    override fun initPhoneNumberView() {
        // The flag comes from the ISO country code, and the number is shown through DtUtil's
        // private-number formatter.
        PhoneNumberCountryExtendHelper.setCountryIcon(this, binding.ivCountry, phoneNumberInfo.isoCountryCode)
        binding.tvNumber.text = DtUtil.getFormatedPrivatePhoneNumber(phoneNumberInfo.phoneNumber)
    }

    override fun initTipsView() {
        val termsFormat = getString(R.string.terms_of_service_and_privacy_policy)
        val tos = getString(R.string.feedback_termofservice)
        val pp = getString(R.string.welcome_first_policy)
        // The format takes the app name, then the terms and privacy link texts. setSpanText
        // colours each listed substring and pairs it, by array position, with the listener at the
        // same index.
        var tip = String.format(termsFormat, getString(R.string.app_name_format), tos, pp)
        val tosClick = View.OnClickListener {
            DTEventWebViewActivity.start(this@AdBuyPhoneNumberPayActivity, Resources.TOS_URL)
        }
        val ppCLick = View.OnClickListener {
            DTEventWebViewActivity.start(this@AdBuyPhoneNumberPayActivity, Resources.PP_URL)
        }

        StrUtils.setSpanText(binding.privateBuyNoteTip, tip, arrayOf(tos, pp),
                R.color.app_theme_base_blue, true, arrayOf(tosClick, ppCLick))

        // tip is reused for each of the three notes; the refund text is both a format argument and
        // the span to link.
        tip = getString(R.string.subscription_billing_tip, getString(R.string.refund_cancellation))
        val rcp = getString(R.string.refund_cancellation)
        val rcpClick = View.OnClickListener {
            DTEventWebViewActivity.start(this@AdBuyPhoneNumberPayActivity, Resources.RCP_URL)
        }
        StrUtils.setSpanText(binding.privateBuyNoteBillingPeriodTip, tip, rcp,
                R.color.app_theme_base_blue, true, rcpClick)

        val feedbackFormat = getString(R.string.tip_feedback)
        val mail = Resources.SUPPORT_ME
        val here = getString(R.string.tip_feedback_here)
        // The support address and the "here" text become two links: one opens an email and one
        // opens the feedback page.
        tip = String.format(feedbackFormat, mail, here)
        val mailClick = View.OnClickListener {
            ToolsForEmail.SendEmail(this@AdBuyPhoneNumberPayActivity)
        }
        val hereClick = View.OnClickListener { FeedbackForMoreActivity.launch(activity, "Elrania Phone Number", "") }

        StrUtils.setSpanText(binding.tvFeedback, tip, arrayOf(mail, here), R.color.app_theme_base_blue, true, arrayOf(mailClick, hereClick))
    }

    override fun initPriceItemsView(priceInfoOfPhoneNumberForUI: PriceInfoOfPhoneNumberForUI) {
        initGPUI(priceInfoOfPhoneNumberForUI)
    }

    override fun initSkipButton() {
        // The skip dialog offers three choices. The first returns RESULT_OK to the caller and
        // closes this page. The second only records the choice. The third marks ad-buy finished
        // and routes on as if done.
        binding.tvSkip.setOnClickListener {
            FBEventForAdBuy.getInstance().sendShowSkipAlertEvent()
            AdBuySkipAlertDialog(this).show {
                setTitle(R.string.tips.asIdToString())
                setContent(R.string.privatenumber_advertisingvolume_pay_tips.asIdToString())
                addButton(R.string.privatenumber_advertisingvolume_pay_tipschange.asIdToString()) {
                    TZLog.d(tag, "ADBuy, skip alert More numbers")
                    setResult(Activity.RESULT_OK)
                    FBEventForAdBuy.getInstance().sendClickSkipAlertEvent("0")
                    this@AdBuyPhoneNumberPayActivity.activity.finish()
                }
                addButton(R.string.privatenumber_advertisingvolume_pay_tipscontinuetopay.asIdToString()) {
                    TZLog.d(tag, "ADBuy, skip alert Continue")
                    FBEventForAdBuy.getInstance().sendClickSkipAlertEvent("1")
                }
                addButton(R.string.privatenumber_advertisingvolume_pay_tips_thanks.asIdToString(), R.color.color_gray_BBBBBB, 13f) {
                    TZLog.d(tag, "ADBuy, skip alert No, thanks")
                    AdBuyPhoneNumberSPUtil.setAdBuyFinished(true)
                    FBEventForAdBuy.getInstance().sendClickSkipAlertEvent("2")
                    checkOtherDeviceName()
                }
                // Touching outside the dialog or pressing back will not close it; only its buttons
                // can.
                canceledOnTouchOutside = false
                cancelable = false
            }
        }
    }

    override fun gotoPrivatePhoneMgrGetView() {
        // Hands off to the presenter, which records the number and refreshes the list.
        presenter.recordAndRefreshPhoneNumberList()
    }

    override fun showUnavailablePhoneNumberDialog() {
        DialogUtil.showUnavailablePhoneNumberDialog(activity, phoneNumberInfo.phoneNumber)
    }

    override fun showWaitProgress() {
        // The lambda passed here shows the network-exception dialog; when it runs is decided by
        // showWaitingDialog.
        showWaitingDialog(R.string.wait) {
            DialogUtil.ShowDialogForNetworkException()
        }
    }

    override fun dismissWaitProgress() {
        dismissWaitingDialog()
    }

    override fun destroy() {
        finish()
    }

    override fun toast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    override fun showContentView() {
        binding.svContainer.visibility = View.VISIBLE
        binding.viewTimeReserved.visibility = View.VISIBLE
    }

    override fun hiddenContentView() {
        // INVISIBLE rather than GONE keeps the layout size, so showing the content again does not
        // shift the page.
        binding.svContainer.visibility = View.INVISIBLE
        binding.viewTimeReserved.visibility = View.INVISIBLE
    }

    companion object {
        const val INTENT_KEY_PHONE_NUMBER_INFO = "AdBuyPhoneNumberPayActivity.INTENT_KEY_PHONE_NUMBER_INFO"
        const val INTENT_KEY_CATEGORY = "INTENT_KEY_CATEGORY"

        /**
         * Converts the applicable-phone record into a PhoneNumberInfo and passes it with its
         * category. requestCode comes back with RESULT_OK when the user picks the first
         * skip-dialog button.
         */
        @JvmStatic
        fun startForResult(
                activity: Activity,
                currentPhoneInfoCanApply: PrivatePhoneInfoCanApply,
                requestCode: Int
        ) {
            val phoneNumber = PhoneNumberInfo.from(currentPhoneInfoCanApply)
            val intent = Intent(activity, AdBuyPhoneNumberPayActivity::class.java)
            intent.putExtra(INTENT_KEY_CATEGORY, currentPhoneInfoCanApply.category)
            intent.putExtra(INTENT_KEY_PHONE_NUMBER_INFO, phoneNumber)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
