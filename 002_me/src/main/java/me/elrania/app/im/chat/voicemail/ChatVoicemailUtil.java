package me.elrania.app.im.chat.voicemail;

import java.util.Locale;

import me.elrania.app.im.util.SDCardUtil;

/**
 * Helpers for voicemail messages: the shown length and the local file of a downloaded recording.
 */
public class ChatVoicemailUtil {

    /**
     * "mm:ss", e.g. 75 seconds gives "01:15"; negative values show as "00:00".
     */
    public static String FormatVoicemailTime(int seconds) {
        int value = Math.max(seconds, 0);
        return String.format(Locale.US, "%02d:%02d", value / 60, value % 60);
    }

    /**
     * The file a voicemail recording of the conversation is kept in, named by its recording id.
     */
    public static String getSaveFilePathForVoicemail(String conversationUserId, String recordingId) {
        return SDCardUtil.VoicemailPath + conversationUserId + "_" + recordingId + ".mp3";
    }
}
