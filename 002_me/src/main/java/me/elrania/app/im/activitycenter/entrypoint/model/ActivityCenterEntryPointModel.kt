/*
 * Requests the campaign entry point data, sending the app language and app version. The reply goes
 * to the listener through onDataLoadSuccessfully, and only when the reply carries data. Nothing
 * else is reported back.
 */
package me.elrania.app.im.activitycenter.entrypoint.model

import me.elrania.app.im.invite.InviteUtil
import me.elrania.app.im.util.DtUtil
import me.syvovik.app.im.log.TZLog
import me.syvovik.im.core.edgehttp.DtBaseModel
import me.syvovik.im.core.edgehttp.DtHttpUtil
import me.syvovik.im.core.edgehttp.DtRequestCallBack
import me.syvovik.im.core.edgehttp.DtRequestFailedReason
import me.syvovik.im.core.edgehttp.DtRequestParams

/**
 * 活动入口点数据加载
 * */
class ActivityCenterEntryPointModel {
    private val tag = "ActivityCenterEntryPointModel"

    fun loadActivityCenterEntryPointData(activityCenterEntryPointDataLoadListener: ActivityCenterEntryPointDataLoadListener) {
        val params = DtRequestParams()
        params.add("lang", InviteUtil.getAppLanguage())
        params.add("appVer", DtUtil.getAppVersionName())
        DtHttpUtil.edgeRequest("/campaign/entry", params, object : DtRequestCallBack<DtBaseModel<ActivityCenterEntryPointData>>() {
            override fun onRequestSuccessful(response: DtBaseModel<ActivityCenterEntryPointData>) {
                // A reply without data calls no listener method at all, so the listener hears
                // nothing in that case.
                response.data?.let { activityCenterEntryPointDataLoadListener.onDataLoadSuccessfully(it) }
            }

            override fun onRequestFailed(requestFailedReason: DtRequestFailedReason) {
                // Failures are only logged; the listener is not called.
                TZLog.e(tag, "loadActivityCenterEntryPointData failed $requestFailedReason")
            }
        })
    }
}
