/*
 * Runs either a backup or a restore of chat history, chosen by the START_TYPE extra, on a worker
 * thread while this screen shows its progress. A backup reads conversations and call records,
 * writes them as JSON text files, copies the images and voice files they use beside them, zips the
 * directory, splits a zip longer than 512000 bytes into parts, and uploads the zip or its parts
 * plus a ".DS" flag file under BACKUP_ROOT_DIR + backupTime. A restore lists that remote folder,
 * downloads its files, merges and unzips them, and writes the conversations, messages and call
 * records into the local database. Worker threads report through handler messages that are handled
 * on the main thread. The shared flags isPaused, isCanceled and isBackupOrRestore tie the workers
 * to lifecycle callbacks, network broadcasts and dialogs, while indexes, times and resume flags
 * saved in SharedPreferencesUtilForBackup let a later run continue from the file where it stopped.
 */
package me.elrania.app.im.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.io.Writer;
import java.util.ArrayList;

import me.elrania.app.im.call.DTCallManager;
import me.elrania.app.im.cdn.NewS3FileUploader;
import me.elrania.app.im.cdn.S3FileDownloader;
import me.elrania.app.im.conversation.ConversationMgr;
import me.elrania.app.im.conversation.DBConversationInit;
import me.elrania.app.im.conversation.DTConversation;
import me.elrania.app.im.conversation.DTConversationMember;
import me.elrania.app.im.core.R;
import me.elrania.app.im.database.DBThread;
import me.elrania.app.im.database.DBUtil;
import me.elrania.app.im.database.DatabaseManager;
import me.elrania.app.im.datatype.backup.CallForBackup;
import me.elrania.app.im.datatype.backup.ConversationForBackup;
import me.elrania.app.im.datatype.backup.MessageForBackup;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.event.GetHybridGroupInfoEvent;
import me.elrania.app.im.event.SetSpaceUrlEvent;
import me.elrania.app.im.history.CallRecord;
import me.elrania.app.im.history.HistoryMgr;
import me.elrania.app.im.manager.AppConnectionManager;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.BackupUtil;
import me.elrania.app.im.util.BroadcastAction;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.FileUtil;
import me.elrania.app.im.util.SDCardUtil;
import me.elrania.app.im.util.SharedPreferencesUtilForBackup;
import me.elrania.app.im.util.ToolsForConnect;
import me.elrania.app.im.util.ToolsForTime;
import me.elrania.app.im.util.ZipUtil;
import me.elrania.app.im.view.RoundProgressBar;
import me.syvovik.app.im.datatype.DTRestCallBase;
import me.syvovik.app.im.datatype.backup.BackupFileInfo;
import me.syvovik.app.im.datatype.message.DTMessage;
import me.syvovik.app.im.log.TZLog;

import net.lingala.zip4j.exception.ZipException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import me.elrania.app.im.tracker.EventTracker;

/**
 * Implements Handler.Callback so that the handler field, built while the activity is constructed
 * on the main thread, delivers every progress and failure message to handleMessage on that thread.
 */
public class BackupAndRestoreDetailActivity extends DTActivity implements Handler.Callback, View.OnClickListener {

    /**
     * Intent extra keys read in getIntentData. START_TYPE carries START_FOR_BACKUP or
     * START_FOR_RESTORE, and any other non-null value starts neither worker thread.
     */
    public static final String START_TYPE = "start_type";
    public static final String ROOT_URL = "root_url";
    public static final String RESTORE_DIR = "restore_dir";
    public static final String START_FOR_BACKUP = "start_for_backup";
    public static final String START_FOR_RESTORE = "start_for_restore";
    public static final String REST_SIZE = "rest_size";
    /**
     * Codes for Message.what, handled in handleMessage; the meaning of arg1 and arg2 differs per
     * code, as described there.
     */
    public static final int REFRESH_UI_LOCAL = 1;
    public static final int REFRESH_UI_UPLOAD = 2;
    public static final int REFRESH_UI_DOWNLOAD = 3;
    public static final int REFRESH_UI_UPLOAD_COMPLETE = 4;
    public static final int REFRESH_UI_DOWNLOAD_COMPLETE = 5;
    public static final int BACKUP_OR_RESTORE_FAILED = 6;
    private static final String tag = "BackupAndRestoreDetailActivity";
    /**
     * Extra read into needToResume. When it is false, a restore ignores the saved restore index
     * and time and uses the RESTORE_DIR extra from the first file.
     */
    public static final String NEED_TO_RESUME = "need_to_resume";
    private RoundProgressBar progress;
    private String startType;
    private String rootUrl;
    private String restoreDir;
    private NewS3FileUploader newS3FileUploader;
    private S3FileDownloader s3FileDownloader;
    private TextView title;

    private LinearLayout back;

    private CustomAlertDialog dialog;

    /**
     * Set by a network disconnect, by a call in onStop, by a canceled transfer and by any failure.
     * Worker loops test it between files and return early, and the threads then skip the
     * completion message.
     */
    private boolean isPaused;
    /**
     * Set only when the user confirms the cancel dialog. Every stage of both workers checks it and
     * returns, and onDestroy uses it to remove a partly uploaded backup from the server.
     */
    private boolean isCanceled;
    private LinearLayout note;
    private LinearLayout cancel;
    private TextView cancelText;

    private TextView content;
    private TextView tip;


    /**
     * True while a worker thread runs. While it is true, the back key and the back and cancel
     * buttons ask before leaving, onDestroy keeps the local files, and neither the login broadcast
     * nor onRestart starts another worker.
     */
    private boolean isBackupOrRestore = false;

    private TextView moreBackupNote3;

    /**
     * Taken from SharedPreferencesUtilForBackup.getSpaceSize(). It is formatted into the third
     * note, which is shown only when the value is zero or more.
     */
    private int restSize;

    private Toast toast;

    /**
     * Marks a pause caused by an ongoing call in onStop, so that onRestart offers to continue only
     * in that case.
     */
    private boolean isPausedFromCall = false;

    /**
     * Read by getBackupFileInfosAndDownload together with the saved restore_resume flag. The login
     * broadcast sets it back to true, so a restore restarted after a disconnect uses its saved
     * index.
     */
    private boolean needToResume = true;

    /**
     * Time in milliseconds that names one backup: the zip backupTime + ".dat", the remote folder
     * BACKUP_ROOT_DIR + backupTime + "/", and the name filter that decides which local files
     * upLoadFiles sends. A resumed backup reads it back from the "backup_time" preference.
     */
    private long backupTime;
    /**
     * Number of entries in the backup directory when uploading starts, whether or not they match
     * backupTime. handleMessage divides the 90 upload points by this count.
     */
    private int upLoadFileCount = 0;
    /**
     * On login success after a pause, clears isPaused and starts a new worker only if the old one
     * has already ended. A disconnect sets isPaused, so the running worker stops at its next
     * check.
     */
    private BroadcastReceiver netWorkStateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            TZLog.d(tag, "receive action is " + intent.getAction());
            //login success 
            if (intent.getAction().equals(BroadcastAction.APP_LOGIN_SUCCESS)) {
                if (isPaused) {
                    isPaused = false;
                    needToResume = true;
                    if (!isBackupOrRestore) {
                        startBackupOrRestore();
                    }
                }
                TZLog.d(tag, "login success");
            } else if (intent.getAction().equals(BroadcastAction.APP_DISCONNECTED)) { //network disconnected
                TZLog.d(tag, "network disconnect");
                isPaused = true;
                startBackupOrRestore();
            } else if (intent.getAction().equals(BroadcastAction.APP_CONNECTING)) { //connecting
            } else if (intent.getAction().equals(BroadcastAction.APP_LOGING)) { //logging in
            }
        }
    };


    /**
     * Filled by BackupUtil.collectMessagesByConversation while message text is collected, then
     * copied into the backup directory by copyResourceToBackup.
     */
    private ArrayList<String> imageFilePath = new ArrayList<String>();
    private ArrayList<String> voiceFilePath = new ArrayList<String>();

    /**
     * Filled by BackupDataThread. The sum of their sizes is the full length of the local phase
     * reported by REFRESH_UI_LOCAL.
     */
    private ArrayList<DTConversation> conversations = new ArrayList<DTConversation>();
    private ArrayList<CallRecord> callList = new ArrayList<CallRecord>();

    private Handler handler = new Handler(BackupAndRestoreDetailActivity.this);

    private PowerManager powerManager = null;
    private PowerManager.WakeLock wakeLock = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_backup_and_restore_detail);
        EventTracker.getInstance().sendView(tag);
        // Intent data must be read first, because initViews formats its texts from startType,
        // restoreDir and restSize, and startBackupOrRestore picks the worker from startType.
        getIntentData();
        initViews();
        EventBus.getDefault().register(this);
        registerReceiver();

        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // A screen-dim wake lock keeps the screen on while this screen is in front. It is acquired
        // in onResume and released in onPause, so each acquire is paired with one release.
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Lock");

        // Work starts as soon as the screen is created, subject to the network checks in
        // startBackupOrRestore.
        startBackupOrRestore();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleGetHybridGroupInfoEvent(GetHybridGroupInfoEvent event) {
        // Each GetHybridGroupInfoEvent removes the stored hybrid group info, keyed by the event's
        // group id as text.
        SharedPreferencesUtilForBackup.deleteHybridGroupInfo(String.valueOf(event.groupId));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        unregisterReceiver(netWorkStateReceiver);
        // Stops the current transfer and detaches its listener first, so no more progress messages
        // arrive from it after the screen is gone.
        stopUploadOrDownLoad();

        // Local files are removed only when no worker is still running, because a running worker
        // still reads and uploads them.
        if (!isBackupOrRestore) {
            deleteBackupFilesInLocal();
        }
        // A backup canceled while running may already have uploaded some parts, so the remote
        // folder for backupTime is removed, on a new thread rather than the main thread.
        if (startType.equals(START_FOR_BACKUP) && isBackupOrRestore && isCanceled) {
            new Thread() {
                @Override
                public void run() {
                    deleteBackupFilesInS3Server();
                }
            }.start();
        }
        // A canceled or paused run clears its resume flag. The next time this screen opens, it
        // starts a fresh backup or uses the restore folder it is given instead of continuing.
        if (isCanceled || isPaused) {
            if (startType.equals(START_FOR_BACKUP)) {
                SharedPreferencesUtilForBackup.saveNeedToResume("back_resume", false);
            } else {
                SharedPreferencesUtilForBackup.saveNeedToResume("restore_resume", false);
            }
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        // A call in progress when the screen stops pauses the transfer. isPausedFromCall lets
        // onRestart ask whether to continue once the worker has ended.
        if (DTCallManager.getInstance().getCurrentCall() != null) {
            isPaused = true;
            stopUploadOrDownLoad();
            isPausedFromCall = true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (wakeLock != null) {
            wakeLock.release();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (wakeLock != null) {
            wakeLock.acquire();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While a worker runs, the back key asks for confirmation instead of leaving; otherwise
        // the default handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && isBackupOrRestore) {
            showCancelDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only the most recent uploader and downloader are held, so this stops at most one of each.
     * Clearing the listener keeps late callbacks from sending messages or changing isPaused.
     */
    private void stopUploadOrDownLoad() {
        if (newS3FileUploader != null) {
            if (!newS3FileUploader.isCanceled()) {
                newS3FileUploader.stopUpload();
            }
            newS3FileUploader.SetS3FileUploaderListener(null);
        }
        if (s3FileDownloader != null) {
            if (!s3FileDownloader.isCanceled()) {
                s3FileDownloader.stopDownload();
            }
            s3FileDownloader.setDownloaderListener(null);
        }
    }

    /**
     * Runs on BackupDataThread after zipping and splitting. It walks the backup directory from the
     * saved "backup" index and uploads only files whose names contain backupTime, reporting each
     * upload's progress with arg1 set to its directory position + 1. After the loop the flag file
     * is uploaded, but an early return on pause or cancel skips it.
     */
    private void upLoadFiles() {
        int i = 0;
        File dir = new File(SDCardUtil.BackupPath);
        // listFiles returns null when the directory is missing or unreadable; nothing is uploaded
        // then, not even the flag file.
        if (dir.listFiles() == null) {
            return;
        }
        upLoadFileCount = dir.listFiles().length;
        // The index is zero for a fresh backup, since BackupDataThread saves 0 before collecting.
        // A resumed backup starts at the file that was uploading when it stopped.
        i = SharedPreferencesUtilForBackup.getBackupIndex("backup");
        for (; i < upLoadFileCount; i++) {
            final File file = dir.listFiles()[i];
            if (file.getName().contains(String.valueOf(backupTime))) {
                final int id = i + 1;
                // Checked before each upload, so a pause or cancel stops before the next file
                // while the saved index still points at it.
                if (isCanceled || isFinishing() || isPaused) {
                    return;
                }
                // Saving the index before the upload means an interrupted upload repeats this file
                // on resume rather than skipping it.
                SharedPreferencesUtilForBackup.saveBackupIndex("backup", i);
                NewS3FileUploader uploader = new NewS3FileUploader(file.getAbsolutePath(), rootUrl, BackupUtil.BACKUP_ROOT_DIR + backupTime + "/" + file.getName(), DtAppInfo.getInstance().getUserID(), false);
                newS3FileUploader = uploader;
                uploader.setObjectLifecycle(7); //备份有效期为7天
                uploader.SetS3FileUploaderListener(new NewS3FileUploader.S3FileUploaderListener() {

                    @Override
                    public void onUpdateProgress(int percentage) {
                        TZLog.d(tag, file.getName() + " : progress..." + percentage);
                        Message m = handler.obtainMessage();
                        m.what = REFRESH_UI_UPLOAD;
                        m.arg1 = id;
                        m.arg2 = percentage;
                        handler.sendMessage(m);
                    }

                    @Override
                    public void onComplete(String url) {
                        TZLog.d(tag, file.getName() + " : onComplete url..." + url);
                        Message m = handler.obtainMessage();
                        m.what = REFRESH_UI_UPLOAD;
                        m.arg1 = id;
                        //因为最后需要上传一个.DS文件，所以在完成时并不是100%
                        m.arg2 = 98;
                        handler.sendMessage(m);
                    }

                    // Marks the run paused, so the loop returns at the next matching file and
                    // BackupDataThread ends without the completion message.
                    @Override
                    public void onCanceled() {
                        TZLog.d(tag, file.getName() + " : onCancel...");
                        isPaused = true;
                        newS3FileUploader = null;
                    }
                });
                uploader.startUpload();
                uploader.SetS3FileUploaderListener(null);
                uploader.close();
            }
        }
        // The flag file goes last. Restore skips any key containing ".DS" when downloading.
        upLoadFlagFile();
    }

    private void upLoadFlagFile() {
        // Writes a ".DS" file containing "flag" into the backup directory if it is not there, then
        // uploads it into the same remote folder with the same lifecycle. Its upload has no
        // listener, so it adds nothing to the progress bar.
        if (isCanceled) {
            return;
        }
        File file = new File(SDCardUtil.BackupPath + ".DS");
        if (!file.exists()) {
            try {
                file.createNewFile();
                Writer writer = new FileWriter(file);
                writer.append("flag");
                writer.flush();
                writer.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        NewS3FileUploader uploader = new NewS3FileUploader(file.getAbsolutePath(), rootUrl, BackupUtil.BACKUP_ROOT_DIR + backupTime + File.separator + file.getName(), DtAppInfo.getInstance().getUserID(), false);
        uploader.setObjectLifecycle(7); //备份有效期为7天
        uploader.startUpload();
        uploader.SetS3FileUploaderListener(null);
        uploader.close();
    }

    private void writeMessageDataToFile() {
        Message m;
        // Collects every conversation's message JSON and writes it to messages_backup.dat in a
        // single append after the loop, so the whole text is held in memory first. BackupUtil also
        // adds each conversation's image and voice paths to the two lists, and a null result adds
        // no text. restoreMessageDataToLocal splits this file only at "<!--!>" markers, which this
        // method does not add. Progress arg1 is the conversation's index.
        if (isCanceled) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        String msgJson = "";
        for (int i = 0; i < conversations.size(); i++) {
            if (isCanceled) {
                return;
            }
            DTConversation conversation = conversations.get(i);
            msgJson = BackupUtil.collectMessagesByConversation(conversation, imageFilePath, voiceFilePath);
            m = handler.obtainMessage();
            m.what = REFRESH_UI_LOCAL;
            m.arg1 = i;
            handler.sendMessage(m);
            if (msgJson != null) {
                sb.append(msgJson);
            }
        }
        addStringToFile(SDCardUtil.BackupPath + "messages_backup.dat", sb.toString());
    }


    private void writeCallRecordDataToFile() {
        // Writes call records to call_records_backup.dat as JSON arrays of at most 50 records
        // each. After every 50th collected record, the last comma is dropped, the array is closed
        // with "]<!--!>" and appended, and a new "[" begins. For 120 records the file gets two
        // marked arrays of 50, then a final array of 20 closed by "]" alone, which
        // restoreCallRecordDataToLocal inserts after its loop. Progress arg1 continues after the
        // conversations.
        if (isCanceled) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        String json;
        Message m;
        int collectedCount = 0;
        for (int i = 0; i < callList.size(); i++) {
            if (isCanceled) {
                return;
            }
            CallRecord record = callList.get(i);
            json = BackupUtil.collectCallRecord(record);
            m = handler.obtainMessage();
            m.what = REFRESH_UI_LOCAL;
            m.arg1 = conversations.size() + i;
            handler.sendMessage(m);
            if (json != null) {
                collectedCount++;
                sb.append(json);
                // Only records that produced JSON are counted, so records with a null result do
                // not fill a chunk.
                if (collectedCount % 50 == 0) {
                    sb.deleteCharAt(sb.toString().lastIndexOf(","));
                    sb.append("]<!--!>");
                    addStringToFile(SDCardUtil.BackupPath + "call_records_backup.dat", sb.toString());
                    sb.setLength(0);
                    sb.append("[");
                }
            }
        }
        // Reports the whole local phase as done: arg1 equals the two list sizes added together,
        // which handleMessage maps to 10.
        m = handler.obtainMessage();
        m.what = REFRESH_UI_LOCAL;
        m.arg1 = conversations.size() + callList.size();
        handler.sendMessage(m);
        // When no record followed the last flush, the builder holds only "["; lastIndexOf returns
        // -1 and the file ends with "[]", an empty array.
        if (sb.toString().lastIndexOf(",") > 0) {
            sb.deleteCharAt(sb.toString().lastIndexOf(","));
        }
        addStringToFile(SDCardUtil.BackupPath + "call_records_backup.dat", sb.toString() + "]");
    }

    private void addStringToFile(String path, String json) {
        // Appends the text in UTF-8 at the end of the file, opened with "rw", which creates the
        // file when it is missing. An IOException shows a low-space toast when DtUtil reports less
        // than 512000 free, and always marks the run failed. Because that sets isPaused,
        // BackupDataThread never sends its completion message.
        if (isCanceled) {
            return;
        }
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(path, "rw");
            raf.seek(raf.length());
            raf.write(json.getBytes("utf-8"));
        } catch (IOException e) {
            if (DtUtil.getSDFreeSize() < 512000L) {
                DTApplication.getInstance().executeInMainthread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(BackupAndRestoreDetailActivity.this,
                                R.string.more_backup_no_free_disk_size,
                                Toast.LENGTH_SHORT).show();
                    }
                });
            }
            e.printStackTrace();
            backupOrRestoreFailed();
        } finally {
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void copyResourceToBackup() {
        // Copies each image and voice file into the backup directory under its own file name, so
        // it is zipped along with the JSON. Missing sources are skipped, and an existing target is
        // not overwritten, so when two sources share a name only the first is copied.
        if (isCanceled) {
            return;
        }
        for (String path : imageFilePath) {
            if (isCanceled) {
                return;
            }
            File file = new File(path);
            if (!file.exists()) {
                continue;
            }
            File newFile = new File(SDCardUtil.BackupPath + file.getName());
            if (!newFile.exists()) {
                BackupUtil.nioTransferCopy(file, newFile);
            }
        }
        for (String path : voiceFilePath) {
            if (isCanceled) {
                return;
            }
            File file = new File(path);
            if (!file.exists()) {
                continue;
            }
            File newFile = new File(SDCardUtil.BackupPath + file.getName());
            if (!newFile.exists()) {
                BackupUtil.nioTransferCopy(file, newFile);
            }
        }
    }

    private void zipFiles() {
        // When BackupUtil.canBackup() allows it, every entry in the backup directory is added to
        // the zip backupTime + ".dat" in that same directory, with the user ID passed to
        // ZipUtil.zip. The listing is taken before zipping, so the new zip is not in it. Otherwise
        // a warning dialog is shown on the main thread and the run is marked failed.
        if (isCanceled) {
            return;
        }
        if (BackupUtil.canBackup()) {
            File[] files = new File(SDCardUtil.BackupPath).listFiles();
            if (files == null) {
                return;
            }
            for (File file : files) {
                if (isCanceled) {
                    return;
                }
                ZipUtil.zip(file.getAbsolutePath(), SDCardUtil.BackupPath + backupTime + ".dat", DtAppInfo.getInstance().getUserID());
            }
        } else {
            DTApplication.getInstance().executeInMainthread(new Runnable() {
                @Override
                public void run() {
                    CustomAlertDialog.showCustomAlertDialog(BackupAndRestoreDetailActivity.this,
                            getString(R.string.warning),
                            getString(R.string.more_backup_max_file_size, 200),
                            null,
                            getString(R.string.ok),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                }
            });
            backupOrRestoreFailed();
        }
    }


    /**
     * A fresh backup starts when the "back_resume" flag is false: a new backupTime and a zero
     * index are saved, the data is read, the directory is cleared and filled with JSON and media,
     * which are then zipped and split, and everything but the zip or its parts is deleted. A
     * resumed backup only reads backupTime back and reuses the files on disk. Both paths set the
     * resume flag before uploading, so an interrupted upload can continue later.
     */
    public class BackupDataThread extends Thread {

        @Override
        public void run() {
            isBackupOrRestore = true;
            if (!SharedPreferencesUtilForBackup.getNeedToResume("back_resume")) {
                backupTime = System.currentTimeMillis();
                SharedPreferencesUtilForBackup.saveBackupFileTime("backup_time", backupTime);
                SharedPreferencesUtilForBackup.saveBackupIndex("backup", 0);
                callList = DBUtil.readAllRecords();
                conversations = BackupUtil.collectConversationByType();
                // With no calls and no conversations, the thread ends before any progress message.
                // This also keeps the REFRESH_UI_LOCAL divisor, the sum of both sizes, above zero.
                if (callList.size() == 0 && conversations.size() == 0) {
                    isBackupOrRestore = false;
                    return;
                }

                createBackupDirectory();
                // Clears leftovers of an earlier run so they are not zipped or uploaded with this
                // one.
                deleteBackupFilesInLocal();

                createMessageBackupFile();
                createCallBackupFile();

                writeMessageDataToFile();
                writeCallRecordDataToFile();

                copyResourceToBackup();

                zipFiles();
                splitFiles();

                deleteTempFiles();
            } else {
                backupTime = SharedPreferencesUtilForBackup.getBackupFileTime("backup_time");
            }
            SharedPreferencesUtilForBackup.saveNeedToResume("back_resume", true);

            upLoadFiles();

            // On pause or cancel, this thread leaves the saved index, the resume flag and the
            // local files in place for a resumed upload.
            if (isCanceled || isPaused) {
                TZLog.d(tag, "backup Thread ended because cancel or pause....");
                isBackupOrRestore = false;
                return;
            }
            // After a full upload, the resume state and local copies are cleared and backupTime is
            // recorded as the latest backup.
            SharedPreferencesUtilForBackup.saveNeedToResume("back_resume", false);
            SharedPreferencesUtilForBackup.saveBackupIndex("backup", 0);
            deleteBackupFilesInLocal();
            isBackupOrRestore = false;
            if (!isPaused && !isCanceled) {
                handler.sendEmptyMessage(REFRESH_UI_UPLOAD_COMPLETE);
            }
            SharedPreferencesUtilForBackup.saveRecentBackupTime(backupTime);
            TZLog.d(tag, "backup Thread ended....");
        }
    }

    public class RestoreDataThread extends Thread {

        @Override
        public void run() {
            // Sets the restore resume flag, then downloads the files of the chosen folder. If
            // paused or canceled it ends and keeps the saved index. Otherwise it merges, picks the
            // archive, unzips it, inserts messages and calls, deletes the local files, and reports
            // completion unless a failure set isPaused along the way.
            TZLog.i(tag, "RestoreDataThread start ...");
            isBackupOrRestore = true;
            SharedPreferencesUtilForBackup.saveNeedToResume("restore_resume", true);
            getBackupFileInfosAndDownload(rootUrl);
            if (isCanceled || isPaused) {
                TZLog.d(tag, "restore Thread ended because cancel or pause....");
                isBackupOrRestore = false;
                return;
            }

            SharedPreferencesUtilForBackup.saveBackupIndex("restore", 0);
            SharedPreferencesUtilForBackup.saveNeedToResume("restore_resume", false);
            mergeFiles();
            String zipFileName = "";
            // Several ".dat" files are split parts, so the backup.zip written by mergeFiles is
            // used. A single ".dat" is an unsplit zip and is used as is, and with none the first
            // ".zip" found is used. If nothing is found, the thread ends without the completion
            // message, which is also what happens when the remote listing was null.
            ArrayList<File> list = BackupUtil.getFilesBySuffix(SDCardUtil.BackupPath, ".dat");
            if (list.size() > 1) {
                zipFileName = SDCardUtil.BackupPath + "backup.zip";
            } else if (list.size() == 1) {
                zipFileName = list.get(0).getAbsolutePath();
            } else if (list.size() == 0 && BackupUtil.getFilesBySuffix(SDCardUtil.BackupPath, ".zip").size() > 0) {
                zipFileName = BackupUtil.getFilesBySuffix(SDCardUtil.BackupPath, ".zip").get(0).getAbsolutePath();
            }

            if (zipFileName == null || zipFileName.isEmpty()) {
                isBackupOrRestore = false;
                return;
            }
            unZipFiles(zipFileName);
            //json格式数据插入本地数据库
            restoreMessageDataToLocal();
            restoreCallRecordDataToLocal();

            deleteBackupFilesInLocal();

            isBackupOrRestore = false;

            if (!isPaused && !isCanceled) {
                handler.sendEmptyMessage(REFRESH_UI_DOWNLOAD_COMPLETE);
            }
            // Takes the time as the second "/"-separated segment of restoreDir. This holds when
            // restoreDir is BACKUP_ROOT_DIR + time + "/" and BACKUP_ROOT_DIR is one segment ending
            // in "/".
            SharedPreferencesUtilForBackup.saveRecentRestoreTime(Long.parseLong(restoreDir.split("\\/")[1]));
            TZLog.d(tag, "restore Thread ended....");
        }
    }


    /**
     * START_FOR_BACKUP
     */
    private void splitFiles() {

        if (isCanceled) {
            return;
        }
        try {
            // A zip longer than 512000 bytes is split by FileUtil.splitBySize with the same size
            // that mergeFiles uses on restore, and the whole zip is deleted so only the parts
            // remain; a smaller zip stays whole. An IOException here shows the low-space toast
            // when space is short, but does not mark the run failed.
            File zipFile = new File(SDCardUtil.BackupPath + backupTime + ".dat");
            if (zipFile.length() > 512000L) {
                FileUtil.splitBySize(SDCardUtil.BackupPath + backupTime + ".dat", 512000);
                zipFile.delete();
            }
        } catch (IOException e) {
            if (DtUtil.getSDFreeSize() < 512000L) {
                DTApplication.getInstance().executeInMainthread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(BackupAndRestoreDetailActivity.this,
                                R.string.more_backup_no_free_disk_size,
                                Toast.LENGTH_SHORT).show();
                    }
                });
            }
            e.printStackTrace();
        }
    }


    private void createMessageBackupFile() {
        // Makes sure messages_backup.dat exists even when no conversation produced text.
        // restoreMessageDataToLocal opens it by this name after unzipping.
        if (isCanceled) {
            return;
        }
        File file = new File(SDCardUtil.BackupPath + "messages_backup.dat");
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void createCallBackupFile() {
        // Does the same for call_records_backup.dat, which restoreCallRecordDataToLocal reads
        // after unzipping.
        if (isCanceled) {
            return;
        }
        File file = new File(SDCardUtil.BackupPath + "call_records_backup.dat");
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void createBackupDirectory() {
        if (isCanceled) {
            return;
        }
        // mkdirs also creates any missing parent directories.
        File file = new File(SDCardUtil.BackupPath);
        if (!file.exists()) {
            file.mkdirs();
        }
    }



    private void deleteTempFiles() {
        // After zipping and splitting, keeps only the ".dat" files other than the two JSON files,
        // which means the zip or its parts, and deletes the JSON and the copied media. Names are
        // not checked against backupTime here, because the directory was cleared at the start of
        // the fresh backup.
        if (isCanceled) {
            return;
        }
        File backDir = new File(SDCardUtil.BackupPath);
        if (backDir.listFiles() == null) {
            return;
        }
        for (File file : backDir.listFiles()) {
            if (!file.getName().endsWith(".dat") || file.getName().equals("messages_backup.dat")
                    || file.getName().equals("call_records_backup.dat")) {
                file.delete();
            }
        }
    }

    private void deleteBackupFilesInLocal() {
        // Deletes each direct entry of the backup directory. It does not check isCanceled, so it
        // also clears files when onDestroy runs after a cancel.
        File file = new File(SDCardUtil.BackupPath);
        if (file.listFiles() == null) {
            return;
        }
        File[] files = file.listFiles();
        for (File f : files) {
            f.delete();
        }
    }

    private void deleteBackupFilesInS3Server() {
        // Only when the app is logged in, asks TpClient to delete the storage files under this
        // backup's remote folder, BACKUP_ROOT_DIR + backupTime + "/".
        if (AppConnectionManager.getInstance().isAppLogined()) {
            TpClient.getInstance().deleteStorageFiles(DtAppInfo.getInstance().getUserID(), rootUrl, BackupUtil.BACKUP_ROOT_DIR + backupTime + "/");
        }
    }

    /**
     * START_FOR_RESTORE
     */

    private void getBackupFileInfosAndDownload(String rootUrl) {

        // Runs on RestoreDataThread. It lists the remote folder, then downloads each file in
        // order, skipping ".DS" keys, and on resume starts at the saved index. The listed sizes
        // give size-weighted overall progress. On a null listing it returns without setting
        // isPaused, so the thread goes on, finds no archive and ends quietly.
        int index = 0;
        // Resume applies only when the saved restore flag is on and needToResume is true. In that
        // case the folder is rebuilt from the saved "restore_time", replacing the one from the
        // intent.
        if (SharedPreferencesUtilForBackup.getNeedToResume("restore_resume") && needToResume) {
            long time = SharedPreferencesUtilForBackup.getBackupFileTime("restore_time");
            restoreDir = BackupUtil.BACKUP_ROOT_DIR + String.valueOf(time) + "/";
            index = SharedPreferencesUtilForBackup.getBackupIndex("restore");
        }
        BackupFileInfo[] infos = TpClient.getInstance().createListRequest(DtAppInfo.getInstance().getUserID(), rootUrl, restoreDir);
        if (infos == null)
            return;
        // Saved so that a later resume can rebuild restoreDir. The time is the second
        // "/"-separated segment, as in RestoreDataThread.
        SharedPreferencesUtilForBackup.saveBackupFileTime("restore_time", Long.parseLong(restoreDir.split("\\/")[1]));
        // Holds the sizes of all listed files, ".DS" included, so a skipped flag file still counts
        // in the total.
        int[] parts = new int[infos.length];
        for (int i = 0; i < infos.length; i++) {
            parts[i] = infos[i].size;
        }
        // Saving the index before each download means a pause repeats the interrupted file on
        // resume. The loop breaks on pause or cancel, and RestoreDataThread then sees the flag and
        // ends.
        for (; index < infos.length; index++) {
            BackupFileInfo info = infos[index];
            TZLog.i(tag, "backup file info..." + info.toString());
            // The local file name is the last "/" segment of the key, so every file lands directly
            // in the backup directory.
            String[] items = info.key.split("\\/");
            String fileName = items[items.length - 1];
            if (isCanceled || isPaused) {
                break;
            }
            SharedPreferencesUtilForBackup.saveBackupIndex("restore", index);
            if (!info.key.contains(".DS")) {
                downLoadFile(fileName, rootUrl, info.key, DtAppInfo.getInstance().getUserID(), parts, index);
            }
        }
    }

    private void downLoadFile(final String fileName, String rootUrl, String key, String userID, final int[] parts, final int index) {

        // Creates the directory and an empty target file, then downloads the key into it. Progress
        // is sent as a value out of totalSize + 1000, with earlier files counted in full and the
        // current one by its percentage. With parts {400, 600} and index 1 at 50%, arg2 = 400 +
        // 300 = 700 and arg1 = 2000, a 35% bar. The extra 1000 keeps the bar short of full even
        // after the last file, until REFRESH_UI_DOWNLOAD_COMPLETE sets it to 100.
        if (isCanceled) {
            return;
        }
        File dir = new File(SDCardUtil.BackupPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(SDCardUtil.BackupPath + fileName);

        if (!file.exists()) {

            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        S3FileDownloader downloader = new S3FileDownloader(SDCardUtil.BackupPath + fileName, rootUrl, key, userID);
        s3FileDownloader = downloader;

        int total = 0; //total size
        int download = 0; //have downloaded
        for (int part : parts) {
            total += part;
        }
        for (int i = 0; i < index; i++) {
            download += parts[i];
        }


        final int totalSize = total;
        final int hasDownload = download;
        downloader.setDownloaderListener(new S3FileDownloader.S3FileDownloaderListener() {

            @Override
            public void onDownloadProgress(int progress) {
                TZLog.d(tag, fileName + " : progress..." + progress);
                Message m = handler.obtainMessage();
                m.what = REFRESH_UI_DOWNLOAD;
                m.arg1 = totalSize + 1000;
                m.arg2 = hasDownload + (int) ((progress / 100.0f) * parts[index]);
                handler.sendMessage(m);
            }

            @Override
            public void onDownloadComplete() {
                TZLog.d(tag, fileName + " : onComplete...");
                Message m = handler.obtainMessage();
                m.what = REFRESH_UI_DOWNLOAD;
                m.arg1 = totalSize + 1000;
                m.arg2 = hasDownload + parts[index];
                handler.sendMessage(m);
            }

            // Marks the run paused, so the download loop breaks before the next file.
            @Override
            public void onDownloadCanceled() {
                TZLog.d(tag, fileName + " : onCancel...");
                isPaused = true;
                s3FileDownloader = null;
            }

        });
        downloader.startDownload();
        downloader.release();
        downloader.setDownloaderListener(null);

    }

    private void mergeFiles() {
        // Joins the ".dat" parts in the backup directory into backup.zip, using the 512000 part
        // size from splitFiles. An IOException only shows the low-space toast when space is short,
        // and RestoreDataThread still looks for an archive afterwards.
        try {
            FileUtil.mergePartFiles(SDCardUtil.BackupPath, ".dat", 512000, SDCardUtil.BackupPath + "backup.zip");
        } catch (IOException e) {
            if (DtUtil.getSDFreeSize() < 512000L) {
                DTApplication.getInstance().executeInMainthread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(BackupAndRestoreDetailActivity.this,
                                R.string.more_backup_no_free_disk_size,
                                Toast.LENGTH_SHORT).show();
                    }
                });
            }
            e.printStackTrace();
        }
    }

    private void unZipFiles(final String zipFileName) {
        // Extracts the chosen archive, passing the user ID to ZipUtil.unzip as zipFiles did when
        // creating it. A ZipException shows an unzip error toast, plus a low-space toast when
        // space is short, and marks the run failed. The restore steps that follow still run, but
        // the completion message is withheld because isPaused is set.
        if (isCanceled) {
            return;
        }

        try {
            ZipUtil.unzip(zipFileName, DtAppInfo.getInstance().getUserID());
        } catch (ZipException e) {
            DTApplication.getInstance().executeInMainthread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(BackupAndRestoreDetailActivity.this, R.string.more_backup_unzip_error, Toast.LENGTH_SHORT).show();
                }
            });
            if (DtUtil.getSDFreeSize() < 512000L) {
                DTApplication.getInstance().executeInMainthread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(BackupAndRestoreDetailActivity.this,
                                R.string.more_backup_no_free_disk_size,
                                Toast.LENGTH_SHORT).show();
                    }
                });
            }
            backupOrRestoreFailed();
            e.printStackTrace();
        }
    }

    /*********************************try to restore message to db****************************************/
    private void restoreMessageDataToLocal() {
        // Reads messages_backup.dat one character at a time, keeping the last six in charArray
        // through moveCharArray. When those six spell "<!--!>", the buffered text without the
        // marker is one conversation's JSON and goes to insertMessageToDB. For
        // "{a}<!--!>{b}<!--!>" it inserts "{a}" and then "{b}"; text after the last marker is not
        // inserted. A missing file is logged and nothing is restored.
        File file = new File(SDCardUtil.BackupPath + "messages_backup.dat");
        FileInputStream fin = null;
        InputStreamReader read = null;
        try {
            fin = new FileInputStream(file);
            read = new InputStreamReader(fin);
            StringBuilder sb = new StringBuilder();
            int c;
            String msgJson = "";
            char[] charArray = new char[6];
            while ((c = read.read()) != -1) {
                if (isCanceled) {
                    // A cancel returns at once, and the finally block still closes both streams.
                    return;
                }
                char target = (char) c;
                moveCharArray(charArray, target);
                sb.append(target);
                if (charArray[0] == '<' && charArray[1] == '!' && charArray[2] == '-' && charArray[3] == '-' && charArray[4] == '!' && charArray[5] == '>') {
                    msgJson = sb.toString().replace("<!--!>", "");
                    insertMessageToDB(msgJson);
                    sb.setLength(0);
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (read != null) {
                    read.close();
                }
                if (fin != null) {
                    fin.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void moveCharArray(char[] array, char target) {
        // Shifts the window one place left and puts the new character at the end, so the array
        // always holds the latest six characters read, the length of "<!--!>".
        array[0] = array[1];
        array[1] = array[2];
        array[2] = array[3];
        array[3] = array[4];
        array[4] = array[5];
        array[5] = target;
    }

    private void insertMessageToDB(String json) {
        // Restores one conversation. It parses the JSON and converts it with BackupUtil, then
        // updates the conversation row when it exists or inserts it. It inserts the members for
        // which isConversationMemberExist returns false, then inserts every message with no
        // existence check. A JSONException skips the rest of this conversation, including the
        // reload below, and leaves other conversations unaffected.
        TZLog.i(tag, "message json..." + json);
        if (isCanceled) {
            return;
        }
        ConversationForBackup convForBackup = null;
        String jsonStr = json.replace("\n", "");
        try {
            convForBackup = new ConversationForBackup();
            convForBackup.fromJson(jsonStr);
            final DTConversation conversationTemp = BackupUtil.convertPublicConversationToLocal(convForBackup);
            TZLog.d(tag, "conversationId..." + conversationTemp.getConversationId());

            if (BackupUtil.isConversationExist(conversationTemp)) {
                DatabaseManager.getInstance().updateDBConversationDataForBackup(conversationTemp);
            } else {
                DatabaseManager.getInstance().insertDBConversationData(conversationTemp);
            }

            if (conversationTemp.getConMemberList() != null && conversationTemp.getConMemberList().size() > 0) {
                for (DTConversationMember member : conversationTemp.getConMemberList()) {
                    if (!BackupUtil.isConversationMemberExist(member)) {
                        DatabaseManager.getInstance().insertConversationMemberToDB(member);
                    }
                }
            }
            if (convForBackup.msgs != null) {
                for (int i = 0; i < convForBackup.msgs.size(); i++) {
                    if (isCanceled) {
                        return;
                    }
                    // Each entry is a JSON string that is parsed into a JSONObject and serialized
                    // again before MessageForBackup reads it, so an invalid entry throws
                    // JSONException here.
                    JSONObject jsonObject = new JSONObject(convForBackup.msgs.get(i));
                    MessageForBackup messageForBackup = new MessageForBackup();
                    messageForBackup.fromJson(jsonObject.toString());
                    final DTMessage msg = BackupUtil.convertPublicMessageToLocal(messageForBackup, conversationTemp.getConversationId());
                    DatabaseManager.getInstance().insertDBMessageData(msg);
                }
            }
            // The conversation is reloaded from the database on the database thread after its rows
            // are written; with its latest message, and that message's time (the database keeps no time of the
            // conversation's), it takes its row on the Messages tab, latest first.
            DBThread.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    final DTConversation restored = DBConversationInit.getInstance().readConversatationDataFromDB(conversationTemp.getConversationId());
                    if (restored != null) {
                        DBConversationInit.readMostRecentMessageOfConversationAsync(restored.getConversationId(), msg -> {
                            restored.setDtMessage(msg);
                            if (msg != null) {
                                restored.setTimestamp(msg.getMsgTimestamp());
                            }
                            ConversationMgr.getInstance().addConversationToList(restored);
                            DTApplication.getInstance().sendBroadcast(new Intent(BroadcastAction.REFRESH_MESSAGES_LIST));
                        });
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void restoreCallRecordDataToLocal() {
        // Splits call_records_backup.dat at "<!--!>" markers, as restoreMessageDataToLocal does,
        // and each piece is a JSON array. Unlike with messages, the text after the last marker is
        // inserted too, because writeCallRecordDataToFile ends the file with an unmarked array.
        // With exactly 100 records the file ends in "[]", which inserts nothing.
        File file = new File(SDCardUtil.BackupPath + "call_records_backup.dat");
        FileInputStream fin = null;
        InputStreamReader read = null;
        try {
            fin = new FileInputStream(file);
            read = new InputStreamReader(fin);

            StringBuilder sb = new StringBuilder();
            int c;
            String callJson = "";
            char[] charArray = new char[6];
            while ((c = read.read()) != -1) {
                if (isCanceled) {
                    return;
                }
                char target = (char) c;
                moveCharArray(charArray, target);
                sb.append(target);
                if (charArray[0] == '<' && charArray[1] == '!' && charArray[2] == '-' && charArray[3] == '-' && charArray[4] == '!' && charArray[5] == '>') {
                    callJson = sb.toString().replace("<!--!>", "");
                    insertCallRecordToDB(callJson);
                    sb.setLength(0);
                }
            }
            insertCallRecordToDB(sb.toString());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (read != null) {
                    read.close();
                }
                if (fin != null) {
                    fin.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    private void insertCallRecordToDB(String json) {
        // Parses one array and converts each record. HistoryMgr.saveRecordWithoutSyn saves it only
        // when BackupUtil.isCallRecordExist reports it absent, so records already present are not
        // saved again. A JSONException stops this array, and records saved before it stay.
        TZLog.i(tag, "call json..." + json);
        if (isCanceled) {
            return;
        }
        CallForBackup callForBackup;
        JSONArray jsonArray = null;
        JSONObject callObject;
        json = json.replace("\n", "");
        try {
            jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                if (isCanceled) {
                    return;
                }
                callObject = jsonArray.getJSONObject(i);
                callForBackup = new CallForBackup();
                callForBackup.fromJson(callObject.toString());
                CallRecord record = BackupUtil.convertPublicCallRecordToLocal(callForBackup);
                TZLog.d(tag, record.jsonRepresentation().toString());
                //insert call to db
                if (!BackupUtil.isCallRecordExist(record)) {
                    HistoryMgr.getInstance().saveRecordWithoutSyn(record);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /*********************************FINISH TRY TO RECORD CALL INTO DB****************************************************/


    private void backupOrRestoreFailed() {
        // Called from worker threads. Setting isPaused stops their loops and suppresses the
        // completion message, while the failure text and the stopping of transfers happen on the
        // main thread through BACKUP_OR_RESTORE_FAILED.
        isPaused = true;
        Message m = handler.obtainMessage();
        m.what = BACKUP_OR_RESTORE_FAILED;
        handler.sendMessage(m);
    }

    private void initViews() {
        back = (LinearLayout) findViewById(R.id.backup_and_restore_detail_back);
        back.setOnClickListener(this);
        note = (LinearLayout) findViewById(R.id.backup_and_restore_detail_note_layout);
        tip = (TextView) findViewById(R.id.backup_and_restore_detail_tip);
        content = (TextView) findViewById(R.id.backup_and_restore_detail_content);
        title = (TextView) findViewById(R.id.backup_and_restore_detail_back_title);
        progress = (RoundProgressBar) findViewById(R.id.backup_and_restore_detail_progress);
        cancel = (LinearLayout) findViewById(R.id.backup_and_restore_detail_cancel_layout);
        cancel.setOnClickListener(this);
        cancelText = (TextView) findViewById(R.id.backup_and_restore_detail_cancel_text);
        moreBackupNote3 = (TextView) findViewById(R.id.more_backup_note3);
        moreBackupNote3.setText(getString(R.string.more_backup_note3, restSize));
        // A negative restSize hides the note; zero or more shows it with that number.
        if (restSize >= 0) {
            moreBackupNote3.setVisibility(View.VISIBLE);
        } else {
            moreBackupNote3.setVisibility(View.GONE);
        }

        // Restore mode hides the backup note and shows the backup's time. With restoreDir from the
        // intent, the time is its second "/" segment and restoreDir is cut after its last "/":
        // "<root>/<time>/<name>" becomes "<root>/<time>/", and a value already ending in "/" stays
        // the same. Without it, the saved "restore_time" is shown.
        if (startType.equals(START_FOR_RESTORE)) {
            note.setVisibility(View.GONE);
            if (restoreDir != null) {
                String time = restoreDir.split("\\/")[1];
                restoreDir = restoreDir.substring(0, restoreDir.lastIndexOf("/")) + "/";
                tip.setText(getString(R.string.more_backup_restore_chat_history_tip, ToolsForTime.GetSystemTimeForShort(Long.parseLong(time))));
            } else {
                long time = SharedPreferencesUtilForBackup.getBackupFileTime("restore_time");
                tip.setText(getString(R.string.more_backup_restore_chat_history_tip, ToolsForTime.GetSystemTimeForShort(time)));
            }
            title.setText(R.string.more_backup_restore_chat_history);
            content.setText(R.string.more_backup_restore_chat_history_contect);
        }
    }

    private void getIntentData() {
        startType = getIntent().getStringExtra(START_TYPE);
        rootUrl = getIntent().getStringExtra(ROOT_URL);
        restoreDir = getIntent().getStringExtra(RESTORE_DIR);
        needToResume = getIntent().getBooleanExtra(NEED_TO_RESUME, true);
        restSize = SharedPreferencesUtilForBackup.getSpaceSize();
    }

    private void registerReceiver() {
        // Only login success and disconnect are acted on in netWorkStateReceiver; the other two
        // actions reach it and do nothing.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BroadcastAction.APP_LOGIN_SUCCESS);
        intentFilter.addAction(BroadcastAction.APP_DISCONNECTED);
        intentFilter.addAction(BroadcastAction.APP_CONNECTING);
        intentFilter.addAction(BroadcastAction.APP_LOGING);
        registerReceiver(netWorkStateReceiver, intentFilter);
    }


    @Override
    public void onClick(View v) {
        // Both the back and cancel buttons ask for confirmation while a worker runs, and simply
        // finish otherwise.
        int id = v.getId();
        if (id == R.id.backup_and_restore_detail_back) {
            if (isBackupOrRestore) {
                showCancelDialog();
            } else {
                finish();
            }
        } else if (id == R.id.backup_and_restore_detail_cancel_layout) {
            if (isBackupOrRestore) {
                showCancelDialog();
            } else {
                finish();
            }
        }
    }

    private void showCancelDialog() {
        // show a dialog to remind user this operation will cancel backup or restore operation
        String msg = "";
        // OK sets isCanceled, which makes each worker stage return at its next check, and then
        // finishes the screen. onDestroy then stops transfers and, for a running backup, deletes
        // its remote folder. The dialog's Cancel button only closes it.
        if (startType.equals(START_FOR_RESTORE)) {
            msg = getString(R.string.more_backup_cancel_restore_dialog_message);
        } else if (startType.equals(START_FOR_BACKUP)) {
            msg = getString(R.string.more_backup_cancel_backup_dialog_message);
        }

        CustomAlertDialog.showCustomAlertDialog(BackupAndRestoreDetailActivity.this,
                getString(R.string.warning),
                msg,
                null,
                getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        isCanceled = true;
                        finish();

                    }
                },
                getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Only a pause caused by a call is offered for continuation, and only after the old worker
        // has ended, so a new worker is not started while the old one still runs. Yes starts a
        // worker of the same type; while the resume flag is on, a backup reuses backupTime and the
        // saved index. No finishes the screen.
        if (isPaused && isPausedFromCall) {
            isPaused = false;
            isPausedFromCall = false;
            if (!isBackupOrRestore) {
                String msg = "";
                if (startType.equals(START_FOR_BACKUP)) {
                    msg = getString(R.string.more_backup_upload_notify);
                } else if (startType.equals(START_FOR_RESTORE)) {
                    msg = getString(R.string.more_backup_download_notify);
                }
                CustomAlertDialog.showCustomAlertDialog(BackupAndRestoreDetailActivity.this,
                        getString(R.string.warning),
                        msg,
                        null,
                        getString(R.string.yes),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                if (startType.equals(START_FOR_BACKUP)) {
                                    BackupDataThread backupDataThread = new BackupDataThread();
                                    backupDataThread.start();
                                } else if (startType.equals(START_FOR_RESTORE)) {
                                    RestoreDataThread restoreDataThread = new RestoreDataThread();
                                    restoreDataThread.start();
                                }
                            }
                        },
                        getString(R.string.no),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                finish();
                            }
                        });
            }
        }
    }

    private void showRestartDialog() {
        CustomAlertDialog.showCustomAlertDialog(BackupAndRestoreDetailActivity.this,
                getString(R.string.warning),
                getString(R.string.more_backup_restore_restart),
                null,
                getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        DtUtil.restartApplication(BackupAndRestoreDetailActivity.this);
                    }
                });
    }

    private void startBackupOrRestore() {
        // On a connected network that is not Wi-Fi, asks first. Yes clears isPaused and starts the
        // worker for startType if ToolsForConnect.CheckNetworkStatusForLogined passes, and No
        // finishes. On Wi-Fi or with no connection, the worker starts straight away when that
        // check passes; otherwise nothing starts here.
        if (!DTApplication.getInstance().getNetworkMonitor().isWifiConnected() && DTApplication.getInstance().getNetworkMonitor().isNetworkConnected()) {
            String msg = "";
            if (startType.equals(START_FOR_BACKUP)) {
                msg = getString(R.string.more_backup_network_not_wifi_backup);
            } else if (startType.equals(START_FOR_RESTORE)) {
                msg = getString(R.string.more_backup_network_not_wifi_restore);
            }
            // Reuses a prompt that is already showing, so repeated calls, such as from the
            // receiver, do not stack dialogs.
            if (dialog == null || !dialog.isShowing()) {
                dialog = CustomAlertDialog.showCustomAlertDialog(BackupAndRestoreDetailActivity.this,
                        getString(R.string.warning),
                        msg,
                        null,
                        getString(R.string.yes),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                if (ToolsForConnect.CheckNetworkStatusForLogined(BackupAndRestoreDetailActivity.this)) {
                                    isPaused = false;
                                    if (startType.equals(START_FOR_BACKUP)) {
                                        BackupDataThread backupDataThread = new BackupDataThread();
                                        backupDataThread.start();
                                    } else if (startType.equals(START_FOR_RESTORE)) {
                                        RestoreDataThread restoreDataThread = new RestoreDataThread();
                                        restoreDataThread.start();
                                    }
                                }
                            }
                        },
                        getString(R.string.no),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                finish();
                            }
                        });
            }
        } else {
            if (ToolsForConnect.CheckNetworkStatusForLogined(BackupAndRestoreDetailActivity.this)) {
                if (startType.equals(START_FOR_BACKUP)) {
                    BackupDataThread backupDataThread = new BackupDataThread();
                    backupDataThread.start();
                } else if (startType.equals(START_FOR_RESTORE)) {
                    RestoreDataThread restoreDataThread = new RestoreDataThread();
                    restoreDataThread.start();
                }
            }
        }
    }


    @Override
    public boolean handleMessage(Message msg) {
        // Maps worker messages onto the round bar: local collection fills 0 to 10 and uploads fill
        // 10 to 100. Downloads use raw sizes with their own maximum. The completion codes set 100,
        // show a centered toast and hide the cancel button. Returning false lets the Handler go on
        // to its own handleMessage.
        int pgs;
        switch (msg.what) {
        case REFRESH_UI_LOCAL:
            progress.setMax(100);
            // Scales arg1 over the total number of items to 10 using integer math: 30
            // conversations and 70 calls at arg1 = 50 give 500 / 100 = 5. The total is at least
            // one, since BackupDataThread returns before any message when both lists are empty.
            pgs = (10 * msg.arg1) / (callList.size() + conversations.size());
            TZLog.d(tag, "REFRESH_UI_LOCAL pgs..." + pgs);
            progress.setProgress(pgs);
            break;
        case REFRESH_UI_UPLOAD:
            progress.setMax(100);
            // Each directory entry gets an equal integer share of 90, and upLoadFileCount is at
            // least one because the upload that sent this came from that listing. With 3 entries
            // the share is 30, so file 2 at 50% gives 15 + 10 + 30 = 55. With 7 entries the share
            // is 12, so the last file tops out at 94 until REFRESH_UI_UPLOAD_COMPLETE sets 100.
            int future = 90 / upLoadFileCount;
            pgs = (int) (future * (msg.arg2 / 100f) + 10 + future * (msg.arg1 - 1));
            TZLog.d(tag, "REFRESH_UI_UPLOAD pgs..." + pgs);
            progress.setProgress(pgs);
            break;
        case REFRESH_UI_DOWNLOAD:
            // arg1 is totalSize + 1000 and arg2 the size done so far, both computed in
            // downLoadFile.
            progress.setMax(msg.arg1);
            progress.setProgress(msg.arg2);
            break;
        case REFRESH_UI_UPLOAD_COMPLETE:
            progress.setProgress(100);
            toast = Toast.makeText(BackupAndRestoreDetailActivity.this, R.string.more_backup_upload_complete, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            cancel.setVisibility(View.INVISIBLE);
            break;
        case REFRESH_UI_DOWNLOAD_COMPLETE:
            progress.setMax(100);
            progress.setProgress(100);
            toast = Toast.makeText(BackupAndRestoreDetailActivity.this, R.string.more_backup_download_complete, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            cancel.setVisibility(View.INVISIBLE);
            break;
        case BACKUP_OR_RESTORE_FAILED:
            progress.setText(getString(R.string.failed));
            stopUploadOrDownLoad();
            break;
        }
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleSetSpaceUrlEvent(SetSpaceUrlEvent event) {
        DTRestCallBase callBase = event.response;
        dismissWaitingDialog();
        if (callBase.getResult() == 1) {
            TZLog.d(tag, "set url success...");
        } else {
            TZLog.d(tag, "set url failed...");
        }
    }
}
