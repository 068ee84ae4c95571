/*
 * Shows per-carrier message rates for one country, one row per SmsCountryRate, with a carrier
 * label and a credits-per-text price. The country code is used only to name the carrier, and the
 * type chooses between the SMS rate and the MMS rate. Rows alternate between two background
 * colors.
 */
package me.elrania.app.im.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import me.elrania.app.im.call.SmsCountryRate;
import me.elrania.app.im.core.R;
import me.elrania.app.im.util.ToolsForCallRate;

public class RatesAdapter extends BaseAdapter {
	/**
	 * Values for mType; any value other than TYPE_SMS takes the MMS rate in getView.
	 */
	public static final int TYPE_SMS = 0;
	public static final int TYPE_MMS = 1;

	private Activity mActivity;
	private ArrayList<SmsCountryRate> mSmsCountryRateList = new ArrayList<SmsCountryRate>();
	/**
	 * Passed with each carrier value to ToolsForCallRate to build the label; setCountryCode
	 * changes it for rows bound afterwards.
	 */
	private int mCountryCode;
	private int mType;
	
	public RatesAdapter(Activity mActivity, ArrayList<SmsCountryRate> datalist, int code, int type) {
		this.mActivity = mActivity;
		mCountryCode = code;
		mType = type;
		setSmsCountryRateList(datalist);
	}
	
	@Override
	public int getCount() {
		return mSmsCountryRateList.size();
	}

	@Override
	public SmsCountryRate getItem(int position) {
		return mSmsCountryRateList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		
		if( null == convertView ) {
			convertView = LayoutInflater.from(mActivity).inflate(
					R.layout.activity_calling_rates_item, null);
			viewHolder = new ViewHolder();
			viewHolder.textLayout = (RelativeLayout) convertView.findViewById(R.id.calling_rates_item_text_layout);
			viewHolder.textTitle = (TextView) convertView.findViewById(R.id.calling_rates_item_text_title);
			viewHolder.textText = (TextView) convertView.findViewById(R.id.calling_rates_item_text_text);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Even positions take the first color and odd the second, e.g. rows 0, 2 and 4 share one
		// color; set on every bind because rows are recycled.
		if (position % 2 == 0) {
			viewHolder.textLayout.setBackgroundResource(R.color.calling_rates_item_bg_one_color);
        } else {
        	viewHolder.textLayout.setBackgroundResource(R.color.calling_rates_item_bg_two_color);
        }

		SmsCountryRate mSmsCountryRate = getItem(position);

		String carrierStr = ToolsForCallRate.GetCarrierTypeString(
				mSmsCountryRate.getCarrier(), mCountryCode);
		// A null or empty label falls back to the generic Other string.
		if (null == carrierStr || "".equals(carrierStr))
			viewHolder.textTitle.setText(R.string.calling_rates_type_Other);
		else {
			viewHolder.textTitle.setText(carrierStr);
		}

		String creditString = "";
		// Both types use the same per-text suffix; only the rate getter differs.
		if (mType == TYPE_SMS) {
			creditString = ToolsForCallRate.GetCreditStrForCallRate(mSmsCountryRate.getRate()) + " " + mActivity.getString(R.string.creidts_per_text);
		}else{
			creditString = ToolsForCallRate.GetCreditStrForCallRate(mSmsCountryRate.getMmsRate()) + " " + mActivity.getString(R.string.creidts_per_text);
		}

		viewHolder.textText.setText(creditString);

		return convertView;
	}
	
	/**
	 * Does not refresh the view; rows already shown keep their old labels until rebound.
	 */
	public void setCountryCode(int code) {
		mCountryCode = code;
	}

	/**
	 * Copies into the adapter's own list; a null list makes addAll throw after the old contents
	 * are already cleared.
	 */
	public void setSmsCountryRateList(ArrayList<SmsCountryRate> list) {
		mSmsCountryRateList.clear();
		mSmsCountryRateList.addAll(list);
	}

	public static class ViewHolder {
		RelativeLayout textLayout;
		TextView textTitle;
		TextView textText;
	}
}
