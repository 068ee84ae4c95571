package me.elrania.app.im.urllinkpreview;

/**
 * A chat message whose link preview is still to be fetched: its sender and message id.
 */
public class UrlLinkPendingItem {
    public String senderId;
    public String msgId;
}
