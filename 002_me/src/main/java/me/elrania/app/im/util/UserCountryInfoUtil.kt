/*
 * Resolves the user's telephone country calling code from their network location, and falls back
 * to DTSystemContext.getCountryCode() as a string. fetchUserCountryInfo fetches Cloudflare's trace
 * text on the IO dispatcher. parseLocFromTraceResponse then extracts the loc region code, and
 * getCountryDialingCode maps that code through libphonenumber, so loc=US gives "1". An empty
 * response, a missing loc or an unknown region each take the fallback.
 */
package me.elrania.app.im.util

import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.zhy.http.okhttp.OkHttpUtils
import java.io.IOException
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.syvovik.app.im.log.TZLog
import okhttp3.Response

object UserCountryInfoUtil {
    private const val TAG = "UserCountryInfoUtil"
    const val CLOUDFLARE_TRACE_URL = "https://www.cloudflare.com/cdn-cgi/trace"

    suspend fun fetchCloudflareTraceResponse(): String? = withContext(Dispatchers.IO){
        try {
            // This is a blocking call, so it runs on Dispatchers.IO. Only IOException is caught,
            // and the body is returned without looking at the HTTP status.
            val resp: Response = OkHttpUtils.get()
                .url(CLOUDFLARE_TRACE_URL)
                .build()
                .execute()

            val responseString = resp.body?.string()
            TZLog.i(TAG, "fetchCloudflareTraceResponse responseString = $responseString")
            return@withContext responseString
        } catch (e: IOException) {
            TZLog.e(TAG, "fetchCloudflareTraceResponse IOException = $e")
            return@withContext null
        }
    }

    suspend fun fetchUserCountryInfo(): String = withContext(Dispatchers.IO) {
        val responseString = fetchCloudflareTraceResponse()
        // A null or empty body, including the null returned after a caught IOException, takes the
        // system fallback.
        if(responseString.isNullOrEmpty()){
            return@withContext DTSystemContext.getCountryCode().toString()
        }

        // 解析loc字段
        val loc = parseLocFromTraceResponse(responseString)
        // A "loc=" line with no value parses to an empty string, so it also falls back.
        if (loc.isNullOrEmpty()) {
            TZLog.w(TAG, "parseLocFromTraceResponse: loc is null or empty")
            return@withContext DTSystemContext.getCountryCode().toString()
        }

        // 根据国家/地区代码获取电话区号
        val finalCountryCode = getCountryDialingCode(loc)
        if (finalCountryCode == null) {
            TZLog.w(TAG, "getCountryDialingCode: invalid region code=$loc")
            return@withContext DTSystemContext.getCountryCode().toString()
        }

        return@withContext finalCountryCode
    }


    /**
     * 辅助工具方法：根据国家/地区代码获取电话区号字符串
     *
     * @param regionCode 国家/地区代码, 例如 "CN", "US", "JP" 等
     * @return 该国家/地区的国家代码字符串, 例如 "86", "1", "81" 等
     */
    fun getCountryDialingCode(regionCode: String?): String? {
        // 如果传入为空，则直接返回 null
        if (regionCode.isNullOrEmpty()) {
            return null
        }
        try {
            val phoneUtil = PhoneNumberUtil.getInstance()
            // The code is uppercased first, so loc=jp resolves like JP to 81. libphonenumber
            // returns 0 for a region it does not know, and that becomes null below.
            val dialingCode = phoneUtil.getCountryCodeForRegion(regionCode.uppercase(Locale.ROOT))
            return if (dialingCode != 0) {
                dialingCode.toString()
            } else {
                null
            }
        } catch (e: Exception) {
            TZLog.e(TAG, "getCountryDialingCode exception =$e")
            return null
        }
    }

    /**
     * 从 Cloudflare Trace 返回的文本中提取用户所在国家/地区代码。
     *
     * 示例文本：
     * ```
     * fl=340f102
     * h=www.cloudflare.com
     * ip=203.0.113.38
     * ts=1731473975.7
     * visit_scheme=https
     * uag=Mozilla/5.0 ...
     * colo=IAD
     * ...
     * sni=plaintext
     * loc=US
     * tls=TLSv1.3
     * ...
     * ```
     *
     * 若能成功解析出 `loc=...`，则返回类似 `"US"`；若不存在，则返回 `null`。
     */
    fun parseLocFromTraceResponse(response: String?): String? {
        if (response.isNullOrEmpty()) return null
        // 假设文本是以换行符分隔的, 依次分割并查找以 "loc=" 开头的一行
        val lines = response.split("\n").map { it.trim() }
        // Lines are trimmed before this test, so a trailing carriage return or leading spaces do
        // not hide the field, and the first loc line wins.
        val locLine = lines.firstOrNull { it.startsWith("loc=") }
        if (locLine != null) {
            return locLine.removePrefix("loc=").trim()
        }
        return null
    }
}
