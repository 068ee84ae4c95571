package me.tz.gpbilling.data.response

/**
 * Deliver subs product response
 */
data class DeliverSubsOrderResponse(var orderStatus: Int)
