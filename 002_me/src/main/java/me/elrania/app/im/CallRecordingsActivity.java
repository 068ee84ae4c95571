/*
 * Shows the user's call recordings, asks the server for the list, and gets each recording ready
 * for playback one at a time. For each recording the steps are: parse its playlist, then its key,
 * then download its audio, then move on to the next unready item. Broadcasts from the parser,
 * downloader and player update an item's progress and post handler messages that redraw just that
 * item's visible row. Server list, buy and resign responses arrive through the EventCenter
 * listener and lead to list reloads or fresh parsing. The shared finishState flag makes callbacks,
 * messages and dialogs no-ops once the activity is destroyed.
 */
package me.elrania.app.im;

import me.elrania.app.im.core.R;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnCreateContextMenuListener;
import android.widget.AdapterView;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import me.elrania.app.im.adapter.RecordingAdapter;
import me.elrania.app.im.analytics.AnalyticsTracker;
import me.elrania.app.im.call.recording.CallRecordingItem;
import me.elrania.app.im.call.recording.KeyParseCallback;
import me.elrania.app.im.call.recording.M3u8ParseCallback;
import me.elrania.app.im.call.recording.RecordingDialogs;
import me.elrania.app.im.call.recording.RecordingDownloader;
import me.elrania.app.im.call.recording.RecordingDurationFormatter;
import me.elrania.app.im.call.recording.RecordingManager;
import me.elrania.app.im.call.recording.RecordingPlayer;
import me.elrania.app.im.call.recording.RecordingSegment;
import me.elrania.app.im.call.recording.RecordingStats;
import me.elrania.app.im.call.recording.RecordingUrlParser;
import me.elrania.app.im.call.recording.SegmentComparator;
import me.elrania.app.im.call.recording.UrlParseCallback;
import me.syvovik.app.im.datatype.DTBuyUserCallRecordingResponse;
import me.syvovik.app.im.datatype.DTCallRecording;
import me.elrania.app.im.datatype.DTForwardCallRecordingCmd;
import me.syvovik.app.im.datatype.DTGetUserCallRecordingsResponse;
import me.syvovik.app.im.datatype.DTResignCallRecordingURLResponse;
import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.manager.EventCenter;
import me.elrania.app.im.manager.ResponseListener;
import me.elrania.app.im.secretary.UtilSecretary;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.BroadcastActions;
import me.elrania.app.im.util.CallFeeTextUtil;
import me.elrania.app.im.util.LayoutUtil;
import me.elrania.app.im.util.NetworkUtil;
import me.elrania.app.im.util.Preconditions;

import org.apache.commons.lang.exception.ExceptionUtils;

/**
 * The activity is its own click listener, its own receiver for the recording pipeline callbacks,
 * and its own listener for server responses, so all three flows run through the methods below.
 */
public class CallRecordingsActivity extends DTActivity implements View.OnClickListener,
        KeyParseCallback, M3u8ParseCallback, UrlParseCallback,
        ResponseListener {
    private LinearLayout backButton;
    private LinearLayout noDataLayout;
    private RelativeLayout listLayout;
    private ListView recordingsList;
    /**
     * Stays null until the first non-empty list is shown, so every refresh path checks it before
     * use.
     */
    RecordingAdapter adapter;

    /**
     * Handler message codes: refreshWhat reloads the whole list from RecordingManager, while
     * progressWhat and stopWhat only redraw the row of the item id carried in the message data.
     */
    private final int refreshWhat = 2;
    private final int progressWhat = 3;
    private final int stopWhat = 5;
    static String LOG_TAG = "CallRecordingsActivity";
    /**
     * 0 while the activity is live and 1 from onDestroy on; onStart sets it back to 0. The
     * receiver, the handler, the pipeline loop and every dialog call check it.
     */
    int finishState = 0;
    Activity hostActivity;

    /**
     * Saved whenever the context menu is built, so onContextItemSelected can fall back to it when
     * the MenuItem carries no menu info.
     */
    AdapterContextMenuInfo lastMenuInfo = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DTLog.i(LOG_TAG, "onCreate...");

        setContentView(R.layout.activity_call_recordings);

        hostActivity = this;

        // gen event
        AnalyticsTracker.getInstance().trackView("more_call_recordings");
        AnalyticsTracker.getInstance().trackEvent("call_recordings", "call_recordings_view", null, 0);

        // onRequestResponse handles these three event types: 1536 as the recording list response,
        // 1537 as the buy response and 1538 as the resign URL response. All of them are dropped by
        // the single unregisterListener call in onDestroy.
        EventCenter.getInstance().registerListener(Integer.valueOf(1536), this);
        EventCenter.getInstance().registerListener(Integer.valueOf(1537), this);
        EventCenter.getInstance().registerListener(Integer.valueOf(1538), this);

        // The same receiver object is registered once per action. The one unregisterReceiver call
        // in onDestroy removes every filter added here. onReceive has branches only for the parse,
        // download and play actions, so the two list actions reach it without effect.
        IntentFilter intent = null;
        intent = new IntentFilter(BroadcastActions.CALL_RECORDING_PARSE_PROGRESS);
        registerReceiver(receiver, intent);
        intent = new IntentFilter(BroadcastActions.CALL_RECORDING_DOWNLOAD_PROGRESS);
        registerReceiver(receiver, intent);
        intent = new IntentFilter(BroadcastActions.CALL_RECORDING_PLAY_PROGRESS);
        registerReceiver(receiver, intent);
        intent = new IntentFilter(BroadcastActions.CALL_RECORDING_PLAY_STOP);
        registerReceiver(receiver, intent);
        intent = new IntentFilter(BroadcastActions.CALL_RECORDING_PLAY_PAUSE);
        registerReceiver(receiver, intent);
        intent = new IntentFilter(BroadcastActions.CALL_RECORDING_PLAY_COMPLETE);
        registerReceiver(receiver, intent);
        intent = new IntentFilter(BroadcastActions.CALL_RECORDING_LIST_UPDATED);
        registerReceiver(receiver, intent);
        intent = new IntentFilter(BroadcastActions.CALL_RECORDING_LIST_DELETED);
        registerReceiver(receiver, intent);

        // The views must be looked up before any list or no-data handling, because loadRecordings
        // and showNoDataView use them directly.
        findViews();

        // Paging starts again from index 1 each time the screen is created, before the list
        // request goes out.
        RecordingManager.getInstance().setPagingIndex(1);
        RecordingPlayer.getInstance().prepare();

        // Despite its name, this sends the recording list request. The reply comes back as event
        // 1536, which posts refreshWhat so that loadRecordings fills the list.
        applyStoredLanguage();

    }

    @Override
    protected void onStart() {
        // Cleared before super.onStart so that a restarted activity again handles broadcasts,
        // messages and dialogs.
        finishState = 0;
        super.onStart();
        DTLog.i(LOG_TAG, "onStart...");
        bindListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();

        DTLog.i(LOG_TAG, "onResume...");

        CallRecordingItem item = null;
        item = RecordingPlayer.getInstance().getCurrentItem();
        if (item != null) {
            // When the player already has an item, a progress message is posted for it. The
            // handler uses only the ItemId, so the value 4 as Type just leads to that row being
            // redrawn with the current state.
            this.sendProgressMessage(item.getRecordingId(), 4);
        }

    }

    @Override
    protected void onPause() {
        // Playback pauses whenever the screen leaves the foreground. onStop stops it and onDestroy
        // releases the player.
        RecordingPlayer.getInstance().pause();
        super.onPause();
        DTLog.i(LOG_TAG, "onPause...");
    }


    @Override
    protected void onStop() {
        super.onStop();
        DTLog.i(LOG_TAG, "onStop...");
        RecordingPlayer.getInstance().stop();
    }

    @Override
    protected void onDestroy() {
        // Set before anything else so that broadcasts or messages arriving during teardown return
        // at once.
        finishState = 1;
        super.onDestroy();
        DTLog.i(LOG_TAG, "onDestory...");

        RecordingPlayer.getInstance().release();

        // Pending handler messages are removed so that no queued refresh calls loadRecordings on a
        // destroyed activity.
        unregisterReceiver(receiver);
        handler.removeMessages(refreshWhat);
        handler.removeMessages(progressWhat);
        handler.removeMessages(stopWhat);

        EventCenter.getInstance().unregisterListener(this);
        RecordingManager.getInstance().release();

    }

    /**
     * ************************************************************
     * ui
     * *************************************************************
     */
    private void findViews() {
        // Field lookups only. The no-data content is inflated later in showNoDataView.
        backButton = (LinearLayout) this.findViewById(R.id.recordings_back);
        noDataLayout = (LinearLayout) this.findViewById(R.id.recordings_no_data_layout);
        listLayout = (RelativeLayout) this.findViewById(R.id.recordings_list_layout);
        recordingsList = (ListView) this.findViewById(R.id.recordings_list);
    }

    private void bindListeners() {
        backButton.setOnClickListener(this);
    }

    /**
     * Shows either the list or the empty view, based on RecordingManager's current list. For each
     * item that is not ready yet (isShowBtnLayout false), it restarts that item's download
     * timeout. It then starts the pipeline with 0 as the id to skip, so no item is skipped unless
     * one really has id 0.
     */
    final void loadRecordings() {
        ArrayList<CallRecordingItem> listData = null;
        listData = RecordingManager.getInstance().getRecordingList();

        if (listData != null && listData.size() > 0) {
            DTLog.i(LOG_TAG, "setListenerForList...listData=" + listData.size());
            this.hideNoDataView();

            this.setRecordingList(listData);

            CallRecordingItem item = null;
            String recordingID = null;
            int size = listData.size();

            for (int i = 0; i < size; i++) {
                item = listData.get(i);
                if (!RecordingDurationFormatter.isShowBtnLayout(item)) {
                    recordingID = String.valueOf(item.getRecordingId());

                    DTLog.d(LOG_TAG, "timeout...i=" + i + "; id=" + item.getRecordingId());

                    // Cancelling first means a repeated reload leaves one running timeout per item
                    // instead of stacking a new one each time.
                    RecordingDownloader.cancelTimeout(recordingID);
                    RecordingDownloader.startTimeout(recordingID);
                } else {
                    DTLog.d(LOG_TAG, "timeout...no...i=" + i + "; id=" + item.getRecordingId());
                }
            }
        } else {
            DTLog.i(LOG_TAG, "setListenerForList...NoData");
            listLayout.setVisibility(View.GONE);
            this.showNoDataView();
        }

        // This runs even when the list is empty; the loop in parseNextRecordingUrl then finds
        // nothing to start.
        this.parseNextRecordingUrl(0);
    }

    /**
     * Picks the next recording to prepare, skipping items that are already ready, the item whose
     * id was just handled, and items with status 0 or lower. It stops at the first item for which
     * parseRecordingUrl actually starts work, so each call starts at most one parse. Example: the
     * list is [A ready, B status 0, C status 1] and recordingId is A. A and B are passed over and
     * C is parsed. Nothing happens after onDestroy.
     */
    public void parseNextRecordingUrl(long recordingId) {
        if (finishState == 0) {
            DTLog.i(LOG_TAG, "toNextParseURLForTask...recordingId=" + recordingId);
            // Works on a copy, so items added or removed in RecordingManager during the loop do
            // not change the iteration.
            ArrayList<CallRecordingItem> listData = new ArrayList<CallRecordingItem>();
            listData.addAll(RecordingManager.getInstance().getRecordingList());
            int size = listData.size();

            DTLog.i(LOG_TAG, "toNextParseURLForTask...listData=" + listData.size());

            CallRecordingItem item = null;
            for (int i = 0; i < size; i++) {
                item = listData.get(i);

                if (!RecordingDurationFormatter.isShowBtnLayout(item)) {
                    if (recordingId != item.getRecordingId()) {
                        DTLog.i(LOG_TAG, "toNextParseURLForTask...status=" + item.getStatus());

                        // parseRecordingUrl only refuses status 0, so negative statuses are
                        // filtered out here.
                        if (item.getStatus() > 0) {
                            DTLog.i(LOG_TAG, "toNextParseURLForTask...id=" + item.getRecordingId());
                            if (this.parseRecordingUrl(item)) {
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The adapter is built on the first non-empty list and reused after that with new data. Both
     * list listeners are set again on every call. An empty or null list only hides the list
     * layout.
     */
    public void setRecordingList( ArrayList<CallRecordingItem> listData) {
        if (listData != null && listData.size() > 0) {
            listLayout.setVisibility(View.VISIBLE);

            if (adapter == null) {
                adapter = new RecordingAdapter(this, listData);
                recordingsList.setAdapter(adapter);
            } else {
                adapter.setData(listData);
                adapter.notifyDataSetChanged();
            }

            recordingsList.setOnItemLongClickListener(new OnItemLongClickListener() {
                public boolean onItemLongClick(AdapterView<?> parent, View view,
                                               int position, long idata) {
                    DTLog.i(LOG_TAG, "setRecordingList...setOnItemLongClickListener="
                            + position);
                    // Returning false leaves the long press unconsumed, so the ListView goes on to
                    // open the context menu built below.
                    return false;
                }
            });

            recordingsList.setOnCreateContextMenuListener(new OnCreateContextMenuListener() {

                public void onCreateContextMenu(ContextMenu menu, View v,
                                                ContextMenuInfo menuInfo) {
                    AdapterContextMenuInfo itemInfo = (AdapterContextMenuInfo) menuInfo;
                    CallRecordingItem item = null;
                    String title = null;
                    // Stored before the null check so the fallback in onContextItemSelected always
                    // holds the latest menu info, even when it is null.
                    lastMenuInfo = itemInfo;

                    if (itemInfo != null) {
                        DTLog.i(LOG_TAG, "setRecordingList...onCreateContextMenu="
                                + itemInfo.position);

                        if (itemInfo.position >= 0) {
                            item = adapter.getRecordingItem(itemInfo.position);
                            if (item != null) {
                                // Status 2 gives a Save entry and status 3 a Saving entry, both
                                // with item id 2. Any other status gives Play, with id 0. Delete,
                                // id 1, is added in every case. onContextItemSelected acts only on
                                // id 1; id 2 returns true with no action, and id 0 goes to the
                                // superclass.
                                if (item.getStatus() == 2) {
                                    title = getString(R.string.save);
                                } else if (item.getStatus() == 3) {
                                    title = getString(R.string.saving);
                                }

                                if (title != null) {
                                    menu.add(Menu.NONE, 2, 2, title);
                                } else {
                                    menu.add(Menu.NONE, 0, 0,
                                            getString(R.string.play_record));
                                }

                                menu.add(Menu.NONE, 1, 1, getString(R.string.delete));
                            }
                        }
                    }
                }
            });

        } else {
            listLayout.setVisibility(View.GONE);
        }
    }

    private void showNoDataView() {
        listLayout.setVisibility(View.GONE);

        // The no-data content is inflated into its container first, because the text views looked
        // up next live inside that inflated layout.
        LayoutUtil.inflateLayout(this, R.id.recordings_no_data_layout, R.layout.activity_call_recordings_no_data);
        TextView tapPlaceTxt = (TextView) noDataLayout.findViewById(R.id.no_data_tap_place);
        TextView tapTxt = (TextView) noDataLayout.findViewById(R.id.no_data_tap);
        TextView listenTxt = (TextView) noDataLayout.findViewById(R.id.no_data_tap_listen);
        // For a French locale, each of the three texts is made 6 pixels smaller than its current
        // size.
        if (Locale.getDefault().getLanguage().equalsIgnoreCase("fr")) {
            //some font size fix
            tapPlaceTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, tapPlaceTxt.getTextSize() - 6);
            tapTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, tapTxt.getTextSize() - 6);
            listenTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, listenTxt.getTextSize() - 6);
        }
        noDataLayout.setVisibility(View.VISIBLE);

        LinearLayout layoutTop1 = (LinearLayout) findViewById(R.id.no_data_top_how);
        LinearLayout layoutTop2 = (LinearLayout) findViewById(R.id.no_data_top_record);
        // The empty state shows the "how" header and hides the "record" header.
        layoutTop1.setVisibility(View.VISIBLE);
        layoutTop2.setVisibility(View.GONE);
    }

    private void hideNoDataView() {
        noDataLayout.setVisibility(View.GONE);

    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The menu info can come back null, so lastMenuInfo from the last menu build is used
        // instead.
        AdapterContextMenuInfo itemInfo = (AdapterContextMenuInfo) item.getMenuInfo();
        CallRecordingItem recordItem = null;
        if (itemInfo == null) {
            itemInfo = lastMenuInfo;
            DTLog.i(LOG_TAG, "onContextItemSelected...itemInfo=null");
        }

        switch (item.getItemId()) {
            case 1:
                //delete
                if (itemInfo != null) {
                    recordItem = adapter.getRecordingItem(itemInfo.position);

                    DTLog.i(LOG_TAG, "onContextItemSelected...position=" + itemInfo.position);

                    if (recordItem != null) {
                        // A recording that is playing is not deleted. The warning dialog is shown
                        // only while the activity is live.
                        if (recordItem.isPlaying()) {
                            if (finishState == 0) {
                                RecordingDialogs.showCannotDeleteDialog();
                            }
                        } else {
                            removeRecording(recordItem);
                        }
                    }

                } else {
                    DTLog.i(LOG_TAG, "onContextItemSelected...itemInfo=null...");
                }
                break;
            case 2:
                break;
            default:
                return super.onContextItemSelected(item);
        }

        return true;
    }

    /**
     * Only works with network. It deletes the stored copy, removes the item from RecordingManager,
     * posts a list reload, and then sends the delete request to the server. Without network,
     * nothing changes locally either.
     */
    final void removeRecording(CallRecordingItem recordItem) {
        if (NetworkUtil.checkNetwork(this)) {
            String id = String.valueOf(recordItem.getRecordingId());
            RecordingStats.deleteRecording(id);

            //remove it
            RecordingManager.getInstance().removeItem(recordItem);

            handler.sendEmptyMessage(refreshWhat);

            deleteRecordingById(id);
        }
    }

    /**
     * Network is checked again, so the server delete is skipped if connectivity dropped after
     * removeRecording's own check.
     */
    private void deleteRecordingById(String id) {
        if (NetworkUtil.checkNetwork(this)) {
            RecordingManager.getInstance().requestDelete(id);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.recordings_back) {
            finish();
        }
    }

    /**
     * ************************************************************
     * Progress
     * *************************************************************
     */

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        // Each branch stores the new progress or state in the item through refreshProgress or
        // refreshForPlayStop, and posts a handler message that redraws the row. After onDestroy,
        // or for intents without an action, it returns at once.
        @Override
        public void onReceive(Context context, final Intent intent) {
            if (finishState == 1) {
                return;
            }
            if (intent == null) {
                return;
            }
            if (intent.getAction() == null) {
                return;
            }
            long itemID = 0;
            int progress = 0;
            int playState = 0;

            // Parse progress and play progress are stored as the item's progress, clamped to its
            // duration. Download progress only triggers a redraw, with progress reset to 0.
            if (intent.getAction().equalsIgnoreCase(
                    BroadcastActions.CALL_RECORDING_PARSE_PROGRESS)) {
                itemID = intent.getLongExtra("ItemId", 0);
                progress = intent.getIntExtra("Progress", 0);
                sendProgressMessage(itemID, progress);
                refreshProgress(itemID, progress);
            } else if (intent.getAction().equalsIgnoreCase(
                    BroadcastActions.CALL_RECORDING_DOWNLOAD_PROGRESS)) {
                itemID = intent.getLongExtra("ItemId", 0);
                progress = intent.getIntExtra("Progress", 0);
                sendProgressMessage(itemID, progress);

                //for refresh record time
                refreshProgress(itemID, 0);
            } else if (intent.getAction().equalsIgnoreCase(
                    BroadcastActions.CALL_RECORDING_PLAY_PROGRESS)) {
                itemID = intent.getLongExtra("ItemId", 0);
                progress = intent.getIntExtra("Progress", 0);
                sendProgressMessage(itemID, progress);
                refreshProgress(itemID, progress);
            } else if (intent.getAction().equalsIgnoreCase(
                    BroadcastActions.CALL_RECORDING_PLAY_STOP)) {
                itemID = intent.getLongExtra("ItemId", 0);
                // A missing PlayResule extra defaults to 3, which refreshForPlayStop treats as
                // clearing the progress and the playing flag.
                playState = intent.getIntExtra("PlayResule", 3);
                sendStopMessage(itemID, playState);
                refreshForPlayStop(itemID, playState);
            } else if (intent.getAction().equalsIgnoreCase(
                    BroadcastActions.CALL_RECORDING_PLAY_PAUSE)) {
                itemID = intent.getLongExtra("ItemId", 0);
                playState = intent.getIntExtra("PlayResule", 3);
                sendStopMessage(itemID, playState);
                refreshForPlayStop(itemID, playState);
            } else if (intent.getAction().equalsIgnoreCase(
                    BroadcastActions.CALL_RECORDING_PLAY_COMPLETE)) {
                itemID = intent.getLongExtra("ItemId", 0);
                playState = intent.getIntExtra("PlayResule", 3);
                sendStopMessage(itemID, playState);
                refreshForPlayStop(itemID, playState);
            }

        }

        // Posts stopWhat with the item id and stop type. The handler reads only the id, to find
        // and redraw the row.
        private void sendStopMessage(long id, int stopType) {
            Bundle data = new Bundle();
            data.putLong("ItemId", id);
            data.putInt("Type", stopType);

            Message msg = new Message();
            msg.setData(data);

            msg.what = stopWhat;
            handler.sendMessage(msg);
        }
    };

    /**
     * Posts progressWhat with the item id. The Type value goes into the bundle, but the handler
     * does not read it.
     */
    private void sendProgressMessage(long id, int type) {
        Bundle data = new Bundle();
        data.putLong("ItemId", id);
        data.putInt("Type", type);

        Message msg = new Message();
        msg.setData(data);

        msg.what = progressWhat;
        handler.sendMessage(msg);
    }

    /**
     * Finds the item's row, clamps the progress to the item's duration, stores it and redraws the
     * visible row. Example: duration 45 and progress 50 store 45. The list can change between
     * indexOfRecording and getRecordingItem, so an out-of-range index is caught and only logged.
     */
    final private void refreshProgress(long id, int progress) {
        if (adapter == null) {
            Log.d(LOG_TAG, "refreshProgress...adapter == null");
            return;
        }

        int pos = adapter.indexOfRecording(id);

        if (pos > -1) {
            try {
                CallRecordingItem item = adapter.getRecordingItem(pos);
                if (item != null) {
                    int count = (int) item.getDuration();
                    if (progress > count) {
                        progress = count;
                    }
                    item.setProgress(progress);
                    this.setLanguage(pos);
                } else {
                    Log.d(LOG_TAG, "refreshProgress...item == null");
                }
            } catch (IndexOutOfBoundsException ex) {
                Log.d(LOG_TAG, "refreshProgress...IndexOutOfBoundsException");
            }
        }
    }

    /**
     * Handles the end of playback by type. 0 resets the item and prepares it again. 1 applies the
     * paid or unpaid play limit. 2 rewinds the player to 0 and then falls into 3, which clears the
     * progress and the playing flag. Any other type only redraws the row.
     */
    final void refreshForPlayStop(long id, int type) {
        if (adapter == null) {
            Log.d(LOG_TAG, "refreshForPlayStop...adapter == null");
            return;
        }

        int pos = adapter.indexOfRecording(id);

        if (pos > -1) {
            try {
                CallRecordingItem item = adapter.getRecordingItem(pos);
                if (item != null) {
                    switch (type) {
                        case 0:
                            resetRecordingStatus(item);
                            break;
                        case 1:
                            handlePlayLimit(item, id);
                            break;
                        case 2:
                            RecordingPlayer.getInstance().setPlayPosition(0);
                            // falls through
                        case 3:
                            item.setProgress(0);
                            item.setPlaying(false);
                            break;
                        default:
                            break;
                    }
                    this.setLanguage(pos);
                } else {
                    Log.d(LOG_TAG, "refreshForPlayStop...item == null");
                }
            } catch (IndexOutOfBoundsException ex) {
                Log.d(LOG_TAG, "refreshForPlayStop...IndexOutOfBoundsException");
            }
        }
    }


    /**
     * Marks the item as status 1 in memory and in storage, and updates RecordingManager's copy, or
     * adds the item there if missing. It then starts parsing it again; because status is now 1,
     * parseRecordingUrl does not reject it on status.
     */
    private void resetRecordingStatus(CallRecordingItem item) {
        CallRecordingItem cItem = null;
        item.setStatus(1);
        String id = String.valueOf(item.getRecordingId());
        RecordingStats.resetStatus(id);

        cItem = RecordingManager.getInstance().findItem(id);
        if (cItem != null) {
            cItem.setStatus(1);
        } else {
            RecordingManager.getInstance().addItem(item);
        }

        this.parseRecordingUrl(item);
    }

    /**
     * Always rewinds the player and clears the playing flag. Paid items show full progress. Unpaid
     * items longer than 60 are held at 60 and get a pay notice with the formatted price; for
     * example, duration 90 leaves progress at 60 and shows the dialog. Unpaid items of 60 or less
     * show full progress.
     */
    private void handlePlayLimit(CallRecordingItem item, long id) {
        RecordingPlayer.getInstance().setPlayPosition(0);
        String text = null;
        int duration = (int) item.getDuration();
        if (item.isPaid()) {
            item.setProgress(duration);
        } else {
            if (duration > 60) {
                item.setProgress(60);
                //notice to pay
                text = CallFeeTextUtil.formatPrice(item.getPrice());
                if (finishState == 0) {
                    RecordingDialogs.showPayNoticeDialog(this, text, String.valueOf(id));
                }
            } else {
                item.setProgress(duration);
            }
        }
        item.setPlaying(false);
    }

    /**
     * ************************************************************
     * Refresh
     * *************************************************************
     */

    public Handler handler = new Handler() {

        // Runs on the main thread. After onDestroy it returns at once. refreshWhat reloads the
        // whole list, while progressWhat and stopWhat redraw only the row of the item id in the
        // bundle. Missing items or changed indexes are ignored.
        @Override
        public void handleMessage(Message msg) {
            if (finishState == 1) {
                return;
            }
            Bundle data = msg.getData();
            long id = 0;
            int pos = 0;
            CallRecordingItem item = null;

            switch (msg.what) {
                case progressWhat:
                    if (data != null) {
                        if (adapter != null) {
                            id = data.getLong("ItemId");
                            pos = adapter.indexOfRecording(id);
                            if (pos > -1) {
                                //to protect it, cause it may be destroyed
                                try {
                                    item = adapter.getRecordingItem(pos);
                                    if (item != null) {
                                        setLanguage(pos);
                                    }
                                } catch (IndexOutOfBoundsException ex) {

                                }
                            }
                        }
                    }
                    break;
                case refreshWhat:
                    loadRecordings();
                    break;
                case stopWhat:
                    if (adapter != null) {
                        if (data != null) {
                            id = data.getLong("ItemId");
                            pos = adapter.indexOfRecording(id);

                            if (pos > -1) {
                                //to protect it, cause it may be destroyed
                                try {
                                    item = adapter.getRecordingItem(pos);
                                    if (item != null) {
                                        setLanguage(pos);
                                    }
                                } catch (IndexOutOfBoundsException ex) {

                                }
                            }
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Despite its name, this redraws list rows. For a position of 0 or more, it turns the adapter
     * position into a child index by subtracting the first visible position; for example, position
     * 12 with 10 first visible gives child 2. Rows that are off screen return null and are
     * skipped; they are bound fresh when scrolled into view. A negative position refreshes the
     * whole list.
     */
    public void setLanguage(final int pos) {
        if (adapter == null) {
            return;
        }

        if (recordingsList == null) {
            return;
        }

        if (pos > -1) {
            int start = this.recordingsList.getFirstVisiblePosition();
            View v = recordingsList.getChildAt(pos - start);
            if (v != null) {
                adapter.updateItemView(v, null, pos);
            }
        } else {
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * ************************************************************
     * Parse URL. step one
     * *************************************************************
     */

    public boolean parseRecordingUrl(CallRecordingItem item) {
        // Returns true only when parsing was actually started, which parseNextRecordingUrl uses to
        // stop its search. Null items, status 0 items and items that RecordingManager.canParseUrl
        // refuses are left alone.
        boolean ret = false;
        if (item != null && item.getStatus() != 0) {
            if (RecordingManager.canParseUrl(item)) {
                ret = true;
                DTLog.d(LOG_TAG, "parseURLForTask...id=" + item.getRecordingId());
                RecordingUrlParser.getInstance().parseM3u8(item, (UrlParseCallback) this);
            }
        }

        return ret;
    }

    /**
     * When the playlist produced segments, the key step starts next. With no segments, this
     * recording is given up and the next one is tried.
     */
    @Override
    public void onM3u8Parsed(CallRecordingItem item) {
        if (item != null) {
            List<RecordingSegment> lists = item.getSegments();
            if (lists != null && lists.size() > 0) {
                RecordingUrlParser.getInstance().parseKey(item, (M3u8ParseCallback) this);
            } else {
                DTLog.i(LOG_TAG, "ParseM3U8...lists=null...id=" + item.getRecordingId());
                this.parseNextRecordingUrl(item.getRecordingId());
            }
        }

    }

    /**
     * When segments are still present, the audio download starts next. Otherwise the pipeline
     * moves on to the next recording.
     */
    @Override
    public void onKeyParsed(CallRecordingItem item) {
        if (item != null) {
            List<RecordingSegment> lists = item.getSegments();
            if (lists != null && lists.size() > 0) {
                RecordingUrlParser.getInstance().downloadMp3(item, (KeyParseCallback) this);
            } else {
                DTLog.i(LOG_TAG, "ParseKeyTask...lists=null...id=" + item.getRecordingId());
                this.parseNextRecordingUrl(item.getRecordingId());
            }
        }
    }

    /**
     * If the item is now ready, its timeout is cancelled, its segments are sorted, its progress is
     * reset, its row is redrawn, and its segments are saved. Ready or not, the next recording is
     * then started, excluding this one. This chain keeps the recordings processing one after
     * another.
     */
    @Override
    public void onMp3Downloaded(CallRecordingItem item) {
        if (item != null) {
            if (RecordingDurationFormatter.isShowBtnLayout(item)) {
                RecordingDownloader.cancelTimeout(String.valueOf(item.getRecordingId()));
                // Segments are sorted before saving, so the stored segment list follows
                // SegmentComparator's order.
                Collections.sort(item.getSegments(), new SegmentComparator());

                item.setProgress(0);
                if (adapter != null && finishState == 0) {
                    int pos = adapter.indexOfRecording(item.getRecordingId());
                    DTLog.i(LOG_TAG, "DownMP3Task...exit...pos=" + pos);
                    if (pos > -1) {
                        this.setLanguage(pos);
                    }
                }

                RecordingStats.saveSegments(item.getSegments(), item.getRecordingId());
                DTLog.i(LOG_TAG, "DownMP3Task...exit...id=" + item.getRecordingId());
            } else {
                DTLog.i(LOG_TAG, "DownMP3Task...isShowBtnLayout() = false...id=" + item.getRecordingId());
            }
            //parse the next recording
            this.parseNextRecordingUrl(item.getRecordingId());
        }

    }

    /**
     * Needs a live activity and network. It shows a wait dialog that times out after 30000 ms and
     * sends the list request. The wait dialog is dismissed when event 1536 arrives. An exception
     * while sending is logged with its stack trace and reported to Crashlytics.
     */
    public void applyStoredLanguage() {
        if (finishState != 0) {
            DTLog.d(LOG_TAG, "requestCallRecordingList activity is finishing");
            return;
        }

        if (NetworkUtil.checkNetwork(this)) {
            // send Request
            try {
                showRequestWait();
                AnalyticsTracker.getInstance().trackEvent("call_recordings", "call_recordings_get_list", null, 0);
                DTLog.i(LOG_TAG, "request user call recordings");
                TpClient.getInstance().getUserCallRecordings();

            } catch (Exception e) {
                Preconditions.assertTrue("requestCallRecordingList Exception occured", false);
                DTLog.e(LOG_TAG, "requestCallRecordingList exception = " + ExceptionUtils.getStackTrace(e));
                Crashlytics.logException(e);
            }
        }
    }


    /**
     * Called for the three registered event types. The response object is cast to the type that
     * matches the event type.
     */
    @Override
    public void onRequestResponse(int eventType, Object object) {
        switch (eventType) {
            case 1536:
                AnalyticsTracker.getInstance().trackEvent("call_recordings", "call_recordings_get_list_response", null, 0);

                hideRequestWait();

                DTGetUserCallRecordingsResponse listResponse = (DTGetUserCallRecordingsResponse) object;

                // Both branches post refreshWhat. loadRecordings reads from RecordingManager, not
                // from this response, so the recordings list itself is not used here.
                if (listResponse != null && listResponse.getErrCode() == 0) {
                    List<DTCallRecording> lists = listResponse.getRecordings();

                    if (lists == null) {
                        DTLog.i(LOG_TAG, "ListResponse...lists == null");

                        hideRequestWait();

                        Message msg = new Message();
                        msg.what = refreshWhat;
                        handler.sendMessage(msg);
                    } else {
                        handler.sendEmptyMessage(refreshWhat);
                    }
                } else {
                    hideRequestWait();
                }
                break;
            case 1537:
                AnalyticsTracker.getInstance().trackEvent("call_recordings", "call_recordings_buy_record_response", null, 0);
                hideRequestWait();

                DTBuyUserCallRecordingResponse response = (DTBuyUserCallRecordingResponse) object;
                int errCode = 0;
                DTCallRecording recordInfo = null;

                if (response != null) {

                    DTLog.i(LOG_TAG, "BuyResponse...result=" + response.getResult() + "; errCode=" + response.getErrCode());

                    // A result of 1 means success. Any other result reports the error code to
                    // analytics and, while the activity is live, shows a failure dialog.
                    if (response.getResult() == 1) {
                        //success
                        recordInfo = response.getRecordInfo();

                        if (recordInfo != null && recordInfo.isPaid()) {
                            long duration = recordInfo.getDuration();
                            // A bought recording of 60 or less keeps its cached segments and
                            // progress through updateRecordingForBuy. A longer one has its stored
                            // data deleted and is prepared from scratch through
                            // downloadNewRecording. For example, 45 updates in place and 90
                            // downloads again.
                            if (duration <= 60L) {
                                updateRecordingForBuy(recordInfo, response.getUserId(), "BuyResponse");
                            } else {
                                downloadNewRecording(recordInfo, response.getUserId(), "BuyResponse");
                            }
                            if (finishState == 0) {
                                RecordingDialogs.showBuySuccessDialog(this);
                                UtilSecretary.sendSecretaryForDeductedCredits(String.valueOf(recordInfo.getRecordingId()));
                            }
                        } else {
                            DTLog.i(LOG_TAG, "BuyResponse...recordInfo == null");
                        }

                    } else {
                        errCode = response.getErrCode();
                        AnalyticsTracker.getInstance().trackEvent("call_recordings", "call_recordings_error", "Buy ErrCode", errCode);

                        if (finishState == 0) {
                            //fail reason
                            switch (errCode) {
                                // Error 431 gets its own dialog; every other error code gets the
                                // generic buy failure dialog.
                                case 431:
                                    //not enough credit
                                    RecordingDialogs.showNotEnoughCreditDialog(this);
                                    break;
                                default:
                                    RecordingDialogs.showBuyFailedDialog(this);
                                    break;
                            }
                        }
                    }
                }
                break;

            case 1538:
                AnalyticsTracker.getInstance().trackEvent("call_recordings", "call_recordings_resign_url_response", null, 0);
                DTResignCallRecordingURLResponse resignUrl = (DTResignCallRecordingURLResponse) object;

                if (resignUrl != null) {
                    DTLog.i(LOG_TAG, "ResignResponse result=" + resignUrl.getResult() + "; errCode=" + resignUrl.getErrCode());

                    // On success, the re-signed recording replaces the local one and is prepared
                    // again from the start.
                    if (resignUrl.getResult() == 1) {
                        recordInfo = resignUrl.getRecordInfo();
                        if (recordInfo != null) {
                            DTLog.i(LOG_TAG, "ResignResponse...id=" + recordInfo.getRecordingId() + "; status=" + recordInfo.getStatus());

                            downloadNewRecording(recordInfo, resignUrl.getUserId(), "ResignResponse");
                        } else {
                            DTLog.i(LOG_TAG, "ResignResponse...recordInfo == null");
                        }

                    } else {
                        errCode = resignUrl.getErrCode();
                        AnalyticsTracker.getInstance().trackEvent("call_recordings", "call_recordings_error", "Resign ErrCode", errCode);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Stores the updated recording. If RecordingManager already holds it, a new item is built from
     * the server data, and the old item's segments, progress, playing flag and cache state are
     * carried over. The new item replaces the old one and a reload is posted. Parsing restarts
     * only if the old item was not ready. If the item is not in RecordingManager, only the stored
     * record changes.
     */
    public void updateRecordingForBuy(DTCallRecording recording, long userID, String flag) {
        long current = System.currentTimeMillis();

        CallRecordingItem similarItem = null;
        CallRecordingItem newItem = null;
        String id = String.valueOf(recording.getRecordingId());

        DTLog.i(LOG_TAG, flag + "...updateForBuy...RecordingId=" + id);

        RecordingStats.updateRecording(recording, userID, current);

        similarItem = RecordingManager.getInstance().findItem(id);

        if (similarItem != null) {
            newItem = RecordingManager.getInstance().createItem(recording, userID, current);

            newItem.setSegments(similarItem.getSegments());
            newItem.setProgress(similarItem.getProgress());
            newItem.setPlaying(similarItem.isPlaying());
            newItem.setCachedState(similarItem.getCachedState());

            if (similarItem != null) {
                RecordingManager.getInstance().removeItem(similarItem);
            }
            RecordingManager.getInstance().addItem(newItem);

            handler.sendEmptyMessage(refreshWhat);

            if (!RecordingDurationFormatter.isShowBtnLayout(similarItem)) {
                //need re-parse url
                this.parseRecordingUrl(newItem);
            }
        }
    }

    /**
     * Deletes any stored copy, saves the new recording, and replaces or adds the item in
     * RecordingManager. It then posts a reload and starts parsing at once, so parsing begins
     * before the queued reload runs.
     */
    public void downloadNewRecording(DTCallRecording recording, long userID, String flag) {
        long current = System.currentTimeMillis();

        CallRecordingItem similarItem = null;
        CallRecordingItem newItem = null;
        String id = String.valueOf(recording.getRecordingId());
        DTLog.i(LOG_TAG, flag + "...downloadNewMP3...RecordingId=" + id);

        RecordingStats.deleteRecording(id);

        //save it
        RecordingManager.getInstance().saveRecording(recording, userID, current);

        similarItem = RecordingManager.getInstance().findItem(id);

        if (similarItem != null) {
            RecordingManager.getInstance().removeItem(similarItem);
        }

        newItem = RecordingManager.getInstance().createItem(recording, userID, current);
        RecordingManager.getInstance().addItem(newItem);

        handler.sendEmptyMessage(refreshWhat);

        //start to parse URL
        this.parseRecordingUrl(newItem);
    }


    @Override
    public void onRequestFailed(int eventType, Object object) {

    }

    /**
     * Dismisses whichever loading dialog showRequestWait opened.
     */
    public void hideRequestWait() {
        dismissLoading();
    }

    /**
     * Shows the wait dialog only while the activity is live, with a 30000 ms timeout. Cancelling
     * it does nothing extra.
     */
    public void showRequestWait() {
        if (finishState == 0) {
            showLoadingWithMessage(30000, R.string.wait, new OnCancelListener() {

                public void onCancel(DialogInterface dialog) {

                }
            });
        }
    }


    /**
     * ************************************************************
     * forward recording
     * *************************************************************
     */

    public void forwardRecording(String recordID, String mails, String title, String noticeText) {
        // All four arguments must be non-empty, or nothing is sent. The mail body is the notice
        // text, then best wishes, then the disclaimer, separated by blank lines. Newlines become
        // <br> and the result is URL-encoded as UTF-8; for example, "Hi\nBye" becomes "Hi<br>Bye"
        // and then "Hi%3Cbr%3EBye". The request goes out only with network, and the "sent" dialog
        // appears right after sending, not when a reply arrives.
        if (recordID == null || recordID.isEmpty()) {
            DTLog.i(LOG_TAG, "requestForwardCallRecording...recordID == null");
            return;
        }

        if (mails == null || mails.isEmpty()) {
            DTLog.i(LOG_TAG, "requestForwardCallRecording...mails == null");
            return;
        }

        if (title == null || title.isEmpty()) {
            DTLog.i(LOG_TAG, "requestForwardCallRecording...title == null");
            return;
        }

        if (noticeText == null || noticeText.isEmpty()) {
            DTLog.i(LOG_TAG, "requestForwardCallRecording...content == null");
            return;
        }

        String bestWishes = this.getString(R.string.record_forward_best);
        String disclaimer = this.getString(R.string.record_forward_disclaimer);

        String noticeMails = String.format("%s\n\n%s\n\n%s", noticeText, bestWishes, disclaimer);

        // replace line breaks with html breaks
        noticeMails = noticeMails.replaceAll("\n", "<br>");
        //encode
        try {
            // If encoding throws, the stack trace is printed and the text is sent without URL
            // encoding.
            noticeMails = URLEncoder.encode(noticeMails, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        if (NetworkUtil.checkNetwork(this)) {
            // send Request
            DTLog.i(LOG_TAG, "requestForwardCallRecording...start");

            AnalyticsTracker.getInstance().trackEvent("call_recordings", "call_recordings_forward", null, 0);
            DTForwardCallRecordingCmd forwardCallRecordingCmd = new DTForwardCallRecordingCmd();
            forwardCallRecordingCmd.setRecordID(recordID);
            forwardCallRecordingCmd.setMails(mails);
            forwardCallRecordingCmd.setTitle(title);
            forwardCallRecordingCmd.setContent(noticeMails);

            TpClient.getInstance().forwardCallRecording(forwardCallRecordingCmd);

            if (finishState == 0) {
                RecordingDialogs.showForwardSentDialog(this);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        DTLog.i(LOG_TAG, "onActivityResult...requestCode=" + requestCode + "; resultCode=" + resultCode);

        // Only request code 123 with RESULT_OK is handled. The four extras returned by that screen
        // are passed straight to forwardRecording, which validates them.
        if (requestCode == 123) {
            if (resultCode == RESULT_OK) {
                String recordID = data.getStringExtra("recordID");
                String mails = data.getStringExtra("mails");
                String title = data.getStringExtra("title");
                String content = data.getStringExtra("content");

                forwardRecording(recordID, mails, title, content);
            }
        }
    }


}
