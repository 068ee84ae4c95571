/*
 * Helpers for chat messages that do three jobs: check whether a message's media files are on disk,
 * measure how much storage messages use, and build display names and titles for users,
 * conversations, groups and calls. The size path runs on DBThread: getMessageSize() queries
 * dt_message through DatabaseManager, sums text bytes, clip sizes and on-disk voice files, and
 * posts one GetMessageSizeEvent on the default EventBus. The naming path is a chain of fallbacks.
 * Title methods branch on conversation type and group type, and many of their paths end in
 * GetNameForUserId, which tries contact, follower, profile, unknown-user, known-name, deactivated
 * and blocked sources before the unknown string. playVoiceMessage checks call and push-to-talk
 * state, and shows a toast and returns when playback is refused.
 */
package me.elrania.app.im.util;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import conversation.ConversationTypeUtil;
import grouptype.GroupTypeChecker;
import me.elrania.app.im.activitycenter.entrypoint.model.ActivityCenterEntryPointMessage;
import me.elrania.app.im.call.DTCallManager;
import me.elrania.app.im.chat.voicemail.DtSmsVoicemailMessage;
import me.elrania.app.im.conversation.ConversationMgr;
import me.elrania.app.im.conversation.DTConversation;
import me.elrania.app.im.conversation.DTConversationMember;
import me.elrania.app.im.conversation.DTPstnSmsGroupConversation;
import me.elrania.app.im.conversation.DTSMSConversation;
import me.elrania.app.im.core.R;
import me.elrania.app.im.database.DBContactManager;
import me.elrania.app.im.database.DBMessageManager;
import me.elrania.app.im.database.DBThread;
import me.elrania.app.im.database.DatabaseManager;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.entity.GroupModel;
import me.elrania.app.im.event.GetMessageSizeEvent;
import me.elrania.app.im.followlist.FollowListMgr;
import me.elrania.app.im.group.HybridGroup;
import me.elrania.app.im.group.HybridGroupManager;
import me.elrania.app.im.group.HybridGroupMember;
import me.elrania.app.im.manager.ChatMgr;
import me.elrania.app.im.manager.ContactDataMgr;
import me.elrania.app.im.manager.ContactUtil;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DTDeactiveUserMgr;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.manager.UnblockUserManager;
import me.elrania.app.im.manager.UserKnownMgr;
import me.elrania.app.im.manager.UserUnknownMgr;
import me.elrania.app.im.profile.NewUserProfileManager;
import me.elrania.app.im.ptt.DTPttManager;
import me.elrania.app.im.secretary.UtilSecretary;
import me.elrania.app.im.tips.ElraniaTipsUtil;
import me.syvovik.app.im.contact.DTContact;
import me.syvovik.app.im.datatype.DTFollowerInfo;
import me.syvovik.app.im.datatype.DTUserProfileInfo;
import me.syvovik.app.im.datatype.message.DTMessage;
import me.syvovik.app.im.datatype.message.DtSharingContentMessage;
import me.syvovik.app.im.datatype.message.DtVoiceMessage;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.ErrorReporter;

/**
 * Methods here are static and read shared singletons such as ContactDataMgr, UserUnknownMgr and
 * DatabaseManager, so each result depends on what those caches hold at the moment of the call.
 */
public class ToolsForMessage {

	private static final String tag = "ToolsForMessage";
	
	/**
	 * Selector values for GetTitleNameForMessageAndChat; any other value falls through to the
	 * unknown string.
	 */
	public static final int NameForNotGroup = 1;
	public static final int NameForPrivateGroupOwner = 2;
	public static final int NameForPrivateGroupNotOwner = 3;
	public static final int NameForPublicGroup = 4;
	
	/**
	 * Suffix tables for checkFileType, matched with endsWith against the lower-cased path; the
	 * voice entries are whole file-name endings rather than bare extensions.
	 */
	public static String photoType[] = {".jpg",".jpeg",".png", ".bmp"};
	public static String videoType[] = {".3gp", ".mp4", ".flv"};
	public static String voiceType[] = {"voe-msg.tmp", "voe-msg-2.tmp"};
	
	/**
	 * Results of checkFileType; getMessageSize(File,int) compares each file's result against one
	 * of these.
	 */
	public static final int NULL_TYPE = 0;
	public static final int PHOTO_TYPE = 1;
	public static final int VIDEO_TYPE = 2;
	public static final int VOICE_TYPE = 3;
	
	private List<String> mVideoList = new ArrayList<String>();
	private List<String> mVoiceList = new ArrayList<String>();
	
	public static List<String> mVideoVoiceFileList = new ArrayList<String>();
	
	
	/**
	 * Decides by message type whether the files the message needs are present; any type not listed
	 * returns false. Types 1 and 1048648 return true without checking any file. Paths for
	 * sharing-content types are the conversation's download folder joined with the clip name.
	 */
	public static boolean checkMessageFileExists(DTMessage dtMessage){
		boolean ret = false;
		switch(dtMessage.getMsgType()){
		case 1:
			ret = true;
			break; 
		case 9:
			// The cast assumes a type 9 message object is a DtVoiceMessage; any other class would
			// throw ClassCastException.
			DtVoiceMessage voiceMessage = (DtVoiceMessage)dtMessage;
			String wavFilePath =  voiceMessage.getVoiceFilePath();
			ret = FileUtil.exists(wavFilePath);
			break;
		case 3:
		case 18:
		case 93:
			// only the small clip is required for these types
			DtSharingContentMessage clipMessage = (DtSharingContentMessage)dtMessage;
			ret = FileUtil.exists(ToolsForAll.GetDownloadPathOfMessage(dtMessage.getConversationId()) + clipMessage.getSmallClipName());
			break;
		case 2:
		case 6:
		case 17:
		case 19:
		case 91:
		case 92:
			// Both clips must exist, so one missing file makes the result false.
			DtSharingContentMessage sharingMessage = (DtSharingContentMessage)dtMessage;
			String smallPath = ToolsForAll.GetDownloadPathOfMessage(dtMessage.getConversationId()) + sharingMessage.getSmallClipName();
			String bigPath = ToolsForAll.GetDownloadPathOfMessage(dtMessage.getConversationId()) + sharingMessage.getBigClipName();
			ret = FileUtil.exists(smallPath) && FileUtil.exists(bigPath);
			break;
		case 592:
			DtSmsVoicemailMessage smsVoicemailMessage = (DtSmsVoicemailMessage)dtMessage;
			// A voicemail with no recording model counts as missing instead of throwing.
			if (smsVoicemailMessage.getRecordingModel() != null && FileUtil.exists(smsVoicemailMessage.getRecordingModel().getFilePath())) {
				ret = true;
			}
			break;
		case 1048648:
			ret = true;
			break;
		}
		
		return ret;
	}
	
	/**
	 * Classifies by file-name suffix, ignoring case. It checks photo, then video, then voice
	 * suffixes and returns the first match. Null or empty input, or no match, gives NULL_TYPE.
	 * Example: "IMG.JPG" becomes "img.jpg", which ends with ".jpg", so the result is PHOTO_TYPE.
	 */
	public static int checkFileType(String filePath){
    	
    	int type = NULL_TYPE;
    	if(filePath == null || "".equals(filePath)){
    		return type;
    	}
    	
    	// Lower-casing lets ".PNG" and ".png" match the same table entry.
    	String lowerCasePath = filePath.toLowerCase();
    	
    	for(int i = 0; i < photoType.length; i++){
    		if(lowerCasePath.endsWith(photoType[i])){
    			return PHOTO_TYPE;
    		}
    	}
    	
    	for(int i = 0; i < videoType.length;i++){
    		if(lowerCasePath.endsWith(videoType[i])){
    			return VIDEO_TYPE;
    		}
    	}
    	
    	for(int i = 0; i < voiceType.length;i++){
    		if(lowerCasePath.endsWith(voiceType[i])){
    			return VOICE_TYPE;
    		}
    	}
    	
    	return type;
    }
	
	/**
	 * Recursively sums the byte lengths of files under the directory whose names classify as the
	 * given type. Returns 0 for null, and for a path that listFiles cannot list (it returns null
	 * for non-directories). Example: a folder holding a.jpg of 100 bytes and sub/b.png of 50
	 * bytes, with PHOTO_TYPE, gives 150.
	 */
	public static long getMessageSize(File file,int type){
		long size = 0;
		if(file != null){
			final File files[] = file.listFiles();
			if(files == null){
				return 0;
			}
			for (int i = 0; i < files.length; i++){
				if (files[i].isDirectory()){
					size += getMessageSize(files[i],type);
				}
				else{
					// Only the file name is classified, so folder names along the path never
					// affect the match.
					if(checkFileType(files[i].getName()) == type)
					size += files[i].length();
				}
			}
		}
		
		return size;
	}
    
	/**
	 * Runs every size query and the disk walk on DBThread, off the caller's thread, then posts the
	 * filled event once. The thread that receives it depends on each subscriber's EventBus thread
	 * mode.
	 */
	public static void getMessageSize(){
		DBThread.getInstance().post(new Runnable() {
			@Override
			public void run() {
				GetMessageSizeEvent getMessageSizeEvent = new GetMessageSizeEvent();
				File file = new File(SDCardUtil.MessagePath);
				
				long chatMessageSize = ToolsForMessage.getChatMessageSizeWithoutSecretary();
				getMessageSizeEvent.mChatMessageSize = chatMessageSize;
				
				// The voice rows are not summed. The query only decides whether the disk walk
				// runs, and a null or empty result sets the voice figure to 0. Otherwise the
				// figure is the total size of voice-named files under SDCardUtil.MessagePath.
				ArrayList<DTMessage> voiceMessageList = ToolsForMessage.getVoiceMessageInDBBySizeWithoutSecretary();
				if(voiceMessageList != null && !voiceMessageList.isEmpty()){
					long voiceMessageSize = getMessageSize(file,VOICE_TYPE);
					getMessageSizeEvent.mVoiceMessageSize = voiceMessageSize;
				}else{
					getMessageSizeEvent.mVoiceMessageSize = 0;
				}
				long photoMessageSize = ToolsForMessage.getPhotoMessageSizeWithoutSecretary();
				getMessageSizeEvent.mPhotoMessageSize = photoMessageSize;
				
				long videoMessageSize = ToolsForMessage.getVideoMessageSizeWithoutSecretary();
				getMessageSizeEvent.mVideoMessageSize = videoMessageSize;
				
				// The secretary conversation is measured by its own query, so the event reports it
				// apart from the other four figures.
				long secretaryChatMessageSize = ToolsForMessage.getSecretaryChatMessageSize();
				getMessageSizeEvent.mSecretaryChatMessageSize = secretaryChatMessageSize;
				
				EventBus.getDefault().post(getMessageSizeEvent);
			}
		});
	}
	
	
	
	 /**
	  * Loads every message of type 2 or 17 outside the secretary conversation, highest
	  * conversation id first. Returns null only when rawQuery gives a null cursor, and an empty
	  * list when no row matches.
	  */
	 public static List<DTMessage> getPhotoMessageInDBByConversationWithoutSecretary(){
	    	
	    	List<DTMessage> TempPhotoMessageList = new ArrayList<DTMessage>();
	    	DatabaseManager dbManager =DatabaseManager.getInstance();
	    	String[] type = {"2", "17"};
        	String queryStr = "";
        	// Writes one placeholder per entry of type, here "type in (?,?)". The same array is
        	// passed as the bind arguments, in that order.
        	StringBuilder sbuilder = new StringBuilder();
        	sbuilder.append("select * from dt_message where type in (");
        	for(int i = 0; i < type.length; i++){
        		if(i != (type.length - 1)){
        		sbuilder.append("?,");
        		}else{
        			sbuilder.append("?)");
        		}
        	}
        	
        	sbuilder.append(" and conversationId != "+UtilSecretary.SECRETARY_ID+" order by conversationId desc ;");
        	queryStr = sbuilder.toString();
        	Cursor cursor = dbManager.getSqliteDB().rawQuery(queryStr,type);
        	if(cursor == null){
        		return null;
        	}
        	
        	// Each row is turned into a DTMessage by DBMessageManager, in cursor order.
        	if(cursor.getCount() > 0){
            	while(cursor.moveToNext()){
            		DTMessage msg = DBMessageManager.createMessageByCursor(cursor);
            		TempPhotoMessageList.add(msg);
            	}
            }
            if(!cursor.isClosed())
            	cursor.close();
            
        return TempPhotoMessageList;
    }
	
	/**
	 * Same query shape for types 9 and 336, with no ordering. getMessageSize() only checks whether
	 * the result is null or empty.
	 */
	public static ArrayList<DTMessage> getVoiceMessageInDBBySizeWithoutSecretary(){
    	
    	ArrayList<DTMessage> voiceMessageList = new ArrayList<DTMessage>();
    	DatabaseManager dbManager =DatabaseManager.getInstance();
    	String[] type = {"9", "336"};
        	String queryStr = "";
        	StringBuilder sbuilder = new StringBuilder();
        	sbuilder.append("select * from dt_message where type in (");
        	for(int i = 0; i < type.length; i++){
        		if(i != (type.length - 1)){
        		sbuilder.append("?,");
        		}else{
        			sbuilder.append("?)");
        		}
        	}
        	
        	sbuilder.append(" and conversationId != "+UtilSecretary.SECRETARY_ID+" ;");
        	queryStr = sbuilder.toString();
        	Cursor cursor = dbManager.getSqliteDB().rawQuery(queryStr,type);
        	if(cursor == null){
        		return null;
        	}
        	
        	if(cursor.getCount() > 0){
            	while(cursor.moveToNext()){
            		DTMessage msg = DBMessageManager.createMessageByCursor(cursor);
            		voiceMessageList.add(msg);
            	}
            }
            if(!cursor.isClosed())
            	cursor.close();
            
        return voiceMessageList;
    }
	
	 /**
	  * Types 6, 19 and 92 outside the secretary conversation, ordered by the bImgSize column,
	  * largest first.
	  */
	 public static List<DTMessage> getVideoMessageInDBBySizeWithoutSecretary(){
			
	    	List<DTMessage> TempVideoMessageList = new ArrayList<DTMessage>();
	    	DatabaseManager dbManager =DatabaseManager.getInstance();
	    	String[] type = {"6", "19", "92"};
	    	    String queryStr = "";
	        	StringBuilder sbuilder = new StringBuilder();
	        	sbuilder.append("select * from dt_message where type in (");
	        	for(int i = 0; i < type.length; i++){
	        		if(i != (type.length - 1)){
	        		sbuilder.append("?,");
	        		}else{
	        			sbuilder.append("?)");
	        		}
	        	}
	        	
	        	sbuilder.append(" and conversationId != "+UtilSecretary.SECRETARY_ID+" order by bImgSize desc ;");
	        	queryStr = sbuilder.toString();
	        	Cursor cursor = dbManager.getSqliteDB().rawQuery(queryStr,type);
	        	if(cursor == null){
	        		return null;
	        	}
	        	
	        	if(cursor.getCount() > 0){
	            	while(cursor.moveToNext()){
	            		DTMessage msg = DBMessageManager.createMessageByCursor(cursor);
	            		TempVideoMessageList.add(msg);
	            	}
	            }
	            if(!cursor.isClosed())
	            	cursor.close();
	            
	        return TempVideoMessageList;
	    }
	
    /**
     * Sums the byte length of each non-empty content string in the secretary conversation, encoded
     * with the default charset (UTF-8 on Android). Example: rows "hi" and "é" give 2 + 2 = 4
     * bytes. An exception while reading stops the loop, and the partial total is still returned.
     */
    public static long getSecretaryChatMessageSize() {
    	long size = 0;
    	DatabaseManager dbManager =DatabaseManager.getInstance();
    	String queryStr = "select content from dt_message where conversationId = ? ;";
    	
    	Cursor cursor = dbManager.getSqliteDB().rawQuery(queryStr , new String[]{UtilSecretary.SECRETARY_ID});
       if(cursor == null){
    	   return 0;
       }
    	// An empty result closes the cursor and returns 0 before any column lookup.
    	if(cursor.getCount() == 0 ){
    		cursor.close();
    		return 0;
    	}
    	try {
    		while(cursor.moveToNext()){
        		String contentStr = cursor.getString(cursor.getColumnIndexOrThrow("content"));
            	
            	if(contentStr != null && !contentStr.isEmpty()){
            		size += contentStr.getBytes().length;
            	}
        	}
		} catch (Exception e) {
			e.printStackTrace();
		}
    	
    	cursor.close();
		return size;
	}
    
    /**
     * Works like getSecretaryChatMessageSize but over every other conversation, adding the byte
     * lengths of content, longitude and latitude for each row. Example: content "ok", longitude
     * "1.5" and latitude "" give 2 + 3 + 0 = 5.
     */
    public static long getChatMessageSizeWithoutSecretary() {
    	long size = 0;
    	DatabaseManager dbManager = DatabaseManager.getInstance();

    	String queryStr = "select content,longitude,latitude from dt_message where conversationId != ? ;";
       
        Cursor cursor = dbManager.getSqliteDB().rawQuery(queryStr , new String[]{""+UtilSecretary.SECRETARY_ID});
       if(cursor == null){
    	   return 0;
       }
    	if(cursor.getCount() == 0 ){
    		cursor.close();
    		return 0;
    	}
    	try {
        	while(cursor.moveToNext()){
        		String contentStr = cursor.getString(cursor.getColumnIndexOrThrow("content"));
        		String longitude = cursor.getString(cursor.getColumnIndexOrThrow("longitude"));
        		String latitude = cursor.getString(cursor.getColumnIndexOrThrow("latitude"));
            	
            	if(contentStr != null && !contentStr.isEmpty()){
            		size += contentStr.getBytes().length;
            	}
            	
            	if(longitude != null && !longitude.isEmpty()){
            		size += longitude.getBytes().length;
            	}
            	
            	if(latitude != null && !latitude.isEmpty()){
            		size += latitude.getBytes().length;
            	}
            	
        	}
		} catch (Exception e) {
			e.printStackTrace();
		}
    	cursor.close();
		return size;
	}
    
    /**
     * Adds getBigClipSize for rows of type 2 or 17, the same types the photo query selects. A null
     * list counts as 0.
     */
    public static long getPhotoMessageSizeWithoutSecretary(){
		
    	long photoMessageSize = 0;
    	List<DTMessage> messageList = getPhotoMessageInDBByConversationWithoutSecretary();
    	if(messageList == null){
    		return 0;
    	}
    	for(int i=0;i < messageList.size(); i++){
    		DTMessage temp = messageList.get(i);
    		DtSharingContentMessage sharingMessage = null;
    		switch(temp.getMsgType()){
	        	case 17:
	        		sharingMessage = (DtSharingContentMessage)temp;
        			photoMessageSize += sharingMessage.getBigClipSize();
        			break;
	        	case 2:
	        		sharingMessage = (DtSharingContentMessage)temp;
        			photoMessageSize += sharingMessage.getBigClipSize();
        			break;
	    	}
    	}
    	
    	return photoMessageSize;
	}
    
    /**
     * Adds getBigClipSize for rows of type 6, 19 or 92, the same types the video query selects. A
     * null list counts as 0.
     */
    public static long getVideoMessageSizeWithoutSecretary(){
		
    	long videoMessageSize = 0;
    	List<DTMessage> messageList = getVideoMessageInDBBySizeWithoutSecretary();
    	if(messageList == null){
    		return 0;
    	}
    	for(int i=0;i < messageList.size(); i++){
    		DTMessage temp = messageList.get(i);
    		DtSharingContentMessage sharingMessage = null;
    		switch(temp.getMsgType()){
	        	case 19:
	        		sharingMessage = (DtSharingContentMessage)temp;
	        		videoMessageSize += sharingMessage.getBigClipSize();
        			break;
	        	case 6:
	        		sharingMessage = (DtSharingContentMessage)temp;
	        		videoMessageSize += sharingMessage.getBigClipSize();
        			break;
	        	case 92:
	        		sharingMessage = (DtSharingContentMessage)temp;
	        		videoMessageSize += sharingMessage.getBigClipSize();
	        		break;
	    	}
    	}
    	
    	return videoMessageSize;
	}
    
    /**
     * Starts from getConversationMemberName, which gives "" for conversation types other than 0
     * and the PSTN SMS group types. For type 3 with no name, it uses the SMS title of the cached
     * conversation. With no cached conversation, it uses the system contact's name for the sender
     * number, and failing that the formatted number.
     */
    public static String getMessageSenderName(DTMessage message) {
		String name = getConversationMemberName(message.getConversationType(), message.getConversationId(), message.getSenderId());
		if ((name == null || name.isEmpty()) && message.getConversationType() == 3) {
			DTConversation conversation = ConversationMgr.getInstance().getConversationFromMap(message.getConversationId());
			
			if (conversation != null) {
				// This title joins several names when the SMS conversation is a group.
				name = getSMSConversationTitle(conversation);
			} else {
				String phoneNumber = message.getSenderId();
				ContactListItemModel model = ContactDataMgr.getInstance().getSystemContactByPhoneNumber(phoneNumber);
				if (model != null){
					name = model.getContactNameForUI();
				} else {
					name = DtUtil.getFormatedPhoneNumber(phoneNumber);
				}
			}
			
		}
		return name;
	}
    
    /**
     * Contact name for a number, or DtUtil's formatted form of the number when no system contact
     * matches.
     */
    public static String getNameOfPhoneNumber(String phoneNumber) {
    	ContactListItemModel model = ContactDataMgr.getInstance().getSystemContactByPhoneNumber(phoneNumber);
    	if (model != null) {
    		return model.getContactNameForUI();
    	} else {
    		return DtUtil.getFormatedPhoneNumber(phoneNumber);
    	}
    }
    
    /**
     * For type 0, memberId must parse as a long or this throws. The order is the cached contact's
     * elraniaName, then the contact name, then the stored profile full name, then the matching
     * member of the group read from conversationId. In that group, the member's nickname wins over
     * the UI name. Returns "" when nothing matches or the type is not handled. Type 3 returns the
     * raw memberId, unformatted, when no system contact exists.
     */
    public static String getConversationAtMemberRealName(int conversationType, String conversationId, String memberId) {
    	String name = "";
    	if (conversationType == 0) {
    		ContactListItemModel model = ContactDataMgr.getInstance().getElraniaItemFromMap(Long.valueOf(memberId));
    		if (model != null) {
    			String tmpName = model.elraniaName;
    			if (tmpName == null || tmpName.isEmpty()) {
    				tmpName = model.getContactName();
    			}
    			name = tmpName;
    		} 
    		if (name == null || name.isEmpty()) {
    			DTUserProfileInfo userInfo = DBContactManager.getDTUserProfileByUserId(Long.parseLong(memberId));
    			if (userInfo != null && userInfo.getFullName() != null && !("".equals(userInfo.getFullName()))) {
    				name = userInfo.getFullName();
    			}
    		}
    		if (name == null || name.isEmpty()) {
    			Long groupId = Long.valueOf(conversationId);
    			GroupModel gModel = ContactDataMgr.getInstance().getGroupModeByID(groupId);
    			if (gModel != null){
    				ArrayList<ContactListItemModel> userList = gModel.getAllUserList();
    				long memberUserId = Long.parseLong(memberId);
    				// Returns on the first member whose user id matches, so any later duplicate is
    				// never looked at.
    				for (ContactListItemModel itemModel : userList) {
    					if (itemModel.getUserId() == memberUserId) {
    						String strNickName = itemModel.elraniaName;
    						if (strNickName != null && !"".equals(strNickName)) {
    							return strNickName;
    						} else{
    							return itemModel.getContactNameForUI();
    						}
    					}
    				}
    			}
    		}
    	} else if (ConversationTypeUtil.isPstnSmsGroupType(conversationType)) {
    		// PSTN SMS groups reuse the sender-name lookup, which falls back to memberId itself.
    		name = getConversationMemberName(conversationType, conversationId, memberId);
    	} else if (conversationType == 3) {
    		ContactListItemModel model = ContactDataMgr.getInstance().getSystemContactByPhoneNumber(memberId);
    		if (model != null) {
    			// Uses getDisplayName here, while getNameOfPhoneNumber uses getContactNameForUI
    			// for the same contact lookup.
    			name = model.getDisplayName();
    		} else {
    			name = memberId;
    		}
    	}
    	return name;
    }
    
    
    /**
     * For type 0, resolves through GetNameForUserId and throws NumberFormatException if memberId
     * is not numeric. For PSTN SMS group types, scans the hybrid group's members by raw id and
     * falls back to memberId. Any other type returns "".
     */
    public static String getConversationMemberName(int conversationType, String conversationId, String memberId) {
    	String name = "";
    	if (conversationType == 0) {
    		name = GetNameForUserId(Long.valueOf(memberId));
    	} else if (ConversationTypeUtil.isPstnSmsGroupType(conversationType)) {
    		HybridGroup group = null;
    		// A non-numeric conversation id is logged and leaves group null, so the result becomes
    		// memberId.
    		try {
    			group = HybridGroupManager.getInstance().getGroupById(Long.valueOf(conversationId));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
    		if (group != null) {
    			ArrayList<ContactListItemModel> memberList = group.getAllUserList();
    			// The loop does not stop at a match, so when raw ids repeat the last matching
    			// member's name is kept. Every list entry is cast to HybridGroupMember.
    			for (int i = 0; i < memberList.size(); i++) {
    				HybridGroupMember member = (HybridGroupMember)memberList.get(i);
    				if (memberId.equals(member.getRawId())) {
    					name = member.getDisplayName();
    				}
    			}
    			TZLog.d(tag, "getConversationMemberName group member displayName " + name);
    		}
    		if (name == null || "".equals(name)) {
    			name = memberId;
    		}
    	} 
    	return name;
    }
    
    /**
     * Casts the conversation to DTSMSConversation. A group (MMS) conversation joins one name per
     * target number with ", " in list order, using the contact name or else the private-format
     * number. A non-group conversation names only its first number. Example: numbers A (contact
     * "Ann") and B (no contact) give "Ann, " followed by B's formatted form.
     */
    public static String getSMSConversationTitle(DTConversation con) {
    	
		DTSMSConversation smsConversation = (DTSMSConversation)con;
		boolean isMMS = con.isGroup();
		if (isMMS) {
			
			// The message passed to ErrorReporter carries the actual list size when a group has
			// one number or fewer.
			ErrorReporter.assertTrue(" conversation " + con.getConversationId() + " target phone number list size should > 1. actual = " + smsConversation.getTargetPhoneNumberList().size(), smsConversation.getTargetPhoneNumberList().size() > 1);
			String tmpTitle = "";
			for (String phoneNumber : smsConversation.getTargetPhoneNumberList()) {
				String name = null;
				ContactListItemModel model = ContactDataMgr.getInstance().getSystemContactByPhoneNumber(phoneNumber);
				if (model != null) {
					name = model.getContactNameForUI();
				} else {
					name = DtUtil.getFormatedPrivatePhoneNumber(phoneNumber);
				}
				// The first name starts the title and later names are prefixed with ", ", so no
				// trailing separator is produced.
				if (tmpTitle.isEmpty()) {
					tmpTitle = name;
				} else {
					tmpTitle += (", " + name);
				}
			}
			return tmpTitle;
			
		} else {
			
			// Expects at least one target number; an empty list throws IndexOutOfBoundsException
			// on get(0).
			String phoneNumber = smsConversation.getTargetPhoneNumberList().get(0);
			ContactListItemModel model = ContactDataMgr.getInstance().getSystemContactByPhoneNumber(phoneNumber);
			if (model != null) {
				return model.getContactNameForUI();
			} else {
				return DtUtil.getFormatedPhoneNumber(phoneNumber);
			}
		}

	}
    
    /**
     * Title for conversation list rows. Conversation types are tested in order: 1 private group
     * name, 3 SMS title, PSTN SMS group, 4 secretary, 8 and 9 tips, 10 blocked, 11 activity
     * center. Every other type goes to the group-type check and then to
     * GetTitleNameForMessageOrHistory.
     */
    public static String GetTitleNameForMessage(DTConversation mConversation) {
        
        ErrorReporter.assertNotNull("GetTitleNameForMessage conversation should not be null", mConversation);
        
		// Whatever ErrorReporter does, a null conversation that gets past it still returns the
		// unknown string.
		if(mConversation==null){
			return UserUnknownMgr.getInstance().getUnknownStr();
		}
		
		if(mConversation.getConversationType() == 1){
            
		    String name = mConversation.getPrivateGroupName();
		    if (name == null || name.isEmpty()) {
		        name = UserUnknownMgr.getInstance().getUnknownStr();
		        return name;
		    } 
		    
			return name;
		} 
		
		if (mConversation.getConversationType() == 3) {
			return getSMSConversationTitle(mConversation);
		}
		
		if (ConversationTypeUtil.isPstnSmsGroupType(mConversation.getConversationType())) {
			
			DTPstnSmsGroupConversation groupConversaiton = (DTPstnSmsGroupConversation) mConversation;
			return getPstnSmsGroupConversationTitle(groupConversaiton);
		}
		
		if (mConversation.getConversationType() == 4) {
        	return DTApplication.getInstance().getBaseContext().getString(R.string.secretary_title);
        }
		
		// tips conversations take their title from the tips message content
		if (mConversation.getConversationType() == 8 || mConversation.getConversationType() == 9) {
        	DTMessage message = mConversation.getDtMessage();
        	String title = "";
        	if(message != null && message.getContent() != null){
        		title = ElraniaTipsUtil.getInstance().parseTipsMessageContent(message.getContent()).title;
        	}
        	// The tips parser can return these two resource key names; they are swapped for
        	// localized strings, and any other title is returned unchanged.
        	if(title.equals("how_to_use_elrania_tips_title")){
        		title = DTApplication.getInstance().getBaseContext().getString(R.string.how_to_use_elrania_tips_title);
        	}
        	if(title.equals("how_to_earn_digntone_credits_tips_title")){
        		title = DTApplication.getInstance().getBaseContext().getString(R.string.how_to_earn_digntone_credits_tips_title);
        	}
        	return title;
        }
		if (mConversation.getConversationType() == 10) {
        	return DTApplication.getInstance().getBaseContext().getString(R.string.blocked_messages);
        }
		
		if( mConversation.getConversationType() == 11) {
			// Type 11 relies on the attached message being an ActivityCenterEntryPointMessage.
			return ((ActivityCenterEntryPointMessage)mConversation.getDtMessage()).getTitle();
		}
        
    	String groupTitle = "";
    	// getConversationUserId must parse as a long here for every remaining conversation, group
    	// or not, or this throws.
    	long conversationId = Long.parseLong(mConversation.getConversationUserId());
    	// Only group type 6 uses the GroupModel name, then the stored private name. An empty
    	// result on any path falls to GetTitleNameForMessageOrHistory.
    	if (mConversation.isGroup() && GroupTypeChecker.getGroupType(conversationId) == 6) {
    		groupTitle = ToolsForMessage.getNewGroupTitle(Long.valueOf(mConversation.getConversationUserId()));
    		if (groupTitle==null || groupTitle.isEmpty()) {
    			groupTitle = mConversation.getPrivateGroupName();
    		}
    	}
		if (groupTitle == null || "".equals(groupTitle)) {
			return GetTitleNameForMessageOrHistory(mConversation);
		}
    	
    	return groupTitle;
	}
    
    /**
     * Maps a user id to a Elrania id via the contact map, then the unknown-user cache. Returns 0
     * when neither knows it.
     */
    public static long GetElraniaId(long elraniaId) {
        
        ContactListItemModel contactItem = ContactDataMgr.getInstance().getElraniaItemFromMap(elraniaId);
        if (contactItem != null) {
            return contactItem.getElraniaId();
        }
        
        else {
            
            DTContact unKnownUser = UserUnknownMgr.getInstance().getUnknownUser(elraniaId);
            if (unKnownUser != null) {
                return unKnownUser.getElraniaId();
            }
        }
        
        return 0;
        
    }
    
    /**
     * Sources in order: contact display name, follower info, stored profile, unknown-user display
     * name (returned at once), known-name map, the "Elrania ID" label with the id, deactivated
     * local name, blocked user name, and finally the unknown string. The first three steps test
     * only null, so an empty contact name skips the follower and profile lookups and is caught by
     * the later empty checks.
     */
    public static String GetNameForUserId(Long userId) {
        
    	String elraniaName = null;
    	ContactListItemModel conactItem = ContactDataMgr.getInstance().getContactListItemModelByUserId(userId);
    	
    	if(conactItem != null){
			elraniaName = conactItem.getDisplayName();
		}
		
		if(elraniaName == null){
			DTFollowerInfo info = FollowListMgr.getInstance().getFollowInfo(userId);
			if(info != null){
				elraniaName = info.displayName;
			}
		}
		if (elraniaName == null) {
  			DTUserProfileInfo userInfo = DBContactManager.getDTUserProfileByUserId(userId);
  			if (userInfo != null && userInfo.getFullName() != null && !("".equals(userInfo.getFullName()))) {
  				elraniaName = userInfo.getFullName();
  			}
  		}
    	
    	
		if(elraniaName == null || elraniaName.isEmpty()){
		    
			DTApplication.getInstance().getString(R.string.elrania_id);
			DTContact unKnownUser = UserUnknownMgr.getInstance().getUnknownUser(userId);
			if (unKnownUser != null) {
				
				if (unKnownUser.getDisplayName() != null && !unKnownUser.getDisplayName().isEmpty()) {
				    
				    return unKnownUser.getDisplayName();
				    
				} else {
					// An unknown user with no display name triggers a profile refresh for later
					// calls, while this call keeps falling through the remaining sources.
					NewUserProfileManager.updateHistoryName(userId);
				}
				
			} else {
				TZLog.d(tag, "GetNameForUserId...Unknown contact == null");
			}
		} else {
			TZLog.d(tag, "GetNameForUserId...Elrania name ="+elraniaName);
		}
		
		if (elraniaName == null || elraniaName.isEmpty()) {
		    // The known-name map is tried after the unknown-user display name here, while
		    // GetNameForHistoryUserId tries it second.
		    elraniaName = UserKnownMgr.getInstance().getElraniaNameMap(userId);
		}
		
		if (elraniaName == null || elraniaName.isEmpty()) {

			String elraniaId = DTApplication.getInstance().getString(R.string.elrania_id);
			DTContact unKnownUser = UserUnknownMgr.getInstance().getUnknownUser(userId);
			if (unKnownUser != null) {
			    if (unKnownUser.getElraniaId() > 0) {
			    	// Produces the label, a space and the id, e.g. "<label> 12345". The history,
			    	// call and chat variants join the two without a space.
			    	elraniaName = elraniaId +" "+unKnownUser.getElraniaId();
			    	return elraniaName;
			    }
			}
		}
		
		if(elraniaName == null || elraniaName.isEmpty()){
			String tempstr = DTDeactiveUserMgr.getInstance().getLocalName(String.valueOf(userId));
			elraniaName = tempstr;
			TZLog.d(tag, "GetNameForUserId...Deactive name ="+elraniaName);
		}
		if(elraniaName == null || elraniaName.isEmpty()){
			String tempstr = UnblockUserManager.getInstance().getBlockUserName(userId);
			elraniaName = tempstr;
		}
		// Reaching this step means every earlier source gave null or empty.
		if(elraniaName == null || elraniaName.isEmpty()){
			String tempstr = UserUnknownMgr.getInstance().getUnknownStr();
			elraniaName = tempstr;
			TZLog.d(tag, "GetNameForUserId...Unknown name ="+elraniaName);
		}
		
		return elraniaName;
	}
    
    
    
    /**
     * Returns the cached GroupModel's name, or "" when the group is not cached; the name itself
     * may be null.
     */
    public static String getNewGroupTitle(long groupId) {
    	String privateGroupName = "";
    	GroupModel groupModel = ContactDataMgr.getInstance().getGroupModeByID(groupId);
    	if (groupModel == null) {
			return privateGroupName;
		}
    	privateGroupName = groupModel.getGroupName();
    	return privateGroupName;
    }
    
	/**
	 * Title for the chat screen header. It shares its first branches with GetTitleNameForMessage
	 * but handles groups itself. Group type 2 lists member names. Type 6 uses the group name with
	 * fallbacks that end in the generic group label. Other groups show a name or a member-count
	 * suffix depending on ownership.
	 */
	public static String GetTitleNameForChat(DTConversation mConversation) {
	    
	    ErrorReporter.assertNotNull("GetTitleNameForChat conversation should not be null", mConversation);
	    if (mConversation == null) {
	        return UserUnknownMgr.getInstance().getUnknownStr();
	    }
		if(mConversation.getConversationType() == 1){
			String name = mConversation.getPrivateGroupName();
			if (name == null || name.isEmpty()) {
				return UserUnknownMgr.getInstance().getUnknownStr();
			}
			return name;
		}
		
		if (mConversation.getConversationType() == 3) {
			return getSMSConversationTitle(mConversation);
		}
		
		if (ConversationTypeUtil.isPstnSmsGroupType(mConversation.getConversationType())) {
			
			DTPstnSmsGroupConversation groupConversaiton = (DTPstnSmsGroupConversation) mConversation;
			return getPstnSmsGroupConversationTitle(groupConversaiton);
		}
		
    	if (mConversation.getConversationType() == 4) {
        	return DTApplication.getInstance().getString(R.string.secretary_title);
        }
		
		if(mConversation.isGroup()){
		    
		    int groupType = GroupTypeChecker.getGroupType(Long.valueOf(mConversation.getConversationUserId()));
		    TZLog.i(tag, "ChatTitle GetTitleNameForChat groupType " + groupType);
		    if (groupType == 2) {
		    	return ToolsForMessage.GetTitleNameForMessageAndChat(mConversation, 4);
		    } else if (groupType == 6) {
		    	String privateGroupName = ToolsForMessage.getNewGroupTitle(Long.valueOf(mConversation.getConversationUserId()));
		    	// Only an exact empty string falls back to the private name here. A null name goes
		    	// on to the TextUtils check and becomes the generic group label.
		    	if ("".equals(privateGroupName)) {
		    		privateGroupName = mConversation.getPrivateGroupName();
		    	}
		    	if (TextUtils.isEmpty(privateGroupName)) {
		    		privateGroupName = DTApplication.getInstance().getResources().getString(R.string.group);
		    	}
		    	return privateGroupName;
		    } else {
		    	
		        String strOwnerId = mConversation.getGroupOwnerId();
		        TZLog.i(tag, "ChatTitle GetTitleNameForChat strOwnerId " + strOwnerId);
		        if(strOwnerId==null){
		            return UserUnknownMgr.getInstance().getUnknownStr();
		        }
		        // Ownership is string equality against the signed-in user id. Example: the owner
		        // of a group that is not valid, with 3 users, sees "<name>(3)"; a user who is not
		        // the owner sees "<group label>(3)".
		        if(strOwnerId.equals(DtAppInfo.getInstance().getUserID())){
		            if (mConversation.getIsValid() == 1) {
		            	return mConversation.getPrivateGroupName();
		            } else {
		            	return String.format("%s(%s)", ToolsForMessage.GetTitleNameForMessageAndChat(mConversation, 2),
				                        mConversation.getUserCount());
		            }
		        } else {
		        	return String.format("%s(%s)", DTApplication.getInstance().getString(R.string.group),
	                        mConversation.getUserCount());
		        }
		        
		    }
		 }
		 else{
		    // A non-numeric conversation id is swallowed and leaves 0, so the name lookup runs for
		    // user id 0.
		    long conversationId = 0;
		    
		    try {
		        conversationId = Long.parseLong(mConversation.getConversationId());
            } catch (NumberFormatException e) {
            }
			return ToolsForMessage.GetNameForUserIdForChatNameForNotGroup(conversationId);
		}
		
	}
	
	/**
	 * Uses the hybrid group name only when the group is saved in the friend list and the name is
	 * non-empty; otherwise joins member names and skips suspended members. For each member it
	 * tries the contact name, alias, profile name, then the formatted raw id for raw types 2 and
	 * 3. With no cached group, it uses the stored private group name and then the unknown string.
	 */
	public static String getPstnSmsGroupConversationTitle(DTPstnSmsGroupConversation groupConversation) {
		long groupId = Long.valueOf(groupConversation.getConversationId());
		
		String title = "";
		HybridGroup group = HybridGroupManager.getInstance().getGroupById(groupId);
		if (group != null) {
			if (group.isGroupSaveInFriendList() && (group.getGroupName() != null) && !("".equals(group.getGroupName()))) {
				title = group.getGroupName();
			}
			if ("".equals(title)) {
				StringBuffer buffer = new StringBuffer();
				for (int i = 0; i < group.getSubUserList().size(); i++) {
					String nickName = null;
					HybridGroupMember groupMember = (HybridGroupMember) group.getSubUserList().get(i);
					
					// When the last member is skipped, the ", " written after the previous member
					// stays in the buffer. Example: members A and B, with B suspended, build "A,
					// ", which the trim below turns into "A".
					if (groupMember.IsSuspend()) {
						continue;
					}
					
					long userId = groupMember.getUserId();

					ContactListItemModel model = ContactDataMgr.getInstance().getElraniaItemFromMap(userId);
					if (model != null) {
						nickName = model.getContactNameForUI();
					} else {
						nickName = groupMember.getAliasName();
						if (nickName == null || "".equals(nickName)) {
							nickName = groupMember.getProfileName();
						}
						if (nickName == null || "".equals(nickName)) {
							ErrorReporter.assertNotNull("rawId should not be null", groupMember.getRawId());
							if (groupMember.getRawType() == 2 || groupMember.getRawType() == 3) {
								String number = groupMember.getRawId();
								nickName = DtUtil.getFormatedPhoneNumber(number);
							}
						}
					}
					
					buffer.append(nickName);
					if (i < group.getSubUserList().size()-1) {
						buffer.append(", ");
					}
				}
				if (buffer != null) {
					title = buffer.toString();
					// Removes only one trailing ", ". An empty buffer gives "", which the check
					// below turns into the unknown string.
					if(title.lastIndexOf(", ") == title.length() - 2){
						title = title.substring(0, title.length() - 2);
					}
				}
			}
		} else {
			title = groupConversation.getPrivateGroupName();
			if (title == null || "".equals(title)) {
				title = DTApplication.getInstance().getString(R.string.unknown);
			}
		}
		if (title.isEmpty()) {
			title = DTApplication.getInstance().getString(R.string.unknown);
		}
		TZLog.d(tag, "getPstnSmsGroupConversationTitle title = " + title);
		
		return title;
	}

	/**
	 * Dispatches on the NameFor* selector. The first two selectors both name the conversation user
	 * id. The third names the group owner and rejects "" or the text "null". The fourth joins
	 * member names.
	 */
	public static String GetTitleNameForMessageAndChat(DTConversation mConversation,int type) {
		if(mConversation == null){
			return UserUnknownMgr.getInstance().getUnknownStr();
		}
		switch(type){
		case NameForNotGroup:
			return GetNameForUserId(Long.parseLong(mConversation.getConversationUserId()));

		case NameForPrivateGroupOwner:
			return GetNameForUserId(Long.parseLong(mConversation.getConversationUserId()));

		case NameForPrivateGroupNotOwner:
			String strOwnerId = mConversation.getGroupOwnerId();
			if (strOwnerId == null || "".equals(strOwnerId) || "null".equals(strOwnerId)) {
				return UserUnknownMgr.getInstance().getUnknownStr();
			}
			long groupOwnerId = Long.parseLong(strOwnerId);
			return GetNameForUserId(groupOwnerId);

		case NameForPublicGroup:
			return GetConversationMemberListName(mConversation);

		}

		return UserUnknownMgr.getInstance().getUnknownStr();

	}
	
	/**
	 * Group type 2 shows member names. For other groups: an owned, valid group shows its private
	 * name, an owned group that is not valid shows the conversation user's name, and a group owned
	 * by someone else shows the generic group label. Non-groups name the conversation user.
	 */
	public static String GetTitleNameForMessageOrHistory(DTConversation mConversation) {
	    
	    if(mConversation ==null){
            return UserUnknownMgr.getInstance().getUnknownStr();
        }
	    
		if(mConversation.isGroup()){
			if(GroupTypeChecker.getGroupType(Long.valueOf(mConversation.getConversationUserId())) == 2){
				return GetTitleNameForMessageAndChat(mConversation,NameForPublicGroup);
			}
			String strOwnerId = mConversation.getGroupOwnerId();
			if(strOwnerId==null){
	            return UserUnknownMgr.getInstance().getUnknownStr();
	        }
			if(strOwnerId.equals(DtAppInfo.getInstance().getUserID())){
				if (mConversation.getIsValid() == 1) {
					return mConversation.getPrivateGroupName();
				} else {
					return GetTitleNameForMessageAndChat(mConversation,NameForPrivateGroupOwner);
				}
				
			}
			else{
				return DTApplication.getInstance().getResources().getString(R.string.group);
			}
			
		}
		else{
			return GetTitleNameForMessageAndChat(mConversation, NameForNotGroup);	
		}
		
	}
	
    /**
     * Order for history rows: contact display name, known-name map, follower info, stored profile,
     * unknown user's display name or label plus id, then the deactivated local name. Only null
     * moves on to the next source, so an early empty string is returned as is, and the result is
     * null when every source misses.
     */
    public static String GetNameForHistoryUserId(Long userId) {
        
    	String elraniaName = null;
    	ContactListItemModel conactItem = ContactDataMgr.getInstance().getContactListItemModelByUserId(userId);
    	if(conactItem != null){
			elraniaName = conactItem.getDisplayName();
		}
		if(elraniaName == null){
			elraniaName = UserKnownMgr.getInstance().getElraniaNameMap(userId);
		}
		
		if(elraniaName == null){
			DTFollowerInfo info = FollowListMgr.getInstance().getFollowInfo(userId);
			if(info != null){
				elraniaName = info.displayName;
			}
		}
		if (elraniaName == null) {
  			DTUserProfileInfo userInfo = DBContactManager.getDTUserProfileByUserId(userId);
  			if (userInfo != null && userInfo.getFullName() != null && !("".equals(userInfo.getFullName()))) {
  				elraniaName = userInfo.getFullName();
  			}
  		}
		
		if(elraniaName == null){
		    
			String elraniaId = DTApplication.getInstance().getString(R.string.elrania_id);
			DTContact unKnownUser = UserUnknownMgr.getInstance().getUnknownUser(userId);
			if (unKnownUser != null) {
				
				if (unKnownUser.getDisplayName() != null && !("".equals(unKnownUser.getDisplayName()))) {
				    
				    elraniaName = unKnownUser.getDisplayName();
				    
				} else {
					// With no display name, the profile refresh is requested and the label-plus-id
					// fallback below still applies when the id is positive.
					NewUserProfileManager.updateHistoryName(userId);
				}
				
				if (elraniaName == null) {
				    if (unKnownUser.getElraniaId() > 0) {
				        // Label and id are joined with no space, e.g. "<label>12345".
				        elraniaName = elraniaId +unKnownUser.getElraniaId();
				    }
				}
				
			}
		}
		
		if(elraniaName == null){
			elraniaName = DTDeactiveUserMgr.getInstance().getLocalName(String.valueOf(userId));
		    
		}
		
		return elraniaName;
		
    }
    
    /**
     * Tries the known-name map, then GetNameForUserId. The unknown-user, deactivated and
     * unknown-string branches below run only if GetNameForUserId returns null.
     */
    public static String GetNameForUserIdForCallActivity(Long userId) {
        
        String elraniaName = null;
        elraniaName = UserKnownMgr.getInstance().getElraniaNameMap(userId);
        if (elraniaName == null) {
            elraniaName = GetNameForUserId(userId);
        }
        
        if (elraniaName == null) {
            String elraniaId = DTApplication.getInstance().getString(R.string.elrania_id);
            DTContact unKnownUser = UserUnknownMgr.getInstance().getUnknownUser(userId);
            if (unKnownUser != null) {
                
                if (unKnownUser.getDisplayName() != null && !("".equals(unKnownUser.getDisplayName()))) {
                    
                    elraniaName = unKnownUser.getDisplayName();
                    
                } else {
                    
                    if (unKnownUser.getElraniaId() > 0) {
                        elraniaName = elraniaId+unKnownUser.getElraniaId();
                    }
                }
                
            }
        }
        
        if(elraniaName == null){
            elraniaName = DTDeactiveUserMgr.getInstance().getLocalName(String.valueOf(userId));
            
        }
        
        if (elraniaName == null) {
            elraniaName = UserUnknownMgr.getInstance().getUnknownStr();
        }
        
        return elraniaName;
        
    }
	
	/**
	 * Order: contact display name, profile full name, known-name map, then follower info, which is
	 * also tried when the name so far is empty. Next come the unknown user's display name or label
	 * plus id, then the deactivated local name. Null or empty at the end becomes the unknown
	 * string.
	 */
	public static String GetNameForUserIdForChatNameForNotGroup(Long userId) {
		
		String elraniaName = null;
		ContactListItemModel conactItem = ContactDataMgr.getInstance().getContactListItemModelByUserId(userId);
		if(conactItem != null){
			elraniaName = conactItem.getDisplayName();
		}
		
		if (elraniaName == null) {
  			DTUserProfileInfo userInfo = DBContactManager.getDTUserProfileByUserId(userId);
  			if (userInfo != null && userInfo.getFullName() != null && !("".equals(userInfo.getFullName()))) {
  				elraniaName = userInfo.getFullName();
  			}
  		}
		
		if(elraniaName == null){
			elraniaName = UserKnownMgr.getInstance().getElraniaNameMap(userId);
		}
		
		if(elraniaName == null || elraniaName.isEmpty()) {
			DTFollowerInfo info = FollowListMgr.getInstance().getFollowInfo(userId);
			if(info != null){
				elraniaName = info.displayName;
			}
		}
		
		if(elraniaName == null){
		    
			String elraniaId = DTApplication.getInstance().getString(R.string.elrania_id);
			DTContact unKnownUser = UserUnknownMgr.getInstance().getUnknownUser(userId);
			if (unKnownUser != null) {
				
				if (unKnownUser.getDisplayName() != null && !("".equals(unKnownUser.getDisplayName()))) {
				    
				    elraniaName = unKnownUser.getDisplayName();
				    
				} else {
					if (unKnownUser.getElraniaId() > 0) {
					    elraniaName = elraniaId+unKnownUser.getElraniaId();
					}
				}
				
			}
		}
		if(elraniaName == null){
			elraniaName = DTDeactiveUserMgr.getInstance().getLocalName(String.valueOf(userId));
			
		}
		
		if(elraniaName == null || elraniaName.isEmpty()){
			elraniaName = UserUnknownMgr.getInstance().getUnknownStr();
		}
		
		return elraniaName;
		
	}
	
	/**
	 * For a friend-list contact, non-groups and group types 1 and 6 use the contact's display
	 * name, and other groups list member names. Otherwise it uses the unknown user's display name,
	 * then GetNameForUserId; the phone-number and id fallbacks run only if that returns null. With
	 * no unknown user either, it uses the cached conversation's title, or the unknown string when
	 * nothing is cached.
	 */
	public static String GetNameTitleForCall(long elraniaID) {
	    
		DTContact contact = ContactUtil.getContactByUserIdInFriendList(elraniaID);
		if(contact != null){
		    
			if(!contact.isGroup()){
			
				return contact.getDisplayName();
			}
			
			if(GroupTypeChecker.getGroupType(elraniaID) == 1
					|| GroupTypeChecker.getGroupType(elraniaID) == 6) {
			    
				return contact.getDisplayName();
			}
			
			return GetConversationMemberListName(String.valueOf(elraniaID));
			
		}
		
		else {
		    
			DTContact unKnownUser = UserUnknownMgr.getInstance().getUnknownUser(elraniaID);
			if (unKnownUser != null) {
			    
				if (unKnownUser.getDisplayName() != null && !("".equals(unKnownUser.getDisplayName()))) {
					
				    return unKnownUser.getDisplayName();
				    
				} else {
					
					String strName = ToolsForMessage.GetNameForUserId(elraniaID);
					if (strName != null) {
                        
                        return strName;
                        
                    } else {
                        
                        if (unKnownUser.getPhoneNumber() != null && !unKnownUser.getPhoneNumber().isEmpty()){
                            String formatedPhoneNum = DtUtil.getFormatedPhoneNumber(unKnownUser.getPhoneNumber());
                            return formatedPhoneNum;
                        } else {
                            if (unKnownUser.getElraniaId() > 0) {
                                String elraniaId = DTApplication.getInstance().getString(R.string.elrania_id);
                                return elraniaId+unKnownUser.getElraniaId();
                            } else {
                                return UserUnknownMgr.getInstance().getUnknownStr();
                            }
                        }
                        
                    }
				}
				
			} else {
				
				DTConversation conversation = ConversationMgr.getInstance().getConversationFromMap(String.valueOf(elraniaID));
				if (conversation == null) {
					TZLog.e(tag, "GetNameTitleForCall can't get conversation");
                    return UserUnknownMgr.getInstance().getUnknownStr();
				}
				
				String conversationTitle = ToolsForMessage.GetTitleNameForMessageOrHistory(conversation);
				return conversationTitle;
				
			}

		}
		
	}
	
	/**
	 * Joins GetNameForUserId for each member, in list order, with ", ". A null conversation, a
	 * null member list or an empty list yields the unknown string. Every member id must parse as a
	 * long. Example: members 11 and 22 named "Ann" and "Bo" give "Ann, Bo".
	 */
	public static String GetConversationMemberListName(DTConversation mConversation) {
		
		if (mConversation == null) {
		    
			return UserUnknownMgr.getInstance().getUnknownStr();
		}
		
		ArrayList<DTConversationMember> mConversationMemberList = mConversation.getConMemberList();
		if (mConversationMemberList == null) {
		    
			return UserUnknownMgr.getInstance().getUnknownStr();
		}
		
		String listName = UserUnknownMgr.getInstance().getUnknownStr();
		int memberSize = mConversationMemberList.size();
		if (memberSize > 0) {
			
			DTConversationMember mMember = mConversationMemberList.get(0);
			long memberUserId = Long.parseLong(mMember.getUserId());
			listName = ToolsForMessage.GetNameForUserId(memberUserId);
			
			for (int i = 1; i < memberSize; i++) {
				
				mMember = mConversationMemberList.get(i);
				memberUserId = Long.parseLong(mMember.getUserId());
				listName = listName + ", " + ToolsForMessage.GetNameForUserId(memberUserId);
				
			}
		}
		return listName;
	}
	
	
	/**
	 * Looks the id up in ConversationMgr's map; an id that is not cached gives the unknown string
	 * through the null check.
	 */
	public static String GetConversationMemberListName(String conversationId) {
		DTConversation mConversation = ConversationMgr.getInstance().getConversationFromMap(conversationId);
		return GetConversationMemberListName(mConversation);
		
	}
	
	/**
	 * Refuses playback with a long toast in four cases: a telephony call is ongoing; an app call
	 * is current; this message is in state 2 while another realtime voice message is playing; or
	 * this message is downloading from the CDN while any realtime message plays. The checks run in
	 * that order, so the first condition that holds chooses the toast.
	 */
	public static void playVoiceMessage(Context context, DtVoiceMessage dtVoiceMessage) {
		if (DTCallManager.isTelephonyCallOngoing()) {
			Toast.makeText(context, R.string.messages_walkie_talkie_cant_play_in_regularcall, Toast.LENGTH_LONG).show();
			return;
		}
		
		if (DTCallManager.getInstance().getCurrentCall() != null) {
        	Toast.makeText(context, R.string.messages_walkie_talkie_cant_play_in_call, Toast.LENGTH_LONG).show();
	        return;
	    }
		if (dtVoiceMessage.getVoiceMessageState() == 2 
				&& DTPttManager.getInstance().hasRealtimePlayingVoiceMessage()) {
			if (!DTPttManager.getInstance().isVoiceMessageRealtimePlaying(dtVoiceMessage.getMsgId(), dtVoiceMessage.getSenderId())) {
				Toast.makeText(context, R.string.messages_walkie_talkie_cant_play_otherspeaking, Toast.LENGTH_LONG).show();
				return;
			}
		}
		if (DTPttManager.getInstance().isVoiceMessageDownloadDataFromCdn(dtVoiceMessage.getMsgId(), dtVoiceMessage.getSenderId())) {
			if (DTPttManager.getInstance().hasRealtimePlayingVoiceMessage()) {
				Toast.makeText(context, R.string.messages_walkie_talkie_cant_play_listening_realtime, Toast.LENGTH_LONG).show();
				return;
			}
		}
		// The read notice goes out only after every check has passed, and before playback starts.
		ChatMgr.getInstance().sendReadNotifyMsgForChatToLook(dtVoiceMessage);
		DTPttManager.getInstance().playVoiceMessage(dtVoiceMessage);
	}
	
}
