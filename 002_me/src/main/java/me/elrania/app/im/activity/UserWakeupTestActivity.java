/*
 * Debug screen for the wake-up feature. Ten buttons reset or overwrite stored flags and times, and
 * one of them opens UserWakeupTestEmojiActivity. A single-choice list stores a chosen country
 * code. onCreate builds one CountryBean per array index and marks the row whose code matches the
 * stored selection. A row click writes that code back, and changeStatus plus notifyDataSetChanged
 * then move the radio check to the clicked row.
 */
package me.elrania.app.im.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import me.elrania.app.im.core.R;
import me.elrania.app.im.util.SharedPreferencesUtil;
import me.elrania.app.im.util.SharedPreferencesUtilUserWakeUp;
import me.elrania.app.im.util.ToolsForTime;

public class UserWakeupTestActivity extends DTActivity implements View.OnClickListener{
	
	private static final String TAG = "UserWakeupTestActivity";
	Button button1;
	Button button2;
	Button button3;
	Button button4;
	Button button5;
	Button button6;
	Button button7;
	Button button8;
	Button button9;
	Button button10;
	ListView listView;

	/**
	 * Display labels paired by index with countryCode. Both arrays must keep the same length and
	 * order, because onCreate and the click handler index them together.
	 */
	private String[] counties = new String[]{
		"美国(高价值)",	"沙特", "科威特", "卡塔尔", "阿曼", 	"阿拉伯","中国", "印度（低价值）", "巴基斯坦", "巴西", "俄罗斯（默认配置）", "其他国家"
	};

	private int[] countryCode = new int[]{
			1, 966, 965, 974, 968, 971, 86, 91, 92, 55, 7, -1
	};

	private CountryAdapter adapter;

	/**
	 * The generic cast lets call sites assign straight to Button or ListView. A view of another
	 * type fails with ClassCastException at the assignment, not inside this method.
	 */
	@SuppressWarnings("unchecked")
	private <T extends View> T findView(int viewId) {
		return (T) findViewById(viewId);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_wakeup_test_activity);
		button1 = findView(R.id.user_wakeup_test_button1);
		button1.setOnClickListener(this);
		button2 = findView(R.id.user_wakeup_test_button2);
		button2.setOnClickListener(this);
		button3 = findView(R.id.user_wakeup_test_button3);
		button3.setOnClickListener(this);
		button4 = findView(R.id.user_wakeup_test_button4);
		button4.setOnClickListener(this);
		button5 = findView(R.id.user_wakeup_test_button5);
		button5.setOnClickListener(this);
		button6 = findView(R.id.user_wakeup_test_button6);
		button6.setOnClickListener(this);
		button7 = findView(R.id.user_wakeup_test_button7);
		button7.setOnClickListener(this);
		button8 = findView(R.id.user_wakeup_test_button8);
		button8.setOnClickListener(this);
		button9 = findView(R.id.user_wakeup_test_button9);
		button9.setOnClickListener(this);
		button10 = findView(R.id.user_wakeup_test_button10);
		button10.setOnClickListener(this);

		listView = findView(R.id.country_list);
		// The stored code is read once per onCreate. If it matches no entry, no row starts
		// checked.
		int selectedCountryCode = SharedPreferencesUtilUserWakeUp.getUserWakeupTestSelectedCountryCode();
		List<CountryBean> mDataList = new ArrayList<>();
		for (int i = 0; i < countryCode.length; ++i) {
			CountryBean item = new CountryBean();
			item.countryCode = countryCode[i];
			item.countryName = counties[i];
			if (selectedCountryCode == item.countryCode) {
				item.isSelected = true;
			}
			mDataList.add(item);
		}
		adapter = new CountryAdapter(getApplicationContext(), mDataList);
		listView.setAdapter(adapter);
		// The radio buttons follow CountryBean.isSelected through getView, not the ListView's own
		// checked state.
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Relies on row order matching the array. Clicking position 6 stores 86. The value
				// is persisted before the row flags are updated and redrawn.
				SharedPreferencesUtilUserWakeUp.setUserWakeupTestSelectedCountryCode(countryCode[position]);
				adapter.changeStatus(position);
				adapter.notifyDataSetChanged();
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		// Buttons 1, 2 and 10 set the first-, second- and third-day push flags to false, and
		// button 3 does the same for the made-call and sent-SMS flags. Button 6 resets the
		// watch-video flag. Buttons 4 and 5 overwrite the last check-in and feeling-lucky click
		// times, and button 8 sets the last check-in time to the current time. Button 7 saves -1
		// as the super offer wall enter count, and button 9 opens the emoji test screen. Any other
		// id does nothing.
		if (v.getId() == R.id.user_wakeup_test_button1) {
			SharedPreferencesUtilUserWakeUp.setHasFirstDayPushTriggeredBefore(false);
		} else if (v.getId() == R.id.user_wakeup_test_button2) {
			SharedPreferencesUtilUserWakeUp.setHasSecondDayPushTriggeredBefore(false);
			
		} else if (v.getId() == R.id.user_wakeup_test_button3) {
			SharedPreferencesUtilUserWakeUp.setHasMadeCall(false);
			SharedPreferencesUtilUserWakeUp.setHasSentSmsMsg(false);
			SharedPreferencesUtilUserWakeUp.setHasSentSmsMsg(false);
		} else if (v.getId() == R.id.user_wakeup_test_button4) {
			SharedPreferencesUtil.setLastCheckinTime("");
		} else if (v.getId() == R.id.user_wakeup_test_button5) {
			SharedPreferencesUtil.setLastFeelingLuckyClickTime("");
		} else if (v.getId() == R.id.user_wakeup_test_button6) {
			SharedPreferencesUtilUserWakeUp.setHasClickedWatchVideo(false);
		} else if (v.getId() == R.id.user_wakeup_test_button7) {
			SharedPreferencesUtil.saveEnterSuperOfferWallCount(-1);
		} else if (v.getId() == R.id.user_wakeup_test_button8) {
			String lastCheckinTime = ToolsForTime.getCurrentTimeAsString();
			SharedPreferencesUtil.setLastCheckinTime(lastCheckinTime);
		} else if (v.getId() == R.id.user_wakeup_test_button9) {
			Intent intent1 = new Intent(UserWakeupTestActivity.this, UserWakeupTestEmojiActivity.class);
			startActivity(intent1);
		}  else if (v.getId() == R.id.user_wakeup_test_button10) {
			SharedPreferencesUtilUserWakeUp.setHasThirdDayPushTriggeredBefore(false);
		}
	}

	/**
	 * A non-static inner class, so each bean holds a reference to the enclosing activity. Beans
	 * are created only in onCreate.
	 */
	public class CountryBean {
		int countryCode;
		String countryName;
		boolean isSelected;
	}
	public static class CountryAdapter extends BaseAdapter{

		/**
		 * Holds the list passed to the constructor by reference, so changeStatus changes the same
		 * beans the activity built.
		 */
		private List<CountryBean> dataList;

		private LayoutInflater inflater;

		public CountryAdapter(Context context, List<CountryBean> mDataList) {
			this.dataList = mDataList;
			this.inflater = LayoutInflater.from(context);
		}

		/**
		 * Sets isSelected true only at the given position and false everywhere else, so at most
		 * one row is checked. With 12 rows and position 2, row 2 becomes true and the other 11
		 * become false. A position outside the list clears every row.
		 */
		public void changeStatus(int position){

			for(int i = 0 ; i< dataList.size(); i++){
				dataList.get(i).isSelected = (i==position);
			}
		}

		@Override
		public int getCount() {
			return dataList != null ? dataList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return dataList != null ? dataList.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder = null;
			// The row is inflated only when no recycled view is offered, and its child views are
			// cached in the tag. A recycled row reuses the cached holder, so both the text and the
			// check state must be rebound on every call to avoid showing stale data.
			if (convertView == null) {
				holder = new Holder();
				convertView = inflater.inflate(R.layout.user_wakeup_test_country_item, null);
				holder.countryName = convertView.findViewById(R.id.country_name);
				holder.radioButton = convertView.findViewById(R.id.radio_button);

				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}

			holder.countryName.setText(dataList.get(position).countryName);
			holder.radioButton.setChecked(dataList.get(position).isSelected);

			return convertView;
		}

		public static class Holder {
			TextView countryName;
			RadioButton radioButton;
		}
	}

}
