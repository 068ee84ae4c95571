package me.dt.libok.interceptors;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Keeps answers that are not successful from being cached, so a failed request is asked again.
 */
public class ClearInvalidResponseInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        if (!response.isSuccessful()) {
            return response.newBuilder().header("Cache-Control", "no-store").build();
        }
        return response;
    }
}
