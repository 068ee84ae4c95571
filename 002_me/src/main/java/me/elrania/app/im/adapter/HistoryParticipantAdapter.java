/*
 * Lists the participants of one past group call session, read from the database through DBUtil at
 * construction. Each row shows the participant's name, join time and time spent in the call. The
 * data stays fixed unless initArrayList is called again, and rows are display-only because every
 * item is disabled.
 */
package me.elrania.app.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import me.elrania.app.im.core.R;
import me.elrania.app.im.database.DBUtil;
import me.elrania.app.im.history.CallParticipantRecord;
import me.elrania.app.im.util.ToolsForMessage;
import me.syvovik.app.im.log.TZLog;

public class HistoryParticipantAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Replaced as a whole by initArrayList, so this initial empty list is seen only until the
     * constructor loads the session.
     */
    private ArrayList<CallParticipantRecord> mList = new ArrayList<CallParticipantRecord>();
    private String mSessionId;

    public HistoryParticipantAdapter(Context context, String sessionId) {
        mContext = context;
        mSessionId = sessionId;
        TZLog.i("HistoryParticipantAdapter", "contructed.mSessionId=======" + mSessionId);
        initArrayList();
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
            convertView = inflater.inflate(R.layout.history_item_detail_list_groupuser_item, null);
            holder = new ViewHolder();
            holder.groupusername = (TextView) convertView.findViewById(R.id.history_item_detail_list_group_user);
            holder.groupjointime = (TextView) convertView.findViewById(R.id.history_item_detail_list_group_join_time);
            holder.grouptimelength = (TextView) convertView.findViewById(R.id.history_item_detail_list_group_times);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CallParticipantRecord record = mList.get(position);

        // The user id string is turned into a Long for the name lookup, so it must be numeric.
        holder.groupusername.setText(ToolsForMessage.GetNameForUserId(Long.valueOf(record.getUserId())));
        holder.groupjointime.setText(DBUtil.formatDateDay(record.getJoinCallTime()));

        // Example: a join at 5 000 ms and a leave at 95 000 ms give 90 s; a leave time earlier
        // than the join time is clamped to 0.
        long timelength = ((record.getLeaveCallTime() - record.getJoinCallTime())) / 1000;
        if (timelength < 0){
            timelength = 0;
        }
        String time = DBUtil.calCallingTimeLength(timelength);
        holder.grouptimelength.setText(time);

        return convertView;
    }

    /**
     * Reloads the session's participants with the same 2 argument that HistoryDetailInfoAdapter
     * uses. The size log dereferences the result, so DBUtil must return a list here rather than
     * null.
     */
    public void initArrayList() {
        mList.clear();
        mList = DBUtil.readParticipantFromDB(mSessionId, 2);
        TZLog.i("HistoryParticipantAdapter", "mList.size="+mList.size());
    }

    public class ViewHolder {
        TextView groupusername;
        TextView groupjointime;
        TextView grouptimelength;
    }
}
