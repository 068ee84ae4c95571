// Stand-in for the AWS Mobile SDK for Android: runs uploads on a background thread. The stand-in stores
// the file in its local bucket folder (AmazonS3Client.objectFile) and tells the observer's listener on
// the main thread, as the SDK does.
package com.amazonaws.mobileconnectors.s3.transferutility;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amazonaws.services.s3.AmazonS3Client;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class TransferUtility {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    private static final Map<Integer, TransferObserver> TRANSFERS = new ConcurrentHashMap<>();

    private final AmazonS3Client s3;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private TransferUtility(AmazonS3Client s3, Context context) {
        this.s3 = s3;
        if (context != null) {
            AmazonS3Client.setStorageRoot(new File(context.getFilesDir(), "s3"));
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private AmazonS3Client s3;
        private Context context;

        public Builder s3Client(AmazonS3Client s3) {
            this.s3 = s3;
            return this;
        }

        public Builder context(Context context) {
            this.context = context.getApplicationContext();
            return this;
        }

        /**
         * This stub builds even with no client or no context, and with no context the buckets stay
         * under the temp folder; the SDK's builder throws IllegalArgumentException when either is
         * missing.
         */
        public TransferUtility build() {
            return new TransferUtility(s3, context);
        }
    }

    /**
     * A null, missing or directory file is not rejected here; it fails on the worker thread and
     * reaches the listener as onError and then FAILED, while the SDK throws
     * IllegalArgumentException at once.
     */
    public TransferObserver upload(final String bucket, final String key, final File file) {
        final TransferObserver observer = new TransferObserver(NEXT_ID.getAndIncrement(), bucket, key);
        TRANSFERS.put(observer.getId(), observer);
        new Thread(new Runnable() {
            @Override
            public void run() {
                post(observer, TransferState.IN_PROGRESS);
                File target = AmazonS3Client.objectFile(bucket, key);
                long total = file.length();
                try (InputStream in = new FileInputStream(file)) {
                    target.getParentFile().mkdirs();
                    try (OutputStream out = new FileOutputStream(target)) {
                        byte[] buffer = new byte[8192];
                        long done = 0;
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            if (observer.getState() == TransferState.CANCELED) {
                                return;
                            }
                            out.write(buffer, 0, n);
                            done += n;
                            final long current = done;
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    observer.changeProgress(current, total);
                                }
                            });
                        }
                    }
                    post(observer, TransferState.COMPLETED);
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            observer.fail(e);
                        }
                    });
                } finally {
                    TRANSFERS.remove(observer.getId());
                }
            }
        }).start();
        return observer;
    }

    public boolean cancel(int id) {
        TransferObserver observer = TRANSFERS.remove(id);
        if (observer == null) {
            return false;
        }
        post(observer, TransferState.CANCELED);
        return true;
    }

    private void post(final TransferObserver observer, final TransferState state) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                observer.changeState(state);
            }
        });
    }
}
