/*
 * Shows the cloud backup settings screen: it finds the user's storage root URL, lists the
 * backed-up files to show used space and the latest backup time, and sends the backup, restore and
 * erase rows to dialogs or other screens. The root URL comes from preferences or, when absent,
 * from a get-space-url request whose answer arrives as an EventBus event; an empty server answer
 * makes the client create a URL and push it with a set request. File listing and deletion run on
 * plain background threads and report back to the main thread through handler messages, which
 * refresh the rows and save the remaining space.
 */
package me.elrania.app.im.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.DTGetSpaceUrlCmd;
import me.elrania.app.im.datatype.DTGetSpaceUrlResponse;
import me.elrania.app.im.datatype.DTSetSpaceUrlCmd;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.event.BackupInfoEvent;
import me.elrania.app.im.event.GetSpaceUrlEvent;
import me.elrania.app.im.event.SetSpaceUrlEvent;
import me.elrania.app.im.history.HistoryMgr;
import me.elrania.app.im.manager.BackupInfoManager;
import me.elrania.app.im.manager.DTMoreLocalInfo;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.BackupUtil;
import me.elrania.app.im.util.BindType;
import me.elrania.app.im.util.SharedPreferencesUtilForBackup;
import me.elrania.app.im.util.ToolsForConnect;
import me.elrania.app.im.util.ToolsForTime;
import me.syvovik.app.im.datatype.DTRestCallBase;
import me.syvovik.app.im.datatype.backup.BackupFileInfo;
import me.syvovik.app.im.log.TZLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import me.elrania.app.im.tracker.EventTracker;

public class MoreSettingsBackupActivity extends DTActivity implements View.OnClickListener, Handler.Callback {
    /**
     * Used both as the log tag and as the screen name sent to EventTracker.
     */
    private static final String tag = "MoreSettingsBackupActivity";
    /**
     * Matched in onActivityResult so that a finished password setup goes straight on to the backup
     * screen.
     */
    private static final int SET_PASSWORD_REQUEST_CODE = 11;
    /**
     * Message codes for the handler: REFRESH_UI carries the delete result and REFRESH_QUERY_UI
     * (value 2) carries the listing result.
     */
    private static final int REFRESH_UI = 1;
    private static final int REFRESH_QUERY_UI = REFRESH_UI + 1;
    /**
     * Bundle key that carries the newest backup time from the worker thread to handleMessage.
     */
    private static final String RECENT_BACKUP_TIME = "recent_backup_time";
    /**
     * Storage root URL. While it is null or empty, the backup, restore and erase rows only show
     * the network failed dialog. It is written from both the main thread and worker threads.
     */
    private String rootUrl = null;

    private LinearLayout back;
    private LinearLayout backup;
    private LinearLayout restore;
    private LinearLayout erase;
    private boolean hasRestore = false;
    /**
     * Set in handleMessage to 300 minus the used megabytes, saved to preferences, and passed to
     * the backup detail screen after password setup.
     */
    private int restSize = 0;  //MB

    private TextView backupTip;
    private TextView restoreTip;
    private TextView restSizeTV;
    /**
     * Built during field initialisation on the thread that creates the activity, so handleMessage
     * runs there and may touch views.
     */
    private Handler handler = new Handler(this);


    /**
     * Answer to the command sent by setRootUrl. A result of 1 saves the URL that was sent, so the
     * next onCreate can skip the lookup. On failure the result is only logged and rootUrl stays
     * set in memory.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleSetSpaceUrlEvent(SetSpaceUrlEvent event) {

        DTRestCallBase responses = event.response;
        dismissWaitingDialog();
        if (responses.getResult() == 1) {
            TZLog.d(tag, "set url success...");
            SharedPreferencesUtilForBackup.saveSpaceUrl(this.rootUrl);
        } else {
            TZLog.d(tag, "set url failed...");
        }
    }

    /**
     * Shows the dialog and returns true when no root URL is known, so callers stop. This also
     * covers the case where onCreate returned early because there was no network.
     */
    private boolean checkIfToShowNetworkFailedDialog() {
        if (this.rootUrl == null || this.rootUrl.isEmpty()) {
            showNetworkFailedDialog();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Answer to the get-space-url command from onCreate. A result of 1 stores the server URL. A
     * worker thread then either has the client create a new root URL and sends it with setRootUrl
     * (when the server had none) or saves the known one, and in both cases lists the files. Any
     * other result closes the dialog and the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleGetSpaceUrlEvent(GetSpaceUrlEvent event) {

        DTGetSpaceUrlResponse response = event.response;
        if (response.getResult() == 1) {
            TZLog.d(tag, "get url success... " + event.response.spaceUrl);
            rootUrl = response.spaceUrl;

            new Thread() {
                @Override
                public void run() {

                    // Reads the field once, so the emptiness check and the chosen branch see the
                    // same value.
                    String url = rootUrl;
                    if (url == null || url.isEmpty()) {
                        // The waiting dialog stays up on this path; the listing's REFRESH_QUERY_UI
                        // message or the set-url event dismisses it later.
                        rootUrl = TpClient.getInstance().createStorageSpaceRootUrl(DtAppInfo.getInstance().getUserID());
                        setRootUrl(rootUrl);
                    } else {
                        dismissWaitingDialog();
                        SharedPreferencesUtilForBackup.saveSpaceUrl(rootUrl);
                    }
                    getUsedSizeAndRefresh();
                }

            }.start();
        } else {
            dismissWaitingDialog();
            TZLog.d(tag, "get url failed...");
            // Without a root URL none of the rows can work, so the screen closes.
            finish();
        }
    }

    /**
     * Only sends the URL to the server; saving it to preferences waits for handleSetSpaceUrlEvent
     * to report result 1.
     */
    private void setRootUrl(String url) {

        DTSetSpaceUrlCmd cmd = new DTSetSpaceUrlCmd();
        cmd.rootUrl = url;
        TpClient.getInstance().setSpaceUrl(cmd);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_backup);
        EventTracker.getInstance().trackScreen(tag);
        // Registered before any request is sent so the get and set answers are not missed;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
        initViews();
        // With no network, rootUrl stays null and no listing runs, so the action rows fall back to
        // the network failed dialog.
        if (!ToolsForConnect.CheckHasNetwork(this)) {
            return;
        }
        // A URL cached by an earlier successful get or set lets the screen skip the server lookup.
        rootUrl = SharedPreferencesUtilForBackup.getSpaceUrl();
        if (null == rootUrl || "".equals(rootUrl)) {
            DTGetSpaceUrlCmd cmd = new DTGetSpaceUrlCmd();
            TpClient.getInstance().getSpaceUrl(cmd);
            showWaitingDialog(R.string.wait);
        } else {

            // The listing is a blocking client call, so it runs off the main thread.
            new Thread() {
                @Override
                public void run() {
                    getUsedSizeAndRefresh();
                }
            }.start();
        }
    }

    /**
     * The back row and the three action rows all share onClick; the text views are filled later by
     * onResume and handleMessage.
     */
    private void initViews() {

        back = (LinearLayout) this.findViewById(R.id.more_backup_back);
        back.setOnClickListener(this);
        backup = (LinearLayout) this.findViewById(R.id.more_backup_backup_item);
        backup.setOnClickListener(this);
        restore = (LinearLayout)this.findViewById(R.id.more_backup_restore_item);
        restore.setOnClickListener(this);
        erase = (LinearLayout)this.findViewById(R.id.more_backup_erase_item);
        erase.setOnClickListener(this);
        restSizeTV = (TextView) this.findViewById(R.id.more_backup_rest_size);
        restoreTip = (TextView) this.findViewById(R.id.more_backup_restore_text_tip);
        backupTip = (TextView) this.findViewById(R.id.more_backup_backup_text_tip);
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.more_backup_back) {
            finish();
        } else if (id == R.id.more_backup_backup_item) {
            if (BackupUtil.collectConversationByType().size() == 0 &&
                HistoryMgr.getInstance().getHistoryCalls().size() == 0) {
                showNoMessagesDialog();
                return;
            }
            if (checkIfToShowNetworkFailedDialog()) {
                return;
            }
            String password = DTMoreLocalInfo.getInstance().getLocalPassword();
            if (password == null || password.isEmpty()) {
                showNeedSetupPasswordDialog();
            } else {
                showConfirmBackupDialog();
            }
        } else if (id == R.id.more_backup_restore_item) {
            if (checkIfToShowNetworkFailedDialog()) {
                return;
            }
            startActivity(new Intent(this, RestoreListActivity.class));
        } else if (id == R.id.more_backup_erase_item) {
            if (checkIfToShowNetworkFailedDialog()) {
                return;
            }
            showDeleteStorageDialog();
        }
    }

    /**
     * Clears the got-backup-info flag before relisting. getUsedSizeAndRefresh sets it to true
     * again only after the new list is stored.
     */
    @Override
    public void onRestart() {

        super.onRestart();
        SharedPreferencesUtilForBackup.setIsGetBackupInfo(false);
        new Thread() {
            @Override
            public void run() {
                getUsedSizeAndRefresh();
            }
        }.start();
    }

    /**
     * Shows the saved recent restore and backup times. A value of 0 means none is saved, and the
     * layout's default text stays. The listing result may later overwrite the backup tip with the
     * newest time found on the server.
     */
    @Override
    public void onResume() {

        super.onResume();
        long restoreTime = SharedPreferencesUtilForBackup.getRecentRestoreTime();
        if (restoreTime != 0L) {
            restoreTip.setText(getString(R.string.more_backup_recent_restore, ToolsForTime.GetSystemTimeForShort(restoreTime)));
        }
        long backupTime = SharedPreferencesUtilForBackup.getRecentBackupTime();
        if (backupTime != 0L) {
            backupTip.setText(getString(R.string.more_backup_recent_backup, ToolsForTime.GetSystemTimeForShort(backupTime)));
        }

    }

    /**
     * Blocking listing of BackupUtil.BACKUP_ROOT_DIR under the root URL, so it is called only from
     * worker threads. It sums the sizes of non-directory entries and keeps the largest second path
     * segment as the newest backup time; a null array gives 0 for both. It then stores the array
     * in BackupInfoManager, sets the flag and posts BackupInfoEvent, in that order, so subscribers
     * find the data already stored.
     */
    private void getUsedSizeAndRefresh() {
        TZLog.i(tag, "begin getBackupFileInfo rootUrl is " + this.rootUrl);
        BackupFileInfo[] backupInfos = TpClient.getInstance().createListRequest(DtAppInfo.getInstance().getUserID(),
            this.rootUrl, BackupUtil.BACKUP_ROOT_DIR);
        long fileTime = 0;
        int fileSize = 0;
        long parseTime = 0;
        if (backupInfos != null) {
            for (BackupFileInfo backupInfo : backupInfos) {

                TZLog.d(tag, "file info..." + (backupInfo == null ? "null" : backupInfo.toString()));
                if (backupInfo == null) {
                    continue;
                }
                TZLog.d(tag, "file path..." + (backupInfo.key == null ? "null" : backupInfo.key));
                if (backupInfo.key == null) {
                    continue;
                }
                // Directories add no size but still count toward the newest time.
                if (!backupInfo.isDir) {
                    fileSize += backupInfo.size;
                }
                if (backupInfo.key.contains(".DS")) {
                    hasRestore = true;
                }
                // the second path segment of a key is the backup time
                parseTime = Long.parseLong(backupInfo.key.split("\\/")[1]);
                // Example: the key "root/42/a" splits into root, 42 and a, giving 42; with keys
                // holding 42 and 57 the loop keeps 57.
                if (fileTime < parseTime) {
                    fileTime = parseTime;
                }

            }
        }

        // Views may only change on the main thread, so the size and time travel through the
        // handler.
        Message msg = handler.obtainMessage();
        msg.arg1 = fileSize;
        Bundle bundle = new Bundle();
        bundle.putLong(RECENT_BACKUP_TIME, fileTime);
        msg.setData(bundle);
        msg.what = REFRESH_QUERY_UI;
        handler.sendMessage(msg);
        BackupInfoManager.getInstance().setBackupFileInfos(backupInfos);
        SharedPreferencesUtilForBackup.setIsGetBackupInfo(true);
        EventBus.getDefault().post(new BackupInfoEvent());
    }

    /**
     * REFRESH_UI only logs the delete outcome and closes the dialog; REFRESH_QUERY_UI updates the
     * rows, the tip and the saved space size.
     */
    @Override
    public boolean handleMessage(Message msg) {

        switch (msg.what) {
            case REFRESH_UI:

                dismissWaitingDialog();
                if (msg.arg1 == 1) {
                    TZLog.d(tag, "delete files success");
                } else {
                    TZLog.d(tag, "delete files failed");
                }

                break;

            case REFRESH_QUERY_UI:
                dismissWaitingDialog();
                int size = msg.arg1;
                // Converts bytes to whole megabytes, rounding down, and shows any nonzero size as
                // at least 1. For example, 3145728 bytes gives 3, and 500000 bytes gives 0, which
                // is raised to 1.
                int usedSizeMB = (size / 1024) / 1024;
                if (size > 0 && usedSizeMB == 0) {
                    usedSizeMB = 1;
                }
                // Empty storage hides the erase row; a nonzero size shows both the restore and
                // erase rows.
                if (size == 0) {
                    erase.setVisibility(View.GONE);
                } else {
                    restore.setVisibility(View.VISIBLE);
                    erase.setVisibility(View.VISIBLE);
                }
                // For example, 3 MB used gives 297, which is saved below.
                restSize = 300 - usedSizeMB;
                long time = msg.getData().getLong(RECENT_BACKUP_TIME);
                if (time > 0) {
                    backupTip.setText(
                        getString(R.string.more_backup_recent_backup, ToolsForTime.GetSystemTimeForShort(time)));
                }
                SharedPreferencesUtilForBackup.saveSpaceSize(this.restSize);
                break;
        }
        // Returning false lets the handler also run its own handleMessage, which a plain Handler
        // leaves empty.
        return false;
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // The check keeps unregister from running when the activity is not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    /**
     * Asks for confirmation before deleting. On OK it shows the waiting dialog, then deletes and
     * relists on one worker thread, so the listing sees the deletion and refreshes the size rows.
     */
    private void showDeleteStorageDialog() {

        CustomAlertDialog.showCustomAlertDialog(this, getString(R.string.warning), getString(R.string.more_backup_delete_dialog_message), null, getString(R.string.ok), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
                showWaitingDialog(R.string.wait);
                new Thread() {
                    @Override
                    public void run() {

                        deleteFilesAndRefresh();
                        getUsedSizeAndRefresh();
                    }
                }.start();
            }
        }, getString(R.string.cancel), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
            }
        });
    }

    /**
     * Sends the delete result as REFRESH_UI with arg1 set to 1 or 0; that message closes the
     * waiting dialog before the relisting message arrives.
     */
    private void deleteFilesAndRefresh() {

        String rootUrl = this.rootUrl;
        boolean result = TpClient.getInstance().deleteStorageFiles(DtAppInfo.getInstance().getUserID(), rootUrl, BackupUtil.BACKUP_ROOT_DIR);

        Message msg = handler.obtainMessage();
        msg.arg1 = result ? 1 : 0;
        msg.what = REFRESH_UI;
        handler.sendMessage(msg);
    }

    /**
     * OK opens password setup for a result only when the bind state is BINDED; otherwise it shows
     * showNoBindDialog.
     */
    private void showNeedSetupPasswordDialog() {

        CustomAlertDialog.showCustomAlertDialog(this, getString(R.string.warning), getString(R.string.more_backup_notify_setup_password),
            null, getString(R.string.cancel), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                    dialog.dismiss();
                }
            }, getString(R.string.ok), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                    if(DtAppInfo.getInstance().getBindState() == BindType.BINDED){
                        Intent intent = new Intent(MoreSettingsBackupActivity.this, MoreSetupPasswordActivity.class);
                        intent.putExtra("type","backupSetup");
                        MoreSettingsBackupActivity.this.startActivityForResult(intent, SET_PASSWORD_REQUEST_CODE);
                    }else {
                        showNoBindDialog();
                    }

                }
            });
    }

    /**
     * Yes opens the backup detail screen in backup mode and passes the current root URL.
     */
    private void showConfirmBackupDialog() {

        CustomAlertDialog.showCustomAlertDialog(this, getString(R.string.more_backup_backup_chat_history), getString(R.string.more_backup_confirm_backup_dialog_message),
            null, getString(R.string.cancel),
            new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                    dialog.dismiss();
                }
            },
            getString(R.string.yes),
            new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                    dialog.dismiss();
                    Intent intent = new Intent(MoreSettingsBackupActivity.this, BackupAndRestoreDetailActivity.class);
                    intent.putExtra("start_type", "start_for_backup");
                    intent.putExtra("root_url", MoreSettingsBackupActivity.this.rootUrl);
                    MoreSettingsBackupActivity.this.startActivity(intent);
                }
            });
    }

    private void showNetworkFailedDialog() {

        CustomAlertDialog.showCustomAlertDialog(this, getString(R.string.warning), getString(R.string.more_backup_network_error),
            null, getString(R.string.ok), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                    dialog.dismiss();
                }
            });
    }

    private void showNoMessagesDialog() {

        CustomAlertDialog.showCustomAlertDialog(this, getString(R.string.warning), getString(R.string.more_backup_no_data_notify),
            null, getString(R.string.ok), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                    dialog.dismiss();
                }
            });
    }


    /**
     * After a password setup that returns RESULT_OK, goes straight to backup and also passes
     * restSize; any other result does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intentData) {

        super.onActivityResult(requestCode, resultCode, intentData);
        if (requestCode == SET_PASSWORD_REQUEST_CODE) {

            if (resultCode == Activity.RESULT_OK) {
                Intent intent = new Intent(MoreSettingsBackupActivity.this, BackupAndRestoreDetailActivity.class);
                intent.putExtra("start_type", "start_for_backup");
                intent.putExtra("root_url", MoreSettingsBackupActivity.this.rootUrl);
                intent.putExtra("rest_size", restSize);
                startActivity(intent);
            }

        }
    }

    /**
     * Single-button dialog shown instead of password setup when the account is not bound.
     */
    private void showNoBindDialog(){
        CustomAlertDialog.showCustomAlertDialog(this,
                getResources().getString(R.string.more_setup_password),
                getResources().getString(R.string.more_setup_password_bind_tip),
                null,
                getResources().getString(R.string.ok),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }
}
