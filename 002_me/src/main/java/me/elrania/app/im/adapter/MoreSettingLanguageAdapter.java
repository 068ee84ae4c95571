/*
 * Lists language names with a single radio mark. The activity passes the saved language's
 * position. Tapping a row moves the mark and tells the activity to show its save button only when
 * the pick differs from that saved position, and getSelectPos lets the activity read the current
 * pick.
 */
package me.elrania.app.im.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;

import me.elrania.app.im.activity.MoreSettingsLanguageActivity;
import me.elrania.app.im.core.R;

public class MoreSettingLanguageAdapter extends BaseAdapter {

	private ArrayList<String> mCountryNameList = new ArrayList<String>();
	private int mSelectPos = 0;
	private MoreSettingsLanguageActivity mHolderActivity = null;
	private int mDefaultPos = 0;

	public MoreSettingLanguageAdapter(
			MoreSettingsLanguageActivity settingsLangActivity,
			int nDefaultSelectedPos) {
		super();
		// A value of -1 means no saved choice and leaves both positions at 0, so the first row is
		// marked and counts as the default.
		if (nDefaultSelectedPos != -1) {
			mDefaultPos = nDefaultSelectedPos;
			mSelectPos = nDefaultSelectedPos;
		}
		mHolderActivity = settingsLangActivity;
	}

	public int getSelectPos() {
		return mSelectPos;
	}

	@Override
	public int getCount() {
		return mCountryNameList.size();
	}

	@Override
	public Object getItem(int position) {
		return mCountryNameList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = null;
		ViewHolder holder = null;
		if (convertView == null) {
			view = LayoutInflater.from(mHolderActivity).inflate(
					R.layout.more_setting_language_item, null);
			holder = new ViewHolder();
			holder.tvDefault = (TextView) view.findViewById(R.id.tv_default);
			holder.tvName = (TextView) view.findViewById(R.id.tv_name);
			holder.ivSelected = (RadioButton) view
					.findViewById(R.id.iv_selected);
			holder.diliveLine = view.findViewById(R.id.item_divide_mid);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) convertView.getTag();
		}

		// The else branch is needed because recycled views keep the divider state of their earlier
		// position.
		if (position == (this.getCount() - 1)) {
			holder.diliveLine.setVisibility(View.GONE);
		} else {
			holder.diliveLine.setVisibility(View.VISIBLE);
		}

		String countyName = mCountryNameList.get(position);
		holder.tvName.setText(countyName);
		// The default label is hidden on every row, and the radio shows only on the picked row.
		holder.tvDefault.setVisibility(View.GONE);
		holder.ivSelected.setVisibility(View.GONE);
		if (mSelectPos == position) {
			holder.ivSelected.setVisibility(View.VISIBLE);
		}

		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mSelectPos = position;
				if (mDefaultPos != mSelectPos) {
					mHolderActivity.showSaveButton(true);
				} else {
					mHolderActivity.showSaveButton(false);
				}
				// Redraws all rows so the mark leaves the previously picked row.
				notifyDataSetChanged();
			}
		});

		return view;
	}

	/**
	 * Replaces the list reference without copying it. The caller must call notifyDataSetChanged
	 * for the list to redraw.
	 */
	public void setLanguageNameList(ArrayList<String> mList) {
		mCountryNameList = mList;
	}

	public class ViewHolder {
		TextView tvDefault;
		TextView tvName;
		RadioButton ivSelected;
		View diliveLine;
	}
}
