/*
 * Mutable holder for one push's fields. The handlers' initPushData methods fill it through the
 * setters, and later code reads it through the getters. It does no validation: every field keeps
 * whatever the handler parsed, or the Java default.
 */
package me.elrania.app.im.push.parse;

public class PushInfo {
    /**
     * The handlers shown set 4 for the Baidu channel and 6 for pushes that came through FCM.
     */
    private int pushType;
    private int notificationType;
    private String metaData;
    private String title;
    private String content;
    private String displayName;
    /**
     * Null when the push carried no local arguments. The setter stores the caller's array without
     * copying it, so later changes to that array show through here.
     */
    private String[] localArgs;
    private boolean noSound;
    /**
     * No setter exists, so this stays 0 on every instance.
     */
    private int timestamp;
    /**
     * The Baidu handler stores -1 when the push had no "sc" field.
     */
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
    public void setPushType(int pushType) {
        this.pushType = pushType;
    }
    public void setNotificationType(int notificationType) {
        this.notificationType = notificationType;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
    public void setContent(String content) {
        this.content = content;
    }
    public void setMetaData(String metaData) {
        this.metaData = metaData;
    }
    public void setLocalArgs(String[] localArgs) {
        this.localArgs = localArgs;
    }
    public void setNoSound(boolean noSound) {
        this.noSound = noSound;
    }
    public void setSchemeType(int schemeType) {
        this.schemeType = schemeType;
    }
}
