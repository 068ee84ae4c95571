/*
 * Request carrying big and small image strings for a user id string.
 */
package me.elrania.app.im.datatype;

public class DTUpdateUserHdImageCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
    public String bigImage;
    public String smallImage;
    public String userId;
}
