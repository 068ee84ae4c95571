package me.elrania.app.im.util

/**
 *  To determine the notification type by [NotificationSoundUriWithDescription] in the channel.
 */
enum class NotificationType(val typeFlag: String) {
    /**
     * Each flag is the prefix of its channel ids. Changing one strands existing channels, and no
     * flag may be a prefix of another or prefix lookups would mix types.
     */
    OneToOne("me.communication.im: OneToOne"),
    Group("me.communication.im: Group"),
    Silent("me.communication.im: Silent")
}
