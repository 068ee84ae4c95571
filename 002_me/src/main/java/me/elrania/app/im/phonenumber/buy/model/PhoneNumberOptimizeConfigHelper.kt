package me.elrania.app.im.phonenumber.buy.model

/**
 * Switches of the optimized phone number purchase: the new buy method (payment page with price
 * info from the server) and which ways of paying the payment page offers. The switch status is
 * sent with each order.
 */
object PhoneNumberOptimizeConfigHelper {
    const val NEW_PAY_SWITCH_OFF = 0
    const val NEW_PAY_SWITCH_ON = 1

    @JvmStatic
    var newPaySwitchStatus: Int = NEW_PAY_SWITCH_ON

    @JvmStatic
    var appSupportCreditPay: Boolean = true

    @JvmStatic
    var hiddenCashPayWhenSupportGooglePlay: Boolean = false

    fun enableNewMethodWhenBuyPhoneNumber(): Boolean = newPaySwitchStatus == NEW_PAY_SWITCH_ON

    fun isAppSupportCreditPay(): Boolean = appSupportCreditPay

    fun hiddenCashPayWhenSupportGooglePlay(): Boolean = hiddenCashPayWhenSupportGooglePlay
}
