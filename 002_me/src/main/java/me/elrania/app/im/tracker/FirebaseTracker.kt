/*
 * Sends analytics events to Firebase Analytics and mirrors free-trial subscription starts to
 * Amplitude. init must run first to create the FirebaseAnalytics instance. The event methods build
 * a Bundle of currency, item and value params. All of them except logPurchasePageViewEvent go
 * through logEvent, which drops the event while the instance is unset.
 */
package me.elrania.app.im.tracker

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import me.elrania.app.im.config.AppConfigClientHelper
import me.elrania.app.im.manager.DtAppInfo
import me.elrania.app.im.tracker.amplitude.AmplitudeEventForAdBuy
import me.elrania.app.im.tracker.amplitude.AmplitudeTracker
import me.elrania.app.im.util.isFTProductId
import org.json.JSONObject
import java.math.BigDecimal

object FirebaseTracker {
    /**
     * Values for the METHOD param of logLoginEvent.
     */
    const val LOGIN_BY_EMAIL = "email"
    const val LOGIN_BY_PHONE_NUMBER = "phoneNumber"
    const val LOGIN_BY_DEVICE = "device"
    const val LOGIN_BY_WECHAT = "wechat"

    /**
     * Set only by init; logEvent checks isInitialized before using it.
     */
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    fun init(context: Context){
        firebaseAnalytics = FirebaseAnalytics.getInstance(context)
    }

    /**
     * Any string is passed through unchanged as the METHOD param.
     */
    fun logLoginEvent(loginMethod: String) {
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.METHOD, loginMethod)
        logEvent(FirebaseAnalytics.Event.LOGIN, bundle)
    }

    /**
     * 注册GA上传购买事件
     */
    fun logPurchaseEvent(currency: String, productId: String, price: Double) {
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, currency)
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, productId)
        bundle.putDouble(FirebaseAnalytics.Param.VALUE, price)
        logEvent(FirebaseAnalytics.Event.ECOMMERCE_PURCHASE, bundle)
    }

    /**
     * Credit top-ups use the custom event name "topup", with the currency fixed to USD and no item
     * id.
     */
    fun logCustomCreditPurchaseEvent(usdPrice: Double) {
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, "USD")
        bundle.putDouble(FirebaseAnalytics.Param.VALUE, usdPrice)
        logEvent("topup", bundle)
    }

    /**
     * Free-trial products are reported as start_freetrial, with the price scaled by the configured
     * trial conversion factor. Other products are reported as paid_subscription at the plain
     * price. Example: price 9.99 and factor 0.3 give 2.997, rounded half-up to two places as 3.0.
     */
    fun logCustomSubPurchaseEvent(productId: String, usdPrice: Double) {
        val isFTSub = productId.isFTProductId()
        val converValue = AppConfigClientHelper.getTrialConvertValue()
        val eventName: String
        var amount: Double

        if (isFTSub) {
            eventName = "start_freetrial"
            // BigDecimal(double) takes the product's exact binary value, so half-up rounding
            // applies to that value rather than to a decimal string.
            amount = BigDecimal(usdPrice * converValue).setScale(2, BigDecimal.ROUND_HALF_UP).toDouble()
        } else {
            eventName = "paid_subscription"
            amount = usdPrice
        }
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, "USD")
        bundle.putDouble(FirebaseAnalytics.Param.VALUE, amount)
        logEvent(eventName, bundle)
        // Only free-trial events are mirrored to Amplitude, with the same name and amount plus the
        // user id and campaign.
        if (isFTSub) {
            //同时上传到 Amplitude
            val jsonObject = JSONObject().apply {
                put(FirebaseAnalytics.Param.CURRENCY, "USD")
                put(FirebaseAnalytics.Param.VALUE, amount)
                put("userID", DtAppInfo.getInstance().userID)
                put("campaign", AmplitudeEventForAdBuy.getCampaignValue())
            }
            AmplitudeTracker.sendEvent(eventName, jsonObject)
        }
    }

    /**
     * 注册GA上传开始结算事件
     */
    fun logBeginCheckoutEvent(currency: String, productId: String, price: Double) {
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, currency)
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, productId)
        bundle.putDouble(FirebaseAnalytics.Param.VALUE, price)
        logEvent(FirebaseAnalytics.Event.BEGIN_CHECKOUT, bundle)
    }

    /**
     * Logs SELECT_CONTENT with an empty bundle directly on the instance, bypassing the check in
     * logEvent. Calling it before init makes the lateinit access throw.
     */
    fun logPurchasePageViewEvent() {
        val bundle = Bundle()
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle)
    }

    fun logAppOpenEvent() {
        logEvent(FirebaseAnalytics.Event.APP_OPEN, Bundle())
    }


    /**
     * Events sent before init are dropped silently, not queued.
     */
    private fun logEvent(eventName: String, bundle: Bundle) {
        if (!this::firebaseAnalytics.isInitialized) return
        firebaseAnalytics.logEvent(eventName, bundle)
    }
}
