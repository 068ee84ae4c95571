/*
 * Lists area-code entries as "City (code), State" lines for a picker. The adapter keeps its own
 * list: the constructor and setListData copy the given entries into it, and setListData also sets
 * whether codes are printed. Rows are reused through a ViewHolder kept as the view tag.
 */
package me.elrania.app.im.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import me.elrania.app.im.areacode.AreaCodeEntry;
import me.elrania.app.im.core.R;
import me.elrania.app.im.tracker.EventTracker;

public class PrivatePhoneChooseNameAdapter extends BaseAdapter {

    private Activity mActivity;
    private ArrayList<AreaCodeEntry> mList = new ArrayList<AreaCodeEntry>();
    /**
     * Set only together with the list in setListData, so both change at once.
     */
    private boolean showAreaCode;

    public PrivatePhoneChooseNameAdapter(Activity mActivity,
            ArrayList<AreaCodeEntry> datalist, boolean showAreaCode) {
        this.mActivity = mActivity;
        setListData(datalist, showAreaCode);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public AreaCodeEntry getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        if (null == convertView) {
            convertView = LayoutInflater.from(mActivity).inflate(
                    R.layout.activity_private_phone_choose_item_name, null);
            viewHolder = new ViewHolder();
            viewHolder.textText = (TextView) convertView.findViewById(R.id.item_name);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        AreaCodeEntry mAreaCodeEntry = mList.get(position);
        String areaCode = "";
        // The code is appended only when the flag is on and the code is positive, so an entry with
        // code 0 looks the same as one with the flag off.
        if (showAreaCode && mAreaCodeEntry.getCode() > 0) {
            areaCode = " (" + mAreaCodeEntry.getCode() + ")";
        }

        // E.g. city Austin, code 512, state TX with the flag on gives "Austin (512), TX"; with the
        // flag off it gives "Austin, TX".
        String cityString = mAreaCodeEntry.getCity() + areaCode + ", " + mAreaCodeEntry.getState();
        viewHolder.textText.setText(cityString);

        return convertView;
    }

    public void setListData(ArrayList<AreaCodeEntry> list, boolean showAreaCode2) {
        // Copies the caller's list instead of keeping it. If addAll throws, for instance on a null
        // list, the old rows are already cleared and the flag keeps its old value; the error is
        // only reported to EventTracker with the thread id.
        try {
            mList.clear();
            mList.addAll(list);

            showAreaCode = showAreaCode2;
        } catch (Exception e) {
            EventTracker
                    .getInstance()
                    .trackError("PrivatePhoneChooseNameAdapter...setListData...Exception...Thread id ="
                            + Thread.currentThread().getId(), false);
        }
    }

    public static class ViewHolder {
        TextView textText;
    }
}
