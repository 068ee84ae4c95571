/*
 * Turns a call's connection info into JSON and hands it to TpClient as call-quality feedback, with
 * one function for free calls and one for PSTN calls. Both functions log an error and send nothing
 * when the info is null, and they also send nothing when toJsonRep returns null.
 */
package me.elrania.app.im.dialog.callqualityreport

import me.elrania.app.im.call.DTCallConnectedInfo
import me.elrania.app.im.call.PSTNCall
import me.elrania.app.im.call.PSTNCallConnectedInfo
import me.elrania.app.im.datatype.DTPstnCallQualityFeedbackCmd
import me.elrania.app.im.tp.TpClient
import me.syvovik.app.im.log.TZLog

fun reportFreeCallQualityFeedback(callConnectedInfo: DTCallConnectedInfo?) {
    if (callConnectedInfo == null) {
        TZLog.e("ReportCallQualityUtil", "CallQualityFeedback, reportFreeCallQualityFeedback callConnectedInfo is null")
        return
    }
    val json = callConnectedInfo.toJsonRep()
    TZLog.d("ReportCallQualityUtil", "CallQualityFeedback, reportFreeCallQualityFeedback, jsonRep=$json")
    json?.let {
        // Free-call feedback goes out as the JSON plus separate arguments for duration, server IP,
        // the other user's id and the host flag.
        TpClient.getInstance().reportCallQualityInfo(callConnectedInfo.callDuraiton, callConnectedInfo.serverIp,
                callConnectedInfo.otherUserId, it, callConnectedInfo.isHost)
    }
}

fun reportPSTNCallQualityFeedback(pstnCallConnectedInfo: PSTNCallConnectedInfo?, currentPSTNCall: PSTNCall?) {
    if (pstnCallConnectedInfo == null) {
        TZLog.e("ReportCallQualityUtil", "CallQualityFeedback, reportPSTNCallQualityFeedback callConnectedInfo is null")
        return
    }
    // The PSTN call, which may be null, is passed into toJsonRep along with the connection info.
    val json = pstnCallConnectedInfo.toJsonRep(currentPSTNCall)
    TZLog.d("ReportCallQualityUtil", "CallQualityFeedback, reportPSTNCallQualityFeedback, jsonRep=$json")
    json?.let {
        // PSTN feedback is instead wrapped in a command object that carries only the JSON.
        val cmd = DTPstnCallQualityFeedbackCmd()
        cmd.pstnCallQualityInfo = it
        TpClient.getInstance().feedbackPstnCallQuality(cmd)
    }
}
