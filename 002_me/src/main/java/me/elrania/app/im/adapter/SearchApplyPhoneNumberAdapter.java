/*
 * Backs a single-choice list of phone numbers that can be applied for, binding each
 * PrivatePhoneInfoCanApply into a recycled row with a radio button, a formatted number and either
 * a city label or a vanity layout. The selection is a bare index, currentID, that callers set with
 * setCurrentID and read back as an item through getCurrentPhoneNum. getView checks it to tick the
 * radio button and colour the number. setSearchForVanity changes which rows show the vanity
 * layout, and setListData swaps the data without touching the selection.
 */
package me.elrania.app.im.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.ToolsForAll;
import me.syvovik.app.im.datatype.PrivatePhoneInfoCanApply;
import me.syvovik.app.im.log.TZLog;

/**
 * Rows are cached in a ViewHolder set as the recycled view's tag, so findViewById runs only when a
 * row is first inflated.
 */
public class SearchApplyPhoneNumberAdapter extends BaseAdapter {
    public static class ViewHolder {
        View dividerLine;
        RadioButton radioButton;
        TextView phoneNumber;
        TextView cityName;
        RelativeLayout rlVanity;
    }

    private static final String TAG = "SearchApplyPhoneNumberAdapter";

    private Activity mActivity;

    /**
     * Index into mList of the selected row, with -1 meaning nothing is selected; it is not
     * range-checked, so it must stay below getCount() while set.
     */
    private int currentID = -1;

    /**
     * The adapter keeps its own list, and setListData replaces its contents.
     */
    private ArrayList<PrivatePhoneInfoCanApply> mList = new ArrayList<PrivatePhoneInfoCanApply>();

    private boolean isSearchForVanity = false;

    public SearchApplyPhoneNumberAdapter(Activity activity, ArrayList<PrivatePhoneInfoCanApply> list) {
        this.mActivity = activity;
        setListData(list);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public PrivatePhoneInfoCanApply getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public int getCurrentID() {
        return currentID;
    }

    /**
     * Returns null when no row is selected; otherwise indexes mList directly, so a stale currentID
     * past the end throws.
     */
    public PrivatePhoneInfoCanApply getCurrentPhoneNum() {
        if (currentID > -1) {
            return mList.get(currentID);
        } else {
            return null;
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.layout_search_apply_phone_number, null);
            holder = new ViewHolder();
            holder.dividerLine = convertView.findViewById(R.id.item_top_mid_divider);
            holder.radioButton = (RadioButton) convertView.findViewById(R.id.item_radio);
            holder.phoneNumber = (TextView) convertView.findViewById(R.id.item_num);
            holder.cityName = (TextView) convertView.findViewById(R.id.item_city);
            holder.rlVanity = (RelativeLayout) convertView.findViewById(R.id.rl_vanity);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every visible property is set on each call, because a recycled row still carries the
        // state of the item it showed before.
        holder.radioButton.setVisibility(View.VISIBLE);

        // Reset to black first so a recycled row that was selected does not keep the blue colour.
        holder.phoneNumber.setTextColor(mActivity.getResources().getColor(R.color.black));

        if (currentID == position) {
            holder.radioButton.setChecked(true);
            holder.phoneNumber.setTextColor(mActivity.getResources().getColor(R.color.blue_light));
        } else {
            holder.radioButton.setChecked(false);
        }

        PrivatePhoneInfoCanApply searchPNumber = getItem(position);
        TZLog.d(TAG, "getView, number:" + searchPNumber.phoneNumber +", iso:" + searchPNumber.isoCountryCode + ", cityName:" + searchPNumber.cityName);
        String cityName = searchPNumber.cityName;

        // An empty city gives a blank blue label with the vanity layout hidden; otherwise the
        // history flag and category pick between the "used" notice, the vanity layout or the city
        // name.
        if (!org.apache.commons.lang.StringUtils.isEmpty(cityName)) {
            // 1 marks a number that has already been used
            if (searchPNumber.useHistory == 1) {
                holder.cityName.setText(mActivity.getResources().getString(R.string.search_result_phone_used));
                holder.cityName.setTextColor(mActivity.getResources().getColor(R.color.red));
                holder.rlVanity.setVisibility(View.GONE);
                holder.cityName.setVisibility(View.VISIBLE);
            } else {
                int category = searchPNumber.category;
                // Categories 1 and 2 show the vanity layout instead of the city, except during a
                // vanity search, where those rows fall through to the plain city label.
                if ((category == 1 || category == 2) && !isSearchForVanity) {
                    holder.rlVanity.setVisibility(View.VISIBLE);
                    holder.cityName.setVisibility(View.GONE);
                } else {
                    holder.rlVanity.setVisibility(View.GONE);
                    holder.cityName.setVisibility(View.VISIBLE);
                    holder.cityName.setTextColor(mActivity.getResources().getColor(R.color.app_theme_base_blue));
                    // Only US numbers have their city passed through ToolsForAll.formatCity; any
                    // other country code shows the city as given.
                    if (org.apache.commons.lang.StringUtils.equalsIgnoreCase("US", searchPNumber.isoCountryCode)) {
                        holder.cityName.setText(ToolsForAll.formatCity(cityName));
                    } else {
                        holder.cityName.setText(cityName);
                    }
                }
            }
        } else {
            holder.rlVanity.setVisibility(View.GONE);
            holder.cityName.setVisibility(View.VISIBLE);
            holder.cityName.setTextColor(mActivity.getResources().getColor(R.color.app_theme_base_blue));
            holder.cityName.setText("");
        }

        holder.radioButton.setVisibility(View.VISIBLE);
        holder.phoneNumber.setText(DtUtil.getFormatedPrivatePhoneNumber(searchPNumber.phoneNumber));
        // When the app flag is on, the provider id is appended, e.g. a number 5551234 with
        // providerId 7 shows its formatted form followed by " (PID:7)".
        if (DtAppInfo.getInstance().isShowPhoneProviderID()) {
            holder.phoneNumber.setText(DtUtil.getFormatedPrivatePhoneNumber(searchPNumber.phoneNumber) + " (PID:" + searchPNumber.providerId + ")");
        }

        // The first row hides its top divider, so the line appears only between rows.
        if (position == 0) {
            holder.dividerLine.setVisibility(View.GONE);
        } else {
            holder.dividerLine.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Not validated, and the list does not redraw by itself; the caller must notify the adapter to
     * refresh the radio buttons.
     */
    public void setCurrentID(int curId) {
        currentID = curId;
    }

    /**
     * Copies the element references into mList, so later changes to the caller's list do not reach
     * the adapter until this is called again. currentID is left unchanged.
     */
    public void setListData(ArrayList<PrivatePhoneInfoCanApply> list) {
        mList.clear();
        mList.addAll(list);

    }

    public void setSearchForVanity(boolean isSearchForVanity) {
        this.isSearchForVanity = isSearchForVanity;
    }
}
