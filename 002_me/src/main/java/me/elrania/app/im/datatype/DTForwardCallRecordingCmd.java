package me.elrania.app.im.datatype;

public class DTForwardCallRecordingCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
    public String content;
    public Object mails;
    public Object recordID;
    public Object title;
    public void setRecordID(String p0) {
        this.recordID = (Object) p0;
    }
    public void setMails(String p0) {
        this.mails = (Object) p0;
    }
    public void setTitle(String p0) {
        this.title = (Object) p0;
    }
    public void setContent(String p0) {
        this.content = p0;
    }
}
