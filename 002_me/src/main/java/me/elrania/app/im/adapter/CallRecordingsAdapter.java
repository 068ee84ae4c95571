/*
 * Backs a list of call recordings by holding a sorted copy of the items and binding each row to
 * one of three states: processing timed out, ready for playback, or still processing. In the ready
 * state the row's buttons drive the shared CallRecordingPlayMgr singleton, covering play or pause,
 * stepping to the previous or next segment of the item's model list, and buying or forwarding the
 * recording. Playing state is kept on the item and in the manager's current position, and row
 * updates go out as broadcasts rather than direct view edits. getItemPosition maps a recording id
 * back to its row, and refreshViewItem rebinds one existing row view without going through
 * getView.
 */
package me.elrania.app.im.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import me.elrania.app.im.activity.CallRecordingsForwardActivity;
import me.elrania.app.im.call.DTCallManager;
import me.elrania.app.im.call.recording.CallRecordDialog;
import me.elrania.app.im.call.recording.CallRecordingItem;
import me.elrania.app.im.call.recording.CallRecordingPlayMgr;
import me.elrania.app.im.call.recording.RecordingModel;
import me.elrania.app.im.call.recording.RecordingUtil;
import me.elrania.app.im.call.recording.SortByRecordingId;
import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.util.BroadcastAction;
import me.elrania.app.im.util.ToolsForCallRate;
import me.elrania.app.im.util.ToolsForEmail;
import me.elrania.app.im.util.ToolsForTime;
import me.elrania.app.im.tracker.EventTracker;

public class CallRecordingsAdapter extends BaseAdapter {
    private final String tag;
    private ArrayList<CallRecordingItem> mList;
    private Activity mActivity;

    /**
     * Caches each child view of a row so findViewById runs only once per inflated row, in
     * initView.
     */
    public static class ViewHolder {
        ImageView itemCallImg;
        TextView itemName;
        TextView itemDayTime;
        TextView itemPlayTime;
        ProgressBar progressBar;
        LinearLayout anchorLayout;

        LinearLayout bottemLayout;
        TextView bottomText;

        LinearLayout btnLayout;
        LinearLayout layoutMsg;
        LinearLayout layoutPay;

        LinearLayout layoutPrevious;
        LinearLayout layoutPlay;
        LinearLayout layoutNext;

        ImageView imagePlay;
        ImageView imagePay;
    }

    public CallRecordingsAdapter(Activity activity, ArrayList<CallRecordingItem> list) {
        tag = "CallRecordingsAdapter";
        mList = new ArrayList<CallRecordingItem>();
        mActivity = activity;
        // The list is copied into mList and sorted, so later changes to the caller's list do not
        // reach the adapter; the argument must not be null, since addAll would throw
        // NullPointerException outside the caught type.
        setListData(list);
    }

    private ViewHolder initView(View convertView) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.itemCallImg = (ImageView) convertView
                .findViewById(R.id.item_call_img);
        viewHolder.itemName = (TextView) convertView
                .findViewById(R.id.item_name);
        viewHolder.itemDayTime = (TextView) convertView
                .findViewById(R.id.item_day_time);
        viewHolder.itemPlayTime = (TextView) convertView
                .findViewById(R.id.item_play_time);
        viewHolder.progressBar = (ProgressBar) convertView
                .findViewById(R.id.item_progress);
        viewHolder.anchorLayout = (LinearLayout) convertView
                .findViewById(R.id.item_anchor_layout);
        viewHolder.bottemLayout = (LinearLayout) convertView
                .findViewById(R.id.item_bottem_layout);
        viewHolder.bottomText = (TextView) convertView
                .findViewById(R.id.item_bottem_text);
        viewHolder.btnLayout = (LinearLayout) convertView
                .findViewById(R.id.item_btn_layout);
        viewHolder.layoutMsg = (LinearLayout) convertView
                .findViewById(R.id.item_msg_layout);
        viewHolder.layoutPay = (LinearLayout) convertView
                .findViewById(R.id.item_pay_layout);
        viewHolder.layoutPrevious = (LinearLayout) convertView
                .findViewById(R.id.item_previous_layout);
        viewHolder.layoutPlay = (LinearLayout) convertView
                .findViewById(R.id.item_play_layout);
        viewHolder.layoutNext = (LinearLayout) convertView
                .findViewById(R.id.item_next_layout);
        viewHolder.imagePlay = (ImageView) convertView
                .findViewById(R.id.item_play);
        viewHolder.imagePay = (ImageView) convertView
                .findViewById(R.id.item_pay);
        return viewHolder;
    }

    /**
     * An index outside the model list does nothing, so pressing previous at segment 0 (index -1)
     * or next on the last segment is ignored. Otherwise the player is stopped before the new
     * segment is prepared, and the row is marked as playing.
     */
    private void playPreviousOrNext(CallRecordingItem item, int index, int position) {
        List<RecordingModel> modelList = item.getModelList();
        if (modelList == null || modelList.size() <= 0
                || index < 0 || index >= modelList.size()) {
            return;
        }

        CallRecordingPlayMgr.getInstance().playerStop();
        CallRecordingPlayMgr.getInstance().prepareToPlay(item, index);

        showStopImageForPlaying(position);
    }

    /**
     * Only acts when another recording is current. It rewinds the manager to segment 0 and either
     * pauses that item's playback or clears the pause flag, so the tapped item starts fresh
     * instead of resuming the other one. It then broadcasts the old item's id so that row can show
     * it stopped.
     */
    private void resetCurPlayPosition(CallRecordingItem item) {
        CallRecordingItem curItem = CallRecordingPlayMgr.getInstance().getCurItem();
        if (curItem != null && curItem.recordingId != item.recordingId) {
            CallRecordingPlayMgr.getInstance().setCurPlayPosition(0);

            if (curItem.isPlaying()) {
                CallRecordingPlayMgr.getInstance().playerPause();
            } else {
                CallRecordingPlayMgr.getInstance().setPause(false);
            }
            Intent intent = new Intent(BroadcastAction.CALL_RECORDING_REFRESH_OLD_PLAY_STOP);
            intent.putExtra("ItemId", curItem.recordingId);
            DTApplication.getInstance().sendBroadcast(intent);
        }
    }

    /**
     * Binds data and listeners in one pass, and runs on every getView and refreshViewItem. Every
     * listener must therefore be set or cleared in each branch, because a recycled view may still
     * carry listeners from another row.
     */
    private void setListener(final ViewHolder holder, final int position) {
        final CallRecordingItem item = mList.get(position);
        final String recordId = String.valueOf(item.recordingId);
        final int duration = (int) item.duration;
        final String name = RecordingUtil.GetNameForCallRecording(item.getUserId(), item.phoneNum);
        holder.itemName.setText(name);
        // createTime is in seconds as a double and is scaled to milliseconds, e.g. 12.5 becomes
        // 12500.
        String createTime = ToolsForTime.GetSystemTimeForShort((long) (item.createTime * 1000.0));
        holder.itemDayTime.setText(createTime);

        // Progress values from getProgress share the units of duration, because duration is the
        // bar's maximum.
        holder.progressBar.setMax(duration);

        // Timed-out rows show a tappable notice that logs a tracking event and opens an error
        // email carrying the recording id; playback controls are hidden.
        if (item.isProcessingTimeOut()) {
            holder.bottemLayout.setVisibility(View.VISIBLE);
            holder.bottomText.setText(R.string.call_recordings_processing_timeout);
            holder.bottemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventTracker.getInstance().sendEvent("call_recordings", "call_recordings_processing_timeout", null, 0L);
                    ToolsForEmail.SendEmailForProcessingRecordingError(mActivity, item.recordingId);
                }
            });
            holder.btnLayout.setVisibility(View.GONE);
            holder.itemPlayTime.setText("");
            holder.progressBar.setProgress(0);
            holder.anchorLayout.setVisibility(View.GONE);
        } else if (RecordingUtil.isShowBtnLayout(item)) {
            holder.bottemLayout.setVisibility(View.GONE);
            holder.btnLayout.setVisibility(View.VISIBLE);

            String maxTime = RecordingUtil.getMaxTime(duration);
            int progress = item.getProgress();
            // With no progress yet the current time shows "00:00", giving e.g. "00:00 / " followed
            // by the max time; Locale.US keeps the digits unlocalized.
            String curTime = progress > 0 ? RecordingUtil.FormatTimeToString(progress) : "00:00";
            holder.itemPlayTime.setText(String.format(Locale.US, "%s / %s", curTime, maxTime));
            holder.progressBar.setProgress(progress);
            holder.anchorLayout.setVisibility(View.GONE);

            //update play or stop status
            if (item.isPlaying()) {
                holder.imagePlay.setBackgroundResource(R.drawable.icon_stop);
            } else {
                holder.imagePlay.setBackgroundResource(R.drawable.icon_record_play);
            }
            //update buy status
            if (item.isPaid || item.ccVersion > 0) {
                holder.imagePay.setBackgroundResource(R.drawable.icon_recordpay_no);
                holder.layoutPay.setEnabled(false);
            } else {
                holder.imagePay.setBackgroundResource(R.drawable.icon_recordpay);
                holder.layoutPay.setEnabled(true);
            }

            final String price = ToolsForCallRate.GetPriceForCallRecording(item.price);
            holder.layoutMsg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Owned recordings open the forward screen, whose result returns to mActivity
                    // under request code 0x7b; unowned ones open the purchase dialog instead.
                    if (item.isPaid || item.ccVersion > 0) {
                        Bundle bundle = new Bundle();
                        bundle.putLong("ItemId", item.recordingId);
                        Intent intent = new Intent(mActivity, CallRecordingsForwardActivity.class);
                        intent.putExtras(bundle);
                        mActivity.startActivityForResult(intent, 0x7b);
                    } else {
                        CallRecordDialog.ShowDialogForPurchaseRecord(mActivity, price, recordId);
                    }
                }
            });

            holder.layoutPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only isPaid is checked here; the ccVersion case is already covered because
                    // the button is disabled above.
                    if (!item.isPaid) {
                        CallRecordDialog.ShowDialogForPurchaseRecord(mActivity, price, recordId);
                    }
                }
            });

            // playback controls only work while no call is active
            if (DTCallManager.getInstance().getCurrentCall() == null) {
                // Previous and next act only while this item is playing, and step from the
                // manager's current segment by one in either direction.
                holder.layoutPrevious.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (item.isPlaying()) {
                            int curPlayPosition = CallRecordingPlayMgr.getInstance().getCurPlayPosition();
                            playPreviousOrNext(item, curPlayPosition - 1, position);
                        }
                    }
                });

                holder.layoutPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Runs before the toggle so that tapping play on a different recording
                        // first stops and rewinds the one that was current.
                        resetCurPlayPosition(item);

                        if (item.isPlaying()) {
                            CallRecordingPlayMgr.getInstance().setPause(true);
                            CallRecordingPlayMgr.getInstance().playerPause();
                            showPlayImageForStop(position);
                        } else {
                            // A paused item resumes where it stopped; otherwise playback is
                            // prepared from the manager's current segment, which is 0 after a
                            // switch. If the model list is empty nothing is prepared, but the row
                            // is still marked as playing below.
                            boolean isPause = CallRecordingPlayMgr.getInstance().isPause();
                            if (isPause) {
                                CallRecordingPlayMgr.getInstance().playerStart();
                            } else {
                                List<RecordingModel> modelList = item.getModelList();
                                if (modelList != null && modelList.size() > 0) {
                                    int curPlayPosition = CallRecordingPlayMgr.getInstance().getCurPlayPosition();
                                    CallRecordingPlayMgr.getInstance().prepareToPlay(item, curPlayPosition);
                                }
                            }
                            showStopImageForPlaying(position);
                        }
                    }
                });

                holder.layoutNext.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (item.isPlaying()) {
                            int curPlayPosition = CallRecordingPlayMgr.getInstance().getCurPlayPosition();
                            playPreviousOrNext(item, curPlayPosition + 1, position);
                        }
                    }
                });
            } else {
                // While a call is active the listeners are removed, so a recycled view cannot keep
                // playback listeners from an earlier bind.
                holder.layoutPrevious.setOnClickListener(null);
                holder.layoutPlay.setOnClickListener(null);
                holder.layoutNext.setOnClickListener(null);
            }
        } else {
            // Still-processing rows clear the notice's click listener, since a recycled timed-out
            // row would otherwise keep sending error emails.
            holder.bottemLayout.setVisibility(View.VISIBLE);
            holder.bottomText.setText(R.string.call_recordings_processing);
            holder.bottemLayout.setOnClickListener(null);
            holder.btnLayout.setVisibility(View.GONE);
            holder.itemPlayTime.setText("");
            holder.progressBar.setProgress(0);
            holder.anchorLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Only updates the item's flag, the manager's timer and a refresh broadcast; the row's icon
     * changes when the broadcast leads to a rebind.
     */
    private void showPlayImageForStop(int position) {
        CallRecordingItem item = getItem(position);
        item.setPlaying(false);
        //cancel the time task
        CallRecordingPlayMgr.getInstance().stopTimeTask();
        CallRecordingPlayMgr.getInstance().sendBroadcastForRefreshItem(item);
    }

    /**
     * Starts the manager's timer that advances time and progress, then broadcasts so the row
     * rebinds with the stop icon.
     */
    private void showStopImageForPlaying(int position) {
        CallRecordingItem item = getItem(position);
        item.setPlaying(true);
        //set the time task for update time and progress
        CallRecordingPlayMgr.getInstance().timeTask();
        CallRecordingPlayMgr.getInstance().sendBroadcastForRefreshItem(item);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public CallRecordingItem getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        if (convertView == null) {
            // Inflates from the activity with no parent and stores a fresh holder as the view's
            // tag for later reuse.
            convertView = LayoutInflater.from(mActivity).inflate(
                    R.layout.activity_call_recordings_item, null);
            viewHolder = initView(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        setListener(viewHolder, position);

        return convertView;
    }

    /**
     * The viewHolder argument is replaced by the view's tag, and a holder is built only if the
     * view has none. A null view does nothing.
     */
    public void refreshViewItem(View convertView, ViewHolder viewHolder, int position) {
        if (convertView == null) {
            return;
        }

        viewHolder = (ViewHolder) convertView.getTag();
        if (viewHolder == null) {
            viewHolder = initView(convertView);
            convertView.setTag(viewHolder);
        }

        setListener(viewHolder, position);
    }

    /**
     * Clears, copies, then sorts with SortByRecordingId; an ArrayIndexOutOfBoundsException is
     * swallowed, leaving mList in whatever state it had reached.
     */
    public void setListData(ArrayList<CallRecordingItem> list) {
        try {
            mList.clear();
            mList.addAll(list);
            Collections.sort(mList, new SortByRecordingId());
        } catch (ArrayIndexOutOfBoundsException e) {
        }
    }

    /**
     * A linear scan that returns the first row with the given id, or -1 when no row matches.
     */
    public int getItemPosition(long itemId) {
        int count = mList.size();
        for (int i = 0; i < count; i++) {
            if (mList.get(i).recordingId == itemId) {
                return i;
            }
        }
        return -1;
    }
}
