package me.elrania.app.im.datatype;

public class DTForwardCallRecordingCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
    public String content;
    public String mails;
    public String recordID;
    public String title;
    public void setRecordID(String p0) {
        this.recordID = p0;
    }
    public void setMails(String p0) {
        this.mails = p0;
    }
    public void setTitle(String p0) {
        this.title = p0;
    }
    public void setContent(String p0) {
        this.content = p0;
    }
}
