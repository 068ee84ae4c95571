/*
 * Handles the reply to the location-by-IP request: a successful reply that carries data replaces
 * the cached location, while a failure is only logged and the earlier value stays.
 */
package me.elrania.app.im.config

import me.dt.libok.response.responsehandler.GsonResponseHandler
import me.elrania.app.im.okhttpforpost.response.LocationIPResponse
import me.elrania.app.im.okhttpforpost.response.OkHttpBaseResponse
import me.syvovik.app.im.log.TZLog

/**
 * Keeps the location the server tells for the client's IP in AppConfigClientHelper.locationData.
 */
class LocationIPCallback : GsonResponseHandler<OkHttpBaseResponse<LocationIPResponse>>() {
    override fun onSuccess(statusCode: Int, response: OkHttpBaseResponse<LocationIPResponse>?) {
        TZLog.i(TAG, "getLocationIP onSuccess response=$response")
        // An empty reply, one marked unsuccessful or one without data leaves locationData as it
        // was.
        if (response != null && response.isSuccess && response.data != null) {
            AppConfigClientHelper.locationData = response.data
        }
    }

    override fun onFailure(statusCode: Int, errorMsg: String?) {
        TZLog.e(TAG, "getLocationIP onFailure statusCode=$statusCode, errorMsg=$errorMsg")
    }

    companion object {
        private const val TAG = "LocationIPCallback"
    }
}
