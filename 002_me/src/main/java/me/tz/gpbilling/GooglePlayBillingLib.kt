/*
 * Holds process-wide settings for the billing library and sets up the shared OkClient. The chained
 * setters store common request parameters, the offer flag and the logger. init3 then fixes the
 * environment and derives debug mode from it. It then configures OkClient and, if enabled,
 * connects the billing client. domain and encryptKey are worked out from env on each read.
 */
package me.tz.gpbilling

import android.content.Context
import app.net.RequestInterceptor
import app.net.SslErrorInterceptor
import deliver.DeliverApiService
import logger.DefaultLogger
import logger.Logger
import me.dt.libok.client.OkClient
import me.dt.libok.configdata.OKConfigData
import me.dt.libok.test.log.LLog
import me.tz.gpbilling.billing.GooglePlayBillingClient
import me.tz.gpbilling.data.CommonParam
import okhttp3.Interceptor
import tracker.BillingTracker

/**
 * Process-wide billing configuration. Call the chained setters and enableConnectOnInit before
 * init3, because init3 reads them.
 */
object GooglePlayBillingLib {
    internal const val TAG = "GooglePlayBillingClient"
    /**
     * One value used for the connect, read and write timeouts.
     */
    private const val TIME_OUT = 30

    enum class Env {
        DN1, PN1
    }

    /**
     * Written by init3 and may be read from other threads.
     */
    @Volatile
    internal var applicationContext: Context? = null
        private set

    /**
     * Anyone can read it, but only setOfferPersonalized can change it.
     */
    var isOfferPersonalized = false
        private set

    internal var commonParams: CommonParam? = null
        private set

    var isDebug = true
        private set

    internal var env = Env.DN1
        private set

    internal var trackers: List<BillingTracker>? = null
        private set

    /**
     * Read only by init3 and set only by enableConnectOnInit.
     */
    private var connectOnInit = false
    /**
     * Every library message goes through logMessage at info level, including OkClient log lines.
     * setLog replaces the logger.
     */
    internal var log: Logger = DefaultLogger()
        private set

    internal var autoRetryOrderDeliverSuccessCallback: ((GooglePlayBillingClient.ProductType, String) -> Unit)? = null
        private set

    // 始终返回 null
    internal var deliverApiServiceImpl: DeliverApiService? = null
        get() = null
        private set

    /**
     * Evaluated on every read, so it follows the env set by the latest init3.
     */
    internal val domain: String
        get() = System.getProperty("app.server.url") ?: if (env == Env.PN1) productEnvDomain else dailyEnvDomain

    /**
     * Chosen by env like domain, but with no system-property override.
     */
    internal val encryptKey: String
        get() = if (env == Env.PN1) productEnvEncryptKey else dailyEnvEncryptKey

    @JvmStatic
    fun logMessage(message: String) {
        log.i(TAG, message)
    }

    /**
     * @param context
     * @param en 环境，DN1：日常环境；PN1：线上环境
     * 初始化配置项
     */
    fun init3(context: Context, en: Env) {
        // Debug mode follows the environment: DN1 turns it on and PN1 turns it off.
        isDebug = en == Env.DN1
        env = en
        applicationContext = context.applicationContext
        LLog.setENABLE(isDebug)
        // Must run after isDebug is set, because the client's printLog reads it.
        initOkClient()
        // Has an effect only if enableConnectOnInit was called before init3.
        if (connectOnInit) {
            GooglePlayBillingClient.initialize(context.applicationContext)
        }
    }

    /**
     * Can also be called on its own. Before init3 it uses the default isDebug of true.
     */
    fun initOkClient() {
        val config = OKConfigData().apply {
            printLog = isDebug
            connectTimeout = TIME_OUT
            readTimeout = TIME_OUT
            writeTimeout = TIME_OUT
            // OkHttp runs these interceptors in list order on each request.
            interceptors = mutableListOf<Interceptor>(SslErrorInterceptor(), RequestInterceptor())
            logger = {
                logMessage(it)
            }
        }
        // Pushes the config into the shared OkClient singleton used by later requests.
        OkClient.getInstance().init(config)
    }

    /**
     * Returns this so configuration calls can be chained before init3.
     */
    fun setCommonParams(params: CommonParam): GooglePlayBillingLib {
        commonParams = params
        return this
    }

    fun setOfferPersonalized(offerPersonalized: Boolean): GooglePlayBillingLib {
        isOfferPersonalized = offerPersonalized
        return this
    }

    fun setLog(logImpl: Logger): GooglePlayBillingLib {
        log = logImpl
        return this
    }

    fun setUserId(userId: String) {
        // Has no effect until setCommonParams has been called, since ?. skips the assignment while
        // commonParams is null.
        commonParams?.userId = userId
    }

    fun enableConnectOnInit(): GooglePlayBillingLib {
        connectOnInit = true
        return this
    }

    private var productEnvDomain = "https://billing-prod.example"
    private var dailyEnvDomain = "https://billing-test.example"
    private var dailyEnvEncryptKey =
        "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCn8mHGBUleTc/vX+3lnXBkbiIGJWDxRyVSLWl/ttqSlNstHm/BeTJ4t8mSFazcOxKe4Gmkf4YwfnRti1Wn3vs12ScNIyQ2d6Kx9Uc5mSDofsbyXUiM2IfY69FKFbAkqEV4C2dSRyb1d4XtMxuKXZBisFB05JMMAEnyjMgnRPkLkwIDAQAB"
    private var productEnvEncryptKey =
        "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDH+HTJgiCTn/nuXy8PI2rmxh3ChdCT3LClOHbbsyX+AVUKPpJ+8ssRYW0H0szv+0z5GZ21mvLdlZZnI/u+CF6kGgtJH6lbkrb6aH00c+p6py8pTdVNQLd+l8uaG/rfIOwl/xAY4l6E3HA/hJVILcGIj6Tp2cWm9uhjPBfjrb0qoQIDAQAB"
}
