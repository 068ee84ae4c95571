/*
 * A user's call recordings as DTCallRecording items, with the userId.
 */
package me.syvovik.app.im.datatype;

public class DTGetUserCallRecordingsResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
    public java.util.ArrayList<me.syvovik.app.im.datatype.DTCallRecording> recordings;
    public long userId;
}
