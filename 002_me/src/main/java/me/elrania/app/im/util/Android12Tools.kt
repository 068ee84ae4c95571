/*
 * Version-gated helpers: an exact-alarm permission check that always passes below Android 12, and
 * PendingIntent flag sets that each pair FLAG_IMMUTABLE with a cancel, update or one-shot mode.
 */
package me.elrania.app.im.util

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import me.elrania.app.im.manager.DTApplication

fun hasRequireAlarmPermission() : Boolean {
    val alarmManager = DTApplication.getInstance().getSystemService(Context.ALARM_SERVICE) as? AlarmManager
    return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
        true
    } else {
        // On Android 12 and above, a missing AlarmManager yields false.
        alarmManager?.canScheduleExactAlarms() == true
    }
}

fun getPendingIntentFlags() : Int =
    PendingIntent.FLAG_IMMUTABLE

fun getPendingIntentFlagsWithCancel() : Int =
    PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE

fun getPendingIntentFlagsWithUpdate() : Int =
    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE

fun getPendingIntentFlagsWithOneShot() : Int =
    PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
