/*
 * Handles the reply to the user-country request; only a successful reply carrying data overwrites
 * the cached value, so a failure or an empty reply keeps what was stored before.
 */
package me.elrania.app.im.config

import me.dt.libok.response.responsehandler.GsonResponseHandler
import me.elrania.app.im.okhttpforpost.response.OkHttpBaseResponse
import me.elrania.app.im.okhttpforpost.response.UserISOCCResponse
import me.syvovik.app.im.log.TZLog

/**
 * Keeps the user's country as the server knows it in AppConfigClientHelper.userISOCCData.
 */
class UserISOCCCallback : GsonResponseHandler<OkHttpBaseResponse<UserISOCCResponse>>() {
    override fun onSuccess(statusCode: Int, response: OkHttpBaseResponse<UserISOCCResponse>?) {
        TZLog.i(TAG, "getUserISOCC onSuccess response=$response")
        if (response != null && response.isSuccess && response.data != null) {
            AppConfigClientHelper.userISOCCData = response.data
        }
    }

    /**
     * Failures are only logged; nothing is retried or cleared here.
     */
    override fun onFailure(statusCode: Int, errorMsg: String?) {
        TZLog.e(TAG, "getUserISOCC onFailure statusCode=$statusCode, errorMsg=$errorMsg")
    }

    companion object {
        private const val TAG = "UserISOCCCallback"
    }
}
