/*
 * Opens the campaign list screen with a title and fetches that list from the server.
 * loadActivityListData sends the app language and version to the list endpoint and answers through
 * a LoadDataListener. On success it always delivers a list. On failure it delivers the server's
 * reason with no exception attached.
 */
package me.elrania.app.im.activitycenter.activitylist

import android.content.Context
import android.content.Intent

import me.elrania.app.im.activitycenter.activitylist.model.ActivityCenterActivityListItem
import me.elrania.app.im.activitycenter.activitylist.model.LoadDataListener
import me.elrania.app.im.activitycenter.entrypoint.model.DataLoadFailedReason
import me.elrania.app.im.invite.InviteUtil
import me.elrania.app.im.util.DtUtil
import me.syvovik.app.im.log.TZLog
import me.syvovik.im.core.edgehttp.DtBaseModel
import me.syvovik.im.core.edgehttp.DtHttpUtil
import me.syvovik.im.core.edgehttp.DtRequestCallBack
import me.syvovik.im.core.edgehttp.DtRequestFailedReason
import me.syvovik.im.core.edgehttp.DtRequestParams

/**
 * 活动列表控制器
 * */
class ActivityCenterActivityListController {
    private val tag = "ActivityCenterActivityListController"

    fun startActivity(context: Context, title: String?) {
        val intent = Intent(context, ActivityCenterActivityListActivity::class.java)
        // The title is stored under the list screen's own key so that screen can read it back; a
        // null title is passed through unchanged.
        intent.putExtra(ActivityCenterActivityListActivity.titleKey, title)
        context.startActivity(intent)
    }

    fun loadActivityListData(loadDataListener: LoadDataListener<List<ActivityCenterActivityListItem>>) {
        val params = DtRequestParams()
        params.add("lang", InviteUtil.getAppLanguage())
        params.add("appVer", DtUtil.getAppVersionName())
        DtHttpUtil.edgeRequest("/campaign/list", params, object : DtRequestCallBack<DtBaseModel<List<ActivityCenterActivityListItem>>>() {
            override fun onRequestSuccessful(response: DtBaseModel<List<ActivityCenterActivityListItem>>) {
                // A reply without data counts as success with an empty list, so the caller shows
                // an empty screen rather than an error.
                loadDataListener.onLoadSuccessful(response.data ?: emptyList())
            }

            override fun onRequestFailed(requestFailedReason: DtRequestFailedReason) {
                TZLog.e(tag, "loadActivityListData failed $requestFailedReason")
                loadDataListener.onLoadFailed(DataLoadFailedReason(requestFailedReason.reason, null))
            }
        })
    }
}
