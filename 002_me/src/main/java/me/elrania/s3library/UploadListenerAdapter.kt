/*
 * Turns TransferListener callbacks into FileTransferListener calls, reporting completion with an
 * empty URL and letting at most one failure through until the transfer reaches a non-terminal
 * state again.
 */
package me.elrania.s3library

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState

class UploadListenerAdapter(private val transferListener: FileTransferListener?) :
    TransferListener {
    /**
     * This is shared by the FAILED state and onError, so a failure reported through both paths
     * reaches the listener only once.
     */
    private var failureReported = false

    override fun onStateChanged(id: Int, state: TransferState) {
        if (transferListener == null) {
            return
        }
        when (state) {
            // The empty URL is what the wrapper in S3Util ignores before it builds the real one.
            TransferState.COMPLETED -> transferListener.onFileTransferSuccess("")
            TransferState.FAILED -> if (!failureReported) {
                failureReported = true
                transferListener.onFileTransferFailed(Exception("amazon s3 library inner failed ! log by nova"))
            }
            TransferState.CANCELED -> transferListener.onCanceled()
            else -> {
                // Any non-terminal state resets the flag, so a transfer that later fails again is
                // reported again.
                failureReported = false
            }
        }
    }

    override fun onProgressChanged(id: Int, current: Long, total: Long) {
        transferListener?.onFileTransferUpdateProgress(current, total)
    }

    override fun onError(id: Int, ex: Exception) {
        // With a null listener the flag is still set, but nothing is reported.
        if (!failureReported) {
            failureReported = true
            transferListener?.onFileTransferFailed(ex)
        }
    }
}
