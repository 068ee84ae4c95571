/*
 * Command holding one needPresence value, typed only as Object.
 */
package me.elrania.app.im.datatype;

public class DTRequestFriendListCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
    public Object needPresence;
}
