/*
 * Gathers a request path and key/value parameters and renders them as an ampersand-joined query
 * string, either alone or behind device, user and token fields. add fills the map that params,
 * queryString, commonParams and toString all read.
 */
package me.syvovik.im.core.edgehttp

import me.syvovik.app.im.tp.TpClientForJNI
import me.elrania.app.im.manager.DtAppInfo

//http请求参数
open class DtRequestParams {

    /**
     * Must be assigned before toString runs, otherwise reading it throws.
     */
    lateinit var path: String

    var timeout = 60 * 1000L
        private set

    private val keyValueHeader: MutableMap<String, String> by lazy {
        mutableMapOf()
    }

    private val keValueMap: MutableMap<String, Any?> by lazy {
        mutableMapOf()
    }

    //<editor-fold desc="接口属性数据">
    /**
     * 获取请求参数
     */
    val params: Map<String, Any?> get() = this.keValueMap

    /**
     * 获取请求头
     */
    val headers: Map<String, String> get() = this.keyValueHeader

    /**
     * 获取拼接好的http请求参数
     */
    val queryString: String get() = toQueryString()

    /**
     * 获取所有http公共参数
     */
    val commonParams: String
        get() {
            // The native handle is fetched once and passed to both native lookups; with no params
            // added, the result ends in a trailing '&'.
            return TpClientForJNI.getmPtr().run {
                "deviceId=${TpClientForJNI.nativeGetDeviceId(this)}&userId=${DtAppInfo.getInstance().userID}&token=${
                    TpClientForJNI.nativeGetLoginToken(
                        this
                    )
                }&${toQueryString()}"
            }
        }

    /**
     * 获取字符串类型参数Map
     */
    val stringParams: Map<String, String>? get() {
        // Overwrites each stored value in place with its toString() form, so null becomes "null"
        // and later params or queryString reads see strings.
        return this.apply {
            keValueMap.entries.forEach {
                it.setValue(it.value.toString())
            }
        }.run {
            this.params as? Map<String, String>
        }
    }
    //</editor-fold>

    //<editor-fold desc="对外公有方法">
    /**
     * 添加单个请求参数
     */
    fun add(key: String, value: Any?) {
        keValueMap.put(key, value)
    }

    /**
     * 重写请求类，以path打印print
     */
    override fun toString(): String {
        return "DtRequestParams(path='$path',edgeRequestParams=${this.queryString})"
    }
    //</editor-fold>

    //<editor-fold desc="私有方法">
    /**
     * HttpParams array to URL string
     */
    private fun toQueryString(): String {
        val stringBuffer = StringBuilder()
        // Entries come out in insertion order, e.g. add("a",1) then add("b",null) gives
        // "a=1&b=null" once the trailing '&' is dropped; an empty map yields "".
        keValueMap.forEach {
            stringBuffer.append(it.key)
            stringBuffer.append("=")
            stringBuffer.append(it.value)
            stringBuffer.append("&")
        }
        //拼接完成处理
        return stringBuffer.toString().run {
            if (this.endsWith("&")) {
                this.removeSuffix("&")
            } else {
                this
            }
        }
    }
    //</editor-fold>

    //<editor-fold desc="定义单例">
    companion object {
        /**
         * One shared object; nothing shown clears its map, so parameters added through it
         * accumulate.
         */
        @JvmStatic
        val instance: DtRequestParams = DtRequestParams()
    }
    //</editor-fold>
}
