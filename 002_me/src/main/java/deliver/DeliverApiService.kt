package deliver

/**
 * A replacement for the billing server's deliver call; the library has none set.
 */
interface DeliverApiService
