package me.tz.gpbilling.data

/**
 * Per-order data the caller adds to a subscription order: the business data as JSON (extParams)
 * and the device and attribution ids the server records with the order.
 */
class CreateOrderParams {
    var extParams: String? = null
    var gpsAdid: String? = null
    var androidId: String? = null
    var ip: String? = null
    var advertiseId: String? = null
    var geoCCs: String? = null
    var longitude: String? = null
    var latitude: String? = null

    override fun toString(): String {
        return "CreateOrderParams(extParams=$extParams, gpsAdid=$gpsAdid, androidId=$androidId, ip=$ip)"
    }
}
