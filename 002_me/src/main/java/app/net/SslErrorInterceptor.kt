/*
 * An OkHttp interceptor that lets each request proceed and, when the call throws, decides whether
 * the failure looks like an SSL/TLS or certificate problem, then logs a detailed report before
 * rethrowing the same exception. intercept classifies the exception with isSslError and hands
 * matches to reportSslFailure. That method writes each report line to GooglePlayBillingLib.log
 * under TAG while mirroring it into a StringBuilder. It adds a truncated stack trace,
 * certificate-path details and the Android SDK level, then passes the collected text to
 * SslErrorLogger.appendError. No state is kept between calls beyond the constant tag, and
 * exceptions are never swallowed.
 */
package app.net

import me.tz.gpbilling.GooglePlayBillingLib
import logger.Logger
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException
import java.io.PrintWriter
import java.io.StringWriter
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.SSLException
import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLPeerUnverifiedException

/**
 * SSL 错误拦截器 - 捕获并打印证书链验证失败的详细堆栈信息
 * 
 * 功能：
 * 1. 拦截 OkHttp 请求链
 * 2. 捕获 SSLHandshakeException、CertificateException 等SSL/TLS错误
 * 3. 打印完整的堆栈信息和证书详情到日志
 */
class SslErrorInterceptor : Interceptor {
    
    companion object {
        private const val TAG = "SSLErrorLogger"
    }
    
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // URL and host are read before proceeding so the report can still name the request when no
        // response ever arrives.
        val request = chain.request()
        val url = request.url.toString()
        val host = request.url.host
        
        try {
            // A successful response is returned untouched; only the failure path does any work.
            return chain.proceed(request)
        } catch (e: IOException) {
            // 检查是否是SSL相关错误
            if (isSslError(e)) {
                // Reporting happens before the rethrow, so callers still receive the original
                // exception, while IOExceptions that fail the SSL check pass through without any
                // logging.
                reportSslFailure(url, host, e)
            }
            throw e
        } catch (e: Exception) {
            // 捕获其他可能的SSL错误（如RuntimeException）
            if (isSslError(e)) {
                // This branch covers exceptions that are not IOExceptions, such as
                // CertificateException, which is a GeneralSecurityException rather than an
                // IOException, and runtime exceptions; they are rethrown unchanged after
                // reporting.
                reportSslFailure(url, host, e)
            }
            throw e
        }
    }
    
    /**
     * 判断异常是否是SSL/TLS相关错误
     */
    fun isSslError(e: Throwable): Boolean {
        // Type checks cover the exception itself and only its direct cause; an SSL error nested
        // two or more causes deep is detected only if the outer message happens to match a
        // keyword.
        return e is SSLException ||
               e is SSLHandshakeException ||
               e is SSLPeerUnverifiedException ||
               e is CertificateException ||
               e.cause is SSLException ||
               e.cause is CertificateException ||
               isSslRelatedMessage(e)
    }
    
    /**
     * 检查错误消息是否包含SSL相关关键词
     */
    fun isSslRelatedMessage(e: Throwable): Boolean {
        // A null message becomes an empty string, which contains no keyword, so the result is
        // false. Lowercasing makes matching case-insensitive: "Trust anchor for certification path
        // not found." contains "trust anchor" and counts as SSL-related, and so would any message
        // mentioning "handshake".
        val message = e.message?.lowercase() ?: ""
        return message.contains("certificate") ||
               message.contains("certpath") ||
               message.contains("chain validation") ||
               message.contains("chain validation failed") ||
               message.contains("ssl") ||
               message.contains("handshake") ||
               message.contains("trust anchor") ||
               message.contains("certpathvalidator")
    }
    
    /**
     * 详细打印SSL错误信息和堆栈追踪
     */
    fun reportSslFailure(url: String, host: String, e: Throwable) {
        // Every report line goes both to this shared logger and into logBuilder, so the logged
        // output and the text handed to SslErrorLogger use the same wording.
        val logger: Logger = GooglePlayBillingLib.log
        val logBuilder = StringBuilder()
        
        // 1. 基本信息
        "========== SSL 证书链验证失败 ==========".also {
            logBuilder.appendLine(it)
            logger.e(TAG, it)
        }
        "URL: $url".also { 
            logBuilder.appendLine(it)
            logger.e(TAG, it)
        }
        "Host: $host".also { 
            logBuilder.appendLine(it)
            logger.e(TAG, it)
        }
        "异常类型: ${e.javaClass.name}".also { 
            logBuilder.appendLine(it)
            logger.e(TAG, it)
        }
        "异常消息: ${e.message ?: "无"}".also { 
            logBuilder.appendLine(it)
            logger.e(TAG, it)
        }
        
        // 2. 完整堆栈信息
        logBuilder.appendLine("异常堆栈:")
        // This is full printStackTrace output capped at 30 lines and goes only into the saved
        // text, while logStackTrace separately sends a 20-frames-per-level rendering to the
        // logger, so the two outputs differ in length and format.
        val stackTrace = formatStackTrace(e)
        buildStackTraceText(TAG, e)
        logStackTrace(TAG, e, logger)
        logBuilder.append(stackTrace)
        
        // 3. 打印Cause信息，如果是CertificateException，提取证书详情
        val cause = e.cause
        // Only the direct cause is described; deeper causes appear only inside the formatted stack
        // trace.
        if (cause != null) {
            "Cause 类型: ${cause.javaClass.name}".also { 
                logBuilder.appendLine(it)
                logger.e(TAG, it)
            }
            "Cause 消息: ${cause.message ?: "无"}".also { 
                logBuilder.appendLine(it)
                logger.e(TAG, it)
            }
            if (cause is CertificateException) {
                val certDetails = describeCertificateException(cause)
                logCertificateDetails(cause, logger)
                logBuilder.append(certDetails)
            }
        }
        
        // 4. 如果异常本身是CertificateException，提取证书详情
        if (e is CertificateException) {
            val certDetails = describeCertificateException(e)
            logCertificateDetails(e, logger)
            logBuilder.append(certDetails)
        }
        
        // 5. 设备/系统信息
        try {
            // Any exception thrown while reading the build fields is ignored, so the report is
            // still completed without the version line.
            val sdkVersion = android.os.Build.VERSION.SDK_INT
            val androidVersion = android.os.Build.VERSION.RELEASE
            "Android SDK 版本: $sdkVersion (Release: $androidVersion)".also { 
                logger.e(TAG, it)
                logBuilder.appendLine(it)
            }
        } catch (e: Exception) {
            // 忽略
        }
        
        logger.e(TAG, "========================================")
        logBuilder.appendLine("========================================")

        val appContext = GooglePlayBillingLib.applicationContext
        // The accumulated report text is handed over together with the application context.
        SslErrorLogger.appendError(appContext, logBuilder.toString())
        SslErrorLogger.getLogFilePath(appContext)
    }
    
    /**
     * 格式化完整的堆栈信息为字符串
     */
    fun formatStackTrace(e: Throwable): String {
        // printStackTrace includes the "Caused by" sections of the whole cause chain, not just the
        // top-level frames.
        val stringWriter = StringWriter()
        e.printStackTrace(PrintWriter(stringWriter))
        val fullTrace = stringWriter.toString()
        
        // 限制堆栈信息长度
        val lines = fullTrace.lines()
        // For example, a trace that splits into 45 lines keeps the first 30 and adds a marker
        // saying 15 more lines follow; traces with 30 or fewer lines are returned unchanged.
        return if (lines.size > 30) {
            lines.take(30).joinToString("\n") + "\n  ... (还有 ${lines.size - 30} 行)"
        } else {
            fullTrace
        }
    }
    
    /**
     * 详细描述CertificateException的原因
     */
    fun describeCertificateException(e: CertificateException): String {
        // Produces the same lines that logCertificateDetails sends to the logger, but as one
        // string for the saved report, so changing one method without the other makes the two
        // outputs diverge.
        val sb = StringBuilder()
        sb.appendLine("--- CertificateException 详细信息 ---")
        "异常消息: ${e.message ?: "无"}".also { sb.appendLine(it) }
        
        // 检查Cause是否是CertPathValidatorException
        val cause = e.cause
        // Only a CertPathValidatorException cause yields path details; any other cause leaves just
        // the header and message.
        if (cause is java.security.cert.CertPathValidatorException) {
            val reason = describeReason(cause)
            // The index is the position in the certificate path of the certificate that failed
            // validation, or -1 when no position was recorded.
            val index = cause.index
            sb.appendLine("CertPathValidatorException 原因: $reason")
            sb.appendLine("CertPathValidatorException 索引: $index")
            cause.certPath?.let { certPath ->
                "证书路径长度: ${certPath.certificates.size}".also { 
                    sb.appendLine(it)
                }
                // Certificates that are not X509Certificate are skipped, but idx still counts
                // them, so printed indices match positions in the path.
                certPath.certificates.forEachIndexed { idx, cert ->
                    if (cert is X509Certificate) {
                        val subject = cert.subjectDN?.toString() ?: "未知"
                        val issuer = cert.issuerDN?.toString() ?: "未知"
                        val notBefore = cert.notBefore?.toString() ?: "未知"
                        val notAfter = cert.notAfter?.toString() ?: "未知"
                        val serial = cert.serialNumber?.toString() ?: "未知"
                        sb.appendLine("  证书[$idx]:")
                        sb.appendLine("    主题: $subject")
                        sb.appendLine("    颁发者: $issuer")
                        sb.appendLine("    有效期: $notBefore ~ $notAfter")
                        sb.appendLine("    序列号: $serial")
                    }
                }
            }
        }
        
        return sb.toString()
    }
    
    /**
     * 使用反射获取CertPathValidatorException的reason
     */
    fun describeReason(e: java.security.cert.CertPathValidatorException): String {
        return try {
            // getDeclaredMethod searches only the exception's exact runtime class, so for a
            // subclass that does not redeclare getReason it throws NoSuchMethodException and the
            // field lookup runs instead.
            val method = e.javaClass.getDeclaredMethod("getReason")
            val result = method.invoke(e)
            result?.toString() ?: "未知"
        } catch (noSuchMethod: NoSuchMethodException) {
            // 尝试获取字段
            try {
                val field = e.javaClass.getDeclaredField("reason")
                field.isAccessible = true
                field.get(e)?.toString() ?: "未知"
            } catch (fieldError: Exception) {
                // When neither the method nor the field can be read, the exception message is
                // used, and a fixed text if that is null.
                e.message ?: "无法获取原因"
            }
        } catch (invokeError: Exception) {
            e.message ?: "无法获取原因"
        }
    }
    
    /**
     * 详细记录证书信息到日志
     */
    fun logCertificateDetails(e: CertificateException, logger: Logger) {
        // Emits each detail line as its own logger entry rather than one combined block, in the
        // same order as describeCertificateException.
        logger.e(TAG, "--- CertificateException 详细信息 ---")
        "异常消息: ${e.message ?: "无"}".also { logger.e(TAG, it) }
        
        val cause = e.cause
        if (cause is java.security.cert.CertPathValidatorException) {
            val reason = describeReason(cause)
            val index = cause.index
            "CertPathValidatorException 原因: $reason".also { logger.e(TAG, it) }
            "CertPathValidatorException 索引: $index".also { logger.e(TAG, it) }
            
            cause.certPath?.let { certPath ->
                "证书路径长度: ${certPath.certificates.size}".also { logger.e(TAG, it) }
                certPath.certificates.forEachIndexed { idx, cert ->
                    if (cert is X509Certificate) {
                        val subject = cert.subjectDN?.toString() ?: "未知"
                        val issuer = cert.issuerDN?.toString() ?: "未知"
                        val notBefore = cert.notBefore?.toString() ?: "未知"
                        val notAfter = cert.notAfter?.toString() ?: "未知"
                        val serial = cert.serialNumber?.toString() ?: "未知"
                        logger.e(TAG, "  证书[$idx]:")
                        logger.e(TAG, "    主题: $subject")
                        logger.e(TAG, "    颁发者: $issuer")
                        logger.e(TAG, "    有效期: $notBefore ~ $notAfter")
                        logger.e(TAG, "    序列号: $serial")
                    }
                }
            }
        }
    }
    
    /**
     * 记录堆栈追踪及其直接原因
     */
    fun logStackTrace(tag: String, e: Throwable, logger: Logger) {
        // Logs the exception and at most its direct cause as two separate entries, each capped at
        // 20 frames; for example, 57 frames print 20 lines plus a marker for the remaining 37.
        val stackTrace = e.stackTrace
        val logBuilder = StringBuilder()
        logBuilder.appendLine("$e")
        
        // 只显示前20行堆栈
        stackTrace.take(20).forEach { element ->
            logBuilder.appendLine("  at $element")
        }
        
        if (stackTrace.size > 20) {
            logBuilder.appendLine("  ... (还有 ${stackTrace.size - 20} 行)")
        }
        
        logger.e(tag, logBuilder.toString())
        
        // 处理cause
        e.cause?.let { cause ->
            logBuilder.setLength(0)
            logBuilder.appendLine("Caused by: $cause")
            val causeTrace = cause.stackTrace
            causeTrace.take(20).forEach { element ->
                logBuilder.appendLine("  at $element")
            }
            if (cause.stackTrace.size > 20) {
                logBuilder.appendLine("  ... (还有 ${cause.stackTrace.size - 20} 行)")
            }
            logger.e(tag, logBuilder.toString())
        }
    }
    
    /**
     * 构建堆栈追踪的字符串表示
     */
    fun buildStackTraceText(tag: String, e: Throwable) {
        val stackTrace = e.stackTrace
        val textBuilder = StringBuilder()
        textBuilder.appendLine("$e")
        
        // 只显示前20行堆栈
        stackTrace.take(20).forEach { element ->
            textBuilder.appendLine("  at $element")
        }
        
        if (stackTrace.size > 20) {
            textBuilder.appendLine("  ... (还有 ${stackTrace.size - 20} 行)")
        }
        
        // 处理cause
        e.cause?.let { cause ->
            val causeBuilder = StringBuilder()
            causeBuilder.appendLine("Caused by: $cause")
            val causeTrace = cause.stackTrace
            causeTrace.take(20).forEach { element ->
                causeBuilder.appendLine("  at $element")
            }
            if (cause.stackTrace.size > 20) {
                causeBuilder.appendLine("  ... (还有 ${cause.stackTrace.size - 20} 行)")
            }
        }
    }
}
