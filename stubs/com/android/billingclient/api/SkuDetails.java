// Stand-in for the Google Play Billing library's SkuDetails (the older product details): the type the app's product-list
// callbacks name; the store stand-in hands out none.
package com.android.billingclient.api;

public final class SkuDetails {
    private SkuDetails() {
    }
}
