package me.tz.gpbilling.billing

import com.android.billingclient.api.ProductDetails

/**
 * True only for a phase with a price above zero that recurs a finite number of times, exactly
 * once.
 */
internal val ProductDetails.PricingPhase.isSingleCyclePaid: Boolean
    get() = priceAmountMicros > 0 && recurrenceMode == ProductDetails.RecurrenceMode.FINITE_RECURRING && billingCycleCount == 1
