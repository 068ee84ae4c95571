package me.tz.gpbilling.data.response

/**
 * Create subs order response: the developer payload that names the new order.
 */
data class CreateSubsOrderResponse(var developerPayload: String?)
