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
    public void setDurationTime(int p0) {
        this.durationTime = p0;
    }
    public void setVoicePath(String p0) {
        this.voicePath = p0;
    }
    public void setThumbnailUrl(String p0) {
        this.thumbnailUrl = p0;
    }
    public void setContentUrl(String p0) {
        this.contentUrl = p0;
    }
    public void setHtmlfileUrl(String p0) {
        this.htmlfileUrl = p0;
    }
    public void setTargetPhoneNumber(String p0) {
        this.targetPhoneNumber = p0;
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
    public void setMmsToken(String p0) {
        this.mmsToken = p0;
    }
    public String getTargetPhoneNumber() {
        return targetPhoneNumber;
    }
    public void setDurationTime(Integer p0) {
        this.durationTime = p0;
    }
}
