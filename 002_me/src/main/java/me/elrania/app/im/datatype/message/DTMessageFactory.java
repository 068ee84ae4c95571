package me.elrania.app.im.datatype.message;

import me.elrania.app.im.tp.TpClient;
import me.syvovik.app.im.datatype.message.DTMessage;
import me.syvovik.app.im.datatype.message.DtPstnCallCommonMessage;

/**
 * Makes the messages the client sends: a new message id, this device's account as the sender, the
 * conversation with the given user or group.
 */
public class DTMessageFactory {
    /** Message types of the call recording requests; the core answers each with the next type (525, 527). */
    public static final int MSG_TYPE_PSTN_CALL_START_RECORD = 524;
    public static final int MSG_TYPE_PSTN_CALL_STOP_RECORD = 526;

    private static <T extends DTMessage> T fill(T msg, int type, long targetId, boolean isGroup) {
        msg.setMsgType(type);
        msg.setMsgId(String.valueOf(TpClient.getInstance().allocMessageId()));
        msg.setSenderId(me.elrania.app.im.manager.DtAppInfo.getInstance().getUserID());
        msg.setConversationUserId(String.valueOf(targetId));
        msg.setConversationId(String.valueOf(targetId));
        msg.setGroupChat(isGroup);
        msg.setMsgTimestamp(System.currentTimeMillis());
        return msg;
    }

    public static DTMessage createMessage(int type, Long targetId, boolean isGroup) {
        return fill(new DTMessage(), type, targetId == null ? 0 : targetId, isGroup);
    }

    public static DtPstnCallCommonMessage createPstnCallStartRecordRequestMessage(long targetId) {
        return fill(new DtPstnCallCommonMessage(), MSG_TYPE_PSTN_CALL_START_RECORD, targetId, false);
    }

    public static DtPstnCallCommonMessage createPstnCallStopRecordRequestMessage(long targetId) {
        return fill(new DtPstnCallCommonMessage(), MSG_TYPE_PSTN_CALL_STOP_RECORD, targetId, false);
    }
}
