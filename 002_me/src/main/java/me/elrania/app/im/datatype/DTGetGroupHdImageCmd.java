/*
 * Command holding one groupId, kept as a String rather than a long.
 */
package me.elrania.app.im.datatype;

public class DTGetGroupHdImageCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
    public String groupId;
}
