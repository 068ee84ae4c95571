// Stand-in for the AWS Mobile SDK for Android: follows one transfer and tells its listener.
package com.amazonaws.mobileconnectors.s3.transferutility;

public class TransferObserver {
    private final int id;
    private final String bucket;
    private final String key;
    private volatile TransferState state = TransferState.WAITING;
    private volatile long bytesTransferred;
    private volatile long bytesTotal;
    private TransferListener listener;

    TransferObserver(int id, String bucket, String key) {
        this.id = id;
        this.bucket = bucket;
        this.key = key;
    }

    public int getId() {
        return id;
    }

    public String getBucket() {
        return bucket;
    }

    public String getKey() {
        return key;
    }

    public TransferState getState() {
        return state;
    }

    public long getBytesTransferred() {
        return bytesTransferred;
    }

    public long getBytesTotal() {
        return bytesTotal;
    }

    public synchronized void setTransferListener(TransferListener listener) {
        this.listener = listener;
    }

    /**
     * The listener is called at once on the thread that changes the state, while this observer's
     * lock is held, whereas the real SDK posts its transfer callbacks to the main thread.
     */
    synchronized void changeState(TransferState newState) {
        state = newState;
        if (listener != null) {
            listener.onStateChanged(id, newState);
        }
    }

    synchronized void changeProgress(long current, long total) {
        bytesTransferred = current;
        bytesTotal = total;
        if (listener != null) {
            listener.onProgressChanged(id, current, total);
        }
    }

    synchronized void fail(Exception e) {
        if (listener != null) {
            listener.onError(id, e);
        }
        changeState(TransferState.FAILED);
    }
}
