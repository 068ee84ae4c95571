/*
 * Shows one country's calling rates, one row per PSTNCountryCallRate, with alternating background
 * colors. Each row's title is built from phone-type and carrier names, with countryCode used for
 * the carrier lookup and countryName as the last fallback. Each row shows the rate in credits per
 * minute, an optional standard rate with a tag, and connection-fee stars when
 * Resources.SHOW_CONNECTION_FEE is set. The setters change country data for later binds only.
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

import me.elrania.app.im.call.PSTNCountryCallRate;
import me.elrania.app.im.core.R;
import me.elrania.app.im.resource.Resources;
import me.elrania.app.im.util.ToolsForCallRate;
import me.elrania.app.im.tracker.EventTracker;

public class CallingRatesAdapter extends BaseAdapter {
	private Activity mActivity;
	/**
	 * The adapter's own copy of the rows, refilled by setListData.
	 */
	private ArrayList<PSTNCountryCallRate> mList = new ArrayList<PSTNCountryCallRate>();
	private int countryCode;
	private String countryName;

	public void setCountryCode(int countryCode) {
		this.countryCode = countryCode;
	}

	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}

	public CallingRatesAdapter(Activity activity, String countryName, int countryCode, ArrayList<PSTNCountryCallRate> list) {
		mActivity = activity;
		this.countryName = countryName;
		this.countryCode = countryCode;
		setListData(list);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	/**
	 * Any exception is reported to the tracker instead of thrown. A null list fails at addAll
	 * after clear has run, which leaves the adapter empty. No refresh is triggered here.
	 */
	public void setListData(ArrayList<PSTNCountryCallRate> list) {
		try {
			mList.clear();
			mList.addAll(list);
		} catch (Exception e) {
			EventTracker.getInstance().sendException("CallingRatesAdapter...setListData...Exception...Thread id =" + Thread.currentThread().getId(), false);
		}

	}

	@Override
	public PSTNCountryCallRate getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mActivity).inflate(R.layout.activity_calling_rates_item,
					null);
			holder = new ViewHolder();
			holder.textLayout = (RelativeLayout) convertView.findViewById(R.id.calling_rates_item_text_layout);
			holder.textTitle = (TextView) convertView.findViewById(R.id.calling_rates_item_text_title);
			holder.textText = (TextView) convertView.findViewById(R.id.calling_rates_item_text_text);
			holder.textStar = (TextView) convertView.findViewById(R.id.calling_rates_item_text_star);
			holder.textText_s = (TextView) convertView.findViewById(R.id.calling_rates_item_text_text_standard);
			holder.textStar_s = (TextView) convertView.findViewById(R.id.calling_rates_item_text_star_standard);
			holder.textTag = (TextView) convertView.findViewById(R.id.calling_rates_item_text_text_tag);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Even positions use the first color and odd positions the second, so rows 0 and 2 match
		// and row 1 differs.
		int integer = position % 2;
		if (integer == 0) {
			holder.textLayout.setBackgroundResource(R.color.calling_rates_item_bg_one_color);
		} else {
			holder.textLayout.setBackgroundResource(R.color.calling_rates_item_bg_two_color);
		}

		PSTNCountryCallRate item = getItem(position);
		String phoneTypeName = ToolsForCallRate.GetCallRateTitle(item.getPhoneType());
		String callRateTitle = ToolsForCallRate.GetCarrierTypeString(item.getCarrier(), this.countryCode);

		// The title is "type - carrier" when both names exist, the type alone when the carrier
		// name is null or empty, and the carrier alone when the type is null. The country name is
		// used when both are missing.
		if (phoneTypeName != null) {
			if (callRateTitle != null && (!"".equals(callRateTitle))) {
				holder.textTitle.setText(String.format("%s - %s", phoneTypeName, callRateTitle));
			} else {
				holder.textTitle.setText(phoneTypeName);
			}
		} else {
			if (callRateTitle != null && (!"".equals(callRateTitle))) {
				holder.textTitle.setText(callRateTitle);
			} else {
				holder.textTitle.setText(this.countryName);
			}
		}

		String callRate;
		// The price is formatted with the converter's form that takes no exchange ratio, then the
		// per-minute unit string is appended.
		callRate = ToolsForCallRate.GetCreditStrForCallRate(item.getRate()) + " " + mActivity.getString(R.string.creidts_per_min);
		// A non-zero standard rate shows the tag, the standard price and its star. A zero standard
		// rate hides all three.
		if (item.getRate_s() != 0.0f) { // show standard rate
			holder.textTag.setVisibility(View.VISIBLE); // 标准费率
			String standardRate = ToolsForCallRate.GetCreditStrForCallRate(item.getRate_s()) + " " + mActivity.getString(R.string.creidts_per_min);
			holder.textText_s.setText(standardRate);
			holder.textText_s.setVisibility(View.VISIBLE);
			if (Resources.SHOW_CONNECTION_FEE && holder.textStar_s != null) {
				// The star count comes from the connection fee, the same value used for the main
				// star, and a count of 0 hides the star.
				int rateStar = ToolsForCallRate.GetCallRateStar(item.getConnectFee());
				if (rateStar > 0) {
					holder.textStar_s.setText(ToolsForCallRate.GetCallRateStarStr(rateStar));
					holder.textStar_s.setVisibility(View.VISIBLE);
				} else {
					holder.textStar_s.setVisibility(View.GONE);
				}
			}
		} else {
			holder.textText_s.setVisibility(View.GONE);
			holder.textStar_s.setVisibility(View.GONE);
			holder.textTag.setVisibility(View.GONE);
		}
		holder.textText.setText(callRate);
		// The main price's star follows the same connection-fee rule as the standard one.
		if (Resources.SHOW_CONNECTION_FEE && holder.textStar != null) {
			int rateStar = ToolsForCallRate.GetCallRateStar(item.getConnectFee());
			if (rateStar > 0) {
				holder.textStar.setText(ToolsForCallRate.GetCallRateStarStr(rateStar));
				holder.textStar.setVisibility(View.VISIBLE);
			} else {
				holder.textStar.setVisibility(View.GONE);
			}
		}

		return convertView;
	}

	public static class ViewHolder {
		RelativeLayout textLayout;
		TextView textTitle;
		TextView textText;
		TextView textText_s;
		TextView textTag;
		TextView textStar;
		TextView textStar_s;
	}
}
