/*
 * Shows the settings screen that clears stored data: call history and usage counters, all
 * messages, photo, video and voice message files, temporary files, and the secretary conversation.
 * onCreate binds the views and routes every click to onClick, which mostly asks for confirmation
 * and then runs the clearing work. Database work is posted to DBThread, and file removal runs in
 * AsyncTask subclasses. Size figures reach the screen through the size fields.
 * handleGetMessageSizeEvent fills them, the display methods read them, and
 * handleDeleteAllMessageEvent refreshes them after a bulk delete. EventBus registration in
 * onCreate is undone in onDestroy.
 */
package me.elrania.app.im.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

import me.elrania.app.im.call.DTCallManager;
import me.elrania.app.im.call.recording.CallRecordingDataMgr;
import me.elrania.app.im.conversation.ConversationMgr;
import me.elrania.app.im.conversation.ConversationPrivateNumberSMSCloseAdCache;
import me.elrania.app.im.conversation.DTConversation;
import me.elrania.app.im.core.R;
import me.elrania.app.im.database.DBMessageManager;
import me.elrania.app.im.database.DBThread;
import me.elrania.app.im.database.DatabaseManager;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.event.DeleteAllMessageEvent;
import me.elrania.app.im.event.DeleteSecretaryMessageEvent;
import me.elrania.app.im.event.GetMessageSizeEvent;
import me.elrania.app.im.history.HistoryMgr;
import me.elrania.app.im.manager.BlockInboundSMSManager;
import me.elrania.app.im.manager.ChatMgr;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DTBlockCallManager;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.manager.Event;
import me.elrania.app.im.manager.UnreadMgr;
import me.elrania.app.im.manager.UsageManager;
import me.elrania.app.im.secretary.UtilSecretary;
import me.elrania.app.im.task.DeleteMessageFileTask;
import me.elrania.app.im.task.DeleteSecretaryMessageFileTask;
import me.elrania.app.im.util.BroadcastAction;
import me.elrania.app.im.util.DTClearCache;
import me.elrania.app.im.util.FileHelper;
import me.elrania.app.im.util.SDCardUtil;
import me.elrania.app.im.util.SPUtils;
import me.elrania.app.im.util.ToolsForAll;
import me.elrania.app.im.util.ToolsForMessage;
import me.syvovik.app.im.datatype.message.DTMessage;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.AsyncTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import me.elrania.app.im.tracker.EventTracker;

/*
 * 更多设置 - 清除数据界面
 */
public class MoreSettingsClearActivity extends DTActivity implements View.OnClickListener, Event {
    /**
     * Set once in onCreate; every dialog title, button and message in onClick is read through it.
     */
    private Resources mResources;
    private Context mContext;
    /**
     * Used both as the screen name passed to EventTracker and as the log tag.
     */
    private static final String screenTag = "MoreSettingsClearActivity";
    private LinearLayout mBackupLayout;
    private RelativeLayout mClearCallChtButton;
    private RelativeLayout mClearAllMessages;
    private RelativeLayout mClearVideoMessages;
    private RelativeLayout mClearPhotoMessages;
    private RelativeLayout mClearVoiceMessages;
    private RelativeLayout mClearTempFiles;

    private LinearLayout mNotificationsHistory;

    private TextView mAllMessagesSizeTV;
    private TextView mVideoMessagesSizeTV;
    private TextView mPhotoMessagesSizeTV;
    private TextView mVoiceMessagesSizeTV;
    private TextView mTempFilesTV;

    private TextView mNotificationsHistoryTV;

    /**
     * Byte counts shown on the screen. All but mTempFileSize are written only by the EventBus
     * handlers below, and mTempFileSize only by initTempFileSize.
     */
    private long mTempFileSize = 0;
    private long mVideoMessageSize = 0;
    private long mPhotoMessageSize = 0;
    private long mVoiceMessageSize = 0;
    /**
     * Sum of the video, photo, voice and chat sizes. A zero here hides every message size label in
     * displayMessageSize.
     */
    private long mAllMessageSize = 0;

    /**
     * mSecretaryChatMessageSize also gates the notifications-history click: when it is zero the
     * click is ignored.
     */
    private long mChatMessageSize = 0;
    private long mSecretaryChatMessageSize = 0;

    /**
     * Results of checkFileType. deleteDirFileType compares them against the type it is asked to
     * remove.
     */
    private int NULL_TYPE = 0;
    private int PHOTO_TYPE = 1;
    private int VIDEO_TYPE = 2;
    private int VOICE_TYPE = 3;

    /**
     * Matched with endsWith against a lower-cased file name, so every entry must be lower case.
     * The voice entries are whole name suffixes rather than extensions.
     */
    String[] photoType = {".jpg", ".jpeg", ".png", ".bmp",};
    String[] videoType = {".3gp", ".mp4", ".flv"};
    String[] voiceType = {"voe-msg.tmp", "voe-msg-2.tmp",};

    /**
     * Returns true when dt_message holds no row for the conversation, or when the query gives no
     * cursor. The voice-message delete calls this after removing rows, so true means the
     * conversation has nothing left.
     */
    private boolean bDeleteConversation(String iConversationId) {
        String sqlMessageQuery = "select * from dt_message where conversationId = ? ;";
        Cursor c = DatabaseManager.getInstance().getSqliteDB().rawQuery(sqlMessageQuery, new String[]{iConversationId});
        // Both count branches close the cursor before returning.
        if (c == null) return true;
        if (c.getCount() == 0) {
            if (!c.isClosed()) c.close();
            return true;
        } else {
            c.close();
            return false;
        }
    }

    /**
     * Every clickable row shares this activity as its listener, so onClick tells them apart by
     * view id.
     */
    private void SetListener() {
        mBackupLayout.setOnClickListener(MoreSettingsClearActivity.this);
        mClearCallChtButton.setOnClickListener(MoreSettingsClearActivity.this);
        mClearAllMessages.setOnClickListener(MoreSettingsClearActivity.this);
        mClearVideoMessages.setOnClickListener(MoreSettingsClearActivity.this);
        mClearPhotoMessages.setOnClickListener(MoreSettingsClearActivity.this);
        mClearVoiceMessages.setOnClickListener(MoreSettingsClearActivity.this);
        mClearTempFiles.setOnClickListener(MoreSettingsClearActivity.this);

        mNotificationsHistory.setOnClickListener(MoreSettingsClearActivity.this);
    }

    /**
     * The lists are checked in photo, video, voice order, and the first suffix match wins. For
     * example, "IMG_01.JPG" lower-cases to "img_01.jpg", ends with ".jpg" and returns PHOTO_TYPE
     * (1). A null or empty path, or a name matching nothing, gives NULL_TYPE (0).
     */
    private int checkFileType(String filePath) {
        if (filePath == null || "".equals(filePath)) return NULL_TYPE;
        // Lower-casing lets ".PNG" or ".MP4" names match the lower-case suffix lists.
        filePath = filePath.toLowerCase();
        for (int i = 0; i < photoType.length; i++) {
            if (filePath.endsWith(photoType[i])) {
                return PHOTO_TYPE;
            }
        }
        for (int i = 0; i < videoType.length; i++) {
            if (filePath.endsWith(videoType[i])) {
                return VIDEO_TYPE;
            }
        }
        for (int i = 0; i < voiceType.length; i++) {
            if (filePath.endsWith(voiceType[i])) {
                return VOICE_TYPE;
            }
        }
        return NULL_TYPE;
    }

    /**
     * Step of the clear-all-history confirmation, after the call history is cleared and before
     * messages are.
     */
    private void clearCallRecording() {
        CallRecordingDataMgr.getInstance().clearRecordingDataForMoreClearHistory();
    }

    /**
     * Resets the send and receive counters and both monthly usage records, then saves. Saving last
     * means the stored values are the cleared ones.
     */
    private void clearCelluarUsage() {
        UsageManager.getInstance().clearSendAndRecv();
        UsageManager.getInstance().getmLastMonthUsage().clearData();
        UsageManager.getInstance().getmThisMonthUsage().clearData();
        // Persists the cleared counters; without this the reset would stay in memory only.
        UsageManager.getInstance().saveLocalProptiesForMore();
    }

    /**
     * Empties the in-memory call list before the database tables, and also clears blocked calls
     * and turns off the history bind prompt flag.
     */
    private void clearHistoryCall() {
        HistoryMgr.getInstance().getHistoryCalls().clear();
        DtAppInfo.getInstance().setAndSaveHistroyFirstShowBindNeedToShow(false);
        DTBlockCallManager.getInstance().clearBlockedCalls(true);
        DatabaseManager.getInstance().clearHistoryCall(false);
        DatabaseManager.getInstance().clearHistoryParticipantCall();
    }

    /**
     * deleteAllConversationAndMessage only posts its work to DBThread, so the unread reset below
     * runs on the calling thread before the posted deletion finishes.
     */
    private void clearMessage() {
        this.deleteAllConversationAndMessage();
        UnreadMgr.getInstance().clearForMoreClear();
    }

    /**
     * Deletes, under SDCardUtil.MessagePath, every file whose checkFileType result equals type,
     * then refreshes the size labels once the background pass ends.
     */
    private void clearMessageAsync(int type) {
        class clearFileTask extends AsyncTask<Integer, Void, Void> {
            @Override
            public Void doInBackground(Integer... params) {
                // The walk starts at the message root and descends into every subdirectory through
                // deleteDirFileType.
                File f = new File(SDCardUtil.MessagePath);
                deleteDirFileType(f, params[0]);
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Runs after doInBackground returns, so the sizes are re-read only after the files
                // are gone.
                refreshMessageSize();
            }
        }
        clearFileTask task = new clearFileTask();
        task.execute(type);
    }

    /**
     * 清除所有通知及消息记录
     */
    private void clearSecretaryConversationAndMessage() {
        // Clears the secretary conversation: its message files, its unread counts and its stored
        // flag. It then asks the unread badge to refresh.
        ConversationMgr mConversationMgr = ConversationMgr.getInstance();
        final String secretaryId = UtilSecretary.SECRETARY_ID;
        final DTConversation conversation = mConversationMgr.getConversationFromMapForOne(secretaryId);

        // With no secretary conversation in the map there is nothing to clear, and no broadcast is
        // sent.
        if (conversation == null) {
            return;
        }
        TZLog.i(screenTag, "clearSecretaryConversationAndMessage, conversationType:" + conversation.getConversationType());

        // The message query and file deletion run on DBThread. The steps after this post run
        // straight away and do not wait for it.
        DBThread.getInstance().post(new Runnable() {

            @Override
            public void run() {
                ArrayList<DTMessage> msgList = DBMessageManager.getConversationMessage(conversation.getConversationId());
                if (msgList == null || msgList.isEmpty()) {
                    return;
                }
                DeleteSecretaryMessageFileTask task = new DeleteSecretaryMessageFileTask();
                // The file task runs on the shared pool executor. The two trailing nulls fill the
                // remaining varargs slots.
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, msgList, null, null);
            }
        });
        // Runs right after the post above, without waiting for the secretary messages to be
        // deleted.
        UtilSecretary.secretaryWelcomeActivation();

        // The map is queried again after secretaryWelcomeActivation. The unread counts cleared are
        // those of the entry the map holds at that point.
        DTConversation secretaryConversation = ConversationMgr.getInstance()
                .getConversationFromMapForOne(secretaryId);
        Integer unReadMsgNum = UnreadMgr.getInstance().getUnreadMsgNumFromMap(secretaryConversation.getConversationId());
        if (unReadMsgNum != null && unReadMsgNum.intValue() > 0) {
            UnreadMgr.getInstance().deleteUnreadMsgNumForCon(secretaryConversation.getConversationId(), unReadMsgNum);
            UnreadMgr.getInstance().deleteUnreadMsgNumForVoiemail(secretaryConversation.getConversationId(), unReadMsgNum);
        }
        // The preference key is the conversation id itself, set to false.
        SPUtils.put(conversation.getConversationId(), false);
        DTApplication.getInstance().sendBroadcast(new Intent(BroadcastAction.REFRESH_UNREAD_NUM));
    }

    /**
     * Removes temporary files off the caller's path, then recomputes and shows their size in
     * onPostExecute.
     */
    private void clearTempFileAsync() {
        class clearFileTask extends AsyncTask<Void, Void, Void> {

            @Override
            public Void doInBackground(Void... params) {
                DTClearCache.cleanTemporaryFiles();
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                refreshTempFileSize();
            }

        }
        clearFileTask task = new clearFileTask();
        task.execute();
    }

    /**
     * Deletes every dt_message row with no filter and removes the whole message directory. It then
     * recreates the directory so later file writes have a place to go.
     */
    private void deleteAllMessageAndFile() {
        String DeleteSQL = "delete from dt_message";
        DatabaseManager.getInstance().getSqliteDB().execSQL(DeleteSQL);
        // deleteDirectory may remove MessagePath itself, which is why the existence check follows.
        FileHelper.deleteDirectory(SDCardUtil.MessagePath);
        File path = new File(SDCardUtil.MessagePath);
        if (!path.exists()) path.mkdirs();
    }

    /**
     * Recursive. Directories are walked but never deleted, and only plain files whose type equals
     * type are removed. Called with NULL_TYPE, it would remove every file that matches none of the
     * suffix lists.
     */
    private void deleteDirFileType(File f, int type) {
        if (null == f) {
            return;
        } else {
            File[] files = f.listFiles();
            // File.listFiles returns null for a non-directory or an I/O error, which ends that
            // branch quietly.
            if (files == null) return;
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    deleteDirFileType(files[i], type);
                } else {
                    int fileType = checkFileType(files[i].getName());
                    if (fileType == type) {
                        // The result of delete is ignored, so a file that cannot be removed is
                        // simply left.
                        files[i].delete();
                    }
                }
            }
        }
    }

    /**
     * For example, video 2000000, photo 500000, voice 0 and chat 10000 give a total of 2510000.
     * The total, video and photo labels show formatted sizes, and the voice label is hidden.
     */
    private void displayMessageSize() {
        // When the total is zero, the four message labels are hidden. The notifications-history
        // text is then left as it was.
        if (this.mAllMessageSize == 0) {
            this.mAllMessagesSizeTV.setVisibility(View.GONE);
            this.mVideoMessagesSizeTV.setVisibility(View.GONE);
            this.mPhotoMessagesSizeTV.setVisibility(View.GONE);
            this.mVoiceMessagesSizeTV.setVisibility(View.GONE);
        } else {
            this.mAllMessagesSizeTV.setVisibility(View.VISIBLE);
            String fSize = ToolsForAll.FormatFileSize(mAllMessageSize);
            this.mAllMessagesSizeTV.setText(fSize);

            if (this.mVideoMessageSize == 0) {
                this.mVideoMessagesSizeTV.setVisibility(View.GONE);
            } else {
                this.mVideoMessagesSizeTV.setVisibility(View.VISIBLE);
                String videoSize = ToolsForAll.FormatFileSize(mVideoMessageSize);
                this.mVideoMessagesSizeTV.setText(videoSize);
            }

            if (this.mPhotoMessageSize == 0) {
                this.mPhotoMessagesSizeTV.setVisibility(View.GONE);
            } else {
                this.mPhotoMessagesSizeTV.setVisibility(View.VISIBLE);
                String photoSize = ToolsForAll.FormatFileSize(mPhotoMessageSize);
                this.mPhotoMessagesSizeTV.setText(photoSize);
            }

            if (this.mVoiceMessageSize == 0) {
                this.mVoiceMessagesSizeTV.setVisibility(View.GONE);
            } else {
                this.mVoiceMessagesSizeTV.setVisibility(View.VISIBLE);
                String voiceSize = ToolsForAll.FormatFileSize(mVoiceMessageSize);
                this.mVoiceMessagesSizeTV.setText(voiceSize);
            }

            // The secretary size is written only when the total is non-zero; otherwise the earlier
            // text remains.
            if (mSecretaryChatMessageSize > 0) {
                String sSize = ToolsForAll.FormatFileSize(mSecretaryChatMessageSize);
                this.mNotificationsHistoryTV.setText(sSize);
            } else {
                this.mNotificationsHistoryTV.setText("");
            }

        }
    }

    /**
     * A zero size hides the label. Otherwise only the text is set, with no change to the label's
     * visibility.
     */
    private void displayTempFileSize() {
        if (this.mTempFileSize == 0) {
            this.mTempFilesTV.setVisibility(View.GONE);
        } else {
            String fSize = ToolsForAll.FormatFileSize(mTempFileSize);
            this.mTempFilesTV.setText(fSize);
        }
    }

    /**
     * The return value is not used. The size fields change only when handleGetMessageSizeEvent
     * receives a GetMessageSizeEvent.
     */
    private void initMessagesSize() {
        ToolsForMessage.getMessageSize();
    }

    /**
     * Computed synchronously on the caller's thread.
     */
    private void initTempFileSize() {
        this.mTempFileSize = DTClearCache.getTemporaryFilesSize();
    }

    /**
     * displayMessageSize shows whatever the fields hold at this moment. Newer figures appear when
     * a GetMessageSizeEvent arrives.
     */
    private void refreshMessageSize() {
        this.initMessagesSize();
        this.displayMessageSize();
    }

    private void refreshTempFileSize() {
        this.initTempFileSize();
        this.displayTempFileSize();
    }

    /**
     * Runs on DBThread. For each conversation not in the kept types, it clears the cached preview
     * and unread counts and collects its messages for file deletion. It then drops the
     * conversations, starts the file task, and tells the UI through a broadcast and a
     * DeleteAllMessageEvent.
     */
    public void deleteAllConversationAndMessage() {
        DBThread.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // With no conversations the runnable returns before the broadcast and the event,
                // so the size labels are not refreshed.
                ArrayList<DTConversation> conversationDBList = ConversationMgr.getInstance().getConversationListData();
                if (conversationDBList == null || conversationDBList.isEmpty()) {
                    return;
                }

                ArrayList<DTMessage> needDeleteMsg = new ArrayList<DTMessage>();
                for (DTConversation conversation : conversationDBList) {
                    int conversationType = conversation.getConversationType();
                    // these conversation types are kept
                    if (conversationType == 11
                            || conversationType == 4
                            || conversationType == 9
                            || conversationType == 8) {
                        continue;
                    }
                    // Group conversations skip these type-specific steps but still go through the
                    // common clearing below.
                    if (!conversation.isGroup()) {
                        if (conversation.getConversationType() == 3) {
                            ConversationPrivateNumberSMSCloseAdCache.getInstance().deleteConversationCloseAdStatus(conversation.getConversationId());
                        } else if (conversation.getConversationType() == 10) {
                            // Deletes every BlockedInboundSms row with blockType "1", not only
                            // rows of this conversation. The delete runs once for each
                            // conversation of type 10.
                            DatabaseManager.getInstance().getSqliteDB().delete("BlockedInboundSms", "blockType = ?",
                                    new String[]{"1"});
                            // The manager's list is reset through executeInMainthread rather than
                            // here on DBThread.
                            DTApplication.getInstance().executeInMainthread(new Runnable() {
                                @Override
                                public void run() {
                                    BlockInboundSMSManager.getInstance().setBlockedMessagesList(null);
                                }
                            });
                        }
                    }
                    // The map entry is looked up by user id and is the object the UI reads. Its
                    // last message, draft and SMS fields are cleared so no stale preview remains.
                    DTConversation currentConversation = ConversationMgr.getInstance().getConversationFromMap(conversation.getConversationUserId());
                    currentConversation.setDtMessage(null);
                    currentConversation.setSendingStr(null);
                    currentConversation.setInboundSMS(null);
                    currentConversation.setSensitiveSMS(null);
                    Integer oldNum = UnreadMgr.getInstance().getUnreadMsgNumFromMap(currentConversation.getConversationId());
                    if (oldNum != null && oldNum.intValue() > 0) {
                        // update unread msg number
                        UnreadMgr.getInstance().deleteUnreadMsgNumForCon(currentConversation.getConversationId(), oldNum);
                        UnreadMgr.getInstance().deleteUnreadMsgNumForVoiemail(currentConversation.getConversationId(), oldNum);
                    }
                    // This conversation's messages are read before
                    // clearConversationInfoInMessageList runs for it, and added to the list handed
                    // to DeleteMessageFileTask.
                    ArrayList<DTMessage> conversationMessage = DBMessageManager.getConversationMessage(currentConversation.getConversationId());
                    if (conversationMessage != null && !conversationMessage.isEmpty()) {
                        needDeleteMsg.addAll(conversationMessage);
                    }
                    DatabaseManager.getInstance().clearConversationInfoInMessageList(conversation);
                }
                // Runs once after the loop, so each conversation is handled in the loop before the
                // map is cleared.
                ConversationMgr.getInstance().clearAllConversationExceptionSystemType();
                if (!needDeleteMsg.isEmpty()) {
                    DeleteMessageFileTask task = new DeleteMessageFileTask();
                    // Started only when at least one message was collected.
                    task.execute(needDeleteMsg, null, null);
                }
                DTApplication.getInstance().sendBroadcast(new Intent(BroadcastAction.REFRESH_UNREAD_NUM));
                // handleDeleteAllMessageEvent receives this on the main thread and refreshes the
                // size labels.
                EventBus.getDefault().post(new DeleteAllMessageEvent());
            }
        });
    }

    /**
     * ThreadMode.MAIN delivers this on the main thread even though the voice delete and
     * deleteAllConversationAndMessage post it from DBThread, so the views can be touched here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleDeleteAllMessageEvent(DeleteAllMessageEvent event) {
        refreshMessageSize();
    }

    /**
     * Recomputes only the secretary size and updates its label. A size of zero clears the text
     * instead of hiding the view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleDeleteSecretaryMessageEvent(DeleteSecretaryMessageEvent event) {
        long sSize = ToolsForMessage.getSecretaryChatMessageSize();

        this.mSecretaryChatMessageSize = sSize;

        if (sSize == 0) {
            this.mNotificationsHistoryTV.setText("");
        } else {
            String fSize = ToolsForAll.FormatFileSize(sSize);
            this.mNotificationsHistoryTV.setText(fSize);
        }
    }

    /**
     * Source of the message size fields. The event's chat size feeds the total but has no label of
     * its own.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleGetMessageSizeEvent(GetMessageSizeEvent event) {
        mVideoMessageSize = event.mVideoMessageSize;
        mPhotoMessageSize = event.mPhotoMessageSize;
        mVoiceMessageSize = event.mVoiceMessageSize;
        // For example, video 3000, photo 2000, voice 1000 and chat 500 give mAllMessageSize 6500.
        mAllMessageSize = mVideoMessageSize + mPhotoMessageSize + mVoiceMessageSize + event.mChatMessageSize;

        mChatMessageSize = event.mChatMessageSize;
        mSecretaryChatMessageSize = event.mSecretaryChatMessageSize;

        displayMessageSize();
    }

    /**
     * Branches on the clicked row's id. A row whose size is zero (video, photo, voice,
     * notifications) does nothing. Clear-all-history and clear-all-messages are refused with a
     * notice while a call is active.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.more_settings_clear_back) {
            finish();
        } else if (viewId == R.id.clear_all_history) {
            // getCurrentCall returning null is the only case in which clearing is offered.
            if (DTCallManager.getInstance().getCurrentCall() == null) {
                CustomAlertDialog.showCustomAlertDialog(
                        this,
                        mResources.getString(R.string.warning),
                        mResources.getString(R.string.clear_call_history_warning),
                        null,
                        mResources.getString(R.string.no),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        },
                        mResources.getString(R.string.yes),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Confirmed clear-all: usage counters, then call history, then
                                // recordings, then messages.
                                clearCelluarUsage();
                                clearHistoryCall();
                                clearCallRecording();
                                clearMessage();
                            }
                        });
            } else {
                CustomAlertDialog.showCustomAlertDialog(
                        this,
                        mResources.getString(R.string.warning),
                        mResources.getString(R.string.more_clear_history_while_calling),
                        null,
                        mResources.getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
            }
        } else if (viewId == R.id.clear_detail_all_messages) {
            if (DTCallManager.getInstance().getCurrentCall() == null) {
                // The warning includes the total as it stands when the row is tapped.
                String message = String.format(mResources.getString(R.string.clear_all_messages_warning), ToolsForAll.FormatFileSize(mAllMessageSize));
                CustomAlertDialog.showCustomAlertDialog(
                        this,
                        mResources.getString(R.string.warning),
                        message,
                        null,
                        mResources.getString(R.string.delete),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Call records are updated for the voicemail deletion before the
                                // messages are cleared.
                                HistoryMgr.getInstance().updateCallRecordByDeleteAllVoicemail();
                                clearMessage();
                            }
                        },
                        mResources.getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
            } else {
                CustomAlertDialog.showCustomAlertDialog(
                        this,
                        mResources.getString(R.string.warning),
                        mResources.getString(R.string.more_clear_history_while_calling),
                        null,
                        mResources.getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();

                            }
                        });
            }
        } else if (viewId == R.id.clear_detail_video_messages) {
            // The photo and video rows open a detail screen only when their size is above zero.
            if (mVideoMessageSize > 0) {
                Intent i = new Intent(this, MoreSettingsVideoLoadActivity.class);
                startActivity(i);
            }
        } else if (viewId == R.id.clear_detail_photo_messages) {
            if (mPhotoMessageSize > 0) {
                Intent i = new Intent(this, MoreSettingsPhotoLoadActivity.class);
                startActivity(i);
            }
        } else if (viewId == R.id.clear_detail_voice_messages) {
            if (mVoiceMessageSize > 0) {
                // Voice messages are deleted directly after confirmation, with no detail screen.
                String message = String.format(mResources.getString(R.string.clear_voice_messages_warning),
                        ToolsForAll.FormatFileSize(mVoiceMessageSize));
                CustomAlertDialog.showCustomAlertDialog(
                        this,
                        mResources.getString(R.string.warning),
                        message,
                        null,
                        mResources.getString(R.string.delete),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // All voice deletion runs on DBThread. If no voice messages are
                                // found, no event or broadcast is sent.
                                DBThread.getInstance().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        final ArrayList<DTMessage> voiceMessages = ToolsForMessage.getVoiceMessageInDBBySizeWithoutSecretary();
                                        if (voiceMessages != null && !voiceMessages.isEmpty()) {
                                            // Database rows are removed before bDeleteConversation
                                            // runs. For example, a conversation holding only two
                                            // voice messages then counts zero rows, so its preview
                                            // is cleared. One with a remaining text message counts
                                            // one row and keeps its preview.
                                            DatabaseManager.getInstance().deleteDBMessageList(voiceMessages);
                                            ConversationMgr.getInstance().deleteMessageFile(voiceMessages);
                                            for (DTMessage message : voiceMessages) {
                                                message.getConversationId();
                                                // Checked per message, so a conversation is checked
                                                // once for each of its voice messages.
                                                if (bDeleteConversation(message.getConversationId())) {
                                                    DTConversation conversation = ConversationMgr.getInstance().getConversationFromMap(message.getConversationUserId());
                                                    conversation.setDtMessage(null);
                                                    conversation.setSendingStr(null);
                                                }
                                                ChatMgr.getInstance().deleteOneMessage(message);
                                            }
                                            // Triggers handleDeleteAllMessageEvent so the size
                                            // labels are refreshed.
                                            EventBus.getDefault().post(new DeleteAllMessageEvent());
                                            DTApplication.getInstance().sendBroadcast(new Intent(BroadcastAction.REFRESH_UNREAD_NUM));
                                        }
                                    }
                                });
                            }
                        },
                        mResources.getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
            }
        } else if (viewId == R.id.clear_detail_tempfiles_messages) {
            // The temporary-files dialog is shown whatever the current temporary size, even zero.
            CustomAlertDialog.showCustomAlertDialog(
                    this,
                    mResources.getString(R.string.clear_temp_files_warning_titile),
                    mResources.getString(R.string.clear_temp_files_warning_content),
                    null,
                    mResources.getString(R.string.ok),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            clearTempFileAsync();
                        }
                    },
                    mResources.getString(R.string.cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        } else if (viewId == R.id.clear_notifications_history) {
            // Nothing to clear when the secretary size is zero, so no dialog is shown.
            if (this.mSecretaryChatMessageSize == 0) {
                return;
            } else {
                CustomAlertDialog.showCustomAlertDialog(
                        this,
                        mResources.getString(R.string.warning),
                        mResources.getString(R.string.clear_notifications_history_msg,
                                ToolsForAll.FormatFileSize(mSecretaryChatMessageSize)),
                        null,
                        mResources.getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                clearSecretaryConversationAndMessage();
                            }
                        },
                        mResources.getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
            }
        }
    }

    /**
     * Binds views and listeners, shows initial sizes, then registers with EventBus.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventTracker.getInstance().trackScreen(screenTag);

        setContentView(R.layout.more_settings_clear_detail);

        mBackupLayout = (LinearLayout) findViewById(R.id.more_settings_clear_back);
        mClearCallChtButton = (RelativeLayout) findViewById(R.id.clear_all_history);

        mClearAllMessages = (RelativeLayout) findViewById(R.id.clear_detail_all_messages);
        mAllMessagesSizeTV = (TextView) findViewById(R.id.clear_all_messages_size);

        mClearVideoMessages = (RelativeLayout) findViewById(R.id.clear_detail_video_messages);
        mVideoMessagesSizeTV = (TextView) findViewById(R.id.clear_video_messages_size);
        mClearPhotoMessages = (RelativeLayout) findViewById(R.id.clear_detail_photo_messages);
        mPhotoMessagesSizeTV = (TextView) findViewById(R.id.clear_photo_messages_size);
        mClearVoiceMessages = (RelativeLayout) findViewById(R.id.clear_detail_voice_messages);
        mVoiceMessagesSizeTV = (TextView) findViewById(R.id.clear_voice_messages_size);
        mClearTempFiles = (RelativeLayout) findViewById(R.id.clear_detail_tempfiles_messages);
        mTempFilesTV = (TextView) findViewById(R.id.clear_temp_files_size);

        mNotificationsHistory = (LinearLayout) findViewById(R.id.clear_notifications_history);
        mNotificationsHistoryTV = (TextView) findViewById(R.id.clear_notifications_history_size);

        mResources = getResources();
        mContext = this.getBaseContext();

        SetListener();
        // At this point the size fields are still zero, so displayMessageSize hides the message
        // labels until an event fills them.
        this.initMessagesSize();
        this.displayMessageSize();

        this.initTempFileSize();
        this.displayTempFileSize();

        // Registration comes last. The onStart refresh runs after it, so events prompted by that
        // refresh reach the subscribers.
        EventBus.getDefault().register(this);
    }

    /**
     * Unregisters before the activity is torn down, so no subscriber runs against destroyed views.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Runs on each return to the screen, so sizes reflect deletions made in the photo and video
     * detail screens.
     */
    @Override
    public void onStart() {
        super.onStart();
        this.refreshMessageSize();
    }

    /**
     * Both Event callbacks have empty bodies. This screen updates through its EventBus
     * subscribers.
     */
    @Override
    public void handleEvent(int eventType, Object data) {

    }

    @Override
    public void handleRefreshUI(int viewType, Object uiData) {

    }

}
