/*
 * Mutable holder for a purchase's sku, original JSON and payload, each starting empty.
 */
package me.tz.gpbilling.billing

class PurchaseInfo {

    var sku = ""
    var originalJson = ""
    var developPayload = ""
}
