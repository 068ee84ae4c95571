package me.elrania.app.im.dialog;

import me.syvovik.app.im.datatype.message.DtVoiceMessage;

/**
 * What the walkie-talkie dialog (MessageVoiceMsgDialog) asks of and tells the push-to-talk
 * manager: whether a voice message may play, who is speaking, and each button the user pressed.
 */
public interface MessageVoiceMsgDialogListener {
    boolean onVoiceMessageDialogCanPlayVoiceMessage(DtVoiceMessage voiceMsg);

    DtVoiceMessage onVoiceMessageDialogGetRecentSpeakingVoiceMessage();

    boolean onVoiceMessageDialogQueryVoiceMessageSenderIsSpeaking(DtVoiceMessage voiceMsg);

    /** Starts recording; false when recording cannot start now. */
    boolean onVoiceMessageDialogRecord(MessageVoiceMsgDialog voiceMsgDialog);

    boolean onVoiceMessageDialogIsRealtimePlayVoiceMessageExist();

    void onVoiceMessageDialogStopTalk(MessageVoiceMsgDialog voiceMsgDialog);

    void onVoiceMessageDialogListen(MessageVoiceMsgDialog voiceMsgDialog);

    void onVoiceMessageDialogUnmute(MessageVoiceMsgDialog voiceMsgDialog);

    void onVoiceMessageDialogMute(MessageVoiceMsgDialog voiceMsgDialog);

    void onVoiceMessageDialogStopListening(MessageVoiceMsgDialog voiceMsgDialog);

    void onVoiceMessageDialogClose(MessageVoiceMsgDialog voiceMsgDialog);

    void onVoiceMessageDialogEnterChat(MessageVoiceMsgDialog voiceMsgDialog);

    void onVoiceMessageDialogOnStop(MessageVoiceMsgDialog voiceMsgDialog);

    void onVoiceMessageDialogTalkBack(MessageVoiceMsgDialog voiceMsgDialog);
}
