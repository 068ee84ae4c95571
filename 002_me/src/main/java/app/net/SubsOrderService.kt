package app.net

import me.dt.libok.response.responsehandler.GsonResponseHandler
import me.tz.gpbilling.data.request.CreateSubsOrderRequest
import me.tz.gpbilling.data.request.DeliverSubsOrderRequest

/**
 * The subscription order calls of the billing server: create an order before the purchase,
 * deliver it after.
 */
interface SubsOrderService {
    fun createSubsOrder(request: CreateSubsOrderRequest, callBack: GsonResponseHandler<*>)

    fun deliverSubsOrder(request: DeliverSubsOrderRequest, callBack: GsonResponseHandler<*>)
}
