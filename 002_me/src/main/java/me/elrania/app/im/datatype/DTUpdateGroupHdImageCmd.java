/*
 * Request carrying big and small image strings for a group id string.
 */
package me.elrania.app.im.datatype;

public class DTUpdateGroupHdImageCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
    public String bigImage;
    public String groupId;
    public String smallImage;
}
