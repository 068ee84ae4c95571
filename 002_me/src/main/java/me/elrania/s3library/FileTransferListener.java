package me.elrania.s3library;

/**
 * Told how an upload to the storage service goes: its url once stored, the failure, the progress,
 * or that it was canceled.
 */
public interface FileTransferListener {
    void onFileTransferSuccess(String fileUrl);

    void onFileTransferFailed(Exception ex);

    void onFileTransferUpdateProgress(long current, long total);

    void onCanceled();
}
