package me.elrania.app.im.notification;

import java.io.Serializable;

/**
 * The notification setting of one conversation (a row of custom_notification_setting) or a global
 * default: flags are 1 for on and 0 for off; the sound is audioResourceForNotification.
 */
public class CustomNotificationItem implements Serializable {
    public int isCustomNoticationEnable;
    public int isOfflineNotifyEnable;
    public int isOfflineNotifySoundEnable;
    public int isOnlineNotifySoundEnable;
    public int isGroup;
    public int isInit;
    public int notDisturb;
    public AudioResourceForNotification audioResourceForNotification;
}
