/*
 * Shows a call-history entry's voicemail as an icon, a play/pause button, a spinner, a retry view
 * and a duration label. It inflates its views and registers with EventBus at construction.
 * setCallRecord binds a CallRecord and loads its voicemail message from the database on DBThread
 * when it is missing. showViewByVoicemail then either shows a ready player or starts a download.
 * Main-thread event handlers react to download completion, playback stop and play completion by
 * matching the bound record's session id or message key. A subclass reuses this view set and
 * overrides the data-specific methods.
 */
package me.elrania.app.im.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;

import me.elrania.app.im.call.DTCallManager;
import me.elrania.app.im.call.recording.RecordingUtil;
import me.elrania.app.im.chat.voicemail.ChatVoicemailMgr;
import me.elrania.app.im.chat.voicemail.DtSmsVoicemailMessage;
import me.elrania.app.im.core.R;
import me.elrania.app.im.database.DBMessageManager;
import me.elrania.app.im.database.DBThread;
import me.elrania.app.im.database.DatabaseManager;
import me.elrania.app.im.event.DownloadVoicemailCompleteEvent;
import me.elrania.app.im.event.HistoryMediaStopEvent;
import me.elrania.app.im.event.UnregisterEventBusEvent;
import me.elrania.app.im.event.VoiceMailPlayCompleteEvent;
import me.elrania.app.im.history.CallRecord;
import me.elrania.app.im.history.HistoryMediaPlayer;
import me.elrania.app.im.history.HistoryMgr;
import me.elrania.app.im.manager.ChatMgr;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.MultipleDeviceSyncManager;
import me.elrania.app.im.util.BroadcastAction;
import me.elrania.app.im.util.ToolsForConnect;
import me.syvovik.app.im.log.TZLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import me.elrania.app.im.tracker.EventTracker;

public class CallHistoryVoicemailLayout extends FrameLayout{
    private static final String TAG = "CallHistoryVoicemailLayout";
    /**
     * May remain a previously bound record after setCallRecord(null), because that path does not
     * clear it.
     */
    protected CallRecord mCallRecord;
    /**
     * Must be set through setHistoryMediaPlayer before any play click, since onClickPlay calls it
     * without a null check.
     */
    protected HistoryMediaPlayer mediaPlayer;
    protected ImageView ivIcon;
    protected ImageView ivPlay;
    protected TextView tvType;
    protected ProgressBar progressBar;
    protected View downloadFailedLayout;

    public CallHistoryVoicemailLayout(Context context) {
        this(context, null);
    }

    public CallHistoryVoicemailLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors chain here, so every instance runs initView, including a subclass
     * override, and registers with EventBus exactly once.
     */
    public CallHistoryVoicemailLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setHistoryMediaPlayer(HistoryMediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    public void initView(Context context) {
        // Inflating with this as root attaches the layout's children directly to this FrameLayout.
        View layout = LayoutInflater.from(context).inflate(R.layout.call_history_voicemail_recording_layout, this);
        ivIcon = (ImageView) layout.findViewById(R.id.iv_icon);
        ivPlay = (ImageView) layout.findViewById(R.id.iv_play);
        tvType = (TextView) layout.findViewById(R.id.tv_type);
        progressBar = (ProgressBar) layout.findViewById(R.id.progress);
        downloadFailedLayout = layout.findViewById(R.id.ll_download_failed);
        ivPlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickPlay();
            }
        });
        downloadFailedLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startDownload();
            }
        });
        // Stays registered until an UnregisterEventBusEvent is posted, which
        // handleUnregisterEventBusEvent handles.
        EventBus.getDefault().register(this);
    }

    public void startDownload() {
        // The dialog variant requires the context to be an Activity; when offline it returns and
        // leaves the retry view showing.
        if (!ToolsForConnect.CheckNetworkStatusForLogined((Activity) getContext())) {
            return;
        }
        downloadFailedLayout.setVisibility(GONE);
        progressBar.setVisibility(VISIBLE);
        // The spinner is shown even if no message is bound, in which case no download is started.
        if (mCallRecord != null && mCallRecord.getVoicemailMessage() != null) {
            ChatVoicemailMgr.getInstance().gotoDownloadVoiceMail(mCallRecord.getVoicemailMessage());
        }
    }

    public void onClickPlay() {
        EventTracker.getInstance().trackEvent("call_history", "play_voicemail", null, 0L);
        // Assumes a bound record with a non-null voicemail message.
        DtSmsVoicemailMessage voicemail = mCallRecord.getVoicemailMessage();
        // Already playing only resets the icon. Otherwise the icon and read handling change only
        // when no telephony call and no app call is in progress.
        if (voicemail.isPlaying()) {
            ivPlay.setImageResource(R.drawable.icon_play);
        } else if (!DTCallManager.isTelephonyCallOngoing() && DTCallManager.getInstance().getCurrentCall() == null) {
            ivPlay.setImageResource(R.drawable.icon_pause);
            // Unread (isRead 0) messages send a read notification. Database, memory, multi-device
            // sync and the history refresh broadcast update only when both numbers are non-empty.
            if(voicemail.getIsRead() == 0){
                ChatMgr.getInstance().sendReadNotifyMsgForChatToLook(voicemail);
                String callNumber = voicemail.getCallerNumber();
                String privateNumber = voicemail.getPrivateNumber();
                if(callNumber != null && !callNumber.isEmpty() && privateNumber != null && !privateNumber.isEmpty()){
                    DatabaseManager.getInstance().updateMissedVoiceMailCallIsRead(callNumber, privateNumber);
                    HistoryMgr.getInstance().updateUnreadHistoryStatusInMemory(callNumber, privateNumber);
                    MultipleDeviceSyncManager.getInstance().syncOneMissedVoiceMailCall(callNumber, privateNumber);
                    Intent intent = new Intent(BroadcastAction.REFRESH_HISTORY_CALL_NUM);
                    DTApplication.getInstance().sendBroadcast(intent);
                }
                // Clears the red unread colour that showViewByVoicemail sets.
                tvType.setTextColor(getResources().getColor(R.color.gray_414141));
            }
        }
        // Reached on every branch, including during a call, and type 1 marks voicemail for the
        // player and for HistoryMediaStopEvent.
        mediaPlayer.startPlay(voicemail, 1);
    }

    public void setCallRecord(CallRecord callRecord) {
        // Hides play but keeps the spinner's space with INVISIBLE, and leaves the previous
        // mCallRecord bound.
        if (callRecord == null) {
            ivPlay.setVisibility(GONE);
            progressBar.setVisibility(INVISIBLE);
            return;
        }
        mCallRecord = callRecord;
        // Records without voicemail change no views here, so earlier visibility stays as it was.
        if (mCallRecord.hasVoiceMail()) {
            setVisibility(VISIBLE);
            downloadFailedLayout.setVisibility(GONE);
            ivIcon.setImageResource(R.drawable.icon_voicemail);
            DtSmsVoicemailMessage voicemail = callRecord.getVoicemailMessage();
            if (voicemail == null) {
                loadVoicemailMsgFromDB();
            } else {
                showViewByVoicemail(voicemail);
            }
        }
    }

    /**
     * Reads from the database on DBThread and updates views on the main thread. The record is
     * captured when the load is posted, and views are updated only if it is still bound.
     */
    private void loadVoicemailMsgFromDB() {
        // Captured so the main-thread step can detect whether the view was rebound while the
        // database read ran.
        final CallRecord callRecord = mCallRecord;
        DBThread.getInstance().post(new Runnable() {
            @Override
            public void run() {
                DtSmsVoicemailMessage message = DBMessageManager.getVoicemailByCallSessionId(callRecord.getCallSessionId());
                TZLog.i(TAG, "load message from db when call record's voicemail message is null. message: " + message + ", call session id: " + callRecord.getCallSessionId());
                callRecord.setVoicemailMessage(message);
                DTApplication.getInstance().executeInMainthread(new Runnable() {
                    @Override
                    public void run() {
                        // Identity check: if another record was bound meanwhile, the loaded
                        // message is still stored on its own record but not drawn here.
                        if (mCallRecord == callRecord) {
                            showVoicemailOf(CallHistoryVoicemailLayout.this, callRecord.getVoicemailMessage());
                        }
                    }
                });
            }
        });
    }

    private void showViewByVoicemail(DtSmsVoicemailMessage message) {
        // Unread (isRead 0) is drawn red; read or null messages are drawn gray.
        if (message != null && message.getIsRead() == 0) {
            tvType.setTextColor(getResources().getColor(R.color.red));
        } else {
            tvType.setTextColor(getResources().getColor(R.color.gray_414141));
        }
        String filePath = null;
        if (message != null && message.getRecordingModel() != null) {
            filePath = message.getRecordingModel().getFilePath();
        }
        // Without a local file path, a message is queued for download and a null message hides the
        // whole layout.
        if (filePath == null || filePath.isEmpty()) {
            if (message != null) {
                // State 2 with no usable file is moved to 3 before the download is requested.
                if (message.getMsgState() == 2) {
                    message.setMsgState(3);
                }
                // The return value chooses between spinner and play button: true shows the
                // spinner, false leaves play visible.
                if (ChatVoicemailMgr.getInstance().gotoDownloadVoiceMail(message)) {
                    progressBar.setVisibility(VISIBLE);
                    ivPlay.setVisibility(GONE);
                } else {
                    progressBar.setVisibility(GONE);
                    ivPlay.setVisibility(VISIBLE);
                }
            } else {
                setVisibility(GONE);
            }
            tvType.setVisibility(GONE);
            return;
        }
        File file = new File(filePath);
        // Ready only if the state is 2 and the file is on disk. For example, state 2 with a
        // deleted file falls to the else branch, is set to 3 and is downloaded again.
        if (message != null && message.getMsgState() == 2 && !filePath.isEmpty() && file.exists()) {
            progressBar.setVisibility(GONE);
            ivPlay.setVisibility(VISIBLE);
            if (message.isPlaying()) {
                ivPlay.setImageResource(R.drawable.icon_pause);
            } else {
                ivPlay.setImageResource(R.drawable.icon_play);
            }
            tvType.setVisibility(VISIBLE);
            tvType.setText(getContext().getString(R.string.call_history_voicemail_time, RecordingUtil.FormatTimeToString(message.getDuration())));
        } else {
            if (message != null) {
                if (message.getMsgState() == 2) {
                    message.setMsgState(3);
                }
                if (ChatVoicemailMgr.getInstance().gotoDownloadVoiceMail(message)) {
                    progressBar.setVisibility(VISIBLE);
                    ivPlay.setVisibility(GONE);
                } else {
                    progressBar.setVisibility(GONE);
                    ivPlay.setVisibility(VISIBLE);
                }
            } else {
                setVisibility(GONE);
            }
            tvType.setVisibility(GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleHistoryMediaStopEvent(HistoryMediaStopEvent event) {
        // Type 1 is the value onClickPlay passes to startPlay; the match uses the call session id.
        if (event.getMediaType() == 1 && mCallRecord != null) {
            if (event.getCallSessionId() != null && event.getCallSessionId().equals(mCallRecord.getCallSessionId())) {
                ivPlay.setImageResource(R.drawable.icon_play);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleVoiceMailPlayCompleteEvent(VoiceMailPlayCompleteEvent event) {
        String msgKey = event.getMsgKey();
        if (mCallRecord == null || mCallRecord.getVoicemailMessage() == null) {
            return;
        }
        // Matches by ChatMgr's message key, not by session id as the other handlers do.
        String _key = ChatMgr.GetKeyStr(mCallRecord.getVoicemailMessage());
        if (_key.equals(msgKey)) {
            // Progress is reset to 0, so the next play starts from the beginning.
            mCallRecord.getVoicemailMessage().setProgress(0);
            ivPlay.setImageResource(R.drawable.icon_play);
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void handleUnregisterEventBusEvent(UnregisterEventBusEvent unregisterEventBusEvent) {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleDownloadVoicemailCompleteEvent(DownloadVoicemailCompleteEvent event) {
        if (mCallRecord != null) {
            String callSessionId = mCallRecord.getCallSessionId();
            // Matches by session id, then replaces the record's message with the downloaded one.
            if (callSessionId != null && callSessionId.equals(event.getVoicemailMsg().getCallSessionId())) {
                mCallRecord.setVoicemailMessage(event.getVoicemailMsg());
                DtSmsVoicemailMessage voicemail = mCallRecord.getVoicemailMessage();
                // State 2 counts as a successful download here; any other state shows the retry
                // view and hides the spinner, and the play button is left unchanged.
                if (voicemail != null && voicemail.getMsgState() == 2) {
                    progressBar.setVisibility(GONE);
                    ivPlay.setVisibility(VISIBLE);
                    if (voicemail.isPlaying()) {
                        ivPlay.setImageResource(R.drawable.icon_pause);
                    } else {
                        ivPlay.setImageResource(R.drawable.icon_play);
                    }
                    tvType.setVisibility(VISIBLE);
                    tvType.setText(getContext().getString(R.string.call_history_voicemail_time, RecordingUtil.FormatTimeToString(voicemail.getDuration())));
                } else {
                    downloadFailedLayout.setVisibility(VISIBLE);
                    progressBar.setVisibility(GONE);
                }
            }
        }
    }

    /**
     * Entry point used by the main-thread runnable in loadVoicemailMsgFromDB to draw a given
     * message on a given layout.
     */
    public static void showVoicemailOf(CallHistoryVoicemailLayout layout, DtSmsVoicemailMessage message) {
        layout.showViewByVoicemail(message);
    }
}
