/*
 * Keeps one user's devices in step by exchanging small JSON sync messages through TpClient. Each
 * public sync method builds a JSON object whose "type" key holds one of the numeric sync codes,
 * adds that code's fields, and wraps the text with createUniversalDeviceSyncMessage before sending
 * it. On the receiving side, onReceiveUniversalDeviceSysncMessage parses the content, reads "type"
 * and dispatches to a handler that applies the same change locally through managers, the database,
 * shared preferences and broadcasts. Sender and handler for a code must agree on the key names and
 * value types in the constants below. Several handlers read the database on DBThread and touch
 * chat or UI state back on the main thread.
 */
package me.elrania.app.im.manager;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

import me.elrania.app.im.call.FreeCallPolicyManager;
import me.elrania.app.im.conversation.ConversationMgr;
import me.elrania.app.im.conversation.ConversationUtil;
import me.elrania.app.im.conversation.DTConversation;
import me.elrania.app.im.conversation.DTSMSConversation;
import me.elrania.app.im.database.DBThread;
import me.elrania.app.im.database.DBUtil;
import me.elrania.app.im.database.DatabaseManager;
import me.elrania.app.im.datatype.DTBlockUser;
import me.elrania.app.im.datatype.DTGameQueryStatusResponse;
import me.elrania.app.im.datatype.DTGetPrivateNumberListCmd;
import me.elrania.app.im.followlist.FollowListMgr;
import me.elrania.app.im.game.models.GameConfig;
import me.elrania.app.im.game.models.GameSyncInfo;
import me.elrania.app.im.history.CallRecord;
import me.elrania.app.im.history.HistoryMgr;
import me.elrania.app.im.invite.InviteFriendMgr;
import me.elrania.app.im.secretary.SecretaryDialogManager;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.BroadcastAction;
import me.elrania.app.im.util.SPUtils;
import me.elrania.app.im.util.SharedPreferencesUtil;
import me.elrania.app.im.util.SharedPreferencesUtilForInvite;
import me.elrania.app.im.util.StrUtils;
import me.syvovik.app.im.datatype.message.DTMessage;
import me.syvovik.app.im.datatype.message.DtSmsToAppMessage;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.ErrorReporter;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MultipleDeviceSyncManager {

    private static final String TAG = "MultipleDeviceSyncManager";
    /**
     * Key every sync payload carries; the dispatcher reads it with getInt and picks the handler
     * from its value.
     */
    private static final String SYNC_TYPE = "type";
    private static final String SESSION = "session";
    private static final String COUPON_ID = "couponId";
    /**
     * Key strings are part of the wire format shared with other devices, so they must keep their
     * exact spelling even where it differs from the constant's name.
     */
    private static final String SIGNATURE_FLAG = "bOpenSingature" ;
    private static final String SIGNATURE = "messageSingature";
    private static final String MSG = "msg";
    private static final String SENDER = "sender";
    private static final String IS_BLOCK = "isBlock";
    private static final String FRIEND_ID = "friendId";
    /**
     * Session type codes written into the sessionType field. The receiving handlers only test for
     * CONVERSATION_TYPE_SMS; every other value is treated as a plain session id.
     */
    public static final int CONVERSATION_TYPE_ELRANIA = 0;
    public static final int CONVERSATION_TYPE_SMS = 1;
    public static final int CONVERSATION_TYPE_SMS_GROUP = 2;
    public static final int CONVERSATION_TYPE_SMS_BROADCAST = 3;
    public static final int CONVERSATION_TYPE_INAPP_BROADCAST = 4;
    public static final int CONVERSATION_TYPE_FACEBOOK = 5;
    private static final String SESSION_TYPE = "sessionType";
    /**
     * SESSIONID and SESSION_ID_LIST share the key "sessionId": session deletion and sticky-on-top
     * put a single id string under it, while call-history deletion puts a JSON array there.
     */
    private static final String SESSIONID = "sessionId";
    private static final String PRIVATE_NUMBER = "pn";
    private static final String START_TIME = "start";
    private static final String END_TIME = "end";
    private static final String SESSION_ID_LIST = "sessionId";
    private static final String CALL_ID = "callId";
    private static final String CALL_TYPE = "callType";
    private static final String CALLER_ID = "callerId";
    private static final String IS_CALLIN = "in";
    private static final String IS_MISSED_CALL = "isMiss";
    private static final String CALLER_NUMBER = "callId";
    private static final String DURATION_TIME = "durationTime";
    /**
     * Identifies the call record whose duration handlePstnDurationTime updates.
     */
    private static final String TRANSACTION_ID = "transactionId";
    private static final String LIST = "list";
    /**
     * Sent with block and unblock syncs; the receiver stores it through
     * UnblockUserManager.saveBlockListVersion.
     */
    private static final String BLOCKLIST_VERSION = "blockListVersion";
    /**
     * INBOUND_SMS_SENDER_ID and INBOUND_SMS_MESSAGE carry the sender and the list of message ids
     * for type 23, built by syncInboundSMS and read by handleSyncInboundSMS.
     */
    private static final String INBOUND_SMS_SENDER_ID = "sendUserId";
    private static final String INBOUND_SMS_MESSAGE = "delBlockMessage";
    private static final String PRIVATE_PHONENUMBER = "privateNumber";
    private static final String LOTTERY_ID = "lotteryId";

    /**
     * Keys for the call mode sync. PSTN_CALL_FREE_COUNT carries a count that the receiver only
     * ever raises.
     */
    private static final String CURRENT_CALL_MODE_TYPE = "currentCallModeType";
    private static final String TODAY_CALL_FREE_MODE_COUNT = "todayCallFreeModeCount";
    private static final String PSTN_CALL_FREE_COUNT = "pstnCallFreeCount";
    private static final String BONUS_SHARED_RECORD = "bonusSharedRecord";
    private static final String MESSAGE_TYPE = "MessageType";

    /**
     * Boolean key for the like-task sync; the sender always writes true.
     */
    private static final String FACEBOOK_LIKE_TASK_COMPLETE = "isComplete";

    /**
     * Social type codes sent under SOCIAL_TYPE. syncBonusSharedTimeRecord maps a preference key to
     * one of them, and handlerBonusSharedTimeRecord maps it back; 0 stands for an unknown key and
     * is never sent.
     */
    private static final int SOCIAL_TYPE_TWITTER_BONUS_SHARE_TIME = 97;
    private static final int SOCIAL_TYPE_FACEBOOK_BONUS_SHARE_TIME = 98;
    private static final int SOCIAL_TYPE_WECHAT_BONUS_SHARE_TIME = 99;
    private static final String SOCIAL_TYPE = "socialType";

    private static final String FRIEND_DISPLAYNAME = "displayName";

    /**
     * Numeric sync type codes. The sender writes one of them under SYNC_TYPE and the dispatcher
     * switches on it. The values are not contiguous in declaration order, so a new code must be
     * checked against every constant here, including the ones further down.
     */
    private static final int UNIVERSAL_DEVICE_SYNC_TYPE_INVALID = 0;
    private static final int UNIVERSAL_DEVICE_SYNC_TYPE_READ_ALL_MISS_CALL = 1;
    private static final int UNIVERSAL_DEVICE_SYNC_TYPE_READ_TALK_INVITE = 2;
    private static final int UNIVERSAL_DEVICE_SYNC_TYPE_HANDLE_FRIEND_INVITE = 3;
    private static final int UNIVERSAL_DEVICE_SYNC_TYPE_HANDLE_MAYKNOWN_PEOPLE = 4;
    private static final int UNIVERSAL_DEVICE_SYNC_TYPE_DEL_CHAT_MESSAGE = 5;
    private static final int UNIVERSAL_DEVICE_SYNC_TYPE_DEL_CALL_HISTORY_ITEM = 6;
    private static final int UNIVERSAL_DEVICE_SYNC_TYPE_DEL_ALL_CALL_HISTORY = 7;
    private static final int UNIVERSAL_DEVICE_SYNC_TYPE_DEL_MISS_CALL_HISTORY = 8;
    private static final int UNIVERSAL_DEVICE_SYNC_TYPE_DEL_TALK_HISTORY = 9;
    private static final int UNIVERSAL_DEVICE_SYNC_TYPE_DEL_CHAT_SESSION = 10;
    private static final int UNIVERSAL_DEVICE_SYNC_TYPE_DEL_CDR = 11;
    private static final int UNIVERSAL_DEVICE_SYNC_TYPE_CLEAR_ALL = 12;
    private static final int UNIVERSAL_DEVICE_SYNC_TYPE_DEL_CHAT_MESSAGE_LIST = 13;
    private static final int UNIVERSAL_DEVICE_SYNC_TYPE_CHANGE_PSTN_SMS_MODE = 14;
    private static final int UNIVERSAL_DEVICE_SYNC_TYPE_ONE_MISSED_VOICEMAIL_CALL = 15;
    private static final int UNIVERSAL_DEVICE_SYNC_TYPE_CHAT_SET_MSG_SIGNATURE = 16;
    private static final int UNIVERSAL_DEVICE_SYNC_TYPE_SERVER_CORRECT_PSTN_CALL_TIME = 17;
    private static final int UNIVERSAL_DEVICE_SYNC_TYPE_DEL_FRIEND = 18;
    private static final int UNIVERSAL_DEVICE_SYNC_TYPE_BLOCK_USER = 19;
    /**
     * Public codes from here on can also be used by callers outside this class.
     */
    public static final int UNIVERSAL_DEVICE_SYNC_TYPE_BONUS_SHARED_TIME_RECORD = 30;

    public static final int UNIVERSAL_DEVICE_SYNC_TYPE_CALL_MODE_INFO = 24;
    public static final int UNIVERSAL_DEVICE_SYNC_TYPE_LOTTERY_INFO = 25;
    public static final int UNIVERSAL_DEVICE_SYNC_TYPE_ASSISTANT_SECRETARY_AUTODISPLAY = 26;
    public static final int UNIVERSAL_DEVICE_SYNC_TYPE_LOTTERY_FREE_TICKETS_RECEIVE = 27;
    public static final int UNIVERSAL_DEVICE_SYNC_TYPE_PRIVATE_PHONE_LIST_UPDATE = 28;
    public static final int UNIVERSAL_DEVICE_SYNC_TYPE_LOTTERY_COUPON = 29;
    public static final int UNIVERSAL_DEVICE_SYNC_TYPE_FACEBOOK_LIKE_TASK_STATE = 31;

    /**
     * Codes 21 and 22 carry no fields. The receiver clears all blocked calls or all blocked SMS.
     */
    public static final int UNIVERSAL_DEVICE_SYN_TYPE_CLEAR_BLOCKED_CALLS = 21;
    public static final int UNIVERSAL_DEVICE_SYN_TYPE_CLEAR_BLOCKED_SMS = 22;
    public static final int UNIVERSAL_DEVICE_SYNC_TYPE_DEL_BY_BLOCK_SMS_USER = 23;

    private static final String STICKY_ONTOP = "onTop";
    /**
     * Sticky-on-top uses code 20. Its STICKY_ONTOP value travels as the string "1" or "0", not as
     * a number.
     */
    private static final int UNIVERSAL_DEVICE_SYNC_TYP_STICKY_ON_TOP = 20;

    /**
     * Builds the envelope used for every outgoing sync. The message gets the fixed message type, a
     * fresh message id allocated by TpClient, and group chat turned off. The current user's own id
     * is set as both the conversation user and the sender. Only the content differs between sync
     * kinds.
     */
    private DTMessage createUniversalDeviceSyncMessage(String content) {
        DTMessage msg = new DTMessage();
        msg.setMsgType(335);
        msg.setMsgId("" + TpClient.getInstance().allocMessageId());
        msg.setConversationUserId(DtAppInfo.getInstance().getUserID());
        msg.setGroupChat(false);
        msg.setSenderId(DtAppInfo.getInstance().getUserID());
        msg.setContent(content);
        return msg;
    }

    /**
     * Returns the shared instance held by MultipleDeviceSyncManagerHolder.
     */
    public static MultipleDeviceSyncManager getInstance() {
        return MultipleDeviceSyncManagerHolder.getInstance();
    }

    /**
     * Applies a remote block or unblock. All four fields are read with throwing getters before any
     * state changes, so a payload missing friendId, isBlock, blockListVersion or displayName
     * changes nothing and is only reported. displayName is required even when unblocking.
     */
    private void handleBlockUnBlockUser(JSONObject jsonObj) {
        TZLog.i(TAG, "handleBlockUnBlockUser " + jsonObj);
        try {
            long friendId = jsonObj.getLong(FRIEND_ID);
            int isBlock = jsonObj.getInt(IS_BLOCK);
            boolean block = false;
            // Any nonzero isBlock counts as a block. For example, 1 or 2 both give true, and only
            // 0 gives false.
            if (isBlock == 0) {
                block = false;
            } else {
                block = true;
            }
            UnblockUserManager unblockUserMgr = UnblockUserManager.getInstance();
            long blockListVersion = jsonObj.getLong(BLOCKLIST_VERSION);
            String displayName = jsonObj.getString(FRIEND_DISPLAYNAME);
            // In both directions the manager is updated first and the list version saved next, and
            // then the same completion broadcast is sent with errorCode 0. Only the extra_isblock
            // flag differs.
            if (block) {
                TZLog.d(TAG, "sync block user " + friendId);
                unblockUserMgr.blockUserSuccess(friendId, displayName, null);
                unblockUserMgr.saveBlockListVersion(blockListVersion);
                Intent intent = new Intent(BroadcastAction.ELRANIA_BLOCK_UNBLOCK_FRIEND_COMPLETE);
                intent.putExtra("extra_userid", friendId);
                intent.putExtra("extra_isblock", true);
                intent.putExtra("errorCode", 0);
                DTApplication.getInstance().sendBroadcast(intent);
            } else {
                TZLog.d(TAG, "sync unblock user " + friendId);
                unblockUserMgr.unBlockUserSuccess(friendId);
                unblockUserMgr.saveBlockListVersion(blockListVersion);
                // Only unblocking refreshes the friend list, after the version has been saved.
                ContactManager.GetFriendList();
                Intent intent = new Intent(BroadcastAction.ELRANIA_BLOCK_UNBLOCK_FRIEND_COMPLETE);
                intent.putExtra("extra_userid", friendId);
                intent.putExtra("extra_isblock", false);
                intent.putExtra("errorCode", 0);
                DTApplication.getInstance().sendBroadcast(intent);
            }
        } catch (Exception e) {
            String desc = ExceptionUtils.getStackTrace(e);
            ErrorReporter.report("handleBlockUnBlockUser exception e = " + desc, false);
        }
    }

    /**
     * Mirrors a friend deletion made on another device. It drops the friend relation, that user's
     * conversations and messages, and their call history, then marks the user through
     * UserUnknownMgr. A missing or non-numeric friendId throws before anything is removed.
     */
    private void handleDeleteFriend(JSONObject jsonObj) {
        TZLog.i(TAG, "handleDeleteFriend " + jsonObj);
        try {
            long friendId = jsonObj.getLong(FRIEND_ID);
            ContactManager.handleDeleteFriendRelationSuccess(friendId);
            ConversationMgr.getInstance().deleteConversationAndMessageByUserId(friendId);
            HistoryMgr.getInstance().deleteHistoryByCallId(friendId);
            UserUnknownMgr.getInstance().setIsDeleteMaster(friendId, true);

            // After the deletions a one-to-one conversation may still be in the in-memory map. If
            // its unknown counter is above 0, the counter is set to 5 and written to the database.
            // A counter of 0 is left alone.
            String strFriendId = Long.toString(friendId);
            DTConversation conversation = ConversationMgr.getInstance().getConversationFromMapForOne(strFriendId);
            if (conversation != null) {
                if (conversation.getNumForUnknown() > 0) {
                    conversation.setNumForUnknown(5);
                    DatabaseManager.getInstance().updateDBConversationDataForUnknown(conversation);
                }
            }

            // The completion broadcast carries errorCode 0 and the friend's id, the same extras
            // the block handler uses.
            Intent intent = new Intent(BroadcastAction.ELRANIA_DELETE_FRIEND_RELATION_COMPLETE);
            intent.putExtra("errorCode", 0);
            intent.putExtra("extra_userid", friendId);
            DTApplication.getInstance().sendBroadcast(intent);
        } catch (Exception e) {
            String desc = ExceptionUtils.getStackTrace(e);
            ErrorReporter.report("handleDeleteCallHistoryItem exception e = " + desc, false);
        }
    }

    private void handlePstnDurationTime(JSONObject jsonObj) {
        try {
            TZLog.d(TAG, "handleReadOneMissedVoiceMailCallRecordSync");
            // Both values are read with getString, so a payload missing either key leaves the
            // stored duration untouched.
            String transactionId = jsonObj.getString(TRANSACTION_ID);
            // The duration is kept as the string it arrived as and passed on unchanged. Any
            // exception here is reported.
            String durationTime = jsonObj.getString(DURATION_TIME);
            DatabaseManager.getInstance().updatePstnCallDurationTime(transactionId, durationTime);
        } catch (Exception e) {
            String desc = ExceptionUtils.getStackTrace(e);
            ErrorReporter.report("handlePstnDurationTime exception e = " + desc, false);
        }
    }

    /**
     * The payload carries only the type code. Instead of applying values from the message, the
     * receiver asks the server again for free-SMS info and the account balance.
     */
    private void handlePSTNSMSModeChange() {
        FreeSMSManager.getInstance().requestFreeSMSInfo();
        TpClient.getInstance().getMyBalance();
    }

    /**
     * Receives the blocked-SMS message list that syncInboundSMS sent. A missing sender id becomes
     * "" through optString. A missing id array makes getJSONArray throw, which is caught and
     * printed.
     */
    public void handleSyncInboundSMS(JSONObject jsonObj) {
        if (jsonObj == null) {
            return;
        }
        try {
            final String senderId = jsonObj.optString(INBOUND_SMS_SENDER_ID);
            JSONArray msgIdArray = jsonObj.getJSONArray(INBOUND_SMS_MESSAGE);
            if (msgIdArray != null) {
                // The id list is copied into a final local list before the work is posted to
                // DBThread, so the background runnable does not touch the JSON object.
                final ArrayList<String> messageIdList = new ArrayList<String>();
                for (int i = 0; i < msgIdArray.length(); i++) {
                    messageIdList.add(msgIdArray.getString(i));
                }
                // The blocked messages are looked up on DBThread, and shown to the user only
                // afterwards on the main thread. Nothing is shown when the lookup returns null or
                // an empty list.
                DBThread.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        final ArrayList<DtSmsToAppMessage> messages = BlockInboundSMSManager.getInstance().getBlockedSMS(senderId, messageIdList);
                        TZLog.i(TAG, "handleSyncInboundSMS received message size: " + (messages == null ? 0 : messages.size()));
                        if (messages != null && !messages.isEmpty()) {
                            DTApplication.getInstance().executeInMainthread(new Runnable() {
                                @Override
                                public void run() {
                                    // The first message's block type decides the display path for
                                    // the whole list. Type 2 goes to showInboundSMSToUser and type
                                    // 1 to showBlockedSmsToUser; any other value or a null first
                                    // entry shows nothing.
                                    DtSmsToAppMessage sms = messages.get(0);
                                    if (sms == null) {
                                        return;
                                    }
                                    if (sms.getBlockType() == 2) {
                                        BlockInboundSMSManager.getInstance().showInboundSMSToUser(messages, false);
                                    }else if (sms.getBlockType() == 1) {
                                        BlockInboundSMSManager.getInstance().showBlockedSmsToUser(messages, false);
                                    }
                                }
                            });
                        }
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void handleReadOneMissedVoiceMailCallRecordSync(JSONObject jsonObj) {
        try {
            TZLog.d(TAG, "handleReadOneMissedVoiceMailCallRecordSync");
            // callId is required and throws when absent. The private phone number is optional and
            // defaults to "".
            String callId = jsonObj.getString(CALL_ID);
            String privatePhoneNumber = jsonObj.optString(PRIVATE_PHONENUMBER);
            UnreadMgr.getInstance().reduceOneMissedVoiceMailCall(callId, privatePhoneNumber);
        } catch (Exception e) {
            String desc = ExceptionUtils.getStackTrace(e);
            ErrorReporter.report("handleReadOneMissedVoiceMailCallRecordSync exception e = " + desc, false);
        }
    }

    /**
     * Has no try block of its own. A uid that is not a number makes Long.valueOf throw
     * NumberFormatException, which the dispatcher's catch then reports.
     */
    private void handleFriendRequestOperate(JSONObject jsonObj) {
        if (jsonObj == null) {
            return;
        }
        // A missing uid defaults to "" and ends the handler, so an empty uid is never parsed.
        String friendId = jsonObj.optString("uid", "");
        if (friendId.isEmpty()) {
            return;
        }

        long userId = Long.valueOf(friendId);
        // The sender writes 1 or 0. Any positive value counts as accepted, and a missing key reads
        // as 0, which means rejected.
        boolean isAccept = jsonObj.optInt("isAccept", 0) > 0;
        InviteFriendMgr.getInstance().handleMultiDeviceSynMsg(userId, isAccept);
    }

    /**
     * Same parsing as handleFriendRequestOperate, but the flag is read from "isInvite" and the
     * result goes to FollowListMgr. The dispatcher only calls this for messages that are not
     * offline.
     */
    private void handleFollowListOperate(JSONObject jsonObj) {
        if (jsonObj == null) {
            return;
        }
        String friendId = jsonObj.optString("uid", "");
        if (friendId.isEmpty()) {
            return;
        }
        long userId = Long.valueOf(friendId);
        boolean isAccept = jsonObj.optInt("isInvite", 0) > 0;
        FollowListMgr.getInstance().handleMultiDeviceSynMsg(userId, isAccept);
    }

    /**
     * Applies a signature setting synced by syncSignature. A missing flag reads as false and a
     * missing signature as "" through the opt getters.
     */
    private void handleSyncSignature(JSONObject jsonObj) {
        TZLog.i(TAG, "handleSyncSignature " + jsonObj);
        if (jsonObj == null) {
            return;
        }
        String session = jsonObj.optString(SESSION);
        // A payload without a session id is ignored, so there is no conversation to attach the
        // signature to.
        if (session == null || session.isEmpty()) {
            return;
        }
        boolean isOpen = jsonObj.optBoolean(SIGNATURE_FLAG);
        String signature = jsonObj.optString(SIGNATURE);
        // The literal session "Global_Signature" selects the app-wide signature in shared
        // preferences instead of a conversation.
        if (session.equals("Global_Signature")) {
            // save global chat signature
            SharedPreferencesUtil.saveGlobalChatSignatureOpen(isOpen);
            SharedPreferencesUtil.setGlobalChatSignature(signature);
        } else {
            // save chat session signature
            DTConversation conversation = ConversationMgr.getInstance().getConversationFromMap(session);
            // If the conversation is not in memory, a bare DTConversation holding only the id is
            // created. It carries the new settings to the database; the shown code does not add it
            // to the map.
            if (conversation == null) {
                conversation = new DTConversation();
                conversation.setConversationId(session);
            }
            conversation.setSignature(signature);
            conversation.setSignatureOpen(isOpen);
            // A final copy is needed because the reference is captured by the runnable. The
            // database write runs on DBThread, after this method has returned.
            final DTConversation conversationToSave = conversation;
            DBThread.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    DatabaseManager.getInstance().updateDBConversationNewSetting(conversationToSave);
                }
            });
        }
    }


    /**
     * Applies a sticky-on-top change made on another device. The sender writes sessionType as a
     * string, and getInt still accepts it because org.json converts numeric strings. Any failure,
     * including a non-numeric onTop value, is caught and reported.
     */
    private void handleSyncStickOnTop(JSONObject jsonObj) {
        try {
            int sessionType = jsonObj.getInt(SESSION_TYPE);
            String conversationId;
            String sessionId = jsonObj.getString(SESSIONID);
            String sessionType_s = jsonObj.getString(STICKY_ONTOP);
            TZLog.d(TAG, "handleSyncStickOnTop sessionType = " + sessionType + " conversationId = " + sessionId);
            // SMS sessions are identified by the remote number under sessionId plus the local
            // private number under pn. They are combined with makeSMSConversationId so the result
            // matches the id the local SMS conversation is stored under. Other types use sessionId
            // as it arrives.
            if (sessionType == CONVERSATION_TYPE_SMS) {
                String targetPhoneNumber = jsonObj.getString(SESSIONID);
                String privatePhoneNumber = jsonObj.getString(PRIVATE_NUMBER);
                TZLog.d(TAG, "handleSyncStickOnTop privatePhoneNumber " + privatePhoneNumber + " targetPhoneNumber = " + targetPhoneNumber);
                conversationId = ConversationUtil.makeSMSConversationId(privatePhoneNumber, targetPhoneNumber);
            } else {
                conversationId = jsonObj.getString(SESSIONID);
            }
            DTConversation conversation = ConversationMgr.getInstance().getConversationFromMap(conversationId);
            // A conversation missing from memory is stood in for by a new object with just the id,
            // so the setting still reaches the database.
            if (conversation == null) {
                conversation = new DTConversation();
                conversation.setConversationId(conversationId);
            }
            // Only "1" turns sticky-on-top on; "0" or any other number turns it off.
            int type = Integer.valueOf(sessionType_s).intValue();
            conversation.setStickyOnTopStatus(type == 1);
            final DTConversation conversationToSave = conversation;
            DBThread.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    DatabaseManager.getInstance().updateDBConversationNewSetting(conversationToSave);
                }
            });
            // The message list is refreshed through both a broadcast and UIMgr, right after the
            // database write has been queued. The write itself may still be pending at that point.
            Intent intentSyncUI = new Intent(BroadcastAction.REFRESH_MESSAGES_LIST);
            DTApplication.getInstance().sendBroadcast(intentSyncUI);
            UIMgr.getInstance().handleRefreshUI(288, null);
        } catch (Exception e) {
            String desc = ExceptionUtils.getStackTrace(e);
            ErrorReporter.report("handleDeleteChatSessionSync exception e " + desc, false);
        }
    }

    /**
     * Deletes a chat session that was deleted on another device, working out the id the same way
     * as handleSyncStickOnTop. A session that is not in the in-memory map is left alone, and no
     * refresh is sent.
     */
    private void handleDeleteChatSessionSync(JSONObject jsonObj) {
        try {
            int sessionType = jsonObj.getInt(SESSION_TYPE);
            String conversationId = null;
            TZLog.d(TAG, "handleDeleteChatSessionSync sessionType = " + sessionType + " conversationId = " + jsonObj.getString(SESSIONID));
            if (sessionType == CONVERSATION_TYPE_SMS) {
                String targetPhoneNumber = jsonObj.getString(SESSIONID);
                String privatePhoneNumber = jsonObj.getString(PRIVATE_NUMBER);
                TZLog.d(TAG, "handleDeleteChatSessionSync privatePhoneNumber " + privatePhoneNumber + " targetPhoneNumber = " + targetPhoneNumber);
                conversationId = ConversationUtil.makeSMSConversationId(privatePhoneNumber, targetPhoneNumber);
            } else {
                conversationId = jsonObj.getString(SESSIONID);
            }
            DTConversation conversation = ConversationMgr.getInstance().getConversationFromMap(conversationId);
            if (conversation != null) {
                TZLog.i(TAG, "handleDeleteChatSessionSync delete the conversation id = " + conversationId);
                ConversationMgr.getInstance().deleteConversationAndMessage(conversation);
                // When the deleted session is the chat currently open, its in-memory message map
                // is cleared as well, so deleted messages do not stay on screen.
                if (conversationId.equals(ChatMgr.getInstance().getCurConversationUserID())) {
                    TZLog.i(TAG, " clear all messages from memory of current chat conversation");
                    ChatMgr.getInstance().clearForInitChatMap();
                }
                Intent intent = new Intent(BroadcastAction.REFRESH_MESSAGES_LIST);
                DTApplication.getInstance().sendBroadcast(intent);
                UIMgr.getInstance().handleRefreshUI(288, null);
            }
        } catch (Exception e) {
            String desc = ExceptionUtils.getStackTrace(e);
            ErrorReporter.report("handleDeleteChatSessionSync exception e " + desc, false);
        }
    }

    /**
     * Deletes a batch of messages identified by (message id, sender id) pairs. All entries are
     * parsed before any work is posted, so one malformed entry makes getString throw and the whole
     * batch is skipped.
     */
    private void handleDeleteChatMessageListSync(JSONObject jsonObj) {
        TZLog.i(TAG, "handleDeleteChatMessageListSync");
        try {
            final ArrayList<Pair<String, String>> messageInfoList = new ArrayList<Pair<String, String>>();
            JSONArray list = jsonObj.getJSONArray(LIST);
            for (int i = 0; i < list.length(); i++) {
                JSONObject JsonObj = list.getJSONObject(i);
                String msgId = JsonObj.getString(MSG);
                String senderId = JsonObj.getString(SENDER);
                TZLog.d(TAG, " handleDeleteChatMessageListSync msgId " + msgId + " senderId = " + senderId);
                Pair<String, String> sqlCallList = new Pair<String, String>(msgId, senderId);
                messageInfoList.add(sqlCallList);
            }
            DBThread.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    TZLog.d(TAG, " delete message info size = " + messageInfoList.size());
                    // The messages are read back from the database before being deleted, because
                    // ChatMgr needs the full DTMessage objects. Only what this read returns is
                    // removed from the chat, not every id received.
                    final ArrayList<DTMessage> messageList = DatabaseManager.getInstance().readMessagesFromDB(messageInfoList);
                    TZLog.d(TAG, " delete message size = " + messageList.size());

                    DatabaseManager.getInstance().deleteMessagesFromDB(messageList);
                    // The in-memory removal is posted to the main thread after the database delete
                    // has finished on DBThread.
                    DTApplication.getInstance().executeInMainthread(new Runnable() {
                        @Override
                        public void run() {
                            for (DTMessage msg : messageList) {
                                ChatMgr.getInstance().deleteOneMessage(msg, false);
                            }
                        }
                    });
                }
            });
        } catch (JSONException e) {
            String desc = ExceptionUtils.getStackTrace(e);
            ErrorReporter.report("handleDeleteChatMessageListSync exception e = " + desc, false);
        }
    }

    private void handleDeleteCallHistoryItem(JSONObject jsonObj) {
        try {
            // The in and isMiss flags arrive as 0 or 1; any nonzero value reads as true.
            int isCallIn = jsonObj.getInt(IS_CALLIN);
            boolean isCallInBoolean;
            if (isCallIn == 0) {
                isCallInBoolean = false;
            } else {
                isCallInBoolean = true;
            }
            int isMissCall = jsonObj.getInt(IS_MISSED_CALL);
            boolean isMissCallBoolean;
            if (isMissCall == 0) {
                isMissCallBoolean = false;
            } else {
                isMissCallBoolean = true;
            }

            // Times travel in seconds and are turned back into milliseconds here. For example,
            // 1500 becomes 1,500,000 ms. The sender divides by 1000, so any sub-second part is
            // lost on the round trip.
            long startTimeLong = jsonObj.getLong(START_TIME) * 1000L;
            long endTimeLong = jsonObj.getLong(END_TIME) * 1000L;
            // The caller number arrives under the same "callId" key the sender fills from
            // CallRecord.getCallId. callerId is optional because the sender only adds it when the
            // record has a private number.
            String callerNumber = jsonObj.getString(CALL_ID);
            String callerIdString = jsonObj.optString(CALLER_ID);
            int callType = jsonObj.getInt(CALL_TYPE);
            ArrayList<String> sessionIdList = new ArrayList<String>();
            // sessionId must be a JSON array here. A plain string under that key makes
            // getJSONArray throw, and nothing is deleted.
            JSONArray sessionIdArray = jsonObj.getJSONArray(SESSION_ID_LIST);
            for (int i = 0; i < sessionIdArray.length(); i++) {
                sessionIdList.add(sessionIdArray.getString(i));
            }

            TZLog.i(TAG, "handleDeleteCallHistoryItem isCallIn = " + isCallInBoolean + " isMissedCall = " + isMissCallBoolean + " callType = " + callType);
            HistoryMgr.getInstance().deleteCallHistoryItem(isCallInBoolean, isMissCallBoolean, startTimeLong, endTimeLong, sessionIdList,
                    callerNumber, callerIdString, callType);
        } catch (Exception e) {
            String desc = ExceptionUtils.getStackTrace(e);
            ErrorReporter.report("handleDeleteCallHistoryItem exception e = " + desc, false);
        }
    }

    /**
     * Stores share times sent by syncBonusSharedTimeRecord. The last list entry is taken as the
     * latest time, so the sender's order matters. For example, socialType 98 with ["a","b"] saves
     * "b" as the recent Facebook time and both entries under "lastPostFacebookTimeArray".
     */
    private void handlerBonusSharedTimeRecord(JSONObject jsonObj) {
        if (jsonObj == null) {
            return;
        }
        TZLog.i(TAG, "Invite optimize, handlerBonusSharedTimeRecord jsonObj = " + jsonObj.toString());

        try {
            int socialType = jsonObj.getInt(SOCIAL_TYPE);
            JSONArray socialArray = jsonObj.getJSONArray(BONUS_SHARED_RECORD);
            List<String> postTimeStrList = new ArrayList<String>();
            if (socialArray != null) {
                for (int i = 0; i < socialArray.length(); i++) {
                    String post_time = socialArray.getString(i);
                    postTimeStrList.add(post_time);
                }
            }
            int size = StrUtils.size(postTimeStrList);
            // An empty list saves nothing, not even for a known platform.
            if (size > 0) {
                String maxTimeStr = postTimeStrList.get(size - 1);
                String socialKey = "";
                if (socialType == SOCIAL_TYPE_TWITTER_BONUS_SHARE_TIME) {
                    //twitter
                    socialKey = "lastPostTwitterTimeArray";
                    SharedPreferencesUtil.saveRecentPostTwitterTime(maxTimeStr);
                } else if (socialType == SOCIAL_TYPE_FACEBOOK_BONUS_SHARE_TIME) {
                    //facebook
                    socialKey = "lastPostFacebookTimeArray";
                    SharedPreferencesUtil.saveRecentPostFacebookTime(maxTimeStr);
                } else if (socialType == SOCIAL_TYPE_WECHAT_BONUS_SHARE_TIME) {
                    //wechat
                    socialKey = "lastPostWechatTimeArray";
                    SharedPreferencesUtil.saveRecentPostWeChatTime(maxTimeStr);
                }
                // An unknown social type leaves socialKey empty, so the handler returns here
                // without saving anything; none of the branches above ran either.
                if (org.apache.commons.lang.StringUtils.isEmpty(socialKey)) {
                    return;
                }

                TZLog.d(TAG, "Invite optimize, handlerBonusSharedTimeRecord socialKey:" + socialKey
                        + " postTimeStrList:" + StrUtils.getStringFromList(postTimeStrList));

                SharedPreferencesUtil.saveLastPostSocialTimeArray(socialKey, postTimeStrList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only moves the stored state forward. true sets it to 1, and false leaves whatever is stored,
     * so a completed task is never reset by a sync. A missing key throws and is only logged.
     */
    private void handlerFacebookLikeTaskState(JSONObject jsonObj) {
        if (jsonObj == null) {
            return;
        }
        TZLog.i(TAG, "Invite optimize, handlerFacebookLikeTaskState jsonObj = " + jsonObj.toString());

        try {
            boolean taskComplete = jsonObj.getBoolean(FACEBOOK_LIKE_TASK_COMPLETE);
            TZLog.i(TAG, "Invite optimize, handlerFacebookLikeTaskState taskComplete = " + taskComplete + " fbLikeTaskState = " + SharedPreferencesUtilForInvite.getFacebookLikeTaskState());
            if (taskComplete) {
                SharedPreferencesUtilForInvite.setFacebookLikeTaskState(1);
            }
        } catch (JSONException e) {
            TZLog.e(TAG, "Invite optimize, handlerFacebookLikeTaskState e = " + e.getMessage());
        }
    }

    /**
     * The whole payload, type key included, is handed to GameSyncInfo and saved at once. The log
     * line calls toString directly, which the dispatcher relies on by never passing null.
     */
    private void handlerLotteryInfoOperate(JSONObject jsonObj) {
        TZLog.i(TAG, "handlerLotteryInfoOperate jsonObj = " + jsonObj.toString());

        GameSyncInfo syncInfo = new GameSyncInfo(jsonObj);
        GameConfig.getInstance().setLotterySyncInfo(syncInfo);
        GameConfig.getInstance().save();
    }

    /**
     * A missing MessageType reads as 0 and is still passed to removeSecretary.
     */
    private void handlerSecretaryDialogInfoOperate(JSONObject jsonObj) {
        if (jsonObj == null) {
            return;
        }
        int messageType = jsonObj.optInt(MESSAGE_TYPE);
        SecretaryDialogManager.getInstance().removeSecretary(messageType);
    }

    /**
     * A missing lotteryId reads as 0 through optLong, and that 0 is stored and saved.
     */
    private void handleLotteryFreeReceiveInfoOperate(JSONObject jsonObj) {
        TZLog.i(TAG, "handleLotteryFreeReceiveInfoOperate jsonObj = " + jsonObj.toString());
        long lotteryId = jsonObj.optLong(LOTTERY_ID);
        GameConfig.getInstance().setReceiveFreeLotteryID(lotteryId);
        GameConfig.getInstance().save();
    }

    /**
     * Marks a coupon claimed on another device. The stored coupon's expiry is set to 0 only when
     * its id equals the received couponId. The lottery id is saved in every case, even when no
     * coupon is stored or the ids differ.
     */
    private void handleLotteryReceiveCouponOperate(JSONObject jsonObj) {
        TZLog.i(TAG, "handleLotteryReceiveCouponOperate jsonObj = " + jsonObj.toString());
        long lotteryId = jsonObj.optLong(LOTTERY_ID);
        String couponId = jsonObj.optString(COUPON_ID);
        DTGameQueryStatusResponse.GameCoupon coupon = (DTGameQueryStatusResponse.GameCoupon) SPUtils.getObject("sp_file_name_lottery_coupon",
                "sp_key_lottery_coupon", DTApplication.getInstance().getApplicationContext());
        if (coupon != null && !TextUtils.isEmpty(couponId) && couponId.equals(coupon.getCouponId())) {
            coupon.setCouponExpireTime(0L);
            SPUtils.saveObject("sp_file_name_lottery_coupon",
                    "sp_key_lottery_coupon", DTApplication.getInstance().getApplicationContext(), coupon);
        }

        GameConfig.getInstance().setReceiveFreeLotteryID(lotteryId);
        GameConfig.getInstance().save();
    }

    /**
     * Applies call mode settings synced by syncCallModeInfo. Missing fields read as 0 through
     * optInt.
     */
    private void handleCallModeInfoOperate(JSONObject jsonObj) {
        if (jsonObj == null) {
            return;
        }
        int currentCallMode = jsonObj.optInt(CURRENT_CALL_MODE_TYPE);
        int todayUsedCount = jsonObj.optInt(TODAY_CALL_FREE_MODE_COUNT);
        int usedFreePolicyCount = jsonObj.optInt(PSTN_CALL_FREE_COUNT);

        // The used free-policy count only grows, so each device keeps the larger value. For
        // example, local 3 with remote 2 stays 3, and remote 5 replaces it. The daily count below
        // is overwritten without such a check.
        if (usedFreePolicyCount > SharedPreferencesUtil.getUseFreePolicyCallCount()) {
            SharedPreferencesUtil.saveUseFreePolicyCallCount(usedFreePolicyCount);
        }

        // 1: free call mode
        if (currentCallMode == 1) {
            FreeCallPolicyManager.getInstance().setCallSettingSelectFreeCallMode(true);
        } else {
            FreeCallPolicyManager.getInstance().setCallSettingSelectFreeCallMode(false);
        }
        FreeCallPolicyManager.getInstance().setTodayUsedCount(todayUsedCount);

        //refresh ui
        Object data = null;
        ServiceMgr.getInstance().handleResponse(2306, data);
    }

    /**
     * Sends the ids of blocked SMS from one sender under code 23, for handleSyncInboundSMS on the
     * other devices. A null or empty list sends nothing.
     */
    public void syncInboundSMS(String senderId, ArrayList<DtSmsToAppMessage> messages) {
        if (messages == null || messages.isEmpty()) {
            return;
        }
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put(SYNC_TYPE, UNIVERSAL_DEVICE_SYNC_TYPE_DEL_BY_BLOCK_SMS_USER);
            jsonObj.put(INBOUND_SMS_SENDER_ID, senderId);
            JSONArray idArray = new JSONArray();
            for (DtSmsToAppMessage message : messages) {
                idArray.put(message.getMsgId());
            }
            jsonObj.put(INBOUND_SMS_MESSAGE, idArray);
            DTMessage msg = createUniversalDeviceSyncMessage(jsonObj.toString());
            TpClient.getInstance().sendMessage(msg);
            TZLog.i(TAG, "syncInboundSMS sender id: " + senderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the conversation's signature setting under code 16. handleSyncSignature uses the
     * conversation id to find the conversation, and treats the id "Global_Signature" as the
     * app-wide signature.
     */
    public void syncSignature(DTConversation conversation) {
        if (conversation == null) {
            return;
        }
        TZLog.i(TAG, "sync signature, conversation: " + conversation.getConversationId() +
                ", is signature open: " + conversation.isSignatureOpen() +
                ", signature: " + conversation.getSignature());
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put(SYNC_TYPE, UNIVERSAL_DEVICE_SYNC_TYPE_CHAT_SET_MSG_SIGNATURE);
            jsonObj.put(SESSION, conversation.getConversationId());
            jsonObj.put(SIGNATURE_FLAG, conversation.isSignatureOpen());
            jsonObj.put(SIGNATURE, conversation.getSignature());
            String content = jsonObj.toString();
            TZLog.d(TAG, "sync signature: " + content);
            DTMessage msg = createUniversalDeviceSyncMessage(content);
            TpClient.getInstance().sendMessage(msg);
        } catch (JSONException e) {
            e.printStackTrace();
            String desc = ExceptionUtils.getStackTrace(e);
            ErrorReporter.report(" syncSignature exception " + desc, false);
            TZLog.e(TAG, "syncSignature desc = " + desc);
        }
    }

    /**
     * Entry point for received sync messages. The content must be a JSON object with an integer
     * "type", or parsing throws. That exception, and any thrown by handlers without their own try
     * block, such as a bad uid, is caught at the end and reported.
     */
    public void onReceiveUniversalDeviceSysncMessage(DTMessage message) {
        try {
            final JSONObject jsonObj = new JSONObject(message.getContent());
            int syncType = jsonObj.getInt(SYNC_TYPE);
            TZLog.i(TAG, "onReceiveUniversalDeviceSysncMessage syncType = " + syncType);

            // Codes whose case only breaks, and codes not listed at all, are accepted and ignored.
            switch (syncType) {
                case UNIVERSAL_DEVICE_SYNC_TYPE_READ_ALL_MISS_CALL: {
                    handleReadAllMissedCallRecordSync();
                }
                break;
                case UNIVERSAL_DEVICE_SYNC_TYPE_READ_TALK_INVITE:
                    break;
                case UNIVERSAL_DEVICE_SYNC_TYPE_HANDLE_FRIEND_INVITE:
                    handleFriendRequestOperate(jsonObj);
                    break;
                case UNIVERSAL_DEVICE_SYNC_TYPE_HANDLE_MAYKNOWN_PEOPLE:
                    // Follow-list changes are applied only when the message did not arrive as
                    // offline.
                    if(!message.isOffline())
                    this.handleFollowListOperate(jsonObj);
                    break;
                case UNIVERSAL_DEVICE_SYNC_TYPE_DEL_CHAT_MESSAGE:
                    break;
                case UNIVERSAL_DEVICE_SYNC_TYPE_DEL_CALL_HISTORY_ITEM:
                    handleDeleteCallHistoryItem(jsonObj);
                    break;
                case UNIVERSAL_DEVICE_SYNC_TYPE_DEL_ALL_CALL_HISTORY:
                    break;
                case UNIVERSAL_DEVICE_SYNC_TYPE_DEL_MISS_CALL_HISTORY:
                    break;
                case UNIVERSAL_DEVICE_SYNC_TYPE_DEL_TALK_HISTORY:
                    break;
                case UNIVERSAL_DEVICE_SYNC_TYPE_DEL_CHAT_SESSION:
                    handleDeleteChatSessionSync(jsonObj);
                    break;
                case UNIVERSAL_DEVICE_SYNC_TYPE_DEL_CDR:
                    break;
                case UNIVERSAL_DEVICE_SYNC_TYPE_CLEAR_ALL:
                    break;
                case UNIVERSAL_DEVICE_SYNC_TYPE_DEL_CHAT_MESSAGE_LIST:
                    handleDeleteChatMessageListSync(jsonObj);
                    break;
                case UNIVERSAL_DEVICE_SYNC_TYPE_CHANGE_PSTN_SMS_MODE:
                    handlePSTNSMSModeChange();
                    break;
                case UNIVERSAL_DEVICE_SYNC_TYPE_ONE_MISSED_VOICEMAIL_CALL:
                    handleReadOneMissedVoiceMailCallRecordSync(jsonObj);
                    break;
                case UNIVERSAL_DEVICE_SYNC_TYPE_CHAT_SET_MSG_SIGNATURE:
                    handleSyncSignature(jsonObj);
                    break;
                case UNIVERSAL_DEVICE_SYNC_TYPE_SERVER_CORRECT_PSTN_CALL_TIME:
                    handlePstnDurationTime(jsonObj);
                    break;
                case UNIVERSAL_DEVICE_SYNC_TYPE_DEL_FRIEND:
                    handleDeleteFriend(jsonObj);
                    break;
                case UNIVERSAL_DEVICE_SYNC_TYPE_BLOCK_USER:
                    handleBlockUnBlockUser(jsonObj);
                    break;
                case UNIVERSAL_DEVICE_SYNC_TYPE_BONUS_SHARED_TIME_RECORD:
                    handlerBonusSharedTimeRecord(jsonObj);
                    break;
                case UNIVERSAL_DEVICE_SYNC_TYPE_CALL_MODE_INFO:
                    handleCallModeInfoOperate(jsonObj);
                    break;
                case UNIVERSAL_DEVICE_SYNC_TYPE_LOTTERY_INFO:
                    handlerLotteryInfoOperate(jsonObj);
                    break;
                case UNIVERSAL_DEVICE_SYNC_TYPE_ASSISTANT_SECRETARY_AUTODISPLAY:
                    this.handlerSecretaryDialogInfoOperate(jsonObj);
                    break;
                case UNIVERSAL_DEVICE_SYNC_TYPE_LOTTERY_FREE_TICKETS_RECEIVE:
                    handleLotteryFreeReceiveInfoOperate(jsonObj);
                    break;
                case UNIVERSAL_DEVICE_SYNC_TYPE_PRIVATE_PHONE_LIST_UPDATE:
                    // Carries no payload fields. The private number list is fetched again from the
                    // server.
                    TpClient.getInstance().GetPrivateNumberList(new DTGetPrivateNumberListCmd());
                    break;
                case UNIVERSAL_DEVICE_SYNC_TYPE_LOTTERY_COUPON:
                    handleLotteryReceiveCouponOperate(jsonObj);
                    break;
                case UNIVERSAL_DEVICE_SYNC_TYPE_FACEBOOK_LIKE_TASK_STATE:
                    //facebook
                    handlerFacebookLikeTaskState(jsonObj);
                    break;
                case UNIVERSAL_DEVICE_SYN_TYPE_CLEAR_BLOCKED_CALLS:
                    // Both clear-all codes pass false to the manager, the same flag the inbound
                    // SMS handler uses when showing messages.
                    DTBlockCallManager.getInstance().clearBlockedCalls(false);
                    break;
                case UNIVERSAL_DEVICE_SYN_TYPE_CLEAR_BLOCKED_SMS:
                    BlockInboundSMSManager.getInstance().clearAllBlockedMessages(false);
                    break;
                case UNIVERSAL_DEVICE_SYNC_TYPE_DEL_BY_BLOCK_SMS_USER:
                    this.handleSyncInboundSMS(jsonObj);
                    break;
                case UNIVERSAL_DEVICE_SYNC_TYP_STICKY_ON_TOP:
                    this.handleSyncStickOnTop(jsonObj);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            String desc = ExceptionUtils.getStackTrace(e);
            ErrorReporter.report("shoule not be here exception " + desc, false);
        }
    }

    /**
     * Carries no fields; every missed-call unread count is cleared at once.
     */
    private void handleReadAllMissedCallRecordSync() {
        TZLog.d(TAG, "handleReadAllMissedCallRecordSync");
        UnreadMgr.getInstance().clearAllMissedCalls();
    }

    /**
     * Sends code 21 with no other fields, so the other devices clear all their blocked calls.
     * Failures are only logged, not reported.
     */
    public void synDelBlockCallHistory() {
        TZLog.i(TAG, "synDelBlockCallHistory");
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put(SYNC_TYPE, UNIVERSAL_DEVICE_SYN_TYPE_CLEAR_BLOCKED_CALLS);
            String content = jsonObj.toString();
            DTMessage msg = this.createUniversalDeviceSyncMessage(content);
            TZLog.i(TAG, "synDelBlockCallHistory, clear block call, send mutiple device, notif msgId:" + msg.getMsgId());
            TpClient.getInstance().sendMessage(msg);
        } catch (Exception e) {
            String desc = ExceptionUtils.getStackTrace(e);
            TZLog.e(TAG, "synDelBlockCallHistory desc = " + desc);
        }
    }

    /**
     * Sends code 22 with no other fields, so the other devices clear all their blocked SMS.
     */
    public void syncClearBlockedMessages() {
        TZLog.i(TAG, "synClearBlockedMessages");
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put(SYNC_TYPE, UNIVERSAL_DEVICE_SYN_TYPE_CLEAR_BLOCKED_SMS);
            String content = jsonObj.toString();
            DTMessage msg = this.createUniversalDeviceSyncMessage(content);
            TZLog.i(TAG, "synClearBlockedMessages, clear block call, send mutiple device, notif msgId:" + msg.getMsgId());
            TpClient.getInstance().sendMessage(msg);
        } catch (Exception e) {
            String desc = ExceptionUtils.getStackTrace(e);
            TZLog.e(TAG, "synClearBlockedMessages desc = " + desc);
        }
    }

    public void syncFriendRequestOperate(String uid, boolean isAccept) {
        TZLog.i(TAG, "syn friend request operate.");
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put(SYNC_TYPE, UNIVERSAL_DEVICE_SYNC_TYPE_HANDLE_FRIEND_INVITE);
            // The receiver skips an empty uid and parses any other value as a long.
            jsonObj.put("uid", uid);
            // the receiving side reads this flag with optInt
            jsonObj.put("isAccept", isAccept ? 1 : 0);
            DTMessage msg = this.createUniversalDeviceSyncMessage(jsonObj.toString());
            TZLog.i(TAG, "syncFriendRequestOperate msgId:" + msg.getMsgId());
            TpClient.getInstance().sendMessage(msg);
        } catch (Exception e) {
            String desc = ExceptionUtils.getStackTrace(e);
            TZLog.e(TAG, "syncFriendRequestOperate desc = " + desc);
        }
    }

    public void syncFollowListOperate(String uid, boolean isAccept) {
        TZLog.i(TAG, "syn follow list operate.");
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put(SYNC_TYPE, UNIVERSAL_DEVICE_SYNC_TYPE_HANDLE_MAYKNOWN_PEOPLE);
            jsonObj.put("uid", uid);
            // The boolean parameter is written under "isInvite" as 1 or 0, the key
            // handleFollowListOperate reads.
            jsonObj.put("isInvite", isAccept ? 1 : 0);
            DTMessage msg = this.createUniversalDeviceSyncMessage(jsonObj.toString());
            TZLog.i(TAG, "syncFollowListOperate msgId:" + msg.getMsgId());
            TpClient.getInstance().sendMessage(msg);
        } catch (Exception e) {
            String desc = ExceptionUtils.getStackTrace(e);
            TZLog.e(TAG, "syncFollowListOperate desc = " + desc);
        }
    }

    /**
     * Sends code 13 with one {msg, sender} object per message; the receiver uses each pair to find
     * the message again. A null or empty list sends nothing, and failures are dropped silently.
     */
    public void syncDeleteChateMessages(ArrayList<DTMessage> messageBeDelete) {
        if (messageBeDelete == null || messageBeDelete.size() == 0) {
            return;
        }

        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put(SYNC_TYPE, UNIVERSAL_DEVICE_SYNC_TYPE_DEL_CHAT_MESSAGE_LIST);
            JSONArray array = new JSONArray();
            for (DTMessage msg : messageBeDelete) {
                JSONObject object = new JSONObject();
                object.put(MSG, msg.getMsgId());
                object.put(SENDER, msg.getSenderId());
                array.put(object);
            }
            jsonObj.put(LIST, array);
            String content = jsonObj.toString();
            TZLog.i(TAG, "syncDeleteChateMessages jsonRep = " + content);
            DTMessage msg = createUniversalDeviceSyncMessage(content);
            TpClient.getInstance().sendMessage(msg);
        } catch (Exception e) {
        }
    }

    /**
     * Sends code 10 so other devices delete the same session. The local conversation type is
     * mapped to a sessionType code: 0 to 0, 5 to 2, 6 to 3, 7 to 4, 1 to 5, and 3 to the SMS code.
     * A null conversation throws, which is caught and logged.
     */
    public void syncDeleteConversation(DTConversation conversation) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put(SYNC_TYPE, UNIVERSAL_DEVICE_SYNC_TYPE_DEL_CHAT_SESSION);
            if (conversation.getConversationType() == CONVERSATION_TYPE_ELRANIA) {
                jsonObj.put(SESSIONID, conversation.getConversationUserId());
                jsonObj.put(SESSION_TYPE, CONVERSATION_TYPE_ELRANIA);
            } else if (conversation.getConversationType() == CONVERSATION_TYPE_FACEBOOK) {
                jsonObj.put(SESSIONID, conversation.getConversationUserId());
                jsonObj.put(SESSION_TYPE, CONVERSATION_TYPE_SMS_GROUP);
            } else if (conversation.getConversationType() == 6) {
                jsonObj.put(SESSIONID, conversation.getConversationUserId());
                jsonObj.put(SESSION_TYPE, CONVERSATION_TYPE_SMS_BROADCAST);
            } else if (conversation.getConversationType() == 7) {
                jsonObj.put(SESSIONID, conversation.getConversationUserId());
                jsonObj.put(SESSION_TYPE, CONVERSATION_TYPE_INAPP_BROADCAST);
            } else if (conversation.getConversationType() == 1) {
                jsonObj.put(SESSIONID, conversation.getConversationUserId());
                jsonObj.put(SESSION_TYPE, CONVERSATION_TYPE_FACEBOOK);
            } else if (conversation.getConversationType() == 3) {
                // Type 3 must be a DTSMSConversation. Only its first target number is sent, with
                // the private number under pn, so the receiver can rebuild the SMS conversation
                // id.
                DTSMSConversation smsConversation = (DTSMSConversation) conversation;
                jsonObj.put(SESSIONID, smsConversation.getTargetPhoneNumberList().get(0));
                jsonObj.put(PRIVATE_NUMBER, smsConversation.getPrivatePhoneNumber());
                jsonObj.put(SESSION_TYPE, CONVERSATION_TYPE_SMS);
            } else if (conversation.getConversationType() == 10) {
                // this conversation type is synced as a clear-blocked-SMS request
                jsonObj.put(SYNC_TYPE, UNIVERSAL_DEVICE_SYN_TYPE_CLEAR_BLOCKED_SMS);
            }
            // For any type not matched above, only the type key is sent. The receiver's getInt on
            // sessionType then throws, and the message is reported and dropped.
            String content = jsonObj.toString();
            TZLog.i(TAG, "syncDeleteConversation jsonRep = " + content);
            DTMessage msg = createUniversalDeviceSyncMessage(content);
            TpClient.getInstance().sendMessage(msg);
        } catch (Exception e) {
            TZLog.e(TAG, " syncDeleteConversation exception e = " + ExceptionUtils.getStackTrace(e));
        }
    }


    /**
     * Sends a block or unblock under code 19. The receiver reads displayName and blockListVersion
     * with throwing getters, and put with a null value leaves a key out, so both values need to be
     * present for the sync to take effect.
     */
    public void syncBlockUser(DTBlockUser user, boolean isBlock, long blockListVersion) {
        if (user == null) {
            return;
        }
        TZLog.i(TAG, "syncBlockUser " + user.userID + " name " + user.displayName + " isBlock " + isBlock + " blockListVersion " + blockListVersion);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put(SYNC_TYPE, UNIVERSAL_DEVICE_SYNC_TYPE_BLOCK_USER);
            // The literal "friendId" matches FRIEND_ID, the key the receiver reads.
            jsonObj.put("friendId", user.userID);
            jsonObj.put(FRIEND_DISPLAYNAME, user.displayName);
            jsonObj.put(IS_BLOCK, isBlock ? 1 : 0);
            jsonObj.put(BLOCKLIST_VERSION, blockListVersion);
            String content = jsonObj.toString();
            DTMessage msg = createUniversalDeviceSyncMessage(content);
            TpClient.getInstance().sendMessage(msg);
        } catch (Exception e) {
            String desc = ExceptionUtils.getStackTrace(e);
            ErrorReporter.report(" syncBlockUser exception " + desc, false);
            TZLog.e(TAG, "syncBlockUser desc = " + desc);
        }
    }

    /**
     * Sends the sticky-on-top state under code 20. The same type mapping as syncDeleteConversation
     * is used, but every value is written as a string; the receiver converts sessionType with
     * getInt and parses onTop itself. There is no branch for type 10.
     */
    public void syncStickOnTop(DTConversation conversation) {
        if (conversation == null) {
            return;
        }
        TZLog.i(TAG, "sync StickOnTop, conversation: " + conversation.getConversationId() +
                ", is StickOnTop open: " + conversation.isStickyOnTopOpen());
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put(SYNC_TYPE, UNIVERSAL_DEVICE_SYNC_TYP_STICKY_ON_TOP);
            // Written as "1" or "0"; the receiver turns on sticky only for 1.
            jsonObj.put(STICKY_ONTOP, conversation.isStickyOnTopOpen() ? "1" : "0");
            if (conversation.getConversationType() == CONVERSATION_TYPE_ELRANIA) {
                jsonObj.put(SESSIONID, conversation.getConversationUserId());
                jsonObj.put(SESSION_TYPE, String.valueOf(CONVERSATION_TYPE_ELRANIA));
            } else if (conversation.getConversationType() == CONVERSATION_TYPE_FACEBOOK) {
                jsonObj.put(SESSIONID, conversation.getConversationUserId());
                jsonObj.put(SESSION_TYPE, String.valueOf(CONVERSATION_TYPE_SMS_GROUP));
            } else if (conversation.getConversationType() == 6) {
                jsonObj.put(SESSIONID, conversation.getConversationUserId());
                jsonObj.put(SESSION_TYPE, String.valueOf(CONVERSATION_TYPE_SMS_BROADCAST));
            } else if (conversation.getConversationType() == 7) {
                jsonObj.put(SESSIONID, conversation.getConversationUserId());
                jsonObj.put(SESSION_TYPE, String.valueOf(CONVERSATION_TYPE_INAPP_BROADCAST));
            } else if (conversation.getConversationType() == 1) {
                jsonObj.put(SESSIONID, conversation.getConversationUserId());
                jsonObj.put(SESSION_TYPE, String.valueOf(CONVERSATION_TYPE_FACEBOOK));
            } else if (conversation.getConversationType() == 3) {
                DTSMSConversation smsConversation = (DTSMSConversation) conversation;
                jsonObj.put(SESSIONID, smsConversation.getTargetPhoneNumberList().get(0));
                jsonObj.put(PRIVATE_NUMBER, smsConversation.getPrivatePhoneNumber());
                jsonObj.put(SESSION_TYPE, String.valueOf(CONVERSATION_TYPE_SMS));
            }

            String content = jsonObj.toString();
            TZLog.d(TAG, "sync StickyOnTop: " + content);
            DTMessage msg = createUniversalDeviceSyncMessage(content);
            TpClient.getInstance().sendMessage(msg);
        } catch (JSONException e) {
            e.printStackTrace();
            String desc = ExceptionUtils.getStackTrace(e);
            ErrorReporter.report(" syncSignature exception " + desc, false);
            TZLog.e(TAG, "syncSignature desc = " + desc);
        }
    }

    /**
     * Sends only code 1, so the other devices clear all missed calls. Failures are dropped
     * silently.
     */
    public void syncReadAllMissedCall() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put(SYNC_TYPE, UNIVERSAL_DEVICE_SYNC_TYPE_READ_ALL_MISS_CALL);
            String content = jsonObj.toString();
            TZLog.i(TAG, "syncReadAllMissedCall jsonRep = " + content);
            DTMessage msg = createUniversalDeviceSyncMessage(content);
            TpClient.getInstance().sendMessage(msg);
        } catch (Exception e) {
        }
    }

    /**
     * Sends code 15 with the call id and private number. The receiver requires the call id and
     * defaults the number to "".
     */
    public void syncOneMissedVoiceMailCall(String callId, String privatePhoneNumber) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put(SYNC_TYPE, UNIVERSAL_DEVICE_SYNC_TYPE_ONE_MISSED_VOICEMAIL_CALL);
            jsonObj.put(CALL_ID, callId);
            jsonObj.put(PRIVATE_PHONENUMBER, privatePhoneNumber);
            String content = jsonObj.toString();
            TZLog.i(TAG, "syncOneMissedVoiceMailCall jsonRep = " + content);
            DTMessage msg = createUniversalDeviceSyncMessage(content);
            TpClient.getInstance().sendMessage(msg);
        } catch (Exception e) {
        }
    }

    /**
     * Sends code 17. Both values travel as strings, and the receiver stores the duration without
     * converting it.
     */
    public void syncPstnDurationTime(String transactionId, String durationTime) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put(SYNC_TYPE, UNIVERSAL_DEVICE_SYNC_TYPE_SERVER_CORRECT_PSTN_CALL_TIME);
            jsonObj.put(TRANSACTION_ID, transactionId);
            jsonObj.put(DURATION_TIME, durationTime);
            String content = jsonObj.toString();
            TZLog.i(TAG, "syncPstnDurationTime jsonRep = " + content);
            DTMessage msg = createUniversalDeviceSyncMessage(content);
            TpClient.getInstance().sendMessage(msg);
        } catch (Exception e) {
        }
    }

    /**
     * Sends code 18 with the friend id as a number; the receiver reads it with getLong.
     */
    public void syncDeleteFriend(long friendId) {
        TZLog.i(TAG, "syncDeleteFriend " + friendId);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put(SYNC_TYPE, UNIVERSAL_DEVICE_SYNC_TYPE_DEL_FRIEND);
            jsonObj.put(FRIEND_ID, friendId);
            String content = jsonObj.toString();
            DTMessage msg = createUniversalDeviceSyncMessage(content);
            TpClient.getInstance().sendMessage(msg);
        } catch (Exception e) {
            String desc = ExceptionUtils.getStackTrace(e);
            ErrorReporter.report(" syncDeleteFriend exception " + desc, false);
            TZLog.e(TAG, "syncDeleteFriend desc = " + desc);
        }
    }

    /**
     * Sends only code 14, so the other devices fetch fresh free-SMS info and balance from the
     * server.
     */
    public void syncPSTNSMSModeChange() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put(SYNC_TYPE, UNIVERSAL_DEVICE_SYNC_TYPE_CHANGE_PSTN_SMS_MODE);
            String content = jsonObj.toString();
            TZLog.i(TAG, "syncPSTNSMSModeChange jsonRep = " + content);

            DTMessage msg = createUniversalDeviceSyncMessage(content);
            TpClient.getInstance().sendMessage(msg);
        } catch (JSONException e) {
            String desc = ExceptionUtils.getStackTrace(e);
            ErrorReporter.report(" syncPSTNSMSModeChange exception " + desc, false);
            TZLog.e(TAG, "syncPSTNSMSModeChange desc = " + desc);
        }
    }

    /**
     * Sends a platform's share times under code 30. The preference key is mapped to its social
     * code, for example "lastPostWechatTimeArray" to 99. An unknown key leaves socialType at 0 and
     * sends nothing, and an empty list returns earlier. The receiver saves the last entry as the
     * latest time.
     */
    public void syncBonusSharedTimeRecord(String socialKey, List<String> postTimeStrList) {
        int size = StrUtils.size(postTimeStrList);

        if (size == 0) {
            return;
        }

        int socialType = 0;
        if (socialKey.equals("lastPostTwitterTimeArray")) {
            socialType = SOCIAL_TYPE_TWITTER_BONUS_SHARE_TIME;
        } else if (socialKey.equals("lastPostFacebookTimeArray")) {
            socialType = SOCIAL_TYPE_FACEBOOK_BONUS_SHARE_TIME;
        } else if (socialKey.equals("lastPostWechatTimeArray")) {
            socialType = SOCIAL_TYPE_WECHAT_BONUS_SHARE_TIME;
        }


        if (socialType > 0) {
            try {
                JSONObject jsonObj = new JSONObject();
                jsonObj.put(SYNC_TYPE, UNIVERSAL_DEVICE_SYNC_TYPE_BONUS_SHARED_TIME_RECORD);
                jsonObj.put(SOCIAL_TYPE, socialType);
                // The list goes out in its own order as a JSON array of strings.
                jsonObj.put(BONUS_SHARED_RECORD, new JSONArray(postTimeStrList));
                String jsonRep = jsonObj.toString();

                TZLog.i(TAG, "Invite optimize, syncBonusSharedTimeRecord socialKey:" + socialKey + " jsonRep = " + jsonRep);
                DTMessage msg = createUniversalDeviceSyncMessage(jsonRep);
                TpClient.getInstance().sendMessage(msg);
            } catch (Exception e) {
                String desc = ExceptionUtils.getStackTrace(e);
                ErrorReporter.report("Invite optimize, syncBonusSharedTimeRecord exception " + desc, false);
                TZLog.e(TAG, "Invite optimize, syncBonusSharedTimeRecord desc = " + desc);
            }
        }
    }

    /**
     * Sends only code 28, so the other devices fetch the private number list again.
     */
    public void syncPrivatePhoneListUpdate() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put(SYNC_TYPE, UNIVERSAL_DEVICE_SYNC_TYPE_PRIVATE_PHONE_LIST_UPDATE);
            String content = jsonObj.toString();
            TZLog.i(TAG, "syncPrivatePhoneListUpdate jsonRep = " + content);

            DTMessage msg = createUniversalDeviceSyncMessage(content);
            TpClient.getInstance().sendMessage(msg);
        } catch (Exception e) {
            String desc = ExceptionUtils.getStackTrace(e);
            ErrorReporter.report(" syncPrivatePhoneListUpdate exception " + desc, false);
            TZLog.e(TAG, "syncPrivatePhoneListUpdate desc = " + desc);
        }
    }

    /**
     * Sends code 24 with the chosen mode and today's count, plus this device's stored free-policy
     * count. The receiver keeps the larger of its own count and this one.
     */
    public void syncCallModeInfo(int usedCallModeType, int todayUsedCount) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put(SYNC_TYPE, UNIVERSAL_DEVICE_SYNC_TYPE_CALL_MODE_INFO);
            jsonObj.put(CURRENT_CALL_MODE_TYPE, usedCallModeType);
            jsonObj.put(TODAY_CALL_FREE_MODE_COUNT, todayUsedCount);
            jsonObj.put(PSTN_CALL_FREE_COUNT, SharedPreferencesUtil.getUseFreePolicyCallCount());
            String jsonRep = jsonObj.toString();
            TZLog.i(TAG, "syncPstnDurationTime jsonRep = " + jsonRep);
            DTMessage msg = createUniversalDeviceSyncMessage(jsonRep);
            TpClient.getInstance().sendMessage(msg);
        } catch (Exception e) {
            String desc = ExceptionUtils.getStackTrace(e);
            ErrorReporter.report(" syncCallModeInfo exception " + desc, false);
            TZLog.e(TAG, "syncCallModeInfo desc = " + desc);
        }
    }

    /**
     * Sends code 26; the receiver removes the secretary dialog of the same message type.
     */
    public void syncSecretaryDialogInfo(int messageType) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put(SYNC_TYPE, UNIVERSAL_DEVICE_SYNC_TYPE_ASSISTANT_SECRETARY_AUTODISPLAY);
            jsonObj.put(MESSAGE_TYPE, messageType);
            String jsonRep = jsonObj.toString();
            TZLog.i(TAG, "syncSecretaryDialogInfo jsonRep = " + jsonRep);
            DTMessage msg = createUniversalDeviceSyncMessage(jsonRep);
            TpClient.getInstance().sendMessage(msg);
        } catch (Exception e) {
            String desc = ExceptionUtils.getStackTrace(e);
            ErrorReporter.report(" syncSecretaryDialogInfo exception " + desc, false);
            TZLog.e(TAG, "syncSecretaryDialogInfo desc = " + desc);
        }
    }

    /**
     * Sends code 27; the receiver stores the lottery id as received and saves the game config.
     */
    public void syncFreeTicketsLotteryId(long lotteryId) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put(SYNC_TYPE, UNIVERSAL_DEVICE_SYNC_TYPE_LOTTERY_FREE_TICKETS_RECEIVE);
            jsonObj.put(LOTTERY_ID, lotteryId);
            String jsonRep = jsonObj.toString();
            TZLog.i(TAG, "syncFreeTicketsLotteryId jsonRep = " + jsonRep);
            DTMessage msg = createUniversalDeviceSyncMessage(jsonRep);
            TpClient.getInstance().sendMessage(msg);
        } catch (Exception e) {
            String desc = ExceptionUtils.getStackTrace(e);
            ErrorReporter.report(" syncFreeTicketsLotteryId exception " + desc, false);
            TZLog.e(TAG, "syncFreeTicketsLotteryId desc = " + desc);
        }
    }

    /**
     * Sends code 29. The receiver always saves the lottery id, but zeroes its stored coupon's
     * expiry only when the coupon ids match.
     */
    public void syncLotteryCoupon(long lotteryId, String couponId) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put(SYNC_TYPE, UNIVERSAL_DEVICE_SYNC_TYPE_LOTTERY_COUPON);
            jsonObj.put(LOTTERY_ID, lotteryId);
            jsonObj.put(COUPON_ID, couponId);
            String jsonRep = jsonObj.toString();
            TZLog.i(TAG, "syncLotteryCoupon jsonRep = " + jsonRep);
            DTMessage msg = createUniversalDeviceSyncMessage(jsonRep);
            TpClient.getInstance().sendMessage(msg);
        } catch (Exception e) {
            String desc = ExceptionUtils.getStackTrace(e);
            ErrorReporter.report(" syncLotteryCoupon exception " + desc, false);
            TZLog.e(TAG, "syncLotteryCoupon desc = " + desc);
        }
    }

    /**
     * Sends code 6 to delete a call history item on other devices. A null record or list throws,
     * which is caught and reported.
     */
    public void syncDeleteCallHistoryItem(CallRecord callRecord, ArrayList<String> sessionIdList, boolean isMissCall) {

        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put(SYNC_TYPE, UNIVERSAL_DEVICE_SYNC_TYPE_DEL_CALL_HISTORY_ITEM);
            // The direction is sent as 1 or 0, worked out by DBUtil from the call motion.
            jsonObj.put(IS_CALLIN, DBUtil.isCallIn(callRecord.getCallMotion()) ? 1 : 0);
            // Both bounds come from the record's start time, through DBUtil's start and end
            // helpers. They are sent in whole seconds: for example, 1,234,567 ms becomes 1234, and
            // the receiver rebuilds 1,234,000 ms.
            long startTime = DBUtil.getCurrentTimeStart(callRecord.getStartTime()) / 1000L;
            long endTime = DBUtil.getCurrentTimeEnd(callRecord.getStartTime()) / 1000L;
            jsonObj.put(START_TIME, startTime);
            jsonObj.put(END_TIME, endTime);
            JSONArray sessionIdArray = new JSONArray();
            for (String sessionId : sessionIdList) {
                sessionIdArray.put(sessionId);
            }
            jsonObj.put(SESSION_ID_LIST, sessionIdArray);
            jsonObj.put(CALL_ID, callRecord.getCallId());
            // The caller id is added only when the record has a non-empty private number; the
            // receiver reads it with optString, defaulting to "".
            if (null != callRecord.getToPrivatePhoneNumber() && !"".equals(callRecord.getToPrivatePhoneNumber())) {
                jsonObj.put(CALLER_ID, callRecord.getToPrivatePhoneNumber());
            }
            jsonObj.put(IS_MISSED_CALL, isMissCall ? 1 : 0);
            jsonObj.put(CALL_TYPE, callRecord.getCallType());
            String jsonRep = jsonObj.toString();
            TZLog.i(TAG, "syncDeleteCallHistoryItem jsonRep = " + jsonRep);
            DTMessage msg = createUniversalDeviceSyncMessage(jsonRep);
            TpClient.getInstance().sendMessage(msg);
        } catch (Exception e) {
            String desc = ExceptionUtils.getStackTrace(e);
            ErrorReporter.report(" syncDeleteCallHistoryItem exception " + desc, false);
            TZLog.e(TAG, "syncDeleteCallHistoryItem desc = " + desc);
        }
    }

    /**
     * Sends code 31 with the complete flag always true; the receiver only ever moves the state
     * forward.
     */
    public void syncFacebookLikeTaskStateComplete() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put(SYNC_TYPE, UNIVERSAL_DEVICE_SYNC_TYPE_FACEBOOK_LIKE_TASK_STATE);
            jsonObj.put(FACEBOOK_LIKE_TASK_COMPLETE, true);
            String jsonRep = jsonObj.toString();
            TZLog.i(TAG, "Invite optimize, syncFacebookLikeTaskState jsonRep = " + jsonRep);
            DTMessage msg = createUniversalDeviceSyncMessage(jsonRep);
            TpClient.getInstance().sendMessage(msg);
        } catch (Exception e) {
            TZLog.e(TAG, "Invite optimize, syncFacebookLikeTaskState desc = " + ExceptionUtils.getStackTrace(e));
        }


    }

    /**
     * Holds the single instance in a static final field. It is created when the holder class is
     * first initialized, on the first getInstance call, and JVM class initialization makes that
     * happen once even across threads.
     */
    public abstract static class MultipleDeviceSyncManagerHolder {
        private static final MultipleDeviceSyncManager INSTANCE = new MultipleDeviceSyncManager();

        public static MultipleDeviceSyncManager getInstance() {
            return INSTANCE;
        }
    }
}
