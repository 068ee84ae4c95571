/*
 * Holds an attachment Uri and an email title as public fields, both unset until assigned.
 */
package me.elrania.app.im.event;

public class TransformConversation2EmailEvent {
    public android.net.Uri attachmentUri;
    public String emailTitle;
}
