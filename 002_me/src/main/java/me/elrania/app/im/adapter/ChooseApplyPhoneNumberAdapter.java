/*
 * Feeds a ListView of phone numbers the user can apply for, flattened from up to two categories: a
 * vanity category when its list is non-empty, then the normal category. Each category adds a
 * header row holding its name, followed by one row per number. getCount, getItem and
 * getItemViewType walk the categories and subtract each category's size to map a flat position to
 * a header or a number. Header rows are disabled and show area-code titles. Number rows show the
 * formatted number with a highlight when their position equals currentID, then either a styled
 * vanity form with a badge or the city or used label.
 */
package me.elrania.app.im.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import org.apache.commons.lang.StringUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.elrania.app.im.activity.DTActivity;
import me.elrania.app.im.core.R;
import me.elrania.app.im.phonenumber.vanity.SearchVanityPhoneNumberActivity;
import me.elrania.app.im.phonenumber.vanity.util.VanityPhoneNumberTracker;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.StrUtils;
import me.elrania.app.im.util.ToolsForAll;
import me.syvovik.app.im.datatype.PrivatePhoneInfoCanApply;

public class ChooseApplyPhoneNumberAdapter extends BaseAdapter {

    private static final String VANITY_CATEGORY_NAME = "vanity";
    private static final String PHONE_CATEGORY_NAME = "phone";

    private static final String TAG = "ChooseApplyPhoneNumberAdapter";
    private static final int TYPE_CATEGORY_ITEM = 0;
    private static final int TYPE_ITEM = 1;

    private DTActivity mActivity;
    private ArrayList<PhoneNumberCategoryData> mList = new ArrayList();
    /**
     * Flat list position of the selected row, headers included; -1 means nothing is selected.
     */
    private int currentID = -1;
    private HashMap<String, String> vanityPhoneSpecialStrMap;
    private boolean isVanityPhoneListEmpty;
    private String currentAreaCode;

    public static class ViewHolder {
        ImageView ivCheck;
        View dividerTopMid;
        TextView tvPhoneNumber;
        TextView tvCity;
        ImageView ivVanityNumber;
    }

    public ChooseApplyPhoneNumberAdapter(DTActivity activity, ArrayList<PrivatePhoneInfoCanApply> vanityPhoneNumberList, HashMap<String, String> vanityPhoneSpecialStrMap, ArrayList<PrivatePhoneInfoCanApply> normalPhoneNumberList, String currentAreaCode) {
        mActivity = activity;

        ArrayList<PhoneNumberCategoryData> categoryList = new ArrayList<>();
        // The special-string map and area code are stored only when vanity numbers exist.
        // Otherwise they stay null, so getVanityPhoneSpecialStringByPhoneNumber returns an empty
        // string.
        isVanityPhoneListEmpty = vanityPhoneNumberList == null || vanityPhoneNumberList.size() == 0;
        if (!isVanityPhoneListEmpty) {
            PhoneNumberCategoryData vanityPhoneCategory = new PhoneNumberCategoryData(VANITY_CATEGORY_NAME);
            vanityPhoneCategory.addAll(vanityPhoneNumberList);
            categoryList.add(vanityPhoneCategory);

            this.vanityPhoneSpecialStrMap = vanityPhoneSpecialStrMap;
            this.currentAreaCode = currentAreaCode;
        }

        PhoneNumberCategoryData phoneCategory = new PhoneNumberCategoryData(PHONE_CATEGORY_NAME);
        // The normal category is always added, so its header row appears even when it has no
        // numbers.
        phoneCategory.addAll(normalPhoneNumberList);
        categoryList.add(phoneCategory);

        setListData(categoryList);
    }

    private String getVanityPhoneSpecialStringByPhoneNumber(String phoneNumber) {
        // A number absent from the map yields null; callers check with TextUtils.isEmpty, which
        // treats null and empty alike.
        return vanityPhoneSpecialStrMap == null ? "" : vanityPhoneSpecialStrMap.get(phoneNumber);
    }

    public static class PhoneNumberCategoryData {

        private String categoryName;
        private List<PrivatePhoneInfoCanApply> categoryItemList = new ArrayList<>();

        public PhoneNumberCategoryData(String categoryName) {
            this.categoryName = categoryName;
        }

        public void addAll(List<PrivatePhoneInfoCanApply> list) {
            categoryItemList.addAll(list);
        }

        /**
         * Index 0 is the header row holding the category name; later indices shift down by one
         * into the numbers.
         */
        public Object getItem(int index) {
            if (index == 0) {
                return categoryName;
            }
            return categoryItemList.get(index - 1);
        }

        public int getItemCount() {
            return categoryItemList.size() + 1;
        }
    }

    public void setListData(ArrayList<PhoneNumberCategoryData> list) {
        mList.clear();
        mList.addAll(list);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getCount() {
        int totalCount = 0;
        if (mList != null) {
            for (PhoneNumberCategoryData itemData : mList) {
                totalCount += itemData.getItemCount();
            }
        }
        return totalCount;
    }

    @Override
    public Object getItem(int position) {
        int brand = 0;
        // Subtracts each category's row count until the position falls inside one. Example: 3
        // vanity numbers (4 rows) and 5 normal ones (6 rows); position 5 fails in the first
        // category (5 ≥ 4), then becomes index 1 in the second, its first number. Positions
        // outside every category return null.
        if (mList != null && position >= 0 && position <= getCount()) {
            for (PhoneNumberCategoryData itemData : mList) {
                int categoryItemTotalCount = itemData.getItemCount();
                int index = position - brand;
                if (index < categoryItemTotalCount) {
                    return itemData.getItem(index);
                }
                brand += categoryItemTotalCount;
            }
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        if (mList != null && position >= 0 && position <= getCount()) {
            int brand = 0;
            for (PhoneNumberCategoryData itemData : mList) {
                int categoryItemTotalCount = itemData.getItemCount();
                int index = position - brand;
                // A header sits exactly where a category starts: positions 0 and 4 in the 4-plus-6
                // example.
                if (index == 0) {
                    return TYPE_CATEGORY_ITEM;
                }
                brand += categoryItemTotalCount;
            }
        }

        // Every other position, including ones out of range, is reported as a number row.
        return TYPE_ITEM;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);

        switch (type) {
            case TYPE_CATEGORY_ITEM:
                return getCategoryItemView(convertView, position, parent);
            case TYPE_ITEM:
                return getSubItemView(convertView, position, parent);
        }

        return convertView;
    }

    private View getCategoryItemView(View convertView, int position, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.layout_choose_apply_phone_header, parent, false);
        }

        TextView tvCategoryName = (TextView) convertView.findViewById(R.id.tv_category_name);
        TextView tvMore = (TextView) convertView.findViewById(R.id.tv_more);

        String titleName = (String) getItem(position);
        // Only the vanity header shows the More link, which sends a tracking event and opens the
        // vanity search for the current area code; the listener is set again on each bind.
        if (VANITY_CATEGORY_NAME.equals(titleName)) {
            tvCategoryName.setText(mActivity.getString(R.string.premium_vanity_best_numbers_title,currentAreaCode));
            tvMore.setVisibility(View.VISIBLE);
            tvMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VanityPhoneNumberTracker.INSTANCE.sendUSVanityClickMoreEvent();

                    SearchVanityPhoneNumberActivity.start(mActivity,currentAreaCode);
                }
            });
        } else {
            tvCategoryName.setText(mActivity.getString(R.string.premium_vanity_more_numbers_title, currentAreaCode));
            tvMore.setVisibility(View.GONE);
            // With no vanity numbers, the area-code title is replaced by the generic
            // choose-a-number title.
            if (isVanityPhoneListEmpty) {
                tvCategoryName.setText(mActivity.getString(R.string.private_phone_choose_select_num));
            }
        }

        return convertView;
    }

    private View getSubItemView(View convertView, int position, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_choose_apply_phone_number, parent, false);

            holder = new ViewHolder();
            holder.ivCheck = (ImageView) convertView.findViewById(R.id.iv_check);
            holder.dividerTopMid = convertView.findViewById(R.id.divider_top_mid);
            holder.tvPhoneNumber = (TextView) convertView.findViewById(R.id.tv_phone_number);
            holder.tvCity = (TextView) convertView.findViewById(R.id.tv_city);
            holder.ivVanityNumber = (ImageView) convertView.findViewById(R.id.iv_vanity_number);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        PrivatePhoneInfoCanApply phoneNumber = (PrivatePhoneInfoCanApply) getItem(position);

        // Selection is matched by flat position, so the selected row keeps its highlight only
        // while the list contents stay the same.
        if (currentID == position) {
            holder.ivCheck.setSelected(true);
            holder.tvPhoneNumber.setTextColor(ContextCompat.getColor(mActivity, R.color.color_main));
        } else {
            holder.ivCheck.setSelected(false);
            holder.tvPhoneNumber.setTextColor(ContextCompat.getColor(mActivity, R.color.color_gray_333333));
        }

        holder.tvPhoneNumber.setText(DtUtil.getFormatedPrivatePhoneNumber(phoneNumber.phoneNumber));

        holder.ivVanityNumber.setVisibility(View.GONE);
        holder.tvCity.setVisibility(View.VISIBLE);
        String vanityPhoneSpecialString = getVanityPhoneSpecialStringByPhoneNumber(phoneNumber.phoneNumber);

        // When a special string exists, DtUtil splits the number into two parts. Only if both
        // parts are non-empty is the formatted number replaced by a string styled with the red
        // color resource, the vanity badge shown and the city hidden.
        if(!TextUtils.isEmpty(vanityPhoneSpecialString)) {
            String [] phoneStringArray = DtUtil.getFormattedUSVanityPhoneArray(phoneNumber.phoneNumber,vanityPhoneSpecialString);
            if(phoneStringArray.length == 2 && !TextUtils.isEmpty(phoneStringArray[0]) && !TextUtils.isEmpty(phoneStringArray[1])) {
                holder.tvPhoneNumber.setText(StrUtils.getSpannableString(mActivity,phoneStringArray[1],phoneStringArray[0], R.color.color_red_FF7052));
                holder.ivVanityNumber.setVisibility(View.VISIBLE);
                holder.tvCity.setVisibility(View.GONE);
            }
        }

        if (position > 0) {
            holder.dividerTopMid.setVisibility(View.VISIBLE);
        } else {
            holder.dividerTopMid.setVisibility(View.GONE);
        }

        String cityName = phoneNumber.cityName;
        // City text appears only when the city view is still visible and the name is non-empty. A
        // previously used number shows the used label in red; US numbers go through formatCity.
        if (holder.tvCity.getVisibility() == View.VISIBLE && !StringUtils.isEmpty(cityName)) {
            if (phoneNumber.useHistory == 1) {
                holder.tvCity.setText(mActivity.getResources().getString(R.string.search_result_phone_used));
                holder.tvCity.setTextColor(mActivity.getResources().getColor(R.color.red));
            } else {
                holder.tvCity.setTextColor(mActivity.getResources().getColor(R.color.color_gray_999999));
                if (StringUtils.equalsIgnoreCase("US", phoneNumber.isoCountryCode)) {
                    String cityStr = ToolsForAll.formatCity(cityName);
                    holder.tvCity.setText(cityStr);
                } else {
                    holder.tvCity.setText(cityName);
                }
            }
        } else {
            // Clears the city text so a recycled row doesn't show a stale city.
            holder.tvCity.setText("");
        }

        return convertView;
    }

    public void setCurrentID(int id) {
        currentID = id;
    }

    public int getCurrentID() {
        return currentID;
    }

    public PrivatePhoneInfoCanApply getCurrentPhoneNum() {
        if (currentID > -1) {
            // Expects currentID to be a number row's position, since a header position holds a
            // String and would fail this cast.
            return (PrivatePhoneInfoCanApply) getItem(currentID);
        } else {
            return null;
        }
    }

    @Override
    public boolean isEnabled(int position) {
        // Header rows cannot be clicked or selected, which is also why areAllItemsEnabled returns
        // false.
        return getItemViewType(position) != TYPE_CATEGORY_ITEM;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }
}
