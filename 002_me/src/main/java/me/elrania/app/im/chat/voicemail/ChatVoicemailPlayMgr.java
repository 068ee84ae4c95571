/*
 * Plays a downloaded voicemail from its local file through one shared MediaPlayer and reports
 * progress to the UI by broadcast. start prepares the file synchronously, and the prepared
 * listener then starts playback and a one-second timer. Each tick stores the position in seconds
 * on the current message and broadcasts it. pause, stop and natural completion cancel that timer
 * and set the wave state on the current message and on the copy ChatMgr holds for the same
 * recording id; stop also posts a play-complete event. isPause makes the next start resume instead
 * of reloading, and destroy releases the player so a later start builds a new one.
 */
package me.elrania.app.im.chat.voicemail;

import android.content.Intent;
import android.media.MediaPlayer;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import me.elrania.app.im.event.HandsetPlugChangedEvent;
import me.elrania.app.im.event.VoiceMailPlayCompleteEvent;
import me.elrania.app.im.manager.ChatMgr;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.BroadcastAction;
import me.elrania.app.im.util.DTAudioUtility;
import me.syvovik.app.im.datatype.enums.VoiceMessageWaveState;
import me.syvovik.app.im.log.TZLog;

import org.greenrobot.eventbus.EventBus;

public class ChatVoicemailPlayMgr {

	private final String tag = "ChatVoicemailPlayMgr";
	
	/**
	 * These are the extra keys of the progress refresh broadcast sent by
	 * sendBroadcastForRefreshItem.
	 */
	public static final String INTENT_PROGRESS = "Progress";
	public static final String INTENT_CONVERSATION_ID = "ConversationId";
	public static final String INTENT_RECORDING_ID = "RecordingId";
	
	public static final int STATUS_PLAY = 0;
	public static final int STATUS_STOP = 1;
	
	//正在播放的语音
	private DtSmsVoicemailMessage curItem;
	/**
	 * The player is created lazily, reused across recordings, and set back to null by
	 * destroyPlayer.
	 */
	private MediaPlayer player;
	private Timer mTimer;
	private TimerTask mTimerTask;
	/**
	 * The flag is true from pausePlayer until the next startPlayer, stopPlayer or destroyPlayer.
	 */
	private boolean isPause = false;
	
	public static ChatVoicemailPlayMgr getInstance() {
		return ChatVoicemailPlayMgrHolder.INSTANCE;
	}
	
	public static abstract class ChatVoicemailPlayMgrHolder {
		private static final ChatVoicemailPlayMgr INSTANCE = new ChatVoicemailPlayMgr();
	}

	/**
	 * The player is built once, and later calls keep the existing instance and its listeners.
	 * Completion goes through stop(), so a recording that ends on its own is reset like a user
	 * stop.
	 */
	private void newMediaPlayer() {
		if (this.player != null) {
			return;
		}
		
		this.player = new MediaPlayer();
		this.player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer player) {
				TZLog.d(tag, "onCompletion...");
				stop();
			}
		});
		this.player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer player) {
				TZLog.d(tag, "onPrepared...");
				// The player starts before the timer, so the first tick, which runs with no delay,
				// already sees it playing.
				startPlayer();
				timeTask();
			}
		});
	}
	
	public void start(DtSmsVoicemailMessage o) {
		//avoid null pointer
		if(o == null){
			return;
		}
		// While paused, the existing player resumes; the passed message is only checked for null
		// and is not prepared.
		if (this.isPause) {
			this.startPlayer();
			this.timeTask();
		} else {
			//如果此条语音邮件相关信息为空，不处理
			if(o.getRecordingModel() == null){
				return;
			}
			this.prepareToPlay(o);
		}
	
		// The broadcast goes out at once with the current item's stored progress, after either
		// branch.
		this.sendBroadcast();
	}
	
	/**
	 * With no player or current item, this only cancels the timer if there is one and logs.
	 */
	public void stop() {
		TZLog.d(tag, "stop");
		this.stopTimeTask();
		this.stopPlayer();	
		this.sendBroadcast();
	}
	
	public void pause() {
		TZLog.d(tag, "pause");
		if (this.player == null) {
			return;
		}
		TZLog.d(tag, "pause, isPlaying:"+this.player.isPlaying());
		if (this.player.isPlaying()) {
			this.stopTimeTask();
			this.pausePlayer();	
			this.sendBroadcast();
		}
	}
	
	/**
	 * A paused player counts as playing, so callers treat a paused item as still active.
	 */
	public boolean isPlaying() {
		if (this.player == null) {           
			return false;
		}
		
		return this.player.isPlaying() || this.isPause;	
	}
	
	private void prepareToPlay(DtSmsVoicemailMessage o) {
		try {
			if(o == null || o.getRecordingModel() == null){
				return;
			}
			String file = o.getRecordingModel().getFilePath();
			// The current item is set before the path check, so the broadcast for a missing file
			// reports this message.
			this.setCurItem(o);			
			TZLog.i(tag, "prepareToPlay path="+file+"  curItem = "+curItem);
			//语音邮件如果本地不存在path，提示语音邮件不存在
			if(file == null || file.isEmpty()){
				// Marks the message with state 3 and broadcasts it without touching the player.
				o.setMsgState(3);
				this.sendBroadcast();
				return;
			}
			
			this.newMediaPlayer();
			// reset puts the reused player back to idle, so setDataSource is allowed after earlier
			// playback.
			this.player.reset();
			this.player.setDataSource(file);
			this.player.prepare();
			DTAudioUtility.setAudioMode(TpClient.getAudioMode());		
		}catch (IllegalArgumentException e) {
			TZLog.e(tag, "prepareToPlay IllegalArgumentException...");
		    e.printStackTrace();
		} catch (IllegalStateException e) {
			TZLog.e(tag, "prepareToPlay IllegalStateException...");
		    e.printStackTrace();
		} catch (IOException e) {
			TZLog.e(tag, "prepareToPlay IOException...");
		    e.printStackTrace();
		}
	}
	
	private void sendBroadcast() {
		if(this.curItem != null){
			this.sendBroadcastForRefreshItem(this.curItem.getProgress(), this.curItem.getConversationId(), this.curItem.getRecordingId());
		}
	}
	
	/**
	 * Public, so any recording can be refreshed by id and progress, not only the current one.
	 */
	public void sendBroadcastForRefreshItem(int progress, String conversationId, long recordingId) {
		TZLog.d(tag, "sendBroadcastForRefreshItem...id=" + recordingId + "; progress=" + progress);		
		Intent intent = new Intent(BroadcastAction.REFRESH_CONVERSATION_VOICEMAIL_PLAY_PROGRESS);
		intent.putExtra(INTENT_PROGRESS, progress);
		intent.putExtra(INTENT_CONVERSATION_ID, conversationId);
		intent.putExtra(INTENT_RECORDING_ID, recordingId);
		DTApplication.getInstance().sendBroadcast(intent);
	}
		
	private void startPlayer() {
		if(this.curItem != null){
			this.curItem.setWaveState(VoiceMessageWaveState.PLAY);
			//同步旧的播放语音
			DtSmsVoicemailMessage oldItem = ChatMgr.getInstance().getVoicemailMessageByRecordingId(this.curItem.getRecordingId());
			if (oldItem != null && oldItem.isPlaying()) {
				oldItem.setWaveState(VoiceMessageWaveState.PLAY);
			}
		}
		try{
			if (this.player != null) {
				if (this.isPause) {
					this.isPause = false;
				}
				this.player.start();
			}
		}catch(IllegalStateException e){
			TZLog.e(tag, "pausePlayer...IllegalStateException...");
		}
	}
	
	private void pausePlayer() {
		// The flag is set first, even when the player turns out not to be playing.
		this.isPause = true;
		if(this.curItem != null){
			this.curItem.setWaveState(VoiceMessageWaveState.PAUSE);
			//同步旧的播放语音
			DtSmsVoicemailMessage oldItem = ChatMgr.getInstance().getVoicemailMessageByRecordingId(this.curItem.getRecordingId());
			if (oldItem != null && oldItem.isPlaying()) {
				oldItem.setWaveState(VoiceMessageWaveState.PAUSE);
			}
		}
		try{
			if (this.player != null && this.player.isPlaying()) {
				this.player.pause();
			}
		}catch(IllegalStateException e){
			TZLog.e(tag, "pausePlayer...IllegalStateException...");
		}	
	}
	
	private void stopPlayer() {
		this.isPause = false;
		if(this.curItem != null){
			this.curItem.setProgress(0);
			this.curItem.setWaveState(VoiceMessageWaveState.STOP);
			//同步旧的播放语音
			DtSmsVoicemailMessage oldItem = ChatMgr.getInstance().getVoicemailMessageByRecordingId(this.curItem.getRecordingId());
			if (oldItem != null) {
				oldItem.setProgress(0);
				oldItem.setWaveState(VoiceMessageWaveState.STOP);
			}
			
			String convItemId = ChatMgr.GetKeyStr(this.curItem);
			// Posted on every stop with a current item, including natural completion through the
			// listener.
			EventBus.getDefault().post(new VoiceMailPlayCompleteEvent(convItemId));
		}
		
		try{			
			if (this.player != null) {
				this.player.stop();
				// The audio mode goes back to 0 only when a player exists and stop did not throw.
				DTAudioUtility.setAudioMode(0);
			}
		}catch(IllegalStateException e){
			TZLog.e(tag, "pausePlayer...IllegalStateException...");
		}
	}
	
	/**
	 * A cancelled Timer cannot take new tasks, so the field is cleared and timeTask creates a new
	 * Timer each time.
	 */
	private void stopTimeTask() {
		if (this.mTimer != null) {
			TZLog.d(tag, "stopTimeTask...mTimer != null...");
			this.mTimer.cancel();
			this.mTimer.purge();
			this.mTimer = null;
		}else{
			TZLog.d(tag, "stopTimeTask...mTimer == null...");
		}
	}
	
	private void timeTask() {
		this.stopTimeTask();
		this.mTimer = new Timer();
		this.mTimerTask = new TimerTask() {
			@Override
			public void run() {
				//avoid null pointer
				if(player == null){
					return;
				}
				
				if(curItem == null){
					return;
				}
				
				try{
					if (!player.isPlaying()) {
						TZLog.d(tag, "timeTask...!player.isPlaying()...");
						return;
					}		
					// Milliseconds become whole seconds; for example, 12,750 ms gives a progress
					// of 12.
					int progress = player.getCurrentPosition() / 1000;            
		            TZLog.d(tag, "timeTask...progress=" + progress + "; id=" + curItem.getRecordingId());
		            curItem.setProgress(progress);
		            sendBroadcast();
				}catch(IllegalStateException e){
					TZLog.e(tag, "timeTask...IllegalStateException...");
					return;
				}
				
	            
			}
		};
		// The first run is immediate and later runs come every 1000 ms, on the timer's own thread.
		this.mTimer.schedule(this.mTimerTask, 0, 1000);
	}
	
	/**
	 * release sits in finally, so the player is freed even when stop throws. The current item is
	 * cleared without a broadcast or event.
	 */
	private void destroyPlayer() {
		this.isPause = false;
		this.curItem = null;
		try{
			if (this.player != null) {
				this.player.stop();
			}
		}catch(IllegalStateException e){
			TZLog.e(tag, "destroyPlayer...IllegalStateException...");
		} finally {
			if (this.player != null) {
				this.player.release();
				this.player = null;
			}
		}	
		
	}
	
	public void destroy() {
		this.stopTimeTask();
		this.destroyPlayer();
	}

	public DtSmsVoicemailMessage getCurItem() {
		return curItem;
	}

	public void setCurItem(DtSmsVoicemailMessage curItem) {
		this.curItem = curItem;
	}

	/**
	 * The event goes out only while audio is actually playing, not while paused, and carries the
	 * current recording id.
	 */
	public void handleHandsetPlugIn() {
		if (this.curItem != null && this.player != null && this.player.isPlaying()) {
			EventBus.getDefault().post(new HandsetPlugChangedEvent(this.curItem.getRecordingId()));
		}
		
	}

	/**
	 * Same condition and event as handleHandsetPlugIn, so listeners cannot tell plug-in from
	 * plug-out by this event.
	 */
	public void handleHandsetPlugOut() {
		if (this.curItem != null && this.player != null && this.player.isPlaying()) {
			EventBus.getDefault().post(new HandsetPlugChangedEvent(this.curItem.getRecordingId()));
		}
	}
}
