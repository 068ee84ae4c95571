/*
 * Command holding one long groupId, 0 until set.
 */
package me.elrania.app.im.datatype;

public class DTQuitGroupCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
    public long groupId;
}
