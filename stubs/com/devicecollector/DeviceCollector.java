// Stand-in for the Kount device collector used with Braintree: collection fails at once, since no
// collector server can be reached.
package com.devicecollector;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class DeviceCollector {
    public enum ErrorCode {
        NO_NETWORK, RUNTIME_FAILURE, MERCHANT_CANCELLED, SERVICE_UNAVAILABLE
    }

    public interface StatusListener {
        void onCollectorStart();

        void onCollectorSuccess();

        void onCollectorError(ErrorCode errorCode, Exception e);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String merchantId;
    private String collectorUrl;
    private StatusListener listener;
    private boolean stopped;

    public DeviceCollector(Activity activity) {
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setCollectorUrl(String collectorUrl) {
        this.collectorUrl = collectorUrl;
    }

    public void setStatusListener(StatusListener listener) {
        this.listener = listener;
    }

    /**
     * This stub never contacts a collector or waits for timeoutMillis: on the main looper it
     * reports start and then SERVICE_UNAVAILABLE, so onCollectorSuccess is never called.
     */
    public void collect(String sessionId, int timeoutMillis) {
        stopped = false;
        handler.post(() -> {
            if (listener == null || stopped) {
                return;
            }
            listener.onCollectorStart();
            listener.onCollectorError(ErrorCode.SERVICE_UNAVAILABLE, new Exception("device collector unavailable"));
        });
    }

    public void stopNow() {
        stopped = true;
    }
}
