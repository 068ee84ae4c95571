package callback

/**
 * Creates the subscription order in the caller's own way instead of the billing server request;
 * it reports the developer payload of the new order, or an error code and message.
 */
interface SubsOrderCreator {
    fun createOrder(successAction: (String) -> Unit, failedAction: (Int, String?) -> Unit)
}
