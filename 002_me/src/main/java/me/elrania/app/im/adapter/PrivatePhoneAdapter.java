/*
 * Lists the private numbers from the list given at construction, one row each, kept by reference.
 * Each row shows the formatted number followed by the display text looked up for that number. Its
 * icon is the selected mark when the number equals the current caller ID number. getItem returns
 * the row's number string rather than the list entry.
 */
package me.elrania.app.im.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneDataMgr;
import me.elrania.app.im.util.DtUtil;
import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine;

/**
 * The user's private numbers on the caller ID page, one row each, the one that is the caller ID
 * ticked. An item is the row's phone number.
 */
public class PrivatePhoneAdapter extends BaseAdapter {
    private final Activity mActivity;
    /**
     * May be null; getCount then reports zero rows.
     */
    private final ArrayList<PrivatePhoneItemOfMine> mPhoneList;

    public PrivatePhoneAdapter(Activity activity, ArrayList<PrivatePhoneItemOfMine> phoneList) {
        mActivity = activity;
        mPhoneList = phoneList;
    }

    @Override
    public int getCount() {
        return mPhoneList == null ? 0 : mPhoneList.size();
    }

    @Override
    public Object getItem(int position) {
        return mPhoneList.get(position).getPhoneNumber();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent; holder lookups are stored in the tag so a recycled row
            // skips findViewById.
            convertView = View.inflate(mActivity, R.layout.alert_dialog_menu_list_layout_for_callerid_setting, null);
            holder = new ViewHolder();
            holder.text = (TextView) convertView.findViewById(R.id.popup_text);
            holder.image = (ImageView) convertView.findViewById(R.id.popup_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String phone = mPhoneList.get(position).getPhoneNumber();
        // The display text is looked up with the raw number, while the shown number is formatted.
        holder.text.setText(DtUtil.getFormatedPrivatePhoneNumber(phone) + PrivatePhoneDataMgr.getInstance().findDisplayInMap(phone));
        // The caller ID number is read on every bind, so after it changes a refresh moves the
        // tick.
        holder.image.setImageResource(phone.equals(DtAppInfo.getInstance().getCalleridPhoneNumber())
                ? R.drawable.icon_sel : R.drawable.icon_sel_no);
        return convertView;
    }

    /**
     * Holds the text and icon of one row between binds.
     */
    static class ViewHolder {
        TextView text;
        ImageView image;
    }
}
