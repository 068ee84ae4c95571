/*
 * Sends the app's events to the Adjust SDK from one shared object. init must run first: it starts
 * the SDK in the chosen environment, applies the optional third-party sharing setting and asks
 * Adjust for the advertising id, which arrives later through a callback and is kept in googleAdId.
 * Each report or track method maps to one fixed event token; purchase, free trial and subscribe go
 * through trackRevenue, which also adds a revenue amount and callback parameters.
 */
package me.elrania.app.im.adjust

import android.content.Context
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.AdjustEvent
import com.adjust.sdk.AdjustThirdPartySharing
import com.adjust.sdk.OnDeviceIdsRead
import me.syvovik.app.im.log.TZLog

/**
 * Reports the app's install-attribution events to Adjust. Events sent before init are dropped by
 * the SDK.
 */
object AdjustTracker {
    private const val TAG = "AdjustTracker"

    /**
     * The app's Adjust app token; the app bundles none.
     */
    private const val APP_TOKEN = ""
    private const val CURRENCY = "USD"

    // Event tokens, named by what they report.
    private const val EVENT_CONSUMPTION_MILESTONE = "consumption_milestone"
    private const val EVENT_FREE_NUMBER_GET_SUCCESS = "free_number_get_success"
    private const val EVENT_INITIATED_CHECKOUT = "initiated_checkout"
    private const val EVENT_PACKAGE_PURCHASE_PAGE_SHOW = "package_purchase_page_show"
    private const val EVENT_CONTENT_VIEW = "content_view"
    private const val EVENT_LOGIN_SUCCESS = "login_success"
    private const val EVENT_REGISTER_SUCCESS = "register_success"
    private const val EVENT_PURCHASE = "purchase"
    private const val EVENT_START_FREE_TRIAL = "start_free_trial"
    private const val EVENT_SUBSCRIBE = "subscribe"
    private const val EVENT_FREE_TRIAL_PAGE_SHOW = "free_trial_page_show"

    /**
     * Written from the Adjust callback and read by getGoogleAdId; volatile so that a value set on
     * one thread is seen on another. It stays null until that callback has run.
     */
    @Volatile
    private var googleAdId: String? = null

    /**
     * Starts the SDK in the production or the sandbox environment and applies the consent given
     * in thirdPartySharing.
     */
    fun init(context: Context, isProduction: Boolean, thirdPartySharing: AdjustThirdPartySharing?) {
        val environment = if (isProduction) AdjustConfig.ENVIRONMENT_PRODUCTION else AdjustConfig.ENVIRONMENT_SANDBOX
        TZLog.i(TAG, "init environment = $environment")
        // The application context is passed so the SDK keeps no reference to a short-lived
        // Activity that may have been handed in.
        Adjust.onCreate(AdjustConfig(context.applicationContext, APP_TOKEN, environment))
        if (thirdPartySharing != null) {
            Adjust.trackThirdPartySharing(thirdPartySharing)
        }
        // The id arrives asynchronously, so getGoogleAdId returns an empty string until this
        // callback has run.
        Adjust.getGoogleAdId(context, OnDeviceIdsRead { googleAdId = it })
    }

    /**
     * The advertising id known to Adjust, or an empty string when there is none.
     */
    fun getGoogleAdId(): String = googleAdId ?: ""

    fun reportConsumptionMilestone() = track(EVENT_CONSUMPTION_MILESTONE)

    fun reportFreeNumberGetSuccessEvent() = track(EVENT_FREE_NUMBER_GET_SUCCESS)

    fun reportInitiatedCheckout() = track(EVENT_INITIATED_CHECKOUT)

    fun trackPackagePurchasePageShow() = track(EVENT_PACKAGE_PURCHASE_PAGE_SHOW)

    fun reportContentView() = track(EVENT_CONTENT_VIEW)

    fun reportLoginSuccess() = track(EVENT_LOGIN_SUCCESS)

    fun reportRegisterSuccess() = track(EVENT_REGISTER_SUCCESS)

    fun trackFreeTrialPageShown() = track(EVENT_FREE_TRIAL_PAGE_SHOW)

    fun reportPurchase(productType: String?, paymentType: String?, price: String?, productId: String?) {
        trackRevenue(EVENT_PURCHASE, price, productId, productType, paymentType)
    }

    fun reportStartFreeTrial(price: String?, productId: String?) {
        trackRevenue(EVENT_START_FREE_TRIAL, price, productId, null, null)
    }

    fun reportSubscribe(productType: String?, paymentType: String?, price: String?, productId: String?) {
        trackRevenue(EVENT_SUBSCRIBE, price, productId, productType, paymentType)
    }

    private fun track(eventToken: String) {
        TZLog.i(TAG, "track $eventToken")
        Adjust.trackEvent(AdjustEvent(eventToken))
    }

    private fun trackRevenue(eventToken: String, price: String?, productId: String?, productType: String?, paymentType: String?) {
        TZLog.i(TAG, "track $eventToken price = $price productId = $productId")
        val event = AdjustEvent(eventToken)
        // A price that is null or not a plain number, such as "$4.99", adds no revenue, but the
        // event is still sent; "4.99" becomes a revenue of 4.99 USD.
        price?.toDoubleOrNull()?.let { event.setRevenue(it, CURRENCY) }
        // Each parameter is added only when it is non-null; reportStartFreeTrial passes null for
        // product type and payment type, so those two are left out.
        productId?.let { event.addCallbackParameter("productId", it) }
        productType?.let { event.addCallbackParameter("productType", it) }
        paymentType?.let { event.addCallbackParameter("paymentType", it) }
        Adjust.trackEvent(event)
    }
}
