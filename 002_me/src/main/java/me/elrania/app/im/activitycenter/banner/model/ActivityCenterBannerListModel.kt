/*
 * Fetches the campaign banner list from the server and keeps a copy as JSON in
 * ActivityCenterSharedPreference, together with a flag recording that the user closed the cached
 * banner. The caller decides when to cache: loadDataFromServer only reports results, and
 * cacheBannerListData does the writing. needShowCachedBanner depends only on the closed flag.
 * cleanCache clears the JSON and the flag together.
 */
package me.elrania.app.im.activitycenter.banner.model

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import me.elrania.app.im.activitycenter.activitylist.model.LoadDataListener
import me.elrania.app.im.activitycenter.banner.model.ActivityCenterBannerListResponse.BannerEntiry
import me.elrania.app.im.activitycenter.entrypoint.model.DataLoadFailedReason
import me.elrania.app.im.activitycenter.model.ActivityCenterSharedPreference
import me.elrania.app.im.invite.InviteUtil
import me.elrania.app.im.util.DtUtil
import me.syvovik.app.im.log.TZLog
import me.syvovik.im.core.edgehttp.DtHttpUtil
import me.syvovik.im.core.edgehttp.DtRequestCallBack
import me.syvovik.im.core.edgehttp.DtRequestFailedReason
import me.syvovik.im.core.edgehttp.DtRequestParams

/**
 * 活动 banner 数据: 服务器加载与本地缓存
 * */
class ActivityCenterBannerListModel {
    private val tag = "ActivityCenterBannerListModel"

    /**
     * Backed directly by the preference, so every read and write goes through storage rather than
     * through a field of this object.
     */
    var userHasClosedCurrentCachedBanner: Boolean
        get() = ActivityCenterSharedPreference.userHasClosedCurrentCachedBanner
        set(value) {
            ActivityCenterSharedPreference.userHasClosedCurrentCachedBanner = value
        }

    val cachedBannerListData: List<BannerEntiry>?
        get() {
            val json = ActivityCenterSharedPreference.cachedBannerListDataString
            // An empty string means nothing is cached, and JSON that fails to parse is handled the
            // same way: the getter returns null instead of throwing. A cached empty list is stored
            // as "[]" and comes back as an empty list, not as null.
            if (json.isEmpty()) return null
            return try {
                Gson().fromJson<List<BannerEntiry>>(json, object : TypeToken<List<BannerEntiry>>() {}.type)
            } catch (e: Exception) {
                null
            }
        }

    fun needShowCachedBanner(): Boolean {
        return !userHasClosedCurrentCachedBanner
    }

    fun cleanCache() {
        ActivityCenterSharedPreference.cachedBannerListDataString = ""
        userHasClosedCurrentCachedBanner = false
    }

    /**
     * Writing new data leaves the closed flag unchanged; only cleanCache resets it.
     */
    fun cacheBannerListData(bannerListData: List<BannerEntiry>) {
        ActivityCenterSharedPreference.cachedBannerListDataString = Gson().toJson(bannerListData)
    }

    fun loadDataFromServer(loadDataListener: LoadDataListener<List<BannerEntiry>>) {
        val params = DtRequestParams()
        params.add("lang", InviteUtil.getAppLanguage())
        params.add("appVer", DtUtil.getAppVersionName())
        DtHttpUtil.edgeRequest("/campaign/banner", params, object : DtRequestCallBack<ActivityCenterBannerListResponse>() {
            override fun onRequestSuccessful(response: ActivityCenterBannerListResponse) {
                val data = response.data
                // A null or empty list is reported as a failure carrying a NullDataException, so
                // onLoadSuccessful always receives at least one banner.
                if (data.isNullOrEmpty()) {
                    loadDataListener.onLoadFailed(DataLoadFailedReason("banner list is empty", NullDataException("banner list is empty")))
                } else {
                    loadDataListener.onLoadSuccessful(data)
                }
            }

            override fun onRequestFailed(requestFailedReason: DtRequestFailedReason) {
                TZLog.e(tag, "loadDataFromServer failed $requestFailedReason")
                loadDataListener.onLoadFailed(DataLoadFailedReason(requestFailedReason.reason, null))
            }
        })
    }
}
