package me.syvovik.im.core.edgehttp

/**
 * Why an edge request got no answer: the error code and a readable reason.
 */
data class DtRequestFailedReason(val errorCode: Int, val reason: String)
