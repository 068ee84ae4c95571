package me.elrania.s3library;

/**
 * Passes each event on to the caller's listener and wakes the thread waiting on lock once the
 * upload has ended (stored, failed or canceled).
 */
public class SyncTransferListener implements FileTransferListener {
    private final FileTransferListener transferListener;
    private final Object lock;
    private boolean finished;

    public SyncTransferListener(FileTransferListener transferListener, Object lock) {
        this.transferListener = transferListener;
        this.lock = lock;
    }

    @Override
    public void onFileTransferSuccess(String fileUrl) {
        transferListener.onFileTransferSuccess(fileUrl);
        release();
    }

    @Override
    public void onFileTransferFailed(Exception ex) {
        transferListener.onFileTransferFailed(ex);
        release();
    }

    @Override
    public void onFileTransferUpdateProgress(long current, long total) {
        transferListener.onFileTransferUpdateProgress(current, total);
    }

    @Override
    public void onCanceled() {
        transferListener.onCanceled();
        release();
    }

    /** Read under lock. */
    public boolean isFinished() {
        return finished;
    }

    private void release() {
        synchronized (lock) {
            finished = true;
            lock.notifyAll();
        }
    }
}
