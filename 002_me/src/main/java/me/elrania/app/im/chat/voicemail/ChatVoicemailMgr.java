/*
 * Fetches playback URLs for voicemail recordings from the server and keeps each message until its
 * URL arrives. When a voicemail notification comes in, onReceiveVoiceMailMessage builds a
 * conversation message and hands it to the conversation manager. gotoDownloadVoiceMail then marks
 * the recording id as in flight, stores the message under a caller-number and recording-id key,
 * starts a 60-second timer and sends the URL request. The response handler frees the id, finds the
 * message by the same key, sets its URL and passes it to the M3U8 parse manager. The in-flight
 * list and the message map are shared with the timer thread, so access to them goes through the
 * instance lock.
 */
package me.elrania.app.im.chat.voicemail;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import me.elrania.app.im.conversation.ConversationMgr;
import me.elrania.app.im.conversation.DTConversation;
import me.elrania.app.im.datatype.DTGetUserCallRecordingsCmd;
import me.elrania.app.im.datatype.DTResignCallRecordingURLCmd;
import me.elrania.app.im.event.DownloadVoicemailCompleteEvent;
import me.elrania.app.im.history.HistoryMgr;
import me.elrania.app.im.manager.AppConnectionManager;
import me.elrania.app.im.tp.TpClient;
import me.syvovik.app.im.datatype.DTCallRecording;
import me.syvovik.app.im.datatype.DTResignCallRecordingURLResponse;
import me.syvovik.app.im.datatype.message.DTVoiceMailRecordNotifyMessage;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.ErrorReporter;

import org.greenrobot.eventbus.EventBus;

import me.elrania.app.im.tracker.EventTracker;

public class ChatVoicemailMgr {

	private static final String tag = "ChatVoicemailMgr";
	/**存储正在下载的语音邮件*/
	private Map<String, DtSmsVoicemailMessage> downloadingMap = new HashMap<String, DtSmsVoicemailMessage>();
	//正在请求下载的recording id集合
	private ArrayList<String> arrayRecordingIdRequesting =  new ArrayList<String>();
	
	/**
	 * Builds keys like "12223334444#57" from the caller number and recording id.
	 * getMsgFormDownloadingMap builds the same string inline, so the two formats must change
	 * together.
	 */
	public static String GetKeyForDownloadingMap(DtSmsVoicemailMessage msgVoicemail){
		return msgVoicemail.getCallerNumber()+"#"+msgVoicemail.getRecordingId();
	}
	
	/**
	 * The instance is created when the holder class is first loaded, and the JVM's class
	 * initialization makes that happen once.
	 */
	public static ChatVoicemailMgr getInstance() {
		return ChatVoicemailMgrHolder.INSTANCE;
	}

	public static abstract class ChatVoicemailMgrHolder {
		private static final ChatVoicemailMgr INSTANCE = new ChatVoicemailMgr();
	}
	
	/**
	 * Sends the request only while connected; otherwise it returns without queuing or retrying.
	 * The server's answer arrives through onResignVoicemailRecordURLResponse.
	 */
	public static void resignVoicemailRecordingURL(long recordID){
		if(AppConnectionManager.getInstance().isAppConnectedWithServer()){
			TZLog.i(tag, "resignVoicemailRecordingURL..."+"recordID="+recordID);
			EventTracker.getInstance().trackEvent("chat_voicemail", "chat_voicemail_resign_url", "recordID", recordID);
			DTResignCallRecordingURLCmd resignCallRecordingURLCmd = new DTResignCallRecordingURLCmd();
			resignCallRecordingURLCmd.recordID = String.valueOf(recordID);
			TpClient.getInstance().resignCallRecordingURL(resignCallRecordingURLCmd);
		}
	}
	
	/**
	 * A later message with the same caller number and recording id replaces the earlier one.
	 */
	public synchronized void addMsgToDownloadingMap(DtSmsVoicemailMessage msgVoicemail){
		this.downloadingMap.put(GetKeyForDownloadingMap(msgVoicemail), msgVoicemail);
	}
	
	/**
	 * Returns null when no entry matches, for example after the 60-second timer has removed it.
	 */
	public synchronized DtSmsVoicemailMessage getMsgFormDownloadingMap(String callerNumber, long recordingId){
		String key = callerNumber+"#"+recordingId;
		DtSmsVoicemailMessage msgVoicemail = this.downloadingMap.get(key);
		return msgVoicemail;
	}
	
	/**
	 * 检查语音邮件消息，并请求服务器获取录音URL
	 */
	public synchronized boolean gotoDownloadVoiceMail(final DtSmsVoicemailMessage msg){
		// Returns false for null, a type other than 592, state 2 or recording id 0. It returns
		// true otherwise, even when the id is already in flight and no new request goes out. It
		// runs under the same lock as the timer task and the response handler.
		if(null == msg){
			TZLog.e(tag, "gotoDownloadVoiceMail...msg == null");
			return false;
		}
		
		if(msg.getMsgType() != 592){
			TZLog.e(tag, "gotoDownloadVoiceMail...type err:="+msg.getMsgType());
			return false;
		}
		
		if(msg.getMsgState() == 2){
			TZLog.e(tag, "gotoDownloadVoiceMail...MsgState err:="+msg.getMsgState());
			return false;
		}
		
		final long recordingId = msg.getRecordingId();
		if(recordingId == 0){
			TZLog.e(tag, "gotoDownloadVoiceMail...recordingId == 0");
			return false;
		}
		
		if(arrayRecordingIdRequesting == null){
			arrayRecordingIdRequesting = new ArrayList<String>();
		}
		
		//判断objectId是否在正在请求列表中，不用重复请求服务器
		if(arrayRecordingIdRequesting != null && arrayRecordingIdRequesting.contains(String.valueOf(recordingId))){
			TZLog.i(tag, "is requesting object:"+recordingId);
		}else{	
			//添加此objectID到正在请求列表
			arrayRecordingIdRequesting.add(String.valueOf(recordingId));
			//一个超时60s的定时器
			final Timer timer = new Timer();
			// Fires once, 60 * 1000 = 60,000 ms later. It clears the id and the message entry so the
			// recording can be requested again, and it posts the completion event whether or not a
			// URL response ever arrived.
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					//60s后从请求列表中移除此objectID
					synchronized (ChatVoicemailMgr.this) {
						// Runs on the timer's own thread, so it takes the manager's lock before
						// touching the collections that the other methods change.
						ChatVoicemailMgr.this.arrayRecordingIdRequesting.remove(String.valueOf(recordingId));
						ChatVoicemailMgr.this.downloadingMap.remove(GetKeyForDownloadingMap(msg));
					}
					//发送下载语音邮件完成事件
					EventBus.getDefault().post(new DownloadVoicemailCompleteEvent(msg));
					// Each download creates its own Timer, and cancelling it after its single run
					// lets that thread end.
					timer.cancel();
				}
			}, 60*1000);
			
			//请求服务器
			addMsgToDownloadingMap(msg);
			// The message is stored before the request goes out, so a fast response can still find
			// it by key.
			resignVoicemailRecordingURL(recordingId);			
		}	
		return true;
	}
	
	
	/**
	 * Turns a server notification into an unread, non-group conversation message, passes it to
	 * ConversationMgr, starts the URL fetch and records it in call history. Notifications whose
	 * type is not 592 are dropped.
	 */
	public void onReceiveVoiceMailMessage(DTVoiceMailRecordNotifyMessage voiceMailMsg) {
		if(voiceMailMsg == null){
			return;
		}
		if(voiceMailMsg.getMsgType() != 592){
			TZLog.e(tag, "onReceiveVoiceMailMessage...type err:="+voiceMailMsg.getMsgType());
			return;
		}
		String callerNumber = voiceMailMsg.getmCallerNumber();
		String privateNumber = voiceMailMsg.getmPrivateNumber();
		long recordingId = voiceMailMsg.getmObjectID();
		TZLog.d(tag, "onReceiveVoiceMailMessage" + " fromPhoneNum = " + callerNumber 
		        + " privateNumber = " + privateNumber + " msgId = " + voiceMailMsg.getMsgId());
		DTConversation smsCon = ConversationMgr.getInstance().getSMSConversation(privateNumber, callerNumber);
        ErrorReporter.assertNotNull("smsCon shold not be null", smsCon);

        DtSmsVoicemailMessage msgVoicemail = new DtSmsVoicemailMessage();
        msgVoicemail.setMsgId(voiceMailMsg.getMsgId());
        msgVoicemail.setGroupChat(false);
        // The conversation id fills both the conversation id and the conversation user id.
        msgVoicemail.setConversationId(smsCon.getConversationId());
        msgVoicemail.setConversationUserId(smsCon.getConversationId());
        msgVoicemail.setIsRead(0);
        msgVoicemail.setSenderId(callerNumber);
        // The timestamp is the local receive time, while the message time is copied from the
        // notification.
        msgVoicemail.setMsgTimestamp(new Date().getTime());
        msgVoicemail.setMsgTime(voiceMailMsg.getMsgTime());
        msgVoicemail.setMsgFlag(voiceMailMsg.getMsgFlag());
        //来电号码
        msgVoicemail.setCallerNumber(callerNumber);
        
        //接电号码
        msgVoicemail.setPrivateNumber(privateNumber);
        //recordID 有新消息的通话记录
        msgVoicemail.setRecordingId(recordingId);
        
        // State 1 is not 2, so the gotoDownloadVoiceMail call below does not reject this message
        // on state.
        msgVoicemail.setMsgState(1);
        msgVoicemail.setCallSessionId(String.valueOf(voiceMailMsg.getSessionId()));
        msgVoicemail.setConversationType(3);
        ConversationMgr.getInstance().handleMessage(msgVoicemail);
        
        // The return value is ignored; the message has already been handed to ConversationMgr
        // whether or not a fetch starts.
        gotoDownloadVoiceMail(msgVoicemail);
        HistoryMgr.getInstance().onReceivedVoiceMail(msgVoicemail.getCallSessionId(), true, msgVoicemail);
	}
	
	
	/**
	 * 请求语音邮件录音URL响应
	 * @param resignVoicemailRecordURLResponse
	 */
	public void onResignVoicemailRecordURLResponse(DTResignCallRecordingURLResponse resignVoicemailRecordURLResponse){
		// Only error code 0 with a voice-mail record goes on to the lookup. Codes 501 and 1 are
		// logged, and any other code is dropped without a log line.
		if(resignVoicemailRecordURLResponse == null){
			return;
		}
		
		if (resignVoicemailRecordURLResponse.getErrCode() == 0) { 
			DTCallRecording recordInfo = resignVoicemailRecordURLResponse.recordInfo;
			if(recordInfo != null){
				if(recordInfo.recordType != DTGetUserCallRecordingsCmd.RECORDING_VOICE_MAIL){
					return;
				}
				//获取URL成功后，获取到语音邮件URL:m3u8
				String from = recordInfo.callerName;
				// Joins country code, area code and the rest, e.g. "1", "222" and "3334444" give
				// "12223334444". It is used in the log line and for the downloading map lookup.
				String to = String.format("%s%s%s", recordInfo.callerNumberCC, recordInfo.callerNumberAC, recordInfo.callerNumberRM);
				long recordingId = recordInfo.recordingId;
				String urlM3U8 = recordInfo.url;
				TZLog.i(tag, String.format("get voice mail,sender:%s,receiver:%s,objectId:%d", from, to, recordingId));
				// The check comes after the log line, so a bad response is still logged with
				// whatever fields it had.
				if(from == null || recordingId == 0){
					TZLog.e(tag, "onResignVoicemailRecordURLResponse...response error.");
					return;
				}
				
				//从请求列表中移除objectID，允许再次请求此objectID的语音信息
				synchronized (this) {
					// Freeing the id here allows a new request before the 60-second timer fires.
					// The timer still runs later, removes the id again and posts its event.
					arrayRecordingIdRequesting.remove(String.valueOf(recordingId));
				}
				
				//从下载集合中取得语音邮件msg，用于赋值url
				DtSmsVoicemailMessage msg = getMsgFormDownloadingMap(to, recordingId);
				// The lookup uses the joined response number as the caller number, so it finds the
				// message only if that string equals the callerNumber stored from the
				// notification.
				if(msg != null){
					msg.setUrl(urlM3U8);
				}
				
				//解析m3u8录音地址
				ChatVoicemailCallback cb = new ChatVoicemailCallback();
				// The message, now carrying its M3U8 URL, and a new callback are handed to the
				// parse manager.
				ChatVoicemailM3U8ParseMgr.getInstance().DoCallRecordingParseM3U8Task(msg, cb);
			}else{
				TZLog.i(tag, "onResignVoicemailRecordURLResponse...recordInfo == null");
			}
		}else if(resignVoicemailRecordURLResponse.getErrCode() == 501){//recording not found
			TZLog.e(tag, "onResignVoicemailRecordURLResponse...recording not found.");
		}else if(resignVoicemailRecordURLResponse.getErrCode() == 1){//paramter invalid(recordID)
			TZLog.e(tag, "onResignVoicemailRecordURLResponse...parameter invalid");
		}
	}
}
