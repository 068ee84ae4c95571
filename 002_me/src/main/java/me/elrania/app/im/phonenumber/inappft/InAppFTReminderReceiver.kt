package me.elrania.app.im.phonenumber.inappft

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import me.elrania.app.im.manager.DTApplication
import me.elrania.app.im.util.ToolsForNotification
import me.syvovik.app.im.log.TZLog

/**
 * Shows the in-app free trial local push when the alarm set by InAppFTHelper.notifyFTLocalPushByAlarm
 * fires. Tapping it opens the free trial page through PushToMainActivity.
 */
class InAppFTReminderReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        DTApplication.getInstance().executeRunnableAfterLoadCoreInMainThread {
            val content = InAppFTHelper.getInAppFTPushTip()
            TZLog.i("InAppFTReminderReceiver", "InAppFT, alarm fired, show local push content=$content")
            InAppFTTracker.triggerFTGuidePush(content)
            ToolsForNotification.generateLocalPushForInAppFT(content)
        }
    }
}
