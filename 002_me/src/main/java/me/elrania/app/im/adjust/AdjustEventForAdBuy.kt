/*
 * Reports purchase, trial, subscription, login and registration events to AdjustTracker. Purchases
 * and registrations are sent only for ad-buy users, while login is reported for everyone.
 */
package me.elrania.app.im.adjust

import java.math.BigDecimal
import me.elrania.app.im.phonenumberadbuy.event.EventPaymentType
import me.elrania.app.im.phonenumberadbuy.event.EventProductType
import me.elrania.app.im.phonenumberadbuy.util.AdBuyPhoneNumberSPUtil

object AdjustEventForAdBuy {

    /**
     * 充值成功事件
     */
    fun sendBuySuccessEvent(
        productType: EventProductType, paymentType: EventPaymentType, price: Double,
        productId: String
    ) {

        if (!AdBuyPhoneNumberSPUtil.isAdBuyUser()) {
            return
        }

        // BigDecimal(Double) keeps the double's exact binary value, so 1.005 rounds to 1.00, not
        // 1.01.
        val priceValue = BigDecimal(price).setScale(2, BigDecimal.ROUND_HALF_UP).toDouble()

        when (productType) {
            // Credits report 70% of the rounded price, not rounded again: 9.99 gives about 6.993.
            EventProductType.CREDITS -> {
                AdjustTracker.reportPurchase(
                    productType.type,
                    paymentType.type,
                    (priceValue * 0.7).toString(),
                    productId
                )
            }
            // Trials pass only price and product id.
            EventProductType.TRIAL -> {
                AdjustTracker.reportStartFreeTrial(priceValue.toString(), productId)
            }
            else -> {
                AdjustTracker.reportSubscribe(productType.type, paymentType.type, priceValue.toString(), productId)
            }
        }
    }

    /**
     * 用户登录成功
     */
    fun sendLoginSuccessfulEvent() {
        AdjustTracker.reportLoginSuccess()
    }

    /**
     * 账号注册成功
     */
    fun sendRegisterSuccessfulEvent() {
        if (!AdBuyPhoneNumberSPUtil.isAdBuyUser()) {
            return
        }
        AdjustTracker.reportRegisterSuccess()
    }
}
