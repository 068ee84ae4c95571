/*
 * Holds the single OkHttpClient every request is sent with and rebuilds it from an OKConfigData on
 * init, swapping it in whole through the volatile field so other threads see either the old or the
 * new client.
 */
package me.dt.libok.client;

import java.util.concurrent.TimeUnit;

import me.dt.libok.configdata.OKConfigData;
import me.dt.libok.test.log.LLog;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The app's shared HTTP client, built from the last {@link OKConfigData} given.
 */
public class OkClient {

    private static final OkClient INSTANCE = new OkClient();

    /**
     * A default client serves until init; calls already made keep the client they were created on.
     */
    private volatile OkHttpClient client = new OkHttpClient();

    public static OkClient getInstance() {
        return INSTANCE;
    }

    public synchronized void init(final OKConfigData config) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(config.getConnectTimeout(), TimeUnit.SECONDS)
                .readTimeout(config.getReadTimeout(), TimeUnit.SECONDS)
                .writeTimeout(config.getWriteTimeout(), TimeUnit.SECONDS);
        // Added in list order, with the log interceptor last, so it logs the request as the
        // earlier ones left it.
        for (Interceptor interceptor : config.getInterceptors()) {
            builder.addInterceptor(interceptor);
        }
        if (config.getPrintLog()) {
            builder.addInterceptor(chain -> {
                Request request = chain.request();
                Response response = chain.proceed(request);
                String message = request.method() + " " + request.url() + " -> " + response.code();
                // The logger is read on every request, while the log flag and time-outs are read
                // only at init.
                if (config.getLogger() != null) {
                    config.getLogger().invoke(message);
                } else {
                    LLog.d("OkClient", message);
                }
                return response;
            });
        }
        client = builder.build();
    }

    public OkHttpClient getClient() {
        return client;
    }
}
