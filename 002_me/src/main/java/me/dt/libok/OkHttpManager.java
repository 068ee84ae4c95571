/*
 * Builds GET requests with query parameters and POST requests with a JSON text body, and sends
 * them on the client OkClient holds, either blocking and returning the raw Response or in the
 * background with a GsonResponseHandler. Background answers are parsed with Gson into the
 * handler's type and posted to the main thread, so handlers run there however the call ends. Each
 * send takes whatever client OkClient holds at that moment, so init comes before requests that
 * need its settings.
 */
package me.dt.libok;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.Map;

import me.dt.libok.client.OkClient;
import me.dt.libok.configdata.OKConfigData;
import me.dt.libok.response.responsehandler.GsonResponseHandler;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends the app's HTTP requests: a GET with query parameters or a POST of a JSON body, answered
 * to a {@link GsonResponseHandler} or returned as it is.
 */
public class OkHttpManager {

    private static final OkHttpManager INSTANCE = new OkHttpManager();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static OkHttpManager getInstance() {
        return INSTANCE;
    }

    public void init(OKConfigData config) {
        OkClient.getInstance().init(config);
    }

    public GetBuilder get(String url) {
        return new GetBuilder(url);
    }

    public PostStringBuilder postString(String url) {
        return new PostStringBuilder(url);
    }

    /**
     * A GET request.
     */
    public static class GetBuilder {
        private final String url;
        private Map<String, ?> params;

        GetBuilder(String url) {
            this.url = url;
        }

        /**
         * Replaces any map set before rather than merging; values become text through
         * String.valueOf, so a null value is sent as "null".
         */
        public GetBuilder addParams(Map<String, ?> params) {
            this.params = params;
            return this;
        }

        Request build() {
            HttpUrl base = HttpUrl.parse(url);
            if (base == null) {
                // Thrown while building, before anything is sent, so with a handler it reaches the
                // caller of execute, not onFailure.
                throw new IllegalArgumentException("bad url " + url);
            }
            HttpUrl.Builder b = base.newBuilder();
            if (params != null) {
                for (Map.Entry<String, ?> e : params.entrySet()) {
                    b.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
                }
            }
            return new Request.Builder().url(b.build()).get().build();
        }

        public Response execute() throws IOException {
            return OkClient.getInstance().getClient().newCall(build()).execute();
        }

        public void execute(GsonResponseHandler<?> handler) {
            enqueue(build(), handler);
        }
    }

    /**
     * A POST of a JSON text.
     */
    public static class PostStringBuilder {
        private final String url;
        /**
         * Empty by default, so a POST without addBodyContent sends an empty JSON body.
         */
        private String content = "";

        PostStringBuilder(String url) {
            this.url = url;
        }

        public PostStringBuilder addBodyContent(String content) {
            this.content = content;
            return this;
        }

        Request build() {
            return new Request.Builder().url(url).post(RequestBody.create(content, JSON)).build();
        }

        /**
         * Blocks the calling thread; the caller owns the returned Response and closes it.
         */
        public Response execute() throws IOException {
            return OkClient.getInstance().getClient().newCall(build()).execute();
        }

        public void execute(GsonResponseHandler<?> handler) {
            enqueue(build(), handler);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void enqueue(Request request, final GsonResponseHandler handler) {
        OkClient.getInstance().getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (handler != null) {
                    // A failure before any answer has no HTTP status, so 0 is passed.
                    MAIN.post(() -> handler.onFailure(0, e.getMessage()));
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                // With no handler the answer is only closed, releasing its connection.
                if (handler == null) {
                    response.close();
                    return;
                }
                final int code = response.code();
                try {
                    // The body is read here on the background thread; it can be read only once,
                    // and the lambdas below capture the text.
                    String body = response.body() == null ? null : response.body().string();
                    if (!response.isSuccessful() || body == null) {
                        // A non-2xx status hands the body text on as the message: a 404 with body
                        // "gone" gives onFailure(404, "gone").
                        MAIN.post(() -> handler.onFailure(code, body));
                        return;
                    }
                    final Object result = new Gson().fromJson(body, handler.getType());
                    MAIN.post(() -> handler.onSuccess(code, result));
                } catch (Exception e) {
                    // Covers both reading the body and JSON that does not fit the handler's type;
                    // the status code is still passed.
                    MAIN.post(() -> handler.onFailure(code, e.getMessage()));
                } finally {
                    // Runs after every branch above, the early return included.
                    response.close();
                }
            }
        });
    }
}
