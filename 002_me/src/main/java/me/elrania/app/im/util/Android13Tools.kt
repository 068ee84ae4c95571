/*
 * Registers a broadcast receiver, marking it not exported on Android 13 and above so other apps
 * cannot send to it; older versions use the plain overload.
 */
package me.elrania.app.im.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.os.Build

fun registerReceiver(ctx: Context, receive:BroadcastReceiver, filter:IntentFilter) {
    if (isAndroid13()) {
        ctx.registerReceiver(receive, filter, Context.RECEIVER_NOT_EXPORTED)
    } else {
        ctx.registerReceiver(receive, filter)
    }
}

fun isAndroid13() : Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
