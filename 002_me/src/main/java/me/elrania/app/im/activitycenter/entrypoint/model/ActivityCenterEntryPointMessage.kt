package me.elrania.app.im.activitycenter.entrypoint.model

import me.syvovik.app.im.datatype.message.DTMessage

/**
 * 活动入口点消息类
 * */
class ActivityCenterEntryPointMessage : DTMessage() {
    // 版本号
    var verCode = 0
    // 活动点标题
    var title = ""

    /**
     * 转化成 [ActivityCenterEntryPointData] 实例
     *
     * @return 转换生成的 [ActivityCenterEntryPointData] 实例
     */
    fun toActivityCenterEntryPointData(): ActivityCenterEntryPointData {
        // content comes from DTMessage, and the arguments go in the order content, title, version
        // code.
        return ActivityCenterEntryPointData(content, title, verCode)
    }
}
