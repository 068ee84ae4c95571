package me.elrania.app.im.tips;

import org.json.JSONObject;

import me.elrania.app.im.conversation.ConversationMgr;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.ConversationIdFactory;
import me.elrania.app.im.util.ConversationIdType;
import me.elrania.app.im.util.SharedPreferencesUtilUserWakeUp;
import me.syvovik.app.im.datatype.message.DTMessage;
import me.syvovik.app.im.log.TZLog;

/**
 * The app's tips messages: a tips message (types 1048606 and 1048607) carries a title and a link
 * as JSON ({"title": ..., "urlLink": ...}) and is shown in the tips conversation (type 9).
 */
public class ElraniaTipsUtil {
    private static final String TAG = "ElraniaTipsUtil";
    public static final int MSG_TYPE_TIPS = 1048606;
    public static final int MSG_TYPE_HOW_TO_USE_TIPS = 1048607;
    private static final int CONVERSATION_TYPE_TIPS = 9;

    private static final ElraniaTipsUtil INSTANCE = new ElraniaTipsUtil();

    public static ElraniaTipsUtil getInstance() {
        return INSTANCE;
    }

    public boolean isElraniaTipsType(int msgType) {
        return msgType == MSG_TYPE_TIPS || msgType == MSG_TYPE_HOW_TO_USE_TIPS;
    }

    public boolean isElraniaTipsMessage(DTMessage msg) {
        return msg != null && isElraniaTipsType(msg.getMsgType());
    }

    /**
     * The title and link of a tips message; content that is not JSON is taken as the title.
     */
    public ElraniaTipsItem parseTipsMessageContent(String content) {
        ElraniaTipsItem item = new ElraniaTipsItem();
        if (content == null) {
            return item;
        }
        try {
            JSONObject json = new JSONObject(content);
            item.title = json.optString("title", "");
            item.urlLink = json.optString("urlLink", "");
        } catch (Exception e) {
            item.title = content;
        }
        return item;
    }

    /**
     * Puts the "how to use" tips into the tips conversation, from the app itself.
     */
    public void ShowHowToUseElraniaTipsLocal() {
        String id = ConversationIdFactory.INSTANCE.obtainId(ConversationIdType.TIPS);
        DTMessage msg = new DTMessage();
        msg.setMsgType(MSG_TYPE_HOW_TO_USE_TIPS);
        msg.setMsgTimestamp(System.currentTimeMillis());
        try {
            msg.setContent(new JSONObject().put("title", "how_to_use_elrania_tips_title")
                    .put("urlLink", "how_to_use_elrania_tips_url").toString());
        } catch (Exception e) {
            TZLog.e(TAG, "ShowHowToUseElraniaTipsLocal " + e);
            return;
        }
        msg.setConversationId(id);
        msg.setConversationUserId(id);
        msg.setConversationType(CONVERSATION_TYPE_TIPS);
        msg.setGroupChat(false);
        msg.setIsRead(0);
        msg.setSenderId(id);
        msg.setMsgId(String.valueOf(TpClient.getInstance().allocMessageId()));
        ConversationMgr.getInstance().handleMessage(msg);
    }

    public boolean hasConsumeCredits() {
        return SharedPreferencesUtilUserWakeUp.hasConsumeCredits();
    }
}
