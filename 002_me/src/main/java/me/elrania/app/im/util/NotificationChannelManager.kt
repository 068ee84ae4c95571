package me.elrania.app.im.util

import android.annotation.TargetApi
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.Color
import android.media.AudioAttributes
import android.media.AudioManager
import android.os.Build
import me.elrania.app.im.manager.DTApplication
import me.syvovik.app.im.log.TZLog

/**
 * You should be create new n's version n.0 android.app.NotificationChannel when Anroid 8.0 (API 26)+.
 * You can only be created and update a notification channel before system call create [android.app.Notification].
 * You only need to create the channels specific to your app, you delete one after it has been created.
 * before created you should be check notification type is exists in System.
 * Please refer to the following document:
 * <a :href="https://developer.android.com/guide/topics/ui/notifiers/notifications?hl=en">Android document</a>
 */
@TargetApi(Build.VERSION_CODES.O)
object NotificationChannelManager {
    private const val TAG = "NotificationChannelManager"
    private fun adjustNotificationSourUriWithDescription(notificationSoundUriWithDescription: NotificationSoundUriWithDescription) =
            if (notificationSoundUriWithDescription.uri == null) {
                // A missing sound always makes the channel Silent, whatever type was requested.
                notificationSoundUriWithDescription.copy(notificationType = NotificationType.Silent)
            } else notificationSoundUriWithDescription

    /**
     * Create a new notification channel.
     */
    private fun createNewNotificationChannel(notificationSoundUriWithDescription: NotificationSoundUriWithDescription): String {
        TZLog.i(TAG, "Start Create NotificationChannel")
        val notificationManager = DTApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val title = notificationSoundUriWithDescription.title
        val content = notificationSoundUriWithDescription.content
        // The timestamp makes each id unique. A channel deleted and recreated under the same id
        // gets its old settings back, so a new sound needs a new id.
        val channelId: String = notificationSoundUriWithDescription.notificationType.typeFlag + System.currentTimeMillis()
        val importance = NotificationManager.IMPORTANCE_HIGH
        val notificationChannel = NotificationChannel(channelId, title, importance)
        notificationChannel.description = content

        // Configure the notification channel.
        notificationChannel.enableLights(true)
        notificationChannel.lightColor = Color.RED

        val audioManager = DTApplication.getInstance().baseContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Vibration is on only in this ringer mode and is fixed once the channel exists.
        if (audioManager.ringerMode == AudioManager.RINGER_MODE_VIBRATE) {
            notificationChannel.enableVibration(true)
            notificationChannel.vibrationPattern = longArrayOf(100, 200, 300, 400)
        } else {
            notificationChannel.enableVibration(false)
        }

        if (notificationSoundUriWithDescription.notificationType != NotificationType.Silent) {
            val audioAttributes = AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).setContentType(
                    AudioAttributes.CONTENT_TYPE_SPEECH).build()
            notificationChannel.setSound(notificationSoundUriWithDescription.uri, audioAttributes)
        } else {
            // Low importance plays no sound, so no sound is set here.
            notificationChannel.importance = NotificationManager.IMPORTANCE_LOW
        }
        // If creation fails the id is still returned, although no channel with that id exists.
        try {
            notificationManager.createNotificationChannel(notificationChannel)
            TZLog.i(TAG, "Create NotificationChannel End")
        } catch (e: java.lang.IllegalStateException) {
            TZLog.e(TAG, "Create NotificationChannel failed: " + e.message)
        }
        return channelId
    }

    private fun delete(foundNotificationChannel: NotificationChannel) {
        val notificationManager = DTApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.deleteNotificationChannel(foundNotificationChannel.id)
    }

    /**
     * Check the notification type of exist by the system.
     */
    private fun findExistChannel(notificationType: NotificationType): NotificationChannel? {
        val notificationManager = DTApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        for (channel in notificationManager.notificationChannels) {
            // Ids are typeFlag plus a timestamp, so a prefix match finds any channel of this type;
            // the first match wins if several exist.
            if (channel.id.startsWith(notificationType.typeFlag)) {
                return channel
            }
        }
        return null
    }

    /**
     *   Create a [android.app.Notification] to ensure an existing strict [android.app.NotificationChannel],
     *   If it not exists should be create new Channel id,
     *   If to exists check it is changed then it is changed then created new one.
     */
    fun obtainChannelID(notificationSoundUriWithDescription: NotificationSoundUriWithDescription): String {
        TZLog.i(TAG, "obtainChannelID wit $notificationSoundUriWithDescription")
        val adjustNotificationSound = adjustNotificationSourUriWithDescription(notificationSoundUriWithDescription)
        val foundNotificationChannel = findExistChannel(adjustNotificationSound.notificationType)
        return if (foundNotificationChannel == null) { // have not exists.
            createNewNotificationChannel(adjustNotificationSound)
        } else if (adjustNotificationSound.isSilent()) {
            foundNotificationChannel.id
        } else if (foundNotificationChannel.sound?.path == adjustNotificationSound.uri?.path) { // The same path cannot be changed.
            foundNotificationChannel.id
        } else { // need delete and create new one.
            TZLog.i(TAG, "Delete pre same notification type channel " + foundNotificationChannel.id)
            // Try to delete pre sound wit same notification type channel.
            delete(foundNotificationChannel)
            createNewNotificationChannel(adjustNotificationSound)
        }
    }
}
