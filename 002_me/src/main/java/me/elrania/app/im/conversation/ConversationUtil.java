/*
 * Creates conversation objects of several kinds and registers them in ConversationMgr's in-memory
 * list and in the conversation table. Incoming messages come through ExistConversation, which
 * falls back to ReceiveNewConversation when the conversation is not in memory, or through
 * ExistConversationForUnInit, which reads the table first; all three set the last message and
 * timestamp, and the first two count unread messages by isReadWhenSeen. Group members are kept
 * twice, in the conversation's member list and in dt_conversation_manager, and the member helpers
 * check or change each store separately.
 */
package me.elrania.app.im.conversation;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import conversation.ConversationTypeUtil;
import me.elrania.app.im.activity.DTActivity;
import me.elrania.app.im.core.R;
import me.elrania.app.im.database.DBMessageManager;
import me.elrania.app.im.database.DatabaseManager;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.entity.GroupModel;
import me.elrania.app.im.manager.ChatMgr;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.UnreadMgr;
import me.elrania.app.im.util.ConversationIdFactory;
import me.elrania.app.im.util.ConversationIdType;
import me.syvovik.app.im.datatype.message.DTMessage;
import me.syvovik.app.im.log.TZLog;

/**
 * Creates conversations and their members, in memory (ConversationMgr) and in the tables
 * dt_conversation and dt_conversation_manager, and keeps them in step with received messages.
 */
public class ConversationUtil {
    private static final String tag = "ConversationUtil";

    /**
     * One conversation per pair of private number and target number.
     */
    public static String makeSMSConversationId(String privatePhoneNumber, String targetPhoneNumber) {
        // A null number appears as the text "null" in the id; private "100" and target "200" give
        // "100_200".
        return privatePhoneNumber + "_" + targetPhoneNumber;
    }

    /**
     * The target numbers are sorted, so the same numbers in any order give the same id.
     */
    public static String makeSMSGroupConversationId(String privatePhoneNumber, List<String> targetPhoneNumbers) {
        // A null private number becomes empty, so the id then starts with "_"; a null list gives
        // the private number alone.
        StringBuilder builder = new StringBuilder(privatePhoneNumber == null ? "" : privatePhoneNumber);
        if (targetPhoneNumbers != null) {
            // Sorting a copy leaves the caller's list in its order. The order is by string, not by
            // number: private "100" with targets ["300", "2000"] gives "100_2000_300". Duplicates
            // stay, and a single target gives the same id as makeSMSConversationId.
            ArrayList<String> sorted = new ArrayList<String>(targetPhoneNumbers);
            Collections.sort(sorted);
            for (String number : sorted) {
                builder.append("_").append(number);
            }
        }
        return builder.toString();
    }

    /**
     * Adds to memory first and then to the table, without looking for a conversation that already
     * holds the same id; callers make that choice.
     */
    private static void addNewConversation(DTConversation conversation) {
        ConversationMgr.getInstance().addConversationToList(conversation);
        DatabaseManager.getInstance().insertDBConversationData(conversation);
    }

    public static DTConversation createSMSConversation(String privatePhoneNumber, String targetPhoneNumber) {
        return createSMSConversation(false, privatePhoneNumber, targetPhoneNumber);
    }

    /**
     * A conversation of blocked messages is kept in the table but not shown in the list.
     */
    public static DTConversation createSMSConversation(boolean isBlocked, String privatePhoneNumber, String targetPhoneNumber) {
        DTSMSConversation conversation = new DTSMSConversation();
        String conversationId = makeSMSConversationId(privatePhoneNumber, targetPhoneNumber);
        conversation.setConversationId(conversationId);
        // Conversation id and user id are the same string; ExistConversation looks conversations
        // up by the user id.
        conversation.setConversationUserId(conversationId);
        conversation.setPrivatePhoneNumber(privatePhoneNumber);
        ArrayList<String> targets = new ArrayList<String>();
        targets.add(targetPhoneNumber);
        conversation.addTargetPhoneNumberList(targets);
        conversation.setTimestamp(System.currentTimeMillis());
        TZLog.i(tag, "createSMSConversation conversationId=" + conversationId + " isBlocked=" + isBlocked);
        // A blocked conversation skips ConversationMgr, so this method never puts it in the
        // in-memory list.
        if (isBlocked) {
            DatabaseManager.getInstance().insertDBConversationData(conversation);
        } else {
            addNewConversation(conversation);
        }
        return conversation;
    }

    public static DTConversation createSMSGroupConversation(String privatePhoneNumber, ArrayList<String> targetPhoneNumbers) {
        DTSMSConversation conversation = new DTSMSConversation();
        String conversationId = makeSMSGroupConversationId(privatePhoneNumber, targetPhoneNumbers);
        conversation.setConversationId(conversationId);
        conversation.setConversationUserId(conversationId);
        conversation.setPrivatePhoneNumber(privatePhoneNumber);
        conversation.addTargetPhoneNumberList(targetPhoneNumbers);
        // The conversation is a group only with two or more targets; one target, or a null list,
        // gives a non-group conversation with the group-style id.
        conversation.setGroup(targetPhoneNumbers != null && targetPhoneNumbers.size() > 1);
        conversation.setTimestamp(System.currentTimeMillis());
        addNewConversation(conversation);
        return conversation;
    }

    public static DTConversation createPstnSmsGroupConversation(long groupId, int groupType) {
        DTPstnSmsGroupConversation conversation = new DTPstnSmsGroupConversation();
        // The numeric group id in decimal text serves as both ids, e.g. 42 gives "42".
        String conversationId = String.valueOf(groupId);
        conversation.setConversationId(conversationId);
        conversation.setConversationUserId(conversationId);
        // Any other type value is ignored, and the conversation keeps the type its class starts
        // with.
        if (ConversationTypeUtil.isPstnSmsGroupType(groupType)) {
            conversation.setConversationType(groupType);
        }
        conversation.setGroup(true);
        conversation.setTimestamp(System.currentTimeMillis());
        addNewConversation(conversation);
        return conversation;
    }

    public static DTConversation CreateNewConversation(String conId) {
        DTConversation conversation = new DTConversation();
        conversation.setConversationId(conId);
        conversation.setConversationUserId(conId);
        conversation.setConversationType(0);
        // Creation time rather than a message time, so SortByTime places the new conversation as
        // newest at the moment it is made.
        conversation.setTimestamp(System.currentTimeMillis());
        addNewConversation(conversation);
        return conversation;
    }

    public static DTConversation CreateNewConversationForGroup(String conId, String groupOwnerId, int userCount, int groupVersion) {
        DTConversation conversation = new DTConversation();
        conversation.setConversationId(conId);
        conversation.setConversationUserId(conId);
        conversation.setConversationType(0);
        conversation.setGroup(true);
        conversation.setGroupOwnerId(groupOwnerId);
        conversation.setUserCount(userCount);
        conversation.setGroupVersion(groupVersion);
        conversation.setTimestamp(System.currentTimeMillis());
        TZLog.i(tag, "CreateNewConversationForGroup conId=" + conId + " owner=" + groupOwnerId + " userCount=" + userCount);
        addNewConversation(conversation);
        return conversation;
    }

    /**
     * Whether a received message counts as unread: only one that seeing it reads. The tips, credits and activity
     * center rows are read by their tap; a chat, once opened, reads the types ChatMgr.sendReadNotifyMsgForInit
     * reads, and shows only a message with text (a group's join and leave notices and an empty one show nothing).
     */
    private static boolean isReadWhenSeen(DTMessage msg) {
        // This check returns true whatever the message type or content, so for conversation types
        // 8 and 9 and the activity center entry every unread message counts.
        if (msg.getConversationType() == 8 || msg.getConversationType() == 9
                || ConversationIdFactory.INSTANCE.obtainId(ConversationIdType.ACTIVITY_CENTER_ENTRY_POINT).equals(msg.getConversationId())) {
            return true;
        }
        // Both must hold: a type that ChatMgr.isReadOnOpen accepts but with empty content gives
        // false, so that message never raises the unread count.
        return ChatMgr.isReadOnOpen(msg.getMsgType()) && !TextUtils.isEmpty(msg.getContent());
    }

    /**
     * A message for a conversation that is not in the list yet: the conversation is made from
     * the message.
     */
    public static void ReceiveNewConversation(DTMessage msg, boolean isHasLastCallTime) {
        // The factory picks the conversation class from the message's conversation type.
        DTConversation conversation = ConversationFactory.createConversationByType(msg.getConversationType());
        conversation.setConversationId(msg.getConversationId());
        conversation.setConversationUserId(msg.getConversationUserId());
        conversation.setConversationType(msg.getConversationType());
        conversation.setGroup(msg.isGroupChat());
        conversation.setDtMessage(msg);
        // The timestamp comes from the message, unlike the create methods that use the current
        // time, so SortByTime places the conversation by the message's own time.
        conversation.setTimestamp(msg.getMsgTimestamp());
        if (isHasLastCallTime) {
            conversation.setLastCallTime(msg.getMsgTimestamp());
        }
        // For a group message the sender becomes a member first; the row is written only when
        // ConversationManagerDBOperation returns a member, which it has already attached to this
        // conversation.
        if (msg.isGroupChat()) {
            DTConversationMember member = ConversationManagerDBOperation(msg, conversation);
            if (member != null) {
                DatabaseManager.getInstance().insertConversationMemberToDB(member);
            }
        }
        addNewConversation(conversation);
        // Adds one to this conversation's unread count per received message, passing the message
        // type along.
        if (msg.getIsRead() == 0 && isReadWhenSeen(msg)) {
            UnreadMgr.getInstance().addUnreadMsgNumForReceiveMsg(conversation.getConversationId(), 1, msg.getMsgType());
        }
        ConversationMgr.getInstance().notifyLayoutMessageRefresh();
    }

    /**
     * A message for a conversation in the list: it becomes the conversation's last message.
     */
    public static void ExistConversation(DTMessage msg, boolean isHasLastCallTime, int isRead) {
        DTConversation conversation = ConversationMgr.getInstance().getConversationFromMap(msg.getConversationUserId());
        if (conversation == null) {
            ReceiveNewConversation(msg, isHasLastCallTime);
            return;
        }
        // The last message only moves forward in time: with a stored last message at 2000 and a
        // late one at 1500, the 2000 message stays, while an equal timestamp lets the newer
        // arrival replace it. The unread count and the table update below run either way.
        if (conversation.getDtMessage() == null || conversation.getDtMessage().getMsgTimestamp() <= msg.getMsgTimestamp()) {
            conversation.setDtMessage(msg);
            conversation.setTimestamp(msg.getMsgTimestamp());
        }
        if (isHasLastCallTime) {
            conversation.setLastCallTime(msg.getMsgTimestamp());
        }
        TZLog.d(tag, "ExistConversation conId=" + conversation.getConversationId() + " isRead=" + isRead);
        // isRead is the caller's value, not msg.getIsRead(); when the conversation was missing,
        // ReceiveNewConversation above decided by the message's own flag instead.
        if (isRead == 0 && isReadWhenSeen(msg)) {
            UnreadMgr.getInstance().addUnreadMsgNumForReceiveMsg(conversation.getConversationId(), 1, msg.getMsgType());
        }
        DatabaseManager.getInstance().updateDBConversationData(msg);
        ConversationMgr.getInstance().notifyLayoutMessageRefresh();
    }

    /**
     * A message for a conversation stored in the table before the list was loaded.
     */
    public static void ExistConversationForUnInit(DTMessage msg) {
        // Reads the stored row by user id; no row means the conversation is created from the
        // message, as in ExistConversation.
        DTConversation conversation = DBConversationInit.getInstance().readConversatationDataFromDB(msg.getConversationUserId());
        if (conversation == null) {
            ReceiveNewConversation(msg, false);
            return;
        }
        // Unlike ExistConversation, the message replaces the last one without a timestamp check,
        // and nothing here counts unread messages or asks the list to refresh.
        conversation.setDtMessage(msg);
        conversation.setTimestamp(msg.getMsgTimestamp());
        ConversationMgr.getInstance().addConversationToList(conversation);
        DatabaseManager.getInstance().updateDBConversationData(msg);
    }

    public static boolean IsExistMessage(String senderId, String msgId) {
        return DBMessageManager.IsExistMessage(senderId, msgId);
    }

    public static boolean IsExistConMember(String userId, String conversationId) {
        // Null ids return false before any query, so no null is bound as a selection argument.
        if (userId == null || conversationId == null) {
            return false;
        }
        // The ids go in as bound arguments, and any matching row, however many, counts as
        // existing.
        Cursor cursor = DatabaseManager.getInstance().getSqliteDB().rawQuery(
                "select * from dt_conversation_manager where userId = ? and conversationId = ?",
                new String[]{userId, conversationId});
        // The result is taken before closing, as a closed cursor can no longer report its count.
        boolean exist = cursor != null && cursor.getCount() > 0;
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return exist;
    }

    public static void AddConversationMember(DTConversationMember conMember, DTConversation con) {
        if (conMember == null || con == null) {
            return;
        }
        // Deduplicates by user id in memory only; the table is checked separately by the callers.
        if (con.getConMemberInConversation(conMember.getUserId()) == null) {
            con.addConversationMember(conMember);
        }
    }

    /**
     * The sender of a group message as a member of the conversation; null when the sender is one
     * already.
     */
    public static DTConversationMember ConversationManagerDBOperation(DTMessage msg, DTConversation conv) {
        // Three checks in order, each returning null: no sender, sender already in the
        // conversation's member list, sender already in the table.
        String senderId = msg.getSenderId();
        if (senderId == null) {
            return null;
        }
        if (conv != null && conv.getConMemberInConversation(senderId) != null) {
            return null;
        }
        // The member's conversation id is the message's conversationUserId, the same key
        // IsExistConMember looks up.
        String conversationId = msg.getConversationUserId();
        if (IsExistConMember(senderId, conversationId)) {
            return null;
        }
        DTConversationMember member = new DTConversationMember();
        member.setUserId(senderId);
        member.setConversationId(conversationId);
        if (msg.getMessageSenderInfo() != null) {
            member.setElraniaId(String.valueOf(msg.getMessageSenderInfo().getElraniaId()));
        }
        // The member is attached in memory here but not written to the table; the caller inserts
        // it, as ReceiveNewConversation does.
        if (conv != null) {
            conv.addConversationMember(member);
        }
        return member;
    }

    public static void saveConversationMember(DTConversation conversation, ArrayList<ContactListItemModel> contactList) {
        if (conversation == null || contactList == null) {
            return;
        }
        // Memory and table are deduplicated separately, so calling this twice with the same
        // contacts adds nothing the second time.
        for (ContactListItemModel contact : contactList) {
            DTConversationMember member = new DTConversationMember();
            member.setUserId(String.valueOf(contact.getUserId()));
            member.setConversationId(conversation.getConversationId());
            member.setUserName(contact.getContactName());
            member.setElraniaId(String.valueOf(contact.getElraniaId()));
            AddConversationMember(member, conversation);
            if (!IsExistConMember(member.getUserId(), member.getConversationId())) {
                DatabaseManager.getInstance().insertConversationMemberToDB(member);
            }
        }
    }

    public static void deleteConversationMembers(DTConversation conversation) {
        if (conversation == null) {
            return;
        }
        // Rows are deleted while the list is only read, and the list is cleared after the loop, so
        // it is never changed during iteration.
        for (DTConversationMember member : conversation.getConMemberList()) {
            DatabaseManager.getInstance().deleteDBConversationManagerData(member);
        }
        conversation.getConMemberList().clear();
    }

    public static void deleteConversationMemberForDeleteById(DTConversation conversation, List<?> userIdList) {
        if (conversation == null || userIdList == null) {
            return;
        }
        // Any element type is accepted and turned into text, e.g. a Long 42 becomes "42" to match
        // stored user ids.
        for (Object userId : userIdList) {
            deleteConversationMemberForDeactive(conversation, String.valueOf(userId));
        }
    }

    public static void deleteConversationMemberForDeactive(DTConversation conversation, String userId) {
        if (conversation == null || userId == null) {
            return;
        }
        // Iterator.remove allows removal during the walk, and the loop goes on, so every member
        // with that id is removed from memory and table, not only the first.
        Iterator<DTConversationMember> iterator = conversation.getConMemberList().iterator();
        while (iterator.hasNext()) {
            DTConversationMember member = iterator.next();
            if (userId.equals(member.getUserId())) {
                iterator.remove();
                DatabaseManager.getInstance().deleteDBConversationManagerData(member);
            }
        }
    }

    public static void updateGroupConversation(GroupModel group) {
        if (group == null) {
            return;
        }
        // The group id in decimal text is the conversation key; a group with no conversation in
        // memory changes nothing.
        DTConversation conversation = ConversationMgr.getInstance().getConversationFromMap(String.valueOf(group.getGroupId()));
        if (conversation == null) {
            return;
        }
        conversation.setPrivateGroupName(group.getGroupName());
        conversation.setCurrentGroupModel(group);
        ConversationMgr.getInstance().sendRefreshConversationBroadcast(conversation.getConversationId());
    }

    public static void clearHistory(DTConversation conversation) {
        ConversationMgr.getInstance().deleteConversationAndMessage(conversation);
    }

    public static void showDialogForDeleteMessageOfConversation(final DTConversation conversation) {
        // Without a current activity there is nothing to show the dialog on, so the call does
        // nothing.
        DTActivity activity = DTApplication.getInstance().getCurrentActivity();
        if (activity == null || conversation == null) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(activity.getString(R.string.clear_all_messages_warning, me.elrania.app.im.util.ToolsForMessage.GetTitleNameForMessage(conversation)))
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Runs only on OK; the cancel button just closes the dialog and leaves the
                        // conversation untouched.
                        dialog.dismiss();
                        clearHistory(conversation);
                        // the chat open on this conversation (the settings come from it) shows none of its messages either
                        me.elrania.app.im.manager.ChatMgr.getInstance().clearForInitChatMap();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
