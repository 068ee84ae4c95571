package me.tz.gpbilling.data.response

/**
 * Envelope of every billing server response: errCode 0 is success, reason explains a failure,
 * data carries the result.
 */
data class BaseResponse<T>(var errCode: Int = 0, var reason: String? = null, var data: T? = null)

/**
 * Whether the server handled the request; a missing response is a failure.
 */
val BaseResponse<*>?.isSuccess: Boolean
    get() = this != null && errCode == 0

/**
 * Order status with which the server reports a delivered order (7 reports one that can not be
 * delivered).
 */
const val ORDER_STATUS_DELIVERED = 1

val DeliverSubsOrderResponse?.isDeliverSuccess: Boolean
    get() = this != null && orderStatus == ORDER_STATUS_DELIVERED
