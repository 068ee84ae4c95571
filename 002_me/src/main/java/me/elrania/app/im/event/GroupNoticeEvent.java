/*
 * Public content string and untyped title, both null until a sender sets them.
 */
package me.elrania.app.im.event;

public class GroupNoticeEvent {
    public String content;
    public Object title;
}
