package me.syvovik.im.core.edgehttp

import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import me.syvovik.app.im.log.TZLog
import me.syvovik.app.im.tp.TzimCore
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.concurrent.Executors

/**
 * The client of the edge server's http api: each request carries the common parameters (device id, user
 * id, login token) and its own; the answer's JSON is parsed into the type the caller asks for.
 */
object DtHttpUtil {
    private const val TAG = "EdgeHttp.DtHttpUtil"
    private val executor = Executors.newCachedThreadPool()
    private val mainHandler = Handler(Looper.getMainLooper())
    val gson = Gson()

    /** Posts to the edge server's path and hands the answer to callBack on the main thread. */
    fun <T> edgeRequest(path: String, params: DtRequestParams, callBack: DtRequestCallBack<T>) {
        Builder().path(path).requestParams(params).requestMethod(RequestMethod.Post).callBack(callBack).build()
            .executeAsync()
    }

    /** Posts to the edge server's path; nobody is told the answer. */
    fun simpleEdgeRequest(path: String, params: DtRequestParams) {
        Builder().path(path).requestParams(params).requestMethod(RequestMethod.Post).build().executeAsync()
    }

    /** Posts to the edge server's path on the calling thread; null when the request fails. */
    inline fun <reified T> edgeRequestData(path: String, params: DtRequestParams): T? {
        val json = execute("", path, params, RequestMethod.Post) ?: return null
        return try {
            gson.fromJson<T>(json, object : TypeToken<T>() {}.type)
        } catch (e: Exception) {
            null
        }
    }

    /** Sends the request and returns the answer's body, or null when there is none. */
    fun execute(server: String, path: String, params: DtRequestParams, method: RequestMethod): String? {
        params.path = path
        val query = params.commonParams
        TZLog.i(TAG, "request $method $server$path")
        return TzimCore.getInstance().edgeRequest(path, query)
    }

    class Builder {
        private var server = ""
        private var path = ""
        private var params = DtRequestParams()
        private var method = RequestMethod.Get
        private var callBack: DtRequestCallBack<*>? = null

        fun server(server: String?) = apply { this.server = server ?: "" }

        fun path(path: String) = apply { this.path = path }

        fun requestParams(params: DtRequestParams) = apply { this.params = params }

        fun requestMethod(method: RequestMethod) = apply { this.method = method }

        fun callBack(callBack: DtRequestCallBack<*>?) = apply { this.callBack = callBack }

        fun build() = Request(server, path, params, method, callBack)
    }

    class Request(
        private val server: String,
        private val path: String,
        private val params: DtRequestParams,
        private val method: RequestMethod,
        private val callBack: DtRequestCallBack<*>?
    ) {
        // The path is in the params from the start, so a caller may print them right after sending.
        init {
            params.path = path
        }

        fun executeAsync() {
            executor.execute {
                val json = execute(server, path, params, method)
                mainHandler.post { deliver(json) }
            }
        }

        /** Sends the request on the calling thread and parses the answer into clazz; null when there is none. */
        fun <T> executeSyncAndReturn(clazz: Class<T>): T? {
            val json = execute(server, path, params, method) ?: return null
            return gson.fromJson(json, clazz)
        }

        @Suppress("UNCHECKED_CAST")
        private fun deliver(json: String?) {
            val cb = callBack as DtRequestCallBack<Any?>? ?: return
            if (json == null) {
                cb.onRequestFailed(DtRequestFailedReason(-1, "no answer from $path"))
                return
            }
            try {
                cb.onRequestSuccessful(gson.fromJson<Any?>(json, responseType(cb)))
            } catch (e: Exception) {
                cb.onRequestFailed(DtRequestFailedReason(-2, "bad answer from $path: ${e.message}", e))
            }
        }

        /** The T of the callback's DtRequestCallBack<T>. */
        private fun responseType(cb: DtRequestCallBack<*>): Type {
            var c: Class<*>? = cb.javaClass
            while (c != null) {
                val s = c.genericSuperclass
                if (s is ParameterizedType && s.rawType == DtRequestCallBack::class.java) {
                    return s.actualTypeArguments[0]
                }
                c = c.superclass
            }
            return Any::class.java
        }
    }
}
