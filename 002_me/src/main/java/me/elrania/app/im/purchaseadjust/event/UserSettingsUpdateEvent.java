package me.elrania.app.im.purchaseadjust.event;

/**
 * Posted when the user's settings (such as the ad-free state) were updated from the server.
 */
public class UserSettingsUpdateEvent {
}
