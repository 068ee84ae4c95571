/*
 * Shows the payment page for a vanity phone number by reusing the purchase activity and overriding
 * the hooks it calls. Callers launch it through start, which packs the number info, category and
 * formatted phone into the intent. The overrides swap in this page's own layouts and leave the
 * credit and third price items untouched. They also space out the list items and draw the number's
 * star grade before the content is shown. A separate purchase button asks the presenter to lock
 * the number for the large-credit purchase.
 */
package me.elrania.app.im.phonenumber.vanity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import me.elrania.app.im.activity.DTActivity
import me.elrania.app.im.core.R
import me.elrania.app.im.manager.DTApplication
import me.elrania.app.im.phonenumber.buy.PayPhoneNumberActivity
import me.elrania.app.im.phonenumber.buy.model.PhoneNumberInfo
import me.elrania.app.im.phonenumber.buy.model.PriceInfoOfPhoneNumberForUI
import me.elrania.app.im.phonenumber.buy.presenter.lockPhoneNumberForPurchaseLargeCredit
import me.elrania.app.im.phonenumber.buy.utils.asIdToString
import me.elrania.app.im.phonenumber.vanity.util.VanityPhoneNumberTracker
import me.elrania.app.im.phonenumber.vanity.view.StarLayout
import me.elrania.app.im.util.ToolsForAll

class PayVanityPhoneNumberActivity : PayPhoneNumberActivity() {

    companion object {
        private const val tag = "OptimizePhoneNumber.PayVanityPhoneNumberActivity"

        @JvmStatic
        fun start(activity: DTActivity, phoneNumberInfo: PhoneNumberInfo, category: Int) {
            // Passes an empty formatted phone, so both entry points put the same three extras on
            // the intent.
            start(activity, phoneNumberInfo, category, "")
        }

        @JvmStatic
        fun start(activity: DTActivity, phoneNumberInfo: PhoneNumberInfo, category: Int, formattedPhone: String) {
            val intent = Intent(activity, PayVanityPhoneNumberActivity::class.java)
            // The extra keys are literal strings, so they have to match the keys used wherever
            // these extras are read back.
            intent.putExtra("PayPhoneNumberActivity.INTENT_KEY_PHONE_NUMBER_INFO", phoneNumberInfo)
            intent.putExtra("INTENT_KEY_CATEGORY", category)
            intent.putExtra("INTENT_KEY_FORMATTED_PHONE", formattedPhone)
            activity.startActivity(intent)
        }
    }

    override fun getLayoutResID(): Int {
        return R.layout.activity_pay_vanity_phone_number
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The button lookup below runs after super.onCreate and depends on the content view
        // already being set by then.
        super.onCreate(savedInstanceState)
        // buying the large credit package that makes the number free
        findViewById<View>(R.id.btn_purchase_text).setOnClickListener { presenter.lockPhoneNumberForPurchaseLargeCredit() }
    }

    override fun initTipsView() {
        findViewById<TextView>(R.id.tv_tobe_replace_country_name).text =
            R.string.premium_vanity_guaranteed_one.asIdToString()
    }

    /**
     * Left empty so this page adds nothing for the credit price item; updateCdddItem below is
     * empty for the same reason.
     */
    override fun updateCreditItem(fourthItemData: PriceInfoOfPhoneNumberForUI.PriceItemData?) {
        //Do nothing
    }

    override fun updateGPItem(itemView: View, index: Int) {
        // The first item keeps its layout margins and every later one gets a 12dp top margin, so
        // items 1 and 2 each sit 12dp below the item above; the item's params must be
        // LinearLayout.LayoutParams for the cast to succeed.
        if (index != 0) {
            val dip2px = ToolsForAll.dip2px(DTApplication.getInstance(), 12f)
            (itemView.layoutParams as LinearLayout.LayoutParams).setMargins(0, dip2px, 0, 0)
        }
    }

    override fun updateCdddItem(thirdItemData: PriceInfoOfPhoneNumberForUI.PriceItemData?) {
        //Do nothing
    }

    override fun getGPItemLayoutID(): Int {
        return R.layout.item_pay_vanity_phone_number
    }

    override fun showContentView() {
        // The stars are filled from the presenter's grade before the parent shows the content, and
        // the show event is sent only after that.
        findViewById<StarLayout>(R.id.view_star_layout).updateStar(presenter.getNumberGrade())
        super.showContentView()
        VanityPhoneNumberTracker.sendPayPageShowEvent()
    }

}
