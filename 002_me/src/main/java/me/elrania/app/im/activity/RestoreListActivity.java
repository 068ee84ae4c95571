/*
 * Lists the user's stored chat-history backups and lets the user restore one or delete one or
 * several. onCreate reads a fetched flag, the raw backup array from BackupInfoManager and the
 * space URL. If the info has not been fetched yet, it waits for a BackupInfoEvent, which runs the
 * same filtering. getBackupFileInfos turns the raw array into backupFiles, the only list the
 * adapter shows, and handleMessage pushes it to the adapter on the main thread and switches
 * between the list and the empty view. An erase toggle swaps the item-click listener between
 * restore and multi-select, and deletes run on worker threads that report back through the
 * handler.
 */
package me.elrania.app.im.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import me.elrania.app.im.adapter.RestoreListAdapter;
import me.elrania.app.im.core.R;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.event.BackupInfoEvent;
import me.elrania.app.im.manager.BackupInfoManager;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.SharedPreferencesUtilForBackup;
import me.elrania.app.im.util.ToolsForTime;
import me.syvovik.app.im.datatype.backup.BackupFileInfo;
import me.syvovik.app.im.log.TZLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import me.elrania.app.im.tracker.EventTracker;

public class RestoreListActivity extends DTActivity implements Handler.Callback, View.OnClickListener {
    private static final String tag = "RestoreListActivity";

    /**
     * Message code that loads backupFiles and rootUrl into the adapter.
     */
    private static final int REFRESH_UI = 1;

    /**
     * Message code sent after deletes: it prunes the selection and shows backupFiles again.
     */
    private static final int REFRESH_DELETE_UI = 2;

    public static final String ROOT_URL = "root_url";

    /**
     * Backups that pass the filter in getBackupFileInfos; the adapter is given this list, and it
     * is only changed on the main thread (directly, or through posts to handler).
     */
    private ArrayList<BackupFileInfo> backupFiles = new ArrayList<BackupFileInfo>();

    /**
     * Backups ticked in edit mode; the batch delete walks this list, and REFRESH_DELETE_UI drops
     * entries that are no longer in backupFiles.
     */
    private ArrayList<BackupFileInfo> deleteFiles = new ArrayList<BackupFileInfo>();

    private ListView restoreList;

    private LinearLayout back;

    private LinearLayout earse;

    private RelativeLayout noBackup;

    private RestoreListAdapter adapter;

    /**
     * Created with no Looper, so it binds to the thread that constructs the activity, the main
     * thread; handleMessage and the posted removals run there in queue order.
     */
    private Handler handler = new Handler(this);

    private LinearLayout delete;

    private ImageButton earseBtn;

    private String rootUrl;

    /**
     * True when backup info was already fetched; otherwise the list stays empty until a
     * BackupInfoEvent arrives.
     */
    private boolean isGetBackupInfo;

    /**
     * Raw, unfiltered array from BackupInfoManager; it may be null, which yields an empty list.
     */
    private BackupFileInfo[] backupFileInfos;

    /**
     * Rebuilds backupFiles from the raw array, and null input leaves it empty. Each key must hold
     * a millisecond timestamp after its first '/', or the index or parseLong throws.
     */
    private void getBackupFileInfos(BackupFileInfo[] infos) {
        backupFiles.clear();
        TZLog.d(tag, "backupFileInfos is " + infos + " rootUrl is " + rootUrl);
        if (infos == null) {
            return;
        }
        for (BackupFileInfo info : infos) {
            TZLog.d(tag, "backup file info..." + info.toString());
            long time = Long.parseLong(info.key.split("\\/")[1]);
            info.name = ToolsForTime.GetSystemTimeForShort(time);

            // Days left of a 30-day life, using server-adjusted now and elapsed time truncated to
            // whole days: a backup 10.5 days old gives 30 - 10 = 20, while at 30 full days it
            // reaches 0 and is dropped.
            long lifeTime = 30 - ((System.currentTimeMillis() + DtAppInfo.getInstance().getServerToLocalTimeOffset() - time) / 24 / 60 / 60 / 1000);
            info.lifeTime = String.valueOf(lifeTime);
            info.time = time;
            // Only keys containing ".DS" that are still inside the 30 days are listed.
            if (info.key.contains(".DS") && Integer.valueOf(info.lifeTime) > 0) {
                backupFiles.add(info);
            }
        }
    }

    private void getIntentData() {
        Intent intent = getIntent();
        rootUrl = intent.getStringExtra(ROOT_URL);
    }

    /**
     * When the info is not fetched yet, only the waiting dialog is shown; handleBackupInfoEvent
     * later fills the list and dismisses it.
     */
    private void initBackupFileInfos() {
        if (!isGetBackupInfo) {
            showWaitingDialog(R.string.wait);
        } else {
            getBackupFileInfos(backupFileInfos);
            handler.sendEmptyMessage(REFRESH_UI);
        }
    }

    /**
     * Binds the views and listeners; it must run before any refresh message, since handleMessage
     * uses the adapter and these views.
     */
    private void initViews() {

        restoreList = (ListView) findViewById(R.id.restore_list_listview);
        back = (LinearLayout) findViewById(R.id.restore_list_back);
        back.setOnClickListener(this);
        earse = (LinearLayout) findViewById(R.id.restore_list_erase);
        earse.setOnClickListener(this);
        earseBtn = (ImageButton) findViewById(R.id.restore_list_erase_btn);
        delete = (LinearLayout) findViewById(R.id.restore_list_delete_btn);
        delete.setOnClickListener(this);
        noBackup = (RelativeLayout) findViewById(R.id.no_backup_history);
        adapter = new RestoreListAdapter(this);
        restoreList.setAdapter(adapter);
        // Default mode: a tap asks to restore that backup, and setSelectListener replaces this
        // listener in edit mode.
        restoreList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                BackupFileInfo info = (BackupFileInfo) adapter.getItem(position);
                showConfirmRestoreDialog(info);
            }

        });

        // A long press offers a one-item menu whose only entry deletes that single backup;
        // returning true consumes the press so the tap listener does not also fire.
        restoreList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
                final BackupFileInfo info = (BackupFileInfo) adapter.getItem(position);
                CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(RestoreListActivity.this);
                builder.setTitle(getString(R.string.more_backup_restore_delete))
                        .setItems(new String[]{getString(R.string.delete)}, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == 0) {
                                    showDeleteStorageSingleDialog(info);
                                }
                            }
                        }).show().setCanceledOnTouchOutside(true);
                return true;
            }
        });
    }

    /**
     * Puts back restore-on-tap when edit mode is left.
     */
    private void setListener() {
        restoreList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                BackupFileInfo info = (BackupFileInfo) adapter.getItem(position);
                showConfirmRestoreDialog(info);
            }
        });
    }

    /**
     * In edit mode a tap toggles the row's selected flag in the adapter and keeps deleteFiles in
     * step with it.
     */
    private void setSelectListener() {
        restoreList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                BackupFileInfo info = (BackupFileInfo) adapter.getItem(position);
                if (adapter.getSelected(position)) {
                    adapter.setSelectd(position, false);
                    deleteFiles.remove(info);
                } else {
                    adapter.setSelectd(position, true);
                    deleteFiles.add(info);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * On confirm it opens BackupAndRestoreDetailActivity in restore mode; restore_dir gets the
     * full key with ".DS" included, unlike the delete paths, which strip it.
     */
    private void showConfirmRestoreDialog(final BackupFileInfo info) {
        CustomAlertDialog.showCustomAlertDialog(RestoreListActivity.this, getString(R.string.more_backup_restore_chat_history), getString(R.string.more_backup_confirm_restore_dialog_message), null, getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, getString(R.string.yes), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent it = new Intent(RestoreListActivity.this, BackupAndRestoreDetailActivity.class);
                it.putExtra("start_type", "start_for_restore");
                it.putExtra("root_url", rootUrl);
                it.putExtra("restore_dir", info.key);
                it.putExtra("need_to_resume", false);
                RestoreListActivity.this.startActivity(it);
            }
        });
    }

    /**
     * Deletes every selected backup on a worker thread. The storage key is the list key with ".DS"
     * removed. An entry leaves backupFiles only when its delete succeeds and both key and
     * lastModified match, so failed deletes stay listed. backupFiles is changed on the main
     * thread, through the handler, before the refresh message is handled.
     */
    private void showDeleteStorageDialog(final int message) {
        CustomAlertDialog.showCustomAlertDialog(RestoreListActivity.this, getString(R.string.more_backup_restore_delete), getString(message), null, getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                showWaitingDialog(R.string.wait);
                new Thread() {
                    @Override
                    public void run() {
                        for (BackupFileInfo info : deleteFiles) {
                            String key = info.key.replace(".DS", "");
                            boolean rs = TpClient.getInstance().deleteStorageFiles(DtAppInfo.getInstance().getUserID(), rootUrl, key);
                            if (rs) {
                                removeDeletedBackup(info);
                            }
                        }
                        handler.sendEmptyMessage(REFRESH_DELETE_UI);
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
     * Takes a deleted backup out of backupFiles on the main thread, through the handler: the entry
     * whose key and lastModified both match.
     */
    private void removeDeletedBackup(final BackupFileInfo deleted) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (BackupFileInfo infoTemp : backupFiles) {
                    if (deleted.key.equals(infoTemp.key) && deleted.lastModified.equals(infoTemp.lastModified)) {
                        // Stops at the first match, because continuing to iterate after remove
                        // would throw ConcurrentModificationException, and only one entry is meant
                        // to go.
                        backupFiles.remove(infoTemp);
                        break;
                    }
                }
            }
        });
    }

    /**
     * Single-delete path from the long-press menu. It does not touch deleteFiles itself, but the
     * retainAll in REFRESH_DELETE_UI drops the entry from the selection if it was ticked and got
     * deleted.
     */
    private void showDeleteStorageSingleDialog(final BackupFileInfo fileinfo) {
        CustomAlertDialog.showCustomAlertDialog(RestoreListActivity.this, getString(R.string.more_backup_restore_delete), getString(R.string.more_backup_delete_dialog_message_1), null, getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                showWaitingDialog(R.string.wait);
                new Thread() {
                    @Override
                    public void run() {
                        String key = fileinfo.key.replace(".DS", "");
                        boolean rs = TpClient.getInstance().deleteStorageFiles(DtAppInfo.getInstance().getUserID(), rootUrl, key);
                        if (rs) {
                            removeDeletedBackup(fileinfo);
                        }
                        // Sent whether or not the delete succeeded, so the waiting dialog always
                        // closes; any posted removal runs first because both go through the same
                        // handler queue.
                        handler.sendEmptyMessage(REFRESH_DELETE_UI);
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
     * Shown when the delete button is pressed with nothing selected.
     */
    private void showDeleteErrorDialog() {
        CustomAlertDialog.showCustomAlertDialog(RestoreListActivity.this, getString(R.string.wrong), getResources().getString(R.string.more_backup_restore_error), null, getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case REFRESH_UI:
                dismissWaitingDialog();
                adapter.setRootUrl(rootUrl);
                adapter.setListData(backupFiles);
                adapter.notifyDataSetChanged();
                break;

            case REFRESH_DELETE_UI:
                dismissWaitingDialog();
                // Deleted backups leave the selection too; those whose delete failed stay selected.
                deleteFiles.retainAll(backupFiles);
                adapter.setListData(backupFiles);
                adapter.notifyDataSetChanged();
                break;
        }

        // With no backups only the empty-state view shows; otherwise the list and erase toggle
        // show, and the delete button shows only in edit mode.
        if (backupFiles.size() == 0) {
            noBackup.setVisibility(RelativeLayout.VISIBLE);
            earse.setVisibility(LinearLayout.GONE);
            delete.setVisibility(LinearLayout.GONE);
            restoreList.setVisibility(RelativeLayout.GONE);
        } else {
            noBackup.setVisibility(RelativeLayout.GONE);
            earse.setVisibility(LinearLayout.VISIBLE);
            if (adapter.isEditable()) {
                delete.setVisibility(LinearLayout.VISIBLE);
            } else {
                delete.setVisibility(LinearLayout.GONE);
            }
            restoreList.setVisibility(RelativeLayout.VISIBLE);
        }
        // Returning false lets the Handler's own handleMessage run as well; the plain Handler used
        // here does nothing with these messages.
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restore_list);
        EventTracker.getInstance().trackScreen(tag);
        // Registered before the fetched flag is read, so a BackupInfoEvent posted in between still
        // refreshes the list.
        EventBus.getDefault().register(this);
        initViews();
        isGetBackupInfo = SharedPreferencesUtilForBackup.getIsGetBackupInfo();
        backupFileInfos = BackupInfoManager.getInstance().getBackupFileInfos();
        // rootUrl comes from preferences; it is passed to the adapter, the restore screen and
        // every delete call.
        rootUrl = SharedPreferencesUtilForBackup.getSpaceUrl();
        initBackupFileInfos();
    }

    /**
     * Runs on the main thread when backup info arrives and rebuilds the list from the manager's
     * latest array.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleBackupInfoEvent(BackupInfoEvent backupInfoEvent) {
        backupFileInfos = BackupInfoManager.getInstance().getBackupFileInfos();
        getBackupFileInfos(backupFileInfos);
        handler.sendEmptyMessage(REFRESH_UI);
        dismissWaitingDialog();
    }

    @Override
    public void onClick(View view) {
        int resId = view.getId();
        if (resId == R.id.restore_list_back) {
            finish();
        } else if (resId == R.id.restore_list_erase) {
            if (adapter.isEditable()) {
                delete.setVisibility(LinearLayout.GONE);
                adapter.setIsEditable(false);
                setListener();
            } else {
                delete.setVisibility(LinearLayout.VISIBLE);
                adapter.setIsEditable(true);
                setSelectListener();
            }
            adapter.notifyDataSetChanged();
        } else if (resId == R.id.restore_list_delete_btn) {
            // One selected backup and several selected backups get different confirm messages.
            if (deleteFiles.size() > 0) {
                if (deleteFiles.size() == 1) {
                    showDeleteStorageDialog(R.string.more_backup_delete_dialog_message_1);
                } else if (deleteFiles.size() > 1) {
                    showDeleteStorageDialog(R.string.more_backup_delete_dialog_message_2);
                }
            } else {
                // nothing selected
                showDeleteErrorDialog();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded so that unregistering only runs for a registered instance.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
