package me.elrania.app.im.chat.voicemail;

import org.greenrobot.eventbus.EventBus;

import me.elrania.app.im.call.recording.RecordingModel;
import me.elrania.app.im.event.DownloadVoicemailCompleteEvent;
import me.syvovik.app.im.log.TZLog;

/**
 * The end of one voicemail download: the message gets its recording file and the screens are told.
 */
public class ChatVoicemailCallback {
    private static final String tag = "ChatVoicemailCallback";

    public void onDownloaded(DtSmsVoicemailMessage msg, RecordingModel model) {
        TZLog.i(tag, "voicemail downloaded recordingId=" + msg.getRecordingId() + " duration=" + model.getDuration());
        msg.setRecordingModel(model);
        EventBus.getDefault().post(new DownloadVoicemailCompleteEvent(msg));
    }

    public void onFailed(DtSmsVoicemailMessage msg) {
        TZLog.e(tag, "voicemail download failed recordingId=" + (msg == null ? 0 : msg.getRecordingId()));
    }
}
