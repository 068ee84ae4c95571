/*
 * Shows a user's check-in history with two row kinds chosen by getItemViewType: check-in records
 * with time and earned credits, and level changes. A level change uses an upgrade layout showing
 * one to three star characters for the new level, or a loss layout. getView inflates a new view
 * for each recognised row and never reuses convertView. The holder objects are filled but not
 * stored as tags.
 */
package me.elrania.app.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.UserCheckinHistory;
import me.elrania.app.im.util.ToolsForTime;
import me.syvovik.app.im.log.TZLog;

public class CheckinHistoryAdapter extends BaseAdapter{
	/**
	 * Kept by reference, so changes the caller makes to this list show here once the adapter is
	 * refreshed.
	 */
	private ArrayList<UserCheckinHistory> datalist;
	private Context context;
	
	public CheckinHistoryAdapter(Context context,ArrayList<UserCheckinHistory> datalist){
		this.context = context;
		this.datalist = datalist;
	}

	@Override
	public int getCount() {
		return datalist.size();
	}

	@Override
	public Object getItem(int position) {
		return datalist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	
	
	public class CheckinLvlChanged {
		TextView lvlchanged;
	}
	
	public class CheckinRecord {
		TextView time;
		TextView credits;
	}

	@Override
	public int getItemViewType(int position) {

		UserCheckinHistory item = datalist.get(position);
		// Entries with type 0 are check-in records, and any other type is treated as a level
		// change.
		if (item.type == 0) {
			return 0;
		} else {
			return 1;
		}
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UserCheckinHistory item = datalist.get(position);
		int itemViewType = getItemViewType(position);
		
		// A new formatter is built on each bind. The check-in time is logged both raw and
		// formatted as month/day/year with hours and minutes.
		Format myFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm");
		TZLog.i("CheckinHistoryAdapter ", "check in time1 =" + item.checkinTime);
		TZLog.i("CheckinHistoryAdapter ", "check in time2 = " + myFormat.format(item.checkinTime));
		
		int changedType = item.changedType;
		
		if (itemViewType == 0) {
			CheckinRecord hold = new CheckinRecord();
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_checkin_record_history, null);
			hold.time = (TextView) convertView.findViewById(R.id.time);
			hold.credits = (TextView) convertView.findViewById(R.id.credits);

			hold.time.setText(myFormat.format(item.checkinTime));
			// Earned credits are turned into text and formatted with the Arabic-numeral locale
			// from ToolsForTime before being inserted into checkin_history_credit_record.
			hold.credits.setText(context.getString(R.string.checkin_history_credit_record,
					String.format(ToolsForTime.getArabicNumeralLocale(), "%s", item.earnedCredits + "")));
		} else if (itemViewType == 1) {
			// changedType 1 uses the upgrade layout and -1 the loss layout. Any other value
			// returns convertView exactly as it was passed in.
			if (changedType == 1) {
				// level upgrade
				CheckinLvlChanged hold = new CheckinLvlChanged();
				convertView = LayoutInflater.from(context).inflate(R.layout.activity_checkin_level_change_upgrade, null);
				TextView levelChanged = (TextView) convertView.findViewById(R.id.levelchanged_upgrade);
				hold.lvlchanged = levelChanged;
				int newLevel = item.newLevel;
				// Levels 1 to 3 get that many star characters. Any other level keeps the text set
				// by the layout.
				if (newLevel == 1) {
					levelChanged.setText("⭐");
				} else if (newLevel == 2) {
					levelChanged.setText("⭐⭐");
				} else if (newLevel == 3) {
					levelChanged.setText("⭐⭐⭐");
				}
			} else if (changedType == -1) {
				convertView = LayoutInflater.from(context).inflate(R.layout.activity_checkin_level_change_lost, null);
			}
		}
		return convertView;
	}

}
