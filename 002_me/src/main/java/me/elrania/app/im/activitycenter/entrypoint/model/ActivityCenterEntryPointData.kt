/*
 * Holds a description, title and version code that default to empty text or zero, and turns them
 * into a new unread message for the entry-point conversation.
 */
package me.elrania.app.im.activitycenter.entrypoint.model

import androidx.annotation.Keep

import me.elrania.app.im.activitycenter.entrypoint.ActivityCenterEntryPointController
import me.elrania.app.im.tp.TpClient

@Keep
data class ActivityCenterEntryPointData(
    val desc: String = "",
    val title: String = "",
    val verCode: Int = 0,
) {
    fun toActivityCenterEntryPointMessage(): ActivityCenterEntryPointMessage {
        return ActivityCenterEntryPointMessage().apply {
            // Each call asks the TpClient instance for a fresh id and stores it as text.
            msgId = TpClient.getInstance().allocMessageId().toString()
            conversationId = ActivityCenterEntryPointController.getActivityCenterEntryPointConversationId()
            conversationUserId = ActivityCenterEntryPointController.getActivityCenterEntryPointConversationUserId().toString()
            msgTimestamp = System.currentTimeMillis()
            msgTime = System.currentTimeMillis()
            isRead = 0
            // activity center entry point message and conversation types
            msgType = 1048648
            conversationType = 11
            setContent(desc)
            // The qualified this reads the data class values, because the apply receiver has
            // properties with the same names.
            title = this@ActivityCenterEntryPointData.title
            verCode = this@ActivityCenterEntryPointData.verCode
        }
    }
}
