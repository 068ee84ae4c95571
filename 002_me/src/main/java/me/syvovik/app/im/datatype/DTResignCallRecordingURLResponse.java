/*
 * Response that pairs a call recording record with a user id.
 */
package me.syvovik.app.im.datatype;

public class DTResignCallRecordingURLResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
    public me.syvovik.app.im.datatype.DTCallRecording recordInfo;
    public long userId;
}
