/*
 * Keeps the message list of the one conversation the chat screen shows and moves chat data in and
 * out of it: sending and forwarding messages, deleting and recalling them, and marking them read.
 * Messages are held twice in memory, in mMessageList for order and in mMessagesMap under the
 * senderId#msgId key, and curConUserID names the conversation that removals and read updates
 * accept. As a DTCallListener it turns call events into call-state bubble messages keyed by the
 * call id, writes them to the database, and refreshes the chat only when that call's user is on
 * screen. As a DTPttManagerListener it mostly relays push-to-talk and voice player events to the
 * registered ChatMgrListeners. Read handling marks received messages read, groups their ids by
 * sender, sends one read notice per sender and lowers unread counts, while last-call times are
 * kept as a JSON list in shared preferences.
 */
package me.elrania.app.im.manager;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import org.apache.commons.lang.StringUtils;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import me.elrania.app.im.tracker.EventTracker;
import conversation.ConversationTypeUtil;
import me.elrania.app.im.activity.MessageChatActivity;
import me.elrania.app.im.call.CallRouteInfoItem;
import me.elrania.app.im.call.DTCall;
import me.elrania.app.im.call.DTCallListener;
import me.elrania.app.im.call.MissCallManager;
import me.elrania.app.im.chat.voicemail.DtSmsVoicemailMessage;
import me.elrania.app.im.comparator.SortByMessageSqlId;
import me.elrania.app.im.conversation.ConversationMgr;
import me.elrania.app.im.conversation.ConversationUtil;
import me.elrania.app.im.conversation.DBConversationInit;
import me.elrania.app.im.conversation.DTConversation;
import me.elrania.app.im.conversation.DTConversationMember;
import me.elrania.app.im.conversation.DTPstnSmsGroupConversation;
import me.elrania.app.im.conversation.DTSMSConversation;
import me.elrania.app.im.core.R;
import me.elrania.app.im.database.DBMessageManager;
import me.elrania.app.im.database.DatabaseManager;
import me.elrania.app.im.datatype.BOOL;
import me.elrania.app.im.datatype.message.DTSmsMmsMessage;
import me.elrania.app.im.datatype.message.DtCallStateBubbleMessage;
import me.elrania.app.im.datatype.message.DtSmsTextMessage;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.entity.GroupModel;
import me.elrania.app.im.entity.LastCallTimeRecord;
import me.elrania.app.im.event.MessageStatusChangeEvent;
import me.elrania.app.im.event.RefreshMessageListForForwardEvent;
import me.elrania.app.im.followlist.FollowListMgr;
import me.elrania.app.im.group.S3GroupIMMessageMgr;
import me.elrania.app.im.invite.InviteFriendUtil;
import me.elrania.app.im.profile.NewUserProfileManager;
import me.elrania.app.im.ptt.DTPttManager;
import me.elrania.app.im.ptt.DTPttManagerListener;
import me.elrania.app.im.resource.Resources;
import me.elrania.app.im.secretary.UtilSecretary;
import me.elrania.app.im.sms.SMSMessageMgrWrapper;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.BroadcastAction;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.GoogleRateUtil;
import me.elrania.app.im.util.NotificationSoundControler;
import me.elrania.app.im.util.PhoneNumberParser;
import me.elrania.app.im.util.SDCardUtil;
import me.elrania.app.im.util.SharedPreferenceUtilVariousStatus;
import me.elrania.app.im.util.SharedPreferencesUtil;
import me.elrania.app.im.util.TimeUtil;
import me.elrania.app.im.util.ToolsForConnect;
import me.elrania.app.im.util.ToolsForNotification;
import me.syvovik.app.im.contact.DTContact;
import me.syvovik.app.im.datatype.DTFriend;
import me.syvovik.app.im.datatype.message.DTCallSignalMessage;
import me.syvovik.app.im.datatype.message.DTMessage;
import me.syvovik.app.im.datatype.message.DTReadNotifyMessage;
import me.syvovik.app.im.datatype.message.DTReadNotifyMessage.MsgReadNotifyInfo;
import me.syvovik.app.im.datatype.message.DtSharingContentMessage;
import me.syvovik.app.im.datatype.message.DtVoiceMessage;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.ErrorReporter;

/**
 * 所有UI 界面用到的聊天数据都从这里进出
 * 
 */
public class ChatMgr implements DTCallListener, DTPttManagerListener {
	/**
	 * Log tag passed to every TZLog call in this class.
	 */
	private String tag = "ChatMgr";

	public final static String INTENT_EXTRA_KEY_IS_FRIEND_RECEIVED = "intent_extra_key_friend_received";

	/**
	 * Single shared instance built lazily by getInstance; volatile so a thread reading it outside
	 * the lock only sees it once construction has finished.
	 */
	private volatile static ChatMgr instance;

	/**
	 * User id of the conversation the chat screen holds; the empty string means none, and
	 * getCurrentConversation then returns null. removeMessageToChat and updateMessagesToReadState
	 * ignore messages of any other conversation.
	 */
	private String curConUserID = "";

	/**
	 * Messages of the open conversation in display order; as long as additions go through
	 * addMessageToChat it holds one conversation's messages, because a message from another
	 * conversation clears it first.
	 */
	private ArrayList<DTMessage> mMessageList = new ArrayList<DTMessage>();

	/**
	 * Same messages as mMessageList keyed by GetKeyStr, for lookup without a scan;
	 * addMessageToChat, removeMessageToChat, updateMessageToRecallType and clearForInitChatMap
	 * change both together.
	 */
	private Map<String, DTMessage> mMessagesMap = new HashMap<String, DTMessage>();

	/**
	 * Observers that receive data-set, call and voice events; addListener keeps each listener at
	 * most once.
	 */
	private ArrayList<ChatMgrListener> mListeners = new ArrayList<ChatMgrListener>();

	/**
	 * Only exposed through getM_call_quality_bad_set; no method of this class adds to or reads it.
	 */
	private Set<String> m_call_quality_bad_set = new HashSet<String>();

	public static float ChatFontSize = 0.0f;

	/**
	 * User id mapped to the millisecond time of the last read alert sent to that user while
	 * offline; it lives only in memory, so the once-a-day limit starts over with a new process.
	 */
	private HashMap<String, Long> mReadAlertNotifyList = new HashMap<String, Long>();

	/**
	 * Messages picked for forwarding, keyed by GetKeyStr; sendMessageForForward looks them up by
	 * the colon-separated keys it is given.
	 */
	private Map<String, DTMessage> mForwardMessagesMap = new HashMap<String, DTMessage>();

	/**
	 * Push target stored by GoChatForPush when the main activity is absent and password protection
	 * is required, to be read back through getPushInfoForPwdProtection.
	 */
	private PushInfoForPwdProtection pushInfoForPwdProtection;

	/**
	 * Plain holder for the message id and sender id of a tapped push.
	 */
	public static class PushInfoForPwdProtection {
		public String msgId;
		public String senderId;
	}

	/**
	 * Private so getInstance is the only way in; registering as the PTT manager's listener is what
	 * lets the push-to-talk and voice player callbacks below reach this object.
	 */
	private ChatMgr() {
		DTPttManager.getInstance().setListener(this);
	}

	/**
	 * Double-checked locking: the unsynchronised first check keeps later calls lock-free, and the
	 * second check inside the lock stops two racing threads from both constructing.
	 */
	public static ChatMgr getInstance() {
		if (instance == null) {
			synchronized (ChatMgr.class) {
				if (instance == null) {
					instance = new ChatMgr();
				}
			}
		}
		return instance;
	}

	/**
	 * Builds the key used by mMessagesMap and mForwardMessagesMap, e.g. sender "1001" and message
	 * "57" give "1001#57". A null part yields the empty string, which no key built from two ids
	 * can equal because those always contain '#'.
	 */
	public static String GetKeyStr(String senderId, String msgId) {
		if (senderId == null || msgId == null) {
			return "";
		}
		return senderId + "#" + msgId;
	}

	/**
	 * Same key taken from a message; unlike the two-argument form there is no null check, and Java
	 * concatenation writes a null id as the text "null".
	 */
	public static String GetKeyStr(DTMessage msg) {
		return msg.getSenderId() + "#" + msg.getMsgId();
	}

	public String getCurConversationUserID() {
		return curConUserID;
	}

	public void setCurConversationUserID(String conUserID) {
		curConUserID = conUserID;
	}

	/**
	 * Id used to ask isInChatUIofUser whether a call's chat is open: the peer's user id, or the
	 * calling phone number for PSTN calls and PSTN calls switched to free calls, because SMS chats
	 * are matched by number.
	 */
	private String getCallUserId(DTCall call) {
		String callUserId = call.getUserId();
		if (call.isPstnCall() || call.isPstnChangeToFreeCall()) {
			callUserId = call.getCallingPhoneNumber();
		}
		TZLog.d(tag, "call user id: " + callUserId);
		return callUserId;
	}

	/**
	 * Delegates to DtUtil; deleteOneMessage uses the same check before refreshing.
	 */
	public boolean isChatUIDisplayInFront() {
		return DtUtil.isCurrentActivityChat();
	}

	/**
	 * True only when the current activity is a MessageChatActivity showing this user: a single
	 * type-3 conversation whose first target number equals userid, or a conversation whose user id
	 * equals curConUserID.
	 */
	public boolean isInChatUIofUser(String userid) {
		if (userid == null) {
			return false;
		}
		// Without a current activity no chat can be on screen, so call and PTT updates skip their
		// UI refresh.
		if (DTApplication.getInstance().getCurrentActivity() == null) {
			return false;
		}
		if (DTApplication.getInstance().getCurrentActivity().getClass().equals(MessageChatActivity.class) != true) {
			return false;
		}
		// a single SMS conversation is matched by its target phone number
		DTConversation conversation = getCurrentConversation();
		if (conversation != null && conversation.getConversationType() == 3) {
			if (!conversation.isGroup()) {
				DTSMSConversation con = (DTSMSConversation) conversation;
				// A single type-3 conversation is cast to DTSMSConversation and its first target
				// number is taken as the peer.
				String targetNumber = con.getTargetPhoneNumberList().get(0);
				if (userid.equals(targetNumber)) {
					return true;
				}
			}
		}

		// Falls back to the plain id comparison, which also covers the SMS case when the number
		// did not match.
		return userid.equals(getCurConversationUserID());
	}

	/**
	 * Empties list and key map together so a lookup never returns a message the list no longer
	 * holds.
	 */
	public void clearForInitChatMap() {
		mMessageList.clear();
		mMessagesMap.clear();
	}

	/**
	 * Appends a message to the open chat and indexes it; isNeedAddOffset adds one to ChatUtil's
	 * offset count, which removeMessageToChat lowers again with its own flag.
	 */
	public void addMessageToChat(DTMessage msg, boolean isNeedAddOffset) {
		if (this.mMessageList == null) {
			return;
		}

		// If the chat currently holds another conversation, judged by its first message, it starts
		// over so it only holds the incoming message's conversation.
		if (mMessageList.size() > 0) {
			DTMessage firstMsg = this.mMessageList.get(0);
			if (firstMsg != null && firstMsg.getConversationUserId() != null) {
				if (!firstMsg.getConversationUserId().equals(msg.getConversationUserId())) {
					clearForInitChatMap();
				}
			}
		}

		// A message without a database row id gets the last message's id plus one, so sorting by
		// sql id in getChatListDataForAdapter keeps it at the end; e.g. last id 41 gives 42. With
		// an empty list the id stays 0.
		if (msg.getMsgSqlId() == 0) {
			DTMessage lastMsg = ChatMgr.getInstance().getLastMessage();
			if (lastMsg != null) {
				int sqlID = lastMsg.getMsgSqlId() + 1;
				msg.setMsgSqlId(sqlID);
			}
		}

		mMessageList.add(msg);
		mMessagesMap.put(GetKeyStr(msg), msg);

		if (isNeedAddOffset) {
			ChatUtil.AddOffsetNum(1);
		}
	}

	/**
	 * Removes a message only when it belongs to the current conversation and is found by sender
	 * and message id; the boolean result tells deleteOneMessage whether anything visible changed.
	 */
	public boolean removeMessageToChat(DTMessage msg, boolean isNeedDeleteOffset) {
		if (msg == null) {
			return false;
		}
		ErrorReporter.assertNotNull("conversaiton user id should not be null", msg.getConversationUserId());
		if (msg.getConversationUserId() == null) {
			return false;
		}
		if (msg.getConversationUserId().equals(curConUserID) == false) {
			TZLog.d(tag, "removeMessageToChat msg is not belong to current conversation");
			return false;
		}
		// The position comes from a linear scan, so the list entry and map key removed below
		// belong to the same message.
		int position = getMessagePosition(msg.getSenderId(), msg.getMsgId());
		TZLog.d(tag, "removeMessageToChat, position:" + position);
		if (position >= 0) {
			String key = GetKeyStr(msg);
			mMessagesMap.remove(key);
			mMessageList.remove(position);
			if (isNeedDeleteOffset) {
				ChatUtil.DeleteOffsetNum(1);
			}
			return true;
		}
		return false;
	}

	public int getChatListDataSize() {
		return mMessageList.size();
	}

	/**
	 * Returns the live list, not a copy; changes made by the caller change this manager's state.
	 */
	public ArrayList<DTMessage> getChatListData() {
		return mMessageList;
	}

	/**
	 * Sorts the live list in place by SortByMessageSqlId before returning it, so adapters see
	 * sql-id order and later getLastMessage calls see the sorted tail.
	 */
	public ArrayList<DTMessage> getChatListDataForAdapter() {
		SortByMessageSqlId sort = new SortByMessageSqlId();
		Collections.sort(mMessageList, sort);

		return mMessageList;
	}

	/**
	 * Linear scan returning the index of the first message matching both ids, or -1 when either
	 * argument is null or nothing matches.
	 */
	public int getMessagePosition(String senderId, String msgID) {
		int size = mMessageList.size();
		for (int i = 0; i < size; i++) {
			if (senderId != null && msgID != null) {
				if (senderId.equals(mMessageList.get(i).getSenderId()) && msgID.equals(mMessageList.get(i).getMsgId())) {
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * Compares the decimal text of each message's sql id, e.g. "42" matches a message whose
	 * getMsgSqlId() is 42; a null argument gives -1.
	 */
	public int getMessagePosition(String msgSqlId) {
		int size = mMessageList.size();
		for (int i = 0; i < size; i++) {
			if (msgSqlId != null) {
				String judgeSqlId = String.valueOf(mMessageList.get(i).getMsgSqlId());
				if (msgSqlId.equals(judgeSqlId)) {
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * Builds the key inline without GetKeyStr's null check, so null parts form a key containing
	 * "null" that only a message stored with a null id could match.
	 */
	public DTMessage getMsgFormChatMap(String senderId, String msgId) {
		String key = senderId + "#" + msgId;
		return mMessagesMap.get(key);
	}

	public DTMessage getMsgFormChatMap(String key) {
		return mMessagesMap.get(key);
	}

	/**
	 * Returns the newest message, scanning from the end, whose type is a chat type, an SMS type or
	 * one of the listed extra types; other types are passed over. deleteOneMessage uses the result
	 * as the conversation's displayed last message.
	 */
	public DTMessage getNewCurMessage() {
		DTMessage item = null;

		for (int index = mMessageList.size() - 1; index > -1; index--) {
			item = mMessageList.get(index);
			int msgType = item.getMsgType();
			if (isElraniaChatMessage(msgType) || isSmsChatMessage(msgType) || msgType == 308 || msgType == 592
					|| msgType == 8300 || msgType == 8298 || msgType == 1048601 || msgType == 1048602
					|| msgType == 1048608 || msgType == 1048626 || UtilSecretary.isSecretaryMsg(msgType)) {
				return item;
			}
		}

		return null;
	}

	/**
	 * Scans the open chat for type 592 messages, casts them to DtSmsVoicemailMessage, and returns
	 * the first with the given recording id, or null.
	 */
	public DtSmsVoicemailMessage getVoicemailMessageByRecordingId(long recordingId) {
		for (DTMessage msg : mMessageList) {
			if (msg.getMsgType() == 592) {
				DtSmsVoicemailMessage voicemailMsg = (DtSmsVoicemailMessage) msg;
				if (voicemailMsg.getRecordingId() == recordingId) {
					return voicemailMsg;
				}
			}
		}
		return null;
	}

	/**
	 * Last element by list position, not by timestamp; addMessageToChat and resetMsgSqlId derive
	 * new sql ids from it.
	 */
	public DTMessage getLastMessage() {
		int size = mMessageList.size();
		if (size > 0) {
			return mMessageList.get(size - 1);
		}
		return null;
	}

	/**
	 * Adds the conversation peer as a friend where applicable, then writes the message and
	 * conversation rows; nothing is sent over the network here.
	 */
	public void InsertMsgToDB(DTMessage msg) {
		addNewDintoneFriendByMessage(msg);
		insertDB(msg);
	}

	/**
	 * Acts only for conversation type 0: picks the user to befriend, the peer or a group's owner,
	 * and if that user is in the follow list hands it to NewUserProfileManager with the flag from
	 * InviteFriendUtil. Empty conversation ids are ignored.
	 */
	public void addNewDintoneFriendByMessage(DTMessage msg) {
		String conversationUserId = msg.getConversationUserId();
		if (TextUtils.isEmpty(conversationUserId)) {
			return;
		}
		// Long.valueOf throws NumberFormatException on a non-numeric id; only the owner-id parse
		// below is guarded.
		long userId = Long.valueOf(conversationUserId);
		if (msg.getConversationType() == 0) {
			if (msg.isGroupChat()) {
				// for a group the friend to add is the group owner
				DTConversation con = ConversationMgr.getInstance().getConversationFromMap(String.valueOf(userId));
				if (con != null && con.getGroupOwnerId() != null && !con.getGroupOwnerId().isEmpty()) {
					// When the owner id cannot be parsed, userId keeps the group conversation's
					// own id.
					try {
						userId = Long.valueOf(con.getGroupOwnerId());
					} catch (NumberFormatException e) {
						e.printStackTrace();
						TZLog.i(tag, "addNewDintoneFriendByMessage format conversation group owner id to long exception. id = " + con.getGroupOwnerId());
					}
				}
			}
			// Users outside the follow list are only logged, never added.
			if (FollowListMgr.getInstance().getFollowInfo(userId) != null) {
				long friendRequestFlag = InviteFriendUtil.isNeedToSendFriendRequestWhenLeavingCall(userId);
				if (friendRequestFlag > 0) {
					TZLog.d(tag, "addNewDintoneFriendByMessage: unknown user in FollowList " + userId);
				}
				NewUserProfileManager.addElraniaFriendForMessage(userId, friendRequestFlag);
			} else {
				TZLog.d(tag, "addNewDintoneFriendByMessage: user not in FollowList " + userId);
			}
		}
	}

	/**
	 * Treats the deletion as done by the user, so the database row is removed and received
	 * messages are reported for multi-device sync.
	 */
	public void deleteOneMessage(DTMessage msg) {
		deleteOneMessage(msg, true);
	}

	/**
	 * Removes a message from the open chat, from the database when the user deleted it, and from
	 * the unread counts, then repoints the conversation's last message and notifies listeners.
	 */
	public void deleteOneMessage(DTMessage msg, boolean isDeletedByUser) {
		TZLog.d(tag, "deleteOneMessage deleteByUer = " + isDeletedByUser);
		try {
			// False when the message is not in the current conversation's list; the database
			// deletion below still happens when isDeletedByUser is true.
			boolean ret = ChatMgr.getInstance().removeMessageToChat(msg, true);
			if (isDeletedByUser) {
				DatabaseManager.getInstance().deleteDBMessage(msg.getConversationId(), msg.getMsgId(), msg.getSenderId());
				ArrayList<DTMessage> msgArray = new ArrayList<DTMessage>();
				msgArray.add(msg);
				// Only messages received from others are reported to MultipleDeviceSyncManager.
				if (!msg.isSentByLocal()) {
					MultipleDeviceSyncManager.getInstance().syncDeleteChateMessages(msgArray);
				}
			} else {
				// delete by others
				TZLog.d(tag, "deleteOneMessage delete msg msgId = " + msg.getMsgId() + " msgSenderId = " + msg.getSenderId() + " ret = " + ret);
				// A remote deletion refreshes the chat only if the message was in the shown list
				// and the chat screen is in front.
				if (ret && DtUtil.isCurrentActivityChat()) {
					// refresh
					UIMgr.getInstance().handleRefreshUI(288, null);
				}
			}

			// A received message that was still unread had been counted, so one comes off the
			// conversation's unread count, and off the voicemail count as well for type 592.
			if (!msg.isSentMsg(DtAppInfo.getInstance().getUserID(), DtAppInfo.getInstance().getBindFacebookId())) {
				if (msg.getIsRead() == 0) {
					UnreadMgr.getInstance().deleteUnreadMsgNumForCon(msg.getConversationId(), 1);
					if (msg.getMsgType() == 592) {
						UnreadMgr.getInstance().deleteUnreadMsgNumForVoiemail(msg.getConversationId(), 1);
					}
				}
			}
			DTConversation coversation = ConversationMgr.getInstance().getConversationFromMap(msg.getConversationId());
			if (coversation != null) {
				int size = ChatMgr.getInstance().getChatListDataSize();
				TZLog.d(tag, "deleteOneMessage size = " + size);
				// With messages still in memory the newest displayable one becomes the
				// conversation's last message; with an empty list it is read from the database
				// asynchronously instead.
				if (size > 0) {
					coversation.setDtMessage(getNewCurMessage());
				} else {
					// The callback can run after this method has returned, so it repeats the list
					// broadcast and listener notification once the new last message is set.
					DBConversationInit.readMostRecentMessageOfConversationAsync(coversation.getConversationId(), new DBConversationInit.OnReadRecentMessageListener() {

						@Override
						public void onReadRecentMessage(DTMessage msg) {
							coversation.setDtMessage(msg);
							DTApplication.getInstance().sendBroadcast(new Intent(BroadcastAction.REFRESH_MESSAGES_LIST));
							for (ChatMgrListener listener : mListeners) {
								listener.onChatDataSetChanged();
							}
						}
					});
				}
			}

			// Listeners are told right away as well, even while the asynchronous read above is
			// still pending.
			for (ChatMgrListener listener : mListeners) {
				listener.onChatDataSetChanged();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Entry point for sending: marks the message as its conversation's latest, records usage, then
	 * routes by type to the matching send path; unlisted types are only recorded.
	 */
	public void sendMessage(DTMessage msg) {
		// the sent message becomes its conversation's last message, as a received one does (ConversationUtil.ExistConversation)
		DTConversation con = ConversationMgr.getInstance().getConversationFromMap(msg.getConversationUserId());
		if (con != null) {
			con.setDtMessage(msg);
			con.setTimestamp(msg.getMsgTimestamp());
		}
		UsageManager.getInstance().saveMessageSend(msg);
		switch (msg.getMsgType()) {
		// Type 14 is flagged read before it is sent and stored.
		case 14: {
			msg.setIsRead(1);
			insertDBForSendMsg(msg);
			break;
		}
		// Plain text types are sent through TpClient and then stored.
		case 1:
		case 1048648: {
			insertDBForSendMsg(msg);
			break;
		}
		// These types are cast to DTSmsMmsMessage and go through the SMS/MMS path.
		case 17:
		case 18:
		case 19:
		case 336: {
			sendSmsMmsMessage((DTSmsMmsMessage) msg);
			break;
		}
		// Media-like types are stored first and uploaded by sendImageMsg.
		case 2:
		case 3:
		case 5:
		case 6:
		case 91:
		case 92:
		case 93:
		case 94: {
			sendImageMsg(msg);
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Stores the message even when it cannot go out now; the upload starts only when an SD card is
	 * present and the logged-in network check passes, so a failed check leaves just the stored
	 * row.
	 */
	public void sendImageMsg(DTMessage msg) {
		addNewDintoneFriendByMessage(msg);
		insertDB(msg);
		if (SDCardUtil.hasSDCard() && ToolsForConnect.CheckNetworkStatusForLoginedNoDialog()) {
			int msgType = msg.getMsgType();
			// Types 91 to 94 go through S3GroupIMMessageMgr for conversation type 7 and
			// NewDtMessageMgr otherwise; other types go through UploaderMgr. Every branch casts to
			// DtSharingContentMessage.
			if (msgType == 94 || msgType == 91 || msgType == 92 || msgType == 93) {
				if (msg.getConversationType() == 7) {
					TZLog.d(tag, " S3GroupIMMessageMgr send message");
					S3GroupIMMessageMgr.getInstance().sendMessage((DtSharingContentMessage) msg);
				} else {
					// Skips starting a second upload when one already exists for this message.
					if (!NewDtMessageMgr.getInstance().isUploaderExistOfMessage((DtSharingContentMessage) msg)) {
						NewDtMessageMgr.getInstance().sendNewDtMessage((DtSharingContentMessage) msg);
					}
				}
			} else {
				UploaderMgr.getInstance().uploaderMessage((DtSharingContentMessage) msg);
			}
		}
	}

	/**
	 * Stores the SMS text and then hands it to SMSMessageMgrWrapper; the assertion reports an
	 * empty sender id but does not stop the send.
	 */
	public void sendSMSMessage(DtSmsTextMessage msg) {
		TZLog.i(tag, "sendSMSMessage msgId = " + msg.getMsgId() + " sendId = " + msg.getSenderId() + " conversation type = " + msg.getConversationType());
		ErrorReporter.assertTrue("sender id should not be empty", !msg.getSenderId().isEmpty());

		insertDB(msg);
		SMSMessageMgrWrapper.sendSmsTextMessage(msg);
	}

	/**
	 * Same send without a database write, for callers that store the message themselves.
	 */
	public void sendSMSMessageWithoutSaveDB(DtSmsTextMessage msg) {
		TZLog.i(tag, "sendSMSMessage msgId = " + msg.getMsgId() + " sendId = " + msg.getSenderId() + " conversation type = " + msg.getConversationType());
		ErrorReporter.assertTrue("sender id should not be empty", !msg.getSenderId().isEmpty());
		SMSMessageMgrWrapper.sendSmsTextMessage(msg);
	}

	/**
	 * Stores the SMS/MMS message before handing it to SMSMessageMgrWrapper; an empty sender id is
	 * only reported.
	 */
	public void sendSmsMmsMessage(DTSmsMmsMessage msg) {
		TZLog.i(tag, "sendSmsMmsMessage msgId = " + msg.getMsgId() + " sendId = " + msg.getSenderId() + " type = " + msg.getMsgType());
		ErrorReporter.assertTrue("sender id should not be empty", !msg.getSenderId().isEmpty());

		insertDB(msg);
		SMSMessageMgrWrapper.sendSmsMmsMessage(msg);
	}

	/**
	 * Sends through TpClient without storing; the friend step still runs first.
	 */
	public void withoutInsertDBForSendMsg(DTMessage msg) {
		addNewDintoneFriendByMessage(msg);
		TpClient.getInstance().sendMessage(msg);
	}

	/**
	 * Friend step, then network send through TpClient, then storage, in that order.
	 */
	public void insertDBForSendMsg(DTMessage msg) {
		addNewDintoneFriendByMessage(msg);
		TpClient.getInstance().sendMessage(msg);
		insertDB(msg);
	}

	/**
	 * Writes the message row, then updates the conversation row from the message except for type
	 * 263, the type createCallStateBubbleMessage assigns, so call-state bubbles leave the
	 * conversation row unchanged.
	 */
	public void insertDB(DTMessage msg) {

		DatabaseManager.getInstance().insertDBMessageData(msg);
		if (msg.getMsgType() != 263) {
			DatabaseManager.getInstance().updateDBConversationData(msg);
		}
	}

	/**
	 * Persists only the conversation's send-flag returned by getIsSendFacebookMsg, keyed by its
	 * conversation id.
	 */
	public void updateDBForSendFacebookMsg(DTConversation con) {
		DatabaseManager.getInstance().updateDBConversationDataForFacebook(con.getIsSendFacebookMsg(), con.getConversationId());
	}

	/**
	 * Normalises the target number with PhoneNumberParser and DtUtil, which drops leading zeros
	 * and non-digits, before looking up or creating the SMS conversation, so differently formatted
	 * numbers reach the same conversation.
	 */
	public void startSMSChat(Activity activity, String privatePhoneNumber, String targetPhoneNumber) {
		TZLog.i(tag, "start sms chat privatePhoneNumber = " + privatePhoneNumber + " targetPhoneNumber = " + targetPhoneNumber);
		targetPhoneNumber = PhoneNumberParser.parseMexicoPhoneNumber(targetPhoneNumber);
		targetPhoneNumber = DtUtil.removePrefixZeroAndNonDigialCharacterOfPhoneNumber(targetPhoneNumber);
		TZLog.d(tag, "after process start sms chat privatePhoneNumber = " + privatePhoneNumber + " targetPhoneNumber = " + targetPhoneNumber);
		DTConversation conversation = ConversationMgr.getInstance().getSMSConversation(privatePhoneNumber, targetPhoneNumber);
		ChatUtil.StartToChat(conversation, activity);
	}

	/**
	 * As the three-argument form, passing needFinish on to ChatUtil.StartToChat.
	 */
	public void startSMSChat(Activity activity, String privatePhoneNumber, String targetPhoneNumber, boolean needFinish) {
		TZLog.i(tag, "start sms chat privatePhoneNumber = " + privatePhoneNumber + " targetPhoneNumber = " + targetPhoneNumber);
		targetPhoneNumber = PhoneNumberParser.parseMexicoPhoneNumber(targetPhoneNumber);
		targetPhoneNumber = DtUtil.removePrefixZeroAndNonDigialCharacterOfPhoneNumber(targetPhoneNumber);
		TZLog.d(tag, "after process start sms chat privatePhoneNumber = " + privatePhoneNumber + " targetPhoneNumber = " + targetPhoneNumber);
		DTConversation conversation = ConversationMgr.getInstance().getSMSConversation(privatePhoneNumber, targetPhoneNumber);
		ChatUtil.StartToChat(conversation, activity, needFinish);
	}

	/**
	 * As the three-argument form, passing newGroupName on to ChatUtil.StartToChat; the log labels
	 * it groupConId.
	 */
	public void startSMSChat(Activity activity, String privatePhoneNumber, String targetPhoneNumber, String newGroupName) {
		TZLog.i(tag, "start sms chat privatePhoneNumber = " + privatePhoneNumber + " targetPhoneNumber = " + targetPhoneNumber + ", groupConId = " + newGroupName);
		targetPhoneNumber = PhoneNumberParser.parseMexicoPhoneNumber(targetPhoneNumber);
		targetPhoneNumber = DtUtil.removePrefixZeroAndNonDigialCharacterOfPhoneNumber(targetPhoneNumber);
		TZLog.d(tag, "after process start sms chat privatePhoneNumber = " + privatePhoneNumber + " targetPhoneNumber = " + targetPhoneNumber);
		DTConversation conversation = ConversationMgr.getInstance().getSMSConversation(privatePhoneNumber, targetPhoneNumber);
		ChatUtil.StartToChat(conversation, activity, newGroupName);
	}

	/**
	 * Group variant: each target number only goes through parseMexicoPhoneNumber, without the zero
	 * and non-digit stripping the single-number forms apply.
	 */
	public void startSMSGroupChat(Activity activity, String privatePhoneNumber, ArrayList<String> targetPhoneNumberList) {
		TZLog.i(tag, "start sms chat startSMSGroupChat = " + privatePhoneNumber + " targetPhoneNumbers size = " + targetPhoneNumberList.size());
		ArrayList<String> tempList = new ArrayList<String>();
		for (String pn : targetPhoneNumberList) {
			pn = PhoneNumberParser.parseMexicoPhoneNumber(pn);
			tempList.add(pn);
		}
		TZLog.i(tag, "start sms chat startSMSGroupChat = " + privatePhoneNumber + " tempTargetList size = " + tempList.size());
		DTConversation con = ConversationMgr.getInstance().getSMSGroupConversation(privatePhoneNumber, tempList);
		ErrorReporter.assertNotNull("con should not be null", con);
		ChatUtil.StartToChat(con, activity);
	}

	/**
	 * As the group form above, with needFinish passed on to ChatUtil.StartToChat.
	 */
	public void startSMSGroupChat(Activity activity, String privatePhoneNumber, ArrayList<String> targetPhoneNumberList, boolean needFinish) {
		TZLog.i(tag, "start sms chat startSMSGroupChat = " + privatePhoneNumber + " targetPhoneNumbers size = " + targetPhoneNumberList.size());
		ArrayList<String> tempList = new ArrayList<String>();
		for (String pn : targetPhoneNumberList) {
			pn = PhoneNumberParser.parseMexicoPhoneNumber(pn);
			tempList.add(pn);
		}
		TZLog.i(tag, "start sms chat startSMSGroupChat = " + privatePhoneNumber + " tempTargetList size = " + tempList.size());
		DTConversation con = ConversationMgr.getInstance().getSMSGroupConversation(privatePhoneNumber, tempList);
		ErrorReporter.assertNotNull("con should not be null", con);
		ChatUtil.StartToChat(con, activity, needFinish);
	}

	/**
	 * Records when a call happened, on the in-memory conversation and in the JSON list kept in
	 * shared preferences. A conversation matches by id, or, with a non-empty phone number, when
	 * its id contains that number.
	 */
	private void saveLastCallTime(String conversationId, long lastCallTime, String phoneNumber) {
		if (StringUtils.isEmpty(conversationId)) {
			return;
		}
		TZLog.d(tag, "saveLastCallTime2  getConversationId  " + conversationId + "   getLastCallTime " + lastCallTime);
		// Without loaded conversations nothing is recorded, not even in preferences.
		ArrayList<DTConversation> conversationArrayList = ConversationMgr.getInstance().getConversationListData();
		if (conversationArrayList.size() == 0) {
			return;
		}

		String lastCallTimeRecordJson = SharedPreferencesUtil.getLastCallTimeRecord();
		TZLog.d(tag, "saveLastCallTime lastCallTimeRecordJson " + lastCallTimeRecordJson);
		ArrayList<LastCallTimeRecord> lastCallTimeRecords = null;
		Gson gson = new Gson();
		// Gson yields null for an empty preference string; that case is handled below by starting
		// a new list.
		lastCallTimeRecords = gson.fromJson(lastCallTimeRecordJson, new TypeToken<ArrayList<LastCallTimeRecord>>() {
		}.getType());

		for (int i = 0; i < conversationArrayList.size(); i++) {
			DTConversation conversation = conversationArrayList.get(i);
			if (conversationId.equals(conversation.getConversationId()) || (!StringUtils.isEmpty(phoneNumber) && conversation.getConversationId().contains(phoneNumber))) {
				// An existing record matches by either conversation id or by phone number; its
				// time and number are updated, the list is saved, and the outer loop ends.
				if (lastCallTimeRecords != null) {
					boolean found = false;
					for (int j = 0; j < lastCallTimeRecords.size(); j++) {
						if (conversationId.equals(lastCallTimeRecords.get(j).getConversationId()) || conversation.getConversationId().equals(lastCallTimeRecords.get(j).getConversationId())
								|| (!StringUtils.isEmpty(phoneNumber) && phoneNumber.equals(lastCallTimeRecords.get(j).getPhoneNumber()))) {
							found = true;
							lastCallTimeRecords.get(j).setLastCallTime(lastCallTime);
							conversation.setLastCallTime(lastCallTime);
							lastCallTimeRecords.get(j).setPhoneNumber(phoneNumber);
							TZLog.d(tag, "saveLastCallTime  getConversationId  " + conversation.getConversationId() + "   getLastCallTime " + conversation.getLastCallTime());
							break;
						}
					}
					// When no record matched, control falls through to append a new one below.
					if (found) {
						lastCallTimeRecordJson = gson.toJson(lastCallTimeRecords);
						SharedPreferencesUtil.saveLastCallTimeRecord(lastCallTimeRecordJson);
						break;
					}
				} else {
					// No stored list yet: one is started and control falls through to append.
					lastCallTimeRecords = new ArrayList<LastCallTimeRecord>();
				}
			} else {
				continue;
			}
			TZLog.d(tag, "saveLastCallTime2  getConversationId  " + conversation.getConversationId() + "   getLastCallTime " + conversation.getLastCallTime());
			// The new record uses the conversationId argument, not the matched conversation's id.
			// Example: stored "[]", conversationId "c1", number "123" gives one record {c1, time,
			// 123}; a later matching conversation in the same loop then finds it and only updates
			// it.
			LastCallTimeRecord lastCallTimeRecord = new LastCallTimeRecord();
			lastCallTimeRecord.setConversationId(conversationId);
			lastCallTimeRecord.setLastCallTime(lastCallTime);
			lastCallTimeRecord.setPhoneNumber(phoneNumber);
			lastCallTimeRecords.add(lastCallTimeRecord);
			conversation.setLastCallTime(lastCallTime);
			lastCallTimeRecordJson = gson.toJson(lastCallTimeRecords);
			SharedPreferencesUtil.saveLastCallTimeRecord(lastCallTimeRecordJson);
		}

	}

	/**
	 * Loads the stored last-call records, drops those older than a week, writes the list back if
	 * any were dropped, and sets lastCallTime on each matching conversation. Unparseable JSON is
	 * logged and ignored.
	 */
	public void initLastCallTimeForConversationList(ArrayList<DTConversation> conversationArrayList) {
		if (conversationArrayList.size() == 0) {
			return;
		}
		String lastCallTimeRecordJson = SharedPreferencesUtil.getLastCallTimeRecord();
		// An empty preference means no calls were recorded, so conversations keep their current
		// values.
		if (StringUtils.isEmpty(lastCallTimeRecordJson)) {
			return;
		}
		TZLog.i(tag, "initLastCallTimeForConversationList lastCallTimeRecord1 " + lastCallTimeRecordJson);
		ArrayList<LastCallTimeRecord> lastCallTimeRecords = null;
		Gson gson = new Gson();
		try {
			lastCallTimeRecords = gson.fromJson(lastCallTimeRecordJson, new TypeToken<ArrayList<LastCallTimeRecord>>() {
			}.getType());
		} catch (JsonSyntaxException e) {
			TZLog.e(tag, e.toString());
			return;
		}

		if (lastCallTimeRecords == null) {
			return;
		}
		// drop records older than a week
		boolean needRefreshJsonData = false;
		long currentTime = System.currentTimeMillis();
		Iterator<LastCallTimeRecord> recordIt = lastCallTimeRecords.iterator();
		while (recordIt.hasNext()) {
			// Seven days is 7*24*60*60*1000 = 604,800,000 ms, within int range; a record from a
			// call eight days ago is removed.
			if (currentTime - recordIt.next().getLastCallTime() > 7 * 24 * 60 * 60 * 1000) {
				recordIt.remove();
				needRefreshJsonData = true;
			}
		}
		if (needRefreshJsonData) {
			lastCallTimeRecordJson = gson.toJson(lastCallTimeRecords);
			SharedPreferencesUtil.saveLastCallTimeRecord(lastCallTimeRecordJson);
			TZLog.d(tag, "initLastCallTimeForConversationList lastCallTimeRecord2 " + lastCallTimeRecordJson);
		}

		// A conversation matches a record by equal id or by containing the record's phone number;
		// all matching records are applied in list order without a break, so the last match wins.
		for (int i = 0; i < conversationArrayList.size(); i++) {
			DTConversation conversation = conversationArrayList.get(i);
			for (int j = 0; j < lastCallTimeRecords.size(); j++) {

				if (conversation.getConversationId().equals(lastCallTimeRecords.get(j).getConversationId())
						|| (!StringUtils.isEmpty(lastCallTimeRecords.get(j).getPhoneNumber()) && conversation.getConversationId().contains(
								lastCallTimeRecords.get(j).getPhoneNumber()))) {
					conversation.setLastCallTime(lastCallTimeRecords.get(j).getLastCallTime());
					TZLog.d(tag, "initLastCallTimeForConversationList getConversationId  " + conversation.getConversationId() + "   getLastCallTime "
							+ conversation.getLastCallTime());
				}
			}
			TZLog.d(tag, "initLastCallTimeForConversationList getConversationId  " + conversation.getConversationId() + "   getLastCallTime "
					+ conversation.getLastCallTime());
		}
	}

	/**
	 * Builds and sends a type 306 message with no content to the conversation's user, as a
	 * non-group message with a fresh id from TpClient.
	 */
	private void sendReadAlertNotifyMessage(DTConversation conversation) {
		DTMessage msg = new DTMessage();
		msg.setConversationUserId(conversation.getConversationUserId());
		msg.setGroupChat(false);
		msg.setSenderId(DtAppInfo.getInstance().getUserID());
		msg.setMsgId(String.valueOf(TpClient.getInstance().allocMessageId()));
		msg.setMsgType(306);
		TpClient.getInstance().sendMessage(msg);
	}

	/**
	 * Ordinary conversations (type 0) get the notice through sendReadNotifyMessageToConversation
	 * plus a possible read alert; other conversation types only tell the user's own other devices.
	 */
	private void sendReadNotifyMessage(String readMsgList, ArrayList<MsgReadNotifyInfo> msgReadNofityInfoList, DTConversation conversation, boolean isMultiChat) {
		if (conversation.getConversationType() == 0) {
			TZLog.i(tag, "sendReadNotifyMessage sender userId: " + DtAppInfo.getInstance().getUserID() + " receiverUserId:" + conversation.getConversationUserId());
			boolean readAlertStatus = SharedPreferenceUtilVariousStatus.getSendReadAlertStatus();
			sendReadNotifyMessageToConversation(readMsgList, msgReadNofityInfoList, conversation);

			// Read alerts need the setting on and a non-group chat; a friend counts as online only
			// with presenceStatus 2, and an unparseable user id leaves userIdLong at 0 and so
			// counts as offline.
			if (readAlertStatus && !isMultiChat) {
				String userId = conversation.getConversationUserId();
				boolean isOnline = false;
				long userIdLong = 0;
				try {
					userIdLong = Long.valueOf(userId);
				} catch (NumberFormatException e) {
					TZLog.i(tag, "send read notify parse conversationUser error:" + userId);
				}
				if (userIdLong != 0) {
					DTFriend friend = ContactDataMgr.getInstance().getDTFriend(userIdLong);
					if (friend != null) {
						if (friend.presenceStatus == 2) {
							isOnline = true;
						}
					}
				}
				TZLog.i(tag, "send read alert conversationUserId:" + userId + " online status:" + isOnline);

				// offline friends get a read alert at most once a day
				if (!isOnline) {
					if (mReadAlertNotifyList.containsKey(userId)) {
						long current = System.currentTimeMillis();
						long lastTime = mReadAlertNotifyList.get(userId).longValue();
						// 24*60*60*1000 = 86,400,000 ms; an alert last sent 25 hours ago is
						// repeated, one sent 23 hours ago is not. The current > lastTime test
						// keeps a clock set backwards from sending.
						if (current > lastTime && (current - lastTime) > 24 * 60 * 60 * 1000) {
							sendReadAlertNotifyMessage(conversation);
							mReadAlertNotifyList.put(userId, current);
						}
					} else {
						sendReadAlertNotifyMessage(conversation);
						long current = System.currentTimeMillis();
						mReadAlertNotifyList.put(userId, current);
					}
				}
			}
		} else {
			sendReadNotifyMessageToOtherDevice(readMsgList, msgReadNofityInfoList, conversation);
		}
	}
	
	/**
	 * Same routing as sendReadNotifyMessage without the read-alert step, used when marking a
	 * conversation read in bulk.
	 */
	private void sendReadNotifyMessageMarkAsRead(String readMsgList, ArrayList<MsgReadNotifyInfo> msgReadNofityInfoList, DTConversation conversation, boolean isMultiChat) {
		if (conversation.getConversationType() == 0) {
			TZLog.i(tag, "sendReadNotifyMessage sender userId: " + DtAppInfo.getInstance().getUserID() + " receiverUserId:" + conversation.getConversationUserId());
			sendReadNotifyMessageToConversation(readMsgList, msgReadNofityInfoList, conversation);

		} else {
			sendReadNotifyMessageToOtherDevice(readMsgList, msgReadNofityInfoList, conversation);
		}
	}

	/**
	 * Group chats of type 0 do not notify their members; the notice only goes to the user's own
	 * account. Other conversations get a DTReadNotifyMessage addressed to the conversation user,
	 * with the colon-joined ids as content.
	 */
	private void sendReadNotifyMessageToConversation(String readMsgList, ArrayList<MsgReadNotifyInfo> msgReadNofityInfoList, DTConversation conversation) {
		TZLog.d(tag, "sendReadNotifyMessageToConversation readMsgList = " + readMsgList + " conversaitonType = " + conversation.getConversationType());
		if(conversation.isGroup() && conversation.getConversationType() == 0) {
			sendReadNotifyMessageToOtherDevice(readMsgList, msgReadNofityInfoList, conversation);
		} else {
			DTReadNotifyMessage readMsg = new DTReadNotifyMessage();
			readMsg.setConversationUserId(conversation.getConversationUserId());
			readMsg.setGroupChat(conversation.isGroup());
			readMsg.setSenderId(DtAppInfo.getInstance().getUserID());
			readMsg.setMsgId(String.valueOf(TpClient.getInstance().allocMessageId()));
			readMsg.setContent(readMsgList);
			readMsg.setMsgReadNofityInfoList(msgReadNofityInfoList);
			TpClient.getInstance().sendMessage(readMsg);
		}
	}

	/**
	 * Addresses the notice to the user's own id as a non-group message, so only the user's other
	 * devices learn what was read.
	 */
	private void sendReadNotifyMessageToOtherDevice(String readMsgList, ArrayList<MsgReadNotifyInfo> msgReadNofityInfoList, DTConversation conversation) {
		TZLog.d(tag, "sendReadNotifyMessageToOtherDevice readMsgList = " + readMsgList + " conversaitonType = " + conversation.getConversationType());
		DTReadNotifyMessage readMsg = new DTReadNotifyMessage();
		readMsg.setConversationUserId(DtAppInfo.getInstance().getUserID());
		readMsg.setGroupChat(false);
		readMsg.setSenderId(DtAppInfo.getInstance().getUserID());
		readMsg.setMsgId(String.valueOf(TpClient.getInstance().allocMessageId()));
		readMsg.setContent(readMsgList);
		readMsg.setMsgReadNofityInfoList(msgReadNofityInfoList);
		TpClient.getInstance().sendMessage(readMsg);
	}

	/**
	 * Marks one message of the open conversation read with the given time and posts a
	 * MessageStatusChangeEvent on EventBus; other conversations and absent messages are ignored.
	 */
	public void updateMessagesToReadState(long msgReadTime, String conversationUserId, String msgId, String senderId) {
		TZLog.d(tag, "updateMessagesToReadState curConId " + curConUserID + " msg conversationUserId = " + conversationUserId);
		if (mMessageList == null) {
			return;
		}
		if (mMessageList.size() == 0) {
			return;
		}
		if (conversationUserId.equals(curConUserID) == false) {
			return;
		}
		// Stops at the first message matching both ids.
		for (DTMessage msg : mMessageList) {
			if (msg.getMsgId().equals(msgId) && msg.getSenderId().equals(senderId)) {
				TZLog.d(tag, "updateMessagesToReadState found the msg  msgId = " + msgId + " type = " + msg.getMsgType() + " content " + msg.getContent());
				msg.setIsRead(BOOL.TRUE);
				msg.setMsgReadTime(msgReadTime);
				MessageStatusChangeEvent event = new MessageStatusChangeEvent();
				event.setMessage(msg);
				EventBus.getDefault().post(event);

				break;
			}
		}
	}

	/**
	 * Turns a message of the open chat into the given recall type in memory and in the database,
	 * first taking it off the unread counts if it was a received unread message.
	 */
	public void updateMessageToRecallType(String senderId, String msgId, int recallType) {
		int l = getMessagePosition(senderId, msgId);
		DTMessage message = getMsgFormChatMap(senderId, msgId);
		if (message == null) {
			return;
		}

		if (!message.isSentMsg(DtAppInfo.getInstance().getUserID(), DtAppInfo.getInstance().getBindFacebookId())) {
			if (message.getIsRead() == 0) {
				UnreadMgr.getInstance().deleteUnreadMsgNumForCon(message.getConversationId(), 1);
				if (message.getMsgType() == 592) {
					UnreadMgr.getInstance().deleteUnreadMsgNumForVoiemail(message.getConversationId(), 1);
				}
			}
		}
		// The same object is put back into both the list and the map, keeping them in step; the
		// position comes from the scan above.
		message.setMsgType(recallType);
		mMessageList.set(l, message);
		mMessagesMap.put(GetKeyStr(message), message);
		DatabaseManager.getInstance().updateDBMessageDataForRecallType(message);

	}

	/**
	 * Read by the code that resumes a push after the password check; stays set until replaced.
	 */
	public PushInfoForPwdProtection getPushInfoForPwdProtection() {
		return pushInfoForPwdProtection;
	}

	public void setPushInfoForPwdProtection(PushInfoForPwdProtection pushInfoForPwdProtection) {
		this.pushInfoForPwdProtection = pushInfoForPwdProtection;
	}

	/**
	 * Next sql id after the chat's last message, or 0 with an empty chat; call-state updates use
	 * it so an updated bubble sorts to the end.
	 */
	private int resetMsgSqlId() {
		DTMessage lastMsg = ChatMgr.getInstance().getLastMessage();
		return lastMsg != null ? (lastMsg.getMsgSqlId() + 1) : 0;
	}

	/**
	 * Conversation id for a call's bubble: the call's user id, except that a PSTN call whose
	 * number equals the first target of the open single SMS conversation uses that conversation's
	 * id, so the bubble lands in that chat.
	 */
	private static String getCallConversationId(DTCall call) {
		String callUserId = call.getUserId();
		if (call.isPstnCall() || call.isPstnChangeToFreeCall()) {
			DTConversation curConv = ChatMgr.getInstance().getCurrentConversation();
			if (curConv != null && curConv.getConversationType() == 3) {
				if (!curConv.isGroup()) {
					DTSMSConversation conv = (DTSMSConversation) curConv;
					String targetNumber = conv.getTargetPhoneNumberList().get(0);
					if (targetNumber.equals(call.getCallingPhoneNumber())) {
						callUserId = conv.getConversationId();
					}
				}
			}
		}
		return callUserId;
	}

	/**
	 * Builds an in-memory bubble of type 263 for a call, with conversation ids from
	 * getCallConversationId, already marked read and stamped now; it is not stored here.
	 */
	public static DtCallStateBubbleMessage createCallStateBubbleMessage(DTCall call, int state, String senderId) {
		DtCallStateBubbleMessage msg = new DtCallStateBubbleMessage();
		msg.setMsgType(263);
		// Example: call id "abc" gives message id "sysabc", so each state update for one call
		// addresses the same row.
		msg.setMsgId(systemMessaeId(call.getCallId()));
		msg.setCallId(call.getCallId());
		msg.setConversationUserId(getCallConversationId(call));
		msg.setConversationId(getCallConversationId(call));
		msg.setSenderId(senderId);
		msg.setCallState(state);
		msg.setIsRead(1);
		msg.setGroupChat(call.isGroupCall());
		msg.setMsgTimestamp((new Date()).getTime());
		return msg;
	}

	/**
	 * Removes the call's bubble from the displayed list and notifies listeners whether or not a
	 * bubble was found.
	 */
	public void removeCallStateBubbleMessageByCallId(String callId) {
		DtCallStateBubbleMessage msg = getCallStateBubbleMessageByCallId(callId);
		if (msg != null) {
			mMessageList.remove(msg);
		}
		for (ChatMgrListener listener : mListeners) {
			listener.onChatDataSetChanged();
		}
	}

	/**
	 * First type-263 message in the open chat with this call id, or null; a null call id never
	 * matches.
	 */
	public DtCallStateBubbleMessage getCallStateBubbleMessageByCallId(String callId) {
		for (DTMessage msg : mMessageList) {
			if (msg.getMsgType() == 263) {
				DtCallStateBubbleMessage cMsg = (DtCallStateBubbleMessage) msg;
				if (cMsg.getCallId() != null && callId != null && cMsg.getCallId().equals(callId)) {
					return cMsg;
				}
			}
		}

		return null;
	}

	/**
	 * Shared update path for answering, declining and missed calls: reuse the bubble in memory or
	 * create one, set sender, state, time and a fresh sql id, then write it through
	 * updateDBMessageDataForCall.
	 */
	private void updateCallStateMessageOfCall(DTCall call, int state, String senderId) {
		DtCallStateBubbleMessage msg = getCallStateBubbleMessageByCallId(call.getCallId());
		if (msg == null) {
			TZLog.d(tag, String.format("updateCallStateMessageOfCall state %d can't find call bubble message in memory", state));
			msg = createCallStateBubbleMessage(call, state, senderId);
			// A newly created bubble joins the visible list only if that call's chat is on screen;
			// otherwise it exists only for the database write.
			if (this.isInChatUIofUser(getCallUserId(call))) {
				addMessageToChat(msg, true);
			}
		}
		msg.setSenderId(senderId);
		msg.setCallState(state);
		msg.setMsgTimestamp((new Date()).getTime());
		// Must follow the addMessageToChat above, since resetMsgSqlId reads the list's last
		// message.
		msg.setMsgSqlId(resetMsgSqlId());
		DatabaseManager.getInstance().updateDBMessageDataForCall(msg);
		// Refresh code 288 with the bubble is sent only while the call's chat is on screen.
		if (this.isInChatUIofUser(getCallUserId(call))) {
			UIMgr.getInstance().handleRefreshUI(288, msg);
		}
	}

	/**
	 * Shows an incoming call as state 5 under the caller's sender id, stores a group member if
	 * needed, persists the bubble and records the last call time.
	 */
	public void onCallIncoming(DTCall call) {
		DtCallStateBubbleMessage msg = getCallStateBubbleMessageByCallId(call.getCallId());
		if (msg == null) {
			msg = createCallStateBubbleMessage(call, 5, call.getIncomingCallMsg().getSenderId());
			if (this.isInChatUIofUser(getCallUserId(call))) {
				addMessageToChat(msg, true);
			}
		} else {
			msg.setCallState(5);
			msg.setMsgTimestamp((new Date()).getTime());
			msg.setMsgSqlId(resetMsgSqlId());
		}
		DTConversation conv = ConversationMgr.getInstance().getConversationFromMap(msg.getConversationUserId());
		// For a group call received from someone else, ConversationUtil may return a member for
		// the conversation, which is then stored.
		if (msg.isGroupChat() && !msg.isSentMsg(DtAppInfo.getInstance().getUserID(), DtAppInfo.getInstance().getBindFacebookId())) {
			DTConversationMember conMember = ConversationUtil.ConversationManagerDBOperation(msg, conv);
			if (conMember != null) {
				DatabaseManager.getInstance().insertConversationMemberToDB(conMember);	
			}
			
		}
		DatabaseManager.getInstance().updateDBMessageDataForCall(msg);
		if (this.isInChatUIofUser(getCallUserId(call))) {
			UIMgr.getInstance().handleRefreshUI(288, msg);
		}
		// The caller's number, or "" when absent, lets saveLastCallTime also match SMS
		// conversations whose id contains it.
		String phoneNumber = "";
		if (call.getIncomingCallMsg() != null) {
			phoneNumber = call.getIncomingCallMsg().getCallerPhoneNumber();
			if (StringUtils.isEmpty(phoneNumber)) {
				phoneNumber = "";
			}
			TZLog.d(tag, "phoneNumber" + phoneNumber);
		}
		saveLastCallTime(msg.getConversationId(), msg.getMsgTimestamp(), phoneNumber);
	}

	@Override
	public void onCallShowBusy(DTCall call) {
		// nothing to do
	}

	/**
	 * Records an outgoing call as state 0 by the local user, unless a state-0 bubble already
	 * exists for the call in memory or on the call itself.
	 */
	@Override
	public void onCalling(DTCall call) {
		DtCallStateBubbleMessage msgFromMemory = getCallStateBubbleMessageByCallId(call.getCallId());
		if (msgFromMemory != null && msgFromMemory.getCallState() == 0) {
			return;
		}

		if (call.getCallStateMsg() != null && call.getCallStateMsg().getCallState() == 0) {
			return;
		}

		DtCallStateBubbleMessage msg = createCallStateBubbleMessage(call, 0, DtAppInfo.getInstance().getUserID());
		insertDB(msg);
		if (this.isInChatUIofUser(getCallUserId(call))) {
			addMessageToChat(msg, true);
			UIMgr.getInstance().handleRefreshUI(288, msg);
		} else {
			// Outside the matching chat the bubble is kept on the call, which is what the second
			// guard checks when onCalling repeats.
			call.setCallStateMsg(msg);
		}
		if (msg != null) {
			String phoneNumber = call.getCallingPhoneNumber();
			if (StringUtils.isEmpty(phoneNumber)) {
				phoneNumber = "";
			}
			TZLog.d(tag, "getCallingPhoneNumber " + call.getCallingPhoneNumber());
			saveLastCallTime(msg.getConversationId(), msg.getMsgTimestamp(), phoneNumber);
		}
	}

	/**
	 * For non-PSTN outbound calls, stores a new bubble: state 8 from the incoming message's sender
	 * when the call has one, otherwise state 0 from the call's user.
	 */
	@Override
	public void onCallPropertyChanged(DTCall call) {
		if (call == null) {
			return;
		}
		if (call.isPstnCall()) {
			return;
		}
		if (call.isInboundCall()) {
			return;
		}
		DtCallStateBubbleMessage msg;
		if (call.getIncomingCallMsg() != null) {
			msg = createCallStateBubbleMessage(call, 8, call.getIncomingCallMsg().getSenderId());
		} else {
			msg = createCallStateBubbleMessage(call, 0, call.getUserId());
		}
		if (msg != null) {
			insertDB(msg);
			if (this.isInChatUIofUser(getCallUserId(call))) {
				addMessageToChat(msg, true);
				UIMgr.getInstance().handleRefreshUI(288, msg);
			}
		}
	}

	/**
	 * Marks the call's bubble as state 2 and, when its chat is on screen, refreshes it and tells
	 * listeners of the connection.
	 */
	@Override
	public void onCallConnected(DTCall freeCall, long participantId) {
		String senderId = DtAppInfo.getInstance().getUserID();
		// The group call host records the joining participant as sender; everyone else records
		// themselves.
		if (freeCall.isGroupCallHost()) {
			senderId = String.valueOf(participantId);
		}

		DtCallStateBubbleMessage msg = getCallStateBubbleMessageByCallId(freeCall.getCallId());
		if (msg == null) {
			TZLog.d(tag, String.format("onCallConnected can't find call bubble message in memory"));
			msg = createCallStateBubbleMessage(freeCall, 2, senderId);
			if (this.isInChatUIofUser(getCallUserId(freeCall))) {
				addMessageToChat(msg, true);
			}
		} else {
			msg.setSenderId(senderId);
		}
		msg.setCallState(2);
		msg.setMsgTimestamp((new Date()).getTime());
		msg.setMsgSqlId(resetMsgSqlId());
		DatabaseManager.getInstance().updateDBMessageDataForCall(msg);
		if (this.isInChatUIofUser(getCallUserId(freeCall))) {
			UIMgr.getInstance().handleRefreshUI(288, msg);
			for (ChatMgrListener listener : mListeners) {
				listener.onCallConnected();
			}
		}

	}

	@Override
	public void onUserDisconnected(DTCall freeCall, long userId) {
		EventTracker.getInstance().logEvent("dt_call", "callFinish", "onUserDisconnected");
	}

	@Override
	public void onCallDisconnected(DTCall freeCall) {
		EventTracker.getInstance().logEvent("dt_call", "callFinish", "onCallDisconnected");
	}

	@Override
	public void onCallWillended(DTCall call) {
		// nothing to do

	}

	/**
	 * Local answer recorded as state 8.
	 */
	@Override
	public void onCallAnswering(DTCall call) {
		updateCallStateMessageOfCall(call, 8, DtAppInfo.getInstance().getUserID());
	}

	/**
	 * Local decline recorded as state 6 after logging.
	 */
	@Override
	public void onCallDeclined(DTCall call) {
		EventTracker.getInstance().logEvent("dt_call", "callFinish", "onCallDeclined");
		updateCallStateMessageOfCall(call, 6, DtAppInfo.getInstance().getUserID());
	}

	/**
	 * Records a decline by senderId as state 4.
	 */
	@Override
	public void onCallDeclinedByUser(DTCall call, String senderId) {
		EventTracker.getInstance().logEvent("dt_call", "callFinish", "onCallDeclinedByUser");
		TZLog.d(tag, String.format("onCallDeclinedByUser"));
		DtCallStateBubbleMessage msg = null;
		// While calling a user or already connected, the decline gets its own bubble whose id is
		// the call id plus the current time, so the existing bubble stays and a second row is
		// inserted.
		if (call.isCallingUser() || call.isCallConnected()) {
			// create a new msg
			msg = createCallStateBubbleMessage(call, 4, senderId);
			msg.setMsgId(call.getCallId() + (new Date()).getTime());
			msg.setSenderId(senderId);
			msg.setCallState(4);
			msg.setMsgTimestamp((new Date()).getTime());
			msg.setMsgSqlId(resetMsgSqlId());
			if (this.isInChatUIofUser(getCallUserId(call))) {
				addMessageToChat(msg, true);
			}

			insertDB(msg);
		} else {
			// Otherwise the existing bubble is updated in place, or created when missing.
			msg = getCallStateBubbleMessageByCallId(call.getCallId());
			if (msg == null) {
				TZLog.d(tag, String.format("onCallDeclinedByUser can't find call bubble message in memory"));
				msg = createCallStateBubbleMessage(call, 4, senderId);
				if (this.isInChatUIofUser(getCallUserId(call))) {
					addMessageToChat(msg, true);
				}
			}
			msg.setSenderId(senderId);
			msg.setCallState(4);
			msg.setMsgTimestamp((new Date()).getTime());
			msg.setMsgSqlId(resetMsgSqlId());
			DatabaseManager.getInstance().updateDBMessageDataForCall(msg);
		}

		if (this.isInChatUIofUser(getCallUserId(call))) {
			UIMgr.getInstance().handleRefreshUI(288, msg);
		}
	}

	/**
	 * Marks the bubble as state 3 from the given sender and stores the call's duration in
	 * milliseconds.
	 */
	@Override
	public void onCallEndedByUser(DTCall call, long senderId) {
		EventTracker.getInstance().logEvent("dt_call", "callFinish", "onCallEndedByUser");
		DtCallStateBubbleMessage msg = getCallStateBubbleMessageByCallId(call.getCallId());
		if (msg == null) {
			TZLog.d(tag, String.format("onCallEndedByUser can't find call bubble message in memory"));
			msg = createCallStateBubbleMessage(call, 3, DtAppInfo.getInstance().getUserID());
			if (this.isInChatUIofUser(getCallUserId(call))) {
				addMessageToChat(msg, true);
			}
		}
		msg.setSenderId(String.valueOf(senderId));
		msg.setCallState(3);
		msg.setMsgTimestamp((new Date()).getTime());
		msg.setMsgSqlId(resetMsgSqlId());
		TZLog.d(tag, String.format("onCallEndedByUser %d", call.getCallDurationMillis()));
		msg.setCallDuration(call.getCallDurationMillis());
		DatabaseManager.getInstance().updateDBMessageDataForCall(msg);
		if (this.isInChatUIofUser(getCallUserId(call))) {
			UIMgr.getInstance().handleRefreshUI(288, msg);

			for (ChatMgrListener listener : mListeners) {
				listener.onCallEnded();
			}
		}
	}

	/**
	 * Listener callbacks happen only for the call's open chat; the refresh with code 304 is sent
	 * in every case.
	 */
	@Override
	public void onCallEnded(DTCall call) {
		if (this.isInChatUIofUser(getCallUserId(call))) {
			for (ChatMgrListener listener : mListeners) {
				listener.onCallEnded();
			}
		}

		// broadcast
		UIMgr.getInstance().handleRefreshUI(304, null);
	}

	/**
	 * A canceled call is state 9 when canceled by the user and 1 otherwise, always with the local
	 * user as sender.
	 */
	@Override
	public void onCallCanceled(DTCall call, boolean canceledByUser) {
		TZLog.d(tag, String.format("onCallCanceled"));
		int callState = canceledByUser ? 9 : 1;
		DtCallStateBubbleMessage msg = getCallStateBubbleMessageByCallId(call.getCallId());
		if (msg == null) {
			TZLog.d(tag, "onCallCanceled can't find call bubble message in memory");
			msg = createCallStateBubbleMessage(call, callState, DtAppInfo.getInstance().getUserID());
			if (this.isInChatUIofUser(getCallUserId(call))) {
				addMessageToChat(msg, true);
			}
		}
		msg.setSenderId(DtAppInfo.getInstance().getUserID());
		msg.setCallState(callState);
		msg.setMsgTimestamp((new Date()).getTime());
		msg.setMsgSqlId(resetMsgSqlId());
		DatabaseManager.getInstance().updateDBMessageDataForCall(msg);

		if (this.isInChatUIofUser(getCallUserId(call))) {
			UIMgr.getInstance().handleRefreshUI(288, msg);

			// callback
			for (ChatMgrListener listener : mListeners) {
				listener.onCallEnded();
			}
		}

		// broadcast
		UIMgr.getInstance().handleRefreshUI(304, null);
	}

	/**
	 * A missed call is state 7 with the incoming message's sender as sender.
	 */
	@Override
	public void onCallMissed(DTCall call) {
		EventTracker.getInstance().logEvent("dt_call", "callFinish", "onCallMissed");
		updateCallStateMessageOfCall(call, 7, call.getIncomingCallMsg().getSenderId());
	}

	/**
	 * Prefix that sets call-bubble ids apart from normal message ids, e.g. "sys" + "42" = "sys42".
	 */
	public static String systemMessaeId(String callId) {
		return "sys" + callId;
	}

	/**
	 * When the main activity is gone, starts it and finishes the given activity; with a main
	 * activity present nothing happens.
	 */
	public void finishForChanageViewToCall(Activity act) {
		if (act != null) {
            if (DTApplication.getInstance().getMainActivity() == null) {
            	Intent intent = new Intent(act, Resources.MAIN_ACTIVITY_CLAZZ);
                act.startActivity(intent);
                act.finish();
            }
		}
	}

	/**
	 * Like finishForChanageViewToChat, but the main activity intent carries
	 * FLAG_ACTIVITY_NO_USER_ACTION; userid is not used.
	 */
	public void finishForChanageViewToChatForPush(String userid, Activity act) {
		if (DTApplication.getInstance().getMainActivity() == null) {
			Intent intent = new Intent(act, Resources.MAIN_ACTIVITY_CLAZZ);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
			act.startActivity(intent);
			act.finish();
		}
	}

	/**
	 * Same behaviour as finishForChanageViewToCall; the chat-opening methods below call this one
	 * first.
	 */
	public void finishForChanageViewToChat(Activity act) {
		if (act != null) {
            if (DTApplication.getInstance().getMainActivity() == null) {
            	Intent intent = new Intent(act, Resources.MAIN_ACTIVITY_CLAZZ);
                act.startActivity(intent);
                act.finish();
            }
		}
	}

	/**
	 * Makes sure the main activity exists, then opens the one-to-one conversation for userId
	 * through ChatUtil.StartToChat.
	 */
	public void chanageViewToChat(String userId, Activity act) {
		if (userId == null || act == null) {
			TZLog.e(tag, "chanageViewToChat...userId == null || activity == null");
			return;
		}
		finishForChanageViewToChat(act);
		DTConversation con = ConversationMgr.getInstance().getConversationFromMapForOne(userId);
		TZLog.i(tag, "con == null?" + (con == null));
		ChatUtil.StartToChat(con, act);
	}

	/**
	 * Group form: opens the group conversation only when ConversationMgr returns one for groupId.
	 */
	public void chanageViewToChatForGroup(String groupId, GroupModel groupModel, Activity act) {
		if (groupId == null || act == null) {
			TZLog.e(tag, "chanageViewToChatForGroup...userId == null || activity == null");
			return;
		}
		finishForChanageViewToChat(act);
		DTConversation con = ConversationMgr.getInstance().getConversationFromMapForGroup(groupId, groupModel);
		TZLog.i(tag, "(group)con==null?" + (con == null));
		if (con != null) {
			ChatUtil.StartToChat(con, act);
		}
	}

	/**
	 * As above, passing isNeedFinish on to ChatUtil.StartToChat.
	 */
	public void chanageViewToChatForGroup(String groupId, GroupModel groupModel, Activity act, boolean isNeedFinish) {
		if (groupId == null || act == null) {
			TZLog.e(tag, "chanageViewToChatForGroup...userId == null || activity == null");
			return;
		}
		finishForChanageViewToChat(act);
		DTConversation con = ConversationMgr.getInstance().getConversationFromMapForGroup(groupId, groupModel);
		TZLog.i(tag, "(group)con==null?" + (con == null));
		if (con != null) {
			ChatUtil.StartToChat(con, act, isNeedFinish);
		}
	}

	/**
	 * Uses the push variant of the main-activity check, then opens the single conversation with
	 * groupItemName passed to ChatUtil.
	 */
	public void chanageViewToChatForGroupItemName(String userId, Activity act, String groupItemName) {
		if (userId == null || act == null) {
			TZLog.e(tag, "chanageViewToChatForGroupItemName...userId == null || activity == null");
			return;
		}
		finishForChanageViewToChatForPush(userId, act);
		ChatUtil.StartToChat(ConversationMgr.getInstance().getConversationFromMapForOne(userId), act, groupItemName);
	}

	/**
	 * Opens a chat from a tapped push: sets curConUserID to the conversation, then launches the
	 * chat screen directly or, when the main activity is gone, launches it with the message ids or
	 * stores them for after the password check.
	 */
	public void GoChatForPush(String conid, Activity act, boolean isGroup, String msgId, String senderId, int conType, boolean needPwdProtection) {
		if ((conid == null) || (act == null)) {
			TZLog.e(tag, "GoChatForPush...conid == null || activity == null");
			return;
		}
		// A type-3 push whose conversation is not loaded is logged as a warning and dropped.
		if ((conType == 3) && (ConversationMgr.getInstance().getConversationFromMap(conid) == null)) {
			String msg = "GoChatForPush can't find the conversation in memory conId = " + conid;
			EventTracker.getInstance().logWarning(msg, false);
			return;
		}
		DTConversation con = null;
		if (isGroup) {
			con = ConversationMgr.getInstance().getConversationFromMapForGroup(conid);
		} else {
			con = ConversationMgr.getInstance().getConversationFromMapForOne(conid);
		}
		getInstance().setCurConversationUserID(con.getConversationUserId());

		if (DTApplication.getInstance().getMainActivity() == null) {
			// With password protection nothing is launched here; the ids wait in
			// pushInfoForPwdProtection.
			if (needPwdProtection) {
				pushInfoForPwdProtection = new PushInfoForPwdProtection();
				pushInfoForPwdProtection.msgId = msgId;
				pushInfoForPwdProtection.senderId = senderId;
				this.setPushInfoForPwdProtection(pushInfoForPwdProtection);
			} else {
				Intent intent = new Intent(act, Resources.MAIN_ACTIVITY_CLAZZ);
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
				intent.putExtra("message", "pushToChat");
				intent.putExtra("msgId", msgId);
				intent.putExtra("sndId", senderId);
				act.startActivity(intent);
			}
		} else {
			Intent intent = new Intent(act, MessageChatActivity.class);
			intent.putExtra("msgId", msgId);
			intent.putExtra("sndId", senderId);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
			act.startActivity(intent);
		}
	}

	/**
	 * Missed-call push: without a main activity it opens it with show_missed_call; otherwise it
	 * logs and calls back through MissCallManager.
	 */
	public void GoCallForPush(Activity act, DTCallSignalMessage msg, String userid) {
		if (DTApplication.getInstance().getMainActivity() == null) {
			Intent intent = new Intent(act, Resources.MAIN_ACTIVITY_CLAZZ);
			intent.putExtra("show_missed_call", true);
			act.startActivity(intent);
		} else {
			EventTracker.getInstance().logEventWithValue("push_misscall", "click_call", null, 0L);
			MissCallManager.startCallBack(msg, userid);
		}
	}

	/**
	 * Opens a chat for a user id from a call screen; Long.valueOf throws on a non-numeric id, and
	 * an unknown contact does nothing.
	 */
	public void StartChatWithUserForCall(String dingtoneid, Activity act) {
		if ((dingtoneid == null) || (act == null)) {
			TZLog.e(tag, "StartChatWithUserForCall...userId == null || activity == null");
			return;
		}
		DTContact user = ContactUtil.getContactByUserIdInAll(Long.valueOf(dingtoneid));
		if (user != null) {
			if (user.isGroup() != true) {
				chanageViewToChat(dingtoneid, act);
			} else {
				GroupModel groupModel = ContactUtil.getGroupContactModelByUserId(Long.valueOf(dingtoneid));
				chanageViewToChatForGroup(dingtoneid, groupModel, act);
			}
		}
	}

	/**
	 * Null for a null or empty curConUserID, otherwise whatever ConversationMgr holds for it,
	 * which may also be null.
	 */
	public DTConversation getCurrentConversation() {
		if (curConUserID == null) {
			return null;
		}
		if ("".equals(curConUserID)) {
			return null;
		}

		return ConversationMgr.getInstance().getConversationFromMap(curConUserID);
	}

	public void clearForwardMessage() {
		mForwardMessagesMap.clear();
	}

	/**
	 * Stored under GetKeyStr so sendMessageForForward can find it by the same key.
	 */
	public void addForwardMessage(DTMessage msg) {
		mForwardMessagesMap.put(GetKeyStr(msg), msg);
	}

	public void removeForwardMessage(String key) {
		mForwardMessagesMap.remove(key);
	}

	public DTMessage getForwardMessage(String key) {
		if (this.mForwardMessagesMap != null) {
			return this.mForwardMessagesMap.get(key);
		}

		return null;
	}

	/**
	 * Forwards to a contact's one-to-one conversation; the numeric user id becomes text by
	 * concatenation.
	 */
	public void sendMessageForForward(ContactListItemModel item, String ItemkeyList) {
		DTConversation con = null;
		con = ConversationMgr.getInstance().getConversationFromMapForOne(item.getUserId() + "");
		sendMessageForForward(con, ItemkeyList);
	}

	public void sendMessageForForwardGroup(GroupModel model, String ItemkeyList) {
		DTConversation con = null;
		con = ConversationMgr.getInstance().getConversationFromMapForGroup(String.valueOf(model.getGroupId()), model);
		sendMessageForForward(con, ItemkeyList);
	}

	/**
	 * A null or empty list does nothing; more than one number uses a group SMS conversation, a
	 * single number is stripped of leading zeros and non-digits and uses the single SMS
	 * conversation.
	 */
	public void sendMessageForForwardSMS(String privatePhoneNumber, ArrayList<String> targetPhoneNumber, String ItemkeyList) {
		if (targetPhoneNumber == null || targetPhoneNumber.isEmpty()) {
			return;
		}
		DTConversation con = null;
		if (targetPhoneNumber.size() > 1) {
			con = ConversationMgr.getInstance().getSMSGroupConversation(privatePhoneNumber, targetPhoneNumber);
		} else {
			String tempNumber = targetPhoneNumber.get(0);
			tempNumber = DtUtil.removePrefixZeroAndNonDigialCharacterOfPhoneNumber(tempNumber);
			TZLog.d(tag, "sendMessageForForwardSMS after process privatePhoneNumber = " + privatePhoneNumber + " targetPhoneNumber = " + tempNumber);
			con = ConversationMgr.getInstance().getSMSConversation(privatePhoneNumber, tempNumber);
		}
		sendMessageForForward(con, ItemkeyList);
	}

	/**
	 * The PSTN group target is found by the model's group id and group type.
	 */
	public void sendMessageForForwardPSTNGroup(GroupModel model, String ItemkeyList) {
		DTConversation con = null;
		con = ConversationMgr.getInstance().getPstnSmsGroupConversation(model.getGroupId(), model.getGroupType());
		sendMessageForForward(con, ItemkeyList);
	}

	/**
	 * Forwards each message named in ItemkeyList to con. Example: "1001#57:1001#58" forwards two
	 * messages in order. A key missing from mForwardMessagesMap, or a copy that fails, stops the
	 * loop and skips the final chat refresh.
	 */
	public void sendMessageForForward(DTConversation con, String ItemkeyList) {
		if (con == null) {
			return;
		}

		String[] str = ItemkeyList.split(":");
		int size = str.length;
		TZLog.i(tag, "ChatMgr...SendMessageForForward...size =" + size);
		for (int i = 0; i < size; i++) {
			TZLog.i(tag, "ChatMgr...SendMessageForForward...str[" + i + "] =" + str[i]);
			DTMessage item = mForwardMessagesMap.get(str[i]);
			if (item == null) {
				TZLog.i(tag, "ChatMgr...SendMessageForForward...item == null");
				return;
			}
			DTMessage msg = null;
			// Group SMS conversations send the original content, with signatures swapped, as one
			// or more SMS text messages; the first becomes the conversation's last message and
			// joins the chat if the conversation is open.
			if (con.getConversationType() == 3 && con.isGroup()) {
				msg = item;
				ArrayList<DtSmsTextMessage> smsMessageList = MessageUtil.createSMSTextMessage(replaceSignature(msg, con), (DTSMSConversation) con);
				for (DtSmsTextMessage smsMessage : smsMessageList) {
					sendSMSMessage(smsMessage);
				}

				con.setDtMessage(smsMessageList.get(0));
				final String msgConId = con.getConversationUserId();
				if (msgConId != null && msgConId.equals(curConUserID)) {
					addMessageToChat(smsMessageList.get(0), true);
					EventBus.getDefault().post(new RefreshMessageListForForwardEvent(curConUserID));
				}
			} else {
				// Other targets get a fresh copy for con, from which the target's and the global
				// signature texts are removed before sending.
				msg = copyMessage(item, con);
				if (msg == null) {
					TZLog.i(tag, "ChatMgr...SendMessageForForward...copyMessage item == null");
					return;
				}
				String content = msg.getContent();
				if (!StringUtils.isEmpty(content)) {

					String sig = con.getSignature();
					if (!StringUtils.isEmpty(sig)) {
						content = content.replace(DTApplication.getInstance().getString(R.string.signature, sig), "");
					}

					String globalSign = MessageUtil.getGlobalChatSignature();
					if (!StringUtils.isEmpty(globalSign)) {
						content = content.replace(DTApplication.getInstance().getString(R.string.signature, globalSign), "");
					}
					msg.setContent(content);
				}
				con.setDtMessage(msg);

				final String msgConId = msg.getConversationUserId();
				// Only a copy for the open conversation joins the visible chat; the event tells
				// the list to refresh.
				if (msgConId != null && msgConId.equals(curConUserID)) {
					addMessageToChat(msg, true);
					EventBus.getDefault().post(new RefreshMessageListForForwardEvent(curConUserID));
				}
				// send Message to user
				sendMessageForForward(item.getMsgType(), msg, con.getConversationType());
			}

		}
		// Runs once after all keys were handled, with the target's user id.
		UIMgr.getInstance().refreshUIForChat(con.getConversationUserId());
	}

	/**
	 * Sends a forwarded copy by the original type. Text goes out as SMS on SMS or PSTN
	 * conversations, relying on copyMessage having built a DtSmsTextMessage there.
	 */
	private void sendMessageForForward(int msgType, DTMessage msg, int conType) {
		switch (msgType) {
		case 1:
		case 1048648:
			if (conType == 3 || ConversationTypeUtil.isPstnConversationType(conType)) {
				sendSMSMessage((DtSmsTextMessage) msg);
			} else {
				sendMessage(msg);
			}
			break;
		case 2:
		case 3:
		case 6:
		case 91:
		case 92:
		case 93: {
			// Media forwarded to SMS or PSTN conversations go through sendMessage, which picks the
			// path by the copy's type; elsewhere they are sent and stored directly.
			if (conType == 3 || ConversationTypeUtil.isPstnConversationType(conType)) {
				sendMessage(msg);
			} else {
				insertDBForSendMsg(msg);
			}
			break;
		}
		case 5:
		case 94: {
			TZLog.i(tag, "ChatMgr...SendMessageForForward...insertDBForSendMsg msgtype:" + msgType);
			insertDBForSendMsg(msg);
			break;
		}
		// Type 9 is sent and stored, and for conversation type 0
		// MessageUtil.SendVoiceMessageForCopy is called as well.
		case 9: {
			insertDBForSendMsg(msg);
			if (conType == 0) {
				MessageUtil.SendVoiceMessageForCopy(msg);
			}
			break;
		}
		// SMS/MMS types go through sendMessage, which routes them to sendSmsMmsMessage.
		case 17:
		case 18:
		case 19:
		case 336: {
			sendMessage(msg);
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Builds a new outgoing message for con from msg with MessageUtil per type; returns null for a
	 * null message, an unlisted type, or a failed voice copy.
	 */
	public DTMessage copyMessage(DTMessage msg, DTConversation con) {
		if (msg == null) {
			return null;
		}
		DTMessage messsage = null;
		Date currentTime = new Date(System.currentTimeMillis());
		switch (msg.getMsgType()) {
		// Voice and contact copies get their fields set here: state 4, current time, con's id as
		// both conversation ids, unread, the local user as sender and a fresh id from TpClient.
		case 9: {
			messsage = MessageUtil.CopyVoiceMessage(msg, con.getConversationUserId(), currentTime);
			if (messsage == null) {
				return null;
			}
			messsage.setMsgState(4);
			messsage.setMsgType(msg.getMsgType());
			messsage.setMsgTimestamp(currentTime.getTime());
			messsage.setConversationId(con.getConversationId());
			messsage.setConversationUserId(con.getConversationId());
			messsage.setGroupChat(con.isGroup());
			messsage.setIsRead(0);
			messsage.setSenderId(DtAppInfo.getInstance().getUserID());
			messsage.setMsgId(String.valueOf(TpClient.getInstance().allocMessageId()));
			break;
		}
		case 2:
		case 17:
		case 91: {
			messsage = MessageUtil.CopyImageMessage(msg, con, currentTime);
			break;
		}
		case 5:
		case 94: {
			messsage = MessageUtil.CopyContactMessage(msg, con.getConversationUserId(), currentTime);
			messsage.setContent(msg.getContent());
			messsage.setMsgState(4);
			messsage.setMsgType(msg.getMsgType());
			messsage.setMsgTimestamp(currentTime.getTime());
			messsage.setConversationId(con.getConversationId());
			messsage.setConversationUserId(con.getConversationId());
			messsage.setGroupChat(con.isGroup());
			messsage.setIsRead(0);
			messsage.setSenderId(DtAppInfo.getInstance().getUserID());
			messsage.setMsgId(String.valueOf(TpClient.getInstance().allocMessageId()));
			break;
		}
		case 6:
		case 19:
		case 92: {
			messsage = MessageUtil.CopyVideoMessage(msg, con, currentTime);
			break;
		}
		case 3:
		case 18:
		case 93: {
			messsage = MessageUtil.CopyLocationMessage(msg, con, currentTime);
			break;
		}
		// Text is rebuilt for the target: a PSTN group SMS, the first of the split SMS messages
		// for type 3, or a plain text message otherwise, each with signatures swapped.
		case 1:
		case 1048648: {
			if (ConversationTypeUtil.isPstnConversationType(con.getConversationType())) {
				messsage = MessageUtil.createPstnGroupSmsTextMessage(replaceSignature(msg, con), (DTPstnSmsGroupConversation) con);
			} else if (con.getConversationType() == 3) {
				messsage = (DTMessage) MessageUtil.createSMSTextMessage(replaceSignature(msg, con), (DTSMSConversation) con).get(0);
			} else {
				messsage = MessageUtil.NewTextMessage(replaceSignature(msg, con), con.isGroup(), con.getConversationId());
			}
			break;
		}
		case 336: {
			messsage = MessageUtil.CopySMSVoiceMessage(msg, con, currentTime);
			break;
		}
		default:
			break;
		}
		if (messsage != null) {
			TZLog.i(tag, "ChatMgr...CopyMessage...conId=" + messsage.getConversationId());
		}
		return messsage;
	}

	// replace msg's signature with current con's signature
	private String replaceSignature(DTMessage original, DTConversation newCon) {
		// Removes the source conversation's signature when its signature is on and the global
		// signature, both formatted through R.string.signature, then appends the new
		// conversation's if on. Example: with signatures formatting to A, G and B, text "hi"
		// followed by A becomes "hi" followed by B.
		DTConversation originalCon = ConversationMgr.getInstance().getConversationFromMap(original.getConversationId());
		String content = original.getContent();
		if (originalCon != null && originalCon.isSignatureOpen()) {
			content = content.replace(DTApplication.getInstance().getString(R.string.signature, originalCon.getSignature()), "");
		}
		String globalSign = MessageUtil.getGlobalChatSignature();
		if (!StringUtils.isEmpty(globalSign)) {
			content = content.replace(DTApplication.getInstance().getString(R.string.signature, globalSign), "");
		}
		if (newCon.isSignatureOpen()) {
			content += DTApplication.getInstance().getString(R.string.signature, newCon.getSignature());
		}
		return content;
	}

	/**
	 * Duplicate registrations are ignored so a listener is called once per event.
	 */
	public void addListener(ChatMgrListener listener) {
		if (!mListeners.contains(listener))
			mListeners.add(listener);
	}

	public void removeListener(ChatMgrListener listener) {
		mListeners.remove(listener);
	}

	@Override
	public void onCallMuted(DTCall call) {
	}

	@Override
	public void onCallUnmuted(DTCall call) {
	}

	@Override
	public void onPromoteToSpeaker(DTCall call, boolean mute) {
	}

	@Override
	public void onDemoteToListener(DTCall call) {
	}

	/**
	 * Only logs and shows a long toast; no bubble is written.
	 */
	@Override
	public void onCallCreateFailed(DTCall call) {
		EventTracker.getInstance().logEvent("dt_call", "callFinish", "onCallCreateFailed");
		Toast.makeText(DTApplication.getInstance(), R.string.call_call_failed, Toast.LENGTH_LONG).show();
	}

	@Override
	public void onCallJoinFailed(DTCall call) {
		EventTracker.getInstance().logEvent("dt_call", "callFinish", "onCallJoinFailed");
		Toast.makeText(DTApplication.getInstance(), R.string.call_fail_to_join_call, Toast.LENGTH_LONG).show();
	}

	/**
	 * Removes the call's bubble from the open chat and deletes its database row by call id.
	 */
	@Override
	public void onDeleteCallStatusMessage(DTCall call) {
		removeCallStateBubbleMessageByCallId(call.getCallId());
		DatabaseManager.getInstance().deleteDBMessageForCall(call.getCallId());
	}

	@Override
	public void onPstnCallEnded(String callId) {

	}

	@Override
	public void onCallQualityUpdate(ArrayList<CallRouteInfoItem> callInfo) {
	}

	@Override
	public void onSwitchToCallConnectedState(DTCall call) {
	}

	@Override
	public void onUserJoined(DTCall call, long userId) {
	}

	@Override
	public void onUserLeft(DTCall call, long userId) {
	}

	@Override
	public void onUserRecalled(DTCall call, long userId) {
	}

	/**
	 * Duration updates reach listeners only while the call's chat is on screen.
	 */
	@Override
	public void onCallTimeUpdate(DTCall call, int duration) {
		if (this.isInChatUIofUser(getCallUserId(call))) {
			for (ChatMgrListener listener : mListeners) {
				listener.onCallTimeUpdate(duration);
			}
		}

	}

	@Override
	public void onMultipleUsersStartListeing(int numberOfUsersSending) {
		for (ChatMgrListener listener : mListeners) {
			listener.onMultipleUsersStartListeing(numberOfUsersSending);
		}
	}

	@Override
	public void onGroupPrepareed(DTCall call) {
	}

	@Override
	public void onCallReconnectingFailed(DTCall call) {
		EventTracker.getInstance().logEvent("dt_call", "callFinish", "onCallReconnectingFailed");
	}

	@Override
	public void onRemoteUserInAnotherCall(boolean inAnotherCall) {

	}

	@Override
	public void onCallCanceled(DTCall call, ArrayList<Long> deniedUserIds) {

	}

	/**
	 * A canceled voice message is deleted as if by the user, which also removes its database row.
	 */
	@Override
	public void onCancelVoiceMessage(DtVoiceMessage msg) {
		deleteOneMessage(msg);
	}

	@Override
	public void onPromptUserReachedTheLimitOfPlayingVoiceMessageCount() {
		for (ChatMgrListener listener : mListeners) {
			listener.onPromptUserReachedTheLimitOfPlayingVoiceMessageCount();
		}
	}

	@Override
	public void onPttFailedToStartRecording() {
		Toast.makeText(DTApplication.getInstance(), R.string.walkie_talkie_fail_to_start_talk, Toast.LENGTH_LONG).show();
	}

	@Override
	public void onPttRecordingStart() {
		for (ChatMgrListener listener : mListeners) {
			listener.onPttRecordingStart();
		}
	}

	@Override
	public void onPttRecordingStop(boolean result) {
		for (ChatMgrListener listener : mListeners) {
			listener.onPttRecordingStop(result);
		}
	}

	@Override
	public void onPttRecordingTimeUpdate(int recordingTime) {
		for (ChatMgrListener listener : mListeners) {
			listener.onPttRecordingTimeUpdate(recordingTime);
		}
	}

	@Override
	public void onPttRecrodingVolumeUpdate(int volume) {
		for (ChatMgrListener listener : mListeners) {
			listener.onPttRecrodingVolumeUpdate(volume);
		}
	}

	/**
	 * A new PTT voice message is stored, passed to listeners, and set as the last message of the
	 * conversation found by its conversation id.
	 */
	@Override
	public void onPttVoiceMessageCreate(DtVoiceMessage msg) {
		ErrorReporter.assertNotNull("onPttVoiceMessageCreate param msg should not be null", msg);
		if (msg == null) {
			return;
		}
		insertDB(msg);
		for (ChatMgrListener listener : mListeners) {
			listener.onPttVoiceMessageCreate(msg);
		}
		DTConversation con = ConversationMgr.getInstance().getConversationFromMapForOne(msg.getConversationId());
		if (con != null) {
			con.setDtMessage(msg);
		}
	}

	@Override
	public void onPttVoiceMessageDataPrepared(DtVoiceMessage msg) {
		for (ChatMgrListener listener : mListeners) {
			listener.onPttVoiceMessageDataPrepared(msg);
		}
	}

	@Override
	public void onPttVoiceMessageEnded(String conversationUserId, String messageId, int status) {
		for (ChatMgrListener listener : mListeners) {
			listener.onVoiceMessageEnded(conversationUserId, messageId, status);
		}
	}

	@Override
	public void onUserEndListeing() {
		for (ChatMgrListener listener : mListeners) {
			listener.onUserEndListeing();
		}
	}

	@Override
	public void onUserStartListeing(String userName) {
		for (ChatMgrListener listener : mListeners) {
			listener.onUserStartListeing(userName);
		}
	}

	@Override
	public void onVoicePlayerMuted(String conversationUserId, String messageId) {
		for (ChatMgrListener listener : mListeners) {
			listener.onVoicePlayerMuted(conversationUserId, messageId);
		}
	}

	@Override
	public void onVoicePlayerPaused(String conversationUserId, String messageId) {
		for (ChatMgrListener listener : mListeners) {
			listener.onVoicePlayerPaused(conversationUserId, messageId);
		}
	}

	@Override
	public void onVoicePlayerResumed(String conversationUserId, String messageId) {
		for (ChatMgrListener listener : mListeners) {
			listener.onVoicePlayerResumed(conversationUserId, messageId);
		}
	}

	/**
	 * Playing a voice message counts as reading it: it is reloaded from the database and, if it is
	 * a DtVoiceMessage, handleReadMessage marks it read; another type is logged. Listeners are
	 * told either way.
	 */
	@Override
	public void onVoicePlayerStarted(String conversationUserId, String messageId) {
		try {
			DtVoiceMessage msg = (DtVoiceMessage) DBMessageManager.SelectOneMessage(messageId, conversationUserId);
			if (msg != null) {
				ChatMgr.getInstance().handleReadMessage(msg);
			}
		} catch (ClassCastException e) {
			TZLog.e(tag, "onVoicePlayerStarted...ClassCastException");
		}

		for (ChatMgrListener listener : mListeners) {
			listener.onVoicePlayerStarted(conversationUserId, messageId);
		}
	}

	@Override
	public void onVoicePlayerStoped(String conversationUserId, String messageId) {
		for (ChatMgrListener listener : mListeners) {
			listener.onVoicePlayerStoped(conversationUserId, messageId);
		}
	}

	@Override
	public void onVoicePlayerRemainPlayTimeChanged(int remainTime, String conversationUserId, String messageId) {
		for (ChatMgrListener listener : mListeners) {
			listener.onVoicePlayerRemainPlayTimeChanged(remainTime, conversationUserId, messageId);
		}
	}

	@Override
	public void onSwitchToPushToTalkMode() {
		for (ChatMgrListener listener : mListeners) {
			listener.onSwitchToPushToTalkMode();
		}
	}

	@Override
	public void onVoicePlayerUnmuted(String conversationUserId, String messageId) {
		for (ChatMgrListener listener : mListeners) {
			listener.onVociePlayerUnmuted(conversationUserId, messageId);
		}
	}

	@Override
	public void onUpdateAudioRouteToSpeakerOfVoiceMessage(String conversationUserId, String messageId) {
		for (ChatMgrListener listener : mListeners) {
			listener.onVoiceMessageAudioRouteChanged(conversationUserId, messageId);
		}
	}

	@Override
	public void onUpdateAudioRouteToEarphoneOfVoiceMessage(String conversationUserId, String messageId) {
		for (ChatMgrListener listener : mListeners) {
			listener.onVoiceMessageAudioRouteChanged(conversationUserId, messageId);
		}
	}

	public Set<String> getM_call_quality_bad_set() {
		return m_call_quality_bad_set;
	}

	/**
	 * Marks a message read only when its conversation is loaded; otherwise it only logs.
	 */
	public void handleReadMessage(DTMessage msg) {
		DTConversation con = null;
		con = ConversationMgr.getInstance().getConversationFromMap(msg.getConversationId());

		if (con != null) {
			sendReadNotifyMsgForChatToLook(msg);
		} else {
			TZLog.e(tag, String.format("Conversation object not exist %s", msg.getConversationId()));
		}
	}

	/** The message types that opening their chat reads (sendReadNotifyMsgForInit). */
	public static boolean isReadOnOpen(int msgType) {
		return msgType == 1 || msgType == 308 || msgType == 8300 || msgType == 8298 || msgType == 1048626
				|| UtilSecretary.isSecretaryMsg(msgType);
	}

	/**
	 * Marks read each received message of the open chat that isReadOnOpen accepts and that is
	 * unread or not yet notified, sends one read notice per sender, and lowers the unread count.
	 * Returns the conversation's unread count from before any change, or 0.
	 */
	public int sendReadNotifyMsgForInit(DTConversation con) {
		if (con == null) {
			return 0;
		}
		Integer number = UnreadMgr.getInstance().getUnreadMsgNumFromMap(con.getConversationId());
		TZLog.i(tag, "sendReadNotifyMsgForInit conversation = " + con.getConversationId() + " unreadnum = " + number);
		int size = mMessageList.size();
		if (size == 0) {
			TZLog.e(tag, "sendReadNotifyMsgForInit message size is 0");
			return 0;
		}
		HashMap<String, ArrayList<MsgReadNotifyInfo>> senderIdList = new HashMap<String, ArrayList<MsgReadNotifyInfo>>();
		ArrayList<MsgReadNotifyInfo> msgReadNotifyInfoList = new ArrayList<MsgReadNotifyInfo>();
		int count = 0;
		String strRead = "";
		for (int i = 0; i < size; i++) {
			DTMessage msg = mMessageList.get(i);
			int msgType = msg.getMsgType();
			TZLog.d(tag, "sendReadNotifyMsgForInit conversation message type = " + msgType);
			if (isReadOnOpen(msgType)) {
				TZLog.d(tag, "sendReadNotifyMsgForInit msg.isSentMsg(DtAppInfo.getInstance().getUserID(),DtAppInfo.getInstance().getBindFacebookId()) = "
						+ msg.isSentMsg(DtAppInfo.getInstance().getUserID(), DtAppInfo.getInstance().getBindFacebookId()) + ", msg.getIsRead() = " + msg.getIsRead()
						+ ", msg.isReadNotifySent() = " + msg.isReadNotifySent() + " messageId = " + msg.getMsgId());
				if (!msg.isSentMsg(DtAppInfo.getInstance().getUserID(), DtAppInfo.getInstance().getBindFacebookId())) {
					if (msg.getIsRead() == 0 || msg.isReadNotifySent() == false) {
						// an unread message before a verification code message may trigger the rate prompt for new users
						for (int j = 0; j < mMessageList.size(); j++) {
							// The scan repeats over the whole list for each qualifying message;
							// the window is 72*60*60*1000 = 259,200,000 ms after activatedTime,
							// compared with the current UTC time.
							int typeTemp = mMessageList.get(j).getMsgType();
							if (typeTemp == 12548 && j > 0) {
								int isReadFlag = mMessageList.get(j - 1).getIsRead();
								if (isReadFlag == 0) {
									TZLog.i(tag, "has not read OTP message");
									long installedTime = DtAppInfo.getInstance().activatedTime;
									long deltaTime = 72 * 60 * 60 * 1000;
									long currentTime = TimeUtil.getCurrentUTCTimeMillis();
									if (currentTime < installedTime + deltaTime) {
										GoogleRateUtil.setNeedShowRateScene(GoogleRateUtil.RateScene.getCodeText);
									}
								}
							}
						}
						// Read state is set in memory first and written to the database at the end
						// of this branch.
						msg.setIsRead(1);
						NotificationSoundControler.setConversationReadState(msg.getConversationId(), true);
						++count;
						ToolsForNotification.cancelNotificationMessage(msg);
						// Only messages outside these types go into the per-sender notify lists;
						// among isReadOnOpen's types that leaves type 1, unless UtilSecretary
						// counts it as a secretary type. Excluded ones are still marked read and
						// counted.
						if (msgType != 308 && msgType != 8300 && msgType != 8298
								&& !UtilSecretary.isSecretaryMsg(msgType) && msgType != 592 && msgType != 1048626) {
							MsgReadNotifyInfo info = new MsgReadNotifyInfo();
							strRead = strRead + ":" + msg.getMsgId();
							info.setMsgId(msg.getMsgId());
							info.setSenderId(msg.getSenderId());
							msgReadNotifyInfoList.add(info);
							ArrayList<MsgReadNotifyInfo> list = senderIdList.get(msg.getSenderId());
							if (list != null) {
								TZLog.d(tag, "list not null msgSenderId:" + msg.getSenderId() + " size:" + list.size());
								list.add(info);
								senderIdList.put(msg.getSenderId(), list);
							} else {
								ArrayList<MsgReadNotifyInfo> infoList = new ArrayList<MsgReadNotifyInfo>();
								infoList.add(info);
								senderIdList.put(msg.getSenderId(), infoList);
								TZLog.d(tag, "list is null msgSenderId:" + msg.getSenderId() + " size:" + infoList.size());
							}
						}
						DatabaseManager.getInstance().updateDBMessageDataForRead(msg.getSenderId(), msg.getMsgId(), 0);
					}
				}
			}
		}
		TZLog.d(tag, "sendReadNotifyMsgForInit strRead = " + strRead);
		// One notice per sender: ids joined with ':' after dropping the leading colon, e.g. ids 11
		// and 12 from sender A give "11:12".
		if (senderIdList.size() > 0) {
			for (Map.Entry<String, ArrayList<MsgReadNotifyInfo>> entry : senderIdList.entrySet()) {
				ArrayList<MsgReadNotifyInfo> value = entry.getValue();
				if (value == null) {
					continue;
				}
				String temp = "";
				Iterator<MsgReadNotifyInfo> infoIt = value.iterator();
				while (infoIt.hasNext()) {
					MsgReadNotifyInfo msgTemp = infoIt.next();
					temp = temp + ":" + msgTemp.getMsgId();
				}
				if (!"".equals(temp)) {
					temp = temp.substring(1);
					TZLog.i(tag, " sendReadNotifyMsgForInit temp:" + temp + " senderId:" + entry.getKey() + " conversationType:" + con.getConversationType());
					sendReadNotifyMessage(temp, value, con, con.isGroup());
				}
			}
		}
		if (count > 0) {
			TZLog.d(tag, "sendReadNotifyMsgForInit set read message num = " + count);
			UnreadMgr.getInstance().deleteUnreadMsgNumForCon(con.getConversationId(), count);
		}
		return number == null ? 0 : number.intValue();
	}
	
	/**
	 * Bulk mark-as-read: takes the conversation's unread messages from the database rather than
	 * the open chat, accepts a wider set of types, sends notices without the read-alert step, and
	 * broadcasts an unread-count refresh.
	 */
	public void sendReadNotifyMsgForMarkAsRead(DTConversation con) {
		if (con == null) {
			return;
		}
		ArrayList<DTMessage> msgList = DBMessageManager.getUnreadChatList(con.getConversationUserId());
		if (msgList == null || msgList.size() == 0) {
			return;
		}
		int size = msgList.size();
		HashMap<String, ArrayList<MsgReadNotifyInfo>> senderIdList = new HashMap<String, ArrayList<MsgReadNotifyInfo>>();
		ArrayList<MsgReadNotifyInfo> msgReadNotifyInfoList = new ArrayList<MsgReadNotifyInfo>();
		int count = 0;
		String strRead = "";
		for (int i = 0; i < size; i++) {
			DTMessage msg = msgList.get(i);
			int msgType = msg.getMsgType();
			TZLog.d(tag, "sendReadNotifyMsgForInit conversation message type = " + msgType);
			if (msgType == 1 || msgType == 2 || msgType == 17 || msgType == 5 || msgType == 3 || msgType == 18
					|| msgType == 6 || msgType == 91 || msgType == 92 || msgType == 94 || msgType == 93
					|| msgType == 19 || msgType == 9 || msgType == 336 || msgType == 592 || msgType == 308
					|| msgType == 8300 || msgType == 8298 || UtilSecretary.isSecretaryMsg(msgType)) {
				TZLog.d(tag, "sendReadNotifyMsgForInit msg.isSentMsg(DtAppInfo.getInstance().getUserID(),DtAppInfo.getInstance().getBindFacebookId()) = "
						+ msg.isSentMsg(DtAppInfo.getInstance().getUserID(), DtAppInfo.getInstance().getBindFacebookId()) + ", msg.getIsRead() = " + msg.getIsRead()
						+ ", msg.isReadNotifySent() = " + msg.isReadNotifySent() + " messageId = " + msg.getMsgId());
				if (!msg.isSentMsg(DtAppInfo.getInstance().getUserID(), DtAppInfo.getInstance().getBindFacebookId())) {
					if (msg.getIsRead() == 0 || msg.isReadNotifySent() == false) {
						msg.setIsRead(1);
						NotificationSoundControler.setConversationReadState(msg.getConversationId(), true);
						++count;
						ToolsForNotification.cancelNotificationMessage(msg);
						// Excluded from notices here are 308, 8300, 8298, secretary types and 592;
						// type 1048626 is not in the accepted list of this path at all.
						if (msgType != 308 && msgType != 8300 && msgType != 8298
								&& !UtilSecretary.isSecretaryMsg(msgType) && msgType != 592) {
							MsgReadNotifyInfo info = new MsgReadNotifyInfo();
							strRead = strRead + ":" + msg.getMsgId();
							info.setMsgId(msg.getMsgId());
							info.setSenderId(msg.getSenderId());
							msgReadNotifyInfoList.add(info);
							ArrayList<MsgReadNotifyInfo> list = senderIdList.get(msg.getSenderId());
							if (list != null) {
								TZLog.d(tag, "list not null msgSenderId:" + msg.getSenderId() + " size:" + list.size());
								list.add(info);
								senderIdList.put(msg.getSenderId(), list);
							} else {
								ArrayList<MsgReadNotifyInfo> infoList = new ArrayList<MsgReadNotifyInfo>();
								infoList.add(info);
								senderIdList.put(msg.getSenderId(), infoList);
								TZLog.d(tag, "list is null msgSenderId:" + msg.getSenderId() + " size:" + infoList.size());
							}
						}
						DatabaseManager.getInstance().updateDBMessageDataForRead(msg.getSenderId(), msg.getMsgId(), 0);
					}
				}
			}

		}
		TZLog.d(tag, "sendReadNotifyMsgForInit strRead = " + strRead);
		if (senderIdList.size() > 0) {
			for (Map.Entry<String, ArrayList<MsgReadNotifyInfo>> entry : senderIdList.entrySet()) {
				ArrayList<MsgReadNotifyInfo> value = entry.getValue();
				if (value == null) {
					continue;
				}
				String temp = "";
				Iterator<MsgReadNotifyInfo> infoIt = value.iterator();
				while (infoIt.hasNext()) {
					MsgReadNotifyInfo msgTemp = infoIt.next();
					temp = temp + ":" + msgTemp.getMsgId();
				}
				if (!"".equals(temp)) {
					temp = temp.substring(1);
					TZLog.i(tag, " sendReadNotifyMsgForInit temp:" + temp + " senderId:" + entry.getKey() + " conversationType:" + con.getConversationType());
					sendReadNotifyMessageMarkAsRead(temp, value, con, con.isGroup());
				}
			}
		}
		if (count > 0) {
			TZLog.d(tag, "sendReadNotifyMsgForInit set read message num = " + count);
			UnreadMgr.getInstance().deleteUnreadMsgNumForCon(con.getConversationId(), count);
		}
		DTApplication.getInstance().sendBroadcast(new Intent(BroadcastAction.REFRESH_UNREAD_NUM));
	}


	/**
	 * For the given list, only type 1 messages are marked read and notified; notifications and
	 * sound state are left alone here.
	 */
	public void sendReadNotifyForUnreadClicked(DTConversation con, ArrayList<DTMessage> msgList) {
		if (con == null) {
			return;
		}
		int size = msgList.size();
		if (size == 0) {
			TZLog.e(tag, "sendReadNotifyForUnreadClicked message size is 0");
			return;
		}
		HashMap<String, ArrayList<MsgReadNotifyInfo>> senderIdList = new HashMap<String, ArrayList<MsgReadNotifyInfo>>();
		ArrayList<MsgReadNotifyInfo> msgReadNotifyInfoList = new ArrayList<MsgReadNotifyInfo>();
		int count = 0;
		String strRead = "";
		for (int i = 0; i < size; i++) {
			DTMessage msg = msgList.get(i);
			int msgType = msg.getMsgType();
			TZLog.d(tag, "sendReadNotifyForUnreadClicked conversation message type = " + msgType);
			if (msgType == 1) {
				TZLog.d(tag, "sendReadNotifyForUnreadClicked msg.isSentMsg(DtAppInfo.getInstance().getUserID(),DtAppInfo.getInstance().getBindFacebookId()) = "
						+ msg.isSentMsg(DtAppInfo.getInstance().getUserID(), DtAppInfo.getInstance().getBindFacebookId()) + ", msg.getIsRead() = " + msg.getIsRead()
						+ ", msg.isReadNotifySent() = " + msg.isReadNotifySent() + " messageId = " + msg.getMsgId());
				if (!msg.isSentMsg(DtAppInfo.getInstance().getUserID(), DtAppInfo.getInstance().getBindFacebookId())) {
					if (msg.getIsRead() == 0 || msg.isReadNotifySent() == false) {
						msg.setIsRead(1);
						++count;
						MsgReadNotifyInfo info = new MsgReadNotifyInfo();
						strRead = strRead + ":" + msg.getMsgId();
						info.setMsgId(msg.getMsgId());
						info.setSenderId(msg.getSenderId());
						msgReadNotifyInfoList.add(info);
						ArrayList<MsgReadNotifyInfo> list = senderIdList.get(msg.getSenderId());
						if (list != null) {
							TZLog.d(tag, "list not null msgSenderId:" + msg.getSenderId() + " size:" + list.size());
							list.add(info);
							senderIdList.put(msg.getSenderId(), list);
						} else {
							ArrayList<MsgReadNotifyInfo> infoList = new ArrayList<MsgReadNotifyInfo>();
							infoList.add(info);
							senderIdList.put(msg.getSenderId(), infoList);
							TZLog.d(tag, "list is null msgSenderId:" + msg.getSenderId() + " size:" + infoList.size());
						}
						DatabaseManager.getInstance().updateDBMessageDataForRead(msg.getSenderId(), msg.getMsgId(), 0);
					}
				}
			}
		}
		TZLog.d(tag, "sendReadNotifyForUnreadClicked strRead = " + strRead);
		if (senderIdList.size() > 0) {
			for (Map.Entry<String, ArrayList<MsgReadNotifyInfo>> entry : senderIdList.entrySet()) {
				ArrayList<MsgReadNotifyInfo> value = entry.getValue();
				if (value == null) {
					continue;
				}
				String temp = "";
				Iterator<MsgReadNotifyInfo> infoIt = value.iterator();
				while (infoIt.hasNext()) {
					MsgReadNotifyInfo msgTemp = infoIt.next();
					temp = temp + ":" + msgTemp.getMsgId();
				}
				if (!"".equals(temp)) {
					temp = temp.substring(1);
					TZLog.i(tag, " sendReadNotifyForUnreadClicked temp:" + temp + " senderId:" + entry.getKey() + " conversationType:" + con.getConversationType());
					sendReadNotifyMessage(temp, value, con, con.isGroup());
				}
			}
		}
		if (count > 0) {
			TZLog.d(tag, "sendReadNotifyForUnreadClicked set read message num = " + count);
			UnreadMgr.getInstance().deleteUnreadMsgNumForCon(con.getConversationId(), count);
		}
	}

	/**
	 * Sends a read notice for one message to its conversation, with the read-alert rule of
	 * sendReadNotifyMessage; types 266 and 336 and a missing conversation send nothing. The result
	 * is 0 in every case.
	 */
	public int sendReadNotifyMsgForChat(DTMessage msg) {
		if (msg == null) {
			return 0;
		}
		DTConversation con = ConversationMgr.getInstance().getConversationFromMap(msg.getConversationId());
		ErrorReporter.assertNotNull("conversation should not be null", con);
		if (con == null) {
			return 0;
		}
		TZLog.d(tag, "sendReadNotifyMsgForChat: isread:" + msg.getIsRead() + " messageType:" + msg.getMsgType() + " isReadNotifySend:" + msg.isReadNotifySent()
				+ " messageId:" + msg.getMsgId() + " messageIsGroup:" + msg.isGroupChat());

		if (msg.getMsgType() == 266) {
			return 0;
		} else if (msg.getMsgType() == 336) {
			return 0;
		}

		ArrayList<MsgReadNotifyInfo> msgReadNotifyInfoList = new ArrayList<MsgReadNotifyInfo>();
		MsgReadNotifyInfo info = new MsgReadNotifyInfo();
		info.setMsgId(msg.getMsgId());
		info.setSenderId(msg.getSenderId());
		msgReadNotifyInfoList.add(info);

		sendReadNotifyMessage(msg.getMsgId(), msgReadNotifyInfoList, con, con.isGroup());

		return 0;
	}

	/**
	 * Marks one received message read on viewing. Both the given object and the one held in
	 * mMessagesMap are updated, since callers such as onVoicePlayerStarted pass a message reloaded
	 * from the database.
	 */
	public void sendReadNotifyMsgForChatToLook(DTMessage msg) {
		if (!msg.isSentMsg(DtAppInfo.getInstance().getUserID(), DtAppInfo.getInstance().getBindFacebookId())) {
			if (msg.getIsRead() == 0 || msg.isReadNotifySent() == false) {
				msg.setIsRead(1);
				NotificationSoundControler.setConversationReadState(msg.getConversationId(), true);
				DTMessage tempDTMessage = mMessagesMap.get(GetKeyStr(msg));
				if (tempDTMessage != null && tempDTMessage.getIsRead() == 0) {
					tempDTMessage.setIsRead(1);
					NotificationSoundControler.setConversationReadState(tempDTMessage.getConversationId(), true);
				}
				ToolsForNotification.cancelNotificationMessage(msg);
				DatabaseManager.getInstance().updateDBMessageDataForRead(msg.getSenderId(), msg.getMsgId(), 0);
				UnreadMgr.getInstance().deleteUnreadMsgNumForCon(msg.getConversationId(), 1);
				DTApplication.getInstance().sendBroadcast(new Intent(BroadcastAction.REFRESH_UNREAD_NUM));
				// Type 592 sends no read notice; it lowers the voicemail unread count instead.
				if (msg.getMsgType() != 592) {
					sendReadNotifyMsgForChat(msg);
				} else {
					UnreadMgr.getInstance().deleteUnreadMsgNumForVoiemail(msg.getConversationId(), 1);
				}

			}
		}
	}

	/**
	 * Types counted as ordinary chat messages; getNewCurMessage uses this with isSmsChatMessage to
	 * choose a conversation's last message.
	 */
	public static boolean isElraniaChatMessage(int msgType) {
		return msgType == 1 || msgType == 1048648 || msgType == 2 || msgType == 3 || msgType == 5 || msgType == 6
				|| msgType == 9 || msgType == 91 || msgType == 93 || msgType == 92 || msgType == 94;
	}

	/**
	 * The same types sendMessage routes to sendSmsMmsMessage.
	 */
	public static boolean isSmsChatMessage(int msgType) {
		return msgType == 17 || msgType == 19 || msgType == 18 || msgType == 336;
	}
}
