/*
 * List adapter that shows candidate private phone numbers as formatted text, with an optional
 * recommend badge and a divider above every row but the first. The owning activity fills it
 * through setListData and reads rows back with getItem when a row is tapped.
 */
package me.elrania.app.im.phonenumberadbuy.choose;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import me.elrania.app.im.core.R;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.StrUtils;
import me.syvovik.app.im.datatype.PrivatePhoneInfoCanApply;

public class AdBuyPhoneNumberChooseAdapter extends BaseAdapter {
    private Activity activity;
    private ArrayList<PrivatePhoneInfoCanApply> dataList = new ArrayList<>();
    /**
     * Stays false when the one-argument constructor is used, so no badge is shown in that case.
     */
    private boolean isShowRecommend;

    public AdBuyPhoneNumberChooseAdapter(Activity activity, boolean isShowRecommend) {
        this.activity = activity;
        this.isShowRecommend = isShowRecommend;
    }

    public AdBuyPhoneNumberChooseAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public PrivatePhoneInfoCanApply getItem(int position) {
        // ArrayList.get throws for a position outside the data, so callers must pass an adapter
        // index, not a ListView position that counts headers.
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Rows are recycled: a row is inflated and its views cached in a ViewHolder tag only when
        // no convertView is supplied.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_ad_buy_phone_number_choose, null);
            viewHolder = new ViewHolder();
            viewHolder.viewMidDivider = convertView.findViewById(R.id.view_mid_divider);
            viewHolder.tvNumber = (TextView) convertView.findViewById(R.id.tv_number);
            viewHolder.ivRecommend = (ImageView) convertView.findViewById(R.id.iv_recommend);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        PrivatePhoneInfoCanApply item = getItem(position);
        viewHolder.tvNumber.setText(DtUtil.getFormatedPrivatePhoneNumber(item.phoneNumber));
        // Both branches set visibility because a recycled row keeps its old state; for example,
        // level 2 with recommend mode off still ends GONE.
        if (isShowRecommend && item.goodNumberLevel > 0) {
            viewHolder.ivRecommend.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivRecommend.setVisibility(View.GONE);
        }
        // This is the adapter position, which excludes the header the activity adds, so the first
        // number row hides its divider.
        if (position == 0) {
            viewHolder.viewMidDivider.setVisibility(View.GONE);
        } else {
            viewHolder.viewMidDivider.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Replaces the data rather than appending; when StrUtils.size reports zero, the adapter is
     * left empty but still notifies so the list redraws.
     */
    public void setListData(ArrayList<PrivatePhoneInfoCanApply> phoneInfoCanApplies) {
        dataList.clear();
        if (StrUtils.size(phoneInfoCanApplies) > 0) {
            dataList.addAll(phoneInfoCanApplies);
        }
        notifyDataSetChanged();
    }

    public static class ViewHolder {
        View viewMidDivider;
        TextView tvNumber;
        ImageView ivRecommend;
    }
}
