package me.elrania.app.im.activitycenter.activitylist.model

import androidx.annotation.Keep

/**
 * 活动列表中的一项; status: 1 finished, 2 will start, 3 ongoing
 * */
@Keep
data class ActivityCenterActivityListItem(
    val campaignId: Int = 0,
    val image: String = "",
    val desc: String = "",
    val createTime: String = "",
    val status: Int = 0,
    val statusDesc: String = "",
    val url: String = "",
)
