package me.elrania.app.im.manager;

import android.app.Activity;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.elrania.app.im.chat.voicemail.DtSmsVoicemailMessage;
import me.elrania.app.im.conversation.DTConversation;
import me.elrania.app.im.conversation.DTPstnSmsGroupConversation;
import me.elrania.app.im.conversation.DTSMSConversation;
import me.elrania.app.im.datatype.message.DTSmsMmsMessage;
import me.elrania.app.im.datatype.message.DtSmsTextMessage;
import me.elrania.app.im.secretary.UtilSecretary;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.FileUtil;
import me.elrania.app.im.util.SharedPreferencesUtil;
import me.elrania.app.im.util.ToolsForAll;
import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine;
import me.syvovik.app.im.datatype.message.DTMessage;
import me.syvovik.app.im.datatype.message.DtContactMessage;
import me.syvovik.app.im.datatype.message.DtImageMessage;
import me.syvovik.app.im.datatype.message.DtLocationMessage;
import me.syvovik.app.im.datatype.message.DtS3ContactMessage;
import me.syvovik.app.im.datatype.message.DtS3ImageMessage;
import me.syvovik.app.im.datatype.message.DtS3LocationMessage;
import me.syvovik.app.im.datatype.message.DtS3VideoMessage;
import me.syvovik.app.im.datatype.message.DtSharingContentMessage;
import me.syvovik.app.im.datatype.message.DtVideoMessage;
import me.syvovik.app.im.datatype.message.DtVoiceMessage;
import me.syvovik.app.im.datatype.message.ILocation;
import me.syvovik.app.im.log.TZLog;

/**
 * Builds the messages the app sends or shows: new texts (app, SMS, PSTN group SMS, gift), copies
 * of a message for forwarding to another conversation, the empty message a database row is read
 * into, and the two sample messages of the user wake-up. Also reads the text a message shows and
 * a video's size.
 *
 * Message states: 4 is "sending" (a message this user just created); isRead 0 is unread.
 */
public class MessageUtil {
    private static final String TAG = "MessageUtil";

    /** Longest text one SMS message carries; a longer text is sent as several. */
    public static final int SMS_MAX_LENGTH = 1600;

    /** The number the wake-up sample call and text come from. */
    private static final String USER_WAKE_UP_CALLER_NUMBER = "18002000000";

    public static final int MSG_STATE_SENDING = 4;

    // ---- reading ----------------------------------------------------------------------------

    /** The text a message shows in lists and notifications; "" when it has none. */
    public static Object getMessageContent(DTMessage message) {
        if (message == null) {
            return "";
        }
        if (UtilSecretary.isSecretaryMsg(message)) {
            Object content = UtilSecretary.getConversationContent(message);
            return content != null ? content.toString() : "";
        }
        return message.getContent() != null ? message.getContent() : "";
    }

    /** Types whose push carries a user's message (text, media, contact, location, voice, gift). */
    public static boolean isContentMessage(int msgType) {
        switch (msgType) {
            case 1:
            case 2:
            case 3:
            case 5:
            case 6:
            case 9:
            case 14:
            case 17:
            case 18:
            case 19:
            case 91:
            case 92:
            case 93:
            case 94:
            case 266:
            case 308:
            case 336:
                return true;
            default:
                return false;
        }
    }

    /** The signature appended to every chat, or "" when it is switched off or unset. */
    public static String getGlobalChatSignature() {
        if (!SharedPreferencesUtil.isGlobalChatSignatureOpen()) {
            return "";
        }
        String signature = SharedPreferencesUtil.getGlobalChatSignature();
        return signature == null ? "" : signature;
    }

    public static void showMessage(Activity activity, String text) {
        if (activity != null && !activity.isFinishing() && !TextUtils.isEmpty(text)) {
            Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
        }
    }

    // ---- creating ---------------------------------------------------------------------------

    /** The empty message of a type that a stored row is read into. */
    public static DTMessage createMessage(int msgType, int conversationType) {
        DTMessage message;
        if (conversationType == 3 && msgType == 1) {
            message = new DtSmsTextMessage();
        } else if (msgType == 592) {
            message = new DtSmsVoicemailMessage();
        } else {
            message = new DTMessage();
        }
        message.setMsgType(msgType);
        message.setConversationType(conversationType);
        return message;
    }

    /** Fills what every message this user sends carries: id, sender, time, state and target. */
    private static <T extends DTMessage> T prepareOutgoing(T message, int msgType, String conversationId,
                                                          String conversationUserId, boolean isGroup, long time) {
        message.setMsgType(msgType);
        message.setMsgId(String.valueOf(TpClient.getInstance().allocMessageId()));
        message.setSenderId(DtAppInfo.getInstance().getUserID());
        message.setMsgTimestamp(time);
        message.setMsgTime(time);
        message.setMsgState(MSG_STATE_SENDING);
        message.setIsRead(0);
        message.setConversationId(conversationId);
        message.setConversationUserId(conversationUserId);
        message.setGroupChat(isGroup);
        return message;
    }

    /** A text to an app user or an app group. */
    public static DTMessage NewTextMessage(String text, boolean isGroup, String conversationId) {
        DTMessage message = prepareOutgoing(new DTMessage(), 1, conversationId, conversationId, isGroup,
                System.currentTimeMillis());
        message.setContent(text);
        return message;
    }

    /** A picture (type 2), a location (3), a contact card (5) or a video (6) to an app user or an app group; the caller fills its clip. */
    public static DtSharingContentMessage NewSharingContentMessage(int msgType, boolean isGroup, String conversationId) {
        DtSharingContentMessage message = msgType == 5 ? new DtContactMessage() : msgType == 3 ? new DtLocationMessage()
                : msgType == 6 ? new DtVideoMessage() : new DtImageMessage();
        return prepareOutgoing(message, msgType, conversationId, conversationId, isGroup, System.currentTimeMillis());
    }

    /** The chat line recording credits this user gave to userId (type 14, the amount as content). */
    public static DTMessage NewGiftTextMessage(String quantity, String userId) {
        DTMessage message = prepareOutgoing(new DTMessage(), 14, userId, userId, false, System.currentTimeMillis());
        message.setContent(quantity);
        return message;
    }

    /**
     * A text to an SMS conversation, cut into messages of at most SMS_MAX_LENGTH characters; the
     * list holds at least one message.
     */
    public static ArrayList<DtSmsTextMessage> createSMSTextMessage(String text, DTSMSConversation con) {
        ArrayList<DtSmsTextMessage> result = new ArrayList<>();
        String body = text == null ? "" : text;
        List<String> targets = con.getTargetPhoneNumberList();
        String phoneNumber = targets != null && !targets.isEmpty() ? targets.get(0) : con.getConversationUserId();
        long time = System.currentTimeMillis();
        int start = 0;
        do {
            int end = Math.min(body.length(), start + SMS_MAX_LENGTH);
            if (end < body.length() && Character.isHighSurrogate(body.charAt(end - 1))) {
                end--;
            }
            DtSmsTextMessage message = prepareOutgoing(new DtSmsTextMessage(), 1, con.getConversationId(),
                    con.getConversationUserId(), con.isGroup(), time);
            message.setConversationType(con.getConversationType());
            message.setConversationPhoneNumber(phoneNumber);
            message.setContent(body.substring(start, end));
            con.incrementTotalGeneratedMessageCount();
            result.add(message);
            start = end;
        } while (start < body.length());
        return result;
    }

    /** A text to a PSTN SMS group: one message the server sends to every member. */
    public static DtSmsTextMessage createPstnGroupSmsTextMessage(String text, DTPstnSmsGroupConversation con) {
        DtSmsTextMessage message = prepareOutgoing(new DtSmsTextMessage(), 1, con.getConversationId(),
                con.getConversationUserId(), true, System.currentTimeMillis());
        message.setConversationType(con.getConversationType());
        message.setContent(text);
        return message;
    }

    /** The wake-up sample: a missed call with voicemail on the user's own private number. */
    public static DtSmsVoicemailMessage createUserWakeUpVoiceMailMsg(PrivatePhoneItemOfMine myNumber) {
        DtSmsVoicemailMessage voicemail = new DtSmsVoicemailMessage();
        long time = System.currentTimeMillis();
        voicemail.setMsgType(592);
        voicemail.setConversationType(3);
        voicemail.setMsgId(String.valueOf(TpClient.getInstance().allocMessageId()));
        voicemail.setSenderId(USER_WAKE_UP_CALLER_NUMBER);
        voicemail.setConversationId(USER_WAKE_UP_CALLER_NUMBER);
        voicemail.setConversationUserId(USER_WAKE_UP_CALLER_NUMBER);
        voicemail.setCallerNumber(USER_WAKE_UP_CALLER_NUMBER);
        voicemail.setPrivateNumber(myNumber.getPhoneNumber());
        voicemail.setCallSessionId("wakeup_" + time);
        voicemail.setMsgTimestamp(time);
        voicemail.setIsRead(0);
        return voicemail;
    }

    /** The wake-up sample: a text received on the user's own private number. */
    public static DtSmsTextMessage createUserWakeUpSmsTextMsg(PrivatePhoneItemOfMine myNumber, String text) {
        DtSmsTextMessage message = new DtSmsTextMessage();
        message.setMsgType(1);
        message.setConversationType(3);
        message.setMsgId(String.valueOf(TpClient.getInstance().allocMessageId()));
        message.setSenderId(USER_WAKE_UP_CALLER_NUMBER);
        message.setConversationId(USER_WAKE_UP_CALLER_NUMBER);
        message.setConversationUserId(USER_WAKE_UP_CALLER_NUMBER);
        message.setConversationPhoneNumber(myNumber.getPhoneNumber());
        message.setContent(text);
        message.setMsgTimestamp(System.currentTimeMillis());
        message.setIsRead(0);
        return message;
    }

    // ---- copies for forwarding ----------------------------------------------------------------

    /** The clips' files are copied into the folder of the conversation the copy goes to, where its chat reads them. */
    private static void copySharingContent(DtSharingContentMessage from, DtSharingContentMessage to, String conversationUserId) {
        to.setSmallClipId(from.getSmallClipId());
        to.setSmallClipName(from.getSmallClipName());
        to.setSmallClipPath(copyClipFile(from, from.getSmallClipPath(), from.getSmallClipName(), conversationUserId));
        to.setSmallClipSize((int) from.getSmallClipSize());
        to.setBigClipId(from.getBigClipId());
        to.setBigClipName(from.getBigClipName());
        to.setBigClipPath(copyClipFile(from, from.getBigClipPath(), from.getBigClipName(), conversationUserId));
        to.setBigClipSize((int) from.getBigClipSize());
        to.setS3ThumbnailUrl(from.getS3ThumbnailUrl());
        to.setS3ContentUrl(from.getS3ContentUrl());
        to.setContent(from.getContent());
    }

    /** The clip's file copied into the conversation's folder; its path there (the old path when it has no name). */
    private static String copyClipFile(DtSharingContentMessage from, String path, String name, String conversationUserId) {
        if (TextUtils.isEmpty(name)) {
            return path;
        }
        String source = !TextUtils.isEmpty(path) ? path : ToolsForAll.GetDownloadPathOfMessage(from.getConversationUserId()) + name;
        String target = ToolsForAll.GetDownloadPathOfMessage(conversationUserId) + name;
        if (!target.equals(source) && new java.io.File(source).exists()) {
            FileUtil.copyWithPath(source, target);
        }
        return target;
    }

    /** The voice file is shared; null when the message is no voice message. */
    public static DTMessage CopyVoiceMessage(DTMessage msg, String conversationUserId, Date time) {
        if (!(msg instanceof DtVoiceMessage)) {
            return null;
        }
        DtVoiceMessage from = (DtVoiceMessage) msg;
        DtVoiceMessage copy = prepareOutgoing(new DtVoiceMessage(), msg.getMsgType(), conversationUserId,
                conversationUserId, false, time.getTime());
        copy.setDuration(from.getDuration());
        copy.setVoiceFilePath(from.getVoiceFilePath());
        copy.setVoiceMessageState(from.getVoiceMessageState());
        return copy;
    }

    /** Sends a forwarded voice message to the server like any other message. */
    public static void SendVoiceMessageForCopy(DTMessage msg) {
        TZLog.i(TAG, "SendVoiceMessageForCopy msgId=" + msg.getMsgId());
        TpClient.getInstance().sendMessage(msg);
    }

    public static DTMessage CopyImageMessage(DTMessage msg, DTConversation con, Date time) {
        DtSharingContentMessage copy;
        if (isSmsConversation(con)) {
            copy = new DTSmsMmsMessage();
        } else if (msg.getMsgType() == 2) {
            copy = new DtImageMessage();
        } else {
            copy = new DtS3ImageMessage();
        }
        return copySharing(msg, copy, con, time, isSmsConversation(con) ? 17 : (msg.getMsgType() == 2 ? 2 : 91));
    }

    public static DTMessage CopyVideoMessage(DTMessage msg, DTConversation con, Date time) {
        DtSharingContentMessage copy;
        if (isSmsConversation(con)) {
            copy = new DTSmsMmsMessage();
        } else if (msg.getMsgType() == 6) {
            copy = new DtVideoMessage();
        } else {
            copy = new DtS3VideoMessage();
        }
        return copySharing(msg, copy, con, time, isSmsConversation(con) ? 19 : (msg.getMsgType() == 6 ? 6 : 92));
    }

    public static DTMessage CopyLocationMessage(DTMessage msg, DTConversation con, Date time) {
        DtSharingContentMessage copy = msg.getMsgType() == 3 ? new DtLocationMessage() : new DtS3LocationMessage();
        DTMessage result = copySharing(msg, copy, con, time, msg.getMsgType() == 18 ? 93 : msg.getMsgType());
        if (result != null && msg instanceof ILocation && copy instanceof ILocation) {
            ILocation from = (ILocation) msg;
            ILocation to = (ILocation) copy;
            to.setLatitude(from.getLatitude());
            to.setLongitude(from.getLongitude());
            to.setZoomLevel(from.getZoomLevel());
            to.setLocationName(from.getLocationName());
            to.setThoroughfare(from.getThoroughfare());
        }
        return result;
    }

    /** The contact card file is shared; the caller sets content and addressing. */
    public static DTMessage CopyContactMessage(DTMessage msg, String conversationUserId, Date time) {
        DtSharingContentMessage copy = msg.getMsgType() == 5 ? new DtContactMessage() : new DtS3ContactMessage();
        if (msg instanceof DtSharingContentMessage) {
            copySharingContent((DtSharingContentMessage) msg, copy, conversationUserId);
        }
        return prepareOutgoing(copy, msg.getMsgType(), conversationUserId, conversationUserId, false, time.getTime());
    }

    /** A voice message of an SMS conversation (MMS audio) forwarded to another SMS conversation. */
    public static DTMessage CopySMSVoiceMessage(DTMessage msg, DTConversation con, Date time) {
        if (!(msg instanceof DTSmsMmsMessage)) {
            return null;
        }
        DTSmsMmsMessage from = (DTSmsMmsMessage) msg;
        DTSmsMmsMessage copy = prepareOutgoing(new DTSmsMmsMessage(), 336, con.getConversationId(),
                con.getConversationUserId(), con.isGroup(), time.getTime());
        copy.setConversationType(con.getConversationType());
        copy.setDurationTime(from.getDurationTime());
        copy.setVoicePath(from.getVoicePath());
        copy.setBigClipPath(from.getBigClipPath());
        copy.setBigClipSize((int) from.getBigClipSize());
        copy.setContentUrl(from.getContentUrl());
        setSmsTarget(copy, con);
        return copy;
    }

    private static DTMessage copySharing(DTMessage msg, DtSharingContentMessage copy, DTConversation con,
                                         Date time, int newType) {
        if (!(msg instanceof DtSharingContentMessage)) {
            return null;
        }
        copySharingContent((DtSharingContentMessage) msg, copy, con.getConversationUserId());
        prepareOutgoing(copy, newType, con.getConversationId(), con.getConversationUserId(), con.isGroup(), time.getTime());
        copy.setConversationType(con.getConversationType());
        if (copy instanceof DTSmsMmsMessage) {
            setSmsTarget((DTSmsMmsMessage) copy, con);
        }
        return copy;
    }

    private static void setSmsTarget(DTSmsMmsMessage message, DTConversation con) {
        if (con instanceof DTSMSConversation) {
            List<String> targets = ((DTSMSConversation) con).getTargetPhoneNumberList();
            if (targets != null && !targets.isEmpty()) {
                message.setTargetPhoneNumber(targets.get(0));
            }
        }
    }

    private static boolean isSmsConversation(DTConversation con) {
        return con != null && con.getConversationType() == 3;
    }

    // ---- video ------------------------------------------------------------------------------

    /** The size and length of a video file. */
    public static class VideoInfo {
        private final int videoWidth;
        private final int videoHeight;
        private final long duration;

        public VideoInfo(int videoWidth, int videoHeight, long duration) {
            this.videoWidth = videoWidth;
            this.videoHeight = videoHeight;
            this.duration = duration;
        }

        public int getVideoWidth() {
            return videoWidth;
        }

        public int getVideoHeigt() {
            return videoHeight;
        }

        public long getDuration() {
            return duration;
        }
    }

    /**
     * Reads the video at path (or, when that fails, at uri); width and height are as shown, so a
     * video recorded rotated by 90 or 270 degrees has them swapped. Null when neither can be read.
     */
    public static VideoInfo getVideoInfo(String path, Context context, Uri uri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            try {
                retriever.setDataSource(path);
            } catch (RuntimeException e) {
                if (uri == null || context == null) {
                    return null;
                }
                retriever.setDataSource(context, uri);
            }
            int width = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int height = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            int rotation = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            long duration = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            if (rotation == 90 || rotation == 270) {
                int swap = width;
                width = height;
                height = swap;
            }
            return new VideoInfo(width, height, duration);
        } catch (RuntimeException e) {
            TZLog.e(TAG, "getVideoInfo failed " + e);
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /** Whether the file decodes as a video: it must report a frame size. */
    public static boolean isVideoCanDeco(String path) {
        VideoInfo info = getVideoInfo(path, null, null);
        return info != null && info.getVideoWidth() > 0 && info.getVideoHeigt() > 0;
    }

    private static int parseInt(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
