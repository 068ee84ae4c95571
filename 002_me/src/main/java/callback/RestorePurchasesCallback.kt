package callback

/**
 * Handed to the restore of subscriptions, which reports its result only in the log.
 */
interface RestorePurchasesCallback
