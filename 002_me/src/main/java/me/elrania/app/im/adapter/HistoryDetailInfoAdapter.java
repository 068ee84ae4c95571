/*
 * Shows the individual calls with one party on one day. It loads them from the database through
 * DBUtil for the day that contains a given time, filtered by the incoming and missed flags. Each
 * row shows a start time and an outcome or duration, plus an optional nested participant list for
 * group calls. A row may also hold either a voicemail player or a set of call-recording players,
 * all sharing one HistoryMediaPlayer. The adapter registers itself with the default EventBus in
 * its constructor: a voicemail update reloads the day, a recording fetch only redraws, and an
 * unregister event stops playback and removes the registration.
 */
package me.elrania.app.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Date;

import me.elrania.app.im.call.recording.CallRecordingDataMgr;
import me.elrania.app.im.call.recording.CallRecordingItem;
import me.elrania.app.im.core.R;
import me.elrania.app.im.database.DBUtil;
import me.elrania.app.im.event.GetCallRecordingByTransactionEvent;
import me.elrania.app.im.event.UnregisterEventBusEvent;
import me.elrania.app.im.event.UpdateCallHistoryForVoiceMailEvent;
import me.elrania.app.im.history.CallMotion;
import me.elrania.app.im.history.CallParticipantRecord;
import me.elrania.app.im.history.CallRecord;
import me.elrania.app.im.history.HistoryMediaPlayer;
import me.elrania.app.im.util.ToolsForListView;
import me.elrania.app.im.util.ToolsForTime;
import me.elrania.app.im.view.CallHistoryCallRecordingLayout;
import me.elrania.app.im.view.CallHistoryVoicemailLayout;
import me.syvovik.app.im.log.TZLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HistoryDetailInfoAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Id passed to DBUtil to select the call records; together with the day range and the two
     * flags, it decides which records fill mList.
     */
    private String callid;
    private ArrayList<CallRecord> mList = new ArrayList<CallRecord>();
    private static final String tag = "HistoryDetailInfoAdapter";
    /**
     * Any instant inside the day to show. initArrayList turns it into that day's start and end,
     * and it is reused when a voicemail update reloads the list.
     */
    private long starttime;
    /**
     * When true, each row shows the date before the time; otherwise it shows only the time.
     */
    private boolean isShowFullTime = false;
    private boolean mIsCallin = false;
    private boolean mIsMissed = false;
    private boolean mIsGroupCall = false;
    /**
     * One player handed to every voicemail and recording view, so all rows share a single playback
     * source; it is stopped when the unregister event arrives.
     */
    private HistoryMediaPlayer mediaPlayer;

    public HistoryDetailInfoAdapter(Context context, String id, long starttime, boolean isCallin, boolean isMissed, boolean isGroupCall) {
        mContext = context;
        callid = id;
        this.starttime = starttime;
        this.mIsCallin = isCallin;
        this.mIsMissed = isMissed;
        this.mIsGroupCall = isGroupCall;
        initArrayList(this.starttime);
        mediaPlayer = new HistoryMediaPlayer(mContext);
        // The registration is removed only in handleUnregisterEventBusEvent, so an
        // UnregisterEventBusEvent must be posted for this adapter to stop receiving events.
        EventBus.getDefault().register(this);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(R.layout.history_item_detail_list_item, null);
            holder = new ViewHolder();
            holder.time = (TextView) convertView.findViewById(R.id.history_item_detail_list_item_time);
            holder.type = (TextView) convertView.findViewById(R.id.history_item_detail_list_item_type);
            holder.diliveLine = convertView.findViewById(R.id.detail_divide_line);
            holder.mListView = (ListView) convertView.findViewById(R.id.history_item_detail_list_group);
            holder.participantListLayout = (View) convertView.findViewById(R.id.ll_participant_list);
            holder.voiceRecordingLayout = (ViewGroup) convertView.findViewById(R.id.fl_voice_recording);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final CallRecord record = mList.get(position);

        // With full time on, a row reads the system date, a space, then the locale time of the
        // start.
        if (isShowFullTime) {
            String dateString = ToolsForTime.getSystemDate(new Date(record.getStartTime()));
            String myTime = ToolsForTime.timeFormatLocale(record.getStartTime());
            String timedate = dateString + " " + myTime;
            holder.time.setText(timedate);
        } else {
            holder.time.setText(ToolsForTime.timeFormatLocale(record.getStartTime()));
        }

        if (mIsGroupCall) {
            // let's read participants of the call
            ArrayList<CallParticipantRecord> result = DBUtil.readParticipantFromDB(record.getCallSessionId(), 2);
            if (result != null && result.size() > 0) {
                holder.mListView.setVisibility(View.VISIBLE);
                HistoryParticipantAdapter adapter = new HistoryParticipantAdapter(mContext, record.getCallSessionId());
                holder.mListView.setAdapter(adapter);

                holder.mListView.setDivider(null);

                holder.participantListLayout.setVisibility(View.VISIBLE);
                // The nested ListView's height is set from its children so that it shows every
                // participant inside the row.
                ToolsForListView.SetListViewHeightBasedOnChildren(holder.mListView);
            } else {
                holder.participantListLayout.setVisibility(View.GONE);
            }
        } else {
            holder.participantListLayout.setVisibility(View.GONE);
        }

        // Hidden first so a recycled row never keeps the previous row's player; the helpers below
        // make it visible again when the record has a voicemail or recordings.
        holder.voiceRecordingLayout.setVisibility(View.GONE);

        // Voicemail takes precedence: a record with a voicemail message shows only the voicemail,
        // even if it also has recordings.
        if (record.hasVoiceMail() && record.getVoicemailMessage() != null) {
            showVoiceMailLayout(position, holder);
        } else if (record.getRecordingCount() > 0){
            showCallRecordingLayout(position, holder);
        }

        CallMotion motionType = record.getCallMotion();
        // Outcomes without talk time get a fixed label, and every other motion shows a duration.
        switch (motionType) {
            case CALL_DECLINED:
                holder.type.setText(R.string.history_detail_call_type_declined);
                break;
            case CALLEE_BUSY:
                holder.type.setText(R.string.history_detail_call_type_busy);
                break;
            case CALL_CANCELED:
                holder.type.setText(R.string.history_detail_call_type_canceled);
                break;
            case CALL_MISSED:
                holder.type.setText(R.string.history_detail_call_type_missed);
                break;

            case CALL_FORWARD:
                holder.type.setText(R.string.history_detail_call_type_forward);
                break;

            default:
                // Example: a start of 10 000 ms and an end of 75 500 ms give 65 s from the
                // timestamps. A server duration of 62 000 ms gives 62 s and replaces that value,
                // while a server duration of 0 leaves 65 s.
                long duration = (record.getEndTime() - record.getStartTime()) / 1000;
                long serverduration = record.getDurationTime() / 1000;
                TZLog.d(tag, "start-end sections:" + duration + " duration from server seconds:" + serverduration);
                // prefer the duration reported by the server when it is set
                if (serverduration > 0) {
                    duration = serverduration;
                }
                // A negative span, where the end precedes the start, is shown as zero.
                if (duration < 0) {
                    duration = 0;
                }

                String time = DBUtil.calCallingTimeLength(duration);
                holder.type.setText(time);

                break;
        }
        // A call type of 3 overrides whatever label the switch set above.
        if (record.getCallType() == 3) {
            holder.type.setText(R.string.keypad_guide_third_sub3cb);
        }


        // The divider is hidden under the last row only.
        if (position == getCount() - 1) {
            holder.diliveLine.setVisibility(View.GONE);
        } else {
            holder.diliveLine.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Fills the shared container with one recording view per recording item, reusing recording
     * views already present and trimming any surplus ones. The items are looked up by transaction
     * id and cached on the record. If none are known, getRecordingCount placeholder items carrying
     * only the transaction id are built, so the right number of views still appears.
     */
    private void showCallRecordingLayout(int position, ViewHolder holder) {
        CallRecord callRecord = mList.get(position);

        // The lookup runs only while the record has no cached list; once a list is set, even an
        // empty one, it is reused on every bind.
        if (callRecord.getCallRecordingItemList() == null) {
            callRecord.setCallRecordingItemList(CallRecordingDataMgr.getInstance()
                    .getCallRecordingItemByTransactionId(callRecord.getTransactionId()));
        }

        ArrayList<CallRecordingItem> callRecordingItems = callRecord.getCallRecordingItemList();

        if (callRecordingItems == null || callRecordingItems.isEmpty()) {
            // When the cached list is empty rather than null, the placeholders are appended to
            // that same list object, so they stay on the record for later binds.
            if (callRecordingItems == null) {
                callRecordingItems = new ArrayList<>();
            }

            // The transaction id string must parse as a long here.
            long transactionId = Long.parseLong(callRecord.getTransactionId());

            // add one placeholder item per recording so the record buttons are shown
            for (int i = 0; i < callRecord.getRecordingCount(); i++) {
                CallRecordingItem callRecordingItem = new CallRecordingItem();
                callRecordingItem.transactionId = transactionId;
                callRecordingItems.add(callRecordingItem);
            }
        }

        holder.voiceRecordingLayout.setVisibility(View.VISIBLE);

        // A container last used for voicemail is emptied, so the casts below only ever see
        // recording views.
        if (holder.voiceRecordingLayout.getChildCount() > 0) {
            View singleChild = holder.voiceRecordingLayout.getChildAt(0);
            if (!(singleChild instanceof CallHistoryCallRecordingLayout)) {
                holder.voiceRecordingLayout.removeAllViews();
            }
        }

        // Example: 3 existing views and 2 items reuse views 0 and 1, then removeViews(2, 1) drops
        // the third. 1 existing view and 3 items reuse view 0 and add two new ones.
        int childCount = holder.voiceRecordingLayout.getChildCount();

        int index = 0;
        for (CallRecordingItem callRecordingItem : callRecordingItems) {
            CallHistoryCallRecordingLayout callHistoryCallRecordingLayout = null;
            if (index < childCount) {
                callHistoryCallRecordingLayout = (CallHistoryCallRecordingLayout) holder.voiceRecordingLayout.getChildAt(index);
            }

            if (callHistoryCallRecordingLayout == null) {
                callHistoryCallRecordingLayout = new CallHistoryCallRecordingLayout(mContext);
                holder.voiceRecordingLayout.addView(callHistoryCallRecordingLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            callHistoryCallRecordingLayout.setHistoryMediaPlayer(mediaPlayer);
            callHistoryCallRecordingLayout.setCallRecordingItem(callRecordingItem);

            index++;
        }

        if (index < childCount) {
            holder.voiceRecordingLayout.removeViews(index, childCount - index);
        }
    }

    /**
     * Reuses the first child when it is not a recording view, which here means a voicemail view
     * left by an earlier bind. Otherwise it clears any recording views and adds a new voicemail
     * view, then binds it to the record at this position.
     */
    private void showVoiceMailLayout(int position, ViewHolder holder) {
        CallHistoryVoicemailLayout callHistoryVoicemailLayout = null;
        if (holder.voiceRecordingLayout.getChildCount() > 0) {
            View singleChild = holder.voiceRecordingLayout.getChildAt(0);
            if (!(singleChild instanceof CallHistoryCallRecordingLayout)) {
                callHistoryVoicemailLayout = (CallHistoryVoicemailLayout) singleChild;
            } else {
                holder.voiceRecordingLayout.removeAllViews();
            }
        }

        if (callHistoryVoicemailLayout == null) {
            callHistoryVoicemailLayout = new CallHistoryVoicemailLayout(mContext);
            holder.voiceRecordingLayout.addView(callHistoryVoicemailLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        callHistoryVoicemailLayout.setHistoryMediaPlayer(mediaPlayer);
        callHistoryVoicemailLayout.setCallRecord(mList.get(position));

        holder.voiceRecordingLayout.setVisibility(View.VISIBLE);
    }

    @Subscribe
    public void handleUnregisterEventBusEvent(UnregisterEventBusEvent eventBusEvent) {
        // Playback is stopped before unregistering, so the audio ends together with the
        // subscription.
        mediaPlayer.stopPlay();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleUpdateCallHistoryForVoiceMailEvent(UpdateCallHistoryForVoiceMailEvent updateCallHistoryForVoiceMailEvent) {
        // Runs on the main thread because it replaces mList and refreshes the views; it reloads
        // the day around starttime.
        initArrayList(starttime);
        notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleGetCallRecordingByTransactionEvent(GetCallRecordingByTransactionEvent getCallRecordingByTransactionEvent) {
        // Only redraws the rows. Records whose recording list is still null look it up again in
        // showCallRecordingLayout, while already cached lists are kept.
        notifyDataSetChanged();
    }

    public void setShowFullTime(boolean isFullTime) {
        this.isShowFullTime = isFullTime;
    }

    /**
     * Replaces mList with the records of the calendar day around currentTime, bounded by DBUtil's
     * day start and end. Callers must then call notifyDataSetChanged, as the voicemail handler
     * does.
     */
    public void initArrayList(long currentTime) {
        mList.clear();
        long begintime = DBUtil.getCurrentTimeStart(currentTime);
        long endTime = DBUtil.getCurrentTimeEnd(currentTime);
        mList = DBUtil.getOneDayRecordDetailInfo(callid, begintime, endTime, mIsCallin, mIsMissed);
    }

    /**
     * Runs the same load over an explicit range but leaves starttime unchanged, so a later
     * voicemail update reloads the constructor's day rather than this range.
     */
    public void refreshList(long beginTime, long endTime) {
        mList.clear();
        mList = DBUtil.getOneDayRecordDetailInfo(callid, beginTime, endTime, mIsCallin, mIsMissed);
    }

    /**
     * Caches the row's child views so they are looked up only when a row is first inflated.
     */
    public class ViewHolder {
        TextView time;
        TextView type;
        View diliveLine;
        ListView mListView;
        View participantListLayout;
        ViewGroup voiceRecordingLayout;
    }
}
