package me.elrania.app.im.util.extension

import android.app.Dialog
import android.view.ViewGroup

/**
 * Makes the dialog's window as wide as the given share of the screen (0.8f = 80%).
 */
fun Dialog.setWidthPercent(percent: Float) {
    val window = window ?: return
    val width = (context.resources.displayMetrics.widthPixels * percent).toInt()
    window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
}

/**
 * Makes the dialog's window fill the screen.
 */
fun Dialog.setFullScreen() {
    window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
}
