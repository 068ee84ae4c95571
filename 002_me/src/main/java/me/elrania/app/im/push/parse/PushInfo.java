package me.elrania.app.im.push.parse;

public class PushInfo {
    private int pushType;
    private int notificationType;
    private String metaData;
    private String title;
    private String content;
    private String displayName;
    private String[] localArgs;
    private boolean noSound;
    private int timestamp;
    private int schemeType;
    public int getPushType() {
        return pushType;
    }
    public int getNotificationType() {
        return notificationType;
    }
    public String getMetaData() {
        return metaData;
    }
    public String getTitle() {
        return title;
    }
    public String getContent() {
        return content;
    }
    public String getDisplayName() {
        return displayName;
    }
    public String[] getLocalArgs() {
        return localArgs;
    }
    public boolean getNoSound() {
        return noSound;
    }
    public int getTimestamp() {
        return timestamp;
    }
    public int getSchemeType() {
        return schemeType;
    }
    public void setPushType(int p0) {
        this.pushType = p0;
    }
    public void setNotificationType(int p0) {
        this.notificationType = p0;
    }
    public void setTitle(String p0) {
        this.title = p0;
    }
    public void setDisplayName(String p0) {
        this.displayName = p0;
    }
    public void setContent(String p0) {
        this.content = p0;
    }
    public void setMetaData(String p0) {
        this.metaData = p0;
    }
    public void setLocalArgs(String[] p0) {
        this.localArgs = p0;
    }
    public void setNoSound(boolean p0) {
        this.noSound = p0;
    }
    public void setSchemeType(int p0) {
        this.schemeType = p0;
    }
}
