/*
 * Result of buying a call recording: the recording itself and the userId.
 */
package me.syvovik.app.im.datatype;

public class DTBuyUserCallRecordingResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
    public me.syvovik.app.im.datatype.DTCallRecording recordInfo;
    public long userId;
}
