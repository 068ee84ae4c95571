/*
 * Shows a screen telling the user that their credit balance is too low, and offers to earn credits
 * or to purchase more. Callers open it through start(), which stores the credit price as an intent
 * extra that getPhoneNumberCreditPrice() reads back. onCreate inflates the binding, then creates
 * the presenter with this activity as its view and starts it. The init methods implement the view
 * interface and all write to binding, so binding must exist before any of them runs. Both action
 * buttons open another activity and finish this one, as the back view does.
 */
package me.elrania.app.im.phonenumber.buy

import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.text.Html

import kotlin.jvm.JvmStatic

import me.elrania.app.im.activity.DTActivity
import me.elrania.app.im.activity.GetCreditsActivity
import me.elrania.app.im.activity.PurchaseActivity
import me.elrania.app.im.core.R
import me.elrania.app.im.core.databinding.ActivityPrivatePhoneLowBalanceBinding
import me.elrania.app.im.phonenumber.buy.model.GAForOptimizingPhoneNumber
import me.elrania.app.im.phonenumber.buy.presenter.PayPhoneNumberLowBalancePresenter
import me.elrania.app.im.phonenumber.buy.utils.asIdToString
import me.elrania.app.im.phonenumber.buy.view.PayPhoneNumberLowBalanceView

class PayPhoneNumberLowBalanceActivity : DTActivity(), PayPhoneNumberLowBalanceView {
    private val tag = "OptimizePhoneNumber.PayPhoneNumberLowBalanceActivity"
    private lateinit var presenter: PayPhoneNumberLowBalancePresenter
    private lateinit var binding: ActivityPrivatePhoneLowBalanceBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPrivatePhoneLowBalanceBinding.inflate(layoutInflater)
        setContentView(binding.root)
        presenter = PayPhoneNumberLowBalancePresenter(this)
        presenter.start()
    }

    override fun initBackView() {
        binding.privateLowBack.root.setOnClickListener { finish() }
    }

    override fun initEarnCreditButton() {
        binding.privateLowBuyText.text = asIdToString(R.string.credit_buynumber_low_balance_earn)
        // Assigning flags replaces every paint flag with underline alone, which is why
        // anti-aliasing is switched back on in the next line.
        binding.privateLowBuyText.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        binding.privateLowBuyText.paint.isAntiAlias = true
        binding.privateLowBuyText.setOnClickListener {
            // This screen finishes after launching, so pressing back from the credits screen skips
            // it.
            GetCreditsActivity.launchFromMoreTab(this)
            finish()
        }
    }

    override fun initLowTextTipView(balance:Float) {
        val unitCredits = asIdToString(R.string.credits)
        // This shadows the Float parameter. The balance shows two decimals, as elsewhere: 10f
        // becomes <font color="#ff0000">10.00</font>.
        val balance = String.format("<font color=\"#ff0000\">%.2f</font>", balance)
        // The note string takes three arguments in order: the HTML balance, then the credits unit
        // twice.
        var lowBalanceTips = String.format(asIdToString(R.string.credit_buynumber_low_balance_note),
            balance, unitCredits, unitCredits)
        // Html.fromHtml treats raw newlines as plain whitespace, so line breaks in the string
        // resource are turned into <br> tags to keep them.
        lowBalanceTips = lowBalanceTips.replace("\n", "<br>")
        binding.privateLowTip.text = Html.fromHtml(lowBalanceTips)
    }

    override fun initPurchaseCreditButton(creditValue:String, purchaseValue:String) {
        var purchaseTv = creditValue
        // With an empty purchaseValue the button shows creditValue alone; otherwise the resource
        // string is formatted with creditValue, then purchaseValue.
        if (purchaseValue.isEmpty()) {
            purchaseTv = creditValue
        } else {
            purchaseTv =String.format(asIdToString(R.string.private_phone_buy_free_btn_text), creditValue, purchaseValue)
        }
        with(binding.privateLowEarnBtn) {
            text = purchaseTv
            // A click logs an analytics event under category Click. It then opens PurchaseActivity
            // with the extra_from_private_number_buy flag set to true and closes this screen.
            setOnClickListener {
                val gaCategory = "Click"
                val gaAction = "Credit Pay with Low Balance to Purchase"
                GAForOptimizingPhoneNumber.sendEvent(gaCategory, gaAction)
                val intent = Intent(this@PayPhoneNumberLowBalanceActivity, PurchaseActivity::class.java)
                intent.putExtra("extra_from_private_number_buy", true)
                startActivity(intent)
                finish()
            }
        }
    }

    fun getPhoneNumberCreditPrice():Int{
        // Returns 0 when the activity was started without the extra, for example not through
        // start().
        return intent.getIntExtra(INTENT_KEY_PHONE_NUMBER_CREDIT_PRICE, 0)
    }

    companion object{
        const val INTENT_KEY_PHONE_NUMBER_CREDIT_PRICE = "INTENT_KEY_PHONE_NUMBER_CREDIT_PRICE"

        @JvmStatic
        fun start(activity: Activity, creditPrice: Int) {
            with(Intent(activity, PayPhoneNumberLowBalanceActivity::class.java)){
                putExtra(INTENT_KEY_PHONE_NUMBER_CREDIT_PRICE, creditPrice)
                activity.startActivity(this)
            }
        }
    }
}
