/*
 * Carries a GroupModel in a public field named group, null by default.
 */
package me.elrania.app.im.event;

public class HybridGroupCreatedEvent {
    public me.elrania.app.im.entity.GroupModel group;
}
