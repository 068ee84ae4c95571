/*
 * Pairs one message with a timestamp and a selection flag.
 */
package me.elrania.app.im.datatype;

public class FavoriteMessage {
    public boolean isSelected;
    public me.syvovik.app.im.datatype.message.DTMessage msg;
    public long timestamp;
}
