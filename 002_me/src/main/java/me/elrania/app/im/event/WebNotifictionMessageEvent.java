/*
 * Holds one web notification message through a setter and getter; it stays null until
 * setWebNotificationMessage is called, and the getter returns the stored reference.
 */
package me.elrania.app.im.event;

public class WebNotifictionMessageEvent {
    private me.elrania.app.im.webmessage.WebNotificationMessage webNotificationMessage;
    public me.elrania.app.im.webmessage.WebNotificationMessage getWebNotificationMessage() {
        return webNotificationMessage;
    }
    public void setWebNotificationMessage(me.elrania.app.im.webmessage.WebNotificationMessage webNotificationMessage) {
        this.webNotificationMessage = webNotificationMessage;
    }
}
