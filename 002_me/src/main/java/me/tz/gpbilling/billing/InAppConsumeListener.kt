/*
 * Reports the result of consuming an in-app purchase to the shared purchase callback as INAPP, and
 * calls the empty in-app retry hook on success; it keeps no state of its own.
 */
package me.tz.gpbilling.billing

import me.dt.gpsub.GpConsumeListener
import me.tz.gpbilling.billing.GooglePlayBillingClient.ProductType
import me.tz.gpbilling.billing.GooglePlayBillingClient.noOpInAppRetry
import me.tz.gpbilling.billing.GooglePlayBillingClient.purchaseCallback

internal class InAppConsumeListener : GpConsumeListener {
    override fun onConsumeFail(errorCode: Int, debugMessage: String?) {
        purchaseCallback?.onAcknowledgeFailed(ProductType.INAPP, errorCode, debugMessage)
    }

    override fun onConsumeSuccess(debugMessage: String?) {
        purchaseCallback?.onAcknowledgeSuccess(ProductType.INAPP)
        noOpInAppRetry()
    }
}
