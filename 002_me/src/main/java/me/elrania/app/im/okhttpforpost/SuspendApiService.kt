/*
 * Wraps calls to the number-related gateway endpoints as suspend functions that return a parsed
 * OkHttpBaseResponse. Each public method builds a Gson runtime Type for its expected payload and
 * passes it to one of two helpers. executeGet sends the map as query parameters, and executePost
 * sends it as a JSON body. Both helpers resolve the base URL, run the blocking request on
 * Dispatchers.IO and parse the body with the given type. The class keeps no state apart from its
 * log tag, so the calls need no particular order, and numberSocialSyncWithRetry repeats its POST
 * until it succeeds or has made three tries.
 */
package me.elrania.app.im.okhttpforpost

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.elrania.app.im.okhttpforpost.response.OkHttpBaseResponse
import me.elrania.app.im.tp.TpClient
import me.dt.libok.OkHttpManager
import me.syvovik.app.im.log.TZLog

class SuspendApiService {


    private suspend fun <T> executeGet(
        path: String,
        requestMap: Map<String, String?>,
        type: java.lang.reflect.Type
    ): OkHttpBaseResponse<T> {
        // The app.server.url system property wins when it is set; otherwise the TpClient
        // environment flag picks the test or production gateway. It is resolved on every call.
        val domain = System.getProperty("app.server.url") ?: if (TpClient.getInstance().isInDN1Environment()) {
            "https://test-gateway.example"
        } else {
            "https://gateway.example"
        }
        // execute() blocks, so the request runs on the IO dispatcher instead of the caller's
        // thread.
        return withContext(Dispatchers.IO) {
            val responseBody = OkHttpManager.getInstance().get(domain + path)
                .addParams(requestMap)
                .execute().body
            // A missing body becomes an IOException, which reaches the caller.
            val body = responseBody?.string() ?: throw java.io.IOException("Empty response body")
            // The result is unchecked, so the caller's T must agree with the Type passed in.
            Gson().fromJson(body, type)
        }
    }

    private suspend fun <T> executePost(
        path: String,
        requestMap: Map<String, Any?>,
        type: java.lang.reflect.Type
    ): OkHttpBaseResponse<T> {
        val covertJson = GsonBuilder()
            .disableHtmlEscaping()
            .create()
            .toJson(requestMap)
        val domain = System.getProperty("app.server.url") ?: if (TpClient.getInstance().isInDN1Environment()) {
            "https://test-gateway.example"
        } else {
            "https://gateway.example"
        }
        return withContext(Dispatchers.IO) {
            val responseBody = OkHttpManager.getInstance().postString(domain + path)
                .addBodyContent(covertJson)
                .execute().body
            val body = responseBody?.string() ?: throw java.io.IOException("Empty post response body")
            Gson().fromJson(body, type)
        }
    }

    suspend fun changeNumber(
        request: Map<String, String?>
    ): OkHttpBaseResponse<Any> {
        // The anonymous TypeToken subclass keeps the generic argument at runtime, which a plain
        // class literal would erase.
        val type = object : TypeToken<OkHttpBaseResponse<Any>>() {}.getType()

        return executeGet(
            path = "/web/number/change",
            requestMap = request,
            type = type
        )
    }

    suspend fun changeNumberBack(
        request: Map<String, Any?>
    ): OkHttpBaseResponse<Any> {
        val type = object : TypeToken<OkHttpBaseResponse<Any>>() {}.getType()

        return executePost(
            path = "/web/user/social/number/feed/back",
            requestMap = request,
            type = type
        )
    }

    suspend fun changeNumberCaseSubscribe(
        request: Map<String, Any?>
    ): OkHttpBaseResponse<Any> {
        val type = object : TypeToken<OkHttpBaseResponse<Any>>() {}.getType()

        return executePost(
            path = "/web/number/v1/change",
            requestMap = request,
            type = type
        )
    }

    suspend fun changeNumberChance(
        request: Map<String, String?>,
        isSupport: Boolean
    ): OkHttpBaseResponse<Map<String, Any>> {
        val type =
            object : TypeToken<OkHttpBaseResponse<Map<String, Any>>>() {}.getType()
        // isSupport selects the support-specific chance endpoint.
        val url = if (isSupport) {
            "/web/number/support/change/chance"
        } else {
            "/web/number/change/chance"
        }
        return executeGet(
            path = url,
            requestMap = request,
            type = type
        )
    }

    /**
     * Wait for sync complete with Suspend & Retry
     */
    suspend fun numberSocialSyncWithRetry(
        request: Map<String, Any?>
    ) {
        val type = object : TypeToken<OkHttpBaseResponse<Any>>() {}.getType()
        // Three straight failures run attempts through 0, 1 and 2, and then the loop exits.
        var attempts = 0
        val maxAttempts = 3

        while (attempts < maxAttempts) {
            try {
                val result = executePost<Any>(
                    path = "/audit/number/social/sync",
                    requestMap = request,
                    type = type
                )
                TZLog.i(TAG, "numberSocialSyncWithRetry, response=$result, attempts=$attempts")

                // A response that is not a success counts as a failed attempt and is retried at
                // once, with no delay.
                if (result.isSuccess) {
                    return // Success, exit
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                e.printStackTrace()
            }
            attempts++
        }
        // This line is reached only after every attempt fails, and the function still returns
        // normally.
        TZLog.e(TAG, "numberSocialSyncWithRetry, API call failed after $maxAttempts attempts")
    }

    companion object {
        private const val TAG = "SuspendApiService"
    }
}
