/*
 * Reads the install referrer once the referrer service connects and saves an auto-invite key and
 * URL when the referrer carries the auto-invite content marker. startConnection builds a client on
 * the application instance. On an OK setup result it passes the referrer details to
 * handleInstallReferrer, which logs the raw string and hands it to handleAutoInvite for parsing.
 * The parsed values go to SharedPreferencesUtilForInvite, and this object keeps no state of its
 * own.
 */
package me.elrania.app.im.tracker

import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import me.elrania.app.im.manager.DTApplication
import me.elrania.app.im.util.SharedPreferencesUtilForInvite
import me.syvovik.app.im.log.TZLog
import org.apache.commons.lang.StringUtils

object DtInstallReferrer {
    private const val TAG = "DtInstallReferrer"
    private const val UTM_SOURCE = "utm_source"
    private const val UTM_CONTENT_AUTO_INVITE = "utm_content=autoinvite_"
    private const val UTM_URL = "utm_url"

    fun handleInstallReferrer(response: ReferrerDetails) {
        val referrerUrl = response.installReferrer
        TZLog.i(TAG, "handleInstallReferrer referrerUrl=$referrerUrl")
        handleAutoInvite(referrerUrl)
    }

    /**
     * Returns true only when values were stored, though handleInstallReferrer ignores the result.
     * Example: "utm_source=sms&utm_content=autoinvite_ab12&utm_url=x" gives type "sms", key "ab12"
     * (the text after the first "_") and URL "x".
     */
    private fun handleAutoInvite(referrerStr: String): Boolean {
        if (!referrerStr.contains(UTM_CONTENT_AUTO_INVITE)) {
            return false
        }
        // Each "&" pair is matched by substring, not by exact key, and the first matching branch
        // wins, so a pair containing both utm_source and the content marker counts only as the
        // source.
        val separatedStr = referrerStr.split(Regex("&")).toTypedArray()
        var autoInviteType = ""
        var autoInviteKey = ""
        var autoInviteUrl = ""
        for (each in separatedStr) {
            if (each.contains(UTM_SOURCE)) {
                // Takes the text between the first and second "="; a pair without "=" puts index 1
                // out of range, and that exception reaches the catch in startConnection.
                autoInviteType = each.split(Regex("=")).toTypedArray()[1]
            } else if (each.contains(UTM_CONTENT_AUTO_INVITE)) {
                val contentValue = each.split(Regex("=")).toTypedArray()[1]
                autoInviteKey = contentValue.split(Regex("_")).toTypedArray()[1]
            } else if (each.contains(UTM_URL)) {
                // everything after "utm_url=" up to the end of the referrer
                autoInviteUrl = referrerStr.substring(referrerStr.indexOf(UTM_URL) + UTM_URL.length + 1)
            }
        }
        // Nothing is stored unless both the source and the key are not empty. The URL is not
        // checked.
        if (StringUtils.isEmpty(autoInviteType) || StringUtils.isEmpty(autoInviteKey)) {
            return false
        }
        TZLog.i(TAG, "UTM, autoInviteType: $autoInviteType autoInviteKey: $autoInviteKey autoInviteUrl: $autoInviteUrl")
        // Only the key and URL are saved; the source type is checked and logged but not stored.
        SharedPreferencesUtilForInvite.setUTMAutoInviteKey(autoInviteKey)
        SharedPreferencesUtilForInvite.setUTMAutoInviteUrl(autoInviteUrl)
        return true
    }

    fun startConnection() {
        TZLog.i(TAG, "startConnection")
        val referrerClient = InstallReferrerClient.newBuilder(DTApplication.getInstance()).build()
        referrerClient.startConnection(object : InstallReferrerStateListener {
            override fun onInstallReferrerSetupFinished(responseCode: Int) {
                TZLog.i(TAG, "onInstallReferrerSetupFinished responseCode=$responseCode")
                // Any other response code is only logged above; no retry is made here.
                if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                    try {
                        val response = referrerClient.installReferrer
                        handleInstallReferrer(response)
                        // Runs only after the referrer was read and handled, so an exception
                        // thrown while handling skips it.
                        referrerClient.endConnection()
                    } catch (e: Exception) {
                        TZLog.e(TAG, "onInstallReferrerSetupFinished err=${e.message}")
                    }
                }
            }

            // A disconnect is only logged; no reconnect is attempted.
            override fun onInstallReferrerServiceDisconnected() {
                TZLog.i(TAG, "onInstallReferrerServiceDisconnected")
            }
        })
    }
}
