/*
 * Shows a list of private phone numbers, one per row, each passed through
 * DtUtil.getFormatedPhoneNumber before display. Rows are reused through a ViewHolder kept as the
 * view tag.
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
import me.elrania.app.im.util.DtUtil;

public class PrivatePhoneNumberListAdapter extends BaseAdapter {

    private ArrayList<String> mPrivateNumberList = new ArrayList<String>();
    private Context mContext;

    public PrivatePhoneNumberListAdapter(Context mContext, ArrayList<String> mPrivateNumberList) {
        this.mContext = mContext;
        // Keeps the caller's list itself instead of copying it, so the caller's later edits change
        // what getCount and getView return.
        this.mPrivateNumberList = mPrivateNumberList;
    }

    @Override
    public int getCount() {
        return mPrivateNumberList.size();
    }

    @Override
    public Object getItem(int position) {
        return mPrivateNumberList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.private_phone_number_list_item, null);
            holder = new ViewHolder();
            holder.tvPrivateNumber = (TextView) convertView.findViewById(R.id.private_phone_number_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        
        // Formatting runs on every bind; the stored strings stay unformatted, and getItem returns
        // the unformatted string.
        String formatedPrivateNumber = DtUtil.getFormatedPhoneNumber(mPrivateNumberList.get(position));
        holder.tvPrivateNumber.setText(formatedPrivateNumber);
        return convertView;
    }

    public static class ViewHolder {
        public TextView tvPrivateNumber;
    }
}
