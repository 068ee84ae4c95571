/*
 * Replaces the client's subscription history list with each successful query result, which
 * getPurchaseHistoryList then exposes. A null result or a failure only logs and keeps the previous
 * list.
 */
package me.tz.gpbilling.billing

import com.android.billingclient.api.Purchase
import me.dt.gpsub.GpQueryPurchaseHistoryListener
import me.tz.gpbilling.billing.GooglePlayBillingClient.getPurchaseHistoryList
import billing.support.BillingLog

internal class PurchaseHistoryListener : GpQueryPurchaseHistoryListener {
    override fun onFailed(errorCode: Int, errorMsg: String?) {
        BillingLog.logInfo("queryPurchaseHistory failed errorCode=$errorCode errorMsg=$errorMsg")
    }

    override fun onSuccess(type: String?, recordList: List<Purchase>?) {
        BillingLog.logInfo("queryPurchaseHistory success list=$recordList")
        recordList?.let {
            getPurchaseHistoryList().clear()
            getPurchaseHistoryList().addAll(recordList)
        }
    }
}
