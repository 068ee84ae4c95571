/*
 * Holds a notification type, an optional sound Uri, and the channel's title and description;
 * Silent is a ready-made preset.
 */
package me.elrania.app.im.util

import android.net.Uri
import me.elrania.app.im.core.R
import me.elrania.app.im.manager.DTApplication

/**
 *  notification sound configuration data class.
 */
data class NotificationSoundUriWithDescription(
    val notificationType: NotificationType,
    val uri: Uri?,
    val title: String,
    val content: String
) {

    fun isSilent(): Boolean {
        return notificationType == NotificationType.Silent
    }

    companion object {

        /**
         * Read from resources once, when the companion object is first initialized, so
         * DTApplication must already exist; later locale changes are not reflected.
         */
        private val silentTitle = DTApplication.getInstance().getString(R.string.an_new_notifcation_type_other)

        private val silentContent = DTApplication.getInstance().getString(R.string.an_new_notifcation_type_desc_other)

        /**
         * Uses a null uri and the Silent type, so isSilent() returns true.
         */
        val Silent = NotificationSoundUriWithDescription(
            NotificationType.Silent, null, silentTitle,
            silentContent
        )
    }
}
