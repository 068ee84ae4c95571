/*
 * Command holding one targetUserId, kept as a String rather than a long.
 */
package me.elrania.app.im.datatype;

public class DTGetUserHdImageCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
    public String targetUserId;
}
