package me.syvovik.im.core.edgehttp

/**
 * Receives the answer of one edge request on the main thread: the parsed body, or why it failed.
 */
abstract class DtRequestCallBack<T> {
    abstract fun onRequestSuccessful(response: T)

    open fun onRequestFailed(requestFailedReason: DtRequestFailedReason) {
    }
}
