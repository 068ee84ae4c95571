/*
 * Adapter over a list that setData can replace; every row is built by
 * ConferenceListAdapter.bindConferenceRow, which also receives the recycled view, so both lists
 * share one row layout.
 */
package me.elrania.app.im.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import me.elrania.app.im.datatype.conference.Conference;

/**
 * The past conference calls, rows as in ConferenceListAdapter. It also remembers the row whose
 * delete is waiting for the server's answer (-1: none).
 */
public class ConferenceHistoryAdapter extends BaseAdapter {

    private final Activity mActivity;
    private ArrayList<Conference> mConferences;
    private int mDeletingPosition = -1;

    public ConferenceHistoryAdapter(Activity activity, ArrayList<Conference> conferences) {
        mActivity = activity;
        mConferences = conferences;
    }

    /**
     * Only swaps the list; the list view redraws after notifyDataSetChanged, and a stored deleting
     * position is not reset.
     */
    public void setData(ArrayList<Conference> conferences) {
        mConferences = conferences;
    }

    public int getDeletingPosition() {
        return mDeletingPosition;
    }

    /**
     * Any value is kept, -1 included; nothing here checks it against the list size.
     */
    public void setDeletingPosition(int position) {
        mDeletingPosition = position;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so no row is bound.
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
        return ConferenceListAdapter.bindConferenceRow(mActivity, convertView, parent, mConferences.get(position));
    }
}
