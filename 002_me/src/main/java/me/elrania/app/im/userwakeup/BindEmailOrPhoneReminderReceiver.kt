/*
 * Schedules a one-time alarm seven days ahead and, when it fires, posts a local notification
 * asking the user to link an email or phone number. addBindEmailOrPhoneReminder builds a broadcast
 * PendingIntent that targets this receiver and arms the alarm. onReceive checks the binding state
 * again at delivery time, so binding in the meantime stops the reminder.
 */
package me.elrania.app.im.userwakeup

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import me.elrania.app.im.manager.DTApplication
import me.elrania.app.im.manager.DtAppInfo
import me.elrania.app.im.util.ToolsForNotification
import me.elrania.app.im.util.getPendingIntentFlagsWithOneShot
import me.syvovik.app.im.log.TZLog
import java.util.Calendar

class BindEmailOrPhoneReminderReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        TZLog.d("BindEmailOrPhoneReminderReceiver", "onReceive")
        val hasMobile = DtAppInfo.getInstance().hasMainPhoneNum()
        val hasEmail = DtAppInfo.getInstance().isEmailBind()

        // The reminder is posted only when neither a main phone number nor an email is bound;
        // either one alone suppresses it.
        if (!hasMobile && !hasEmail){
            ToolsForNotification.generateLocalPushForLinkEmailOrPhone()
        } else {
            TZLog.d("BindEmailOrPhoneReminderReceiver", "already bind email or phone")
        }
    }

    companion object {
        private const val REMIND_DELAY_DAYS = 7

        fun addBindEmailOrPhoneReminder() {
            val alarmManager = DTApplication.getInstance().getSystemService(Context.ALARM_SERVICE) as AlarmManager
            val bindEmailOrPhoneIntent = Intent(DTApplication.getInstance(), BindEmailOrPhoneReminderReceiver::class.java)
            // Request code 0 and the same explicit intent make repeat calls produce a matching
            // PendingIntent, so AlarmManager replaces the earlier alarm rather than adding one;
            // FLAG_ONE_SHOT lets it be sent once.
            val bindEmailOrPhonePendingIntent = PendingIntent.getBroadcast(DTApplication.getInstance(), 0, bindEmailOrPhoneIntent, getPendingIntentFlagsWithOneShot())

            val calendar = Calendar.getInstance()
            calendar.add(Calendar.DAY_OF_YEAR, REMIND_DELAY_DAYS)
            // Only hours 21 to 23 are shifted: for example, 21:30 seven days ahead becomes 10:00
            // on the following day, while 20:59 stays as is. Seconds are left unchanged.
            if (calendar.get(Calendar.HOUR_OF_DAY) > 20) {
                // so that we won't notify user if in the midnight
                calendar.add(Calendar.DAY_OF_YEAR, 1)
                calendar.set(Calendar.HOUR_OF_DAY, 10)
                calendar.set(Calendar.MINUTE, 0)
            }

            TZLog.d("BindEmailOrPhoneReminderReceiver", "will remind user at ${calendar.time}")
            // RTC_WAKEUP uses wall-clock time and wakes the device; set() is inexact, so delivery
            // may come later than this time.
            alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.timeInMillis, bindEmailOrPhonePendingIntent)
        }
    }
}
