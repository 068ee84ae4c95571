/*
 * Command carrying four strings: recordID, mails, title and content. Each has a plain setter that
 * stores the value as given, with no check or trimming, so null and empty strings pass through
 * unchanged.
 */
package me.elrania.app.im.datatype;

public class DTForwardCallRecordingCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
    public String content;
    public String mails;
    public String recordID;
    public String title;
    public void setRecordID(String recordID) {
        this.recordID = recordID;
    }
    public void setMails(String mails) {
        this.mails = mails;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public void setContent(String content) {
        this.content = content;
    }
}
