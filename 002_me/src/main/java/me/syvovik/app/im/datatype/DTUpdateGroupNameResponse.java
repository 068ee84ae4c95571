/*
 * Response naming the group whose name was updated.
 */
package me.syvovik.app.im.datatype;

public class DTUpdateGroupNameResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
    public long groupID;
}
