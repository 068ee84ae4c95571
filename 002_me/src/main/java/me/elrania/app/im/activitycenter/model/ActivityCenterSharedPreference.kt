/*
 * Stores activity center home banner state in its own SharedPreferences file: the cached banner
 * list JSON and whether the user closed that banner. Getters fall back to an empty string and
 * false. Setters write asynchronously with apply.
 */
package me.elrania.app.im.activitycenter.model

import android.content.SharedPreferences

import me.elrania.app.im.util.SPUtils

object ActivityCenterSharedPreference {
    const val TAG = "ActivityCenterSharedPreference"

    /**
     * Opened lazily, on first property access.
     */
    private val sharedPreference: SharedPreferences by lazy {
        SPUtils.getSharedPreferences("ActivityCenterSharedPreference")
    }
    /**
     * 首页缓存的 bannerListData json字符串
     * */
    var cachedBannerListDataString : String
        get() = sharedPreference.getString("cachedBannerListDataString", "") ?: ""
        set(value) = sharedPreference.edit().putString("cachedBannerListDataString", value).apply()

    /**
     * 当前用户是否已经关闭了首页缓存的 banner 广告
     * */
    var userHasClosedCurrentCachedBanner: Boolean
        get() = sharedPreference.getBoolean("userHasClosedCurrentCachedBanner", false)
        set(value) = sharedPreference.edit().putBoolean("userHasClosedCurrentCachedBanner", value).apply()
}
