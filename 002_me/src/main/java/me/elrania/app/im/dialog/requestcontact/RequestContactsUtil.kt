package me.elrania.app.im.dialog.requestcontact

import android.Manifest
import me.elrania.app.im.activity.DTActivity
import me.elrania.app.im.manager.DTApplication
import me.elrania.app.permission.PermissionHelper

fun requestContactsGuide(listener: (Boolean) -> Unit) {
    val currentActivity: DTActivity? =
        DTApplication.getInstance().currentActivity
    // The guide shows only when there is a current activity and READ_CONTACTS is not granted yet,
    // before the system asks; otherwise the listener gets true at once.
    if (currentActivity != null && !PermissionHelper.getInstance().hasPermission(
            currentActivity,
            Manifest.permission.READ_CONTACTS
        )
    ) {
        // The button choice is passed straight through to the listener.
        RequestContactsDialog(activity = currentActivity) { isAllowAccess ->
            if (isAllowAccess) {
                listener(true)
            } else {
                listener(false)
            }
        }.show()
    } else {
        listener(true)
    }
}
