/*
 * Decides whether newly loaded activity center entry point data should go into the message system,
 * and inserts it when needed. The loaded data is compared with the message held by the entry point
 * conversation in ConversationMgr. It is re-inserted when it differs from that message or when the
 * stored message is older than the configured expiry. Insertion runs in a main-thread coroutine
 * that waits for the conversation database to finish loading, then passes the message to
 * TpClient.onMessageIn.
 */
package me.elrania.app.im.activitycenter.entrypoint

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

import me.elrania.app.im.activitycenter.entrypoint.model.ActivityCenterEntryPointData
import me.elrania.app.im.activitycenter.entrypoint.model.ActivityCenterEntryPointDataLoadListener
import me.elrania.app.im.activitycenter.entrypoint.model.ActivityCenterEntryPointMessage
import me.elrania.app.im.activitycenter.entrypoint.model.ActivityCenterEntryPointModel
import me.elrania.app.im.conversation.ConversationMgr
import me.elrania.app.im.conversation.DBConversationInit
import me.elrania.app.im.conversation.DTConversation
import me.elrania.app.im.manager.AppConfig
import me.elrania.app.im.tp.TpClient
import me.elrania.app.im.util.ConversationIdFactory
import me.elrania.app.im.util.ConversationIdType
import me.syvovik.app.im.log.TZLog

/**
 * 活动入口点控制器
 * */
object ActivityCenterEntryPointController {
    private val tag = "ActivityCenterEntryPointController"
    /**
     * Both ids are computed once, when the object is first initialized, and reused for every
     * lookup.
     */
    private val activityCenterEntryPointConversationId = ConversationIdFactory.obtainId(ConversationIdType.ACTIVITY_CENTER_ENTRY_POINT)
    private val activityCenterEntryPointConversationUserId = ConversationIdFactory.obtainUserId(ConversationIdType.ACTIVITY_CENTER_ENTRY_POINT)

    /**
     * 异步加载活动入口点数据
     * */
    fun asyncLoadActivityCenterEntryPointData(activityCenterEntryPointDataLoadListener: ActivityCenterEntryPointDataLoadListener) {
        // A new model is created on each call; the results arrive only through the listener.
        ActivityCenterEntryPointModel().loadActivityCenterEntryPointData(activityCenterEntryPointDataLoadListener)
    }

    /**
     * 获取活动入口点消息会话的 [DTConversation.conversationId] value
     *
     * @return 当前活动入口点消息会话的 [DTConversation.conversationId] 属性的值
     * */
    fun getActivityCenterEntryPointConversationId(): String {
        return activityCenterEntryPointConversationId
    }

    /**
     * 获取活动入口点消息会话的 [DTConversation.userId] value
     *
     * @return 当前活动入口点消息会话的 [DTConversation.userId] 属性的值
     * */
    fun getActivityCenterEntryPointConversationUserId(): Long {
        return activityCenterEntryPointConversationUserId
    }

    fun updateCenterEntryPointUIIfLoadedDataIsUpdate(currentActivityPointEntryData: ActivityCenterEntryPointData) {
        // The stored conversation message is the baseline. When there is none, the last data is
        // null, so any current data differs from it and is inserted.
        if (activityCenterEntryPointDataHasUpdate(currentActivityPointEntryData, getLastActivityPointEntryData())) {
            updateCenterEntryPointUI(currentActivityPointEntryData)
        }
    }

    private fun activityCenterEntryPointDataHasUpdate(currentActivityPointEntryData: ActivityCenterEntryPointData, lastActivityPointEntryData: ActivityCenterEntryPointData?): Boolean {
        // Either check alone triggers an update, so unchanged data is still re-inserted once the
        // stored message has expired.
        return currentActivityPointEntryData != lastActivityPointEntryData || oldDataExpired()
    }

    private fun getLastActivityPointEntryData(): ActivityCenterEntryPointData? {
        val activityCenterEntryPointMessage = getLastActivityPointMessage()
        return activityCenterEntryPointMessage?.toActivityCenterEntryPointData()
    }

    private fun getLastActivityPointMessage(): ActivityCenterEntryPointMessage? {
        val conversation = ConversationMgr.getInstance().getConversationFromMap(activityCenterEntryPointConversationId)
        return conversation?.dtMessage?.let {
            // Precondition: the conversation's message must be an ActivityCenterEntryPointMessage,
            // otherwise this cast throws.
            it as ActivityCenterEntryPointMessage
        }
    }

    private fun oldDataExpired(): Boolean {
        val currentTime = System.currentTimeMillis()
        // With no stored message the time stays 0, so the period equals the current epoch millis
        // and is far above any practical expiry. As a result, missing data counts as expired.
        var lastActivityPointMsgTime: Long = 0
        getLastActivityPointMessage()?.let {
            lastActivityPointMsgTime = it.msgTime
        }
        val currentPeriod = currentTime - lastActivityPointMsgTime
        // The subtraction assumes msgTime is in epoch milliseconds. Example: with an expiry of
        // 86400000 and a message 1000 ms old, 1000 < 86400000, so it is not expired. The check
        // uses >=, so an age exactly equal to the expiry counts as expired.
        return currentPeriod >= AppConfig.getInstance().getAppCommonConfig().activityCenterEntryPointExpiredTime
    }

    private fun updateCenterEntryPointUI(updateActivityPointEntryData: ActivityCenterEntryPointData) {
        insertNewActivityEntryPointMessageIntoMessageSystem(updateActivityPointEntryData)
    }

    private fun insertNewActivityEntryPointMessageIntoMessageSystem(updateActivityPointEntryData: ActivityCenterEntryPointData) {
        // The message is built before the coroutine starts, so it reflects the data passed at call
        // time.
        val newActivityCenterEntryPointMessage = updateActivityPointEntryData.toActivityCenterEntryPointMessage()
        GlobalScope.launch(Dispatchers.Main) {
            // Wait until the conversation database has finished loading before inserting the message
            while(!DBConversationInit.getInstance().loadCompleted()) {
                // Polls once a second with no upper limit on waiting, and logs after each wait.
                delay(1000)
                TZLog.i(tag, "DBConversationInit not complete, delay 1 second to insert activity entry message")
            }
            TpClient.getInstance().onMessageIn(newActivityCenterEntryPointMessage)
        }
    }
}
