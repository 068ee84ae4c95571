/*
 * Feeds a list view with area entries, one row per entry, showing the country name looked up from
 * the entry's country code and the code itself with a leading plus sign. Rows are inflated once
 * and reused through a ViewHolder kept as the view tag. The list can be swapped with setAreaList,
 * which does not notify the view, so the caller refreshes it.
 */
package me.elrania.app.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.MultiRatesAreaItem;
import me.elrania.app.im.util.ToolsForCountryCode;

public class MultiRatesSupportAreaAdapter extends BaseAdapter {
	
	private Context mContext;
	private ArrayList<MultiRatesAreaItem> mAreaList = new ArrayList<MultiRatesAreaItem>();
	
	public MultiRatesSupportAreaAdapter(Context mContext){
		this.mContext = mContext;
	}
	
	public MultiRatesSupportAreaAdapter(Context mContext,ArrayList<MultiRatesAreaItem> mAreaList) {
		// Keeps the caller's list itself rather than a copy, so later edits to that list change
		// what getCount and getView see.
		this.mAreaList = mAreaList;
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		return mAreaList.size();
	}

	@Override
	public MultiRatesAreaItem getItem(int position) {
		return mAreaList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (null == convertView) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.multi_rates_support_country_list_item, null);
			holder = new ViewHolder();
			holder.countryCodeTV = (TextView) convertView.findViewById(R.id.multi_rates_country_code_tv);
			holder.countryNameTV = (TextView) convertView.findViewById(R.id.multi_rates_country_name_tv);
			holder.arrow = (ImageView) convertView.findViewById(R.id.multi_rates_item_arrow);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		MultiRatesAreaItem areaItem = mAreaList.get(position);
		// The code is turned into a string and parsed back as a short for the name lookup, so a
		// code beyond the short range, e.g. 40000, throws NumberFormatException here.
		String countryName = ToolsForCountryCode.getCountryNameForCountryCode(Short.parseShort(""+areaItem.countryCode));
		holder.countryNameTV.setText(countryName);
		// E.g. code 44 is shown as "+44"; the arrow image found in the holder is never changed
		// here.
		holder.countryCodeTV.setText(String.valueOf("+"+areaItem.countryCode));
		
		return convertView;
	}
	
	public class ViewHolder {
		TextView countryCodeTV;
		TextView countryNameTV;
		ImageView arrow;
	}
	
	/**
	 * Replaces the reference rather than the contents, so the view shows the new list only after
	 * the caller refreshes it.
	 */
	public void setAreaList(ArrayList<MultiRatesAreaItem> list){
		this.mAreaList = list;
	}

}
