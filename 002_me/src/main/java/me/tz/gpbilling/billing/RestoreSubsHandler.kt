/*
 * Handles the server's reply to a subscription restore request. It logs the reply and hides the
 * shared loading indicator on both failure and success.
 */
package me.tz.gpbilling.billing

import me.dt.libok.response.responsehandler.GsonResponseHandler
import me.tz.gpbilling.billing.GooglePlayBillingClient.hideLoading
import me.tz.gpbilling.data.response.BaseResponse
import me.tz.gpbilling.data.response.RestoreSubsResponse
import me.tz.gpbilling.data.response.isSuccess
import callback.RestorePurchasesCallback
import billing.support.BillingLog

internal class RestoreSubsHandler(callback: RestorePurchasesCallback) : GsonResponseHandler<BaseResponse<RestoreSubsResponse>>() {
    private var callback: RestorePurchasesCallback? = null
    override fun onFailure(errorCode: Int, errorMsg: String?) {
        BillingLog.logInfo("restoreSubs -> onFailure errorCode=$errorCode errorMsg=$errorMsg")
        hideLoading()
    }

    override fun onSuccess(statusCode: Int, response: BaseResponse<RestoreSubsResponse>?) {
        BillingLog.logInfo("restoreSubs -> onSuccess response=$response")
        hideLoading()
        // Success here needs both a successful response and at least one restored item; a null
        // response or a null list counts as zero items.
        if (response?.isSuccess == true && (response.data?.success?.size ?: 0) > 0) {
            return
        }
        response?.data?.fail?.map {
            it.productId
        }
        response?.data?.fail?.map {
            it.errorCode
        }
    }
}
