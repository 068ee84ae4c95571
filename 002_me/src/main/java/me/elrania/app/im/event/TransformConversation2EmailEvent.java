package me.elrania.app.im.event;

public class TransformConversation2EmailEvent {
    public Object attachmentUri;
    public Object emailTitle;
}
