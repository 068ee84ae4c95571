/*
 * Builds the status line shown under a contact or conversation title. Per-user presence comes from
 * the DTFriend held by ContactDataMgr, with a blocked text when no friend record exists. The three
 * conversation methods share one order: an invalid conversation gives the invalid text, then a
 * non-empty getConnectingStatus result overrides everything, and only then is a count, owner
 * label, phone number or presence worked out. A null conversation yields null.
 */
package me.elrania.app.im.util;

import java.util.ArrayList;

import grouptype.GroupTypeChecker;
import me.elrania.app.im.conversation.DTConversation;
import me.elrania.app.im.conversation.DTConversationMember;
import me.elrania.app.im.conversation.DTSMSConversation;
import me.elrania.app.im.core.R;
import me.elrania.app.im.entity.GroupModel;
import me.elrania.app.im.group.HybridGroupManager;
import me.elrania.app.im.manager.AppConnectionManager;
import me.elrania.app.im.manager.ContactDataMgr;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.manager.UnblockUserManager;
import me.syvovik.app.im.datatype.DTFriend;
import me.syvovik.app.im.log.TZLog;

/*
 * 当前联系人的在线状态
 * */
public class ToolsForPresence {

    /**
     * Maps presenceStatus: 1 gives the offline text plus the short form of loginTime, 2 the online
     * text, 6 and -1 an empty string, and values not listed here, other than 0, give null. With no
     * friend record the result is the blocked text if the user is in the block list, else "".
     */
    public static String GetPresenceByUserId(Long userId, boolean forTotalChatList) {
        DTFriend model = ContactDataMgr.getInstance().getDTFriend(userId);
        String presence = "";
        if (model != null) {
            switch (model.presenceStatus) {
                case 1: // offline: show the last login time
                    presence = String.format("%s %s", DTApplication.getInstance().getString(R.string.presence_offline), ToolsForTime.GetSystemTimeForShort(model.loginTime));
                    break;
                case 2: // online
                    presence = String.format("%s", DTApplication.getInstance().getString(R.string.presence_online));
                    break;
                case 6:
                case -1:
                    presence = "";
                    break;
                case 0: // invalid user
                    TZLog.e("Presence", "GetPresenceByUserId userId " + model.userId + " elraniaId = " + model.dingonteId + " name = " + model.displayName);
                    // Status 0 is logged; only when forTotalChatList is true does it return
                    // GetInValidStr(true), the presence_disabled text, otherwise it stays "".
                    if (forTotalChatList) {
                        presence = GetInValidStr(forTotalChatList);
                    }
                    break;
                default:
                    presence = null;
                    break;
            }
        } else {
            if (UnblockUserManager.getInstance().getBlockFriendById(userId) != null) {
                //get this user in block list
                presence = DTApplication.getInstance().getString(R.string.status_block);
            }
        }
        return presence;
    }

    public static String GetStatusForElraniaChat(DTConversation con) {
        if (con != null) {
            if (con.getIsValid() == 1) {
                return GetInValidStr(con.isGroup());
            }
            // An empty string means logged in; any other value is the connecting or disconnected
            // text and is returned in place of the status.
            String connection = getConnectingStatus();
            if (!connection.isEmpty()) {
                return connection;
            }
            if (con.isGroup()) {
                int groupType = GroupTypeChecker.getGroupType(Long.valueOf(con.getConversationUserId()));
                String status = null;
                // Group type 2 prefers the stored user count and uses the member list size only
                // when that count is 0; e.g. 0 stored and 5 members gives "5" followed by the
                // person word.
                if (groupType == 2) {
                    String personStr = DTApplication.getInstance().getString(R.string.messages_chat_group_status_person);
                    int num = con.getUserCount();
                    if (num == 0) {
                        ArrayList<DTConversationMember> list = con.getConMemberList();
                        if (list != null) {
                            num = list.size();
                        }
                    }
                    status = String.format("%s %s", String.valueOf(num), personStr);
                } else if (groupType == 6) {
                    // Type 6 uses the group model's count; without one it takes member list size
                    // plus one, and stays 1 if there is no list either.
                    GroupModel group = ContactDataMgr.getInstance().getGroupModelByGroupId(Long.valueOf(con.getConversationId()));
                    int num = 1;
                    if (group != null) {
                        num = group.getUserCount();
                    } else if (con.getConMemberList() != null) {
                        num = con.getConMemberList().size() + 1;
                    }
                    status = DTApplication.getInstance().getString(R.string.new_group_chat_status_persons, String.valueOf(num));
                } else {
                    // For other group types the owner sees the "me" text and everyone else sees
                    // the title name built with mode 3.
                    String masterId = con.getGroupOwnerId();
                    String myId = DtAppInfo.getInstance().getUserID();
                    if (myId.equals(masterId)) {
                        status = DTApplication.getInstance().getString(R.string.me);
                    } else {
                        //get title Name
                        status = ToolsForMessage.GetTitleNameForMessageAndChat(con, 3);
                    }
                }
                
                return status;

            } else {//get presence
                // One-to-one chats pass forTotalChatList false, so a status 0 user shows an empty
                // line here.
                long userid = Long.parseLong(con.getConversationUserId());
                return GetPresenceByUserId(userid, false);
            }
        }

        return null;
    }

    public static String GetInValidStr(boolean isGroup){
        if (isGroup){
            return DTApplication.getInstance().getString(R.string.presence_disabled);
        }else {
            return DTApplication.getInstance().getString(R.string.presence_deactivated);
        }
    }
    
    /**
     * Returns "" while logged in, which callers test with isEmpty to decide whether to show
     * connection text.
     */
    public static String getConnectingStatus() {
		String connection = "";
		if (!AppConnectionManager.getInstance().isAppLogined()) {
			if (AppConnectionManager.getInstance().isAppConnecting()) {
				connection = DTApplication.getInstance().getString(R.string.dialog_disconnected_connecting);
			} else {
				connection = DTApplication.getInstance().getString(R.string.dialog_disconnected_disconnected);
			}
		}
		return connection;
	}
    
    public static String getContactProfileOnlineStatus(Long userId){
    	DTFriend model = ContactDataMgr.getInstance().getDTFriend(userId);
    	String statusText = null;
    	if (model != null){
    		int presenceStatus = model.presenceStatus;
    		long loginTime = model.loginTime;
    		switch(presenceStatus){
    		case 2: // online
    			statusText = DTApplication.getInstance().getString(R.string.presence_online);
    			break;
    		case 1: // offline
    			// Time since last login picks the wording; a login time at or after now leaves the
    			// result null, as does any status other than 1 or 2.
    			long diff = System.currentTimeMillis() - loginTime;
    			if(diff > 0) {  
	    			if (diff < 60*60*1000){//within 1 hour
	    				// Integer division floors: 90 seconds gives 1 minute, under 60 seconds
	    				// gives 0, and 3 h 20 m (12,000,000 ms) gives 3 hours.
	    				int minutes = (int) (diff/(60*1000));
	    				statusText = DTApplication.getInstance().getString(R.string.online_a_few_minutes_ago,String.valueOf(minutes));
	    			}else if (diff < 24 * 60 * 60 * 1000) {// within 1 day
	    				int hours = (int) (diff/(60*60*1000));
	    				statusText = DTApplication.getInstance().getString(R.string.online_a_few_hours_ago,String.valueOf(hours));
	    			}else if (diff/1000 < 30 * 24 * 60*60){
	    				int days = (int) (diff/(24*60*60*1000));
	    				statusText = DTApplication.getInstance().getString(R.string.online_a_few_days_ago,String.valueOf(days));
	    			}else{
	    				statusText = DTApplication.getInstance().getString(R.string.online_a_few_month_ago);
	    			}
    			}
    			break;
    		}
    	} else {
			if (UnblockUserManager.getInstance().getBlockFriendById(userId) != null) {
				statusText = DTApplication.getInstance().getString(R.string.status_block);
			}
		}
    	return statusText;
    }
    
    // --------------pstn chat group chat 单聊，群聊的状态处理
    public static String getStatusForPSTNChat(DTConversation con) {
		if (con != null) {
			if (con.getIsValid() == 1) {
				return GetInValidStr(con.isGroup());
			}
			String connection =  getConnectingStatus();
			if (!connection.isEmpty()){
				return connection;
			}
			if (!con.isGroup()) {
				// A non-group conversation is cast to DTSMSConversation and needs at least one
				// target number; a number found in the system contacts is shown formatted,
				// otherwise the line is blank.
				String phoneNum = ((DTSMSConversation) con).getTargetPhoneNumberList().get(0);
				if (ContactDataMgr.getInstance().getSystemContactByPhoneNumber(phoneNum) != null) {
					return DtUtil.getFormatedPhoneNumber(phoneNum);
				}
				else {
					return "";
				}
			} else {
				int num = con.getUserCount();
				// A stored count of zero or below falls back to the member list size, which is
				// passed as an int to the persons string.
				if (num <= 0) {
					ArrayList<DTConversationMember> list = con.getConMemberList();
					if (list != null) {
						num = list.size();
					}
				}

				return DTApplication.getInstance().getString(R.string.new_group_chat_status_persons, num);
			}

		}
		return null;
	}
    
    
	public static String getStatusForPSTNGroupChat(DTConversation con) {
		if (con != null) {
			if (con.getIsValid() == 1) {
				return GetInValidStr(con.isGroup());
			}
			String connection =  getConnectingStatus();
			if (!connection.isEmpty()){
				return connection;
			}
			// The hybrid group store is tried first, then ContactDataMgr; if both miss, the member
			// list, which must then be non-null, gives size plus one.
			GroupModel group = HybridGroupManager.getInstance().getGroupById(Long.valueOf(con.getConversationId()));
			if(group == null)
				group = ContactDataMgr.getInstance().getGroupModelByGroupId(Long.valueOf(con.getConversationId()));
			int num;
			if (group != null) {
				num = group.getUserCount();
			} else {
				num = con.getConMemberList().size() + 1;
			}
			// Conversation types 7 and 6 drop one from the count, e.g. 4 becomes 3.
			if (con.getConversationType() == 7 
					|| con.getConversationType() == 6 ) {
				num -= 1;
			}
			if (num > 0) {
				return DTApplication.getInstance().getString(R.string.new_group_chat_status_persons, num);
			}else {
				// connection is "" here, because a non-empty value already returned, so a count of
				// zero or less shows a blank line.
				return connection;
			}
		}
		return null;
	}
}
