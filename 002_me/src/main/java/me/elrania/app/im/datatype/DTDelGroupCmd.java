/*
 * Request to delete a group, by its numeric group ID.
 */
package me.elrania.app.im.datatype;

public class DTDelGroupCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
    public long groupID;
}
