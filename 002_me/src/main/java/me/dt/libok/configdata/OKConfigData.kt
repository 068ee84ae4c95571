package me.dt.libok.configdata

import okhttp3.Interceptor

/**
 * How the app's HTTP client is set up: time-outs in seconds, the interceptors every request goes
 * through, and whether and where requests are logged.
 */
class OKConfigData {
    var printLog: Boolean = false
    var connectTimeout: Int = 30
    var readTimeout: Int = 30
    var writeTimeout: Int = 30
    var interceptors: MutableList<Interceptor> = mutableListOf()
    var logger: ((String) -> Unit)? = null
}
