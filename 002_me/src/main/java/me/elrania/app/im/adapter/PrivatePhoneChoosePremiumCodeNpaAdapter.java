/*
 * Shows numbers built from one fixed area prefix (npa) and a list of digit groups (nxx), one row
 * per nxx, for picking a premium number. The hosting activity must implement
 * SearchPremiumNumberInterface: tapping a row hands the joined npa and nxx digits to its
 * startSearchPremiumNumber. A selected position, set from outside with setCurrentID, colors that
 * row blue and drives getCurrentPhoneNum, with -1 meaning nothing is selected. Callers refresh the
 * view themselves after changing the data or the selection.
 */
package me.elrania.app.im.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

import me.elrania.app.im.core.R;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneUtil;
import me.elrania.app.im.phonenumber.privatephone.SearchPremiumNumberInterface;
import me.elrania.app.im.tracker.EventTracker;

public class PrivatePhoneChoosePremiumCodeNpaAdapter extends BaseAdapter {

    private Activity mActivity;
    private int npa;
    private ArrayList<Integer> nxxList = new ArrayList<Integer>();
    /**
     * Index into nxxList of the selected row; -1 means none, and getCurrentPhoneNum then returns
     * an empty string.
     */
    private int currentID = -1;
    private SearchPremiumNumberInterface mSearchPremiumNumberInterface;

    public PrivatePhoneChoosePremiumCodeNpaAdapter(Activity mActivity, int npa,
            ArrayList<Integer> datalist) {
        this.mActivity = mActivity;
        this.npa = npa;
        setListData(datalist);

        // The cast throws ClassCastException at construction if the activity does not implement
        // the interface.
        mSearchPremiumNumberInterface = (SearchPremiumNumberInterface) mActivity;
    }

    @Override
    public int getCount() {
        return nxxList.size();
    }

    @Override
    public Integer getItem(int position) {
        return nxxList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public int getCurrentID() {
        return currentID;
    }

    public String getCurrentPhoneNum() {
        if (currentID > -1) {
            // Joins the digits with no separator, e.g. npa 212 and nxx 555 give "212555".
            return String.format(Locale.US, "%d%d", npa, nxxList.get(currentID));
        }

        return "";
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        if (null == convertView) {
            convertView = LayoutInflater.from(mActivity).inflate(
                    R.layout.activity_private_phone_choose_premium_item_code, null);
            viewHolder = new ViewHolder();
            viewHolder.dividerLine = convertView.findViewById(R.id.item_top_mid_divider);
            viewHolder.textText = (TextView) convertView.findViewById(R.id.item_num);
            viewHolder.llSearchPremiumNumber = (LinearLayout) convertView
                    .findViewById(R.id.ll_item_view);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Both branches set a color because rows are recycled, so a reused row would otherwise
        // keep the blue of an earlier selected row.
        if (currentID == position) {
            viewHolder.textText.setTextColor(mActivity.getResources().getColor(R.color.blue_light));
        } else {
            viewHolder.textText.setTextColor(mActivity.getResources().getColor(R.color.black));
        }

        int nxx = nxxList.get(position);
        // The display form comes from PrivatePhoneUtil, while the click and getCurrentPhoneNum use
        // the bare joined digits.
        viewHolder.textText.setText(PrivatePhoneUtil.getPhoneNumForNpaUI(npa, nxx));

        // The divider is hidden only on the first row and reset on every bind for the same
        // recycling reason.
        if (position == 0) {
            viewHolder.dividerLine.setVisibility(View.GONE);
        } else {
            viewHolder.dividerLine.setVisibility(View.VISIBLE);
        }

        // A new listener is set on each bind, replacing the one from the row's earlier position,
        // so a tap always uses the nxx of the position bound last.
        viewHolder.llSearchPremiumNumber.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // npa + String.valueOf(nxx) gives the same digit string as getCurrentPhoneNum,
                // e.g. "212555".
                PrivatePhoneChoosePremiumCodeNpaAdapter.getSearchInterface(
                        PrivatePhoneChoosePremiumCodeNpaAdapter.this).startSearchPremiumNumber(
                        npa + String.valueOf(nxx));

            }
        });

        return convertView;
    }

    public void setCurrentID(int currentID) {
        this.currentID = currentID;
    }

    public void setListData(ArrayList<Integer> list) {
        // Copies into the adapter's own list; if addAll throws, the list is left empty and the
        // error goes to EventTracker with the thread id.
        try {
            nxxList.clear();
            nxxList.addAll(list);
        } catch (Exception e) {
            EventTracker
                    .getInstance()
                    .trackError("PrivatePhoneChoosePremiumCodeNpaAdapter...setListData...Exception...Thread id ="
                            + Thread.currentThread().getId(), false);
        }
    }

    public static class ViewHolder {
        TextView textText;
        View dividerLine;
        LinearLayout llSearchPremiumNumber;
    }

    /**
     * Static reader of the private interface field, used by the row click listener to reach the
     * hosting activity.
     */
    public static SearchPremiumNumberInterface getSearchInterface(
            PrivatePhoneChoosePremiumCodeNpaAdapter mAdapter) {
        return mAdapter.mSearchPremiumNumberInterface;
    }

    public static int getNpa(PrivatePhoneChoosePremiumCodeNpaAdapter mAdapter) {
        return mAdapter.npa;
    }

}
