package me.elrania.app.im.manager

import me.elrania.app.im.datatype.UserTagResponse
import me.syvovik.app.im.log.TZLog
import me.syvovik.im.core.edgehttp.DtBaseModel
import me.syvovik.im.core.edgehttp.DtRequestCallBack
import me.syvovik.im.core.edgehttp.DtRequestFailedReason

/**
 * The answer of /contact/configList: the user's tag entries, each turning a feature off
 * (UserTagManager.setConfigs). A failed request keeps the flags as they are.
 */
class UserTagConfigurationCallBack : DtRequestCallBack<DtBaseModel<List<UserTagResponse>>>() {

    override fun onRequestSuccessful(response: DtBaseModel<List<UserTagResponse>>) {
        if (response.errCode != 0) {
            TZLog.d(TAG, "user tag configuration errCode=${response.errCode} reason=${response.reason}")
            return
        }
        UserTagManager.setConfigs(response.data ?: emptyList())
    }

    override fun onRequestFailed(requestFailedReason: DtRequestFailedReason) {
        TZLog.d(TAG, "user tag configuration request failed $requestFailedReason")
    }

    companion object {
        private const val TAG = "UserTagConfigurationCallBack"
    }
}
