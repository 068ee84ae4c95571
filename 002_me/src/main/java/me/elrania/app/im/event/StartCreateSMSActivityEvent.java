/*
 * Carries a GroupModel in a public field, null until assigned.
 */
package me.elrania.app.im.event;

public class StartCreateSMSActivityEvent {
    public me.elrania.app.im.entity.GroupModel group;
}
