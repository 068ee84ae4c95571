/*
 * Adds MMS data to a shared-content message: URLs for the HTML file, content and thumbnail, a
 * duration and voice path, the target and sender numbers, and an MMS token. Each value is stored
 * and returned as given, with no checks.
 */
package me.elrania.app.im.datatype.message;

public class DTSmsMmsMessage extends me.syvovik.app.im.datatype.message.DtSharingContentMessage {
    private String htmlfileUrl;
    private String contentUrl;
    private String thumbnailUrl;
    private int durationTime;
    private String voicePath;
    private String targetPhoneNumber;
    private String fromPhoneNumber;
    private String mmsToken;
    public String getHtmlfileUrl() {
        return htmlfileUrl;
    }
    public String getContentUrl() {
        return contentUrl;
    }
    public String getThumbnailUrl() {
        return thumbnailUrl;
    }
    /**
     * The int form; Java picks it over the Integer overload whenever a primitive int is passed,
     * since no boxing is needed.
     */
    public void setDurationTime(int durationTime) {
        this.durationTime = durationTime;
    }
    public void setVoicePath(String voicePath) {
        this.voicePath = voicePath;
    }
    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }
    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }
    public void setHtmlfileUrl(String htmlfileUrl) {
        this.htmlfileUrl = htmlfileUrl;
    }
    public void setTargetPhoneNumber(String targetPhoneNumber) {
        this.targetPhoneNumber = targetPhoneNumber;
    }
    public int getDurationTime() {
        return durationTime;
    }
    public String getVoicePath() {
        return voicePath;
    }
    public String getFromPhoneNumber() {
        return fromPhoneNumber;
    }
    public void setMmsToken(String mmsToken) {
        this.mmsToken = mmsToken;
    }
    public String getTargetPhoneNumber() {
        return targetPhoneNumber;
    }
    /**
     * Takes a boxed Integer and unboxes it on assignment, so a null argument throws
     * NullPointerException.
     */
    public void setDurationTime(Integer durationTime) {
        this.durationTime = durationTime;
    }
}
