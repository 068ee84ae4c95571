package tracker

/**
 * Receives the billing library's analytics events in addition to the default event channel.
 */
interface BillingTracker {
    fun sendEvent(category: String?, action: String?, label: String?, value: Long, props: Map<String, Any?>?)
}
