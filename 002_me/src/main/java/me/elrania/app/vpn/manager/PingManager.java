/*
 * Sends an HTTP HEAD request to a URL with one shared OkHttp client and tells a
 * checkNetworkListener whether any response came back. Results arrive on OkHttp's callback thread,
 * except for a bad URL, which is reported on the caller's thread.
 */
package me.elrania.app.vpn.manager;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import me.elrania.app.vpn.utils.Utils;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Checks whether the network reaches a given address.
 */
public class PingManager {
    public static final String TAG = "PingManager";
    /**
     * One client serves every check, with 5-second connect and read timeouts. A request that hits
     * either timeout ends in onFailed.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(5, TimeUnit.SECONDS)
            .readTimeout(5, TimeUnit.SECONDS)
            .build();

    public interface checkNetworkListener {
        void onFailed(String errorMsg);

        void onSuccess(String successMsg);
    }

    public static void pingHttpForNetState(String url, final checkNetworkListener listener) {
        Request request;
        try {
            // A malformed URL makes the builder throw. The listener then hears onFailed at once,
            // and nothing is enqueued.
            request = new Request.Builder().url(url).head().build();
        } catch (Exception e) {
            listener.onFailed(e.toString());
            return;
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFailed(e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Any status counts as success, 404 and 500 included. The code is passed as text
                // such as "404", and the response is closed before the listener runs.
                Utils.log(TAG, "pingHttpForNetState code " + response.code());
                response.close();
                listener.onSuccess(String.valueOf(response.code()));
            }
        });
    }
}
