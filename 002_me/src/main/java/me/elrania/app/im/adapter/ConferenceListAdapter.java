/*
 * Binds each conference in the list to a two-line row with its title and planned time. getView
 * passes the conference at the position to the static bindConferenceRow, which reuses a recycled
 * row or inflates the platform two-line layout. setConferenceList only swaps the list reference,
 * so the caller calls notifyDataSetChanged afterwards.
 */
package me.elrania.app.im.adapter;

import android.app.Activity;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import me.elrania.app.im.datatype.conference.Conference;

/**
 * The upcoming conference calls: one row each with the theme and the planned time (planTime is in
 * seconds).
 */
public class ConferenceListAdapter extends BaseAdapter {

    private final Activity mActivity;
    /**
     * May be null; getCount then reports zero rows, so the list never asks getView for one.
     */
    private ArrayList<Conference> mConferences;

    public ConferenceListAdapter(Activity activity, ArrayList<Conference> conferences) {
        mActivity = activity;
        // Kept by reference, not copied: changes the caller makes to this list show on the next
        // redraw.
        mConferences = conferences;
    }

    public void setConferenceList(ArrayList<Conference> conferences) {
        mConferences = conferences;
    }

    @Override
    public int getCount() {
        return mConferences == null ? 0 : mConferences.size();
    }

    @Override
    public Object getItem(int position) {
        return mConferences.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindConferenceRow(mActivity, convertView, parent, mConferences.get(position));
    }

    /**
     * A two-line row: the theme (the outline when there is no theme) and the planned time.
     */
    static View bindConferenceRow(Activity activity, View convertView, ViewGroup parent, Conference conference) {
        // A recycled row can be filled again as is, because every row comes from the same two-line
        // layout.
        View row = convertView != null ? convertView
                : activity.getLayoutInflater().inflate(android.R.layout.simple_list_item_2, parent, false);
        // A null or empty theme falls back to the outline. On the second line, planTime in seconds
        // times 1000 gives the milliseconds DateFormat.format expects; for example, 90 becomes
        // 90000.
        String title = conference.theme != null && !conference.theme.isEmpty() ? conference.theme : conference.outline;
        ((TextView) row.findViewById(android.R.id.text1)).setText(title);
        ((TextView) row.findViewById(android.R.id.text2)).setText(
                DateFormat.format("yyyy-MM-dd HH:mm", conference.planTime * 1000));
        return row;
    }
}
