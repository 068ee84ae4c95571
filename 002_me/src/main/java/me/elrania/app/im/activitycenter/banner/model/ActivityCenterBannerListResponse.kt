/*
 * Server reply for banners. data stays null when absent, and the banner model treats null and
 * empty the same way.
 */
package me.elrania.app.im.activitycenter.banner.model

import androidx.annotation.Keep

/**
 * 活动 banner 列表的服务器返回
 * */
@Keep
data class ActivityCenterBannerListResponse(
    val data: List<BannerEntiry>? = null
) {
    @Keep
    data class BannerEntiry(
        val campaignId: Int = 0,
        val image: String = "",
        val url: String = "",
        val status: Int = 0,
    )
}
