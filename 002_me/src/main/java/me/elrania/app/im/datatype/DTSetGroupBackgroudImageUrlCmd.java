/*
 * Request that sets a group's background image URL and group id; both values have setters but no
 * getters, so they cannot be read back here.
 */
package me.elrania.app.im.datatype;

public class DTSetGroupBackgroudImageUrlCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
    private String backgroundImageUrl;
    private long groupId;
    public void setBackgroundImageUrl(String backgroundImageUrl) {
        this.backgroundImageUrl = backgroundImageUrl;
    }
    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }
}
