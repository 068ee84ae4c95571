/*
 * Reads the open keys of the gray switch answer into the two guide flags of NewUserGuideManager
 * and marks the switch as fetched. An error code, a missing key list or a failed request only logs
 * and leaves those flags as they were.
 */
package me.elrania.app.im.newuserguide

import me.elrania.app.im.mvp.modules.point.model.AuthGraySwitch
import me.syvovik.app.im.log.TZLog
import me.syvovik.im.core.edgehttp.DtBaseModel
import me.syvovik.im.core.edgehttp.DtRequestCallBack
import me.syvovik.im.core.edgehttp.DtRequestFailedReason

/**
 * The answer of /auth/grayswitch for the new user guide: data lists the asked keys that are open.
 * A failed request leaves both guides off and the switch state unknown.
 */
class UserGuideSwitchCallback : DtRequestCallBack<DtBaseModel<AuthGraySwitch>>() {

    override fun onRequestSuccessful(response: DtBaseModel<AuthGraySwitch>) {
        val openKeys = response.data?.openKeys
        // Both cases return before any flag is written, so this answer does not set
        // isGetUserGuideSwitchSuccess.
        if (response.errCode != 0 || openKeys == null) {
            TZLog.d(TAG, "user guide switch failed errCode=${response.errCode}")
            return
        }
        // A key absent from openKeys turns its guide off, so an empty list closes both guides.
        NewUserGuideManager.isUserGuideOpen = openKeys.contains(KEY_NEW_USER_GUIDE_SWITCH)
        NewUserGuideManager.isUserEarnCreditsGuideOpen = openKeys.contains(KEY_NEW_USER_GET_CREDITS_GUIDE_SWITCH)
        NewUserGuideManager.isGetUserGuideSwitchSuccess = true
        TZLog.d(TAG, "user guide switch: guide=${NewUserGuideManager.isUserGuideOpen} " +
                "earnCredits=${NewUserGuideManager.isUserEarnCreditsGuideOpen}")
    }

    override fun onRequestFailed(requestFailedReason: DtRequestFailedReason) {
        TZLog.d(TAG, "user guide switch request failed $requestFailedReason")
    }

    companion object {
        private const val TAG = "UserGuideSwitchCallback"
        private const val KEY_NEW_USER_GUIDE_SWITCH = "greenHandGuideEnable"
        private const val KEY_NEW_USER_GET_CREDITS_GUIDE_SWITCH = "greenHandGetCreditsGuideEnable"
    }
}
