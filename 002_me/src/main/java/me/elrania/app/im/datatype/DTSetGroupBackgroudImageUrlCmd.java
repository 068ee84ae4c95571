package me.elrania.app.im.datatype;

public class DTSetGroupBackgroudImageUrlCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
    private String backgroundImageUrl;
    private long groupId;
    public void setBackgroundImageUrl(String p0) {
        this.backgroundImageUrl = p0;
    }
    public void setGroupId(long p0) {
        this.groupId = p0;
    }
}
