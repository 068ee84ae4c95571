/*
 * Implements SubsOrderService by posting each request's map parameters as a JSON string. The
 * target is an endpoint path appended to GooglePlayBillingLib.domain. Both the create call and the
 * deliver call go through postRequest, which hands the given handler to OkHttpManager to receive
 * the response.
 */
package app.net

import billing.support.BillingLog
import com.google.gson.GsonBuilder
import me.dt.libok.OkHttpManager
import me.dt.libok.response.responsehandler.GsonResponseHandler
import me.tz.gpbilling.GooglePlayBillingLib
import me.tz.gpbilling.data.request.CreateSubsOrderRequest
import me.tz.gpbilling.data.request.DeliverSubsOrderRequest

/**
 * 仅用于订单 相关接口调用
 */
class SubsOrderServiceImpl : SubsOrderService {
    override fun deliverSubsOrder(
        request: DeliverSubsOrderRequest,
        callBack: GsonResponseHandler<*>
    ) {
        postRequest(
            "/dtpay/subscription/v2/deliver",
            request.toMapParams(),
            callBack
        )
    }

    override fun createSubsOrder(
        request: CreateSubsOrderRequest,
        callBack: GsonResponseHandler<*>
    ) {

        postRequest(
            "/dtpay/subscription/v2/create",
            request.toMapParams(),
            callBack
        )

    }


    fun postRequest(
        url: String?, params: Map<*, *>?,
        handler: GsonResponseHandler<*>?
    ) {
        val domainUrl = GooglePlayBillingLib.domain + url
        val json = GsonBuilder().disableHtmlEscaping().create().toJson(params)
        BillingLog.logDebug("ApiServiceImpl", "执行 POST 请求: $domainUrl")
        // The handler is passed on unchanged, so the caller's GsonResponseHandler decides how the
        // response is parsed.
        OkHttpManager.getInstance()
            .postString(domainUrl)
            .addBodyContent(json)
            .execute(handler)
    }
}
