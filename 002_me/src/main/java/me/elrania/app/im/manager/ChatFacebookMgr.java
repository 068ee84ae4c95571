/*
 * Builds outgoing text messages for a Facebook conversation. Both methods fill the same fields,
 * using the Facebook id as conversation id and conversation user id, the bound Facebook id as
 * sender and a fresh id from TpClient. They differ only in where the text comes from.
 */
package me.elrania.app.im.manager;

import java.util.Date;

import me.elrania.app.im.core.R;
import me.elrania.app.im.tp.TpClient;
import me.syvovik.app.im.datatype.message.DTMessage;

/**
 * 提供创建Facebook相关消息的工具方法
 */
public class ChatFacebookMgr {

    private static String Tag = "ChatFacebookMgr";

    /**
     * 创建发给facebook的第一条消息内容
     */
    public static DTMessage NewTextMessageForFacebookFirstMsg(String facebookId) {
        // The Date is built from the current time and read back with getTime, so the timestamp
        // equals System.currentTimeMillis(); the content is the localized first-message string.
        Date dataNow = new Date(System.currentTimeMillis());
        /*Facebook request first message*/
        String msgContent = DTApplication.getInstance().getString(R.string.messages_chat_facebook_first_msg);
        DTMessage msg = new DTMessage();
        msg.setMsgType(1);
        msg.setMsgTimestamp(dataNow.getTime());
        msg.setContent(msgContent);
        msg.setConversationId(facebookId);
        msg.setConversationUserId(facebookId);
        msg.setConversationType(1);

        msg.setMsgSenderType(2);

        msg.setGroupChat(false);
        msg.setIsRead(1);

        msg.setMsgState(7);
        msg.setSenderId(DtAppInfo.getInstance().getBindFacebookId());
        long msgId = TpClient.getInstance().allocMessageId();
        // The allocated numeric id is stored as its decimal string.
        msg.setMsgId(String.valueOf(msgId));
        return msg;
    }

    /**
     * Same as the first-message builder except that the content is the caller's text.
     */
    public static DTMessage NewTextMessageForSend(String msgContent, String facebookId){
        Date dataNow = new Date(System.currentTimeMillis());
        DTMessage msg = new DTMessage();
        msg.setMsgType(1);
        msg.setMsgTimestamp(dataNow.getTime());
        msg.setContent(msgContent);
        msg.setConversationId(facebookId);
        msg.setConversationUserId(facebookId);
        msg.setConversationType(1);

        msg.setMsgSenderType(2);

        msg.setGroupChat(false);
        msg.setIsRead(1);

        msg.setMsgState(7);
        msg.setSenderId(DtAppInfo.getInstance().getBindFacebookId());
        long msgId = TpClient.getInstance().allocMessageId();
        msg.setMsgId(String.valueOf(msgId));
        return msg;

    }

}
