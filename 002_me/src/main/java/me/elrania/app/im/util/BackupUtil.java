/*
 * Converts the app's conversations, messages and call records to and from the backup transfer
 * objects ConversationForBackup, MessageForBackup and CallForBackup, and holds helpers used around
 * a backup or restore. On the backup side, collectConversationByType picks conversations,
 * collectMessagesByConversation turns each one into JSON chunks and gathers attachment and
 * recording paths into lists the caller supplies, and collectCallRecord turns a call record into
 * one JSON entry. On the restore side, the convertPublic...ToLocal methods rebuild local objects
 * from parsed backup objects and copy attachment files out of SDCardUtil.BackupPath. Both
 * directions rely on paired type, motion and state maps, so a change to a collect method usually
 * needs the matching change in its restore method. The class keeps no state of its own apart from
 * constants.
 */
package me.elrania.app.im.util;

import android.content.DialogInterface;
import android.database.Cursor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

import conversation.ConversationTypeUtil;
import me.elrania.app.im.activity.DTActivity;
import me.elrania.app.im.call.recording.RecordingModel;
import me.elrania.app.im.chat.voicemail.ChatVoicemailUtil;
import me.elrania.app.im.chat.voicemail.DtSmsVoicemailMessage;
import me.elrania.app.im.conversation.ConversationMgr;
import me.elrania.app.im.conversation.ConversationUtil;
import me.elrania.app.im.conversation.DTConversation;
import me.elrania.app.im.conversation.DTConversationMember;
import me.elrania.app.im.conversation.DTPstnSmsGroupConversation;
import me.elrania.app.im.conversation.DTSMSConversation;
import me.elrania.app.im.core.R;
import me.elrania.app.im.database.DBMessageManager;
import me.elrania.app.im.database.DatabaseManager;
import me.elrania.app.im.datatype.DTGetSpaceUrlCmd;
import me.elrania.app.im.datatype.backup.CallForBackup;
import me.elrania.app.im.datatype.backup.ConversationForBackup;
import me.elrania.app.im.datatype.backup.MessageForBackup;
import me.elrania.app.im.datatype.message.DTSmsMmsMessage;
import me.elrania.app.im.datatype.message.DtSmsTextMessage;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.group.HybridGroupManager;
import me.elrania.app.im.history.CallMotion;
import me.elrania.app.im.history.CallParticipantRecord;
import me.elrania.app.im.history.CallRecord;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.tp.TpClient;
import me.syvovik.app.im.datatype.message.DTMessage;
import me.syvovik.app.im.datatype.message.DtSharingContentMessage;
import me.syvovik.app.im.log.TZLog;

public class BackupUtil {

	/**
	 * Log tag passed to every TZLog call in this class.
	 */
	private static final String tag = "BackupUtil";
	
	/**
	 * 500 * 1024 = 512,000 bytes per block.
	 */
	public static final int BACKUP_FILE_BLOCK_SIZE = 500 * 1024;
	/**
	 * Relative directory name with the platform separator appended, which gives "backup/" on
	 * Android.
	 */
	public static final String BACKUP_ROOT_DIR = "backup" + File.separator;

	public static final String MESSAGE_BACKUP_FILE_NAME = "messages_backup.dat";
	public static final String CALL_RECORD_BACKUP_FILE_NAME = "call_records_backup.dat";
	public static final String MERGED_FILE_NAME = "backup.zip";

	/**
	 * Upper bound checked by canBackup: 200 * 1024 * 1024 = 209,715,200 bytes.
	 */
	public static final int MAX_BACKUP_FILE_SIZE = 200 * 1024 * 1024;
	
	/**
	 * Returns the direct children of path whose names end with suf, in the order listFiles gives
	 * them. It does not descend into subdirectories, and the suffix test is case-sensitive, so
	 * ".DAT" does not match ".dat".
	 */
	public static ArrayList<File> getFilesBySuffix(String path, String suf) {
		ArrayList<File> fileList = new ArrayList<File>();
		File fdir = new File(path);
		for (File file : fdir.listFiles()) {
			if (file.getName().endsWith(suf)) {
				fileList.add(file);
			}
		}
		return fileList;
	}

	/**
	 * Sums the lengths of the entries directly inside SDCardUtil.BackupPath and allows a backup
	 * while the total stays below MAX_BACKUP_FILE_SIZE. A missing folder counts as zero bytes, so
	 * the result is then true. Files inside subfolders are not counted.
	 */
	public static boolean canBackup() {
		
		int size = 0;
		File f = new File(SDCardUtil.BackupPath);
		if (f.exists()) {
			File[] files = f.listFiles();
			for (File file : files) {
				size += file.length();
			}
		}

		// Example: files of 100,000,000 and 110,000,000 bytes sum to 210,000,000, which is above
		// 209,715,200, so the result is false.
		if (size < MAX_BACKUP_FILE_SIZE) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Asks the user whether to continue an interrupted restore or backup, based on the
	 * "restore_resume" and "back_resume" flags kept by SharedPreferencesUtilForBackup. Nothing is
	 * shown when neither flag is set. Yes dismisses the prompt and starts a space URL request
	 * through TpClient behind a waiting dialog. No clears only the flag the message referred to.
	 */
	public static void checkIfNeedToNotifyBackupOrRestore(){
		// The dialog is built on whichever activity is in front at call time, and both click
		// handlers keep using that same activity.
		DTActivity activity = DTApplication.getInstance().getCurrentActivity();
		boolean needRestore = SharedPreferencesUtilForBackup.getNeedToResume("restore_resume");
		boolean needResume = SharedPreferencesUtilForBackup.getNeedToResume("back_resume");
		// When both flags are set, the download text is shown, matching the branch that No takes
		// below.
		String message = needRestore ? activity.getString(R.string.more_backup_download_notify) : activity.getString(R.string.more_backup_upload_notify);
		if(needRestore || needResume){			
			CustomAlertDialog.showCustomAlertDialog(activity, activity.getString(R.string.warning), message, null,
					activity.getString(R.string.yes), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {							
							dialog.dismiss();
							// The waiting dialog stays up after this handler returns; this handler
							// only starts the request for a space URL.
							activity.showWaitingDialog(R.string.wait);
							DTGetSpaceUrlCmd getSpaceUrlCmd = new DTGetSpaceUrlCmd();
							TpClient.getInstance().getSpaceUrl(getSpaceUrlCmd);
						}
					}, activity.getString(R.string.no), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							// If both flags were set, only the restore flag is cleared, so
							// back_resume stays true and the next call asks again, this time with
							// the upload text.
							if(needRestore){
								SharedPreferencesUtilForBackup.saveNeedToResume("restore_resume", false);
							}else{
								SharedPreferencesUtilForBackup.saveNeedToResume("back_resume", false);
							}
						}
					});
		}
	}

	
	/**
	 * Flattens one call record into a CallForBackup and returns its JSON followed by ",\n", so
	 * results from repeated calls can be concatenated into a comma-separated list. The record type
	 * and phone type are chosen case by case before the generic maps are used, and
	 * convertPublicCallRecordToLocal reverses each case.
	 */
	public static String collectCallRecord(CallRecord record){
		
		CallForBackup callBackup = new CallForBackup();
		
    	// Forwarded calls are stored as record type 0 with phone type 5. Restore recognises them
    	// by phone type 5 in its fallback branch and gives back CALL_FORWARD with local call type
    	// 6.
    	if(record.getCallMotion() == CallMotion.CALL_FORWARD){
    		callBackup.call_record_type = String.valueOf(0);
    		callBackup.phone_type = String.valueOf(5);
    	}
    	else if(record.getCallMotion() == CallMotion.CALL_IN){
    		// Incoming and missed calls keep the fixed record types 1 and 3, which restore tests
    		// before anything else.
    		callBackup.call_record_type = String.valueOf(1);
    		callBackup.phone_type = String.valueOf(convertLocalCallTypeToPublic(record.getCallType()));
    	}else if(record.getCallMotion() == CallMotion.CALL_MISSED){
    		callBackup.call_record_type = String.valueOf(3);
    		callBackup.phone_type = String.valueOf(convertLocalCallTypeToPublic(record.getCallType()));
    	}
    	else{
    		// Local call type 5 has no entry in convertLocalCallTypeToPublic, so such calls are
    		// stored as record type 7 with phone type 1. Restore maps record type 7 back to motion
    		// UNDEFINED and call type 5 without reading the phone type.
    		if(record.getCallType() == 5){
    			callBackup.call_record_type = String.valueOf(7);
    			callBackup.phone_type = String.valueOf(1);
    		}else{
        		// Example: a CALL_OUT record with call type 2 becomes record type "2" and phone
        		// type "2".
        		callBackup.call_record_type = String.valueOf(convertLocalCallMotionToPublic(record.getCallMotion()));
        		callBackup.phone_type = String.valueOf(convertLocalCallTypeToPublic(record.getCallType()));
    		}
    	}
    		
        // For calls that came in, the call id is the caller and the private number is the target.
        // For all other calls the two are swapped, and restore swaps them back using record types
        // 1 and 3.
        if (record.getCallMotion() == CallMotion.CALL_IN || record.getCallMotion() == CallMotion.CALL_MISSED) {
        	callBackup.caller_id = record.getCallId();
        	callBackup.target_id = record.getToPrivatePhoneNumber();
        } else {
        	callBackup.caller_id = record.getToPrivatePhoneNumber();
        	callBackup.target_id = record.getCallId();
        }
        
        callBackup.call_session_id = record.getCallSessionId();
        callBackup.start_time = String.valueOf(record.getStartTime());
        callBackup.end_time = String.valueOf(record.getEndTime());
        callBackup.is_group_call = record.isGroupCall() ? "1" : "0";
        callBackup.is_read = String.valueOf(record.getIsRead());
        callBackup.transaction_id = record.getTransactionId();
        callBackup.has_voicemail = record.hasVoiceMail() ? "1" : "0";
        callBackup.recording_count = String.valueOf(record.getRecordingCount());
        callBackup.participaints = record.getCallParticipantRecords();
        
        TZLog.i(tag, "callbackup is " + callBackup.toString());

		return callBackup.toJson() + ",\n"; 
    }
	
	/**
	 * Picks from ConversationMgr's list the conversations whose local type is 0, 3, 5, 6, 7 or 10,
	 * keeping list order; every other type is left out of the backup.
	 */
	public static ArrayList<DTConversation> collectConversationByType(){
		ArrayList<DTConversation> dtConversationArrayList = new ArrayList<DTConversation>();
		for(DTConversation conversation : ConversationMgr.getInstance().getConversationListData()) {
			int type = conversation.getConversationType();
			switch (type) {
				case 0:
				case 3:
				case 5:
				case 6:
				case 7:
				case 10:
					// Example: a group conversation of type 5 with no last message is skipped,
					// while a non-group conversation of the same type is kept even when it has no
					// last message.
					if (!(conversation.isGroup() && conversation.getDtMessage() == null)) { // skip groups without a last message
						dtConversationArrayList.add(conversation);
					}
					break;
				default:
					break;

			}
		}

		return dtConversationArrayList;
	}
	
	
	/**
	 * collect messages of an target conversation
	 * 
	 * @param target The target conversaztion
	 * @param smallClipObjectPath If this conversation contains file shared messages, their small and big clip paths are put into this list
	 * @param bigClipObjectPath If this conversation contains voicemail messages, their recording file paths are put into this list
	 * @return The message json, or null if nothing was collected
	 */
	public static String collectMessagesByConversation(DTConversation target, ArrayList<String> smallClipObjectPath, ArrayList<String> bigClipObjectPath) {

		// Stays null unless the conversation has stored messages. Otherwise it collects JSON
		// chunks, each a ConversationForBackup holding up to 50 messages and ending with
		// "<!--!>\n". Every chunk repeats the full set of conversation fields.
		String result = null;
		
		ConversationForBackup conversationForBackup = new ConversationForBackup();
		
		// The public type is computed once for the conversation. For an international SMS
		// conversation it is 8, and the checks below use that value to pick the hop number.
		conversationForBackup.conversation_type = String.valueOf(convertLocalConversationTypeToPublic(target));
		
		conversationForBackup.is_invalid = String.valueOf(target.getIsValid());
		
		conversationForBackup.is_group = target.isGroup() ? "1" : "0";
		conversationForBackup.user_count = String.valueOf(target.getUserCount());
		conversationForBackup.group_version = String.valueOf(target.getGroupVersion());		
		conversationForBackup.buddys = target.getConMemberList();
		
		// Local type 3 conversations are cast to DTSMSConversation and described by phone numbers;
		// every other type is identified by its conversation id alone.
		if ((target.getConversationType() != 3)) {
			conversationForBackup.user_id = target.getConversationId();
		} else {
			DTSMSConversation pstnConversation = (DTSMSConversation) target;
			// Mirrors convertPublicConversationToLocal, which puts my_number into the hop number
			// for public type 8 and into the private number otherwise.
			if(conversationForBackup.conversation_type.equals(String.valueOf(8))){
				conversationForBackup.my_number = pstnConversation.getHopNumber(); //hop number is restored from my number
			}else{
				conversationForBackup.my_number = pstnConversation.getPrivatePhoneNumber();
			}
			String otherNumber = ""; 
			
			for(String number : pstnConversation.getTargetPhoneNumberList()){
				 otherNumber += number + "|";
			}
			
			// Only logs the stored id next to the id recomputed from the numbers; nothing here
			// changes the backup.
			if(target.isGroup()) {
				String strNumber = "";
				for(String toNumer : pstnConversation.getTargetPhoneNumberList()) {
					strNumber += toNumer;
				}
				TZLog.d(tag, "private Number : " + pstnConversation.getPrivatePhoneNumber() + " toNumber : " + strNumber);
				TZLog.d(tag, "conversationId : " + target.getConversationId());
				TZLog.d(tag, "calculate conversationId : " + ConversationUtil.makeSMSGroupConversationId(pstnConversation.getPrivatePhoneNumber(), pstnConversation.getTargetPhoneNumberList()));
			}
			// Example: targets ["111", "222"] build "111|222|", and cutting the last character
			// gives "111|222". Restore splits this on "|" to rebuild the list.
			conversationForBackup.other_number = otherNumber.substring(0, otherNumber.length() - 1);
			
			// When the conversation has no members, one placeholder member is made with elrania id
			// "0" and user id set to the joined target numbers, so the SMS backup carries a buddy
			// entry.
			if(target.getConMemberList().size() == 0) {
				ArrayList<DTConversationMember> members = new ArrayList<DTConversationMember>();
				DTConversationMember member = new DTConversationMember();
				member.setConversationId(target.getConversationId());
				member.setElraniaId("0");
				member.setUserId(conversationForBackup.other_number);
				members.add(member);
				conversationForBackup.buddys = members;
			}

		}
		
		// Messages are read from DBMessageManager by conversation id. A null or empty result
		// leaves result null.
		ArrayList<DTMessage> messageArray = DBMessageManager.getConversationMessage(target.getConversationId());
		if (messageArray != null && messageArray.size() != 0) {
			// Non-null from here on so that chunks can be appended below.
			result = "";
			int insertedCount = 0;
			ArrayList<String> messages = new ArrayList<String>();
			for (DTMessage message : messageArray) {
				
				// curType decides which branch fills the extra fields. Types not named in the
				// switch produce no entry and are not counted.
				int curType = message.getMsgType();
				final MessageForBackup messageForBackup = new MessageForBackup();
				messageForBackup.msg_type = String.valueOf(message.getMsgType());
				// Integer.MAX_VALUE means convertLocalConversationTypeToChat has no chat type for
				// this conversation, and chat_type is then left unset.
				int chatType = convertLocalConversationTypeToChat(target);
				if(chatType != Integer.MAX_VALUE){
					messageForBackup.chat_type = String.valueOf(chatType);
				}
				messageForBackup.target_user_id = message.getConversationUserId();
				messageForBackup.sequence_id = String.valueOf(message.getMsgSqlId());
				messageForBackup.conversation_type = String.valueOf(convertLocalConversationTypeToPublic(target));
				messageForBackup.create_time = String.valueOf(message.getMsgTimestamp());
				messageForBackup.read_time = String.valueOf(message.getMsgReadTime());
				messageForBackup.msg_id = String.valueOf(message.getMsgId());
				messageForBackup.text = message.getContent();
				messageForBackup.sent_user_id = message.getSenderId();
				messageForBackup.is_sync = String.valueOf(message.getMsgIsSync());
				messageForBackup.is_read = String.valueOf(message.getIsRead());
				// Local states are folded into the public values 0 to 3 by
				// convertLocalMsgStateToPublic. Voicemail messages overwrite this value below with
				// their raw state.
				messageForBackup.msg_state = String.valueOf(convertLocalMsgStateToPublic(message.getMsgState()));
				messageForBackup.broadcast_receive_info = message.broadcastReadUserToString();

				if(message.isGroupChat()){
					messageForBackup.is_group = "1";
				}
				else{
					messageForBackup.is_group = "0";
				}

				// For international SMS, the sender id of every message is replaced with the
				// conversation's hop number, matching how the conversation's my_number is stored.
				if(messageForBackup.conversation_type.equals(String.valueOf(8))
						&& target instanceof DTSMSConversation){
					messageForBackup.sent_user_id = ((DTSMSConversation) target).getHopNumber(); //hop number is restored from my number
				}
				
				switch (curType) {
				// Types 2 and 17 carry shared content. Only clip ids, file names and sizes go into
				// the JSON, while the full local paths of both clips go into smallClipObjectPath
				// for the caller.
				case 2:
				case 17:
				{
					if (message instanceof DtSharingContentMessage) {
						DtSharingContentMessage sharedMsg = (DtSharingContentMessage)message;
						messageForBackup.small_clip_object_id = String.valueOf(sharedMsg.getSmallClipId());
						messageForBackup.small_clip_object_path = sharedMsg.getSmallClipName();
						messageForBackup.small_clip_object_size = String.valueOf(sharedMsg.getSmallClipSize());
						messageForBackup.big_clip_object_id = String.valueOf(sharedMsg.getBigClipId());
						messageForBackup.big_clip_object_path = sharedMsg.getBigClipName();
						messageForBackup.big_clip_object_size = String.valueOf(sharedMsg.getBigClipSize());

						smallClipObjectPath.add(sharedMsg.getSmallClipPath());
						smallClipObjectPath.add(sharedMsg.getBigClipPath());
						
						// SMS conversations also record to and from numbers in the same "|"-joined
						// form used for the conversation, and MMS messages add their three URLs.
						if (target.getConversationType() == 3) {
							if(target instanceof DTSMSConversation){
								DTSMSConversation smsConversation = (DTSMSConversation) target;
								String toNumbers = "";
								for(String number : smsConversation.getTargetPhoneNumberList()){
									toNumbers += number + "|";
								}
								messageForBackup.to_number =  toNumbers.substring(0, toNumbers.length() - 1); //remove last |
								if(messageForBackup.conversation_type.equals(String.valueOf(8))){
									messageForBackup.from_number = smsConversation.getHopNumber();
								}else{
									messageForBackup.from_number = smsConversation.getPrivatePhoneNumber();
								}
							}

							if(sharedMsg instanceof DTSmsMmsMessage){
								DTSmsMmsMessage mmsMessage = (DTSmsMmsMessage)sharedMsg;
								messageForBackup.sms_html_link_url = mmsMessage.getHtmlfileUrl();
								messageForBackup.sms_content_url = mmsMessage.getContentUrl();
								messageForBackup.sms_thumbnail_url = mmsMessage.getThumbnailUrl();
							}
						}
 
					}
					
					messages.add(messageForBackup.toJson());
					insertedCount++;
					
					break;
				}
				// Voicemail messages store the call details and recording id. big_clip_object_path
				// gets the file name only when the recording file exists, and the recording's full
				// path goes into bigClipObjectPath.
				case 592:
				{
					if (message instanceof DtSmsVoicemailMessage) {
						DtSmsVoicemailMessage voicemailMessage = (DtSmsVoicemailMessage) message;
						messageForBackup.to_number = voicemailMessage.getCallerNumber();
						messageForBackup.from_number = voicemailMessage.getPrivateNumber();
						messageForBackup.voice_mail_call_session_id = voicemailMessage.getCallSessionId();
						messageForBackup.voice_msg_object_id = String.valueOf(voicemailMessage.getRecordingId());
						messageForBackup.voice_duration = String.valueOf(voicemailMessage.getRecordingModel().getDuration());
						// The raw state is stored here, not the converted one.
						// convertPublicMessageToLocal likewise sets a voicemail's state from the
						// raw number.
						messageForBackup.msg_state = String.valueOf(voicemailMessage.getMsgState());
						File recordingFile = new File(voicemailMessage.getRecordingModel().getFilePath());
						if (recordingFile.exists()) {
							messageForBackup.big_clip_object_path = recordingFile.getName();
						}
						bigClipObjectPath.add(voicemailMessage.getRecordingModel().getFilePath());
					}

					messages.add(messageForBackup.toJson());
					insertedCount++;

					break;
				}
				// These types need no file handling. They only gain to and from numbers in SMS
				// conversations, or a from number for incoming messages of type 5 group
				// conversations.
				case 1:
				case 266:
				case 308:
				case 1027:
				case 1028:
				case 3247:
				case 8200:
				case 8204:
				case 8292:
				case 8294:
				case 8296:
				case 8298:
				case 8300:
				case 8302:
				case 8304:
				case 8308:
				case 8310:
				case 8316:
				case 10008:
				case 1048648: { 

					if(target.getConversationType() == 3){
						if(target instanceof DTSMSConversation){
							DTSMSConversation smsConversation = (DTSMSConversation) target;
							String toNumbers = "";
							for(String number : smsConversation.getTargetPhoneNumberList()){
								toNumbers += number + "|";
							}
							messageForBackup.to_number =  toNumbers.substring(0, toNumbers.length() - 1); //remove last |
							if(messageForBackup.conversation_type.equals(String.valueOf(8))){
								messageForBackup.from_number = smsConversation.getHopNumber();
							}else{
								messageForBackup.from_number = smsConversation.getPrivatePhoneNumber();
							}
						}
					}else if(target.getConversationType() == 5){
						if(target instanceof DTPstnSmsGroupConversation){
							// For messages in a DTPstnSmsGroupConversation not sent by this user,
							// checked against both the user id and the bound Facebook id, the
							// sender id doubles as from_number.
							if(!message.isSentBySelf(DtAppInfo.getInstance().getUserID(), DtAppInfo.getInstance().getBindFacebookId())){
								messageForBackup.from_number = messageForBackup.sent_user_id;
							}
						}
					}
					
					messages.add(messageForBackup.toJson());
					insertedCount++;
					
					break;
					
				}
				default: {
					break;
				}
				}
				
				// After each message, a full batch of 50 is written out as a chunk and the list is
				// cleared. toJson runs before clear, so clearing does not empty the chunk already
				// written. The isEmpty test prevents an empty chunk when a skipped message follows
				// a flush. Example: 120 recognised messages give chunks of 50 and 50 here and a
				// last chunk of 20 below.
				if (!messages.isEmpty() && messages.size() % 50 == 0){
					conversationForBackup.msgs = messages;
					result += conversationForBackup.toJson() + "<!--!>\n";
					messages.clear();
				}
			}
			
			// Returns null, not the empty string, when no message type was recognised, as the
			// documented contract says.
			if (insertedCount == 0)
				return null;
			
			// Writes the remainder that did not fill a batch. When the count was an exact multiple
			// of 50, the list is already empty and nothing is added.
			if (!messages.isEmpty()) {
				conversationForBackup.msgs = messages;
				result += conversationForBackup.toJson() + "<!--!>\n";
			}
		}
		return result;
	}
	
	/**
	 * True when history_call holds a row with the record's session id; the id is bound as a query
	 * argument rather than joined into the SQL.
	 */
	public static boolean isCallRecordExist(final CallRecord phoneCallRecord) {
		
		DatabaseManager dbManager = DatabaseManager.getInstance();
		String sql = "SELECT * FROM history_call where sessionId = ?";
		
		Cursor cursor = dbManager.getSqliteDB().rawQuery(sql, new String[]{String.valueOf(phoneCallRecord.getCallSessionId())});		
		return hasRowAndClose(cursor);
	}
	
	/**
	 * Same check against dt_conversation, matching on conversation id.
	 */
	public static boolean isConversationExist(DTConversation conversation){
		
		DatabaseManager dbManager = DatabaseManager.getInstance();
		String sql = "SELECT * FROM dt_conversation where conversationId = ?";
		
		Cursor cursor = dbManager.getSqliteDB().rawQuery(sql, new String[]{String.valueOf(conversation.getConversationId())});		
		return hasRowAndClose(cursor);
	}
	
	/**
	 * Same check against dt_conversation_manager, matching on user id alone whatever conversation
	 * the row belongs to.
	 */
	public static boolean isConversationMemberExist(final DTConversationMember member) {
		
		DatabaseManager dbManager = DatabaseManager.getInstance();
		String sql = "SELECT * FROM dt_conversation_manager where userId = ?";
		
		Cursor cursor = dbManager.getSqliteDB().rawQuery(sql, new String[]{String.valueOf(member.getUserId())});		
		return hasRowAndClose(cursor);
	}

	/**
	 * True when the query returned at least one row; a null cursor counts as not found. The cursor
	 * is closed.
	 */
	private static boolean hasRowAndClose(Cursor cursor) {
		boolean exists = (cursor == null || cursor.getCount() == 0) ? false : true;
		if (cursor != null) {
			cursor.close();
		}
		return exists;
	}

	/**
	 * Rebuilds a CallRecord from a parsed CallForBackup, undoing the special cases of
	 * collectCallRecord in this order: record type 7, then types 1 and 3, then phone type 5 for
	 * forwards, then the generic maps. Numeric fields are read with Integer.parseInt and
	 * Long.parseLong, so a missing or non-numeric value throws NumberFormatException instead of
	 * falling back to a default.
	 */
	public static CallRecord convertPublicCallRecordToLocal(
			CallForBackup callRecordForBackup) {
		
		TZLog.i(tag, "call..." + callRecordForBackup.toString());
		CallRecord record = new CallRecord();	
		
		// Example: record type "7" gives motion UNDEFINED with call type 5, whatever the phone
		// type holds.
		if(callRecordForBackup.call_record_type.equals(String.valueOf(7))){
			record.setCallMotion(CallMotion.UNDEFINED);
			record.setCallType(5);
		}
		else if(callRecordForBackup.call_record_type.equals(String.valueOf(1))){
			record.setCallMotion(CallMotion.CALL_IN);
			record.setCallType(convertPublicCallTypeToLocal(Integer.parseInt(callRecordForBackup.phone_type)));
		}else if(callRecordForBackup.call_record_type.equals(String.valueOf(3))){
			record.setCallMotion(CallMotion.CALL_MISSED);
			record.setCallType(convertPublicCallTypeToLocal(Integer.parseInt(callRecordForBackup.phone_type)));
		}
		else{
			if(callRecordForBackup.phone_type.equals(String.valueOf(5))){
				record.setCallMotion(CallMotion.CALL_FORWARD);
				record.setCallType(6);
			}
			else{
				// Example: record type "2" with phone type "2" gives CALL_OUT with call type 2.
				record.setCallMotion(convertPublicCallMotionToLocal(Integer.parseInt(callRecordForBackup.call_record_type)));
				record.setCallType(convertPublicCallTypeToLocal(Integer.parseInt(callRecordForBackup.phone_type)));				
			}
		}
		
		ArrayList<CallParticipantRecord> participaints = callRecordForBackup.participaints;
		// A null participant list leaves the record's default list in place.
		if(participaints != null){
			record.setmCallParticipantRecords(participaints);
		}
		
		if(callRecordForBackup.call_record_type.equals(String.valueOf(1)) || 
				callRecordForBackup.call_record_type.equals(String.valueOf(3))){
			record.setCallId(callRecordForBackup.caller_id);
			record.setToPrivatePhoneNumber(callRecordForBackup.target_id);
		}
		else{
			record.setCallId(callRecordForBackup.target_id);
			record.setToPrivatePhoneNumber(callRecordForBackup.caller_id);
		}
		
		record.setCallSessionId(callRecordForBackup.call_session_id);
		record.setStartTime(Long.parseLong(callRecordForBackup.start_time));
		record.setEndTime(Long.parseLong(callRecordForBackup.end_time)); 
		record.setIsRead(Integer.parseInt(callRecordForBackup.is_read));
		// Flags are true only for the exact string "1"; any other value, including "true", gives
		// false.
		record.setGroupCall(callRecordForBackup.is_group_call.equals("1") ? true : false);
		record.setTransactionId(callRecordForBackup.transaction_id);
		record.setVoiceMail(callRecordForBackup.has_voicemail.equals("1") ? true : false);
		record.setRecordingCount(Integer.parseInt(callRecordForBackup.recording_count));
		
		return record;
	}

	/**
	 * Builds a local conversation from a parsed ConversationForBackup. Local type 3 gives an SMS
	 * conversation, group types give a DTPstnSmsGroupConversation, and all other types give a
	 * plain DTConversation. The id comes from the stored numbers for SMS and from user_id
	 * otherwise, and members are rebound to that id.
	 */
	public static DTConversation convertPublicConversationToLocal(
			ConversationForBackup conversationForBackup) {
		
		TZLog.i(tag, "conversation..." + conversationForBackup.toString());
		
		// Public codes 3 and 8 both map to local 3, so the public string is checked again below to
		// tell international SMS apart.
		int conType = convertPublicConversationTypeToLocal(Integer.parseInt(conversationForBackup.conversation_type));
		boolean groupFlag = conversationForBackup.is_group.equals("1") ? true : false;
		
		DTConversation conversation;
		if ((conType == 3)) {
			DTSMSConversation smsConversation = new DTSMSConversation();
			conversation = smsConversation;
			if(conversationForBackup.conversation_type.equals(String.valueOf(8))){				
				// International SMS conversations get a fixed private number and take the stored
				// my_number as their hop number, the reverse of collectMessagesByConversation.
				smsConversation.setPrivatePhoneNumber("140800000000");
				smsConversation.setHopNumber(conversationForBackup.my_number);
			}
			else{
				smsConversation.setPrivatePhoneNumber(conversationForBackup.my_number);
			}
			ArrayList<String> otherNumbers = new ArrayList<String>();
			// The bar is escaped because split takes a regex, where a bare "|" would split between
			// every character. Example: "111|222" gives ["111", "222"].
			String[] numberArray = conversationForBackup.other_number.split("\\|");
			for(String number : numberArray){
				number = number.replace("|", "");
				otherNumbers.add(number);	
			}
			smsConversation.addTargetPhoneNumberList(otherNumbers);
			
			// Group SMS ids are recomputed from the private number and target list through
			// ConversationUtil. Other SMS conversations get the private number, "|" and the joined
			// targets; for example, "555" with "111" gives "555|111".
			if(groupFlag) {
				String strNumber = "";
				for(String toNumer : smsConversation.getTargetPhoneNumberList()) {
					strNumber += toNumer;
				}
				TZLog.d(tag, "private Number : " + smsConversation.getPrivatePhoneNumber() + " toNumber : " + strNumber);
				smsConversation.setConversationId(ConversationUtil.makeSMSGroupConversationId(smsConversation.getPrivatePhoneNumber(), smsConversation.getTargetPhoneNumberList()));
				TZLog.d(tag, "conversationId : " + smsConversation.getConversationId());
			}else{
				smsConversation.setConversationId(smsConversation.getPrivatePhoneNumber() + "|" + conversationForBackup.other_number);
			}
			
		}else if(ConversationTypeUtil.isGroupType(conType)){
			// Group conversations take their id directly from user_id.
			conversation = new DTPstnSmsGroupConversation();
			conversation.setConversationId(conversationForBackup.user_id);
		}
		else {
			conversation = new DTConversation();
			conversation.setConversationId(conversationForBackup.user_id);
		}
		
		conversation.setConversationType(conType);
		conversation.setGroup(groupFlag);
		conversation.setConversationUserId(conversation.getConversationId());
		conversation.setUserCount(Integer.parseInt(conversationForBackup.user_count));
		conversation.setGroupVersion(Integer.parseInt(conversationForBackup.group_version));
		conversation.setIsValid(Integer.parseInt(conversationForBackup.is_invalid));
				
		// This applies to group types not yet known to HybridGroupManager, and their id must parse
		// as a long. A hybrid mode is chosen from the local type (7 gives 8, 5 gives 7, 6 gives 9,
		// anything else 0), saved against the id, and passed with the id to getHybridGroupInfo.
		if(ConversationTypeUtil.isGroupType(conType)
				&& HybridGroupManager.getInstance().getGroupById(Long.parseLong(conversation.getConversationId())) == null){
			//fetch hybrid group info
			int hybridMode = 0;
			switch (conversation.getConversationType()) {
				case 7:
					hybridMode = 8;
					break;
				case 5:
					hybridMode = 7;
					break;
				case 6:
					hybridMode = 9;
					break;
				default:
					hybridMode = 0;
					break;
			}
			SharedPreferencesUtilForBackup.saveHybridGroupInfo(conversation.getConversationId(), hybridMode);
			HybridGroupManager.getInstance().getHybridGroupInfo(Long.parseLong(conversation.getConversationId()), hybridMode, 0L);
		}

		ArrayList<DTConversationMember> members = conversationForBackup.buddys;
		if(members != null && members.size() > 0){
			// Each restored member is pointed at the new conversation id before being added,
			// overriding the conversation id stored with the member.
			for (DTConversationMember member : conversationForBackup.buddys) {
				member.setConversationId(conversation.getConversationId());
				conversation.addConversationMember(member);
			}
		}
		 
		return conversation;
	}
	
	/**
	 * Builds a local message from a parsed MessageForBackup and files it under ownerId as both
	 * conversation id and conversation user id. The class follows msg_type (2 shared content, 17
	 * MMS, 592 voicemail), then local conversation type 3 for SMS text, and is a plain DTMessage
	 * otherwise. For shared content and voicemail it also copies the backed-up files from
	 * SDCardUtil.BackupPath into the app's folders. Numeric fields are parsed directly, so a
	 * missing value throws NumberFormatException.
	 */
	public static DTMessage convertPublicMessageToLocal(MessageForBackup messageForBackup, String ownerId) {
		
		TZLog.i(tag, "message.." + messageForBackup.toString());
		
		int msgType = Integer.parseInt(messageForBackup.msg_type);		
		int conversationType = convertPublicConversationTypeToLocal(Integer.parseInt(messageForBackup.conversation_type));
		boolean groupFlag = messageForBackup.is_group.equals("1") ? true : false;
		DTMessage message;
		if (msgType == 2) {
			message = new DtSharingContentMessage();
		} 
		else if(msgType == 17){
			message = new DTSmsMmsMessage();
			
		}else if(msgType == 592){
			message = new DtSmsVoicemailMessage(); 
		}
		else if (conversationType == 3) {
			message = new DtSmsTextMessage();
		} else {
			message = new DTMessage();
		}

		message.setMsgType(msgType);
		message.setContent(messageForBackup.text);
		message.setConversationType(conversationType);
		message.setGroupChat(groupFlag);
		message.setConversationUserId(ownerId);
		message.setConversationId(ownerId);
		message.setMsgId(messageForBackup.msg_id);
		message.setMsgReadTime(Long.parseLong(messageForBackup.read_time));
		message.setMsgTimestamp(Long.parseLong(messageForBackup.create_time));
		message.setSenderId(messageForBackup.sent_user_id);
		message.setMsgSqlId(Integer.parseInt(messageForBackup.sequence_id));
		message.setIsRead(Integer.parseInt(messageForBackup.is_read));
		message.setMsgIsSync(Integer.parseInt(messageForBackup.is_sync));
		// See convertPublicMsgStateToLocal for the public to local state map.
		message.setMsgState(convertPublicMsgStateToLocal(Integer.parseInt(messageForBackup.msg_state)));
		message.buildBroadcastReadUsers(messageForBackup.broadcast_receive_info);

		if (message instanceof DtSharingContentMessage) {
			// Attachments are restored under this conversation's download folder, with the stored
			// file name appended to that folder path.
			String path = ToolsForAll.GetDownloadPathOfMessage(message.getConversationId());
			DtSharingContentMessage sharedMsg = (DtSharingContentMessage)message;
			sharedMsg.setSmallClipId(Long.parseLong(messageForBackup.small_clip_object_id));
			sharedMsg.setSmallClipPath(path + messageForBackup.small_clip_object_path);
			sharedMsg.setSmallClipSize(Integer.parseInt(messageForBackup.small_clip_object_size));
			sharedMsg.setSmallClipName(messageForBackup.small_clip_object_path);
			sharedMsg.setBigClipId(Long.parseLong(messageForBackup.big_clip_object_id));
			sharedMsg.setBigClipPath(path + messageForBackup.big_clip_object_path);
			sharedMsg.setBigClipSize(Integer.parseInt(messageForBackup.big_clip_object_size));
			sharedMsg.setBigClipName(messageForBackup.big_clip_object_path);
			TZLog.d(tag, "s Path .. " + sharedMsg.getSmallClipPath());
			TZLog.d(tag, "b Path .." + sharedMsg.getBigClipPath());

            File sourceSmallClipObjectFile = new File(SDCardUtil.BackupPath + messageForBackup.small_clip_object_path);
            File destSmallClipObjectFile = new File(sharedMsg.getSmallClipPath());
            
            File sourceBigClipObjectFile =  new File(SDCardUtil.BackupPath + messageForBackup.big_clip_object_path);
            File destBigClipObjectFile = new File(sharedMsg.getBigClipPath());
            
            // A copy happens only when the source resolves inside the backup folder and the target
            // resolves inside the download folder. Example: a stored name "../../x" resolves
            // outside BackupPath, so that file is neither created nor copied. The message keeps
            // its paths in either case.
            boolean copySmallClip = isWithinFolder(SDCardUtil.BackupPath, sourceSmallClipObjectFile)
            		&& isWithinFolder(path, destSmallClipObjectFile);
            boolean copyBigClip = isWithinFolder(SDCardUtil.BackupPath, sourceBigClipObjectFile)
            		&& isWithinFolder(path, destBigClipObjectFile);
            
            try {
            	// The target file is created first, and a failure here is only printed; the copy
            	// below still runs and reports its own errors.
            	if(copySmallClip && !destSmallClipObjectFile.exists()){
            		destSmallClipObjectFile.createNewFile();
            	}
            	if(copyBigClip && !destBigClipObjectFile.exists()){
            		destBigClipObjectFile.createNewFile();
            	}
			} catch (IOException e) {
				e.printStackTrace();
			}
    		
            if (copySmallClip) {
            	nioTransferCopy(sourceSmallClipObjectFile, destSmallClipObjectFile);
            }
            if (copyBigClip) {
            	nioTransferCopy(sourceBigClipObjectFile, destBigClipObjectFile);
            }
            
            
            // MMS messages also get back the target numbers and the three URLs stored at backup
            // time.
            if(message instanceof DTSmsMmsMessage){
            	DTSmsMmsMessage mmsMessage = (DTSmsMmsMessage)message;
            	mmsMessage.setTargetPhoneNumber(messageForBackup.to_number);
            	mmsMessage.setHtmlfileUrl(messageForBackup.sms_html_link_url);
            	mmsMessage.setContentUrl(messageForBackup.sms_content_url);
            	mmsMessage.setThumbnailUrl(messageForBackup.sms_thumbnail_url);
            }
		}
		
		
		else if(message instanceof DtSmsVoicemailMessage ){
			RecordingModel model = new RecordingModel();
			// The recording gets a new path built from the conversation user id and the stored
			// recording id, not the file name it had in the backup.
			final String newRecordingPath = ChatVoicemailUtil.getSaveFilePathForVoicemail(message.getConversationUserId(), messageForBackup.voice_msg_object_id);
    		File sourceBigClipObjectFile =  new File(SDCardUtil.BackupPath + messageForBackup.big_clip_object_path);
    		File destBigClipObjectFile = new File(newRecordingPath);
    		// Only the source is checked against the backup folder; the destination comes from
    		// ChatVoicemailUtil.
    		boolean copyRecording = isWithinFolder(SDCardUtil.BackupPath, sourceBigClipObjectFile);
    		
			try {
            	if(copyRecording && !destBigClipObjectFile.exists()){
            		destBigClipObjectFile.createNewFile();
            	}
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			
			 if (copyRecording) {
				 nioTransferCopy(sourceBigClipObjectFile, destBigClipObjectFile);
			 }
			 

			 
			 // The model points at the new path whether or not a copy was made.
			 model.setFilePath(newRecordingPath);
			 model.setDuration(Integer.parseInt(messageForBackup.voice_duration));
			 DtSmsVoicemailMessage voicemailMessage = (DtSmsVoicemailMessage)message;
			 voicemailMessage.setRecordingModel(model);
			 voicemailMessage.setPrivateNumber(messageForBackup.from_number);
			 voicemailMessage.setCallSessionId(messageForBackup.voice_mail_call_session_id);
			 voicemailMessage.setCallerNumber(messageForBackup.to_number);
			 // Replaces the converted state set earlier with the raw stored value, matching the
			 // raw value written at backup.
			 voicemailMessage.setMsgState(Integer.parseInt(messageForBackup.msg_state));
		}
		
		return message;
	}
	
	/**
	 * True when the file's canonical path lies under the canonical path of baseDir; canonical
	 * paths resolve ".." and symbolic links before the comparison. A separator is appended to the
	 * base so that a sibling such as "/data/backup2/a" does not pass for the base "/data/backup".
	 * The endsWith check keeps a root base "/" from becoming "//". A null baseDir is treated as
	 * "", which resolves to the working directory, and any IOException gives false.
	 */
	private static boolean isWithinFolder(String baseDir, File file) {
		try {
			String base = new File(baseDir == null ? "" : baseDir).getCanonicalPath();
			String target = file.getCanonicalPath();
			String prefix = base.endsWith(File.separator) ? base : base + File.separator;
			return target.startsWith(prefix);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Copies source over target with FileChannel.transferTo, from offset 0 for the current size of
	 * the source. FileOutputStream creates or truncates the target first. IOExceptions are printed
	 * and not rethrown, so callers get no signal that a copy failed.
	 */
	public static void nioTransferCopy(File source, File target) {
		FileInputStream fi = null;
		FileChannel in = null;
		FileOutputStream fo = null;
		FileChannel out = null;
		try {
			fi = new FileInputStream(source);
			in = fi.getChannel();//得到对应的文件通道
			fo = new FileOutputStream(target);		
			out = fo.getChannel();//得到对应的文件通道
			in.transferTo(0, in.size(), out);//连接两个通道，并且从in通道读取，然后写入out通道
		} catch (IOException e) {
			e.printStackTrace();
		}
		finally {
			// Both streams and their channels are closed inside one try block, in the order shown.
			try
			{
				if(fi!=null)
					fi.close();
				if (in!=null) 
					in.close();
				if(fo!=null)
					fo.close();
				if (out!=null)
					out.close();
			}
			catch (IOException ie) 
			{
				ie.printStackTrace();
			}
		}

	}

	/**
	 * Maps public motion codes 0 to 6 to CallMotion values; any other code gives null.
	 */
	public static CallMotion convertPublicCallMotionToLocal(int motion) {
		CallMotion result = null;
		switch (motion) {
		case 0:
			result = CallMotion.UNDEFINED;
			break;
		case 1:
			result = CallMotion.CALL_IN;
			break;
		case 2:
			result = CallMotion.CALL_OUT;
			break;
		case 3:
			result = CallMotion.CALL_MISSED;
			break;
		case 4:
			result = CallMotion.CALL_CANCELED;
			break;
		case 5:
			result = CallMotion.CALLEE_BUSY;
			break;
		case 6:
			result = CallMotion.CALL_DECLINED;
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * Maps the seven motions listed back to codes 0 to 6; any other motion gives
	 * Integer.MAX_VALUE. collectCallRecord handles forwards before reaching this map.
	 */
	public static int convertLocalCallMotionToPublic(CallMotion motion) {
		int result = Integer.MAX_VALUE;
		switch (motion) {
		case UNDEFINED:
			result = 0;
			break;
		case CALL_IN:
			result = 1;
			break;
		case CALL_OUT:
			result = 2;
			break;
		case CALL_MISSED:
			result = 3;
			break;
		case CALL_CANCELED:
			result = 4;
			break;
		case CALLEE_BUSY:
			result = 5;
			break;
		case CALL_DECLINED:
			result = 6;
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * Local call types 0 to 4 keep their number and 6 becomes 5; any other type, including 5,
	 * gives Integer.MAX_VALUE.
	 */
	public static int convertLocalCallTypeToPublic(int type) {
		int result = Integer.MAX_VALUE;
		switch (type) {
		case 0:
			result = 0;
			break;
		case 1:
			result = 1;
			break;
		case 2:
			result = 2;
			break;
		case 3:
			result = 3;
			break;
		case 4:
			result = 4;
			break;
		case 6:
			result = 5;
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * Public call types 0 to 4 keep their number and 5 becomes local 6; anything else gives
	 * Integer.MAX_VALUE.
	 */
	public static int convertPublicCallTypeToLocal(int type) {
		int result = Integer.MAX_VALUE;
		switch (type) {
		case 0:
			result = 0;
			break;
		case 1:
			result = 1;
			break;
		case 2:
			result = 2;
			break;
		case 3:
			result = 3;
			break;
		case 4:
			result = 4;
			break;
		case 5:
			result = 6;
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * Maps public conversation codes to local types: 0, 1, 4 and 5 keep their number, 6 and 7
	 * swap, 10 becomes 9, 11 becomes 8, 12 becomes 10, and both 3 and 8 give 3. Codes not listed
	 * give Integer.MAX_VALUE.
	 */
	public static int convertPublicConversationTypeToLocal(int conversationType) {

		int currentConversationType = Integer.MAX_VALUE;
		switch (conversationType) {
		case 0:
			currentConversationType = 0;
			break;
		case 1:
			currentConversationType = 1;
			break;
		case 3:
			currentConversationType = 3;
			break;
		case 8:
			//international sms also goes to pstn sms, the hop number is set separately
			currentConversationType = 3;
			break;
		case 4:
			currentConversationType = 4;
			break;
		case 5:
			currentConversationType = 5;
			break;
		case 6:
			currentConversationType = 7;
			break;
		case 7:
			currentConversationType = 6;
			break;
		case 10:
			currentConversationType = 9;
			break;
		case 11:
			currentConversationType = 8;
			break;
		case 12:
			currentConversationType = 10;
			break;
		default:
			break;
		}

		return currentConversationType;
	}

	/**
	 * Maps local conversation types to public codes: 0 to 5 keep their number, except that 3
	 * becomes 8 for international SMS. Types 6 and 7 swap, 8 becomes 11, 9 becomes 10 and 10
	 * becomes 12, and unknown types give Integer.MAX_VALUE.
	 */
	public static int convertLocalConversationTypeToPublic(
			DTConversation conversation) {
		int conversationType = conversation.getConversationType();
		int currentConversationType = Integer.MAX_VALUE;
		switch (conversationType) {
		case 0:
			currentConversationType = 0;
			break;
		case 1:
			currentConversationType = 1;
			break;
		case 2:
			currentConversationType = 2;
			break;
		case 3:
			currentConversationType = 3;
			// Only a DTSMSConversation can report international SMS; any other class with type 3
			// stays 3.
			if(conversation instanceof DTSMSConversation){
				DTSMSConversation smsConversation = (DTSMSConversation)conversation;
				if(smsConversation.isInternationalSms()){
					currentConversationType = 8;
				}
			}
			break;
		case 4:
			currentConversationType = 4;
			break;
		case 5:
			currentConversationType = 5;
			break;
		case 6:
			currentConversationType = 7;
			break;
		case 7:
			currentConversationType = 6;
			break;
		case 8:
			currentConversationType = 11;
			break;
		case 9:
			currentConversationType = 10;
			break;
		case 10:
			currentConversationType = 12;
			break;
		default:
			break;
		}

		return currentConversationType;
	}

	/**
	 * Chat type written into message backups: 0 stays 0, 4 becomes 3, 5 becomes 6, 6 becomes 7, 7
	 * becomes 4, and 3 becomes 5, or 8 for international SMS. Other types give Integer.MAX_VALUE,
	 * which collectMessagesByConversation treats as no chat type.
	 */
	public static int convertLocalConversationTypeToChat(
			DTConversation conversation) {
		int currentType = Integer.MAX_VALUE;
		switch (conversation.getConversationType()) {
		case 0:
			currentType = 0;
			break;
		case 4:
			currentType = 3;
			break;
		case 5:
			currentType = 6;
			break;
		case 6:
			currentType = 7;
			break;
		case 7:
			currentType = 4;
			break;
		case 3:
			currentType = 5;
			if(conversation instanceof DTSMSConversation){
				DTSMSConversation smsConversation = (DTSMSConversation)conversation;
				if(smsConversation.isInternationalSms()){
					currentType = 8;
				}
			}
			break;
		default:
			break;
		}
		return currentType;
	}

	/**
	 * Folds local states into public ones: 8, 9, 10 and 16 give 3; 11 gives 2; 1 to 6 and 12 to 15
	 * give 1; everything else gives 0. Example: local 3 becomes public 1 and comes back on restore
	 * as local 5.
	 */
	public static int convertLocalMsgStateToPublic(int state) {

		int currentState = 0;

		switch (state) {
		case 8:
		case 9:
		case 10:
		case 16:
			currentState = 3;
			break;
		case 11:
			currentState = 2;
			break;
		case 1:
		case 5:
		case 6:
		case 2:
		case 3:
		case 4:
		case 12:
		case 13:
		case 14:
		case 15:
			currentState = 1;
			break;
		default:
			break;
		}
		return currentState;
	}

	/**
	 * Each public state picks one local state: 0 gives 7, 1 gives 5, 2 gives 11 and 3 gives 10;
	 * any other value gives Integer.MAX_VALUE.
	 */
	public static int convertPublicMsgStateToLocal(int state) {
		int currentState = Integer.MAX_VALUE;
		switch (state) {
		case 2:
			currentState = 11;
			break;
		case 3:
			currentState = 10;
			break;
		case 0:
			currentState = 7; 
			break;
		case 1:
			currentState = 5;
			break;
		default:
			break;
		}

		return currentState;
	}

}
