/*
 * Carries a GroupModel in a public field that the sender assigns.
 */
package me.elrania.app.im.event;

public class GroupCreateEvent {
    public me.elrania.app.im.entity.GroupModel groupModel;
}
