/*
 * Adapts a list of country dialing codes for a picker with section headers, search highlighting
 * and a radio mark on the selected country. The adapter keeps its own copy of the list, filled by
 * the constructor or by resetData. getView shows "+code" and the name, highlights name letters of
 * kind 1 and code letters of kind 2, and sets headers from getCatalog. Countries flagged isG20
 * fall under a "G20" catalog, or a localized label when isForSendMoney is set; the others use
 * ToolsForListView's catalog of the name. Side-bar jumps go through getPositionForSection, which
 * never lands on a G20 row.
 */
package me.elrania.app.im.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.util.ArrayList;

import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.DTCountryCode;
import me.elrania.app.im.util.ToolsForListView;
import me.elrania.app.im.view.NewContactsSideBar;
import me.syvovik.app.im.entity.HilightType;

public class KeypadCountryListAdapter extends BaseAdapter implements SectionCatelogInterface, SectionIndexer, AbsListView.OnScrollListener {
    private ArrayList<DTCountryCode> sourceCountrys = new ArrayList<DTCountryCode>();
    private Context mContext;
    private NewContactsSideBar mSideBar;
    private String selectedCountry;
    private boolean isForSendMoney;
    private boolean mShowCountryNameOnly = false;
    private String mSelectedContryCode;

    private boolean mShowCatalog = true;

    public KeypadCountryListAdapter(Context context, ArrayList<DTCountryCode> sourceList) {
        mContext = context;
        // The caller's list is copied into this adapter's own list, so later changes to the
        // caller's list do not reach the adapter.
        sourceCountrys.clear();
        sourceCountrys.addAll(sourceList);
    }

    @Override
    public int getCount() {
        return sourceCountrys.size();
    }

    @Override
    public Object getItem(int position) {
        return sourceCountrys.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.keypad_country_item, null);
            holder = new ViewHolder();
            holder.tvCode = (TextView) convertView.findViewById(R.id.country_item_num);
            holder.tvName = (TextView) convertView.findViewById(R.id.country_item_name);
            holder.radio = (RadioButton) convertView.findViewById(R.id.country_item_radio);
            holder.itemCatelog = (TextView) convertView.findViewById(R.id.contact_header_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        DTCountryCode country = sourceCountrys.get(position);

        String catlogStr = getCatalog(position);
        // A header is shown on the first row and wherever the catalog changes from the previous
        // row; setCatalog(false) then hides every header, whatever was computed.
        if (position == 0) {
            holder.itemCatelog.setVisibility(View.VISIBLE);
            holder.itemCatelog.setText(catlogStr);
        } else {
            String previousCatlogStr = getCatalog(position - 1);
            if (catlogStr.equals(previousCatlogStr)) {
                holder.itemCatelog.setVisibility(View.GONE);
            } else {
                holder.itemCatelog.setVisibility(View.VISIBLE);
                holder.itemCatelog.setText(catlogStr);
            }
        }
        if (!mShowCatalog) {
            holder.itemCatelog.setVisibility(View.GONE);
        }

        holder.tvCode.setText("+" + country.countryCode);
        holder.tvName.setText(country.countryName);
        HilightType hp = country.hilightType;
        if (null != hp) {
            if (null != hp.getHilightLetters((byte) 1)) {
                String sourceStr = country.countryName;
                holder.tvName.setText(HilightType.getHilightText(sourceStr, (byte) 1, hp));
            }
            // A code match is rebuilt as a plain "+" followed by the highlighted digits, so only
            // the digits carry the highlight.
            if (null != hp.getHilightLetters((byte) 2)) {
                String plus = "+";
                String sourceStr = String.valueOf(country.countryCode);
                SpannableStringBuilder ssb = new SpannableStringBuilder(plus);
                ssb.append(HilightType.getHilightText(sourceStr, (byte) 2, hp));
                holder.tvCode.setText(ssb);
            }
        }
        if (mShowCountryNameOnly) {
            if (null != holder.tvCode) {
                holder.tvCode.setVisibility(View.GONE);
            }
        }

        // When a selected code is set and not empty, both the name and the code must match; with
        // only a name set, every row with that name is checked. For selectedCountry "X" and code
        // "44", a row named X with code 1 stays unchecked.
        if ((null != mSelectedContryCode && !"".equals(mSelectedContryCode))) {
            if (country.countryName.equals(selectedCountry) && String.valueOf(country.countryCode).equals(mSelectedContryCode)) {
                holder.radio.setChecked(true);
            } else {
                holder.radio.setChecked(false);
            }
        } else {
            if (country.countryName.equals(selectedCountry)) {
                holder.radio.setChecked(true);
            } else {
                holder.radio.setChecked(false);
            }
        }
        return convertView;
    }


    public class ViewHolder {
        TextView tvCode;
        TextView tvName;
        RadioButton radio;
        TextView itemCatelog;
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The position check keeps getCatalog from reading past the end of the list when the list
        // reports a first visible item that is not a data row.
        if (null != mSideBar && mSideBar.isShown() && firstVisibleItem < getCount()) {
            mSideBar.showCatalog(getCatalog(firstVisibleItem));
        }
    }

    @Override
    public void setSideBar(NewContactsSideBar sideBar) {
        mSideBar = sideBar;
    }

    /**
     * G20 rows share one catalog so they group under a single header. With isForSendMoney set,
     * that header is a localized string rather than the literal "G20".
     */
    @Override
    public String getCatalog(int position) {
        DTCountryCode country = sourceCountrys.get(position);
        if (country.isG20) {
            return this.isForSendMoney ? mContext.getResources().getString(R.string.inte_topup_topup_20) : "G20";
        }

        return ToolsForListView.getCatalog(country.countryName);
    }

    @Override
    public String getCatalogFromThreadLocal(int position) {
        return null;
    }

    public void setSelectedCountry(String selectedCountry) {
        this.selectedCountry = selectedCountry;
    }


    @Override
    public int getPositionForSection(int section) {
        int mItemCount = getCount();
        char catlog;

        // The first letter comes from the catalog of the country name, not from getCatalog, so G20
        // rows would match by their own name; the isG20 check skips them so a letter jumps to the
        // alphabetical section.
        for (int i = 0; i < mItemCount; i++) {
            String sortData = getShowName(i);
            catlog = ToolsForListView.getCatalog(sortData).toCharArray()[0];
            if (catlog == section && !sourceCountrys.get(i).isG20) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getSectionForPosition(int position) {

        return 0;
    }

    public boolean isForSendMoney() {
        return isForSendMoney;
    }

    public void setForSendMoney(boolean isForSendMoney) {
        this.isForSendMoney = isForSendMoney;
    }

    public void setCatalog(boolean show) {
        mShowCatalog = show;
    }

    public void setmSelectedContryCode(String mSelectedContryCode) {
        this.mSelectedContryCode = mSelectedContryCode;
    }

    public String getShowName(int position) {
        return sourceCountrys.get(position).countryName;
    }

    /**
     * The list is refilled in place; this method does not call notifyDataSetChanged itself.
     */
    public void resetData(ArrayList<DTCountryCode> sourceList) {
        sourceCountrys.clear();
        sourceCountrys.addAll(sourceList);
    }

    /**
     * Only the exact text "G20" maps to row 0, which relies on G20 rows sitting at the top. Any
     * other catalog is matched by its first char, so a localized G20 label is searched like a
     * letter.
     */
    public int getPositionForSection(String catalog) {
        if (catalog.equals("G20")) {
            return 0;
        }
        return getPositionForSection(catalog.charAt(0));
    }


}
