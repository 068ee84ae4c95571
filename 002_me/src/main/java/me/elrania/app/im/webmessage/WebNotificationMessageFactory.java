package me.elrania.app.im.webmessage;

import me.syvovik.app.im.datatype.DtWebMessage;

/**
 * Makes the message class of a web notification's type; null for a type the app does not support.
 */
public class WebNotificationMessageFactory {

    public static WebNotificationMessage createMessage(int msgType, DtWebMessage msg) {
        if (msgType == WebNotificationMessageType.REGISTER_PHONE_DELIVERY) {
            long msgId = msg.msgId == null ? 0 : Long.parseLong(String.valueOf(msg.msgId));
            return new WebNotificationMessage(msgId, msg.msgContent, msg.msgMeta);
        }
        return null;
    }
}
