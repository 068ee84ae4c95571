package me.elrania.app.im.newuserguide

import me.syvovik.app.im.log.TZLog
import me.syvovik.im.core.edgehttp.DtBaseModel
import me.syvovik.im.core.edgehttp.DtRequestCallBack
import me.syvovik.im.core.edgehttp.DtRequestFailedReason

/**
 * The answer of /auth/grayswitch for the new user guide: data maps each asked key to its switch
 * (1, "1" or true is on). A failed request leaves both guides off and the switch state unknown.
 */
class UserGuideSwitchCallback : DtRequestCallBack<DtBaseModel<Map<String, Any?>>>() {

    override fun onRequestSuccessful(response: DtBaseModel<Map<String, Any?>>) {
        val switches = response.data
        if (response.errCode != 0 || switches == null) {
            TZLog.d(TAG, "user guide switch failed errCode=${response.errCode}")
            return
        }
        NewUserGuideManager.isUserGuideOpen = isOn(switches[KEY_NEW_USER_GUIDE_SWITCH])
        NewUserGuideManager.isUserEarnCreditsGuideOpen = isOn(switches[KEY_NEW_USER_GET_CREDITS_GUIDE_SWITCH])
        NewUserGuideManager.isGetUserGuideSwitchSuccess = true
        TZLog.d(TAG, "user guide switch: guide=${NewUserGuideManager.isUserGuideOpen} " +
                "earnCredits=${NewUserGuideManager.isUserEarnCreditsGuideOpen}")
    }

    override fun onRequestFailed(requestFailedReason: DtRequestFailedReason) {
        TZLog.d(TAG, "user guide switch request failed $requestFailedReason")
    }

    private fun isOn(value: Any?): Boolean = when (value) {
        is Number -> value.toInt() == 1
        is Boolean -> value
        is String -> value == "1" || value.equals("true", ignoreCase = true)
        else -> false
    }

    companion object {
        private const val TAG = "UserGuideSwitchCallback"
        private const val KEY_NEW_USER_GUIDE_SWITCH = "greenHandGuideEnable"
        private const val KEY_NEW_USER_GET_CREDITS_GUIDE_SWITCH = "greenHandGetCreditsGuideEnable"
    }
}
