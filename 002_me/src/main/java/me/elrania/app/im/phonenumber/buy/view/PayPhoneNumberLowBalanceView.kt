/*
 * Screen contract for the low-balance page: back button, balance tip text, and buttons to buy or
 * earn credit.
 */
package me.elrania.app.im.phonenumber.buy.view

interface PayPhoneNumberLowBalanceView {

    /**
     * 初始化返回按钮
     */
    fun initBackView()

    /**
     * 初始化文字
     */
    fun initLowTextTipView(balance: Float)

    /**
     * 初始化购买按钮
     */
    fun initPurchaseCreditButton(creditValue: String, purchaseValue: String)

    fun initEarnCreditButton()

}
