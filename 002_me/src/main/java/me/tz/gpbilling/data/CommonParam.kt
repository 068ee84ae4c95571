package me.tz.gpbilling.data

/**
 * Identity the app hands to the billing library once; it goes with every order request.
 */
class CommonParam {
    var appType: Int = 0
    var domainId: Int = 0
    var bundleId: String? = null
    var deviceId: String? = null
    var userId: String? = null
}
