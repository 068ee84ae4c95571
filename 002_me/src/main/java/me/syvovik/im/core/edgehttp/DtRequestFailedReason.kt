package me.syvovik.im.core.edgehttp

/**
 * Why an edge request got no answer: the error code, a readable reason and the exception, if one was
 * thrown.
 */
data class DtRequestFailedReason @JvmOverloads constructor(
    val errorCode: Int,
    val reason: String,
    val errorException: Exception? = null
)
