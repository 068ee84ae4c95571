/*
 * Wraps the Amplitude SDK behind a single on/off gate. The flag is first set from remote config
 * when the object is first touched, and it can be overridden at runtime. Every sendEvent checks
 * the flag before logging to Amplitude, and SDK exceptions are caught and logged, never thrown to
 * callers.
 */
package me.elrania.app.im.tracker.amplitude

import com.amplitude.api.Amplitude

import me.elrania.app.im.config.AppConfigClientHelper
import me.elrania.app.im.manager.DTApplication
import me.elrania.app.im.util.CommonUtil
import me.syvovik.app.im.log.TZLog

import org.json.JSONObject

object AmplitudeTracker {
    private const val TAG = "AmplitudeTracker"
    private const val AMLITUDE_TRACK_ID = "YOUR_AMPLITUDE_API_KEY"
    @JvmField var canUploadEvent = false

    init {
        val commonConfig = AppConfigClientHelper.commonConfig
        val ampConfig = with(AppConfigClientHelper) { commonConfig.getAmpConfig() }
        // Only an allowUploadEvent of exactly 1 turns uploads on. Any other value leaves all
        // events dropped.
        canUploadEvent = ampConfig.allowUploadEvent == 1
    }

    fun init() {
        try {
            Amplitude.getInstance()
                .initialize(DTApplication.getInstance().applicationContext, AMLITUDE_TRACK_ID)
                .enableForegroundTracking(DTApplication.getInstance())
        } catch (e: Exception) {
            TZLog.e(TAG, "init error=${e.message}")
        }
    }

    fun setUserId(userId: String) {
        Amplitude.getInstance().setUserId(userId)
    }

    fun sendEvent(eventType: String) {
        sendEvent(eventType, null)
    }

    fun sendEvent(eventType: String, eventProperties: JSONObject?) {
        try {
            if (!canUploadEvent) {
                TZLog.i(TAG, "canUploadEvent = $canUploadEvent")
                return
            }
            if (CommonUtil.isDevMode()) {
                TZLog.d(TAG, "sendEvent eventType=$eventType, eventProperties=$eventProperties")
            }
            // A null eventProperties, as the one-argument overload passes, logs the event with no
            // properties.
            Amplitude.getInstance().logEvent(eventType, eventProperties)
        } catch (e: Exception) {
            TZLog.e(TAG, "sendEvent error=${e.message}")
        }
    }

    fun setCanUploadEvent(canUploadEvent: Boolean) {
        this.canUploadEvent = canUploadEvent
    }
}
