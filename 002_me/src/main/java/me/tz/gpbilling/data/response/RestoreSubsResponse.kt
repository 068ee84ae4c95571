/*
 * Restore outcome: product IDs that restored, plus failed products each carrying an error code.
 */
package me.tz.gpbilling.data.response

/**
 * Restore subs purchase response
 */
data class RestoreSubsResponse(var success: List<String>?, var fail: List<RestoreFailedProduct>?) {

    data class RestoreFailedProduct(var productId: String?, var errorCode: Int)

}
