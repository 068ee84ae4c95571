/*
 * Opens MessageChatActivity for a conversation and forwards any share intent that started the
 * current activity. It also pages a conversation's messages out of the database. The paging
 * methods share two static counters: DB_MESSAGE_OFFSET, the rows read so far, and DB_MESSAGE_LOAD,
 * the rows still unread. Because of this, InitForDBChatListData or initForDBChatListWithMessage
 * must run for a conversation before its load-more calls. Two filters remove message types from a
 * loaded list in place.
 */
package me.elrania.app.im.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Iterator;

import me.elrania.app.im.activity.MessageChatActivity;
import me.elrania.app.im.call.DTCall;
import me.elrania.app.im.call.DTCallManager;
import me.elrania.app.im.conversation.DTConversation;
import me.elrania.app.im.database.DBMessageManager;
import me.elrania.app.im.datatype.message.DtCallStateBubbleMessage;
import me.elrania.app.im.secretary.UtilSecretary;
import me.syvovik.app.im.datatype.message.DTMessage;
import me.syvovik.app.im.log.TZLog;

public class ChatUtil {

	/**
	 * The counters are static and shared by every conversation, and each init method resets them.
	 * DB_MESSAGE_LIMIT is the page size used by the normal init and the load-more queries.
	 */
	public static int DB_MESSAGE_OFFSET = 0;
	public static int DB_MESSAGE_LOAD = 0;
	public static int DB_MESSAGE_LIMIT = 20;
	
	private static int MESSAGE_SPECIFIED_INDEX = 0;
	
	private static String tag = "ChatUtil";
	
	/**
	 * Start the chat
	 * @param conv
	 * @param srcActivity
	 */
	public static void StartToChat(DTConversation conv, Activity srcActivity) {
		// A null activity makes the call do nothing, but conv must not be null because its user ID
		// is read first.
		if (srcActivity != null) {			
			TZLog.i(tag, "StartToChat conversationUserId = " + conv.getConversationUserId());			
			Intent intent = new Intent(srcActivity, MessageChatActivity.class);
			
			Intent originalIntent = srcActivity.getIntent();
			String action = originalIntent.getAction();
			String type = originalIntent.getType();
			// Only a share intent is passed on. ACTION_SEND carries one stream URI as the data,
			// ACTION_SEND_MULTIPLE carries the URI list as an extra, and any other action is
			// copied without its payload.
			if (action != null && type != null) {			
				intent.setAction(action);
				if (action.equals(Intent.ACTION_SEND)) {
					intent.setDataAndType((Uri) originalIntent.getParcelableExtra(Intent.EXTRA_STREAM), type);
				}else if (action.equals(Intent.ACTION_SEND_MULTIPLE)) {
					intent.setType(type);
					intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, originalIntent.getParcelableArrayListExtra(Intent.EXTRA_STREAM));
				}
			}			
			// The message type is checked only when the conversation has a last message.
			if(conv.getDtMessage() != null &&UtilSecretary.isSecretaryMsg(conv.getDtMessage().getMsgType())){
				intent.putExtra("extra_is_secret", true);
			}
			startToChat(srcActivity, intent, conv.getConversationUserId());
		}	
	}
	
	/**
	 * Works the same as the first overload, except that it passes the usernoinputcc flag instead
	 * of the secret flag.
	 */
	public static void StartToChat(DTConversation conv, Activity srcActivity, boolean userNoInputCc) {
		if (srcActivity != null) {			
			TZLog.i(tag, "StartToChat conversationUserId = " + conv.getConversationUserId());			
			Intent intent = new Intent(srcActivity, MessageChatActivity.class);
			
			Intent originalIntent = srcActivity.getIntent();			
			String action = originalIntent.getAction();
			String type = originalIntent.getType();
			if (action != null && type != null) {			
				intent.setAction(action);
				if (action.equals(Intent.ACTION_SEND)) {
					intent.setDataAndType((Uri) originalIntent.getParcelableExtra(Intent.EXTRA_STREAM), type);
				}else if (action.equals(Intent.ACTION_SEND_MULTIPLE)) {
					intent.setType(type);
					intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, originalIntent.getParcelableArrayListExtra(Intent.EXTRA_STREAM));
				}
			}			
			intent.putExtra("usernoinputcc", userNoInputCc);
			startToChat(srcActivity, intent, conv.getConversationUserId());
		}	
	}
	
	/**
	 * Works the same as the first overload, except that it adds the last conversation ID when one
	 * is given.
	 */
	public static void StartToChat(DTConversation conv, Activity srcActivity, String lastConvId) {
		if (srcActivity != null) {			
			TZLog.i(tag, "StartToChat conversationUserId = " + conv.getConversationUserId() + ", group conversation id = " + lastConvId);			
			Intent intent = new Intent(srcActivity, MessageChatActivity.class);
			
			Intent originalIntent = srcActivity.getIntent();			
			String action = originalIntent.getAction();
			String type = originalIntent.getType();
			if (action != null && type != null) {			
				intent.setAction(action);
				if (action.equals(Intent.ACTION_SEND)) {
					intent.setDataAndType((Uri) originalIntent.getParcelableExtra(Intent.EXTRA_STREAM), type);
				}else if (action.equals(Intent.ACTION_SEND_MULTIPLE)) {
					intent.setType(type);
					intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, originalIntent.getParcelableArrayListExtra(Intent.EXTRA_STREAM));
				}
			}			
			if (lastConvId != null) {
			    intent.putExtra("extra_last_conversation_id", lastConvId);
			}
			startToChat(srcActivity, intent, conv.getConversationUserId());
		}	
	}

	public static void startToChat(Context srcActivity, Intent intent, String userID) {
		// The current conversation is recorded in ChatMgr before the activity starts, so the chat
		// screen sees the right user ID as soon as it opens.
		ChatMgr.getInstance().setCurConversationUserID(userID);
		intent.putExtra("extra_conversation_user_id", userID);

		// Android's NO_USER_ACTION flag keeps the launching activity from receiving
		// onUserLeaveHint for this launch.
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		srcActivity.startActivity(intent);
	}
	
	public static void AddOffsetNum(int num)
	{
		DB_MESSAGE_OFFSET += num;
	}
	
	public static void DeleteOffsetNum(int num)
	{
		DB_MESSAGE_OFFSET -= num;
	}
	
	/**
	 * Init for the chat load data from SQL , and clear the map of Msg.
	 * @param userId conversation user ID
	 * @return ArrayList<DTMessage> return the list of Message
	 */
	public static ArrayList<DTMessage> InitForDBChatListData(String userId)
	{
		ArrayList<DTMessage> tmpList = null; 	
		
		//init for database offset
		ChatMgr.getInstance().clearForInitChatMap();
		DB_MESSAGE_OFFSET = 0;
		
		int messageCount = DBMessageManager.InitCountForChat(userId);
		
		tmpList =  DBMessageManager.GetMessageChatListByID(userId, "" + DB_MESSAGE_LIMIT, "" + DB_MESSAGE_OFFSET);
		int currentList = 0;
		if (tmpList != null) {
			currentList = tmpList.size();
		}
		
		// For example, with 53 messages and 20 returned, LOAD becomes 33 and OFFSET becomes 20. A
		// null result counts as zero rows, so LOAD becomes the full count.
		DB_MESSAGE_LOAD = messageCount - currentList;
		DB_MESSAGE_OFFSET+=currentList;
		TZLog.i(tag, "ChatUtil...InitForDBChatListData...DB_MESSAGE_LOAD=" + DB_MESSAGE_LOAD + "...DB_MESSAGE_OFFSET=" + DB_MESSAGE_OFFSET );
		
		return tmpList;
	}
	
	public static int getNewestMessageSqlId(String userId) {
		return DBMessageManager.getNewestMessageId(userId);
	}
	
	/**
	 * Unlike the other loaders, this leaves both paging counters unchanged.
	 */
	public static ArrayList<DTMessage> loadUnreadMsgForDBChatListData(String userId) {
		ArrayList<DTMessage> tmpList = null; 	
		tmpList =  DBMessageManager.getUnreadChatList(userId);
		
		int currentList = 0;
		if (tmpList != null) {
			currentList = tmpList.size();
		}
		
		TZLog.i(tag, "ChatUtil...loadUnreadMsgForDBChatListData...count = " + currentList );
		return tmpList;
	}
	
	
	public static ArrayList<DTMessage> initForDBChatListWithMessage(String userId, int messageid)
	{
		ArrayList<DTMessage> tmpList = null; 	
		
		//init for database offset
		ChatMgr.getInstance().clearForInitChatMap();
		DB_MESSAGE_OFFSET = 0;
		
		int messageCount = DBMessageManager.InitCountForChat(userId);
		
		// The fixed arguments "5" and "15" are passed in place of the page limit and offset. For
		// example, if 17 of 53 rows come back, LOAD becomes 36 and OFFSET becomes 17.
		tmpList =  DBMessageManager.GetMessageChatListByIDWithTime(userId, messageid, "5", "15");
		int currentList = 0;
		if (tmpList != null) {
			currentList = tmpList.size();
		}
		
		DB_MESSAGE_LOAD = messageCount - currentList;
		DB_MESSAGE_OFFSET+=currentList;
		TZLog.i(tag, "ChatUtil...initForDBChatListWithMessage...DB_MESSAGE_LOAD=" + DB_MESSAGE_LOAD + "...DB_MESSAGE_OFFSET=" + DB_MESSAGE_OFFSET );
		
		return tmpList;
	}
	
	
	
	public static ArrayList<DTMessage> loadMoreForDBChatListDataBefore(String userId, int messageid)
	{
		ArrayList<DTMessage> tmpList = null; 
		tmpList = DBMessageManager.getMessageChatListByIDWithMessageBefor(userId, messageid, "" + DB_MESSAGE_LIMIT);
		int currentList = 0;
		if (tmpList != null) {
			currentList = tmpList.size();
		}
		// Only the remaining count goes down; OFFSET is not advanced. After the 53-message
		// example, a further 20 rows leave LOAD at 13.
		DB_MESSAGE_LOAD -= currentList;
		TZLog.i(tag, "ChatUtil...loadMoreForDBChatListDataBefor...DB_MESSAGE_LOAD=" + DB_MESSAGE_LOAD );		
		return tmpList;
	}

	public static ArrayList<DTMessage> loadMoreForDBChatListDataAfter(String userId, int messageid)
	{
		ArrayList<DTMessage> tmpList = null; 
		tmpList = DBMessageManager.getMessageChatListByIDWitchMessageAfter(userId, messageid, "" + DB_MESSAGE_LIMIT);
		
		int currentList = 0;
		if (tmpList != null) {
			currentList = tmpList.size();
		}
		// Shares the same remaining count as the earlier-messages loader, so loading in both
		// directions draws from one total.
		DB_MESSAGE_LOAD -= currentList;
		TZLog.i(tag, "ChatUtil...loadMoreForDBChatListDataBefor...DB_MESSAGE_LOAD=" + DB_MESSAGE_LOAD );
		return tmpList;
	}
	
	public static void setSpecifiedMsgIndex(int index) {
		MESSAGE_SPECIFIED_INDEX = index;
	}

	/**
	 * Edits the given list in place and returns nothing; a null or empty list is left alone.
	 */
	public static void removeConferenceMessageInSecretary(ArrayList<DTMessage> msgList) {
		if(msgList != null && !msgList.isEmpty()){			
			Iterator<DTMessage> it = msgList.iterator();
			while(it.hasNext()){
				DTMessage dtMsg = it.next();
				int msgType = dtMsg.getMsgType();
				// conference related message types
				if(msgType == 1048615
						||msgType == 1048616
						||msgType == 1048617
						||msgType == 1048618
						||msgType == 1048619
						||msgType == 1048620
						||msgType == 1048621
						||msgType == 1048622
						||msgType == 1048623
						||msgType == 1048624
                        ||msgType == 2511
                        ||msgType == 2512
                        ||msgType == 2513){
					// Removing through the iterator avoids the ConcurrentModificationException
					// that list.remove would cause during iteration.
					it.remove();
				}
			}			
		}
	}
	
	/**
	 * Remove the call state messages which are not valid
	 * @param tmpList
	 * @return
	 */
	public static ArrayList<DTMessage> removeErrorMessage(ArrayList<DTMessage> tmpList)
	{
		// The same list object is returned, changed in place.
		if (tmpList == null || tmpList.isEmpty()) {
			return tmpList;
		}
		
		int length = tmpList.size();
		
		for (int index = 0; index < length; index++) {
			DTMessage msgTemp = tmpList.get(index);
			// call state bubble message
			if (msgTemp.getMsgType() == 263) {
				// The cast assumes every message of type 263 is a DtCallStateBubbleMessage.
				DtCallStateBubbleMessage callStateMsg = (DtCallStateBubbleMessage)msgTemp;
				int callState = callStateMsg.getCallState();
				if (callState == 5 || callState == 8 || callState == 0 || callState == 2) {
					DTCall call = DTCallManager.getInstance().getCurrentCall();							
					// A bubble in one of the four states is kept only when it belongs to the call
					// now in progress; with no current call, all such bubbles are removed.
					if (call == null || (!call.getCallId().equals(callStateMsg.getCallId()))) {
						//just remove this message!
						tmpList.remove(index--);
						// Stepping index back and shrinking length keeps the loop on the element
						// that moved into the freed slot. For example, removing B from [A, B, C]
						// at index 1 leaves index 1 pointing at C on the next pass, with length 2.
						length--;
					}
				}
			}
		}
		
		return tmpList;
	}
	
	
    /**
     * This entry point forwards no share data. It only passes the message ID to open at, and a
     * null context makes it do nothing.
     */
    public static  void startToChat(String userId, int lastMsgID,
			Context context) {
		if (context != null) {	
			TZLog.i(tag, "StartToChat conversationUserId = "+ userId );
			Intent intent = new Intent(context, MessageChatActivity.class);
			intent.putExtra("extra_cur_message_id", lastMsgID);
			startToChat(context, intent, userId);
		}		
	}
}
