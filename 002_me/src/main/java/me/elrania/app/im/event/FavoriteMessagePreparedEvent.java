/*
 * Hands receivers a list of FavoriteMessage through a public field; the constructor stores the
 * caller's list reference, so later changes to that list show through.
 */
package me.elrania.app.im.event;

public class FavoriteMessagePreparedEvent {
    public java.util.ArrayList<me.elrania.app.im.datatype.FavoriteMessage> msgList;
    public FavoriteMessagePreparedEvent(java.util.ArrayList<me.elrania.app.im.datatype.FavoriteMessage> msgList) {
        this.msgList = msgList;
    }
    public FavoriteMessagePreparedEvent() {
    }
}
