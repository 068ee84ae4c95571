/*
 * Carries one DtSmsVoicemailMessage, set only in the constructor; the no-arg form leaves it null,
 * and nothing here can set it later.
 */
package me.elrania.app.im.event;

public class DownloadVoicemailCompleteEvent {
    public DownloadVoicemailCompleteEvent(me.elrania.app.im.chat.voicemail.DtSmsVoicemailMessage voicemailMsg) {
        this.voicemailMsg = voicemailMsg;
    }
    public DownloadVoicemailCompleteEvent() {
    }
    private me.elrania.app.im.chat.voicemail.DtSmsVoicemailMessage voicemailMsg;
    public me.elrania.app.im.chat.voicemail.DtSmsVoicemailMessage getVoicemailMsg() {
        return voicemailMsg;
    }
}
