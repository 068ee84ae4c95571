/*
 * OkHttp interceptor that logs each request's method and URL before passing it down the chain,
 * then the response code, URL and elapsed milliseconds, through the billing library's logMessage.
 */
package app.net

import me.tz.gpbilling.GooglePlayBillingLib
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

/**
 * 请求日志拦截器 - 记录每个计费请求的地址、结果码和耗时
 */
class RequestInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val start = System.currentTimeMillis()
        GooglePlayBillingLib.logMessage("request ${request.method} ${request.url}")
        // If proceed throws, the exception propagates and no response line is logged.
        val response = chain.proceed(request)
        GooglePlayBillingLib.logMessage("response ${response.code} ${request.url} ${System.currentTimeMillis() - start}ms")
        return response
    }
}
