/*
 * Names a group by its long id in a public field, 0 by default.
 */
package me.elrania.app.im.event;

public class GetHybridGroupInfoEvent {
    public long groupId;
}
