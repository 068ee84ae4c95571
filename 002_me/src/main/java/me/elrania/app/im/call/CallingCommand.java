/*
 * Tracks the users invited into one outgoing call and a count of expected responders who have not
 * answered yet. The constructor starts a 60-second timer, and when it fires the listener receives
 * the whole user list to cancel. addCallingUsers and containUser both expand group contacts and
 * conversations the same way. decrementNoResponseUserCount lowers the count, and invalidate stops
 * the timer.
 */
package me.elrania.app.im.call;

import java.util.ArrayList;

import me.elrania.app.im.conversation.ConversationMgr;
import me.elrania.app.im.conversation.DTConversation;
import me.elrania.app.im.manager.ContactUtil;
import me.syvovik.app.im.contact.DTContact;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.DTTimer;

public class CallingCommand implements DTTimer.TimerListener{
	public static String tag = "CallingCommand";
	
	private ArrayList<Long> mUsers;
	
	long mCallingMessageId;
	long mCallSessionId;
	
	public interface CallingCommandListener {
		void onTimeToCancelCall(ArrayList<Long> cancelUserIds);
	}
	
	CallingCommandListener callingCmdListener;
	
	DTTimer mTimer;
	int mNoResponseUserCount = 0;
	
	public CallingCommand(){
		
		mUsers  = new ArrayList<Long>();
		// 60 * 1000 ms is 60 seconds, counted from construction. Until invalidate runs, onTimer
		// can still reach the listener.
		mTimer = new DTTimer(60 * 1000, false, this);
		mTimer.startTimer();
		
	}
	
	public void setListener(CallingCommandListener listener){
		callingCmdListener = listener;
	}
	
	/**
	 * Adds users and counts expected responders: one per single contact, and one per child for a
	 * group contact. Only the users passed in this call are counted.
	 */
	public void addCallingUsers(ArrayList<Long>callingUsers){
		mUsers.addAll(callingUsers);
		for (int m = 0; m < callingUsers.size(); m++) {
			Long userId = callingUsers.get(m);
			DTContact dtContact = ContactUtil.getContactByUserIdInFriendListAndUnknowList(userId);
			// A user that is not a known contact falls back to a conversation keyed by the id's
			// string form. If neither exists, the count is unchanged.
			if (dtContact == null) {
				TZLog.i(tag, "dtContact is null");
				DTConversation dtConversation = ConversationMgr.getInstance().getConversationFromMap(String.valueOf(userId));
				if (dtConversation!=null) {
					// For a user found only as a conversation, the count grows by that
					// conversation's user count minus one.
					mNoResponseUserCount += dtConversation.getUserCount() - 1;
				}
			} else {
				// Example: passing one single friend and one group with 3 children adds 1 + 3 = 4.
				if (dtContact.isGroup()) {
					mNoResponseUserCount += dtContact.getChildUsers().size();
				} else {
					mNoResponseUserCount += 1;
				}
			}
		}
		
		TZLog.d(tag, String.format("no response user count %d", mNoResponseUserCount));
	}

	public ArrayList<Long> getCallingUsers(){
		return mUsers;
	}


	@Override
	public void onTimer(DTTimer timer) {
		if (callingCmdListener != null) {
			callingCmdListener.onTimeToCancelCall(mUsers);
		}
	}
	
	/**
	 * True when userId is listed directly, is a child of a listed group contact, or is a member of
	 * a conversation keyed by a listed id. A listed non-group contact matches only directly.
	 */
	public boolean containUser(long userId) {
		for (int i = 0; i < mUsers.size(); i++) {
			
			// mUsers holds Long, and comparing it with the long parameter unboxes it, so this is a
			// numeric match rather than a reference match.
			if (mUsers.get(i) == userId)
				return true;
			
			DTContact dtContact = ContactUtil.getContactByUserIdInFriendListAndUnknowList(mUsers.get(i));
			if (dtContact == null) {
				DTConversation dtConversation = ConversationMgr.getInstance().getConversationFromMap(String.valueOf(mUsers.get(i)));
				if (dtConversation!=null && dtConversation.isUserInConversation(String.valueOf(userId))) {
					return true;
				}
			} else{
				if (dtContact.isGroup()) {
					int n  = dtContact.getChildUsers().size();
					for(int m=0;m<n;m++){
						DTContact tempDTContact = (DTContact) dtContact.getChildUsers().get(m);						
						long tempUserId = tempDTContact.getUserId();
						if (tempUserId == userId) {
							return true;
						}
					}	
	
				}
			}			
		}
		
		return false;
	}
	
	public void decrementNoResponseUserCount() {
		// Nothing clamps the count, so extra calls take it below zero.
		mNoResponseUserCount--;
		
		TZLog.d(tag, String.format("no response user count %d", mNoResponseUserCount));
	}
	
	public int getNoResponseUserCount() {
		TZLog.d(tag, String.format("no response user count %d", mNoResponseUserCount));
		return mNoResponseUserCount;
	}
	
	/**
	 * Sets mTimer to null, so a second call does nothing.
	 */
	public void invalidate() {
		if (mTimer != null) {
			mTimer.stopTimer();
			mTimer = null;
		}
		
	}
}
