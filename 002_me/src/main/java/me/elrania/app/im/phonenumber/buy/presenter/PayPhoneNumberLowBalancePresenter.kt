/*
 * Fills the low-balance pay screen. The credit balance is read once when the presenter is built,
 * and start() passes it to the view before setting up the purchase, earn and back controls in that
 * order.
 */
package me.elrania.app.im.phonenumber.buy.presenter

import me.elrania.app.im.core.R
import me.elrania.app.im.manager.DtAppInfo
import me.elrania.app.im.phonenumber.buy.utils.asIdToString
import me.elrania.app.im.phonenumber.buy.view.PayPhoneNumberLowBalanceView
import me.elrania.app.im.util.ToolsForCallRate

class PayPhoneNumberLowBalancePresenter(private val view: PayPhoneNumberLowBalanceView) {
    private val balance: Float = ToolsForCallRate.GetCreditForFloat(DtAppInfo.getInstance().balance)

    private fun initPurchaseCreditInfo() {
        view.initPurchaseCreditButton(asIdToString(R.string.to_purcahse_credit), "")
    }

    fun start() {
        view.initLowTextTipView(balance)

        initPurchaseCreditInfo()

        view.initEarnCreditButton()

        view.initBackView()
    }
}
